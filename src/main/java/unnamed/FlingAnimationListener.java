/*
 * Runs when the share button's fling animation ends. It hides the button, moves it back to the
 * screen position saved before the fling and refreshes the options menu.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the fling of the share button: hides it, puts it back where the fling started (screen
 * position startX, startY) and refreshes the options menu.
 */
public final class FlingAnimationListener extends AnimatorListenerAdapter {
    public final CircleShareFragment host;
    public final View fab;
    public final int startX;
    public final int startY;

    public FlingAnimationListener(CircleShareFragment host, View fab, int startX, int startY) {
        this.host = host;
        this.fab = fab;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only hides the view; the "circle_share" preference is left as it was.
        host.setCircleShareEnabled(false);
        int[] position = new int[2];
        fab.getLocationOnScreen(position);
        // setX is in parent coordinates, while the saved start is on screen, so the screen
        // difference is added: x 500, screen 520 and startX 120 give setX(100), which puts the
        // button back at screen x 120.
        fab.setX(fab.getX() + startX - position[0]);
        fab.setY(fab.getY() + startY - position[1]);
        // Asks the activity to rebuild its options menu.
        host.getActivity().invalidateOptionsMenu();
    }
}
