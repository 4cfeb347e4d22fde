/*
 * Handles the hardware back key for a shown in-app view. Every key event is logged first. On a
 * back key-down, the listener attaches the container's exit animation when one is configured,
 * detaches the view from its parent and passes dismissal data to ViewBindings.handleDismiss.
 * Non-intrusive campaigns send NonIntrusiveDismissData, which also carries the expiry time, and
 * all other types send DismissData. Any throwable is caught and logged, and the method then
 * returns false.
 */
package inapp.view

import dismiss.DismissData
import dismiss.NonIntrusiveDismissData
import inapp.InAppHelper
import model.Payload
import sdk.SdkInstance
import style.ContainerStyle

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

// On back press: plays the exit animation if one is set, removes the view and reports the dismissal.
class BackKeyListener(
    private val sdkInstance: SdkInstance,
    private val payload: Payload,
    private val context: Context,
    private val inAppView: View
) :
    View.OnKeyListener{
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        try {
            sdkInstance.logger.log(message = KeyEventLog(keyCode, event))
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log(message = BackPressLog.instance)

                // A payload without a container gives null here and skips the animation; a style
                // that is not a ContainerStyle makes the cast throw, which lands in the catch.
                val animationData = payload.container?.let { container ->
                    (container.style as ContainerStyle).animation
                }

                // An exit value of -1 is treated as no exit animation, so nothing is loaded.
                if (animationData != null && animationData.exit != -1) {
                    sdkInstance.logger.log(message = ExitAnimationLog.instance)

                    val anim: Animation =
                        AnimationUtils.loadAnimation(context, animationData.exit)
                    // fillAfter keeps the animation's final state applied after it ends.
                    anim.fillAfter = true
                    inAppView.animation = anim
                }
                sdkInstance.logger.log(message = RemoveViewLog.instance)

                // This throws if the view has no parent or the parent is not a ViewGroup, so the
                // catch logs and the method returns false.
                val viewGroup = inAppView.parent as ViewGroup
                viewGroup.removeView(inAppView)

                // Only the exact string NON_INTRUSIVE takes this branch; every other type,
                // including null, uses DismissData.
                if(payload.inAppType == "NON_INTRUSIVE"){
                    val shrinkMessage = NonIntrusiveDismissData(
                        sdkInstance.instanceMeta.instanceId,
                        payload.campaignId,
                        InAppHelper.getTriggeredProcessId(payload),
                        payload.triggeredTimeInMillis,
                        payload.expiryTimeInMillis,
                        payload.primaryContainer,
                        payload.inAppType,
                        payload.templateType,
                        payload.position,
                        payload.container
                    )
                    ViewBindings.handleDismiss(sdkInstance, shrinkMessage, context)
                }else{
                    val delayCloseTask =
                        DismissData(
                            sdkInstance.instanceMeta.instanceId,
                            payload.campaignId,
                            InAppHelper.getTriggeredProcessId(payload),
                            payload.triggeredTimeInMillis,
                            payload.primaryContainer,
                            payload.inAppType,
                            payload.templateType,
                            payload.position,
                            payload.container
                        )
                    ViewBindings.handleDismiss(
                            sdkInstance,
                            delayCloseTask,
                            context
                        )
                }
                // Consumes the back event so it is not handled further.
                return true
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = KeyListenerErrorLog.instance)
        }
        sdkInstance.logger.log(message = OnKeyListenerLog.instance)
        // Reached for non-back keys, key-up events and caught failures, leaving the event
        // unconsumed.
        return false
    }
}
