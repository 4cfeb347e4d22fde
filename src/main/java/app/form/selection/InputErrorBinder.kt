/*
 * When the pair's flag is true, sets the input layout's error and turns error display on only for
 * a non-null message; a false flag changes nothing.
 */
package app.form.selection

import bindings.SelectionBinding

internal class InputErrorBinder(
    private val binding: SelectionBinding
) : (Pair<Boolean, String?>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String?>) {
        val (show, error) = pair
        if (show) {
            binding.inputLayout.isErrorEnabled = error != null
            binding.inputLayout.error = error
        }
    }
}
