// Stand-in for the CleverTap Android SDK (an analytics/engagement service whose SDK no registry
// here serves). Nothing leaves the device: events, profile fields and the push token are kept in
// memory on the one default instance. Only what CleverTapTracker calls is here.
package com.clevertap.android.sdk

import android.content.Context
import android.util.Log

/** The SDK's entry point: one instance per account, the default one made on first use. */
class CleverTapAPI private constructor(val accountId: String) {
    /** Events pushed so far, each with its properties, oldest first. */
    val events: MutableList<Pair<String?, Map<String, Any?>>> = ArrayList()

    /** The user's profile as pushed so far (login and profile pushes merge into it). */
    val profile: MutableMap<String, Any?> = HashMap()

    var fcmToken: String? = null
        private set

    fun pushEvent(eventName: String?, eventActions: Map<String, Any?>) {
        events.add(eventName to eventActions)
    }

    fun onUserLogin(profile: Map<String, Any?>) {
        this.profile.putAll(profile)
    }

    fun pushProfile(profile: Map<String, Any?>) {
        this.profile.putAll(profile)
    }

    fun pushFcmRegistrationId(fcmId: String?, register: Boolean) {
        fcmToken = if (register) fcmId else null
    }

    companion object {
        private const val DEFAULT_ACCOUNT = "default"

        /** Every instance made, by account id. */
        @JvmStatic
        val instances: HashMap<String, CleverTapAPI> = HashMap()

        @JvmStatic
        fun getDefaultInstance(context: Context, cleverTapID: String?): CleverTapAPI? =
            instances.getOrPut(DEFAULT_ACCOUNT) { CleverTapAPI(DEFAULT_ACCOUNT) }
    }
}

/** The SDK's log, written to logcat under the "CleverTap" tag. */
object Logger {
    @JvmStatic
    fun i(message: String) {
        Log.i("CleverTap", message)
    }

    @JvmStatic
    fun v(accountId: String, message: String, t: Throwable) {
        Log.v("CleverTap", "[$accountId] $message", t)
    }
}
