package utils

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup

/**
 * Deep copies of the filter data, so the filter screen can edit groups and rows (their chosen
 * filters and flags) without touching the data it started from.
 */
object FilterDataCopier {
    @JvmStatic
    fun copy(other: MatrimonyFilterData?): MatrimonyFilterData? {
        if (other == null) return null
        val copy = MatrimonyFilterData()
        copy.setGroups(other.filterGroups().mapTo(ArrayList()) { MatrimonyFilterGroup(it) })
        val filters = HashMap<String, List<MatrimonyFilter>>()
        for ((key, rows) in other.filtersByKey()) {
            filters[key] = rows.mapTo(ArrayList()) { MatrimonyFilter(it) }
        }
        copy.setFiltersByKey(filters)
        return copy
    }
}
