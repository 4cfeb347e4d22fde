package app.picker

/**
 * Sealed, so a when over CAMERA and GALLERY needs no else branch.
 */
public sealed class ImageSource {
    public data object CAMERA : ImageSource()

    public data object GALLERY : ImageSource()
}
