/*
 * Possible results of an unlock attempt: success carrying a MatrimonyStatus, a no-photo sheet, a
 * package list, or a failure.
 */
package profile.unlock

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus

sealed class  UnlockState {
    data class UnlockSuccess(val status: MatrimonyStatus) : UnlockState()
    data object FemaleNoPhotoSheet : UnlockState()
    data class PackageList(val matrimonyProfileId: Int? = null) : UnlockState()
    /**
     * The message defaults to empty when no reason is supplied.
     */
    data class UnlockFailed(val msg:String="") : UnlockState()
}
