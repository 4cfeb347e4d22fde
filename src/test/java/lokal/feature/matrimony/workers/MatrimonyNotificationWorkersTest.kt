/*
 * Robolectric tests run the matrimony notification workers through WorkManager's test setup and
 * inspect the posted notifications with Robolectric's shadow notification manager. The
 * verification reminder is scheduled as periodic unique work, then the test driver marks its
 * initial and period delays as met one at a time, and the test checks the notification, the
 * counter kept in shared preferences and the work state after each run. The engagement worker is
 * built directly and run once, and the intent its notification opens is checked.
 */
package lokal.feature.matrimony.workers

import android.app.Notification
import android.app.NotificationManager
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import lokal.libraries.common.utils.WorkerCanceller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notification workers, run by WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyNotificationWorkersTest {
    /**
     * Getters, so each access fetches the current application and a fresh shadow.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun testWorkManager() {
        // With a synchronous executor each driver call runs the worker on the calling thread
        // before it returns, so the assertions right after it need no waiting.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @Test
    fun theVerificationReminderIsPostedOnceADayThreeTimesThenTheWorkerCancelsItself() {
        // As the profile form schedules it after its final save.
        WorkerCanceller.scheduleWorker(
            app,
            MatrimonyVerifyNotificationWorker::class.java,
            MatrimonyVerifyNotificationWorker.DELAY_UNIT,
            1,
            MatrimonyVerifyNotificationWorker.DELAY_UNIT
        )
        val workManager = WorkManager.getInstance(app)
        // The unique work is looked up by the worker's class name; single() fails if none or more
        // than one entry exists.
        fun work() = workManager.getWorkInfosForUniqueWork(MatrimonyVerifyNotificationWorker::class.java.name).get().single()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val id = work().id
        // Nothing is posted before the first day is over.
        assertEquals(0, notifications.size())

        // Simulates the first delay ending, which runs the worker once.
        driver.setInitialDelayMet(id)
        // getNotification returns null when nothing was posted under this id, so a missing
        // reminder fails at the next line.
        val reminder = notifications.getNotification(-14)
        assertEquals("Verify your profile", reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(
            "get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.PUSH",
            shadowOf(reminder.contentIntent).savedIntent.action
        )
        // Two more periods make three runs in all, matching the stored count of 3.
        driver.setPeriodDelayMet(id)
        driver.setPeriodDelayMet(id)
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("matrimony_verification_notif_count", 0))
        // After three reminders the periodic work is still scheduled.
        assertEquals(WorkInfo.State.ENQUEUED, work().state)

        // The fourth day sends nothing and ends the reminders.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        // Notifications were cleared just before, so any notification now would have come from
        // this fourth run.
        driver.setPeriodDelayMet(id)
        assertEquals(0, notifications.size())
        assertEquals(WorkInfo.State.CANCELLED, work().state)
    }

    @Test
    fun theEngagementWorkerPostsANotificationThatOpensTheProfileLink() {
        // Built and started directly, with no scheduling, so one startWork call is one run.
        val worker = TestListenableWorkerBuilder<MatrimonyEngagementNotificationWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())

        val notification = notifications.getNotification(-15)
        assertEquals("New profiles are waiting for you", notification.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PROFILE", opens.action)
        // The deep link names profile 1 under the app's own URI scheme.
        assertEquals("hyderabadmatrimony://matrimony.app.example/share/matrimony_app/matrimony/1", opens.dataString)
        assertTrue(opens.getBooleanExtra("is_from_notification", false))
    }
}
