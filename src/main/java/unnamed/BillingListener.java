/*
 * Callback that receives the store's list of offered items.
 */
package unnamed;

import java.util.List;

/**
 * Receives the offered items of the store, with their prices.
 */
public interface BillingListener {
    void updateItems(List list);
}
