/*
 * Supplies a fixed log prefix for building a campaign's auto-dismiss runnable.
 */
package inapp

class ViewHandlerAutoDismissRunnableLog(private val viewHandler: ViewHandler) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewHandler getAutoDismissRunnableForCampaign() : "
    }
}
