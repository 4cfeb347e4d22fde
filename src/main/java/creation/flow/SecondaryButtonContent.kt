/*
 * Button label content that renders the skip text in the small label style, or skips when the
 * composer allows it.
 */
package creation.flow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import resources.StringLookup
import app.location.picker.GenderTextStyles
import widgets.TextComposable

object SecondaryButtonContent : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer may skip this group
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the text and style are supplied; every other parameter is passed as 0, false or
            // null alongside the two mask values.
            TextComposable.Text(
                text = StringLookup.getString(R.string.v2_profile_creation_skip_text, composer),
                modifier = null,
                color = 0L,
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
                changed = 0,
                mask0 = 1572864,
                mask1 = 65534
            )
        }
    }
}
