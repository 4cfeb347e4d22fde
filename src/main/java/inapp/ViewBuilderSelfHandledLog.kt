/*
 * Supplies a fixed log prefix for the self-handled in-app lookup.
 */
package inapp

class ViewBuilderSelfHandledLog(private val viewBuilder: ViewBuilder) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder getSelfHandledInApp() : "
    }
}
