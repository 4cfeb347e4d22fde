/*
 * Groups the screen density, Android context, SDK instance, payload and optional campaign that are
 * passed together when building widgets.
 */
package inapp.view

import android.content.Context
import payload.Campaign
import inapp.model.Payload
import sdk.SdkInstance

class WidgetContext(
    val density: Float,
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: Payload,
    val campaign: Campaign?
)
