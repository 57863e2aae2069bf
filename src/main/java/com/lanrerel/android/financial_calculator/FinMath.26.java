package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Suppresses lint warnings about calls that need a newer API level than the minimum.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	TextView tv, tv1, tv2, tv3, textviews[];
	DatabaseHelper dh;

	Vibrator vibrator;
	boolean scientific = false;

	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text = new StringBuilder("");
	String x = "";
	String undefined = "\u00f7";

	boolean memory = false;
	boolean reg_memory = false;
	boolean function_made = false;
	boolean exp = false;
	boolean computed_number = false;
	boolean stats = false;
	boolean graphreturn = false;
	String tv1_message = "  ";

	String tv2_message = "  ";
	String tv3_message = "  ";
	String point = ".";
	String dateNow = "";
	String lastdate = "";

	int function_type = 0;
	int statistics_type = 0;
	int type_position = 0;
	boolean paused = false;
	boolean conversion_requested = false;

	int decimals = 4;
	int format = 1;
	
	// 1 shows degrees, 2 radians and any other value gradients on the second status line.
	int trig = 2;
	
	boolean color_brackets = true;
	boolean language = false;
	boolean docompile = true;
	boolean previous_language = false;

	// AD
	private AdView adView;

	@Override
	protected void onResume() {
		super.onResume();
		// AD
		if (adView != null)
			adView.resume();

		// Saved state is restored first and preferences read afterwards, so preferences override
		// restored fields.
		if (readInstanceState(this) == false) {
			setInitialState();
		}
		getPrefs();

		// Only these six device languages can be switched. For any other language the English
		// preference is never applied.
		if ((Locale.getDefault().getLanguage().equalsIgnoreCase("es")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("pt")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("de")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("fr")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("ru") || Locale
					.getDefault().getLanguage().equalsIgnoreCase("zh"))) {

			if (paused) {
				paused = false;

				// A changed language preference takes effect only by restarting the activity, and
				// only after a pause.
				if (language != previous_language) {

					Locale locale;

					if (language) {
						locale = new Locale("en");
					} else {
						locale = Locale.getDefault();
					}

					if (locale != null) {
						Configuration config = new Configuration();
						config.locale = locale;
						getBaseContext()
								.getResources()
								.updateConfiguration(
										config,
										getBaseContext().getResources()
												.getDisplayMetrics());
					}

					// Restart the activity so the new locale takes effect
					Intent intent = getIntent();
					// No animation, so finishing and restarting looks like an in-place refresh.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					startActivity(intent);

					if (isNetworkAvailable()) {
						new UpdateCurrencies().execute();
					}

				}
			}

			else if (language) {
				// The language preference is unchanged, so English is reapplied to the resources
				// without a restart.
				Locale locale = new Locale("en");
				if (locale != null) {
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext()
							.getResources()
							.updateConfiguration(
									config,
									getBaseContext().getResources()
											.getDisplayMetrics());
				}
			}
		}

		tv = (TextView) findViewById(R.id.text1);
		tv1 = (TextView) findViewById(R.id.sub_text1);
		tv2 = (TextView) findViewById(R.id.sub_text2);
		tv3 = (TextView) findViewById(R.id.sub_text3);

		if (scientific) {

			// A message containing "<" holds markup and must go through Html.fromHtml rather than
			// plain setText.
			if (tv1_message.contains("<")) {
				tv1.setText(Html.fromHtml(tv1_message));
			}

			
			
			if (trig==1) {
				tv2_message = getString(R.string.degrees);
			}
			
			else if (trig==2) {
				tv2_message = getString(R.string.radians);
			}
			else {
				tv2_message = getString(R.string.gradients);
			}
			
			tv2.setText(tv2_message);

			// Values other than 1 (plain), 2 (scientific) and 3 (engineering) leave the previous
			// tv3_message in place.
			switch (format) {
			case 1:
				if (memory) {
					tv3_message = getString(R.string.memory_on);
				} else {
					tv3_message = "  ";
				}
				break;
			case 2:
				if (memory) {
					tv3_message = getString(R.string.sci_on) + "   "
							+ getString(R.string.memory_on);
				} else {
					tv3_message = getString(R.string.sci_on);
				}
				break;
			case 3:
				if (memory) {
					tv3_message = getString(R.string.eng_on) + "   "
							+ getString(R.string.memory_on);
				} else {
					tv3_message = getString(R.string.eng_on);
				}
				break;
			}

			tv3.setText(tv3_message);
		}

		if (statistics_type > 0 && scientific) {
			// Unlisted types, such as 16 and 40, keep the previous tv1_message. Those two get
			// their label in the next block.
			switch (statistics_type) {
			case 1:
				tv1_message = "I<sub><small>0</small></sub>(x)";
				break;
			case 3:
				tv1_message = "I<sub><small>1</small></sub>(x)";
				break;
			case 5:
				tv1_message = "J<sub><small>0</small></sub>(x)";
				break;
			case 6:
				tv1_message = "J<sub><small>1</small></sub>(x)";
				break;
			case 7:
				tv1_message = "J<sub><small>n</small></sub>(x)";
				break;
			case 8:
				tv1_message = "Y<sub><small>0</small></sub>(x)";
				break;
			case 9:
				tv1_message = "Y<sub><small>1</small></sub>(x)";
				break;
			case 10:
				tv1_message = "Y<sub><small>n</small></sub>(x)";
				break;
			case 11:
				tv1_message = "K<sub><small>0</small></sub>(x)";
				break;
			case 13:
				tv1_message = "K<sub><small>1</small></sub>(x)";
				break;
			case 15:
				tv1_message = "K<sub><small>n</small></sub>(x)";
				break;
			case 17:
				tv1_message = "I<sub><small>n</small></sub>(x)";
				break;
			case 18:
				tv1_message = "betapdf";
				break;
			case 19:
				tv1_message = "cum_betapdf";
				break;
			case 20:
				tv1_message = "binod";
				break;
			case 21:
				tv1_message = "neg_binod";
				break;
			case 22:
				tv1_message = "hgd";
				break;
			case 23:
				tv1_message = "cum_hgd";
				break;
			case 24:
				tv1_message = "cum_normd";
				break;
			case 25:
				tv1_message = "poissond";
				break;
			case 26:
				tv1_message = "cum_poissond";
				break;
			case 27:
				tv1_message = "X<sup><small>2</small></sup>";
				break;
			case 28:
				tv1_message = "gammapdf";
				break;
			case 29:
				tv1_message = "st-d";
				break;
			case 30:
				tv1_message = "epdf";
				break;
			case 31:
				tv1_message = "fpdf";
				break;
			case 32:
				tv1_message = "cum_gammapdf";
				break;
			case 33:
				tv1_message = "betaf";
				break;
			case 34:
				tv1_message = "gammaf";
				break;
			case 35:
				tv1_message = "erf";
				break;
			case 36:
				tv1_message = "erfc";
				break;
			case 37:
				tv1_message = "conf";
				break;
			case 38:
				tv1_message = "weibull";
				break;
			case 39:
				tv1_message = "cum_weibull";
				break;
			case 41:
				tv1_message = "\u03C8";
				break;
			case 42:
				tv1_message = "normd";
				break;
			case 43:
				tv1_message = "invcum_nd";
				break;

			}
			tv1.setText(Html.fromHtml(tv1_message));
		}

		if (statistics_type > 0 && scientific) {
			// A pending list entry, either from memory recall or from input ending in a comma, is
			// shown as typed rather than as a function prompt.
			if ((reg_memory)
					|| (calctext.length() > 0 && calctext
							.substring(calctext.length() - 1).equals(","))) {
				if ((statistics_type == 16) || (statistics_type == 40)) {
					// Commas are turned into bars before dots become the decimal separator.
					// Otherwise a "," separator would also become a bar. With point ",", "1.5,2"
					// shows as "1,5|2".
					tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.", point));
				} else {

					tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
							calctext.toString(), point, format, decimals, trig,
							docompile, color_brackets, exp, undefined)));
				}
				if (statistics_type == 16) {
					tv1_message = "Bessel Functions";
				} else if (statistics_type == 40) {
					tv1_message = "CV";
				}

				// Cleared so the next resume does not show the list again.
				reg_memory = false;
				computed_number = false;

			}

			else if (function_made) {
				// The type is copied before any clear. Types 16 and 40 are set again after
				// doAllClear so the mode survives the reset.
				int temp = statistics_type;

				if (temp == 7 || temp == 10 || temp == 15 || temp == 17) {
					tv.setText(Html.fromHtml(getString(R.string.function13)));
				} else if (temp == 16) {
					doAllClear();
					statistics_type = 16;
					tv1_message = "Bessel Functions";
					tv.setText(Html.fromHtml(getString(R.string.function14)));
				} else if (temp == 18 || temp == 19 || temp == 28 || temp == 32) {
					tv.setText(Html.fromHtml(getString(R.string.function2)));
				} else if (temp == 20) {
					tv.setText(Html.fromHtml(getString(R.string.function3)));
				} else if (temp == 21) {
					tv.setText(Html.fromHtml(getString(R.string.function3a)));
				} else if (temp == 22 || temp == 23) {
					tv.setText(Html.fromHtml(getString(R.string.function4)));
				} else if (temp == 24 || temp == 42 || temp == 43) {
					tv.setText(Html.fromHtml(getString(R.string.function5)));
				} else if (temp == 25 || temp == 26) {
					tv.setText(Html.fromHtml(getString(R.string.function6)));
				} else if (temp == 27 || temp == 29) {
					tv.setText(Html.fromHtml(getString(R.string.function7)));
				} else if (temp == 30) {
					tv.setText(Html.fromHtml(getString(R.string.function8)));
				} else if (temp == 31) {
					tv.setText(Html.fromHtml(getString(R.string.function9)));
				} else if (temp == 33) {
					tv.setText(Html.fromHtml(getString(R.string.function10)));
				} else if (temp == 37) {
					tv.setText(Html.fromHtml(getString(R.string.function11)));
				} else if (temp == 38 || temp == 39) {
					tv.setText(Html.fromHtml(getString(R.string.function12)));
				}

				else if (temp == 40) {
					doAllClear();
					statistics_type = 40;
					tv1_message = "CV";
					tv.setText(Html.fromHtml(getString(R.string.function15)));
				}

				else {

					tv.setText(Html.fromHtml(getString(R.string.function1)));
				}
			} else {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext
						.toString(), point, format, decimals, trig, docompile,
						color_brackets, exp, undefined)));
			}

		}

		else if (stats && x.length() == 0 && scientific) {
			if (x.length() > 0) {
				tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.", point));
			} else {
				
				// The statistics flag is set again after the clear so the statistics prompt stays
				// active.
				doAllClear();
				stats=true;
				tv1_message = getString(R.string.statistics);
				tv1.setText(Html.fromHtml(tv1_message));
				tv.setText(Html.fromHtml(getString(R.string.function15)));
			}
		} else if (scientific) {

			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext
					.toString(), point, format, decimals, trig, docompile,
					color_brackets, exp, undefined)));
		}

		if (conversion_requested && !scientific) {
			tv2.setText(getString(R.string.currency_on));

			textviews[0].setText(Html.fromHtml(convert_text.toString()));
			tv1.setText(getString(R.string.result_enter_before) + " "
					+ getString(R.string.currency_convert) + " "
					+ getString(R.string.result_enter_after_forex));
		}
		
		if (function_type > 0 && !scientific) {

			setTextViewVisibility(function_type);
			doInitial_Function_texts(function_type);

			// Replay the function texts up to the saved position
			int length = type_position;
			for (int i=1; i<=length; i++) {
				type_position=i;
				doFunction_texts(function_type);
			}

			if (graphreturn) {

				if (function_type == 17) {
					// Colour 0 is transparent ARGB. This removes the highlight from the field that
					// requested the table or chart.
					textviews[3].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.table_created));
				}

				else if (function_type == 18) {
					textviews[3].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.chart_created));
				} else if (function_type == 26) {
					textviews[3].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.sl_on) + " "
							+ getString(R.string.depreciation_schedule_created));
				} else if (function_type == 27) {
					// For these two schedule types, the highlighted field is index 4 rather than
					// 3.
					textviews[4].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.fp_on) + " "
							+ getString(R.string.depreciation_schedule_created));
				} else if (function_type == 28) {
					textviews[3].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.syd_on) + " "
							+ getString(R.string.depreciation_schedule_created));
				} else if (function_type == 29) {
					textviews[3].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.fdb_on) + " "
							+ getString(R.string.depreciation_schedule_created));
				} else if (function_type == 30) {
					textviews[4].setBackgroundColor(0);
					tv1.setText(getString(R.string.result_enter_before) + " "
							+ getString(R.string.db_on) + " "
							+ getString(R.string.depreciation_schedule_created));
				}
			}

		} // function type

		// SHOW OPENING TEXT
		if (!(scientific) && (function_type == 0) && !conversion_requested) {
			tv1.setText(getString(R.string.finance_opener));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// FLAG_HARDWARE_ACCELERATED exists only from API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			(FinMath.this).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// Set initial state if no state data available
		if (readInstanceState(this) == false) {
			setInitialState();
		}
		getPrefs();

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		if (isNetworkAvailable()) {
			Calendar calendar = Calendar.getInstance();
			// The stored date is compared as a dd/MM/yyyy string, so the refresh runs at most once
			// per calendar day while the stored date matches this format.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			dateNow = dateFormat.format(calendar.getTime());

			// If the database read fails, lastdate keeps its old value, which is empty at start.
			try {
				dh = new DatabaseHelper(this);
				lastdate = dh.selectCurrency_date();
				dh.close();
			} catch (Exception e) {

			}

			// Refresh currencies when the stored date is not today
			if (lastdate.length() > 0 && !(lastdate.equals(dateNow))) {
				new UpdateCurrencies().execute();
			}
		}

		if (scientific) {
			doScientificSetup();
		} else {
			doFinanceSetup();
		}
	}

	// CHECKS WHETHER THE WEBVIEW CACHE DATABASE CAN BE OPENED.
	public static final boolean webViewIsProbablyCorrupt(Context context) {
		// The database opens in mode 0 (private). Any throwable, or a null result, counts as
		// corrupt.
		SQLiteDatabase webViewCache = null;
		try {
			webViewCache = context.openOrCreateDatabase("webviewCache.db", 0,
					null);
			if (webViewCache != null) {
				webViewCache.close();
				return false;
			}
		} catch (Throwable e) {
		}

		return true;
	}

	// Runs getCurrencies off the UI thread. It returns no result and has no UI callbacks.
	private class UpdateCurrencies extends AsyncTask<Void, Void, String> {
		protected void onPreExecute() {
		}

		protected String doInBackground(Void... unused) {
			getCurrencies();
			return null;
		}

		protected void onPostExecute(String response) {
		}
	}

	// HANDLE MENU SELECTION
	public boolean doMenu(int id) {
		// Only ids 8 to 11 are handled. Every id, handled or not, reports the event as consumed.
		switch (id) {

		case 8:
			Intent intent_help = new Intent().setClass(this, Helplist.class);
			startActivity(intent_help);
			break;

		case 9:
			Intent key_settings = new Intent().setClass(this,
					Preferences.class);
			startActivity(key_settings);
			break;

		case 10:
			Intent intent_history = new Intent().setClass(this, History.class);

			Bundle bundle = new Bundle();
			// The history screen is told which calculator opened it: "1" is scientific and "2" is
			// finance. It is started with request code 1.
			if (scientific) {
				bundle.putString("screen", "1");
			} else {

				bundle.putString("screen", "2");

			}
			intent_history.putExtras(bundle);
			startActivityForResult(intent_history, 1);
			break;

		case 11:
			Intent intent_about = new Intent().setClass(this, About.class);
			startActivity(intent_about);
			break;

		}

		return true;
	}

	// SCREEN SIZE CATEGORY FROM DIAGONAL INCHES AND PIXEL COUNT

	public int getSize() {

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Physical size in inches is pixels divided by dots per inch on each axis, and the
		// diagonal follows Pythagoras. For example, 480x800 at 240 dpi gives 2 by 3.33 inches,
		// about 3.89 in, with 384000 pixels. That falls through to category 3.
		float dx = dm.widthPixels / dm.xdpi;
		float dy = dm.heightPixels / dm.ydpi;
		double screenInches = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

		int screensize = 0;
		// The branches are checked in order, so overlapping ranges go to the earlier one. 6.4 to
		// 6.5 inches gives 4, and 8.0 to 8.1 gives 5. Sizes between 3.61 and 4.7 inches fall to
		// the default, 3.
		if ((screenInches <= 3.5)
				&& (dm.widthPixels * dm.heightPixels) < 150000) {
			screensize = 1;
		} else if ((screenInches <= 3.5)
				&& (dm.widthPixels * dm.heightPixels) < 200000) {
			screensize = 2;
		} else if ((screenInches > 3.5) && (screenInches <= 3.61)
				&& (dm.widthPixels * dm.heightPixels) < 200000) {
			screensize = 2;
		} else if ((screenInches > 4.7) && (screenInches < 6.5)) {
			screensize = 4;
		} else if ((screenInches > 6.4) && (screenInches < 8.1)) {
			screensize = 5;
		} else if (screenInches > 8.0 && ((dm.widthPixels * dm.heightPixels) > 900000)) {
			screensize = 6;
		} else if (screenInches > 8.0 && ((dm.widthPixels * dm.heightPixels) < 900000)) {
			screensize = 7;
		} else {
			screensize = 3;
		}

		return screensize;
	}

}
