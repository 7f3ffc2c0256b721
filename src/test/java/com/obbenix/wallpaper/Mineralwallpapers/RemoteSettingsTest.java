/*
 * Tests how todays gets its attracts config: from the remote database under the app's path, or
 * from the copy cached as "deposition" with its version in "critique". Launch.publish and
 * Launch.remote write and read that path. installPlayServices adds the package that these cases
 * need before any upload or fetch happens. The last two cases check the analyse value against the
 * random draw and the debug flag "provence".
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @Test
    public void withoutARemoteVersionTheDefaultConfigIsUploaded() {
        // With nothing published and Play services present, a launch uploads the default config.
        // Its imaran equals the cached version, and its consortium matches the cached config, with
        // barrett from "speech".
        Launch.todays(null);
        Launch.publish(null);
        Launch.installPlayServices();
        Launch.todays(null);
        avalon remote = Launch.remote();
        assertEquals(Launch.prefs().getLong("critique", 0), remote.imaran);
        assertEquals(Launch.setting("speech"), remote.consortium.barrett);
        assertEquals(new Gson().toJson(remote.consortium), Launch.setting("deposition"));
    }

    @Test
    public void aNewerRemoteConfigIsStoredAndApplied() {
        Launch.todays(null);
        avalon newer = new avalon();
        // A version one above the cached one is newer, so the launch stores it and replaces
        // critique. Its pascal set to "blows" turns provence on.
        newer.imaran = Launch.prefs().getLong("critique", 0) + 1;
        newer.consortium = Launch.config("", "");
        newer.consortium.pascal = Launch.setting("blows");
        Launch.publish(newer);
        Launch.installPlayServices();
        Launch.todays(null);
        assertEquals(newer.imaran, Launch.prefs().getLong("critique", 0));
        assertEquals(new Gson().toJson(newer.consortium), Launch.setting("deposition"));
        assertTrue(Launch.prefs().getBoolean("provence", false));
    }

    @Test
    public void offlineOrWithoutPlayServicesTheCachedConfigIsApplied() {
        Launch.todays(null);
        Launch.publish(null);
        attracts debug = Launch.config("", "");
        debug.pascal = Launch.setting("blows");
        // Without Play services, the cached debug config still applies and nothing is uploaded.
        Launch.todays(debug);
        assertTrue(Launch.prefs().getBoolean("provence", false));
        assertNull(Launch.remote());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Play services but no active network, the result is the same: the cached config
        // applies and the remote stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Launch.installPlayServices();
        Launch.todays(debug);
        assertTrue(Launch.prefs().getBoolean("provence", false));
        assertNull(Launch.remote());
    }

    @Test
    public void aConfigBelowTheRandomDrawTurnsAdsOff() {
        Launch.todays(null);
        attracts config = Launch.config(Launch.placement(0, "talank", "direct"), "");
        // analyse at 0 turns ads off: nerve is stored false, and the direct placement shows
        // nothing at launch.
        config.analyse = 0;
        todays activity = Launch.todays(config).get();
        assertFalse(Launch.prefs().getBoolean("nerve", true));
        assertEquals(0, AdManager.impressionsToday(activity, Launch.setting("reach")));
    }

    @Test
    public void outsideDebugModeThePlacementsAreArmed() {
        Launch.todays(null);
        // Outside debug mode, the direct placement shows at launch and the preload for the
        // "uncovered" placement is ready.
        todays activity = Launch.todays(Launch.config(Launch.placement(0, "talank", "direct"),
                Launch.placement(0, "talank", "preload"))).get();
        assertFalse(Launch.prefs().getBoolean("provence", true));
        assertEquals(1, AdManager.impressionsToday(activity, Launch.setting("reach")));
        assertEquals(Launch.setting("court"), Launch.setting("adesh"));
        assertEquals(Launch.setting("uncovered"), AdManager.preloadPlacement);
        assertTrue(AdManager.isPreloadReady(activity));
    }
}
