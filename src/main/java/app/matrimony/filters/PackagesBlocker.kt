/*
 * Renders a panel that prompts the user to buy a package, with a title, a description, a
 * horizontal row of package cards and a buy button. PackagesBlocker holds no selection state of
 * its own. Each card tap and the button tap go out as HomeEvent values through onEvent, and the
 * caller passes the chosen package back in as selectedPackage. That value decides which card is
 * highlighted and what the button label says. PackageCard only draws one package and forwards its
 * tap.
 */
package app.matrimony.filters

import lokal.feature.matrimony.R
import app.matrimony.data.MatrimonyPackage
import app.ui.button.Button
import app.matrimony.support.debouncedClickable as safeClickable
import ui.theme.ThemeAccess
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

@Composable
fun PackageCard(
    matrimonyPackage: MatrimonyPackage,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) {
    // Whole rupees only; the fractional part is dropped.
    val price = matrimonyPackage.amountInDecimal?.toInt()?.toString()
    val colors = ThemeAccess.colorScheme
    // Animates the border between the accent and plain border colours whenever isSelected flips,
    // instead of switching at once.
    val borderColor by animateColorAsState(
        targetValue = if (isSelected) colors.accent else colors.border,
        label = "borderColor",
    )
    var cardModifier = modifier
        .widthIn(min = 92.dp)
        .clip(MaterialTheme.shapes.small)
    // Only a selected card gets a background: a vertical gradient from white to a fixed tint.
    // Unselected cards stay transparent apart from their border.
    if (isSelected) {
        cardModifier = cardModifier.background(
            brush = Brush.verticalGradient(
                listOf(Color.White, Color(android.graphics.Color.parseColor("#FFF4F6")))
            ),
            shape = MaterialTheme.shapes.small,
        )
    }
    val dimensions = ThemeAccess.extendedDimensions
    // The border and the click handler are applied before the padding, so the whole padded card
    // takes taps and shows the outline. The earlier clip keeps both inside the small shape.
    Column(
        modifier = cardModifier
            .border(dimensions.borderWidth, borderColor, MaterialTheme.shapes.small)
            .safeClickable(onClick = onClick)
            .padding(horizontal = dimensions.small, vertical = dimensions.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null title or validity shows as empty text, so the card keeps its layout.
        Text(
            text = matrimonyPackage.title?.uppercase() ?: "",
            style = ThemeAccess.typography.labelMedium,
        )
        Spacer(Modifier.height(dimensions.medium))
        Text(
            text = matrimonyPackage.validity?.toString() ?: "",
            color = colors.textSecondary,
            style = ThemeAccess.typography.headlineLarge,
        )
        Text(
            text = stringResource(R.string.package_duration_unit),
            color = colors.textSecondary,
            style = ThemeAccess.typography.labelSmall,
        )
        Spacer(Modifier.height(dimensions.medium))
        // Prints the rupee sign in a smaller span, followed by the whole-rupee price. For example,
        // an amountInDecimal of 499.99 shows as "₹ 499". When the amount is null, price is null
        // and only the symbol appears.
        Text(
            text = buildAnnotatedString {
                withStyle(ThemeAccess.typography.titleSmall.toSpanStyle()) {
                    append("\u20b9 ")
                }
                append(price.orEmpty())
            },
            color = colors.success,
            style = ThemeAccess.typography.titleLarge,
        )
        // Shows displayMaxAmount with a strike-through, or nothing when it is null.
        Text(
            text = matrimonyPackage.displayMaxAmount ?: "",
            color = colors.textTertiary,
            textDecoration = TextDecoration.LineThrough,
            style = ThemeAccess.typography.bodyMedium,
        )
    }
}

@Composable
fun PackagesBlocker(matrimonyPackages: List<MatrimonyPackage>,
                    onEvent: (HomeEvent) -> Unit,
                    modifier: Modifier = Modifier,
                    selectedPackage: MatrimonyPackage? = null) {
    // Keyed on Unit, so BlockerViewed is sent once each time the blocker enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) { onEvent(HomeEvent.BlockerViewed) }
    val dimensions = ThemeAccess.extendedDimensions
    // The background fades from transparent at the top to white from halfway down.
    // Arrangement.Bottom keeps the content at the bottom of the space the panel is given.
    Column(
        modifier = modifier
            .background(Brush.verticalGradient(0f to Color.Transparent, 0.5f to Color.White))
            .padding(dimensions.large),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val titleText = stringResource(R.string.buy_photos_title)
        val titleColor = ThemeAccess.colorScheme.primary
        Text(
            text = titleText,
            color = titleColor,
            textAlign = TextAlign.Center,
            style = ThemeAccess.typography.titleLarge,
        )
        Spacer(Modifier.height(dimensions.extraSmall))
        val descText = stringResource(R.string.buy_email_phone_text)
        Text(
            text = descText,
            color = ThemeAccess.colorScheme.textSecondary,
            textAlign = TextAlign.Center,
            style = ThemeAccess.typography.bodyMedium,
        )

        Spacer(Modifier.height(dimensions.medium))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensions.medium),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Items are keyed by viewKey so each card keeps its identity and animation state when
            // the list changes. LazyRow needs these keys to be unique.
            items(
                items = matrimonyPackages,
                key = { it.viewKey }
            ) { matrimonyPackage ->
                PackageCard(
                    matrimonyPackage = matrimonyPackage,
                    onClick = { onEvent(HomeEvent.PackageSelected(matrimonyPackage)) },
                    isSelected = selectedPackage?.id == matrimonyPackage.id
                )
            }
        }

        Spacer(Modifier.height(dimensions.large))
        // The selected package's title is put into the label, or an empty string when nothing is
        // selected. BuyClicked is sent whether or not a package is selected.
        Button(text = stringResource(R.string.buy_now_with_package, selectedPackage?.title ?: ""),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(HomeEvent.BuyClicked) })
    }
}
