package views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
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

    /** A drawable of the app's resources, or null when it cannot be loaded. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * The feed optimisation switch: with it on, the older details screen closes for an inactive
     * own profile. Nothing in the app turns it on.
     */
    @JvmStatic
    var feedOptimisationEnabled = false

    @JvmStatic
    fun isFeedOptimisationEnabled(): Boolean = feedOptimisationEnabled
}
