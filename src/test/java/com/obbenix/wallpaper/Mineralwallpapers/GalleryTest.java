/*
 * Tests todays's gallery: selecting a thumbnail previews a wallpaper, and the set, save and share
 * buttons each produce their result. A wallpaper's name comes from the prospects array at its
 * gallery position and resolves to a resource of the type stored as "clean". Results are read
 * through Robolectric shadows of WallpaperManager, the activity and the content resolver, and from
 * the files written to disk.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void selectingAThumbnailPreviewsItsWallpaper() {
        // AsyncTask work runs inline, so the preview bitmap is already set once the main looper
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        todays activity = Launch.todays(null).get();
        assertTrue(Launch.prefs().contains("clean"));
        Gallery gallery = activity.findViewById(R.id.exterior);
        String[] thumbnails = activity.getResources().getStringArray(R.array.briefly);
        // The gallery holds one item for each entry of the briefly array.
        assertEquals(thumbnails.length, gallery.getCount());

        // Position 2 previews the resource named by prospects[2]; getIdentifier with the "clean"
        // type must return the id the bitmap was created from.
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.discipline)).getDrawable()).getBitmap();
        String name = activity.getResources().getStringArray(R.array.prospects)[2];
        int id = activity.getResources().getIdentifier(name, Launch.setting("clean"), activity.getPackageName());
        assertEquals(shadowOf(preview).getCreatedFromResId(), id);
    }

    @Test
    public void setAsWallpaperCountsItAndOpensTheDoneScreen() {
        ActivityController<todays> controller = Launch.todays(null);
        todays activity = controller.get();
        // Setting the wallpaper fills the system bitmap, counts 1 under "tibetan", stores the
        // "centennial" value as "marine" and opens unions.
        activity.findViewById(R.id.eminem).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(1, Launch.prefs().getLong("tibetan", 0));
        assertEquals(Launch.setting("centennial"), Launch.setting("marine"));
        assertEquals(unions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming after unions opens leaves todays running.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperToDownloads() {
        todays activity = Launch.todays(null).get();
        // Until the permission is granted, save first asks for WRITE_EXTERNAL_STORAGE.
        activity.findViewById(R.id.transfer).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the permission and then calling the result callback directly lets the save
        // carry on.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The file name joins two settings, the first prospects entry and two more settings.
        String name = Launch.setting("dignity") + Launch.setting("brittany")
                + activity.getResources().getStringArray(R.array.prospects)[0]
                + Launch.setting("postgresql") + Launch.setting("padminish");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(saved.length() > 0);
        // The first insert into the content resolver records the file's absolute path under the
        // column named by two settings. "marine" then ends with the file name, and unions opens.
        assertEquals(saved.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(Launch.setting("brittany") + Launch.setting("clipboard")));
        assertTrue(Launch.setting("marine").endsWith(name));
        assertEquals(unions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProvider() {
        todays activity = Launch.todays(null).get();
        // The permission is granted in advance, so share goes straight to building the file and
        // intent.
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.hits).performClick();
        // Share wraps an ACTION_SEND in a chooser. The stream Uri's authority is the package name,
        // and the file behind it lies in the cache under the "queries" folder.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), uri.getAuthority());
        File shared = new File(new File(activity.getCacheDir(), Launch.setting("queries")),
                Launch.setting("lancaster") + Launch.setting("postgresql") + Launch.setting("fencing"));
        assertTrue(shared.length() > 0);
    }
}
