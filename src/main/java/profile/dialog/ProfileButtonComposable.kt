/*
 * Replays a PackageScreens.ProfileButton call with a new Composer from the stored changed, flags,
 * modifier and text.
 */
package profile.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shared.ui.AppHelpers

/**
 * Recomposition wrapper around ProfileButton.
 */
class ProfileButtonComposable(
    val changed: Int,
    val flags: Int,
    val modifier: Modifier,
    val text: String
    ) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, intValue: Int) {
        // intValue is ignored; changed has bit 1 forced on, so 4 becomes 5.
        val newChanged = AppHelpers.interleaveBits(changed or 1)
        PackageScreens.ProfileButton(newChanged, flags, composer, modifier, text)
    }
}
