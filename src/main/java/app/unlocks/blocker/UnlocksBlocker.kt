package app.unlocks.blocker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles
import lokal.feature.matrimony.R

/**
 * The unlocks tab of a free user with nothing unlocked: why to buy (naming the user's caste when
 * known) and a plans button that runs [onClick].
 */
@Composable
fun UnlocksBlocker(casteTitle: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An unknown caste leaves the generic title.
        val title = if (casteTitle.isBlank()) stringResource(R.string.unlocks_blocker_title)
        else stringResource(R.string.unlocks_blocker_caste_title, casteTitle)
        Text(text = title, style = GenderTextStyles.heading2Style, textAlign = TextAlign.Center)
        Button(onClick = onClick, modifier = Modifier.padding(top = 16.dp)) {
            Text(text = stringResource(R.string.unlocks_blocker_cta), style = GenderTextStyles.buttonStyle)
        }
    }
}

/**
 * The unlocks tab of a user who may unlock but has not yet: a short note in its place.
 */
@Composable
fun UnlocksBlockerPlaceholder() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.unlocks_empty), style = GenderTextStyles.bodyStyle, textAlign = TextAlign.Center)
    }
}
