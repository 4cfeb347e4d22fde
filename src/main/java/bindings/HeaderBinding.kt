package bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the verification photo list's add tile: the tile (as root and as container), its
 * text and the two icons shown beside it.
 */
class HeaderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val text: TextView,
    @JvmField val leadingIcon: ImageView,
    @JvmField val trailingIcon: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
