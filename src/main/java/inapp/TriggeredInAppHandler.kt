/*
 * Receives trigger-evaluation results for in-app campaigns and turns them into display work or
 * failure stats. A success batch is checked in a fixed order. It is dropped if the module is off,
 * recorded as a user-not-on-app failure if the app is in the background, and parked in
 * pendingCampaigns if in-app meta is not yet synced. Otherwise it is matched to cached campaigns
 * and handed to the controller. onMetaSyncCompleted rebuilds trigger paths from the campaign store
 * and replays the parked batch through the same success path. onSdkInitialised registers this
 * handler with the trigger evaluator manager at most once, and failure batches are resolved to
 * campaigns and recorded as stats on the task handler.
 */
package inapp

import android.content.Context
import inapp.DeleteDataLog
import evaluator.TriggerEvaluatorManager
import evaluator.TriggerEvaluatorProvider
import executor.Job
import app.util.ComposeStateFactory
import model.InApp
import model.TriggerInfo
import sdk.CampaignContext
import sdk.SdkInstance
import stats.StatsFailureReason
import trigger.CampaignEvaluationListener
import trigger.CampaignFailureReason
import trigger.Module
import trigger.TriggerCampaign
import utils.NetworkUtils

/**
 * This class is responsible for
 * 1. process on Campaign Evaluation Success
 * 2. process on Campaign Evaluation Failure
 * 3. process on Meta Sync Data
 *
 * */
internal class TriggeredInAppHandler(val context: Context, val sdkInstance: SdkInstance) :
    CampaignEvaluationListener {

    private val tag = "InApp_8.5.0_TriggeredInAppHandler"
    /**
     * Guards only onSdkInitialised; pendingCampaigns is guarded by its own monitor instead.
     */
    private val lock = Any()
    /**
     * Set only after registration and initialisation both return, so a disabled module or a thrown
     * exception leaves it false and a later call retries.
     */
    private var initialised = false

    // A list to maintain the list of campaigns to be processed in case InApp meta is not synced
    private val pendingCampaigns = LinkedHashMap<String, CampaignContext>()

    /**
     * Any Throwable from these steps is caught and logged, not thrown back to the caller, and each
     * early return ends handling for the whole batch.
     */
    override fun onCampaignEvaluationSuccess(eligibleCampaigns: Map<String, CampaignContext>) {
        try {
            sdkInstance.logger.log {
                "${tag} onCampaignEvaluationSuccess() : $eligibleCampaigns"
            }

            if (InAppHelper.isModuleEnabled(context, sdkInstance).not()) {
                sdkInstance.logger.log {
                    "${tag} onCampaignEvaluationSuccess() : Module not enabled, not " +
                        "processing further"
                }
                return
            }

            // Background case: ids are resolved through cache and then storage only to record a
            // failure for each campaign found; nothing is shown or parked for later.
            if (NetworkUtils.isAppForeground.not()) {
                sdkInstance.logger.log {
                    "${tag} onCampaignEvaluationSuccess() : User not on app, logging failure."
                }
                InAppManager.getStatsLogger(sdkInstance)
                    .logFailures(
                        findCampaigns(eligibleCampaigns.keys),
                        StatsFailureReason.TRIGGERED_CONDITION_USER_NOT_ON_APP
                    )

                return
            }

            if (InAppManager.getController(sdkInstance).isMetaSynced.not()) {
                sdkInstance.logger.log {
                    "${tag} onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list"
                }
                // Takes the same monitor onMetaSyncCompleted uses when copying and clearing the
                // map, so entries added during a drain are not lost; a repeated id overwrites its
                // earlier context, so each id is replayed once.
                synchronized(pendingCampaigns) {
                    pendingCampaigns.putAll(eligibleCampaigns)
                }
                return
            }

            // Example: ids {A, B} with only A in the campaign store gives {campaignA -> contextA};
            // B is dropped because filterCampaignsByName reads the cache only, and map order
            // follows the store's order, not the id set.
            val eligibleCampaignMap = LinkedHashMap<InApp, CampaignContext>()
            val campaignList = filterCampaignsByName(eligibleCampaigns.keys)

            campaignList.forEach { campaignMeta ->
                eligibleCampaigns[campaignMeta.campaignMeta.campaignId]?.let {
                    eligibleCampaignMap[campaignMeta] = it
                }
            }

            // Only this branch reaches the controller; an empty map is still passed on.
            InAppManager.getController(sdkInstance).processEligibleCampaigns(context, eligibleCampaignMap)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "${tag} onCampaignEvaluationSuccess() : "
            }
        }
    }

    /**
     * The incoming result is logged on the caller's thread, while the campaign lookup, which may
     * read storage, runs as a task on the task handler.
     */
    override fun onCampaignEvaluationFailed(
        campaignFailureReason: CampaignFailureReason,
        campaignIds: Set<String>?
    ) {
        sdkInstance.logger.log {
            "${tag} onCampaignEvaluationFailed() : $campaignFailureReason, $campaignIds"
        }
        sdkInstance.taskHandler.execute {
            try {
                // A null id set has nothing to attribute, so the task ends after one log line with
                // no stats recorded.
                if (campaignIds == null) {
                    sdkInstance.logger.log(message = StatsNotRequiredLog(this))
                    return@execute
                }
                InAppManager.getStatsLogger(sdkInstance)
                    .logEvaluationFailure(findCampaigns(campaignIds), campaignFailureReason)
            } catch (e: Throwable) {
                // Only exceptions inside the task land here; they are logged with the handler's
                // tag and not rethrown.
                sdkInstance.logger.log(1, e, message = CampaignFailedLog(this))
            }
        }
    }

    /**
     * Finds the campaigns for the given ids in the cache, falling back to storage.
     * */
    private fun findCampaigns(campaignIds: Set<String>): ArrayList<InApp> {
        val startLog = FilterCampaignsStartLog(this, campaignIds)
        sdkInstance.logger.log(message = startLog)
        // Each id is resolved independently, and the result follows the id set's iteration order;
        // ids found nowhere are logged and left out, so an empty or all-missing set gives an empty
        // list.
        val campaignList = ArrayList<InApp>()
        // The cache lookup takes the first store entry whose campaignId matches.
        campaignIds.forEach { campaignId ->
            // 1. Find within the [CampaignStore]
            var campaign = InAppManager.getCampaignStore(sdkInstance)
                .campaigns
                .firstOrNull { it.campaignMeta.campaignId == campaignId }
                ?.let {
                    val msgLog = CampaignFromCacheLog(this, campaignId)
                    sdkInstance.logger.log(message = msgLog)
                    it
                }

            // 2. If campaign is not in cache then find it in storage
            if (campaign == null) {
                val campaignNotInCache =
                    CampaignNotInCacheLog(this, campaignId)
                sdkInstance.logger.log(message = campaignNotInCache)
                // A storage hit is converted to the same InApp type the cache holds; it is
                // returned only and not put back into the store here.
                campaign = InAppManager.getRepository(context, sdkInstance)
                    .getCampaignById(campaignId)
                    ?.let {
                        val msgLog = CampaignFromStorageLog(this, campaignId)
                        sdkInstance.logger.log(message = msgLog)
                        ComposeStateFactory.toCampaign(it)
                    }
            }

            // 4. If campaign is still not found then log error and skip adding in list
            if (campaign == null) {
                val notFoundLog = CampaignNotFoundLog(this, campaignId)
                sdkInstance.logger.log(message = notFoundLog)
            }

            // 5. Add the data to the list
            campaign?.let { validCampaign ->
                val addToListLog =
                    CampaignAddToListLog(this, campaignId)
                sdkInstance.logger.log(message = addToListLog)
                campaignList.add(validCampaign)
            }
        }
        return campaignList
    }

    /**
     * Unlike findCampaigns, this reads only the in-memory campaign store with no storage fallback,
     * so ids absent from the store yield nothing, and results keep the store's order rather than
     * the id set's.
     */
    private fun filterCampaignsByName(campaignIds: Set<String>): ArrayList<InApp> {
        val sortedIdLog = SortedCampaignIdsLog(this, campaignIds)
        sdkInstance.logger.log(message = sortedIdLog)
        val filteredCampaignList = ArrayList<InApp>()

        // 1. Find within the [InAppCampaignStore]
        val campaignList = InAppManager.getCampaignStore(sdkInstance)
            .campaigns
            .filter {
                campaignIds.contains(it.campaignMeta.campaignId)
            }
        filteredCampaignList.addAll(campaignList)

        return filteredCampaignList
    }

    fun onMetaSyncCompleted() {
        try {
            sdkInstance.logger.log {
                "${tag} onMetaSyncCompleted() : "
            }

            // Campaigns with null triggerInfo are skipped; the rest become TriggerCampaign entries
            // with expiryTime scaled by 1000, e.g. 1700 becomes 1700000.
            val scheduledCampaignList = InAppManager.getCampaignStore(sdkInstance)
                .campaigns
                .mapNotNull {
                    val triggerInfo: TriggerInfo = it.campaignMeta.triggerInfo ?: return@mapNotNull null
                    TriggerCampaign(it.campaignMeta.expiryTime * 1000, it.campaignMeta.campaignId, triggerInfo.triggerJson)
                }
            val triggerEvaluator =
                TriggerEvaluatorProvider.getEvaluator(context, sdkInstance, Module.IN_APP)
            // Path creation is submitted to the evaluator's own task handler and not awaited, so
            // the replay below does not wait for it.
            triggerEvaluator.sdkInstance
                .taskHandler.submit(
                    Job(
                        "TAG_TRG_EVL_CAMPAIGN_PATH_CREATION",
                        false
                    ) {
                        triggerEvaluator.createCampaignPaths(scheduledCampaignList)
                    }
                )
            // The map is copied and cleared under its monitor, and the replay runs outside it, so
            // the lock is not held during controller work. If meta still reads as unsynced, the
            // replayed entries are parked again. If the app is in the background, they are only
            // recorded as failures.
            val pending = synchronized(pendingCampaigns) {
                LinkedHashMap(pendingCampaigns).also { pendingCampaigns.clear() }
            }
            if (pending.isNotEmpty()) {
                // The replay runs on the calling thread, through the same module, foreground and
                // sync checks as a fresh result.
                onCampaignEvaluationSuccess(pending)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "${tag} onMetaSyncCompleted() : "
            }
        }
    }

    fun onSdkInitialised() {
        // The whole body holds lock, so concurrent calls cannot both pass the initialised check
        // and register twice.
        synchronized(lock) {
            try {
                sdkInstance.logger.log {
                    "${tag} onSdkInitialised() : "
                }
                if (initialised) {
                    sdkInstance.logger.log {
                        "${tag} onSdkInitialised() : SDK initialisation already processed"
                    }
                    return
                }

                if (InAppHelper.isModuleEnabled(context, sdkInstance).not()) {
                    sdkInstance.logger.log {
                        "${tag} onSdkInitialised() : module not enabled"
                    }
                    return
                }

                sdkInstance.logger.log {
                    "${tag} onSdkInitialised() : processing SDK initialisation"
                }
                // The listener is registered before the evaluator is initialised for the in-app
                // module; initialised is set after both, so if either throws, the catch logs it
                // and the flag stays false.
                TriggerEvaluatorManager.registerListener(sdkInstance, Module.IN_APP, this)
                TriggerEvaluatorManager.initialise(context, sdkInstance, Module.IN_APP)
                initialised = true
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) {
                    "${tag} onSdkInitialised() : "
                }
            }
        }
    }

    /**
     * Clearing is queued on the evaluator's task handler and not awaited; only exceptions raised
     * while getting the evaluator or scheduling are caught here, not those thrown by clearData
     * itself.
     */
    fun deleteData() {
        try {
            sdkInstance.logger.log {
                "${tag} deleteData() : "
            }
            val triggerEvaluator =
                TriggerEvaluatorProvider.getEvaluator(context, sdkInstance, Module.IN_APP)
            val evaluatorSdkInstance = triggerEvaluator.sdkInstance
            evaluatorSdkInstance.logger.log(message = DeleteDataLog(triggerEvaluator))
            evaluatorSdkInstance.taskHandler.execute {
                triggerEvaluator.clearData()
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "${tag} deleteData() : "
            }
        }
    }

    /**
     * Message passed to the logger when a failure result arrives with null ids; it reads the
     * handler's private tag.
     */
    class StatsNotRequiredLog(private val handler: TriggeredInAppHandler) :
        Function0<String> {
        override fun invoke(): String {
            return "${handler.tag} onCampaignEvaluationFailed() : stats logging not required"
        }
    }

    /**
     * Message logged with the exception thrown inside the failure-stats task.
     */
    class CampaignFailedLog(private val handler: TriggeredInAppHandler) :
        Function0<String> {
        override fun invoke(): String {
            return "${handler.tag} onCampaignEvaluationFailed() : "
        }
    }
}
