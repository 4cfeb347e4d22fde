/*
 * Routes a click to one fixed behaviour chosen by an integer action code, casting the stored
 * target to the type that code expects. Code 0 removes the disclaimer banner that
 * DisclaimerOverlay added, using that object's shared weak content reference. Codes 1 to 4
 * navigate up, dismiss a sheet or dialog, or dispatch a back press. Any other code dials the
 * contact number stored in default preferences. If the code and the target type do not match, the
 * cast throws a ClassCastException when the view is clicked.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.fragment.NavHostFragment
import lokal.feature.matrimony.R
import app.analytics.ActionEvent
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import app.ui.sheet.ReportUserBottomSheet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.ui.fragments.LoginFragment
import profile.dialog.PaymentStatusDialog
import java.lang.ref.WeakReference

/**
 * Callers must pair target and action correctly; for example, DisclaimerOverlay passes (activity,
 * 0) for its close button.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                var activity = target as Activity
                var disclaimerView = activity.findViewById<View>(R.id.disclaimer_view);
                if (disclaimerView != null) {
                    // The banner is removed from whichever content view the last showDisclaimer
                    // call stored; if that reference is null or already cleared, the click does
                    // nothing.
                    var contentRef: WeakReference<ViewGroup>? = DisclaimerOverlay.contentRef;
                    contentRef?.also {
                        val viewGroup: ViewGroup? = it.get();
                        viewGroup?.removeView(disclaimerView)
                    }
                }
                return

            }
            1 -> {
                var binding: WelroRoChoiceFragment = this.target as WelroRoChoiceFragment;
                var analyticsEventBuilder = AnalyticsEventBuilder()
                analyticsEventBuilder.bundle.putString("page", "language_selection")
                // The screen name is set before tracking, so the tap_back event is logged under
                // onboarding_screen with page set to language_selection.
                AnalyticsTracker.getInstance().screenName = ("onboarding_screen")
                AnalyticsTracker.getInstance().track("tap_back", "onboarding_screen", analyticsEventBuilder.bundle)
                NavHostFragment.findNavController(binding).navigateUp()
                return
            }
            2 -> {
                var sheet: ReportUserBottomSheet = this.target as ReportUserBottomSheet;
                sheet.dismiss()
                return
            }
            3 -> {
                var matrimonyPackage: PaymentStatusDialog = this.target as PaymentStatusDialog;
                // Only dialog data type 3 posts an event asking to open the matrimony home with
                // clear top, tagged with the dialog's source; every type is then dismissed,
                // allowing state loss.
                if (matrimonyPackage.dialogDataType == 3) {
                    val sharedMatrimonyPackageViewModel: MatrimonyPackageViewModel = matrimonyPackage.viewModel
                    sharedMatrimonyPackageViewModel.clickEvent.setValue(ActionEvent(-1, "action_open_matrimony_home_clear_top", matrimonyPackage.source))
                }
                matrimonyPackage.dismissAllowingStateLoss()
                return
            }
            4 -> {
                var locationSelectionFragment = this.target as LocationSelectionFragment;
                val componentActivity: ComponentActivity? = locationSelectionFragment.activity
                // A detached fragment has a null activity, so the back press is skipped.
                var b: OnBackPressedDispatcher? = componentActivity?.onBackPressedDispatcher;
                b?.onBackPressed()
                return
            }

            else -> {
                var loginFragment: LoginFragment = target as LoginFragment;
                var contextT: Context? = loginFragment.context
                var contextR: Context? = loginFragment.requireContext()

                var defaultSharedPreferencesR: SharedPreferences? = if (contextR == null) {
                    null.also {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    }
                } else {
                    PreferenceManager.getDefaultSharedPreferences(contextR)
                }

                // Falls back to an empty string when the key is absent or the preferences are
                // null.
                var defaultSharedPreferencesDString: String? = defaultSharedPreferencesR?.getString("contact_us_number", "") ?: ""
                AppHelpers.dialPhone(contextT, defaultSharedPreferencesDString)
            }
        }
    }
}
