package app.location.picker

import java.util.HashMap

val fieldMappings: Map<String, String> = mapOf(
    "profile_for" to "profile_relation",
    "gender" to "gender",
    "name" to "personal_details",
    "marital_status" to "marital_status",
    "religion" to "religion",
    "caste" to "caste",
    "qualification" to "qualification",
    "job_type" to "job_type",
    "salary" to "salary"
)

val relations: FallbackMap = FallbackMap(fieldMappings)

// Returns the key itself when it has no mapping
class FallbackMap(map: Map<String, String>) : HashMap<String, String>(map) {
    // Unmapped keys pass through, so relations["city"] returns "city". Only get falls back; other
    // lookups do not.
    override fun get(key: String): String = super.get(key) ?: key
}

/** The two maps under the names the creation flow reads them by. */
object FieldMappings {
    // Null for an unmapped key.
    val pageKeyToPageName: Map<String, String> get() = fieldMappings
    val relations: FallbackMap get() = app.location.picker.relations
}

// The list and gender screens' event names, by screen key (null when unmapped).
val screenEventNames: Map<String, String> get() = fieldMappings
