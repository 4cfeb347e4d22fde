/*
 * A serializable switch for user registration, which defaults to disabled.
 */
package app.config

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the field is marked Required, decoding fails when the input omits isRegistrationEnabled,
 * even though the constructor has a default.
 */
@Serializable
@SerialName("com.moengage.core.config.UserRegistrationConfig")
class UserRegistrationConfig(
    @Required @JvmField val isRegistrationEnabled: Boolean = false,
) {
    override fun toString(): String {
        return buildString {
            append("UserRegistrationConfig(")
            append("isRegistrationEnabled=$isRegistrationEnabled")
            append(")")
        }
    }
}
