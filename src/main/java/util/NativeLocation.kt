package util

/**
 * Whether the profile being created picked its own native state and district in the location
 * form; otherwise the stored location stands.
 */
var hasNativeLocationSelected: Boolean = false
