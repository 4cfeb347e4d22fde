/*
 * Hosts the help and support screen through a view binding and connects its view models to handler
 * objects. onCreate wires the error-state stub and reads the source extra. It then registers
 * observers for FAQ data, FAQ load status, call-query responses, single-click actions and the
 * radio bottom sheet's selection. Only after that does it request the FAQ data.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.ui.binding.ActionItemBinding
import databinding.HelpAndSupportBinding
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import matrimony.ui.callbacks.ActivityInflateListener
import matrimony.ui.callbacks.NoOpHandler
import matrimony.ui.callbacks.HelpStateHandler
import matrimony.ui.callbacks.FeedbackCallHandler
import matrimony.ui.callbacks.HelpAndSupportActionHandler
import matrimony.ui.callbacks.HelpAndSupportActivityBase
import matrimony.ui.callbacks.HelpSupportContactHandler

/**
 * Activity for Help and Support
 * Handles a Help and Support UI with call/query feature.
 */
class HelpAndSupportActivity : HelpAndSupportActivityBase() {

    lateinit var binding: HelpAndSupportBinding

    var actionItemBinding: ActionItemBinding? = null

    @Inject
    @Suppress("LateinitUsage")
    lateinit var analyticsEventsTracker: AnalyticsTracker

    val viewModel: HelpAndSupportViewModel by viewModels()

    private val radioButtonViewModel: RadioButtonBottomSheetViewModel by viewModels()

    /**
     * Set in onCreate from the matrimony_source_extra intent extra, and empty when that extra is
     * absent.
     */
    var source = ""
    override fun getScreenName() = "faq_screen"
    /**
     * Resolved on first access. The cast throws if no NavHostFragment is found under
     * nav_host_fragment, so it must not be read before the content view is set.
     */
    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController
    }

    companion object {
        /**
         * Each call returns a new builder whose event source is already set to help_support.
         */
        fun newEventBuilder() = AnalyticsEventBuilder().apply {
            setEventSource("help_support")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpAndSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener receives this activity and 0, and it runs when the errorState stub is
        // inflated.
        binding.errorState.setOnInflateListener(ActivityInflateListener(this, 0))

        source = intent.getStringExtra("matrimony_source_extra").orEmpty()
        viewModel.faqData.observe(this, NoOpHandler)

        val faqObserver = HelpStateHandler(this@HelpAndSupportActivity)
        viewModel.faqDataLoadStatus.observe(
            this,
            faqObserver
        )

        val submitCallObserver =
            HelpSupportContactHandler(activity = this@HelpAndSupportActivity)
        viewModel.submitCallQueryResponse.observe(this, submitCallObserver)

        //singleClick
        val clickEventStreamObserver =
            HelpAndSupportActionHandler(activity = this@HelpAndSupportActivity)
        singleClickViewModel.clickActionEventStream.observe(this, clickEventStreamObserver)

        val feedbackCallHandler =
            FeedbackCallHandler(activity = this@HelpAndSupportActivity)

        // The selection from the radio-button bottom sheet goes to FeedbackCallHandler, which
        // holds this activity.
        radioButtonViewModel.selectedItem.observe(
            this,
            feedbackCallHandler
        )
        // Called after every observer is registered, so the load status and data updates reach the
        // handlers above.
        viewModel.fetchFAQData()
    }
}
