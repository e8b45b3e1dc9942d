/*
 * Robolectric tests of the storage screen. They check that the launcher's menu opens
 * ManageActivity, which shows the database and total sizes in MB, and that the delete buttons
 * confirm through dialogs before removing files. They also cover the static file helpers that size
 * and delete trees, and check that an install-referrer broadcast is stored url-decoded in the
 * billing preferences.
 */
package com.fenlerel.msdict;

import static android.content.DialogInterface.*;
import static com.fenlerel.msdict.ManageActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.MenuItem;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import com.fenlerel.msdict.viewer.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    MenuItem item;
    ActivityController<ManageActivity> c;
    File db, data;

    /**
     * Writes a zero-filled file of the given size, creating its parent folders first.
     */
    static void file(File dir, String name, int size) throws Exception {
        new File(dir, name).getParentFile().mkdirs();
        Files.write(new File(dir, name).toPath(), new byte[size]);
    }

    /** Starts the launcher, adds 1 MB of database and 0.5 MB of data, picks the menu item. */
    void open() throws Exception {
        // setup() takes the launcher activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The files go into the real database and data folders that the screen measures.
        db = new File(DictionaryRegistry.get(main).storage.getDatabasePath());
        data = main.getCacheDir().getParentFile();
        // 1 << 20 bytes and 1 << 19 bytes are what make the screen show 1.00 MB for the database
        // and 1.50 MB in total.
        file(db, "words.db", 1 << 20);
        file(db, "sub/kept.db", 9);
        file(data, "files/recent", 1 << 19);
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(item = menu.getItem(0));
        // The menu item started ManageActivity; its intent is taken from the shadow and built into
        // a controller.
        c = Robolectric.buildActivity(ManageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    String sizes() {
        return ((TextView) c.get().findViewById(R.id.database_size)).getText() + ", "
                + ((TextView) c.get().findViewById(R.id.total_size)).getText();
    }

    /** Clicks a screen button, then a dialog button; returns the sizes shown then. */
    String click(int button, int which) {
        c.get().findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper lets the recreate and any posted work finish before the sizes are
        // read.
        ShadowLooper.idleMainLooper();
        return sizes();
    }

    @Test
    public void menuOpensStorageScreenWithSizes() throws Exception {
        open();
        assertTrue(app instanceof MSDictApp);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Manage storage", item.getTitle());
        // The 9-byte file under sub is too small to change the two-decimal MB figures.
        assertEquals("1.00 MB, 1.50 MB", sizes());
    }

    @Test
    public void deletesDatabaseTopFilesAfterConfirming() throws Exception {
        open();
        // The negative button cancels, so only the dialog message is checked and the file stays.
        click(R.id.delete_db_button, BUTTON_NEGATIVE);
        assertEquals("1.00 MB will be deleted.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(new File(db, "words.db").isFile());
        // Confirming deletes the top-level database files, so words.db goes while the file in the
        // subfolder stays, and the total drops to 0.50.
        assertEquals("0.00 MB, 0.50 MB", click(R.id.delete_db_button, BUTTON_POSITIVE));
        assertTrue(new File(db, "sub/kept.db").isFile());
    }

    @Test
    public void deletesAppDataKeepingPreferenceFiles() throws Exception {
        open();
        File prefs = new File(data, "shared_prefs");
        // The data deletion keeps these four preference files, but not x.xml.
        String[] kept = {"REDEEM_PREFS.xml", "BILLING_PREFS_FILE.xml", "WORD_COUNTER_PREFS.xml", "TRIAL_PREFS.xml"};
        for (String k : kept) file(prefs, k, 1);
        file(prefs, "x.xml", 1);
        click(R.id.delete_app_data_button, BUTTON_NEGATIVE);
        // Cancelling leaves the data files untouched.
        assertTrue(new File(data, "files/recent").isFile());
        assertEquals("0.00 MB, 0.00 MB", click(R.id.delete_app_data_button, BUTTON_POSITIVE));
        // Only the kept names remain in shared_prefs.
        assertEquals(Set.of(kept), Set.of(prefs.list()));
    }

    @Test
    public void fileHelpers() throws Exception {
        File t = new File(app.getFilesDir(), "t");
        // The sizes are 1 + 2 + 4 = 7 bytes in total before deleting.
        file(t, "a/firebase-x/f", 1);
        file(t, "a/g", 2);
        file(t, "firebase.json", 4);
        assertEquals(7, getDirectorySize(t));
        // A missing directory measures 0 rather than throwing.
        assertEquals(0, getDirectorySize(new File(t, "missing")));
        deleteFilesKeepFirebase(t);
        // Afterwards only the 4-byte firebase.json counts, yet the a/firebase-x folder itself
        // still exists.
        assertEquals(4, getDirectorySize(t));
        assertTrue(new File(t, "a/firebase-x").isDirectory());
        // deleteRecursively returns true once the whole tree, root included, is gone.
        assertTrue(deleteRecursively(t) && !t.exists());
    }

    @Test
    public void referrerIsStoredDecoded() throws Exception {
        SharedPreferences sp = app.getSharedPreferences("com.fenlerel.msdict.viewer.MSDictApp#billing", 0);
        // The malformed escape %zz stores nothing, while a valid referrer is stored decoded, as
        // the expected value shows.
        for (String r : new String[] {"%zz", "a%3Db%26c%3D%C3%A9"}) {
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", r));
            ShadowLooper.idleMainLooper();
            assertEquals(r.startsWith("%") ? null : "a=b&c=\u00e9", sp.getString("referrer", null));
        }
    }
}
