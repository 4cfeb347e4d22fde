/*
 * Sends analytics events. Each call copies defaultParams, lets the caller's block add or override
 * entries, turns the map into a Bundle and hands it to Analytics.
 */
package app.analytics2

import android.os.Bundle
import app.analytics3.Analytics
import app.matrimony.support.putAll

class EventLogger {
  var defaultParams: Map<String, Any?> = emptyMap()

  fun logEventWithDefaultLabel(
    category: String,
    action: String,
    block: MutableMap<String, Any?>.() -> Unit,
  ) {
    val params = defaultParams.toMutableMap()
    block(params)
    val bundle = Bundle()
    bundle.putAll(params)
    // If the block sets no String "label", the label falls back to the action; logEvent passes
    // null instead.
    Analytics.logScreenView(category, action, bundle, params["label"] as? String ?: action)
  }

  fun logEvent(category: String, action: String, block: MutableMap<String, Any?>.() -> Unit) {
    val params = defaultParams.toMutableMap()
    block(params)
    val bundle = Bundle()
    bundle.putAll(params)
    Analytics.logTap(category, action, bundle, params["label"] as? String)
  }
}
