/*
 * Callback that receives a PhotoSourceOption together with whether it is now checked.
 */
package app.gallery

interface OnOptionCheckedListener {
    fun onItemChecked(option: PhotoSourceOption, isChecked: Boolean)
}
