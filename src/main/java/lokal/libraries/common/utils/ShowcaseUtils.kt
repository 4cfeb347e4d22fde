/*
 * Builds and shows a tooltip overlay for one target. It finds the target view, styles a Tooltip,
 * attaches it to the ShowcaseView from TooltipBuilder, and applies the optional blocking,
 * animation and single-shot setup. Then it shows the builder.
 */
package lokal.libraries.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import showcase.ShotStateStore
import showcase.ShowcaseListener
import showcase.ShowcaseView
import showcase.Tooltip
import targets.ViewTarget

/**
 * Shows a tooltip with [text] beside the view [targetId] inside [container]; a [singleShot] one is
 * shown once (keyed by the target's id). The listener hears when it shows and when it is closed.
 */
object ShowcaseUtils {

    @JvmStatic
    fun showTooltip(
        activity: Activity,
        container: ViewGroup,
        targetId: Int,
        text: String,
        singleShot: Boolean,
        alignment: Tooltip.TooltipAlignment,
        listener: ShowcaseListener?,
        blockAll: Boolean,
        animate: Boolean
    ) {
        // If container has no view with this id, nothing is shown.
        val target = container.findViewById<android.view.View>(targetId) ?: return
        val tooltip = Tooltip.make(activity)
        tooltip.tooltipView.setText(text)
        tooltip.tooltipView.setTextColor(Color.WHITE)
        tooltip.tooltipView.setColor(Color.DKGRAY)
        // The mapping goes by enum name, so each TooltipAlignment name needs a matching
        // Tooltip.Alignment constant, or valueOf throws.
        tooltip.tooltipView.setAlign(Tooltip.Alignment.valueOf(alignment.name))
        val builder = ShowcaseView.TooltipBuilder(activity)
        val showcaseView = builder.showcaseView
        showcaseView.setTarget(ViewTarget(target))
        ShowcaseView.setTooltip(showcaseView, tooltip)
        ShowcaseView.setDefaults(showcaseView)
        if (blockAll) ShowcaseView.setBlockAll(showcaseView)
        if (animate) ShowcaseView.withAnimation(showcaseView)
        showcaseView.listener = listener
        if (singleShot) {
            showcaseView.singleShot = true
            // The store is keyed by the target id as a string, so tooltips on views with the same
            // id share one shown-once record; updateSingleShot runs only after the store is
            // attached.
            val store = ShotStateStore()
            store.context = activity
            store.showcaseId = targetId.toString()
            showcaseView.shotStore = store
            ShowcaseView.updateSingleShot(showcaseView)
        }
        builder.show()
    }
}
