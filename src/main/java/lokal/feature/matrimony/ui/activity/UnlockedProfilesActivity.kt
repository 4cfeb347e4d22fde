/*
 * Shows the user's own profile header above a list of profiles they have already unlocked, and
 * handles the actions on that screen. onCreate binds the layout by hand, reads the self profile
 * from the launching intent, and fills the header. It then styles the verification bar by profile
 * status, may show a one-time tooltip, and starts the view model's package and unlocked-profile
 * fetches, whose results reach the screen through three observers. Row actions arrive through the
 * MatrimonyActionListener methods, which log a tap and then dial, open WhatsApp or open profile
 * details. Header and toolbar taps all go through onClick. selfProfile and the stub bindings are
 * the state the handlers share.
 */
package lokal.feature.matrimony.ui.activity

import toast.ToastUtils
import app.matrimony.listener.MatrimonyActionListener
import views.ViewFinder
import app.ui.binding.ActionItemBinding
import app.ui.binding.ActivityUnlockedProfilesBinding
import app.ui.binding.RadioItemBinding2
import app.ui.binding.SwitchableRootBinding
import app.base.BaseActivity
import status.ProfileStatus
import adapters.ProfileAdapter
import scroll.ScrollListener
import showcase.ShotStateStore
import showcase.ShowcaseView
import showcase.Tooltip
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import targets.ViewTarget
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import app.matrimony.support.ContactUtils
import app.matrimony.support.MatrimonyProfileUtils
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.ImageLoader
import lokal.libraries.common.utils.ViewStubUtils
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView
import app.analytics3.Analytics
import results.ProfileResultCallback
import matrimony.ui.callbacks.ViewStubInflateListener
import matrimony.ui.callbacks.UnlockedProfilesStateListener
import matrimony.ui.callbacks.PurchasedPackageListener
import matrimony.ui.callbacks.UnlockedProfilesListListener
import matrimony.ui.callbacks.DetailsStubListener
import matrimony.ui.callbacks.ActivityStubListener
import matrimony.ui.callbacks.UnlockedProfilesComponent
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.matrimony.util.MatrimonyUtils
import app.shared.ui.AppHelpers

/**
 * The activity is both the click listener for its own views and the action listener for list rows,
 * so every tap on this screen ends up in one of its methods.
 */
class UnlockedProfilesActivity : BaseActivity(),
    View.OnClickListener,
    MatrimonyActionListener {

    /**
     * Created lazily on first access; the first access is in onCreate, after super.onCreate has
     * run.
     */
    val viewModel: SelfProfileViewModel by viewModels()

    @JvmField
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityUnlockedProfilesBinding

    @JvmField
    var secondaryBinding: SwitchableRootBinding? = null

    /**
     * Null until something assigns it, and every read here goes through a null check, so the
     * verification styling and the verify tap are skipped while it is null.
     */
    @JvmField
    var detailsStubBinding: RadioItemBinding2? = null

    /**
     * While this is null, the retry branch in onClick compares null with an Int and never matches.
     */
    @JvmField
    var unlockBinding: ActionItemBinding? = null

    @JvmField
    var pendingCallback: ProfileAdapter? = null

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED; results of the details screen go to
     * ProfileResultCallback.
     */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ProfileResultCallback(this, 7)
        )

    init {
        // The base's fields are injected as soon as a context exists, before onCreate reads them.
        addOnContextAvailableListener {
            (generatedComponent() as UnlockedProfilesComponent).injectUnlockedProfiles(this)
        }
    }

    // The view model comes from the app's graph.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun getScreenName(): String {
        return "screen_unlocked_profiles"
    }

    /**
     * The tap is logged before the number is checked, so a failed call attempt is still recorded.
     * A null or empty number shows the generic error toast instead of dialing.
     */
    override fun onCallClicked(position: Int, profile: MatrimonyProfile) {
        Analytics.logTap(
            "tap_call",
            "screen_unlocked_profiles",
            buildAnalyticsBundle(position, profile),
            null
        )
        val phoneNumber = ContactUtils.getPhoneNumber(profile)
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtils.showToast(this, getString(R.string.error_message_generic))
        } else {
            AppHelpers.dialPhone(this, phoneNumber)
        }
    }

    /**
     * Works the same way as onCallClicked, but reads the WhatsApp number and opens a chat instead
     * of the dialer.
     */
    override fun onWhatsAppClicked(position: Int, profile: MatrimonyProfile) {
        Analytics.logTap(
            "tap_whatsapp_chat",
            "screen_unlocked_profiles",
            buildAnalyticsBundle(position, profile),
            null
        )
        val number = ContactUtils.getWhatsAppNumber(profile)
        if (number.isNullOrEmpty()) {
            ToastUtils.showToast(this, getString(R.string.error_message_generic))
        } else {
            AppHelpers.openWhatsApp(this, number)
        }
    }

    /**
     * expandProfile is ignored. The details screen is started through resultLauncher rather than
     * startActivity, so its result comes back to this activity.
     */
    override fun onProfileClicked(
        position: Int,
        profile: MatrimonyProfile,
        expandProfile: Boolean
    ) {
        val intent = MatrimonyUtils.profileDetailsIntent(
            profile, selfProfile,
            position, ""
        )
        resultLauncher.launch(intent)
    }

    // Every row here is unlocked already, and this list holds no banners or ads.
    override fun onUnlockClicked(position: Int, matrimonyProfile: MatrimonyProfile) {}

    override fun onBannerClicked(ad: Classified?) {}

    override fun onAdClicked(position: Int, ad: Ad?) {}

    /**
     * The branches are checked in order and the first match wins. A branch that reads a stub
     * binding compares null with the id while that binding is unset, so it cannot match.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        when {
            // Any of the four header views opens a preview of the user's own profile through an
            // implicit intent. If selfProfile is null, the tap does nothing, not even log it.
            binding.ivProfilePhoto.id == viewId ||
                    binding.tvName.id == viewId ||
                    binding.tvProfileCompletion.id == viewId ||
                    binding.tvViewProfile.id == viewId -> {
                selfProfile?.let {
                    Analytics.logTap(
                        "tap_self_profile",
                        "screen_unlocked_profiles",
                        AppHelpers.buildProfileBundle(this, it),
                        null
                    )
                    val intent = Intent()
                    intent.action =
                        "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW"
                    intent.putExtra("matrimony_profile_extra", it)
                    startActivity(intent)
                }
            }

            // Unlike the header branch, a missing self profile here shows an error toast rather
            // than doing nothing.
            detailsStubBinding?.tvAction?.id == viewId -> {
                if (selfProfile != null) {
                    val builder = AnalyticsEventBuilder()
                    builder.addBundle(AppHelpers.buildProfileBundle(applicationContext, selfProfile!!))
                    builder.setAction("my_account")
                    Analytics.logTap(
                        "tap_verify_profile",
                        "screen_unlocked_profiles",
                        builder.bundle,
                        null
                    )
                    startActivity(MatrimonyUtils.verificationIntent(selfProfile))
                } else {
                    ToastUtils.showToast(this, getString(R.string.error_message_generic))
                }
            }

            binding.ivBack.id == viewId -> onBackPressed()
            // Acts as a retry: it fetches the unlocked list again, and the observers update the
            // screen.
            unlockBinding?.actionButton?.id == viewId -> viewModel.getUnlockedProfiles()
            binding.tvHelp.id == viewId -> {
                Analytics.logTap(
                    "tap_help",
                    "screen_unlocked_profiles",
                    Bundle(),
                    null
                )
                startActivity(Intent(this, HelpAndSupportActivity::class.java))
            }

            // selfProfile may be null here and is passed on as it is.
            binding.btnViewPlans.id == viewId -> {
                MatrimonyUtils.openPlanListing(this, selfProfile, "unlocked_profiles")
            }
        }
    }

    /**
     * The order matters: the binding exists before any listener is set, selfProfile is read before
     * the header is filled, the stub listeners are set before any stub is shown, and the observers
     * are registered before the fetches start.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The layout is inflated with no parent; setContentView attaches it below.
        val view = layoutInflater.inflate(R.layout.activity_unlocked_profiles, null, false)

        // Resolve every required child view; the id of the first missing one is reported
        var missingId = R.id.app_bar
        val viewBinding = run bind@{
            // The app bar, collapsing toolbar, toolbar and title are only checked for presence and
            // are not passed into the binding.
            if ((ViewFinder.findChildViewById(view, R.id.app_bar) as AppBarLayout?) == null) {
                return@bind null
            }
            missingId = R.id.iv_back
            val ivBack = ViewFinder.findChildViewById(view, R.id.iv_back) as ImageView?
                ?: return@bind null
            missingId = R.id.btn_view_plans
            val btnViewPlans =
                ViewFinder.findChildViewById(view, R.id.btn_view_plans) as LokalMaterialButton?
                    ?: return@bind null
            missingId = R.id.iv_profile_photo
            val ivProfilePhoto =
                ViewFinder.findChildViewById(view, R.id.iv_profile_photo) as ShapeableImageView?
                    ?: return@bind null
            missingId = R.id.error_layout_stub
            val errorLayoutStub = ViewFinder.findChildViewById(view, R.id.error_layout_stub) as ViewStub?
                ?: return@bind null
            missingId = R.id.collapsing_toolbar
            if ((ViewFinder.findChildViewById(view, R.id.collapsing_toolbar) as CollapsingToolbarLayout?) == null) {
                return@bind null
            }
            missingId = R.id.progress_bar
            val progressBar = ViewFinder.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                ?: return@bind null
            missingId = R.id.empty_layout_stub
            val emptyLayoutStub = ViewFinder.findChildViewById(view, R.id.empty_layout_stub) as ViewStub?
                ?: return@bind null
            missingId = R.id.rv_unlocked_profiles
            val rvUnlockedProfiles =
                ViewFinder.findChildViewById(view, R.id.rv_unlocked_profiles) as RecyclerView?
                    ?: return@bind null
            missingId = R.id.toolbar
            if ((ViewFinder.findChildViewById(view, R.id.toolbar) as Toolbar?) == null) {
                return@bind null
            }
            missingId = R.id.tv_age
            val tvAge = ViewFinder.findChildViewById(view, R.id.tv_age) as TextView?
                ?: return@bind null
            missingId = R.id.txt_main
            // The help button is bound from the txt_main id and stored as tvHelp.
            val tvHelp = ViewFinder.findChildViewById(view, R.id.txt_main) as LokalTextView?
                ?: return@bind null
            missingId = R.id.tv_name
            val tvName = ViewFinder.findChildViewById(view, R.id.tv_name) as TextView?
                ?: return@bind null
            missingId = R.id.tv_profile_completion
            val tvProfileCompletion =
                ViewFinder.findChildViewById(view, R.id.tv_profile_completion) as AppCompatTextView?
                    ?: return@bind null
            missingId = R.id.tv_title
            if ((ViewFinder.findChildViewById(view, R.id.tv_title) as LokalTextView?) == null) {
                return@bind null
            }
            missingId = R.id.tv_view_profile
            val tvViewProfile =
                ViewFinder.findChildViewById(view, R.id.tv_view_profile) as AppCompatTextView?
                    ?: return@bind null
            missingId = R.id.verification_info_bar
            val verificationInfoBar =
                ViewFinder.findChildViewById(view, R.id.verification_info_bar) as ViewStub?
                    ?: return@bind null
            // The root view is cast to CoordinatorLayout, so a layout whose root is a different
            // type throws ClassCastException here.
            ActivityUnlockedProfilesBinding(
                view as CoordinatorLayout, ivBack, btnViewPlans, ivProfilePhoto, errorLayoutStub,
                progressBar, emptyLayoutStub, rvUnlockedProfiles, tvAge, tvHelp, tvName,
                tvProfileCompletion, tvViewProfile, verificationInfoBar
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = viewBinding
        setContentView(binding.rootLayout)

        // Only the VIEW action loads the self profile. A missing extra on that action shows an
        // error toast and finishes the activity.
        val action = intent.action
        if (action == null) {
            finish()
        } else if (action == "get.lokal.hyderabadmatrimony.UnlockedProfilesActivity.action.VIEW") {
            val parcelableExtra =
                intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")
            if (parcelableExtra != null) {
                selfProfile = parcelableExtra
            } else {
                ToastUtils.showToast(this, getString(R.string.error_message_generic))
                finish()
            }
        }
        // All seven views share one listener, this activity, and onClick tells them apart by id.
        binding.ivBack.setOnClickListener(this)
        binding.tvHelp.setOnClickListener(this)
        binding.tvViewProfile.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        binding.ivProfilePhoto.setOnClickListener(this)
        binding.tvProfileCompletion.setOnClickListener(this)
        binding.btnViewPlans.setOnClickListener(this)

        binding.tvName.text = selfProfile?.name ?: ""
        // tvAge shows the profile id formatted into a string resource. setVerifiedBadge then
        // receives the same TextView along with the profile status.
        binding.tvAge.text = resources.getString(
            R.string.matrimony_profile_details_page_profile_id,
            selfProfile?.id.toString()
        )
        MatrimonyProfileUtils.setVerifiedBadge(
            this,
            selfProfile?.profileStatus,
            binding.tvAge
        )
        // Takes the thumbnail of the first picture. It stays empty when the list is null or empty,
        // or when the first entry or its thumbUrl is null, and the default picture resource is
        // passed to the loader as its fallback.
        var pictureUrl = ""
        selfProfile?.profilePics?.let {
            if (it.isNotEmpty()) {
                pictureUrl = it[0]?.thumbUrl ?: ""
            }
        }
        ImageLoader.load(this, pictureUrl, binding.ivProfilePhoto, R.drawable.ic_matrimony_default_dp)
        ViewStubUtils.setCornerRadius(
            binding.ivProfilePhoto,
            resources.getDimension(R.dimen.corner_radius_large)
        )

        // Only the layout manager and a scroll listener are set here; no adapter is attached in
        // this method.
        val layoutManager = LinearLayoutManager(this)
        binding.rvUnlockedProfiles.layoutManager = layoutManager
        ViewStubUtils.addScrollListener(binding.rvUnlockedProfiles, ScrollListener(this))

        // The completion line stays as the layout has it unless the value differs from 100f. toInt
        // truncates, so 87.9 is shown as 87 in the formatted text.
        selfProfile?.profileCompletion?.let {
            if (!it.equals(100f)) {
                binding.tvProfileCompletion.visibility = View.VISIBLE
                binding.tvProfileCompletion.text =
                    String.format(getString(R.string.self_profile_completing_txt), it.toInt())
            }
        }

        // These inflate listeners are attached before any stub is shown, so a stub inflated by the
        // when block below is already handled by its listener.
        binding.verificationInfoBar.setOnInflateListener(ViewStubInflateListener(this, 1))
        binding.emptyLayoutStub.setOnInflateListener(DetailsStubListener(this, 1))
        binding.errorLayoutStub.setOnInflateListener(ActivityStubListener(this, 2))

        //handle verification status
        when (selfProfile?.profileStatus) {
            // Unverified profiles get the verification bar with a message and a visible verify
            // action. The styling is applied only if detailsStubBinding is non-null right after
            // the stub is shown.
            ProfileStatus.DEFAULT -> {
                ViewStubUtils.show(binding.verificationInfoBar)

                detailsStubBinding?.let {
                    it.tvMessage.text = getString(R.string.verify_profile)
                    it.tvAction.text = getString(R.string.verify_profile_hint)
                    it.tvAction.visibility = View.VISIBLE
                }
            }

            // While verification is pending, the action is hidden, so there is nothing to tap. The
            // bar gets a border background and an info icon.
            ProfileStatus.VERIFICATION_IN_PROCESS -> {
                ViewStubUtils.show(binding.verificationInfoBar)

                detailsStubBinding?.let {
                    it.tvMessage.text = getString(R.string.verification_in_process)
                    it.tvAction.visibility = View.GONE
                    it.layoutRoot.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.bg_lokal_border)
                    )
                    val cir = ContextCompat.getDrawable(this, R.drawable.ic_info_border_orange)
                    it.tvMessage.setCompoundDrawablesWithIntrinsicBounds(cir, null, null, null)
                }
            }

            // The badge drawable is tinted green before it is set as the message's start icon. A
            // null drawable skips the tint and leaves the message without an icon.
            ProfileStatus.VERIFICATION_FAILED -> {
                ViewStubUtils.show(binding.verificationInfoBar)

                val cir = ContextCompat.getDrawable(this, R.drawable.ic_lokal_verified_badge)
                cir?.let {
                    DrawableCompat.setTint(it, ContextCompat.getColor(this, R.color.lokal_green_normal))
                }

                detailsStubBinding?.let {
                    it.tvMessage.text = getString(R.string.verification_failed)
                    it.tvAction.text = getString(R.string.verify_profile_hint)
                    it.tvAction.visibility = View.VISIBLE
                    it.layoutRoot.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.bg_lokal_error_border)
                    )
                    it.tvMessage.setCompoundDrawablesWithIntrinsicBounds(cir, null, null, null)
                }
            }

            // No stub is shown for verified profiles; an already bound bar is hidden instead.
            ProfileStatus.VERIFIED -> {
                detailsStubBinding?.let {
                    it.layoutRoot.visibility = View.GONE
                }
            }

            else -> {}
        }

        // Show the self profile intro tooltip on the help button unless it is hidden
        val inflater = this.layoutInflater
        // Inflated with no parent and handed to the tooltip as its custom view.
        val viewToAttachTo = inflater.inflate(R.layout.item_self_profile_intro, null)
        val displayText = resources.getString(R.string.self_profile_intro_txt)
        val alignTop = Tooltip.Alignment.START
        var anchorView: View? = binding.tvHelp
        if (anchorView == null) {
            anchorView = binding.rootLayout.findViewById(R.id.txt_main)
        }
        // The tooltip is built only when the anchor is visible.
        if (anchorView == null || anchorView.visibility == View.VISIBLE) {
            val tooltipDrawable = Tooltip.make(this)
            val tooltipView = tooltipDrawable.tooltipView
            tooltipView.setCustomView(viewToAttachTo)
            tooltipView.setTextColor(Color.WHITE)
            tooltipView.setText(displayText)
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            val textSize = resources.getDimension(R.dimen.text_xs)
            val childView = tooltipDrawable.tooltipView.childView
            if (childView is TextView) {
                childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            tooltipDrawable.tooltipView.postInvalidate()
            tooltipView.setAlign(alignTop)
            tooltipView.setColor(getColor(R.color.bg_lokal_warning))
            tooltipDrawable.tooltipView.setCorner(60)
            val builder = ShowcaseView.TooltipBuilder(this)
            val showcaseView = builder.showcaseView
            showcaseView.setTarget(ViewTarget(anchorView))
            ShowcaseView.setTooltip(showcaseView, tooltipDrawable)
            ShowcaseView.setDefaults(showcaseView)
            builder.type = 1
            builder.shouldAutoDismiss = false
            ShowcaseView.setBlockAll(showcaseView)
            ShowcaseView.withAnimation(showcaseView)
            ShowcaseView.withBackground(showcaseView, resources.getColor(R.color.tooltip_background))
            ShowcaseView.setDelay(showcaseView, 200)
            // The anchor id is the key under which the shown state is stored
            val showcaseId = R.id.txt_main.toString()
            // The store gets its context and id and is attached to the showcase before
            // updateSingleShot and show are called.
            showcaseView.singleShot = true
            val context = showcaseView.context
            val store = ShotStateStore()
            store.context = context
            store.showcaseId = showcaseId
            showcaseView.shotStore = store
            ShowcaseView.updateSingleShot(showcaseView)
            builder.show()
        }
        //Observe view model changes
        viewModel.unlockedProfilesStatus
            .observe(this, Observer(UnlockedProfilesStateListener(this)))
        viewModel.purchasedPackageData
            .observe(this, Observer(PurchasedPackageListener(this)))
        viewModel.unlockedProfilesData
            .observe(this, Observer(UnlockedProfilesListListener(this)))

        // The self profile is handed to the view model before either fetch starts, and the three
        // observers are already registered by then.
        viewModel.selfProfile = selfProfile
        viewModel.getPackageInfo()
        viewModel.getUnlockedProfiles()
    }

    /**
     * Returns an empty Bundle when there is no self profile. Otherwise it merges the self-profile
     * bundle with the action, the row's profile id, the position as a string (index 3 becomes "3")
     * and a fixed category. A null profile throws at the !! when selfProfile is set.
     */
    fun buildAnalyticsBundle(index: Int, profile: MatrimonyProfile?): Bundle {
        if (selfProfile == null) return Bundle()
        val builder = AnalyticsEventBuilder()
        builder.addBundle(AppHelpers.buildProfileBundle(this, selfProfile!!))
        builder.setAction("matrimony_profile_type_unlock")
        builder.setProfileId(profile!!.id.toString())
        builder.setPosition(index.toString())
        builder.addParam("category_name_eng", "matrimony")

        return builder.bundle
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
