package navigation

/**
 * Shapes a deeplink for an analytics parameter: analytics values are cut at 100 characters, and a
 * blank link gives none.
 */
object LocationFormatter {
    private const val MAX_PARAM_LENGTH = 100

    @JvmStatic
    fun format(deeplink: String?): String? {
        if (deeplink.isNullOrBlank()) return null
        return deeplink.take(MAX_PARAM_LENGTH)
    }
}
