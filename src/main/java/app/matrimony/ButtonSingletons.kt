/*
 * Holds three prebuilt composable row contents as object fields, so the same lambda instances are
 * reused wherever a button body is needed.
 */
package app.matrimony

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.location.picker.GenderTextStyles
import components.ButtonWithText
import lokal.feature.matrimony.R

internal object ButtonSingletons {
    /**
     * Shows only the login icon tinted white; contentDescription is null, so accessibility
     * services skip it.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        val icon = painterResource(id = R.drawable.ic_login)
        val tint = colorResource(id = R.color.white)
        val colorFilter = ColorFilter.tint(tint)
        Image(
            painter = icon,
            contentDescription = null,
            colorFilter = colorFilter
        )
    }

    /**
     * Google Drive setup label with the Google logo, styled with the shared GenderTextStyles
     * button style.
     */
    val secondaryButtonContent: @Composable RowScope.() -> Unit = {
        val text = stringResource(id = R.string.set_up_google_drive)
        val style = GenderTextStyles.buttonStyle
        ButtonWithText(text = text, textStyle = style, iconRes = R.drawable.ic_google_logo)
    }

    /**
     * Same layout as the secondary content, differing only in the create-backup label and apple
     * icon.
     */
    val tertiaryButtonContent: @Composable RowScope.() -> Unit = {
        val text = stringResource(id = R.string.create_backup)
        val style = GenderTextStyles.buttonStyle
        ButtonWithText(text = text, textStyle = style, iconRes = R.drawable.apple)
    }
}
