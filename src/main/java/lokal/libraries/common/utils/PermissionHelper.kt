package lokal.libraries.common.utils

/** The photo screens' name for the app's permission helper. */
typealias PermissionHelper = permissions.PermissionHelper
