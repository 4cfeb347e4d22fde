/*
 * Forwards a click on an option's view to the holder as a toggle of that option, always passing
 * false as the third argument.
 */
package app.form.selection

import android.view.View
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class OptionClickListener(
    private val data: SelectionData,
    private val host: SelectionFieldViewHolder,
    private val option: SelectionOption
) : View.OnClickListener {
    override fun onClick(v: View) {
        host.onOptionToggled(data, option, false)
    }
}
