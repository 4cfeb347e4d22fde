package callback

/**
 * Receives the result of a sign-in step (the Truecaller sign-in or the OTP request): the data it
 * produced, or why it failed.
 */
interface BindingHost {
    fun onProfileShared(data: Any?)

    fun onFailureProfileShared(msg: String?)
}
