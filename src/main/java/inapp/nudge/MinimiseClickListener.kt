/*
 * Handles a tap on the minimise control. It builds the builder's animator set toward the minimised
 * size, attaches a listener that is given both controllers, starts the set and records the
 * minimised size on the builder.
 */
package inapp.nudge

import android.animation.AnimatorSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import inapp.display.DisplaySize
import sdk.model.Dimension

class MinimiseClickListener(val builder: MediaNudgeBuilder, val primaryContainer: RelativeLayout, val mediaContainer: FrameLayout, val mediaDimension: Dimension, val mediaView: View, val minimiseController: ImageView, val fullscreenController: ImageView) : View.OnClickListener
{
    public override fun onClick(v: View?)
    {
        val displaySize = DisplaySize.MINIMISED
        val animatorSet: AnimatorSet = builder.createDisplaySizeAnimatorSet(primaryContainer, mediaContainer, mediaDimension, displaySize, mediaView)
        // Unlike the fullscreen listener, this listener is not given the media container.
        animatorSet.addListener(MediaNudgeBuilder.MinimiseAnimatorListener(builder, primaryContainer, minimiseController, fullscreenController, animatorSet, mediaView))
        animatorSet.start()
        builder.displaySize = displaySize
    }


}
