/*
 * Shows the gender-choice step of matrimony profile creation. onCreateView binds the views by
 * hand, and onViewCreated wires them up. Both then work through the activity-scoped
 * MatrimonyProfileCreationViewModel, which supplies the relation title, the form options and the
 * selected gender that the observers render. onClick reads the same view model: back pops the
 * navigation stack, and next logs a tap with the gender, then navigates only when a gender option
 * is selected and shows a toast otherwise. binding is set in onCreateView and cleared in
 * clearBinding, and the setup and click code read it with !! in between.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import databinding.GenderSelectionBinding
import app.home.events.AnalyticsEventBuilder
import app.click.ClickListenerWrapper
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView
import androidx.navigation.fragment.NavHostFragment as CampaignLogMessageBuilder
import connectivity.ConnectivityHandler as BindingHost
import screen.FormOptionsObserver
import screen.SelectedGenderObserver
import toast.ToastUtils
import androidx.viewbinding.ViewBindings as ViewFinder

class GenderSelectionFragment : BindingHost(), View.OnClickListener {

    var binding: GenderSelectionBinding? = null
    // No generated injector runs for fragments; the tracker is made as the activity graph makes it.
    var analyticsEventsTracker = AnalyticsTracker()

    // Binds the layout's views by hand; a missing view fails with its resource name.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558547, container, false)
        // missingId is moved forward before each lookup so that, when a lookup returns null, the
        // exception below names the view that failed; for example, if the Group lookup fails,
        // missingId already holds the Group's id.
        var missingId = 2131362009
        val nextButton = ViewFinder.findChildViewById(view, 2131362009) as LokalMaterialButton?
        if (nextButton != null) {
            missingId = 2131362515
            val group = ViewFinder.findChildViewById(view, 2131362515) as Group?
            if (group != null) {
                missingId = 2131362681
                val backIcon = ViewFinder.findChildViewById(view, 2131362681) as LokalImageView?
                if (backIcon != null) {
                    // The root is cast rather than looked up, so a layout whose root is not a
                    // ConstraintLayout fails with ClassCastException, not with the missing-view
                    // message.
                    val constraintLayout = view as ConstraintLayout
                    missingId = 2131363083
                    val progressBar = ViewFinder.findChildViewById(view, 2131363083) as ProgressBar?
                    if (progressBar != null) {
                        missingId = 2131363158
                        val rvOptions = ViewFinder.findChildViewById(view, 2131363158) as RecyclerView?
                        if (rvOptions != null) {
                            missingId = 2131363528
                            val relationText = ViewFinder.findChildViewById(view, 2131363528) as LokalTextView?
                            if (relationText != null) {
                                // binding is assigned only after every required view has been
                                // found.
                                this.binding = GenderSelectionBinding(constraintLayout, nextButton, group, backIcon, progressBar, rvOptions, relationText)
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Scoped to the activity, so LocationSelectionFragment gets the same instance and reads the
     * gender chosen here through selectedGenderType.
     */
    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires onCreateView to have set binding.
        val binding = this.binding!!
        // Both listeners wrap this fragment, so back and next both end up in onClick, which tells
        // them apart by view id.
        val onClickListener = ClickListenerWrapper(this, 0)
        binding.backIcon.setOnClickListener(onClickListener)
        val onClickListener2 = ClickListenerWrapper(this, 0)
        binding.nextButton.setOnClickListener(onClickListener2)
        // Falls back to a string resource when selectedRelationData or its title is null.
        val title = viewModel.selectedRelationData?.title ?: getString(2132019477)
        binding.relationText.setText(title)
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.formOptions.observe(getViewLifecycleOwner(), FormOptionsObserver(this))
        viewModel.selectedGenderOption.observe(getViewLifecycleOwner(), SelectedGenderObserver(this))
        analyticsEventsTracker.screenName = VIEWED_SCREEN_NAME
        analyticsEventsTracker.trackScreenEvent(createEventBuilder().bundle, VIEWED_SCREEN_EVENT_NAME)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        val id = view?.getId()
        var id2 = binding!!.backIcon.id
        if (id != null && id == id2) {
            Analytics.logTap(TAP_BACK_EVENT_NAME, "gender_selection_screen", null, null)
            CampaignLogMessageBuilder.findNavController(this).popBackStack()
            return
        }
        id2 = binding!!.nextButton.id
        if (id == null || id != id2) {
            return
        }
        val createEventBuilder = createEventBuilder()
        // The tap is tracked with the gender name before the selection is checked, so a tap with
        // nothing selected is still logged.
        createEventBuilder.addParam(GENDER, viewModel.selectedGenderType.name)
        analyticsEventsTracker.trackEvent(createEventBuilder.bundle, TAP_NEXT)
        val selectedGenderOption = viewModel.selectedGenderOption
        // Navigation needs a selected option; when util.hasNativeLocationSelected is true it goes
        // to one destination, otherwise to the other.
        if (selectedGenderOption.value != null) {
            if (util.hasNativeLocationSelected) {
                CampaignLogMessageBuilder.findNavController(this).navigate(2131361870, null)
            } else {
                CampaignLogMessageBuilder.findNavController(this).navigate(2131361871, null)
            }
        } else {
            val context = getContext()
            // getContext is null once the fragment is detached, and then no toast is shown.
            if (context != null) {
                ToastUtils.showToast(context, context.getString(2132019148))
            }
        }
    }

    /**
     * Builds the shared base for this screen's events, with the source from the view model and the
     * section "matrimony"; callers add their own params.
     */
    fun createEventBuilder(): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder()
        builder.setSource(viewModel.source)
        builder.setSection(SECTION)
        return builder
    }

    /**
     * After this, the binding!! reads in onViewCreated and onClick would throw until onCreateView
     * runs again.
     */
    override fun clearBinding() {
        binding = null
    }

    companion object {
        private val TAG = GenderSelectionFragment::class.simpleName

        private const val SECTION = "matrimony"
        private const val VIEWED_SCREEN_NAME = "matrimony_profile"
        private const val VIEWED_SCREEN_EVENT_NAME = "viewed_gender_screen"
        private const val TAP_BACK_EVENT_NAME = "tap_back"
        private const val GENDER = "gender"
        private const val TAP_NEXT = "tap_next"
    }
}
