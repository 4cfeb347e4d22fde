package lokal.libraries.common.utils

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Small helpers for views that may still be unfilled stubs, and for list decorations.
 */
object ViewStubUtils {

    /** Inflates [stub] the first time; an inflated stub has left its parent, so later calls do nothing. */
    @JvmStatic
    fun inflate(stub: View?) {
        if (stub is ViewStub && stub.parent != null) {
            stub.inflate()
        }
    }

    /** Shows [view]; a stub inflates when it is first made visible. */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** Writes [text] into [textView]; a null text clears it. */
    @JvmStatic
    fun setText(textView: TextView?, text: CharSequence?) {
        textView?.text = text ?: ""
    }

    /** Adds [decoration] to [recyclerView]. */
    @JvmStatic
    fun addItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decoration)
    }
}
