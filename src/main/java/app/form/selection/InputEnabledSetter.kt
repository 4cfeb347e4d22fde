/*
 * Enables or disables the whole selection input at once: its input layout, the selected-title view
 * and every Chip child of the selected-option group.
 */
package app.form.selection

import androidx.core.view.iterator
import com.google.android.material.chip.Chip
import bindings.SelectionBinding

internal class InputEnabledSetter(
    private val binding: SelectionBinding
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        binding.inputLayout.isEnabled = enabled
        binding.selectedTitle.isEnabled = enabled
        binding.selectedOptionGroup.iterator().forEach {
            (it as? Chip)?.isEnabled = enabled
        }
    }
}
