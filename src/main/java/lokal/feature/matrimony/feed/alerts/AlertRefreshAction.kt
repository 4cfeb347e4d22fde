package lokal.feature.matrimony.feed.alerts

import C3.v0_2
import E.j0_2
import Lc.g_2
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * Retry callback that passes the same flow to j0_2.v on every invocation.
 */
class AlertRefreshAction(
    private val alertsFlow:
        g_2<
            v0_2<Alert>,
        >,
) : () -> Unit {
    override fun invoke() {
        j0_2.v(alertsFlow)
    }
}
