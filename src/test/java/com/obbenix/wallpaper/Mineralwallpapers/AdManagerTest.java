/*
 * Tests the ad layer three ways: AdManager's static calls, the ditch placement parser, and full
 * launches of todays that apply configs cached by Launch. Most tests first start todays with no
 * config, which fills the "truck" prefs that Launch.setting reads. They then relaunch with a
 * config whose placement strings choose the provider, wait and daily caps. Shown ads are counted
 * from log lines under a provider's tag, and impressions and clicks from AdManager's per-placement
 * daily counters. These totals build up within a test, so each assertion checks the total after a
 * fixed sequence of calls.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Counts the log lines recorded so far under tag; the tests read this as the number of ads a
     * provider has shown.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void ditchParsesAPlacementOrFallsBackToNothing() {
        // Fields run impressions a day, wait, clicks a day, skip, every nth, cap, provider, unit
        // id. Spaces inside a number are dropped, so "1 2" gives 12. An every-nth of 0 comes back
        // as 1. The provider is trimmed and lower-cased, while the unit id keeps its '#'.
        ditch full = new ditch(" 1 2,3000,4,5,0,6, Unity ,game#place");
        assertEquals(12, full.impressionsPerDay);
        assertEquals(3000, full.waitMillis);
        assertEquals(4, full.clicksPerDay);
        assertEquals(5, full.skipCalls);
        assertEquals(1, full.everyNth);
        assertEquals(6, full.cap);
        assertEquals("unity", full.provider);
        assertEquals("game#place", full.unitId);

        // Each string breaks one rule: an empty unit id, a non-numeric or blank number field, an
        // empty cap, or no text at all. For every one the parser yields zero numbers and empty
        // strings, so a single sum and a single join check all eight fields.
        for (String broken : new String[]{"1,2,3,4,5,6,7,", "x,2,3,4,5,6,g,u", "1,2,3, ,5,6,g,u", "1,2,3,4,,6,g,u",
                "1,2,3,x,5,6,g,u", "1,2,3,4,x,6,g,u", "1,2,3,4,5,,g,u", ""}) {
            ditch none = new ditch(broken);
            assertEquals(0, none.impressionsPerDay + none.waitMillis + none.clicksPerDay + none.skipCalls + none.everyNth + none.cap);
            assertEquals("", none.provider + none.unitId);
        }
    }

    @Test
    public void osakaSkipsThenAllowsEveryNthCallBelowTheCap() {
        // The launched activity is only needed as the context for the gate's pref-backed counters.
        Activity activity = Launch.todays(null).get();
        StringBuilder allowed = new StringBuilder();
        for (int call = 1; call <= 7; call++) {
            // With arguments 2, 3 and 1, the gate answers yes only on calls three and six of
            // seven, giving "nnynnyn".
            allowed.append(AdManager.isDue(activity, "gate", 2L, 3L, 1L) ? 'y' : 'n');
        }
        assertEquals("nnynnyn", allowed.toString());
        // After 1 is stored under "oldham" plus the gate name, calls eight to ten are all refused,
        // including call nine, a multiple of three.
        Launch.prefs().edit().putLong("oldhamgate", 1).apply();
        for (int call = 8; call <= 10; call++) {
            assertFalse(AdManager.isDue(activity, "gate", 2L, 3L, 1L));
        }
    }

    @Test
    public void theDailyImpressionAndClickCapsStopThePlacement() {
        // This first launch fills the settings, so the provider keys resolve in the config below.
        Launch.todays(null);
        // This placement allows 1 impression and 5 clicks a day. After two launches, the
        // impression count for the "reach" placement is still 1.
        attracts config = Launch.config("1,0,5,0,1,1000," + Launch.setting("talank") + ",direct", "");
        todays activity = Launch.todays(config).get();
        activity = Launch.todays(config).get();
        assertEquals(1, AdManager.impressionsToday(activity, Launch.setting("reach")));

        // The direct placement now allows 5 impressions but 1 click a day on the other provider.
        // Two launches give one click and one logged show, so on this provider a show also counts
        // as a click.
        config.shower21 = "5,0,1,0,1,1000," + Launch.setting("swayambhu") + ",game#capped";
        Launch.todays(config);
        activity = Launch.todays(config).get();
        assertEquals(1, AdManager.clicksToday(activity, Launch.setting("reach")));
        assertEquals(1, shown("UnityAds"));
    }

    @Test
    public void capableNeedsTheSameScreenAndALoadedAd() {
        todays activity = Launch.todays(null).get();
        unions other = Robolectric.buildActivity(unions.class).setup().get();
        AdManager.setAdType(Launch.setting("creamy"));
        // A preload is ready only for the activity it was made for: unions gets false, and release
        // clears it.
        AdManager.preload("fb-preload", activity, "slot");
        assertTrue(AdManager.isPreloadReady(activity));
        assertFalse(AdManager.isPreloadReady(other));
        AdManager.release(activity);
        assertFalse(AdManager.isPreloadReady(activity));

        // For the talank provider, release also leaves AdManager.variants null.
        AdManager.setAdType(Launch.setting("talank"));
        AdManager.preload("google-preload", activity, "slot");
        AdManager.release(activity);
        assertNull(AdManager.variants);
        assertFalse(AdManager.isPreloadReady(activity));
    }

    @Test
    public void eachProviderShowsDirectAndPreloadedAds() {
        todays activity = Launch.todays(null).get();
        AdManager.setAdType(Launch.setting("creamy"));
        // For creamy, loadAndShow and showPreloaded each log one show, and showing the preload
        // counts an impression under its placement name.
        AdManager.loadAndShow("fb-direct", activity, 0L, "direct");
        assertEquals(1, shown("InterstitialAd"));
        AdManager.preload("fb-preload", activity, "preload");
        AdManager.showPreloaded(activity, 0L, "preload");
        assertEquals(2, shown("InterstitialAd"));
        assertEquals(1, AdManager.impressionsToday(activity, "preload"));

        AdManager.setAdType(Launch.setting("swayambhu"));
        // For swayambhu, a direct show counts a click, and a second loadAndShow on the same
        // placement shows again.
        AdManager.loadAndShow("game#direct", activity, 0L, "direct");
        assertEquals(1, shown("UnityAds"));
        assertEquals(1, AdManager.clicksToday(activity, "direct"));
        AdManager.loadAndShow("game#direct", activity, 0L, "direct");
        assertEquals(2, shown("UnityAds"));
        AdManager.preload("game#preload", activity, "preload");
        assertTrue(AdManager.isPreloadReady(activity));
        AdManager.showPreloaded(activity, 0L, "preload");
        assertEquals(3, shown("UnityAds"));
        // The "preload" impression count reaches 2 because both providers' preloaded shows count
        // under the same placement name.
        assertEquals(2, AdManager.impressionsToday(activity, "preload"));
    }

    @Test
    public void anUnknownProviderOrUnityIdShowsTheInstantTextInDebugMode() {
        todays activity = Launch.todays(null).get();
        // With "provence" on, an ad failure appears as a toast carrying the "instant" text.
        Launch.prefs().edit().putBoolean("provence", true).apply();
        // An unknown provider name makes release show that toast.
        AdManager.setAdType("nobody");
        AdManager.release(activity);
        assertEquals(Launch.setting("instant"), ShadowToast.getTextOfLatestToast());

        AdManager.setAdType(Launch.setting("swayambhu"));
        // A unit id without the game# form gives a second toast, and no show is logged.
        AdManager.loadAndShow("no-placement", activity, 0L, "direct");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Launch.setting("instant"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown("UnityAds"));
    }

    @Test
    public void scrollingTheGalleryPastTheCountShowsThePreloadedAd() {
        Launch.todays(null);
        attracts config = Launch.config("", Launch.placement(0, "talank", "preload"));
        // The preload placement has no wait, and champak is set to 0 for the gallery trigger.
        config.champak = 0;
        todays activity = Launch.todays(config).get();
        Gallery gallery = activity.findViewById(R.id.exterior);
        int before = shown("InterstitialAd");
        // Six getView calls, with the modulo keeping each position inside the adapter, produce
        // exactly one preloaded show and one impression under "uncovered".
        for (int view = 0; view < 6; view++) {
            gallery.getAdapter().getView(view % gallery.getCount(), null, gallery);
        }
        assertEquals(before + 1, shown("InterstitialAd"));
        assertEquals(1, AdManager.impressionsToday(activity, Launch.setting("uncovered")));
    }

    @Test
    public void thePreAdNoticeWaitsThenTheHostShowsTheAd() {
        Launch.todays(null);
        // A direct placement with a 2000 ms wait makes todays start a notice screen for a result
        // instead of showing the ad at once, and adesh still holds the "ziya" value.
        ActivityController<todays> host = Launch.todays(Launch.config(Launch.placement(2000, "talank", "direct"), ""));
        Intent notice = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(Launch.setting("ziya"), Launch.setting("adesh"));

        // A cancelled result under the request code stored as "packing" shows no ad.
        host.get().onActivityResult(Integer.parseInt(Launch.setting("packing")), Activity.RESULT_CANCELED, null);
        assertEquals(0, shown("InterstitialAd"));

        // The notice screen, built from the captured intent, first shows the "unisex" text. After
        // the 2000 ms wait it finishes with RESULT_OK and an extra keyed by the "sacks" value.
        pirmohammed screen = Robolectric.buildActivity(pirmohammed.class, notice).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Launch.setting("unisex"), ((TextView) layout.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(Launch.setting("sacks")));

        // Feeding that result back to todays shows the ad and moves adesh to the "court" value.
        shadowOf(host.get()).receiveResult(notice, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, shown("InterstitialAd"));
        assertEquals(Launch.setting("court"), Launch.setting("adesh"));
    }
}
