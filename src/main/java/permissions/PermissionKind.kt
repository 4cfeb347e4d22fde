package permissions

/**
 * What a permission request is for; the helper words its rationale after it.
 */
enum class PermissionKind {
    CAMERA,
    MEDIA,
}
