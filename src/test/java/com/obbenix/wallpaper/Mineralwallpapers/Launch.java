package com.obbenix.wallpaper.Mineralwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the app's "truck" settings, a cached config, and todays started from them. */
class Launch {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("truck", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    /** A config whose analyse value keeps ads on ("nerve") whatever the random draw. */
    static attracts config(String direct, String preload) {
        attracts config = new attracts();
        config.analyse = Long.MAX_VALUE;
        config.pascal = "";
        config.barrett = "";
        config.majordomo = "";
        config.shower21 = direct;
        config.shower22 = preload;
        return config;
    }

    /** Caches config as if fetched before, then starts todays, which applies it offline. */
    static ActivityController<todays> todays(attracts config) {
        if (config != null) {
            prefs().edit().putString("deposition", new Gson().toJson(config))
                    .putLong("critique", Long.MAX_VALUE).apply();
        }
        ActivityController<todays> controller = Robolectric.buildActivity(todays.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A placement config string: impressions a day, wait, clicks a day, skip, every nth, cap. */
    static String placement(long wait, String provider, String unitId) {
        return "5," + wait + ",5,0,1,1000," + setting(provider) + "," + unitId;
    }

    static void installPlayServices() {
        PackageInfo preloadPlacement = new PackageInfo();
        preloadPlacement.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(preloadPlacement);
    }

    /** What the remote database holds under the app's path, or null. */
    static avalon remote() {
        avalon[] found = new avalon[1];
        appConfig().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(avalon.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return found[0];
    }

    static void publish(avalon config) {
        appConfig().setValue(config);
    }

    private static DatabaseReference appConfig() {
        return FirebaseDatabase.getInstance().getReference(setting("chromosome") + setting("places"));
    }
}
