/*
 * Shows the saved calculation records of either the scientific calculator (screen 1) or the
 * financial one (screen 2), picked by the "screen" extra. doOpenHistory loads record texts and
 * their ids from DatabaseHelper into the parallel list and id_list, and the adapter, the click
 * handlers and the delete methods all index both by the same position. A tap on a scientific
 * record returns its value to the caller. A long tap stores the record's id, copy text and import
 * expression in fields and opens Historylist, whose chosen position comes back through
 * onActivityResult to delete, copy or import. The shared bundle's back_key tells the caller
 * whether a plain back or a returned value ended the screen.
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi",
		"NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi",
		"NewApi", "NewApi" })
public class History extends ListActivity {
	// Request code for Historylist; onActivityResult handles only this code.
	public static final int CHOOSE_TYPE = 1;

	Button bt1, bt2;
	TextView tv, tv1;
	ListView lv;
	DatabaseHelper dh;
	// Parallel results of the database selects: ids.get(i) is taken as the id of names.get(i), so
	// both selects must return rows in the same order.
	List<String> names;
	List<String> ids;

	// Reused buffer for the copy-all text; onHistoryClick clears it with setLength(0) before each
	// build.
	StringBuilder history = new StringBuilder("");
	// The adapter is backed by this list. doOpenHistory only appends to it, so callers must clear
	// it before reloading or every record would show twice.
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> id_list = new ArrayList<String>();
	// Result extras returned to the caller; back_key starts as notback and is set to back on any
	// exit that returns no value.
	Bundle bundle = new Bundle();

	Vibrator vibrator;

	// Filled by onLongListItemClick and read after Historylist returns, so they carry the
	// long-tapped record across the child activity.
	String recordtodelete = "", recordtocopy = "", recordtoimport = "";
	String calc_type = "", point = "";
	// Placeholder defaults that getPrefs overwrites; history_max is the divisor for the fullness
	// figure in doOpenHistory.
	int screen = 0, history_max = 1, format = 1, trig = 2, vibration = 3, decimals = 4;
	boolean vibration_mode = true, screen_on = false, landscape = false, color_brackets = true, docompile = true;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getPrefs();

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Stays notback only when a value is returned from a record tap or an import.
		bundle.putString("back_key", "notback"); // when returning from history
													// activity

		// get screen we came from
		screen = Integer.parseInt(this.getIntent().getExtras()
				.getString("screen"));

		// do history
		try {
			// Any failure while loading, such as a null records list, ends here and returns to the
			// caller as a plain back.
			doOpenHistory();

		} catch (Exception e) {
			bundle.putString("back_key", "back"); // from history activity to
													// calculator
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			History.this.finish();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Preferences are reread on every start so changes made in other screens take effect.
		getPrefs();

		// The sensor-based orientation constants need API 9, so older devices get the fixed ones.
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
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Formats a sample number in the default locale; if the result contains the comma_point
		// string, that locale's decimal separator is used as point, which is passed to
		// ParseNumber.
		DecimalFormat df = new DecimalFormat("#,###.###");
		String lang = df.format(Double.parseDouble("123.456"));

		if ((lang.contains(getString(R.string.comma_point))))
			point = getString(R.string.comma_point);
		else
			point = ".";
	}

	// do history
	public void doOpenHistory() {
		dh = new DatabaseHelper(this);
		// On the first call, a screen value other than 1 or 2 leaves names null, so the loop below
		// throws and onCreate's handler finishes the activity.
		switch (screen) {
		case 1:
			names = dh.selectAll();
			ids = dh.selectAllIDs();
			break;
		case 2:
			names = dh.selectAllFinancial();
			ids = dh.selectAllFinancialIDs();
			break;
		}
		dh.close();

		// display list of history items and calculated values
		for (int i = 0; i < names.size(); i++) {
			// financial records drop everything after their last line break
			if (screen == 1) {
				names.set(i, names.get(i));
			} else {
				// Financial records keep only the text before their last "<br />", so each stored
				// financial record must contain one.
				names.set(i, names.get(i).substring(0,
						names.get(i).lastIndexOf("<br />")));
			}

			list.add(names.get(i));
			id_list.add(ids.get(i));
		}

		setContentView(R.layout.history);

		tv = (TextView) findViewById(R.id.show_history);
		tv.setTypeface(Typeface.SANS_SERIF);

		tv1 = (TextView) findViewById(R.id.show_history_title);
		tv1.setTypeface(Typeface.SANS_SERIF);

		if (screen == 2)
			tv1.setText(R.string.finance_history);
		else
			tv1.setText(R.string.scientific_history);

		bt1 = (Button) findViewById(R.id.histBtn1);
		bt1.setTypeface(Typeface.SANS_SERIF);
		bt1.setText(R.string.copy_history);
		bt1.setOnTouchListener(myOnTouchLister);

		bt2 = (Button) findViewById(R.id.histBtn2);
		bt2.setTypeface(Typeface.SANS_SERIF);
		bt2.setText(R.string.delete_history);
		bt2.setOnTouchListener(myOnTouchLister);

		// Fullness figure is records / history_max * 10, rounded by the "#" pattern; for example 3
		// records with history_max 2 give 15, and 1 record with history_max 3 gives 3.33, shown as
		// 3.
		Double names_size = Double.parseDouble(Integer.toString(names.size()));
		Double max_size = Double
				.parseDouble(Integer.toString(history_max));

		//round any decimals to whole number
		DecimalFormat df = new DecimalFormat("#");

		String records_number = "";
		// Chooses the singular or plural record label.
		if (names.size() == 1) {
			records_number = names.size() + " "
					+ getString(R.string.history_record) + " "
					+ df.format((names_size / max_size) * 10)
					+ getString(R.string.history_full) + "<br />";
		} else {
			records_number = names.size() + " "
					+ getString(R.string.history_records) + " "
					+ df.format((names_size / max_size) * 10)
					+ getString(R.string.history_full) + "<br />";
		}

		tv.setText(Html.fromHtml(records_number));

		// create listview of history items and calculated values
		if (list.size() > 0) {
			// Otherwise the count text is cut from the character before its last hyphen, which
			// comes from one of the resource strings, and history_none is appended.
			this.setListAdapter(new MyAdapter(this, R.layout.history_row, list));
		} else {
			// remove hyphen
			tv.setText(Html.fromHtml(records_number.substring(0,
					records_number.lastIndexOf("-") - 1)
					+ " " + getString(R.string.history_none)));
		}

		// Routes ListView clicks to this class's own click methods, which take (View, int, long)
		// and so overload rather than override ListActivity's onListItemClick.
		lv = getListView();
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int pos, long id) {
				onListItemClick(v, pos, id);
			}
		});
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent,
					View v, int pos, long id) {
				return onLongListItemClick(v, pos, id);
			}
		});
	}

	// exit function
	protected void onListItemClick(View v, int position, long mylong) {
		// Only scientific records return a value; taps on financial records do nothing.
		switch (screen) {
		case 1:
			// Records holding CV= or Bessel are not returned as values.
			if (!list.get(position).contains("CV=")
					&& !list.get(position).contains("Bessel")) {

				String result;

				// get calculated value only
				if (list.get(position).contains("<br />")) {
					// The value starts two characters after the last '=' to skip "= "; for "2+3 =
					// 5<br />…" the '=' is at index 4, so the value is "5", ending at the last
					// "<br />".
					result = list.get(position)
							.substring(
									list.get(position).lastIndexOf("=") + 2,
									list.get(position).lastIndexOf("<br />"));
				} else
					result = list.get(position).substring(
							list.get(position).lastIndexOf("=") + 2);

				// return history calculation to main calculator screen ans
				bundle.putString("result", result);

				Intent returnvalue = new Intent();
				returnvalue.putExtras(bundle);
				setResult(RESULT_OK, returnvalue);

				History.this.finish();
			}
			break;
		}
	}

	// history long list item click
	protected boolean onLongListItemClick(View v, int position, long mylong) {
		// For "2+3 = 5", lastIndexOf("=") is 4, and cutting at 3 drops " =" to leave "2+3" for
		// import.
		if (screen == 1) { // calculator
			// get calculation id
			recordtodelete = id_list.get(position);

			// get expression without equals sign for import
			recordtoimport = list.get(position).substring(0,
					list.get(position).lastIndexOf("=") - 1);

		} else { // financial
			recordtodelete = id_list.get(position);
		}

		// get equation or calculation for copying, replace
		// HTML line returns with system line returns
		recordtocopy = list.get(position).replaceAll("<br />",
				"\\\r\\\n");

		// Historylist's chosen position comes back in onActivityResult under CHOOSE_TYPE.
		Intent dohistorylist = new Intent(this, Historylist.class);
		Bundle extras = new Bundle();

		if (screen == 1)
			extras.putString("screen", "1");
		else
			extras.putString("screen", "2");

		dohistorylist.putExtras(extras);
		startActivityForResult(dohistorylist, CHOOSE_TYPE);

		// Returning true consumes the long click so the item click does not also fire.
		return true;
	}

	// exit and execute function
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This local bundle is Historylist's result (back_key, position) and shadows the field; an
		// import adds to it and returns it to the caller.
		Bundle bundle = data.getExtras();
		if (bundle.getString("back_key").equals("notback")) {

			switch (requestCode) {
			case CHOOSE_TYPE:
				// Positions are indexes into Historylist's list: 0 delete, 1 copy, 2 import.
				int pos = Integer.parseInt(bundle.getString("position"));
				switch (pos) {
				// long tap items
				case 0: // delete
					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

					alertbox.setMessage(getString(R.string.history_alert1));
					alertbox.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								// The record is deleted only if the user confirms.
								public void onClick(DialogInterface arg0,
										int arg1) {
									// delete the selected history item
									doDeleterecord(recordtodelete);
								}
							});

					alertbox.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});

					alertbox.show();
					break;
				case 1: // copy
					// old API
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						// used deprecated ClipboardManager class
						android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						// recordtocopy already has each "<br />" replaced with CR LF.
						clipBoard.setText(recordtocopy);
					} else {
						// use new ClipboardManager class
						android.content.ClipboardManager clipBoard = (android.content.ClipboardManager) this
								.getSystemService(Context.CLIPBOARD_SERVICE);

						// Scientific text goes through ParseNumber with the same settings used for
						// display; financial text is copied as stored.
						String copy_text = "";

						// parse for clipboard
						if (screen == 1)
							copy_text = ParseNumber.doParseNumber(
									recordtocopy, point, format, decimals,
									trig, docompile, color_brackets, false,
									getMyString(R.string.undefined));
						else
							copy_text = recordtocopy;

						// use either plain text or HTML text depending on API
						// level
						ClipData clip;
						// Above API 15 the clip is HTML, with the same string as both plain and
						// HTML text.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							clip = ClipData.newHtmlText("history1", copy_text,
									copy_text);
						else
							clip = ClipData.newPlainText("history1", copy_text);

						clipBoard.setPrimaryClip(clip);
					}
					showLongToast(getString(R.string.record_copied));
					break;
				case 2: // import
					// Import exists only for scientific records; financial long taps ignore this
					// choice.
					if (screen == 1) {
						// make sure equation to import doesn't have any
						// financial expressions
						// (CV=) or Bessel expressions which the program won't
						// parse correctly
						if (recordtoimport.contains("of")
								|| recordtoimport.contains("CV=")
								|| recordtoimport.contains("Bessel"))
							return;

						// The caller receives the expression under result, with an expression key
						// marking it as an expression rather than a value.
						bundle.putString("result", recordtoimport);
						bundle.putString("expression", "expression");

						// exit history screen and go back to calculator
						Intent returnvalue = new Intent();
						returnvalue.putExtras(bundle);
						setResult(RESULT_OK, returnvalue);

						History.this.finish();
					}
					break;
				}
			}
		}
	}

	// delete single history item
	public void doDeleterecord(String record) {
		try {
			// Deletes by the stored id, then rebuilds the screen through doOpenHistory, which sets
			// a new layout and adapter. Any failure closes the activity without setting a new
			// result.
			dh = new DatabaseHelper(this);

			switch (screen) {
			case 1:
				dh.delete("calculation", "id=?", new String[] { record });
				break;
			case 2:
				dh.deleteFinancial("financial", "id=?",
						new String[] { record });
				break;
			}

			dh.close();

			// Both lists are cleared because doOpenHistory appends to them.
			list.clear();
			id_list.clear();
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

			doOpenHistory();

		} catch (Exception d) {
			History.this.finish();
		}
	}

	// delete all history items
	public void doDeleteAllrecords() {
		// Removes every record of the current screen's type, then reloads the now empty view.
		try {
			dh = new DatabaseHelper(this);

			switch (screen) {
			case 1:
				dh.deleteAll();
				break;
			case 2:
				dh.deleteAllFinancial();
				break;
			}

			dh.close();

			list.clear();
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

			doOpenHistory();

		} catch (Exception e) {
			History.this.finish();
		}
	}

	// history button function
	public void onHistoryClick(View view) {
		// Reads the records fresh from the database and not from list, because copy-all formats
		// every record. Exceptions are ignored, so a failure does nothing.
		try {
			// switch to read database
			dh = new DatabaseHelper(this);

			switch (screen) {
			case 1:
				names = dh.selectAll();
				break;
			case 2:
				names = dh.selectAllFinancial();
				break;
			}

			dh.close();

			history.setLength(0);
			for (String name : names)
				history.append(name);

			switch (view.getId()) {
			case R.id.histBtn1: // copy
				// make sure database has records
				if (names.size() > 0) {
					String copy_text = "";

					// parse for clipboard
					if (screen == 1) {
						// Each scientific record is parsed for display and followed by two breaks,
						// so after conversion the records are separated by a blank line; financial
						// records get one break each.
						String[] temp = new String[names.size()];

						for (int i = 0; i < names.size(); i++) {
							temp[i] = ParseNumber.doParseNumber(
									names.get(i), point, format, decimals,
									trig, docompile, color_brackets, false,
									getMyString(R.string.undefined))
									+ "<br /><br />";
						}

						history.setLength(0);
						for (int i = 0; i < temp.length; i++)
							history.append(temp[i]);

						// In the replacement, the backslashes escape CR and LF for the regex
						// engine, so each "<br />" becomes a CR LF pair.
						copy_text = history.toString().replaceAll(
								"<br />", "\\\r\\\n");
					} else {
						history.setLength(0);
						for (int i = 0; i < names.size(); i++)
							history.append(names.get(i) + "<br />");

						copy_text = history.toString().replaceAll(
								"<br />", "\\\r\\\n");
					}

					// old API
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						// used deprecated ClipboardManager class
						android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) this
								.getSystemService(Context.CLIPBOARD_SERVICE);

						clipBoard.setText(copy_text);

					} else {
						// use new ClipboardManager class
						android.content.ClipboardManager clipBoard = (android.content.ClipboardManager) this
								.getSystemService(Context.CLIPBOARD_SERVICE);

						// use either plain text or HTML text depending on API
						// level
						ClipData clip;
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
							clip = ClipData.newHtmlText("history2", copy_text,
									copy_text);
						else
							clip = ClipData.newPlainText("history2", copy_text);

						clipBoard.setPrimaryClip(clip);
					}

					showLongToast(getString(R.string.history_copied));
				}
				break;
			case R.id.histBtn2:
				// make sure database has records
				if (names.size() > 0) {
					AlertDialog.Builder alertbox4 = new AlertDialog.Builder(this);

					// Delete-all is confirmed first and runs only on OK.
					alertbox4.setMessage(getString(R.string.delete_all_history_records)
							+ " " + getString(R.string.ok));
					alertbox4.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									doDeleteAllrecords();
								}
							});

					alertbox4.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});

					alertbox4.show();
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	// capture back key for tracking
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracking the first back press lets onKeyUp see isTracking and act once per press;
		// repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// capture back key without double key
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts only on a tracked, uncanceled release, so a held or canceled press does not close
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// A back press returns no value; the caller sees back_key back.
		bundle.putString("back_key", "back"); // when no going to another
												// activity
		Intent data = new Intent();
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		History.this.finish();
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

		// Repeats onStart's preference-driven orientation and keep-screen-on setup on each resume.
		getPrefs();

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
	}
	
	// Row adapter: for scientific records, the text before the last "<br />" goes through
	// ParseNumber with the current settings and the raw tail is appended. Financial rows are shown
	// as stored HTML.
	private class MyAdapter extends ArrayAdapter<String> {

		List<String> mStrings;

		public MyAdapter(Context context, int textViewResourceId,
				List<String> input) {
			super(context, textViewResourceId, input);
			mStrings = input;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row view and inflates history_row only when none is given.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.history_row, null);
			}
			TextView text = (TextView) v.findViewById(R.id.history_text);

			String text1 = mStrings.get(position);
			String temp1 = "", temp2 = "";
			if (screen == 1) { // calculator
				if (text1.contains("<br />")) {
					temp1 = text1.substring(0, text1.lastIndexOf("<br />"));
					temp2 = text1.substring(text1.lastIndexOf("<br />"));
					text1 = ParseNumber.doParseNumber(temp1, point, format,
							decimals, trig, docompile, color_brackets, false,
							getMyString(R.string.undefined))
							+ temp2;
				} else {
					text1 = ParseNumber.doParseNumber(text1, point, format,
							decimals, trig, docompile, color_brackets, false,
							getMyString(R.string.undefined));
				}
			}

			Spanned text2 = Html.fromHtml(text1);
			text.setText(text2, TextView.BufferType.SPANNABLE);

			return v;
		}
	}
	
	// get settings from preferences
	public void getPrefs() {
		// List preferences are stored as strings and parsed to int, so a non-numeric value throws
		// NumberFormatException.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		decimals = Integer.parseInt(settings.getString("prefs_list2", "4"));
		format = Integer.parseInt(settings.getString("prefs_list5", "1"));
		trig = Integer.parseInt(settings.getString("prefs_list6", "2"));
		history_max = Integer.parseInt(settings.getString("prefs_list3", "1"));

		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
		color_brackets = settings.getBoolean("prefs_checkbox5", true);

		// vibratormode
		vibration_mode = settings.getBoolean("prefs_checkbox7", true);
		vibration = Integer.parseInt(settings.getString("prefs_list4", "3"));

		// compile option passed to the parser
		docompile = settings.getBoolean("prefs_checkbox9", true);
	}
	
	// long toast function
	public void showLongToast(String msg) {
		// Shows msg as HTML in the custom special_toast layout, centered vertically, for the long
		// duration.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.special_toast,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(Typeface.SANS_SERIF);
		text.setText(Html.fromHtml(msg));

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// my string
	public String getMyString(int name) {
		return this.getString(name);
	}

	// my onTouchLister
	private OnTouchListener myOnTouchLister = new OnTouchListener() {

		// When vibration is on, a press vibrates for 15, 30 or 50 ms at levels 1 to 3 (other
		// levels give none), and a release cancels it. Returning false lets the button still
		// handle the touch.
		public boolean onTouch(View v, MotionEvent event) {
			if (vibration_mode) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					switch (vibration) {
					case 1:
						vibrator.vibrate(15); // duration in ms
						break;
					case 2:
						vibrator.vibrate(30);
						break;
					case 3:
						vibrator.vibrate(50);
						break;
					}
				}

				if (event.getAction() == MotionEvent.ACTION_UP)
					vibrator.cancel();
			}
			return false;
		}
	};
}
