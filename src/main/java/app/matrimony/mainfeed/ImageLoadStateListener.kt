/*
 * Coil request listener that sets its error state to false when a load fails and its loading state
 * to false when a load succeeds. The caller may pass one state for both.
 */
package app.matrimony.mainfeed

import androidx.compose.runtime.MutableState
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

internal class ImageLoadStateListener(
    private val errorState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorState.value = false
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        loadingState.value = false
    }
}
