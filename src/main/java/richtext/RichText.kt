package richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** The backend's package texts carry light HTML (bold, colour); this renders it for Text. */
fun asAnnotatedString(text: String): AnnotatedString = AnnotatedString.fromHtml(text)
