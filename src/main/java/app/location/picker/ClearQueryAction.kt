/*
 * A no-argument callback that resets a shared string state and reports the new text.
 * SearchTextField remembers one of these per queryState and onQueryChanged pair.
 */
package app.location.picker

import a0.n0_2
import kotlin.jvm.internal.Lambda

/**
 * Action to clear search query.
 */
class ClearQueryAction(
    private val queryState: n0_2<String>,
    private val onQueryChanged: (String) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // onQueryChanged receives queryState.value read after the write, which is the empty string
        // just stored.
        queryState.value = ""
        onQueryChanged(queryState.value)
    }
}
