/*
 * Loads whichever of the app config and the self profile the session state still lacks, turning
 * each callback-based api call into a suspending one inside an async child of the receiving scope.
 * The success and error callbacks resume the continuation with a BootResult. After both results
 * are awaited, success is judged from the values held in the state, while errors come from the
 * returned results. The outcome is then reported through one of the two callbacks.
 */
package matrimony.ui.callbacks

import com.lokal.network.models.CodeMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.AppConfigResponse
import feed.redirection.boot.BootResult

suspend fun CoroutineScope.fetchBootApis(
    state: ProfileSessionState,
    profileId: String,
    onProfileSuccess: (MatrimonySelfProfile) -> Unit,
    onProfileError: (CodeMsg) -> Unit,
) {
    val appConfigDeferred: Deferred<BootResult<AppConfigResponse>>?
    val profileDeferred: Deferred<BootResult<MatrimonySelfProfile>>?

    // Only the parts that are not loaded yet are requested, both in parallel
    appConfigDeferred =
        if (state.appConfig == null) {
            // The continuation is resumed by whichever of the two callbacks the api call invokes.
            async {
                suspendCancellableCoroutine<BootResult<AppConfigResponse>> { cont ->
                    state.api.execute(
                        state.cache,
                        Unit,
                        {},
                        AppConfigSuccessCallback(state, cont),
                        AppConfigErrorCallback(cont),
                    )
                }
            }
        } else {
            null
        }

    profileDeferred =
        if (state.profile == null) {
            async {
                suspendCancellableCoroutine<BootResult<MatrimonySelfProfile>> { cont ->
                    state.api.execute(
                        state.preferences,
                        profileId,
                        {},
                        SelfProfileSuccessCallback(state, cont),
                        SelfProfileErrorCallback(cont),
                    )
                }
            }
        } else {
            null
        }

    // Both requests are started before either await, so they overlap. A skipped request leaves its
    // result null.
    val appConfigResult = appConfigDeferred?.await()
    val profileResult = profileDeferred?.await()
    val selfProfile = state.profile

    // Report on the main thread; a profile error takes precedence over an app config error
    withContext(Dispatchers.Main) {
        // Success needs both values present in the state, so a part loaded earlier counts even
        // when it was not requested this time.
        if (state.appConfig != null && selfProfile != null) {
            onProfileSuccess.invoke(selfProfile)
        } else {
            // If neither result is an Error, neither callback runs.
            when (profileResult) {
                is BootResult.Error -> {
                    onProfileError.invoke(profileResult.codeMsg)
                    return@withContext
                }
                else -> Unit
            }
            when (appConfigResult) {
                is BootResult.Error -> {
                    // App-config failures are reported through the same profile error callback.
                    onProfileError.invoke(appConfigResult.codeMsg)
                    return@withContext
                }
                else -> Unit
            }
        }
    }
}
