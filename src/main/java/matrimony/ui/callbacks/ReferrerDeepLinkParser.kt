/*
 * Turns an install-referrer string into an app deep link: the dl_path value becomes the path after
 * a fixed scheme and host, and the remaining pairs become its query string.
 */
package matrimony.ui.callbacks

import android.content.Context
import android.util.Log
import java.net.URLDecoder

class ReferrerDeepLinkParser(
    val context: Context,
) {

    companion object {
        @JvmStatic
        fun toDeepLink(referrerUrl: String): String? {
            try {
                val decoded = URLDecoder.decode(referrerUrl, "UTF-8")
                // Decoding happens before splitting, so encoded & or = inside values also act as
                // separators; pieces without = are dropped, and a repeated key keeps its last
                // value.
                val queryParams = decoded.split("&")
                    .mapNotNull { param ->
                        val parts = param.split("=", limit = 2)
                        if (parts.size == 2) parts[0] to parts[1] else null
                    }
                    .toMap()

                // Without dl_path the result is null; dl_path=profile&ref=abc gives the prefix
                // followed by profile?ref=abc.
                val dlPath = queryParams["dl_path"] ?: return null
                val customParams = queryParams.filterKeys { it != "dl_path" }

                return buildString {
                    append("exampleapp://app.example/")
                    append(dlPath)
                    if (customParams.isNotEmpty()) {
                        append("?")
                        append(
                            customParams.entries.joinToString("&") { (key, value) ->
                                "$key=$value"
                            },
                        )
                    }
                }
            } catch (e: Exception) {
                // Any decoding failure is logged and yields null instead of a link.
                Log.e("PlayReferrerHelper", "Error parsing referrer URL", e)
                return null
            }
        }
    }
}
