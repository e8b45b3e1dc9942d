/*
 * Keeps the waiting request and shows a dialog whose dismissal is handled by DismissCallback.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the sign-in dialog for a waiting request; closing the dialog cancels the request.
 */
public class AuthDialogController {
    public PendingRequest pendingRequest;

    public void show(Context context, PendingRequest request) {
        // Stored before show(), so the request is already set when the dialog is dismissed.
        pendingRequest = request;
        new AlertDialog.Builder(context)
                .setTitle(R.string.sign_in_title)
                .setNegativeButton(R.string.close_text, null)
                .setOnDismissListener(new DismissCallback(this, 1))
                .show();
    }
}
