/*
 * Handles taps on the attachment slots of the submit-query form. Select, retry and correct-photo
 * actions log a tap and open the image source picker for the first empty slot. Delete logs a tap
 * and removes the tapped item from the fragment's adapter. Both paths write the fragment's
 * currentIndex, which the photo source handler reads afterwards.
 */
package help.support.listeners

import app.analytics.ActionEvent
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

internal class AttachmentActionHandler(private val fragment: SubmitQueryFragment) :
    (ActionEvent?) -> Unit {
    override fun invoke(event: ActionEvent?) {
        event ?: return
        when (event.action) {
            "action_select_photo", "action_retry_photo_upload", "action_upload_correct_photo" -> {
                fragment.analyticsEventsTracker.track(
                    fragment
                        .buildAnalyticsParams()
                        .apply {
                            // The logged index is one-based, so view 0 is sent as "1".
                            setIndex("${event.view + 1}")
                        }
                        .event, "tap_upload_file"
                )
                fragment.apply { currentIndex = findFirstEmptySlot(); showImageSourceOptions() }
            }

            "action_delete_photo" -> {
                event.payload?.let {
                    fragment.analyticsEventsTracker.track(
                        fragment
                            .buildAnalyticsParams()
                            .apply {
                                setIndex("${event.view }")
                            }
                            .event, "tap_delete_photo"
                    )
                    fragment.currentIndex = event.view
                    // Analytics and currentIndex are updated for any non-null payload, but the
                    // item is removed only when the payload is a profile picture.
                    if (it is MatrimonyProfilePic) fragment.adapter?.removeItem(fragment.currentIndex)
                }
            }
        }
    }
}
