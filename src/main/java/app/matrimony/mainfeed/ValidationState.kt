/*
 * Two-state marker for a validation flow: loading, or validation in progress.
 */
package app.matrimony.mainfeed

sealed class ValidationState {
    data object Loading : ValidationState()
    data object ValidationInProgress : ValidationState()
}
