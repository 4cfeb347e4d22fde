/*
 * Logs a card_impression event when the list's first visible index is the same before and after a
 * 3000 ms wait. It then passes that profile to onProfileClick. The function returns at once if
 * isVisible is false. Otherwise it suspends in delay, so cancelling its coroutine during the wait
 * logs nothing.
 */
package app.matrimony.mainfeed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import app.analytics3.Analytics
import kotlinx.coroutines.delay
import logging.AppLogger
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.MatrimonyProfileUtils
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

suspend fun ImpressionTracker(
    isVisible: MutableState<Boolean>,
    listState: LazyListState,
    profiles: LazyPagingItems<MatrimonyProfile>,
    firstVisibleIndex: State<Int>,
    onProfileClick: (MatrimonyProfile) -> Unit
) {
    // Visibility is checked only on entry and is not checked again after the delay.
    if (!isVisible.value) return

    // Read before the 3000 ms wait and compared with listState.firstVisibleItemIndex afterwards; any change means no
    // impression is logged.
    val capturedIndexAtLaunch = firstVisibleIndex.value

    delay(3000L)

    if (capturedIndexAtLaunch == listState.firstVisibleItemIndex) {
        val index = capturedIndexAtLaunch

        AppLogger.tag("Impression")
        AppLogger.d("Item at index $index stayed visible for 3s")

        // Skips negative indices and ones at or past profiles.itemCount, e.g. when the list shrank
        // during the wait.
        if (index in 0 until profiles.itemCount) {
            // The snapshot entry can be null for an item that has not loaded. In that case the
            // event is logged without a profile bundle and onProfileClick is skipped.
            val profile = profiles.itemSnapshotList[index]
            val properties = AnalyticsEventBuilder()
                .apply { if (profile != null) addBundle(with(MatrimonyProfileUtils) { profile.toProfileBundle() }) }

            // eventType is fixed to Impression, so only the logEvent branch runs.
            val eventType: EventType = EventType.Impression
            val eventName = "card_impression"
            val page = "home_screen"
            val source1 = "home_tab"
            val eventData = properties.bundle

            if (eventType == EventType.ScreenView) {
                Analytics.logScreenView(eventName, page, eventData, source1)
            } else if (eventType == EventType.Tap) {
                Analytics.logTap(eventName, page, eventData, source1)
            } else if (eventType == EventType.Impression) {
                Analytics.logEvent(eventName, "impression", page, source1, eventData)
            }

            if (profile != null) {
                onProfileClick(profile)
            }
        }
    }
}
