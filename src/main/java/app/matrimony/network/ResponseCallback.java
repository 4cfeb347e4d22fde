/*
 * Reports the outcome of a Retrofit call returning DeleteProfileResponse to a callback that is
 * given as a PrivacyUpdateCallback and stored as a LoadResultCallback. Only the raw response is
 * read: success and HTTP errors both pass the status message, to onSuccess or onError. Transport
 * failures pass the throwable's message to onFailure.
 */
package app.matrimony.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import body.DeleteProfileResponse;

import matrimony.ui.callbacks.PrivacyUpdateCallback;

import result.LoadResultCallback;

public final class ResponseCallback implements Callback<DeleteProfileResponse> {
    public final LoadResultCallback callback;

    public ResponseCallback(PrivacyUpdateCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(Call<DeleteProfileResponse> call, Response<DeleteProfileResponse> response) {


        LoadResultCallback fieldOrNull = this.callback;
        okhttp3.Response err = response.raw();
        if (err.isSuccessful()) {
            
            // The DeleteProfileResponse body is never read; the success path carries only the
            // status text.
            fieldOrNull.onSuccess(err.message());
        } else {
            fieldOrNull.onError(err.message());
        }
    }

    @Override
    public void onFailure(Call<DeleteProfileResponse> call, Throwable t) {

        this.callback.onFailure(t.getMessage());
    }
}
