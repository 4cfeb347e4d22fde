/*
 * Writes the fixed label home_tab into the given map when invoked, replacing any earlier label.
 */
package analytics2

object ScreenViewHomeTabEvent : Function1<MutableMap<String, Any?>, Unit> {
    override fun invoke(map: MutableMap<String, Any?>) {
        map["label"] = "home_tab"
    }
}
