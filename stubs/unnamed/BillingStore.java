// Stand-in for the app store's billing service, which is not rebuilt here: a small catalogue of
// offered items with their prices, and every purchase answered as unpaid unless a test sets paid.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BillingStore {
    /**
     * An offered item and its price as the store shows it.
     */
    public static class Item {
        public final int id;
        public final String price;

        public Item(int id, String price) {
            this.id = id;
            this.price = price;
        }
    }

    /**
     * Only a test sets this; the store otherwise never reports a purchase as paid.
     */
    public static boolean paid;

    public static List<Item> getOfferedItems() {
        List<Item> items = new ArrayList<>();
        items.add(new Item(6, "$9.99 / year"));
        items.add(new Item(5, "$1.99 / month"));
        return items;
    }

    public static boolean purchase(int item) {
        return paid;
    }
}
