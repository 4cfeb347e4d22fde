package app.matrimony.network;

import api.ApiResponse;

import disposables.DisposableHandle;

import http.RawResponse;

import result.LoadResultCallback;

import rx.StreamObserver;

/**
 * Stream observer that adds a payment-required outcome to the usual success, error and
 * network-error split.
 */
public final class PaymentRequiredSubscriber implements StreamObserver {
    public final LoadResultCallback callback;
    public final SelfProfileRepository repository;

    public PaymentRequiredSubscriber(SelfProfileRepository repository, LoadResultCallback callback) {
        super();

        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The handle is kept in the repository's holder, so it is released together with the others
     * held there.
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
        // Success is checked first, so 402 is tested only on failed responses; any other failure
        // status goes to onError.
        if (err.isSuccessful()) {
           
            it.onSuccess(apiResponse.body);
        } else if (err.code == 402) {
            // HTTP 402: payment required
            it.onPaymentRequired();
        } else {
            it.onError(err.message);
        }
    }

    @Override
    public void onError(Throwable e) {

        this.callback.onNetworkError(e.getMessage());
    }

    /**
     * Completion needs no action because each response is delivered through onNext.
     */
    @Override
    public void onComplete() {
    }
}
