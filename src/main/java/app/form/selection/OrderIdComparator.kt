/*
 * Sorts selection options by ascending orderId through compareValues, which ranks any null before
 * non-null values.
 */
package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class OrderIdComparator : Comparator<SelectionOption> {
    override fun compare(o1: SelectionOption, o2: SelectionOption): Int {
        return compareValues(o1.orderId, o2.orderId)
    }
}
