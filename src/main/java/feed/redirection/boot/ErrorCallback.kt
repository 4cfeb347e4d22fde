/*
 * Error callback for the profile request; it resumes the waiting coroutine with an Error result
 * that carries the received CodeMsg.
 */
package feed.redirection.boot

import com.lokal.network.models.CodeMsg
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

class ErrorCallback(
    private val continuation: CancellableContinuation<BootResult<MatrimonySelfProfile>>
) : (CodeMsg) -> Unit {
    override fun invoke(error: CodeMsg) {
        continuation.resume(BootResult.Error(error))
    }
}
