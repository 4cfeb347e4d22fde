package lokal.libraries.common.ui.adapter

import android.os.Parcelable
import app.gallery.PhotoSourceOption
import kotlinx.parcelize.Parcelize

/**
 * One row of an options sheet: its icon, its text and the option reported when it is tapped.
 */
@Parcelize
data class BottomSheetOptionItem(
    val iconRes: Int?,
    val title: String?,
    val option: PhotoSourceOption?,
) : Parcelable
