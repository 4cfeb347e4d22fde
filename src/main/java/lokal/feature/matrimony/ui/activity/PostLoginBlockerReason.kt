package lokal.feature.matrimony.ui.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// Moved out of PostLoginBlockerActivity's companion so the redirection screen that sends it
// compiles without that screen.
/**
 * Parcelable so it can travel as the "blocker_reason" intent extra and be read back by PostLoginBlockerActivity.
 */
@Parcelize
enum class Reason : Parcelable {
    MULTI_DISTRICT_INFO,
    FEMALE_INACTIVE_BLOCKER,
}
