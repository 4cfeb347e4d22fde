/*
 * Pop-up option that makes popUpTo also remove its target destination.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
