/*
 * Logs a tap_query_description analytics event each time the description field gains focus; losing
 * focus logs nothing.
 */
package help.support.listeners

import android.view.View
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class DescriptionFocusListener(private val fragment: SubmitQueryFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.analyticsEventsTracker.track(
            fragment.buildAnalyticsParams().event, "tap_query_description"
        )
    }
}
