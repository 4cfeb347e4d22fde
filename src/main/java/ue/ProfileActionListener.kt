package ue

/**
 * What the older profile details screen answers to from its contact dialogs: a message request
 * sent, cancelled or dismissed, a request to verify the own profile, and one to see the plans
 * (with where it came from).
 */
interface ProfileActionListener {
    fun onMessageSent(value: String?)

    fun onMessageCancelled(value: String?)

    fun onMessageDismissed()

    fun onVerifyProfileRequested(referrer: String?)

    fun onViewPricingRequested(origin: String?)
}
