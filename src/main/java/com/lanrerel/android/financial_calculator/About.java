/*
 * Shows a static about screen. onCreate first calls getPrefs to load two stored preference flags,
 * which decide the screen orientation and the keep-screen-on window flag. It then picks a portrait
 * or landscape picture. Finally it fills a text view with a version heading from getVersion
 * followed by the about text, rendered as HTML with tappable links. getPrefs must run before those
 * checks, because both flags start false and only it reads the stored values.
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class About extends Activity {
    ImageView image;
    TextView selection;
    boolean screen_on=false,landscape=false;
    @SuppressLint("NewApi")
	public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
        setContentView(R.layout.about);  
        getPrefs();
        // Before Gingerbread the sensor-based orientation constants do not exist, so older devices
        // get a fixed landscape or portrait lock. Newer ones may still turn between the two
        // landscape or the two portrait directions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        	if (landscape) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		} 
        } else {
        	if (landscape) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    		}
        }
		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}          
    	image=(ImageView)findViewById(R.id.about_image);        	
        selection=(TextView)findViewById(R.id.about_detail);
        selection.setTypeface(Typeface.SANS_SERIF);
        if (landscape) {
        	image.setBackgroundResource(R.drawable.roaming_squirrel_landscape);
        } else {
        	image.setBackgroundResource(R.drawable.roaming_squirrel);
        }
        // The version heading goes in front of the about text so both render as one HTML string.
        selection.setText(Html.fromHtml(getVersion()+getString(R.string.about)));  
        selection.setMovementMethod(LinkMovementMethod.getInstance());   		                		    
    } 
    
    /**
     * Takes the text between the first "<u>" and the first ":" of the changelog resource and wraps
     * it in an underlined paragraph. A changelog beginning "<u>Version 2.1: ..." would yield
     * "<p><u>Version 2.1</u></p>". If the first ":" comes before the "<u>", substring throws.
     */
    public String getVersion() {
    	String input="";    	
    	input=getString(R.string.changelog);
    	
        return "<p><u>"+ input.substring(input.indexOf("<u>")+3,input.indexOf(":"))+"</u></p>";          
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();  
    } 
    @Override
    protected void onStart() {
        super.onStart();       
    }
    /**
     * Both flags default to false when the preference was never saved.
     */
    public void getPrefs() {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);	  
    }    
}
