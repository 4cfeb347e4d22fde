package app.location.picker

// Ignores the given string.
object NoopStringAction : (String) -> Unit {
    /**
     * Empty body: every string, including an empty one, has no effect.
     */
    override fun invoke(value: String) {
    }
}
