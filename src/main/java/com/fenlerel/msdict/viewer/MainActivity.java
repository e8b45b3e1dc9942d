package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fenlerel.msdict.ManageActivity;
import com.fenlerel.msdict.R;

import unnamed.BaseActivity;

/**
 * The launcher activity: the main screen and its options menu.
 */
public class MainActivity extends BaseActivity {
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
        return super.onOptionsItemSelected(item);
    }
}
