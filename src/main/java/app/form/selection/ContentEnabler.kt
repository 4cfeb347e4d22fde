/*
 * Enables or disables each checked-text child of the content layout together; any other child view
 * keeps its current enabled state.
 */
package app.form.selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.iterator
import bindings.ContentBinding

internal class ContentEnabler(
    private val binding: ContentBinding
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        binding.llContent.iterator().forEach {
            (it as? AppCompatCheckedTextView)?.isEnabled = enabled
        }
    }
}
