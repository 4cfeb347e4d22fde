package lokal.feature.matrimony.ui.features.home

import app.matrimony.data.MatrimonyProfile

/**
 * Forwards a profile click together with its position.
 */
class ProfileClickCallback(private val onProfileClick: (MatrimonyProfile, Int) -> Unit) :
    (MatrimonyProfile, Int) -> Unit {
    /**
     * Profile and position are passed through unchanged, with no filtering or remapping of the
     * index.
     */
    override fun invoke(profile: MatrimonyProfile, position: Int) {
        onProfileClick(profile, position)
    }
}
