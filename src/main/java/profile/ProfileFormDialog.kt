package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.observers.UiEventObserver
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel

/**
 * The payment-queries form opened from the package listing's help dialog: lists the query
 * options the package view model loads, sends the chosen one with the typed text for the self
 * profile given in the "matrimony_profile_extra" argument (or its id in "matrimony_profile_id_extra",
 * as the selected-package screen's [profile.dialog.FormFragment] gets it), and shows the submit status through
 * [UiEventObserver] kind 4.
 */
open class ProfileFormDialog : DialogFragment() {

    lateinit var binding: Binding

    private val packageViewModel: MatrimonyPackageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.dialog_payment_query_form, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val profileId = arguments?.getParcelable<MatrimonySelfProfile>("matrimony_profile_extra")?.id
            ?: arguments?.getInt("matrimony_profile_id_extra", -1)?.takeIf { it != -1 }
        packageViewModel.queriesLoadData.observe(viewLifecycleOwner) { data ->
            binding.queryOptions.removeAllViews()
            data?.reasons?.forEach { option ->
                val button = RadioButton(requireContext())
                button.id = option.id ?: View.generateViewId()
                button.text = option.title
                binding.queryOptions.addView(button)
            }
        }
        packageViewModel.querySubmitStatus.observe(viewLifecycleOwner, UiEventObserver(this, 4))
        binding.submitButton.setOnClickListener {
            // A query needs a chosen option; nothing is sent until one is checked.
            val optionId = binding.queryOptions.checkedRadioButtonId
            if (profileId != null && optionId != View.NO_ID) {
                packageViewModel.submitMatrimonyPaymentQuery(profileId, optionId.toString(), binding.queryText.text.toString())
            }
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        packageViewModel.loadMatrimonyPaymentQueryList()
    }

    /** The views of R.layout.dialog_payment_query_form the form and its status use. */
    class Binding(val root: View) {
        val formGroup: Group = root.findViewById(R.id.formGroup)
        val queryOptions: RadioGroup = root.findViewById(R.id.queryOptions)
        val queryText: EditText = root.findViewById(R.id.queryText)
        val submitButton: Button = root.findViewById(R.id.submitButton)
        val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
        val uploadStatusTextView: TextView = root.findViewById(R.id.uploadStatusTextView)
        val statusIcon: ImageView = root.findViewById(R.id.statusIcon)
        val submitSuccessGroup: Group = root.findViewById(R.id.submitSuccessGroup)
        val closeButton: Button = root.findViewById(R.id.closeButton)
    }
}
