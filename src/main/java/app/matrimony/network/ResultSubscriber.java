package app.matrimony.network;

import api.ApiResponse;

import disposables.DisposableHandle;

import http.RawResponse;

import result.LoadResultCallback;

import rx.StreamObserver;

/**
 * Stream observer for profile updates whose success carries only the status message.
 */
public final class ResultSubscriber implements StreamObserver {
    public final LoadResultCallback callback;
    public final SelfProfileRepository repository;

    public ResultSubscriber(SelfProfileRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Every subscription is added to the repository's holder.
     */
    @Override
    public void onSubscribe(DisposableHandle disposable) {

        this.repository.disposables.add(disposable);
    }

    
    /**
     * The value must be an ApiResponse, or the cast throws.
     */
    @Override
    public void onNext(Object value) {

        ApiResponse apiResponse = (ApiResponse) value;
        RawResponse err = apiResponse.raw;
        LoadResultCallback it = this.callback;
        // The status message is forwarded on both branches; the body is never passed on.
        if (err.isSuccessful()) {
           
            it.onSuccess(err.message);
        } else {
            
            it.onError(err.message);
        }
    }

    @Override
    public void onError(Throwable e) {

        this.callback.onNetworkError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
