/*
 * Holds one profile picture tied to profileId, with nullable file, image, thumbnail and signed
 * URLs.
 */
package app.matrimony.data

data class MatrimonyProfilePicture(
    val id: Int,
    val file: String?,
    val imageUrl: String?,
    val contentUri: String?,
    val thumbUrl: String?,
    val profileId: Int,
    val orderId: Int?,
    val signedUrlDetails: SignedUrlDetails2?,
    val viewKey: String
)
