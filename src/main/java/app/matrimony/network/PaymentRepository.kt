package app.matrimony.network

import B6.d_2
import android.content.Context
import app.data.api.PaymentApi
import app.matrimony.util.MatrimonyUtils
import callbacks.LoadResultCallback
import com.google.gson.JsonObject
import core.AppContextHolder
import di.MatrimonyApiProvider
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PrefsCounter
import matrimony.ui.callbacks.FilterDataCallback
import network.RequestParams
import org.json.JSONException
import org.json.JSONObject

class PaymentRepository(val context: Context, val disposables: Ob.a_2?) {

    interface PaymentComponentProvider {
        fun getAppComponent(): MatrimonyApiProvider
    }

    /**
     * The amount is truncated to an Int before sending, so 499.99 is sent as 499.
     */
    fun createOrder(packageId: Int, amount: Double, listener: LoadResultCallback<RazorpayOrder>,
                    ids: List<Int>?, extras: JsonObject?) {
        val payload = JSONObject()
        // A JSON failure is only printed. The order is still sent with whatever fields were put
        // before it.
        try {
            payload.put("type", "NEW_MATRIMONY")
            payload.put("packge_id", packageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Null ids or extras stay null and reach RequestParams.fromText as null.
        val extrasJson = extras?.toString()
        val idsJson = ids?.toString()
        val headers = PrefsCounter.getHeaders(AppContextHolder.application)
        // Missing headers become an empty map, so the call always gets a map.
        val headerMap = headers ?: HashMap<String, String>()
        getOrderService().createRazorpayOrder(
                RequestParams.fromNumber(9L), RequestParams.fromNumber(amount.toInt()),
                RequestParams.fromNumber(packageId), RequestParams.fromText(payload.toString()),
                RequestParams.fromText(idsJson), RequestParams.fromText(extrasJson),
                headerMap).d(ec.a_2.b).a(Nb.a_2.a())
                .b(object : Mb.j<Ug.y_2<RazorpayOrder>> {
                    override fun onComplete() {
                    }

                    override fun onError(throwable: Throwable) {
                        listener.onFailure(throwable.message)
                    }

                    override fun onNext(apiResponse: Ug.y_2<RazorpayOrder>) {
                        val rawResponse = apiResponse.a
                        // On success, the "key-id" value from rawResponse.g.b is copied onto the
                        // order before the listener sees it.
                        if (rawResponse.d()) {
                            val order = apiResponse.b
                            // A successful response with a null body calls no listener method.
                            if (order != null) {
                                order.razorpayKeyId = rawResponse.g.b("key-id")
                                listener.onSuccess(order)
                            }
                        } else {
                            listener.onError(rawResponse.d)
                        }
                    }

                    override fun onSubscribe(d: Ob.b_2) {
                        // A null holder is allowed here, unlike in SelfProfileRepository. The
                        // subscription is then not tracked.
                        val holder = this@PaymentRepository.disposables
                        if (holder != null) {
                            holder.b(d)
                        }
                    }
                })
    }

    fun getOrderService(): PaymentApi {
        return (d_2.k(this.context, PaymentComponentProvider::class.java) as PaymentComponentProvider)
                .getAppComponent().orderService.value
    }

    fun fetchCsatForm(listener: FilterDataCallback) {
        val context1 = this.context
        val locationId = MatrimonyUtils.getLocationId(context1)
        val csatService: PaymentApi = (d_2.k(context1, PaymentComponentProvider::class.java) as PaymentComponentProvider)
                .getAppComponent().csatService.value
        val observable = csatService.getProfileFilters("84", locationId).d(ec.a_2.b).a(Nb.a_2.a())
        val callback = ListingSubscriber(this, listener)
        observable.b(callback)
    }

    fun verifyPayment(paymentId: String?, orderId: String?, orderPlanId: Int, listener: LoadResultCallback<Any>) {
        getOrderService().validateRazorpayPayment(
                RequestParams.fromText(paymentId), RequestParams.fromText(orderId),
                RequestParams.fromNumber(orderPlanId), RequestParams.fromNumber(4L)).d(ec.a_2.b).a(Nb.a_2.a())
                .b(ResultListingSubscriber(this, listener))
    }

    companion object {
        const val CSAT_FORM_URL = "https://matrimony.example/common/CSAT_form/?csat_type=2"
    }
}
