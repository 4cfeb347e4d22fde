package logging

import android.util.Log

/**
 * The app's debug log, under one tag; messages are format strings.
 */
object AppLogger {
    private const val TAG = "Matrimony"

    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun e(format: String, vararg args: Any?) {
        Log.e(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    /** The same log, as callers that write AppLogger.logger.log(...) reach it. */
    val logger: AppLogger
        get() = this

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
