/*
 * Observes Retrofit responses for SelfProfileRepository callers and reports each one to a
 * LoadResultCallback in one of three ways, with onFailure for stream errors; completion reports
 * nothing.
 */
package app.matrimony.network;

import retrofit2.Response;

import io.reactivex.disposables.Disposable;


import result.LoadResultCallback;

import io.reactivex.Observer;

public final class PaymentRequiredSubscriber implements Observer {
    public final LoadResultCallback callback;
    public final SelfProfileRepository repository;

    public PaymentRequiredSubscriber(SelfProfileRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        // Assumes repository.disposables is non-null; a null set throws NullPointerException on
        // subscribe.
        this.repository.disposables.add(disposable);
    }

    
    @Override
    public void onNext(Object value) {

        Response apiResponse = (Response) value;
        okhttp3.Response err = apiResponse.raw();
        LoadResultCallback it = this.callback;
        // Success is checked first, so 402 is only reached for non-2xx responses and calls
        // onPackageRequired with no body or message; every other status goes to onError.
        if (err.isSuccessful()) {
           
            it.onSuccess(apiResponse.body());
        } else if (err.code() == 402) {
            // HTTP 402: payment required
            it.onPackageRequired();
        } else {
            it.onError(err.message());
        }
    }

    @Override
    public void onError(Throwable e) {

        this.callback.onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
