/*
 * Tests gale, the list of other apps: its entry texts, the store link each entry opens, sharing
 * this app's web link, and the two ways to close it. open launches todays first, which fills the
 * settings the assertions read, and then builds gale.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private gale open() {
        Launch.todays(null);
        return Robolectric.buildActivity(gale.class).setup().get();
    }

    @Test
    public void listsTheEntriesAndOpensTheirStorePages() {
        gale screen = open();
        assertEquals(Launch.setting("nord"), ((TextView) screen.findViewById(R.id.dumb)).getText().toString());
        assertEquals(Launch.setting("arulchelvan"), ((TextView) screen.findViewById(R.id.entrance)).getText().toString());
        assertEquals(Launch.setting("topaz"), ((TextView) screen.findViewById(R.id.shady)).getText().toString());
        assertEquals(Launch.setting("undertaken"), ((TextView) screen.findViewById(R.id.possesses)).getText().toString());

        // With no store app installed, this entry opens the "abduljabaar" web link for the
        // "variance" value.
        screen.findViewById(R.id.indies).performClick();
        assertEquals(Launch.setting("abduljabaar") + Launch.setting("variance"),
                shadowOf(screen).getNextStartedActivity().getDataString());

        // Once installStoreApp registers the "petite" link, the other entry's intent targets that
        // store app's package.
        DoneScreenTest.installStoreApp(Launch.setting("petite") + Launch.setting("skill"));
        screen.findViewById(R.id.arsenic).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("petite") + Launch.setting("skill"), store.getDataString());
        assertEquals(Launch.setting("shirley"), store.getComponent().getPackageName());
    }

    @Test
    public void shareSendsTheAppsWebLink() {
        gale screen = open();
        // The share menu item sends text of the "dwijesh" type holding the web link for this
        // package.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Launch.setting("dwijesh"), send.getType());
        assertEquals(Launch.setting("abduljabaar") + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndExitsClose() {
        gale screen = open();
        // Both the annum button and exits, called with no view, finish the screen.
        screen.findViewById(R.id.annum).performClick();
        assertTrue(screen.isFinishing());
        screen = open();
        screen.exits(null);
        assertTrue(screen.isFinishing());
    }
}
