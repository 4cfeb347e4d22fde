package sampling

/** What a network sample measures: an API call or a video download. */
enum class NetworkSampleType {
    API,
    VIDEO,
}
