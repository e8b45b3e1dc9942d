/*
 * Drives the draggable share button of CircleShareFragment inside MainActivity with synthetic
 * touch events, and checks what each gesture does. A short tap starts a share chooser, a long
 * press does not, a drag moves the button, a fling or a release off screen hides it, and the
 * options menu item brings it back. The hidden state is kept in the "circle_share" preference and
 * mirrored by the checked state of the menu item. Actions 0, 1 and 2 are MotionEvent's DOWN, UP
 * and MOVE.
 */
package com.fenlerel.msdict.viewer;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.preference.PreferenceManager;
import android.view.*;
import androidx.appcompat.view.menu.MenuBuilder;
import com.fenlerel.msdict.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import unnamed.CircleShareFragment;

@RunWith(RobolectricTestRunner.class)
public class CircleShareTest {
    /**
     * Read from the application's default preferences, so a value written by one test is seen by
     * MainActivity once it is built.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    MainActivity main;
    View b;
    /**
     * Running event clock in milliseconds. Each touch adds its delay to it, so the time between
     * events is what the button sees.
     */
    long t;

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set by start; every test must call start before touching the button.
        b = ((CircleShareFragment) main.getSupportFragmentManager().findFragmentById(R.id.circle_share_fragment)).shareButton;
    }

    /** Touches the button at (x, y) relative to it, ms after the last event. */
    void touch(int action, float x, float y, int ms) {
        // The coordinates are relative to the button itself, because the event goes straight to
        // its dispatchTouchEvent.
        b.dispatchTouchEvent(MotionEvent.obtain(0, t += ms, action, x, y, 0));
    }

    MenuItem item() {
        MenuBuilder m = new MenuBuilder(main);
        // Builds a fresh menu each time, so the item's checked state reflects the preference at
        // this moment.
        main.onCreateOptionsMenu(m);
        return m.findItem(R.id.circle_share);
    }

    void assertOff() {
        assertEquals(GONE, b.getVisibility());
        // The preference defaults to true here, so the button only counts as off when the
        // preference was written as false and the menu item is unchecked.
        assertFalse(prefs.getBoolean("circle_share", true) || item().isChecked());
    }

    @Test
    public void shortTouchSharesTheApp() throws Exception {
        start();
        touch(0, 20, 20, 0);
        // The real sleep and the 200 ms event gap together make this a long press, which must not
        // start any activity.
        Thread.sleep(200);
        touch(1, 20, 20, 200);
        assertNull(shadowOf(main).getNextStartedActivity());
        touch(0, 20, 20, 0);
        // A 50 ms tap that moves 2 px still counts as a tap and shares.
        touch(1, 22, 20, 50);
        // The share intent arrives wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("dictionary app"));
    }

    @Test
    public void dragMovesButtonButNotOverTopBar() {
        start();
        float x = b.getX(), y = b.getY();
        touch(0, 20, 20, 0);
        // From the down point (20, 20) to (50, 10), so the button moves by +30 in x and −10 in y.
        touch(2, 50, 10, 500);
        assertEquals(x + 30, b.getX(), 0);
        assertEquals(y - 10, b.getY(), 0);
        // Moving 330 px up would put the button over the top bar, so y stays where the last move
        // left it.
        touch(2, 20, -320, 500);
        assertEquals(y - 10, b.getY(), 0);
        touch(1, 20, 20, 500);
        // Releasing after a drag does not share.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void flingRemovesButton() {
        start();
        touch(0, 20, 20, 0);
        // Two moves of 50 px in 10 ms each make a fast horizontal gesture, which counts as a
        // fling.
        touch(2, 70, 20, 10);
        touch(2, 120, 30, 10);
        touch(1, 120, 30, 0);
        assertFalse(prefs.getBoolean("circle_share", true));
        // The preference flips at once, but the button stays visible until work posted to the main
        // looper runs.
        assertEquals(VISIBLE, b.getVisibility());
        ShadowLooper.idleMainLooper();
        assertOff();
    }

    @Test
    public void releaseOffScreenPutsBackAndHides() {
        start();
        float x = b.getX();
        touch(0, 20, 20, 0);
        touch(2, -280, 20, 500);
        // While dragging, the button may go past the left edge.
        assertTrue(b.getX() < 0);
        touch(1, -280, 20, 500);
        // On release off screen the button jumps back to where it started before it is hidden.
        assertEquals(x, b.getX(), 0);
        assertOff();
    }

    @Test
    public void menuItemShowsButtonAgain() {
        prefs.edit().putBoolean("circle_share", false).commit();
        start();
        assertOff();
        // Selecting the item toggles the preference back to true and shows the button.
        main.onOptionsItemSelected(item());
        assertEquals(VISIBLE, b.getVisibility());
        assertTrue(prefs.getBoolean("circle_share", false) && item().isChecked());
    }
}
