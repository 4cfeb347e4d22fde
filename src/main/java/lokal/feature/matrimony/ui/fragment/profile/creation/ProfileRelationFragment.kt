/*
 * Shows the list of profile-for relations and records the user's pick in the activity-scoped
 * MatrimonyProfileCreationViewModel, which the profile form screen later reads. The list comes
 * from the view model's formOptions. Each tapped row calls onSelected, which logs the tap and
 * stores the selection, and Next is enabled only while a selection exists. The binding is created
 * in onCreateView and cleared in clearBinding, and observers use binding?. to skip updates after
 * that.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import app.analytics3.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import connectivity.ConnectivityHandler
import databinding.ProfileRelationBinding
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.design.views.LokalMaterialButton
import app.gallery.RelationAdapter
import app.home.events.AnalyticsEventBuilder
import androidx.viewbinding.ViewBindings as ViewFinder
import app.click.ActionClickListener
import resource.ResourceStatus

class ProfileRelationFragment : ConnectivityHandler(),
    RelationAdapter.OnRelationSelectedListener {

    private var binding: ProfileRelationBinding? = null

    /**
     * Activity-scoped, so the selection outlives this screen and is shared with the form fragment.
     */
    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()

    /**
     * Called by RelationAdapter for a tapped row. The tap is logged with the relation's id and
     * English title before the selection is stored, and the stored selection then drives whether
     * Next is enabled.
     */
    override fun onSelected(relation: SelectionOption) {
        AnalyticsEventBuilder().apply {
            addParam("relation_type_id", relation.id.toString())
            addParam("relation_type", relation.englishTitle)
            setScreenName("profile_relation_screen")
            Analytics.logTap(
                "tap_profile_relation",
                "profile_relation_screen",
                this.bundle,
                null
            )
        }
        viewModel.setSelectedRelation(relation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bind the layout's views, failing on the first one that is missing
        val view = inflater.inflate(2131558568, container, false)
        // id tracks the last lookup, so the exception names the first missing view; the text view
        // is checked for but not stored in the binding.
        var id = 2131361997
        val btnNext = ViewFinder.findChildViewById(view, id) as LokalMaterialButton?
        if (btnNext != null) {
            id = 2131362515
            val group = ViewFinder.findChildViewById(view, id) as Group?
            if (group != null) {
                id = 2131363083
                val loader = ViewFinder.findChildViewById(view, id) as ProgressBar?
                if (loader != null) {
                    id = 2131363169
                    val rvProfileRelation = ViewFinder.findChildViewById(view, id) as RecyclerView?
                    if (rvProfileRelation != null) {
                        id = 2131363528
                        if ((ViewFinder.findChildViewById(view, id) as TextView?) != null) {
                            val root = view as ConstraintLayout
                            binding = ProfileRelationBinding(root, btnNext, group, loader, rvProfileRelation)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next logs the pick and moves on to the gender or location step (ActionClickListener's relation kind).
        binding!!.btnNext.setOnClickListener(ActionClickListener(this, 3))

        // The adapter is replaced only when the response carries a profileForList. The loader
        // follows the status on every emission and is visible only during LOADING.
        viewModel.formOptions.observe(viewLifecycleOwner) {
            it.data?.profileForList?.let { list ->
                binding?.run {
                    // A new adapter is created for every emitted list.
                    rvProfileRelation.adapter = RelationAdapter(list, this@ProfileRelationFragment)
                }
            }
            binding?.loader?.isVisible = it.status == ResourceStatus.LOADING
        }

        viewModel.selectedRelationOption.observe(viewLifecycleOwner) {
            // Enabled only while a relation is selected.
            binding?.btnNext?.isEnabled = it != null
        }

        // Logged on every onViewCreated after the observers are set up, so coming back to this
        // screen logs it again.
        Analytics.logScreenView(
            "viewed_profile_relation_screen",
            "profile_relation_screen",
            null,
            ""
        )
    }

    /**
     * Drops the binding when the view goes away; later observer callbacks then find it null and
     * skip their updates.
     */
    override fun clearBinding() {
        binding = null
    }

}
