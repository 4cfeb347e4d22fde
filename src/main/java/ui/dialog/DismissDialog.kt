/*
 * Shows a full-screen dialog with a bottom sheet that holds a close button, a heading, an
 * animation with a circular image over it, and a button row beneath. Every way out reports through
 * the single onDismiss handler with an ActionHandler value. The close icon sends CROSS, while a
 * back request, a tap on the scrim and a tap on the row's empty sides send OUTSIDE. Taps inside
 * the sheet and on the row's button column are consumed without effect.
 */
@file:JvmName("DismissDialog")

package ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.location.picker.GenderTextStyles

/**
 * text is handed on as the image model of the circle, and progress becomes its placeholder and
 * error painter. Because progress defaults to null here and is passed on explicitly, it replaces
 * the indicator's own ColorPainter default, so no painter shows while the image loads unless the
 * caller gives one.
 */
@Composable
fun showDialog(
    text: String?,
    onDismiss: (ActionHandler) -> Unit,
    progress: Painter? = null
) {
    // Back presses and other platform dismiss requests report OUTSIDE. Turning off the platform
    // default width lets the content span the window, so the scrim box can cover it. remember
    // keyed on onDismiss keeps one lambda across recompositions until the handler itself changes.
    Dialog(
        onDismissRequest = remember(onDismiss) { { onDismiss(ActionHandler.OUTSIDE) } },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Full-size scrim: any tap that no nested clickable consumes dismisses with OUTSIDE.
        // Bottom-centre alignment pins the sheet to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = null,
                    indication = null,
                    onClick = remember(onDismiss) { OutsideDismissCallback(onDismiss) }
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Swallows taps on the sheet so they don't reach the dismissing background.
            Column(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = EmptyAction
                )
            ) {
                // Verticalgradient spaces its five stops evenly, and the first two colours are
                // each repeated. The top quarter is therefore solid, 0.25 to 0.5 blends into the
                // second colour, 0.5 to 0.75 holds it, and the last quarter blends into the third.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(2131100844),
                                    colorResource(2131100844),
                                    colorResource(2131100846),
                                    colorResource(2131100846),
                                    colorResource(2131100967)
                                )
                            )
                        )
                        .padding(top = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loaded once for the sheet and read through .value further down; that value
                    // stays null until the raw resource has been loaded.
                    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951616))

                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // The only control that reports CROSS.
                        IconButton(onClick = remember(onDismiss) { CrossDismissCallback(onDismiss) }) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    Text(
                        text = stringResource(2132017245),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        style = GenderTextStyles.heading2Style
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Fixed 320dp stage on which the circle sits centred over the animation. The
                    // animation fills the box and plays once.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        LottieAnimation(
                            composition = composition.value,
                            modifier = Modifier.matchParentSize(),
                            iterations = 1
                        )
                        // The 114dp size comes before the indicator's own 80dp size, and in a
                        // modifier chain the earlier fixed size wins, so the circle measures
                        // 114dp. The 5dp width is positive, so the border is drawn.
                        drawProgressIndicator(
                            text,
                            Modifier.size(114.dp),
                            progress,
                            borderWidth = 5.dp
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                }

                // Taps on the empty space beside the button column dismiss with OUTSIDE. Because
                // the row sits inside the tap-swallowing column, its own clickable is what fires
                // there.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = remember(onDismiss) { OutsideTapCallback(onDismiss) }
                        )
                ) {
                    // Weights of 2:1:1 give the button column a quarter of the width, placed in
                    // the third quarter. On a 400dp row that gives a 200dp gap, a 100dp column and
                    // a 100dp gap.
                    Spacer(modifier = Modifier.weight(2f))

                    // Its NoOpAction click consumes taps, so the row's OUTSIDE handler does not
                    // fire when the column itself is hit.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(80.dp)
                            .clip(RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
                            .background(colorResource(2131099711), RectangleShape)
                            .clickable(
                                interactionSource = null,
                                indication = null,
                                onClick = NoOpAction
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Small icon, cropped to 40 by 32dp, played four times and then left on
                        // its last frame.
                        LottieAnimation(
                            composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951617)).value,
                            modifier = Modifier
                                .width(40.dp)
                                .height(32.dp),
                            iterations = 4,
                            contentScale = ContentScale.Crop
                        )
                        Text(
                            text = stringResource(2132017246),
                            style = GenderTextStyles.buttonStyle
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
