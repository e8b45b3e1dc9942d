package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.msdict.ManageActivity;
import com.fenlerel.msdict.R;

import unnamed.BillingActivity;
import unnamed.Subscription51Callback;
import unnamed.SubscriptionDialogFragment;

/**
 * The launcher activity: the main screen and its options menu.
 */
public class MainActivity extends BillingActivity implements Subscription51Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the dialog with the tag, telling it where it was opened from.
     */
    public void showDialogFragment(DialogFragment fragment, String comesFrom, String tag) {
        Bundle arguments = new Bundle();
        arguments.putString("comes-from", comesFrom);
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), tag);
    }
}
