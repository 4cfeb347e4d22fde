/*
 * Resizes the media container, its parent and the primary container on each frame of a
 * display-size animation. The animator's fraction sets how far the size has moved from the initial
 * dimension toward the target. Log lines are emitted before and after each update. The media
 * container always takes both interpolated values. The parent and primary containers take the
 * width, and take the height only when going full screen.
 */
package inapp.nudge

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import inapp.display.DisplaySize
import sdk.model.Dimension

class MediaAnimationUpdateListener(val builder: MediaNudgeBuilder, val primaryContainerLayout: RelativeLayout, val mediaContainer: FrameLayout, val initialContainerDimension: Dimension, val targetContainerDimension: Dimension, val displaySize: DisplaySize) : ValueAnimator.AnimatorUpdateListener
{
    public override fun onAnimationUpdate(animation: ValueAnimator)
    {
        val animatedFraction = animation.animatedFraction
        val sdkInstance = builder.sdkInstance
        sdkInstance.logger.log(message = AnimationUpdateStartLogger(builder, animatedFraction, displaySize))
        // Interpolates between the initial and the target container size
        val width : Int = ((targetContainerDimension.width - initialContainerDimension.width) * animatedFraction + initialContainerDimension.width).toInt()
        // For example, initial 300x200, target 1000x1600 and fraction 0.5 give width
        // 700*0.5+300=650 and height 1400*0.5+200=900. toInt truncates toward zero.
        val height : Int = ((targetContainerDimension.height - initialContainerDimension.height) * animatedFraction + initialContainerDimension.height).toInt()
        sdkInstance.logger.log(message = ContainerDimensionLogger(builder, width, height))
        val layoutParams : ViewGroup.LayoutParams = mediaContainer.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // This assumes the media container's parent is a View; the cast throws if it is not.
        val parentLayoutParams: ViewGroup.LayoutParams = (mediaContainer.parent as View).layoutParams
        parentLayoutParams.width = width
        val fullscreen = DisplaySize.FULLSCREEN
        if (displaySize == fullscreen)
        {
            parentLayoutParams.height = height
        } else
        {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so for any size other than full screen
            // these heights follow their content.
            parentLayoutParams.height = -2
        }
        val primaryLayoutParams : ViewGroup.LayoutParams = primaryContainerLayout.layoutParams
        primaryLayoutParams.width = width
        if (displaySize == fullscreen)
        {
            primaryLayoutParams.height = height
        } else
        {
            primaryLayoutParams.height = -2
        }
        sdkInstance.logger.log(message = AnimationUpdateCompletedLogger(builder, animatedFraction, displaySize))
    }

}
