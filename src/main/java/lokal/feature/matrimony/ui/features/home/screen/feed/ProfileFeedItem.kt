/*
 * Renders one matrimony profile as a feed card: a square photo with an optional call-verified
 * badge, the name and age, the job type, a bullet-joined line of details chosen by
 * profileItemVisibility, and an action row. ProfileFeedItem composes ProfileImage, which nests
 * ProfileIconTitle, and ProfileActionButton, and passes the same onEvent down to the action row.
 * Taps become FeedClickEvent values. The card body sends ItemClicked(isCTA = false). The arrow
 * button sends ItemClicked(true) through ExpandEventLambda, and the connect button sends
 * UnlockNumberClicked through DefaultEventLambda.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import button.AppButton
import coil.compose.AsyncImage
import config.ProfileItemVisibility
import app.matrimony.support.debouncedClickable as tapGestureClickable
import lokal.feature.matrimony.R
import app.matrimony.data.MatrimonyProfile
import ui.theme.ThemeAccess as AppTheme

/**
 * Holds no state of its own: all data comes from profile and profileItemVisibility, and all
 * interaction leaves through onEvent.
 */
@Composable
fun ProfileFeedItem(
    profile: MatrimonyProfile,
    onEvent: (FeedClickEvent) -> Unit,
    profileItemVisibility: ProfileItemVisibility,
    modifier: Modifier = Modifier,
) {
    val profileData = profile.profileData
    // Recomputed only when profile or the visibility config changes. A flag counts as on only when
    // it is exactly true, so a null flag hides its field. filterNotNull then drops fields that are
    // switched on but missing. Example: with religion and caste shown, religion set and caste
    // null, the result is a one-entry list.
    val details: List<String> = remember(profile, profileItemVisibility) {
        buildList<String?> {
            if (profileItemVisibility.showCompleteAddress == true) {
                add(profile.userLocation?.title)
            }
            if (profileItemVisibility.showReligion == true) {
                add(profileData?.religion?.valueTitle)
            }
            if (profileItemVisibility.showCaste == true) {
                add(profileData?.caste?.valueTitle)
            }
            if (profileItemVisibility.showMotherTongue == true) {
                add(profileData?.motherTongue?.valueTitle)
            }
        }.filterNotNull()
    }

    // Keyed on onEvent, so the clickable keeps the same lambda across recompositions until the
    // handler changes.
    val onItemClick: () -> Unit = remember(onEvent) {
        {
            val itemClicked = FeedClickEvent.ItemClicked(
                isCTA = false
            )
            onEvent(itemClicked)
        }
    }

    Column(
        modifier = modifier
            .tapGestureClickable(onClick = onItemClick, role = Role.Button)
            .padding(
                horizontal = AppTheme.dimens.spacingLarge,
                vertical = AppTheme.dimens.spacingMedium,
            ),
    ) {
        ProfileImage(
            profile = profile,
        )
        Spacer(modifier = Modifier.size(AppTheme.dimens.spacingMedium))
        Text(
            text = "${profile.name}, ${profile.age}",
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.titleMedium,
        )
        // A missing job type yields an empty string, so this Text is still composed rather than
        // skipped.
        Text(
            text = profileData?.jobType?.valueTitle ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodySmall,
        )
        // With no details, the whole line is left out instead of drawing an empty Text.
        if (details.isNotEmpty()) {
            Text(
                // details joined by a bullet drawn in the divider colour
                text = buildAnnotatedString {
                    details.forEachIndexed { index, detail ->
                        append(detail)
                        // A separator follows every entry except the last. For A, B, C (lastIndex
                        // 2), bullets go after indices 0 and 1, giving A • B • C. A single entry
                        // gets no bullet.
                        if (index < details.lastIndex) {
                            withStyle(SpanStyle(color = AppTheme.colors.divider)) {
                                append(" \u2022 ")
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.size(AppTheme.dimens.spacingLarge))
        // Receives the card's own onEvent, so both action buttons report through the same handler
        // as the card body.
        ProfileActionButton(
            onEvent = onEvent,
        )
    }
}

/**
 * Shows the first profile picture as a square cropped image and overlays the call-verified badge
 * at bottom-start when it applies.
 */
@Composable
fun ProfileImage(
    profile: MatrimonyProfile,
    modifier: Modifier = Modifier,
) {
    // Null when the profile has no pictures; the null URL is then passed to AsyncImage unchanged.
    val image = profile.profilePictures.firstOrNull()
    // A gender value of 1 picks the male placeholder; every other value falls back to the female
    // one.
    val placeholder = if (profile.gender == 1) {
        painterResource(R.drawable.ic_male_profile_placeholder)
    } else {
        painterResource(R.drawable.ic_female_profile_placeholder)
    }
    Box(
        modifier = modifier.clip(MaterialTheme.shapes.small),
    ) {
        // The same placeholder is shown while the image loads and again if loading fails.
        AsyncImage(
            model = image?.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Crop,
        )
        // Only an explicit true shows the badge; false or null leave the photo bare.
        if (profile.isVerifiedByCall == true) {
            ProfileIconTitle(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(AppTheme.dimens.spacingMedium),
            )
        }
    }
}

@Composable
fun ProfileIconTitle(
    modifier: Modifier = Modifier,
) {
    // Clip comes before background, so the white fill takes the small rounded shape. Padding comes
    // after both, so it sits inside the fill.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .background(Color.White, RectangleShape)
            .padding(
                horizontal = AppTheme.dimens.spacingSmall,
                vertical = AppTheme.dimens.spacingXxSmall,
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingXSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label share the primary colour, so the badge reads as one unit.
        Icon(
            painter = painterResource(R.drawable.ic_badge),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.spacingLarge),
            tint = AppTheme.colors.primary,
        )
        Text(
            text = stringResource(R.string.profile_badge),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.labelSmall,
        )
    }
}

/**
 * Lays out two actions side by side: a connect button that sends UnlockNumberClicked and a square
 * outlined arrow button that sends ItemClicked(isCTA = true).
 */
@Composable
fun ProfileActionButton(
    onEvent: (FeedClickEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
    ) {
        // weight(1f) gives the connect button all the width left over after the fixed-size icon
        // button and the spacing.
        AppButton(
            text = stringResource(R.string.connect),
            onClick = remember(onEvent) { DefaultEventLambda(onEvent) },
            modifier = Modifier.weight(1f),
            icon = R.drawable.ic_connect,
        )
        // Width and height both use iconButtonSize, which keeps the button square.
        OutlinedIconButton(
            onClick = remember(onEvent) { ExpandEventLambda(onEvent) },
            modifier = Modifier.size(AppTheme.dimens.iconButtonSize, AppTheme.dimens.iconButtonSize),
            shape = MaterialTheme.shapes.small,
            border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.colors.outline),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
            )
        }
    }
}
