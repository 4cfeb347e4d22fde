/*
 * Turns a success callback into the result of a suspended boot step. The profile is stored on
 * ProfileSessionState first, then the continuation resumes with BootResult.Success, so code
 * running after the resume can read it from the state.
 */
package matrimony.ui.callbacks

import feed.redirection.boot.BootResult
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import kotlinx.coroutines.CancellableContinuation

internal class SelfProfileSuccessCallback(private val sessionState: ProfileSessionState, private val continuation: CancellableContinuation<BootResult<MatrimonySelfProfile>>) : Function1<MatrimonySelfProfile, Unit> {
  override fun invoke(profile: MatrimonySelfProfile) {
    sessionState.profile = profile
    continuation.resumeWith(Result.success(BootResult.Success(profile)))
  }
}
