/*
 * Bundles one analytics event's type, optional name and label, required screen name and optional
 * extras.
 */
package app.home.events

import android.os.Bundle
import lokal.libraries.common.analytics.EventType

data class HomeDataEvent(
    val type: EventType,
    val eventName: String?,
    val label: String?,
    val screenName: String,
    val bundle: Bundle?
)
