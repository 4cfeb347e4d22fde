package payments.nudge

import android.content.Intent
import android.os.Build
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/** The payment screens' typed intent extras (typed getters on API 33+). */
object IntentExtras {

    /** The package the payment was for, under "matrimony_package_extra"; null when absent. */
    fun matrimonyPackage(intent: Intent): MatrimonyPackage? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("matrimony_package_extra", MatrimonyPackage::class.java)
        else
            @Suppress("DEPRECATION") intent.getParcelableExtra<MatrimonyPackage>("matrimony_package_extra")
}
