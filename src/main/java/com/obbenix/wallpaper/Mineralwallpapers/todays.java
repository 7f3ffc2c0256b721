/*
 * An activity that shows a scrolling gallery of bundled wallpaper images with a full-size preview,
 * and lets the user set the selected image as wallpaper, save it to Downloads, or share it.
 * onCreate first copies key/value settings decoded from a raw resource into the "truck"
 * SharedPreferences, then reads dozens of strings from them for use as keys, path parts and column
 * names. It keeps an ad configuration cached as JSON under "deposition", with its version under
 * "critique", and checks that version against one read once from Firebase Realtime Database. When
 * the versions differ it replaces the cache, and applyConfig then uses the cached config to gate
 * AdManager load, preload and show calls. The gallery adapter, onResume and showAdIfReady each
 * re-read the same cached JSON, and every writer re-fetches the shared prefs field after apply.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself both as the gallery's selection listener and as the click listener for the
 * three action buttons wired in setupViews.
 */
public class todays extends Activity implements
		AdapterView.OnItemSelectedListener, android.view.View.OnClickListener {

	/**
	 * Every String field here is filled in onCreate from preferences, with emptyString as the
	 * fallback for each missing key.
	 */
	String emptyString, activityValue, medalValue, timezoneValue, pascalValue;
	/**
	 * Several of these are placement keys: AdManager calls take them as the placement name, and
	 * onCreate stores a random number under "oldham" plus each key.
	 */
	String pkgOne, secondPkg, adeshValue, galleryDirectKey, galleryPreloadKey, metadataValue,
			pkgFive, pkgSix, mentoringValue, employedPkg, pkgEight, dbPrefix,
			courtValue, clausValue;
	/**
	 * These are fragments used to build cache and Downloads file paths and the MediaStore
	 * ContentValues column names.
	 */
	String mediaName, cacheDirString, fileSuffix, mediaPrefix, consultValue,
			pathSeparator, fileNameSuffix, fileExtension, dataColumnString,
			dateAddedColumn, mimeTypeColumn, deepanValue;
	/**
	 * The bitmap currently shown in previewView; BitmapLoadTask recycles it when a newer decode
	 * replaces it.
	 */
	private Bitmap currentBitmap;
	private Gallery gallery;
	private ImageView previewView;
	SharedPreferences prefs;
	/**
	 * The decode in progress, if any; a new selection cancels it, onDestroy cancels it, and it is
	 * cleared once its bitmap is displayed.
	 */
	private BitmapLoadTask loadTask;
	/**
	 * Gallery positions index prospectIds (full images), while brieflyIds (thumbnails) sets the
	 * adapter count, so both lists must keep the same length and order.
	 */
	private ArrayList<Integer> prospectIds;
	private ArrayList<Integer> brieflyIds;
	/**
	 * Version of the locally cached config; 0 means no cache existed when onCreate started.
	 */
	Long cachedConfigVersion;
	/**
	 * An avalon pairs a version (imaran) with an attracts config (consortium), which is the shape
	 * read from and written to the database.
	 */
	avalon remoteConfig, cachedConfig, guitaristConfig;
	attracts currentConfig, newConfig, mLocalConfig;
	FirebaseDatabase database;
	DatabaseReference configReference;
	long defaultConfigVersion, constrValue, randomPercent;
	/**
	 * resumeCount counts onResume calls in this instance; adCounter counts ads requested from the
	 * adapter, so the first ad uses the champak threshold and later ones use coupons.
	 */
	long resumeCount, adCounter;
	/**
	 * Set true once the Firebase version read either returns or is cancelled.
	 */
	boolean dataLoaded;
	int maxPercent;
	String expectedAdesh, expectedPascal, resourceType, chooserTitle;
	/**
	 * pendingAction records what to resume after a permission grant: 1 means save and 2 means
	 * share. permissionRequestCode is never assigned here and stays at its default of 0.
	 */
	int permissionRequestCode, pendingAction;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		resumeCount = 0;
		adCounter = 0;
		// Mode 0 is Context.MODE_PRIVATE; every method in this class uses this same "truck" file.
		prefs = getSharedPreferences("truck", 0);
		prefsEditor = prefs.edit();
		// This must run before the reads below, because those reads take the keys this call
		// writes; without them every read falls back to emptyString.
		loadPreferencesFromRaw();
		emptyString = "";
		activityValue = prefs.getString("activity", emptyString);
		medalValue = prefs.getString("dinanath", emptyString);
		timezoneValue = prefs.getString("timezone", emptyString);
		pkgOne = prefs.getString("paradigm", emptyString);
		secondPkg = prefs.getString("randhir", emptyString);
		adeshValue = prefs.getString("crafted", emptyString);
		galleryDirectKey = prefs.getString("reach", emptyString);
		galleryPreloadKey = prefs.getString("uncovered", emptyString);
		metadataValue = prefs.getString("metadata", emptyString);
		pkgFive = prefs.getString("kindness", emptyString);
		pkgSix = prefs.getString("queue", emptyString);
		mentoringValue = prefs.getString("mentoring", emptyString);
		employedPkg = prefs.getString("samgram", emptyString);
		pkgEight = prefs.getString("sinks", emptyString);
		dbPrefix = prefs.getString("chromosome", emptyString);
		courtValue = prefs.getString("court", emptyString);
		expectedAdesh = prefs.getString("ziya", emptyString);
		expectedPascal = prefs.getString("blows", emptyString);
		pascalValue = prefs.getString("medicines", emptyString);
		clausValue = prefs.getString("rhetoric", emptyString);
		mediaName = prefs.getString("lancaster", emptyString);
		cacheDirString = prefs.getString("queries", emptyString);
		fileSuffix = prefs.getString("postgresql", emptyString);
		mediaPrefix = prefs.getString("brittany", emptyString);
		consultValue = prefs.getString("brunswick", emptyString);
		pathSeparator = prefs.getString("russ", emptyString);
		fileNameSuffix = prefs.getString("fencing", emptyString);
		fileExtension = prefs.getString("padminish", emptyString);
		dataColumnString = prefs.getString("clipboard", emptyString);
		dateAddedColumn = prefs.getString("agri", emptyString);
		mimeTypeColumn = prefs.getString("vedanga", emptyString);
		deepanValue = prefs.getString("gran", emptyString);
		resourceType = prefs.getString("clean", emptyString);
		chooserTitle = prefs.getString("lesbian", emptyString);
		// If neither "seattle" nor the "activity" fallback holds a decimal number, Long.parseLong
		// throws NumberFormatException and onCreate fails.
		defaultConfigVersion = Long.parseLong(prefs.getString("seattle", activityValue));
		constrValue = Long.parseLong(prefs.getString("constr", activityValue));
		// maxPercent reads the same "seattle" key as an int. It bounds every Random.nextInt below,
		// so it must be positive, or nextInt throws IllegalArgumentException.
		maxPercent = Integer.parseInt(prefs.getString("seattle", activityValue));
		try {
			getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		viewCount = 0;
		AdManager.init(this);
		// Draws a value in 1..maxPercent. For example, with maxPercent 100 and analyse 30, draws
		// from 31 to 100 make applyConfig clear "nerve" and turn ads off for this launch.
		randomPercent = new Random().nextInt(maxPercent) + 1;
		prefsEditor = prefs.edit();
		prefsEditor.putString("adesh", adeshValue);
		// "vismay" accumulates across launches, while "tibetan", "purse" and "typically" are reset
		// here, so they count events within one launch.
		prefsEditor.putLong("vismay", 1 + prefs.getLong("vismay", 0));
		prefsEditor.putLong("tibetan", 0);
		prefsEditor.putLong("purse", 0);
		prefsEditor.putLong("typically", 0);
		// Each placement key gets its own independent draw in 1..maxPercent, stored under "oldham"
		// followed by that key.
		int rInt = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + pkgOne, rInt);
		int rInt2 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + secondPkg, rInt2);
		int rInt3 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + galleryDirectKey, rInt3);
		int rInt4 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + galleryPreloadKey, rInt4);
		int rInt5 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + pkgFive, rInt5);
		int rInt6 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + pkgSix, rInt6);
		int rInt7 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + employedPkg, rInt7);
		int rInt8 = new Random().nextInt(maxPercent) + 1;
		prefsEditor.putLong("oldham" + pkgEight, rInt8);
		// "nerve" starts each launch enabled and applyConfig may clear it. "provence" starts
		// disabled and, when set, turns on the error toasts shown below.
		prefsEditor.putBoolean("nerve", true);
		prefsEditor.putBoolean("provence", false);
		prefsEditor.putString("irfan", prefs.getString("unisex", emptyString));
		prefsEditor.apply();

		// Re-fetches prefs after apply so the reads below see the edits made above.
		prefs = getSharedPreferences("truck", 0);
		// Builds the resource lists and gallery before any config handling, because the adapter's
		// getView reads the cached config as soon as it is laid out.
		setupViews();

		Gson gson = new Gson();
		String json = prefs.getString("deposition", emptyString);
		cachedConfig = new avalon();
		cachedConfigVersion = 0L;
		// Restores the cached config and its version only when JSON was stored; otherwise the
		// version stays 0.
		if (!json.equals(emptyString)) {
			cachedConfig.consortium = gson.fromJson(json, attracts.class);
			cachedConfigVersion = prefs.getLong("critique", 0);
			cachedConfig.imaran = cachedConfigVersion;
		}
		// With no cache, a default config built from preferences is stored and treated as the
		// current version, so "deposition" always holds JSON after this point.
		if (cachedConfigVersion == 0) {
			cacheNewConfig();
			cachedConfigVersion = defaultConfigVersion;
		}
		if (isNetworkAvailable()) {
			try {
				if (isPlayServicesAvailable(this)) {
					// Cleared so the listener below can tell an absent remote node (null) from a
					// stored version.
					serverConfigVersion = null;
					database = FirebaseDatabase.getInstance();
					configReference = database.getReference(dbPrefix + prefs.getString("places", emptyString)).child("imaran");
					dataLoaded = false;
					database.getReference(dbPrefix + prefs.getString("places", emptyString)).child("imaran").addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							dataLoaded = true;
							// getValue returns null when the "imaran" child does not exist at that
							// path.
							serverConfigVersion = dataSnapshot.getValue(Long.class);

							// An empty remote node is seeded with the default config, and the
							// check then proceeds as if the server held defaultConfigVersion.
							if (serverConfigVersion == null) {
								uploadNewConfig();
								serverConfigVersion = defaultConfigVersion;
							}
							// Long.equals compares values. A server value of 999 means to keep the
							// cache if it is at least the default version; for example, with
							// default 5, a cached 7 is applied, while a cached 3 triggers a fresh
							// download.
							if (serverConfigVersion.equals(cachedConfigVersion)) {
								applyConfig();
							} else if (serverConfigVersion == 999 && (cachedConfigVersion >= defaultConfigVersion)) {
								applyConfig();
							} else
								loadRemoteConfig();
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							SharedPreferences prefs = getSharedPreferences("truck", 0);
							dataLoaded = true;
							if (prefs.getBoolean("provence", false))
								Toast.makeText(todays.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							if (cachedConfigVersion >= defaultConfigVersion) {
								applyConfig();
							}
						}
					});
				} else {
					SharedPreferences prefs = getSharedPreferences("truck", 0);
					if (prefs.getBoolean("provence", false))
						Toast.makeText(todays.this, "challenger", Toast.LENGTH_LONG).show();
					if (cachedConfigVersion >= defaultConfigVersion) {
						applyConfig();
					}
				}
			} catch (Exception ex) {
				SharedPreferences prefs = getSharedPreferences("truck", 0);
				if (prefs.getBoolean("provence", false)) {
					Toast.makeText(todays.this, ex.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (cachedConfigVersion >= defaultConfigVersion) {
					applyConfig();
				}
			}
		} else {
			// Offline, the cache is applied only when its version is at least the default, which
			// includes a cache just created by cacheNewConfig.
			if (cachedConfigVersion >= defaultConfigVersion) {
				applyConfig();
			}
		}
	}

	private void requestStoragePermission() {
		// The outcome arrives in onRequestPermissionsResult, which resumes the action recorded in
		// pendingAction.
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		}, permissionRequestCode);
	}

	/**
	 * Builds the default config from preferences and overwrites the whole node at dbPrefix plus
	 * "places", tagged with defaultConfigVersion. Long.parseLong throws if any of the four numeric
	 * keys is missing or not numeric.
	 */
	private void uploadNewConfig() {
		newConfig = new attracts();
		newConfig.analyse =
				Long.parseLong(prefs.getString("fielding", emptyString));
		newConfig.frankie = 0L;
		newConfig.champak =
				Long.parseLong(prefs.getString("taarank", emptyString));
		newConfig.coupons =
				Long.parseLong(prefs.getString("wadee", emptyString));
		newConfig.anuha =
				Long.parseLong(prefs.getString("deductible", emptyString));
		newConfig.majordomo = prefs.getString("choose", emptyString);
		newConfig.barrett = prefs.getString("speech", emptyString);
		newConfig.predict = prefs.getString("works", emptyString);
		newConfig.pascal = pascalValue;
		// Empty slot strings make ditch parse an empty specification for every ad slot.
		newConfig.shower11 = emptyString;
		newConfig.shower12 = emptyString;
		newConfig.shower21 = emptyString;
		newConfig.shower22 = emptyString;
		newConfig.shower31 = emptyString;
		newConfig.shower32 = emptyString;
		newConfig.shower41 = emptyString;
		newConfig.shower42 = emptyString;
		avalon config = new avalon();
		config.imaran = defaultConfigVersion;
		config.consortium = newConfig;
		database.getReference(dbPrefix + prefs.getString("places", emptyString)).setValue(config);
	}

	/**
	 * Builds the same default config as uploadNewConfig but stores it only locally, as JSON
	 * together with defaultConfigVersion as its version.
	 */
	private void cacheNewConfig() {
		newConfig = new attracts();
		newConfig.analyse =
				Long.parseLong(prefs.getString("fielding", emptyString));
		newConfig.frankie = 0L;
		newConfig.champak =
				Long.parseLong(prefs.getString("taarank", emptyString));
		newConfig.coupons =
				Long.parseLong(prefs.getString("wadee", emptyString));
		newConfig.anuha =
				Long.parseLong(prefs.getString("deductible", emptyString));
		newConfig.majordomo = prefs.getString("choose", emptyString);
		newConfig.barrett = prefs.getString("speech", emptyString);
		newConfig.predict = prefs.getString("works", emptyString);
		newConfig.pascal = pascalValue;
		newConfig.shower11 = emptyString;
		newConfig.shower12 = emptyString;
		newConfig.shower21 = emptyString;
		newConfig.shower22 = emptyString;
		newConfig.shower31 = emptyString;
		newConfig.shower32 = emptyString;
		newConfig.shower41 = emptyString;
		newConfig.shower42 = emptyString;
		Gson gson = new Gson();
		String json = gson.toJson(newConfig);

		prefsEditor.putLong("critique", defaultConfigVersion);
		prefsEditor.putString("deposition", json);
		prefsEditor.apply();
		prefs = getSharedPreferences("truck", 0);
	}

	/**
	 * Downloads the whole config node once; a missing node yields null and nothing is cached or
	 * applied.
	 */
	private void loadRemoteConfig() {
		database.getReference(dbPrefix + prefs.getString("places", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				remoteConfig = null;
				remoteConfig = dataSnapshot.getValue(avalon.class);
				if (remoteConfig != null) {
					prefsEditor = prefs.edit();
					Gson gson = new Gson();
					// Only the consortium part is cached as JSON, and its version goes under
					// "critique" so the next launch can compare it with the server.
					String json = gson.toJson(remoteConfig.consortium);
					prefsEditor.putString("deposition", json);
					prefsEditor.putLong("critique", remoteConfig.imaran);
					prefsEditor.apply();
					prefs = getSharedPreferences("truck", 0);
					applyConfig();
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Toast.makeText(todays.this, "quart", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Requires "deposition" to hold JSON, which onCreate guarantees; Gson returns null for an
	 * empty string, and analyse would then throw a NullPointerException.
	 */
	private void applyConfig() {
		Gson gson = new Gson();
		String json =
				prefs.getString("deposition", emptyString);
		currentConfig = gson.fromJson(json, attracts.class);

		// Turns ads off for this launch when the launch's random draw exceeds analyse, so analyse
		// works as a percentage of launches that keep ads.
		if (randomPercent > currentConfig.analyse) {
			prefsEditor.putBoolean("nerve", false);
			prefsEditor.apply();
			prefs = getSharedPreferences("truck", 0);
		}

		// When pascal matches expectedPascal, error toasts are enabled and all ad setup below is
		// skipped.
		if (currentConfig.pascal.equals(expectedPascal)) {
			prefsEditor.putBoolean("provence", true);
			prefsEditor.apply();
			prefs = getSharedPreferences("truck", 0);
		} else {
			// ditch parses a slot specification string; null is replaced with an empty string
			// before parsing.
			if (currentConfig.shower21 == null) {
				currentConfig.shower21 = "";
			}
			ditch directConfig = new ditch(currentConfig.shower21);
			// The direct placement is loaded and shown only while today's impressions and clicks
			// are under the slot's caps, "kalimohan" is below 1, "nerve" is set, and
			// AdManager.isDue agrees given skipCalls, everyNth and cap.
			if (AdManager.impressionsToday(this, galleryDirectKey) < directConfig.impressionsPerDay &&
					AdManager.clicksToday(this, galleryDirectKey) < directConfig.clicksPerDay && prefs.getLong("kalimohan", 0) < 1 &&
					prefs.getBoolean("nerve", false) && AdManager.isDue(this, galleryDirectKey, directConfig.skipCalls,
									directConfig.everyNth, directConfig.cap)) {
				AdManager.setAdType(directConfig.provider);
				AdManager.loadAndShow(directConfig.unitId, this, directConfig.waitMillis, galleryDirectKey);
			}

			if (currentConfig.shower22 == null) {
				currentConfig.shower22 = "";
			}
			// The preload placement uses the same caps without isDue and only loads the ad;
			// showAdIfReady displays it later.
			ditch preloadConfig = new ditch(currentConfig.shower22);
			if (AdManager.impressionsToday(this, galleryPreloadKey) < preloadConfig.impressionsPerDay &&
					AdManager.clicksToday(this, galleryPreloadKey) < preloadConfig.clicksPerDay && prefs.getLong("kalimohan", 0) < 1 &&
					prefs.getBoolean("nerve", false)) {
				AdManager.setAdType(preloadConfig.provider);
				AdManager.preload(preloadConfig.unitId, this, galleryPreloadKey);
			}
		}
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE is checked, even though the request also asks for
	 * READ_EXTERNAL_STORAGE.
	 */
	public boolean hasStoragePermission() {
		int result =
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * These static setters let the static BitmapLoadTask update private fields through its
	 * explicit activity reference.
	 */
	static void setCurrentBitmap(todays activity, Bitmap newBitmap) {
		activity.currentBitmap = newBitmap;
	}

	static void setLoadTask(todays activity, BitmapLoadTask task) {
		activity.loadTask = task;
	}

	private void setWallpaperAt(int position) {
		try {
			// The raw resource stream is passed to Context.setWallpaper; an IOException skips the
			// result and the follow-up screen and is only logged.
			InputStream wallpaperStream = getResources().openRawResource(prospectIds.get(position));
			setWallpaper(wallpaperStream);
			wallpaperStream.close();
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("abusive", e.getMessage());
		}
	}

	/**
	 * Counts adapter getView calls since the last ad request; ImageAdapter compares it with the
	 * config thresholds.
	 */
	int viewCount = 0;
	SharedPreferences.Editor prefsEditor;
	Long serverConfigVersion;

	/**
	 * Re-reads the cached config and shows an already preloaded ad only when the caps and flags
	 * allow it, isDue agrees, and a preload is ready.
	 */
	private void showAdIfReady() {
		currentConfig = new Gson().fromJson(prefs.getString("deposition", emptyString), attracts.class);
		if (currentConfig.shower22 == null) {
			currentConfig.shower22 = "";
		}
		ditch ditch = new ditch(currentConfig.shower22);
		if (AdManager.impressionsToday(this, galleryPreloadKey) < ditch.impressionsPerDay &&
				AdManager.clicksToday(this, galleryPreloadKey) < ditch.clicksPerDay && prefs.getLong("kalimohan", 0) < 1 &&
				prefs.getBoolean("nerve", false)) {
			if (AdManager.isDue(this, galleryPreloadKey, ditch.skipCalls,
					ditch.everyNth, ditch.cap) && AdManager.isPreloadReady(this)) {
				AdManager.showPreloaded(this, ditch.waitMillis, galleryPreloadKey);
			}
		}
	}

	/**
	 * Resolves each name in the two string arrays to a resource id of type resourceType. Unknown
	 * names resolve to 0 and are skipped, which shortens that list.
	 */
	private void loadResourceIds(Resources resources, String packageName
			, int prospectsResId, int brieflyResId) {
		String[] prospectNames = resources.getStringArray(prospectsResId);
		for (String prospectName : prospectNames) {
			int assetId = resources.getIdentifier(prospectName, resourceType, packageName);
			if(assetId != 0) { prospectIds.add(assetId); }
		}
		String[] brieflyNames = resources.getStringArray(brieflyResId);
		for (String name : brieflyNames) {
			int assetId = resources.getIdentifier(name, resourceType, packageName);
			if(assetId != 0) { brieflyIds.add(assetId); }
		}
	}

	private void initResourceLists() {
		// 24 is only the initial capacity; the lists grow if the arrays hold more names.
		final int ASSET_SIZE = 24;
		brieflyIds = new ArrayList<>(ASSET_SIZE);
		prospectIds = new ArrayList<>(ASSET_SIZE);
		Resources resources = getResources();
		Application app = getApplication();
		String packageName = app.getPackageName();
		loadResourceIds(resources, packageName, R.array.prospects, R.array.briefly);
	}

	/**
	 * Copies "centennial" into "marine" and bumps the per-launch "tibetan" and the cumulative
	 * "excise" counters before opening unions.
	 */
	public void onWallpaperSet() {
		prefsEditor = prefs.edit();
		prefsEditor.putString("marine", prefs.getString("centennial", emptyString));
		prefsEditor.putLong("tibetan", 1 + prefs.getLong("tibetan", 0));
		prefsEditor.putLong("excise", 1 + prefs.getLong("excise", 0));
		prefsEditor.apply();
		prefs = getSharedPreferences("truck", 0);
		startActivity(new Intent(this, unions.class));
	}

	/**
	 * Relies on chosenName having been set by saveWallpaperToDownloads; "marine" receives a name
	 * built from the same pieces as the saved file, without the Downloads directory.
	 */
	public void onWallpaperSaved() {
		prefsEditor = prefs.edit();
		prefsEditor.putString("marine", prefs.getString("profile", emptyString) +
				prefs.getString("dignity", emptyString) + mediaPrefix + chosenName +
				fileSuffix + fileExtension);
		prefsEditor.putLong("purse", 1 + prefs.getLong("purse", 0));
		prefsEditor.putLong("venkatesha", 1 + prefs.getLong("venkatesha", 0));
		prefsEditor.apply();
		prefs = getSharedPreferences("truck", 0);
		startActivity(new Intent(this, unions.class));
	}

	@Override
	public void onClick(View view) {
		// On API 23 and later, storage needs a runtime grant; without it, the action is remembered
		// and the permission is requested. Below API 23 the permission is granted at install.
		switch (view.getId()) {
			case R.id.eminem:
				setWallpaperAt(gallery.getSelectedItemPosition());
				break;
			case R.id.transfer:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasStoragePermission()) {
						if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
							onWallpaperSaved();
					} else {
						pendingAction = 1;
						requestStoragePermission();
					}
				} else {
					if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
						onWallpaperSaved();
				}
				break;
			case R.id.hits:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (hasStoragePermission()) {
						shareWallpaper(gallery.getSelectedItemPosition());
					} else {
						pendingAction = 2;
						requestStoragePermission();
					}
				} else {
					shareWallpaper(gallery.getSelectedItemPosition());
				}
				break;
		}
	}

	/**
	 * Decodes the image, writes it as PNG under the cache subdirectory, and shares it through a
	 * FileProvider content URI with read access granted to the receiver.
	 */
	private void shareWallpaper(int position) {
		//getting bitmap from drawable
		InputStream wallpaperStream = getResources().openRawResource(prospectIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
		try {
			wallpaperStream.close();
			File file = new File(getCacheDir(), cacheDirString);
			file.mkdirs();
			FileOutputStream outputStream =
					new FileOutputStream(file + pathSeparator + mediaName +
							fileSuffix + fileNameSuffix);
			// PNG is lossless, so Bitmap.compress ignores the quality argument passed here.
			bitmap.compress(Bitmap.CompressFormat.PNG, maxPercent, outputStream);
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Returns before sharing when writing fails, so a partial file is never offered.
			return;
		}

		File file = new File(getCacheDir(), cacheDirString);
		// This must name the same file written above; FileProvider.getUriForFile throws
		// IllegalArgumentException for paths the provider's configuration does not cover.
		File newFile = new File(file, mediaName + fileSuffix + fileNameSuffix);
		Uri contentUri = FileProvider.getUriForFile(this,
				"com.obbenix.wallpaper.Mineralwallpapers", newFile);

		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(shareIntent, chooserTitle));
		}
	}

	@Override
	protected void onDestroy() {
		// Releases AdManager state before the activity is torn down, then cancels any decode still
		// running.
		AdManager.release(this);
		super.onDestroy();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int index, long l) {
		// Cancels the previous decode so that only the latest selection's bitmap reaches the
		// preview.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}
		// While busy is true, selections start no decode.
		if (!busy) {
			loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(index);
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	/**
	 * Static, so it holds no implicit outer reference; it reaches the activity only through the
	 * field passed in. ARGB_8888 keeps full colour depth with dithering off.
	 */
	private static class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options options;
		todays activity;

		BitmapLoadTask(todays activity) {
			this.activity = activity;
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode asks BitmapFactory to abort a decode in progress and sets
		 * options.mCancel; cancel(true) makes AsyncTask call onCancelled instead of onPostExecute.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... integers) {
			// Running out of memory yields null, and onPostExecute then leaves the preview
			// unchanged.
			if (isCancelled()) return null;
			try {
				return BitmapFactory.decodeResource(activity.getResources(),
						activity.prospectIds.get(integers[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) return;

			// Covers a decode that finished after cancelDecode set mCancel: the unused bitmap is
			// recycled instead of being displayed.
			if (!isCancelled() && !options.mCancel) {
				if (activity.currentBitmap != null) {
					activity.currentBitmap.recycle();
				}
				ImageView imageView = activity.previewView;
				imageView.setImageBitmap(bitmap);
				setCurrentBitmap(activity, bitmap);
				Drawable drawable = imageView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				imageView.postInvalidate();
				setLoadTask(activity, null);
			} else {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Copies the raw resource bytes, not the decoded bitmap, to Downloads under a name built from
	 * the prospects array entry at position. It returns true only if the copy completed without an
	 * IOException.
	 */
	private boolean saveWallpaperToDownloads(int position) {
		InputStream wallpaperStream = getResources().openRawResource(prospectIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
		String[] prospects = getResources().getStringArray(R.array.prospects);
		chosenName = prospects[position];
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("dignity", emptyString) + mediaPrefix + chosenName + fileSuffix + fileExtension);
		// Resolves the resource again by name, so a name missing from the resources yields id 0
		// and openRawResource throws Resources.NotFoundException.
		InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(
				chosenName, resourceType, getPackageName()
		));
		try {
			wallpaperStream.close();
			copyToFile(inputStream, file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1, closes both streams, then registers the file
	 * with MediaStore.
	 */
	public void copyToFile(InputStream inputStream, File file) throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {
			fileOutputStream.write(buffer, 0, length);
		}
		inputStream.close();
		fileOutputStream.close();
		insertMediaRecord(file);
	}

	private void insertMediaRecord(File file) {
		ContentValues values = new ContentValues();

		values.put(mediaPrefix + dataColumnString, file.getAbsolutePath());

		values.put(mimeTypeColumn, mediaName + "/*");
		values.put(dateAddedColumn, System.currentTimeMillis());

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(uri, values);
	}

	String chosenName;

	/**
	 * Returns true when the directory already exists or mkdirs succeeds, and logs when creation
	 * fails.
	 */
	public static boolean makeDirectory(String path) {
		boolean isCreated = true;
		File file = new File(path);
		if (!file.exists()) {
			isCreated = file.mkdirs();
			if (!isCreated) {
				Log.e("acetate :: ", "manipulate");
			}
		}
		return isCreated;
	}

	boolean busy;

	/**
	 * Only ConnectionResult.SUCCESS counts; states such as update required or disabled return
	 * false.
	 */
	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int resultCode = api.isGooglePlayServicesAvailable(context);
		return (resultCode == ConnectionResult.SUCCESS);
	}

	// Decodes the bundled raw resource and stores its "key" "value" lines in the preferences.
	private String loadPreferencesFromRaw() {
		BufferedReader bufferedReader = null;
		try {
			InputStream inputStream = getResources().openRawResource(R.raw.tuners);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			try {
				// available() sizes the buffer from the resource's byte count, and a single read
				// fills it with the hex text; characters outside the single-byte range would
				// change that count.
				int size = inputStream.available();
				char[] fileBuffer = new char[size];
				bufferedReader.read(fileBuffer);
				bufferedReader.close();
				String fileContent = new String(fileBuffer);
				// The XOR key is derived at runtime by xorHex from two literal strings and must
				// match the key used to encode the resource.
				String key = xorHex("com.obbenix.wallpaper.Mineralwallpapers" + "google", "srepapllawlareniM." + "repapllaw." + "enotsmeg." +
						"" + "moc");
				String decryped = decodeXor(fileContent, key);
				prefsEditor = prefs.edit();
				String lines[] = decryped.split("\n");

				for (int i = 0; i < lines.length; i++) {
					// Each line is split on double quotes. A line such as "k" "v" yields the parts
					// "", "k", " " and "v", so index 1 is the key and index 3 the value; lines
					// with fewer than four parts are skipped.
					String[] keyValues = lines[i].split("\"");

					if (keyValues.length > 3) {
						String parentNode = keyValues[1];

						String value = keyValues[3];

						prefsEditor.putString(parentNode, value);
					}
				}
				prefsEditor.apply();
				prefs = getSharedPreferences("truck", 0);
			} catch (java.io.IOException e) {
				Log.e("ContentValues", e.getMessage());
			}
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
		// Always returns an empty string, and onCreate ignores the return value.
		return "";
	}

	private void setupViews() {
		viewCount = 0;
		setContentView(R.layout.alloys);
		// The resource lists must exist before the adapter is created, because getCount reads
		// brieflyIds.
		initResourceLists();
		setContentView(R.layout.alloys);
		gallery = (Gallery) findViewById(R.id.exterior);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, onItemSelected fires only after a fling settles, which avoids
		// starting a decode for every item passed.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.eminem).setOnClickListener(this);
		findViewById(R.id.transfer).setOnClickListener(this);
		findViewById(R.id.hits).setOnClickListener(this);
		previewView = (ImageView) findViewById(R.id.discipline);
	}

	// Each pair of hex digits is XOR-ed with the repeated key.
	private static String decodeXor(String encrypted, String key) {
		StringBuilder decrypted = new StringBuilder();
		// The key is doubled until it has at least one character per output character, since each
		// output character consumes two hex digits.
		while (key.length() < encrypted.length() / 2) {
			key += key;
		}
		for (int i = 0; i < encrypted.length(); i += 2) {
			// For example, the hex "61" XOR-ed with the key character 'A' (0x41) gives 0x20. An
			// odd-length input throws StringIndexOutOfBoundsException, and non-hex digits throw
			// NumberFormatException.
			int a = Integer.parseInt(encrypted.substring(i, i + 2), 16);
			decrypted.append(Character.toString((char) (a ^ key.charAt(i / 2))));
		}
		return decrypted.toString();
	}

	// XORs each character with the repeated key and returns the result as hex.
	private static String xorHex(String a, String k) {
		String sD = "";
		// The key is doubled until it covers every input character.
		while (k.length() < a.length()) {
			k += k;
		}
		for (int i = 0; i < a.length(); i++) {
			int ai = a.charAt(i);
			int ki = k.charAt(i);
			int result = ai ^ ki;
			String hexString = Integer.toHexString(result);
			// Pads to two digits, so 'a' (0x61) XOR 'b' (0x62) gives "03" and the output has two
			// digits per input character when both inputs stay within 0xFF.
			if (hexString.length() < 2) {
				hexString = "0" + hexString;
			}
			if (i == 0) {
				sD = hexString;
			} else {
				sD += hexString;
			}
		}
		return sD;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Counts only a network that exists and is connected; getActiveNetworkInfo returns null
		// with no active network.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * An inner class, so bare fields such as viewCount, prefs and currentConfig refer to the
	 * enclosing activity; setupViews passes that same activity, so activity.viewCount is the same
	 * field.
	 */
	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		todays activity;

		ImageAdapter(todays activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return activity.brieflyIds.size();
		}

		/**
		 * Items are just their positions; the images come from brieflyIds by index.
		 */
		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ImageView view;
			viewCount++;
			currentConfig = new Gson().fromJson(prefs.getString("deposition", emptyString), attracts.class);
			if (currentConfig != null) {
				// The first ad is requested after more than champak plus 5 views, and each later
				// one after more than coupons views. For example, with champak 10 the first comes
				// on the 16th getView; with coupons 20, the next comes on the 21st after the
				// reset.
				if (adCounter == 0) {
					if (activity.viewCount - 5 > currentConfig.champak) {
						activity.showAdIfReady();
						activity.viewCount = 0;
						adCounter++;
					}
				} else {
					if (activity.viewCount > currentConfig.coupons) {
						activity.showAdIfReady();
						activity.viewCount = 0;
						adCounter++;
					}
				}
			}
			// Reuses a recycled view when the gallery supplies one, and otherwise inflates a new
			// ImageView.
			if (convertView == null) {
				view = (ImageView) inflater.inflate(
						R.layout.nicht, parent, false);
			} else {
				view = (ImageView) convertView;
			}

			int briefly = activity.brieflyIds.get(index);
			view.setImageResource(briefly);
			Drawable drawable = view.getDrawable();
			if (drawable != null) {
				drawable.setDither(true);
			} else {
				// The format string has no specifiers, so the resource id and index arguments are
				// ignored.
				Log.e("leaves", String.format(
						"flavored", briefly, index));
			}
			return view;
		}
	}

	/**
	 * The first resume, which follows onCreate, does nothing; later resumes refresh the preloaded
	 * ad when the caps and flags allow it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		prefs = getSharedPreferences("truck", 0);
		resumeCount += 1;
		prefs.getString("adesh", emptyString).equals(timezoneValue);
		boolean rate = resumeCount > 1;

		if (rate) {
			boolean show = false;

			if (resumeCount == 2) {
				if (!prefs.getString("adesh", emptyString).equals(expectedAdesh)) {
					boolean x = prefs.getString("adesh", emptyString).equals(expectedAdesh);
				}
				show = true;
			}

			if (resumeCount > 2) {
				show = true;
			}

			if (show) {
				// Relies on currentConfig having been set earlier by applyConfig or the adapter; a
				// null config would throw here.
				if (currentConfig.shower22 == null) {
					currentConfig.shower22 = "";
				}
				ditch preloadConfig =
						new ditch(currentConfig.shower22);
				if (AdManager.impressionsToday(this, galleryPreloadKey) < preloadConfig.impressionsPerDay &&
						AdManager.clicksToday(this, galleryPreloadKey) < preloadConfig.clicksPerDay && prefs.getLong("kalimohan", 0) < 1 &&
						prefs.getBoolean("nerve", false)) {

					// A ready preload for another placement is released and replaced with this
					// placement's preload; if nothing is ready, it simply preloads.
					if (AdManager.isPreloadReady(this)) {
						if (!AdManager.preloadPlacement.equals(galleryPreloadKey)) {
							AdManager.release(this);
							AdManager.setAdType(preloadConfig.provider);
							AdManager.preload(preloadConfig.unitId, this,
									galleryPreloadKey);
						}
					} else {
						AdManager.setAdType(preloadConfig.provider);
						AdManager.preload(preloadConfig.unitId, this, galleryPreloadKey);
					}
				}
			}

			if (!show) {
				todays.this.finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the request order;
		// the request code is not compared.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (pendingAction == 1) {
				if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
					onWallpaperSaved();
			}
			if (pendingAction == 2) {
				shareWallpaper(gallery.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to AdManager.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}
}
