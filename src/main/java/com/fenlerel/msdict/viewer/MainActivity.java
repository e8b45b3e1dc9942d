/*
 * The main screen loads its layout, marks the top bar as the area the floating share button may
 * not be dragged over, and builds the options menu. The menu opens storage management, shows the
 * subscription dialog, or toggles the share button. The toggle keeps three things in step: the
 * menu check mark, the "circle_share" preference and the visibility in CircleShareFragment.
 * showDialogFragment is the shared way to open a dialog, tagging it with where it came from.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.msdict.ManageActivity;
import com.fenlerel.msdict.R;

import unnamed.BillingActivity;
import unnamed.CircleShareFragment;
import unnamed.Subscription51Callback;
import unnamed.SubscriptionDialogFragment;

/**
 * The launcher activity: the main screen and its options menu.
 */
public class MainActivity extends BillingActivity implements Subscription51Callback {
    // Extra shift, in px, of the share button's rect when checking it against blockingView.
    public static int dragOffset;
    /**
     * Scratch rect, created once, that is used when checking the share button against
     * blockingView.
     */
    public final Rect blockedRect = new Rect();
    // The view the floating share button may not be dragged over.
    public View blockingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must run after setContentView, or findViewById has no views to search.
        blockingView = findViewById(R.id.top_bar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The default of true must match the one CircleShareFragment reads, or the menu and the
        // button disagree on a fresh install.
        menu.findItem(R.id.circle_share).setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("circle_share", true));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.manage_storage) {
            startActivity(new Intent(this, ManageActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.subscription) {
            showDialogFragment(new SubscriptionDialogFragment(), "menu", "Subscription");
            return true;
        }
        if (item.getItemId() == R.id.circle_share) {
            // Flip first, so the stored value and the fragment both get the new state.
            item.setChecked(!item.isChecked());
            // commit writes synchronously, so a later read of the preference sees the new value.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("circle_share", item.isChecked()).commit();
            ((CircleShareFragment) getSupportFragmentManager().findFragmentById(R.id.circle_share_fragment)).setCircleShareEnabled(item.isChecked());
            return true;
        }
        // Items not handled here go to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the dialog with the tag, telling it where it was opened from.
     */
    public void showDialogFragment(DialogFragment fragment, String comesFrom, String tag) {
        // Replaces any arguments already set on the fragment, so callers pass the origin only
        // through comesFrom.
        Bundle arguments = new Bundle();
        arguments.putString("comes-from", comesFrom);
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), tag);
    }
}
