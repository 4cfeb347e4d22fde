/*
 * Models the unpaid blocker as loading, error, or success carrying the fetched blocker response.
 * The toString overrides give each state a short readable name.
 */
package lokal.feature.matrimony.feed.alerts

import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerResponse

sealed interface AlertScreenState {
    data object LoadingState : AlertScreenState {
        override fun toString(): String = "Loading"
    }

    data object ErrorState : AlertScreenState {
        override fun toString(): String = "Error"
    }

    data class SuccessState(
        val response: AlertUnpaidBlockerResponse,
    ) : AlertScreenState {
        override fun toString(): String = "Success(response=$response)"
    }
}
