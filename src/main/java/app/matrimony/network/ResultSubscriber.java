/*
 * Observes Retrofit responses for SelfProfileRepository callers. The status message goes to
 * onSuccess on a successful raw response or to onError otherwise, and a stream error's message
 * goes to onFailure; the body is not forwarded.
 */
package app.matrimony.network;

import retrofit2.Response;

import io.reactivex.disposables.Disposable;


import result.LoadResultCallback;

import io.reactivex.Observer;

public final class ResultSubscriber implements Observer {
    public final LoadResultCallback callback;
    public final SelfProfileRepository repository;

    public ResultSubscriber(SelfProfileRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        // Needs repository.disposables to be non-null, since it is used without a check.
        this.repository.disposables.add(disposable);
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
