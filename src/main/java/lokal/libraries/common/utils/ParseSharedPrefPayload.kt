/*
 * Parses a JSON analytics payload and, by its action id, hands it to PrefsCounter for updating or
 * logging; a missing or other id does nothing. Any exception is recorded to Crashlytics and
 * printed, not thrown.
 */
package lokal.libraries.common.utils

import action.ActionType
import android.content.Context
import analytics.AnalyticsPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

fun parseSharedPrefPayload(context: Context, payload: String) {
    try {
        // Malformed JSON throws here and ends in the catch.
        val analyticsPayload = Gson().fromJson<AnalyticsPayload?>(payload, SharedPrefPayloadType().type)
        val actionId = analyticsPayload?.actionId()
        if (actionId != null && actionId == ActionType.ACTION_UPDATE.value)
            PrefsCounter.updatePayload(context, analyticsPayload)
        else {
            if (actionId != null && actionId == ActionType.ACTION_LOG.value)
                PrefsCounter.logPayload(context, analyticsPayload)
        }
    } catch (e: Exception){
        FirebaseCrashlytics.getInstance().recordException(e)
        e.printStackTrace()
    }
}
