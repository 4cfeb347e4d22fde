package lokal.libraries.common.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import com.google.android.material.snackbar.Snackbar

/**
 * Pixel conversions and the placement of the screens' snackbars.
 */
object DimensionUtils {

    /** Without a context the value is returned unconverted. */
    @JvmStatic
    fun dpToPx(dp: Number, context: Context?): Float {
        context ?: return dp.toFloat()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }

    /** Lifts the snackbar [offset] pixels above its usual place. */
    @JvmStatic
    fun applyOffset(snackbar: Snackbar?, offset: Int): Snackbar? {
        snackbar?.view?.translationY = -offset.toFloat()
        return snackbar
    }

    /** Lifts the snackbar 16dp above the screen's bottom, clear of the buttons there. */
    @JvmStatic
    fun applySnackbarMargins(snackbar: Snackbar?): Snackbar? =
        applyOffset(snackbar, dpToPx(16, snackbar?.context).toInt())

    /** Shows the snackbar unless the activity is going away. */
    @JvmStatic
    fun attachSnackbar(activity: Activity, snackbar: Snackbar?) {
        if (!activity.isFinishing) {
            snackbar?.show()
        }
    }

    /** The same for a dialog's snackbar, given the dialog's context. */
    @JvmStatic
    fun showSnackbar(context: Context?, snackbar: Snackbar?) {
        if (context !is Activity || !context.isFinishing) {
            snackbar?.show()
        }
    }
}
