package logging

import android.util.Log

/**
 * The app's debug log, under one tag; messages are format strings.
 */
object AppLogger {
    private const val TAG = "Matrimony"

    // Set by tag() for the next log call only, as callers write AppLogger.tag(x); AppLogger.e(...).
    private var nextTag: String? = null

    @JvmStatic
    fun tag(tag: String) {
        nextTag = tag
    }

    private fun takeTag(): String = (nextTag ?: TAG).also { nextTag = null }

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d(takeTag(), String.format(format, *args))
    }

    @JvmStatic
    fun e(format: String, vararg args: Any?) {
        Log.e(takeTag(), String.format(format, *args))
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    /** The same log, as callers that write AppLogger.logger.log(...) reach it. */
    val logger: AppLogger
        get() = this

    /** The same log, as the billing callbacks reach it (AppLogger.shared.log(format, args)). */
    val shared: AppLogger
        get() = this

    fun log(format: String, vararg args: Any?) {
        Log.i(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
