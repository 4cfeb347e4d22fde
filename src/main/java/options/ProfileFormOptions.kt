package options

import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * The profile form's choices, one list a question.
 */
class ProfileFormOptions(
    val bridalDetailsList: List<SelectionOption>? = null,
    val manglikOptions: List<SelectionOption>? = null,
    val eatingHabitsList: List<SelectionOption>? = null,
    val drinkingHabitsList: List<SelectionOption>? = null,
    val maritalStatus: List<SelectionOption>? = null,
    val profileForList: List<SelectionOption>? = null,
    val dependentOnList: List<SelectionOption>? = null,
    val smokingOptions: List<SelectionOption>? = null,
    val loanTypeList: List<SelectionOption>? = null,
    val socialMedia: MatrimonyFormField? = null,
    val religion: List<SelectionOption>? = null,
    val caste: List<SelectionOption>? = null,
    val salary: List<SelectionOption>? = null,
    val jobType: List<SelectionOption>? = null,
    val qualification: List<SelectionOption>? = null,
    val motherTongue: List<SelectionOption>? = null,
    // The genders the gender step offers.
    val genderList: List<SelectionOption>? = null
)
