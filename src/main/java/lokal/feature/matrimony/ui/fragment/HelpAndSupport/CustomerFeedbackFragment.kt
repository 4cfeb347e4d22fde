/*
 * Shows help-and-support content in one of two modes chosen by the "screenType" argument,
 * defaulting to the FAQ list. In FAQ mode it shows the title and hands the activity-scoped view
 * model's load status and FAQ data to handler objects as observers. In details mode it builds a
 * list from the passed question plus a contact-us card and binds it to the recycler view itself.
 * Each mode logs its own screen-view name. Back presses from the button or the system dispatcher
 * both reach handleBackPress, which finishes the activity in FAQ mode or resets the first card and
 * pops the navigation stack in details mode.
 */
package lokal.feature.matrimony.ui.fragment.HelpAndSupport

import adapter.CustomerFeedbackAdapter
import app.analytics3.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ActivityComponentImpl
import app.ui.binding.CustomerFeedbackBinding
import dagger.hilt.internal.GeneratedComponentManager
import decoration.SpacingItemDecoration
import app.home.events.AnalyticsEventBuilder
import connectivity.ConnectivityHandler as BindingHost
import help.support.listeners.CustomerFeedbackBackCallback
import help.support.listeners.CustomerFeedbackLoadingHandler
import help.support.listeners.FaqLoadedHandler
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.ContactUs
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import lokal.libraries.common.utils.DimensionUtils
import lokal.libraries.common.utils.ViewStubUtils

class CustomerFeedbackFragment : BindingHost(), View.OnClickListener {

    lateinit var analyticsEventsTracker: AnalyticsTracker

    private val logTag = "debug_lokal : CustomerFeedbackFragment"

    /**
     * Scoped to the activity, so this fragment shares one instance, including currentFaqPosition,
     * with the activity's other fragments.
     */
    val viewModel: HelpAndSupportViewModel by activityViewModels()

    var binding: CustomerFeedbackBinding? = null

    private var screenType = ScreenType.FAQ_SCREEN
    /**
     * Holds -1 only when there is no arguments bundle; see the note on the getInt call.
     */
    private var position : Int = -1
    /**
     * Assigned only in details mode; FAQ mode never initialises it here.
     */
    lateinit var dataList: MutableList<CustomerFeedback>
    /**
     * Set only by setupRecyclerView, and only while an activity is attached; handleBackPress in
     * details mode reads it.
     */
    private lateinit var feedbackAdapter: CustomerFeedbackAdapter
    private var matrimonySource = "";

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The @Inject fields come from the host activity's graph, where Hilt would inject them.
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated once per fragment instance with no parent, so onCreateView hands
        // back this same root each time.
        binding = CustomerFeedbackBinding.bind(layoutInflater.inflate(R.layout.customer_feedback, null, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding?.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenType = arguments?.getParcelable<ScreenType>("screenType")
            ?: ScreenType.FAQ_SCREEN
        // getInt yields 0, not -1, when the bundle exists but lacks "position"; the Elvis fallback
        // applies only to a null bundle.
        position = arguments?.getInt("position") ?: -1
        val event = AnalyticsEventBuilder()

       
        binding?.backButton?.setOnClickListener(this@CustomerFeedbackFragment)

        when (screenType) {
            ScreenType.FAQ_SCREEN -> {
                viewModel.faqDataLoadStatus.observe(
                    viewLifecycleOwner,
                    CustomerFeedbackLoadingHandler(this@CustomerFeedbackFragment)
                )
                viewModel.faqData.observe(
                    viewLifecycleOwner,
                    FaqLoadedHandler(this@CustomerFeedbackFragment)
                )
                binding?.run {
                    titleView.visibility = View.VISIBLE
                    // The safe cast leaves params null if the recycler view does not use margin
                    // params. The 32dp top margin pairs with the visible title; details mode uses
                    // 72dp with the title gone.
                    val params = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.topMargin = resources.getDimension(R.dimen.lokal32dp).toInt()
                    recyclerView.layoutParams = params
                }
            }
            ScreenType.FAQ_DETAILS_SCREEN -> {
                binding?.run {
                    titleView.visibility = View.GONE

                    val params = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.topMargin = resources.getDimension(R.dimen.lokal72dp).toInt()
                    recyclerView.layoutParams = params

                    val question = arguments?.getParcelable<Question>("question")

                    // A missing question leaves the list holding only the contact-us card.
                    dataList = mutableListOf<CustomerFeedback>().apply {
                        question?.let { add(it) }
                    }
                    dataList.add(ContactUs(13, CardType.CONTACT_US_CARD))

                    setupRecyclerView(dataList)
                }
                event.setScreenName("faq_screen")
                // The position is logged one-based, so a stored position of 2 is sent as "3".
                event.setPosition((position + 1).toString())
            }
            else -> {}
        }

        matrimonySource =
        arguments?.getString("matrimony_source_extra") ?: ""
        // A blank or missing source leaves the event without a matrimony source.
        if (!matrimonySource.isBlank()) {
            event.setMatrimonySource(matrimonySource)
        }

        val screenName =
            if (screenType == ScreenType.FAQ_SCREEN) "viewed_help_support_screen" else "viewed_faq"
        analyticsEventsTracker.trackScreenView(event.event, screenName)
        viewModel.currentFaqPosition = position
        // Tied to the view lifecycle, so the callback is removed when this fragment's view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, CustomerFeedbackBackCallback(this))
    }


    override fun onClick(view: View?) {
        if (view?.id == R.id.backButton) {
            handleBackPress()
        }
    }

    /**
     * Nothing to set up here; all setup happens in onViewCreated.
     */
    override fun initialize() {/*no-op*/
    }

    fun handleBackPress() {
        val event = AnalyticsEventBuilder()
        // The back-tap event names the screen being left, not the one returned to.
        val currentScreen =
            if (screenType == ScreenType.FAQ_DETAILS_SCREEN) "faq_screen" else "help_support_screen"
        event.setScreenName(currentScreen)
        analyticsEventsTracker.trackEvent(event.event, "tap_back")
        when (screenType) {
            ScreenType.FAQ_SCREEN -> {
                activity?.finish()
            }
            ScreenType.FAQ_DETAILS_SCREEN -> {
                (feedbackAdapter.mItems[0] as? Question)?.cardType = CardType.FAQ_CARD
                feedbackAdapter.notifyItemChanged(0)
                findNavController().popBackStack()
            }
            else -> {}
        }
    }

    fun setupRecyclerView(list: List<CustomerFeedback>) {
        // With no activity attached, no adapter is built, and the later assignment reads an
        // uninitialised lateinit.
        activity?.let { feedbackAdapter = CustomerFeedbackAdapter(list, it, screenType) }
        binding?.run {
            val context = recyclerView.context

            context?.let {
                recyclerView.layoutManager = LinearLayoutManager(it)

                // Item spacing of 32dp top and 48dp bottom is converted to pixels with the
                // recycler view's own context.
                val spaceTop = DimensionUtils.dpToPx(32f, it).toInt()
                val spaceBottom = DimensionUtils.dpToPx(48f, it).toInt()
                ViewStubUtils.addItemDecoration(recyclerView, SpacingItemDecoration(spaceTop, spaceBottom))
            }

            recyclerView.adapter = feedbackAdapter
        }
    }

    companion object {

        private const val initialIndex:Int = 0
    }
}
