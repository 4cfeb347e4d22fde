package app.config

import kotlinx.serialization.Serializable
import serializer.TrackingConfigSerializer

/**
 * General tracking configurations for the SDK. You can enable or disable various feature
 * of the tracking configuration.
 */
@Serializable(with = TrackingConfigSerializer::class)
class TrackingConfig(
    @JvmField val isCarrierTrackingEnabled: Boolean,
    @JvmField val isDeviceAttributeTrackingEnabled: Boolean,
    @JvmField val optedOutActivityClasses: Set<@JvmSuppressWildcards Class<*>>?,
    @JvmField val screenNameTrackingConfig: ScreenTrackingConfig,
) {
    /**
     * Opted Out Activity Names denotes the names of all opted-out activity classes, including
     * the default ones. You can opt out any activity by providing the activity class.
     */
    @JvmField
    val optedOutActivityNames: LinkedHashSet<String>

    /**
     * Caller classes are added before the defaults, so they come first in iteration order. A
     * default the caller already listed is not repeated, and a null set still yields the defaults.
     */
    init {
        optedOutActivityNames = LinkedHashSet()
        // Only the class name is kept, so opted-out activities are matched by fully qualified
        // name.
        optedOutActivityClasses?.forEach {
            optedOutActivityNames.add(it.name)
        }
        optedOutActivityNames.addAll(OptedOutActivities.DEFAULT_OPTED_OUT_ACTIVITIES)
    }

    override fun toString(): String {
        return buildString {
            append("(")
            append("isCarrierTrackingEnabled=$isCarrierTrackingEnabled")
            append(", isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled")
            append(", optedOutActivityNames=$optedOutActivityNames")
            append(",screenNameTrackingConfig=$screenNameTrackingConfig")
            append(")")
        }
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): TrackingConfig {
            return TrackingConfig(
                isCarrierTrackingEnabled = true,
                isDeviceAttributeTrackingEnabled = true,
                optedOutActivityClasses = emptySet(),
                screenNameTrackingConfig = ScreenTrackingConfig()
            )
        }
    }
}
