/*
 * Pair of callback and options set for the duration of one call.
 */
package unnamed;

/**
 * What the calling thread hands to the call it makes.
 */
public class CallState {
    public Object callback;
    public Object options;

    public CallState(Object callback, Object options) {
        this.callback = callback;
        this.options = options;
    }
}
