/*
 * Holds one shared composable that shows a fixed string resource, capitalized word by word, as
 * body-style text in a color taken from resources.
 */
package app.unlocks.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.location.picker.GenderTextStyles
import app.matrimony.support.capitalizeWords

object ErrorSingletons {
    val errorContent: @Composable () -> Unit = {
        val text = stringResource(2132019823).capitalizeWords()
        Text(
            text = text,
            color = colorResource(2131100926),
            style = GenderTextStyles.bodyStyle
        )
    }
}
