/*
 * Bottom sheet for reporting another profile. ReportUserProfileViewModel fetches the reasons,
 * which fill a multi-select list. Checking the last reason shows an extra text field. The submit
 * button appears once the reasons load, and its enabled state is recomputed on each check change
 * and text edit. Factory.newInstance stores the profile ids in the arguments. On a successful send
 * the sheet shows a custom toast, notifies the host activity if it implements ReportListener, and
 * dismisses.
 */
package app.ui.sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.Analytics
import app.gallery.MultiSelectAdapter
import app.ui.binding.ReportUserBinding
import app.ui.binding.TitleSubtitleBinding
import lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel
import decoration.SpacingItemDecoration
import lokal.feature.matrimony.R
import toast.ToastUtils

internal class ReportUserBottomSheet : BaseBottomSheet() {

    private lateinit var binding: ReportUserBinding

    /**
     * Null when the host activity does not implement ReportListener; onReportSent is then skipped.
     */
    private var listener: ReportListener? = null

    /**
     * Lazy because reasonCheckListener is declared below: property initializers run in order, so
     * eager construction would capture a null callback.
     */
    private val adapter by lazy { MultiSelectAdapter(reasonCheckListener) }

    val viewModel by viewModels<ReportUserProfileViewModel>()

    /**
     * Updates the view model first, so isLastItemChecked and updateSubmitButton see this change;
     * the third argument becomes the form-validity input of updateSubmitButton.
     */
    private val reasonCheckListener: (Int, Boolean, Boolean) -> Unit =
        { position, reasonsChecked, submitButtonEnabled ->
            viewModel.updateReasonCheck(position, reasonsChecked)

            val lastItemChecked: Boolean = viewModel.isLastItemChecked()
            binding.tvAdditionalInfo.isVisible = lastItemChecked
            binding.inputAdditionalInfoLayout.isVisible = lastItemChecked

            updateSubmitButton(submitButtonEnabled)
        }

    /**
     * Trimmed text of the extra field, checked by updateSubmitButton and sent with the report.
     */
    val additionalInfo: String get() = binding.inputAdditionalInfoEditText.text?.trim().toString()

    fun setProgressVisible(show: Boolean) {
        binding.linearProgressIndicator.isVisible = show
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? ReportListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logScreenView("viewed_report_bottomsheet", "report_user", null, "")

        // Hidden only in onSuccess; on failure the sheet shows a toast and dismisses instead.
        setProgressVisible(true)
        viewModel.fetchReportReasons(
            onSuccess = {
                // Show the submit button
                binding.btnReport.isVisible = true

                setProgressVisible(false)
                adapter.run {
                    // The whole list is replaced, so the adapter is refreshed with
                    // notifyDataSetChanged.
                    items.clear()
                    items += it
                    notifyDataSetChanged()
                }
            },
            onFailure = {
                Toast.makeText(
                    context,
                    getString(R.string.profile_load_failure_error),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }
        )

        binding.rvReasons.layoutManager = LinearLayoutManager(context)
        val spacingPx = requireContext().resources.getDimensionPixelOffset(R.dimen.spacing_16)
        binding.rvReasons.addItemDecoration(SpacingItemDecoration(NO_VALUE, spacingPx))
        binding.rvReasons.adapter = adapter

        binding.btnClose.setOnClickListener { dismiss() }

        binding.btnReport.setOnClickListener { onReportClick() }

        with(binding.inputAdditionalInfoEditText) {
            // Captured by the watcher, so the analytics event fires at most once per view
            // creation.
            var hasEnteredVerifiedData = false
            doAfterTextChanged { editable ->
                editable?.trim()?.run {
                    // Inclusive, after trimming: "ab" gives false and disables the button, "abc"
                    // gives true and logs the event the first time.
                    val functionalValidation = length in 3..500

                    updateSubmitButton(functionalValidation)
                    if (!hasEnteredVerifiedData && functionalValidation) {
                        Analytics.logTap("tap_report_user_additional_info_entered", "report_user", null, null)
                        hasEnteredVerifiedData = true
                    }
                }
            }
        }

        // Removed automatically when the view's lifecycle ends, so it does not outlive this
        // sheet's view.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
    }

    private fun onReportClick() {
        val reportReasonId = adapter.run {
            val selectedItems = items.filter { it.isSelected }
            // first() throws NoSuchElementException when nothing is selected; with several
            // selected, only the first item's id is taken.
            val reasonId = selectedItems.first().id
            reasonId
        }

        // Extracting the profile ID from arguments, if available.
        val profileId: Int? = arguments?.getInt("reported_profile_id")

        // Throws IllegalStateException when the sheet was created without arguments.
        checkNotNull(profileId)

        // The view model sends the checked reasons and both profile ids (this sheet's arguments,
        // its saved state) itself; blank additional info goes as none.

        setProgressVisible(true)
        // Disabled while the request runs so it cannot be sent twice; onFailure enables it again.
        updateSubmitButton(false)

        viewModel.sendReport(
            additionalInfo,
            onSuccess = {
                Analytics.logEvent("viewed_reported_toast", "conversion", "report_user", null, null)

                val binding = TitleSubtitleBinding.inflate(LayoutInflater.from(context)).apply {
                    (titleView as TextView).isVisible = true
                    (titleView as TextView).text = getString(R.string.feed_profile_report_toast)

                    (subtitleView as TextView).text = getString(R.string.feed_profile_reported_toast)
                }
                ToastUtils.showCustomToast(
                    context,
                    getString(R.string.feed_profile_report_toast),
                    binding.root as LinearLayout
                )
                listener?.onReportSent()
                dismiss()
            },
            onFailure = {
                Toast.makeText(
                    context,
                    getString(R.string.profile_load_failure_error),
                    Toast.LENGTH_SHORT
                ).show()
                setProgressVisible(false)
                updateSubmitButton(true)
            }
        )
    }

    /**
     * Without the last reason checked, the result is just currentFormValid; with it checked,
     * additionalInfo must also be non-blank. For example, "  " with true gives false.
     */
    fun updateSubmitButton(currentFormValid: Boolean) {
        binding.btnReport.isEnabled = when {
            viewModel.isLastItemChecked().not() -> currentFormValid
            else -> with(additionalInfo) { isNotBlank() && currentFormValid }
        }
    }

    private fun onBackPressed() {
        Analytics.logTap("tap_back", "report_user", null, null)

        dismiss()
    }

    interface ReportListener {
        fun onReportSent()
    }

    /**
     * Null ids are not written, so their keys stay absent from the arguments.
     */
    internal companion object Factory {

        private const val NO_VALUE = 0

        internal fun newInstance(
            selfProfileId: Int? = null,
            reportedProfileId: Int? = null
        ): ReportUserBottomSheet =
            ReportUserBottomSheet().apply {
                arguments = Bundle().apply {
                    selfProfileId?.let { putInt("self_profile_id", selfProfileId) }
                    reportedProfileId?.let { putInt("reported_profile_id", reportedProfileId) }
                }
            }
    }
}
