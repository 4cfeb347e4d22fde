package app.connectivity

/**
 * Whether the user closed the "no connection" notice; while set, a disconnect shows no new one.
 */
object ConnectivityNotice {
    @JvmStatic
    var dismissed: Boolean = false

    /** The same flag, as the connectivity dialogs name it. */
    @JvmStatic
    var isSuppressed: Boolean
        get() = dismissed
        set(value) {
            dismissed = value
        }
}
