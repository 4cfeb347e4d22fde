package feedcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.matrimony.support.shimmerBrush
import ui.theme.ThemeAccess

/**
 * The restricted feed's placeholder while its first page loads: one card's shape (a square photo,
 * a title line and two shorter lines), drawn with the shimmer brush.
 */
@Composable
fun FeedSkeletonViews(modifier: Modifier = Modifier) {
    val dimensions = ThemeAccess.dimensions
    val brush = shimmerBrush()
    Column(
        modifier = modifier.padding(dimensions.medium),
        verticalArrangement = Arrangement.spacedBy(dimensions.small),
    ) {
        Spacer(Modifier.fillMaxWidth().aspectRatio(1f).clip(MaterialTheme.shapes.small).background(brush))
        Spacer(Modifier.fillMaxWidth().height(dimensions.large).clip(MaterialTheme.shapes.extraSmall).background(brush))
        // Each line a quarter narrower than the one above it.
        Spacer(Modifier.fillMaxWidth(0.75f).height(dimensions.medium).clip(MaterialTheme.shapes.extraSmall).background(brush))
        Spacer(Modifier.fillMaxWidth(0.5f).height(dimensions.medium).clip(MaterialTheme.shapes.extraSmall).background(brush))
    }
}
