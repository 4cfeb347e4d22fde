package app.scope;

import android.content.Context;

/**
 * {@link ScopeSource} that always provides the same context.
 */
public final class ContextProvider<T> implements ScopeSource<T> {

  public final T context;

  public ContextProvider(final Context context) {
    // Unchecked cast: T must be Context or a supertype, or callers fail with ClassCastException.
    this.context = (T) context;
  }

  @Override
  public final T get() {
    return context;
  }
}
