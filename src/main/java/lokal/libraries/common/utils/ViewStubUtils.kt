package lokal.libraries.common.utils

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Small view helpers for list rows: lazily inflated stubs and text fields.
 */
object ViewStubUtils {

    /** Inflates [stub] unless it already was (an inflated stub has left its parent). */
    @JvmStatic
    fun inflateIfNeeded(stub: ViewStub) {
        if (stub.parent != null) {
            stub.inflate()
        }
    }

    @JvmStatic
    fun setText(textView: TextView, text: String?) {
        textView.text = text
    }

    /** Shows [view]; a stub inflates when it is first made visible. */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Adds [decoration] unless the list already has one of its class: a list set up again on every
     * load would otherwise stack its spacing each time.
     */
    @JvmStatic
    fun addItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        for (index in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(index).javaClass == decoration.javaClass) return
        }
        recyclerView.addItemDecoration(decoration)
    }
}
