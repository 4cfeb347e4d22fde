package app.matrimony.mainfeed

import lokal.libraries.common.api.datamodels.banner.BannerImage

// Page count for the banner pager
internal class BannerCountLambda(
    private val updatedPage: List<BannerImage>,
) : Function0<Int> {
    /**
     * This is read on each call, so the count follows the list it was given.
     */
    override fun invoke(): Int = updatedPage.size
}
