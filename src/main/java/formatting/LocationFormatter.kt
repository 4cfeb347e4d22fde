package formatting

/**
 * Shapes location names for analytics user properties, whose values the back ends cut at 36
 * characters.
 */
object LocationFormatter {
    private const val MAX_LABEL_LENGTH = 36

    @JvmStatic
    fun formatToMetaLabel(value: String): String = value.trim().take(MAX_LABEL_LENGTH)
}
