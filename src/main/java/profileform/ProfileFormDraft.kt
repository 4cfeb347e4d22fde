package profileform

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * The profile form's answers restored from a saved draft; each picked answer is a one-option
 * list, the shape a selection field's default takes.
 */
class ProfileFormDraft(
    var name: String? = null,
    var dateOfBirth: String? = null,
    var religion: List<SelectionOption>? = null,
    var caste: List<SelectionOption>? = null,
    var salary: List<SelectionOption>? = null,
    var jobType: List<SelectionOption>? = null,
    var qualification: List<SelectionOption>? = null,
    var maritalStatus: List<SelectionOption>? = null,
    var motherTongue: List<SelectionOption>? = null,
    var state: List<SelectionOption>? = null,
    var district: List<SelectionOption>? = null
)
