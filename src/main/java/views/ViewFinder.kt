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

    @JvmStatic
    fun <T : View> findView(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)

    /**
     * The feed optimisation switch: with it on, the older details screen closes for an inactive
     * own profile. Nothing in the app turns it on.
     */
    @JvmStatic
    var feedOptimisationEnabled = false

    @JvmStatic
    fun isFeedOptimisationEnabled(): Boolean = feedOptimisationEnabled
}
