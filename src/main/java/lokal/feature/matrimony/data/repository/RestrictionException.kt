package lokal.feature.matrimony.data.repository

/**
 * The feed refused a page because of the user's plan or profile (code and reason from the
 * server); the feed shows the matching blocker.
 */
class RestrictionException(val code: Int, val reason: String?) : Exception(reason)
