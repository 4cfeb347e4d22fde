/*
 * Holds one composable icon-and-label row used as the content of showShareButton; as an object
 * property, every button reuses the same lambda instance.
 */
package matrimony.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import components.IconText
import app.location.picker.GenderTextStyles

object ComposeLambdaHolder {

    val buttonLambda: @Composable RowScope.() -> Unit = {
        IconText(
            text = stringResource(2132019535),
            textStyle = GenderTextStyles.smallLabelStyle,
            textColor = Color.Black,
            icon = 2131231481
        )
    }
}
