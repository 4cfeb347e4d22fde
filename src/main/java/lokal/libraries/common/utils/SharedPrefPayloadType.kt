package lokal.libraries.common.utils

import analytics.AnalyticsPayload
import com.google.gson.reflect.TypeToken

/**
 * Supplies the AnalyticsPayload type to Gson when parsing payload strings.
 */
internal class SharedPrefPayloadType : TypeToken<AnalyticsPayload>()
