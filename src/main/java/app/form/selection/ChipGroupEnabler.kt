/*
 * Enables or disables every Chip child of the chip group in one pass; children that are not Chips
 * keep their state.
 */
package app.form.selection

import androidx.core.view.iterator
import com.google.android.material.chip.Chip
import bindings.HelpAndSupportBinding

internal class ChipGroupEnabler(
    private val binding: HelpAndSupportBinding
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        binding.chipGroup.iterator().forEach {
            (it as? Chip)?.isEnabled = enabled
        }
    }
}
