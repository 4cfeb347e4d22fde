/*
 * Global-layout listener that logs a screen-transition analytics event whenever the footer's
 * visibility differs from the value remembered in the footer's tag. It then stores the new
 * visibility, so each change is logged once.
 */
package matrimony.ui.callbacks

import app.home.events.AnalyticsEventBuilder
import android.view.ViewTreeObserver
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

class PhotoScreenLayoutListener(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val c = activity
        val layoutRoot = c.binding.footer.root

        val tag = layoutRoot.visibility
        // The tag must already hold an Int before the first layout pass, because a missing or
        // non-Int tag makes this cast throw.
        if ((layoutRoot.tag as Int) != tag) {
            val builder = AnalyticsEventBuilder()
            builder.addBundle(
                c.buildAnalyticsBundle(-1)
            )
            builder.setSelectionMode(c.getSelectionMode())
            builder.setScreenName("matrimony_photo_selection")

            c.analyticsTracker
                .trackEvent(
                    builder.build(),
                    "profile_pic_screen_transition"
                )

            layoutRoot.tag = tag
        }
    }
}
