package downtime

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * Views of the server-downtime dialog (fragment_server_downtime): group1 holds the downtime
 * notice, group2 the error state with its retry button.
 */
class ServerDowntimeBinding(
    val root: ConstraintLayout,
    val group1: Group,
    val group2: Group,
    val titleView: AppCompatTextView,
    val progress: ProgressBar,
    val landingPageCtaButton: RelativeLayout,
    val ywaMessageMask: RelativeLayout,
    val timerText: AppCompatTextView,
)
