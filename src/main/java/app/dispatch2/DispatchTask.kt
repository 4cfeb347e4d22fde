/*
 * Runs one of several unrelated deferred jobs behind a single Runnable: the integer type chosen at
 * construction selects a branch, and the three untyped slots first, second and third are cast to
 * whatever that branch expects. A caller must pair each type with arguments of the matching
 * classes, or run() fails with a ClassCastException on whatever thread executes it. Only the
 * in-app branch has real control flow: it reads cached campaigns, picks one under a shared lock,
 * fetches its payload outside the lock and then displays or delegates it. Any other code simply
 * unpacks its arguments and forwards them to a single call.
 */
package app.dispatch2

import android.content.Context
import android.util.Pair
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.fragment.app.K_2
import androidx.fragment.app.W_2
import campaign.InApp
import collectionutil.CollectionUtils2
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import database.QueryLoggingDatabase
import http.ResultCallback
import http.TrackingCallback
import inapp.EmptyFilteredCampaignLog
import inapp.FilteringNudgesEndLog
import inapp.InAppContext
import inapp.InAppHelper
import inapp.InAppManager
import inapp.InAppModuleManager
import inapp.InAppShowTestTask
import inapp.InAppShowTestUseCase
import inapp.NoNonIntrusiveNudgesLog
import inapp.NudgeFilteringStartLog
import inapp.NudgeSuitableInAppLog
import inapp.ShowNudgeFailedLog
import inapp.ShowNudgeStartLog
import logging.Logger2
import mediacommon.MediaInfo
import mediasource.ExoSourceHolder
import mediasource.ExoTrackInfo
import app.notification.PushProvider
import app.dynamic.action.Placement
import push.ListenerFailedLog
import push.NotifyListenersFailedLog
import pushlistener.TokenListener
import sdk.SdkInstance
import task.TrackEventRequest
import testinapp.TestInAppCampaignData
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.E_2

/**
 * Nothing is checked at construction, so a wrong combination of type and arguments is only
 * detected when run() executes.
 */
class DispatchTask(val type: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        // Any type outside 0 through 8, including negative values, falls through to the else
        // branch.
        when(type){
            0 -> {
                val initCallback = first as EmojiCompatInitializer.b_2
                val result = second as androidx.emoji2.text.d_2.i_2
                val executor = third as ThreadPoolExecutor
                try {
                    // A null provider is turned into an exception so the single catch below
                    // reports it the same way as any other failure.
                    val provider: androidx.emoji2.text.d_2.c_2? = androidx.emoji2.text.a_2.a(initCallback.a)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontProviderHelper = provider.a as androidx.emoji2.text.g_2.b_2
                    // The executor is handed over inside a synchronized block, so other code
                    // locking the same object sees the assignment consistently.
                    synchronized(fontProviderHelper.d) { fontProviderHelper.f = executor }
                    provider.a.a(androidx.emoji2.text.e_2(result, executor))
                } catch (t: Throwable) {
                    // The result is told of the failure first, then the executor is shut down so
                    // it accepts no new tasks; work already submitted to it may still run.
                    result.a(t)
                    executor.shutdown()
                }

            }

            1 -> {
                val sN = first as W_2.c_2
                val sC = second as W_2.c_2
                val chain = third as androidx.fragment.app.d_2.g_2
                K_2.a(sN.c,sC.c,chain.o,chain.n)
            }

            2 -> {
                val outerHolder = (first as ExoSourceHolder.EventForwarder)
                val info = second as Pair<*, *>
                val wt = third as Exception

                // The pair's first element is cast to a nullable Int and passed on as is, so a
                // null index reaches onError unchanged, while a non-Int value throws
                // ClassCastException.
                outerHolder.outer.eventListener.onError(info.first as Int?, info.second as androidx.media3.exoplayer.source.i_2.b_2, wt)
            }

            3 -> {
                val outer = first as androidx.media3.exoplayer.audio.a_2.a_3
                val inputFormat = second as androidx.media3.common.h_2
                val decoderInfo = third as ExoTrackInfo
                val version = MediaInfo.version
                val doNothing = outer.b
                doNothing.g(inputFormat, decoderInfo)
            }

            4 -> {
                val repo = (first as QueryLoggingDatabase)
                val sql = second as String
                val inputArguments = third as List<*>
                throw NullPointerException()
            }

            5 -> {
                val transport = first as TransportManager
                val trace = second as TraceMetric
                val state = third as ApplicationProcessState
                TransportManager.c(transport, trace, state)
            }

            6 -> {
                // These casts and the InAppContext construction sit outside the try, so their
                // failures propagate out of run() instead of reaching the catch below.
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val inAppPosition = third as Placement

                val inAppContext = InAppContext(context, sdkInstance)
                // Both stay null until a campaign has been chosen, so the catch can report a
                // failure against a specific position and campaign only when the error comes after
                // that choice.
                var campaignId: String? = null
                var ph1: Placement? = null

                try {
                    sdkInstance.logger.log(message = ShowNudgeStartLog(inAppContext))

                    if (InAppHelper.canShowInApp(context, sdkInstance)) {
                        // The attempt is recorded before the cache is read, so it counts even when
                        // no campaign ends up shown.
                        InAppHelper.onShowAttempt(context, sdkInstance)
                        val campaigns = InAppManager.getCache(sdkInstance)

                        // A specific placement reads one list from the map, which may be null; ANY
                        // flattens every non-empty list into one, in map iteration order, so
                        // positions holding 2 and 1 campaigns yield a list of 3.
                        val nonIntrusive: List<InApp>? = if (inAppPosition != Placement.ANY) {
                            campaigns.nudgesByPosition[inAppPosition]
                        } else {
                            val map = campaigns.nudgesByPosition
                                .entries
                                .associate { it.key to it.value }.filter {
                                    it.value.isNotEmpty()
                                }
                            val result = ArrayList<InApp>()
                            map.forEach {
                                CollectionUtils2.addAll(it.value, result)
                            }
                            result
                        }

                        // A position absent from the map (null) and an empty list both end in the
                        // NoNonIntrusiveNudgesLog branch.
                        if (!nonIntrusive.isNullOrEmpty()) {
                            val nudge = E_2<InApp>()

                            val activityName = InAppModuleManager.getCurrentActivityName()
                            val s = InAppModuleManager.nudgeLock
                            // Filtering, selection, adding the id to visibleNudgeIds and marking
                            // the position shown all happen under nudgeLock, so another run of
                            // this branch cannot interleave between the eligibility check and
                            // recording the chosen campaign.
                            synchronized(s) {
                                inAppContext.sdkInstance.logger.log(message = NudgeFilteringStartLog(inAppContext))
                                val filtered =
                                    nonIntrusive.filter { inApp ->
                                        inAppContext.isEligible(
                                            inApp,
                                            campaigns,
                                            activityName
                                        )
                                    }

                                if (filtered.isEmpty()) {
                                    inAppContext.sdkInstance.logger.log(message = EmptyFilteredCampaignLog(inAppContext))
                                    // This return leaves run() entirely and releases the lock;
                                    // neither the suitable-campaign log nor the no-nudges log is
                                    // written.
                                    return
                                }
                                // A null selection or a campaign without a position also ends the
                                // task silently, before anything is marked visible.
                                val inAppMeta = inAppContext.selectCampaign(filtered) ?: return
                                nudge.a = inAppMeta
                                val position = inAppMeta.meta.position ?: return
                                ph1 = position
                                val id = inAppMeta.meta.campaignId
                                campaignId = id
                                // The id is added before the payload is fetched; it is removed
                                // below only when fetchPayload returns null, and an exception
                                // thrown later does not remove it here.
                                campaigns.visibleNudgeIds.add(id)
                                InAppModuleManager.markPositionShown(
                                    nudge.a!!.meta.position,
                                    activityName
                                )
                                inAppContext.sdkInstance.logger.log(
                                    message = FilteringNudgesEndLog(inAppContext)
                                )
                            }

                            inAppContext.sdkInstance.logger.log(message = NudgeSuitableInAppLog(inAppContext, nudge))

                            // The payload fetch runs outside the lock, so a slow fetch does not
                            // hold up other runs waiting to filter.
                            val meta = inAppContext.fetchPayload(nudge.a!!, null)
                            if (meta == null) {
                                campaigns.visibleNudgeIds.remove(nudge.a!!.meta.campaignId)

                            } else {
                                // The controller is attached to the context before either display
                                // path runs.
                                InAppManager.getController(inAppContext.sdkInstance).attach(inAppContext.context)
                                // shouldDelegate chooses between handing the campaign and payload
                                // to the controller's deliver and showing it directly through the
                                // view handler.
                                if (InAppHelper.shouldDelegate(nudge.a!!)) {
                                    InAppManager.getController(inAppContext.sdkInstance)
                                        .deliver(inAppContext.context, nudge.a!!, meta, null)
                                } else {
                                    inAppContext.controller.viewHandler.showNudge(inAppContext.context, nudge.a!!, meta)
                                }

                            }
                        } else {
                            inAppContext.sdkInstance.logger.log(message = NoNonIntrusiveNudgesLog(inAppContext))
                        }
                    }
                } catch (ex: Throwable) {
                    inAppContext.sdkInstance.logger.log(1, ex, message = ShowNudgeFailedLog(inAppContext))
                    // Both values are set only after selection succeeds, so failures during
                    // filtering or selection are logged without calling onNudgeFailed.
                    if (ph1 != null && campaignId != null) {
                        InAppHelper.onNudgeFailed(inAppContext.sdkInstance, ph1!!, campaignId!!)
                    }
                }
            }

            7 -> {
                val context = first as Context
                val useCase = second as InAppShowTestUseCase
                val testInAppCampaignData = third as TestInAppCampaignData

                val sdkInstance = useCase.sdkInstance
                // This branch only schedules work: the test campaign is shown later by
                // InAppShowTestTask running on the SDK's task handler, tagged with this name.
                sdkInstance.taskHandler.submit(
                    TrackEventRequest(
                        "INAPP_SHOW_TEST_INAPP_TASK",
                        true,
                        InAppShowTestTask(
                            context,
                            sdkInstance,
                            testInAppCampaignData.campaignId
                        )
                    )
                )

            }

            8 -> {
                val listeners = first as Set<*>
                val token = second as String
                val pushService = third as PushProvider
                // The outer try catches failures in the cast or in iteration itself, such as an
                // element that is not a TokenListener, which is cast outside the inner try.
                try {
                    for (listener in listeners as Set<TokenListener>) {
                        // Each listener has its own try, so one failure is logged with
                        // ListenerFailedLog and the remaining listeners are still visited.
                        try {
                            listener.javaClass
                        } catch (t: Throwable) {
                            Logger2.log(1, t, message = ListenerFailedLog)
                        }
                    }
                } catch (t: Throwable) {
                    Logger2.log(1, t, message = NotifyListenersFailedLog)
                }

            }else -> {
                // Any unrecognised type lands here, so it is treated as a tracking failure, and
                // the casts fail if the arguments do not match.
                val callback = first as TrackingCallback
                val dispatcher = second as ResultCallback
                val exception = third as Throwable
                dispatcher.onFailure(callback.outer,exception)
            }
        }
    }
}
