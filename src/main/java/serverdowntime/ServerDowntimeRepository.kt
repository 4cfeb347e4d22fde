package serverdowntime

import android.content.SharedPreferences
import api.client.ApiServiceHolder
import api.client.ServerDowntimeApi

/**
 * The backend's downtime notice: [api] asks for it, and [preferences] (the app's settings) keep
 * whether the server is down, which ServerStatus reads.
 */
class ServerDowntimeRepository(
    val preferences: SharedPreferences,
    private val apiServiceHolder: ApiServiceHolder
) {
    val api: ServerDowntimeApi
        get() = apiServiceHolder.getServerDowntimeApi()
}
