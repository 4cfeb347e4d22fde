package toast

import android.content.Context
import android.view.View
import android.widget.Toast

/** Short toasts shown from anywhere with a context. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** A short toast drawn by [layout] (its text already set); [text] is what accessibility reads. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showCustomToast(context: Context?, text: String?, layout: View) {
        context ?: return
        Toast(context).apply {
            view = layout
            duration = Toast.LENGTH_SHORT
            layout.contentDescription = text
        }.show()
    }
}
