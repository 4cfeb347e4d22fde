package app.matrimony.mainfeed

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Implements () -> Unit so it can be passed wherever a no-argument callback is expected.
 */
class RetryAction(
    private val pager: D3.a_2<MatrimonyProfile>
) : () -> Unit {

    override fun invoke() {
        pager.e()
    }
}
