package inapp

/**
 * Supplies a fixed log message when module initialisation actually starts.
 */
class InitialiseModuleStartLog : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_InAppModuleManager initialiseModule() : Initialising InApp module"
    }
}
