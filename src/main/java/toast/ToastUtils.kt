package toast

import android.content.Context
import android.widget.Toast

/** Short toasts shown from anywhere with a context. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
