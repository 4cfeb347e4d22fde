package app.location.picker

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** The text styles of the package card (PackageCard). */
object TextComposableStyle {
    val Discount = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
    val PackageName = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val Feature = TextStyle(fontSize = 12.sp)
    val CurrentAmount = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    // The old price is shown struck out beside the current one.
    val MaxAmount = TextStyle(fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)
}
