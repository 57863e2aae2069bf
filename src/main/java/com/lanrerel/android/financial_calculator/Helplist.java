/*
 * Shows the help topics from a string array as a list with alternating row backgrounds and opens
 * Helpdetail for the tapped row. onCreate reads the orientation and keep-screen-on preferences
 * with getPrefs before applying them, then installs the adapter. The row index is passed on as a
 * string extra, so row order in the array must match the page numbers Helpdetail switches on.
 */
package com.lanrerel.android.financial_calculator;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Helplist extends ListActivity {
	TextView selection;
    boolean screen_on = false;
    boolean landscape = false;

	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
        setContentView(R.layout.helplist);
        // Must run before the orientation and screen checks below, because they read the fields it
        // sets.
        getPrefs();
		selection = (TextView)findViewById(R.id.help_assist);
		selection.setTypeface(Typeface.SANS_SERIF);

        //API level 9 is 2.3+
        if(Build.VERSION.SDK_INT < 9) {
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
            }
        } else {
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);                   
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);   
            }
        }
    
     	if (screen_on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

		String[] items = getResources().getStringArray(R.array.helplist);
		setListAdapter(new HelpListAdapter(this, R.layout.list_layout, items));
	}

	public void onListItemClick(ListView parent, View v, final int position, long id)
	{
   		// The index travels as a decimal string under the key position, which Helpdetail parses
   		// back to an int; row 0 opens the store listing instead of a page.
   		Intent intent_helpdetail = new Intent().setClass(this,Helpdetail.class);
		Bundle bundle = new Bundle();
		bundle.putString("position", Integer.toString(position));
	    intent_helpdetail.putExtras(bundle);
	    startActivity(intent_helpdetail);
	 }

     // Get preferences
     public void getPrefs() {
      // Get the default shared preferences
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

      landscape = settings.getBoolean("prefs_checkbox2", false);
      screen_on = settings.getBoolean("prefs_checkbox3", false);
     }



    public class HelpListAdapter extends ArrayAdapter<String> {
        /**
         * Row background colors, picked by row index modulo the array length.
         */
        private int[] greys = {0xDD000000, 0xDD4E4E4E};
        String[] items;
        public HelpListAdapter(Context context, int textViewResourceId,String[] items) {
         super(context, textViewResourceId, items);
         this.items = items;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
         View view = super.getView(position, convertView, parent);

         // Even rows take the first color and odd rows the second; for example, row 5 gives 5 % 2
         // = 1. The color is set on every call, so a recycled view never keeps an earlier row's
         // background.
         int colorPos = position % greys.length;
         view.setBackgroundColor(greys[colorPos]);

         return view;
        }
    }    
}
