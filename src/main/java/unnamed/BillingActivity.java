/*
 * Keeps the store's latest list of items and runs purchases, telling the user the outcome in a
 * toast.
 */
package unnamed;

import android.widget.Toast;

import java.util.List;

/**
 * An activity that sells the app's items through the store.
 */
public class BillingActivity extends BaseActivity implements BillingListener {
    public List items;

    @Override
    public void updateItems(List list) {
        // Replaces the list, so only the latest offer is kept.
        this.items = list;
    }

    /**
     * Asks the store to buy the item; an unpaid answer unlocks nothing.
     */
    public void startPurchase(int item) {
        boolean paid = BillingStore.purchase(item);
        // The toast follows only the boolean returned by BillingStore.purchase.
        Toast.makeText(this, paid ? R.string.purchase_completed : R.string.purchase_not_completed, Toast.LENGTH_LONG).show();
    }
}
