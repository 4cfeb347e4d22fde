package network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Where the LiveData resources hand their results over: [mainThread] runs work on the main
 * looper, so observers see each value in order on the UI thread.
 */
class AppExecutors {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun mainThread(): Executor = Executor { mainHandler.post(it) }
}
