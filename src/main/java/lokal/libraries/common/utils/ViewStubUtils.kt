package lokal.libraries.common.utils

import android.view.ViewStub
import android.widget.TextView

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
}
