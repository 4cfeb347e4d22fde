package host

/**
 * What a profile list asks of the activity that hosts it: a short message for the user, a named
 * action (such as "private_profile" or "buy_package") to carry out, and closing its loader.
 */
interface ProfileActionListener {
    fun showMessage(message: String)

    fun onAction(action: String)

    fun dismissLoader()
}
