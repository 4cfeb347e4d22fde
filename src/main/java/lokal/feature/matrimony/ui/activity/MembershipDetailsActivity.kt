/*
 * Shows the membership screen and, when the user asks to view plans, opens the plan listing for
 * the self profile carried in the launching intent, or shows a short error toast when that profile
 * is absent.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.compose.setContent
import app.location.picker.MembershipRoute
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.R as AppCommonR
import matrimony.ui.callbacks.BaseMembershipDetailsActivity

class MembershipDetailsActivity : BaseMembershipDetailsActivity() {

    /**
     * Read from the intent once, on first use. The value is null when the extra is missing or,
     * below API 33, holds some other Parcelable type.
     */
    private val selfProfile: MatrimonySelfProfile? by lazy {
        // The typed getter only exists from API 33 on
        if (Build.VERSION.SDK_INT < 33) {
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        } else {
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MembershipRoute(
                onViewPlans = {
                    selfProfile?.let {
                        // The listing is opened with the fixed source tag
                        // "membership_blocker_screen".
                        MatrimonyUtils.openPlanListing(
                            this,
                            it,
                            "membership_blocker_screen"
                        )
                    } ?: run {
                        Toast.makeText(
                            this,
                            this.getString(AppCommonR.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
    }
}
