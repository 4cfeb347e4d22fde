package photoclicks

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

/** A tap on a photo page of the own profile opens the full-screen viewer; kind names the screen. */
class PhotoClickCallback(private val activity: MatrimonySelfProfileDetailActivity, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.openFullScreenImages()
    }
}
