// Stand-in for the in-app messaging SDK's engine classes that the copied SDK code in src/main/java/inapp
// names (the SDK is not served by any registry). The copied log messages take these as their
// receivers; no campaign ever reaches them, since the SDK's servers can't be had, so they hold only
// the members those messages read and show nothing.
package inapp

import android.content.Context
import payload.Campaign
import sdk.SdkInstance

/** Builds in-app views from campaigns; its log tag is what the copied messages read. */
class ViewBuilder {
    val tag = "InApp_8.5.0_ViewBuilder"
}

/** Runs a campaign's actions. */
class ActionHandler {
    val tag = "InApp_8.5.0_ActionHandler"
}

/** Shows and dismisses in-app views. */
class ViewHandler

/** Checks a campaign's display rules. */
class Evaluator

/** Checks whether a campaign may be shown now. */
class CampaignEvaluator {
    val tag = "InApp_8.5.0_Evaluator"
}

/** Appends a campaign's id to a log message. */
object LogUtils {
    fun appendCampaignId(campaign: Campaign, builder: StringBuilder): String =
        builder.append(campaign.campaignId).toString()
}

/** Appends an action's campaign to a log message. */
object ActionLogFormatter {
    fun append(campaign: Campaign, builder: StringBuilder): String = builder.append(campaign).toString()
}

/** The in-app module of one SDK instance. */
object InAppManager {
    fun createInstance(sdkInstance: SdkInstance): InAppInstance = InAppInstance(sdkInstance)
}

/** One SDK instance's in-app entry point. */
class InAppInstance(val sdkInstance: SdkInstance) {
    /** Shows an eligible campaign over the screen; no campaign ever arrives here, so none is shown. */
    fun showInApp(context: Context) {
    }
}
