/*
 * Handles clicks for several unrelated screens through one View.OnClickListener: the integer
 * action picks a branch, and that branch casts the untyped target to the one type it expects. A
 * target that does not match its action fails with ClassCastException on the first click. Each
 * branch reads its screen's live fields and view models at click time, so it acts on whatever they
 * hold then. The listener itself keeps only the two constructor values and changes no state
 * between clicks.
 */
package app.click

import app.home.events.AnalyticsEventBuilder
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import app.certification.dialog.CertificateSearchFragment
import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import model.Gender
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.Analytics
import app.shared.ui.AppHelpers

// action selects which kind of target handles the click.
class ActionClickListener(target: Any, action: Int) : View.OnClickListener {

    /**
     * Fixed at construction. Only 0, 1 and 2 have their own branch; every other value falls into
     * the relation-screen branch.
     */
    @JvmField
    val action: Int = action

    /**
     * Held as Any and cast only inside onClick, so a wrong pairing is not caught until the view is
     * tapped.
     */
    @JvmField
    val target: Any = target

    override fun onClick(view: View) {
        val action = this.action
        val target = this.target
        when (action) {
            0 -> {
                // media3's control view's fullscreen-button listener, merged in here: toggle
                // fullscreen. The button (view) describes itself as "exit" while fullscreen.
                (target as androidx.media3.ui.PlayerControlView).updateIsFullscreen(view.contentDescription != view.resources.getString(androidx.media3.ui.R.string.exo_controls_fullscreen_exit_description))
            }
            1 -> {
                val certificateSearchFragment = target as CertificateSearchFragment
                val analytics = certificateSearchFragment.analytics
                if (analytics != null) {
                    // With no analytics object the tap goes unlogged, but the search below still
                    // runs.
                    analytics.trackTap("tap_retry", certificateSearchFragment.createScreenParams())
                }
                // A null search text is sent as an empty string through orEmpty(), so the retry
                // always issues a call.
                certificateSearchFragment.jobProfileViewModel.maybeSearchCoursesAndCertificates(certificateSearchFragment.searchText.orEmpty())
            }
            2 -> {
                val activity = target as MatrimonyVerificationActivity
                // Both an absent preferences object and a missing key end up as "": the first
                // leaves string null for the elvis below, and the second hits getString's default.
                val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(activity)
                var string: String? = null
                if (defaultSharedPreferences != null) {
                    string = defaultSharedPreferences.getString("contact_us_number", "")
                }
                AppHelpers.dialPhone(activity, string ?: "")
            }
            else -> {
                val fragment = target as ProfileRelationFragment
                val analyticsEventBuilder = AnalyticsEventBuilder()
                // The selected option is read from the view model at click time. With nothing
                // selected, the null id becomes the text "null" through toString().
                val selectionOption = fragment.viewModel.selectedRelationOption.getValue() as SelectionOption?
                analyticsEventBuilder.put("relation_type_id", (selectionOption?.id).toString())
                // The value is read a second time rather than reused. It is the same LiveData, so
                // both reads see the same option within this synchronous call.
                val selectionOption2 = fragment.viewModel.selectedRelationOption.getValue() as SelectionOption?
                analyticsEventBuilder.put("relation_type", selectionOption2?.englishTitle)
                Analytics.logTap("tap_continue_button", "profile_relation_screen", analyticsEventBuilder.bundle, null)
                // Navigation happens only while the controller still sits on one fixed destination
                // id. A click that arrives after it has left that destination logs the tap but
                // does not navigate.
                val destination = NavHostFragment.findNavController(fragment).currentDestination
                if (destination != null && destination.id == 2131363074) {
                    val selectedRelationData: ProfileRelation? = fragment.viewModel.selectedRelationData
                    // The gender comes from selectedRelationData, not from the selected option
                    // logged above, so the two can differ if the view model keeps them apart.
                    val gender: Gender? = selectedRelationData?.gender
                    NavHostFragment.findNavController(fragment)
                        .navigate(
                            if (gender != null && gender != Gender.NEUTRAL) {
                                // A known gender other than NEUTRAL picks one of two destinations
                                // on whether the location step is on. A null or NEUTRAL gender uses
                                // the third.
                                if (util.hasNativeLocationSelected) 2131361881 else 2131361882
                            } else {
                                2131361880
                            },
                            null
                        )
                }
            }
        }
    }
}
