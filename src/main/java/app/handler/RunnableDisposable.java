/*
 * Ties a runnable to a holder so that disposing it removes that runnable from the holder's
 * handler.
 */
package app.handler;

import core.Disposable;

public final class RunnableDisposable implements Disposable {
    public final FeedScreenKt holder;
    public final Runnable callback;

    public RunnableDisposable(FeedScreenKt holder, Runnable callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        holder.handler.removeCallbacks(callback);
    }
}
