/*
 * Maps each Alert to its id, returned typed as Any.
 */
package alert.ui

import lokal.feature.matrimony.datamodels.home.alert.Alert

object AlertIdSelector: Function1<Alert, Any> {
    override fun invoke(alert: Alert): Any {
        return alert.id
    }
}
