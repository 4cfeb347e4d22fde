// Stand-in for the in-app messaging SDK's evaluation outcome (the SDK is not served by any registry).
package evaluation

/** Why a campaign may or may not be shown. */
enum class EvaluationResult {
    SUCCESS,
    GLOBAL_DELAY,
    MAX_COUNT,
    EXPIRY,
}
