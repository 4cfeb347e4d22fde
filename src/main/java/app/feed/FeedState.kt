package app.feed

import app.matrimony.data.MatrimonyPackage2

/**
 * State model for FeedScreen - contains all UI state.
 */
public data class FeedState(
    val loading: Boolean = true,
    val loadingPackages: Boolean = true,
    val matrimonyPackages: List<MatrimonyPackage2>? = null,
    val selectedPackage: MatrimonyPackage2? = null,
    val error: String? = null,
    val applyingFilters: Boolean = false
)
