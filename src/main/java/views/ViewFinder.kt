package views

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/**
 * Looks up a required child of an inflated layout for the hand-written bindings (null when the
 * layout lacks it, so the caller can name the missing id).
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)

    /** A one-item list the viewer can add to. */
    @JvmStatic
    fun <T> listOf(item: T): MutableList<T> = mutableListOf(item)

    @JvmStatic
    fun <T : View> findView(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)
}
