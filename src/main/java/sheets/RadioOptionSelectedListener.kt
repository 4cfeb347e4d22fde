package sheets

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * What a single-choice list reports when a row is picked: the option and its position.
 */
typealias RadioOptionSelectedListener = (SelectionOption, Int) -> Unit
