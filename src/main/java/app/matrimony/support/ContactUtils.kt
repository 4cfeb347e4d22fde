package app.matrimony.support

import android.content.Context
import android.preference.PreferenceManager
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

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
}
