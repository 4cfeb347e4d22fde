package payments.nudge

import android.content.Intent
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/** The payment screens' typed intent extras (API 33+ getters). */
object IntentExtras {

    /** The package the payment was for, under "matrimony_package_extra"; null when absent. */
    fun matrimonyPackage(intent: Intent): MatrimonyPackage? =
        intent.getParcelableExtra("matrimony_package_extra", MatrimonyPackage::class.java)
}
