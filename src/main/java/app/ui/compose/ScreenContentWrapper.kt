/*
 * Stores IntroScreen's arguments so the screen can be run later as a (Composer, Int) callback;
 * each run passes changedFlags, with its lowest bit set, through d_2.K and calls IntroScreen.
 */
package app.ui.compose

import D0.d_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ScreenContentWrapper(val changedFlags: Int, val otherFlags: Int, val modifier: Modifier, val onCheckedChange: (Boolean) -> Unit, val enabled: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = d_2.K(this.changedFlags or 1)
        IntroScreen(flags, this.otherFlags, composer, this.modifier, this.onCheckedChange, this.enabled)
    }
}
