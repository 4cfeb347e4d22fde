/*
 * Builds a profile-list request on the primary service and runs it as a NetworkBoundResource on
 * the repository's dispatcher; a failed fetch is only logged.
 */
package matrimony.api

import androidx.lifecycle.LiveData
import logging.AppLogger
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import network.NetworkBoundResource
import resource.Resource

/**
 * [NetworkBoundResource] that fetches the profiles the owner of [profileId] unlocked, signed with
 * [accessToken].
 */
internal class UnlockedProfilesFetch(
    private val repository: MatrimonyRepository,
    private val profileId: Int,
    private val accessToken: String?,
) : NetworkBoundResource<MatrimonyProfileListData>(repository.dispatcher) {

    /**
     * A null access token is sent as an empty string, so the call always gets a token argument.
     */
    override fun createCall(): LiveData<Resource<MatrimonyProfileListData>> =
        repository.serviceProvider.primary.observeUnlockedProfiles(profileId, accessToken.orEmpty())

    override fun onFetchFailed() {
        AppLogger.log("NetworkBoundResource onFetchFailed")
    }
}
