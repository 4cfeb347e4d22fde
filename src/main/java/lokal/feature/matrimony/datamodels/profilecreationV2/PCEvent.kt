package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Bundle
import lokal.libraries.common.analytics.EventType

/**
 * An analytics event raised by a profile creation screen: its name and kind, the page it came
 * from as the label, and any extra parameters.
 */
data class PCEvent(
    val eventName: String,
    val eventType: EventType,
    var pageName: String? = null,
    val extraData: Bundle? = null
) {
    val label: String? get() = pageName
    val extras: Bundle? get() = extraData

    // The screens that forward an event stamp their own name on it under these names.
    var source: String?
        get() = pageName
        set(value) { pageName = value }
    var screenName: String?
        get() = pageName
        set(value) { pageName = value }
    var screenKey: String?
        get() = pageName
        set(value) { pageName = value }
}
