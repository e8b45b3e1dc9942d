/*
 * A sign-in screen that only shows a dialog with a title and a Close button. The dismiss listener
 * is handed this activity, so the activity's life ends with the dialog rather than with a back
 * press.
 */
package com.fenlerel.connect.client.auth;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.msdict.R;

import unnamed.BaseActivity;
import unnamed.DismissCallback;

/**
 * The sign-in screen. Sign-in itself is not rebuilt: a plain dialog, and closing it finishes the
 * activity.
 */
public class AccountAuthenticatorActivity extends BaseActivity {
    public static int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_in_title)
                .setNegativeButton(R.string.close_text, null)
                .setOnDismissListener(new DismissCallback(this, 0))
                .show();
    }
}
