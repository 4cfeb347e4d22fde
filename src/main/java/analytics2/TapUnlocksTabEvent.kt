/*
 * Writes the fixed label unlocks_tab into the given map when invoked, replacing any earlier label.
 */
package analytics2

object TapUnlocksTabEvent : Function1<MutableMap<String, Any?>, Unit> {
    override fun invoke(map: MutableMap<String, Any?>) {
        map["label"] = "unlocks_tab"
    }
}
