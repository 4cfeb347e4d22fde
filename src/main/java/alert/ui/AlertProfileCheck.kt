/*
 * Reports true when findLimitReason finds a limit reason for the paged alerts, that is, when it
 * returns non-null.
 */
package alert.ui

import androidx.paging.compose.LazyPagingItems
import lokal.feature.matrimony.datamodels.home.alert.Alert
import app.matrimony.mainfeed.findLimitReason

class AlertProfileCheck(private val onReachEnd: LazyPagingItems<Alert>) :
  Function0<Boolean> {

  override fun invoke(): Boolean {
    return onReachEnd.findLimitReason() != null
  }
}
