/*
 * Tracks which activities the app declares. getActivities reads the activity names from the
 * package manager. trackScreenNames filters those names by the whitelisted packages when tracking
 * is enabled. For each name that is neither stored as already tracked nor opted out, it queues an
 * activity-start event. It then saves the whole set to storage, so the next run skips these names.
 */
package screen.tracking

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import events.EventTrackingTask
import core.controller.logs.InstanceManager
import core.controller.logs.SdkRegistry
import jobs.TrackEventRequest
import properties.EventPayloadBuilder
import sdk.SdkInstance

class ActivityNameTracker(val sdkInstance: SdkInstance) {

    fun getActivities(context: Context): List<String> {
        return try {
            context.createPackageContext(context.packageName, 0).packageManager.run {
                // On API 33 and up, the PackageInfoFlags overload is used; older versions take the
                // deprecated int flags.
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
                } else {
                    @Suppress("DEPRECATION") getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                }
                // A package that declares no activities gives a null array, which becomes an empty
                // list.
                packageInfo.activities?.map {
                    it.name
                } ?: emptyList()
            }
        } catch (t: Throwable) {
            // Any failure is logged at level 1 and yields an empty list, so no names are tracked
            // from this call.
            sdkInstance.logger.log(1, throwable = t, message = GetActivitiesLog.instance)
            emptyList<String>()
        }
    }

    fun trackScreenNames(context: Context) {
        val config = sdkInstance.coreConfig.screenConfigs.screenTrackingConfig
        sdkInstance.logger.log { "Core_ScreenNameTrackingHelper trackScreenNames() : Tracking Screen Names " }

        val trackedScreenNames = if (config.isTrackingEnabled) {
            val activityNames = getActivities(context)
            val whiteListedPackages = config.whiteListedPackages
            sdkInstance.logger.log { "Core_ScreenNameTrackingHelper getWhiteListedScreenNames(): Filtering Screen Names" }
            // Only activities whose name contains a whitelisted package are kept
            mutableSetOf<String>().apply {
                // An empty whitelist keeps no names, so no events are sent.
                if (whiteListedPackages.isEmpty()) {
                    sdkInstance.logger.log { "Core_ScreenNameTrackingHelper getWhiteListedScreenNames(): No Screen names will be tracked." }
                } else {
                    activityNames.forEach { activityName ->
                        whiteListedPackages.forEach { packageName ->
                            if (activityName.contains(packageName)) {
                                add(activityName)
                                // This return leaves only the current inner lambda call, so the
                                // remaining packages are still checked; the set absorbs any
                                // repeated add.
                                return@forEach
                            }
                        }
                    }
                }
            }
        } else {
            // With tracking disabled in the config, every declared activity is kept without
            // filtering.
            getActivities(context).toSet()
        }

        // When nothing has been stored yet, an empty set is used, so every name counts as new.
        val storageScreenNames = InstanceManager.instanceFor(context, sdkInstance).storage.getTrackedScreenNames() ?: setOf()

        trackedScreenNames.forEach {
            // Names already tracked or listed as opted out are skipped; this return acts as a
            // continue.
            if (storageScreenNames.contains(it) || sdkInstance.coreConfig.screenConfigs.optedOutScreenNames.contains(it)) {
                return@forEach
            }
            val properties = EventPayloadBuilder().apply {
                addAttribute(it, "ACTIVITY_NAME")
                shouldAddDefaults = false
            }
            // If no registered instance matches the app id, no event is queued for this name.
            SdkRegistry.getInstance(sdkInstance.appConfig.appId)?.let { instance ->
                instance.taskHandler.execute(TrackEventRequest("TRACK_EVENT", false, EventTrackingTask(instance, context, "EVENT_ACTION_ACTIVITY_START", properties, 3)))
            }
        }

        // Saves the full current set, including names that were skipped or not sent above.
        InstanceManager.instanceFor(context, sdkInstance).storage.saveTrackedScreenNames(trackedScreenNames)
    }
}
