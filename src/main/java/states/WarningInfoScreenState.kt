package states

/**
 * Whether the multi-district blocker's info screen is still to be shown. Stored by ordinal, so the
 * order must not change.
 */
enum class WarningInfoScreenState {
    DO_NOT_SHOW,
    SHOW_SCREEN,
    ALREADY_SHOWN
}
