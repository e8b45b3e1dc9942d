/*
 * Only kind 23 acts; every other kind returns without doing any work.
 */
package unnamed;

import java.util.List;

/**
 * Work posted to the UI thread. kind selects the action, and target and arg must be the types
 * that case casts to.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public UiRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The first offered item's price goes on the buy button.
            case 23:
                // The list must be non-empty, since get(0) on an empty list throws
                // IndexOutOfBoundsException.
                BillingStore.Item item = (BillingStore.Item) ((List) this.arg).get(0);
                ((SubscriptionDialogFragment) this.target).buyButton.setText(item.price);
                break;
        }
    }
}
