/*
 * Forwards a clicked MatrimonyPackage unchanged to onPackageClick, giving the list item one object
 * it can remember.
 */
package profile.dialog

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Invokes the package click handler.
 */
class PackageClickHandler(
    val onPackageClick: (MatrimonyPackage) -> Unit
    ) : (MatrimonyPackage) -> Unit {

    override fun invoke(mp: MatrimonyPackage) {
        onPackageClick.invoke(mp)
    }
}
