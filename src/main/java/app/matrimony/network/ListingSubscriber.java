/*
 * Observes a stream of Retrofit responses for PaymentRepository callers and reports each one to a
 * LoadResultCallback. The body goes to onSuccess on success, the status message to onError on an
 * HTTP error, and the throwable's message to onFailure on a stream error. Completion reports
 * nothing.
 */
package app.matrimony.network;

import retrofit2.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;


import result.LoadResultCallback;

import io.reactivex.Observer;

public final class ListingSubscriber implements Observer {
    public final LoadResultCallback callback;
    public final PaymentRepository repository;

    public ListingSubscriber(PaymentRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        this.callback.getClass();
        CompositeDisposable disposables = this.repository.disposables;
        // The subscription is tracked only when the repository's CompositeDisposable exists;
        // disposing that set then cancels it, while a null set leaves it untracked.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    
    @Override
    public void onNext(Object value) {

        Response apiResponse = (Response) value;
        okhttp3.Response err = apiResponse.raw();
        LoadResultCallback it = this.callback;
        if (err.isSuccessful()) {
           it.onSuccess(apiResponse.body());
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
