package listeners

/**
 * The host of a photo list's add, remove and edit taps (ImageGalleryAdapter): the verification
 * screen, which the adapter's holders call directly.
 */
interface ImageActionListener
