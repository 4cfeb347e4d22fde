/*
 * Forwards the outcome of a finished DeferredValue to a b_2 completer when invoked with the cause
 * that ended it. A null cause means success.
 */
package app.future

import androidx.concurrent.futures.b_2
import common.DeferredValue
import java.util.concurrent.CancellationException

/** Completes [completer] with the outcome of [deferred] once it has finished. */
class FutureCompletionCallback(
    val completer: b_2<Any?>,
    val deferred: DeferredValue<Any>,
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        val completer = this.completer
        // A CancellationException leads to cancel(true), any other cause to setException, and a
        // null cause to set with deferred's value.
        if (cause != null) {
            if (cause is CancellationException) {
                // Each branch sets d first. It then clears a, b and c only when the call on b's c
                // returns true, so a future that had already finished keeps those references.
                completer.d = true
                val future = completer.b
                if (future != null && future.c.cancel(true)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            } else {
                completer.d = true
                val future = completer.b
                if (future != null && future.c.setException(cause)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        } else {
            // The value is read only on the success path, where the deferred has finished without
            // a cause.
            val value = deferred.completedValue()
            completer.d = true
            val future = completer.b
            if (future != null && future.c.set(value)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        }
        return Unit
    }
}
