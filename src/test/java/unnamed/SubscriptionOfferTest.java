/*
 * Drives the subscription offer dialog inside a Robolectric MainActivity: each test opens it
 * through the options menu, waits until the background-loaded price appears, then clicks buy or
 * close and checks the toast, the analytics log and whether a follow-up dialog tagged
 * Subscription_51 appears. JUnit builds a new instance for each test, so every test gets its own
 * MainActivity and fragment manager from the field initialisers. After each click the main looper
 * must be idled before fragment changes are visible.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import com.fenlerel.msdict.ManageActivity;
import com.fenlerel.msdict.viewer.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionOfferTest {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    FragmentManager fm = main.getSupportFragmentManager();

    /** Opens the offer from the menu and waits for the price loaded in the background. */
    SubscriptionDialogFragment open() throws Exception {
        MenuBuilder menu = new MenuBuilder(main);
        // The menu must be inflated first, or findItem would find no subscription item.
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.subscription));
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionDialogFragment offer = (SubscriptionDialogFragment) fm.findFragmentByTag("Subscription");
        // Polls up to 200 times, 10 ms apart (about 2 s), and idles the looper each time so the
        // price posted from the background is applied. If the price never arrives it returns
        // anyway, and the caller's assertion reports it.
        for (int i = 0; i < 200 && !"$9.99 / year".contentEquals(offer.buyButton.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return offer;
    }

    @Test
    public void offerOpensWithPrice() throws Exception {
        SubscriptionDialogFragment offer = open();
        assertEquals("$9.99 / year", offer.buyButton.getText().toString());
        assertEquals("Get the full dictionary", offer.titleView.getText().toString());
        assertTrue(offer.getDialog().isShowing());
    }

    @Test
    public void buyIsNotCompletedAndShowsNoFollowUp() throws Exception {
        SubscriptionDialogFragment offer = open();
        offer.buyButton.performClick();
        // The purchase fails because BillingStore.paid is never set in these tests.
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("menu"));
        offer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing after a failed buy must not bring up the follow-up offer.
        assertNull(fm.findFragmentByTag("Subscription_51"));
    }

    @Test
    public void closeShowsFollowUpOnce() throws Exception {
        open().closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Subscription51DialogFragment followUp = (Subscription51DialogFragment) fm.findFragmentByTag("Subscription_51");
        // The follow-up receives "nz1" as its comes-from argument.
        assertEquals("nz1", followUp.getArguments().getString("comes-from"));
        followUp.getDialog().findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("Subscription_51"));
        // A second close in the same activity shows no follow-up, so it appears only once.
        open().closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("Subscription_51"));
    }

    @Test
    public void hostWithoutCallbackIsRefused() {
        ManageActivity other = Robolectric.setupActivity(ManageActivity.class);
        try {
            // showNow commits at once, so a host activity without the callback throws here, inside
            // the try.
            new SubscriptionDialogFragment().showNow(other.getSupportFragmentManager(), "x");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("The activity that shows this dialog must implement Subscription51Callback", e.getMessage());
        }
    }
}
