package lokal.feature.matrimony.feed.alerts

import androidx.paging.compose.LazyPagingItems
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * Retry callback that retries the failed load of the same alerts list on every invocation.
 */
class AlertRefreshAction(
    private val alertsFlow: LazyPagingItems<Alert>,
) : () -> Unit {
    override fun invoke() {
        alertsFlow.retry()
    }
}
