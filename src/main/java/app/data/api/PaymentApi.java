/*
 * Retrofit endpoints for creating, validating and checking Razorpay orders and for loading profile
 * filter options. Each returns an RxJava Observable of a Retrofit Response, so a non-2xx reply
 * arrives as an emitted value whose status the caller must check, while network failures arrive as
 * errors. The multipart calls take every field as a RequestBody, so plain values must be converted
 * before calling.
 */
package app.data.api;

import io.reactivex.Observable;

import retrofit2.Response;

import retrofit2.http.HeaderMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.Map;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.libraries.common.api.datamodels.payment.PaymentStatusData;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;

import body.DeleteProfileResponse;
import okhttp3.RequestBody;

public interface PaymentApi {
    /**
     * Every field, amount included, must be wrapped as a RequestBody before the call.
     */
    @Multipart
    @POST("api/v1/razorpay/order/")
    Observable<Response<RazorpayOrder>> createRazorpayOrder(
        @Part("submission_type") RequestBody submissionType,
        @Part("amount") RequestBody amount,
        @Part("package_id") RequestBody packageId,
        @Part("notes") RequestBody notes,
        @Part("offer_ids") RequestBody offerIds,
        @Part("campaign_metadata") RequestBody campaignMetadata,
        @HeaderMap Map<String, String> headers
    );

    /**
     * Unlike order creation, this call passes no header map; it uses the same order_row_id part
     * name that getPaymentStatus sends.
     */
    @Multipart
    @POST("api/v1/razorpay/validate/")
    Observable<Response<DeleteProfileResponse>> validateRazorpayPayment(
        @Part("razorpay_payment_id") RequestBody paymentId,
        @Part("razorpay_signature") RequestBody razorpaySignature,
        @Part("order_row_id") RequestBody orderId,
        @Part("user_role") RequestBody userRole
    );

    @Multipart
    @POST("payments/razorpay/order_status/")
    Observable<Response<PaymentStatusData>> getPaymentStatus(@Part("order_row_id") RequestBody orderId);

    /**
     * Retrofit leaves a null category or location id out of the query string instead of sending
     * it.
     */
    @GET("api/v1/content-fields/profile-filters/")
    Observable<Response<MatrimonyFilterData>> getProfileFilters(
        @Query("category_id") String categoryId,
        @Query("location_id") String locationId
    );
}
