/*
 * Orders selection options by ascending orderId, using compareValues, so any null sorts before
 * every non-null value.
 */
package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class OptionOrderComparator2 : Comparator<SelectionOption> {
    override fun compare(o1: SelectionOption, o2: SelectionOption): Int {
        return compareValues(o1.orderId, o2.orderId)
    }
}
