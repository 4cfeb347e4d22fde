package lokal.libraries.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The scroll view of a bottom sheet's content (WebSheetBinding): a plain NestedScrollView, whose
 * nested scrolling lets the sheet scroll its content before it drags the sheet.
 */
open class NestedScrollViewForSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs)
