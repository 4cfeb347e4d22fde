/*
 * Shows another member's matrimony profile from intent extras and handles the call, WhatsApp,
 * share, report and unlock actions on it. onCreate checks the launch action and the required
 * Parcelable extras and closes the screen when they are missing. Otherwise it fills the header,
 * the photo pager and three info sections, then picks the locked or unlocked action bar through
 * updateActionContainers. onClick routes taps by view id, and the unlock path branches on the
 * viewer's gender and photos, premium flag and profileStatus before it shows a dialog or starts a
 * status fetch. The started flag, kept by onStart and onStop, gates dialogs, while back and report
 * hand the profile back to the caller with RESULT_OK.
 */
package lokal.feature.matrimony.ui.activity

import model.Gender
import status.ProfileStatus
import app.shared.ui.AppHelpers
import toast.ToastUtils
import app.ui.sheet.ReportUserBottomSheet
import app.ui.sheet.UnlockNumberBottomSheet
import views.ViewFinder
import app.ui.binding.ButtonBarBinding
import app.ui.binding.ProfileDetailsBinding
import profile.dialog.ProfileActionDialog
import profile.dialog.RequestNumberDialog
import app.ui.decoration.DotIndicatorDecoration
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.matrimony.support.ContactUtils
import app.matrimony.support.MatrimonyProfileUtils
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.utils.IntentUtils
import lokal.libraries.common.utils.SourceInfoUtils
import lokal.libraries.common.utils.StringUtils
import lokal.libraries.common.utils.ViewStubUtils
import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import org.json.JSONObject
import app.common.binding.ActionBarBinding
import ue.ProfileActionListener
import matrimony.ui.callbacks.ActivityStubListener
import matrimony.ui.callbacks.BaseActivity2
import matrimony.ui.callbacks.DetailsBindingInflater
import matrimony.ui.callbacks.DetailsStubListener
import matrimony.ui.callbacks.ProfileImageClickReference
import matrimony.ui.callbacks.UnlockCallback
import app.matrimony.util.MatrimonyUtils
import app.matrimony.network.SelfProfileRepository
import app.matrimony.ads.ProfilePhotoAdapter

/**
 * Acts as its own click listener for the views it wires, receives profile-action callbacks from
 * dialogs, and receives the report confirmation from ReportUserBottomSheet.
 */
class MatrimonyProfileDetailsActivity : BaseActivity2(), View.OnClickListener, ProfileActionListener,
    ReportUserBottomSheet.ReportListener {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileDetailsBinding
    var viewModel: MatrimonyProfileDetailsViewModel? = null
    /**
     * True between onStart and onStop. showContactDialog and the RequestNumberDialog branch read
     * it so they show no fragment while the activity is stopped.
     */
    var started: Boolean = false
    /**
     * List index the caller passed in the "position" extra, or -1 when absent; it is echoed in the
     * report result and in tracking bundles.
     */
    var position: Int = -1
    /**
     * -1 means there is no unlock outcome to return. Any other value makes onBackPressed return
     * RESULT_OK with it instead of a plain back.
     */
    var unlockedResult: Int = -1
    var profile: MatrimonyProfile? = null
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Replaced in onCreate by the viewer's own profileStatus, and it selects the unlock branch in
     * onClick.
     */
    var profileStatus: ProfileStatus = ProfileStatus.PROFILE_NOT_EXIST
    /**
     * Nullable, so the visibility toggles in updateActionContainers use safe calls and do nothing
     * while it is null.
     */
    var lockedActionBinding: ButtonBarBinding? = null
    var adapter: ProfilePhotoAdapter? = null
    var analytics: AnalyticsTracker? = null
    var images: List<Image>? = null
    var contactInteractor: SelfProfileRepository? = null
    var bottomBarBinding: ActionBarBinding? = null
    /**
     * Read from "matrimony_source_extra", or empty when absent; it is attached to the screen-view
     * and unlock analytics.
     */
    var source: String = ""

    override fun getScreenName(): String = SCREEN_NAME

    /**
     * Inflates one row per pair with attachToRoot false, sets its texts, then appends it, so rows
     * appear in list order. An empty list adds nothing, and existing children are not cleared, so
     * a second call with the same data doubles the rows.
     */
    fun addInfoRows(container: LinearLayoutCompat, rows: List<Pair<String, String>>) {
        val inflater = LayoutInflater.from(this)

        rows.forEach { (title, value) ->
            val row = inflater.inflate(R.layout.item_profile_info_row, container, false)
            val titleView = row.findViewById<AppCompatTextView>(R.id.tv_title)
            val valueView = row.findViewById<AppCompatTextView>(R.id.tv_value)
            titleView.text = title
            valueView.text = value
            container.addView(row)
        }
    }

    /**
     * Merges the viewer's profile bundle, the viewed profile id, the list position and the
     * matrimony category into one bundle. selfProfile must be non-null because of the !!. With
     * position -1 the event records the text "-1".
     */
    fun buildTrackingBundle(profile: MatrimonyProfile): Bundle {
        return AnalyticsEventBuilder().apply {
            add(AppHelpers.buildProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
            setProfileId(profile.id.toString())
            setPosition(position.toString())
            addParam("category_name_eng", "matrimony")
        }.bundle
    }

    fun updateActionContainers() {
        // The locked bar shows unless the profile is explicitly unlocked or has card type 1. With
        // profile null, both tests are true, so the bar is locked. With isUnlocked false and
        // cardType 1, the unlocked bar shows.
        val shouldShowLockedState = profile?.isUnlocked != true && profile?.cardType != 1
        if (shouldShowLockedState) {
            // Inflating the stub fires the inflate listener registered in onCreate, so those
            // listeners have to be set before this method first runs.
            ViewStubUtils.inflate(binding.lytLockedActionContainer)
            lockedActionBinding?.root?.visibility = View.VISIBLE
            bottomBarBinding?.container?.visibility = View.GONE
            return
        }

        ViewStubUtils.inflate(binding.lytUnlockedActionContainer)
        lockedActionBinding?.root?.visibility = View.GONE
        bottomBarBinding?.container?.visibility = View.VISIBLE
    }

    /**
     * The help icon shows when the viewer is known and not premium, or when the card type is 1,
     * and only if the profile is not already reported. For example, selfProfile null, cardType 1
     * and isReported null give true; a premium viewer with cardType 0 gives false.
     */
    fun shouldShowHelp(): Boolean {
        val currentSelfProfile = selfProfile
        val currentProfile = profile
        val isPremiumOrBlurred =
            (currentSelfProfile != null && !currentSelfProfile.isPremium) || currentProfile?.cardType == 1
        val isNotReported = currentProfile?.isReported != true
        return isPremiumOrBlurred && isNotReported
    }

    /**
     * Logs tap_request_phone_no with status "fail". It builds on buildTrackingBundle, so
     * selfProfile must be set.
     */
    fun trackPhoneRequestFailure(profile: MatrimonyProfile) {
        val builder = AnalyticsEventBuilder().apply {
            add(buildTrackingBundle(profile))
            setStatus("fail")
        }
        analytics?.trackTap(builder.bundle, "tap_request_phone_no")
    }

    /**
     * The message callbacks from ProfileActionListener are accepted and ignored here.
     */
    override fun onMessageSent(value: String?) {
    }

    override fun onMessageCancelled(value: String?) {
    }

    override fun onMessageDismissed() {
    }

    /**
     * Hands the caller a reported flag, the profile and the list position with RESULT_OK, then
     * closes the screen.
     */
    override fun onReportSent() {
        val intent = Intent().apply {
            putExtra("key_user_profile_reported_extra", true)
            // The safe cast leaves the extra null when the profile is not Parcelable, instead of
            // throwing.
            putExtra("matrimony_profile_extra", profile as? Parcelable)
            putExtra("position", position)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Tracks the tap only when the viewer's profile is known, then opens verification for it;
     * without a self profile the user gets an error toast instead.
     */
    override fun onVerifyProfileRequested(referrer: String?) {
        if (selfProfile != null) {
            val analyticsBuilder = AnalyticsEventBuilder().apply {
                add(AppHelpers.buildProfileBundle(applicationContext, selfProfile!!))
                setReferrer(referrer)
            }
            analytics?.trackTap(analyticsBuilder.bundle, "tap_verify_profile")
        }

        if (selfProfile != null) {
            startActivity(
                MatrimonyUtils.verificationIntent(selfProfile!!),
            )
        } else {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
        }
    }

    /**
     * tap_back is logged on every back press, with the viewer bundle added only when selfProfile
     * exists.
     */
    override fun onBackPressed() {
        val analyticsBuilder = AnalyticsEventBuilder().apply {
            if (selfProfile != null) {
                add(AppHelpers.buildProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
            }
            add(MatrimonyProfileUtils.toProfileBundle(profile))
        }
        analytics?.trackTap(analyticsBuilder.bundle, "tap_back")

        val action = intent.action
        // For the VIEW launch action it opens the viewer's own profile and calls finish, but
        // execution still continues into the result handling below.
        if (action != null && action == "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.VIEW") {
            MatrimonyUtils.openSelfProfile(this, selfProfile)
            finish()
        }

        // Any stored unlock outcome is returned to the caller together with the profile, replacing
        // the default back behaviour.
        if (unlockedResult != -1) {
            val intent = Intent().apply {
                putExtra("key_user_profile_unlocked_extra", unlockedResult)
                putExtra("matrimony_profile_extra", profile as? Parcelable)
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> onBackPressed()
            // Logs tap_report with the called-verified flag through the static logger, then opens
            // the report sheet, which answers through onReportSent.
            R.id.iv_help -> {
                val analyticsBuilder = AnalyticsEventBuilder().apply {
                    setCalledVerified(profile?.isCalledVerified == true)
                }
                Analytics.logTap(
                    "tap_report",
                    SCREEN_NAME,
                    analyticsBuilder.bundle,
                    null,
                )
                ReportUserBottomSheet.Factory.newInstance(
                    selfProfile?.id,
                    profile?.id,
                ).show(supportFragmentManager, ReportUserBottomSheet::class.java.simpleName)
            }

            R.id.btn_share -> {
                val analyticsBuilder = AnalyticsEventBuilder().apply {
                    setProfileId(profile?.id.toString())
                    bundle.putString("tap_cta", "bottom")
                    setSourceInfo(SourceInfoUtils.getSourceInfo(this@MatrimonyProfileDetailsActivity))
                    addParam("category_name_eng", "matrimony")
                    add(MatrimonyProfileUtils.toProfileBundle(profile))
                    if (selfProfile != null) {
                        add(AppHelpers.buildProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
                    }
                }
                analytics?.trackTap(analyticsBuilder.bundle, "tap_share")

                // The description holds only the fields present, one per line. For example, name
                // "Ravi", age 25 and no caste give "Ravi\nAge: 25\n".
                val matrimony = profile
                val name = matrimony?.name
                val age = matrimony?.age ?: -1
                val profileData = matrimony?.profileData
                val builder = StringBuilder()
                if (!TextUtils.isEmpty(name)) {
                    builder.append(name).append("\n")
                }
                if (age != -1) {
                    builder.append("Age: ").append(age).append("\n")
                }
                if (profileData?.caste?.valueTitle?.isNotEmpty() == true) {
                    builder.append("Caste: ").append(profileData.caste?.valueTitle).append("\n")
                }

                val description = builder.toString()
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

                // The default " " is not valid JSON, so without a stored config the parse below
                // throws and every default stays.
                val shareConfig = sharedPreferences?.getString(
                    "matrimony_profile_share_config",
                    " "
                ) ?: " "

                var shareText = resources.getString(R.string.hyderabadmatrimony_share)
                var utmLink = "https://play.google.com/store/apps/details?id=+app.example.matrimony&referrer=utm_source=share&utm_medium=hyderabad_matrimony"
                Uri.parse(utmLink).query
                var shareUrl = "https://matrimony.share.example/share/matrimony_app/matrimony/1"
                // This message from the resource template is what gets shared when the config is
                // missing or unusable.
                var shareMessage = String.format(shareText, description, shareUrl, utmLink)
                var showTitle = true
                var show_web_link = true
                var show_utm_link = true
                // getBoolean and getString throw on a missing key, and values read before that key
                // keep their new values. If show_title is false and show_web_link is missing,
                // showTitle becomes false while the text and links stay at their defaults.
                try {
                    val obj = JSONObject(shareConfig)
                    showTitle = obj.getBoolean("show_title")
                    show_web_link = obj.getBoolean("show_web_link")
                    show_utm_link = obj.getBoolean("show_utm_link")
                    shareText = obj.getString("text")
                    utmLink = obj.getString("utm_link")
                    // utm_params are appended as the share URL's query. The store link then gets a
                    // referrer parameter holding that share URL with its scheme switched to lokal.
                    shareUrl =
                        "https://matrimony.share.example/share/matrimony_app/matrimony/1?" + obj.getString("utm_params")
                    utmLink = Uri.parse(utmLink).buildUpon()
                        .appendQueryParameter(
                            "referrer",
                            Uri.parse(shareUrl).buildUpon().scheme("lokal").toString()
                        ).toString()
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }
                try {
                    // Format arguments are chosen by the enabled flags in this fixed order, so the
                    // template needs as many placeholders as the chosen branch supplies. Too few
                    // arguments throw and are caught, keeping the earlier message, and with all
                    // three flags false no branch runs.
                    if (showTitle && show_web_link && show_utm_link) {
                        shareMessage = String.format(shareText, description, shareUrl, utmLink)
                    } else if (showTitle && show_web_link) {
                        shareMessage = String.format(shareText, description, shareUrl)
                    } else if (showTitle && show_utm_link) {
                        shareMessage = String.format(shareText, description, utmLink)
                    } else if (show_web_link && show_utm_link) {
                        shareMessage = String.format(shareText, shareUrl, utmLink)
                    } else if (showTitle) {
                        shareMessage = String.format(shareText, description)
                    } else if (show_web_link) {
                        shareMessage = String.format(shareText, shareUrl)
                    } else if (show_utm_link) {
                        shareMessage = String.format(shareText, utmLink)
                    }
                }catch (exception: java.lang.Exception){
                    exception.printStackTrace()
                }
                // Strips this placeholder token from the configured text.
                if (shareMessage.contains("CATEGORY_ID")){
                    shareMessage = shareMessage.replace("CATEGORY_ID", "")
                }

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                // When no chooser intent comes back, nothing is started.
                val intentChooser = IntentUtils.createChooserIntent(
                    this, sendIntent,
                    resources.getString(R.string.title_share_with)
                )
                if (intentChooser != null) {
                    startActivity(intentChooser)
                }
            }

            // Does nothing without a profile. buildTrackingBundle inside needs selfProfile, and a
            // missing WhatsApp number shows an error toast.
            R.id.secondary_button -> {
                val currentProfile = profile ?: return
                analytics?.trackTap(buildTrackingBundle(currentProfile), "tap_whatsapp_chat")
                val number = ContactUtils.getWhatsappNumber(currentProfile)
                if (!number.isNullOrEmpty()) {
                    AppHelpers.openWhatsApp(this, number)
                } else {
                    ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                }
            }

            // Same pattern as the WhatsApp branch, but it dials the phone number taken from the
            // profile.
            R.id.primary_button -> {
                val currentProfile = profile ?: return
                analytics?.trackTap(buildTrackingBundle(currentProfile), "tap_call")
                val phoneNumber = ContactUtils.getPhoneNumber(currentProfile)
                if (!phoneNumber.isNullOrEmpty()) {
                    AppHelpers.dialPhone(this, phoneNumber)
                } else {
                    ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                }
            }

            R.id.unlock_button -> {
                val currentProfile = profile
                // The unlock tap is logged before the null check, so it is recorded even when no
                // profile is loaded.
                val analyticsBuilder = AnalyticsEventBuilder().apply {
                    if (selfProfile != null) {
                        add(AppHelpers.buildProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
                    }
                    setSource(source)
                    add(MatrimonyProfileUtils.toProfileBundle(currentProfile))
                }
                Analytics.logTap(
                    "tap_unlock",
                    SCREEN_NAME,
                    analyticsBuilder.bundle,
                    null,
                )

                if (currentProfile == null) {
                    return
                }

                val currentSelfProfile = selfProfile
                // A female viewer without photos gets UnlockNumberBottomSheet instead of an
                // unlock. The tag lookup stops repeated taps from stacking several sheets.
                if (currentSelfProfile?.gender == Gender.FEMALE && currentSelfProfile.photos.isNullOrEmpty()) {
                    val fragmentManager = supportFragmentManager
                    val args = Bundle()
                    args.putParcelable("matrimony_self_profile_extra", currentSelfProfile)
                    args.putParcelable("matrimony_profile_extra", currentProfile)
                    val tag = UnlockNumberBottomSheet.TAG
                    if (fragmentManager.findFragmentByTag(tag) == null) {
                        val bottomSheet = UnlockNumberBottomSheet()
                        bottomSheet.arguments = args
                        bottomSheet.show(fragmentManager, tag)
                    }
                    return
                }

                // A premium viewer is sent to the plan listing with the feed_unlock_number
                // referrer, and the status branches below are skipped.
                val isPremium = currentSelfProfile?.isPremium == true
                if (isPremium) {
                    MatrimonyUtils.openPlanListing(this, selfProfile, "feed_unlock_number")
                    return
                }

                when (profileStatus) {
                    // VERIFICATION_FAILED only records the failed request and opens nothing.
                    ProfileStatus.VERIFICATION_FAILED -> trackPhoneRequestFailure(currentProfile)

                    // Records the failure, then offers RequestNumberDialog only while started and
                    // only if one is not already showing under its tag.
                    ProfileStatus.PROFILE_NOT_EXIST -> {
                        trackPhoneRequestFailure(currentProfile)
                        val recipientId = currentProfile.id
                        if (started) {
                            val fragmentManager = supportFragmentManager
                            if (fragmentManager.findFragmentByTag(RequestNumberDialog::class.java.simpleName) == null) {
                                RequestNumberDialog(-1, recipientId, null)
                                    .show(fragmentManager, RequestNumberDialog::class.java.simpleName)
                            }
                        }
                    }

                    ProfileStatus.DEFAULT,
                    ProfileStatus.VERIFIED,
                    ProfileStatus.VERIFICATION_IN_PROCESS,
                    -> {
                        // == true makes a null selfProfile count as false, so the selfProfile!!
                        // below cannot run with a null. An active or eligible viewer gets the
                        // progress bar and a status fetch whose result goes to UnlockCallback;
                        // anyone else gets contact dialog type 4.
                        val shouldOpenFreeSubscription = selfProfile?.isActive == true || selfProfile?.isEligible == true
                        if (shouldOpenFreeSubscription) {
                            binding.mainProgressBar.visibility = View.VISIBLE
                            contactInteractor?.fetchProfileStatus(
                                currentProfile,
                                selfProfile!!,
                                UnlockCallback(this, currentProfile),
                            )
                        } else {
                            showContactDialog(this, 4)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and screen recording of the profile and hides it in the
        // recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )

        binding = ProfileDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(
            MatrimonyProfileDetailsViewModel::class.java,
        )
        analytics?.screenName = "matrimony_detail_screen"

        // A null action closes the screen. ACTION_VIEW_WITH_PROFILE runs the full setup, VIEW only
        // checks the profile extra, and any other action gets no setup at all.
        if (intent.action == null) {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
            finish()
        } else if (intent.action?.equals("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE") == true) {
            // Both Parcelable extras are required. finish does not return from onCreate, so the
            // else chain is what keeps the setup from running on bad input.
            if (!intent.hasExtra("matrimony_profile_extra") ||
                intent.getParcelableExtra<Parcelable>("matrimony_profile_extra") == null
            ) {
                ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                finish()
            } else if (!intent.hasExtra("matrimony_self_profile_extra") ||
                intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") == null
            ) {
                ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                finish()
            } else {
                selfProfile = intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")
                profile = intent.getParcelableExtra<MatrimonyProfile>("matrimony_profile_extra")
                // The viewer's own status decides later unlock behaviour and falls back to
                // PROFILE_NOT_EXIST.
                profileStatus = selfProfile?.profileStatus ?: ProfileStatus.PROFILE_NOT_EXIST
                position = intent.getIntExtra("position", -1)
                source = intent.getStringExtra("matrimony_source_extra") ?: ""
                // With feed optimisation on, a profile whose card type is not 1 closes the screen
                // for a viewer who is not active. finish only schedules the close, so the setup
                // below still runs.
                if (profile?.cardType != 1 && ViewFinder.isFeedOptimisationEnabled()) {
                    if (selfProfile != null && selfProfile!!.isActive != true) {
                        finish()
                    }
                }

                // Logs viewed_screen_profile and sends a PROFILE_VIEWED data event through the
                // view model when a profile is present.
                profile?.let {
                    analytics?.trackScreen(
                        AnalyticsEventBuilder().apply {
                            add(MatrimonyProfileUtils.toProfileBundle(it))
                            setSourceInfo(SourceInfoUtils.getSourceInfo(this@MatrimonyProfileDetailsActivity))
                            addParam("category_name_eng", "matrimony")
                            setSource(source)
                            setCalledVerified(it.isCalledVerified == true)
                        }.bundle,
                        "viewed_screen_profile",
                    )
                    viewModel?.logDataMunchEvent(
                        it.id,
                        selfProfile?.id,
                        DataMunchEventType.PROFILE_VIEWED,
                    )
                }

                binding.backButton.setOnClickListener(this)
                binding.shareButton.setOnClickListener(this)
                // Inflate listeners go on before updateActionContainers inflates the stubs, so
                // their callbacks fire on that first inflation.
                val detailsStubListener = DetailsStubListener(this, 0)
                binding.detailsStub.setOnInflateListener(detailsStubListener)
                // Set listeners for the locked action button bar
                binding.lytLockedActionContainer.setOnInflateListener(ActivityStubListener(this, 0))

                binding.lytUnlockedActionContainer.setOnInflateListener(DetailsBindingInflater(this))

                val shouldShowHelp = shouldShowHelp()
                val helpButton = binding.ivHelp
                if (shouldShowHelp) {
                    helpButton.visibility = View.VISIBLE
                    helpButton.setOnClickListener(this)
                } else {
                    helpButton.visibility = View.GONE
                }

                binding.tvName.text = profile?.name ?: ""
                binding.tvProfileAge.text =
                    binding.tvProfileAge.resources.getString(R.string.age, profile?.age.toString())
                MatrimonyProfileUtils.setVerifiedBadge(this, profile?.status, binding.tvProfileAge)

                val photoPager = binding.photoPager
                // Keeps two pages on each side of the current photo attached.
                photoPager.offscreenPageLimit = 2
                val decorationCount = photoPager.itemDecorationCount
                // Always removes at index 0 because the list shifts after each removal; this
                // clears any decoration already on the pager before the dot indicator is added.
                repeat(decorationCount) {
                    photoPager.removeItemDecorationAt(0)
                }

                photoPager.addItemDecoration(
                    DotIndicatorDecoration(
                        6,
                        36,
                        ContextCompat.getColor(photoPager.context, R.color.primary_100),
                        ContextCompat.getColor(photoPager.context, R.color.neutral_50)
                    )
                )

                // The adapter starts empty and is then filled with either the photos or a gender
                // placeholder.
                val dataSet: ArrayList<Pair<MatrimonyProfilePic, Gender?>> = arrayListOf()
                val callback = ProfileImageClickReference(this)
                adapter = ProfilePhotoAdapter(this, dataSet, callback)

                val pics = profile?.profileImages
                // Keeps the converted image list in the images field, built from the same pictures
                // the pager shows.
                images = MatrimonyProfileUtils.toImageList(pics)
                if (!pics.isNullOrEmpty()) {
                    // Every photo is paired with the profile's gender, or NEUTRAL when the gender
                    // is unknown.
                    adapter?.setPhotos(pics.map { it to (profile?.gender ?: Gender.NEUTRAL) })
                } else {
                    adapter?.showPlaceholder(profile?.gender ?: Gender.NEUTRAL)
                }

                binding.photoPager.adapter = adapter

                // Runs after the stub listeners are set and after the profile is loaded, because
                // it reads both.
                updateActionContainers()

                val personalContent = binding.profileInfo.personalInfoContent
                val profileData = profile?.profileData
                val location = profile?.userLocation?.title ?: ""
                // A null profileData leaves this section empty. Location is the only row whose
                // value has no converter and becomes an empty string when absent.
                val personalFields = if (profileData == null) {
                    emptyList()
                } else {
                    buildList {
                        add(Pair(getString(R.string.religion), StringUtils.toDisplayString(profileData.religion)))
                        add(Pair(getString(R.string.caste), StringUtils.toDisplayString(profileData.caste)))
                        add(Pair(getString(R.string.location), location))
                        add(Pair(getString(R.string.marital_status), StringUtils.toDisplayString(profileData.maritalStatus)))
                        add(Pair(getString(R.string.mother_tongue), StringUtils.toDisplayString(profileData.motherTongue)))
                    }
                }
                addInfoRows(personalContent, personalFields)

                val educationContent = binding.profileInfo.educationInfoContent
                val educationData = profile?.profileData
                val institute = profile?.institute ?: ""
                val educationFields = if (educationData == null) {
                    emptyList()
                } else {
                    buildList {
                        add(
                            Pair(
                                getString(R.string.educational_qualification),
                                StringUtils.toDisplayString(educationData.qualification),
                            ),
                        )
                        // The institute row is added only when it is non-empty; the qualification
                        // row is added whenever profileData exists.
                        if (institute.isNotEmpty()) {
                            add(Pair(getString(R.string.institute), institute))
                        }
                    }
                }
                addInfoRows(educationContent, educationFields)

                val professionalContent = binding.profileInfo.professionalInfoContent
                val professionalData = profile?.profileData
                // Job type and salary rows, both present whenever profileData exists.
                val professionalFields = if (professionalData == null) {
                    emptyList()
                } else {
                    buildList {
                        add(Pair(getString(R.string.job_type), StringUtils.toDisplayString(professionalData.jobType)))
                        add(Pair(getString(R.string.salary), StringUtils.toDisplayString(professionalData.salary)))
                    }
                }
                addInfoRows(professionalContent, professionalFields)
            }
        } else if (intent.action?.equals("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.VIEW") == true) {
            if (!intent.hasExtra("matrimony_profile_extra") ||
                intent.getParcelableExtra<Parcelable>("matrimony_profile_extra") == null
            ) {
                ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                finish()
            }
        }

        // The observer body is empty; it keeps profileViewedStatus observed while the activity is
        // started.
        viewModel?.profileViewedStatus?.observe(this) { }
    }

    /**
     * Releases the contact repository, when one is set, as the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (contactInteractor != null) {
            contactInteractor?.dispose()
        }
    }

    override fun onStart() {
        // The flag is set before super.onStart and cleared before super.onStop, so dialogs are
        // allowed only while the activity is visible.
        started = true
        super.onStart()
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    /**
     * Needs a non-null selfProfile because of the !!. It logs tap_view_pricing with the given
     * origin, then opens the plan listing with the exhausted-popup referrer.
     */
    override fun onViewPricingRequested(origin: String?) {
        analytics?.trackTap(
            AnalyticsEventBuilder().apply {
                add(AppHelpers.buildProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
                setReferrer(origin)
            }.bundle,
            "tap_view_pricing",
        )
        MatrimonyUtils.openPlanListing(
            this,
            selfProfile,
            "profile_unlock_exhausted_popup",
        )
    }

    companion object {
        const val NO_VALUE: Int = 0
        private const val SCREEN_NAME = "other_profile_details_screen"

        @JvmStatic
        fun showContactDialog(activity: MatrimonyProfileDetailsActivity, contactType: Int) {
            if (!activity.started) {
                return
            }

            // Types 4 and 6 are tracked as a buy-package prompt
            if (contactType == 4 || contactType == 6) {
                val currentProfile = activity.profile
                // Type 4 logs the referrer reveal_contact_info and type 6 logs request_ended.
                val screenName = if (contactType == 4) {
                    "reveal_contact_info"
                } else {
                    "request_ended"
                }
                val analyticsBuilder = AnalyticsEventBuilder().apply {
                    add(AppHelpers.buildProfileBundle(activity, activity.selfProfile!!))
                    setProfileId(currentProfile?.id.toString())
                    setReferrer(screenName)
                }
                activity.analytics?.trackScreen(
                    analyticsBuilder.bundle,
                    "viewed_dialog_buy_package",
                )
            }

            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(ProfileActionDialog::class.java.simpleName)
            if (fragment == null) {
                // The dialog gets the contact type and a back-reference to this activity before it
                // is shown.
                ProfileActionDialog().apply {
                    this.contactType = contactType
                    this.contactActivity = activity
                }.show(fragmentManager, ProfileActionDialog::class.java.simpleName)
            }
        }
    }
}
