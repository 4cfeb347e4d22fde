package permissions

/**
 * Answers one permission request: [onResult] gets whether [permission] was granted.
 */
class PermissionCallback(val permission: String, val onResult: (Boolean) -> Unit)
