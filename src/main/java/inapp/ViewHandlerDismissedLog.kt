/*
 * Builds a log line saying the campaign with the view info's id left the hierarchy.
 */
package inapp

import display.InAppViewInfo

class ViewHandlerDismissedLog(private val viewHandler: ViewHandler, private val info: InAppViewInfo) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewHandler dismissInApp() : ${info.campaignId} removed from hierarchy"
    }
}
