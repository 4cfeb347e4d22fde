/*
 * Completes a successful query submission. When the result carries attachments, it starts the
 * upload service for them and marks the view model as uploading. Otherwise it shows a message and
 * closes the activity. It ignores the passed value and reads both the status and the result from
 * the view model.
 */
package help.support.listeners

import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment
import lokal.libraries.common.api.datamodels.submission.Submission
import support.SubmitQueryResult
import resource.ResourceStatus

internal class SubmitResultHandler(private val fragment: SubmitQueryFragment) :
    (SubmitQueryResult?) -> Unit {
    override fun invoke(result: SubmitQueryResult?) {
        if (fragment.submitViewModel.submitQueryStatus.value == ResourceStatus.SUCCESS) {
            val submitResult = fragment.submitViewModel.submitQueryResult.value

            if (submitResult?.attachments != null) {
                AppHelpers.startUploadService(
                    fragment.requireActivity(),
                    Submission().apply {
                        attachments = submitResult.attachments
                        id = -1111
                        submissionCategoryId = 13
                    }
                )
                fragment.submitViewModel.isInUploadState = true
            } else {
                fragment.showMessage()
                fragment.activity?.finish()
            }
        }
    }
}
