/*
 * Keeps every ad and counter in static state and records per-day ad counts in the "truck"
 * SharedPreferences file. init() must run first so the provider names, error suffix, request code
 * and date-key separator exist, and setAdType() must run before any load or show. A load method
 * records the calling activity and then either shows from the provider's ready callback (direct)
 * or leaves the ad for a later isPreloadReady() and showPreloaded() pair. showPreloaded() and
 * showDirect() count an impression under "spectra" keys; when intervene is non-zero they first
 * start pirmohammed for a result, and onActivityResult() then calls showLoadedAd(). Google
 * leave-application, Facebook click and Unity completed or error finishes add to "matrix" keys.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from Google, Facebook or Unity. The provider is
 * picked by comparing adType with the names read from the "truck" preferences in init(). All
 * state is static, so each new load replaces the previous ad of its path. There are two paths.
 * loadAndShow() loads and shows as soon as the ad is ready; it uses googleInterstitial,
 * fbInterstitial and fringe/lars. preload() preloads an ad that isPreloadReady() checks and showPreloaded() shows
 * later; it uses variants, fbInterstitialB and savior/ladies.
 */
public class AdManager {

    /**
     * Set by setAdType(). Every provider branch calls adType.equals(...), so those methods throw
     * before setAdType() has run; the exception is caught and logged.
     */
    private static String adType;
    /**
     * Application context of the host passed to showPreloaded(). Only showPreloaded() sets it, and
     * the toasts in isPreloadReady() and showLoadedAd() use it.
     */
    private static Context appContext;
    /**
     * Activity of the latest loadAndShow() or preload() call. isPreloadReady() and showPreloaded()
     * compare its class name with the caller's, and the direct-path callbacks show ads on it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to the latest showPreloaded(); on the preload path it starts the pirmohammed
     * screen, so the result returns to it.
     */
    private static Activity hostActivity;
    /**
     * Handle to the "truck" file, reassigned from whatever context the latest public call
     * received. Callbacks use the value current when they fire, not the one from their own load
     * call.
     */
    private static SharedPreferences prefs;
    /**
     * Provider names read once in init(). facebookType also guards init(): while it is null,
     * init() has not run, and once it is assigned a later init() skips the reads.
     */
    private static String facebookType;
    private static String googleType;
    private static String unityType;
    /**
     * Request code for starting pirmohammed; onActivityResult() matches incoming results against
     * it.
     */
    private static int requestCode;

    /**
     * Request shared by both Google paths; each load rebuilds it.
     */
    private static AdRequest adRequest;
    /**
     * Direct-path Google ad. Each loadAndShow() on the Google path replaces it, and showLoadedAd()
     * shows it when directShow is true.
     */
    private static InterstitialAd googleInterstitial;
    /**
     * Direct-path Facebook ad. Its own onAdLoaded shows it, and showLoadedAd() also shows it when
     * directShow is true.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * Read from "rhetoric" in init(). It is appended to Google error codes and to several log
     * lines.
     */
    private static String errorSuffix;
    /**
     * Default for every preference lookup and the replacement for dash when building date keys.
     * Both are set only by init().
     */
    private static String empty;
    /**
     * Picks the path showLoadedAd() uses: showDirect() sets it true and showPreloaded() sets it
     * false. The value persists between calls, so a result arriving in onActivityResult() shows
     * the ad of whichever of the two methods ran last.
     */
    private static boolean directShow;
    /**
     * Same activity as currentActivity. It is the Context for toasts in the load callbacks and for
     * the pirmohammed intent in showDirect().
     */
    private static Context activityContext;
    /**
     * Set to the placement or slot of the latest load on either path; nothing in this class reads
     * it.
     */
    public static String rana;
    /**
     * Placement under which direct-path clicks are counted when a callback fires.
     */
    public static String directPlacement;
    /**
     * Placement of the latest impression counted by showPreloaded() or showDirect().
     */
    public static String shownPlacement;

    /**
     * Counts load attempts from loadAndShow() and preload(). isPreloadReady() only needs it to be non-zero.
     */
    private static int loadCount;
    /**
     * Value of "activity". It is the fallback used when "packing" is absent, before the result is
     * parsed into requestCode.
     */
    private static String packingDefault;
    /**
     * Separator removed from java.sql.Date's yyyy-mm-dd form to build yyyymmdd date keys. It stays
     * null until init() finishes, and String.replace throws NullPointerException on a null target,
     * so every counter method needs init() first.
     */
    private static String dash;
    /**
     * Slot under which preload-path clicks are counted. A later preload() also changes it for the
     * callbacks of an earlier ad.
     */
    public static String preloadPlacement;

    /**
     * Lower-casing means the provider names stored in preferences must be lower case to match. For
     * example, "Unity" becomes "unity" and would not equal a stored "Unity".
     */
    public static void setAdType(String type) {
        adType=type.toLowerCase();
    }

    /**
     * Runs its body only while facebookType is null. facebookType is assigned before the parse, so
     * if Integer.parseInt throws NumberFormatException (not caught here), requestCode and dash
     * stay unset and later init() calls do not retry.
     */
    public static void init(Activity context){
        if (facebookType==null){

            prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

            loadCount =0;
            empty="";
            errorSuffix=prefs.getString("rhetoric", empty);
            packingDefault=prefs.getString("activity", empty);
            facebookType=prefs.getString("creamy", empty);
            googleType=prefs.getString("talank", empty);
            unityType=prefs.getString("swayambhu", empty);

            // Falls back to the "activity" string. For example, with "packing" absent and
            // "activity" holding "7", requestCode becomes 7.
            requestCode=Integer.parseInt(prefs.getString("packing", packingDefault));

            dash="-";
        }
    }


    /**
     * Reads today's impression count for placementKey. The day is the device's local date as
     * java.sql.Date.toString() prints it, so counts restart at local midnight, and an unseen key
     * returns 0.
     */
    public static long impressionsToday(Activity context,String placementKey){


        // Example: placementKey "home" on a day printed as yyyy-mm-dd reads the key
        // "spectrayyyymmddhome".
        String key="spectra"+(new Date(System.currentTimeMillis()).toString()).replace(dash, empty)+placementKey;
        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }
    /**
     * Same as impressionsToday() but for today's click counter, whose key is "matrix" + yyyymmdd +
     * placementKey.
     */
    public static long clicksToday(Activity context,String placementKey){

        String key="matrix"+(new Date(System.currentTimeMillis()).toString()).replace(dash, empty)+placementKey;

        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));

    }
    /**
     * Decides whether this request for placementKey should show an ad. Each call first adds one to
     * the "ayyapan" counter, whether or not it returns true. It returns true on the (total + 1)th
     * call and every gap calls after that, provided the "oldham" count is below capping.
     */
    public static Boolean isDue(Activity context, String placementKey, Long total, Long gap, Long capping) {
        prefs = context.getSharedPreferences("truck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        //tracking for dashboard
        String key = "ayyapan" + placementKey;
        // This method only ever increments the counter and does not reset it, so the schedule
        // continues for as long as the stored value lasts.
        Long currentSessionCount = prefs.getLong(key, 0) + 1;
        editor.putLong(key, currentSessionCount);
        editor.apply();

        prefs = context.getSharedPreferences("truck", Context.MODE_PRIVATE);
        // Only read here and compared with capping; this class does not write it.
        Long previousDayCount = prefs.getLong("oldham" + placementKey, 0);
        // Worked example with total 2 and gap 3: counts 1 and 2 fail the first test, count 3 gives
        // sx 0 (true), counts 4 and 5 give 1 and 2 (false), and count 6 gives 3 (true). A gap of 0
        // makes % throw ArithmeticException, and a null argument throws on unboxing; neither is
        // caught.
        Long sx = currentSessionCount - total - 1;
        if (currentSessionCount > total && (sx % gap == 0) && previousDayCount < capping) {
            return true;
        }

        return false;

    }


    /**
     * Direct path. The ad is shown from its own load callback through showDirect(), or straight
     * away for Facebook. directPlacement is a shared static that is read only when a callback fires, so a
     * later call to this method changes which placement a pending click is counted under.
     */
    public static void loadAndShow(String unitId, final Activity context , final Long intervene, final String placementKey) {

        // Taken before the try block so the catch can still read the "provence" flag.
        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

        try {
            // The callbacks below read these statics when they fire, so a later load or preload
            // call changes where a pending callback shows and toasts.
            currentActivity = context;
            activityContext = context;
            directPlacement =  placementKey;
            rana =  placementKey;

            // Counted before the provider check, so a call with an unmatched adType still makes
            // loadCount non-zero.
            loadCount++;

            // A null adType throws here and lands in the catch. An adType matching none of the
            // three names does nothing, because this chain has no final else.
            if (adType.equals(googleType)) {
                // Each call creates a new ad object; the previous one is dropped whether or not it
                // was shown.
                googleInterstitial = new InterstitialAd(context);
                googleInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder()
                        .build();
                googleInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Goes through showDirect() so the impression is counted and a non-zero
                        // intervene routes through pirmohammed first. currentActivity is read at
                        // callback time.
                        if (googleInterstitial!=null){
                            showDirect( currentActivity, intervene, placementKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // An int plus a String concatenates; for example, error code 3 gives "3"
                        // followed by errorSuffix.
                        String message = errorCode + errorSuffix;
                        System.out.println(message);

                        // Toasts only when the "provence" flag is set; otherwise the failure is
                        // only printed.
                        if (prefs.getBoolean("provence", false)) {
                            Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app is counted as a click. It adds one to today's "matrix"
                        // count for directPlacement and to the count for the placement named by
                        // the "cabbage" string.
                        super.onAdLeftApplication();

                        //tracking for dashboard
                        SharedPreferences.Editor editor = prefs.edit();
                        // Both counters are read before apply(). When directPlacement equals the
                        // "cabbage" value, both puts target one key with the same old value plus
                        // one, so the count rises by one, not two.
                        String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                        String key = "matrix" + d + directPlacement;
                        Long currentClickCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentClickCount);

                        String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                        Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                        editor.putLong(key2, currentClickCount2);

                        editor.apply();
                        prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                });
                googleInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookType)) {
                // Facebook takes the unit id in the constructor, so no request object is built.
                fbInterstitial = new com.facebook.ads.InterstitialAd(context, unitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        String message=adError.getErrorMessage();
                        System.out.println(message);
                        if (prefs.getBoolean("provence", false)) {
                            Toast.makeText(activityContext, message,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbInterstitial!=null){
                            // Shown straight from the load callback, bypassing showDirect(): no
                            // "spectra" impression is counted and intervene is not used on this
                            // path.
                            fbInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        //tracking for dashboard
                        SharedPreferences.Editor editor = prefs.edit();
                        String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                        String key = "matrix" + d + directPlacement;
                        Long currentClickCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentClickCount);
                        String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                        Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                        editor.putLong(key2, currentClickCount2);
                        editor.apply();
                        prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitial.loadAd();


            } else if (adType.equals(unityType)) {

                 // unitId must have the form "gameId#placement". For example, "123#video" sets
                 // fringe to "123" and lars to "video". "123" and "1#2#3" fail the length check,
                 // and so does "123#", because split drops trailing empty strings.
                 String[] unity_arr=unitId.split("#");
                 // Reset first so a malformed id leaves both empty rather than holding the
                 // previous call's values.
                 fringe="";
                 lars="";
                 if (unity_arr.length==2){

                    fringe=unity_arr[0];
                    lars=unity_arr[1];

                    // If the placement is already ready, initialize() and its listener are
                    // skipped and the ad is shown straight away.
                    if (!UnityAds.isReady(lars)){
                        // The final argument passes the "provence" flag as the SDK's test-mode
                        // setting.
                        UnityAds.initialize(currentActivity,fringe, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The listener fires for each placement that becomes ready, and
                                // only lars, read at callback time, is shown. Like the Facebook
                                // branch, this show skips showDirect() and its impression count.
                                if(placementId.equals(lars)) {
                                    UnityAds.show(currentActivity, lars);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add a "matrix" count under
                                // directPlacement and the "cabbage" placement; SKIPPED adds
                                // nothing.
                                if(result == UnityAds.FinishState.COMPLETED) {

                                    //tracking for dashboard
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                                    String key = "matrix" + d + directPlacement;
                                    Long currentClickCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentClickCount);
                                    String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                                    Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                                    editor.putLong(key2, currentClickCount2);
                                    editor.apply();
                                    prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                                } else if(result == UnityAds.FinishState.SKIPPED) {

                                } else if(result == UnityAds.FinishState.ERROR) {

                                    //tracking for dashboard
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                                    String key = "matrix" + d + directPlacement;
                                    Long currentClickCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentClickCount);
                                    String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                                    Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                                    editor.putLong(key2, currentClickCount2);
                                    editor.apply();
                                    prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("provence", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("provence", false));
                    } else {
                        UnityAds.show(currentActivity, lars);
                    }

                }else{
                    // Reached for a malformed Unity id. It shows the "instant" text only when
                    // "provence" is set.
                    if (prefs.getBoolean("provence", false)) {
                        Toast.makeText(activityContext, prefs.getString("instant",empty), Toast.LENGTH_LONG).show();
                    }
                }

            }

        } catch (Exception ex) {
           // The message is printed and, with "provence" set, toasted; the load is not retried.
           System.out.println(ex.getMessage());

            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preload path. It only loads; showing happens later through isPreloadReady() and showPreloaded(). slot is
     * kept in preloadPlacement so the click callbacks count under the slot that was current when the click
     * happened.
     */
    public static void preload(String unitId, final Activity context,final String slot) {


        // Taken before the try block so the catch can still read the "provence" flag.
        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

        try {
            currentActivity = context;
            activityContext = context;
            AdManager.preloadPlacement = slot;
            rana =  slot;
            // Shared with loadAndShow(), so isPreloadReady() treats an earlier load on either path
            // as enough to pass its zero check.
            loadCount++;

            // Unlike loadAndShow(), this chain ends in an else that toasts "instant" for an
            // unmatched adType.
            if (adType.equals(googleType)) {
                variants = new InterstitialAd(context);
                variants.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder()
                    .build();

                variants.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Nothing happens on load. Readiness is polled later through
                        // variants.isLoaded() in isPreloadReady().
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        String message = errorCode + errorSuffix;
                        // Logged under the "subtitle" tag instead of printed as on the direct
                        // path.
                        Log.e("subtitle", message);
                        if (prefs.getBoolean("provence", false)) {
                            Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();

                        //tracking for dashboard
                        SharedPreferences.Editor editor = prefs.edit();
                        // Same click counting as the direct path, but under preloadPlacement as it
                        // stands when the user leaves the app.
                        String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                        String key = "matrix" + d + preloadPlacement;
                        Long currentClickCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentClickCount);

                        String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                        Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                        editor.putLong(key2, currentClickCount2);

                        editor.apply();
                        prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                });
                variants.loadAd(adRequest);

            } else if (adType.equals(facebookType)) {
                fbInterstitialB = new com.facebook.ads.InterstitialAd(context, unitId);
                fbInterstitialB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        String message=adError.getErrorMessage();
                        // The log line carries errorSuffix, but the toast shows the bare SDK
                        // message.
                        Log.e("subtitle", message + errorSuffix);
                        if (prefs.getBoolean("provence", false)) {
                            Toast.makeText(activityContext, message,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        //tracking for dashboard
                        SharedPreferences.Editor editor = prefs.edit();
                        String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                        String key = "matrix" + d + preloadPlacement;
                        Long currentClickCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentClickCount);
                        String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                        Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                        editor.putLong(key2, currentClickCount2);
                        editor.apply();
                        prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                fbInterstitialB.loadAd();


            } else if (adType.equals(unityType)) {

                // Same "gameId#placement" format as in loadAndShow(), but stored in savior/ladies so
                // the direct path's fringe/lars are left alone.
                String[] unityArr=unitId.split("#");
                savior="";
                ladies="";
                // A malformed id leaves savior and ladies empty and does nothing else here, with
                // no toast. An id whose placement is already ready also needs no further work.
                if (unityArr.length==2){

                    savior=unityArr[0];
                    ladies=unityArr[1];

                    if (!UnityAds.isReady(ladies)){
                        // The ready callback below does nothing, so a loaded ad waits for
                        // showPreloaded() instead of showing.
                        UnityAds.initialize(currentActivity,savior, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Same counting as the direct path: COMPLETED and ERROR add to
                                // "matrix" under preloadPlacement, and SKIPPED adds nothing.
                                if(result == UnityAds.FinishState.COMPLETED) {

                                        //tracking for dashboard
                                        SharedPreferences.Editor editor = prefs.edit();
                                        String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                                        String key = "matrix" + d + preloadPlacement;
                                        Long currentClickCount = prefs.getLong(key, 0) + 1;
                                        editor.putLong(key, currentClickCount);
                                        String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                                        Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                                        editor.putLong(key2, currentClickCount2);
                                        editor.apply();
                                        prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);
                                } else if(result == UnityAds.FinishState.SKIPPED) {

                                } else if(result == UnityAds.FinishState.ERROR) {

                                    //tracking for dashboard
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                                    String key = "matrix" + d + preloadPlacement;
                                    Long currentClickCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentClickCount);
                                    String key2 = "matrix" + d + prefs.getString("cabbage", empty);
                                    Long currentClickCount2 = prefs.getLong(key2, 0) + 1;
                                    editor.putLong(key2, currentClickCount2);
                                    editor.apply();
                                    prefs=currentActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("provence", false)) {
                                    Toast.makeText(activityContext,message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("provence", false));
                    }

                }

            }else{
                // Reached only for an adType matching none of the three provider names.
                if (prefs.getBoolean("provence", false)) {
                    Toast.makeText(activityContext,activityContext.getSharedPreferences("truck",Context.MODE_PRIVATE).getString("instant",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // Both printed and logged with errorSuffix, then toasted when "provence" is set.
            Log.e("subtitle",ex.getMessage()+errorSuffix);
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when showPreloaded() would find a loaded preload ad for this activity. It
     * returns false when no load has run, when context is null, or when the activity that last
     * loaded is of a different class than context. Names are compared, so a recreated instance of
     * the same activity class still matches.
     */
    public static boolean isPreloadReady(Activity context) {

        if (currentActivity == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

        String currentActivityName = currentActivity.getLocalClassName();
        if (!currentActivityName.equals(context.getLocalClassName())) {
            return false;
        }
        try {

            // An earlier loadAndShow() also makes loadCount non-zero, so the per-provider checks
            // below decide the actual answer.
            if (loadCount==0){
                return false;
            }else{

                    if (adType.equals(googleType)) {
                        if (variants == null) {
                            return false;
                        }else{
                            // Google reports readiness through isLoaded() and Facebook through
                            // isAdLoaded().
                            return variants.isLoaded();
                        }

                    } else if (adType.equals(facebookType)) {
                        if (fbInterstitialB == null) {
                            return false;
                        }else{
                            return fbInterstitialB.isAdLoaded();
                        }
                    }else if (adType.equals(unityType)) {
                        // Clears the direct path's Unity ids, so a later direct show passes an
                        // empty placement until loadAndShow() sets them again.
                        fringe="";
                        lars="";
                        // Unity has no ad object, so readiness is the SDK's answer for the preload
                        // placement ladies.
                        return UnityAds.isReady(ladies);
                    }else{
                        if (prefs.getBoolean("provence", false)) {
                            // appContext is set only by showPreloaded(), so this toast uses the
                            // host context from the last preloaded show.
                            Toast.makeText(appContext,prefs.getString("instant",empty), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }

            }

        } catch (Exception ex) {
            Log.e("subtitle",ex.getMessage()+errorSuffix);
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Any exception, such as a null adType, reads as not ready.
            return false;
        }
    }


    /**
     * Shows the preloaded ad (directShow=false). currentActivity must have been set by an earlier
     * loadAndShow() or preload(); if not, getLocalClassName() throws and the exception is caught. When
     * the activity names differ, the "parish" text is shown instead and nothing is counted.
     */
    public static void showPreloaded(Activity context, long intervene, String placementKey) {

        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);
        // Set before anything else, so even when this call fails, a later onActivityResult() shows
        // the preloaded ad and not the direct one.
        directShow=false;

        try {

            hostActivity = context;
            appContext = context.getApplicationContext();


            // Class names are compared, not instances, so the ad shows only in an activity of the
            // same class as the one that loaded it.
            String currentActivityName = currentActivity.getLocalClassName();
            if (!currentActivityName.equals(hostActivity.getLocalClassName())) {

                //activity mismatch
                if (prefs.getBoolean("provence", false)) {
                    Toast.makeText(appContext,prefs.getString("parish",empty), Toast.LENGTH_LONG).show();
                }
            }else{
                //tracking for dashboard
                shownPlacement=placementKey;
                // The impression is counted before the show and whether or not an ad object
                // exists, for placementKey and for the "cabbage" placement. As with clicks, a key
                // shared by both rises by one.
                SharedPreferences.Editor editor = prefs.edit();
                String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
                String key = "spectra" + d + placementKey;
                Long currentImpCount = prefs.getLong(key, 0) + 1;
                editor.putLong(key, currentImpCount);
                String key2 = "spectra" + d + prefs.getString("cabbage", empty);
                Long currentImpCount2 = prefs.getLong(key2, 0) + 1;
                editor.putLong(key2, currentImpCount2);
                editor.apply();
                prefs=hostActivity.getSharedPreferences("truck",Context.MODE_PRIVATE);

                // A non-zero intervene defers the show: pirmohammed is started for a result with
                // the intervene value and the "irfan" string, and only a RESULT_OK carrying
                // requestCode reaches showLoadedAd() through onActivityResult(). A zero intervene
                // shows at once.
                if (intervene!=0){
                    Intent intent = new Intent(appContext, pirmohammed.class);
                    intent.putExtra("intervene", intervene);
                    intent.putExtra("irfan",prefs.getString("irfan",empty));
                    // Started from hostActivity, so the result returns to the activity that called
                    // this method.
                    hostActivity.startActivityForResult(intent, requestCode);
                }else{
                    showLoadedAd();
                }

            }

        } catch (Exception ex) {
            Log.e("subtitle", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Direct-path show, called from the Google load callback in loadAndShow(). directShow=true makes
     * showLoadedAd() use googleInterstitial, fbInterstitial or lars.
     */
    public static void showDirect( Activity context ,final long intervene,final String placementKey) {
        prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

        // Marks the direct path for showLoadedAd(), including a show deferred until the
        // pirmohammed result arrives.
        directShow=true;
        try {

            //tracking for dashboard
            shownPlacement=placementKey;
            SharedPreferences.Editor editor = prefs.edit();
            String d = (new Date(System.currentTimeMillis()).toString()).replace(dash, empty);
            // Counted for placementKey and the "cabbage" placement before the show, in the same
            // way as in showPreloaded().
            String key = "spectra" + d + placementKey;
            Long currentImpCount = prefs.getLong(key, 0) + 1;
            editor.putLong(key, currentImpCount);
            String key2 = "spectra" + d + prefs.getString("cabbage", empty);
            Long currentImpCount2 = prefs.getLong(key2, 0) + 1;
            editor.putLong(key2, currentImpCount2);
            editor.apply();
            prefs=context.getSharedPreferences("truck",Context.MODE_PRIVATE);

            if (intervene!=0){
                // Only this path copies "ziya" into "adesh" before starting pirmohammed;
                // showLoadedAd() later overwrites "adesh" with "court".
                prefs.edit().putString("adesh",prefs.getString("ziya",empty)).apply();
                // Uses activityContext and currentActivity from loadAndShow() rather than the
                // context argument, so the result returns to the loading activity.
                Intent intent = new Intent(activityContext, pirmohammed.class);
                intent.putExtra("intervene", intervene);
                intent.putExtra("irfan",prefs.getString("irfan",empty));
                currentActivity.startActivityForResult(intent, requestCode);
            }else{
                showLoadedAd();
            }

        } catch (Exception ex) {
            // Unlike the other methods, failures here are not logged; they are only toasted, and
            // only when "provence" is set.
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the ad objects of the current provider. Google references are set to null, Facebook
     * objects are destroyed and left in their fields, and Unity has nothing to release. A null
     * adType skips everything, and context is used only for toasts.
     */
    public static void release( Activity context) {

        try {

            if (adType != null) {

                if (adType.equals(googleType)) {
                    if (variants != null) {
                        variants=null;
                    }
                    if(googleInterstitial!=null){
                        googleInterstitial=null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (fbInterstitialB != null) {
                        fbInterstitialB.destroy();
                    }
                    if (fbInterstitial!=null){
                        fbInterstitial.destroy();
                    }
                }else if (adType.equals(unityType)) {

                }else{
                    if (prefs.getBoolean("provence", false)) {
                        Toast.makeText(context,prefs.getString("instant",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception ex) {
            Log.e("subtitle", ex.getMessage());
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be fed from the host activity's onActivityResult(). Only the code read in init()
     * together with RESULT_OK leads to a show; a cancelled or foreign result shows nothing.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The parameter shadows the field, so the field must be qualified as
        // AdManager.requestCode; unqualified, the comparison would test the parameter against
        // itself.
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK){
            showLoadedAd();
        }

    }

    /**
     * Shows whichever ad the last showPreloaded() or showDirect() call picked through directShow. It relies
     * on prefs and adType having been set by an earlier call. If no ad object exists, nothing is
     * shown and nothing is reported.
     */
    static void showLoadedAd() {

        try {

            // The "court" string is written to "adesh" just before an ad is shown. On Google and
            // Facebook, when the chosen ad object is null, "adesh" is left unchanged.
            String ziya=prefs.getString("court",empty);

            if (adType.equals(googleType)) {

                if(directShow){

                    if(googleInterstitial!=null ){
                        prefs.edit().putString("adesh",ziya).apply();
                        googleInterstitial.show();
                    }

                }else{

                    if(variants!=null ){
                        prefs.edit().putString("adesh",ziya).apply();
                        variants.show();
                    }

                }

            } else if (adType.equals(facebookType)) {

                if(directShow){

                    if (fbInterstitial!=null){
                        prefs.edit().putString("adesh",ziya).apply();
                        fbInterstitial.show();
                    }

                }else{

                    if(fbInterstitialB!=null ){
                        prefs.edit().putString("adesh",ziya).apply();
                        fbInterstitialB.show();
                    }

                }

            }else if (adType.equals(unityType)) {

                // Unity has no object to test, so "adesh" is written and show() is called on the
                // chosen placement without a readiness check.
                if (directShow){
                    prefs.edit().putString("adesh",ziya).apply();
                    UnityAds.show(currentActivity,lars);
                }else{
                    prefs.edit().putString("adesh",ziya).apply();
                    UnityAds.show(currentActivity,ladies);
                }
            }else{
                if (prefs.getBoolean("provence", false)) {
                    // For an unmatched adType the "instant" text is toasted, with "provence" set,
                    // through the appContext from showPreloaded().
                    Toast.makeText(appContext,prefs.getString("instant",empty), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            Log.e("subtitle", ex.getMessage());
            if (prefs.getBoolean("provence", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The preloaded Facebook ad from preload(). It is declared here, but the other methods use it as
     * class state like the fields above.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialB;
    /**
     * Preloaded Google ad. preload() creates it, isPreloadReady() polls it, showLoadedAd() shows
     * it when directShow is false, and release() sets it to null.
     */
    public static InterstitialAd variants;

    /**
     * Unity ids for the direct path (fringe is the game id, lars the placement). They are empty
     * until loadAndShow() parses a valid unit id.
     */
    public static String fringe="";
    public static String lars="";

    /**
     * Unity ids for the preload path (savior is the game id, ladies the placement). They are set
     * by preload() and read by isPreloadReady() and showLoadedAd().
     */
    public static String savior="";
    public static String ladies="";
}
