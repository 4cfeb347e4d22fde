/*
 * Receives a successful app config response, stores it on the ViewModel, then resumes the waiting
 * coroutine with a Success result wrapping the same response.
 */
package feed.redirection.boot

import kotlinx.coroutines.CancellableContinuation
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel
import lokal.libraries.common.api.datamodels.AppConfigResponse

/** Handles app config success callback; assigns response to ViewModel and resumes continuation. */
class AppConfigSuccessHandler(
    private val viewModel: HomeRedirectionViewModel,
    private val continuation: CancellableContinuation<BootResult<AppConfigResponse>>
) : Function1<AppConfigResponse, Unit> {
    public override fun invoke(appConfigResponse: AppConfigResponse) {
        // Assigned before resuming, so code that runs after the suspension already finds the
        // config on the ViewModel.
        viewModel.appConfig = appConfigResponse
        continuation.resumeWith(
            Result.success(
                BootResult.Success(appConfigResponse)
            )
        )
    }
}
