package app.data.api;

import reactive.ReactiveSource;

import http.ApiResponse;

import request.HeaderMapParam;
import request.HttpGet;
import request.HttpPost;
import request.MultipartForm;
import request.PartParam;
import request.QueryParam;

import java.util.Map;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.libraries.common.api.datamodels.payment.PaymentStatusData;
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder;

import body.DeleteProfileResponse;
import body.FormPart;

/**
 * Order calls are multipart and take their headers as a map; the other calls here take no auth
 * header.
 */
public interface PaymentApi {
    /**
     * Every field, amount included, must be wrapped as a FormPart before the call.
     */
    @MultipartForm
    @HttpPost("api/v1/razorpay/order/")
    ReactiveSource<ApiResponse<RazorpayOrder>> createRazorpayOrder(
        @PartParam("submission_type") FormPart submissionType,
        @PartParam("amount") FormPart amount,
        @PartParam("package_id") FormPart packageId,
        @PartParam("notes") FormPart notes,
        @PartParam("offer_ids") FormPart offerIds,
        @PartParam("campaign_metadata") FormPart campaignMetadata,
        @HeaderMapParam Map<String, String> headers
    );

    /**
     * The order row id is sent under the "order_row_id" part name, not as a Razorpay order id.
     */
    @MultipartForm
    @HttpPost("api/v1/razorpay/validate/")
    ReactiveSource<ApiResponse<DeleteProfileResponse>> validateRazorpayPayment(
        @PartParam("razorpay_payment_id") FormPart paymentId,
        @PartParam("razorpay_signature") FormPart razorpaySignature,
        @PartParam("order_row_id") FormPart orderId,
        @PartParam("user_role") FormPart userRole
    );

    /**
     * Looks up status by the same order row id that validation uses.
     */
    @MultipartForm
    @HttpPost("payments/razorpay/order_status/")
    ReactiveSource<ApiResponse<PaymentStatusData>> getPaymentStatus(@PartParam("order_row_id") FormPart orderId);

    /**
     * Both ids are strings and are sent as query parameters.
     */
    @HttpGet("api/v1/content-fields/profile-filters/")
    ReactiveSource<ApiResponse<MatrimonyFilterData>> getProfileFilters(
        @QueryParam("category_id") String categoryId,
        @QueryParam("location_id") String locationId
    );
}
