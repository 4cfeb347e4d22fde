package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * Ascending by orderId. compareValues puts a null orderId before any value.
 */
internal class SortOrderComparator : Comparator<SelectionOption> {
    override fun compare(o1: SelectionOption, o2: SelectionOption): Int {
        return compareValues(o1.orderId, o2.orderId)
    }
}
