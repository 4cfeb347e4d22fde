/*
 * Factory that turns each call into a new CompletionHandler bound to this host. It takes the scope
 * from the first argument and the element from the third, and ignores the second.
 */
package app.flow;

import app.function.Function3;
import app.state.CoroutineScope;

public final class ResumeFactory implements Function3 {
    public final BindingHost owner;

    public ResumeFactory(BindingHost bindingHost) {
        this.owner = bindingHost;
    }

    @Override
    public final Object invoke(Object scope, Object ignored, Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return new CompletionHandler(result, this.owner, coroutineScope);
    }
}
