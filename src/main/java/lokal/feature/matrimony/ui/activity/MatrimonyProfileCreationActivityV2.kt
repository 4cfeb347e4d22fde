/*
 * Hosts the profile creation flow: it inflates a layout with a navigation host for the form
 * fragments and an error stub, passes the launch source to the view model and asks it to fetch the
 * form. The combined form status then drives the error view: an error inflates the stub and shows
 * contentHolder's root, and any other status hides it.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.base.BaseActivity
import bindings.ActionBarBinding
import matrimony.ui.callbacks.ProfileCreationStubListener
import app.ui.binding.ActionItemBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.utils.ViewStubUtils
import resource.ResourceStatus as Status
import app.trace.TraceManager
import androidx.viewbinding.ViewBindings as ViewFinder

class MatrimonyProfileCreationActivityV2() : BaseActivity() {
    override fun getScreenName(): String = "matrimony_screen"
    private lateinit var binding: ActionBarBinding
    private val viewModel: MatrimonyProfileCreationViewModel by viewModels()
    /**
     * Stays null until it is set from outside this class; until then, the null-safe calls below
     * make the status handler do nothing with it.
     */
    var contentHolder: ActionItemBinding? = null

    init {
        // The base's fields are injected as soon as a context exists, before onCreate reads them.
        addOnContextAvailableListener { (generatedComponent() as ActivityComponentImpl).inject(this) }
    }

    // The view model, shared with the flow's fragments, comes from the app's graph.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object{
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TraceManager.startTrace(TraceManager.TraceName.TRACE_PROFILE_CREATION_SETUP)

        val view = layoutInflater.inflate(R.layout.activity_matrimony_profile_creation_v2, null, false)
        // Bind the required child views; a missing one fails with its resource name
        var missingId = R.id.errorState
        binding = run bind@{
            val errorState = ViewFinder.findChildViewById(view, missingId) as ViewStub? ?: return@bind null
            missingId = R.id.navHostFragment
            val container = ViewFinder.findChildViewById(view, missingId) as FragmentContainerView? ?: return@bind null
            ActionBarBinding(view as ConstraintLayout, errorState, container, 1)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(view)
        // Null when the launching intent carries no source extra; the view model receives it
        // either way.
        val source = intent.getStringExtra("source")
        viewModel.source = source
        // The listener is attached before the stub can be shown, so it runs when the error state
        // first inflates.
        binding.errorState.setOnInflateListener(
            ProfileCreationStubListener(this, 0)
        )
        viewModel.fetchForm()
        // Inside the lambda, source is the status resource, not the intent's source read above.
        viewModel.combinedFormStatus.observe(this) { source ->
            when (source.status) {
                Status.ERROR -> {
                    ViewStubUtils.show(binding.errorState)
                    contentHolder?.rootLayout?.visibility = View.VISIBLE
                }
                else -> {
                    // Every status other than ERROR, such as loading or success, lands here and
                    // hides contentHolder's root.
                    contentHolder?.rootLayout?.visibility = View.GONE
                }
            }
        }
    }
}
