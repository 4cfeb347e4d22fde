/*
 * Forwards the chosen MatrimonyPackage unchanged to onPackageSelected.
 */
package profile.dialog

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Invokes the onPackageSelected callback.
 */
class PackageSelectionCallback(
    val onPackageSelected: (MatrimonyPackage) -> Unit
    ) : (MatrimonyPackage) -> Unit {

    override fun invoke(mp: MatrimonyPackage) {
        onPackageSelected.invoke(mp)
    }
}
