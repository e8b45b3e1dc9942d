package unnamed;

/**
 * Implemented by the activities that may show the subscription offers.
 */
public interface Subscription51Callback {
}
