/*
 * Maps a resource status onto the payment status dialog of MatrimonyPackageListingActivity. It
 * works with the isPaymentInProgress flag that PackageListingObserver sets. Type 0 forwards the
 * value to a function presenter, and other types take a NetworkState.
 */
package matrimony.ui.observers

import androidx.lifecycle.Observer
import connectivity.ConnectivityHandler
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.libraries.common.utils.NetworkState
import resource.Resource
import resource.ResourceStatus

class PackageStatusObserver(val presenter: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when(type){
            0->{ (presenter as ((Any?) -> Unit)).invoke(p0)}
            1->{

                val event = p0 as Resource<*>
                val that = presenter as MatrimonyPackageListingActivity

                when (event.status) {
                    ResourceStatus.LOADING -> {
                        // LOADING opens the dialog with (0, true) only while a payment is in
                        // progress; other loads show nothing.
                        if (that.isPaymentInProgress) {
                            that.updatePaymentStatusDialog(0, true)
                        }
                    }
                    ResourceStatus.SUCCESS,
                    ResourceStatus.FAILURE,
                    ResourceStatus.ERROR, ResourceStatus.NO_INTERNET -> {
                        // Every terminal status hides the dialog with (-1, false) and clears the
                        // flag, so a later LOADING no longer opens it.
                        that.updatePaymentStatusDialog(-1, false)
                        if (that.isPaymentInProgress) {
                            that.isPaymentInProgress = false
                        }
                    }
                    // IDLE hides the dialog but leaves isPaymentInProgress as it is.
                    ResourceStatus.IDLE -> {
                        that.updatePaymentStatusDialog(-1, false)
                    }
                    else -> {
                    }
                }
            }
            else->{
                val event = p0 as NetworkState?
                val that = presenter as ConnectivityHandler
                if (event != null && !event.equals(NetworkState.IDEAL)) {
                    event.equals(NetworkState.CONNECTED)
                }
            }

        }
    }
}
