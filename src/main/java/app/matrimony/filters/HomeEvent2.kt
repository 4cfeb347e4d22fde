/*
 * Events the home filter screen can send: help and filter taps, applied filters with their
 * selected data, and tooltip views or dismissals.
 */
package app.matrimony.filters

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

sealed interface HomeEvent2 {
    data object HelpClicked:  HomeEvent2
    data object FilterClicked : HomeEvent2
    data class FilterApplied(val data: MatrimonySelectedFiltersData) : HomeEvent2
    data object TooltipViewed : HomeEvent2
    data class TooltipDismissed(
        val isCTA: Boolean = true,
    ) : HomeEvent2
}
