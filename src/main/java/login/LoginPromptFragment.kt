/*
 * Builds its view in code: a vertical LinearLayout with the message TextView and a FrameLayout
 * that holds LoginFragment as a child fragment. onSaveInstanceState saves the container's view id
 * and onCreateView restores it, so a restored child finds its container again. newInstance sets
 * the message argument and the listener, but only the argument survives recreation.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import auth.AuthResultListener
import lokal.libraries.common.ui.fragments.LoginFragment
import lokal.libraries.common.viewmodel.LocationClickViewModel

/**
 * Asks a signed-out user to sign in before a screen goes on: the screen's message above the app's
 * sign-in (LoginFragment). Its outcome ("login_success" or "login_failure", posted to the
 * activity's LocationClickViewModel) goes to the listener, or to the host activity when the system
 * made the prompt again (after a rotation), and the prompt closes.
 */
class LoginPromptFragment : DialogFragment() {

    /**
     * Kept only in memory, so after recreation it is null and the result goes to the activity if
     * it implements AuthResultListener, or nowhere.
     */
    var listener: AuthResultListener? = null

    private var containerId = View.NO_ID

    /**
     * Shared with the activity through activityViewModels; the sign-in outcome is read from its
     * click stream.
     */
    private val clickViewModel: LocationClickViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val message = TextView(context)
        message.text = arguments?.getString(MESSAGE)
        root.addView(message)
        val loginContainer = FrameLayout(context)
        // Example: on first creation the container gets a freshly generated id, and after a
        // rotation the saved id is reused. A saved NO_ID or a missing key also falls back to a new
        // id.
        containerId = savedInstanceState?.getInt(CONTAINER_ID, View.NO_ID)?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        loginContainer.id = containerId
        root.addView(loginContainer)
        // Only on first creation: after recreation the child fragment manager restores
        // LoginFragment itself, and adding another would stack two.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(loginContainer.id, LoginFragment()).commit()
        }
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so the observer goes away with the view; events other
        // than the two login outcomes are ignored.
        clickViewModel.clickActionEventStream.observe(viewLifecycleOwner) { event ->
            when (event?.action) {
                "login_success", "login_failure" -> {
                    (listener ?: activity as? AuthResultListener)?.onAuthResult(event.action == "login_success")
                    // dismissAllowingStateLoss avoids an IllegalStateException if the outcome
                    // arrives after the state was saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        private const val MESSAGE = "login_prompt_message"
        private const val CONTAINER_ID = "login_prompt_container_id"

        /**
         * Puts the message in the arguments, which survive recreation, and sets the listener,
         * which does not.
         */
        @JvmStatic
        fun newInstance(listener: AuthResultListener, message: String): LoginPromptFragment {
            val fragment = LoginPromptFragment()
            fragment.listener = listener
            fragment.arguments = Bundle().apply { putString(MESSAGE, message) }
            return fragment
        }
    }
}
