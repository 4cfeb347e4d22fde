package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which help page a help screen shows: the FAQ list or one opened question. Passed between the
 * help pages as a navigation argument.
 */
@Parcelize
enum class ScreenType : Parcelable {
    FAQ_SCREEN,
    FAQ_DETAILS_SCREEN
}
