// Stand-in for the in-app messaging SDK's "not initialised" log message (the SDK is not served by
// any registry), which BaseActivity logs when no SDK instance is registered.
package inappupdate

/** The message logged instead of showing an in-app campaign. */
class InAppUpdateCallback(val manager: InAppUpdateManager) : () -> Any {
    override fun invoke(): Any = "InApp_8.5.0_InAppHelper showInApp() : SDK instance not initialised, no in-app shown"
}
