/*
 * Renders the membership screen: MembershipRoute takes a MembershipViewModel scoped to the hosting
 * activity, collects its PurchaseHistoryState and passes it to MembershipContent with callbacks
 * that log analytics before acting. MembershipContent picks one of four views from the state: a
 * spinner, an error box with retry, an empty-state blocker offering plans, or a scrolling list of
 * purchases. Each purchase entry stacks a tab-shaped SelectionIndicator over a
 * PurchaseHistoryCard. Every analytics call goes through logMembershipEvent, which maps the event
 * type onto the matching Analytics method.
 */
package app.location.picker

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics3.Analytics
import app.shared.ui.AppHelpers
import app.home.events.AnalyticsEventBuilder
import app.ui.color.colorFromHex
import app.ui.error.ErrorStateBox
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import lokal.feature.matrimony.ui.activity.MembershipViewModel
import lokal.libraries.common.analytics.EventType
import matrimony.ui.callbacks.PurchaseHistoryState
import ui.listitem.IconTextItem
import lokal.feature.matrimony.R
import model.ListItemData

/**
 * Stateless body of the screen: it draws only from the given state and reports user actions
 * through the callbacks, so it holds no ViewModel reference of its own.
 */
@Composable
fun MembershipContent(
    state: PurchaseHistoryState,
    onTermsClick: () -> Unit,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onViewPlans: () -> Unit
) {

    // The toolbar and the terms link sit in fixed Scaffold slots, and paddingValues keeps the
    // content column clear of both.
    Scaffold(
        topBar = {
            MembershipToolbar(onBackClick)
        },
        bottomBar = {
            TermsAndConditionsText(onTermsClick)
        },
        containerColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branches are checked in order, so a state with isLoading and error both true shows
            // the spinner, and the data branch runs only when neither flag is set.
            when {
                // weight(1f) lets the spinner, or the error box below, take all the height left in
                // the column.
                state.isLoading -> {
                    // Loading state
                    CircularProgressIndicator(
                        modifier = Modifier.weight(1f)
                    )
                }
                state.error -> {
                    // Full screen error state
                    ErrorStateBox(Modifier.weight(1f), onRetry)
                }
                else -> {
                    // An empty list means no purchase exists, so the blocker with the view-plans
                    // action is shown instead of a list.
                    if (state.data.isEmpty()) {
                        // LaunchedEffect keyed on Unit logs once when this branch enters
                        // composition, not on every recomposition; if the state leaves and
                        // re-enters this branch, for example through a reload, the view is logged
                        // again.
                        LaunchedEffect(Unit) {
                            logMembershipEvent(
                                type = EventType.ScreenView,
                                eventName = "viewed_membership_blocker_screen",
                                screenName = "membership_blocker_screen"
                            )
                        }
                        EmptyMembershipState(onViewPlans = onViewPlans)
                    } else {
                        // Same once-per-entry logging as the empty branch, but under the details
                        // screen name.
                        LaunchedEffect(Unit) {
                            logMembershipEvent(
                                type = EventType.ScreenView,
                                eventName = "viewed_membership_details_screen",
                                screenName = "membership_details_screen"
                            )
                        }
                        PurchaseHistoryList(state.data)
                    }
                }
            }
        }
    }
}

/**
 * Shows one purchase: title and amount on a row, the purchase date, then remaining-days and
 * plan-duration lines; every nullable field goes through orEmpty, so a missing value prints as
 * empty text rather than null.
 */
@Composable
fun PurchaseHistoryCard(
    purchaseHistory: PurchaseHistory
) {
    // Background and title colors come from hex strings on the purchase, each passed to
    // colorFromHex together with a resource color as the second argument.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorFromHex(purchaseHistory.backgroundColor, colorResource(2131100798))
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // SpaceBetween pushes the title to the start and the amount to the end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = purchaseHistory.title.orEmpty(),
                    color = colorFromHex(purchaseHistory.titleColor, colorResource(2131100037)),
                    style = titleTextStyle
                )
                // With a null amount this reads as the rupee sign and a space only.
                Text(
                    text = "₹ ${purchaseHistory.amount.orEmpty()}",
                    color = colorResource(2131099712),
                    style = amountTextStyle
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The resource text is lowercased so it reads as a continuation after the date.
            val purchasedSuffix = stringResource(2132019825).lowercase()
            // Both spans share one color but use different text styles, joined in one
            // AnnotatedString so date and suffix flow as a single text; a null date leaves the
            // text starting with the space.
            Text(
                text = buildAnnotatedString {
                    withStyle(highlightTextStyle.copy(color = colorResource(2131100926)).toSpanStyle()) {
                        append(purchaseHistory.dateOfPurchase.orEmpty())
                    }
                    withStyle(captionTextStyle.copy(color = colorResource(2131100926)).toSpanStyle()) {
                        append(" " + purchasedSuffix)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The remaining-days string is substituted into the resource format string as its only
            // argument; the next text does the same with the plan duration.
            Text(
                text = stringResource(2132019074, purchaseHistory.remainingDaysString.orEmpty()),
                color = colorResource(2131100921),
                style = captionTextStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(2132019075, purchaseHistory.planDuration.orEmpty()),
                color = colorResource(2131100921),
                style = captionTextStyle
            )
        }
    }
}

/**
 * Entry point that wires the activity-scoped ViewModel to MembershipContent; the composition's
 * context must be an AppCompatActivity, since the cast when fetching the ViewModel throws
 * otherwise.
 */
@Composable
fun MembershipRoute(
    onViewPlans: () -> Unit,
) {
    val context = LocalContext.current
    // Scoping to the activity means every composable requesting this ViewModel under the same
    // activity gets the same instance and state.
    val membershipViewModel: MembershipViewModel = hiltViewModel(context as AppCompatActivity)
    // activity is nullable, so the terms and back callbacks use ?. and do nothing beyond logging
    // when it is null.
    val activity = context as? Activity
    // collectAsState recomposes the screen on every new state the ViewModel emits.
    val purchaseHistoryState by membershipViewModel.state.collectAsState()

    // Each callback logs its tap before acting, so the event is sent even when the action then
    // leaves the screen. onViewPlans sends two tap events, the first carrying the builder's bundle
    // with the screen name set and the second without extras, and only then calls the caller's
    // navigation. onRetry only asks the ViewModel to reload; the new state arrives through the
    // collected flow.
    MembershipContent(
        state = purchaseHistoryState,
        onTermsClick = {
            logMembershipEvent(
                type = EventType.Tap,
                eventName = "tap_tnc",
                screenName = "membership_details_screen")
            activity?.let { AppHelpers.openExternalUrl(it, "https://www.appmaker.example/policies/terms.html") }
        },
        onBackClick = {
            logMembershipEvent(
                type = EventType.Tap,
                eventName = "tap_back",
                screenName = "membership_details_screen")
            activity?.finish()
        },
        onRetry = {
            membershipViewModel.getMembershipDetails()
        },
        onViewPlans = {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.setScreenName("membership_blocker_screen")
            val additionalParams = eventBuilder.bundle
            logMembershipEvent(
                type = EventType.Tap,
                eventName = "tap_payment_cta",
                screenName = "membership_blocker_screen",
                additionalParams = additionalParams)
            logMembershipEvent(
                type = EventType.Tap,
                eventName = "tap_blocker_payment_cta",
                screenName = "membership_blocker_screen")
            onViewPlans.invoke()
        }
    )
}

// Sends a membership analytics event through the logger that matches its type.
private fun logMembershipEvent(
    type: EventType,
    eventName: String,
    screenName: String,
    additionalParams: Bundle? = null
) {
    // Each supported type goes to its own Analytics call and all share the label
    // membership_details; an EventType other than these three sends nothing.
    if (type == EventType.ScreenView) {
        Analytics.logScreenView(
            eventName = eventName,
            screenName = screenName,
            extrasBundle = additionalParams,
            label = "membership_details")
    } else if (type == EventType.Tap) {
        Analytics.logTap(
            eventName = eventName,
            screenName = screenName,
            extrasBundle = additionalParams,
            label = "membership_details")
    } else if (type == EventType.Impression) {
        // Impressions have no dedicated logger here, so they use the generic logEvent with an
        // explicit impression category.
        Analytics.logEvent(
            eventName = eventName,
            category = "impression",
            screenName = screenName,
            label = "membership_details",
            extrasBundle = additionalParams)
    }
}

/**
 * Tab-like label drawn above a purchase card; the selected state gets its own background color, an
 * 8dp dot and different text.
 */
@Composable
fun SelectionIndicator(isSelected: Boolean) {
    val color = colorResource(if (isSelected) 2131100035 else 2131100846)
    // Only the top corners are rounded so the tab meets the card rendered right below it.
    Row(
        Modifier
            .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .background(color)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isSelected) {
            // The color is read here, in composable scope, because colorResource cannot be called
            // inside the Canvas draw lambda.
            val dotColor = colorResource(2131100030)
            Canvas(modifier = Modifier.size(8.dp)) {
                drawCircle(color = dotColor)
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = stringResource(if (isSelected) 2132019071 else 2132019068),
            color = Color.Black,
            style = captionTextStyle
        )
    }
}

/**
 * Full-width link in the Scaffold bottom bar; the whole padded row is clickable, not just the text
 * glyphs.
 */
@Composable
fun TermsAndConditionsText(onClick: () -> Unit) {
    Text(
        text = stringResource(2132019688),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable { onClick() },
        color = colorResource(2131100877),
        textAlign = TextAlign.Center,
        style = linkTextStyle
    )
}

/**
 * Items get no key, so the lazy list tracks entries by position.
 */
@Composable
fun PurchaseHistoryList(data: List<PurchaseHistory>) {
    LazyColumn {
        items(data) { purchaseItem ->
            PurchaseHistoryEntry(purchaseItem)
        }
    }
}

/**
 * TopAppBar is experimental in Material3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipToolbar(onBackClick: () -> Unit) {
    // Zero window insets stop the bar from adding its own status-bar padding, leaving insets to
    // the surrounding layout.
    TopAppBar(
        title = { Text(text = "Membership")
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                modifier = Modifier.clickable { onBackClick() }
            )
        },
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        )
    )
}

/**
 * Blocker for users with no purchases. The 0.4 and 0.5 spacer weights split the spare height so
 * the item sits slightly above center, about 44% of the free space above it and 56% below.
 */
@Composable
fun EmptyMembershipState(onViewPlans: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.weight(0.4f))
        // Icon, title and texts are fixed; action is null, and taps are reported through onClick,
        // which is onViewPlans.
        IconTextItem(
            input = ListItemData(
                icon = R.drawable.ic_map_pin_bg,
                title = stringResource(2132018809),
                textId = R.string.membership_remove_tag_shown_in_matches_and_more,
                buttonTextId = R.string.membership_view_plans,
                action = null
            ),
            onClick = onViewPlans
        )
        Spacer(modifier = Modifier.weight(0.5f))
    }
}

/**
 * Wraps one purchase with 16dp padding and places its SelectionIndicator, driven by isActive,
 * directly on top of its card.
 */
@Composable
fun PurchaseHistoryEntry(purchaseItem: PurchaseHistory) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.weight(0.8f))
        SelectionIndicator(purchaseItem.isActive)
        PurchaseHistoryCard(purchaseHistory = purchaseItem)
        Spacer(modifier = Modifier.weight(0.1f))
    }
}
