/*
 * Fold step that ignores the element and returns the count plus one, so folding a context from
 * zero yields its element count.
 */
package app.flow.check;

import app.function.BinaryFunction;

import coroutines.TaskContext;

// Counts the elements of a context
public final class IncrementReducer implements BinaryFunction {
    @Override
    public final Object invoke(Object countObject, Object elementObject) {
        int count = (Integer) countObject;
        TaskContext.Entry element = (TaskContext.Entry) elementObject;
        return count + 1;
    }
}
