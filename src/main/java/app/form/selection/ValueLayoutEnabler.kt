/*
 * Enables or disables each LinearLayout child of the header's values container; children of other
 * view types are left untouched.
 */
package app.form.selection

import android.widget.LinearLayout
import androidx.core.view.iterator
import views.HeaderBinding

internal class ValueLayoutEnabler(
    private val binding: HeaderBinding
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        binding.valuesContainer.iterator().forEach {
            (it as? LinearLayout)?.isEnabled = enabled
        }
    }
}
