/*
 * Content block for the location prompt: when invoked, it passes the composer and a value from
 * D0.d_2.K to the activity's Content.
 */
package matrimony.ui.callbacks

import androidx.compose.runtime.Composer
import lokal.feature.matrimony.ui.activity.AskLocationActivity

class AskLocationContent(
    private val activity: AskLocationActivity,
    private val unused: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, arg1: Int) {
        val value = D0.d_2.K(unused or 1)
        activity.Content(composer, value)
    }
}
