/*
 * When the boolean is true it opens the image source options. When it is false it shows a short
 * toast with the form's message text instead.
 */
package help.support.listeners

import android.widget.Toast
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class SubmitToastHandler(private val fragment: SubmitQueryFragment) :
    (Boolean) -> Unit {
    override fun invoke(isLoaded: Boolean) {
        if (isLoaded) fragment.showImageSourceOptions()
        else Toast.makeText(fragment.context, fragment.getString(R.string.mat_message_toast_text), Toast.LENGTH_SHORT).show()
    }
}
