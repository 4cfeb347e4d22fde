package app.picker

/**
 * Sealed, so a when over Camera and Gallery needs no else branch.
 */
public sealed class ImageSource {
    public data object Camera : ImageSource()

    public data object Gallery : ImageSource()
}
