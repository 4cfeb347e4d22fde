package app.matrimony.mainfeed

import android.os.CountDownTimer
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

// Counts down the campaign time shown on the banners, one tick per second
internal class BannerAutoScrollContinuation(
    private val remainingTime: MutableLongState,
) {
    /**
     * Nothing starts when the time is zero or less. Otherwise the timer starts from the current
     * value.
     */
    suspend fun run(scope: CoroutineScope) {
        if (remainingTime.longValue > 0L) {
            val timer = BannerCountdownTimer(remainingTime, remainingTime.longValue).start()
            // The timer lives as long as the calling effect: leaving the composition stops it.
            try {
                awaitCancellation()
            } finally {
                timer.cancel()
            }
        }
    }

    private class BannerCountdownTimer(
        private val remainingTime: MutableLongState,
        millisInFuture: Long,
    ) : CountDownTimer(millisInFuture, 1000L) {

        /**
         * This writes exactly 0 at the end, so banners stop showing leftover time.
         */
        override fun onFinish() {
            remainingTime.longValue = 0L
        }

        /**
         * For example, starting at 5000 ms, ticks write about 5000, 4000 and so on, roughly once
         * per second.
         */
        override fun onTick(millisUntilFinished: Long) {
            remainingTime.longValue = millisUntilFinished
        }
    }
}
