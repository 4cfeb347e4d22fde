/*
 * Talks to the payment API: creates Razorpay orders, verifies completed payments and loads a CSAT
 * form. Each request runs on the io scheduler and delivers its result on the main thread.
 * createOrder reports through a LoadResultCallback and adds its subscription to disposables when
 * that is non-null, while the other two hand their results to separate subscriber classes.
 * Services are looked up through EntryPointAccessors every time they are needed.
 */
package app.matrimony.network

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import app.data.api.PaymentApi
import app.matrimony.util.MatrimonyUtils
import result.LoadResultCallback
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import core.AppContextHolder
import di.MatrimonyApiProvider
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PrefsCounter
import matrimony.ui.callbacks.FilterDataCallback
import network.RequestParams
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * disposables may be null, and then createOrder's subscription is not kept anywhere for later
 * cancelling.
 */
class PaymentRepository(val context: Context, @JvmField val disposables: CompositeDisposable?) {

    interface PaymentComponentProvider {
        fun getAppComponent(): MatrimonyApiProvider
    }

    fun createOrder(packageId: Int, amount: Double, listener: LoadResultCallback<RazorpayOrder>,
                    ids: List<Int>?, extras: JsonObject?) {
        val payload = JSONObject()
        // A JSONException is only printed, and the order request still goes out with whatever the
        // payload holds.
        try {
            payload.put("type", "NEW_MATRIMONY")
            payload.put("packge_id", packageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val extrasJson = extras?.toString()
        val idsJson = ids?.toString()
        val headers = PrefsCounter.getCounts(AppContextHolder.application)
        // Falls back to an empty header map when PrefsCounter returns null.
        val headerMap = headers ?: HashMap<String, String>()
        // amount.toInt() drops the fraction, so 499.99 is sent as 499.
        getOrderService().createRazorpayOrder(
                RequestParams.fromNumber(9L), RequestParams.fromNumber(amount.toInt()),
                RequestParams.fromNumber(packageId), RequestParams.fromText(payload.toString()),
                RequestParams.fromText(idsJson), RequestParams.fromText(extrasJson),
                headerMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<RazorpayOrder>> {
                    override fun onComplete() {
                    }

                    override fun onError(throwable: Throwable) {
                        listener.onFailure(throwable.message)
                    }

                    override fun onNext(apiResponse: Response<RazorpayOrder>) {
                        val rawResponse = apiResponse.raw()
                        // A successful response with a null body triggers no callback at all.
                        if (rawResponse.isSuccessful) {
                            val order = apiResponse.body()
                            if (order != null) {
                                // The key id comes from the key-id response header, not from the
                                // body, and is null when that header is absent.
                                order.razorpayKeyId = rawResponse.headers["key-id"]
                                listener.onSuccess(order)
                            }
                        } else {
                            // Non-success HTTP replies go to onError with the status message;
                            // transport failures reach onFailure through onError above.
                            listener.onError(rawResponse.message)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        val holder = this@PaymentRepository.disposables
                        if (holder != null) {
                            holder.add(d)
                        }
                    }
                })
    }

    /**
     * Resolved again on each call rather than cached.
     */
    fun getOrderService(): PaymentApi {
        return (EntryPointAccessors.fromApplication(this.context, PaymentComponentProvider::class.java) as PaymentComponentProvider)
                .getAppComponent().orderService.value
    }

    fun fetchCsatForm(listener: FilterDataCallback) {
        val locationId = MatrimonyUtils.getLocationId(context)
        val csatService: PaymentApi = (EntryPointAccessors.fromApplication(context, PaymentComponentProvider::class.java) as PaymentComponentProvider)
                .getAppComponent().csatService.value
        val observable = csatService.getProfileFilters("84", locationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // ListingSubscriber handles the result, errors included; this method keeps no reference to
        // the subscription.
        val callback = ListingSubscriber(this, listener)
        observable.subscribe(callback)
    }

    fun verifyPayment(paymentId: String?, orderId: String?, orderPlanId: Int, listener: LoadResultCallback<Any>) {
        // paymentId and orderId may be null and are passed to RequestParams.fromText as they are.
        getOrderService().validateRazorpayPayment(
                RequestParams.fromText(paymentId), RequestParams.fromText(orderId),
                RequestParams.fromNumber(orderPlanId), RequestParams.fromNumber(4L)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultListingSubscriber(this, listener))
    }

    companion object {
        const val CSAT_FORM_URL = "https://matrimony.example/common/CSAT_form/?csat_type=2"
    }
}
