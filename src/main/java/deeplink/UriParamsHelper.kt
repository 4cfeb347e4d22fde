package deeplink

import android.net.Uri
import android.os.Bundle

/** Adds a deep link's query parameters (utm source, campaign...) to an analytics bundle. */
object UriParamsHelper {

    @JvmStatic
    fun appendUriParams(bundle: Bundle, uri: Uri?): Bundle {
        // Opaque URIs (mailto:, tel:) have no query to read.
        if (uri != null && uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                bundle.putString(name, uri.getQueryParameter(name))
            }
        }
        return bundle
    }
}
