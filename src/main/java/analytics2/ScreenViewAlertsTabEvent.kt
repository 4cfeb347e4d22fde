/*
 * Writes the fixed label alerts_tab into the given map when invoked, replacing any earlier label.
 */
package analytics2

object ScreenViewAlertsTabEvent : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(map: MutableMap<String, Any?>) {
        map["label"] = "alerts_tab"
    }
}
