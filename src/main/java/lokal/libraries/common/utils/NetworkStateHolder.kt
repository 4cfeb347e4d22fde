package lokal.libraries.common.utils

import androidx.lifecycle.MutableLiveData

/**
 * The app-wide connectivity state: the network monitor posts to it and every screen observes it.
 */
object NetworkStateHolder {
    @JvmStatic
    val networkState: MutableLiveData<NetworkState> = MutableLiveData()
}
