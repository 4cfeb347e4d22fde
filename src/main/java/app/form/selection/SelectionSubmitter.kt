/*
 * Clears the selection by submitting an empty set, ignoring its Unit argument.
 */
package app.form.selection

import formdata.SelectionData

internal class SelectionSubmitter(
    private val data: SelectionData
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        data.submitSelection(HashSet())
    }
}
