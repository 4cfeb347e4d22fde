package ui.util

import androidx.compose.ui.Modifier

/**
 * Adds what [block] builds to this modifier only when [condition] holds; otherwise returns this
 * modifier unchanged.
 */
fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.block()) else this
