package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation used while a suspended emit call resumes.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object tempValue;
    public l80 flowRef;
    public final l80 flow;
    public Object result;
    public int label;

    public EmitContinuation(l80 flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set in label before emit is re-entered with this continuation, which
        // carries result.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
