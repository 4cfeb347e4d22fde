/*
 * execute wraps each command, adds it to the deque under the shared lock, and starts dispatch only
 * when no task is active. scheduleNext takes the head of the queue, records it as activeTask and
 * hands it to the delegate.
 */
package app.database

import app.push.NotificationActionRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

// Runs submitted tasks one at a time, in submission order, on the delegate executor.
class SerialExecutor(val delegate: Executor) : Executor {

    val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()
    var activeTask: Runnable? = null

    val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock = lock) {
            tasks.offer(NotificationActionRunnable(6, command, this))
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock = lock) {
            val poll: Runnable? = tasks.poll()
            // When the queue is empty, activeTask becomes null, so the next execute call starts
            // dispatch again.
            activeTask = poll
            if (poll != null) {
                delegate.execute(poll)
            }
        }
    }
}
