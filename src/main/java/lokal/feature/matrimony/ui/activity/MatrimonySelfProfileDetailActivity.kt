/*
 * Shows the user's own matrimony profile and lets them edit, share, verify or delete it, choosing
 * the flow from the launching intent's action. onCreate binds the layout by hand into a
 * ProfileDetailBinding. The DELETE action then hides the screen and opens the deletion fragment,
 * UPDATE wires the clicks and fetches the profile through filterData, and VIEW reads the profile
 * from the intent extra and fills the screen at once. Taps reach onClick, which dispatches on view
 * ID to the edit, photo, share, verify and delete paths; most of these read selectedGroup. The
 * observers registered in onCreate call back through the adapter members at the end of the class.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import actions.ActivityActionHandler
import app.click.ClickListenerWrapper
import app.matrimony.adapter.CommonProfileActionHelper
import photoclicks.PhotoClickCallback
import app.matrimony.adapter.SelfProfileShareContinuation
import app.matrimony.ads.ProfilePhotoAdapter
import app.matrimony.network.SelfProfileRepository
import app.matrimony.support.ContactUtils
import app.matrimony.support.MatrimonyProfileUtils
import app.matrimony.util.MatrimonyUtils
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import app.ui.binding.ActionItemBinding
import app.ui.binding.ButtonRowBinding2
import app.ui.binding.InfoSectionBinding
import app.ui.binding.ProfileDetailBinding
import androidx.lifecycle.lifecycleScope
import network.NetworkUtils
import views.ViewFinder as ViewBindingUtils
import kotlinx.coroutines.launch
import kotlin.Pair as Pair2
import toast.ToastUtils
import androidx.core.content.ContextCompat as ContextColors
import app.ui.decoration.DotIndicatorDecoration
import inappupdate.ErrorTextBinder
import inapp.view.DeleteConfirmCallback
import dismissal.DeleteSheetCallback
import profile.dialog.CancellableBottomSheet
import profile.dialog.ContentFragment
import dialogcallbacks.DeleteDialogCallback
import profile.dialog.ProfileDeleteDialog
import model.Gender
import status.ProfileStatus
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.utils.SourceInfoUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalMaterialButton
import matrimony.ui.callbacks.ActionEventObserver
import android.view.ViewStub.OnInflateListener
import matrimony.ui.callbacks.BaseSelfProfileDetailActivity
import screens.ProfileLoadTask
import matrimony.ui.observers.MatrimonyObserver
import matrimony.ui.observers.ProfileDetailObserver

class MatrimonySelfProfileDetailActivity : BaseSelfProfileDetailActivity(), View.OnClickListener, ActivityActionHandler {
    /**
     * Source that loadProfile asks for the self profile; loadProfile dereferences it with !!, and
     * onDestroy disposes it only when it is non-null.
     */
    var filterData: SelfProfileRepository? = null
    /**
     * Tracker that every analytics call in this class goes through; onCreate sets its screen name
     * before any event is logged.
     */
    lateinit var analytics3: AnalyticsTracker
    /**
     * Holds the click action stream that onCreate observes with an ActionEventObserver.
     */
    lateinit var savedFilterData: SingleClickViewModel
    lateinit var matrimonyViewModel: MatrimonyViewModel
    /**
     * The profile on screen, taken from the intent extra for VIEW and DELETE. populateProfile,
     * showDeleteFragment and showDeleteDialog read it with !!, so each of them needs it set first.
     */
    var selectedGroup: MatrimonySelfProfile? = null
    /**
     * The launching intent's action, or an empty string when it was null. It is compared with the
     * VIEW, UPDATE and DELETE action strings to decide whether edits are allowed and what the back
     * button does.
     */
    var actionType: String = ""
    /**
     * Filled from the profile's pictures on the VIEW path.
     */
    var images: List<Image>? = null
    /**
     * While true, onBackPressed returns at once without logging or finishing.
     */
    var isBusy: Boolean = false
    lateinit var binding: ProfileDetailBinding
    /**
     * Stays null until the error stub is inflated and its OnInflateListener binds it. showState
     * reaches it only through null-checked calls, so the content and loading states skip it before
     * that point.
     */
    var errorStateBinding: ActionItemBinding? = null
    /**
     * Adapter for the photo pager; populateProfile builds a new one on every call.
     */
    lateinit var filterDialog: ProfilePhotoAdapter
    /**
     * Share helper created at the end of onCreate and used only by onClick's share branch.
     */
    lateinit var selfProfile: CommonProfileActionHelper
    /**
     * Builds the binding, sets the content, and then branches on the intent action. The view
     * models, their observers and the share helper are set up only after that branch, so the
     * branch code must not rely on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the layout's views; every required view must be present
        val view = layoutInflater.inflate(2131558442, null, false)
        // The app bar is looked up only so that a layout without it fails here; the view itself is
        // not kept.
        if ((ViewBindingUtils.findChildViewById(view, 2131361928) as AppBarLayout?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361928))
        }
        val backButton = ViewBindingUtils.findChildViewById(view, 2131361944) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361944))
        val shareButton = ViewBindingUtils.findChildViewById(view, 2131362027) as LokalMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362027))
        val verifyButton = ViewBindingUtils.findChildViewById(view, 2131362049) as LokalMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362049))
        val errorStub = ViewBindingUtils.findChildViewById(view, 2131362769) as ViewStub?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362769))
        // The progress sub-layout is looked up first because its indicator and two texts are
        // searched for inside it, not in the root, so their IDs must sit under that sub-layout.
        val progressView = ViewBindingUtils.findChildViewById<View>(view, 2131362774)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362774))
        val progressIndicator = ViewBindingUtils.findChildViewById(progressView, 2131363084) as LinearProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + progressView.resources.getResourceName(2131363084))
        val progressTitle = ViewBindingUtils.findChildViewById(progressView, 2131363500) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + progressView.resources.getResourceName(2131363500))
        val progressText = ViewBindingUtils.findChildViewById(progressView, 2131363503) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + progressView.resources.getResourceName(2131363503))
        // populateProfile casts this binding's primaryButton to LinearProgressIndicator and its
        // secondaryButton to TextView, so the constructor must keep the indicator and a text view
        // in those slots.
        val progressSection = ButtonRowBinding2(2, progressIndicator, progressText, progressView as ConstraintLayout, progressTitle)
        val contentLayout = ViewBindingUtils.findChildViewById(view, 2131362854) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362854))
        val progressBar = ViewBindingUtils.findChildViewById(view, 2131362856) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362856))
        // The section views below are searched for inside this sub-layout, which is later cast to
        // ConstraintLayout for InfoSectionBinding.
        val sectionsView = ViewBindingUtils.findChildViewById<View>(view, 2131363078)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363078))
        val contactList = ViewBindingUtils.findChildViewById(sectionsView, 2131362178) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362178))
        val educationList = ViewBindingUtils.findChildViewById(sectionsView, 2131362315) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362315))
        val lifestyleList = ViewBindingUtils.findChildViewById(sectionsView, 2131362426) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362426))
        val cultureList = ViewBindingUtils.findChildViewById(sectionsView, 2131362430) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362430))
        // The guideline, icon and second title views checked from here on only have to exist; none
        // of them is kept in a binding.
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362522) as Guideline?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362522))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362691) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362691))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362694) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362694))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362696) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362696))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362697) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362697))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362722) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362722))
        }
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131362726) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131362726))
        }
        val personalList = ViewBindingUtils.findChildViewById(sectionsView, 2131363047) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363047))
        val professionalList = ViewBindingUtils.findChildViewById(sectionsView, 2131363066) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363066))
        val contactInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363427) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363427))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363428) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363428))
        }
        val educationInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363438) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363438))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363439) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363439))
        }
        val extraInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363442) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363442))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363443) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363443))
        }
        val socialInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363447) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363447))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363448) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363448))
        }
        val personalInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363485) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363485))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363486) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363486))
        }
        val professionalInfoView = ViewBindingUtils.findChildViewById(sectionsView, 2131363496) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363496))
        if ((ViewBindingUtils.findChildViewById(sectionsView, 2131363497) as AppCompatTextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + sectionsView.resources.getResourceName(2131363497))
        }
        // Groups the six row lists that populateProfile fills with the six tappable section
        // headers that setupClickListeners wires to onClick.
        val infoSections = InfoSectionBinding(
            sectionsView as ConstraintLayout, contactList, educationList, lifestyleList, cultureList,
            personalList, professionalList, contactInfoView, educationInfoView, extraInfoView,
            socialInfoView, personalInfoView, professionalInfoView
        )
        val photoEditView = ViewBindingUtils.findChildViewById(view, 2131363072) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363072))
        if ((ViewBindingUtils.findChildViewById(view, 2131363194) as NestedScrollView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363194))
        }
        if ((ViewBindingUtils.findChildViewById(view, 2131363378) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363378))
        }
        if ((ViewBindingUtils.findChildViewById(view, 2131363391) as Toolbar?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363391))
        }
        val ageText = ViewBindingUtils.findChildViewById(view, 2131363419) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363419))
        val deleteButton = ViewBindingUtils.findChildViewById(view, 2131363432) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363432))
        val nameText = ViewBindingUtils.findChildViewById(view, 2131363467) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363467))
        val photoPager = ViewBindingUtils.findChildViewById(view, 2131363626) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363626))
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        val binding = ProfileDetailBinding(
            rootLayout, backButton, shareButton, verifyButton, errorStub, progressSection,
            contentLayout, progressBar, infoSections, photoEditView, ageText, deleteButton,
            nameText, photoPager
        )
        this.binding = binding
        setContentView(binding.root)
        // Set before the action branch so the VIEW path's first event already carries this screen
        // name.
        this.analytics3.screenName = "matrimony_self_profile"

        // A null action is stored as an empty string, so later comparisons with the action strings
        // simply fail.
        val action = intent.action
        this.actionType = action ?: ""

        if (action == null) {
            ToastUtils.showToast(this, getString(R.string.invalid_action))
            // finish() only schedules the close, so the rest of onCreate still runs; a null action
            // matches no branch of the when below.
            finish()
        }

        // An action other than these three matches no branch, so no listeners are set and nothing
        // is loaded or filled in.
        when (action) {
            "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.DELETE" -> {
                // Both the key and a non-null parcel are required; either one missing ends the
                // screen with the invalid-action toast.
                if (this.intent.hasExtra("matrimony_profile_extra") &&
                    (this.intent.getParcelableExtra<Parcelable>("matrimony_profile_extra") != null)
                ) {
                    this.selectedGroup =
                        this.intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra")
                    // The profile screen stays invisible on this path, so the user sees only the
                    // deletion fragment on top of it.
                    this.binding.root.visibility = View.INVISIBLE
                    showDeleteFragment()
                } else {
                    ToastUtils.showToast(this, getString(R.string.invalid_action))
                    finish()
                }
            }
            "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE" -> {
                // Listeners go first because setupClickListeners registers the error stub's
                // inflate listener; without it, loadProfile's offline path would leave
                // errorStateBinding null and fail on its !! access.
                setupClickListeners()
                loadProfile()
            }
            "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW" -> {
                if (this.intent.hasExtra("matrimony_profile_extra") &&
                    this.intent.getParcelableExtra<Parcelable>("matrimony_profile_extra") != null
                ) {
                    this.selectedGroup =
                        this.intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra")
                    val matrimonyProfile = this.selectedGroup
                    // A profile whose profileData is null counts as invalid here, even though
                    // populateProfile itself can handle it.
                    if (matrimonyProfile != null && matrimonyProfile.profileData != null) {
                        this.images = MatrimonyProfileUtils.toImageList(this.selectedGroup!!.profilePics)
                        this.selectedGroup?.let {
                            // The owner bundle is built from the same profile that the let block
                            // receives, so the logged event describes the profile being shown.
                            val bundle: Bundle =
                                AppHelpers.buildOwnerBundle(this, it)
                            this.analytics3.logEvent(bundle, "viewed_screen_self_profile")
                        }
                        setupClickListeners()
                        populateProfile()
                    } else {
                        ToastUtils.showToast(this, getString(R.string.invalid_action))
                        finish()
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.invalid_action))
                    finish()
                }
            }
        }

        // Both view models are obtained through ViewModelProvider, so they are scoped to this
        // activity and keep their state across configuration changes.
        this.savedFilterData = ViewModelProvider(this).get(SingleClickViewModel::class.java)
        this.matrimonyViewModel = ViewModelProvider(this).get(MatrimonyViewModel::class.java)

        this.savedFilterData.clickActionEventStream.observe(this, ActionEventObserver(this, 0))

        // Deletion status and deletion-feedback responses are delivered to the two observers,
        // which act on this activity through the members at the end of the class.
        this.matrimonyViewModel.deleteMatrimonyProfileStatus.observe(
            this,
            MatrimonyObserver(this, 1)
        )

        this.matrimonyViewModel.submitProfileDeletionFeedbackResponse.observe(
            this,
            ProfileDetailObserver(this, 1)
        )

        // Created last; it is only read from onClick, which can run only after onCreate has
        // returned.
        this.selfProfile = CommonProfileActionHelper(this)
    }

    /**
     * Inflates one key/value row per pair and appends it to the container, keeping the pairs'
     * order. An empty list adds nothing, and existing rows are never removed, so calling this
     * twice on the same container doubles the rows.
     */
    fun addInfoRows(container: LinearLayoutCompat, items: ArrayList<Pair2<String, String>>) {
        val inflater = LayoutInflater.from(this)
        for (item in items) {
            // Inflated with attachToRoot false so the row gets the container's layout params but
            // is added only by the explicit addView below.
            val rowView: View =
                inflater.inflate(R.layout.item_profile_info, container, false)
            val keyTextView = rowView.findViewById<AppCompatTextView>(R.id.item_key_text)
            val valueTextView = rowView.findViewById<AppCompatTextView>(R.id.item_value_text)
            keyTextView.text = item.first
            valueTextView.text = item.second
            container.addView(rowView)
        }
    }

    /**
     * Fills the header, the six info sections, the verify button, the completion bar and the photo
     * pager from selectedGroup, which must be non-null. When profileData is null, every section
     * list stays empty and only its header shows.
     */
    fun populateProfile() {
        val matrimonyProfile = this.selectedGroup
        this.binding.nameText.text = matrimonyProfile!!.name
        // Only the age is passed to the format string.
        this.binding.ageText.text =
            getString(
                R.string.matrimony_preview_age_gender_location,
                matrimonyProfile.age.toString()
            )
        // Lets the utility mark the age line according to the profile's status.
        MatrimonyProfileUtils.setVerifiedBadge(
            this,
            matrimonyProfile.profileStatus,
            this.binding.ageText
        )
        val sections: InfoSectionBinding = this.binding.infoSections
        val container: LinearLayoutCompat = sections.personalList
        ContactUtils.isEnabled
        var str: String
        // Starts as "-" so that a null gender keeps the dash.
        str = "-"
        val items: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            val gender: Gender? = matrimonyProfile.gender
            // MALE and FEMALE map to their localized strings; any other gender value also becomes
            // "-".
            str =
                if (gender != null) if (gender == Gender.MALE) getString(R.string.matrimony_male) else if (gender == Gender.FEMALE) getString(
                    R.string.matrimony_female
                ) else "-" else str
            // Fields read from profileData go through ContactUtils.orDash, while fields read
            // directly from the profile use "-" when they are null.
            items.add(
                Pair2(
                    getString(R.string.matrimony_profile_for),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.profileFor)
                )
            )
            items.add(Pair2(getString(R.string.full_name), matrimonyProfile.name ?: "-"))
            items.add(Pair2(getString(R.string.gender), str))
            items.add(Pair2(getString(R.string.location), matrimonyProfile.location?.title ?: "-"))
            items.add(
                Pair2(
                    getString(R.string.height),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.height)
                )
            )
        }
        addInfoRows(container, items)

        val container2: LinearLayoutCompat = sections.cultureList
        val items2: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            // Unlike the other rows, a missing occupation gives an empty string rather than "-".
            items2.add(
                Pair2(
                    getString(R.string.matrimony_occupation),
                    if (matrimonyProfile.occupation() != null) matrimonyProfile.occupation()!!.title else ""
                )
            )
            items2.add(
                Pair2(
                    getString(R.string.mother_name),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.motherTongue)
                )
            )
            items2.add(
                Pair2(
                    getString(R.string.religion),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.religion)
                )
            )
            items2.add(
                Pair2(
                    getString(R.string.caste),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.caste)
                )
            )
        }
        addInfoRows(container2, items2)

        val container3: LinearLayoutCompat = sections.educationList
        val items3: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            items3.add(
                Pair2(
                    getString(R.string.education),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.qualification)
                )
            )
            // The dash replaces both a null and an empty about text.
            items3.add(
                Pair2(
                    getString(R.string.about),
                    if (matrimonyProfile.aboutMe?.isNotEmpty() == true) matrimonyProfile.aboutMe else "-"
                )
            )
        }
        addInfoRows(container3, items3)

        val container4: LinearLayoutCompat = sections.professionalList
        val items4: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            items4.add(
                Pair2(
                    getString(2132018401),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.jobType)
                )
            )
            items4.add(
                Pair2(
                    getString(R.string.pref_monthly_income_prompt),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.salary)
                )
            )
        }
        addInfoRows(container4, items4)

        val container5: LinearLayoutCompat = sections.lifestyleList
        val items5: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            items5.add(
                Pair2(
                    getString(R.string.eating_habits),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.eatingHabits)
                )
            )
            items5.add(
                Pair2(
                    getString(R.string.disability),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.disability)
                )
            )
            items5.add(
                Pair2(
                    getString(R.string.matrimony_marital_status),
                    ContactUtils.orDash(matrimonyProfile.profileData!!.maritalStatus)
                )
            )
        }
        addInfoRows(container5, items5)

        val container6: LinearLayoutCompat = sections.contactList
        val items6: ArrayList<Pair2<String, String>> = ArrayList<Pair2<String, String>>()
        if (matrimonyProfile.profileData != null) {
            // Reference ID falls back to "-" only for null; hobbies fall back for null or empty.
            items6.add(Pair2(getString(R.string.reference_id), matrimonyProfile.referenceId ?: "-"))
            items6.add(Pair2(getString(R.string.hobbies), if (matrimonyProfile.hobbies?.isNotEmpty() == true) matrimonyProfile.hobbies else "-"))
        }
        addInfoRows(container6, items6)

        // The verify button is hidden once verification is done or in progress; any other status,
        // null included, shows it.
        if (matrimonyProfile.profileStatus == ProfileStatus.VERIFIED || matrimonyProfile.profileStatus == ProfileStatus.VERIFICATION_IN_PROCESS) {
            this.binding.verifyButton.visibility = View.GONE
        } else {
            this.binding.verifyButton.visibility = View.VISIBLE
        }

        // The count is captured first because each removal shrinks it. Removing index 0 that many
        // times clears every decoration, so repeated calls do not stack the dot indicator added
        // below.
        var i2: Int = 0
        val itemDecorationCount: Int = this.binding.photoPager.itemDecorationCount
        while (i2 < itemDecorationCount) {
            this.binding.photoPager.removeItemDecorationAt(0)
            i2++
        }
        // A null completion counts as 0. The section is made visible for any value other than
        // exactly 100.0f, and this code never hides it. For example, 87.6 rounds to 88 for both
        // the bar and the label, and 99.6 rounds to 100 but is still shown because it is not
        // exactly 100.0f.
        val completionPercent: Float = matrimonyProfile.profileCompletion ?: 0f
        if (completionPercent != 100.0f) {
            val container7: View = this.binding.progressSection.container
            container7.visibility = View.VISIBLE
            (this.binding.progressSection.primaryButton as LinearProgressIndicator).setProgress(Math.round(completionPercent))
            (this.binding.progressSection.secondaryButton as TextView).text =
                String.format(
                    getString(R.string.profile_percentage),
                    *arrayOf<Any>(Math.round(completionPercent))
                )
        }
        // Keeps two pages on each side of the current one attached to the pager.
        this.binding.photoPager.offscreenPageLimit = 2
        this.binding.photoPager.addItemDecoration(
            DotIndicatorDecoration(
                6, 36,
                ContextColors.getColor(this, R.color.matrimony_white_color),
                ContextColors.getColor(this, R.color.lokal_matrimony_color_grey)
            )
        )
        // A fresh adapter starts with an empty list and receives its content from showPlaceholder
        // or setPhotos below.
        this.filterDialog = ProfilePhotoAdapter(
            this,
            ArrayList<Pair2<MatrimonyProfilePic, Gender?>>(),
            PhotoClickCallback(this, 1)
        )
        val pictures: List<MatrimonyProfilePic>? = matrimonyProfile.profilePics
        // With no pictures, the placeholder uses the profile's gender, or NEUTRAL when that gender
        // is null.
        if (pictures == null || !pictures.isNotEmpty()) {
            val gender3: Gender? = if (selectedGroup != null &&
                this.selectedGroup!!.gender != null
            ) this.selectedGroup!!.gender else Gender.NEUTRAL
            filterDialog.showPlaceholder(gender3)
        } else {
            val arrayList2: MutableList<Pair2<MatrimonyProfilePic, Gender?>> =
                java.util.ArrayList<Pair2<MatrimonyProfilePic, Gender?>>()
            // selectedGroup is non-null here, so every picture is paired with the profile's own
            // gender, which may itself be null.
            val gender4: Gender? = if (this.selectedGroup != null) {
                this.selectedGroup!!.gender
            } else {
                Gender.NEUTRAL
            }
            for (matrimonyProfilePic in pictures) {
                arrayList2.add(Pair2(matrimonyProfilePic, gender4))
            }
            filterDialog.setPhotos(arrayList2)
        }
        // The adapter is attached only after its content is set.
        this.binding.photoPager.adapter = this.filterDialog
    }

    /**
     * When offline, shows only a network toast. When online, shows the cancellable delete sheet
     * with its confirm and dismiss callbacks bound to this activity.
     */
    fun showDeleteSheet() {
        if (NetworkUtils.isConnected(this)) {
            val existing: Fragment? =
                supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet")
            // A sheet already registered under the tag but not visible does not block a new one,
            // which is shown under the same tag.
            if (existing == null || !existing.isVisible) {
                val mode: Int = CancellableBottomSheet.DEFAULT_MODE
                val bundle = Bundle()
                val v = DeleteConfirmCallback(this, 2)
                val r = DeleteSheetCallback(this, 4)
                val sheet = CancellableBottomSheet()
                sheet.arguments = bundle
                sheet.confirmCallback = v
                sheet.dismissCallback = r
                sheet.show(supportFragmentManager, "MatrimonyProfileDeleteBottomSheet")
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.network_failure))
        }
    }

    /**
     * When offline, shows the error view with the no-connection text, logs the error and stops.
     * When online, shows the loading bar and asks filterData for the profile, passing a
     * ProfileLoadTask bound to this activity.
     */
    fun loadProfile() {
        this.window.getDecorView()
        if (!NetworkUtils.isConnected(this)) {
            // Relies on the inflate listener from setupClickListeners to set errorStateBinding
            // before the !! access below.
            inflateErrorView()
            ErrorTextBinder.showError(
                errorStateBinding!!.titleText,
                ErrorTextBinder.ErrorKind.NO_CONNECTION
            )
            // The reason is null, so the logged bundle carries no reason key.
            trackError("no_connection", "failure", null)
            showState(2002)
            return
        }
        showState(2001)
        filterData!!.loadSelfProfiles(ProfileLoadTask(this))
    }

    /**
     * Inflating removes the stub from its parent, and ViewStub.inflate throws once the stub has no
     * parent, so the check makes repeated calls harmless.
     */
    fun inflateErrorView() {
        // A stub that is still attached has not been inflated yet
        if (this.binding.errorStub.parent != null) {
            binding.errorStub.inflate()
        }
    }

    // 2000 shows the content, 2001 the loading bar and 2002 the error view
    fun showState(state: Int) {
        // Any other value changes nothing.
        when (state) {
            2002 -> {
                // Inflates first so the error view exists before it is made visible.
                inflateErrorView()
                binding.progressBar.setVisibility(View.GONE)
                errorStateBinding?.rootLayout?.setVisibility(View.VISIBLE)
                binding.contentLayout.setVisibility(View.GONE)
            }
            2000 -> {
                binding.progressBar.setVisibility(View.GONE)
                errorStateBinding?.rootLayout?.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.VISIBLE)
            }
            2001 -> {
                binding.progressBar.setVisibility(View.VISIBLE)
                errorStateBinding?.rootLayout?.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Each listener wraps this activity in a new ClickListenerWrapper, so taps reach onClick
     * through the wrapper. This method must run before anything inflates the error stub.
     */
    fun setupClickListeners() {
        this.binding.backButton.setOnClickListener(ClickListenerWrapper(this))
        this.binding.photoEditView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.shareButton.setOnClickListener(ClickListenerWrapper(this))
        this.binding.verifyButton.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.personalInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.socialInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.educationInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.professionalInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.extraInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.infoSections.contactInfoView.setOnClickListener(ClickListenerWrapper(this))
        this.binding.photoPager.setOnClickListener(ClickListenerWrapper(this))
        this.binding.deleteButton.setOnClickListener(ClickListenerWrapper(this))
        // When the stub inflates, its view is bound and stored through actionBinding into
        // errorStateBinding. Its action button is wired to this activity directly, without the
        // wrapper.
        this.binding.errorStub.setOnInflateListener(OnInflateListener { _, inflated -> actionBinding = ActionItemBinding.bind(inflated).also { it.actionButton.setOnClickListener(this) } })
    }

    /**
     * Logs one error-screen event; the reason key is added only when a reason is given.
     */
    fun trackError(errorType: String, status: String, reason: String?) {
        val bundle = Bundle()
        bundle.putString("type", errorType)
        bundle.putString("status", status)
        if (reason != null) {
            bundle.putString("reason", reason)
        }
        this.analytics3.logEvent(bundle, "viewed_screen_error")
    }

    /**
     * Logs an edit tap tagged with the form part and the screen's source info, but only when a
     * profile is shown.
     */
    fun trackEditTap(formPart: String) {
        if (this.selectedGroup != null) {
            val builder: AnalyticsEventBuilder = AnalyticsEventBuilder()
            builder.withSource(SourceInfoUtils.getSourceInfo(this))
            val bundle: Bundle = builder.bundle
            bundle.putString("submission_category", "matrimony")
            bundle.putString("form_part", formPart)
            builder.setLabel("created_profile")
            this.analytics3.logEvent(bundle, "tap_profile_edit")
        }
    }

    /**
     * Opens the full-screen viewer at the pager's current page; with no pictures, it does nothing.
     * The picture list must be an ArrayList at runtime, or the cast throws.
     */
    fun openFullScreenImages() {
        val pictures = this.selectedGroup?.profilePics
        if (pictures != null && pictures.isNotEmpty()) {
            val startPosition = this.binding.photoPager.currentItem
            val intent = Intent(this, MatrimonyFullScreenImageActivity::class.java)
            intent.setAction("get.lokal.hyderabadmatrimony.MatrimonyFullScreenImageActivity.action.VIEW")
            intent.putParcelableArrayListExtra(
                "matrimony_profile_photo_extra",
                pictures as ArrayList<MatrimonyProfilePic>
            )
            // The current pager index is passed so the viewer opens on the photo the user was
            // looking at.
            intent.putExtra("position", startPosition)
            startActivity(intent)
        }
    }

    /**
     * Shows the delete dialog for the given type and the shown profile's ID; the district is added
     * only when it is non-empty. selectedGroup must be non-null.
     */
    fun showDeleteDialog(type: Int, districtName: String) {
        val bundle = Bundle()
        bundle.putInt("delete_profile_dialog_type", type)
        bundle.putInt("matrimony_profile_id", this.selectedGroup!!.id)
        if (!districtName.isEmpty()) {
            bundle.putString("district_name_extra", districtName)
        }
        val profileDeleteDialog = ProfileDeleteDialog()
        profileDeleteDialog.setArguments(bundle)
        profileDeleteDialog.onTypeSelected = DeleteDialogCallback(this, 2)
        profileDeleteDialog.show(supportFragmentManager, "MatrimonyProfileDeleteDialog")
    }

    /**
     * Dispatches on the tapped view's ID. The six section headers open edit forms 0 to 5 after
     * logging their form part; the other IDs go to back, verify, photo edit, share, reload, photo
     * viewer and delete.
     */
    override fun onClick(view: View) {
        val id: Int = view.id
        if (id == R.id.personal_info_view) {
            trackEditTap("personal_info")
            openEditForm(0)
        } else if (id == R.id.social_info_view) {
            trackEditTap("social_info")
            openEditForm(1)
        } else if (id == R.id.education_info_view) {
            trackEditTap("education_info")
            openEditForm(2)
        } else if (id == R.id.professional_info_view) {
            trackEditTap("professional_info")
            openEditForm(3)
        } else if (id == R.id.extra_info_view) {
            trackEditTap("extra_info")
            openEditForm(4)
        } else if (id == R.id.contact_info_view) {
            trackEditTap("contact_info")
            openEditForm(5)
        } else if (id == 2131361944) {
            onBackPressed()
        } else if (id == R.id.verify_button) {
            // Without a profile, the tap only shows the invalid-action toast; with one, the tap is
            // logged and the verification screen is opened.
            val matrimonyProfile = this.selectedGroup
            if (matrimonyProfile != null) {
                val analyticsBuilder =
                    AnalyticsEventBuilder()
                analyticsBuilder.addBundle(
                    AppHelpers.buildProfileBundle(
                        getApplicationContext(),
                        matrimonyProfile
                    )
                )
                analyticsBuilder.setLabel("my_account")
                this.analytics3.logTap(analyticsBuilder.bundle, "tap_verify_profile")
                startActivity(MatrimonyUtils.verificationIntent(matrimonyProfile))
            } else {
                ToastUtils.showToast(this, getString(R.string.invalid_action))
            }
        } else if (id == R.id.photo_edit_view) {
            if (this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW" ||
                this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
            ) {
                // The intent names only an action, so the system resolves it through intent
                // filters, and a matching activity must exist.
                val intent = Intent()
                intent.putExtra(
                    "matrimony_profile_extra",
                    this.selectedGroup
                )
                intent.setAction("get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
                startActivity(intent)
            }
        } else if (id == R.id.share_button) {
            // The profile is captured in a local value, so the coroutine shares the profile that
            // was on screen at tap time.
            val selectedProfile = this.selectedGroup
            if (selectedProfile != null) {
                val ownerBundle = AppHelpers.buildOwnerBundle(this, selectedProfile)
                this.analytics3.logTap(ownerBundle, "tap_self_share")
                val shareHelper = this.selfProfile
                // Shares the profile from a coroutine on the helper's lifecycle scope
                shareHelper.lifecycleOwner.lifecycleScope.launch {
                    SelfProfileShareContinuation(shareHelper, selectedProfile).invoke()
                }
            }
        } else if (id == 2131362327) {
            loadProfile()
        } else if (id == R.id.photo_pager) {
            openFullScreenImages()
        } else if (id == R.id.delete_button) {
            // The delete button opens the deletion fragment, not the delete sheet.
            showDeleteFragment()
        }
    }

    /**
     * Ignored while isBusy is set. VIEW and DELETE simply close; UPDATE, or any other action,
     * restarts home before closing.
     */
    override fun onBackPressed() {
        if (this.isBusy) {
            return
        }
        this.analytics3.logTap(null, "tap_back")
        if (this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW" ||
            this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.DELETE"
        ) {
            finish()
        } else {
            MatrimonyUtils.restartHome(this)
            finish()
        }
    }

    /**
     * Adds the deletion fragment with the shown profile's ID, so selectedGroup must be non-null.
     * On the DELETE path it also marks the arguments with finish_on_back; otherwise it logs the
     * delete tap with the stored user ID.
     */
    fun showDeleteFragment() {
        val args = Bundle()
        val fm: FragmentManager? = supportFragmentManager

        args.putInt("matrimony_profile_id", this.selectedGroup!!.id)

        if (this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.DELETE") {
            args.putString("finish_on_back", "")
        } else {
            if (this.selectedGroup != null) {
                val analyticsBuilder: AnalyticsEventBuilder =
                    AnalyticsEventBuilder()
                var string: String? = ""
                val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)
                if (defaultSharedPreferences != null) {
                    // A missing preference gives an empty user ID rather than null.
                    string = defaultSharedPreferences.getString("lokal_id", "")
                }
                analyticsBuilder.bundle.putString("user_id", string ?: "")
                analyticsBuilder.bundle.putInt("id", this.selectedGroup!!.id)
                this.analytics3.logEventWithScreen(
                    "tap_delete_profile",
                    "profile_screen",
                    analyticsBuilder.bundle
                )
            }
        }

        val tag: String = ContentFragment.TAG
        val existing: Fragment? = fm!!.findFragmentByTag(tag)
        // A fragment already added under the tag blocks a second one only while it is visible.
        if (existing == null || !existing.isVisible) {
            val fragment: Fragment = ContentFragment()
            fragment.arguments = args
            val transaction = fm.beginTransaction()
            transaction.add(fragment, tag)
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, at the cost of losing it if that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Opens the profile form at the given part, passed as a string, together with the shown
     * profile. It does nothing unless the screen was opened with VIEW or UPDATE.
     */
    fun openEditForm(formNum: Int) {
        if (this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW" ||
            this.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
        ) {
            val intent = Intent()
            intent.putExtra("matrimony_profile_extra", this.selectedGroup)
            intent.putExtra("profile_form_num_extra", formNum.toString())
            intent.setAction("get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE")
            startActivity(intent)
        }
    }

    /**
     * Disposes the profile source only if one was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.filterData != null) {
            this.filterData!!.dispose()
        }
    }

    /** The shown profile, under the name the observers read it by. */
    val profile: MatrimonySelfProfile get() = selectedGroup!!

    /** The screen's tracker, under the name the action observer logs through. */
    val analytics: AnalyticsTracker get() = analytics3

    /** Set while a deletion runs (back is ignored), under the name the deletion observer sets. */
    var isDeleting: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    /** The error view's binding, set when its stub inflates. */
    var actionBinding: ActionItemBinding?
        get() = errorStateBinding
        set(value) { errorStateBinding = value }

    /** The deletion's outcome dialog (1 deleted, 2 failed), under the name the deletion observer calls. */
    fun updateProfileStatus(type: Int, districtName: String) = showDeleteDialog(type, districtName)

    /** The photo viewer, under the name the action observer calls. */
    fun openFullScreenImage() = openFullScreenImages()
}
