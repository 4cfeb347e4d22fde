/*
 * Observes Retrofit responses for PaymentRepository callers and reports only status text. A
 * successful raw response sends its status message to onSuccess, any other response sends it to
 * onError, and a stream error sends the throwable's message to onFailure. The response body is
 * never passed on, and completion reports nothing.
 */
package app.matrimony.network;

import retrofit2.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;


import result.LoadResultCallback;

import io.reactivex.Observer;

public final class ResultListingSubscriber implements Observer {
    public final LoadResultCallback callback;
    public final PaymentRepository repository;

    public ResultListingSubscriber(PaymentRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        this.callback.getClass();
        CompositeDisposable disposables = this.repository.disposables;
        // The subscription joins the repository's CompositeDisposable only when that set exists;
        // otherwise the repository has nothing through which to dispose it.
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
            
            it.onSuccess(err.message());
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
