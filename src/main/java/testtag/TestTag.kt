package testtag

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags a composable so tests can find it in the semantics tree (e.g. "bottom_nav_item_0"). */
fun Modifier.withTestTag(tag: String): Modifier = testTag(tag)
