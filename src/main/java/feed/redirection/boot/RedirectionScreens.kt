package feed.redirection.boot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.ui.state.ErrorState
import lokal.feature.matrimony.R

/**
 * Composes a full-screen error UI with a top bar and an error action.
 *
 * @param topBarTitle Title shown in the top bar.
 * @param onErrorActionClick Callback invoked by the error action.
 */
@Composable
fun errorScreen(
    topBarTitle: String,
    onErrorActionClick: () -> Unit,
) {
    // The inner padding applied below keeps the error content clear of the top bar.
    Scaffold(
        topBar = { errorMessageText(topBarTitle) },
        containerColor = Color.White
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            // Keyed on the callback, so the wrapper is rebuilt only when a callback unequal to the
            // previous one is passed, not on every recomposition.
            ErrorState(
                onActionClick = remember(onErrorActionClick) { ErrorActionCallback(onErrorActionClick) }
            )
        }
    }
}

/**
 * Top app bar showing the given title without window insets.
 *
 * @param msg Title text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun errorMessageText(msg: String) {
    // Zero insets stop the top bar from adding status-bar padding above the title.
    val padding = WindowInsets(0, 0, 0, 0)
    TopAppBar(
        title = {
            Text(
                text = msg,
                color = colorResource(R.color.on_surface),
                style = MaterialTheme.typography.titleLarge,
            )
        },
        windowInsets = padding,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black,
        ),
    )
}
