/*
 * Tracks the foreground activity through a weak reference, adds in-app views to its root layout,
 * and keeps per-activity records of nudge positions and shown nudge campaigns. registerActivity
 * swaps the tracked activity, resets each instance's last shown position when the activity class
 * changes, and queues a pending in-app fetch for every registered SDK instance.
 * addInAppToViewHierarchy attaches a view under showLock; for a non-intrusive campaign it moves
 * the position from processing to visible and records the campaign id, otherwise it marks a full
 * in-app as visible. Nudge map updates that check and then insert run under nudgeLock. When the
 * app goes to the background, it clears configuration state, resets show state, and for each
 * controller releases resources, deactivates its instance state and queues sync and stats tasks.
 */
package inapp

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.V_2
import com.moengage.inapp.internal.exceptions.ActivityInstanceNotFoundException
import core.controller.logs.SdkRegistry
import executor.ExecutorProvider
import jobs.TrackEventRequest
import lifecycle.AppBackgroundListener
import logging.Logger
import model.SdkInstance
import app.dynamic.action.Placement
import operations.GetPendingInAppsOperation
import options.OptionPosition
import payload.Campaign
import payload.NonIntrusiveCampaign
import sync.SyncEventTask
import tasks.ActivityTask
import views.ViewBindings
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

internal object InAppModuleManager : AppBackgroundListener {

    /**
     * A weak reference, so the manager does not keep a finished activity alive; the getters return
     * null once it has been collected.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Each lock guards its own state: visibility flag, view insertion and last-position reset, so
     * these steps do not block one another.
     */
    private val visibilityLock = Any()
    private val showLock = Any()

    private val resetLock = Any()

    private val shownCampaignIds: HashSet<String> = HashSet()

    /**
     * Written only through updateInAppVisibility, under visibilityLock.
     */
    private var inAppVisible = false

    /* Nudge positions being processed, per activity name */
    private val processingNudgePositions: MutableMap<String, MutableSet<Placement>> =
        Collections.synchronizedMap(HashMap())

    /* Nudge positions already shown, per activity name */
    private val visibleNudgePositions: MutableMap<String, MutableSet<Placement>> =
        Collections.synchronizedMap(HashMap())

    /**
     * The maps are synchronized, but that makes only single calls atomic, so a containsKey
     * followed by a put or remove needs this lock to stay consistent.
     */
    private val nudgeLock = Any()

    fun registerActivity(activity: Activity, fromOnResume: Boolean) {
        Logger.print { "InApp_8.5.0_InAppModuleManager registerActivity() : ${activity::class.java.name}, fromOnResume: $fromOnResume" }
        Logger.print { "InApp_8.5.0_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : " }
        // A null or collected reference gives a null name, which never equals a real class name,
        // so the first registration also resets. Re-registering the same activity class keeps the
        // state.
        if (getCurrentActivityName() != activity::class.java.name) {
            Logger.print { "InApp_8.5.0_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : clearing.. $shownCampaignIds" }
            resetShowState()
        }
        // Assigned after the comparison, so the check above sees the previous activity.
        currentActivityRef = WeakReference(activity)
        if (!fromOnResume) {
            // ActivityTask runs on the shared executor only for registrations that do not come
            // from onResume.
            ExecutorProvider.getExecutor().execute(ActivityTask(activity, 1))
        }

        // Every registered instance queues its own pending in-app fetch on its own task manager.
        for ((_, instance) in SdkRegistry.instances) {
            val controller = InAppManager.getController(instance)
            controller.sdkInstance.taskManager
                .execute(GetPendingInAppsOperation(controller, 7))
        }
    }

    /**
     * This is for updating widgets focus and add them to the  view hierarchy
     */
    fun addInAppToViewHierarchy(
        currentRootView: FrameLayout,
        inAppView: View,
        inAppPayload: Campaign,
        sdkInstance: SdkInstance,
        activityName: String,
    ): Boolean {
        // showLock makes concurrent view insertions run one at a time.
        synchronized(showLock) {
            try {
                Logger.print { "InApp_8.5.0_InAppModuleManager addInAppToViewHierarchy(): showing campaign ${inAppPayload.campaignId} " }
                ViewBindings.resetFocusChild(sdkInstance, currentRootView.focusedChild)
                currentRootView.addView(inAppView)
                // The template string decides the branch and the cast; any throw in this block is
                // caught below and the method returns false, even after addView has run.
                if (inAppPayload.templateType == "NON_INTRUSIVE") {
                    updateVisibleNudgePosition(
                        (inAppPayload as NonIntrusiveCampaign).position,
                        activityName
                    )
                    val instanceState = InAppManager.getInstanceState(sdkInstance)
                    // The campaign is recorded under the current activity's name, not the
                    // activityName parameter, and this throws when no live activity is registered.
                    updateCampaignShow(
                        inAppPayload.campaignId,
                        getCurrentActivityNameOrThrow(),
                        instanceState.nudgeCampaigns
                    )
                } else {
                    updateInAppVisibility(true)
                }
                return true
            } catch (throwable: Throwable) {
                Logger.print(1, throwable) { "InApp_8.5.0_InAppModuleManager addInAppToViewHierarchy(): " }
            }
            return false
        }
    }

    /**
     * Adds the id to the activity's set and creates a LinkedHashSet on first use. Example: an
     * empty map with ("c1", "Main") gives {Main: [c1]}; then "c2" gives [c1, c2]; adding "c1"
     * again changes nothing.
     */
    private fun updateCampaignShow(
        campaignId: String,
        activityName: String,
        currentCampaigns: MutableMap<String, MutableSet<String>>
    ) {
        if (currentCampaigns.containsKey(activityName)) {
            currentCampaigns[activityName]?.add(campaignId)
        } else {
            currentCampaigns[activityName] = linkedSetOf(campaignId)
        }
    }

    /**
     * Update map to add In App with position that is added to view hierarchy.
     *
     * @param nudgeId - nudge position
     * @param activityName - activity Name to save state for that activity
     */
    fun addProcessingNudgePosition(nudgeId: Placement, activityName: String) {
        Logger.print { "InApp_8.5.0_InAppModuleManager addProcessingNudgePosition(): position: $nudgeId activity: $activityName" }
        synchronized(nudgeLock) {
            // The check and the put stay inside nudgeLock, so two first inserts for the same
            // activity cannot replace each other's set.
            if (processingNudgePositions.containsKey(activityName)) {
                processingNudgePositions[activityName]?.add(nudgeId)
            } else {
                processingNudgePositions[activityName] = linkedSetOf(nudgeId)
            }
        }
    }

    /**
     * Update map to store In App with position that is actually visible.
     *
     * @param nudgeId - nudge position
     * @param activityName - activity Name to save state for that activity
     */
    fun updateVisibleNudgePosition(nudgeId: Placement, activityName: String) {
        Logger.print { "InApp_8.5.0_InAppModuleManager updateVisibleNudgePosition(): position: $nudgeId activity: $activityName" }
        synchronized(nudgeLock) {
            // Moves the position out of processing; removing is a no-op when the activity or
            // position is absent.
            processingNudgePositions[activityName]?.remove(nudgeId)
            if (visibleNudgePositions.containsKey(activityName)) {
                visibleNudgePositions[activityName]?.add(nudgeId)
            } else {
                visibleNudgePositions[activityName] = linkedSetOf(nudgeId)
            }
        }
    }

    /**
     * Remove processing nudge position when nudge is closed.
     *
     * @param nudgeId - nudge position
     * @param activityName - activity Name to save state for that activity
     */
    fun removeProcessingNudgePosition(nudgeId: Placement, activityName: String) {
        Logger.print { "InApp_8.5.0_InAppModuleManager removeProcessingNudgePosition() : Removing from position: $nudgeId" }
        synchronized(nudgeLock) {
            processingNudgePositions[activityName]?.remove(nudgeId)
        }
    }

    /**
     * Check whether 3 nudges are already visible for the provided activity.
     *
     * @param activityName
     */
    fun isNudgePositionProcessing(activityName: String): Boolean {
        // Reads the visible map, not the processing one, and takes no nudgeLock. With no entry it
        // returns false; 2 visible gives false, 3 gives true.
        val size = visibleNudgePositions[activityName]?.size
        if (size == null) {
            return false
        } else {
            Logger.print { "InApp_8.5.0_InAppModuleManager isNudgePositionProcessing(): visible nudges: $size" }
            return size >= 3
        }
    }

    fun isNudgePositionVisible(nudgePosition: Placement, activityName: String): Boolean {
        // Returns false when the activity has no entry at all.
        val result = visibleNudgePositions[activityName]?.contains(nudgePosition) ?: false
        Logger.print { "InApp_8.5.0_InAppModuleManager isNudgePositionVisible(): $nudgePosition : $result : $activityName}" }
        return result
    }

    /**
     * Clear nudge position cache for the given activity.
     *
     * @param activityName - activity Name to save state for that activity
     */
    fun clearNudgesCache(activityName: String) {
        Logger.print { "InApp_8.5.0_InAppModuleManager clearNudgesCache() : Activity name: $activityName" }
        // Drops both position maps and every instance's nudge campaign set for this activity, so
        // later nudge checks there start empty.
        processingNudgePositions.remove(activityName)
        visibleNudgePositions.remove(activityName)
        InAppManager.instanceStates.values.forEach {
            it.nudgeCampaigns.remove(activityName)
        }
    }

    /**
     * Called on an activity change and on backgrounding. A failure is logged and not rethrown, so
     * callers continue.
     */
    private fun resetShowState() {
        try {
            synchronized(resetLock) {
                Logger.print { "InApp_8.5.0_InAppModuleManager resetShowInAppShowState() : Resetting show state." }
                InAppManager.instanceStates.values.forEach {
                    // Position -1 with no option is the cleared value written for every instance
                    // state.
                    it.lastPosition = OptionPosition(option = null, position = -1)
                }
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "InApp_8.5.0_InAppModuleManager resetShowInAppShowState(): " }
        }
    }

    fun updateInAppVisibility(visible: Boolean) {
        Logger.print { "InApp_8.5.0_InAppModuleManager updateInAppVisibility(): Visibility State: $visible" }
        synchronized(visibilityLock) {
            inAppVisible = visible
        }
    }

    fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    fun getCurrentActivityOrThrow(): Activity {
        return currentActivityRef?.get() ?: throw ActivityInstanceNotFoundException("Current Activity is Null")
    }

    /**
     * Throws IllegalStateException when no live activity is registered.
     */
    fun getCurrentActivityNameOrThrow() = getCurrentActivityName() ?: throw IllegalStateException("Current activity name is null")

    /**
     * Name of the currently registered activity.
     * @return String ActivityName : will return null if current activity is not found
     */
    private fun getCurrentActivityName(): String? {
        var activityName: String? = null
        currentActivityRef?.get()?.let {
            // Uses the class's fully qualified name, so two instances of one activity class share
            // a name.
            activityName = it::class.java.name
            Logger.print { "InApp_8.5.0_InAppModuleManager getCurrentActivityName() : Activity Name: $activityName" }
        }
        return activityName
    }

    override fun onAppBackground(context: Context) {
        Logger.print { "InApp_8.5.0_InAppModuleManager onAppBackground() : " }
        // The first read skips the lock; the second read inside the class lock makes sure only one
        // handler is created and stored.
        val configurationChangeHandler = ConfigurationChangeHandler.instance
            ?: synchronized(ConfigurationChangeHandler::class.java) {
                val handler = ConfigurationChangeHandler.instance ?: ConfigurationChangeHandler()
                ConfigurationChangeHandler.instance = handler
                handler
            }
        // forget the last known configuration
        val configurationState = configurationChangeHandler.configurationState
        configurationState.name = null
        // Orientation -1 together with a null name clears the last known configuration.
        configurationState.orientation = -1
        resetShowState()
        // Each controller has its own try/catch, so a failure is logged and the remaining
        // controllers are still processed.
        InAppManager.controllers.values.forEach { controller ->
            try {
                controller.sdkInstance.logger.log {
                    "ControllerSuccess, ${this::class}, ${controller.hashCode()}"
                }
                controller.releaseResources()
                val instanceState = InAppManager.getInstanceState(controller.sdkInstance)
                // The instance is marked inactive and its pending actions are discarded before any
                // sync is queued.
                instanceState.isActive = false
                instanceState.pendingActions.clear()

                // The executor is nullable; a controller without one skips the shutdown.
                controller.executor?.shutdown()

                ViewBindings.onAppBackground(context, controller.sdkInstance)

                val appId = controller.sdkInstance.appConfig.appId
                // Looks up the instance by app id, or uses the default instance when there is no
                // id.
                val registeredInstance =
                    if (appId != null) SdkRegistry.instanceFor(appId) else SdkRegistry.defaultInstance
                if (registeredInstance == null) {
                    // instance is no longer registered, skip the background sync
                    controller.sdkInstance.logger.log {
                        "ControllerSkip, ${this::class}, ${controller.hashCode()}"
                    }
                    // Continues with the next controller. The resources, state and executor above
                    // have already been released.
                    return@forEach
                }

                // Both sync and stats tasks go through the task manager queue, each with its own
                // tag.
                controller.sdkInstance.taskManager.submitTaskToQueue(
                    TrackEventRequest("TEST_IN_APP_EVENT_SYNC_TASK", false, SyncEventTask(9, controller.sdkInstance, context))
                )
                controller.sdkInstance.taskManager.submitTaskToQueue(
                    TrackEventRequest("INAPP_UPLOAD_STATS_TASK", true, V_2(4, controller.sdkInstance, context))
                )
            } catch (e: Throwable) {
                controller.sdkInstance.logger.log(1, e) {
                    "ControllerFailure, ${this::class}, ${controller.hashCode()}"
                }
            }
        }
    }
}
