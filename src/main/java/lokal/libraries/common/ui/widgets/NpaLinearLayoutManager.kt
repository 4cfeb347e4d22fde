package lokal.libraries.common.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager without predictive item animations, so lists whose items are
 * replaced wholesale (setItems removes and inserts every row) do not animate rows that are gone.
 */
class NpaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
