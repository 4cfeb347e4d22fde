// Stand-in for the in-app messaging SDK's campaign action (the SDK is not served by any registry):
// what the copied log messages print. No action ever arrives.
package action

/** An action a campaign's widget runs. */
class ConditionAction(val actionType: String) {
    override fun toString() = "ConditionAction(actionType=$actionType)"
}
