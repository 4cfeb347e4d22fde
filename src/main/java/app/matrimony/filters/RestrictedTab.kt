/*
 * Shows a full-screen, centred placeholder with an icon, a title, a body message and one large
 * button that calls onCreateProfile. It reports its first display through onScreenViewed. System
 * back presses go to onBackPressed instead of the default back behaviour, so the caller decides
 * both the reporting and the navigation.
 */
package app.matrimony.filters

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.Button as AppButton
import app.ui.button.ButtonSize
import ui.theme.ThemeAccess
import ui.theme.ColorPalette

@Composable
fun RestrictedTab(
    onScreenViewed: () -> Unit,
    onCreateProfile: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, this effect runs once when the composable enters composition and does not run
    // again on recomposition. It repeats only if the composable leaves composition and comes back.
    LaunchedEffect(Unit) {
        onScreenViewed.invoke()
    }

    // While this composable is shown, the back press is consumed here, so onBackPressed must do
    // any navigating away itself.
    BackHandler(onBack = onBackPressed)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeAccess.colorScheme.background)
            .padding(ThemeAccess.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Clipping before the background turns the 40dp swatch into a circle around the centred
        // 24dp icon.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(ColorPalette.swatch1),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(2131231170),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            text = stringResource(2132017801),
            textAlign = TextAlign.Center,
            style = ThemeAccess.typography.title
        )

        Spacer(modifier = Modifier.size(ThemeAccess.spacing.small))

        Text(
            text = stringResource(2132017800),
            textAlign = TextAlign.Center,
            style = ThemeAccess.typography.body
        )

        Spacer(modifier = Modifier.size(ThemeAccess.spacing.large))

        AppButton(
            text = stringResource(2132017799),
            onClick = onCreateProfile,
            size = ButtonSize.Standard.Large
        )
    }
}
