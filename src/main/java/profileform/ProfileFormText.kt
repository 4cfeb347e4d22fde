package profileform

/**
 * The profile form's texts in the user's language (titles, hints, validation messages).
 */
class ProfileFormText(
    val detailsText: String,
    val nameText: String,
    val nameValidationMessage: String,
    val dateOfBirthValue: String,
    val dateOfBirthHint: String,
    val motherTongueValue: String,
    val maritalStatusValue: String,
    val religionSectionText: String,
    val religionValue: String,
    val casteValue: String,
    val casteHint: String,
    val educationSectionText: String,
    val qualificationValue: String,
    val jobTypeValue: String,
    val salaryValue: String,
    val selectionValidationMessage: String,
    // The screens pass one more text, shared with the location form, that no field shows.
    val commonFormText: String = ""
)
