package app.matrimony.listener

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * The screen a profile card reports its taps to, with the card's adapter position.
 */
interface MatrimonyActionListener {
    fun onUnlockClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    fun onReportClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    fun onShortlistClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    /** [isCtaClick] is true for the locked photo's call to action. */
    fun onProfileClicked(position: Int, matrimonyProfile: MatrimonyProfile, isCtaClick: Boolean)
}
