package extensions

import android.os.Bundle
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import resource.ResourceStatus

/** True when the slot shows a picture: a local file being uploaded, or one the server has. */
fun MatrimonyProfilePic.hasImage(): Boolean = !fileUrl.isNullOrEmpty() || !thumbUrl.isNullOrEmpty()

/**
 * True when the server holds the slot's picture: it has the server's id and no call on it is
 * loading or has failed (a picture the profile came with is IDLE, one just uploaded SUCCESS).
 */
fun MatrimonyProfilePic.isUploadedSuccessfully(): Boolean =
    (id ?: -1) > 0 && (apiCallStatus == ResourceStatus.SUCCESS || apiCallStatus == ResourceStatus.IDLE)

/** Bundles built in one call. */
object StringBuilderExtensions {
    /** A bundle holding [value] under [key]. */
    @JvmStatic
    fun stringBundle(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }
}
