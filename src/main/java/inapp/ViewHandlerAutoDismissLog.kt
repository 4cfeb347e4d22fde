/*
 * Builds an auto-dismiss log line carrying the campaign id from the view info.
 */
package inapp

import display.InAppViewInfo

class ViewHandlerAutoDismissLog(private val viewHandler: ViewHandler, val info: InAppViewInfo) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewHandler onAutoDismiss() : campaignId: ${info.campaignId}"
    }
}
