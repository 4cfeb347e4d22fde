package app.observers

import android.content.Context
import android.content.ContextWrapper
import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Context the splash reads its package and signatures through, with the app-signature hash used by
 * SMS verification (SHA-256 of "package signature", Base64 of its first 9 bytes, 11 characters).
 */
class SplashContext(base: Context) : ContextWrapper(base) {

    companion object {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11

        @JvmStatic
        fun hash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            return try {
                val messageDigest = MessageDigest.getInstance(HASH_TYPE)
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                val hashSignature = messageDigest.digest().copyOfRange(0, NUM_HASHED_BYTES)
                Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                    .substring(0, NUM_BASE64_CHAR)
            } catch (e: NoSuchAlgorithmException) {
                Log.e("a", "hash:NoSuchAlgorithm", e)
                null
            }
        }
    }
}
