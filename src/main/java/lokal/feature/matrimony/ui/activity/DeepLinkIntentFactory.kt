package lokal.feature.matrimony.ui.activity

import android.content.Intent
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

// Moved out of MatrimonyProfileDetailsActivityV2 so the deep-link screens that build this intent
// compile without that screen.
/**
 * Builds the intent a deep link uses to open this screen, with source and start origin both
 * set to "deeplink".
 */
object DeepLinkIntentFactory {
    fun create(
        profileID: Int,
        matrimonySelfProfile: MatrimonySelfProfile?
    ) = Intent().apply {
        action =
            "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW"
        putExtra("profile_id_extra", profileID)
        putExtra(
            "matrimony_source_extra",
            "deeplink"
        )
        putExtra(
            "matrimony_self_profile_extra",
            matrimonySelfProfile
        )
        // DEFAULT_INDEX (0) minus 1 gives -1, the same "no position" value the photo viewer
        // defaults to.
        putExtra(
            /* name = */ "position",
            /* value = */ 0.minus(1)
        )
        putExtra(
            /* name = */ "start_origin",
            /* value = */ "deeplink"
        )
    }
}
