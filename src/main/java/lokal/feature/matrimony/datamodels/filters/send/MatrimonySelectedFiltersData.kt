package lokal.feature.matrimony.datamodels.filters.send

/**
 * The filters the user applied to the feed: each group's key with its selected group, as the
 * filter screen returns them. A feed with no groups is unfiltered.
 */
class MatrimonySelectedFiltersData(filterMap: Map<*, *>? = null) {
    // Sent as the body of the filtered feed request, keyed by group key.
    val selectedFilterGroups: HashMap<String, Any?> = HashMap<String, Any?>().apply {
        filterMap?.forEach { (key, group) -> put(key.toString(), group) }
    }
}
