package app.push

import mediautil.MediaInfo
import mediautil.ValueSource
import playback.DecoderStats
import playback.PlaylistSources
import dialogs.FilterOptionsDialog
import text.StringUtils2
import video.VideoEvents
import sdk.SdkInstance
import app.database.SerialExecutor
import jobs.TrackEventRequest
import flows.UpdateProducerScope
import com.google.firebase.firestore.util.BackgroundQueue
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.google.android.gms.tasks.TaskCompletionSource
import com.moengage.pushbase.internal.a_2
import com.razorpay.`L_$k$`
import nudge.VideoControls
import androidx.media3.exoplayer.source.i_2
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Pair
import android.view.View
import android.view.animation.AnimationUtils
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import org.json.JSONObject
import notification.NotificationUtils
import notification.PushHandlerLog
import templates.ActionStartLog
import templates.AlarmScheduler
import templates.CoreController
import templates.NotificationMissingLog
import templates.NotificationTagLog
import templates.ProgressUpdateLog
import templates.TimerExpiryLog
import templates.TimerLogs
import templates.TimerTemplateLog

class NotificationActionRunnable(
  @JvmField val kind: Int,
  @JvmField val firstArg: Any?,
  @JvmField val secondArg: Any?
) : Runnable {
  override fun run() {
    when (kind) {
      1 -> {
        val source = firstArg as ValueSource
        val builder = secondArg as ValueSource.Callback
        builder.onValue(source.currentValue())
      }

      2 -> {
        val forwarder = firstArg as PlaylistSources.EventForwarder
        val eventParameters = secondArg as Pair<*, *>
        forwarder.`this$0`.eventListener.onDrmKeysRemoved(
          eventParameters.first as Int?,
          eventParameters.second as i_2.b_2?
        )
      }

      3 -> {
        val dispatcher = firstArg as androidx.media3.exoplayer.audio.a_2.a_3
        val counters = secondArg as DecoderStats
        MediaInfo.apiLevel
        dispatcher.b.d(counters)
      }

      4 -> {
        FilterOptionsDialog.verify(firstArg)
        AdsMediaSource.k
        // always fails with a NullPointerException
        throw NullPointerException()
      }

      5 -> {
        val interactionListener = firstArg as VideoEvents.Dispatcher
        val context = secondArg as DecoderStats
        synchronized(context) {}
        val listener = interactionListener.listener
        MediaInfo.apiLevel
        listener.onDisabled(context)
      }

      6 -> {
        val command = firstArg as Runnable
        val job = secondArg as SerialExecutor
        try {
          command.run()
        } finally {
          job.scheduleNext()
        }
      }

      7 -> {
        BackgroundQueue.a(firstArg as BackgroundQueue, secondArg as Runnable)
      }

      8 -> {
        FirebaseMessaging.f(firstArg as FirebaseMessaging, secondArg as TaskCompletionSource<*>)
      }

      9 -> {
        `RemoteConfigKt$configUpdates$1$registration$1`.a(firstArg as UpdateProducerScope, secondArg as ConfigUpdate)
      }

      10 -> {
        val request = firstArg as TrackEventRequest
        @Suppress("UNCHECKED_CAST")
        val batchCallback = secondArg as (TrackEventRequest) -> Unit
        request.runnable.run()
        batchCallback.invoke(request)
      }

      11 -> {
        val view = firstArg as View
        val image = secondArg as VideoControls
        if (view.getVisibility() != 8) {
          val animSlideOutDown = AnimationUtils.loadAnimation(image.context, 2130772015)
          animSlideOutDown.setDuration(300L)
          animSlideOutDown.setFillAfter(false)
          view.setAnimation(animSlideOutDown)
          view.setVisibility(8)
        }
      }

      12 -> {
        val sdkInstance = firstArg as SdkInstance
        val param = secondArg as CoreController
        sdkInstance.logger.log(message = ActionStartLog(param))
        val clickBehavior = param.action
        if (clickBehavior == "action_progress_update") {
          val context2 = param.context
          val campaignPayload = param.payload
          sdkInstance.logger.log(message = ProgressUpdateLog(param))
          val notificationExtras = CoreController.fetchNotificationPayload(context2, sdkInstance, campaignPayload.getString("gcm_campaign_id"))
          if (notificationExtras != null) {
            val clickBehavior2 = NotificationUtils.getNotificationTag(campaignPayload)
            sdkInstance.logger.log(message = NotificationTagLog(param, clickBehavior2))
            if (!StringUtils2.isBlank(clickBehavior2)) {
              val result = context2.getSystemService("notification") as NotificationManager
              var n2: StatusBarNotification? = null
              for (element in result.getActiveNotifications()) {
                if (element.getTag() == clickBehavior2) {
                  n2 = element
                  break
                }
              }
              if (n2 != null) {
                notificationExtras.putBoolean("moe_re_notify", true)
                // lazily create the shared push handler
                val pushHandler = a_2.b ?: synchronized(a_2::class.java) {
                  val instance = a_2.b ?: a_2()
                  a_2.b = instance
                  instance
                }
                pushHandler.d(context2, notificationExtras)
              } else {
                sdkInstance.logger.log(message = NotificationMissingLog(param, clickBehavior2))
                AlarmScheduler.cancelAlarms(context2, campaignPayload, sdkInstance)
              }
            }
          }
        } else if (clickBehavior == "action_timer_on_expiry") {
          val context3 = param.context
          val campaignPayload2 = param.payload
          sdkInstance.logger.log(message = TimerExpiryLog(param))
          val templateName = campaignPayload2.getString("displayName")
          if (templateName != null) {
            val notificationExtras2 = CoreController.fetchNotificationPayload(context3, sdkInstance, campaignPayload2.getString("gcm_campaign_id"))
            if (notificationExtras2 != null) {
              AlarmScheduler.cancelAlarms(context3, campaignPayload2, sdkInstance)
              val clickBehavior3 = NotificationUtils.getNotificationTag(notificationExtras2)
              sdkInstance.logger.log(message = TimerTemplateLog(param, clickBehavior3, templateName))
              if (!StringUtils2.isBlank(clickBehavior3)) {
                sdkInstance.logger.log(message = TimerLogs.expiredLog)
                if (Build.VERSION.SDK_INT == 24) {
                  NotificationUtils.cancelNotification(context3, clickBehavior3)
                }
                notificationExtras2.putString(
                  "moe_template_meta",
                  JSONObject().put("templateName", templateName).put("cardId", -1).put("widgetId", -1).toString()
                )
                // lazily create the shared push handler
                val pushHandler = a_2.b ?: synchronized(a_2::class.java) {
                  val instance = a_2.b ?: a_2()
                  a_2.b = instance
                  instance
                }
                val v = PushHandlerLog(pushHandler)
                sdkInstance.logger.log(message = v)
                NotificationUtils.showNotification(context3, sdkInstance, notificationExtras2, false)
              }
            }
          }
        }
      }

      else -> {
        `L_$k$`.d(firstArg as `L_$k$`, secondArg as Context)
      }
    }
  }
}
