package colors

import androidx.compose.ui.graphics.Color

/** The plain colours the app theme builds its scheme from. */
object BaseColors {
    val white = Color(0xffffffff)
    val black = Color(0xff000000)
}
