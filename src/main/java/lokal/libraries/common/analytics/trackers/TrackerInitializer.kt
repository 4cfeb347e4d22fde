/*
 * At startup, and not in debug builds, looks up Analytics.TrackerProvider through ServiceLocator
 * with the application and asks it for a tracker. Only when ScrollableComponent reports the
 * tracker's hubId as enabled does it create tracker callbacks, call initialize and then syncUser
 * on them, and add them to the tracker's trackers list.
 */
package lokal.libraries.common.analytics.trackers

import app.analytics3.Analytics
import appcontext.AppContextHolder
import components.ScrollableComponent
import debug.DebugFlags
import di.ServiceLocator
import startup.Initializer

class TrackerInitializer : Initializer {
  override fun registerFacebookTracker() {
    if (DebugFlags.isDebugBuild()) {
      return
    }
    val context = AppContextHolder.application ?: return

    val trackerProvider =
      AppContextHolder.application?.let {
        ServiceLocator.get(
          it,
          Analytics.TrackerProvider::class.java,
        )
      }
    val tracker = trackerProvider?.getTracker()
    // With no provider or tracker, the let yields null, and null == true is false, so nothing is
    // registered.
    if (tracker?.let {
        ScrollableComponent.isEnabled(it.hubId)
      } == true && !DebugFlags.isDebugBuild()) {
      val trackerCallbacks = tracker.createTracker()
      trackerCallbacks.initialize()
      trackerCallbacks.syncUser()
      tracker.trackers.add(trackerCallbacks)
    }
  }
}
