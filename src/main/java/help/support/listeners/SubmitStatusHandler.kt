/*
 * On an ERROR or FAILURE submit status, it shows a short failure toast and re-enables the continue
 * button so the query can be sent again. Other statuses do nothing.
 */
package help.support.listeners

import android.widget.Toast
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment
import resource.ResourceStatus

internal class SubmitStatusHandler(private val fragment: SubmitQueryFragment) :
    (ResourceStatus?) -> Unit {
    override fun invoke(status: ResourceStatus?) {
        if (status == ResourceStatus.ERROR || status == ResourceStatus.FAILURE) {
            Toast.makeText(fragment.context, fragment.getString(R.string.help_support_submit_failed), Toast.LENGTH_SHORT).show()
            fragment.binding!!.btnContinue.isEnabled = true
        }
    }
}
