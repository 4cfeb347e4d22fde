/*
 * Copies every edit of the description field into the submit view model as the text changes, so
 * the model holds the field's current text.
 */
package help.support.listeners

import android.text.Editable
import android.text.TextWatcher
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class DescriptionWatcher(private val fragment: SubmitQueryFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.submitViewModel.setDescText(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
