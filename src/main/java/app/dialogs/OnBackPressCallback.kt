package app.dialogs

/**
 * Handles a back press on a dialog; true when it was consumed.
 */
fun interface OnBackPressCallback {
    fun onBackPressed(): Boolean
}
