/*
 * Adapts callback removal to a one-argument function: invoke ignores its argument, removes the
 * stored runnable from the holder's handler, and returns Unit.INSTANCE.
 */
package app.handler;

import app.function.Function1;

import lang.Unit;

public final class RemoveCallbackAction implements Function1 {
    public final FeedScreenKt holder;
    public final Runnable callback;

    public RemoveCallbackAction(FeedScreenKt holder, DelayedRunnable callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object error) {
        holder.handler.removeCallbacks(callback);
        return Unit.INSTANCE;
    }
}
