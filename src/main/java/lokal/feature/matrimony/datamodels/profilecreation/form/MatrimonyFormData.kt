package lokal.feature.matrimony.datamodels.profilecreation.form

import com.google.gson.annotations.SerializedName

/**
 * The profile form's questions (GET api/v1/profile-form/), each with its answers; any may be
 * absent. The old form pages and the new creation flow each read their own subset.
 */
data class MatrimonyFormData(
    @SerializedName("heights") val heights: MatrimonyFormField? = null,
    @SerializedName("job_types") val jobTypes: MatrimonyFormField? = null,
    @SerializedName("salaries") val salaries: MatrimonyFormField? = null,
    @SerializedName("qualifications") val qualifications: MatrimonyFormField? = null,
    @SerializedName("disability_options") val disabilityOptions: MatrimonyFormField? = null,
    @SerializedName("marital_status") val maritalStatus: MatrimonyFormField? = null,
    @SerializedName("eating_habits") val eatingHabits: MatrimonyFormField? = null,
    @SerializedName("profile_for") val profileFor: MatrimonyFormField? = null,
    @SerializedName("bridal_details") val bridalDetails: MatrimonyFormField? = null,
    @SerializedName("manglik") val manglik: MatrimonyFormField? = null,
    @SerializedName("drinking_habits") val drinkingHabits: MatrimonyFormField? = null,
    @SerializedName("dependent_on") val dependentOn: MatrimonyFormField? = null,
    @SerializedName("smoking") val smoking: MatrimonyFormField? = null,
    @SerializedName("loan_type") val loanType: MatrimonyFormField? = null,
    @SerializedName("profile_relations") val profileRelations: MatrimonyFormField? = null,
    @SerializedName("religions") val religions: MatrimonyFormField? = null,
    @SerializedName("mother_tongues") val motherTongues: MatrimonyFormField? = null,
    @SerializedName("genders") val genders: MatrimonyFormField? = null
)
