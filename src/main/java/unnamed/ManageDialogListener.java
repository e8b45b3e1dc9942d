/*
 * Bound to one activity and one kind at construction. onClick ignores both the dialog and the
 * button index it gets, so it must be set only on the confirming button. Any other kind deletes
 * nothing but still recreates the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenlerel.msdict.ManageActivity;

/**
 * The confirming button of ManageActivity's dialogs. kind 1 deletes the offline database, kind 0
 * the offline database and the app's data (the preference files that must survive stay). Then the
 * activity is recreated so both sizes are measured again.
 */
public final class ManageDialogListener implements DialogInterface.OnClickListener {
    public final ManageActivity activity;
    public final int kind;

    public ManageDialogListener(ManageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ManageActivity.deleteOfflineDatabaseFiles(activity);
                // The app's data directory is the parent of the cache directory.
                ManageActivity.deleteNonPreferenceFiles(activity.getCacheDir().getParentFile());
                break;
            case 1:
                // Only the database goes here; the data directory is left as it is.
                ManageActivity.deleteOfflineDatabaseFiles(activity);
                break;
        }
        activity.recreate();
    }
}
