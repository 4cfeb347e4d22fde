package text

/** Joins a message and a value, e.g. join("unsupported view type = ", 3). */
object TextJoiner {
    @JvmStatic
    fun join(text: String, value: Int): String = text + value
}
