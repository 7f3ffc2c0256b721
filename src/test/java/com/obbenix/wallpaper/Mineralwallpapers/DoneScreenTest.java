/*
 * Tests unions, the screen todays opens after its set-wallpaper button: its texts, the rating
 * prompt, and where each button leads. Each case reaches unions the way the app does, by clicking
 * eminem on a fresh todays and building unions from the intent it started, so any config cached
 * just before applies. Stored counters choose the branches; "kalimohan" at 1 marks the app as
 * rated and switches the first button from rating to gale. Store links are checked both with and
 * without a store app registered through installStoreApp.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoneScreenTest {
    /**
     * Clicking eminem starts unions; setup on the captured intent makes its views available for
     * the assertions.
     */
    private unions afterSettingAWallpaper() {
        todays gallery = Launch.todays(null).get();
        gallery.findViewById(R.id.eminem).performClick();
        return Robolectric.buildActivity(unions.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    }

    private static String text(unions screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Registers an activity for ACTION_VIEW on link under the package held in "shirley", so
     * intents for that link resolve to it. Both the activity and its application carry that
     * package name.
     */
    static void installStoreApp(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = Launch.setting("shirley");
        store.activityInfo.packageName = Launch.setting("shirley");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    @Test
    public void showsItsTextsAndTheRatingPromptUntilRated() {
        unions screen = afterSettingAWallpaper();
        assertEquals(Launch.setting("centennial"), text(screen, R.id.enlarged));
        assertEquals(Launch.setting("obtain"), text(screen, R.id.susie));
        assertEquals(Launch.setting("reproduced"), text(screen, R.id.airsoft));
        assertEquals(Launch.setting("restaurant"), text(screen, R.id.nose));
        assertEquals(Launch.setting("avikshit"), text(screen, R.id.charges));
        // Before any rating, spares is visible and charges shows the "avikshit" text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spares).getVisibility());

        // With kalimohan at 1 the app counts as rated: charges shows the "diplomacy" text and
        // spares is hidden.
        Launch.prefs().edit().putLong("kalimohan", 1).apply();
        screen = afterSettingAWallpaper();
        assertEquals(Launch.setting("diplomacy"), text(screen, R.id.charges));
        assertEquals(View.GONE, screen.findViewById(R.id.spares).getVisibility());
    }

    @Test
    public void theShortPromptHidesTheSecondButton() {
        // This launch fills the settings so "gran" resolves before it is put into majordomo.
        Launch.todays(null);
        attracts config = Launch.config("", "");
        config.majordomo = Launch.setting("gran");
        Launch.todays(config);
        unions screen = afterSettingAWallpaper();
        assertEquals(View.GONE, screen.findViewById(R.id.nose).getVisibility());
        // The short prompt also records one showing under "typically".
        assertEquals(1, Launch.prefs().getLong("typically", 0));
    }

    @Test
    public void rateOpensThisAppsStorePageAndCountsTheRating() {
        unions screen = afterSettingAWallpaper();
        // With no store app, rating opens the "abduljabaar" web link for this package and stores
        // kalimohan as 1.
        screen.findViewById(R.id.airsoft).performClick();
        assertEquals(Launch.setting("abduljabaar") + screen.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(1, Launch.prefs().getLong("kalimohan", 0));

        // The reset lets the button rate again. With a store app registered for the "petite" link,
        // the intent goes to that app's package.
        Launch.prefs().edit().putLong("kalimohan", 0).apply();
        installStoreApp(Launch.setting("petite") + screen.getPackageName());
        screen = afterSettingAWallpaper();
        screen.findViewById(R.id.airsoft).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("petite") + screen.getPackageName(), store.getDataString());
        assertEquals(Launch.setting("shirley"), store.getComponent().getPackageName());
    }

    @Test
    public void onceRatedTheFirstButtonBrowsesOrOpensMoreApps() {
        Launch.todays(null);
        Launch.prefs().edit().putLong("kalimohan", 1).apply();
        unions screen = afterSettingAWallpaper();
        // Once the app is rated, the same button opens gale.
        screen.findViewById(R.id.airsoft).performClick();
        assertEquals(gale.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        attracts config = Launch.config("", "");
        // Setting barrett to the "jimi" value makes the button browse to the "valuable" plus
        // "works" link with flags equal to the number stored as "rica". It also moves adesh to the
        // "alike" value.
        config.barrett = Launch.setting("jimi");
        Launch.todays(config);
        screen = afterSettingAWallpaper();
        screen.findViewById(R.id.airsoft).performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("valuable") + Launch.setting("works"), browse.getDataString());
        assertEquals(Integer.parseInt(Launch.setting("rica")), browse.getFlags());
        assertEquals(Launch.setting("alike"), Launch.setting("adesh"));
    }

    @Test
    public void theSecondButtonShowsThePreloadedAdElseCloses() {
        unions screen = afterSettingAWallpaper();
        // With no done placement, the second button (nose) closes the screen.
        screen.findViewById(R.id.nose).performClick();
        assertTrue(screen.isFinishing());

        attracts config = Launch.config("", "");
        // A preload placement in shower32 makes that button show the ad instead of closing,
        // counting one impression under the "queue" value.
        config.shower32 = Launch.placement(0, "talank", "done");
        Launch.todays(config);
        screen = afterSettingAWallpaper();
        screen.findViewById(R.id.nose).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, AdManager.impressionsToday(screen, Launch.setting("queue")));
        assertEquals(Launch.setting("court"), Launch.setting("adesh"));
    }

    @Test
    public void closeFinishes() {
        unions screen = afterSettingAWallpaper();
        // The urging button closes the screen.
        screen.findViewById(R.id.urging).performClick();
        assertTrue(screen.isFinishing());
    }
}
