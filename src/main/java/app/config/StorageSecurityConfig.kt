/*
 * A serializable wrapper around a StorageEncryptionConfig, with a companion factory for the
 * default setting.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
class StorageSecurityConfig(@JvmField val storageEncryptionConfig: StorageEncryptionConfig) {
    override fun toString(): String {
        return buildString {
            append("(")
            append("storageEncryptionConfig=$storageEncryptionConfig")
            append(")")
        }
    }

    companion object {
        /**
         * The default has storage encryption turned off, and each call builds a new wrapper and a
         * new inner config.
         */
        @JvmStatic
        fun defaultConfig(): StorageSecurityConfig {
            return StorageSecurityConfig(
                StorageEncryptionConfig(false)
            )
        }
    }
}
