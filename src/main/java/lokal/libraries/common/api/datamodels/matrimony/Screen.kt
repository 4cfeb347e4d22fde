package lokal.libraries.common.api.datamodels.matrimony

/**
 * Where a help query was filed from, as the backend records it: a call-back request or a written
 * query.
 */
enum class Screen(val value: String) {
    CALL("call"),
    QUERY("query")
}
