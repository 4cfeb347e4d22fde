package app.matrimony.support

import android.content.Context
import android.preference.PreferenceManager
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField
import lokal.libraries.common.api.datamodels.matrimony.ProfileData

/**
 * Reads the profile form's answers.
 */
object ContactUtils {

    /**
     * Read and dropped where the compiled code only made sure this object was loaded (the
     * verification worker, the self-profile screen); it carries no setting.
     */
    @JvmStatic
    val enabled: Boolean = true

    /** The answers a question offers; none when the question is absent. */
    @JvmStatic
    fun getAllTheValuesForField(field: MatrimonyFormField?): List<MatrimonyFormContentValue> = field?.values.orEmpty()

    /** The number to call; the backend sends it only for an unlocked profile. */
    @JvmStatic
    fun getPhoneNumber(profile: MatrimonyProfile?): String? = profile?.contactNumber

    /** The WhatsApp number; the backend sends it only for an unlocked profile. */
    @JvmStatic
    fun getWhatsAppNumber(profile: MatrimonyProfile?): String? = profile?.whatsappNumber

    /** The older details screen's spelling of [getWhatsAppNumber]. */
    @JvmStatic
    fun getWhatsappNumber(profile: MatrimonyProfile?): String? = getWhatsAppNumber(profile)
    /** The support number the server handed out (pref "contact_us_number"); "" before it has. */
    @JvmStatic
    fun helpNumber(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString("contact_us_number", "")

    /** The filter rows stored under [key] (a group key, or a parent filter's id); none when absent. */
    @JvmStatic
    fun filtersFor(key: String?, data: MatrimonyFilterData?): List<MatrimonyFilter> =
        data?.filtersByKey()?.get(key) ?: ArrayList()

    /** The same flag, under the name the own profile screen reads. */
    @JvmStatic
    val isEnabled: Boolean get() = enabled

    /** An answer's title, or "-" when the question is unanswered. */
    @JvmStatic
    fun orDash(field: lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField?): String =
        field?.valueTitle?.takeIf { it.isNotEmpty() } ?: "-"

    // The old form pages' helpers: a saved answer shown in its dropdown, a question's answers
    // handed to the options dialog, and the chosen answer stored back into the profile.

    /** The saved answer's title, or null when nothing was saved. */
    @JvmStatic
    fun getDisplayTitle(field: MatrimonyProfileField?): String? = field?.valueTitle

    @JvmStatic
    fun titleOf(field: MatrimonyProfileField?): String? = getDisplayTitle(field)

    /** The saved answer's id, the id the options dialog checks; -1 when nothing was saved. */
    @JvmStatic
    fun getSelectedId(field: MatrimonyProfileField?): Int = field?.valueId ?: -1

    @JvmStatic
    fun idOf(field: MatrimonyProfileField?): Int = getSelectedId(field)

    @JvmStatic
    fun toContentValues(field: MatrimonyFormField?): ArrayList<MatrimonyFormContentValue> =
        ArrayList(getAllTheValuesForField(field))

    /** The chosen answer as the profile stores it: its id and title become the value. */
    @JvmStatic
    fun toProfileValue(field: MatrimonyFormField?, value: MatrimonyFormContentValue): MatrimonyProfileField =
        MatrimonyProfileField(titleEng = value.englishTitle, valueId = value.id, valueTitle = value.title, tagId = value.tagId)

    /** Logs a tap on one of a form section's dropdowns, naming the section and the field. */
    @JvmStatic
    fun logDropdownTap(context: Context, section: String?, field: String?, tracker: AnalyticsTracker?) {
        val builder = AnalyticsEventBuilder()
        builder.addParams(AppHelpers.buildSubmissionBundle(context, section))
        builder.put("field", field)
        tracker?.trackTapEvent(builder.bundle, "tap_form_field")
    }

    @JvmStatic
    fun logFieldClicked(context: Context, section: String?, field: String?, tracker: AnalyticsTracker?) =
        logDropdownTap(context, section, field, tracker)

    /** The user's own profile out of the loaded list; a not-yet-created profile when there is none. */
    @JvmStatic
    fun extractSelfProfile(profiles: List<MatrimonySelfProfile>?): MatrimonySelfProfile =
        profiles?.firstOrNull() ?: MatrimonySelfProfile()

    /**
     * Whether the profile being created is a woman's: true, false, or null when it is not known.
     * ProfileData holds no gender (the personal page reads its gender choice and keeps none), so
     * it is never known here and the old form creates no profile.
     */
    @JvmStatic
    fun resolveGender(data: ProfileData?): Boolean? = null
}
