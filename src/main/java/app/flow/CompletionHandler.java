/*
 * Callback that, when invoked, hands a captured element to the host's undelivered-element handler
 * unless that element is the empty marker. ResumeFactory builds one per call, capturing the host,
 * the coroutine scope and the element. It uses the captured scope's context, not the context
 * argument it is passed.
 */
package app.flow;

import app.coroutines.Continuation3;
import app.function.Function3;
import app.lang.Unit;
import app.marker.MarkerKey;
import app.state.CoroutineScope;
import app.util.ComposeStateFactory;

public final class CompletionHandler implements Function3 {
    public final CoroutineScope $context;
    public final Object $result;
    public final BindingHost owner;

    public CompletionHandler(Object result, BindingHost bindingHost, CoroutineScope coroutineScope) {
        this.$result = result;
        this.owner = bindingHost;
        this.$context = coroutineScope;
    }

    @Override
    public final Object invoke(Object throwable, Object ignored, Object context) {
        // Both casts run before the marker check. A first argument that is not a Throwable
        // therefore throws ClassCastException even when nothing would be delivered, while null
        // passes either cast.
        Throwable th = (Throwable) throwable;
        Continuation3 continuation3 = (Continuation3) context;
        MarkerKey markerKey = EmptyMarker.EMPTY_KEY;
        Object result = this.$result;
        // The empty marker means there is no element left to hand back
        if (result != markerKey) {
            ComposeStateFactory.callUndeliveredElementHandler(this.owner.hostHandler, result, this.$context.getContext());
        }
        return Unit.INSTANCE;
    }
}
