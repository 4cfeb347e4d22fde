/*
 * Button label content that renders the not-now text in the tertiary color and small label style,
 * or skips when the composer allows it.
 */
package creation.flow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import colors.ColorPalette
import resources.StringLookup
import app.location.picker.GenderTextStyles
import widgets.TextComposable

object TertiaryButtonContent : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer may skip this group
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the primary and secondary labels, this passes an explicit color, with changed
            // 384 and mask1 65530 instead of 0 and 65534.
            TextComposable.Text(
                text = StringLookup.getString(R.string.v2_profile_creation_button_not_now, composer),
                modifier = null,
                color = ColorPalette.tertiaryTextColor,
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = GenderTextStyles.smallLabelStyle,
                composer = composer,
                changed = 384,
                mask0 = 1572864,
                mask1 = 65530
            )
        }
    }
}
