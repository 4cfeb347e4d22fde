/*
 * Casts the argument to a LayoutItem.Placer, places nothing with it and returns Unit.
 */
package app.matrimony.compose;

import app.function.Function1;

import lang.Unit;

import layout.LayoutItem;

public final class NoOpLambda implements Function1 {
    @Override
    public Object invoke(Object object) {
        LayoutItem.Placer placer = (LayoutItem.Placer) object;
        return Unit.INSTANCE;
    }
}
