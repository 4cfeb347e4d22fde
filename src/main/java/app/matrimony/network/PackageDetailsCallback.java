package app.matrimony.network;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import http.RawResponse;

import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

import result.LoadResultCallback;

/**
 * Turns the package-details call result into one of three callback outcomes: success, HTTP error
 * or network error.
 */
public final class PackageDetailsCallback implements ApiCallback<MatrimonySelectedPackageDetails> {
    public final LoadResultCallback callback;

    public PackageDetailsCallback(MatrimonySelectedPackageActivity.SelectedPackageCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<MatrimonySelectedPackageDetails> call, ApiResponse<MatrimonySelectedPackageDetails> response) {

        LoadResultCallback it = this.callback;
        RawResponse err = response.raw;
        // Success passes the parsed body; any non-success status passes only the status message.
        if (err.isSuccessful()) {
            it.onSuccess(response.body);
        } else {
            it.onError(err.message);
        }
    }

    /**
     * Transport failures go to onNetworkError, and the throwable message may be null.
     */
    @Override
    public void onFailure(ApiCall<MatrimonySelectedPackageDetails> call, Throwable t) {

        this.callback.onNetworkError(t.getMessage());
    }
}
