/*
 * Replays SearchBarContent with the arguments captured after a pass. invoke uses the composer it
 * is given and ignores its own changed value.
 */
package app.location.picker

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class SearchBarUpdater(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier?,
    private val onQueryChanged: (String) -> Unit,
    private val enabled: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 of changedFlags is forced on before D0.d_2.K, so a stored 6 is passed in as 7.
        SearchBar.SearchBarContent(
            D0.d_2.K(changedFlags or 1),
            defaultFlags,
            composer,
            modifier,
            onQueryChanged,
            enabled
        )
    }
}
