package inapp.view

import android.content.Context
import model.Campaign
import model.Payload
import sdk.SdkInstance

/**
 * Values widget builders read together; campaign may be null.
 */
class WidgetContext(
    val density: Float,
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: Payload,
    val campaign: Campaign?
)
