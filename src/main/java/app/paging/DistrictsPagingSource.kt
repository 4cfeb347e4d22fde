package app.paging

import C3.H0_2
import C3.J0_2
import matrimony.api.MatrimonyRepository
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/**
 * DistrictsPagingSource handles loading paginated district data from the API.
 */
class DistrictsPagingSource(
    private val pageSize: Int,
    private val repo: MatrimonyRepository // Repository for fetching districts
) : H0_2<Int, LokalLocation>() {

    /**
     * Determines the page to load when refreshing data.
     */
    override fun a(state: J0_2<Int, LokalLocation>): Int? {
        return state.b?.let { anchorPosition ->
            val anchorPage = state.a(anchorPosition)
            anchorPage?.c?.plus(1) ?: anchorPage?.d?.minus(1)
        }
    }

    /**
     * Loads a page of district data from the API.
     */
    override suspend fun c(params: H0_2.a_2<Int>): H0_2.b_2<Int, LokalLocation> {
        val currentPage = params.a() ?: 1 // Start from page 1 if key is null
        return try {
            // The service is fetched from the holder on every load.
            val response = repo.serviceHolder.service().fetchDistricts(pageSize, currentPage) // Call API

            // No districts means no next key, which stops paging; page 1 has no previous key.
            val districts = response.b?.lokalLocations.orEmpty()

            // Return loaded page
            H0_2.b_2.b_3(
                districts,
                if (currentPage != 1) currentPage - 1 else null,
                if (districts.isNotEmpty()) currentPage + 1 else null
            )
        } catch (exception: Exception) {
            // Only Exception is caught, so an Error thrown during the load propagates instead of
            // becoming an error result.
            H0_2.b_2.a_2(exception)
        }
    }
}
