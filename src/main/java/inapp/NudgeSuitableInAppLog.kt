/*
 * Logs the campaign held in the shared ObjectRef; the element is read at invocation, so any
 * reassignment made before then shows up.
 */
package inapp

import kotlin.jvm.internal.Ref
import model.InApp

internal class NudgeSuitableInAppLog(
    private val viewBuilder: ViewBuilder,
    private val campaignRef: Ref.ObjectRef<InApp>,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showNudgeInApp() : Suitable InApp ${campaignRef.element}"
    }
}
