package unnamed;

/**
 * A call that NetUtil.newCall returns.
 */
public interface PendingCall {
}
