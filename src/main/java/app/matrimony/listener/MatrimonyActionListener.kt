package app.matrimony.listener

import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * The screen a profile card reports its taps to, with the card's adapter position.
 */
interface MatrimonyActionListener {
    fun onUnlockClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    // The profile feed offers no report or shortlist action, so these do nothing unless a screen
    // says otherwise.
    fun onReportClicked(position: Int, matrimonyProfile: MatrimonyProfile) {}

    fun onShortlistClicked(position: Int, matrimonyProfile: MatrimonyProfile) {}

    fun onCallClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    fun onWhatsAppClicked(position: Int, matrimonyProfile: MatrimonyProfile)

    /** A tap on a classified banner in the list. */
    fun onBannerClicked(ad: Classified?)

    /** A tap on an ad card at [position]. */
    fun onAdClicked(position: Int, ad: Ad?)

    /** [isCtaClick] is true for the locked photo's call to action. */
    fun onProfileClicked(position: Int, matrimonyProfile: MatrimonyProfile, isCtaClick: Boolean)
}
