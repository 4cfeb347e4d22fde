/*
 * Supplies a fixed message for when an in-app closed before its auto-dismiss ran.
 */
package inapp

class ViewHandlerAutoDismissClosedLog(private val viewHandler: ViewHandler) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewHandler getAutoDismissRunnableForCampaign() : InApp was closed  before being dismissed."
    }
}
