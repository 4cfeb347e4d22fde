/*
 * Holds one prebuilt composable that draws the fixed heading text in the heading2 style, colored
 * from a color resource.
 */
package app.matrimony.mainfeed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.location.picker.GenderTextStyles

internal object BannerComposables {
    val bannerLambda: @Composable () -> Unit = {
        Text(
            text = "Hyderabad Matrimony",
            color = colorResource(2131100926),
            style = GenderTextStyles.heading2Style,
        )
    }
}
