package handler

import android.util.Log
import result.LoadResultCallback

/**
 * Result of a fire-and-forget request (an ad click report): nothing waits for it, so the outcome
 * is only logged.
 */
class ResponseHandler : LoadResultCallback<String?> {
    override fun onSuccess(result: String?) {
        Log.d(TAG, "request done: $result")
    }

    override fun onError(message: String?) {
        Log.w(TAG, "request refused: $message")
    }

    override fun onFailure(message: String?) {
        Log.w(TAG, "request failed: $message")
    }

    companion object {
        private const val TAG = "ResponseHandler"
    }
}
