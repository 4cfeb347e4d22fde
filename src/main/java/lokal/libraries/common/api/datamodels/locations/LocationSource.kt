package lokal.libraries.common.api.datamodels.locations

/**
 * Where a re-selected location came from, kept by LocationViewModel while the user picks again.
 * No source is defined yet: nothing in the app sets one.
 */
enum class LocationSource
