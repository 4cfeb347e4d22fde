/*
 * Routes a Retrofit call for MatrimonySelectedPackageDetails into a LoadResultCallback. A
 * successful raw response hands the body to onSuccess, and any other HTTP status hands its status
 * message to onError. A failure before any response hands the throwable's message to onFailure.
 */
package app.matrimony.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

import result.LoadResultCallback;

public final class PackageDetailsCallback implements Callback<MatrimonySelectedPackageDetails> {
    public final LoadResultCallback callback;

    public PackageDetailsCallback(LoadResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResponse(Call<MatrimonySelectedPackageDetails> call, Response<MatrimonySelectedPackageDetails> response) {

        LoadResultCallback it = this.callback;
        okhttp3.Response err = response.raw();
        if (err.isSuccessful()) {
            // The body is passed without a null check, so callers must accept null.
            it.onSuccess(response.body());
        } else {
            it.onError(err.message());
        }
    }

    @Override
    public void onFailure(Call<MatrimonySelectedPackageDetails> call, Throwable t) {

        this.callback.onFailure(t.getMessage());
    }
}
