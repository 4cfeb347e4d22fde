/*
 * Drives a two-step sign-in screen from LoginViewModel's LiveData. loginUIState decides whether
 * the OTP field shows and what the button says, and loginAction delivers lists of string-keyed
 * actions that become toasts, progress changes, field errors or the final result. The button
 * writes the typed number or OTP into the view model before each handleLogin call. Both view
 * models are activity-scoped, so the host activity shares them and they outlive this fragment's
 * view.
 */
package lokal.libraries.common.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.ActionEvent
import auth.RegistrationStep
import lokal.feature.matrimony.R
import lokal.libraries.common.viewmodel.LocationClickViewModel
import lokal.libraries.common.viewmodel.LoginViewModel
import lokal.libraries.common.viewmodel.PhoneFieldStates
import lokal.libraries.design.views.LokalMaterialButton

/**
 * Onboarding sign-in: Truecaller when it can be used, else the mobile number and then the OTP sent
 * to it. The outcome goes to the hosting activity as "login_success" or "login_failure" through
 * LocationClickViewModel.
 */
class LoginFragment : Fragment() {

    /**
     * Because it is activity-scoped, the step reached survives recreation of this fragment's view.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val clickViewModel: LocationClickViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val numberField = view.findViewById<EditText>(R.id.et_mobile_number)
        val otpField = view.findViewById<EditText>(R.id.et_otp)
        val loginButton = view.findViewById<LokalMaterialButton>(R.id.btn_login)
        val progressBar = view.findViewById<ProgressBar>(R.id.login_progress)

        // In either OTP step the number field is locked, so it keeps the number that was
        // submitted; every other step hides the OTP field.
        loginViewModel.loginUIState.observe(viewLifecycleOwner) { step ->
            val otpStep = step == RegistrationStep.STATE_ENTER_OTP || step == RegistrationStep.STATE_RESEND_OTP
            otpField.visibility = if (otpStep) View.VISIBLE else View.GONE
            numberField.isEnabled = !otpStep
            loginButton.setText(if (otpStep) R.string.login_verify_otp else R.string.login_get_otp)
        }
        // Each post is one outcome's list of actions, applied in order.
        loginViewModel.loginAction.observe(viewLifecycleOwner) { actions ->
            for (event in actions) {
                when (event.action) {
                    "action_show_toast" -> (event.value as? String)?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                    "action_update_progress_bar" ->
                        progressBar.visibility = if (event.value == true) View.VISIBLE else View.GONE
                    // The value is whether the button may be used again.
                    "action_disable_otp_button_ui" -> loginButton.isEnabled = event.value == true
                    "action_show_wrong_otp_ui" -> otpField.error = getString(R.string.invalid_otp)
                    "action_switch_login_type" -> {
                        // The switch alone does not start anything; initializeLogin right after
                        // starts the other flow.
                        loginViewModel.switchLoginFlow()
                        loginViewModel.initializeLogin()
                    }
                    "action_login_success" -> clickViewModel.clickEvent.value =
                        ActionEvent(-1, if (event.value == true) "login_success" else "login_failure", null)
                }
            }
        }
        loginButton.setOnClickListener {
            // The button's meaning follows the current step: at STATE_ENTER_DETAILS it submits the
            // number, and in any other step it submits the OTP field's text, even when that is
            // empty.
            if (loginViewModel.loginUIState.value == RegistrationStep.STATE_ENTER_DETAILS) {
                val number = numberField.text.toString()
                if (loginViewModel.isValidMobileNumber(number) == PhoneFieldStates.VALID_INPUT) {
                    loginViewModel.number = number
                    loginViewModel.handleLogin()
                } else {
                    // An invalid number ends here with a field error, and handleLogin is not
                    // called.
                    numberField.error = getString(R.string.login_invalid_number)
                }
            } else {
                loginViewModel.otp = otpField.text.toString()
                loginViewModel.handleLogin()
            }
        }
        // The view model gets lambdas that return this fragment and its activity. Both observers
        // are attached above, so the first step and actions that initializeLogin produces reach
        // the UI.
        loginViewModel.setUI({ this }, { activity })
        loginViewModel.initializeLogin()
    }
}
