/*
 * Builds a log message when invoked, reporting that the attribute name is blank and cannot be
 * tracked, and echoing the name.
 */
package inapp

internal class BlankAttributeNameLog(
    private val actionHandler: ActionHandler,
    private val attributeName: String,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler trackUserAttribute() : Attribute name is blank, cannot track, $attributeName"
    }
}
