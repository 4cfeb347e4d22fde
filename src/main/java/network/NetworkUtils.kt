package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity checks made before a network call.
 */
object NetworkUtils {

    /** True when the device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** The same check, under the name the own profile screen calls. */
    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)
}
