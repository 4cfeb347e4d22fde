/*
 * User actions the package blocker reports: a package picked, buy tapped, or the blocker shown.
 */
package app.matrimony.filters

import app.matrimony.data.MatrimonyPackage

sealed interface HomeEvent {

    data class PackageSelected(val matrimonyPackage: MatrimonyPackage) : HomeEvent
    data object BuyClicked : HomeEvent
    data object BlockerViewed : HomeEvent
}
