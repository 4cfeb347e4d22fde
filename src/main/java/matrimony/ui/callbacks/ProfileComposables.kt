/*
 * Shared composable lambdas. bottomContent applies the theme around topBarContent, whose Scaffold
 * fills its padded area through scaffoldContent with a centred progress indicator.
 */
package matrimony.ui.callbacks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

object ProfileComposables {

    val scaffoldContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        ScaffoldContentLambda(innerPadding)
    }

    val topBarContent: @Composable () -> Unit = { AppBarContentLambda() }

    val bottomContent: @Composable () -> Unit = { BottomContentLambda() }
}
