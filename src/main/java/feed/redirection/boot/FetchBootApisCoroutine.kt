/*
 * Starts up to two boot requests as async children of the caller's scope. Each one turns a
 * callback-based bootRepository.execute call into a suspension. It then waits for both and reports
 * on the main dispatcher. A request is skipped when the view model already holds its value. The
 * final check reads the view model's state, not the results.
 */
package feed.redirection.boot

import com.lokal.network.models.CodeMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel

// Loads the app config and the self profile in parallel when they are missing,
// then reports the profile or the first error on the main dispatcher.
suspend fun CoroutineScope.fetchBootApis(
    viewModel: HomeRedirectionViewModel,
    profileId: String,
    onProfileLoaded: (MatrimonySelfProfile) -> Unit,
    onError: (CodeMsg) -> Unit
) {
    // A null deferred means no request was made, and its result stays null below.
    val appConfigDeferred = if (viewModel.appConfig == null) {
        async {
            suspendCancellableCoroutine { continuation ->
                viewModel.bootRepository.execute(
                    viewModel.navigator,
                    Unit,
                    EmptyCallback,
                    AppConfigSuccessHandler(viewModel, continuation),
                    AppConfigErrorHandler(continuation)
                )
            }
        }
    } else null

    val selfProfileDeferred = if (viewModel.profile == null) {
        async {
            suspendCancellableCoroutine { continuation ->
                viewModel.bootRepository.execute(
                    viewModel.redirectionRouter,
                    profileId,
                    UnitCallback,
                    ProfileSuccessCallback(viewModel, continuation),
                    ErrorCallback(continuation)
                )
            }
        }
    } else null

    // Both asyncs start before either await, so the requests overlap; awaiting in sequence only
    // orders the reads.
    val appConfigResult = appConfigDeferred?.await()
    val selfProfileResult = selfProfileDeferred?.await()

    val profile = viewModel.profile
    withContext(Dispatchers.Main) {
        if (viewModel.appConfig != null && profile != null) {
            onProfileLoaded(profile)
        } else {
            // A profile error wins over a config error, and if neither result is an Error, no
            // callback is invoked.
            when {
                selfProfileResult is BootResult.Error -> onError(selfProfileResult.codeMsg)
                appConfigResult is BootResult.Error -> onError(appConfigResult.codeMsg)
            }
        }
    }
}
