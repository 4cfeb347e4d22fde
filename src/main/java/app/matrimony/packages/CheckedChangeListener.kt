/*
 * Routes a toggle to one of two handlers chosen by type. Type 0 treats owner as a package row and
 * target as its package, and selects that package only when checked. Any other type treats owner
 * as a multi-select adapter and keeps a running count of checked items on it. It then reports the
 * toggled row to that adapter.
 */
package app.matrimony.packages

import android.widget.CompoundButton
import app.gallery.MultiSelectAdapter
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class CheckedChangeListener(
    private val type: Int,
    private val owner: Any,
    private val target: Any
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val packageViewHolder = owner as PackageAdapter.PackageViewHolder
                val pack = target as MatrimonyPackage
                if (isChecked) packageViewHolder.selectPackage(pack = pack)
            }

            else -> {
                val adapter = owner as MultiSelectAdapter
                val holder = target as MultiSelectAdapter.MultiSelectViewHolder
                // keep the selection count from going below zero
                adapter.checkedPosition = if (isChecked) {
                    (adapter.checkedPosition + 1).coerceAtLeast(0)
                } else {
                    (adapter.checkedPosition - 1).coerceAtLeast(0)
                }
                // The third argument is true while at least one item stays checked. For example,
                // unchecking when the count is 1 drops it to 0, so the adapter is told false.
                adapter.onItemCheckListener(
                    holder.absoluteAdapterPosition,
                    isChecked,
                    adapter.checkedPosition != 0
                )
            }
        }
    }
}
