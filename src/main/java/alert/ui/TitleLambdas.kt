/*
 * Holds the title composable for AlertsPlaceholder's top bar: a string resource with its words
 * capitalised, drawn in a resource colour with the subheading2 text style.
 */
package alert.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.matrimony.support.capitalizeWords
import app.location.picker.GenderTextStyles

object TitleLambdas {

  val titleLambda: @Composable () -> Unit = {
    Text(
      text = stringResource(2132017246).capitalizeWords(),
      color = colorResource(2131100926),
      style = GenderTextStyles.subheading2Style,
    )
  }
}
