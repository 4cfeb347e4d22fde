package app.matrimony.network;

import dataLoader.DeleteResultListener;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import body.DeleteProfileResponse;
import http.RawResponse;

import result.LoadResultCallback;

/**
 * Delete-response adapter for a DeleteResultListener; network failures share the HTTP error path.
 */
public final class ResponseErrorCallback implements ApiCallback<DeleteProfileResponse> {
    public final LoadResultCallback callback;

    public ResponseErrorCallback(DeleteResultListener callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<DeleteProfileResponse> call, ApiResponse<DeleteProfileResponse> response) {


        LoadResultCallback fieldOrNull = this.callback;
        RawResponse err = response.raw;
        // On success the status message is passed on and the body is not read.
        if (err.isSuccessful()) {
            response.toString();
            fieldOrNull.onSuccess(err.message);
        } else {
            fieldOrNull.onError(err.message);
        }
    }

    /**
     * This goes to onError, not onNetworkError, so callers see transport and HTTP failures alike.
     */
    @Override
    public void onFailure(ApiCall<DeleteProfileResponse> call, Throwable t) {

        this.callback.onError(t.getMessage());
    }
}
