package app.location.picker

import kotlin.jvm.functions.Function0
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import state.SelectionState

/**
 * Selects [item] in the host [selectionState] and mirrors the choice to [onSelected].
 * Bundles the per-row click so it can be a single `Function0` callback.
 */
class ItemSelectAction(
    private val item: ItemList,
    private val onSelected: (ItemList) -> Unit,
    private val selectionState: SelectionState,
) : Function0<Unit> {
    override fun invoke() {
        // selectionState is updated before onSelected is called with the same item. Keep this
        // order if onSelected reads the selection.
        selectionState.select(item.id)
        onSelected(item)
    }
}
