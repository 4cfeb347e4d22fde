/*
 * Dispatches on an integer kind to one of several small tasks, casting its two untyped arguments
 * to whatever that branch expects. Branches forward DRM key-load events to a listener, hand their
 * arguments to static helpers, run a tracked request and then pass it to a callback, or, by
 * default, try to show a general in-app campaign. A kind paired with arguments of the wrong types
 * fails with a ClassCastException when run is called.
 */
package app.push

import dialogs.FilterOptionsDialog
import jobs.TrackEventRequest
import payloads.Campaign
import playback.PlaylistSources
import sdk.SdkInstance
import campaigns.InApp
import androidx.media3.exoplayer.source.i_2
import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import database.QueryInterceptor
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.QueryListener
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import inapp.CampaignPayloadEmptyLog
import inapp.DelayedCampaignLog
import inapp.InAppContext
import inapp.InAppHelper
import inapp.InAppManager
import inapp.NoSuitableCampaignLog
import inapp.ShowGeneralInAppEmptyLog
import inapp.ShowGeneralInAppStartLog
import inapp.SuitableInAppLog

/**
 * kind picks the branch in run; firstArg and secondArg are unchecked, so the caller must pass
 * exactly the types that branch casts to.
 */
class TaskRunnable(
  @JvmField val kind: Int,
  @JvmField val firstArg: Any?,
  @JvmField val secondArg: Any?
) : Runnable {
  override fun run() {
    when (kind) {
      1 -> {
        val forwarder = firstArg as PlaylistSources.EventForwarder
        // Both pair elements are cast to nullable types, so either may be null.
        val eventParameters = secondArg as Pair<*, *>
        forwarder.`this$0`.eventListener.onDrmKeysLoaded(
          eventParameters.first as Int?,
          eventParameters.second as i_2.b_2?
        )
      }

      2 -> {
        FilterOptionsDialog.verify(firstArg)
        AdsMediaSource.k
        // always fails with a NullPointerException
        throw NullPointerException()
      }

      3 -> {
        val dbAdapter = firstArg as QueryInterceptor
        val sql = secondArg as String
        // always fails with a NullPointerException
        throw NullPointerException()
      }

      4 -> {
        FirestoreClient.o(firstArg as FirestoreClient, secondArg as QueryListener)
      }

      5 -> {
        MemoryGaugeCollector.b(firstArg as MemoryGaugeCollector, secondArg as Timer)
      }

      6 -> {
        val request = firstArg as TrackEventRequest
        @Suppress("UNCHECKED_CAST")
        val batchCallback = secondArg as (TrackEventRequest) -> Unit
        // The request's own work runs before the callback sees it; if that work throws, the
        // callback is skipped.
        request.runnable.run()
        batchCallback.invoke(request)
      }

      else -> {
        // Every kind outside 1 to 6 lands here, so kind 0 or 7 alike needs a Context first and an
        // SdkInstance second.
        val context = firstArg as Context
        val sdkInstance = secondArg as SdkInstance
        val params = InAppContext(context, sdkInstance)
        try {
          sdkInstance.logger.log(message = ShowGeneralInAppStartLog(params))
          if (InAppHelper.canShowInApp(context, sdkInstance)) {
            InAppHelper.prepareDisplay(context, sdkInstance)
            // Only the cached general campaigns are searched; finding none ends the attempt with a
            // level 1 log.
            val campaignMeta: InApp? = params.findSuitableCampaign(InAppManager.getCache(sdkInstance).generalCampaigns)
            if (campaignMeta == null) {
              sdkInstance.logger.log(1, message = NoSuitableCampaignLog(params))
            } else {
              sdkInstance.logger.log(message = SuitableInAppLog(params, campaignMeta))
              val campaignPayload: Campaign? = params.fetchCampaignPayload(campaignMeta, null)
              if (campaignPayload == null) {
                sdkInstance.logger.log(1, message = CampaignPayloadEmptyLog(params))
              } else if (InAppHelper.isDelayedInApp(campaignMeta)) {
                sdkInstance.logger.log(message = DelayedCampaignLog(params))
                InAppManager.getController(sdkInstance).scheduleDelayedInApp(context, campaignMeta, campaignPayload, null)
              } else {
                params.controller.viewHandler.showInApp(context, campaignMeta, campaignPayload)
              }
            }
          }
        } catch (e: Throwable) {
          val errorLog = ShowGeneralInAppEmptyLog(params)
          sdkInstance.logger.log(1, e, message = errorLog)
        }
      }
    }
  }
}
