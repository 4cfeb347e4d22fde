package matrimony.ui.observers

import app.home.events.AnalyticsEventBuilder
import android.view.View
import android.widget.Toast
import profile.dialog.CancellableBottomSheet
import com.moengage.sdk.debugger.MoEDebuggerActivity
import filters.FilterDataHolder
import login.LoginState
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import lokal.libraries.common.ui.fragments.LoginFragment
import messages.MessageType
import sheets.RadioButtonBottomSheet
import app.certification.dialog.CertificationCoursesDialog
import app.certification.dialog.MatrimonySheetFragment
import tasks.RunnableTask

/**
 * type selects both the expected presenter class and the action. A mismatched presenter throws
 * ClassCastException.
 */
class DialogClickListener(val presenter: Any, val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(type){
            0->{
                val that = presenter as MoEDebuggerActivity

                val viewModel = that.viewModel
                viewModel.sdkInstance.taskHandler.executeRunnable(RunnableTask(that.q, 1, viewModel))
                val message = that.resources.getString(2132018845)
                that.Q(message, MessageType.TOAST)
            }
            1->{
                val that = presenter as CertificationCoursesDialog

                // dismissAllowingStateLoss avoids IllegalStateException when the state has already
                // been saved.
                that.dismissAllowingStateLoss()
            }
            2->{
                val that = presenter as MatrimonySheetFragment

                that.viewModel.trigger.i(Unit)
            }
            3->{
                val that = presenter as MatrimonyFiltersActivity

                AnalyticsEventBuilder().run {
                    setScreenName(that.getFilterScreenName())
                    setAction("negative")
                    that.analyticsTracker.track(bundle, "tap_dialog_button")
                }
                // Puts the saved filter data back into the shared holder before finishing. A null
                // value leaves the holder unchanged.
                that.savedFilterData?.let {
                    FilterDataHolder.Holder.instance.filterData = it
                }
                that.finish()
            }
            4->{
                val that = presenter as CancellableBottomSheet

                // Order: track the tap, run onCancel if one is set, then dismiss.
                that.trackEvent("tap_cancel")
                that.onCancel?.let { it() }
                that.dismissAllowingStateLoss()
            }
            5->{
                val that = presenter as MatrimonyProfileCreationFragment

                that.activity?.onBackPressedDispatcher?.d()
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
                that.viewModel.loginUIState.i(LoginState.STATE_ENTER_OTP)
                that.viewModel.sendOtpToUser()
                that.analytics.track(null, "tap_otp_resend")
            }

        }
    }
}
