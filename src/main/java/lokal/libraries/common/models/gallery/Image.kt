package lokal.libraries.common.models.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A picture on the device as the gallery and the image editor pass it: its path, its content
 * uri, its name and format.
 */
@Parcelize
data class Image(
    val path: String?,
    @JvmField val uri: String?,
    @JvmField val name: String?,
    val format: String?,
    // Set once the image editor has saved a crop or rotation of it.
    val isEdited: Boolean = false,
    // The photo list hides a picture's edit button when set.
    @JvmField val editDisabled: Boolean = false,
) : Parcelable
