/*
 * A serializable config that holds a single storage encryption flag, with a fixed serial name that
 * does not depend on the Kotlin package.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
class StorageEncryptionConfig(@JvmField val isEncryptionEnabled: Boolean) {
    /**
     * The label differs from the property name, giving output such as
     * (isStorageEncryptionEnabled=false).
     */
    override fun toString(): String {
        return buildString {
            append("(")
            append("isStorageEncryptionEnabled=$isEncryptionEnabled")
            append(")")
        }
    }
}
