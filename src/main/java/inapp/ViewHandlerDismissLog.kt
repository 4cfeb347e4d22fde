/*
 * Supplies a fixed log prefix used when dismissing an in-app view.
 */
package inapp

class ViewHandlerDismissLog(private val viewHandler: ViewHandler) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewHandler dismissInApp() : "
    }
}
