/*
 * Returns its argument unchanged; kind 0 first casts it to FeedItemKeySelector.Entry, so any other
 * type throws ClassCastException there.
 */
package app.matrimony.compose;

import app.function.Function1;

public final class SelectorLambda implements Function1 {
    public final int kind;

    public SelectorLambda(int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public Object invoke(Object object) {
        int kind = this.kind;
        if (kind == 0) {
            return ((FeedItemKeySelector.Entry) object);
        }
        return object;
    }
}
