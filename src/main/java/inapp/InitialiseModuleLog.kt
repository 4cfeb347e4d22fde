package inapp

/**
 * Supplies a fixed log message before module initialisation is checked.
 */
class InitialiseModuleLog : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.5.0_InAppModuleManager initialiseModule() : Will initialise module if needed."
    }
}
