/*
 * Orders form content values by ascending orderId; used to sort selection options before they are
 * mapped.
 */
package app.matrimony.form2

import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue

class ContentValueComparator : Comparator<MatrimonyFormContentValue> {
    override fun compare(o1: MatrimonyFormContentValue, o2: MatrimonyFormContentValue): Int {
        return compareValues(o1.orderId, o2.orderId)
    }
}
