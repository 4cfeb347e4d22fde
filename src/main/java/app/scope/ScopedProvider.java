package app.scope;

import inject.ActionHandler;

/**
 * A {@link ActionHandler} implementation that memoizes a delegate's value and makes it a scoped
 * object. The first value returned by the delegate is memoized and the same value is returned for
 * all subsequent invocations of get().
 *
 * @param <T> the type of object this provides.
 */
public final class ScopedProvider<T> implements ActionHandler<T> {
  /**
   * Sentinel marking that no value has been memoized yet.
   */
  public static final Object UNSET = new Object();

  public volatile Object value = UNSET;
  public volatile ActionHandler<T> delegate;

  @Override
  public final T get() {
    // Read the volatile field once; the lock is taken only while nothing is memoized, so later
    // calls return without locking.
    Object result = value;
    if (result == UNSET) {
      synchronized (this) {
        result = value;
        if (result == UNSET) {
          // The delegate may call back into get() on this instance; the lock is reentrant, so that
          // call runs instead of deadlocking.
          result = delegate.get();

          Object provided = value;

          // a recursive call may already have memoized a value; it must be the same instance
          // as the one just returned by the delegate.
          if (provided != UNSET && provided != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + provided + " & " + result + ". This is likely due to a circular dependency.");
          }

          value = result;
          // Dropping the delegate lets it be collected; it is not needed once value is set.
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  public static <T> ActionHandler<T> of(ScopeSource<T> provider) {
    if ((Object) provider instanceof ScopedProvider) {
      return provider;
    }
    ScopedProvider<T> scoped = new ScopedProvider<T>();
    scoped.delegate = provider;
    return scoped;
  }
}
