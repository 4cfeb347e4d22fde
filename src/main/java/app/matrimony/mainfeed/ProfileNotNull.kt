package app.matrimony.mainfeed

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileNotNull(
    private val profiles: D3.a_2<MatrimonyProfile>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val result = profiles.findLimitReason()
        // True only when findLimitReason() yields a non-null value.
        return result != null
    }
}
