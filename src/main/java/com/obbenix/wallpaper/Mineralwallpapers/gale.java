/*
 * Shows a black screen of eight promoted entries, each built from a title text, an image and a
 * caption read from the private "truck" preferences, and may show an ad for its placement on
 * opening. Tapping an image reads a package name from preferences at that moment and passes it to
 * openStorePage. That method tries the matching store app first and otherwise opens a web link.
 * onCreate fills the fields that the share menu and openStorePage later use, so those paths depend
 * on it having run. It also writes the "mentoring" value under "adesh", a key that unions reads
 * when it resumes.
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class gale extends Activity {
	/**
	 * Store, share and marker strings read once in onCreate; getString with a "" default leaves
	 * each empty when its key is absent.
	 */
	String shareMimeType, ownPackage, webUrlPrefix, marketUrlPrefix, browseUrlPrefix, rusticValue, directPlacementKey, savedState, extraValue;
	String emptyString;

	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * Has the single-View signature that an android:onClick attribute needs, and closes the screen
	 * just as the annum button does.
	 */
	public void exits( View v )
	{
		finish();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.equatorial );

		Button exitButton = (Button) findViewById( R.id.annum );

		exitButton.setOnClickListener ( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				finish();
			}
		});

		// Every key on this screen comes from the same "truck" file that pirmohammed and unions
		// also read and write.
		prefs = getSharedPreferences( "truck", MODE_PRIVATE );

		emptyString = "";

		savedState = prefs.getString( "mentoring", emptyString );
		directPlacementKey = prefs.getString( "samgram", emptyString );
		marketUrlPrefix = prefs.getString( "petite", emptyString );
		webUrlPrefix = prefs.getString( "abduljabaar", emptyString );
		browseUrlPrefix = prefs.getString( "valuable", emptyString );
		rusticValue = prefs.getString( "guideline", emptyString );
		ownPackage = prefs.getString( "shirley", emptyString );
		shareMimeType = prefs.getString( "dwijesh", emptyString );
		extraValue = prefs.getString( "brittany", emptyString );

		// unions checks "adesh" on its next resume to decide whether to stay open, so the value
		// written here shapes what it does after this screen closes.
		getSharedPreferences( "truck", MODE_PRIVATE ).edit().putString( "adesh", savedState ).apply();

		TextView temporaryView = (TextView) findViewById( R.id.dumb );
		// The layout repeats one pattern eight times: a title with its own key, an image, and a
		// caption that always uses the shared "undertaken" text.
		temporaryView.setText( prefs.getString( "nord", emptyString ) );
		temporaryView = (TextView) findViewById( R.id.entrance );
		temporaryView.setText( prefs.getString( "arulchelvan", emptyString ) );

		ImageView iv1 = (ImageView) findViewById( R.id.indies );
		temporaryView = (TextView) findViewById( R.id.theses );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );

		// The package name is read when the image is tapped, not during onCreate, so a preference
		// written later is still picked up.
		iv1.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "variance", emptyString ) ); } });

		temporaryView = (TextView) findViewById( R.id.counters );
		temporaryView.setText( prefs.getString( "abhinatha", emptyString ) );

		ImageView iv2 = (ImageView) findViewById( R.id.seeking );
		temporaryView = (TextView) findViewById( R.id.sajan );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );

		iv2.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "sudhanshu", emptyString ) ); } });

		temporaryView = (TextView)findViewById( R.id.insane );
		temporaryView.setText( prefs.getString( "munich", emptyString ) );

		ImageView iv3 = (ImageView) findViewById( R.id.homicide );
		temporaryView = (TextView) findViewById( R.id.rabbit );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv3.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "saving", emptyString ) ); } } );

		temporaryView = (TextView) findViewById( R.id.porter );
		temporaryView.setText( prefs.getString( "cecil", emptyString ) );
		ImageView iv4 = (ImageView) findViewById( R.id.equals );
		temporaryView = (TextView) findViewById( R.id.pendants );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv4.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "pronounced", emptyString ) ); } } );

		temporaryView = (TextView) findViewById( R.id.paramount );
		temporaryView.setText( prefs.getString( "japan", emptyString ) );
		ImageView iv5 = (ImageView) findViewById( R.id.pissing );
		temporaryView = (TextView) findViewById( R.id.nashville );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv5.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "avanish", emptyString ) ); } } );
		temporaryView = (TextView) findViewById( R.id.noel );
		temporaryView.setText( prefs.getString( "sage", emptyString ) );

		ImageView iv6 = (ImageView) findViewById( R.id.meant );
		temporaryView = (TextView) findViewById( R.id.magician );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv6.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "wordpress", emptyString ) ); } } );

		temporaryView = (TextView) findViewById( R.id.soumyakanti );
		temporaryView.setText( prefs.getString( "flashers", emptyString ) );
		ImageView iv7 = (ImageView) findViewById( R.id.inherently );
		temporaryView = (TextView) findViewById( R.id.journals );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv7.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "tier", emptyString ) ); } } );

		temporaryView = (TextView) findViewById( R.id.shady );
		temporaryView.setText( prefs.getString( "topaz", emptyString ) );
		ImageView iv8 = (ImageView) findViewById( R.id.arsenic );
		temporaryView = (TextView) findViewById( R.id.possesses );
		temporaryView.setText( prefs.getString( "undertaken", emptyString ) );
		iv8.setOnClickListener( new View.OnClickListener() { public void onClick( View v ) { openStorePage( gale.this, prefs.getString( "skill", emptyString ) ); } } );

		RelativeLayout mainLayout = (RelativeLayout) findViewById( R.id.mainLL );
		mainLayout.setBackgroundColor( Color.rgb( 0, 0, 0 ) );

		// Gson parses the JSON under "deposition"; only its shower41 string is used here, with
		// null mapped to "" before building ditch.
		attracts settings = new Gson().fromJson( prefs.getString( "deposition", "" ), attracts.class );

		String savedValue = settings.shower41;
		if ( savedValue == null )
			savedValue = "";

		AdManager.init( this );

		// The ditch built from that string supplies the daily caps, the three isDue arguments, the
		// provider, the unit id and the wait time.
		ditch directConfig = new ditch( savedValue );
		boolean shouldAttract;

		// All five checks must pass: under the daily impression and click caps for
		// directPlacementKey, "kalimohan" still 0 (unions raises it after the rating link),
		// "nerve" true, and isDue. Because && short-circuits, isDue runs only after the first four
		// pass. For example, an impressionsPerDay of 3 with 3 impressions already today stops at
		// the first check.
		shouldAttract = AdManager.impressionsToday( this, directPlacementKey ) < directConfig.impressionsPerDay
				&& AdManager.clicksToday( this, directPlacementKey ) < directConfig.clicksPerDay
                && prefs.getLong( "kalimohan", 0 ) < 1
				&& prefs.getBoolean( "nerve", false) && AdManager.isDue( this, directPlacementKey, directConfig.skipCalls, directConfig.everyNth, directConfig.cap );

		if ( shouldAttract )
		{
			// setAdType is called first, then loadAndShow takes the unit id, wait time and
			// placement key from the same config.
			AdManager.setAdType( directConfig.provider );
			AdManager.loadAndShow( directConfig.unitId, this, directConfig.waitMillis, directPlacementKey );
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate( R.menu.reasonable, menu );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item) {

		// Only the share item is handled here; any other item goes to the superclass.
		switch ( item.getItemId() )
		{
			case R.id.action_share:
				Intent sendIntent = new Intent();
				sendIntent.setAction( Intent.ACTION_SEND );
				// The shared text is webUrlPrefix followed by this app's package name, with the
				// MIME type from "dwijesh"; both are empty if their keys were absent.
				sendIntent.putExtra( Intent.EXTRA_TEXT, webUrlPrefix + getPackageName() );
				sendIntent.setType( shareMimeType );

				startActivity( sendIntent );

				return true;
		}
		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Every result is passed straight to AdManager.
		AdManager.onActivityResult( requestCode, resultCode, data );
	}

	// Opens the link in the matching store app if one handles it, otherwise falls back to the web link.
	public void openStorePage( Context context, String packageName ) {
		// Stays false unless a handler from ownPackage is launched; the web fallback at the end
		// runs only in that case.
		boolean installed = false;

		// The package is appended to the prefix. For example, prefix "p/" and package "x.y" give
		// "p/x.y"; the fallback builds webUrlPrefix + "x.y" the same way.
		Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( marketUrlPrefix + packageName ) );

		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities( intent, 0 );

		for ( ResolveInfo info : infos )
		{
			// Of all activities able to open the URI, only one whose package equals ownPackage
			// (key "shirley") is used; other handlers are ignored even if present.
			if ( info.activityInfo.applicationInfo.packageName.equals( ownPackage ) )
			{
				installed = true;

				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName( activity.applicationInfo.packageName, activity.name );
				// Pinning the component sends the intent straight to that activity. The flags
				// start it as a new task, reset that task if needed and clear anything above the
				// target.
				intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				intent.setComponent( name );

				context.startActivity( intent );

				// Stops at the first matching handler, so only one activity is started.
				break;
			}
		}

		if ( !installed )
		{
			// With no matching handler, any app handling ACTION_VIEW opens the web URL; if none
			// does, startActivity throws ActivityNotFoundException, which this method does not
			// catch.
			context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( webUrlPrefix + packageName ) ) );
		}
	}
}
