package bindings

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import lokal.libraries.design.views.LokalTextView

/**
 * Binding of the card chips style of a dynamic form's selection field: the error line and the
 * wrapping container of the cards; [variant] is kept as the callers pass it.
 */
class TitledContainerBinding(
    private val rootView: LinearLayout,
    val ltvError: LokalTextView,
    val container: FlexboxLayout,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
