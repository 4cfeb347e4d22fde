package feed.redirection.boot

/** No-arg callback that forwards to the wrapped callback. */
class ErrorActionCallback(private val callback: () -> Unit) : () -> Unit {
    /**
     * Runs the wrapped callback exactly once per invocation.
     */
    public override fun invoke() {
        callback()
    }
}
