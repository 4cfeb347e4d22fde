/*
 * Asks the captured LazyPagingItems to retry its failed loads each time it is invoked.
 */
package app.matrimony.mainfeed

import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class RetryAction(
    private val pager: LazyPagingItems<MatrimonyProfile>
) : () -> Unit {

    override fun invoke() {
        pager.retry()
    }
}
