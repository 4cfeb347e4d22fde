/*
 * Routes a click by an integer type. Type 0 treats the two untyped arguments as a ShowCampaignTask
 * and a list of ConditionAction, and runs each action against the current activity. Any other
 * value treats them as a CertificationCoursesDialog and SelectionData, and opens a course search
 * dialog. The casts happen on each click, so arguments that don't match the type throw
 * ClassCastException at click time.
 */
package inapp.view

import app.certification.dialog.CertificateSearchFragment
import app.certification.dialog.CertificationCoursesDialog
import condition.ConditionAction
import form.SelectionData
import inapp.ConditionActionRunner
import inapp.InAppModuleManager
import logs.LogMessage
import messages.StatusMessage

import android.view.View
import androidx.core.os.bundleOf

// Type 0 runs the campaign's condition actions; any other type opens the course search.
class ClickHandler(
    val type: Int,
    val showCampaignTask: Any,
    val objectDataActionList : Any
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val showCampaignTask = showCampaignTask as ShowCampaignTask
                val listData = objectDataActionList as List<ConditionAction>
                with(showCampaignTask) {
                    val activity = InAppModuleManager.getCurrentActivity()
                    // Without a current activity, a status message is logged and none of the
                    // actions run.
                    if (activity == null) {
                        sdkInstance.logger.log(message = StatusMessage(2))
                        return
                    }
                    val conditionRunner = ConditionActionRunner(activity, sdkInstance)
                    // Actions run one at a time in list order, each with the task's trigger
                    // metadata and campaign data.
                    listData.forEachIndexed() { index: Int, conditionActions: ConditionAction ->
                        sdkInstance.logger.log(message = LogMessage(conditionActions, 2))
                        conditionRunner.run(
                            triggerMeta,
                            showCampaignData,
                            conditionActions
                        )
                    }
                }
            }

            else -> {
                val showCampaignTask = showCampaignTask as CertificationCoursesDialog
                val listData = objectDataActionList as SelectionData
                with(showCampaignTask) {
                    val queryField = "form_field"
                    // formHelper may be null, in which case the tap is not tracked.
                    formHelper?.track("tap_course_search", buildAnalyticsParams())
                    val queryValue = listData.toSelectionFormField()
                    // The tag lets a repeated tap find the existing search dialog instead of
                    // stacking another copy.
                    val queryFragmentTag = "n"
                    val queryFragment = childFragmentManager.findFragmentByTag(queryFragmentTag)
                    // A new dialog is shown only when none with this tag exists or the existing
                    // one is not visible.
                    if (queryFragment == null || queryFragment.isVisible.not()) {
                        val certificateSearchFragment = CertificateSearchFragment()
                        // Passes the selection as a form field together with the dialog's selected
                        // chip id.
                        certificateSearchFragment.arguments = bundleOf(
                            Pair(queryField, queryValue),
                            Pair("qualification_id", selectedChipId)
                        )
                        certificateSearchFragment.analytics = formHelper
                        certificateSearchFragment.show(childFragmentManager, queryFragmentTag)
                    }
                }
            }
        }
    }
}
