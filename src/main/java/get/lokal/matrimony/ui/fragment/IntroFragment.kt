/*
 * Shows the onboarding intro screen in a ComposeView. It gives the screen a ContinueClickHandler
 * and an enabled flag read from the activity-scoped click view model. Once the view exists, it
 * logs a screen view and registers a back handler tied to the view lifecycle. A back press logs a
 * tap, turns the handler off and sends the press on to the dispatcher's next handler.
 */
package get.lokal.matrimony.ui.fragment

import app.analytics3.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import lokal.libraries.common.viewmodel.LocationClickViewModel
import app.ui.compose.IntroScreen

/**
 * Onboarding intro (USP) screen built with Compose.
 */
class IntroFragment : Fragment() {
    /**
     * Scoped to the activity, so the flag and click event that ContinueClickHandler sets reach the
     * activity and outlive this fragment's view.
     */
    val clickViewModel: LocationClickViewModel by activityViewModels()

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Analytics.logTap("tap_back", "usp_screen", null, "onboarding")
            // Turning the callback off first stops the re-sent press from reaching this callback
            // again and looping.
            isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                IntroScreen(
                    onGetStartedClick = ContinueClickHandler(this@IntroFragment),
                    enabled = clickViewModel.didUserNavigateFromIntro.not()
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        Analytics.logScreenView("viewed_usp_screen", "usp_screen", null, "onboarding")
    }
}
