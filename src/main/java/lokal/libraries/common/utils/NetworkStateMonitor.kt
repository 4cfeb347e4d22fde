package lokal.libraries.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/**
 * Registered once by the Application: follows the default network and publishes CONNECTED or
 * DISCONNECTED in [networkState], which the screens observe to show their connectivity snackbar.
 */
class NetworkStateMonitor(context: Context) {

    init {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkState.postValue(NetworkState.CONNECTED)
            }

            override fun onLost(network: Network) {
                networkState.postValue(NetworkState.DISCONNECTED)
            }
        })
    }

    companion object {
        @JvmStatic
        val networkState: MutableLiveData<NetworkState> = MutableLiveData(NetworkState.IDEAL)
    }
}
