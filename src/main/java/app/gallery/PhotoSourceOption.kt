/*
 * Four fixed choices passed to OnOptionCheckedListener.onItemChecked along with a checked flag.
 */
package app.gallery

enum class PhotoSourceOption {
    OPEN_CAMERA,
    UPLOAD_FROM_GALLERY,
    REMOVE_PHOTO,
    REPLACE_PHOTO
}
