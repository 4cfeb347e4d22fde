package deeplink

import android.net.Uri
import android.os.Bundle

/**
 * Puts a deep link's query parameters into an analytics bundle, so an app open says which link
 * (campaign, medium, ...) brought the user in.
 */
object UriParamsHelper {

    /** [bundle] with every query parameter of [uri] added as a string; a null uri adds nothing. */
    @JvmStatic
    fun appendUriParams(bundle: Bundle, uri: Uri?): Bundle {
        if (uri == null || uri.isOpaque) {
            return bundle
        }
        for (name in uri.queryParameterNames) {
            bundle.putString(name, uri.getQueryParameter(name))
        }
        return bundle
    }
}
