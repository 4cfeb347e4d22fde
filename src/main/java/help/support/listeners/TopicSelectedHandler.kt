/*
 * Applies a topic chosen from the selection list. It logs a tap_next event, builds the feedback
 * request from the loaded FAQ page and the option, and stores the topic id. It then shows the
 * option's title in the topic field with a focused-state outline. A missing page, question or
 * option id falls back to -1.
 */
package help.support.listeners

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.matrimony.Screen
import lokal.libraries.common.utils.DimensionUtils
import faq.FeedbackRequest

internal class TopicSelectedHandler(private val fragment: SubmitQueryFragment) : (Pair<SelectionOption, Int>?) -> Unit {
    override fun invoke(data: Pair<SelectionOption, Int>?) {
        data ?: return
        val option = data.first as SelectionOption
        val index = (data.second as Number).toInt()
        fragment.analyticsEventsTracker.track(
            fragment
                .buildAnalyticsParams()
                .apply {
                    // The position is logged one-based, so index 2 is sent as "3".
                    setIndex((index + 1).toString())
                }
                .event, "tap_next"
        )

        fragment.submitViewModel.feedbackResponse = (FeedbackRequest(0).apply {
            pageNumber = fragment.helpViewModel.faqData.value?.page?.pageNumber ?: -1
            screen = Screen.QUERY.value
            questionId =
                fragment.helpViewModel.faqData.value?.page?.questions
                    ?.firstOrNull()?.id ?: -1
            optionId = option.id ?: -1
        })
        fragment.submitViewModel.setTopicId(option.id ?: -1)

        fragment.binding!!.questionInput.setText(option.title)
        // Without a context the title is still set, but the outline styling is skipped.
        fragment.context?.let {
            // Define state list with focused state
            val states = arrayOf(
                intArrayOf(android.R.attr.state_focused)
            )

            // Define corresponding colors (focused)
            val colors = intArrayOf(
                ContextCompat.getColor(it, R.color.color_primary)
            )

            // Only the focused state gets the primary color, so the outline shows it while the
            // field has focus. The width is 2dp converted to pixels.
            val colorStateList = ColorStateList(states, colors)
            fragment.binding!!.topicInputLayout.setBoxStrokeColorStateList(colorStateList)
            fragment.binding!!.topicInputLayout.boxStrokeWidth = DimensionUtils.dpToPx(2.0f, it).toInt()
        }
    }
}
