/*
 * Inflates the language choice layout, checks each required child view in a fixed order and wraps
 * them in a LanguageChoiceBinding. Once the view exists, it wires the continue, close and retry
 * clicks to listener objects that take this fragment. It then observes the load status and the
 * language list from the activity-scoped LocationViewModel and asks for a reload. onCreateView
 * must set binding before onViewCreated or showLanguageLabels run, and clearBinding drops it.
 */
package get.lokal.matrimony.ui.fragment

import app.analytics3.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import connectivity.ConnectivityHandler
import binding.LanguageChoiceBinding
import app.click.LanguageClickListener
import app.click.MultiActionClickListener
import lokal.feature.matrimony.R
import get.lokal.matrimony.viewmodel.LocationViewModel
import app.ui.binding.ActionItemBinding
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.AppConstants
import lokal.libraries.common.viewmodel.LocationClickViewModel
import lokal.libraries.design.views.LokalMaterialButton
import app.welroro.LanguageListObserver
import app.welroro.ProgressStateObserver
import app.ui.ActionClickListener
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * Onboarding screen for choosing the app language.
 */
class WelroRoChoiceFragment : ConnectivityHandler() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it, because the fragment system adds the returned
        // root to the container.
        val view = inflater.inflate(R.layout.fragment_sub_language_choice, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.btn_close
        val closeButton = ViewFinder.findChildViewById(view, R.id.btn_close) as AppCompatImageView?
        if (closeButton != null) {
            // Each lookup sets missingId before it runs, so a null result leaves the failing
            // view's id behind. For example, if group_content is absent, the chain stops with
            // missingId = R.id.group_content.
            missingId = R.id.btn_continue
            val continueButton = ViewFinder.findChildViewById(view, R.id.btn_continue) as LokalMaterialButton?
            if (continueButton != null) {
                missingId = R.id.group_content
                val contentGroup = ViewFinder.findChildViewById(view, R.id.group_content) as Group?
                if (contentGroup != null) {
                    missingId = R.id.layout_retry
                    val retryView: View? = ViewFinder.findChildViewById(view, R.id.layout_retry)
                    if (retryView != null) {
                        val retryBinding = ActionItemBinding.bind(retryView)
                        missingId = R.id.progress_bar
                        val progressBar = ViewFinder.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.rv_languages
                            val languageList = ViewFinder.findChildViewById(view, R.id.rv_languages) as RecyclerView?
                            if (languageList != null) {
                                missingId = R.id.title_tv
                                val titleText = ViewFinder.findChildViewById(view, R.id.title_tv) as TextView?
                                if (titleText != null) {
                                    // The cast assumes the layout root is a ConstraintLayout; any
                                    // other root throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = LanguageChoiceBinding(
                                        root, closeButton, continueButton, contentGroup, retryBinding,
                                        progressBar, languageList, titleText, 0
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the "package:id/name"
        // form, so the message names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var binding: LanguageChoiceBinding? = null
    var languages: List<SubLanguage> = listOf()
    /**
     * DEFAULT_FLAG + 1, so the starting value is 1.
     */
    var selectedIndex: Int = DEFAULT_FLAG + 1
    var selectedLanguage: SubLanguage? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skip the screen-view event right after the activity was recreated
        if (!locationViewModel.isRecreateJustPerformed) {
            Analytics.logScreenView(
                "viewed_language_selection_screen",
                "onboarding_screen",
                null,
                ""
            )
        }
        // Reset after the check, so only the first view creation after a recreate skips the event
        // and later ones log it.
        locationViewModel.isRecreateJustPerformed = false
        (binding!!.continueButton as LokalMaterialButton)
            .setOnClickListener(LanguageClickListener(this, 1))
        (binding!!.closeButton as AppCompatImageView)
            .setOnClickListener(ActionClickListener(this, 1))
        ((binding!!.actionItem as ActionItemBinding).actionButton as LokalMaterialButton)
            .setOnClickListener(MultiActionClickListener(this, 3))
        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed. A recreated view therefore never stacks duplicate observers.
        locationViewModel.languageConfigResponseStatus.observe(
            viewLifecycleOwner,
            Observer(ProgressStateObserver(this))
        )
        locationViewModel.languages.observe(viewLifecycleOwner, Observer(LanguageListObserver(this)))
        // Requested after both observers are attached, so they receive the status and language
        // updates this reload produces.
        locationViewModel.reloadLanguageConfig()
    }

    /**
     * After this, every binding!! access here and in showLanguageLabels throws
     * NullPointerException.
     */
    override fun clearBinding() {
        binding = null
    }

    /**
     * activityViewModels gives one instance per activity, shared with any fragment in that
     * activity that asks for the same type.
     */
    val clickViewModel: LocationClickViewModel by activityViewModels()

    /**
     * Resolved lazily on first access, which happens in onViewCreated while the fragment is
     * attached.
     */
    val locationViewModel: LocationViewModel by activityViewModels()

    companion object {
        const val DEFAULT_FLAG = 0

        // Looks up the title and continue labels by passing language.locale to
        // AppConstants.getLocalizedString, then writes them to the title text and the continue
        // button. binding must be non-null or binding!! throws.
        fun showLanguageLabels(fragment: WelroRoChoiceFragment, language: SubLanguage) {
            (fragment.binding!!.titleText as TextView).text =
                AppConstants.getLocalizedString(
                    fragment.context,
                    R.string.choose_your_language,
                    language.locale,
                )
            (fragment.binding!!.continueButton as LokalMaterialButton).text =
                AppConstants.getLocalizedString(fragment.context, R.string.continue_text, language.locale)
        }
    }
}
