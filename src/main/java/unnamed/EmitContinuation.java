/*
 * Holds the suspended state of a ForwardingFlowCollector.emit call. On resumption invokeSuspend
 * stores the result, sets the sign bit of label and calls emit again with a null value and this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation used while a suspended emit call resumes.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object tempValue;
    public ForwardingFlowCollector flowRef;
    public final ForwardingFlowCollector flow;
    public Object result;
    public int label;

    public EmitContinuation(ForwardingFlowCollector flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
