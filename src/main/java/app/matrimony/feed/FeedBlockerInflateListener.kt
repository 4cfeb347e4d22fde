/*
 * Binds the feed blocker bottom sheet once its stub inflates: logs a screen view, looks up the
 * required child views and stores them as a FeedBlockerBinding in the fragment's noPhotoBanner. It
 * then wires both buttons to click handlers that share one analytics event builder. The views are
 * looked up one at a time in a fixed order, and the first one absent ends the chain and is
 * reported by its resource name.
 */
package app.matrimony.feed

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.matrimony.packages.ClickDispatcher
import app.ui.binding.FeedBlockerBinding
import app.ui.binding.TwoButtonBinding
import app.click.ClickListenerWrapper
import inapp.nudge.ViewClickListener
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextView
import lokal.feature.matrimony.R
import views.ViewFinder

internal class FeedBlockerInflateListener(private val fragment: MatrimonyFeedFragment) : ViewStub.OnInflateListener {
	
    override fun onInflate(stub: ViewStub, inflated: View) {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.addParam("tab_name", "matrimony_tabs")
        Analytics.logScreenView("viewed_feed_blocker_bottomsheet", "feed_blocker_bottomsheet", eventBuilder.params, "matrimony_tabs")
        // missingId is moved forward before each lookup, so when control falls out of the nested
        // checks it names exactly the view that was not found; for example, a missing guideline
        // leaves it at R.id.guideline.
        var missingId = R.id.layout_buttons
        val buttonsView = ViewFinder.findChildViewById<View>(inflated, R.id.layout_buttons) as View?
        if (buttonsView != null) {
            val buttons = TwoButtonBinding.bind(buttonsView)
            missingId = R.id.guideline
            val guideline = ViewFinder.findChildViewById<View>(inflated, R.id.guideline) as Guideline?
            if (guideline != null) {
                missingId = R.id.iv_blocker
                val imageView = ViewFinder.findChildViewById<View>(inflated, R.id.iv_blocker) as LokalImageView?
                if (imageView != null) {
                    missingId = R.id.tv_blocker_subtitle
                    val subtitleView = ViewFinder.findChildViewById<View>(inflated, R.id.tv_blocker_subtitle) as LokalTextView?
                    if (subtitleView != null) {
                        missingId = R.id.tv_blocker_title
                        val titleView = ViewFinder.findChildViewById<View>(inflated, R.id.tv_blocker_title) as LokalTextView?
                        if (titleView != null) {
                            fragment.noPhotoBanner = FeedBlockerBinding(inflated as ConstraintLayout, buttons, guideline, imageView, subtitleView, titleView, 0)
                            // Both listeners receive the same eventBuilder, which already holds
                            // tab_name from the screen view above.
                            buttons.secondaryButton?.setOnClickListener(ClickListenerWrapper(ClickDispatcher(2, eventBuilder, fragment), 0))
                            fragment.noPhotoBanner?.buttons?.primaryButton?.setOnClickListener(ClickListenerWrapper(ViewClickListener(4, eventBuilder, fragment), 0))
                            return
                        }
                    }
                }
            }
        }
        val resourceName = inflated.resources.getResourceName(missingId)
        // noPhotoBanner is assigned only after every view is found, so this throw leaves it
        // untouched rather than partly bound.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
