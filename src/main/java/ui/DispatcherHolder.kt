package ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shared Compose values of the profile screens' buttons. */
object DispatcherHolder {

    /** The thin outline of an outlined button, in [color]. */
    fun borderStroke(color: Color): BorderStroke = BorderStroke(1.dp, color)
}
