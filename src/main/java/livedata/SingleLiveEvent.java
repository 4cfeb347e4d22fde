package livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A LiveData for one-off events: each value set is delivered once, so an observer that comes back
 * (after a configuration change, say) does not see the old click again.
 */
public class SingleLiveEvent<T> extends MediatorLiveData<T> {
    private final AtomicInteger version = new AtomicInteger();

    // Each observer gets each value once (BaseActivity and its screen both observe the click
    // stream); one that starts observing later does not get the value set before it came.
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        AtomicInteger seen = new AtomicInteger(version.get());
        super.observe(owner, value -> {
            int current = version.get();
            if (seen.getAndSet(current) != current) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        version.incrementAndGet();
        super.setValue(value);
    }
}
