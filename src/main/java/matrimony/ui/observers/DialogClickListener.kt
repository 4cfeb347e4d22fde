package matrimony.ui.observers

import app.home.events.AnalyticsEventBuilder
import android.view.View
import android.widget.Toast
import profile.dialog.CancellableBottomSheet
import filters.FilterDataStore.FilterDataHolder
import androidx.lifecycle.ViewModelProvider
import app.analytics3.AnalyticsTracker
import auth.RegistrationStep as LoginState
import lokal.libraries.common.viewmodel.LoginViewModel
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import lokal.libraries.common.ui.fragments.LoginFragment
import sheets.RadioButtonBottomSheet
import app.certification.dialog.CertificationCoursesDialog

/**
 * type selects both the expected presenter class and the action. A mismatched presenter throws
 * ClassCastException.
 */
class DialogClickListener(val presenter: Any, val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(type){
            // Kind 0 was the analytics SDK's debugger screen, merged into this class by the
            // shrinker; it is no part of the app and nothing passes kind 0.
            1->{
                val that = presenter as CertificationCoursesDialog

                // dismissAllowingStateLoss avoids IllegalStateException when the state has already
                // been saved.
                that.dismissAllowingStateLoss()
            }
            // Kind 2 fired the trigger of a course sheet (MatrimonySheetFragment) that exists
            // nowhere in the tree; nothing passes kind 2.
            3->{
                val that = presenter as MatrimonyFiltersActivity

                AnalyticsEventBuilder().run {
                    setScreenName(that.analytics.screenName)
                    setAction("negative")
                    that.analyticsTracker.logEvent(bundle, "tap_dialog_button")
                }
                // Puts the saved filter data back into the shared holder before finishing. A null
                // value leaves the holder unchanged.
                that.fetchedFilterData?.let {
                    FilterDataHolder.instance.filterData = it
                }
                that.finish()
            }
            4->{
                val that = presenter as CancellableBottomSheet

                // Order: track the tap, run onCancel if one is set, then dismiss.
                that.trackEvent("tap_cancel")
                that.cancelCallback?.let { it() }
                that.dismissAllowingStateLoss()
            }
            5->{
                val that = presenter as MatrimonyProfileCreationFragment

                that.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            6->{
                val that = presenter as RadioButtonBottomSheet

                // With no selection, the click does nothing and the sheet stays open.
                that.selectedOption?.let { selectedOption ->
                    if (that.viewModel != null) {
                        that.viewModel!!.setSelectedItem(selectedOption, that.selectedIndex)
                    } else {
                        // Without a view model the choice is not applied, but the sheet still
                        // closes.
                        Toast.makeText(that.context, "ViewModel not initialized", Toast.LENGTH_SHORT).show()
                    }
                    that.dismissAllowingStateLoss()
                }
            }
            else->{
                val that = presenter as LoginFragment

                // The UI moves to OTP entry before the OTP is requested.
                // The fragment's view model is the activity's, as its activityViewModels() gets it.
                val viewModel = ViewModelProvider(that.requireActivity())[LoginViewModel::class.java]
                viewModel.loginUIState.setValue(LoginState.STATE_ENTER_OTP)
                viewModel.sendOtpToUser()
                AnalyticsTracker.getInstance().logEvent(null, "tap_otp_resend")
            }

        }
    }
}
