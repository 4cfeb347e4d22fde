package lokal.feature.matrimony.datamodels.datamunch

/** What a user did with a profile, as the data-munch event log records it ([value] is its key). */
enum class DataMunchEventType(val value: String) {
    INTERESTED("interested"),
    PROFILE_VIEWED("profile_viewed"),
    PROFILE_UNLOCKED("profile_unlocked"),
}
