/*
 * Sorts selection options by ascending orderId, the order in which the selection field view holder
 * lays out its chips, list rows and cards.
 */
package app.form.selection

import java.util.Comparator
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class OptionOrderComparator : Comparator<SelectionOption> {

    override fun compare(o1: SelectionOption, o2: SelectionOption): Int {
        return compareValues(o1.orderId, o2.orderId)
    }
}
