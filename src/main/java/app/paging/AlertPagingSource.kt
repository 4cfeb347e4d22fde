package app.paging

import C3.H0_2
import C3.J0_2
import matrimony.api.MatrimonyService
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * AlertPagingSource handles loading paginated alert data from the API.
 */
class AlertPagingSource(
    private val pageSize: Int,
    private val apiService: MatrimonyService?, // API service for fetching alerts
) : H0_2<Int, Alert>() {

    /**
     * Determines the page to load when refreshing data.
     */
    override fun a(state: J0_2<Int, Alert>): Int? {
        // With no anchor position the refresh key is null. Otherwise the first value plus one is
        // used, e.g. 3 gives 4, and the second value minus one only when the first is absent.
        return state.b?.let { anchorPosition ->
            val anchorPage = state.a(anchorPosition)
            anchorPage?.c?.plus(1) ?: anchorPage?.d?.minus(1)
        }
    }

    /**
     * Loads a page of alert data from the API.
     */
    override suspend fun c(params: H0_2.a_2<Int>): H0_2.b_2<Int, Alert> {
        // Pages are numbered from 1, so page 1 gets no previous key.
        val position = params.a() ?: 1 // Start from page 1 if key is null
        return try {
            val response = apiService!!.fetchInteractions(pageSize, position) // Call API

            // Any status other than 200 becomes a failed load carrying the response message.
            if (response.a.e != 200) throw Exception(response.a.d) // Handle API errors

            // A missing body gives an empty page, not a failure.
            val alerts = response.b?.results ?: emptyList()

            // Return loaded page
            H0_2.b_2.b_3(alerts, if (position == 1) null else position - 1, null)
        } catch (throwable: Throwable) {
            H0_2.b_2.a_2(throwable)
        }
    }
}
