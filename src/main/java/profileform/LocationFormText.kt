package profileform

/**
 * The native-location form's texts in the user's language.
 */
class LocationFormText(
    val stateValue: String,
    val stateHint: String,
    val stateValidationMessage: String,
    val districtValue: String,
    val districtHint: String,
    val districtHelperText: String,
    val districtValidationMessage: String,
    // The screens pass one more text, shared with the profile form, that no field shows.
    val commonFormText: String = ""
)
