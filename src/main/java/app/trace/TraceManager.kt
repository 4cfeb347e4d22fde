package app.trace

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Start-up performance traces: [startTrace] opens a Firebase Performance trace by name and
 * [trace] stops it once the screen it measures is reached. Without a configured Firebase app
 * (no google-services values) no trace is recorded.
 */
object TraceManager {

    enum class TraceName(val traceName: String) {
        TRACE_APPLICATION_CLASS("application_class"),
        TRACE_SPLASH_SCREEN("splash_screen"),
        TRACE_PROFILE_CREATION_SETUP("profile_creation_setup"),
    }

    private val running = HashMap<TraceName, Trace>()

    @JvmStatic
    fun getInstance(): TraceManager = this

    @JvmStatic
    fun startTrace(name: TraceName) {
        if (running.containsKey(name)) return
        // No default Firebase app (or no Performance component) in this process: no trace.
        val performance: FirebasePerformance = try {
            FirebasePerformance.getInstance()
        } catch (e: IllegalStateException) {
            null
        } ?: return
        val trace = performance.newTrace(name.traceName)
        trace.start()
        running[name] = trace
    }

    /** Stops the trace of that name if it is running. */
    @JvmStatic
    fun trace(name: TraceName) {
        running.remove(name)?.stop()
    }
}
