/*
 * Renders one package row of a lazy list by index, selected when its id equals the selected
 * package's id, and remembers its click handler; an index past the end renders nothing.
 */
package profile.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Item content for the package list: renders the package at the given index.
 */
class PackageListItemsBuilder(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val onPackageClick: (MatrimonyPackage) -> Unit
    ) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(items: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var bitmask = changed
        // If bits 0x70 are unset, they are filled from the index: 32 if it changed, 16 if not.
        if ((changed and 0x70) == 0) {
            bitmask = changed or if (composer.changed(index)) 32 else 16
        }
        // Example: changed 0x80 with an unchanged index gives 0x90, and 0x90 and 0x2d1 is 144, so
        // a skipping composer skips the row.
        if ((bitmask and 0x2d1 == 144) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = packages.getOrNull(index)
            if (item != null) {
                val isSelected = item.id == selectedPackage?.id
                composer.startReplaceableGroup(-203101592)
                val invalidKey = composer.changed(onPackageClick)
                var clickHandler = composer.rememberedValue()
                // The handler is rebuilt only when onPackageClick changed or nothing is remembered
                // yet.
                if (!invalidKey && clickHandler != Composer.Empty) {
                } else {
                    clickHandler = PackageClickHandler(onPackageClick)
                    composer.updateRememberedValue(clickHandler)
                }
                composer.endReplaceableGroup()
                PackageScreens.PackageListItem(item, isSelected, clickHandler as (MatrimonyPackage) -> Unit, composer, 8)
            }
        }
    }
}
