/*
 * Fills the space it is given with a column holding a message and a retry button 16 dp below it.
 * The button calls onActionClick on every tap.
 */
package app.ui.state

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
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

/**
 * The generic failure state: a message and one action button (retry) that runs [onActionClick].
 */
@Composable
fun ErrorState(onActionClick: () -> Unit) {
    // Arrangement.Center on a column that fills its space puts the pair in the vertical middle,
    // and CenterHorizontally centres each child across the width.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.error_state_message))
        Button(onClick = onActionClick, modifier = Modifier.padding(top = 16.dp)) {
            Text(text = stringResource(R.string.error_state_retry))
        }
    }
}
