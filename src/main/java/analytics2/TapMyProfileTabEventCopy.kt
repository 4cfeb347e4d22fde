/*
 * Writes the fixed label my_profile_tab into the given map when invoked, replacing any earlier
 * label.
 */
package analytics2

object TapMyProfileTabEventCopy : Function1<MutableMap<String, Any?>, Unit> {
    override fun invoke(map: MutableMap<String, Any?>) {
        map["label"] = "my_profile_tab"
    }
}
