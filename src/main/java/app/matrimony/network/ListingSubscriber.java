package app.matrimony.network;

import api.ApiResponse;

import disposables.DisposableHandle;
import disposables.DisposableHolder;

import http.RawResponse;

import result.LoadResultCallback;

import rx.StreamObserver;

/**
 * Payment stream observer that forwards the response body on success.
 */
public final class ListingSubscriber implements StreamObserver {
    public final LoadResultCallback callback;
    public final PaymentRepository repository;

    public ListingSubscriber(PaymentRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(DisposableHandle disposable) {

        // Throws NullPointerException at subscribe time if the callback is null, rather than later
        // on delivery.
        this.callback.getClass();
        DisposableHolder disposables = this.repository.disposables;
        // With no holder, the subscription is not tracked and is never disposed here.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    
    /**
     * The value must be an ApiResponse, or the cast throws.
     */
    @Override
    public void onNext(Object value) {

        ApiResponse apiResponse = (ApiResponse) value;
        RawResponse err = apiResponse.raw;
        LoadResultCallback it = this.callback;
        if (err.isSuccessful()) {
           it.onSuccess(apiResponse.body);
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
