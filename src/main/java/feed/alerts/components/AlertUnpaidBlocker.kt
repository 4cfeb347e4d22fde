/*
 * Shows an alert block with an optional title and subtitle, a horizontal row of profile items that
 * pages itself on a timer, and an optional gradient button that calls onDismiss. The composable
 * owns the shared state (currentPage, scrollJob, isPeeking, listState) and passes it to
 * AutoScrollLoop, which advances the row until isPeeking turns true. A nested-scroll connection on
 * the row sets isPeeking on the first user drag. After each drag frame it keeps one job running
 * HideBlockerAfterDelay in scrollJob, and that job is cancelled on dispose. Item visibility and
 * clicks are forwarded with 1-based positions.
 */
package feed.alerts.components

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerResponse
import app.location.picker.GenderTextStyles.heading2Style
import app.location.picker.GenderTextStyles.labelStyle
import app.location.picker.GenderTextStyles.smallLabelStyle
import text.styledText

@Composable
fun AlertUnpaidBlocker(
    response: AlertUnpaidBlockerResponse,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onItemVisibilityChanged: (AlertUnpaidBlockerProfileItem, Int) -> Unit = { _, _ -> },
    onItemClick: (AlertUnpaidBlockerProfileItem, Int) -> Unit = { _, _ -> },

    ) {
    // This scope is tied to the composable's lifetime. The nested-scroll callbacks run outside
    // composition and need it to launch work, and AutoScrollLoop launches its scroll animations in
    // it.
    val coroutineScope = rememberCoroutineScope()
    // Index of the item the auto-scroll last targeted; it starts at 0, the first item, and only
    // AutoScrollLoop advances it.
    val currentPage = remember { mutableIntStateOf(0) }
    // Holds at most one pending job started after a drag, so the next drag frame can cancel the
    // old job before replacing it.
    val scrollJob = remember { mutableStateOf<Job?>(null) }
    // Becomes true on the first drag of the row; while it is true, auto-scrolling does not
    // advance.
    val isPeeking = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Remembered once so the same connection instance, with the state it captures, stays attached
    // across recompositions.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Only drag input counts here, and the !isPeeking guard makes this block run once
                // per peek rather than on every drag frame, clearing any job left from an earlier
                // drag.
                if (source == NestedScrollSource.Drag && !isPeeking.value) {
                    isPeeking.value = true
                    scrollJob.value?.cancel()
                    scrollJob.value = null
                }
                // Returning Offset.Zero consumes nothing, so the row still scrolls normally under
                // the finger.
                return Offset.Zero
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Each drag frame while peeking cancels and relaunches the delayed job, so only
                // the job from the last drag frame survives to run HideBlockerAfterDelay.
                if (source == NestedScrollSource.Drag && isPeeking.value) {
                    scrollJob.value?.cancel()
                    scrollJob.value = coroutineScope.launch {
                        HideBlockerAfterDelay(isPeeking)
                    }
                }
                return Offset.Zero
            }
        }
    }

    // The Unit key registers this once; its dispose callback cancels a delayed job still pending
    // when the blocker leaves composition.
    DisposableEffect(Unit) {
        CancelJobOnDispose(scrollJob)
    }

    // Keyed on item count and isPeeking. When a drag sets isPeeking, the running loop is cancelled
    // and the relaunched one returns at once. If isPeeking turns false again, a fresh loop starts
    // from the current page.
    LaunchedEffect(response.items.size, isPeeking.value) {
        AutoScrollLoop(
            response,
            coroutineScope,
            isPeeking,
            currentPage,
            listState
        )
    }

    // The background gradient runs top to bottom through three colour stops.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier.fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        ComposeColor(Color.parseColor("#FFFFFF")),
                        ComposeColor(Color.parseColor("#FEF0D2")),
                        ComposeColor(Color.parseColor("#FFFFFF"))
                    )
                )
            ),
    ) {
        response.title?.let { title ->
            Text(
                styledText(title),
                style = heading2Style,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
            )
        }

        // The 4dp spacer is emitted only together with the subtitle, so no gap shows when the
        // subtitle is absent.
        response.subtitle?.let { preText ->
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                styledText(preText),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                    style = labelStyle
            )
        }

        // With no items, the row and its 32dp spacer are skipped entirely, so the button follows
        // the text after the fixed 24dp spacer.
        if (response.items.isNotEmpty()) {
            Spacer(modifier = Modifier.size(32.dp))
            // listState is shared with AutoScrollLoop, which animates it. The nestedScroll
            // modifier routes drags on the row through the connection above.
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxWidth()
                    .nestedScroll(nestedScrollConnection)
            ) {
                // Positions given to the callbacks are 1-based, so the item at index 0 is reported
                // as 1.
                items(response.items.size) { index ->
                    val item = response.items[index]
                    UnpaidBlockerItems(
                        item,
                        ItemIndexCallback(onItemVisibilityChanged, item, index),
                        ItemClickCallback(onItemClick, item, index)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The button appears only when btnTxt is set. Padding comes before clip and background, so
        // the 16dp sides stay outside the rounded gradient. clickable follows clip, so the bounded
        // ripple is cut to the 12dp corners.
        response.btnTxt?.let { ctaText ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                ComposeColor(Color.parseColor("#DBA34B")),
                                ComposeColor(Color.parseColor("#EED285")),
                                ComposeColor(Color.parseColor("#DDA84F"))
                            )
                        )
                    )
                    .clickable (
                        indication = ripple(bounded = true),
                        interactionSource = null,
                        role = Role.Button,
                        onClick = onDismiss
                    ),
            ) {
                Text(
                    styledText(ctaText),
                    style = smallLabelStyle,
                    modifier = Modifier.align(Alignment.Center),
                    color = ComposeColor.White,
                )
            }
        }

    }
}
