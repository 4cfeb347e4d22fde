/*
 * Renders a MatrimonyProfile whose type is 0 as a full card with a swipeable photo pager and two
 * stubbed action areas, one for locked profiles and one for unlocked ones. A full bind fills the
 * texts, rebuilds the pager's dot decoration and ProfilePhotoAdapter, and then calls
 * ProfileViewHolder.bindProfile. bindProfile inflates the stub that matches isUnlocked and toggles
 * the overlay and the action row. A bind carrying MatrimonyStatus payloads skips the text and
 * photo work and only reruns bindProfile with the payload's profile. Whether the location is shown
 * is fixed once per delegate, from the viewer's premium flag and a stored feed config.
 */
package app.matrimony.adapter

import model.Gender
import app.matrimony.listener.MatrimonyActionListener
import views.ViewFinder
import app.ui.decoration.DotIndicatorDecoration
import androidx.core.content.ContextCompat as ContextColors
import app.ui.holder.BaseViewHolder
import app.ui.delegate.ListItemDelegate
import app.common.binding.ActionBarBinding
import core.AppContextHolder
import app.matrimony.ads.ProfilePhotoAdapter
import app.matrimony.support.MatrimonyProfileUtils
import app.ui.binding.ButtonBarBinding
import app.ui.binding.ProfileItemBinding
import matrimony.ui.callbacks.ActivityInflateListener
import matrimony.ui.callbacks.ButtonInflateListener
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.ViewStubUtils
import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

class MatrimonyProfileDelegate(
    context: Context?,
    profile: MatrimonySelfProfile?,
    private val listener: MatrimonyActionListener?
): ListItemDelegate<MatrimonyProfile, AdListable, MatrimonyProfileDelegate.ProfileViewHolder>() {

    /**
     * Evaluated once, when the delegate is constructed. Only a viewer whose isPremium is exactly
     * false reads the config; a premium viewer or a null profile gets false. With a stored config
     * of {"show_location_in_feed": false} the result is false. The empty default, non-JSON text or
     * a missing key all make JSONObject or getBoolean throw, which lands in the catch.
     */
    private val showLocation = if (profile?.isPremium == false) {
        val application = AppContextHolder.application
        // Without an application the miss is logged to Crashlytics and preferences stay null. That
        // makes config null, so JSONObject("") throws and showLocation becomes true.
        val preferences = if (application == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(application)
        }
        val config = preferences?.getString("feed_item_config", "")
        try {
            JSONObject(config ?: "").getBoolean("show_location_in_feed")
        } catch (e: Exception) {
            e.printStackTrace()
            // default is true if the config or its 'show_location_in_feed' field is not available.
            true
        }
    } else {
        false
    }

    override fun onCreateViewHolder(parent: RecyclerView): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558656, parent, false)
        // Same pattern as the other delegate: missingId tracks the lookup in progress, so the
        // exception below names the first required view that was not found.
        var missingId = 2131362846
        val lytLockedActionContainer = ViewFinder.findChildViewById<ViewStub>(view, 2131362846)
        if (lytLockedActionContainer != null) {
            missingId = 2131362847
            val lytUnlockedActionContainer = ViewFinder.findChildViewById<ViewStub>(view, 2131362847)
            if (lytUnlockedActionContainer != null) {
                val root = view as ConstraintLayout
                missingId = 2131363419
                val ageView = ViewFinder.findChildViewById<TextView>(view, 2131363419)
                if (ageView != null) {
                    missingId = 2131363426
                    val tvCaste = ViewFinder.findChildViewById<TextView>(view, 2131363426)
                    if (tvCaste != null) {
                        missingId = 2131363462
                        val tvLocation = ViewFinder.findChildViewById<TextView>(view, 2131363462)
                        if (tvLocation != null) {
                            missingId = 2131363467
                            val nameView = ViewFinder.findChildViewById<TextView>(view, 2131363467)
                            if (nameView != null) {
                                missingId = 2131363476
                                val tvOccupation = ViewFinder.findChildViewById<TextView>(view, 2131363476)
                                if (tvOccupation != null) {
                                    missingId = 2131363512
                                    val tvSalary = ViewFinder.findChildViewById<TextView>(view, 2131363512)
                                    if (tvSalary != null) {
                                        missingId = 2131363626
                                        val photoPager = ViewFinder.findChildViewById<ViewPager2>(view, 2131363626)
                                        if (photoPager != null) {
                                            val binding = ProfileItemBinding(
                                                root,
                                                lytLockedActionContainer,
                                                lytUnlockedActionContainer,
                                                ageView,
                                                tvCaste,
                                                tvLocation,
                                                nameView,
                                                tvOccupation,
                                                tvSalary,
                                                photoPager
                                            )
                                            return ProfileViewHolder(parent.context, binding, listener)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a nested lookup returned null. The id is converted to its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Claims only MatrimonyProfile items with getType() equal to 0. MatrimonyCompactDelegate takes
     * type 1.
     */
    override fun isForViewType(item: AdListable, items: List<AdListable>): Boolean =
        item is MatrimonyProfile && item.getType() == 0

    override fun onBindViewHolder(
        item: MatrimonyProfile,
        holder: ProfileViewHolder,
        payloads: List<Any>
    ) {
        // Partial bind: only MatrimonyStatus payloads have an effect. Each one calls bindProfile
        // with its own profile, so with several payloads the last one decides the lock state.
        // Texts, photos and listeners are left as they are.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it is MatrimonyStatus) {
                    holder.bindProfile(it.profile)
                }
            }
        } else {
            holder.matrimonyProfile = item
            val binding = holder.binding
            // The locked area is the unlock overlay and the unlocked area the action row, as
            // bindProfile shows them.
            binding.lytLockedActionContainer.setOnInflateListener(ButtonInflateListener(3, holder))
            binding.lytUnlockedActionContainer.setOnInflateListener(ActivityInflateListener(holder, 3))
            // The root and the pager both route to onViewClicked, where both ids open the profile
            // with false.
            binding.root.setOnClickListener(holder)
            binding.photoPager.let {
                it.setOnClickListener(holder)
            }
            binding.nameView.text = holder.matrimonyProfile.name ?: ""
            binding.ageView.text = binding.ageView.resources.getString(R.string.age_years, "${holder.matrimonyProfile.age}")
            // Salary is set only for male profiles. For other genders the field is cleared.
            if (holder.matrimonyProfile.gender == Gender.MALE) {
                ViewStubUtils.setText(binding.tvSalary, holder.matrimonyProfile.profileData?.salary?.valueTitle)
            } else {
                ViewStubUtils.setText(binding.tvSalary, "")
            }
            ViewStubUtils.setText(binding.tvCaste, holder.matrimonyProfile.profileData?.caste?.valueTitle ?: "")
            ViewStubUtils.setText(binding.tvOccupation, holder.matrimonyProfile.profileData?.jobType?.valueTitle ?: "")
            // When showLocation is false the location field is cleared, even if the profile has a
            // location.
            ViewStubUtils.setText(binding.tvLocation, if (showLocation) holder.matrimonyProfile.userLocation?.title ?: "" else "")
            // The verified badge goes next to the age text, not the name.
            MatrimonyProfileUtils.setVerifiedBadge(
                holder.context,
                holder.matrimonyProfile.status,
                binding.ageView
            )
            holder.binding.photoPager.apply {
                // Keeps two pages on each side of the current photo created, so nearby photos are
                // ready before the user swipes to them.
                offscreenPageLimit = 2
                // The loop always removes index 0, once for each decoration counted before it
                // starts, which clears the dot indicator left by an earlier bind of this recycled
                // pager. For example, with one old decoration the loop runs once, and after
                // addItemDecoration the count is back to one instead of growing with every bind.
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(
                    DotIndicatorDecoration(
                        6,
                        36,
                        ContextColors.getColor(context, 2131099822),
                        ContextColors.getColor(context, 2131099821)
                    )
                )
                // A fresh adapter is built on every full bind, starting from an empty list. Its
                // click callback reads adapterPosition and matrimonyProfile at click time, so it
                // reports the current position and the profile bound then.
                holder.photoAdapter = ProfilePhotoAdapter(
                    holder.context,
                    arrayListOf(),
                    {
                        holder.listener?.onProfileClicked(holder.adapterPosition, holder.matrimonyProfile, false)
                    }
                )
                val profileImages = holder.matrimonyProfile.profileImages
                // Each image is paired with the profile's gender, with null mapped to NEUTRAL;
                // three images give three pairs with the same gender. When the list is null or
                // empty, a single gender placeholder is shown instead.
                if (!profileImages.isNullOrEmpty()) {
                    holder.photoAdapter?.setPhotos(
                        profileImages.mapTo(arrayListOf()) {
                            Pair(it, holder.matrimonyProfile.gender ?: Gender.NEUTRAL)
                        }
                    )
                } else {
                    holder.photoAdapter?.showPlaceholder(holder.matrimonyProfile.gender ?: Gender.NEUTRAL)
                }
                // Attached only after its content is set, so the pager's first layout already sees
                // the photos or the placeholder.
                adapter = holder.photoAdapter
            }
            // Runs last so the lock state shown matches the profile that was just stored.
            holder.bindProfile(holder.matrimonyProfile)
        }
    }

    inner class ProfileViewHolder(
        val context: Context,
        val binding: ProfileItemBinding,
        val listener: MatrimonyActionListener?
    ): BaseViewHolder<MatrimonyProfile>(context, binding.root) {
        lateinit var matrimonyProfile: MatrimonyProfile
        var photoAdapter: ProfilePhotoAdapter? = null
        /**
         * Both are read only in bindProfile, through safe calls. While either one is null,
         * bindProfile skips the visibility change for that view.
         */
        var overlayBinding: ButtonBarBinding? = null
        var actionsBinding: ActionBarBinding? = null

        /**
         * The photo pager id and the root id share one branch, which opens the profile with false.
         * The locked photo opens it with true. Ids matching no branch are ignored.
         */
        override fun onViewClicked(v: View) {
            when(v.id) {
                R.id.unlock_button -> listener?.onUnlockClicked(adapterPosition, matrimonyProfile)

                R.id.report_button -> listener?.onReportClicked(adapterPosition, matrimonyProfile)

                R.id.shortlist_button -> listener?.onShortlistClicked(adapterPosition, matrimonyProfile)

                R.id.photo_pager,
                binding.root.id -> listener?.onProfileClicked(adapterPosition, matrimonyProfile, false)

                R.id.locked_photo -> listener?.onProfileClicked(adapterPosition, matrimonyProfile, true)
            }
        }

        /**
         * Also the entry point for payload binds, so it replaces matrimonyProfile before any click
         * can read it. An unlocked profile gets the unlocked stub, with the overlay hidden and the
         * action row shown. A locked profile gets the locked stub and the reverse visibility.
         */
        fun bindProfile(profile: MatrimonyProfile) {
            this.matrimonyProfile = profile

            if (profile.isUnlocked) {
                ViewStubUtils.inflateIfNeeded(binding.lytUnlockedActionContainer)
                overlayBinding?.root?.isVisible = false
                actionsBinding?.actionsContainer?.isVisible = true
            } else {
                ViewStubUtils.inflateIfNeeded(binding.lytLockedActionContainer)
                overlayBinding?.root?.isVisible = true
                actionsBinding?.actionsContainer?.isVisible = false
            }
        }
    }
}
