/*
 * Shows the header's error text when the pair's flag is true; a null message hides it, and a false
 * flag leaves it unchanged.
 */
package app.form.selection

import androidx.core.view.isVisible
import views.HeaderBinding

internal class ErrorTextBinder(
    private val binding: HeaderBinding
) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String?>) {
        val (show, error) = pair
        if (show) {
            binding.errorText.text = error
            binding.errorText.isVisible = error != null
        }
    }
}
