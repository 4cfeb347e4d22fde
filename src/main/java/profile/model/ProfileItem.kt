/*
 * Pairs a menu label string and an icon drawable with the ProfileMenuAction that item represents.
 */
package profile.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.feed.actions.ProfileMenuAction

data class ProfileItem(
    @StringRes val textId:Int,
    @DrawableRes val iconId:Int,
    val action: ProfileMenuAction
)
