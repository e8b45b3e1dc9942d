/*
 * Only kind 26 is handled, and every other kind returns without doing any work. The offered items
 * are read from BillingStore when run() executes, not when the runnable is built.
 */
package unnamed;

/**
 * Background loads. kind selects the load, and target must be the type that case casts to.
 */
public final class LoaderRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public LoaderRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The store's offered items go to the listener.
            case 26:
                ((BillingListener) this.target).updateItems(BillingStore.getOfferedItems());
                break;
        }
    }
}
