/*
 * Launches the camera when it receives true; false is ignored.
 */
package help.support.listeners

import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class UploadPromptHandler(private val fragment: SubmitQueryFragment) : (Boolean) -> Unit {
    override fun invoke(isTrue: Boolean) {
        if (isTrue) fragment.launchCamera()
    }
}
