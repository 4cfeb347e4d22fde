/*
 * Handles a tap on the fullscreen control. It asks the builder for an animator set that grows the
 * media to full screen, attaches a listener that is given both controllers, starts the set and
 * records the new display size on the builder.
 */
package inapp.nudge

import android.animation.AnimatorSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import inapp.display.DisplaySize
import sdk.model.Dimension

class FullscreenClickListener(val builder: MediaNudgeBuilder, val primaryContainer: RelativeLayout, val mediaContainer: FrameLayout, val mediaDimension: Dimension, val mediaView: View, val fullscreenController: ImageView, val minimiseController: ImageView) : View.OnClickListener
{
    public override fun onClick(v: View?)
    {
        val displaySize = DisplaySize.FULLSCREEN
        val animatorSet: AnimatorSet = builder.createDisplaySizeAnimatorSet(primaryContainer, mediaContainer, mediaDimension, displaySize, mediaView)
        animatorSet.addListener(MediaNudgeBuilder.FullscreenAnimatorListener(builder, primaryContainer, mediaContainer, fullscreenController, minimiseController, animatorSet, mediaView))
        animatorSet.start()
        // The size is recorded right after start() rather than when the animation ends, so the
        // builder reports full screen while the animation is still running.
        builder.displaySize = displaySize
    }


}
