/*
 * Composable content drawing the auto-mirrored back arrow, which flips under right-to-left
 * layouts, with its accessibility description from a string resource.
 */
package profile.unlock.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val TextButtonIconLambda: @Composable () -> Unit = {
	Icon(
		Icons.AutoMirrored.Filled.ArrowBack,
		stringResource(2132018181)
	)
}
