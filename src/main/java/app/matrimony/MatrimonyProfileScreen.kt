/*
 * Renders a matrimony profile card in Jetpack Compose: a photo pager, a text summary controlled by
 * visibility flags, and either contact buttons or unlock and view actions. MatrimonyProfileContent
 * is the entry point. It turns nullable profile fields into defaults, passes them to ProfilePhotos
 * and ProfileSummaryText, and uses isUnlocked to pick ContactButtons or UnlockProfileActions.
 * Every user action first logs an analytics event with a bundle built from the profile, then
 * forwards a FeedEvent.ProfileEvent through onAction, so the caller handles navigation and side
 * effects. The smaller composables hold no state of their own; the only remembered state is the
 * pager state owned by ProfilePhotos.
 */
package app.matrimony

import app.feed.actions.FeedEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import components.IconLabel
import components.LabeledIconButton
import model.Gender
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import app.location.picker.GenderTextStyles
import app.analytics3.Analytics
import app.matrimony.support.MatrimonyProfileUtils
import profileconfig.NudgeConfig as Navigator
import lokal.feature.matrimony.R

/**
 * Draws one profile card and turns taps into FeedEvents. The profileDataPersonaVisibility flags
 * decide which photos and details appear. onAction receives ProfileDetailsEvent, ChatProfile,
 * CallProfile or UnlockProfile, each sent only after its analytics call.
 */
@Composable
fun MatrimonyProfileContent(
    matrimonyProfile: MatrimonyProfile,
    profileDataPersonaVisibility: Navigator,
    onAction: (FeedEvent) -> Unit
) {
    // This is a plain Int that is converted to dp for both the horizontal padding and the vertical
    // spacers, so changing it changes the card's inner spacing in both directions.
    val horizontalPadding = 16

    // Render Basic Info (Photos, Text, Buttons)
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding.dp)
            .clickable {
                // A tap anywhere on the card that is not one of the inner buttons logs tap_profile
                // with a feed-click bundle for home_screen, then opens profile details. The inner
                // Material buttons handle their own clicks.
                val profileBundle = AppHelpers.buildFeedClickBundle(matrimonyProfile, true)
                val eventBuilder = AnalyticsEventBuilder()
                eventBuilder.addBundle(profileBundle)
                eventBuilder.setScreenName("home_screen")
                // The type is set to Tap, so the logTap branch is the one taken. The same pattern
                // appears in each callback below.
                val type: EventType = EventType.Tap
                if (type == EventType.ScreenView) {
                    Analytics.logScreenView("tap_profile", "home_screen", eventBuilder.bundle, "home_tab")
                } else if (type == EventType.Tap) {
                    Analytics.logTap("tap_profile", "home_screen", eventBuilder.bundle, "home_tab")
                } else if (type == EventType.Impression) {
                    Analytics.logEvent("tap_profile", "impression", "home_screen", "home_tab", eventBuilder.bundle)
                }

                onAction(FeedEvent.ProfileEvent.ProfileDetailsEvent(matrimonyProfile))
            }
    ) {
        Spacer(modifier = Modifier.height(horizontalPadding.dp))

        // Null fields fall back to defaults: no images, FEMALE (which selects the female
        // placeholder), and not verified. photosVisible defaults to true, so a missing flag shows
        // all photos. The detail flags in ProfileSummaryText work the other way and hide on null.
        val images = matrimonyProfile.profileImages ?: emptyList()
        val actualGender = matrimonyProfile.gender ?: Gender.FEMALE
        val calledVerified = matrimonyProfile.isCalledVerified ?: false
        val allowPersona = profileDataPersonaVisibility.photosVisible ?: true

        // Photos Section
        ProfilePhotos(
            images = images,
            gender = actualGender,
            isCalledVerified = calledVerified,
            showPersona = allowPersona
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Text Info Section
        ProfileSummaryText(matrimonyProfile, profileDataPersonaVisibility)

        Spacer(modifier = Modifier.height(horizontalPadding.dp))

        // Actions Section
        if (matrimonyProfile.isUnlocked) {
            ContactButtons(
                onClickWhatsapp = {
                    val type: EventType = EventType.Tap
                    val ownerBundle = AppHelpers.buildProfileAnalyticsBundle(matrimonyProfile)
                    if (type == EventType.ScreenView) {
                        Analytics.logScreenView("tap_whatsapp_chat", "home_screen", ownerBundle, "home_tab")
                    } else if (type == EventType.Tap) {
                        Analytics.logTap("tap_whatsapp_chat", "home_screen", ownerBundle, "home_tab")
                    } else if (type == EventType.Impression) {
                        Analytics.logEvent("tap_whatsapp_chat", "impression", "home_screen", "home_tab", ownerBundle)
                    }

                    onAction(FeedEvent.ProfileEvent.ChatProfile(matrimonyProfile))
                },
                onClickCall = {
                    val type: EventType = EventType.Tap
                    val ownerBundle = AppHelpers.buildProfileAnalyticsBundle(matrimonyProfile)
                    if (type == EventType.ScreenView) {
                        Analytics.logScreenView("tap_call", "home_screen", ownerBundle, "home_tab")
                    } else if (type == EventType.Tap) {
                        Analytics.logTap("tap_call", "home_screen", ownerBundle, "home_tab")
                    } else if (type == EventType.Impression) {
                        Analytics.logEvent("tap_call", "impression", "home_screen", "home_tab", ownerBundle)
                    }

                    onAction(FeedEvent.ProfileEvent.CallProfile(matrimonyProfile))
                }
            )
        } else {
            // The view-profile callback logs the same tap_profile event and sends the same
            // ProfileDetailsEvent as a tap on the card body. It passes the feed-click bundle
            // directly instead of going through an AnalyticsEventBuilder.
            UnlockProfileActions(
                onUnlock = {
                    val type: EventType = EventType.Tap
                    val eventBuilder = AnalyticsEventBuilder()
                    eventBuilder.addBundle(MatrimonyProfileUtils.toProfileBundle(matrimonyProfile))
                    if (type == EventType.ScreenView) {
                        Analytics.logScreenView("tap_unlock", "home_screen", eventBuilder.bundle, "home_tab")
                    } else if (type == EventType.Tap) {
                        Analytics.logTap("tap_unlock", "home_screen", eventBuilder.bundle, "home_tab")
                    } else if (type == EventType.Impression) {
                        Analytics.logEvent("tap_unlock", "impression", "home_screen", "home_tab", eventBuilder.bundle)
                    }

                    onAction(FeedEvent.ProfileEvent.UnlockProfile(matrimonyProfile))
                },
                onViewProfile = {
                    val type: EventType = EventType.Tap
                    val profileBundle = AppHelpers.buildFeedClickBundle(matrimonyProfile, true)
                    if (type == EventType.ScreenView) {
                        Analytics.logScreenView("tap_profile", "home_screen", profileBundle, "home_tab")
                    } else if (type == EventType.Tap) {
                        Analytics.logTap("tap_profile", "home_screen", profileBundle, "home_tab")
                    } else if (type == EventType.Impression) {
                        Analytics.logEvent("tap_profile", "impression", "home_screen", "home_tab", profileBundle)
                    }

                    onAction(FeedEvent.ProfileEvent.ProfileDetailsEvent(matrimonyProfile))
                }
            )
        }

        Spacer(modifier = Modifier.height(horizontalPadding.dp))
    }

    // The divider is drawn after the Column, so it sits outside the Column's horizontal padding.
    SectionDivider()
}

/**
 * Shows a swipeable photo pager with dots and an optional verified badge, or a placeholder chosen
 * by gender when no photo is visible. Example: three images with showPersona false leave one
 * visible image, so the pager has one page and no dots are drawn.
 */
@Composable
private fun ProfilePhotos(
    images: List<MatrimonyProfilePic>,
    gender: Gender,
    isCalledVerified: Boolean,
    showPersona: Boolean
) {
    // Without persona visibility only the first photo is shown
    val visibleImages = ArrayList<MatrimonyProfilePic>()
    if (showPersona) {
        // visibleImages is rebuilt from the current arguments on every recomposition.
        visibleImages.addAll(images)
    } else if (images.isNotEmpty()) {
        visibleImages.add(images[0])
    }

    // pageCount is a lambda that reads visibleImages, so the pager follows the list size. The
    // remembered state keeps the current page across recompositions.
    val pagerState = rememberPagerState(pageCount = { visibleImages.size })

    // Any gender other than FEMALE uses the male placeholder. The same painter serves as the
    // loading and error image on every page.
    val defaultImage = painterResource(
        when (gender) {
            Gender.FEMALE -> R.drawable.matrimony_placeholder_female
            else -> R.drawable.matrimony_placeholder_male
        }
    )

    // With no visible images, only the placeholder appears. There is no pager and no verified
    // badge, even when isCalledVerified is true.
    if (visibleImages.isEmpty()) {
        Image(painter = defaultImage, contentDescription = null)
    } else {
        Box {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) { page ->
                Box(modifier = Modifier.fillMaxWidth()) {
                    ProfileImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(1f),
                        fileUrl = visibleImages[page].fileUrl,
                        placeHolder = defaultImage,
                        alignment = Alignment.TopCenter
                    )

                    // The dots are drawn inside each page's Box, aligned to its bottom, and read
                    // pagerState.currentPage, so every page shows the same indicator. With a
                    // single image the dots are left out.
                    if (visibleImages.size > 1) {
                        PagerDots(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            pagerState = pagerState
                        )
                    }
                }
            }

            // The badge sits in the outer Box, layered over the pager, so it stays in the
            // bottom-left corner while pages scroll.
            if (isCalledVerified) {
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomStart),
                    contentAlignment = Alignment.BottomStart
                ) {
                    VerifiedBadge()
                }
            }
        }
    }
}

/**
 * Draws a 1dp horizontal line with 8dp vertical padding, measured wider than its parent's maximum
 * width.
 */
@Composable
fun SectionDivider() {
    val horizontalPadding = 16.dp
    HorizontalDivider(
        modifier = Modifier
            .padding(vertical = 8.dp)
            // Widen the divider by the horizontal padding on both sides
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(maxWidth = horizontalPadding.roundToPx() * 2 + constraints.maxWidth)
                )
                // The layout reports the widened placeable's size and places it at the origin.
                // Example: at density 2 with a 300px maximum, 16dp becomes 32px, so the divider is
                // measured against 300 + 32 * 2 = 364px.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        thickness = 1.dp,
        color = colorResource(2131099977)
    )
}

/**
 * Places a weighted unlock button beside a wrap-content view-profile button. The unlock button is
 * the only weighted child in the Row, so it takes all the width left after the view button and the
 * 8dp spacer, whatever the 0.8 value.
 */
@Composable
fun UnlockProfileActions(
    onUnlock: () -> Unit,
    onViewProfile: () -> Unit
) {
    Row {

        LabeledIconButton(
            modifier = Modifier.weight(0.8f),
            text = stringResource(2132019817),
            backgroundColor = Color.White,
            iconRes = 2131231418,
            textStyle = GenderTextStyles.buttonStyle,
            onClick = { onUnlock() }
        )

        Spacer(modifier = Modifier.width(8.dp))

        Button(
            onClick = onViewProfile,
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(
                containerColor = colorResource(2131100846),
                contentColor = Color.White,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            ),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text(text = stringResource(R.string.matrimony_view_profile))
        }
    }
}

/**
 * Draws one 8dp circle per page, dark gray for pagerState.currentPage and light gray for the rest.
 * For four pages with page 2 current, the third dot is dark. The caller's modifier is chained
 * after the default width, height and bottom padding.
 */
@Composable
fun PagerDots(
    modifier: Modifier,
    pagerState: PagerState
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .then(modifier)
    ) {
        repeat(pagerState.pageCount) { index ->
            val color = if (pagerState.currentPage == index)
                Color.DarkGray
            else Color.LightGray

            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp)
            )
        }
    }
}

/**
 * Loads fileUrl through Coil with a crossfade and crops the image to fill its bounds. The given
 * placeholder is shown while loading and also when the request fails. The 8dp rounded clip is
 * applied before the caller's modifier.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    fileUrl: String?,
    placeHolder: Painter,
    alignment: Alignment = Alignment.Center
) {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(fileUrl)
        .crossfade(true)
        .build()

    AsyncImage(
        model = request,
        contentDescription = stringResource(2132018221),
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        placeholder = placeHolder,
        error = placeHolder,
        alignment = alignment,
        contentScale = ContentScale.Crop
    )
}

/**
 * Shows the name line and each visible detail as its own icon row. A row appears only when its
 * visibility flag is exactly true and its value is non-null, and each drawn row is followed by a
 * 4dp spacer. Unlike ProfileSummaryText, it has no qualification row and does not skip blank
 * strings.
 */
@Composable
fun ProfileInfoItems(
    profile: MatrimonyProfile,
    visibilityCheck: Navigator,
    titleStyle: TextStyle = GenderTextStyles.heading2Style,
    valueStyle: TextStyle = GenderTextStyles.labelStyle
) {
    // The title needs both a non-null name and an age other than -1. If the name is null or the
    // age is -1, no title row is drawn at all; otherwise it reads like "name, 27".
    profile.name?.takeIf { profile.age != -1 }?.let {
        Text(
            text = "$it, ${profile.age}",
            color = colorResource(2131100926),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(4.dp))
    }

    // Comparing with == true treats a null flag as hidden.
    val showCaste = visibilityCheck.casteVisible == true
    if (showCaste) {
        profile.profileData?.caste?.valueTitle?.let {
            IconLabel(
                text = it,
                color = colorResource(2131099722),
                style = valueStyle,
                iconRes = 2131231265,
                iconSize = 24
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    val showLocation = visibilityCheck.locationVisible == true
    if (showLocation) {
        profile.userLocation?.title?.let {
            IconLabel(
                text = it,
                color = colorResource(2131099722),
                style = valueStyle,
                iconRes = 2131231319,
                iconSize = 24
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    val showJobType = visibilityCheck.jobTypeVisible == true
    if (showJobType) {
        profile.profileData?.jobType?.valueTitle?.let {
            IconLabel(
                text = it,
                color = colorResource(2131099722),
                style = valueStyle,
                iconRes = 2131231309,
                iconSize = 24
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    val showSalary = visibilityCheck.salaryVisible == true
    if (showSalary) {
        profile.profileData?.salary?.valueTitle?.let {
            IconLabel(
                text = it,
                color = colorResource(2131099722),
                style = valueStyle,
                iconRes = 2131231237,
                iconSize = 24
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Builds the compact text form of the profile: the name and age title, caste on its own line, then
 * location, job type, salary and qualification joined into a single line.
 */
@Composable
fun ProfileSummaryText(
    profile: MatrimonyProfile,
    visibilityCheck: Navigator,
    titleStyle: TextStyle = GenderTextStyles.heading2Style,
    valueStyle: TextStyle = GenderTextStyles.labelStyle
) {
    profile.name?.takeIf { profile.age != -1 }?.let {
        Text(
            text = "$it, ${profile.age}",
            color = colorResource(2131100926),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(4.dp))
    }

    val showCaste = visibilityCheck.casteVisible == true
    if (showCaste) {
        profile.profileData?.caste?.valueTitle?.let {
            Text(
                text = it,
                color = colorResource(2131099722),
                style = GenderTextStyles.labelStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    // Items and separators read the same color resource, so they differ only in the span style
    // applied.
    val itemColor = colorResource(2131099722)
    val separatorColor = colorResource(2131099722)

    val showLocation = visibilityCheck.locationVisible == true
    val showJobType = visibilityCheck.jobTypeVisible == true
    val showSalary = visibilityCheck.salaryVisible == true
    val showQual = visibilityCheck.qualificationVisible == true

    // Each detail is added only when its flag is true and its value is non-null and not blank. The
    // order stays location, job type, salary, qualification.
    val items = buildList<String> {
        if (showLocation) profile.userLocation?.title?.takeIf { it.isNotBlank() }?.let { add(it) }
        if (showJobType) profile.profileData?.jobType?.valueTitle?.takeIf { it.isNotBlank() }?.let { add(it) }
        if (showSalary) profile.profileData?.salary?.valueTitle?.takeIf { it.isNotBlank() }?.let { add(it) }
        if (showQual) profile.profileData?.qualification?.valueTitle?.takeIf { it.isNotBlank() }?.let { add(it) }
    }

    // Joins the visible details with a bullet separator
    val info = buildAnnotatedString {
        // A separator goes before every item except the first. Example: location and qualification
        // present with a blank salary gives "location • qualification", with no doubled bullet.
        items.forEachIndexed { index, item ->
            if (index > 0) {
                withStyle(SpanStyle(color = separatorColor)) {
                    append(" • ")
                }
            }
            withStyle(GenderTextStyles.labelStyle.copy(color = itemColor).toSpanStyle()) {
                append(item)
            }
        }
    }

    // When no detail passes its checks, the string is empty and the line is left out.
    if (info.isNotBlank()) {
        Text(
            info,
            color = colorResource(2131099722),
            style = GenderTextStyles.labelStyle
        )
    }
}


/**
 * Draws two equally weighted buttons, an outlined white WhatsApp button and a filled call button,
 * each calling its callback directly. contentPadding defaults to 14dp for both.
 */
@Composable
fun ContactButtons(
    onClickWhatsapp: () -> Unit,
    onClickCall: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(14.dp)
) {
    Row {
        Button(
            onClick = onClickWhatsapp,
            modifier = Modifier.weight(0.5f),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            ),
            border = BorderStroke(1.dp, colorResource(2131100922)),
            contentPadding = contentPadding
        ) {
            Text(text = stringResource(R.string.matrimony_whatsapp))
        }
        Spacer(modifier = Modifier.width(12.dp))
        Button(
            onClick = onClickCall,
            modifier = Modifier.weight(0.5f),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(
                containerColor = colorResource(2131100840),
                contentColor = Color.White,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            ),
            contentPadding = contentPadding
        ) {
            Text(text = stringResource(R.string.matrimony_call))
        }
    }
}

/**
 * Draws a white rounded pill with a tinted icon and a one-line caption that is cut with an
 * ellipsis when space runs short. The caller's modifier comes after the internal padding, so it
 * acts on the content area.
 */
@Composable
fun VerifiedBadge(modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(2131231299),
            contentDescription = "Verified badge",
            tint = colorResource(2131100876)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(2132019908),
            color = colorResource(2131100876),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = GenderTextStyles.captionStyle
        )
    }
}
