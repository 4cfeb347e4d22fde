/*
 * Shows a single-choice bottom sheet of SelectionOption rows with a title, a close icon and a Done
 * button. onCreate picks the owner of the view model: the parent fragment when there is one,
 * otherwise the activity. onCreateView reads the options_list and title arguments and builds the
 * binding from the inflated layout. onViewCreated wires up the list and buttons. Tapping a row
 * stores the option and its position in public fields and enables Done, so the host can read the
 * choice.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.click.SecondaryClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import formbindings.RadioButtonBottomSheetBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import lokal.libraries.design.views.LokalMaterialButton
import matrimony.ui.observers.DialogClickListener
import app.gallery.SelectionAdapter
import androidx.viewbinding.ViewBindings as ViewFinder

class RadioButtonBottomSheet : BottomSheetDialogFragment(){

    private lateinit var binding: RadioButtonBottomSheetBinding
    /**
     * Null and -1 until a row is tapped; the adapter callback updates both together.
     */
    var selectedOption : SelectionOption? = null
    var selectedIndex = -1
    /**
     * Default values keep title and options non-null even when no arguments are passed.
     */
    private var title : String = ""
    private var options : List<SelectionOption> =  emptyList()
    /**
     * Assigned in onCreate, which runs before any view callback, so it is ready by the time
     * onViewCreated runs.
     */
    lateinit var viewModel : RadioButtonBottomSheetViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireParentFragment cannot throw in this branch because it runs only when
        // parentFragment is non-null. Sharing the instance with the parent fragment or activity
        // lets that host reach the same view model.
        viewModel = when {
            parentFragment != null -> ViewModelProvider(requireParentFragment())[RadioButtonBottomSheetViewModel::class.java]
            else -> ViewModelProvider(requireActivity())[RadioButtonBottomSheetViewModel::class.java]
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            options = it.getParcelableArrayList<SelectionOption>("options_list") as ArrayList<SelectionOption>
            // A missing title leaves the title text empty.
            title = it.getString("title") ?: ""
        }
        // dismissAllowingStateLoss does not return from this method, so the inflation and binding
        // below still run.
        if (options.isEmpty()) {
            dismissAllowingStateLoss()
        }
        // Inflate the sheet layout and bind its child views by id
        val view = inflater.inflate(2131558896, container, false)
        // missingId always holds the id looked up last, so the exception names the first missing
        // child; for example, if the close icon and divider are found but the done button is not,
        // it holds the done button id.
        var missingId = 2131362145
        val closeIcon = ViewFinder.findChildViewById(view, 2131362145) as AppCompatImageView?
        if (closeIcon != null) {
            missingId = 2131362279
            val divider = ViewFinder.findChildViewById<View>(view, 2131362279)
            if (divider != null) {
                missingId = 2131362980
                val doneButton = ViewFinder.findChildViewById(view, 2131362980) as LokalMaterialButton?
                if (doneButton != null) {
                    missingId = 2131363163
                    val optionsList = ViewFinder.findChildViewById(view, 2131363163) as RecyclerView?
                    if (optionsList != null) {
                        missingId = 2131363528
                        val titleView = ViewFinder.findChildViewById(view, 2131363528) as AppCompatTextView?
                        if (titleView != null) {
                            // The inflated root is cast to ConstraintLayout, so a layout with a
                            // different root type throws ClassCastException here.
                            val root = view as ConstraintLayout
                            binding = RadioButtonBottomSheetBinding(root, closeIcon, divider, doneButton, optionsList, titleView)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // An empty title shows as blank text; unlike the options sheet, the title and divider are
        // never hidden here.
        binding.title.text = title
        binding.closeIcon.setOnClickListener(SecondaryClickListener(this, 6))
        // The callback receives the tapped option and its position. Enabling Done here makes it
        // usable once any row has been tapped; its state before that comes from the layout.
        val adapter = SelectionAdapter(options){
            option, position ->
            selectedOption = option
            selectedIndex = position
            binding.doneButton.isEnabled = true
        }
        binding.optionsList.adapter = adapter

        // The close and Done listeners both receive this sheet and the value 6; what each does
        // with them is defined by its own listener class.
        binding.doneButton.setOnClickListener(DialogClickListener(this, 6))
    }
    companion object {
        /**
         * Nullable because KClass.simpleName can be null; for this named class it holds the class
         * name.
         */
        val TAG: String? = RadioButtonBottomSheet::class.simpleName
    }


}
