package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Bundle
import lokal.libraries.common.analytics.EventType

/**
 * An analytics event raised by a profile creation screen: its name and kind, the screen it came
 * from as the label, and any extra parameters.
 */
data class PCEvent(
    val eventName: String,
    val eventType: EventType,
    val label: String? = null,
    val extras: Bundle? = null
)
