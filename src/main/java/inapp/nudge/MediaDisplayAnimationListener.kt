/*
 * On each animation frame, resizes the media view through the builder, passing the from and to
 * dimensions in the order that the display size calls for.
 */
package inapp.nudge

import android.animation.ValueAnimator
import android.view.View
import inapp.display.DisplaySize
import sdk.model.Dimension

class MediaDisplayAnimationListener(val displaySize: DisplaySize, val builder: MediaNudgeBuilder, val mediaView: View, val minimisedMediaDimension: Dimension, val fullScreenMediaDimension: Dimension) : ValueAnimator.AnimatorUpdateListener
{
    public override fun onAnimationUpdate(animation: ValueAnimator)
    {
        when (displaySize)
        {
            DisplaySize.FULLSCREEN -> builder.updateMediaDimension(mediaView, minimisedMediaDimension, fullScreenMediaDimension, animation.animatedFraction)
            // For minimising, the arguments are swapped so the media moves from the full-screen
            // size to the minimised size. Other sizes leave the view unchanged.
            DisplaySize.MINIMISED -> builder.updateMediaDimension(mediaView, fullScreenMediaDimension, minimisedMediaDimension, animation.animatedFraction)
            else -> {}
        }
    }

}
