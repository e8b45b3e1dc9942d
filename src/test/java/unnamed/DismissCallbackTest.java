/*
 * Checks what happens when dialogs are dismissed. The account sign-in activity finishes, an auth
 * dialog reports cancellation to its pending request exactly once, and BaseDialog reveals a view
 * only when a feature flag is on. Dismiss handling runs through the main looper, so close idles it
 * after each dismiss before the test looks at the result.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DismissCallbackTest {
    /**
     * A plain BaseActivity that hosts the dialogs in the last two tests.
     */
    final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    static void close(Dialog d) {
        d.dismiss();
        // Idling makes posted dismiss callbacks run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closingSignInDialogFinishesActivity() {
        Activity a = Robolectric.buildActivity(AccountAuthenticatorActivity.class).setup().get();
        // Setting up the activity shows the sign-in dialog, which is the latest dialog at this
        // point.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        close(d);
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingAuthDialogCancelsRequestOnce() {
        List<Object> got = new ArrayList<>();
        AbstractCallback cb = new AbstractCallback() {
            public void onSuccess(SuccessResponse r) { got.add(r.result); }
            public void onFailure(ErrorResponse e) { got.add(e); }
        };
        AuthDialogController controller = new AuthDialogController();
        controller.show(activity, new PendingRequest(cb));
        Dialog d = ShadowDialog.getLatestDialog();
        close(d);
        // Showing and dismissing the same dialog again must not reach the callback a second time.
        d.show();
        close(d);
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof ErrorResponse);
        // The controller drops its request after the first dismissal, which is why the second one
        // has nothing to cancel.
        assertNull(controller.pendingRequest);

        // A new request with the same callback still completes normally, and the result goes to
        // onSuccess after the earlier error.
        new PendingRequest(cb).complete("token");
        assertEquals("token", got.get(1));
    }

    /**
     * Sets the "feature" flag, shows the dialog, checks the view starts hidden, dismisses it and
     * returns the view's visibility afterwards.
     */
    int afterDismiss(BaseDialog d, boolean feature) {
        App.instance.getSharedPreferences("flags", 0).edit().putBoolean("feature", feature).commit();
        d.show();
        View v = d.findViewById(2131296514);
        assertEquals(View.GONE, v.getVisibility());
        close(d);
        return v.getVisibility();
    }

    @Test
    public void dismissShowsViewOnlyWhenFeatureOnAndNotSimple() {
        // Only the BaseDialog with the flag on shows the view. With the flag off, or as a
        // SimpleDialog, the view stays gone.
        assertEquals(View.VISIBLE, afterDismiss(new BaseDialog(activity), true));
        assertEquals(View.GONE, afterDismiss(new BaseDialog(activity), false));
        assertEquals(View.GONE, afterDismiss(new SimpleDialog(activity), true));
    }
}
