/*
 * Callback that passes its captured value and block to the undelivered-element handler, using the
 * continuation given as its third argument as the context. There is no empty-marker check, so
 * every call that gets past the casts hands the value over.
 */
package app.flow;

import app.coroutines.Continuation3;
import app.function.Function1;
import app.function.Function3;
import app.lang.Unit;
import app.util.ComposeStateFactory;

public final class ErrorHandler implements Function3 {
    public final Object $value;
    public final Function1 $block;

    public ErrorHandler(Function1 function1, Object value) {
        this.$block = function1;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object throwable, Object ignored, Object context) {
        Throwable th = (Throwable) throwable;
        Continuation3 continuation3 = (Continuation3) context;
        ComposeStateFactory.callUndeliveredElementHandler(this.$block, this.$value, continuation3);
        return Unit.INSTANCE;
    }
}
