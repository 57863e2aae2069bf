package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import com.google.android.gms.ads.AdView;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {
	/**
	 * The AdMob AdView.
	 */
	private AdView adView;
	DatabaseHelper dh;
	String[] txtmsg;
	boolean scientific = false;
	StringBuilder history = new StringBuilder("");
	int function_type = 0;
	double cp_freq = 0;
	double pay_freq = 0;
	boolean paused = false;
	int history_max = 1;
	int date_format = 1;
	boolean language = false;
	boolean timestamp = false;
	int old_date_format = 1;
	boolean previous_language = false;
	private class UpdateHistory extends
			AsyncTask<StringBuilder, Void, StringBuilder> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(StringBuilder result) {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected StringBuilder doInBackground(StringBuilder... params) {
			updateHistory(params[0]);
			return null;
		}
	}

	/*
	 * Checks date; returns true if the date is invalid
	 */
	public boolean doCheckDate(String date) {
		// Input may be partial while it is typed: each check runs only once the characters it
		// reads exist. The string must hold digits only, since parseDouble throws otherwise. Over
		// 8 characters, or a leading "00" (month, day or year start, depending on format), is
		// rejected without a toast.
		if ((date.length() > 8)
				|| (date.length() > 1 && date.substring(0, 2).equals("00"))) {
			return true;
		}
		// Layouts: 1 is MMDDYYYY, 2 is DDMMYYYY, 3 is YYYYMMDD. Any other value accepts
		// everything.
		switch (date_format) {
		case 1:
			if (date.length() > 1 && Double.parseDouble(date.substring(0, 2)) > 12) {
				showLongToast(getString(R.string.month_max));
				return true;
			}
			if (date.length() > 3 && date.substring(2, 4).equals("00")) {
				return true;
			}
			// The leap test is only year % 4. Within the accepted range 1901 to 2099 this is
			// exact, because 2000 is divisible by 400 and the century years 1900 and 2100 are
			// rejected. This check runs before the February > 29 check, so a non-leap 29th gets
			// the year-specific message.
			if (date.length() > 7 && Double.parseDouble(date.substring(4)) % 4 > 0
					&& (date.substring(0, 2).equals("02")) 
					&& Double.parseDouble(date.substring(2, 4)) > 28) {
				showLongToast(date.substring(4) + " " + getString(R.string.not_leap_year));
				return true;
			}
			if (date.length() > 3 && (date.substring(0, 2).equals("02"))
					&& Double.parseDouble(date.substring(2, 4)) > 29) {
				showLongToast(getString(R.string.feb_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(0, 2).equals("04")) 
					&& Double.parseDouble(date.substring(2, 4)) > 30) {
				showLongToast(getString(R.string.apr_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(0, 2).equals("06")) 
					&& Double.parseDouble(date.substring(2, 4)) > 30) {
				showLongToast(getString(R.string.jun_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(0, 2).equals("09")) 
					&& Double.parseDouble(date.substring(2, 4)) > 30) {
				showLongToast(getString(R.string.sept_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(0, 2).equals("11")) 
					&& Double.parseDouble(date.substring(2, 4)) > 30) {
				showLongToast(getString(R.string.nov_max));
				return true;
			}
			if (date.length() > 3 && Double.parseDouble(date.substring(2, 4)) > 31) {
				showLongToast(getString(R.string.month_days_max));
				return true;
			}
			if (date.length() > 7 && ((Double.parseDouble(date.substring(4)) < 1901) 
							 || (Double.parseDouble(date.substring(4)) > 2099))) {
				showLongToast(getString(R.string.year_min_max));
				return true;
			}
			break;
		case 2:
			if (date.length() > 3 && Double.parseDouble(date.substring(2, 4)) > 12) {
				showLongToast(getString(R.string.month_max));
				return true;
			}
			if (date.length() > 7 && Double.parseDouble(date.substring(4)) % 4 > 0
					&& (date.substring(2, 4).equals("02")) 
					&& Double.parseDouble(date.substring(0, 2)) > 28) {
				showLongToast(date.substring(4) + " " + getString(R.string.not_leap_year));
				return true;
			}
			if (date.length() > 3 && (date.substring(2, 4).equals("02")) 
					&& Double.parseDouble(date.substring(0, 2)) > 29) {
				showLongToast(getString(R.string.feb_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(2, 4).equals("04")) 
					&& Double.parseDouble(date.substring(0, 2)) > 30) {
				showLongToast(getString(R.string.apr_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(2, 4).equals("06")) 
					&& Double.parseDouble(date.substring(0, 2)) > 30) {
				showLongToast(getString(R.string.jun_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(2, 4).equals("09")) 
					&& Double.parseDouble(date.substring(0, 2)) > 30) {
				showLongToast(getString(R.string.sept_max));
				return true;
			}
			if (date.length() > 3 && (date.substring(2, 4).equals("11")) 
					&& Double.parseDouble(date.substring(0, 2)) > 30) {
				showLongToast(getString(R.string.nov_max));
				return true;
			}
			if (date.length() > 1 && Double.parseDouble(date.substring(0, 2)) > 31) {
				showLongToast(getString(R.string.month_days_max));
				return true;
			}
			if (date.length() > 7 && ((Double.parseDouble(date.substring(4)) < 1901) 
							 || (Double.parseDouble(date.substring(4)) > 2099))) {
				showLongToast(getString(R.string.year_min_max));
				return true;
			}
			break;
		case 3:
			if (date.length() > 5 && Double.parseDouble(date.substring(4, 6)) > 12) {
				showLongToast(getString(R.string.month_max));
				return true;
			}
			// In format 3 the year comes first, so the year range can be checked after only 4
			// digits. For example, "2101" fails before month and day are entered.
			if (date.length() > 7 && Double.parseDouble(date.substring(0, 4)) % 4 > 0
					&& (date.substring(4, 6).equals("02")) 
					&& Double.parseDouble(date.substring(6)) > 28) {
				showLongToast(date.substring(0, 4) + " " + getString(R.string.not_leap_year));
				return true;
			} 
			if ((date.length() > 3 && date.substring(0, 4).equals("0000"))
					|| (date.length() > 5 && date.substring(4, 6).equals("00"))
					|| (date.length() > 7 && date.substring(6).equals("00"))) {
				return true;
			}
			if (date.length() > 7 && (date.substring(4, 6).equals("02")) 
					&& Double.parseDouble(date.substring(6)) > 29) {
				showLongToast(getString(R.string.feb_max));
				return true;
			}
			if (date.length() > 7 && (date.substring(4, 6).equals("04")) 
					&& Double.parseDouble(date.substring(6)) > 30) {
				showLongToast(getString(R.string.apr_max));
				return true;
			}
			if (date.length() > 7 && (date.substring(4, 6).equals("06")) 
					&& Double.parseDouble(date.substring(6)) > 30) {
				showLongToast(getString(R.string.jun_max));
				return true;
			}
			if (date.length() > 7 && (date.substring(4, 6).equals("09")) 
					&& Double.parseDouble(date.substring(6)) > 30) {
				showLongToast(getString(R.string.sept_max));
				return true;
			}
			if (date.length() > 7 && (date.substring(4, 6).equals("11")) 
					&& Double.parseDouble(date.substring(6)) > 30) {
				showLongToast(getString(R.string.nov_max));
				return true;
			}
			if (date.length() > 7 && Double.parseDouble(date.substring(6)) > 31) {
				showLongToast(getString(R.string.month_days_max));
				return true;
			}
			if (date.length() > 3 && ((Double.parseDouble(date.substring(0, 4)) < 1901) 
							 || (Double.parseDouble(date.substring(0, 4)) > 2099))) {
				showLongToast(getString(R.string.year_min_max));
				return true;
			}
			break;
		}
		return false;
	}

	/*
	 * Checks that one date is after a previous date
	 */
	public boolean doCheckBetweenDates(String date1, String date2) {
		double year1 = 0;
		double year2 = 0;
		double month1 = 0;
		double month2 = 0;
		double day1 = 0;
		double day2 = 0;
		switch (date_format) {
		case 1:
			year1 = Double.parseDouble(date1.substring(4));
			year2 = Double.parseDouble(date2.substring(4));
			month1 = Double.parseDouble(date1.substring(0, 2));
			month2 = Double.parseDouble(date2.substring(0, 2));
			day1 = Double.parseDouble(date1.substring(2, 4));
			day2 = Double.parseDouble(date2.substring(2, 4));
			break;
		case 2:
			year1 = Double.parseDouble(date1.substring(4));
			year2 = Double.parseDouble(date2.substring(4));
			month1 = Double.parseDouble(date1.substring(2, 4));
			month2 = Double.parseDouble(date2.substring(2, 4));
			day1 = Double.parseDouble(date1.substring(0, 2));
			day2 = Double.parseDouble(date2.substring(0, 2));
			break;
		case 3:
			year1 = Double.parseDouble(date1.substring(0, 4));
			year2 = Double.parseDouble(date2.substring(0, 4));
			month1 = Double.parseDouble(date1.substring(4, 6));
			month2 = Double.parseDouble(date2.substring(4, 6));
			day1 = Double.parseDouble(date1.substring(6));
			day2 = Double.parseDouble(date2.substring(6));
			break;
		}
		// Compare year, then month, then day. A later field matters only when the earlier ones are
		// equal.
		if (year2 > year1) {
			showLongToast(getString(R.string.redemption_date_test));
			return true;
		} else if (year2 == year1) {
			if (month2 > month1) {
				showLongToast(getString(R.string.redemption_date_test));
				return true;
			} else if (month2 == month1) {
				if (day2 > day1) {
					showLongToast(getString(R.string.redemption_date_test));
					return true;
				}
			}
		}
		return false;
	}

	// Builds the history record and executes the async task to write it to
	// the database
	public boolean doFinanceHistorySetup() {
		// The shared builder is cleared first, so each call records only the current calculation.
		history.setLength(0);
		for (int i = 0; i < txtmsg.length; i++) {
			String value = txtmsg[i];
			// Null or empty entries are skipped so no blank "<br />" lines appear.
			if (value == null || value.length() <= 0) {
				continue;
			}
			history.append(value + "<br />");
		}
		// Function types 2-5 and 10-20 get a frequency line. Types 19 and 20 show only C/Y.
		// Frequencies are truncated to int, so 12.7 prints as 12.
		if ((function_type > 1 && function_type < 6) 
				|| (function_type > 9 && function_type < 21)) {
			if (function_type != 19 && function_type != 20) {
			history.append(getString(R.string.where) + " "	+ 
			getString(R.string.cpy) + "=" + Integer.toString((int) cp_freq) + 
			" " + getString(R.string.and) + " " + getString(R.string.ppy) + "=" + 
				Integer.toString((int) pay_freq) + "<br />");
			} else {
			history.append(getString(R.string.where) + " "	+ 
			getString(R.string.cpy) + "=" + Integer.toString((int) cp_freq) + 
		    "<br />");	
			}
		}
		if (timestamp) {
			// fullDateTime prints in the device default locale.
			DateTimeFormatter fmt = DateTimeFormat
					.fullDateTime();
			String date = fmt.print(LocalDateTime.now());
			history.append(date + "<br />");
		} 
		// The write runs off the UI thread, and the method always returns true whatever the
		// outcome.
		new UpdateHistory().execute(history);
		return true;
	}

	// Retrieves strings through activity context
	public String getMyString(int string) {
		return getString(string);
	}

	// Writes the history record onto the database
	public void updateHistory(StringBuilder record) {
		// Deletes the oldest record once history_max * 10 records are stored
		dh = new DatabaseHelper(this);
		dh.beginTransaction();
		try {
				// scientific chooses the "calculation" table; otherwise the "financial" table is
				// used.
				if (scientific) {
				List<String> names = dh.selectAll();
				// Deletion happens only when the count equals the cap exactly, so one insert keeps
				// the total at 10 * history_max. With history_max = 1, the 11th record replaces
				// the oldest.
				if (names.size() == (10 * history_max)) {
					String recordtodelete = dh.selectFirstID();
					dh.delete("calculation", "id=?",
							new String[] { recordtodelete });
				}
				dh.insert(record.toString());
				dh.yieldIfContendedSafely();
				dh.setTransactionSuccessful();
				} else {
				List<String> names = dh.selectAllFinancial();
				if (names.size() == (10 * history_max)) {
					String recordtodelete = dh.selectFirstFinancialID();
					dh.deleteFinancial("financial", "id=?",
							new String[] { recordtodelete });
				}
				dh.insert_financial(record.toString());
				dh.yieldIfContendedSafely();
				dh.setTransactionSuccessful();
				}
		} catch (Exception e) {
		} finally {
			dh.endTransaction();
			}
        dh.close();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdMob ad
		if (adView != null) {
			// The ad is released before super.onDestroy() while the activity is still valid.
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * EFFECTS: overrides the onStop() method in Activity class
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Pause the AdMob ad
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		// Remember the language setting for the translated locales
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("pt")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("de")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("fr")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("ru")
				|| Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			paused = true;
			previous_language = language;
		}
		// Save date_format
		old_date_format = date_format;
		writeInstanceState(this);
	}

}
