package callbacks

import callback.CropCallback

/**
 * The image editor's roles toward its crop view: it hears the crop handle (the view keeps it),
 * takes the crop's result (the crop tasks hand the result back to it) and gives the picture's
 * uri. The editor's own methods do the work; the crop tasks call them on the editor.
 */
interface CropHandleCallback

interface CropResultCallback : CropCallback

interface CropUriProvider

/** A screenshot taken on the screen: the user allowed keeping it (with its file) or not. */
interface ScreenshotCallback {
    fun onScreenshotAllowed(filePath: String)

    fun onScreenshotDenied()
}
