package app.matrimony.network;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import body.DeleteProfileResponse;
import http.RawResponse;

import matrimony.ui.callbacks.PrivacyUpdateCallback;

import result.LoadResultCallback;

/**
 * Delete-response adapter that reports outcomes to a PrivacyUpdateCallback through the generic
 * result callback.
 */
public final class ResponseCallback implements ApiCallback<DeleteProfileResponse> {
    public final LoadResultCallback callback;

    public ResponseCallback(PrivacyUpdateCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<DeleteProfileResponse> call, ApiResponse<DeleteProfileResponse> response) {


        LoadResultCallback fieldOrNull = this.callback;
        RawResponse err = response.raw;
        // On success the HTTP status message is forwarded, not the response body.
        if (err.isSuccessful()) {
            
            fieldOrNull.onSuccess(err.message);
        } else {
            fieldOrNull.onError(err.message);
        }
    }

    /**
     * A transport failure, such as no connection, reaches onNetworkError, never onError.
     */
    @Override
    public void onFailure(ApiCall<DeleteProfileResponse> call, Throwable t) {

        this.callback.onNetworkError(t.getMessage());
    }
}
