package lokal.feature.matrimony.datamodels.filters.send

/**
 * The filters the user applied to the feed: filter group key to the selected value(s). No
 * selected group means an unfiltered feed.
 */
class MatrimonySelectedFiltersData(filterMap: HashMap<String, Any?>? = null) {
    val selectedFilterGroups: HashMap<String, Any?> = filterMap ?: HashMap()
}
