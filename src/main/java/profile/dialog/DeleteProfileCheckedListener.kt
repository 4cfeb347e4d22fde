/*
 * Enables the owning sheet's delete button only while the bound checkbox is checked.
 */
package profile.dialog

import android.widget.CompoundButton

class DeleteProfileCheckedListener(val owner: CancellableBottomSheet) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        this.owner.binding?.btnDelete?.isEnabled = isChecked
    }
}
