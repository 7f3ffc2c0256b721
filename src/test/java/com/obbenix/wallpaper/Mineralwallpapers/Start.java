/*
 * Launches the app the way the home-screen launcher would, under Robolectric. It looks up the
 * launcher activity from the package's launch intent and drives it to the resumed state. It then
 * runs pending main-thread work and prints the gallery's size, its selected position and three
 * button labels.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does, under Robolectric, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent for the activity the manifest declares as MAIN/LAUNCHER; with no such
        // activity it is null and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in order, and passing the
        // launch intent makes getIntent() return it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks the activity posted to the main looper, so views updated by posted work are
        // read after that work.
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = activity.findViewById(R.id.exterior);
        System.out.println("started " + activity.getLocalClassName()
                + ": gallery of " + gallery.getCount() + " items, item "
                + gallery.getSelectedItemPosition() + " selected; buttons "
                + ((Button) activity.findViewById(R.id.eminem)).getText() + ", "
                + ((Button) activity.findViewById(R.id.transfer)).getText() + ", "
                + ((Button) activity.findViewById(R.id.hits)).getText());
    }
}
