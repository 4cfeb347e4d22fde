/*
 * Shows the help-and-support error text when the pair's flag is true; a null message hides it, and
 * a false flag leaves everything as it was.
 */
package app.form.selection

import androidx.core.view.isVisible
import bindings.HelpAndSupportBinding

internal class LabelErrorBinder(
    private val binding: HelpAndSupportBinding
) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String?>) {
        val (show, error) = pair
        if (show) {
            binding.errorText.text = error
            binding.errorText.isVisible = error != null
        }
    }
}
