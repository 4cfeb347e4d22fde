package events

import androidx.lifecycle.Observer

/**
 * A value sent once through LiveData (a close-screen trigger, a one-off message): observers take
 * its content at most once, so it is not replayed after a rotation.
 */
open class Event<T>(@JvmField val content: T) {
    // Read and set directly by Java callers that take the content by hand.
    @JvmField
    var handled = false

    /** The content the first time, null every later time. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    /**
     * Observes LiveData of events and passes each event's content on only the first time it is
     * seen.
     */
    class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
        override fun onChanged(value: Event<T>) {
            value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
        }
    }
}
