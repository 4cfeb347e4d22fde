package alert.ui

import D3.a_2
import lokal.feature.matrimony.datamodels.home.alert.Alert
import mainfeed.findLimitReason

class AlertProfileCheck(private val onReachEnd: a_2<Alert>) :
  Function0<Boolean> {

  /**
   * True when findLimitReason reports any reason; null means no limit applies.
   */
  override fun invoke(): Boolean {
    return findLimitReason(onReachEnd) != null
  }
}
