/*
 * Builds an android.resource URI string from the photo's drawable value each time it is invoked.
 */
package profile.unlock.ui

import android.net.Uri
import image.ImageRes

internal class PhotoUri(val photo: ImageRes) : () -> String {

    override operator fun invoke(): String {
        val uri = Uri.parse(
            "android.resource://app.example/" + photo.drawable
        )
            .toString()
        return uri
    }
}
