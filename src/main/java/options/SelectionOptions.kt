package options

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * The native-location form's choices: the states, and the districts when known (else the
 * district field searches them).
 */
class SelectionOptions(
    val states: List<SelectionOption>,
    val districts: List<SelectionOption>? = null
)
