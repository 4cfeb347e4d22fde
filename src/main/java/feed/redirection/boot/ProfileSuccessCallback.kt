/*
 * Success callback for the profile request: it stores the profile on the view model, then resumes
 * the waiting coroutine with Success.
 */
package feed.redirection.boot

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel

class ProfileSuccessCallback(
    private val viewModel: HomeRedirectionViewModel,
    private val continuation: CancellableContinuation<BootResult<MatrimonySelfProfile>>
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(profile: MatrimonySelfProfile) {
        // Set before resume so that the final check in fetchBootApis finds the profile.
        viewModel.profile = profile
        continuation.resume(BootResult.Success(profile))
    }
}
