/*
 * Runs a multi-page profile form inside a pager that the user cannot swipe, either creating a new
 * profile or editing an existing one, depending on the action of the launching intent. onCreate
 * builds the view binding and pager adapter, then handleIntentAction picks the mode. It may ask
 * for login, load the user's profiles, or read a profile from the intent extras before calling
 * loadFormData. loadFormData fetches the form definition into formData and, after the next layout
 * pass, opens the starting page. Each tap on the action button validates the current FormPage,
 * merges its answers into profileData and saves through the repository, either one step at a time
 * or as field edits. Then it moves to the next page or leaves the screen, while a progress overlay
 * and two view-state helpers block input during requests.
 */
package lokal.feature.matrimony.ui.activity

import adapters.MatrimonyFormPagerAdapter
import app.analytics3.AnalyticsTracker
import core.AppContextHolder
import auth.AuthResultListener
import app.ui.binding.RelativeActionBinding as ErrorStateBinding
import app.ui.binding.FormBinding as ProgressOverlayBinding
import app.ui.binding.TabbedPagerBinding
import result.LoadResultCallback
import base.BaseActivities.HostActivity as BaseActivity
import matrimony.ui.callbacks.InitialLayoutListener
import matrimony.ui.callbacks.ProfileCreationCallback
import matrimony.ui.callbacks.ProfileCreationLoadCallback
import app.matrimony.support.ContactUtils
import views.ViewFinder as CoreUtils
import network.NetworkUtils
import inappupdate.ErrorTextBinder
import app.home.events.AnalyticsEventBuilder
import form.FormPage
import login.LoginPromptFragment
import app.matrimony.network.ResultSubscriber
import app.matrimony.network.SelfProfileRepository
import model.Gender
import status.ProfileStatus
import app.shared.ui.AppHelpers
import toast.ToastUtils
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.feature.matrimony.workers.MatrimonyVerifyNotificationWorker
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import lokal.libraries.common.ui.widgets.CustomSwipeableScrollViewPager
import lokal.libraries.common.utils.WorkerCanceller
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.design.views.LokalMaterialButton

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import matrimony.ui.callbacks.ProfileCreationComponent
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

/**
 * The activity is its own click, page-change and login-result listener, so the buttons, the pager
 * and the login prompt all report back to this one instance.
 */
class MatrimonyProfileCreationActivity : BaseActivity(),
    View.OnClickListener, ViewPager.OnPageChangeListener, AuthResultListener {

    /**
     * Set only in onCreate, once every required child view has been found; any use before then
     * throws, because the property is lateinit.
     */
    lateinit var binding: TabbedPagerBinding
    // Adapter for the form pages in the pager
    var pagerAdapter: MatrimonyFormPagerAdapter? = null
    /**
     * Filled in by inject(); onDestroy checks isInitialized before disposing it.
     */
    @Inject
    lateinit var repository: SelfProfileRepository
    // The current profile data containing the combined data collected from the form screens
    // It is submitted to the server at the end of the profile creation
    var profileData: ProfileData? = null
    // The matrimony profile form data used to populate the form screens
    var formData: MatrimonyFormData? = null
    // The current profile, used to prefill forms
    @JvmField var selfProfile: MatrimonySelfProfile? = null
    /**
     * Becomes true only through setLoadingState(LOADING_STATE_LOADED); handleBack uses it to leave
     * at once, without analytics, while the form is not loaded.
     */
    var isLoaded = false
    /**
     * Stays -1 until showPage runs; getFormPage(-1) returns null, so tapping the action button
     * does nothing before the first page is shown.
     */
    var currentPosition = -1
    /**
     * True for the UPDATE and COMPLETE actions; it chooses saveProfileEdits over saveProfileStep,
     * prefills pages from selfProfile and sets the analytics category to "created_profile".
     */
    var isEditMode = false
    /**
     * Copied from the intent in handleIntentAction and compared with the UPDATE and COMPLETE
     * action strings to choose the button label and the bind flag for each page.
     */
    var action: String? = ""
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Holds the last step passed to saveProfileStep. For an existing profile the larger of this
     * and currentPosition is sent, so going back never lowers the saved step: with lastSavedStep 3
     * and currentPosition 1, step 3 is saved again.
     */
    var lastSavedStep = 0
    // Set once InitialLayoutListener has shown the starting page, so a later layout pass does not move it.
    @JvmField var isWaiting = false

    init {
        // The graph's fields are set as soon as the activity has a context, before onCreate.
        addOnContextAvailableListener { inject() }
    }

    /**
     * Casts the generated component to ProfileCreationComponent; a component of any other type
     * fails with ClassCastException here.
     */
    override fun inject() {
        (generatedComponent() as ProfileCreationComponent).injectProfileCreation(this)
    }

    /**
     * Receives the result of the login prompt added in handleIntentAction; on failure it shows a
     * string resource as a toast and closes, and on success this method does nothing.
     */
    override fun onAuthResult(isSuccess: Boolean) {
        if (!isSuccess) {
            ToastUtils.show(this, this.getString(2132018703))
            this.finish()
        }
    }

    /**
     * Sends a "viewed_screen_error" screen event with eventName as the category, status in the
     * bundle and, when present, errCode under "reason"; loadFormData calls it for missing
     * connection and failed loads.
     */
    fun trackErrorEvent(eventName: String, status: String, errCode: String?) {
        val builder = AnalyticsEventBuilder()
        builder.setCategory(eventName)
        val bundle: Bundle = builder.bundle
        bundle.putString("status", status)
        if (errCode != null) {
            bundle.putString("reason", errCode)
        }

        analytics.trackScreenEvent(bundle, "viewed_screen_error")
    }

    /**
     * Binds views by hand: each required child is looked up in turn and missingId holds the id
     * being checked, so the first null lookup falls through to the exception that names that id.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout resource without a parent; the root is attached later by
        // setContentView.
        val view = layoutInflater.inflate(2131558439, null, false)
        var missingId = 2131361928
        if ((CoreUtils.findChildViewById(view, 2131361928) as AppBarLayout?) != null) {
            missingId = 2131361944
            val iconView = CoreUtils.findChildViewById(view, 2131361944) as ImageView?
            if (iconView != null) {
                missingId = 2131362328
                val errorView: View? = CoreUtils.findChildViewById(view, 2131362328)
                if (errorView != null) {
                    val body = ErrorStateBinding.bind(errorView)
                    missingId = 2131362854
                    val contentLayout = CoreUtils.findChildViewById(view, 2131362854) as RelativeLayout?
                    if (contentLayout != null) {
                        missingId = 2131362856
                        val progressBar = CoreUtils.findChildViewById(view, 2131362856) as ProgressBar?
                        if (progressBar != null) {
                            missingId = 2131362979
                            val actionButton = CoreUtils.findChildViewById(view, 2131362979) as LokalMaterialButton?
                            if (actionButton != null) {
                                missingId = 2131363026
                                val overlayView: View? = CoreUtils.findChildViewById(view, 2131363026)
                                if (overlayView != null) {
                                    val empty = ProgressOverlayBinding.bind(overlayView)
                                    missingId = 2131363034
                                    val headerTitle = CoreUtils.findChildViewById(view, 2131363034) as TextView?
                                    if (headerTitle != null) {
                                        missingId = 2131363194
                                        if ((CoreUtils.findChildViewById(view, 2131363194) as NestedScrollView?) != null) {
                                            missingId = 2131363325
                                            val tabLayout = CoreUtils.findChildViewById(view, 2131363325) as TabLayout?
                                            if (tabLayout != null) {
                                                missingId = 2131363391
                                                if ((CoreUtils.findChildViewById(view, 2131363391) as Toolbar?) != null) {
                                                    missingId = 2131363620
                                                    val swipePager = CoreUtils.findChildViewById(view, 2131363620) as CustomSwipeableScrollViewPager?
                                                    if (swipePager != null) {
                                                        // The inflated root must be a RelativeLayout;
                                                        // TabbedPagerBinding takes it together with every
                                                        // child found above.
                                                        val root = view as RelativeLayout
                                                        binding = TabbedPagerBinding(
                                                            root, iconView, body, contentLayout, progressBar,
                                                            actionButton, empty, headerTitle, tabLayout, swipePager
                                                        )
                                                        setContentView(root)
                                                        // Start with empty containers; handleIntentAction
                                                        // may replace profileData with the profile from the
                                                        // intent, and loadFormData replaces formData once
                                                        // the form arrives.
                                                        profileData = ProfileData()
                                                        formData = MatrimonyFormData()
                                                        // trackSubmission later reads this screen name back
                                                        // from the tracker.
                                                        analytics.screenName = "matrimony_form"
                                                        // The two header buttons and the button inside the
                                                        // error view all go to onClick, which tells them
                                                        // apart by view id.
                                                        binding.actionButton.setOnClickListener(this)
                                                        binding.iconView.setOnClickListener(this)
                                                        binding.body.actionButton.setOnClickListener(this)
                                                        val adapter = MatrimonyFormPagerAdapter(
                                                            supportFragmentManager, 1
                                                        )
                                                        pagerAdapter = adapter
                                                        binding.swipePager.setAdapter(adapter)
                                                        binding.swipePager.addOnPageChangeListener(this)
                                                        // Keeps pages alive on either side of the current
                                                        // one, covering positions 0 to 5, the range
                                                        // getPageFragment accepts, so their fragments stay
                                                        // created.
                                                        binding.swipePager.setOffscreenPageLimit(6)
                                                        binding.tabLayout.setupWithViewPager(binding.swipePager)
                                                        // The tabs only show progress: their listeners are
                                                        // cleared and every touchable tab view is disabled,
                                                        // so pages change only through showPage.
                                                        binding.tabLayout.clearOnTabSelectedListeners()
                                                        for (touchable in binding.tabLayout.touchables) {
                                                            touchable.isEnabled = false
                                                        }
                                                        this.handleIntentAction()
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Finds the pager's fragment by a tag built from the pager id and position, in the
     * "android:switcher:" format that FragmentPagerAdapter uses; positions outside 0 to 5 return
     * null.
     */
    fun getPageFragment(position: Int): Fragment? {
        if (position >= 0 && position < 6) {
            return supportFragmentManager.findFragmentByTag("android:switcher:2131363620:" + position.toLong())
        }
        return null
    }

    /**
     * Returns the fragment only when it implements FormPage; a missing fragment or one of another
     * type gives null, and callers treat that as no page.
     */
    fun getFormPage(position: Int): FormPage? {
        if (getPageFragment(position) != null && getPageFragment(position) is FormPage) {
            return getPageFragment(position) as FormPage
        }
        return null
    }

    /**
     * Records the position first, then, if that page and formData exist, scrolls to it, sets the
     * header title and binds formData to it; otherwise it shows a string resource as a toast.
     */
    fun showPage(position: Int) {
        currentPosition = position
        val page = getFormPage(position)
        if (page != null && formData != null) {
            // Paging is switched on just for setCurrentItem and off again, so the swipe lock stays
            // in place for the user.
            binding.swipePager.setPagingEnabled(true)
            binding.swipePager.setCurrentItem(position, true)
            binding.swipePager.setPagingEnabled(false)
            binding.titleView.text = page.title
            // The second argument is true only for the UPDATE and COMPLETE actions.
            page.bindFormData(
                formData,
                action == "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE"
                        || action == "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.COMPLETE"
            )
            // In edit mode the page is also filled from selfProfile after binding.
            if (isEditMode) {
                page.prefillProfile(selfProfile)
            }
        } else {
            ToastUtils.show(this, getString(2132018703))
        }
    }

    /**
     * Disposes the repository when the activity is destroyed; the isInitialized check avoids
     * UninitializedPropertyAccessException if injection never set it.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (this::repository.isInitialized) {
            repository.dispose()
        }

    }

    public override fun onStop() {
        super.onStop()
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}

    /**
     * Copies the pager's current item into selectedPosition and asks for a new layout pass for the
     * newly selected page.
     */
    override fun onPageSelected(position: Int) {
        val pager = binding.swipePager
        pager.selectedPosition = pager.currentItem
        pager.requestLayout()
    }

    override fun onPageScrollStateChanged(value: Int) {}

    /**
     * The system back button goes through the same checks as the header back icon.
     */
    public override fun onBackPressed() {
        this.handleBack()
    }

    /**
     * The first id matches iconView and goes back, the second matches actionButton and submits the
     * current page, and the third reruns handleIntentAction.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            2131361944 -> {
                handleBack()
            }

            2131362979 -> {
                val page = getFormPage(currentPosition)
                if (page != null) {
                    // Only positions below 6 are handled, matching the six pages that
                    // getPageFragment can find.
                    if (currentPosition < 6) {
                        val form = "form"
                        // A valid page logs a successful "tap_next", with the page's time spent
                        // when present, before its data is saved.
                        if (page.isValid) {
                            val builder = AnalyticsEventBuilder()
                            builder.addParams(AppHelpers.buildSubmissionBundle(applicationContext, page.formId))
                            val timeSpent = page.timeSpent
                            val bundle = builder.bundle
                            if (timeSpent != null) {
                                bundle.putString("time_spent", timeSpent)
                            }

                            builder.setStatus("success")
                            builder.setCategory(if (isEditMode) "created_profile" else form)
                            analytics.trackTapEvent(bundle, "tap_next")
                            // Merges this page's answers into the running profileData; step saves
                            // and profile creation send this merged object, while edit saves send
                            // only page.formValues.
                            profileData = page.collectProfileData(
                                profileData
                            )
                            if (this.isEditMode) {
                                // COMPLETE walks through every page, saving each page's fields and
                                // finishing only after position 5; UPDATE saves this one page and
                                // finishes.
                                if (this.action == "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.COMPLETE") {
                                    val isLastPage: Boolean
                                    if (currentPosition == 5) {
                                        isLastPage = true
                                    } else {
                                        isLastPage = false
                                    }

                                    this.saveProfileEdits(page.formId, page.formValues, isLastPage)
                                    if (!isLastPage) {
                                        // The next page opens at once; the save result arrives
                                        // later through the callback in saveProfileEdits.
                                        showPage(currentPosition + 1)
                                    }
                                } else {
                                    this.saveProfileEdits(page.formId, page.formValues, true)
                                }
                            } else if (currentPosition == 5) {
                                this.saveProfileStep(currentPosition, true)
                            } else {
                                // selfProfile must be set here; a positive id is treated as an
                                // existing profile, so only the step is saved.
                                if (selfProfile!!.id > 0) {
                                    if (currentPosition > lastSavedStep) {
                                        this.saveProfileStep(currentPosition, false)
                                    } else {
                                        this.saveProfileStep(lastSavedStep, false)
                                    }
                                } else {
                                    // The profile does not exist yet, so it is created with the collected data
                                    val repo: SelfProfileRepository = repository
                                    val currentData: ProfileData? = profileData
                                    val callback = ProfileCreationLoadCallback(this)
                                    val firstZero: String = 0.toString()
                                    val secondZero: String = 0.toString()
                                    // resolveGender returns a nullable Boolean; null leaves
                                    // container null, which skips the create request below.
                                    val isFemale: Boolean? = ContactUtils.resolveGender(currentData)
                                    val container: MatrimonyProfileDataContainer?
                                    val context: Context? = repo.context
                                    if (isFemale == null) {
                                        container = null
                                    } else {
                                        val locationId: String? = MatrimonyUtils.getLocationId(context)
                                        // Resolved again here: true maps to Gender.FEMALE and
                                        // false to Gender.MALE, and the enum ordinal is sent.
                                        val genderOrdinal: Int =
                                            (if (ContactUtils.resolveGender(currentData)!!) Gender.FEMALE else Gender.MALE).ordinal
                                        container = MatrimonyProfileDataContainer(
                                            currentData,
                                            locationId,
                                            genderOrdinal,
                                            firstZero,
                                            "False",
                                            secondZero
                                        )
                                    }
                                    // Without a context, Crashlytics logs the case and the
                                    // preferences stay null, so no stored id is found.
                                    val preferences: SharedPreferences?
                                    if (context == null) {
                                        FirebaseCrashlytics.getInstance()
                                            .log("getDefaultSharedPrefs : context is null")
                                        preferences = null
                                    } else {
                                        preferences = PreferenceManager.getDefaultSharedPreferences(context)
                                    }
                                    val storedId: String?
                                    if (preferences != null) {
                                        storedId = preferences.getString("lokal_id", null)
                                    } else {
                                        storedId = null
                                    }

                                    // The request is sent only when both the container and the
                                    // stored id exist; otherwise nothing is sent, but the next
                                    // page still opens.
                                    if (container != null && storedId != null) {
                                        repo.subscribe(repo.getProfileService().createProfile(container), callback)
                                    }
                                }
                                showPage(currentPosition + 1)
                            }
                        } else {
                            // On failed validation a "fail" tap_next event is logged and the page
                            // shows its own errors; profileData is not changed.
                            val builder = AnalyticsEventBuilder()
                            builder.addParams(AppHelpers.buildSubmissionBundle(applicationContext, page.formId))
                            builder.setCategory(if (isEditMode) "created_profile" else form)
                            builder.setStatus("fail")
                            analytics.trackTapEvent(builder.bundle, "tap_next")
                            page.showValidationErrors()
                        }
                    }
                }
            }

            2131362327 -> {
                this.handleIntentAction()
            }
        }

    }

    /**
     * Back is ignored while the progress overlay is showing. Before loading it leaves at once;
     * after loading it first logs tap_back for the current page when that page has a formId.
     */
    fun handleBack() {
        if (binding.empty.layoutContainer.visibility == View.VISIBLE) {
            return
        }
        if (!isLoaded) {
            super.onBackPressed()
            return
        }

        val page = getFormPage(currentPosition)
        if (page != null && page.formId != null) {
            val builder = AnalyticsEventBuilder()
            builder.addParams(AppHelpers.buildSubmissionBundle(applicationContext, page.formId))
            builder.setCategory(if (isEditMode) "created_profile" else "form")
            analytics.trackTapEvent(builder.bundle, "tap_back")
        }
        super.onBackPressed()
    }

    /**
     * Chooses the mode from intent.action; a null action leaves the screen as onCreate built it,
     * and an action matching no branch does the same.
     */
    fun handleIntentAction() {
        val intentAction = intent.action
        action = intentAction
        if (intentAction == null) {
            return
        }

        when (intentAction) {
            "android.intent.action.VIEW" -> {
                this.isEditMode = false
                this.setSubmitButtonLabel()
                val profile = this.selfProfile
                if (profile == null) {
                    window.decorView
                    // Without a connection only the error view is shown; nothing is requested
                    // until this method runs again.
                    if (!NetworkUtils.isConnected(this)) {
                        ErrorTextBinder.showError(binding.body.titleView as TextView, ErrorTextBinder.ErrorKind.NO_CONNECTION)
                        this.setVisibilityState(LOADING_STATE_FAILED)
                    } else {
                        this.setVisibilityState(LOADING_STATE_LOADING)
                        // When the "is_auth" flag is false the login prompt is added, but only if
                        // no fragment with its tag exists yet, so repeated calls do not stack
                        // prompts; commitAllowingStateLoss lets the add go through even after
                        // state is saved.
                        if (!PrefsCounter.getBoolean(this, "is_auth", false)) {
                            val fragmentManager = supportFragmentManager
                            if (fragmentManager.findFragmentByTag(LoginPromptFragment::class.java.simpleName) == null) {
                                val message: String = resources.getString(2132018517)
                                val loginFragment = LoginPromptFragment.newInstance(this, message)
                                fragmentManager.beginTransaction()
                                    .add(loginFragment, LoginPromptFragment::class.java.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        } else {
                            // With login done, the user's own profiles are loaded through a
                            // ProfileCreationCallback bound to this activity.
                            repository.loadSelfProfiles(ProfileCreationCallback(this))
                        }
                    }
                } else if (profile.profileStatus == ProfileStatus.PROFILE_NOT_EXIST) {
                    this.loadFormData("all")
                } else {
                    MatrimonyUtils.openSelfProfile(this, selfProfile)
                    this.finish()
                }
            }

            "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE",
            "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.COMPLETE" -> {
                // Both edit actions need the profile and form-number extras; if either is missing,
                // or the profile carries no profileData, the activity shows a toast and closes.
                isEditMode = true
                setSubmitButtonLabel()
                if (intent.hasExtra("matrimony_profile_extra")
                    && intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra") != null
                    && intent.hasExtra("profile_form_num_extra")
                ) {
                    val profile = intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra")
                    selfProfile = profile
                    if (profile != null && profile.profileData != null) {
                        profileData = selfProfile!!.profileData
                        val formNumber = intent.getStringExtra("profile_form_num_extra")
                        // UPDATE passes the form-number extra, which loadFormData parses as the
                        // starting page, so an extra of "3" opens page 3; COMPLETE passes "all",
                        // which starts at page 0.
                        loadFormData(
                            if ("get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.COMPLETE" != action)
                                formNumber else "all"
                        )
                    } else {
                        ToastUtils.show(this, this.getString(2132018703))
                        this.finish()
                    }
                } else {
                    ToastUtils.show(this, this.getString(2132018703))
                    this.finish()
                }
            }
        }
    }

    /**
     * Sends only the given field values for an existing profile, meaning an id other than -1, and
     * keeps the overlay up and the button disabled until a callback resets them; with no profile
     * or an id of -1 it only shows a toast.
     */
    fun saveProfileEdits(formId: String?, values: Map<String, Any>?, finishAfterSave: Boolean) {
        val profile: MatrimonySelfProfile? = selfProfile
        if (profile != null && profile.id != -1) {
            val builder = AnalyticsEventBuilder()
            builder.addParams(AppHelpers.buildSubmissionBundle(this, formId))
            builder.setCategory("created_profile")
            analytics.trackTapEvent(builder.bundle, "tap_profile_edit_done")
            binding.empty.layoutContainer.visibility = View.VISIBLE
            (binding.empty.label as TextView).text = this.getString(2132019844)
            binding.actionButton.isEnabled = false
            val repo: SelfProfileRepository = repository
            val profileId: Int = selfProfile!!.id
            val callback = object : LoadResultCallback<Any?> {
                override fun onFailure(s: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    trackSubmission(activity, false, true)
                    activity.binding.empty.layoutContainer.visibility = View.GONE
                    activity.binding.actionButton.isEnabled = true
                    ToastUtils.show(activity, activity.getString(2132018077))
                }

                override fun onError(s: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    trackSubmission(activity, false, true)
                    activity.binding.empty.layoutContainer.visibility = View.GONE
                    activity.binding.actionButton.isEnabled = true
                    ToastUtils.show(activity, activity.getString(2132018077))
                }

                // On success the submission is tracked as an update; finishAfterSave then decides
                // between leaving the screen and re-enabling the button for the next page.
                override fun onSuccess(o: Any?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    trackSubmission(activity, true, true)
                    // Editing any of these fields invalidates the locally stored profile fields
                    for (key in values!!.keys) {
                        if (setOf("caste", "salary", "qualification", "job_type").contains(key)) {
                            PrefsCounter.putBoolean(AppContextHolder.context, "is_matrimony_profile_fields_stored_locally", false)
                            break
                        }
                    }
                    activity.binding.empty.layoutContainer.visibility = View.GONE
                    if (finishAfterSave) {
                        // The Intent carries only an action, so the system resolves the target
                        // activity from that action alone.
                        val intent = Intent()
                        intent.action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        activity.binding.actionButton.isEnabled = true
                    }
                }
            }
            // A null map is rejected here and the overlay is undone; repo.context must be non-null
            // for the toast.
            if (values == null) {
                binding.empty.layoutContainer.visibility = View.GONE
                binding.actionButton.isEnabled = true
                val context: Context = repo.context!!
                ToastUtils.show(context, context.getString(2132018703))
            } else {
                // The request runs on the IO scheduler and results are delivered on the main
                // thread, because the callbacks change views; it is wrapped in a ResultSubscriber
                // with the repository and callback.
                repo.getProfileService().updateProfileFields(profileId, values).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        ResultSubscriber(
                            repo, callback
                        )
                    )
            }
            return
        }
        ToastUtils.show(this, this.getString(2132018703))
    }

    /**
     * Always requests the full form ("all") for the current location; the which argument only sets
     * the starting page. Without a connection it shows the error view, logs the event and stops.
     */
    fun loadFormData(which: String?) {
        window.decorView
        if (!NetworkUtils.isConnected(this)) {
            ErrorTextBinder.showError(binding.body.titleView as TextView, ErrorTextBinder.ErrorKind.NO_CONNECTION)
            trackErrorEvent("no_connection", "failure", null)
            setLoadingState(LOADING_STATE_FAILED)
            return
        }
        setLoadingState(LOADING_STATE_LOADING)
        val repo = repository
        val callback = object : LoadResultCallback<Any?> {
            override fun onFailure(s: String?) {
                val activity = this@MatrimonyProfileCreationActivity
                activity.setLoadingState(LOADING_STATE_FAILED)
                ErrorTextBinder.showError(activity.binding.body.titleView as TextView, ErrorTextBinder.ErrorKind.SLOW_CONNECTION)
                activity.trackErrorEvent("slow_connection", "failure", s)
            }

            override fun onError(s: String?) {
                val activity = this@MatrimonyProfileCreationActivity
                activity.setLoadingState(LOADING_STATE_FAILED)
                ErrorTextBinder.showError(activity.binding.body.titleView as TextView, ErrorTextBinder.ErrorKind.ERROR)
                activity.trackErrorEvent("error", "failure", s)
            }

            override fun onSuccess(o: Any?) {
                val activity = this@MatrimonyProfileCreationActivity
                activity.formData = o as MatrimonyFormData?
                val position = if (which == "all") 0 else Integer.parseInt(which)
                val viewTreeObserver = activity.binding.tabLayout.viewTreeObserver
                if (viewTreeObserver.isAlive) {
                    // The listener is registered before the content becomes visible below, so the
                    // layout pass caused by showing it reaches the listener with the target
                    // position.
                    viewTreeObserver.addOnGlobalLayoutListener(InitialLayoutListener(activity, viewTreeObserver, position))
                }
                activity.setLoadingState(LOADING_STATE_LOADED)
            }
        }
        val locationId = MatrimonyUtils.getLocationId(repo.context)
        repo.subscribe(repo.getProfileService().getProfileForm("all", locationId), callback)
    }

    /**
     * UPDATE gets one string resource and every other action gets the other; handleIntentAction
     * sets action before calling this.
     */
    fun setSubmitButtonLabel() {
        binding.actionButton.text = getString(
            if (action == "get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE")
                2132019640 else 2132018966
        )
    }

    /**
     * Stores step in lastSavedStep before the request, then saves the whole profileData with the
     * profile id and gender ordinal; selfProfile, its gender and profileData must all be non-null.
     * Non-final saves do nothing on success, and every failure shows a toast and makes the button
     * clickable again.
     */
    fun saveProfileStep(step: Int, isFinal: Boolean) {
        // Only the final save shows the overlay and blocks clicks on the button.
        if (isFinal) {
            binding.empty.layoutContainer.visibility = View.VISIBLE
            (binding.empty.label as TextView).text = this.getString(2132017806)
            binding.actionButton.isClickable = false
        }

        lastSavedStep = step
        repository.saveProfile(
            selfProfile!!.id,
            profileData!!,
            selfProfile!!.gender!!.ordinal,
            step,
            isFinal,
            object : LoadResultCallback<Any?> {
                override fun onFailure(s: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    if (isFinal) {
                        trackSubmission(activity, false, false)
                    }
                    activity.binding.empty.layoutContainer.visibility = View.GONE
                    activity.binding.actionButton.isClickable = true
                    ToastUtils.show(activity, activity.getString(2132018077))
                }

                override fun onError(s: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    if (isFinal) {
                        trackSubmission(activity, false, false)
                    }
                    activity.binding.empty.layoutContainer.visibility = View.GONE
                    activity.binding.actionButton.isClickable = true
                    ToastUtils.show(activity, activity.getString(2132018077))
                }

                // After a final save it tracks success, logs tap_submit, shows the overlay again
                // with the button disabled while it leaves, schedules the verify-notification
                // worker, records the time and opens photo selection.
                override fun onSuccess(o: Any?) {
                    if (isFinal) {
                        val activity = this@MatrimonyProfileCreationActivity
                        var picRequired = true
                        trackSubmission(activity, true, false)
                        activity.binding.empty.layoutContainer.visibility = View.GONE
                        activity.binding.actionButton.isClickable = true
                        val profileId = activity.selfProfile!!.id
                        val builder = AnalyticsEventBuilder()
                        builder.addParams(AppHelpers.buildSubmissionBundle(activity, null))
                        builder.setCategory("form")
                        activity.analytics.trackTapEvent(builder.bundle, "tap_submit")
                        activity.binding.empty.layoutContainer.visibility = View.VISIBLE
                        (activity.binding.empty.label as TextView).text = activity.getString(2132017806)
                        activity.binding.actionButton.isEnabled = false
                        val applicationContext: Context = activity.applicationContext
                        WorkerCanceller.scheduleWorker(
                            applicationContext,
                            MatrimonyVerifyNotificationWorker::class.java,
                            MatrimonyVerifyNotificationWorker.DELAY_UNIT,
                            1,
                            MatrimonyVerifyNotificationWorker.DELAY_UNIT
                        )
                        // Stores the creation moment as epoch milliseconds.
                        PrefsCounter.putLong(activity, "matrimony_profile_created_day", System.currentTimeMillis())
                        val defaultSharedPreferences: SharedPreferences?
                        if (activity.selfProfile!!.isFemale) {
                            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                        } else {
                            defaultSharedPreferences = null
                        }
                        if (defaultSharedPreferences != null
                            && defaultSharedPreferences.getBoolean("is_matrimony_female_profile_pic_mandatory", false)
                        ) {
                            PrefsCounter.putBoolean(activity, "mandatory_create_female_profile_pic_required", true)
                        } else {
                            picRequired = false
                        }
                        MatrimonyUtils.openPhotoSelection(activity, profileId, picRequired, false)
                        activity.finish()
                    }
                }
            }
        )
    }

    /**
     * Switches between the progress bar, the content with its action button, and the error view,
     * and keeps isLoaded in step; only the LOADED state shows the content.
     */
    fun setLoadingState(state: Int) {
        when (state) {
            LOADING_STATE_LOADED -> {
                isLoaded = true
                binding.progressBar.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.actionButton.visibility = View.VISIBLE
                binding.body.root.visibility = View.GONE
            }

            LOADING_STATE_LOADING -> {
                isLoaded = false
                binding.progressBar.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.body.root.visibility = View.GONE
            }

            LOADING_STATE_FAILED -> {
                isLoaded = false
                binding.progressBar.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.body.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches the same views as setLoadingState but leaves isLoaded alone, and its LOADED case
     * hides the content as well; the VIEW path uses it before any profile is known.
     */
    fun setVisibilityState(state: Int) {
        when (state) {
            LOADING_STATE_LOADED -> {
                binding.progressBar.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.body.root.visibility = View.GONE
            }

            LOADING_STATE_LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.body.root.visibility = View.GONE
            }

            LOADING_STATE_FAILED -> {
                binding.progressBar.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.body.root.visibility = View.VISIBLE
            }
        }

    }

    /**
     * These three private values are only compared with one another, to pick a branch in the two
     * view-state methods.
     */
    companion object {
        private const val LOADING_STATE_LOADED = 2000
        private const val LOADING_STATE_LOADING = 2001
        private const val LOADING_STATE_FAILED = 2002

        /**
         * Builds one bundle and sends it under two event names,
         * "matrimony_profile_submission_conversion" and "submission_conversion", with the
         * tracker's current screen name; isUpdate chooses "created_profile" over "form" as the
         * category.
         */
        fun trackSubmission(activity: MatrimonyProfileCreationActivity, success: Boolean, isUpdate: Boolean) {
            val builder = AnalyticsEventBuilder()
            builder.addParams(AppHelpers.buildSubmissionBundle(activity, null))
            builder.setCategory(if (isUpdate) "created_profile" else "form")
            builder.setStatus(if (success) "success" else "fail")
            val tracker = activity.analytics
            val screenName: String? = tracker.screenName
            val bundle = builder.bundle
            tracker.trackEvent("matrimony_profile_submission_conversion", screenName, bundle)
            val secondTracker = activity.analytics
            secondTracker.trackEvent(
                "submission_conversion",
                secondTracker.screenName,
                bundle
            )
        }
    }
}
