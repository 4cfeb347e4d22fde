package listeners

import android.os.Bundle
import android.view.View
import app.home.events.AnalyticsEventBuilder
import app.ui.sheet.PhotoUploadSheet
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

/**
 * The photo screen's guideline card (kind 2): logs the tap and opens the sheet of sample photos,
 * one at a time.
 */
class PhotoUploadClickListener(
    private val kind: Int,
    private val activity: MatrimonyProfilePhotoSelectionActivity,
    private val extras: Bundle,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.analyticsTracker.trackTap(extras, "tap_photo_guidelines")
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(PhotoUploadSheet.TAG) != null) return
        PhotoUploadSheet().apply {
            bundleWithScreenName = AnalyticsEventBuilder().setScreenName("upload_photo_bottomsheet").build()
        }.show(manager, PhotoUploadSheet.TAG)
    }
}
