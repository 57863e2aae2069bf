/*
 * Offers the actions from historylist_titles for a long-tapped history record and returns the
 * tapped position to History. onCreate reads the orientation and keep-screen-on preferences. A tap
 * returns the position with back_key notback; back returns back_key back with no position, which
 * History checks before reading position.
 */
package com.lanrerel.android.financial_calculator;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Historylist extends ListActivity {

	TextView header, listdata;
	Bundle bundle = new Bundle();
	
	boolean screen_on = false, landscape = false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.historychoicelist);

		// back_key is switched to back only by the back key handler.
		bundle.putString("back_key", "notback"); // when we go to another
													// activity
		getPrefs();

		header = (TextView) findViewById(R.id.historylist_header);
		header.setTypeface(Typeface.SANS_SERIF);
		
		if (Build.VERSION.SDK_INT < 9) {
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

		if (screen_on)
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// show list
		String[] items = getResources().getStringArray(R.array.historylist_titles);

		// The item order defines the positions History maps to delete, copy and import.
		this.setListAdapter(new ArrayAdapter<String>(this, R.layout.list_layout, items));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent data = new Intent();
		// The position is sent as a string; History parses it with Integer.parseInt.
		bundle.putString("position", Integer.toString(position));
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		Historylist.this.finish();
	}

	// capture back key
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once on the first press, without waiting for key up, and returns no
		// position.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			bundle.putString("back_key", "back"); // when no going to another
													// activity
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			Historylist.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// get settings from preferences
	public void getPrefs() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
	}
}
