package text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Turns a string resource's simple HTML markup (bold, italic, colour) into styled text.
 */
fun styledText(text: String): AnnotatedString = AnnotatedString.fromHtml(text)
