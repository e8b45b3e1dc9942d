/*
 * Dismiss listener whose kind picks the action: 0 finishes an auth activity, 1 cancels the
 * controller's pending request, and any other value may reveal a feature view on the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // target must have the type that its kind casts it to, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AccountAuthenticatorActivity activity = (AccountAuthenticatorActivity) target;
                activity.finish();
                break;
            case 1:
                AuthDialogController controller = (AuthDialogController) target;
                PendingRequest pendingRequest = controller.pendingRequest;
                if (pendingRequest != null) {
                    // A waiting request is completed with a CancellationResult, and the reference
                    // is then cleared whether or not one was pending.
                    pendingRequest.complete(new CancellationResult());
                }
                controller.pendingRequest = null;
                break;
            default:
                BaseDialog dialog = (BaseDialog) target;
                // For every dialog except SimpleDialog, the view is made visible, but only when the
                // feature check passes.
                if (!(dialog instanceof SimpleDialog)) {
                    if (AppChecks.isFeatureEnabled()) {
                        dialog.findViewById(R.id.feature_view).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
