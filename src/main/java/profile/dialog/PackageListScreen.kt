/*
 * Holds every argument of one PackageScreens.PackageListScreen call so the same call can be
 * replayed with a new Composer.
 */
package profile.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shared.ui.AppHelpers
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Recomposition wrapper around PackageListScreen.
 */
class PackageListScreen(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val labelPair: Pair<Boolean, String>,
    val delay: Long,
    val onAction: () -> Unit,
    val onBack: () -> Unit,
    val onPurchase: () -> Unit,
    val onPackageClick: (MatrimonyPackage) -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val flags: Int
    ) : (Composer, Int) -> Unit {

    /**
     * The incoming intValue is ignored; the stored changed value drives the replay.
     */
    override fun invoke(composer: Composer, intValue: Int) {
        // Bit 1 is forced on before interleaveBits: changed 6 becomes 7, while 7 stays 7.
        val newChanged = AppHelpers.interleaveBits(changed or 1)
        // flags is passed through as stored.
        PackageScreens.PackageListScreen(
            packages,
            selectedPackage,
            labelPair,
            delay,
            onAction,
            onBack,
            onPurchase,
            onPackageClick,
            modifier,
            composer,
            newChanged,
            flags
        )
    }
}
