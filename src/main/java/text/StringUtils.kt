package text

/**
 * String helpers of the deep-link redirect.
 */
object StringUtils {

    /**
     * The text without any of stripChars at either end, e.g. strip("xxabcxx", "x") is "abc";
     * null stays null.
     */
    @JvmStatic
    fun strip(text: String?, stripChars: String): String? = text?.trim { it in stripChars }
}
