/*
 * Helpers that turn matrimony profiles and their pictures into analytics bundles, image lists,
 * stored preferences and a verified badge. cacheSelfProfile copies the user's own profile into
 * PrefsCounter preferences, marks FeedViewModel's profile cache as fresh and refreshes analytics
 * user properties. The JvmName wrappers at the end expose the extension functions under plain
 * names.
 */
package app.matrimony.support

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import core.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.titleOf
import status.ProfileStatus
import resource.ResourceStatus

object MatrimonyProfileUtils {

    /**
     * Gives null for anything that is not a MatrimonyProfile. The bundle comes from the event
     * builder after the profile id is set, and each descriptive field is added only when titleOf
     * yields a value.
     */
    fun AdListable.toProfileBundle(): Bundle? {
        return if (this is MatrimonyProfile) {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.setProfileId(this.id.toString())
            val bundle = eventBuilder.bundle
            this.gender?.name?.let { bundle.putString("profile_gender", it) }
            this.profileData?.caste.titleOf()?.let {
                bundle.putString("profile_caste", it)
            }
            this.profileData?.salary.titleOf()?.let {
                bundle.putString("profile_salary", it)
            }
            this.profileData?.qualification.titleOf()?.let {
                bundle.putString("profile_qualification", it)
            }
            this.profileData?.jobType.titleOf()?.let {
                bundle.putString("profile_job_type", it)
            }
            eventBuilder.setCalledVerified(this.isCalledVerified == true)
            bundle
        } else {
            null
        }
    }

    /**
     * True when at least one of the thumbnail URL, file URL or local content URI is non-empty.
     */
    fun MatrimonyProfilePic?.hasPicture(): Boolean {
        return this != null &&
            (!this.thumbUrl.isNullOrEmpty() || !this.fileUrl.isNullOrEmpty() || !this.contentUri.isNullOrEmpty())
    }

    /**
     * A null picture gives false, because both comparisons fail. IDLE counts as uploaded as well
     * as SUCCESS.
     */
    fun MatrimonyProfilePic?.isPicUploaded(): Boolean {
        return this?.apiCallStatus == ResourceStatus.SUCCESS || this?.apiCallStatus == ResourceStatus.IDLE
    }

    /**
     * Each picture becomes an Image from its file URL and thumbnail URL; a null list gives an
     * empty list.
     */
    fun List<MatrimonyProfilePic>?.toImageList(): List<Image> {
        return this?.map { Image(it.fileUrl, it.thumbUrl) } ?: emptyList()
    }

    /**
     * The user's own profile out of the server's list of their profiles: the first; with none, a
     * profile that does not exist yet (PROFILE_NOT_EXIST).
     */
    fun toSelfProfile(profiles: List<*>?): MatrimonySelfProfile =
        profiles?.firstOrNull() as? MatrimonySelfProfile ?: MatrimonySelfProfile()

    /**
     * Unless force is set, it skips when the fields are already flagged as stored and the cached
     * id matches this profile's id. A null profile never writes anything. Titles that are missing
     * or empty leave any value stored earlier under that key in place.
     */
    fun cacheSelfProfile(profile: MatrimonySelfProfile?, force: Boolean = false) {
        val context : Application? = AppContextHolder.application;
        if (!force &&
            PrefsCounter.getBoolean(
                context,
                "is_matrimony_profile_fields_stored_locally",
                false
            ) &&
            PrefsCounter
                .getString(context, "self_profile_id", "") ==
            profile?.id.toString()
        ) {
            return
        }
        profile ?: return;
        // The profile cache is marked fresh before any field is written.
        FeedViewModel.profileCacheStale = false;
        PrefsCounter.putString(
            context, "self_profile_id", profile.id.toString()
        )
        // A missing gender is stored through toString(), not skipped like the titles below.
        PrefsCounter.putString(
            context, "self_profile_gender", profile.gender.toString()
        )
        profile.name?.let { PrefsCounter.putString(context, "self_profile_name", it) }

        profile.profileData?.caste?.titleEng?.takeIf {
            it.isNotEmpty()
        }?.let {
            PrefsCounter.putString(
                context,
                "self_profile_caste",
                it
            )
        }

        profile.profileData?.salary?.titleEng?.takeIf {
            it.isNotEmpty()
        }?.let {
            PrefsCounter.putString(
                context,
                "self_profile_salary",
                it
            )
        }

        profile.profileData?.qualification?.titleEng?.takeIf {
            it.isNotEmpty()
        }?.let {
            PrefsCounter.putString(
                context,
                "self_profile_qualification",
                it
            )
        }

        profile.profileData?.jobType?.titleEng?.takeIf {
            it.isNotEmpty()
        }?.let {
            PrefsCounter.putString(
                context,
                "self_profile_job_type",
                it
            )
        }

        profile.profileData?.profileFor?.titleEng?.takeIf {
            it.isNotEmpty()
        }?.let {
            PrefsCounter.putString(
                context,
                "self_profile_for",
                it
            )
        }

        profile.homeState?.englishTitle?.let {
            PrefsCounter.putString(
                context, "self_profile_home_state", it
            )
        }
        profile.homeDistrict?.englishTitle?.let {
            PrefsCounter.putString(
                context, "self_profile_home_district", it
            )
        }
        profile.nativeDistrict?.id?.let {
            PrefsCounter.putInt(
                context, it.toInt(), "native_district_id"
            )
        }
        // The stored flag is set after the fields, and the early-return check above depends on it.
        PrefsCounter.putBoolean(
            context,
            "is_matrimony_profile_fields_stored_locally",
            true
        )

        PrefsCounter.putBoolean(context, "is_paid", profile.isPaid)

        AppContextHolder.application?.let { ctx ->
            val analyticsProvider =
                EntryPointAccessors.fromApplication(ctx, Analytics.TrackerProvider::class.java)
            analyticsProvider?.tracker?.refreshUserProperties()
        }
    }

    fun setVerifiedBadge(context: Context, status: ProfileStatus?, textView: TextView) {
        var verifiedImageDrawable: Drawable? = null
        // Only VERIFIED gets the tinted tick. Any other status, including null, passes null as the
        // end drawable, which removes a badge set earlier on a reused TextView.
        if (status == ProfileStatus.VERIFIED) {
            verifiedImageDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_profile_status_verified_tick_shape)
            verifiedImageDrawable?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.badge_verified)) }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, verifiedImageDrawable, null)
    }

    // Its callers name it as a plain function of the profile: MatrimonyProfileUtils.toProfileBundle(profile).
    @JvmName("profileBundleOf")
    fun toProfileBundle(profile: AdListable): Bundle? = profile.toProfileBundle()

    /** The same for a profile that may be missing (the older details screen's): no bundle then. */
    @JvmName("profileBundleOfNullable")
    fun toProfileBundle(profile: AdListable?): Bundle? = profile?.toProfileBundle()

    /** The server chose a payment gateway this screen cannot run: the user is told, and it is recorded. */
    @JvmStatic
    fun onUnsupportedGateway(context: Context, tracker: AnalyticsTracker) {
        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        tracker.logEvent("unsupported_payment_gateway", null, null)
    }

    /** The same list of images, called as a plain function (the own profile screen). */
    @JvmName("imagesOf")
    fun toImageList(pics: List<MatrimonyProfilePic>?): List<Image> = pics.toImageList()
}
