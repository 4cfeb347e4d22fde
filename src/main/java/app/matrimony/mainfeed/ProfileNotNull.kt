/*
 * Reports whether profiles.findLimitReason returns a non-null value, evaluating it again on every
 * call.
 */
package app.matrimony.mainfeed

import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileNotNull(
    private val profiles: LazyPagingItems<MatrimonyProfile>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val result = profiles.findLimitReason()
        return result != null
    }
}
