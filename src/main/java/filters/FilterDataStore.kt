package filters

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData

/**
 * The feed filters the user applied last, kept for the process: the filter screen writes them, the
 * feed and the filter screen read them back, and going home afresh clears them.
 */
object FilterDataStore {

    object FilterDataHolder {
        @JvmField
        val instance = this

        @JvmField
        var filterData: MatrimonyFilterData? = null
    }
}
