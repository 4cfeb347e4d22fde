/*
 * Adapts a Retrofit call for a list of Attachment to a LoadResultCallback. A successful raw
 * response passes the body to onSuccess, and any other status passes the HTTP status message to
 * onError. A transport failure passes the throwable's message to onFailure.
 */
package app.matrimony.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;



import java.util.List;

import lokal.libraries.common.api.datamodels.submission.Attachment;


import result.LoadResultCallback;

public final class AttachmentListCallback implements Callback<List<Attachment>> {
    public final LoadResultCallback callback;

    public AttachmentListCallback(LoadResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<Attachment>> call, Response<List<Attachment>> response) {

        LoadResultCallback it = this.callback;
        okhttp3.Response err = response.raw();
        if (err.isSuccessful()) {
            it.onSuccess(response.body());
        } else {
            it.onError(err.message());
        }
    }

    @Override
    public void onFailure(Call<List<Attachment>> call, Throwable t) {

        this.callback.onFailure(t.getMessage());
    }
}
