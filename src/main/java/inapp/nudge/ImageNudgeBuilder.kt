/*
 * A media nudge builder for image content that holds an optional ImageView and a tag string. The
 * image logger classes read this tag to prefix their messages.
 */
package inapp.nudge

import android.content.Context
import android.widget.ImageView
import inapp.model.Payload
import inapp.model.ViewCreationMeta
import sdk.SdkInstance

class ImageNudgeBuilder(context: Context, sdkInstance: SdkInstance, viewCreationMeta: ViewCreationMeta, payload: Payload, scaleFactor: Float, val imageView: ImageView?) : MediaNudgeBuilder(scaleFactor, context, sdkInstance, payload, viewCreationMeta)
{
    val tag : String = "InApp_8.5.0_ImageNudgeBuilder"
}
