package feed.redirection.boot

import com.lokal.network.models.CodeMsg
import kotlinx.coroutines.CancellableContinuation
import lokal.libraries.common.api.datamodels.AppConfigResponse

/** Handles app config error callback; resumes suspend continuation with [BootResult.Error]. */
class AppConfigErrorHandler(
    private val continuation: CancellableContinuation<BootResult<AppConfigResponse>>
) : Function1<CodeMsg, Unit> {
    public override fun invoke(error: CodeMsg) {
        // Errors resume normally with an Error result, not an exception, so callers branch on the
        // result.
        continuation.resumeWith(
            Result.success(
                BootResult.Error(error)
            )
        )
    }
}
