/*
 * Allows photo reordering on the selection screen only while the reported count is zero or
 * negative.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

internal class PackageCountListener(
    private val activity: MatrimonyProfilePhotoSelectionActivity,
) : (Int) -> Unit {

    override fun invoke(count: Int) {
        activity.canReorder = count <= 0
    }
}
