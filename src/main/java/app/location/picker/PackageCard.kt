/*
 * Draws a selectable package card. An optional discount label overlaps the top of a bordered box
 * that holds the title, the feature rows and the prices. When the package is selected, a highlight
 * row sits under the box. The `isSelected` flag decides the border, the background, the label
 * position, which feature list is shown and whether the highlight row appears. The box width is
 * measured during layout and kept in state, so the highlight row can match it. `FeatureRow` and
 * `UnselectedFeature` draw the single feature items for the selected and unselected lists.
 */
package app.location.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import image.IconComposable
import lokal.libraries.common.api.datamodels.matrimony.FeatureItem
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import richtext.asAnnotatedString
import lokal.feature.matrimony.R

@Composable
fun PackageCard(matrimonyPackage: MatrimonyPackage,modifier: Modifier = Modifier){
    val screenDensity = LocalDensity.current
    // Holds the last measured box width. It starts at 16.dp, so on the first frame the highlight
    // row is that narrow. It widens after `onSizeChanged` writes the real width and the state
    // change triggers a recomposition.
    var discountedPackageWidth by
    remember { mutableStateOf(16.dp) }
    val selectedGradientColors = listOf(Color.White, colorResource(id = 2131100846))
    // Keyed on `isSelected`, so the color is only recomputed when the selection flips.
    val borderColor = remember(matrimonyPackage.isSelected) {
        if (matrimonyPackage.isSelected) Color(0xFFE53E3E) else Color.LightGray
    }
    // The unselected case also uses a gradient, made of two equal whites, so both branches give a
    // `Brush` for the same `background` call.
    val backgroundBrush = remember(matrimonyPackage.isSelected) {
        if (matrimonyPackage.isSelected) Brush.linearGradient(selectedGradientColors)
        else Brush.linearGradient(listOf(Color.White, Color.White))
    }
           Column (
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The measured width of this box is reused for the highlight row below
        Box(modifier = Modifier.onSizeChanged {
            // Converts layout pixels to dp with the current density; for example, 720 px at
            // density 2.0 gives 360.dp.
            discountedPackageWidth = screenDensity.run { it.width.toDp() }
        }) {
            matrimonyPackage.discountPercentageText?.let {
                // `zIndex(1f)` draws the label above the bordered column. That column is a later
                // sibling and would otherwise paint over the label where the two overlap.
                val labelModifier = Modifier.zIndex(1f)
                // When selected, the label is inset 16.dp from the start edge; otherwise it is
                // centered along the top edge.
                Text(
                    asAnnotatedString(it),
                    modifier = (if (matrimonyPackage.isSelected) labelModifier.padding(start = 16.dp) else labelModifier.align(Alignment.TopCenter))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    colorResource(id = R.color.coolOrange),
                                    colorResource(id = R.color.coolOrange),
                                    colorResource(id = 2131100845)
                                )
                            ),
                            MaterialTheme.shapes.small
                        )
                        .padding(horizontal = 8.dp,vertical = 1.dp),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextComposableStyle.Discount
                )
            }

                // Aligned to the bottom with 8.dp top padding, so the label sits over the top
                // border. Clip, background and border are applied before the inner 16.dp padding,
                // so the content stays inside the border.
                Column(

                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(top = 8.dp)
                        .clip(MaterialTheme.shapes.small)
                        .background(backgroundBrush)
                        .border(1.dp, borderColor, MaterialTheme.shapes.small)
                        .padding(16.dp)

                ) {

                    matrimonyPackage.title?.let { Text(asAnnotatedString(it), style = TextComposableStyle.PackageName) }
                    Spacer(modifier = Modifier.height(16.dp))
                    val matrimonyFeature = matrimonyPackage.packageProperties
                // A selected package lists `selected` items as full rows; otherwise it lists
                // `unselected` items. A null properties object or a null list shows no rows. Every
                // row, including the last, is followed by a 16.dp spacer.
                if (matrimonyPackage.isSelected)
                    matrimonyFeature?.selected?.forEach {
                        FeatureRow(it)
                        Spacer(modifier = Modifier.height(16.dp))
                    } else {
                    matrimonyFeature?.unselected?.forEach {
                        UnselectedFeature(it)
                        Spacer(modifier = Modifier.height(16.dp))

                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Current and maximum amounts are stacked and centered; each line is skipped when
                // its value is null.
                Column (horizontalAlignment = Alignment.CenterHorizontally

                    ){
                    matrimonyPackage.amount?.let { Text(asAnnotatedString(it), style = TextComposableStyle.CurrentAmount) }
                    matrimonyPackage.maxAmount?.let { Text(asAnnotatedString(it), style = TextComposableStyle.MaxAmount) }
                }

            }
        }
                // Shown only when the package is selected and a highlight exists. The icon and
                // text are each optional, but the 8.dp spacer is always drawn.
                if (matrimonyPackage.isSelected){
                    matrimonyPackage.highlight?.let { highlight ->
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                            .width(discountedPackageWidth)
                            .padding(top = 4.dp, end = 8.dp)
                        )
                        {
                            highlight.icon?.let { icon -> IconComposable(iconUrl = icon, modifier = Modifier.size(18.dp)) }
                            Spacer(modifier = Modifier.width(8.dp))
                            highlight.text?.let { text ->
                                Text(
                                    asAnnotatedString(text),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = TextComposableStyle.Feature
                                )
                            }
                        }
                    }

                }

    }
}


@Composable
fun FeatureRow(feature: FeatureItem) {
        // The 21.dp minimum height keeps icon-only and text-only rows at a common height.
        // `spacedBy` only adds the 8.dp gap when both the icon and the text are present.
        Row(modifier = Modifier
            .heightIn(min = 21.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            feature.icon?.let { IconComposable(iconUrl = it, modifier = Modifier.size(18.dp)) }
            feature.text?.let { Text(asAnnotatedString(it), style = TextComposableStyle.Feature) }
        }
}

@Composable
fun UnselectedFeature(feature: FeatureItem) {
        // Shows the icon when there is one, otherwise the text
        Box(modifier = Modifier.heightIn(min = 21.dp), contentAlignment = Alignment.CenterStart) {
            // If `icon` is non-null, `let` returns Unit, so the elvis branch is skipped. The text
            // is drawn only when `icon` is null, and nothing is drawn when both are null.
            feature.icon?.let { IconComposable(iconUrl = it, modifier = Modifier.size(18.dp)) }
                ?: feature.text?.let { Text(asAnnotatedString(it), style = TextComposableStyle.Feature) }
        }
}
