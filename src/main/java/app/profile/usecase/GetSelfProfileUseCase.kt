/*
 * Fetches the user's own profile through the repository's apiCaller and converts the raw list into
 * a MatrimonySelfProfile. It caches the profile only when its user id matches the lokal_id stored
 * in default shared preferences. Any non-success response is replaced by a NetworkError wrapping
 * an empty IOException, so callers never receive the original failure.
 */
package app.profile.usecase

import android.preference.PreferenceManager
import app.matrimony.support.MatrimonyProfileUtils
import base.BaseRunner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokal.network.models.NetworkResponse
import core.AppContextHolder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.api.MatrimonyRepository
import matrimony.api.SelfProfileFetch
import java.io.IOException

class GetSelfProfileUseCase(
    val repository: MatrimonyRepository,
) : BaseRunner<String, NetworkResponse<MatrimonySelfProfile>>() {

    override suspend fun execute(input: String): NetworkResponse<MatrimonySelfProfile> {
        return process(input)
    }

    suspend fun process(
        source: String
    ): NetworkResponse<MatrimonySelfProfile> {

        val rawInput = SelfProfileFetch(repository, source)
        // The cast checks only that the result is a NetworkResponse; the list's element type is
        // not checked here.
        @Suppress("UNCHECKED_CAST")
        val result =
            repository.apiCaller.call(rawInput) as NetworkResponse<List<*>>

        if (result is NetworkResponse.Success) {

            val processed = NetworkResponse.Success(
                MatrimonyProfileUtils.toSelfProfile(result.data)
            )
            // The id is compared as text against the stored lokal_id. With no context or no stored
            // id, selfProfileId is null and nothing is cached.
            val lokalId = processed.data.userId.toString()
            val context = AppContextHolder.application
            val preferences = if (context == null) {
                FirebaseCrashlytics.getInstance()
                    .log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
            }
            val selfProfileId = preferences?.getString("lokal_id", null)

            if (lokalId == selfProfileId) {
                MatrimonyProfileUtils.cacheSelfProfile(processed.data, true)
            }

            return processed
        }

        return NetworkResponse.Failure.NetworkError(IOException())
    }
}
