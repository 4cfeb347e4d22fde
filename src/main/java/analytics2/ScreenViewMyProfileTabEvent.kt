/*
 * Writes the label my_profile_tab and the constructor's source, which may be null, into the given
 * map, replacing both entries.
 */
package analytics2

class ScreenViewMyProfileTabEvent(private val source: String?) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(map: MutableMap<String, Any?>) {
        map["label"] = "my_profile_tab"
        map["source"] = source
    }
}
