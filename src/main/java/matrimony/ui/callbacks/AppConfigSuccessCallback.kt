/*
 * Hands a successful app-config response to the coroutine suspended on that request, as a Success
 * BootResult.
 */
package matrimony.ui.callbacks

import kotlinx.coroutines.CancellableContinuation
import lokal.libraries.common.api.datamodels.AppConfigResponse
import feed.redirection.boot.BootResult
import kotlin.coroutines.resume

class AppConfigSuccessCallback(
    private val bootstrap: ProfileSessionState,
    private val continuation: CancellableContinuation<BootResult<AppConfigResponse>>,
) : (AppConfigResponse) -> Unit {

    override fun invoke(appConfigResponse: AppConfigResponse) {
        // The response is stored before resuming, so the awaiting code already finds appConfig set
        // when it checks the session state.
        bootstrap.appConfig = appConfigResponse
        continuation.resume(BootResult.Success(appConfigResponse))
    }
}
