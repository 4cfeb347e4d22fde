/*
 * Draws one row: a small circular icon, a fixed-width line of message text, then a trailing icon.
 * Only the trailing icon reacts to taps. It passes them to the caller's onClick, so the caller
 * decides what happens next.
 */
package app.matrimony.filters

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.matrimony.support.debouncedClickable
import lokal.feature.matrimony.R
import ui.theme.ThemeAccess

@Composable
fun HomeContent(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(vertical = ThemeAccess.spacing.medium)
    ) {
        // Modifier order matters here. The clip comes before the background, so the fill is
        // circular. The padding comes after it, so the painter is inset inside the 24dp circle and
        // the circle does not shrink.
        Icon(
            painter = painterResource(2131231270),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(ThemeAccess.colorScheme.iconBackground)
                .padding(ThemeAccess.spacing.small)
        )
        Spacer(modifier = Modifier.size(ThemeAccess.spacing.medium))
        val error = stringResource(R.string.main_message_default)
        // The fixed 192dp width makes long messages wrap instead of pushing the trailing icon out
        // of the row.
        Text(
            text = error,
            modifier = Modifier.width(192.dp),
            style = ThemeAccess.typography.body
        )
        Spacer(modifier = Modifier.size(ThemeAccess.spacing.large))
        Icon(
            painter = painterResource(2131231465),
            contentDescription = null,
            modifier = Modifier
                .size(ThemeAccess.spacing.large)
                .debouncedClickable(onClick = {
                    onClick.invoke()
                })
        )
    }
}
