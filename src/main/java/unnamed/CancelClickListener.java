/*
 * One listener class serves several dialogs, with the dialog chosen by kind.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The Cancel button of ManageActivity's dialogs (kind 3: delete app data, kind 4: delete offline
 * database): closes the dialog, nothing is deleted.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds other than 3 and 4 do nothing.
        switch (kind) {
            case 3:
            case 4:
                dialog.cancel();
                break;
        }
    }
}
