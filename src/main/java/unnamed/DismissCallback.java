package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;

import java.util.concurrent.ExecutorService;

/**
 * One listener class serves several dialogs. kind selects the action, and target must be the type
 * that case casts to. Otherwise a ClassCastException is thrown.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            // Closing this dialog finishes the whole authenticator activity.
            case 0:
                BaseActivity activity = (AccountAuthenticatorActivity) target;
                int k = AccountAuthenticatorActivity.requestCode;
                activity.finish();
                break;
            case 1:
                // A waiting request is completed as cancelled and then cleared, so it is never
                // completed twice.
                AuthDialogController controller = (AuthDialogController) target;
                PendingRequest pendingRequest = controller.pendingRequest;
                if (pendingRequest != null) {
                    pendingRequest.complete(new CancellationResult());
                }
                controller.pendingRequest = null;
                break;
            default:
                AppCompatDialog dialog = (BaseDialog) target;
                // For every dialog except SimpleDialog, the view is made visible (0 is
                // View.VISIBLE), but only when the feature check passes.
                if (!(dialog instanceof SimpleDialog)) {
                    ExecutorService executorService = AppUtils.executor;
                    if (AppChecks.isFeatureEnabled()) {
                        dialog.findViewById(2131296514).setVisibility(0);
                    }
                }
                break;
        }
    }
}
