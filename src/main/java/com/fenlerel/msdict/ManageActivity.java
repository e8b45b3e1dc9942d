/*
 * Shows how much storage the offline dictionary database and the whole app data directory use, and
 * offers to delete either one after a confirmation dialog. onCreate measures both sizes, shows
 * them in megabytes and attaches this activity as the click listener. onClick builds the dialog,
 * and its positive button hands over to ManageDialogListener with code 1 for the database dialog
 * or 0 for the app-data dialog. The static helpers walk folders to size or delete them. The
 * database size counts only the plain files directly inside the database folder, the same set that
 * deleteOfflineDatabaseFiles removes.
 */
package com.fenlerel.msdict;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.CancelClickListener;
import unnamed.DictionaryRegistry;
import unnamed.ManageDialogListener;
import unnamed.ScreenSetup;
import unnamed.StringConcat;

public class ManageActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * onCreate assigns these, and onClick compares the clicked view to them by identity, so they
     * must be set before the listeners are attached.
     */
    public Button deleteDbButton;
    public Button deleteAppDataButton;
    public TextView databaseSizeText;
    public TextView totalSizeText;

    /**
     * Deletes the plain files directly inside the offline database folder.
     */
    public static void deleteOfflineDatabaseFiles(Context ctx)
    {
        String path = DictionaryRegistry.get(ctx).storage.getDatabasePath();

        // list() returns null when the path is not a readable directory, so a missing database
        // folder deletes nothing.
        String[] fileList = new File(path).list();
        if (fileList != null)
        {
            for (String fileName : fileList)
            {
                File file = new File(StringConcat.concat(path, "/", fileName));
                // Subdirectories are skipped, so for plain files deleteRecursively just calls
                // delete.
                if (!file.isDirectory())
                {
                    deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Deletes the file or directory together with all of its contents.
     *
     * @param dir file or directory to be deleted
     * @return true if the file or directory has been deleted successfully.
     */
    public static boolean deleteRecursively(File dir)
    {
        // Children go first because File.delete fails on a non-empty directory.
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            if (children != null)
            {
                for (String child : children)
                {
                    boolean success = deleteRecursively(new File(dir, child));
                    if (!success)
                    {
                        // Stops at the first failure, leaving the remaining siblings and this
                        // directory in place.
                        return false;
                    }
                }
            }
        }

        return dir.delete();
    }

    /**
     * Recursively deletes the given file or directory, keeping every file
     * or directory whose name contains "firebase".
     *
     * @param dir file or directory that should be cleaned
     */
    public static void deleteFilesKeepFirebase(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            if (children != null)
            {
                for (String child : children)
                {
                    // Failures are ignored and the walk continues; a directory named with
                    // "firebase" is still descended into, so its contents go unless their own
                    // names match.
                    deleteFilesKeepFirebase(new File(dir, child));
                }
            }
        }

        // The match is a case-sensitive substring test; a parent holding a kept entry also
        // survives, since its delete fails while non-empty.
        if (!dir.getName().contains("firebase"))
        {
            dir.delete();
        }
    }

    /**
     * Recursively deletes the given file or directory, keeping the redeem,
     * billing, word counter and trial preference files.
     *
     * @param dir file or directory that should be cleaned
     */
    public static void deleteNonPreferenceFiles(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            if (children != null)
            {
                for (String child : children)
                {
                    // As above, a directory keeping one of the listed files cannot be deleted and
                    // stays.
                    deleteNonPreferenceFiles(new File(dir, child));
                }
            }
        }

        String fileName = dir.getName();

        // Names are matched exactly, so any directory is deleted once its contents are gone.
        switch (fileName)
        {
            case "REDEEM_PREFS.xml":
            case "BILLING_PREFS_FILE.xml":
            case "WORD_COUNTER_PREFS.xml":
            case "TRIAL_PREFS.xml":
                break;
            default:
                dir.delete();
        }
    }

    /**
     * Sums file lengths recursively, and directories add only their contents; a plain file or an
     * unlistable directory passed in yields 0.
     */
    public static long getDirectorySize(File dir)
    {
        long result = 0;
        String[] fileList = dir.list();
        if (fileList != null)
        {
            for (String fileName : fileList)
            {
                File f = new File(dir, fileName);
                result += f.isDirectory() ? getDirectorySize(f) : f.length();
            }
        }
        return result;
    }

    @Override
    public void onClick(View view)
    {
        if (view == deleteDbButton)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete offline database?");

            // The byte count becomes a float before dividing, e.g. 5,242,880 / 1,048,576 gives
            // 5.00.
            float folderSize = getDatabaseSize();
            folderSize = folderSize / (1024 * 1024);
            // String.format uses the default locale, so the decimal separator may be a comma.
            String message = String.format("%.2f", folderSize) + " MB will be deleted.";

            // ManageDialogListener receives this activity and the code; the app-data dialog below
            // passes 0.
            builder.setMessage(message).setPositiveButton(R.string.remove_ad_text, new ManageDialogListener(this, 1))
                    .setNegativeButton(R.string.cancel_text, new CancelClickListener(4));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        else if (view == deleteAppDataButton)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete app data?");
            builder.setMessage("All this app's data will be deleted permanently. This " +
                    "includes all favourites, recents, settings, offline database, etc.").setPositiveButton(R.string.remove_ad_text, new ManageDialogListener(this, 0))
                    .setNegativeButton(R.string.cancel_text, new CancelClickListener(3));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreenSetup.setup(this, false);
        setContentView(R.layout.manage);

        View root = findViewById(android.R.id.content);
        ScreenSetup.adjustContent(root);

        deleteDbButton = findViewById(R.id.delete_db_button);
        deleteAppDataButton = findViewById(R.id.delete_app_data_button);
        databaseSizeText = findViewById(R.id.database_size);
        totalSizeText = findViewById(R.id.total_size);

        float fileSize = getDatabaseSize();

        File cacheDir = getCacheDir();

        // Size of the app's data directory (the parent of the cache directory)
        long folderSize = 0;
        // The data directory is taken as the cache directory's parent; if either is missing,
        // folderSize stays 0 and the total shows the database alone.
        if (null != cacheDir && cacheDir.exists())
        {
            String path = cacheDir.getParent();
            if (null != path)
            {
                File file = new File(path);
                if (file.exists())
                {
                    folderSize = getDirectorySize(file);
                }
            }
        }

        float mbFileSize = fileSize / (1024 * 1024);

        databaseSizeText.setText(String.format("%.2f", mbFileSize) + " MB");
        // Float division, e.g. 1,048,576 + 3,145,728 bytes gives 4,194,304 / 1,048,576 = "4.00
        // MB".
        totalSizeText.setText(String.format("%.2f", (fileSize + folderSize) / (1024f * 1024f)) + " MB");

        // Listeners are attached only after the button fields are set, which onClick relies on.
        deleteDbButton.setOnClickListener(this);
        deleteAppDataButton.setOnClickListener(this);
    }

    /**
     * Adds up the lengths of the top-level plain files in the database folder and returns 0 when
     * the folder cannot be listed.
     */
    public final int getDatabaseSize()
    {
        String path = DictionaryRegistry.get(this).storage.getDatabasePath();

        String[] fileList = new File(path).list();
        int size = 0;
        if (fileList != null)
        {
            for (String fileName : fileList)
            {
                File f = new File(StringConcat.concat(path, "/", fileName));
                if (!f.isDirectory())
                {
                    size += f.length();
                }
            }
        }

        return size;
    }
}
