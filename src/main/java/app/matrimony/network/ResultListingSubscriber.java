package app.matrimony.network;

import api.ApiResponse;

import disposables.DisposableHandle;
import disposables.DisposableHolder;

import http.RawResponse;

import result.LoadResultCallback;

import rx.StreamObserver;

/**
 * Payment stream observer whose success carries only the status message, not the body.
 */
public final class ResultListingSubscriber implements StreamObserver {
    public final LoadResultCallback callback;
    public final PaymentRepository repository;

    public ResultListingSubscriber(PaymentRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(DisposableHandle disposable) {

        // Throws NullPointerException at subscribe time if the callback is null.
        this.callback.getClass();
        DisposableHolder disposables = this.repository.disposables;
        // With no holder, the subscription is not tracked and is never disposed here.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    
    @Override
    public void onNext(Object value) {

        ApiResponse apiResponse = (ApiResponse) value;
        RawResponse err = apiResponse.raw;
        LoadResultCallback it = this.callback;
        // Both branches forward the status message, so the body is ignored.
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
