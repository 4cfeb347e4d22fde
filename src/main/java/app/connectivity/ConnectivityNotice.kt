package app.connectivity

/**
 * Whether the user closed the "no connection" notice; while set, a disconnect shows no new one.
 */
object ConnectivityNotice {
    @JvmStatic
    var dismissed: Boolean = false
}
