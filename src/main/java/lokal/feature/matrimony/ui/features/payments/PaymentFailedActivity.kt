/*
 * Hosts the failed-payment screen. On creation it copies the chosen package, source, previous
 * screen and payment id from the launching intent into public fields, leaving null any that are
 * absent. It then sets a Compose screen whose actions FailedPaymentActionHandler handles by
 * reading those fields.
 */
package lokal.feature.matrimony.ui.features.payments

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import java.util.Objects
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import payments.nudge.BaseActivity
import payments.nudge.FailedPaymentScreen
import payments.nudge.IntentExtras

class PaymentFailedActivity : BaseActivity() {
    var selectedPackage: MatrimonyPackage? = null
    var source: String? = null
    var previousScreen: String? = null
    var paymentUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the package is read through IntentExtras.matrimonyPackage. Older
        // versions use the untyped getParcelableExtra with the key matrimony_package_extra.
        selectedPackage = if (Build.VERSION.SDK_INT >= 33) IntentExtras.matrimonyPackage(intent) else intent.getParcelableExtra("matrimony_package_extra")
        source = intent.getStringExtra("matrimony_source_extra")
        previousScreen = intent.getStringExtra("previous_screen")
        paymentUuid = intent.getStringExtra("payment_uuid")
        Objects.toString(selectedPackage)
        setContent {
            FailedPaymentScreen(onAction = FailedPaymentActionHandler(this@PaymentFailedActivity))
        }
    }
}
