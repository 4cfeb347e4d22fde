package base

import android.widget.Toast
import androidx.fragment.app.FragmentManager
import connectivity.ConnectivityHandler

/**
 * Base for the profile-creation form screens: the subclass drops its binding in
 * [onDestroyBinding] when the view goes, and [showToast] tells the user how a request ended.
 */
abstract class LokalBaseFragment : ConnectivityHandler() {

    abstract fun onDestroyBinding()

    override fun clearBinding() {
        onDestroyBinding()
    }

    /**
     * Shows [message] as a toast, a success one for a short while and an error longer; the
     * fragment manager is the screen's, kept in the signature the screens call. A request that
     * ended with no message (a created profile's reply carries none) has nothing to show.
     */
    fun showToast(fragmentManager: FragmentManager, message: String?, statusType: ErrorType) {
        val context = context ?: return
        if (message == null) return
        val length = if (statusType == ErrorType.TYPE_SUCCESS) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        Toast.makeText(context, message, length).show()
    }

    /** Whether a toast reports a success or an error. */
    enum class ErrorType {
        TYPE_SUCCESS,
        TYPE_ERROR,
    }
}
