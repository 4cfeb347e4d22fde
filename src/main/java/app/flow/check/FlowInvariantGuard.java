/*
 * Acts as a fold step over the elements of an emitting coroutine context, checking each one
 * against the collector's own context held by the shared collector field. A job element is
 * accepted only if walking up its scoped-coroutine parents reaches the collector's job; otherwise
 * invoke throws. Every other element must be the identical object stored under the same key in the
 * collector's context. A match adds one to the running count, and a mismatch drops the count to
 * Integer.MIN_VALUE.
 */
package app.flow.check;

import app.function.BinaryFunction;

import core.CoroutineJob;
import core.JobRegistry;
import core.ParentLink;

import coroutines.TaskContext;

import scope.ScopedCoroutine;

// Counts the elements of the emitting context that match the collector's context,
// yielding Integer.MIN_VALUE as soon as one differs
public final class FlowInvariantGuard implements BinaryFunction {
    /**
     * Supplies collectContext, the reference context that each element's key is looked up in.
     */
    public final VerifyingFlowCollector collector;

    public FlowInvariantGuard(VerifyingFlowCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object invoke(Object countObject, Object elementObject) {
        int count = (Integer) countObject;
        TaskContext.Entry element = (TaskContext.Entry) elementObject;
        TaskContext.EntryKey key = element.getKey();
        // A key the collector's context lacks yields null here, so a non-job element present only
        // on the emitting side takes the mismatch branch.
        TaskContext.Entry collectElement = collector.collectContext.get(key);
        // Jobs are compared by ancestry rather than identity, because an emission may run inside a
        // nested scoped coroutine whose job differs from the collector's.
        if (key == CoroutineJob.JobKey.INSTANCE) {
            CoroutineJob collectJob = (CoroutineJob) collectElement;
            CoroutineJob emissionJob = (CoroutineJob) element;
            // Walk up through scoped coroutines until the collector's job or a non-scoped job is reached
            while (true) {
                if (emissionJob == null) {
                    emissionJob = null;
                    break;
                }
                if (emissionJob == collectJob || !(emissionJob instanceof ScopedCoroutine)) {
                    break;
                }
                ScopedCoroutine scopedCoroutine = (ScopedCoroutine) emissionJob;
                // A null parent link ends the walk with null.
                ParentLink parentLink = (ParentLink) JobRegistry.parentHandleUpdater.get(scopedCoroutine);
                if (parentLink != null) {
                    emissionJob = parentLink.getParent();
                    continue;
                }
                emissionJob = null;
            }
            // Example: an emission from a scoped child of collectJob takes one step up and equals
            // collectJob; an emission from an unrelated job stops at a non-scoped job that is not
            // collectJob, so this throws.
            if (emissionJob != collectJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                        + emissionJob + ", expected child of " + collectJob
                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString());
            }
            // With no collector job, the walk must have ended at null to get here, and the element
            // adds nothing to the count.
            if (collectJob != null) {
                count++;
            }
        } else if (element != collectElement) {
            // Later matches only add one each, so the result stays negative.
            count = Integer.MIN_VALUE;
        } else {
            count++;
        }
        return count;
    }
}
