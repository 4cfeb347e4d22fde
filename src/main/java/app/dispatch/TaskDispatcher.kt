/*
 * Runs one of several unrelated jobs from a single Runnable, picking the job by taskId and casting
 * target to the type that job expects. A taskId paired with a target of the wrong type fails with
 * a ClassCastException when the runnable executes. Branch 4 pushes a fresh source snapshot to an
 * output under a semaphore and may post a follow-up callback to the main thread. Branch 7
 * re-checks context-restricted in-app campaigns against the current contexts. The fallback branch
 * reports idleness once no tasks remain.
 */
package app.dispatch

import action.PendingAction
import common.NetworkUtils
import inapp.CampaignCheckMessage
import inapp.CampaignProcessMessage
import inapp.ContextChangeErrorMessage
import inapp.ContextChangeHandler
import inapp.ContextChangeStartMessage
import inapp.InAppHelper
import inapp.InAppManager
import inapp.InAppModuleManager
import inapp.NoContextMessage
import app.database.TaskRunner
import util.ResourceUtils
import logging.Logger2
import model.InApp
import render.FrameUpdater
import repository.CampaignStore
import resource.TrackedResource
import tracker.ResourceTracker
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.profileinstaller.c_2
import app.click.ClickActionHelper
import com.google.firebase.perf.transport.TransportManager
import idle.IdleWatcher
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import profile.ProfileWriteExecutor
import java.util.concurrent.Semaphore

/** Runs the piece of work selected by [taskId] against [target]. */
class TaskDispatcher(
    val target: Any,
    val taskId: Int,
) : Runnable {
    /**
     * Any taskId outside 0 to 9, negative values included, reaches the else branch and is treated
     * as an IdleWatcher job.
     */
    override fun run() {
        when (taskId) {
            0 -> (target as DashMediaSource).y()
            1 -> (target as ClickActionHelper).runner.start()
            2 -> c_2.b(target as Context, ProfileWriteExecutor(), c_2.a, false)
            // This path always fails.
            3 -> throw NullPointerException()
            4 -> {
                val task = target as FrameUpdater
                val semaphore: Semaphore = task.updateLock
                val output = task.output
                // With no output there is nothing to update, so the semaphore is never touched.
                if (output != null) {
                    var acquired = false
                    try {
                        semaphore.acquire()
                        // The flag is set only after acquire returns, so an interrupt while
                        // waiting skips the release in finally and the permit count stays
                        // balanced.
                        acquired = true
                        output.update(task.source.snapshot())
                        if (FrameUpdater.CALLBACKS_ENABLED) {
                            if (task.notifyOnUpdate) {
                                // The main-thread Handler and its TaskRunner callback are created
                                // on first use and then reused, so later updates post the same
                                // callback object.
                                if (task.mainHandler == null) {
                                    task.mainHandler = Handler(Looper.getMainLooper())
                                    task.updateCallback = TaskRunner(task, 2)
                                }
                                task.mainHandler.post(task.updateCallback)
                            }
                        }
                    } catch (ignored: InterruptedException) {
                    } finally {
                        if (acquired) semaphore.release()
                    }
                }
            }
            5 -> {
                val task = target as ResourceTracker
                // Each list is locked on itself while it is walked. Active resources are released
                // but stay in their list; pending ones are released and then removed inside the
                // same lock.
                synchronized(task.active) {
                    val it = (task.active as ArrayList<TrackedResource>).iterator()
                    while (it.hasNext()) {
                        ResourceUtils.release(it.next())
                    }
                }
                synchronized(task.pending) {
                    val it = (task.pending as ArrayList<TrackedResource>).iterator()
                    while (it.hasNext()) {
                        ResourceUtils.release(it.next())
                    }
                    task.pending.clear()
                }
            }
            6 -> TransportManager.e(target as TransportManager)
            7 -> {
                val task = target as ContextChangeHandler
                val sdkInstance = task.sdkInstance
                try {
                    Logger2.log(sdkInstance.logger, 0, null, null, ContextChangeStartMessage(task), 7)
                    // With no current activity there is no application context, and the branch
                    // only logs NoContextMessage before returning.
                    val currentActivity = InAppModuleManager.getCurrentActivity()
                    val applicationContext =
                        if (currentActivity == null) null else currentActivity.getApplicationContext()
                    if (applicationContext == null) {
                        Logger2.log(sdkInstance.logger, 0, null, null, NoContextMessage(task), 7)
                    } else {
                        val campaigns = CampaignStore.getCampaigns(sdkInstance)
                        val repository = InAppManager.getRepository(applicationContext, sdkInstance)
                        val inApps = ArrayList<InApp>()
                        // Only campaign ids that the repository resolves to an InApp are kept; ids
                        // it cannot resolve are dropped without logging.
                        for (entry in campaigns.entries) {
                            val found =
                                repository.getCampaign(entry.key)
                            if (found != null) {
                                inApps.add(found)
                            }
                        }
                        // Only campaigns restricted to specific contexts are checked.
                        val withContexts = ArrayList<Any>()
                        for (obj in inApps) {
                            val list = (obj as InApp).meta.delivery.display.contexts
                            if (!(list == null || list.isEmpty())) {
                                withContexts.add(obj)
                            }
                        }
                        val candidates = withContexts as ArrayList<InApp>
                        for (inApp in candidates) {
                            Logger2.log(sdkInstance.logger, 0, null, null, CampaignCheckMessage(task, inApp), 7)
                            // Each context-restricted campaign is tested against the cache's
                            // current contexts. When matchesContext returns false, the campaign is
                            // looked up again by its campaignId. If the display controller finds
                            // it eligible, its status is tracked with the reason context_change.
                            if (!InAppHelper.matchesContext(
                                    sdkInstance,
                                    InAppManager.getCache(sdkInstance).currentContexts,
                                    inApp.meta.delivery.display.contexts
                                )
                            ) {
                                val campaign = campaigns[inApp.meta.campaignId]
                                if (campaign != null) {
                                    Logger2.log(sdkInstance.logger, 0, null, null, CampaignProcessMessage(task, campaign), 7)
                                    if (task.displayController.isEligible(applicationContext, null, campaign)) {
                                        NetworkUtils.trackStatus(
                                            applicationContext,
                                            sdkInstance,
                                            campaign,
                                            "context_change"
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable raised inside the try is logged here, so it does not propagate
                    // out of run. The read of sdkInstance happens before the try and is not
                    // covered.
                    Logger2.log(sdkInstance.logger, 1, e, null, ContextChangeErrorMessage(task), 4)
                }
            }
            8 -> {
                val task = target as PendingAction
                val request = task.request
                // A request that is already cancelled or completed is left alone. The callback is
                // cleared whatever state the request is in.
                if (request != null) {
                    val state = request.state
                    if (!state.cancelled && !state.completed) {
                        request.cancel()
                    }
                }
                task.callback = null
            }
            9 -> {
                (target as MatrimonyPackageListingActivityOld).focusedPackageBinding.loaderLayout.container.visibility =
                    8
            }
            else -> {
                val task = target as IdleWatcher
                // Idleness is reported once per waiting period: awaitingIdle is cleared before
                // onIdle runs, so a second run with no active tasks does nothing until the flag is
                // set again.
                if (task.activeTasks.size == 0) {
                    if (task.awaitingIdle) {
                        task.awaitingIdle = false
                        task.onIdle()
                    }
                }
            }
        }
    }
}
