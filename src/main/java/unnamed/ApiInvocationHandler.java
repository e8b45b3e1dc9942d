/*
 * Used as a dynamic proxy handler. Each invocation sets a thread-local call state, builds a call
 * context from the client and runs the call with it.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Sends each call of a stub to the server of its client.
 */
public class ApiInvocationHandler implements InvocationHandler {
    public RpcCallStream client;

    public ApiInvocationHandler(RpcCallStream client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // callThread is held as an Object and cast here; it must be a ThreadLocal.
        ThreadLocal callState = (ThreadLocal) client.callThread;
        // A plain call: no callback, default options.
        callState.set(new CallState(null, null));
        try {
            return client.createCallContext().call(method, args);
        } finally {
            // Removed in finally, so a throwing call leaves no state behind for the next call on a
            // reused thread.
            callState.remove();
        }
    }
}
