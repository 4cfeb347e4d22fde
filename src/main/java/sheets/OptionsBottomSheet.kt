/*
 * Shows a bottom sheet that lists options passed in its arguments, with an optional title, and
 * reports checked options to a view model shared with the host activity. onCreateView reads the
 * options_list and title arguments, inflates the layout and builds the binding. onViewCreated then
 * uses that binding to set up the title, a vertical list backed by BottomSheetAdapter and a
 * close-icon listener. The adapter calls back onItemChecked, which forwards the option and may
 * close the sheet.
 */
package sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.MultiActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import app.gallery.BottomSheetAdapter
import app.gallery.OnOptionCheckedListener
import app.gallery.PhotoSourceOption
import sheetbindings.OptionsBottomSheetBinding
import views.ViewFinder

class OptionsBottomSheet : BottomSheetDialogFragment(), OnOptionCheckedListener {

    /**
     * Set only in onCreateView once all four child views are found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OptionsBottomSheetBinding

    private var options: ArrayList<BottomSheetOptionItem>? = null
    private var title: String? = null

    companion object {
        /**
         * Nullable because KClass.simpleName can be null; for this named class it holds the class
         * name.
         */
        val TAG: String? = OptionsBottomSheet::class.simpleName
    }

    /**
     * Scoped to the host activity, so anything in that activity observing this view model receives
     * the chosen option.
     */
    private val viewModel: OptionsBottomSheetClickViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Without arguments both fields stay null, which the later checks treat as an empty list
        // and a missing title.
        arguments?.let {
            options = it.getParcelableArrayList<BottomSheetOptionItem>("options_list") as ArrayList<BottomSheetOptionItem>
            title = it.getString("title")
        }
        // dismissAllowingStateLoss does not return from this method, so the inflation and binding
        // below still run.
        if (options.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        }
        // Inflate the sheet layout and bind its child views by id
        val view = layoutInflater.inflate(2131558877, container, false)
        // missingId always holds the id looked up last, so the exception names the first required
        // child not found; for example, if the close icon is found but the divider is not, it
        // holds the divider id.
        var missingId = 2131362147
        val closeIcon = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362147)
        if (closeIcon != null) {
            missingId = 2131362279
            val divider = ViewFinder.findChildViewById<View>(view, 2131362279)
            if (divider != null) {
                missingId = 2131363022
                val optionsList = ViewFinder.findChildViewById<RecyclerView>(view, 2131363022)
                if (optionsList != null) {
                    missingId = 2131363239
                    val titleView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363239)
                    if (titleView != null) {
                        // The inflated root is cast to ConstraintLayout, so a layout with a
                        // different root type throws ClassCastException here.
                        val root = view as ConstraintLayout
                        binding = OptionsBottomSheetBinding(root, closeIcon, divider, optionsList, titleView)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty title makes the title INVISIBLE, so it still takes layout space, while
        // the divider is GONE and takes none.
        if (title.isNullOrEmpty()) {
            binding.title.visibility = View.INVISIBLE
            binding.divider.visibility = View.GONE
        } else {
            binding.title.text = title
        }

        // Null options fall back to an empty list, so the adapter always receives a non-null list.
        val optionsList = options ?: emptyList()
        val adapter = BottomSheetAdapter(requireContext(), optionsList, this)
        binding.optionsList.adapter = adapter
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        binding
            .closeIcon
            .setOnClickListener(MultiActionClickListener(this, 8))
    }

    /**
     * Called by the adapter through OnOptionCheckedListener. The option is posted before any
     * dismissal, so it reaches the view model even when the sheet closes.
     */
    override fun onItemChecked(option: PhotoSourceOption, shouldClose: Boolean) {
        viewModel.setOptionClickEvent(option)
        if (shouldClose) dismissAllowingStateLoss()
    }
}
