/*
 * Offers a two-step pick list of statistics types and returns the choice to the caller. The top
 * level comes from R.array.statistics_types. Choosing entry 1 swaps the list for
 * R.array.bessel_types and sets sort_position to 1, and the next click returns. Any other
 * top-level choice finishes at once with "sort_position" and "type_position" in the result, and
 * back finishes with back_key "back".
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
public class Statisticslist extends ListActivity {

	// Result extras; "back_key" starts as "notback" and onBackPressed changes it to "back".
	Bundle bundle = new Bundle();

	String[] items = null;

	TextView selection;

	int type_position = 0;
	// 0 while the top list shows, 1 once the sub-list is open; decides how the next click is
	// handled.
	int sort_position = 0;

	boolean screen_on = false;
	boolean landscape = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.functionlist);

		getPrefs();

		selection = (TextView) findViewById(R.id.functions_all);
		selection.setTypeface(Typeface.SANS_SERIF);

		// Below API 9 only the fixed orientations are used; from API 9 the sensor variants allow
		// both rotations.
		if (Build.VERSION.SDK_INT < 9) { // Android 2.3 (Gingerbread) API 9
			if (landscape == true) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			if (landscape == true) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		if (screen_on == true) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		// Entries are HTML strings, converted to Spanned so markup renders in the rows.
		items = getResources().getStringArray(R.array.statistics_types);

		Spanned[] list_items = new Spanned[items.length];

		for (int i = 0; i < items.length; i++) {
			list_items[i] = Html.fromHtml(items[i]);
		}

		bundle.putString("back_key", "notback");
		setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));

	}

	// called when the user clicks anything in the list view

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		// Once the sub-list is showing, position indexes bessel_types and is returned together
		// with sort_position 1.
		if (sort_position > 0) {
			bundle.putInt("sort_position", sort_position);
			bundle.putInt("type_position", position);
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Only the second top-level entry opens a sub-list; tapping position 3 at the top
			// returns sort_position 0 and type_position 3.
			if (position == 1) {
				sort_position = 1;
				items = getResources().getStringArray(R.array.bessel_types);

				Spanned[] list_items = new Spanned[items.length];

				for (int i = 0; i < items.length; i++) {
					list_items[i] = Html.fromHtml(items[i]);
				}

				setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
			} else {
				bundle.putInt("sort_position", sort_position);
				bundle.putInt("type_position", position);
				Intent data = new Intent();
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracking the first press lets onKeyUp act only on a complete, uncanceled back press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Still RESULT_OK, so the caller must read back_key to tell a back exit from a selection.
		bundle.putString("back_key", "back");
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	public void getPrefs() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
	}

}
