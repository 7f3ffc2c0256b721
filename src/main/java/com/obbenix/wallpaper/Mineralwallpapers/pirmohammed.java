/*
 * Shows a full-screen black window with one centered white message taken from the "irfan" extra.
 * It also copies the "ziya" preference into "adesh", the marker unions reads on resume. When the
 * "intervene" extra gives a positive duration, a one-shot timer ends the screen after that many
 * milliseconds. The result is RESULT_OK with an empty string stored under the key read from
 * "sacks".
 */
package com.obbenix.wallpaper.Mineralwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class pirmohammed extends Activity {
    long durationMillis;
    String message, extraKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    Bundle extras;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        extras = getIntent().getExtras();

        // Without extras the duration is 0, so no timer starts and the screen stays until the user
        // leaves it.
        if ( extras == null )
        {
            durationMillis = 0;
            message = "";
        }
        else
        {
            // getLong returns 0 for a missing key, which likewise leaves the timer off.
            durationMillis = extras.getLong( "intervene" );
            message = extras.getString( "irfan" );
        }

        prefs = getSharedPreferences( "truck", MODE_PRIVATE );
        extraKey = prefs.getString( "sacks", "" );
        // unions loads this same "ziya" value as firstMarker and stays open on resume when it
        // finds it under "adesh".
        prefs.edit().putString( "adesh", prefs.getString( "ziya", "" ) ).apply();

        // Android requires requestWindowFeature to be called before setContentView, so this must
        // stay ahead of it.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT );
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams
                ( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        RelativeLayout layout = new RelativeLayout( this );
        TextView messageView = new TextView( this );

        layout.setLayoutParams( fullParams );
        messageView.setText( message );
        messageView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
        messageView.setTextColor( 0xffffffff );

        centerParams.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
        layout.addView( messageView, centerParams );

        setContentView( layout );

        if ( durationMillis > 0 )
        {
            // The interval equals the total, so the timer acts as a single delay; onTick is empty
            // and only onFinish does anything.
            timer = new CountDownTimer( durationMillis, durationMillis )
            {
                public void onTick( long millisUntilFinished )
                {
                }

                public void onFinish()
                {
                    Intent resultData = new Intent();
                    resultData.putExtra( extraKey, "" );
                    setResult( Activity.RESULT_OK, resultData );
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops a pending onFinish from calling setResult and finish after the activity
        // is gone.
        if ( timer != null )
            timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
