/*
 * Handles a selected option and its list index. A null value is ignored. Otherwise the tap is
 * tracked with a one-based position, and a FeedbackRequest is built from the view model's loaded
 * FAQ page and stored before submitCallQuery is called.
 */
package matrimony.ui.callbacks

import faq.FeedbackRequest
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.matrimony.Screen

class FeedbackCallHandler(private val activity: HelpAndSupportActivity) : (Pair<SelectionOption, Int>?) -> Unit {
    override fun invoke(it: Pair<SelectionOption, Int>?) {
        it ?: return
        activity.apply {
            // The index in the pair is zero-based, so index 2 is tracked as position "3".
            analyticsTracker.trackTap(HelpAndSupportActivity.newEventBuilder().also { ab ->
                ab.position = it.second.plus(1).toString()
            }.event, "tap_next")
            viewModel.feedbackResponse = (
                FeedbackRequest(0).also { fb ->
                    fb.pageNumber = viewModel.faqData.value?.page?.pageNumber ?: 0
                    fb.screen = Screen.CALL.value
                    fb.questionId =
                        (viewModel.faqData.value?.page?.questions?.firstOrNull()?.id ?: 0)
                    fb.optionId = it.first.id ?: 0
                }
            )
            viewModel.submitCallQuery()
        }
    }
}
