/*
 * A bottom sheet where the user searches courses and certificates for one selection form field and
 * confirms a pick. onCreate reads the field and qualification id from the arguments, resolves the
 * field's selection through selectionFieldViewModel and seeds jobProfileViewModel with the
 * qualification id. onViewCreated observes jobProfileViewModel.searchResult to switch between the
 * list, a progress bar and an error view, and builds the adapter and paging listener on the first
 * data. The activity-scoped formViewModel is handed to the adapter and cleared in onDismiss, so
 * confirm must notify the parent before dismissing.
 */
package app.certification.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import databinding.CertificateSearchBinding
import form.CourseSelectionAdapter
import formview.FormAnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import formdata.SelectionData
import app.feed.callbacks.ActionListener
import resource.ResourceStatus
import app.click.ClickListenerWrapper
import listeners.ListItemTouchHelper
import app.ui.sheet.BaseBottomSheet
import lokal.feature.matrimony.R

class CertificateSearchFragment : BaseBottomSheet() {
    /**
     * Set in onCreateView and only read through safe calls afterwards, so a missing view turns
     * updates into no-ops instead of crashes.
     */
    private var binding: CertificateSearchBinding? = null
    val jobProfileViewModel: JobProfileCoursesViewModel by viewModels()
    /**
     * Scoped to the activity, so its state outlives this sheet and is shared with the parent;
     * onDismiss resets its course values.
     */
    private val formViewModel: LokalDynamicFormViewModel by activityViewModels()
    private val selectionFieldViewModel: LokalDynamicFormSelectionFieldViewModel by viewModels()
    /**
     * Stays null until the first emission that carries data, which is when it is built and
     * attached.
     */
    private var adapter: CourseSelectionAdapter? = null

    private var selectionField: SelectionData? = null
    private var qualificationId: Int? = null
    private var callback: ActionListener? = null
    var analytics: FormAnalyticsTracker? = null
    /**
     * Set only by the confirm button; onDismiss reads it to tell a confirmed close from a
     * back-out.
     */
    private var selectionConfirmed = false
    /**
     * Null until the first text edit; after the field is cleared it is "" rather than null.
     */
    var searchText: String? = null

    /**
     * Builds a new builder on each call; search_word is added whenever searchText is non-null, so
     * an emptied field still sends an empty word.
     */
    fun createScreenParams(): AnalyticsEventBuilder {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.setLabel("search_certificated_screen_label")
        val search = searchText
        if (search != null) {
            eventBuilder.bundle.putString("search_word", search)
        }
        return eventBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val field: SelectionFormField? = arguments?.let {
            // API 33 and above use the typed getParcelable; older levels use the untyped overload.
            // With no arguments or no key, field is null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("form_field", SelectionFormField::class.java)
            } else {
                it.getParcelable<SelectionFormField>("form_field") as SelectionFormField?
            }
        }
        // The as? cast yields null when the view model returns something other than SelectionData;
        // onViewCreated then dismisses the sheet.
        selectionField = (field?.let { selectionFieldViewModel.getSelectionFor(it) } as? SelectionData)
        // getInt returns 0 for a missing key, so qualificationId is null only when there are no
        // arguments at all.
        qualificationId = arguments?.getInt("qualification_id")
        callback = parentFragment as? ActionListener
        jobProfileViewModel.qualificationId.value = qualificationId
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast throws if the base class ever returns a dialog that is not a BottomSheetDialog.
        val sheetDialog = dialog as BottomSheetDialog
        // The lookup runs on show, once the sheet's container view exists; before that
        // findViewById would return null.
        dialog.setOnShowListener(
            DialogInterface.OnShowListener {
                val bottomSheet =
                    sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let { v ->
                    BottomSheetBehavior.from(v).skipCollapsed = true
                    BottomSheetBehavior.from(v).state = BottomSheetBehavior.STATE_EXPANDED
                    val layoutParams = v.layoutParams
                    v.layoutParams = layoutParams
                    BottomSheetBehavior.from(v).peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                }
            },
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val contentView = inflater.inflate(R.layout.certificate_search, container, false)
        val currentBinding = CertificateSearchBinding.bind(contentView)
        binding = currentBinding
        return currentBinding.root
    }

    /**
     * Runs for every way the sheet closes: close button, confirm, back press or swipe.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!selectionConfirmed) {
            analytics?.trackTap("tap_back", createScreenParams())
        }
        // Clears the shared course for both flag values, so nothing picked here survives the sheet
        // unless the parent acted on it in the confirm callback.
        formViewModel.postCourse(null, false)
        formViewModel.postCourse(null, true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val field = selectionField
        // Without a resolved selection the sheet closes before any observer or listener is
        // registered.
        if (field == null) {
            dismiss()
            return
        }

        analytics?.trackView(
            "viewed_search_certificated_screen",
            createScreenParams(),
        )

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        jobProfileViewModel.searchResult.observe(viewLifecycleOwner) {
            // Data takes precedence over status: an emission that is LOADING but carries a list
            // still shows the list, and status is only checked when data is null.
            var isLoaded = false
            it.data?.let { list ->
                isLoaded = true
                binding?.courseList?.visibility = View.VISIBLE
                binding?.errorLayout?.errorContainer?.visibility = View.GONE
                binding?.progressBar?.visibility = View.GONE
                // The adapter and scroll listener are created once; every later emission only
                // submits the new list.
                if (adapter == null) {
                    binding?.let { currentBinding ->
                        val linearLayoutManager = LinearLayoutManager(currentBinding.root.context)
                        binding?.courseList?.layoutManager = linearLayoutManager
                        adapter = CourseSelectionAdapter(
                            true,
                            formViewModel,
                            qualificationId,
                            analytics
                        )
                        currentBinding.courseList.apply {
                            layoutManager = linearLayoutManager
                            // The list is submitted before the adapter is attached, so the first
                            // layout already has rows.
                            this@CertificateSearchFragment.adapter?.submitList(list)
                            adapter = this@CertificateSearchFragment.adapter
                            addOnScrollListener(
                                ListItemTouchHelper {
                                    // Request the next page while more pages are available
                                    if (jobProfileViewModel.hasMorePages) {
                                        // postValue is asynchronous, so callbacks that fire before
                                        // delivery read the same page and post the same next
                                        // value. For example, a null page posts 2, and page 3
                                        // posts 4.
                                        when (val current =
                                            jobProfileViewModel.page.value) {
                                            null -> jobProfileViewModel.page.postValue(1 + 1)
                                            else -> jobProfileViewModel.page.postValue(current + 1)
                                        }
                                    }
                                },
                            )
                        }
                    }
                } else {
                    adapter?.submitList(list)
                }
            }
            if (!isLoaded) {
                // Only reached without data. NO_INTERNET and FAILURE/ERROR both show the error
                // container with its retry button; any other status leaves the views as they were.
                when (it.status) {
                    ResourceStatus.NO_INTERNET -> {
                        binding?.courseList?.visibility = View.GONE
                        binding?.errorLayout?.errorContainer?.visibility = View.VISIBLE
                        binding?.progressBar?.visibility = View.GONE
                    }

                    ResourceStatus.LOADING, ResourceStatus.IDLE -> {
                        binding?.courseList?.visibility = View.GONE
                        binding?.errorLayout?.errorContainer?.visibility = View.GONE
                        binding?.progressBar?.visibility = View.VISIBLE
                    }

                    ResourceStatus.FAILURE, ResourceStatus.ERROR -> {
                        binding?.courseList?.visibility = View.GONE
                        binding?.errorLayout?.errorContainer?.visibility = View.VISIBLE
                        binding?.progressBar?.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }
        formViewModel.selectedCourseLive.distinctUntilChanged().observe(
            viewLifecycleOwner,
        ) {
        }

        binding?.apply {
            etJobCourseSearch.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    // Every edit updates searchText, logs a tap and starts a search, in that
                    // order, so the analytics payload already carries the new word.
                    override fun afterTextChanged(s: Editable?) {
                        s?.toString()?.let {
                            searchText = it
                            analytics?.trackTap("tap_certificate_search", createScreenParams())
                            adapter?.let { adapter ->
                                adapter.searchQuery = it
                                // Rebinds all current rows so they pick up the new searchQuery
                                // before the new results arrive.
                                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                            }
                            jobProfileViewModel.maybeSearchCoursesAndCertificates(it)
                        }
                    }
                },
            )
            errorLayout.retryButton.setOnClickListener(
                ClickListenerWrapper({
                    // Repeats the search for the last typed text, or for an empty string if
                    // nothing was typed yet.
                    jobProfileViewModel.maybeSearchCoursesAndCertificates(searchText.orEmpty())
                }, 0),
            )
            closeButton.setOnClickListener(
                ClickListenerWrapper({
                    dismiss()
                }, 0),
            )
            confirmButton.setOnClickListener(
                ClickListenerWrapper({
                    // Set before dismiss() so that onDismiss skips the tap_back event.
                    selectionConfirmed = true
                    // The callback must run before dismiss(), because onDismiss clears the form
                    // selection. The parent (the courses dialog) closes on it; the pick is in the form.
                    callback?.onAction()
                    dismiss()
                }, 0),
            )
        }
    }
}
