/*
 * Runs a screen with two main buttons and a close button, optionally turned into a rating prompt,
 * around which ads are shown and preloaded. onCreate reads its keys and counters from the "truck"
 * preferences and may show a direct ad (config shower31). It then starts preloading a second
 * placement (config shower32), which PlayListener shows on tap. NextListener opens this app's
 * store page, a browse link or gale, and some paths write a marker under "adesh" first. On each
 * later resume, onResume compares "adesh" with the stored markers to decide whether to stay open,
 * then resets it to savedMarker.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class unions
        extends Activity
{
    /**
     * Placement keys and marker strings from preferences; onResume compares the markers with the
     * current "adesh" value.
     */
    String directPlacementKey, preloadPlacementKey, allPlacementsKey, checkA, checkB, ownPackage, emptyString, medalValue, deepanValue;
    String firstMarker, secondMarker, thirdMarker, savedMarker, clausValue;
    String marketUrlPrefix, webUrlPrefix, browseUrlPrefix, rusticValue, keenValue, developedValue, consultValue, bahumanyaValue;
    String indraneelValue, gprsValue;
    /**
     * Intent flags added to the browse intent in NextListener.
     */
    int flags;
    /**
     * In-memory copies of counters. rateCount and promptCount rise together with their stored
     * values, so later checks on the same screen see the new counts.
     */
    long resumeCount, firstCount, secondCount, thirdCount, fourthCount, promptCount, fifthCount, rateCount;

    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    attracts settings;

    Button firstButton, secondButton;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Reset on each creation; onResume acts only from its second call, that is, when the user
        // comes back to this screen.
        resumeCount = 0;

        settings = new attracts();

        prefs = getSharedPreferences( "truck", MODE_PRIVATE );
        savedMarker = prefs.getString("metadata", "");
        directPlacementKey = prefs.getString( "kindness", "" );
        preloadPlacementKey = prefs.getString( "queue", "" );
        firstMarker = prefs.getString( "ziya", "" );
        secondMarker = prefs.getString( "court", "" );
        thirdMarker = prefs.getString( "alike", "" );
        allPlacementsKey = prefs.getString( "cabbage", "" );
        checkA = prefs.getString( "apocalypse", "" );
        checkB = prefs.getString( "jimi", "" );
        ownPackage = prefs.getString( "shirley", "" );
        emptyString = "";
        clausValue = prefs.getString( "rhetoric", "" );
        keenValue = prefs.getString( "lancaster", "" );
        developedValue = prefs.getString( "postgresql", "" );
        consultValue = prefs.getString( "brunswick", "" );
        bahumanyaValue = prefs.getString( "russ", "" );
        indraneelValue = prefs.getString( "fencing", "" );
        gprsValue = prefs.getString( "padminish", "" );
        marketUrlPrefix = prefs.getString( "petite", "" );
        webUrlPrefix = prefs.getString( "abduljabaar", "" );
        browseUrlPrefix = prefs.getString( "valuable", "" );
        rusticValue = prefs.getString( "guideline", "" );
        medalValue = prefs.getString( "dinanath", "" );
        deepanValue = prefs.getString("gran", "");
        // Parses "rica", falling back to the "dinanath" string only when "rica" is absent;
        // parseInt throws NumberFormatException unless the chosen string is a decimal int.
        flags = Integer.parseInt( prefs.getString( "rica", medalValue ) );

        // Starting "adesh" at savedMarker means a return without any other marker counts as a stay
        // in onResume.
        getSharedPreferences( "truck", MODE_PRIVATE ).edit().putString( "adesh", savedMarker ).apply();

        attracts loadedSettings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );

        firstCount = prefs.getLong( "tibetan", 0 );
        secondCount = prefs.getLong( "purse", 0 );
        thirdCount = prefs.getLong( "excise", 0 );
        fourthCount = prefs.getLong( "venkatesha", 0 );
        fifthCount = prefs.getLong( "vismay", 0 );
        rateCount = prefs.getLong( "kalimohan", 0 );
        promptCount = prefs.getLong( "typically", 0 );

        setContentView( R.layout.philips );

        firstButton = (Button) findViewById( R.id.airsoft );
        firstButton.setText( prefs.getString( "reproduced", emptyString ) );
        secondButton = (Button) findViewById( R.id.nose );
        secondButton.setText( prefs.getString( "restaurant", emptyString ) );
        firstButton.setOnClickListener( new NextListener( this ) );
        secondButton.setOnClickListener( new PlayListener( this ) );
        Button closeButton = (Button) findViewById( R.id.urging );
        RatingBar ratingBar = (RatingBar) findViewById( R.id.spares );
        // Hidden by default and shown only in the prompt branch below.
        ratingBar.setVisibility( View.GONE );
        closeButton.setOnClickListener( new CloseListener( this ) );

        String savedValue = loadedSettings.shower31;
        if ( savedValue == null )
        {
            savedValue = "";
        }

        AdManager.init( this );

        ditch directConfig = new ditch( savedValue );
        boolean shouldAttract = false;

        shouldAttract = AdManager.impressionsToday( this, directPlacementKey ) < directConfig.impressionsPerDay && AdManager.clicksToday( this, directPlacementKey ) < directConfig.clicksPerDay
                && prefs.getLong( "kalimohan", 0 ) < 1 && prefs.getBoolean( "nerve", false ) && AdManager.isDue( this, directPlacementKey, directConfig.skipCalls, directConfig.everyNth, directConfig.cap );

        // The prompt branch needs no impression today for allPlacementsKey, no direct ad about to
        // show, no rating yet and fewer than 5 prompts; otherwise the "diplomacy" text is shown
        // instead.
        if ( ( AdManager.impressionsToday( this, allPlacementsKey ) == 0 ) && !shouldAttract && rateCount < 1 && promptCount < 5 )
        {
            TextView temporaryView;
            temporaryView = (TextView) findViewById( R.id.charges );
            temporaryView.setText( prefs.getString( "avikshit", emptyString ) );

            ratingBar.setVisibility( View.VISIBLE );

            loadedSettings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );

            savedValue = loadedSettings.shower32;
            if ( savedValue == null )
            {
                savedValue = "";
            }

            new ditch( savedValue );

            // Either "nerve" false or no impression today, plus first+second above anuha and
            // majordomo equal to deepanValue; or third+fourth above 15 with first+second above 1.
            // For example, third 10, fourth 6 and first 1, second 1 give 16 > 15 and 2 > 1, so
            // this passes.
            if ( ( ( !prefs.getBoolean( "nerve", false ) || AdManager.impressionsToday( this, allPlacementsKey ) == 0 )
                    && ( firstCount + secondCount > loadedSettings.anuha )
                    && loadedSettings.majordomo.equals( deepanValue ) )
                    || ( ( thirdCount + fourthCount > 15 ) && ( ( firstCount + secondCount ) > 1 ) ) )
            {
                // Hides the second button and moves the first from the right edge to the center;
                // addRule with 0 removes the ALIGN_PARENT_RIGHT rule.
                Button hiddenButton = (Button) findViewById( R.id.nose );
                hiddenButton.setVisibility( View.GONE );
                Button centeredButton = (Button) findViewById( R.id.airsoft );
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centeredButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, 0 );
                layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
                centeredButton.setLayoutParams( layoutParams );

                editor = prefs.edit();
                // The stored count and promptCount both rise, so after the fifth prompt the check
                // promptCount < 5 fails and the prompt no longer appears.
                editor.putLong( "typically", prefs.getLong( "typically", 0 ) + 1 );
                editor.apply();
                prefs = getSharedPreferences( "truck", MODE_PRIVATE );

                promptCount++;
            }
        }
        else
        {
            TextView init = (TextView) findViewById( R.id.charges );
            init.setText( prefs.getString( "diplomacy", emptyString ) );
        }

        TextView fetchText = (TextView) findViewById( R.id.susie );
        fetchText.setText( prefs.getString( "obtain", emptyString ) );

        TextView installText = (TextView) findViewById( R.id.enlarged );
        installText.setText( prefs.getString( "marine", emptyString ) );

        // The direct ad is requested only after all the texts above are set.
        if ( shouldAttract )
        {
            AdManager.setAdType( directConfig.provider );
            AdManager.loadAndShow( directConfig.unitId, this, directConfig.waitMillis, directPlacementKey );
        }

        String savedValue1 = loadedSettings.shower32;
        if ( savedValue1 == null )
        {
            savedValue1 = "";
        }

        ditch preloadConfig = new ditch( savedValue1 );

        // Preloading uses the same caps and flags as the direct ad but not isDue; PlayListener
        // checks isDue when it shows the ad.
        shouldAttract = AdManager.impressionsToday( this, preloadPlacementKey ) < preloadConfig.impressionsPerDay
                && AdManager.clicksToday( this, preloadPlacementKey ) < preloadConfig.clicksPerDay
                && prefs.getLong( "kalimohan", 0 ) < 1 && prefs.getBoolean( "nerve", false );

        if ( shouldAttract )
        {
            AdManager.setAdType( preloadConfig.provider );
            AdManager.preload( preloadConfig.unitId, this, preloadPlacementKey );
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "adesh" at savedMarker so no marker written by this flow carries over.
        getSharedPreferences("truck", MODE_PRIVATE).edit().putString("adesh", savedMarker).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        boolean shouldQueue;
        resumeCount++;

        // The first call follows onCreate, so only returns to the screen are evaluated.
        if ( resumeCount > 1 )
        {
            shouldQueue = false;

            if ( resumeCount > 1 )
            {
                // If "adesh" equals firstMarker the screen stays. If it equals secondMarker, it
                // stays only when the last placement shown was directPlacementKey. If it equals
                // savedMarker it stays. Any other value, such as thirdMarker, leaves shouldQueue
                // false and the screen finishes below.
                if ( !getSharedPreferences( "truck", MODE_PRIVATE ).getString( "adesh", "" ).equals( firstMarker ) )
                {
                    if ( getSharedPreferences( "truck", MODE_PRIVATE ).getString( "adesh", "" ).equals( secondMarker ) )
                    {
                        if ( !AdManager.shownPlacement.equals( directPlacementKey ) )
                        {
                            AdManager.shownPlacement.equals( preloadPlacementKey );
                        }
                        else
                        {
                            shouldQueue = true;
                        }
                    }
                    else if ( getSharedPreferences( "truck", MODE_PRIVATE ).getString( "adesh", "" ).equals( savedMarker ) )
                    {
                        shouldQueue = true;
                    }
                }
                else
                {
                    shouldQueue = true;
                }
            }
            else
            {
                // do-nothing
            }

            // When staying, a preload for preloadPlacementKey is ensured: one ready for another
            // placement is released and replaced, and if none is ready a new one starts.
            if ( shouldQueue )
            {
                attracts loadedSettings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );

                String savedValue = loadedSettings.shower32;

                if ( savedValue == null )
                {
                    savedValue = "";
                }
                ditch preloadConfig = new ditch( savedValue );

                boolean shouldAttract = AdManager.impressionsToday( this, preloadPlacementKey ) < preloadConfig.impressionsPerDay
                        && AdManager.clicksToday( this, preloadPlacementKey ) < preloadConfig.clicksPerDay
                        && prefs.getLong( "kalimohan", 0 ) < 1 && prefs.getBoolean( "nerve", false );

                if ( shouldAttract )
                {
                    if ( AdManager.isPreloadReady( this ) )
                    {
                        if ( !AdManager.preloadPlacement.equals( preloadPlacementKey ) )
                        {
                            AdManager.release( this );
                            AdManager.setAdType( preloadConfig.provider );
                            AdManager.preload( preloadConfig.unitId, this, preloadPlacementKey );
                        }
                    }
                    else
                    {
                        AdManager.setAdType( preloadConfig.provider );
                        AdManager.preload( preloadConfig.unitId, this, preloadPlacementKey );
                    }
                }
            }

            // Both branches reset "adesh" to savedMarker so the next resume starts from a known
            // value.
            if ( !shouldQueue )
            {
                getSharedPreferences( "truck", MODE_PRIVATE ).edit().putString( "adesh", savedMarker ).apply();
                finish();
            }
            else
            {
                getSharedPreferences( "truck", MODE_PRIVATE ).edit().putString( "adesh", savedMarker ).apply();
            }
        }
    }

    class NextListener
            implements View.OnClickListener
    {
        final unions activity;
        /**
         * Parsed once, when onCreate builds the listener, unlike PlayListener, which parses on
         * every click.
         */
        attracts settings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );

        NextListener( unions activity )
        {
            this.activity = activity;
        }

        @Override
        public void onClick( View v )
        {
            // Uses the same rating conditions as the prompt in onCreate. The store page for this
            // app opens and "kalimohan" goes up. Since every ad check requires "kalimohan" < 1,
            // ads stop after this.
            if ( AdManager.impressionsToday( activity, allPlacementsKey ) == 0 && activity.rateCount < 1 && activity.promptCount < 5 )
            {
                try
                {
                    openStorePage( activity, activity.getPackageName() );

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong( "kalimohan", 1 + activity.prefs.getLong( "kalimohan", 0 ) );
                    activity.editor.apply();
                    prefs = getSharedPreferences( "truck", MODE_PRIVATE );

                    activity.rateCount++;
                }
                catch ( ActivityNotFoundException ignored )
                {
                    // Reached when openStorePage's web fallback finds no handler; the screen just
                    // closes.
                    activity.finish();
                }
            }
            else if ( ( ( activity.firstCount + activity.secondCount ) % 2 == 0
                    && settings.barrett.toLowerCase().equals( checkA ) )
                    || settings.barrett.toLowerCase().equals( checkB ) )
            {
                // Reached when first+second is even and the lowercased barrett equals checkA, or
                // when it equals checkB at any parity. For example, 3+1=4 is even. checkA and
                // checkB are compared as stored, so only lowercase values can match.
                Intent it = new Intent( Intent.ACTION_VIEW,
                        Uri.parse( new StringBuilder( browseUrlPrefix ).append( activity.prefs.getString( "works", "" ) ).toString() ) );

                it.addFlags( flags );

                try
                {
                    // thirdMarker is written before the launch, so onResume on return finds it and
                    // finishes the screen unless it equals another marker.
                    getSharedPreferences( "truck", MODE_PRIVATE ).edit().putString( "adesh", thirdMarker ).apply();
                    activity.startActivity( it );
                }
                catch ( ActivityNotFoundException e )
                {
                    activity.finish();
                }
            }
            else
            {
                // In every remaining case the gale screen opens.
                activity.startActivity( new Intent( activity, gale.class ) );
            }
        }
    }

    class PlayListener
            implements View.OnClickListener
    {

        final unions activity;

        PlayListener( unions activity )
        {
            this.activity = activity;
        }

        @Override
        public void onClick( View v )
        {
            attracts settings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );
            String savedValue = settings.shower32;
            if ( savedValue == null )
            {
                savedValue = "";
            }

            ditch preloadConfig = new ditch( savedValue );
            boolean shouldAttract;

            // Unlike the preload checks, this one also requires isDue before showing.
            shouldAttract = AdManager.impressionsToday( activity, preloadPlacementKey ) < preloadConfig.impressionsPerDay
                    && AdManager.clicksToday( activity, preloadPlacementKey ) < preloadConfig.clicksPerDay
                    && prefs.getLong( "kalimohan", 0 ) < 1 && prefs.getBoolean( "nerve", false ) && AdManager.isDue( activity, preloadPlacementKey, preloadConfig.skipCalls, preloadConfig.everyNth, preloadConfig.cap );

            if ( shouldAttract )
            {
                if ( AdManager.isPreloadReady( activity ) )
                {
                    // Shows the preloaded ad; if none is ready, or any check failed, the screen
                    // closes instead.
                    AdManager.showPreloaded( activity, preloadConfig.waitMillis, preloadPlacementKey );
                }
                else
                {
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }
        }
    }

    class CloseListener
            implements View.OnClickListener
    {
        final unions activity;

        CloseListener( unions activity )
        {
            this.activity = activity;
        }

        @Override
        public void onClick( View v )
        {
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Every result is passed straight to AdManager.
        AdManager.onActivityResult( requestCode, resultCode, data );
    }

    // Opens the link in the matching store app if one handles it, otherwise falls back to the web link.
    public void openStorePage( Context context, String packageName )
    {
        // Works like gale.openStorePage: only a handler from ownPackage is launched, and otherwise
        // the web URL opens.
        boolean installed = false;

        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( marketUrlPrefix + packageName ) );

        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities( intent, 0 );

        for ( ResolveInfo info : infos )
        {
            if ( info.activityInfo.applicationInfo.packageName.equals( ownPackage ) )
            {
                installed = true;

                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName( activity.applicationInfo.packageName, activity.name );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                intent.setComponent( name );

                context.startActivity( intent );

                break;
            }
        }

        if ( !installed )
        {
            // If nothing handles the web URL, the ActivityNotFoundException reaches the catch in
            // NextListener.
            context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( webUrlPrefix + packageName ) ) );
        }
    }
}
