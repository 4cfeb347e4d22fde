/*
 * The three choices for a screen: show it, it was already shown, or do not show it.
 */
package auth

enum class ScreenShowState {
    SHOW_SCREEN,
    ALREADY_SHOWN,
    DO_NOT_SHOW
}
