package app.feed

import app.matrimony.data.MatrimonyPackage

/**
 * State model for FeedScreen - contains all UI state.
 */
public data class FeedState(
    val loading: Boolean = true,
    val loadingPackages: Boolean = true,
    val matrimonyPackages: List<MatrimonyPackage>? = null,
    val selectedPackage: MatrimonyPackage? = null,
    val error: String? = null,
    val applyingFilters: Boolean = false
)
