/*
 * Turns an error callback into the result of a suspended boot step. The CodeMsg is wrapped in
 * BootResult.Error and resumed as a successful Result, so the waiting coroutine sees no exception.
 */
package matrimony.ui.callbacks

import com.lokal.network.models.CodeMsg
import feed.redirection.boot.BootResult
import kotlinx.coroutines.CancellableContinuation
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

internal class SelfProfileErrorCallback(private val continuation: CancellableContinuation<BootResult<MatrimonySelfProfile>>) : Function1<CodeMsg, Unit> {
  override fun invoke(error: CodeMsg) {
    continuation.resumeWith(Result.success(BootResult.Error(error)))
  }
}
