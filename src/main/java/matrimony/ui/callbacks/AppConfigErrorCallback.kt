/*
 * Turns an app-config failure reported through a callback into an Error BootResult that resumes
 * the coroutine suspended on that request.
 */
package matrimony.ui.callbacks

import com.lokal.network.models.CodeMsg
import kotlinx.coroutines.CancellableContinuation
import lokal.libraries.common.api.datamodels.AppConfigResponse
import feed.redirection.boot.BootResult
import kotlin.coroutines.resume

class AppConfigErrorCallback(
    private val continuation: CancellableContinuation<BootResult<AppConfigResponse>>,
) : (CodeMsg) -> Unit {

    override fun invoke(error: CodeMsg) {
        continuation.resume(BootResult.Error(error))
    }
}
