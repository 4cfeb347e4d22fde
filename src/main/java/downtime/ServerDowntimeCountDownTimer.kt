package downtime

import android.os.CountDownTimer
import app.dialogs.ServerDowntimeDialogFragment
import java.util.Locale
import lokal.libraries.common.api.datamodels.ServerDowntimeData

/**
 * Shows the downtime notice's body and the time left until its end, each second; when the time is
 * up the dialog asks the server for the status again.
 */
class ServerDowntimeCountDownTimer(
    millisInFuture: Long,
    private val dialog: ServerDowntimeDialogFragment,
    private val downtime: ServerDowntimeData,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // The dialog's view may be gone while the timer still runs.
        val binding = dialog.binding ?: return
        val seconds = millisUntilFinished / 1000L
        val left = String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
        binding.timerText.text = downtime.message?.body + " " + left
    }

    override fun onFinish() {
        dialog.countDownTimer = null
        dialog.serverDowntimeViewModel.refreshStatus()
    }
}
