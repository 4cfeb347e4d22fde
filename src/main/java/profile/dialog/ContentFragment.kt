package profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.gallery.FeedbackAdapter
import app.ui.binding.ActionItemBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.libraries.common.api.datamodels.FeedbackOption
import matrimony.ui.callbacks.PackageListingInflateListener

/**
 * The deletion feedback dialog of the own-profile screen: asks why the profile given in
 * "matrimony_profile_id" is being deleted (the reasons of the backend's delete question bank) and
 * sends the picked ones. The activity's [MatrimonyViewModel] loads and sends them, and the
 * activity goes on once the feedback is in. A failed load shows an error row whose button retries.
 */
class ContentFragment : DialogFragment(), FeedbackAdapter.OnFeedbackClickListener, View.OnClickListener {

    var binding: Binding? = null

    /** The error row, once [Binding.empty] has been inflated. */
    var actionItem: ActionItemBinding? = null

    val viewModel: MatrimonyViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val currentBinding = Binding(inflater.inflate(R.layout.dialog_delete_feedback, container, false))
        binding = currentBinding
        return currentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profileId = arguments?.getInt("matrimony_profile_id") ?: -1
        val currentBinding = binding!!
        // Kind 2 of the inflate listener binds the error row and points its button here.
        currentBinding.empty.setOnInflateListener(PackageListingInflateListener(this, 2))
        viewModel.profileDeletionFeedbackOptionsList.observe(viewLifecycleOwner, Observer(DeletionFeedbackListHandler(this)))
        viewModel.profileDeletionFeedbackFormResponse.observe(viewLifecycleOwner, Observer(DeletionStateHandler(this)))
        viewModel.submitProfileDeletionFeedbackResponse.observe(viewLifecycleOwner, Observer(DeletionStateNavigator(this)))
        // Nothing can be sent until a reason is picked.
        currentBinding.submit.isEnabled = false
        currentBinding.submit.setOnClickListener { viewModel.submitFeedback(null, SCREEN_NAME, profileId) }
        viewModel.getProfileDeletionFeedbackForm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        actionItem = null
    }

    /** [count] is the adapter's pick counter, which leaves 0 once any reason is picked. */
    override fun onOptionClicked(option: FeedbackOption, count: Int) {
        binding?.submit?.isEnabled = count != 0
    }

    /** The error row's button: loads the reasons again. */
    override fun onClick(v: View) {
        viewModel.getProfileDeletionFeedbackForm()
    }

    /** The views of R.layout.dialog_delete_feedback. */
    class Binding(val root: View) {
        val panel: AppCompatTextView = root.findViewById(R.id.feedback_title)
        val list: RecyclerView = root.findViewById(R.id.feedback_list)
        val overlay: View = root.findViewById(R.id.feedback_progress)
        val group: Group = root.findViewById(R.id.feedback_content)
        val empty: ViewStub = root.findViewById(R.id.feedback_error)
        val submit: Button = root.findViewById(R.id.feedback_submit)
    }

    companion object {
        const val TAG = "ContentFragment"
        const val SCREEN_NAME = "delete_profile_feedback_screen"
    }
}
