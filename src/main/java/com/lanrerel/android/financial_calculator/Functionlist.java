/*
 * A list screen that lets the user pick a calculator function in two steps and hands the choice
 * back to the calling activity. onCreate shows the top-level categories from function_types.
 * Tapping positions 1 to 9 swaps in that category's sub-list and records the category in
 * sort_position, and the next tap finishes with sort_position and type_position. Every exit
 * returns RESULT_OK through the shared bundle, whose back_key tells the caller whether the user
 * left by pressing back. Screen orientation and keep-screen-on follow two shared preferences read
 * at start.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
public class Functionlist extends ListActivity {

	// Header text view; only its typeface is set here.
	TextView selection;
	// A single bundle is reused for every result; onCreate seeds back_key with "notback", and
	// onBackPressed overwrites it.
	Bundle bundle = new Bundle();
	String [] items = null;
	// 0 while the top-level list is shown; set to the chosen category (1 to 9) once its sub-list
	// replaces that list.
	int sort_position = 0;
	boolean screen_on = false;
	boolean landscape = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.functionlist);

		// Must run before the orientation and screen-on checks below, which read the fields it
		// sets.
		getPrefs();

		selection = (TextView)findViewById(R.id.functions_all);

		selection.setTypeface(Typeface.SANS_SERIF);

		// Below Gingerbread the sensor-driven landscape and portrait constants are not available,
		// so the fixed orientations are used; from Gingerbread on, the sensor variants let the
		// screen turn either way within the chosen orientation.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			if (landscape) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		else {
			if (landscape) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Forces the window to the full screen width, whatever width the theme gives it.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);	 

		items = getResources().getStringArray(R.array.function_types);

		// Array entries may carry HTML markup, so each one is turned into styled text before it
		// goes into the adapter.
		Spanned[] list_items = new Spanned[items.length];
		for(int i = 0 ;i < items.length; i++){
			list_items[i] = Html.fromHtml(items[i]);
		}

		bundle.putString("back_key","notback");

		setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));	

	}

	// Handles both list levels. The sort_position check must come first, or positions 1 to 10 of a
	// sub-list would be taken as category taps again. Example: tapping 3 on the top list shows
	// amortization_types, and a following tap at 2 returns sort_position 3 and type_position 2.
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		if(sort_position>0) {

			bundle.putInt("sort_position",sort_position);
			bundle.putInt("type_position",position);
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		}

		else if(position==1) {

			//compound interest

			sort_position=1;

			// Only the displayed entries change; the activity stays open and waits for the second
			// tap.
			items = getResources().getStringArray(R.array.compound_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}

			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==2) {

			//cashflow

			sort_position=2;

			items = getResources().getStringArray(R.array.cashflow_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}

			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==3) {

			//amortization

			sort_position=3;

			items = getResources().getStringArray(R.array.amortization_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}
		else if(position==4) {

			sort_position=4;

			items = getResources().getStringArray(R.array.csm_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==5) {

			//breakeven functions

			sort_position=5;

			items = getResources().getStringArray(R.array.breakeven_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==6) {

			//depreciation

			sort_position=6;

			items = getResources().getStringArray(R.array.depreciation_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==7) {

			//bond

			sort_position=7;

			items = getResources().getStringArray(R.array.bond_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}

		else if(position==8) {

			//Days Between Dates

			sort_position=8;

			items = getResources().getStringArray(R.array.days_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}
		else if(position==9) {

			//interest

			sort_position=9;

			items = getResources().getStringArray(R.array.interest_types);

			Spanned[] list_items = new Spanned[items.length];
			for(int i = 0 ;i < items.length; i++){
				list_items[i] = Html.fromHtml(items[i]);
			}


			setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, list_items));
		}		

		else if(position==10) {

			// Position 10 has no sub-list, so it returns at once with category 10 and type 0.
			bundle.putInt("sort_position",10);
			bundle.putInt("type_position",0);
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		}

		else {
			// Reached only on the top list, for position 0 or above 10, so the result carries
			// sort_position 0 and the tapped position as the type.
			bundle.putInt("sort_position",sort_position);
			bundle.putInt("type_position",position);
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is only marked for tracking on its first down event; the action runs in onKeyUp, so
		// a press cancelled before release does nothing.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Runs the back handling once, on the release of a tracked and uncancelled back press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.isTracking() 
				&& !event.isCanceled()) {
			onBackPressed();
			handled = true;
		}
		else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Leaving by back still returns RESULT_OK, so the caller has to read back_key "back" to
		// tell it apart from a selection.
		bundle.putString("back_key","back");
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	public void getPrefs() {

		// Both checkboxes default to false, giving portrait orientation and no keep-screen-on flag
		// when they were never set.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);

	}
}
