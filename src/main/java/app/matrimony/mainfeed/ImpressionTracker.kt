package app.matrimony.mainfeed

import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.MatrimonyProfileUtils
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

suspend fun ImpressionTracker(
    isVisible: a0.n0_2<Boolean>,
    listState: G.L_2,
    profiles: D3.a_2<MatrimonyProfile>,
    firstVisibleIndex: a0.l1_2<Int>,
    onProfileClick: (MatrimonyProfile) -> Unit
) {
    // When not visible, it returns at once with no delay and no logging.
    if (!isVisible.value) return

    // Read before the 3000 ms wait and compared with listState.h() afterwards; any change means no
    // impression is logged.
    val capturedIndexAtLaunch = firstVisibleIndex.value

    Ic.V_2.b(3000L)

    if (capturedIndexAtLaunch == listState.h()) {
        val index = capturedIndexAtLaunch

        Yg.a_2.a.g("Impression")
        Yg.a_2.a.a("Item at index $index stayed visible for 3s")

        // Skips negative indices and ones at or past profiles.b(), e.g. when the list shrank
        // during the wait.
        if (index in 0 until profiles.b()) {
            val profile = profiles.c()[index]
            val properties = AnalyticsEventBuilder()
                .apply { putAll(MatrimonyProfileUtils.toProfileBundle(profile)) }

            val eventType: EventType = EventType.Impression
            val eventName = "card_impression"
            val page = "home_screen"
            val source1 = "home_tab"
            val eventData = properties.bundle

            // eventType is fixed to Impression, so only the logEvent branch runs.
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
