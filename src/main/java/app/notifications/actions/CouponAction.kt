/*
 * Coupon action that reuses a base action's type and payload and adds a nullable coupon code.
 */
package app.notifications.actions

class CouponAction(action: Action, val couponCode: String?) : Action(action.actionType, action.payload) {

    override fun toString(): String {
        return "CouponAction(actionType=$actionType, payload=$payload,, couponCode='$couponCode')"
    }

}
