/*
 * Skip-button handler on the photo selection screen. It logs the tap and prepares arguments for
 * the upload sheet. Unless a PhotoUploadSheet is already showing, it points selectedPosition at
 * the first empty slot and opens one.
 */
package matrimony.ui.callbacks

import app.home.events.AnalyticsEventBuilder
import android.os.Bundle
import android.view.View
import extensions.StringBuilderExtensions
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import app.ui.sheet.PhotoUploadSheet

class PhotoSkipClickListener(
    private val activity: MatrimonyProfilePhotoSelectionActivity,
    private val extras: Bundle
) : View.OnClickListener {

    override fun onClick(v: View) {
        val c = activity
        c.analyticsTracker
            .trackTap(extras, "tap_skip")

        // Only the CREATE intent action stays CREATE; any other action, including none, is passed
        // on as UPDATE.
        val args = StringBuilderExtensions.stringBundle(
            "action",
            if (c.intent.action != "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE") {
                "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE"
            } else {
                "get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
            }
        )

        args.putString(
            "self_profile_gender",
            c.selfProfile?.gender?.name
        )

        val manager = c.supportFragmentManager
        val tag = PhotoUploadSheet.TAG

        // When the sheet is already present, the tap has still been logged, but selectedPosition
        // is left as it was.
        if (manager.findFragmentByTag(tag) != null) {
            return
        }

        // PhotoUploadRunnable reads selectedPosition when it runs, so this choice decides which
        // slot a later upload fills.
        c.selectedPosition = c.findFirstEmptySlot()

        val sheet = PhotoUploadSheet()
        sheet.arguments = args

        sheet.bundleWithScreenName =
            AnalyticsEventBuilder()
                .apply { setScreenName("upload_photo_bottomsheet") }
                .build()

        sheet.show(
            manager,
            tag
        )
    }
}
