package app.matrimony.support

import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField

/**
 * Reads the profile form's answers.
 */
object ContactUtils {

    /** The answers a question offers; none when the question is absent. */
    @JvmStatic
    fun getAllTheValuesForField(field: MatrimonyFormField?): List<MatrimonyFormContentValue> = field?.values.orEmpty()
}
