/*
 * The hand-written state machine of a suspending emit that forwards the value downstream. A
 * continuation with its label flag set means the call is resuming; otherwise a new continuation is
 * made. Label 0 is the first entry and label 1 is the resume after the downstream suspended.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that passes each value on to a downstream collector.
 */
public final class ForwardingFlowCollector implements FlowCollector {
    public final FlowCollector downstream;

    public ForwardingFlowCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        EmitContinuation cont;
        // A continuation with the sign bit in label is this call being resumed
        if (completion instanceof EmitContinuation && (((EmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (EmitContinuation) completion;
            // Clears the resume flag so the switch sees the plain label.
            cont.label -= Integer.MIN_VALUE;
        } else {
            // A fresh continuation wraps the caller's, so resuming it comes back into this method.
            cont = new EmitContinuation(this, completion);
        }
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                // Set before calling downstream, so a resume lands in case 1 and not in a second
                // emit.
                cont.label = 1;
                // On suspension the marker is passed up; the downstream resumes cont later.
                if (downstream.emit(value, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // resumed after the downstream collector suspended
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                // Any other label is a resume with no matching call.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached when the downstream finished without suspending, or after the resume.
        return Unit.INSTANCE;
    }
}
