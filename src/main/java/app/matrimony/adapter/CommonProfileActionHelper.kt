/*
 * Builds and launches profile share intents and contact actions for the matrimony feature from a
 * single Activity. shareSelfProfile and shareProfile hand off to continuation objects, which read
 * fields off the profile, call getMatrimonyProfileShareIntent and start the intent it returns.
 * That method suspends because the image URI is fetched on the IO dispatcher, so sharing must run
 * inside a coroutine. shareProfileToApp dials the profile's phone number and shareProfileToSystem
 * opens WhatsApp with its WhatsApp number; either shows a toast when no number is found.
 */
package app.matrimony.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import androidx.lifecycle.LifecycleOwner
import app.matrimony.support.ContactUtils
import app.shared.ui.AppHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.ImageUtils
import lokal.libraries.common.utils.IntentUtils
import org.json.JSONObject
import toast.ToastUtils

class CommonProfileActionHelper(public val activity: Activity) {

    /** The activity's lifecycle, whose scope runs the shares. */
    val lifecycleOwner: LifecycleOwner get() = activity as LifecycleOwner

    /** Shares the user's own profile from this helper's activity. */
    suspend fun shareSelfProfile(profile: MatrimonySelfProfile) = SelfProfileShareContinuation(this, profile).invoke()

    /** Shares another user's profile from this helper's activity. */
    suspend fun shareProfile(profile: MatrimonyProfile) = OtherProfileShareContinuation(this, profile).invoke()

    /**
     * The text is the share message, a blank line, then optional name and age, caste and marital
     * status lines, then the link. For example, name N, age 30, blank caste and marital status M
     * give "N, 30", then "Marital status: M", then the link.
     */
    suspend fun getMatrimonyProfileShareIntent(
        activity: Activity,
        profileId: Int,
        profileName: String?,
        age: Int?,
        caste: String?,
        maritalStatus: String?,
        imageUrl: String?
    ): Intent {
        var deeplinkUrl = "https://matrimony.example/shared/hyderabadmatrimony/profile?profile_id=$profileId"
        try {
            val sp = getDefaultSharedPrefs(activity)
            // Appends the utm_params string from a JSON config kept in default preferences. A
            // missing key or null preferences yield an empty string, which makes JSONObject throw.
            deeplinkUrl += "&" + JSONObject(
                    sp?.getString("matrimony_profile_share_config", "") ?: ""
                ).getString(
                "utm_params"
            )
        } catch (e: Exception) {
            // Any failure here is swallowed, so the link falls back to carrying only profile_id.
            e.printStackTrace()
        }
        val sb = StringBuilder("")
        sb.append(activity.getString(R.string.matrimony_share_profile_message)).append("\n\n")
        if (!profileName.isNullOrBlank()) {
            sb.append("$profileName").apply {
                // An age of -1 is treated as unknown, so no ", -1" is appended.
                if (age != null && age != -1) append(", $age")
                append("\n") // End of Name line
            }
        }
        if (!caste.isNullOrBlank()) {
            sb.append("Caste: $caste").append("\n")
        }
        if (!maritalStatus.isNullOrBlank()) {
            sb.append("Marital status: $maritalStatus").append("\n")
        }
        sb.append("\n").append(deeplinkUrl).append("\n")
        val title = activity.getString(R.string.share_message_title)
        var image: Uri? = null
        // The image URI is fetched only when a URL is present and the activity passes
        // ImageUtils.isValidContext. withContext runs that call on IO and resumes on the caller's
        // dispatcher.
        if (!imageUrl.isNullOrBlank() && ImageUtils.isValidContext(activity)) {
            image = withContext(Dispatchers.IO) {
                ImageUtils.getImageUri(activity, imageUrl)
            }
        }
        var shareIntent: Intent = Intent()
        shareIntent.action = "android.intent.action.SEND"
        shareIntent.apply {
            // With an image, the intent carries the URI as a stream and grants read permission so
            // the receiving app can open it. The text goes in EXTRA_TEXT in both branches.
            if (image != null) {
                type = "image/*"
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra("android.intent.extra.STREAM", image)
            } else {
                type = "text/plain"
            }
            putExtra("android.intent.extra.TEXT", sb.toString())
        }
        // The result of IntentUtils.createShareIntent with the share title is what is returned and
        // started.
        shareIntent = IntentUtils.createShareIntent(activity, shareIntent, title)
        return shareIntent
    }

    /**
     * A null context is logged to Crashlytics and yields null instead of throwing.
     */
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun shareProfileToApp(theirProfile: MatrimonyProfile) {
        val number: String? = ContactUtils.getPhoneNumber(theirProfile)
        // Null and empty numbers both lead to the no-contact toast.
        if (number.isNullOrEmpty()) {
            ToastUtils.show(this.activity, activity.getString(R.string.matrimony_profile_no_contact_info))
        } else {
            AppHelpers.dialPhone(this.activity, number)
        }
    }

    fun shareProfileToSystem(theirProfile: MatrimonyProfile) {
        val number: String? = ContactUtils.getWhatsAppNumber(theirProfile)
        if (number.isNullOrEmpty()) {
            ToastUtils.show(this.activity, activity.getString(R.string.matrimony_profile_no_contact_info))
        } else {
            AppHelpers.openWhatsApp(this.activity, number)
        }
    }
}
