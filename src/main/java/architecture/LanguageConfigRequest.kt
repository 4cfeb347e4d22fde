package architecture

/**
 * The request LanguageConfigFetcher sends: the language config for the user's stored location.
 */
object LanguageConfigRequest
