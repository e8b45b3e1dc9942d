/*
 * Holds a view and a kind. Kind 3 requires the view to be a ScrollView; any other kind does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Work posted to a view. kind selects the action.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Back to the top of the scroll view.
            case 3:
                ((ScrollView) this.view).scrollTo(0, 0);
                break;
        }
    }
}
