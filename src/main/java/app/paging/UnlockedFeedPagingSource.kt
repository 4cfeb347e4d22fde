package app.paging

import C3.H0_2
import C3.J0_2
import matrimony.api.MatrimonyService
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Paging source that loads the unlocked profiles page by page from the network.
 *
 * @param apiService Service used for the network requests
 */
class UnlockedFeedPagingSource(
    private val pageSize: Int,
    private val apiService: MatrimonyService?
) : H0_2<Int, MatrimonyProfile>() {

    override fun a(state: J0_2<Int, MatrimonyProfile>): Int? {
        return state.b?.let { anchorPosition ->
            val anchorPage = state.a(anchorPosition)
            anchorPage?.c?.plus(1) ?: anchorPage?.d?.minus(1)
        }
    }

    override suspend fun c(params: H0_2.a_2<Int>): H0_2.b_2<Int, MatrimonyProfile> {
        // Pages start at 1, which has no previous key.
        val position = params.a() ?: 1
        return try {
            // Make an API request to get the data with pagination
            val response = apiService!!.fetchUnlockedFeed(pageSize, position)

            // Any status other than 200 turns into an error result through the catch.
            if (response.a.e != 200) throw Exception(response.a.d)

            val profileData = response.b
            // A missing body gives an empty list, so no next key is set and paging stops.
            val profileList = profileData?.profiles ?: emptyList()
            // Every profile from this source is copied with isUnlocked set to true.
            val listWithChunk = profileList.map { it.copy(isUnlocked = true) }

            H0_2.b_2.b_3(
                listWithChunk,
                if (position == 1) null else position - 1,
                if (listWithChunk.isNotEmpty()) position + 1 else null
            )
        } catch (throwable: Throwable) {
            H0_2.b_2.a_2(throwable)
        }
    }
}
