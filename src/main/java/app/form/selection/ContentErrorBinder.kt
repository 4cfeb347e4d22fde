/*
 * Shows an error under the content when the pair's flag is true; a null message hides the text,
 * and a false flag changes nothing.
 */
package app.form.selection

import androidx.core.view.isVisible
import bindings.ContentBinding

internal class ContentErrorBinder(
    private val binding: ContentBinding
) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String?>) {
        val (show, error) = pair
        if (show) {
            binding.errorText.text = error
            binding.errorText.isVisible = error != null
        }
    }
}
