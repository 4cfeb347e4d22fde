/*
 * Shows the location step of matrimony profile creation. A LokalDynamicFormView is bound by hand,
 * set up, and filled with form data that the view model builds from the selected gender and a set
 * of localized labels. submitForm validates the form and logs the tap with the form's validity and
 * the gender. On success it copies the "state" and "district" answers into the shared view model
 * and navigates on. The system back button and the view model's closeScreenTrigger both pop the
 * navigation stack. The view model is activity-scoped and shared with GenderSelectionFragment,
 * whose gender choice is read here both for the form input and for analytics.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import app.ui.ActionClickListener
import app.analytics3.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import matrimony.ui.callbacks.PlayerLayoutInflateListener
import app.click.MultiActionClickListener
import app.ui.binding.ActionItemBinding
import databinding.LocationSelectionBinding
import decoration.SpacingItemDecoration
import events.Event
import app.home.events.AnalyticsEventBuilder
import app.click.ClickListenerWrapper
import profileform.LocationFormText as LocationLabels
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView
import androidx.navigation.fragment.NavHostFragment as CampaignLogMessageBuilder
import connectivity.ConnectivityHandler
import screen.FormSubmitHandler
import screen.LocationFormObserver
import androidx.viewbinding.ViewBindings as ViewFinder

class LocationSelectionFragment : ConnectivityHandler() {

    var binding: LocationSelectionBinding? = null
    var actionItemBinding: ActionItemBinding? = null
    // No generated injector runs for fragments; the tracker is made as the activity graph makes it.
    var analyticsEventsTracker = AnalyticsTracker()

    // Binds the layout's views by hand; a missing view fails with its resource name.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558548, container, false)
        // missingId follows the same scheme as in the gender screen: it always holds the id of the
        // lookup in progress, so the exception names the first view that is missing.
        var missingId = 2131362202
        val formView = ViewFinder.findChildViewById(view, 2131362202) as LokalDynamicFormView?
        if (formView != null) {
            missingId = 2131362345
            val overlayStub = ViewFinder.findChildViewById(view, 2131362345) as ViewStub?
            if (overlayStub != null) {
                missingId = 2131362803
                val backImage = ViewFinder.findChildViewById(view, 2131362803) as LokalImageView?
                if (backImage != null) {
                    missingId = 2131362842
                    // These two text views are only checked for presence and are not kept in the
                    // binding, so the layout must still contain them or onCreateView throws.
                    if (ViewFinder.findChildViewById(view, 2131362842) as LokalTextView? != null) {
                        missingId = 2131362843
                        if (ViewFinder.findChildViewById(view, 2131362843) as LokalTextView? != null) {
                            missingId = 2131362981
                            val nextButton = ViewFinder.findChildViewById(view, 2131362981) as LokalMaterialButton?
                            if (nextButton != null) {
                                missingId = 2131363083
                                val progressBar = ViewFinder.findChildViewById(view, 2131363083) as ProgressBar?
                                if (progressBar != null) {
                                    missingId = 2131363191
                                    val toolBar = ViewFinder.findChildViewById(view, 2131363191) as Group?
                                    if (toolBar != null) {
                                        // The root is cast only after all lookups succeed; a root
                                        // that is not a ConstraintLayout fails with
                                        // ClassCastException.
                                        val constraintLayout = view as ConstraintLayout
                                        this.binding = LocationSelectionBinding(constraintLayout, formView, overlayStub, backImage, nextButton, progressBar, toolBar)
                                        return constraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventsTracker.screenName = FORM_NAME
        val createLocationEventBuilder = createLocationEventBuilder()
        // The viewed-screen event carries the gender name as well as the source and section from
        // createLocationEventBuilder.
        createLocationEventBuilder.addParam(GENDER, viewModel.selectedGenderType.name)
        analyticsEventsTracker.logScreenEvent(VIEWED_SCREEN_EVENT_NAME, FORM_NAME, createLocationEventBuilder.bundle)
        val selectedGenderType = viewModel.selectedGenderType
        // Eight string resources passed by position to LocationLabels, so reordering these
        // arguments changes which label each slot receives.
        val labels = LocationLabels(getString(2132018482), getString(2132019487), getString(2132018773), getString(2132019577), getString(2132017880), getString(2132017879), getString(2132017975), getString(2132019471))
        // The gender and labels together form the input from which the view model builds the
        // location form.
        val formDataInput = Pair(selectedGenderType, labels)
        val binding = this.binding!!
        // Gives the form view its name, tracker, fragment manager, progress trigger and a
        // FormSubmitHandler bound to this fragment, before the form data is observed below.
        binding.formView.injectActivityDependency("matrimony_location_selection", analyticsEventsTracker, getParentFragmentManager(), viewModel.progressLoaderTrigger, FormSubmitHandler(this))
        // Called here with false, while submitForm calls submit(true) just before validating.
        binding.formView.submit(false)
        binding.formView.setItemDecorators(SpacingItemDecoration(0, binding.formView.getContext().resources.getDimensionPixelSize(2131165491)))
        binding.backImage.setOnClickListener(ClickListenerWrapper(ActionClickListener(this, 4), 0))
        val multiActionClickListener = MultiActionClickListener(this, 7)
        binding.nextButton.setOnClickListener(ClickListenerWrapper(multiActionClickListener, 0))
        // An OnInflateListener only fires when the stub is inflated, so it has to be set before
        // that happens.
        binding.overlayStub.setOnInflateListener(PlayerLayoutInflateListener(this, 1))
        // The form data observer is tied to the view lifecycle, so it stops with the view and is
        // registered again on the next onViewCreated.
        viewModel.getLocationFormData(formDataInput).observe(getViewLifecycleOwner(), LocationFormObserver(this))
        // When closeScreenTrigger emits, this screen pops itself off the navigation stack.
        viewModel.closeScreenTrigger.observe(getViewLifecycleOwner(), Event.EventObserver { _: Unit -> CampaignLogMessageBuilder.findNavController(this).popBackStack() })
        val activity = getActivity()
        if (activity != null) {
            val onBackPressedDispatcher = activity.onBackPressedDispatcher
            if (onBackPressedDispatcher != null) {
                // Registered with the view lifecycle owner, so the callback is removed when the
                // view is destroyed. It is created enabled, so while the view exists it takes
                // system back: it logs "tap_back" with the location event fields, then pops.
                onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val fragment = this@LocationSelectionFragment
                        fragment.analyticsEventsTracker.track("tap_back", FORM_NAME, fragment.createLocationEventBuilder().bundle)
                        CampaignLogMessageBuilder.findNavController(fragment).popBackStack()
                    }
                })
            }
        }
    }

    /**
     * Marks the form as submitted and validates it, then tracks the next tap. On failure it flags
     * the form as incomplete and stays; on success it copies the location answers into the view
     * model and navigates.
     */
    fun submitForm() {
        this.binding!!.formView.submit(true)
        val binding = this.binding!!
        val isFormValid = binding.formView.checkValidations()
        val createLocationEventBuilder = createLocationEventBuilder()
        // Validity is logged as "yes" or "no"; together with the gender this tells failed taps
        // from successful ones in the same event.
        createLocationEventBuilder.addParam("form_valid", if (isFormValid) "yes" else "no")
        createLocationEventBuilder.addParam("gender", viewModel.selectedGenderType.name)
        analyticsEventsTracker.track(EVENT_TAP_NEXT, FORM_NAME, createLocationEventBuilder.bundle)
        // An invalid form returns before anything is copied or any navigation happens, so
        // selectedStateId and selectedDistrictId keep whatever values they held before.
        if (!isFormValid) {
            this.binding!!.formView.setIncompleteDetailsFlag()
            return
        }
        // Only the keys "state" and "district" are copied; other form keys are ignored. The as?
        // Int cast stores null when an answer is not an Int.
        for (str in binding.formView.getFormData().keys) {
            if (str == "state") {
                viewModel.selectedStateId.setValue(this.binding!!.formView.getFormData().get(str) as? Int)
            } else if (str == "district") {
                viewModel.selectedDistrictId.setValue(this.binding!!.formView.getFormData().get(str) as? Int)
            }
        }
        // Navigation happens whenever the form is valid, even if neither the "state" nor the
        // "district" key was present.
        CampaignLogMessageBuilder.findNavController(this).navigate(2131361874, null)
    }

    /**
     * Builds the base for location events, with the source from the view model and the section
     * "matrimony_location_details", which differs from the gender screen's "matrimony".
     */
    fun createLocationEventBuilder(): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder()
        builder.setSource(viewModel.source)
        builder.setSection(EVENT_SECTION_LOCATION)
        return builder
    }

    override fun clearBinding() {
        binding = null
    }

    companion object {
        private val TAG = LocationSelectionFragment::class.simpleName

        private const val EVENT_SECTION_LOCATION = "matrimony_location_details"
        private const val FORM_NAME = "profile_location_selection_form"
        private const val VIEWED_SCREEN_EVENT_NAME = "viewed_location_selection_screen"
        private const val EVENT_TAP_NEXT = "tap_next"
        private const val GENDER = "gender"
    }
}
