/*
 * Launches the activity that the manifest marks as launcher, resolved from the package manager's
 * launch intent, and prints its title and the titles of its option menu items.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.content.*;
import androidx.appcompat.view.menu.MenuBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Starts the manifest's launcher activity in Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent's component and is loaded by reflection. It
        // must be an Activity, or asSubclass throws.
        Class<? extends Activity> c = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, launch).setup().get();
        System.out.println(app.getClass().getName() + " started " + c.getName() + ", title: " + a.getTitle());
        // The menu is filled by calling onCreateOptionsMenu directly, because no action bar is
        // drawn under Robolectric.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) System.out.println("  menu: " + menu.getItem(i).getTitle());
    }
}
