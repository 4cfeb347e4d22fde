/*
 * Renders one profile as a 280 dp wide rounded card. A blurred square image sits at the back, and
 * a gradient panel is laid over its lower edge, holding an optional icon, title, subtitle and
 * second subtitle. Each row is drawn only when its field is non-null. Because the panel is
 * bottom-aligned with bottom arrangement, extra rows grow it upward from its 100 dp minimum. A
 * click anywhere on the card passes the item to onClick, which defaults to the no-op callback.
 */
package feed.alerts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import lokal.feature.matrimony.datamodels.home.alert.AlertType
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem
import ui.components.NetworkIcon
import ui.components.StatusDot
import text.styledText
import app.location.picker.GenderTextStyles

@Composable
fun UnpaidBlockerProfileCard(
    item: AlertUnpaidBlockerProfileItem,
    modifier: Modifier = Modifier,
    onClick: (AlertUnpaidBlockerProfileItem) -> Unit = NoOpItemCallback
) {
    // With a null interactionSource and null indication, the click shows no ripple or pressed
    // feedback.
    Card(
        modifier = modifier
            .width(280.dp)
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = { onClick(item) }
            ),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The Box stacks its children in order, so the panel column, declared second, is drawn on
        // top of the image column.
        Box {
            // The image fills the card width at a 1:1 ratio, so this column is 280 + 48 = 328 dp
            // tall. The Box takes this height unless the panel is taller.
            Column {
                // Blurred profile picture
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .blur(10.dp),
                    placeholder = ColorPainter(colorResource(id = 2131099681)),
                    error = ColorPainter(colorResource(id = 2131099681)),
                    contentScale = ContentScale.Crop
                )
                // This gap lets the bottom of the panel reach 48 dp below the picture, so its
                // solid lower colors are not drawn over the image.
                Spacer(modifier = Modifier.height(48.dp))
            }

            // Background is applied before padding, so the gradient covers the padded area too.
            // Its last two colors are the same, so only the top half of the panel blends, and the
            // bottom half is one flat color.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .defaultMinSize(minHeight = 100.dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                colorResource(id = 2131100932),
                                colorResource(id = 2131099712),
                                colorResource(id = 2131099712)
                            )
                        )
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Every later row puts its own spacer before its content, so a missing row removes
                // its gap as well. The title still keeps its 8 dp gap when there is no icon.
                item.icon?.let { icon ->
                    NetworkIcon(icon, Modifier.size(24.dp))
                }

                item.title?.let { title ->
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = styledText(title),
                        fontSize = 18.sp
                    )
                }

                item.subtitle?.let { subtitle ->
                    Spacer(modifier = Modifier.size(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Only when alertType equals the ADDED value does a 4 dp dot appear before
                        // the subtitle. The gaps are 4 dp before the dot and 8 dp after it, which
                        // pushes the text 4 + 4 + 8 = 16 dp to the right.
                        if (item.alertType == AlertType.ADDED.value) {
                            Spacer(modifier = Modifier.size(4.dp))
                            StatusDot(modifier = Modifier.size(4.dp))
                            Spacer(modifier = Modifier.size(8.dp))
                        }
                        Text(
                            text = styledText(subtitle),
                            style = GenderTextStyles.bodyStyle
                        )
                    }
                }

                // The second subtitle uses the caption style after a 6 dp gap and has no dot.
                item.subtitle2?.let { subtitle2 ->
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(
                        text = styledText(subtitle2),
                        style = GenderTextStyles.captionStyle
                    )
                }
            }
        }
    }
}
