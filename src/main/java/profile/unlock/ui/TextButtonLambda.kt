/*
 * Row-scoped button content showing a lock icon, sized and spaced by the Material button defaults,
 * followed by a string-resource label in the shared button style.
 */
package profile.unlock.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.location.picker.GenderTextStyles
import lokal.feature.matrimony.R

/**
 * The RowScope receiver lets this be passed straight into a TextButton content slot, and the icon
 * has no content description because the label next to it names the button.
 */
internal val TextButtonLambda: @Composable RowScope.() -> Unit = {
	Icon(
		painterResource(R.drawable.ic_unlock_lock),
		contentDescription = null,
		modifier = Modifier.size(ButtonDefaults.IconSize)
	)
	Spacer(
		Modifier.size(ButtonDefaults.IconSpacing)
	)

	Text(
		stringResource(2132017765),
		style = GenderTextStyles.buttonStyle
	)
}
