/*
 * Draws a bar item's title centered with a 16 sp line height, bold when the item is selected and
 * medium weight otherwise.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.feed.nav.BottomNavItem

@Composable
fun NavItemLabelContent(
    navItem: BottomNavItem,
    selected: Boolean,
) {

    Text(
        text = navItem.title,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        textAlign =  TextAlign.Center,
        lineHeight = 16.sp
    )

}
