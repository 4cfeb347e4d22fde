package lokal.feature.matrimony.datamodels.profile

/** The feedback question banks the app asks the server for, by their [type] key. */
enum class FeedbackFormType(val type: String) {
    PROFILE_REPORT("profile_report"),
    DELETE("profile_delete"),
}
