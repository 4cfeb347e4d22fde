/*
 * Shows a feed of matrimony profiles, ads and banners in a RecyclerView, and turns taps on its
 * cards into analytics events, dialogs, or dialer, WhatsApp, browser and plan-listing launches.
 * onCreateView binds the layout by hand and reads the viewer's own profile from the arguments.
 * Only when arguments are present does it wire up the adapter, the scroll and refresh listeners
 * and the view-model observers. When scrolling stops, the visible position range is pushed into
 * two debouncers, whose callbacks run trackImpressions to log a card_impression for each card more
 * than 60 percent visible. Contact taps pass through handleContactAccess or the profileStatus
 * switch in onUnlockClicked, which pick between an unlock dialog, a package dialog, a host action
 * and a status request. The binding, debouncers and banner binding live only between onCreateView
 * and onDestroyView, and isStarted keeps dialogs from being shown outside the started state.
 */
package app.matrimony.feed

import adapters.ProfileAdapter
import app.home.events.AnalyticsEventBuilder as BundleBuilder
import app.ui.binding.ButtonRootBinding
import databinding.FeedBinding
import app.ui.binding.FeedBlockerBinding
import app.ui.binding.ScrollTextBinding
import app.ui.binding.ScrollableBinding
import app.ui.binding.ZoomPanBinding
import debounce.Debouncer
import decoration.SpacingItemDecoration
import profile.dialog.ProfileActionDialog
import profile.dialog.RequestNumberDialog
import handler.ResponseHandler
import app.shared.ui.AppHelpers
import host.ProfileActionListener
import app.matrimony.listener.MatrimonyActionListener
import app.matrimony.util.MatrimonyUtils
import model.Gender
import status.ProfileStatus
import app.matrimony.support.ContactUtils
import app.matrimony.support.MatrimonyProfileUtils
import app.matrimony.network.AttachmentRepository
import app.matrimony.network.ResponseErrorCallback
import app.matrimony.network.SelfProfileRepository
import app.ui.sheet.UnlockNumberBottomSheet
import views.ViewFinder
import toast.ToastUtils
import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport
import lokal.libraries.common.utils.ViewStubUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalMaterialButton
import connectivity.ConnectivityHandler
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Acts as the adapter's action listener, the retry button's click listener and the pull-to-refresh
 * listener, so the adapter and views call straight back into the overrides below. onAttach
 * requires the host context to implement ProfileActionListener.
 */
class MatrimonyFeedFragment : ConnectivityHandler(), View.OnClickListener,
    MatrimonyActionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Nullable tracker reached through safe calls, so tap and impression events that go through it
     * are skipped while it is null. The Analytics.logTap call in onUnlockClicked does not depend
     * on it.
     */
    var analytics: AnalyticsTracker? = null
    /**
     * The viewer's own profile, read from the arguments in onCreateView. It must be non-null
     * before card taps or impression tracking run with a context, because buildAnalyticsBundle,
     * trackImpressions, showPackageDialog and the tap handlers read it with !!.
     */
    var selfProfile: MatrimonySelfProfile? = null

    /**
     * Created lazily by getFeedAdapter. onDestroyView does not clear it, so the same adapter is
     * reattached when the view is recreated.
     */
    @JvmField var feedAdapter: ProfileAdapter? = null
    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! access below is valid
     * only while the fragment has a view.
     */
    var binding: FeedBinding? = null
    /**
     * Filled by the stub's inflate listener the first time the unpaid banner stub is shown, and
     * cleared in onDestroyView.
     */
    var unpaidUserBanner: ButtonRootBinding? = null
    /**
     * Only read here, by the scroll listener, which toggles its root's visibility; while it is
     * null those toggles do nothing.
     */
    var noPhotoBanner: FeedBlockerBinding? = null
    /**
     * Registered at construction, as the result API requires before the fragment is created.
     * onProfileClicked launches profile details through it, and the returned result is ignored.
     */
    val profileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    /**
     * The host activity, cast in onAttach. Dialogs, status messages and private_profile actions
     * are forwarded to it.
     */
    var hostListener: ProfileActionListener? = null
    /**
     * Paging bounds checked by the scroll listener before it shows the end-of-list banners;
     * onRefresh resets them.
     */
    var scrollState: ScrollState? = null
    /**
     * Carries the profile-status request for unlock taps, and each call goes through it only when
     * it is non-null. onDestroyView clears its disposables and onDestroy disposes it.
     */
    var contactRequester: SelfProfileRepository? = null
    /**
     * Copied as a string into impression and tap bundles under the is_filtered_feed key.
     */
    var isFilteredFeed: Boolean = false
    /**
     * True between onStart and onStop. showPackageDialog and showPhoneUnlockDialog return early
     * while it is false, so no dialog is shown while the fragment is stopped.
     */
    var isStarted: Boolean = false
    /**
     * Impression debouncers: profileViewDebouncer runs trackImpressions in mode 1 and
     * scrollDebouncer runs it in mode 2. Both are created in onCreateView only when null, and both
     * are disposed and nulled in onDestroyView.
     */
    var profileViewDebouncer: Debouncer? = null
    var scrollDebouncer: Debouncer? = null

    /**
     * Scoped to the activity; onCreateView observes its lokalEvent with BlockerResultHandler.
     */
    val singleClickViewModel: SingleClickViewModel by activityViewModels()

    /**
     * Starts as PROFILE_NOT_EXIST and is replaced by the status of the profile in the arguments.
     * It chooses the empty-state message and drives the switch in onUnlockClicked.
     */
    var profileStatus = ProfileStatus.PROFILE_NOT_EXIST

    /**
     * Fetched from the activity's ViewModelStore in onCreateView, so it is the same instance the
     * activity and its other activity-scoped callers get.
     */
    var viewModel: MatrimonyViewModel? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnTryAgain -> {
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, so the scroll listener and onRefresh find paging bounds
        // from the first scroll.
        scrollState = ScrollState()
        // The screen name is set only if a tracker was already assigned before onCreate; otherwise
        // the safe call does nothing.
        analytics?.screenName = "matrimony_tabs"
    }


    /**
     * Inflates and binds the feed layout, then configures the list, banners, refresh and observers
     * only when arguments exist. Without arguments the bound root is returned with no adapter or
     * listeners attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_feed, container, false)

        // Binds the feed layout by hand, failing on any view the layout lacks
        fun missingView(parent: View, id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + parent.resources.getResourceName(id)
        )
        // Looked up only so that binding fails early when this progress bar is missing; the result
        // is not kept.
        ViewFinder.findChildViewById<ProgressBar>(view, 2131361973) ?: missingView(view, 2131361973)
        val scrollTextRoot = ViewFinder.findChildViewById<View>(view, 2131362328)
            ?: missingView(view, 2131362328)
        val messageText = ViewFinder.findChildViewById<TextView>(scrollTextRoot, 2131362797)
            ?: missingView(scrollTextRoot, 2131362797)
        val scrollText = ScrollTextBinding(scrollTextRoot as NestedScrollView, messageText)
        val scrollableRoot = ViewFinder.findChildViewById<View>(view, 2131362347)
            ?: missingView(view, 2131362347)
        val btnTryAgain = ViewFinder.findChildViewById<LokalMaterialButton>(scrollableRoot, 2131362001)
            ?: missingView(scrollableRoot, 2131362001)
        val scrollableContainer = scrollableRoot as NestedScrollView
        ViewFinder.findChildViewById<TextView>(scrollableRoot, 2131362534)
            ?: missingView(scrollableRoot, 2131362534)
        val scrollableImage = ViewFinder.findChildViewById<ImageView>(scrollableRoot, 2131363048)
            ?: missingView(scrollableRoot, 2131363048)
        val scrollable = ScrollableBinding(scrollableContainer, btnTryAgain, scrollableImage, 1)
        val femaleUserWithNoProfilePhoto = ViewFinder.findChildViewById<ViewStub>(view, 2131362443)
            ?: missingView(view, 2131362443)
        val emptyRoot = ViewFinder.findChildViewById<View>(view, 2131362653)
            ?: missingView(view, 2131362653)
        // The empty-state root is itself the TextView, so it fills both view slots of the binding.
        val emptyText = emptyRoot as TextView
        val emptyView = ZoomPanBinding(emptyText, emptyText, 0)
        ViewFinder.findChildViewById<ProgressBar>(view, 2131362856) ?: missingView(view, 2131362856)
        val recyclerView = ViewFinder.findChildViewById<RecyclerViewEmptySupport>(view, 2131363121)
            ?: missingView(view, 2131363121)
        val swipeRefresh = ViewFinder.findChildViewById<SwipeRefreshLayout>(view, 2131363122)
            ?: missingView(view, 2131363122)
        // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
        val root = view as RelativeLayout
        val unpaidUserDataExhausted = ViewFinder.findChildViewById<ViewStub>(view, 2131363574)
            ?: missingView(view, 2131363574)
        binding = FeedBinding(
            root, scrollText, scrollable, femaleUserWithNoProfilePhoto, emptyView,
            recyclerView, swipeRefresh, unpaidUserDataExhausted
        )

        // The null checks keep an existing debouncer. onDestroyView nulls both, so each new view
        // normally gets fresh ones wired to the new binding.
        if (profileViewDebouncer == null) {
            profileViewDebouncer = Debouncer({ trackImpressions(it, 1) }, { }, 3000)
        }
        if (scrollDebouncer == null) {
            scrollDebouncer = Debouncer({ trackImpressions(it, 2) }, { }, 1000)
        }
        // All wiring below depends on arguments. If matrimony_profile_extra is absent, selfProfile
        // stays null and profileStatus falls back to PROFILE_NOT_EXIST.
        arguments?.let {
            selfProfile = it.getParcelable("matrimony_profile_extra")
            profileStatus = selfProfile?.profileStatus ?: ProfileStatus.PROFILE_NOT_EXIST
            binding!!.scrollable?.first?.setOnClickListener(this)
            binding!!.recyclerView?.setHasFixedSize(true)
            binding!!.recyclerView?.setItemViewCacheSize(5)
            // On first creation the adapter captures the selfProfile read just above, so this must
            // come after that read.
            binding!!.recyclerView?.setAdapter(getFeedAdapter())
            binding!!.recyclerView?.setLayoutManager(NpaLinearLayoutManager(requireContext()))
            // The count check stops a second spacing decoration being stacked when the same
            // RecyclerView is configured again.
            context?.let { ctx ->
                binding!!.recyclerView?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
                    SpacingItemDecoration(0, ctx.resources.getDimensionPixelSize(R.dimen.feed_item_spacing))
                )
            }


            // A ViewStub inflates only once, so the banner binding is captured on that first
            // inflation and reused afterwards.
            binding!!.unpaidUserDataExhausted.setOnInflateListener { _, inflated ->
                unpaidUserBanner = ButtonRootBinding.bind(inflated)
            }

            binding!!.femaleUserWithNoProfilePhoto.setOnInflateListener(
                FeedBlockerInflateListener(
                    this
                )
            )

            binding!!.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Impressions are measured only once scrolling settles. For example, with
                    // positions 3 to 6 on screen, VisibleRange(3, 6) is sent to both debouncers.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        var nextVisibleRange: Debouncer.VisibleRange? = null
                        val linearLayoutManager = getFeedLayoutManager()
                        linearLayoutManager?.apply {
                            nextVisibleRange = Debouncer.VisibleRange(
                                findFirstVisibleItemPosition(),
                                findLastVisibleItemPosition()
                            )
                        }

                        // If there is no layout manager, the range stays null and the !! throws.
                        // The catch swallows that case, so nothing is sent.
                        try {
                            profileViewDebouncer?.let { it.subject.onNext(nextVisibleRange!!) }
                            scrollDebouncer?.let { it.subject.onNext(nextVisibleRange!!) }
                        } catch (e: NullPointerException) {
                            e.message
                        }
                    }
                }

                // Runs on every scroll step. It shows or hides the end-of-list banners, but only
                // when nextPage equals lastPage, a state a fresh ScrollState (1 and Int.MAX_VALUE)
                // does not meet.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val scrollY = INITIAL_VALUE
                    val linearLayoutManager = getFeedLayoutManager()
                    var totalCount: Int
                    linearLayoutManager?.apply {
                        totalCount = itemCount
                        val lastVisibleItem = findLastVisibleItemPosition()

                        scrollState?.apply {
                            if (nextPage == lastPage) {
                                // True when the last adapter position is on screen; with 10 items,
                                // that means lastVisibleItem is 9.
                                val isScrollListEnd: Boolean = (lastVisibleItem == totalCount - 1)

                                if (selfProfile != null && context != null) {
                                    // A male viewer who needs an upgrade gets the unpaid banner at
                                    // the list end. Scrolling back from the end hides it again.
                                    if (selfProfile!!.gender === Gender.MALE) {
                                        if (isScrollListEnd && selfProfile!!.needsUpgrade) {
                                            ViewStubUtils.show(binding!!.unpaidUserDataExhausted)
                                            unpaidUserBanner?.root?.visibility = View.VISIBLE
                                        } else {
                                            unpaidUserBanner?.root?.visibility = View.GONE
                                        }
                                    } else if (selfProfile!!.gender === Gender.FEMALE) {
                                        // A female viewer with no profile pictures gets the
                                        // no-photo blocker at the list end, and it is hidden
                                        // everywhere else.
                                        if (isScrollListEnd && selfProfile!!.profilePics
                                                .isNullOrEmpty()
                                        ) {
                                            ViewStubUtils.show(binding!!.femaleUserWithNoProfilePhoto)
                                            noPhotoBanner?.root?.visibility = View.VISIBLE
                                        } else {
                                            noPhotoBanner?.root?.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })


            binding!!.swipeRefresh?.setOnRefreshListener(this)
            binding!!.swipeRefresh?.setColorSchemeResources(
                R.color.lokal_sapphire_600,
                R.color.lokal_sapphire_500,
                R.color.lokal_sapphire_700
            )

            // Chooses profile_not_exist_message when the viewer has no profile, and
            // no_more_data_message otherwise.
            binding?.scrollText
                ?.messageText?.text = if (profileStatus == ProfileStatus.PROFILE_NOT_EXIST)
                getString(R.string.profile_not_exist_message)
            else
                getString(R.string.no_more_data_message)
            activity?.run {
                viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                    .get(MatrimonyViewModel::class)
            }
            // The observers are bound to viewLifecycleOwner, so they stop with the view and are
            // registered again for each new view.
            viewModel?.apply {

                matrimonySelfProfile?.observe(
                    viewLifecycleOwner,
                    Observer(ProfileLoadedHandler(this@MatrimonyFeedFragment))
                )
                getMatrimonyCsatLivedata().observe(
                    viewLifecycleOwner,
                    Observer(CsatPromptHandler(this@MatrimonyFeedFragment))
                )

                singleClickViewModel.lokalEvent.observe(
                    viewLifecycleOwner,
                    Observer(BlockerResultHandler(this@MatrimonyFeedFragment))
                )

            }
        }
        return binding!!.root
    }


    /**
     * Builds the base tap bundle from the viewer's profile fields, the item id, the position and
     * the matrimony category. Without a context it returns an empty bundle; with one, selfProfile
     * must be non-null.
     */
    fun buildAnalyticsBundle(
        position: Int,
        matrimonyProfile: MatrimonyProfile
    ): Bundle {
        context?.apply {
            val bundleBuilder = BundleBuilder()
            bundleBuilder.addBundle(
                AppHelpers.buildProfileBundle(
                    this,
                    selfProfile!!
                )
            )
            bundleBuilder.setItemId(matrimonyProfile.id.toString())
            bundleBuilder.setPosition(position.toString())
            bundleBuilder.put(
                "category_name_eng", "matrimony"
            )
            return bundleBuilder.bundle
        }
        return BundleBuilder().bundle
    }

    /**
     * Logs card_impression for items in the range that are more than 60 percent visible within the
     * list. In mode 1, items of object type 2 and items of type 13 are skipped. In mode 2, items
     * of object type 1 are skipped unless their type is 13. Profiles and ads get different
     * bundles.
     */
    fun trackImpressions(visibleRange: Debouncer.VisibleRange, feedFilters: Int) {
        val recyclerViewRect = Rect()
        // The list's on-screen rectangle is the reference each item's visible share is measured
        // against.
        binding!!.recyclerView?.getGlobalVisibleRect(recyclerViewRect)
        for (i in visibleRange.first..visibleRange.last) {
            // Positions with no adapter item are skipped.
            val listItem = getFeedAdapter()?.getItem(i) ?: continue
            if (feedFilters == 1 && (listItem.getObjectType() == 2 || listItem.getType() == 13)) {
                continue
            }
            if (feedFilters == 2 && listItem.getObjectType() == 1 && listItem.getType() != 13) {
                continue
            }
            val listItemRect = Rect()
            // A missing layout manager, or a position with no laid-out view, ends the loop, so
            // later positions in the range are not checked either.
            val layoutManager = getFeedLayoutManager() ?: break
            val view: View = layoutManager.findViewByPosition(i) ?: break
            view.getGlobalVisibleRect(listItemRect)
            var visibleArea = 0
            // item reaches past the bottom edge of the list
            if (listItemRect.bottom >= recyclerViewRect.bottom) {
                // Visible share in percent, measured from the list's bottom edge. Example: list
                // bottom 1000, item top 800, item height 400 gives (1000-800)*100/400 = 50, which
                // is skipped below.
                visibleArea =
                    (recyclerViewRect.bottom - listItemRect.top) * 100 / view.getHeight()
            } else {
                // Otherwise the share is measured from the list's top edge. Example: item bottom
                // 700, list top 100, item height 500 gives 120, which is clamped to 100 and then
                // logged.
                visibleArea =
                    (listItemRect.bottom - recyclerViewRect.top) * 100 / view.getHeight()
            }
            if (visibleArea > 100) visibleArea = 100
            // Only items with more than 60 percent visible are logged; exactly 60 is skipped.
            if (visibleArea <= 60) continue
            if (listItem is MatrimonyProfile) {
                context?.apply {
                    val bundleBuilder = BundleBuilder()
                    bundleBuilder.addBundle(
                        AppHelpers.buildProfileBundle(
                            this, selfProfile!!
                        )
                    )
                    bundleBuilder.addBundle(
                        MatrimonyProfileUtils.toProfileBundle(listItem)
                    )
                    bundleBuilder.put(
                        "is_filtered_feed",
                        isFilteredFeed.toString()
                    )
                    // Types 21 and 20 are reported by their number, and every other profile card
                    // is reported as public.
                    if (listItem.getType() == 21 || listItem.getType() == 20) {
                        bundleBuilder.setType(listItem.getType().toString())
                    } else {
                        bundleBuilder.setType("public")
                    }
                    bundleBuilder.setItemId(listItem.id.toString())
                    bundleBuilder.setPosition(i.toString())
                    bundleBuilder.setCalledVerified(listItem.isCalledVerified ?: false)
                    analytics?.let {
                        Analytics.logEvent(
                            "card_impression", "impression", it.screenName, null,
                            bundleBuilder.bundle
                        )
                    }
                }
            }
            if (listItem is Ad) {
                context?.apply {

                    val bundleBuilder = BundleBuilder()
                    bundleBuilder.addBundle(
                        AppHelpers.buildProfileBundle(
                            this,
                            selfProfile!!
                        )
                    )
                    bundleBuilder.setPosition(i.toString())
                    bundleBuilder.setType(listItem.getType().toString())
                    val bundle = bundleBuilder.bundle
                    // ad_id and banner_type are written straight into the bundle returned by the
                    // builder, after the builder's own fields.
                    bundle.putString("ad_id", listItem.id.toString())
                    val adType: Int
                    // banner_type is 4 for type 1023. Otherwise it is the first creative's type,
                    // or 0 when there are no creatives.
                    if (listItem.getType() == 1023) {
                        adType = 4
                    } else if (!listItem.creatives.isNullOrEmpty()) {
                        adType = listItem.creatives!![0].type
                    } else adType = 0

                    bundle.putString(
                        "banner_type",
                        adType.toString()
                    )
                    analytics?.let {
                        Analytics.logEvent(
                            "card_impression", "impression", it.screenName, null,
                            bundle
                        )
                    }
                }
            }
        }
    }


    override fun onStart() {
        // Set before super.onStart. Dialog helpers called during the start callbacks already see
        // the fragment as started.
        isStarted = true
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // Cleared before super.onStop, so dialog requests made during or after stopping are
        // dropped.
        isStarted = false
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // contactRequester outlives view recreation and is disposed only together with the
        // fragment.
        contactRequester?.dispose()
    }

    override fun onDestroyView() {
        // The debouncers are disposed before binding is nulled, so their callbacks, which read
        // binding with !!, stop firing once the view is gone.
        super.onDestroyView()

        // Clears only the pending requests tied to this view; the requester itself stays usable
        // until onDestroy.
        contactRequester?.disposables?.clear()


        profileViewDebouncer?.let { it.disposable.dispose() }
        scrollDebouncer?.let { it.disposable.dispose() }
        profileViewDebouncer = null
        scrollDebouncer = null
        binding = null
        unpaidUserBanner = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement ProfileActionListener. Otherwise attachment fails with a
            // ClassCastException whose message names the context.
            hostListener = context as ProfileActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " ClassCastException: " + e.message)
        }
    }

    override fun onRefresh() {
        // Resets paging to page 1 with no known last page, then calls the adapter's clearPending.
        scrollState?.nextPage = 1
        scrollState?.lastPage = Int.MAX_VALUE
        getFeedAdapter()?.clearPending()
    }


    override fun onCallClicked(position: Int, matrimonyProfile: MatrimonyProfile) {

        // The tap is logged before the access check, so it is recorded even when
        // handleContactAccess diverts to a dialog.
        analytics?.trackTap(buildAnalyticsBundle(position, matrimonyProfile), "tap_call")
        if (handleContactAccess(position, matrimonyProfile)) return
        val phoneNumber = ContactUtils.getPhoneNumber(matrimonyProfile)
        // Only a non-empty number opens the dialer; a null or empty number shows the try-again
        // toast.
        if (!phoneNumber.isNullOrEmpty()) {
            AppHelpers.dialPhone(context, phoneNumber)
        } else {
            ToastUtils.show(context, getString(R.string.error_try_again_later))
        }

    }

    override fun onWhatsAppClicked(position: Int, matrimonyProfile: MatrimonyProfile) {
        analytics?.trackTap(buildAnalyticsBundle(position, matrimonyProfile), "tap_whatsapp_chat")
        // Same gating as onCallClicked: a diverted tap stops here, and only a non-empty WhatsApp
        // number opens the chat.
        if (handleContactAccess(position, matrimonyProfile)) return
        val whatsappNumber: String? = ContactUtils.getWhatsAppNumber(matrimonyProfile)
        if (!whatsappNumber.isNullOrEmpty()) {
            AppHelpers.openWhatsApp(requireContext(), whatsappNumber)
        } else {
            ToastUtils.show(context, getString(R.string.error_try_again_later))
        }

    }

    /**
     * Does nothing without a selfProfile. A female viewer with no profile pictures gets the unlock
     * bottom sheet and no tap is logged. Otherwise tap_unlock is logged, a viewer needing an
     * upgrade is sent to plan listing, and the rest branches on profileStatus.
     */
    override fun onUnlockClicked(position: Int, matrimonyProfile: MatrimonyProfile) {
        val selfProfile: MatrimonySelfProfile = this.selfProfile ?: return
        if (selfProfile.gender === Gender.FEMALE && this.selfProfile?.profilePics
                .isNullOrEmpty()
        ) {
            val fm = childFragmentManager
            val data = Bundle()
            data.putParcelable("matrimony_self_profile_extra", this.selfProfile!!)
            data.putParcelable("matrimony_profile_extra", matrimonyProfile)
            // The tag check keeps repeated taps from stacking a second sheet.
            if (fm.findFragmentByTag(UnlockNumberBottomSheet.TAG) == null) {
                val unlockNumberBottomSheet = UnlockNumberBottomSheet()
                unlockNumberBottomSheet.arguments = data
                unlockNumberBottomSheet.show(fm, UnlockNumberBottomSheet.TAG)
            }
            return
        }

        val bundleBuilder = BundleBuilder()
        this.selfProfile?.let {
            bundleBuilder.addBundle(
                AppHelpers.buildProfileBundle(requireContext(), it)
            )
        }
        bundleBuilder.addBundle(
            MatrimonyProfileUtils.toProfileBundle(matrimonyProfile)
        )
        bundleBuilder.put(
            "is_filtered_feed",
            isFilteredFeed.toString()
        )
        bundleBuilder.setPosition(position.toString())
        Analytics.logTap(
            "tap_unlock", "matrimony_tabs", bundleBuilder.bundle, null
        )
        // The upgrade redirect needs a context. Without one, the status switch below still runs.
        context?.let { ctx ->
            if (this.selfProfile?.needsUpgrade == true) {
                MatrimonyUtils.openPlanListing(
                    ctx, this.selfProfile, "feed_unlock_number"
                )
                return
            }
        }

        when (profileStatus) {
            // DEFAULT and VERIFIED behave the same way as VERIFICATION_IN_PROCESS below. Paid or
            // verification-pending viewers see a notice and a status request is sent with
            // UnlockRequestCallback; everyone else gets the phone package dialog.
            ProfileStatus.DEFAULT, ProfileStatus.VERIFIED -> {
                if (this.selfProfile?.isPaid == true ||
                    this.selfProfile?.isVerificationPending == true
                ) {
                    hostListener?.showMessage(getString(R.string.verification_notice))
                    contactRequester?.fetchProfileStatus(
                        matrimonyProfile, this.selfProfile!!,
                        UnlockRequestCallback(this, position, matrimonyProfile)
                    )
                } else {

                    showPackageDialog(DIALOG_PACKAGE_PHONE, matrimonyProfile)
                }
            }
            ProfileStatus.VERIFICATION_IN_PROCESS -> {
                if (this.selfProfile?.isPaid == true ||
                    this.selfProfile?.isVerificationPending == true
                ) {
                    hostListener?.showMessage(getString(R.string.verification_notice))
                    contactRequester?.fetchProfileStatus(
                        matrimonyProfile, this.selfProfile!!,
                        UnlockRequestCallback(this, position, matrimonyProfile)
                    )
                } else {
                    showPackageDialog(DIALOG_PACKAGE_PHONE, matrimonyProfile)
                }
            }
            // A failed verification records only a fail event; no dialog is shown.
            ProfileStatus.VERIFICATION_FAILED -> {
                trackPhoneRequestFailure(position, matrimonyProfile)
            }
            // With no profile, the failure is logged and the request-number dialog opens for this
            // profile id.
            ProfileStatus.PROFILE_NOT_EXIST -> {
                trackPhoneRequestFailure(position, matrimonyProfile)
                showPhoneUnlockDialog(position, matrimonyProfile.id)
            }
            else -> {}
        }
    }

    /**
     * Reuses buildAnalyticsBundle and marks the tap_request_phone_no event with status fail.
     */
    fun trackPhoneRequestFailure(
        position: Int, matrimonyProfile: MatrimonyProfile
    ) {

        val bundleBuilder = BundleBuilder()
        bundleBuilder.addBundle(buildAnalyticsBundle(position, matrimonyProfile))
        bundleBuilder.setStatus("fail")
        analytics?.trackTap(bundleBuilder.bundle, "tap_request_phone_no")
    }

    /**
     * Needs a live binding. A layout manager that is not a LinearLayoutManager makes this cast
     * throw instead of returning null.
     */
    fun getFeedLayoutManager(): LinearLayoutManager? =
        binding!!.recyclerView?.getLayoutManager() as LinearLayoutManager?

    override fun onBannerClicked(ad: Classified?) {
        // The tap is logged first. The link is then followed only when there is a context, a
        // non-null classified and a non-empty customLink.
        val bundleBuilder = BundleBuilder()
        val bundle = bundleBuilder.bundle
        bundle.putString("classified_id", ad?.id.toString())
        analytics?.logEvent(
            "tap_matrimony_banner_nudge", "matrimony_tabs",
            bundle
        )

        val context = context ?: return
        if (ad != null && !TextUtils.isEmpty(ad.customLink)) {
            // linkType chooses the handler: 1 opens a URL, 2 an internal URI, 3 an action through
            // the context as a ContextWrapper, and 4 the dialer. Other values do nothing.
            when (ad.linkType) {
                1 -> AppHelpers.openUrl(context, ad.customLink)

                2 -> AppHelpers.startInternalUri(context, ad.customLink)
                3 -> AppHelpers.startActionIfResolvable(context as ContextWrapper, ad.customLink)
                4 -> AppHelpers.dialPhone(context, ad.customLink)
            }
        }

    }

    override fun onAdClicked(position: Int, ad: Ad?) {

        ad.toString()
        // Without both an ad and a selfProfile, the tap is ignored: nothing is logged, reported or
        // opened.
        if (ad != null && selfProfile != null) {
            context?.apply {

                val builder = BundleBuilder()
                val bundle = builder.bundle
                bundle.putInt("id", ad.id)

                builder.addBundle(
                    AppHelpers.buildProfileBundle(
                        this, selfProfile!!
                    )
                )
                builder.setPosition(position.toString())
                val action = ad.customLink
                if (action != null) {
                    bundle.putString("action", action)
                }
                analytics?.trackTap(bundle, "tap_matrimony_nudge")
            }


            val context = context ?: return
            val selfProfile = selfProfile!!
            val isFemale = selfProfile.gender === Gender.FEMALE

            // Form id from status and gender. Example: a female viewer in DEFAULT gets 13 and a
            // male gets 8. PROFILE_NOT_EXIST gives 7 for both, and any other status gives -1.
            val formId: Int = when (selfProfile.profileStatus) {
                ProfileStatus.PROFILE_NOT_EXIST -> 7
                ProfileStatus.DEFAULT -> if (isFemale) 13 else 8
                ProfileStatus.VERIFICATION_FAILED -> if (isFemale) 14 else 9
                ProfileStatus.VERIFICATION_IN_PROCESS, ProfileStatus.VERIFIED -> if (isFemale) 15 else 10
                else -> -1
            }
            MatrimonyUtils.getLocationId(context)

            val lokalId = getDefaultSharedPrefs(context)?.getString("lokal_id", null)
            val currentTime = System.currentTimeMillis().toString()
            val locationId = MatrimonyUtils.getLocationId(context)
            val submitLokalId = getDefaultSharedPrefs(context)?.getString("lokal_id", null)
            val attachmentRepository = AttachmentRepository.getInstance()
            val adId = ad.id
            val responseHandler = ResponseHandler()
            val lokalToken =
                getDefaultSharedPrefs(attachmentRepository.context)?.getString("lokal_token", null)
            // The click report is enqueued asynchronously. Only ResponseErrorCallback sees its
            // outcome, and the navigation below does not wait for it.
            attachmentRepository.getAttachmentsState().clickAd(
                lokalToken, adId, locationId, formId, submitLokalId, currentTime
            ).enqueue(ResponseErrorCallback(responseHandler))
            // linkType 2 opens an internal VIEW intent only if something resolves it, 5 opens the
            // advertiser feedback web view, 3 dials, and 1 opens the link with tracking
            // parameters. Any other value only reports the click.
            when (ad.linkType) {
                2 -> {
                    val appIntent = Intent()
                    appIntent.data = Uri.parse(ad.customLink)
                    appIntent.setAction(Intent.ACTION_VIEW)
                    appIntent.putExtra("is_internal_uri", true)
                    appIntent.putExtra("is_opened_from_ad", true)
                    if (AppHelpers.isIntentResolvable(context, appIntent)) {
                        context!!.startActivity(appIntent)
                    }
                }
                5 -> {
                    val adDetailsIntent = Intent(
                        context!!, AdvertiserFeedbackWebViewActivity::class.java
                    )
                    adDetailsIntent.setAction(
                        "get.lokal.hyderabadmatrimony.AdvertiserFeedbackWebview.action.VIEW"
                    )
                    adDetailsIntent.putExtra("uri", ad.customLink)
                    adDetailsIntent.putExtra("source", 5)
                    context.startActivity(adDetailsIntent)
                }
                3 -> {
                    val phoneNumber = ad.customLink
                    AppHelpers.dialPhone(context, phoneNumber)
                }
                1 -> {
                    // Appends utm_source, utm_user (the stored lokal_id), utm_ad (the ad id) and
                    // utm_time (the millisecond timestamp taken above) to the link before opening
                    // it.
                    val uriWithUtmProperties = Uri.parse(ad.customLink).buildUpon()
                        .appendQueryParameter(
                            "utm_source", "Acme App"
                        )
                        .appendQueryParameter(
                            "utm_user", lokalId
                        )
                        .appendQueryParameter(
                            "utm_ad", ad.id.toString()
                        )
                        .appendQueryParameter(
                            "utm_time", currentTime
                        )
                        .toString()
                    AppHelpers.openUrl(context, uriWithUtmProperties)
                }
            }
        }
    }

    /**
     * Logs tap_profile when a tracker exists, using an empty bundle if there is no context. Paid
     * viewers, and viewers with no stored lokal_token, open profile details through
     * profileLauncher; all others go to plan listing.
     */
    override fun onProfileClicked(
        position: Int, matrimonyProfile: MatrimonyProfile, isCtaClick: Boolean
    ) {
        if (analytics != null) {
            var bundleBuilder: BundleBuilder? = null
            context?.apply {
                val builder = BundleBuilder()
                builder.addBundle(
                    AppHelpers.buildProfileBundle(
                        this, selfProfile!!
                    )
                )
                builder.addBundle(
                    MatrimonyProfileUtils.toProfileBundle(
                        matrimonyProfile
                    )
                )
                builder.put(
                    "is_filtered_feed",
                    isFilteredFeed.toString()
                )
                builder.setItemId(matrimonyProfile.id.toString())
                builder.setPosition(position.toString())
                builder.put("category_name_eng", "matrimony")
                builder.put(
                    "is_cta_click", (if (isCtaClick) "true" else "false")
                )
                bundleBuilder = builder
            }
            analytics?.trackTap(
                bundleBuilder?.bundle ?: BundleBuilder().bundle,
                "tap_profile"
            )
        }
        if (selfProfile?.isPaid == true || getDefaultSharedPrefs(context)?.getString("lokal_token", null) == null) {
            val intent = MatrimonyUtils.profileDetailsIntent(
                matrimonyProfile, selfProfile, position, ""
            )
            profileLauncher.launch(intent)
        } else {
            MatrimonyUtils.openPlanListing(
                context, selfProfile, "feed_tap_open_profile"
            )
        }
    }

    /**
     * Creates the adapter on the first call made while attached to an activity. Before that it
     * returns null and tries again on the next call. The adapter keeps the selfProfile present at
     * creation.
     */
    fun getFeedAdapter(): ProfileAdapter? {
        if (feedAdapter == null) {
            val activity = getActivity()
            val adapter = if (activity != null) ProfileAdapter(
                activity, ArrayList(), this, selfProfile
            ) else null
            feedAdapter = adapter
            adapter?.setup()
        }
        return feedAdapter
    }

    /**
     * Phone requests (4) and action type 6 also log viewed_dialog_buy_package. The dialog itself
     * is shown for any action type, once per tag, and its listener is the host.
     */
    fun showPackageDialog(actionType: Int, matrimonyProfile: MatrimonyProfile) {
        if (!isStarted) return
        if (actionType == DIALOG_PACKAGE_PHONE || actionType == 6) {
            context?.let {
                val bundleBuilder = BundleBuilder()
                bundleBuilder.addBundle(
                    AppHelpers.buildProfileBundle(
                        it,
                        selfProfile!!
                    )
                )
                bundleBuilder.setItemId(
                    matrimonyProfile.id.toString()
                )
                bundleBuilder.setAction("reveal_contact_info")
                analytics?.trackView(
                    bundleBuilder.bundle, "viewed_dialog_buy_package"
                )
            }
        }
        val fm = childFragmentManager
        if (fm.findFragmentByTag(ProfileActionDialog::class.java.simpleName) == null) {
            val dialog = ProfileActionDialog()
            dialog.actionType = actionType
            dialog.listener = hostListener
            dialog.show(fm, ProfileActionDialog::class.java.simpleName)
        }
    }

    /**
     * Shows RequestNumberDialog for the given position and profile id while the fragment is
     * started, once per tag, reporting back to the host.
     */
    fun showPhoneUnlockDialog(position: Int, profileId: Int) {
        if (!isStarted) return
        val fm = childFragmentManager
        if (fm.findFragmentByTag(RequestNumberDialog::class.java.simpleName) == null) {
            RequestNumberDialog(
                position, profileId, hostListener
            ).show(fm, RequestNumberDialog::class.java.simpleName)
        }
    }

    /**
     * Returns true when it has diverted a contact tap. PROFILE_NOT_EXIST opens the request-number
     * dialog, VERIFICATION_FAILED sends private_profile to the host, and DEFAULT shows the
     * send-interest package dialog. Any other status falls through to the phone package dialog for
     * unpaid viewers. It reads the status from selfProfile, not from the profileStatus field.
     */
    fun handleContactAccess(position: Int, matrimonyProfile: MatrimonyProfile): Boolean {
        val selfProfile: MatrimonySelfProfile = this.selfProfile ?: return false

        var handled = false

        when (selfProfile.profileStatus) {
            ProfileStatus.PROFILE_NOT_EXIST -> {
                showPhoneUnlockDialog(position, matrimonyProfile.id)
                handled = true
            }
            ProfileStatus.VERIFICATION_FAILED -> {
                hostListener?.onAction("private_profile")
                handled = true
            }
            ProfileStatus.DEFAULT -> {
                showPackageDialog(DIALOG_PACKAGE_SEND_INTEREST, matrimonyProfile)
                handled = true
            }
            else -> {}
        }

        // Only a paid viewer in a status not handled above gets false, which lets the caller dial
        // or open WhatsApp.
        if (!handled && this.selfProfile?.isPaid != true) {
            showPackageDialog(DIALOG_PACKAGE_PHONE, matrimonyProfile)
            handled = true
        }

        return handled
    }

    /**
     * With no context, it logs the case to Crashlytics and returns null, so callers reading
     * lokal_token or lokal_id get null instead of a crash.
     */
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Action types handed to ProfileActionDialog and compared against in showPackageDialog.
         */
        private const val DIALOG_PACKAGE_SEND_INTEREST = 2
        private const val DIALOG_PACKAGE_PHONE = 4

        init {
            "debug_acme : " + MatrimonyFeedFragment::class.java.simpleName
        }
    }

    /**
     * Paging bounds. nextPage starts at 1 and lastPage at Int.MAX_VALUE, meaning no last page is
     * known yet; onRefresh restores exactly these values.
     */
    class ScrollState {
        var nextPage: Int
        var lastPage: Int

        init {
            nextPage = 1
            lastPage = Int.MAX_VALUE
        }
    }
}
