/*
 * Replays a PackageScreens.PackageScreen call with a new Composer, reusing the stored arguments
 * and ignoring intValue.
 */
package profile.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shared.ui.AppHelpers

/**
 * Recomposition wrapper around PackageScreen.
 */
class PackageScreenWrapper(
    val changed: Int,
    val flags: Int,
    val modifier: Modifier,
    val title: String,
    val onClick: () -> Unit
    ) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, intValue: Int) {
        val newChanged = AppHelpers.interleaveBits(changed or 1)
        // Unlike the list screen call, changed, flags and composer come before modifier, title and
        // onClick here.
        PackageScreens.PackageScreen(newChanged, flags, composer, modifier, title, onClick)
    }
}
