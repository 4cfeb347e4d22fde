package lokal.libraries.common.utils

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the app's periodic workers and cancels them, each as unique work named after its
 * class, so scheduling again keeps the one already queued.
 */
object WorkerCanceller {

    /**
     * Runs [workerClass] every [interval] [repeatUnit], the first run one [delayUnit] times
     * [interval] from now.
     */
    @JvmStatic
    fun scheduleWorker(
        context: Context,
        workerClass: Class<out ListenableWorker>,
        delayUnit: TimeUnit,
        interval: Long,
        repeatUnit: TimeUnit,
    ) {
        val request = PeriodicWorkRequest.Builder(workerClass, interval, repeatUnit)
            .setInitialDelay(interval, delayUnit)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(workerClass.name, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    @JvmStatic
    fun cancel(context: Context, workerClass: Class<out ListenableWorker>) {
        WorkManager.getInstance(context).cancelUniqueWork(workerClass.name)
    }
}
