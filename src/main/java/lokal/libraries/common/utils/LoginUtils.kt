package lokal.libraries.common.utils

import android.preference.PreferenceManager
import android.util.Base64
import core.AppContextHolder
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Helpers of the OTP login: the masked number token both OTP calls carry, and the encryption of
 * the login payload.
 */
object LoginUtils {

    // The part of the random UUID that the encoded number replaces: its second group.
    const val verifyOtpMaskingStartIndex = 9
    const val verifyOtpMaskingEndIndex = 13

    /** The key the login payload is encrypted with, as remote config stores it; null until then. */
    val loginSalt: String?
        get() = AppContextHolder.application?.let {
            PreferenceManager.getDefaultSharedPreferences(it).getString("login_salt", null)
        }

    /** The number in the given radix, e.g. 9876543210 in radix 16 is "24cb016ea"; "" for null. */
    fun encodeNumber(number: Long?, radix: Int): String = number?.toString(radix) ?: ""

    /**
     * The UUID with its characters from start to end replaced by the encoded number. The same UUID
     * and number always give the same token, so the OTP request and the login match.
     */
    fun buildToken(uuid: String, encodedNumber: String, start: Int, end: Int): String =
        uuid.substring(0, start) + encodedNumber + uuid.substring(end)

    /**
     * AES-CBC of the text under the SHA-256 of the salt, as Base64 of the random IV followed by the
     * cipher text.
     */
    fun encrypt(text: String, salt: String): String {
        val key = MessageDigest.getInstance("SHA-256").digest(salt.toByteArray(Charsets.UTF_8))
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }
}
