package ui.dialog

/**
 * How the alerts tooltip dialog was closed: the close icon (CROSS) or anything else (OUTSIDE).
 */
enum class ActionHandler {
    CROSS,
    OUTSIDE,
}
