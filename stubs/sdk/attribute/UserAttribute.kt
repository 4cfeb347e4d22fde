// Stand-in for the in-app messaging SDK's user attribute (the SDK is not served by any registry).
package attribute

/** A user attribute a campaign tracks. */
class UserAttribute(val name: String, val value: Any?) {
    override fun toString() = "UserAttribute(name=$name, value=$value)"
}
