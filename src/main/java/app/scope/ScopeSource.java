package app.scope;

import inject.ActionHandler;

/**
 * A provider that {@link ScopedProvider} can wrap.
 */
public interface ScopeSource<T> extends ActionHandler<T> {

}
