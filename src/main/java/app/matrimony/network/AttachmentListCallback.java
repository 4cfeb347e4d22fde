package app.matrimony.network;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import http.RawResponse;

import java.util.List;

import lokal.libraries.common.api.datamodels.submission.Attachment;

import callbacks.AttachmentsLoadCallback;

import result.LoadResultCallback;

/**
 * Forwards an attachment list result to the load callback, separating HTTP errors from network
 * failures.
 */
public final class AttachmentListCallback implements ApiCallback<List<Attachment>> {
    public final LoadResultCallback callback;

    public AttachmentListCallback(AttachmentsLoadCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<List<Attachment>> call, ApiResponse<List<Attachment>> response) {

        LoadResultCallback it = this.callback;
        RawResponse err = response.raw;
        // Success passes the list as parsed; any non-success status passes only the status
        // message.
        if (err.isSuccessful()) {
            it.onSuccess(response.body);
        } else {
            it.onError(err.message);
        }
    }

    /**
     * The throwable message may be null when forwarded.
     */
    @Override
    public void onFailure(ApiCall<List<Attachment>> call, Throwable t) {

        this.callback.onNetworkError(t.getMessage());
    }
}
