/*
 * Each style is a getter, so it is read afresh from GenderTextStyles on every access rather than
 * stored; the highlight and link styles add bold or underline to copies.
 */
package app.location.picker

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

// The membership screen's text styles, on the app's language-following styles.
val titleTextStyle: TextStyle get() = GenderTextStyles.subheading1Style
val amountTextStyle: TextStyle get() = GenderTextStyles.heading3Style
val highlightTextStyle: TextStyle get() = GenderTextStyles.captionStyle.copy(fontWeight = FontWeight.Bold)
val captionTextStyle: TextStyle get() = GenderTextStyles.captionStyle
val linkTextStyle: TextStyle get() = GenderTextStyles.labelStyle.copy(textDecoration = TextDecoration.Underline)
