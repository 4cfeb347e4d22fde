/*
 * Reports a DeleteProfileResponse call to a LoadResultCallback using only status text: onSuccess
 * on a successful raw response, onError otherwise. Transport failures also go to onError rather
 * than onFailure, so the callback cannot tell them apart from HTTP errors.
 */
package app.matrimony.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import body.DeleteProfileResponse;

import result.LoadResultCallback;

public final class ResponseErrorCallback implements Callback<DeleteProfileResponse> {
    public final LoadResultCallback callback;

    public ResponseErrorCallback(LoadResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(Call<DeleteProfileResponse> call, Response<DeleteProfileResponse> response) {


        LoadResultCallback fieldOrNull = this.callback;
        okhttp3.Response err = response.raw();
        if (err.isSuccessful()) {
            response.toString();
            fieldOrNull.onSuccess(err.message());
        } else {
            fieldOrNull.onError(err.message());
        }
    }

    @Override
    public void onFailure(Call<DeleteProfileResponse> call, Throwable t) {

        this.callback.onError(t.getMessage());
    }
}
