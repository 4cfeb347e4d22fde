/*
 * Shows the matrimony profile form, fills it from the activity-scoped view model and hands the
 * answers back to that view model for submission. The view model is shared with
 * ProfileRelationFragment through activityViewModels, so the relation picked on that screen is
 * read here as profile_for. onCreateView must run before onViewCreated. onViewCreated wires the
 * form, the buttons, back handling and the observers for submit results, form data and close
 * requests, and each of these reaches views through binding. submitForm validates the form and
 * logs the tap, then either merges device, location and view-model values into the answers or
 * flags missing details.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import app.analytics3.AnalyticsTracker
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import base.LokalBaseFragment
import app.click.ClickListenerWrapper as FragmentDebounceClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat as ContextColors
import app.ui.binding.ActionItemBinding
import databinding.ProfileCreationBinding
import decoration.SpacingItemDecoration
import events.Event
import javax.inject.Inject
import location.LocationPreferences
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.utils.SourceInfoUtils
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView
import androidx.navigation.fragment.NavHostFragment as NavigationUtils
import profileform.ProfileFormText as FormStrings
import app.home.events.AnalyticsEventBuilder
import androidx.viewbinding.ViewBindings as ViewFinder
import resource.ResourceStatus

class MatrimonyProfileCreationFragment : LokalBaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyBinding; observers read it with binding?. so
     * emissions that arrive after the view is gone do nothing.
     */
    private var binding: ProfileCreationBinding? = null
    private val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()
    /**
     * Stays null until the saveFormLayout stub inflates; its inflate listener in onViewCreated
     * sets it.
     */
    private var dataBinder: ActionItemBinding? = null

    // No generated injector runs for fragments; the tracker is made as the activity graph makes it.
    @Inject
    var analyticsEventsTracker = AnalyticsTracker()

    /**
     * Each call builds a fresh builder tagged with the view model's source and the matrimony
     * category, so params a caller adds don't carry over into other events.
     */
    private fun createAnalyticsEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder().apply {
            setSource(viewModel.source)
            setCategory("matrimony")
        }
    }

    private fun submitForm() {
        binding!!.run {
            // Validation is read right after submit(true), and the tap is logged with its outcome
            // and the selected gender before anything is sent.
            formView.submit(true)
            val isValid = formView.checkValidations()
            analyticsEventsTracker.logTap(
                "tap_next", null, createAnalyticsEvent().apply {
                    addParam("form_valid", if (isValid) "yes" else "no")
                    addParam("gender", viewModel.selectedGenderType.name)
                }.bundle
            )
            if (isValid) {
                val mapData = formView.getFormData().toMutableMap()
                val prefsContext = context
                // A null context, as when the fragment is detached, is logged to Crashlytics and
                // leaves preferences null; mobile_no below then becomes null and is dropped by the
                // filter before submission.
                val preferences = if (prefsContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    null
                } else {
                    PreferenceManager.getDefaultSharedPreferences(prefsContext)
                }
                // These keys are written after getFormData(), so they replace any same-named
                // entries that came from the form.
                mapData["mobile_no"] = preferences?.getString("phonenumber", null)
                mapData["profile_for"] = viewModel.selectedRelationOption.value?.id
                mapData["user"] = SourceInfoUtils.getSourceInfo(activity)
                mapData["state"] = LocationPreferences.getSelectedLocationState(context)
                // A location id that isn't a whole number, such as "abc", yields null here, so the
                // key is left out of the submitted map.
                mapData["location"] = LocationPreferences.getLocationId(context).toIntOrNull()
                mapData["gender"] = viewModel.selectedGenderId
                mapData["home_state"] = viewModel.selectedStateIdOrDefault
                mapData["home_district"] = viewModel.selectedDistrictIdOrDefault
                // Unanswered entries are left out, as the JSON body would leave out nulls anyway.
                viewModel.submitForm(mapData.filterValues { it != null }.mapValues { it.value!! })
            } else {
                formView.setIncompleteDetailsFlag()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bind the layout's views, failing on the first one that is missing
        val view = inflater.inflate(2131558565, container, false)
        // id always holds the last id looked up, so the exception below names the first view that
        // is missing; for example, if the form view is found but the stub isn't, the message names
        // the stub's resource.
        var id = 2131362202
        val formView = ViewFinder.findChildViewById(view, id) as LokalDynamicFormView?
        if (formView != null) {
            id = 2131362345
            val saveFormLayout = ViewFinder.findChildViewById(view, id) as ViewStub?
            if (saveFormLayout != null) {
                id = 2131362803
                val btnPrev = ViewFinder.findChildViewById(view, id) as LokalImageView?
                if (btnPrev != null) {
                    id = 2131362843
                    // This text view only has to exist; it is not kept in the binding.
                    if ((ViewFinder.findChildViewById(view, id) as LokalTextView?) != null) {
                        id = 2131362981
                        val btnNext = ViewFinder.findChildViewById(view, id) as LokalMaterialButton?
                        if (btnNext != null) {
                            id = 2131363083
                            val loader = ViewFinder.findChildViewById(view, id) as ProgressBar?
                            if (loader != null) {
                                id = 2131363191
                                val group = ViewFinder.findChildViewById(view, id) as Group?
                                if (group != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // the binding holds every view the rest of the fragment
                                    // reaches.
                                    val root = view as ConstraintLayout
                                    binding = ProfileCreationBinding(
                                        root, formView, saveFormLayout, btnPrev, btnNext, loader, group
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen name is set before the first event of this screen is logged.
        analyticsEventsTracker.screenName = "matrimony_profile"
        analyticsEventsTracker.logScreenEvent(
            "viewed_profile_creation_screen", null, createAnalyticsEvent().apply {
                addParam("gender", viewModel.selectedGenderType.name)
            }.bundle
        )
        // The gender and the localized labels are paired and passed to getDynamicFormData below,
        // which builds the form from them.
        val gender = viewModel.selectedGenderType
        val data = gender to FormStrings(
            getString(2132019116),
            getString(2132018691),
            getString(2132018654),
            getString(2132018078),
            getString(2132018766),
            getString(2132018649),
            getString(2132019452),
            getString(2132018713),
            getString(2132018619),
            getString(2132018672),
            getString(2132017945),
            getString(2132018401),
            getString(2132019436),
            getString(2132018760),
            getString(2132018692),
            getString(2132018655),
            getString(2132019471)
        )

        // The callback stores each form change in the view model and then makes sure the action
        // footer is in the list. A new footer view is inflated on every callback, but
        // isExistingActionView keeps a second one from being added.
        binding!!.formView.injectActivityDependency(
            "matrimony_profile_creation",
            analyticsEventsTracker,
            parentFragmentManager,
            viewModel.progressLoaderTrigger
        ) { formData, _, _ ->
            viewModel.storeFormData(formData)
            binding?.formView?.run {
                val layoutInflater = ActionItemBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_action, this, false)
                ).root
                if (!formItemListAdapter.isExistingActionView(layoutInflater)) {
                    formItemListAdapter.setActionFooterView(layoutInflater)
                }
                // The photo-upload footer check that stood here (storyData, uploadList, maxImages)
                // came from another screen: this form has no uploads, and dataBinder has no such
                // fields.
            }
        }

        val formView = binding!!.formView
        // submit(false) runs here and again whenever form data arrives. The decorations are
        // applied in order: spacing, then divider, then spacing.
        formView.submit(false)
        formView.setItemDecorators(
            SpacingItemDecoration(0, formView.resources.getDimensionPixelSize(R.dimen.viewpaper_indicator_divider)),
            DividerItemDecoration(formView.context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable can't be loaded, the decoration keeps its default
                // drawable.
                ContextColors.getDrawable(
                    formView.context,
                    R.drawable.black_high_emphasis_divider
                )?.let {
                    setDrawable(it)
                }
            },
            SpacingItemDecoration(0, formView.resources.getDimensionPixelSize(R.dimen.form_item_divider))
        )

        // Prev only pops the back stack, with no analytics; Next runs submitForm.
        binding!!.btnPrev.setOnClickListener(FragmentDebounceClickListener({
            NavigationUtils.findNavController(this).popBackStack()
        }, 0))
        binding!!.btnNext.setOnClickListener(FragmentDebounceClickListener({
            submitForm()
        }, 0))

        // The loader shows only while the status is LOADING. When data is present, SUCCESS also
        // closes the screen, and a toast shows the message as a success or an error. When data is
        // null, an error toast appears only if there is a message.
        viewModel.submitFormResponseLiveData.observe(viewLifecycleOwner) {
            binding?.formView?.showHideLoader(it.status == ResourceStatus.LOADING)
            it.data?.run {
                if (it.status == ResourceStatus.SUCCESS) {
                    NavigationUtils.findNavController(this@MatrimonyProfileCreationFragment).popBackStack()
                }
                // it here is still the observed resource, because run binds the data as this.
                fragmentManager?.let { fragmentManager ->
                    showToast(
                        fragmentManager = fragmentManager,
                        message = it.message,
                        statusType = if (it.status == ResourceStatus.SUCCESS) ErrorType.TYPE_SUCCESS else ErrorType.TYPE_ERROR
                    )
                }
            } ?: run {
                it.message?.let { errorMessage ->
                    fragmentManager?.let { fragmentManager ->
                        showToast(
                            fragmentManager = fragmentManager,
                            message = errorMessage,
                            statusType = ErrorType.TYPE_ERROR
                        )
                    }
                }
            }
        }

        binding!!.saveFormLayout.setOnInflateListener { _, inflated ->
            dataBinder = ActionItemBinding.bind(inflated)
        }

        // Each emitted form list resets the form with submit(false) before the new data is set.
        viewModel.getDynamicFormData(data).observe(viewLifecycleOwner) { formList ->
            binding?.formView?.run {
                submit(false)
                setResponseData(formList)
            }
        }

        // Any close request from the view model pops this screen.
        viewModel.closeScreenTrigger.observe(viewLifecycleOwner, Event.EventObserver<Unit> {
            NavigationUtils.findNavController(this).popBackStack()
        })

        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. While registered it replaces the default back behaviour, logging tap_back
        // before popping.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    analyticsEventsTracker.logTap(
                        "tap_back",
                        null,
                        createAnalyticsEvent().bundle
                    )
                    NavigationUtils.findNavController(this@MatrimonyProfileCreationFragment).popBackStack()
                }
            })
    }

    /**
     * Called when the view is torn down; from then on, observers that use binding?. skip their
     * view updates.
     */
    override fun onDestroyBinding() {
        binding = null
    }

    companion object {
        private val TAG = MatrimonyProfileCreationFragment::class.simpleName
    }
}
