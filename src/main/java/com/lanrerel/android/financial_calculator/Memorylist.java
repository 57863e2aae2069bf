/*
 * Shows 100 numbered memory registers read from a database and lets the user store into one, pick
 * one, or reset registers to zero. onCreate reads the launching intent's "type" and "screen"
 * extras. Type 1 stores the passed expression and value into the tapped register, and type 2
 * returns the tapped register number to the caller. Screen 1 uses the scientific register methods
 * of DatabaseHelper and screen 2 the other set. Each database action opens a fresh DatabaseHelper,
 * reloads all values, rebuilds the rows with getData, replaces the list adapter and closes the
 * helper in finally.
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
public class Memorylist extends ListActivity {

	// Result extras sent back to the caller; "back_key" starts as "notback" and only onBackPressed
	// changes it to "back".
	Bundle bundle = new Bundle();

	// Fixed labels "01:" to "100:" for the register column; its length, 100, sets how many rows
	// getData builds.
	String[] memories = new String[100];
	// From the "type" extra: 1 stores into the tapped register, 2 returns the tapped register
	// number.
	int type;
	// From the "screen" extra: 1 uses the scientific memory methods, 2 the other memory methods;
	// any other value leaves memory_values null.
	int screen;

	// Text of each register as read from the database, in row order, refreshed after every update.
	String[] memory_values = null;

	String[] memory_operations = null;

	// Set only when type is 1; these are what onListItemClick writes into the tapped register.
	String expression = "";
	String numbervalue = "";
	String operation = "";

	TextView header;
	Button resetbutton;

	TwoTexts[] twoTexts1;

	// Reassigned by the adapter for each row it renders.
	TextView tt, bt;

	// Created and closed again for every database action rather than kept open.
	DatabaseHelper dh;

	boolean screen_on = false;
	boolean landscape = false;

	List<String> values;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.memorylist);

		Bundle mybundle = getIntent().getExtras();
		type = mybundle.getInt("type");
		// "screen" arrives as a string and is parsed, so a missing or non-numeric extra throws
		// NumberFormatException here.
		screen = Integer.parseInt(mybundle.getString("screen"));

		// Preferences must be loaded before the orientation and keep-screen-on steps below read
		// them.
		getPrefs();

		header = (TextView) findViewById(R.id.memories);
		header.setTypeface(Typeface.SANS_SERIF);
		resetbutton = (Button) findViewById(R.id.memoryresetbutton);
		resetbutton.setTypeface(Typeface.SANS_SERIF);

		// Below API 9 only the fixed orientations are used; from API 9 the sensor variants allow
		// both rotations of the chosen orientation.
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

		// Store mode also takes the expression and value to be saved; recall mode needs nothing
		// more from the intent.
		switch (type) {
		case 1:
			header.setText(R.string.memory_registers_in);
			expression = mybundle.getString("expression");
			numbervalue = mybundle.getString("value");
			break;
		case 2:
			header.setText(R.string.memory_registers_out);
			break;
		}

		// Widens the window to the full screen width.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		// Zero-pads the first nine labels so they line up: i = 0 gives "01:", i = 8 gives "09:", i
		// = 9 gives "10:", i = 99 gives "100:".
		for (int i = 0; i < 100; i++) {
			if (i < 9) {
				memories[i] = "0" + Integer.toString(i + 1) + ":";
			} else {
				memories[i] = Integer.toString(i + 1) + ":";
			}
		}

		// If reading fails, a toast is shown and onBackPressed finishes with back_key "back"; the
		// return skips building the list, and finally still closes the helper.
		try {
			dh = new DatabaseHelper(this);
			switch (screen) {
			case 1:
				values = dh.selectSciMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			case 2:
				values = dh.selectMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			}
		} catch (Exception e) {
			showLongToast(getString(R.string.memory_read_error));
			onBackPressed();
			return;
		} finally {
			if (dh != null) {
				dh.close();
			}
		}

		// Default for a normal selection exit.
		bundle.putString("back_key", "notback");

		// getData pairs label i with value i, so the value array needs at least as many entries as
		// memories.
		twoTexts1 = getData(memories, memory_values, 2);
		setListAdapter(new TwoTextAdapter(this, R.layout.my_memory_row, twoTexts1));

		// A long press resets a single register.
		final ListView lv = getListView();
		// Returning true consumes the long press so the ordinary item click does not also fire.
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long itemId) {
				onLongListItemClick(lv, v, pos, itemId);
				return true;
			}
		});
	}

	// called when the user clicks anything in the list view

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// Row position p maps to register id p + 1, e.g. tapping the third row uses "3". Store
		// mode writes there, then reloads and redraws the list; recall mode returns the id as
		// "memory_id" and finishes.
		switch (type) {
		case 1:
			try {
				dh = new DatabaseHelper(this);
				switch (screen) {
				case 1:
					dh.updateSciMemoryValues(expression, numbervalue, Integer.toString(position + 1));
					values = dh.selectSciMemoryExpressions();
					memory_values = values.toArray(new String[values.size()]);
					break;
				case 2:
					dh.updateMemoryValues(expression, numbervalue, Integer.toString(position + 1));
					values = dh.selectMemoryExpressions();
					memory_values = values.toArray(new String[values.size()]);
					break;
				}
				twoTexts1 = getData(memories, memory_values, 2);
				setListAdapter(new TwoTextAdapter(this, R.layout.my_memory_row, twoTexts1));
			} catch (Exception e) {
				// On failure a toast is shown and the activity stays open.
				showLongToast(getString(R.string.memory_store_error));
			} finally {
				if (dh != null) {
					dh.close();
				}
			}
			break;
		case 2:
			// back_key still holds "notback" here, which sets this result apart from the one
			// onBackPressed sends.
			bundle.putString("memory_id", Integer.toString(position + 1));
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	public void onLongListItemClick(ListView parent, View v, int position, long id) {
		// Copied to a final local so the dialog listener can use it after this method returns.
		final int recordtodelete = position;

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setMessage("Reset this register to zero? - click OK to confirm");

		// add a positive button to the alert box and assign a click listener
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// click listener on the alert box
			public void onClick(DialogInterface arg0, int arg1) {
				// Converted to the same one-based id that onListItemClick uses.
				doResetThisrecord(Integer.toString(recordtodelete + 1));
			}
		});

		// Cancel only closes the dialog.
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// click listener on the alert box
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});

		alertbox.show();
	}

	// Asks for confirmation before resetting every register of the current screen.
	public void onButtonClick(View view) {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setMessage("Reset all registers to zero? - click OK to confirm");

		// add a positive button to the alert box and assign a click listener
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// click listener on the alert box
			public void onClick(DialogInterface arg0, int arg1) {
				doResetAllrecords();
			}
		});

		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// click listener on the alert box
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});

		alertbox.show();

	}

	// Resets all registers in the table chosen by screen, then reloads and redraws like the other
	// database actions; errors only show a toast.
	public void doResetAllrecords() {
		try {
			dh = new DatabaseHelper(this);
			switch (screen) {
			case 1:
				dh.updateAllSciMemoryValues();
				values = dh.selectSciMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			case 2:
				dh.updateAllMemoryValues();
				values = dh.selectMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			}

			twoTexts1 = getData(memories, memory_values, 2);
			setListAdapter(new TwoTextAdapter(this, R.layout.my_memory_row, twoTexts1));

		} catch (Exception e) {
			showLongToast(getString(R.string.memory_reset_error));
		} finally {
			if (dh != null) {
				dh.close();
			}
		}

	}

	// id is the one-based register number; both the expression and the value are written as "0".
	public void doResetThisrecord(String id) {

		try {
			dh = new DatabaseHelper(this);
			switch (screen) {
			case 1:
				dh.updateSciMemoryValues("0", "0", id);
				values = dh.selectSciMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			case 2:
				dh.updateMemoryValues("0", "0", id);
				values = dh.selectMemoryExpressions();
				memory_values = values.toArray(new String[values.size()]);
				break;
			}

			twoTexts1 = getData(memories, memory_values, 2);
			setListAdapter(new TwoTextAdapter(this, R.layout.my_memory_row, twoTexts1));

		} catch (Exception e) {
			showLongToast(getString(R.string.memory_reset_error));
		} finally {
			if (dh != null) {
				dh.close();
			}
		}

	}

	// Builds a long, vertically centred toast from the special_toast layout.
	public void showLongToast(CharSequence msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.special_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(Typeface.SANS_SERIF);
		text.setText(msg);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// add the strings (from arrays) into a list suitable for the adapter

	public TwoTexts[] getData(String[] items, String[] op, int type) {

		// One TwoTexts per label; op is indexed in step with items, so it needs at least
		// items.length entries.
		TwoTexts[] twoTexts1 = new TwoTexts[items.length];

		for (int i = 0; i < items.length; i++) {
			twoTexts1[i] = new TwoTexts();
			twoTexts1[i].setText1(items[i]);
			twoTexts1[i].setText2(op[i]);
		}

		return twoTexts1;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracks only the first back press so onKeyUp can tell a complete press from a canceled
		// one; repeats fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts only on the release of a tracked, uncanceled back press.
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

		// Both settings default to false when they have never been saved.
		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
	}

	// Fills the my_memory_row layout with the label and the register value for each row.
	private class TwoTextAdapter extends ArrayAdapter<TwoTexts> {

		private TwoTexts[] items;

		public TwoTextAdapter(Context context, int textViewResourceId, TwoTexts[] items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row view when one is passed and inflates a new row only otherwise.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.my_memory_row, null);
			}

			TwoTexts data = items[position];
			if (data != null) {
				// Both texts are parsed as HTML so markup in labels or stored values renders.
				Spanned text1 = Html.fromHtml(data.getText1());
				Spanned text2 = Html.fromHtml(data.getText2());

				tt = (TextView) v.findViewById(R.id.numbertext);
				bt = (TextView) v.findViewById(R.id.valuetext);

				// Null checks let the adapter tolerate a row layout that lacks either view.
				if (tt != null) {
					tt.setTypeface(Typeface.SANS_SERIF);
					tt.setText(text1, TextView.BufferType.SPANNABLE);
				}
				if (bt != null) {
					bt.setTypeface(Typeface.SANS_SERIF);
					bt.setText(text2, TextView.BufferType.SPANNABLE);
				}

			}
			return v;
		}
	}

}
