package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * FinMath keeps all calculator state in fields. calctext is the scientific expression,
 * convert_text the conversion entry, and the *_text strings the finance inputs, which
 * type_position steps through. doEquals chooses its path from scientific, statistics_type,
 * function_type and stats.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	// calculator variables
	boolean scientific = false;
	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text = new StringBuilder("");
	StringBuilder history = new StringBuilder("");
	TextView tv, tv1;
	ScrollView scrollview;
	TextView[] textviews;
	String previous_result = "", x = "";
	// This marker is passed to the parsers as the undefined result. Results equal to it are
	// reported with the tan_90_undefined message.
	String undefined = "\u00f7";
	// open_brackets counts plain brackets and open_power_brackets those inside a power or root. A
	// count of zero decides whether the marked "#[" or "@(" form is written.
	int open_brackets = 0, open_power_brackets = 0, commas = 0;
	boolean operators = false, fin_operators = false, openbrackets = false,
			closedbrackets = false, sci_number = false, fin_number = false,
			sci_decimal_point = false, fin_decimal_point = false,
			percentage = false, equals = false, reg_memory = false;
	int digits = 0, dec_digits = 0, fin_digits = 0;
	boolean exp = false;
	int log = 0;
	// 1 equals ln; 2 equals log10
	boolean trig_calc = false, log_x = false, openpowerbrackets = false,
			computed_number = false, mod = false, constants = false,
			pi = false, e = false, power = false, root = false,
			factorial = false, perm = false, comb = false;
	// setting up variables used to automate stats
	boolean stats = false, seriesmade = false;
	// Two spaces is the blank state of the tv1 indicator, and every reset writes this value back.
	String tv1_message = "  ", point = ".";
	// setting up finance variables
	int function_type = 0, statistics_type = 0, type_position = 0;
	// finance_result holds the text returned by doFunction_Computations. "Infinity", "divide by
	// zero" and "NaN" signal failures.
	String finance_result = "";
	// scroll view height
	int height = 0;
	// setting up strings to capture finance input variables
	String p_text = "";
	// Finance inputs are kept as typed text and may hold '~'-wrapped operators. Inputs used as
	// dates need at least eight characters.
	String f_text = "";
	String n_text = "";
	String y_text = "";
	String r_text = "";
	String t_text = "";
	String inv_text = "";
	String cf_text = "";
	String r1_text = "";
	String n1_text = "";
	String n2_text = "";
	String t1_text = "";
	// payment frequency
	double pay_freq = 0;
	// boolean used to establish when result was requested
	boolean conversion_requested = false;
	// setting up preference variables and default settings for key calculator
	// preferences
	// decimal digits
	int decimals = 4;
	// formatting
	int format = 1;
	// trig
	int trig = 2;
	// color brackets
	boolean color_brackets = true;
	// do compile
	boolean docompile = true;
	// add timestamp
	boolean timestamp = false;

	// class used to create AsyncTask update object to handle updating history
	// database
	private class UpdateHistory extends
			AsyncTask<StringBuilder, Void, StringBuilder> {

		/**
		 * This writes one history entry off the UI thread through updateHistory. It returns null
		 * and its other callbacks are empty, so the caller gets no notice when the write ends.
		 */
		@Override
		protected StringBuilder doInBackground(StringBuilder... params) {
			updateHistory(params[0]);
			return null;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(StringBuilder result) {

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	// method used to handle equals calculations entered into main text view
	public boolean doEquals() {
		// This always returns true. Errors are reported by toast or errorMessage and leave the
		// entry in place, and the finance path moves through its inputs one press at a time.
		String test, test1;
		// Statistics types 16 and 40 take their input from x. An empty x does nothing, and zero is
		// refused before doAllBessels runs.
		if (statistics_type == 16 && scientific) {
			if (x.equals("") == false) {
				// if zero was entered as x, show toast
				if (Double.parseDouble(x) == 0) {
					showLongToast(getString(R.string.warn_function1));
				} else {
					doAllBessels();
				}
			}
		} else if (statistics_type == 40 && scientific) {
			if (x.equals("") == false) {
				doCofV(x);
			}
		} else if (statistics_type > 0 && scientific) {
			// Other statistics types only redraw the current expression on equals.
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else if (function_type > 0 && !scientific) {
			// since no finance values will end with a decimal point, a
			// negative sign or an open expression, trim these endings
			if (p_text.length() > 0) {
				// These tests run in order, so "7-." first loses the '.', then the '-', and
				// becomes "7". Each later test checks the length again because an earlier step can
				// empty a one-character value.
				if (p_text.substring(p_text.length() - 1).equals(".")) {
					p_text = p_text.substring(0, p_text.length() - 1);
				}
				if (p_text.length() > 0
						&& p_text.substring(p_text.length() - 1).equals("-")) {
					p_text = p_text.substring(0, p_text.length() - 1);
				}
				// A trailing '~' means the entry ends in an operator, which is stored between two
				// '~' marks, as in "~×~". Dropping the last '~' and then cutting at the previous
				// one removes the whole operator: "12~×~" becomes "12~×" and then "12". This
				// relies on the '~' marks coming in pairs.
				if (p_text.length() > 0
						&& p_text.substring(p_text.length() - 1)
								.equals("\u007e")) {
					p_text = p_text.substring(0, p_text.length() - 1);
					p_text = p_text.substring(0,
							p_text.lastIndexOf("\u007e"));
				}
			}
			if (f_text.length() > 0) {
				if (f_text.substring(f_text.length() - 1).equals(".")) {
					f_text = f_text.substring(0, f_text.length() - 1);
				}
				if (f_text.length() > 0
						&& f_text.substring(f_text.length() - 1).equals("-")) {
					f_text = f_text.substring(0, f_text.length() - 1);
				}
				if (f_text.length() > 0
						&& f_text.substring(f_text.length() - 1)
								.equals("\u007e")) {
					f_text = f_text.substring(0, f_text.length() - 1);
					f_text = f_text.substring(0,
							f_text.lastIndexOf("\u007e"));
				}
			}
			if (y_text.length() > 0) {
				if (y_text.substring(y_text.length() - 1).equals(".")) {
					y_text = y_text.substring(0, y_text.length() - 1);
				}
				if (y_text.length() > 0
						&& y_text.substring(y_text.length() - 1).equals("-")) {
					y_text = y_text.substring(0, y_text.length() - 1);
				}
				if (y_text.length() > 0
						&& y_text.substring(y_text.length() - 1)
								.equals("\u007e")) {
					y_text = y_text.substring(0, y_text.length() - 1);
					y_text = y_text.substring(0,
							y_text.lastIndexOf("\u007e"));
				}
			}
			if (inv_text.length() > 0) {
				if (inv_text.substring(inv_text.length() - 1).equals(".")) {
					inv_text = inv_text.substring(0, inv_text.length() - 1);
				}
				if (inv_text.length() > 0
						&& inv_text.substring(inv_text.length() - 1).equals("-")) {
					inv_text = inv_text.substring(0, inv_text.length() - 1);
				}
				if (inv_text.length() > 0
						&& inv_text.substring(inv_text.length() - 1).equals(
								"\u007e")) {
					inv_text = inv_text.substring(0, inv_text.length() - 1);
					inv_text = inv_text.substring(0,
							inv_text.lastIndexOf("\u007e"));
				}
			}
			if (n_text.length() > 0) {
				if (n_text.substring(n_text.length() - 1).equals(".")) {
					n_text = n_text.substring(0, n_text.length() - 1);
				}
				if (n_text.length() > 0
						&& n_text.substring(n_text.length() - 1).equals("-")) {
					n_text = n_text.substring(0, n_text.length() - 1);
				}
				if (n_text.length() > 0
						&& n_text.substring(n_text.length() - 1)
								.equals("\u007e")) {
					n_text = n_text.substring(0, n_text.length() - 1);
					n_text = n_text.substring(0,
							n_text.lastIndexOf("\u007e"));
				}
			}
			// cf_text holds cash flows separated by '|'. After the usual trim, a dangling
			// separator is dropped and the '.' and '-' trim runs again on the value it exposes:
			// "100.|" becomes "100." and then "100". No '~' trim is done for this field.
			if (cf_text.length() > 0) {
				if (cf_text.substring(cf_text.length() - 1).equals(".")) {
					cf_text = cf_text.substring(0, cf_text.length() - 1);
				}
				if (cf_text.length() > 0
						&& cf_text.substring(cf_text.length() - 1).equals("-")) {
					cf_text = cf_text.substring(0, cf_text.length() - 1);
				}
				if (cf_text.length() > 0
						&& cf_text.substring(cf_text.length() - 1).equals("|")) {
					cf_text = cf_text.substring(0, cf_text.length() - 1);
				}
				if (cf_text.length() > 0
						&& cf_text.substring(cf_text.length() - 1).equals(".")) {
					cf_text = cf_text.substring(0, cf_text.length() - 1);
				}
				if (cf_text.length() > 0
						&& cf_text.substring(cf_text.length() - 1).equals("-")) {
					cf_text = cf_text.substring(0, cf_text.length() - 1);
				}
			}
			// r_text, r1_text, n1_text and n2_text only get the '.' and '-' trim. A trailing
			// operator is not removed from them here.
			if (r_text.length() > 0) {
				if (r_text.substring(r_text.length() - 1).equals(".")) {
					r_text = r_text.substring(0, r_text.length() - 1);
				}
				if (r_text.length() > 0
						&& r_text.substring(r_text.length() - 1).equals("-")) {
					r_text = r_text.substring(0, r_text.length() - 1);
				}
			}
			if (r1_text.length() > 0) {
				if (r1_text.substring(r1_text.length() - 1).equals(".")) {
					r1_text = r1_text.substring(0, r1_text.length() - 1);
				}
				if (r1_text.length() > 0
						&& r1_text.substring(r1_text.length() - 1).equals("-")) {
					r1_text = r1_text.substring(0, r1_text.length() - 1);
				}
			}
			if (n1_text.length() > 0) {
				if (n1_text.substring(n1_text.length() - 1).equals(".")) {
					n1_text = n1_text.substring(0, n1_text.length() - 1);
				}
				if (n1_text.length() > 0
						&& n1_text.substring(n1_text.length() - 1).equals("-")) {
					n1_text = n1_text.substring(0, n1_text.length() - 1);
				}
			}
			if (n2_text.length() > 0) {
				if (n2_text.substring(n2_text.length() - 1).equals(".")) {
					n2_text = n2_text.substring(0, n2_text.length() - 1);
				}
				if (n2_text.length() > 0
						&& n2_text.substring(n2_text.length() - 1).equals("-")) {
					n2_text = n2_text.substring(0, n2_text.length() - 1);
				}
			}
			// move to the next input; if an input the current step needs is
			// missing or invalid, stay on the current step
			type_position++;
			// Every failed check below undoes the increment and returns, so type_position only
			// moves on once the field for the step just left is filled in. The last numbered step
			// checks again every field the calculation uses, then runs it.
			switch (function_type) {
			case 1:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (t_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (r_text.length() == 0 || p_text.length() == 0
							|| n_text.length() == 0 || t_text.length() == 0) {
						type_position--;
						return true;
					}
					// doFunction_Computations reports failures as result strings, not exceptions.
					// "Infinity" and "divide by zero" become toasts and undo the step, so the user
					// stays on the last box. Any other string is taken as the answer and sets
					// equals.
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				// if number of text boxes available is equal to type position,
				// stop filling out more text boxes; otherwise, filling out
				// text boxes is the priority
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				// This runs only when the calculation step succeeded, because every failure there
				// returns first. A later press moves type_position past this value, so the entry
				// is recorded once.
				if (type_position == 5) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 2:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| y_text.length() == 0 || r_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				// Here the calculation runs at step 6 but boxes are redrawn up to step 7, so two
				// presses after the result still refresh the texts.
				if (type_position < 8) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 3:
				switch (type_position) {
				case 2:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (f_text.length() == 0 || n_text.length() == 0
							|| y_text.length() == 0 || r_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 8) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 4:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| n_text.length() == 0 || r_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 5:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || r_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 6:
				switch (type_position) {
				case 2:
					if (inv_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (cf_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					// do calculation
					if (inv_text.length() == 0 || cf_text.length() == 0
							|| r_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 4) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 7:
				switch (type_position) {
				case 2:
					if (inv_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// do calculation
					if (inv_text.length() == 0 || cf_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					// For this type "NaN" is tested first and reported with the no_irr message,
					// ahead of the overflow and division checks.
					if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_irr));
						type_position--;
						return true;
					} else if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 4) {
					doFunction_texts(function_type);
				}
				if (type_position == 3) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 8:
				switch (type_position) {
				case 2:
					if (inv_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (cf_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (inv_text.length() == 0 || cf_text.length() == 0
							|| r_text.length() == 0 || r1_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 5) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 9:
				switch (type_position) {
				case 2:
					if (inv_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (cf_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					// do calculation
					if (inv_text.length() == 0 || cf_text.length() == 0
							|| r_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 5) {
					doFunction_texts(function_type);
				}
				if (type_position == 4) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 10:
				switch (type_position) {
				case 2:
					if (inv_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (cf_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					// do calculation
					if (inv_text.length() == 0 || cf_text.length() == 0
							|| r_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				// The redraw limit here is two above the calculation step, while the history entry
				// is still written only at step 4.
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 4) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 11:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 5) {
					doFunction_texts(function_type);
				}
				if (type_position == 4) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 12:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 5) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 13:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 5) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 14:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 5) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 15:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// validate n1 input
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					// n may itself be an expression containing '~', so it is evaluated with
					// Standardcalc before it is used as a number.
					if (n_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					} else {
						test = n_text;
					}
					// n1 must be non-zero and at most n × pay_freq periods. With n = 5 and
					// pay_freq = 12, n1 may be up to 60, and the toast gives 61 as the bound, from
					// (int)(5 × 12 + 1). The lower bound is written into the message as a literal
					// "0".
					if (Double.parseDouble(n1_text) == 0
							|| Double.parseDouble(n1_text) > Double
									.parseDouble(test) * pay_freq) {
						showLongToast(getString(R.string.period_wrong_start)
								+ " " + getString(R.string.payment_one) + " "
								+ getString(R.string.period_wrong_middle) + "0 "
								+ getString(R.string.period_wrong_end) + " "
								+ (int) (Double.parseDouble(test) * pay_freq + 1));
						type_position--;
						return true;
					}
					break;
				case 6:
					// validate n1, n2 inputs and do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0
							|| n2_text.length() == 0) {
						type_position--;
						return true;
					}
					if (n_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					} else {
						test = n_text;
					}
					// n2 must be greater than n1 and at most n × pay_freq. The message
					// concatenates the parsed double, so n1 = 10 prints as "10.0".
					if (Double.parseDouble(n2_text) <= Double
							.parseDouble(n1_text)
							|| Double.parseDouble(n2_text) > Double
									.parseDouble(test) * pay_freq) {
						showLongToast(getString(R.string.period_wrong_start)
								+ " " + getString(R.string.payment_two) + " "
								+ getString(R.string.period_wrong_middle) + " "
								+ Double.parseDouble(n1_text) + " "
								+ getString(R.string.period_wrong_end) + " "
								+ (int) (Double.parseDouble(test) * pay_freq + 1));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 16:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// validate n1 input
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					// The same period bounds apply as for the previous function type: n1 from
					// above zero up to n × pay_freq.
					if (n_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					} else {
						test = n_text;
					}
					if (Double.parseDouble(n1_text) == 0
							|| Double.parseDouble(n1_text) > Double
									.parseDouble(test) * pay_freq) {
						showLongToast(getString(R.string.period_wrong_start)
								+ " " + getString(R.string.payment_one) + " "
								+ getString(R.string.period_wrong_middle) + "0 "
								+ getString(R.string.period_wrong_end) + " "
								+ (int) (Double.parseDouble(test) * pay_freq + 1));
						type_position--;
						return true;
					}
					break;
				case 6:
					// validate n1, n2 inputs and do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0
							|| n2_text.length() == 0) {
						type_position--;
						return true;
					}
					if (n_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					} else {
						test = n_text;
					}
					// n2 must lie above n1 and within n × pay_freq, as for the previous function
					// type.
					if (Double.parseDouble(n2_text) <= Double
							.parseDouble(n1_text)
							|| Double.parseDouble(n2_text) > Double
									.parseDouble(test) * pay_freq) {
						showLongToast(getString(R.string.period_wrong_start)
								+ " " + getString(R.string.payment_two) + " "
								+ getString(R.string.period_wrong_middle) + " "
								+ Double.parseDouble(n1_text) + " "
								+ getString(R.string.period_wrong_end) + " "
								+ (int) (Double.parseDouble(test) * pay_freq + 1));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			// intentional fall-through
			case 17:
			case 18:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				// This group has no doFinanceHistorySetup call, so no history entry is prepared
				// for these types in this method.
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				break;
			// intentional fall-through
			case 19:
			case 20:
				switch (type_position) {
				case 2:
					// Only r is entered for these types. The calculation runs straight away at
					// step 2, with no other field checked.
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					// do calculation
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 3) {
					doFunction_texts(function_type);
				}
				if (type_position == 2) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			// intentional fall-through
			case 21:
			case 22:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// do calculation
					if (p_text.length() == 0 || r_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 4) {
					doFunction_texts(function_type);
				}
				if (type_position == 3) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 23:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 4) {
					doFunction_texts(function_type);
				}
				if (type_position == 3) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 24:
				switch (type_position) {
				case 2:
					// first date must be complete and valid
					if (p_text.length() < 8 || doCheckDate(p_text)) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// do calculation once both dates are complete and valid
					if (p_text.length() < 8 || f_text.length() < 8
							|| doCheckDate(p_text) || doCheckDate(f_text)) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 4) {
					doFunction_texts(function_type);
				}
				if (type_position == 3) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			// intentional fall-through
			case 25:
			// Only the date and a non-empty f value are needed. The result string is not screened,
			// so any value from doFunction_Computations is shown.
			case 39:
				switch (type_position) {
				case 2:
					// date must be complete and valid
					if (p_text.length() < 8 || doCheckDate(p_text)) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// do calculation
					if (p_text.length() < 8 || doCheckDate(p_text)
							|| f_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					equals = true;
					break;
				}
				if (type_position < 4) {
					doFunction_texts(function_type);
				}
				if (type_position == 3) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			// intentional fall-through
			case 26:
			case 28:
			case 29:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					// n1 above 100 is refused with life_max. For this group the month value n2 is
					// limited to 12 only at the calculation step.
					if (Double.parseDouble(n1_text) > 100) {
						showLongToast(getString(R.string.life_max));
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| n1_text.length() == 0 || n2_text.length() == 0) {
						type_position--;
						return true;
					}
					// n2 above 12 is refused with month_max. No history entry is prepared for
					// these types here.
					if (Double.parseDouble(n2_text) > 12) {
						showLongToast(getString(R.string.month_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				break;
			case 27:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					// This type checks n1 against 100 and n2 against 12 at their own steps, before
					// the calculation.
					if (Double.parseDouble(n1_text) > 100) {
						showLongToast(getString(R.string.life_max));
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n2_text.length() == 0) {
						type_position--;
						return true;
					}
					if (Double.parseDouble(n2_text) > 12) {
						showLongToast(getString(R.string.month_max));
						type_position--;
						return true;
					}
					break;
				case 5:
					// do calculation
					if (p_text.length() == 0 || n1_text.length() == 0
							|| n2_text.length() == 0 || r_text.length() == 0) {
						type_position--;
						return true;
					}
					// r above 100 is refused with dep_max. Exactly 100 passes.
					if (Double.parseDouble(r_text) > 100) {
						showLongToast(getString(R.string.dep_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				break;
			case 30:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					if (Double.parseDouble(n1_text) > 100) {
						showLongToast(getString(R.string.life_max));
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n2_text.length() == 0) {
						type_position--;
						return true;
					}
					if (Double.parseDouble(n2_text) > 12) {
						showLongToast(getString(R.string.month_max));
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| n1_text.length() == 0 || n2_text.length() == 0
							|| n_text.length() == 0) {
						type_position--;
						return true;
					}
					// n may not exceed n1, which is reported with factor_max. Equal values pass.
					if (Double.parseDouble(n_text) > Double
							.parseDouble(n1_text)) {
						showLongToast(getString(R.string.factor_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				break;
			case 31:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					// For this type n1 and n2 are dates, so each needs eight characters and must
					// pass doCheckDate.
					if (n1_text.length() < 8 || doCheckDate(n1_text)) {
						type_position--;
						return true;
					}
					break;
				case 4:
					// The second date must also pass doCheckBetweenDates against the first. A true
					// result keeps the user on this step.
					if (n2_text.length() < 8 || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (r1_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 7:
					if (t_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 8:
					// do calculation
					if (p_text.length() == 0 || n1_text.length() < 8
							|| n2_text.length() < 8 || r_text.length() == 0
							|| r1_text.length() == 0 || t_text.length() == 0
							|| t1_text.length() == 0) {
						type_position--;
						return true;
					}
					// The dates are checked again here because the condition above only tests
					// their length.
					if (doCheckDate(n1_text) || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_coupon_payments));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 9) {
					doFunction_texts(function_type);
				}
				if (type_position == 8) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 32:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n1_text.length() < 8 || doCheckDate(n1_text)) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n2_text.length() < 8 || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 7:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| n1_text.length() < 8 || n2_text.length() < 8
							|| r_text.length() == 0 || t_text.length() == 0) {
						type_position--;
						return true;
					}
					if (doCheckDate(n1_text) || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_coupon_payments));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 8) {
					doFunction_texts(function_type);
				}
				if (type_position == 7) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 33:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n1_text.length() < 8 || doCheckDate(n1_text)) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (n2_text.length() < 8 || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					break;
				case 7:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 8:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || n1_text.length() < 8
							|| n2_text.length() < 8 || r_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					if (doCheckDate(n1_text) || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_coupon_payments));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 9) {
					doFunction_texts(function_type);
				}
				if (type_position == 8) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			// intentional fall-through
			case 34:
			case 35:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (n1_text.length() < 8 || doCheckDate(n1_text)) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (n2_text.length() < 8 || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (r1_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 7:
					// do calculation
					if (p_text.length() == 0 || n1_text.length() < 8
							|| n2_text.length() < 8 || r_text.length() == 0
							|| r1_text.length() == 0 || t_text.length() == 0) {
						type_position--;
						return true;
					}
					if (doCheckDate(n1_text) || doCheckDate(n2_text)
							|| doCheckBetweenDates(n1_text, n2_text)) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_coupon_payments));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 8) {
					doFunction_texts(function_type);
				}
				if (type_position == 7) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 36:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					break;
				case 4:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 6) {
					doFunction_texts(function_type);
				}
				if (type_position == 4) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 37:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 8) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 38:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 7:
					if (n1_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 8:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || n_text.length() == 0
							|| r_text.length() == 0 || n1_text.length() == 0
							|| r1_text.length() == 0) {
						type_position--;
						return true;
					}
					// accept only values less than the p value
					if (f_text.length() > 0 && f_text.contains("\u007e")) {
						test = Standardcalc.doStandardcalc(f_text, 1,
								"undefined");
					} else {
						test = f_text;
					}
					if (p_text.length() > 0 && p_text.contains("\u007e")) {
						test1 = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					} else {
						test1 = p_text;
					}
					if (Double.parseDouble(test) >= Double.parseDouble(test1)) {
						showLongToast(getString(R.string.cost_max));
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 10) {
					doFunction_texts(function_type);
				}
				if (type_position == 8) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 40:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (n_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || n_text.length() == 0
							|| t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					// For this type "NaN" is tested first and reported with the no_cmpd_int
					// message.
					if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_cmpd_int));
						type_position--;
						return true;
					} else if (finance_result.equals("Infinity")) {
						showLongToast(getString(R.string.answer_max));
						type_position--;
						return true;
					} else if (finance_result.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 7) {
					doFunction_texts(function_type);
				}
				if (type_position == 6) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			case 41:
				switch (type_position) {
				case 2:
					if (p_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 3:
					if (f_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 4:
					if (y_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 5:
					if (r_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 6:
					if (r1_text.length() == 0) {
						type_position--;
						return true;
					}
					break;
				case 7:
					// For this type n and n1 are dates. Each one must be complete and pass
					// doCheckDate at its own step.
					if (n_text.length() < 8 || doCheckDate(n_text)) {
						type_position--;
						return true;
					}
					break;
				case 8:
					if (n1_text.length() < 8 || doCheckDate(n1_text)) {
						type_position--;
						return true;
					}
					break;
				case 9:
					// do calculation
					if (p_text.length() == 0 || f_text.length() == 0
							|| y_text.length() == 0 || r_text.length() == 0
							|| r1_text.length() == 0 || n_text.length() < 8
							|| doCheckDate(n_text) || n1_text.length() < 8
							|| doCheckDate(n1_text) || t_text.length() == 0) {
						type_position--;
						return true;
					}
					finance_result = doFunction_Computations(function_type);
					// Only "NaN" is screened for this type and reported as no implied volatility.
					// Any other string is accepted as the answer.
					if (finance_result.equals("NaN")) {
						showLongToast(getString(R.string.no_implied_volatility));
						type_position--;
						return true;
					} else {
						equals = true;
					}
					break;
				}
				if (type_position < 10) {
					doFunction_texts(function_type);
				}
				if (type_position == 9) {
					// only setup history database after all entry is done and
					// calculation has occurred
					doFinanceHistorySetup();
				}
				break;
			default:
				break;
			}
			if (equals == false) {
				// scrolling to correct place in scroll view if entering a new
				// finance function
				scrollview.post(new Runnable() {
					// The scroll is posted to the UI thread so it runs after the new boxes are
					// laid out. Before layout, getHeight() returns 0.
					@Override
					public void run() {
						// This local height hides the field of the same name, which stays
						// unchanged.
						int height = 0;
						// Any exception, such as an index past the end of textviews, leaves the
						// scroll position where it was.
						try {
							// This adds the current box's height once for each earlier step,
							// treating all boxes as the same height. At position 4 with boxes 120
							// px high, the view scrolls to 360.
							for (int i = 1; i < type_position; i++) {
								height = height
										+ textviews[type_position].getHeight();
							}
							scrollview.scrollTo(0, height);
						} catch (Exception e) {
						}
					}
				});
			}
			// resetting variables
			fin_digits = 0;
			dec_digits = 0;
			fin_decimal_point = false;
			fin_operators = false;
		} else if (function_type == 0 && !scientific && !conversion_requested) {
			// do nothing if the entry ends with a negative sign, to avoid a
			// NumberFormat error
			if (convert_text.length() > 0
					&& convert_text.substring(convert_text.length() - 1).equals(
							"-")) {

			}
			// otherwise, equals was not just hit, an operator was not just hit
			// before equals, and a number was just hit before equals
			else if (equals == false && fin_operators == false
					&& fin_number == true) {
				// if the last character is a decimal point, delete it
				if (convert_text.length() > 0
						&& convert_text.substring(convert_text.length() - 1)
								.equals(".")) {
					convert_text.delete(convert_text.length() - 1,
							convert_text.length());
				}
				// Standardcalc may throw on a malformed entry. The error is shown and convert_text
				// is left as typed so it can be corrected.
				String answer;
				// try statement to avoid calculation errors due to user entry
				// errors
				try {
					answer = Standardcalc.doCalculations(
							convert_text.toString(), trig, undefined);
				} catch (Exception e) {
					errorMessage(getString(R.string.invalid_entry));
					return true;
				}
				if (answer.equals("divide by zero")) {
					showLongToast(getString(R.string.divide_zero));
				} else {
					// The result is appended to the same text after "~=~". equals is set so that
					// another press does not append a second result.
					convert_text.append("\u007e\u003d\u007e" + answer);
					// This display uses fixed arguments (format 1, trig 1, no compile) instead of
					// the user's format and trig preferences. Only the decimals setting is taken
					// from preferences.
					textviews[0].setText(Html.fromHtml(ParseNumber
							.doParseNumber(convert_text.toString(), point, 1,
									decimals, 1, false, color_brackets, exp,
									undefined)));
					// resetting variables
					fin_digits = 0;
					dec_digits = 0;
					fin_decimal_point = false;
					fin_operators = false;
					fin_number = false;

					equals = true;
				}
			}
		} else if (stats && scientific) {
			// do basic statistics functions
			// first, check to see if x input is blank
			if (x.length() != 0) {
				// split the input at each comma
				String[] input = x.split(",");
				// x is a comma-separated list. Each value is formatted on its own and the values
				// are joined again with '|' in the summary.
				StringBuilder myinput = new StringBuilder();
				for (int i = 0; i < input.length; i++) {
					// append each formatted number, separated by a bar
					if (i == input.length - 1) {
						myinput.append(FormatNumber.doFormatNumber(input[i],
								point, format, decimals, exp));
					} else {
						myinput.append(FormatNumber.doFormatNumber(input[i],
								point, format, decimals, exp) + "\u007c");
					}
				}
				String geomean;
				// if geometric mean calculation is impossible, don't display
				// geometric mean result
				if (x.contains("-")) {
					// A '-' anywhere in x, including inside an exponent, removes the geometric
					// mean from the summary instead of computing it.
					geomean = "";
				} else {
					double gm = Statistics.geomean(x);
					geomean = "; "
							+ getString(R.string.stats_summary1)
							+ FormatNumber.doFormatNumber(
									Double.toString(gm), point, format,
									decimals, exp);
				}
				String myresult = getString(R.string.stats_summary2) + " '"
						+ myinput.toString() + "'; "
						+ getString(R.string.stats_summary3)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.count(x)), point,
								format, decimals, exp) + "; "
						+ getString(R.string.stats_summary4)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.sum(x)), point,
								format, decimals, exp) + "; "
						+ getString(R.string.stats_summary5)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.product(x)), point,
								format, decimals, exp) + "; "
						+ getString(R.string.stats_summary6)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.sumofsquares(x)),
								point, format, decimals, exp) + "; "
						+ getString(R.string.stats_summary7)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.min(x)), point,
								format, decimals, exp)
						+ "; "
						+ getString(R.string.stats_summary8)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.max(x)), point,
								format, decimals, exp)
						+ "; "
						+ getString(R.string.stats_summary9)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.median(x)), point,
								format, decimals, exp) + "; "
						+ getString(R.string.stats_summary10)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.mean(x)), point,
								format, decimals, exp)
						+ geomean
						+ "; "
						+ getString(R.string.stats_summary11)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.variance(x)), point,
								format, decimals, exp)
						+ "; "
						+ getString(R.string.stats_summary12)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.cv(x)), point,
								format, decimals, exp)
						+ " "
						+ getString(R.string.stats_summary13)
						+ FormatNumber.doFormatNumber(
								Double.toString(Statistics.stddev(x)), point,
								format, decimals, exp);
				tv.setText(Html.fromHtml(myresult));
				// seriesmade records that a series was summarised. doOpenbracketsbutton uses it
				// together with an empty x to leave statistics mode.
				seriesmade = true;
				sci_number = false;
				sci_decimal_point = false;
				// update history
				history.setLength(0);
				// history is rebuilt from scratch for each entry and then handed to UpdateHistory.
				history.append(myresult);

				if (timestamp) {
					DateTimeFormatter fmt = DateTimeFormat.fullDateTime();
					String date = fmt.print(LocalDateTime.now());
					history.append("<br />" + date);
				}

				// The write runs in doInBackground, off the UI thread, so database work does not
				// hold up input.
				new UpdateHistory().execute(history);

				// Clearing x and digits lets a new series be typed in from empty.
				x = "";
				digits = 0;
			}
		} // end of stats block

		// do calculation: don't do anything if an operator was just pressed
		else if (scientific) {
			// to take care of the case where the user deletes the E character
			if (calctext.length() > 0
					&& calctext.substring(calctext.length() - 1).equals("E")) {
				// An 'E' with no exponent digits cannot be evaluated, so it is removed and the tv1
				// exponent indicator is cleared. "3E" and "3E-" both become "3".
				calctext.delete(calctext.length() - 1, calctext.length());
				exp = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
			} else if (calctext.length() > 1
					&& calctext.substring(calctext.length() - 2).equals("E-")) {
				calctext.delete(calctext.length() - 2, calctext.length());
				exp = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
			}
			// take care of negative sign with no trailing number
			if ((calctext.length() > 0 && calctext
					.substring(calctext.length() - 1).equals("-"))
					|| equals == true) {

			}
			// otherwise equals was not just hit, an operator was not just hit
			// before equals, and a number was just hit before equals
			else if (!operators && !openbrackets && sci_number) {
				// if the last character is a decimal point, delete it
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								".")) {
					calctext.delete(calctext.length() - 1, calctext.length());
				}
				if (log > 0) {
					String input_value = "";
					if (log == 1) {
						// take the number after last natural log
						input_value = calctext.substring(calctext
								.lastIndexOf("$m") + 2);
					} else if (log == 2) {
						// take the number after last log 10
						input_value = calctext.substring(calctext
								.lastIndexOf("$n") + 2);
					}
					// compute stays true only when the log argument is a complete number. An
					// unfinished group skips the zero and sign checks below.
					boolean compute = true;
					// check for one pair of #'s
					if (input_value.contains("#")) {
						// two #'s required to calculate
						int hash = 0;
						// Counting stops at two '#'. A "#...#" pair marks a finished group, like
						// the "#[" that doOpenbracketsbutton writes for an outermost bracket, and
						// a single '#' means the group is still open.
						for (int i = 0; i < input_value.length(); i++) {
							if (input_value.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								break;
							}
						}
						if (hash == 2) {
							input_value = Standardcalc.doCalculations(
									input_value, 2, undefined);
							if (input_value.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (input_value.equals("\u221e")) {
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (input_value.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					} else if (input_value.substring(0, 1).equals("[")) {
						// check and modify logs using brackets
						int num_brackets = 0;
						boolean brackets_closed = false;
						// Scanning from index 1 skips the leading '[' and looks for its matching
						// ']'. Only a closed group is wrapped in '#' marks, so Standardcalc gets
						// the same form as an outer group.
						for (int i = 1; i < input_value.length(); i++) {
							if (input_value.charAt(i) == '[') {
								num_brackets++;
							}
							if (input_value.charAt(i) == ']'
									&& num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (input_value.charAt(i) == ']'
									&& num_brackets == 0) {
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed) {
							input_value = "#" + input_value + "#";
							input_value = Standardcalc.doCalculations(
									input_value, 2, undefined);
							if (input_value.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (input_value.equals("\u221e")) {
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (input_value.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					}
					// A remaining '~' or '$' means the argument still holds an operator or
					// function, so it is not treated as a plain number.
					if (input_value.contains("\u007e")
							|| input_value.contains("$")) {
						compute = false;
					}
					// "$y" and "$z" are replaced through Computations.doPi and doE. The '-' forms
					// pass 2 instead of 1.
					if (input_value.equals("$y")) {
						input_value = Computations.doPi(1);
					} else if (input_value.equals("-$y")) {
						input_value = Computations.doPi(2);
					} else if (input_value.equals("$z")) {
						input_value = Computations.doE(1);
					} else if (input_value.equals("-$z")) {
						input_value = Computations.doE(2);
					}
					// check that input does not equal 0 or less than 0
					try {
						if (compute == true
								&& Double.parseDouble(input_value) == 0) {
							showLongToast(getString(R.string.logvalue_zero));
							return true;
						} else if (compute == true
								&& Double.parseDouble(input_value) < 0) {
							showLongToast(getString(R.string.log_minus));
							return true;
						}
						// log is cleared only after its argument has passed the checks. An
						// argument that was not checked keeps log set.
						if (compute) {
							// reset log to 0
							log = 0;
						}
					} catch (Exception e) {
						// The text shown is whatever follows the last ':' of the exception,
						// lowercased: "java.lang.Exception: Bad Value" shows as "bad value". An
						// empty tail falls back to try_again.
						String message = e.toString();
						if (message.substring(message.lastIndexOf(":") + 1)
								.trim().equals("")) {
							message = getString(R.string.try_again);
						} else {
							message = message
									.substring(message.lastIndexOf(":") + 1)
									.trim().toLowerCase();
						}
						errorMessage("<small><small>"
								+ getString(R.string.int_error) + " - "
								+ message + "</small></small>");
						return true;
					}
				}
				if (power && !openpowerbrackets) {
					String input, myexponent;
					int num_brackets, firstindex = 0;
					// find the base of the power
					if (calctext.substring(calctext.length() - 1).equals("@")) {
						num_brackets = 0;
						// find the opening bracket matching the last one
						for (int i = calctext.length() - 3; i >= 0; i--) {
							if (calctext.charAt(i) == ')') {
								num_brackets++;
							}
							if (calctext.charAt(i) == '(' && num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (calctext.charAt(i) == '('
									&& num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						// tempinput is everything before "@(", so the base ends just before its
						// "$p".
						String tempinput = calctext.substring(0,
								firstindex - 1);
						// A '#' just before "$p" means the base is a finished "#[...]#" group. It
						// is evaluated from "#[", or from the '-' in front of it so the sign stays
						// with the base. The index test keeps a "#[" at position 0 from looking
						// one character before the start.
						if (tempinput.substring(
								tempinput.lastIndexOf("$p") - 1,
								tempinput.lastIndexOf("$p")).equals("#")) {
							if (tempinput.lastIndexOf("#[") != 0
									&& tempinput.substring(
											tempinput.lastIndexOf("#[") - 1,
											tempinput.lastIndexOf("#["))
											.equals("-")) {
								input = Standardcalc.doCalculations(
										tempinput.substring(
												tempinput.lastIndexOf("#[") - 1,
												tempinput.lastIndexOf("$p")),
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = Standardcalc.doCalculations(
										tempinput.substring(
												tempinput.lastIndexOf("#["),
												tempinput.lastIndexOf("$p")),
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.substring(
								tempinput.lastIndexOf("$p") - 1,
								tempinput.lastIndexOf("$p")).equals("]")) {
							// the base is a bracketed expression
							String before = tempinput.substring(0,
									tempinput.lastIndexOf("$p"));
							// position to start searching in string
							for (int i = before.length() - 2; i >= 0; i--) {
								// For a bracketed base the scan starts one before the closing ']'
								// and walks back to its matching '['.
								if (before.charAt(i) == ']') {
									num_brackets++;
								}
								if (before.charAt(i) == '['
										&& num_brackets > 0) {
									num_brackets--;
								} else if (before.charAt(i) == '['
										&& num_brackets == 0) {
									firstindex = i;
									break;
								}
							}
							// firstindex > 0 stops the look-back for a leading '-' from reading
							// before the start of the text.
							if (firstindex > 0
									&& before
											.substring(firstindex - 1,
													firstindex).equals("-")) {
								input = "-#"
										+ before.substring(firstindex) + "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = "#" + before.substring(firstindex)
										+ "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.toString().contains("\u007e")) {
							// With no bracket, the base is the plain number after the last '~'
							// (the last operator) up to the '$'.
							input = tempinput.substring(tempinput
									.lastIndexOf("\u007e") + 1, tempinput
									.lastIndexOf("$"));
						} else {
							input = tempinput.substring(0, tempinput
									.lastIndexOf("$"));
						}
					} else {
						// check input for standard x y values
						if (calctext.substring(
								calctext.lastIndexOf("$p") - 1,
								calctext.lastIndexOf("$p")).equals("#")) {
							// check for negative symbol
							if (calctext.lastIndexOf("#[") != 0
									&& calctext.substring(
											calctext.lastIndexOf("#[") - 1,
											calctext.lastIndexOf("#[")).equals(
											"-")) {
								input = Standardcalc.doCalculations(
										calctext.substring(calctext
												.lastIndexOf("#[") - 1, calctext
												.lastIndexOf("$p")), trig,
										undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = Standardcalc
										.doCalculations(calctext.substring(
												calctext.lastIndexOf("#["),
												calctext.lastIndexOf("$p")),
												trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext.substring(
								calctext.lastIndexOf("$p") - 1,
								calctext.lastIndexOf("$p")).equals("]")) {
							// the base is a bracketed expression
							String before = calctext.substring(0,
									calctext.lastIndexOf("$p"));
							// The counters are reset because the same variables may have been used
							// by an earlier branch.
							num_brackets = 0;
							firstindex = 0;
							// position to start searching in string
							for (int i = before.length() - 2; i >= 0; i--) {
								if (before.charAt(i) == ']') {
									num_brackets++;
								}
								if (before.charAt(i) == '['
										&& num_brackets > 0) {
									num_brackets--;
								} else if (before.charAt(i) == '['
										&& num_brackets == 0) {
									firstindex = i;
									break;
								}
							}
							if (firstindex > 0
									&& before
											.substring(firstindex - 1,
													firstindex).equals("-")) {
								input = "-#"
										+ before.substring(firstindex) + "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = "#" + before.substring(firstindex)
										+ "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						}
						// no brackets involved
						else {
							if (calctext.toString().contains("\u007e")) {
								input = calctext.substring(calctext
										.lastIndexOf("\u007e") + 1, calctext
										.lastIndexOf("$p"));
							} else {
								input = calctext.substring(0, calctext
										.lastIndexOf("$p"));
							}
						}
					}
					// Anything up to the last '[' is dropped, leaving the number inside an open
					// bracket.
					if (input.contains("[")) {
						input = input.substring(input.lastIndexOf("[") + 1);
					}
					if (input.equals("$y")) {
						input = Computations.doPi(1);
					} else if (input.equals("-$y")) {
						input = Computations.doPi(2);
					} else if (input.equals("$z")) {
						input = Computations.doE(1);
					} else if (input.equals("-$z")) {
						input = Computations.doE(2);
					}
					// find the exponent
					if (calctext.substring(calctext.length() - 1).equals("@")) {
						// An exponent in "@(...)" is evaluated together with its leading '-' when
						// there is one. Otherwise the exponent is the raw text after "$p".
						if (calctext.substring(
								calctext.lastIndexOf("@(") - 1,
								calctext.lastIndexOf("@(")).equals("-")) {
							myexponent = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(") - 1),
									trig, undefined);
							if (myexponent.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myexponent.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myexponent.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							myexponent = Standardcalc
									.doCalculations(calctext.substring(calctext
											.lastIndexOf("@(")), trig,
											undefined);
							if (myexponent.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myexponent.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myexponent.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						}
					} else {
						myexponent = calctext.substring(calctext
								.lastIndexOf("$p") + 2);
					}
					if (myexponent.equals("$y")) {
						myexponent = Computations.doPi(1);
					} else if (myexponent.equals("-$y")) {
						myexponent = Computations.doPi(2);
					} else if (myexponent.equals("$z")) {
						myexponent = Computations.doE(1);
					} else if (myexponent.equals("-$z")) {
						myexponent = Computations.doE(2);
					}
					// check form of calculation for errors
					try {
						// If the power overflows to positive infinity it is refused before
						// anything is appended. A base or exponent that fails to parse is reported
						// as invalid_entry.
						if (Math.pow(Double.parseDouble(input),
								Double.parseDouble(myexponent)) == Double.POSITIVE_INFINITY) {
							showLongToast(getString(R.string.power_max));
							return true;
						}
					} catch (Exception e) {
						showLongToast(getString(R.string.invalid_entry));
						return true;
					}
					// The computed power is appended after '_'. power and root are both cleared
					// because only one can be pending.
					calctext.append("\u005f"
							+ Computations.doPowers(input + "$p" + myexponent));
					power = false;
					root = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				} else if (root && !openpowerbrackets) {
					String input, myroot;
					boolean minus = false;
					int num_brackets, firstindex = 0;
					// find the radicand
					if (calctext.substring(calctext.length() - 1).equals("@")) {
						num_brackets = 0;
						// find the opening bracket matching the last one
						for (int i = calctext.length() - 3; i >= 0; i--) {
							if (calctext.charAt(i) == ')') {
								num_brackets++;
							}
							if (calctext.charAt(i) == '(' && num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (calctext.charAt(i) == '('
									&& num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						// The radicand and index are found the same way as the base and exponent
						// of a power, using "$q" in place of "$p".
						String tempinput = calctext.substring(0,
								firstindex - 1);
						if (tempinput.substring(
								tempinput.lastIndexOf("$q") - 1,
								tempinput.lastIndexOf("$q")).equals("#")) {
							if (tempinput.lastIndexOf("#[") != 0
									&& tempinput.substring(
											tempinput.lastIndexOf("#[") - 1,
											tempinput.lastIndexOf("#["))
											.equals("-")) {
								input = Standardcalc.doCalculations(
										tempinput.substring(
												tempinput.lastIndexOf("#[") - 1,
												tempinput.lastIndexOf("$q")),
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = Standardcalc.doCalculations(
										tempinput.substring(
												tempinput.lastIndexOf("#["),
												tempinput.lastIndexOf("$q")),
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.substring(
								tempinput.lastIndexOf("$q") - 1,
								tempinput.lastIndexOf("$q")).equals("]")) {
							// the radicand is a bracketed expression
							String before = tempinput.substring(0,
									tempinput.lastIndexOf("$q"));
							// position to start searching in string
							for (int i = before.length() - 2; i >= 0; i--) {
								if (before.charAt(i) == ']') {
									num_brackets++;
								}
								if (before.charAt(i) == '['
										&& num_brackets > 0) {
									num_brackets--;
								} else if (before.charAt(i) == '['
										&& num_brackets == 0) {
									firstindex = i;
									break;
								}
							}
							if (firstindex > 0
									&& before
											.substring(firstindex - 1,
													firstindex).equals("-")) {
								input = "-#"
										+ before.substring(firstindex) + "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = "#" + before.substring(firstindex)
										+ "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.toString().contains("\u007e")) {
							input = tempinput.substring(tempinput
									.lastIndexOf("\u007e") + 1, tempinput
									.lastIndexOf("$"));
						} else {
							input = tempinput.substring(0, tempinput
									.lastIndexOf("$"));
						}
					} else {
						if (calctext.substring(
								calctext.lastIndexOf("$q") - 1,
								calctext.lastIndexOf("$q")).equals("#")) {
							// check for negative symbol
							if (calctext.lastIndexOf("#[") != 0
									&& calctext.substring(
											calctext.lastIndexOf("#[") - 1,
											calctext.lastIndexOf("#[")).equals(
											"-")) {
								input = Standardcalc.doCalculations(
										calctext.substring(calctext
												.lastIndexOf("#[") - 1, calctext
												.lastIndexOf("$q")), trig,
										undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = Standardcalc
										.doCalculations(calctext.substring(
												calctext.lastIndexOf("#["),
												calctext.lastIndexOf("$q")),
												trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext.substring(
								calctext.lastIndexOf("$q") - 1,
								calctext.lastIndexOf("$q")).equals("]")) {
							// the radicand is a bracketed expression
							String before = calctext.substring(0,
									calctext.lastIndexOf("$q"));
							num_brackets = 0;
							firstindex = 0;
							// position to start searching in string
							for (int i = before.length() - 2; i >= 0; i--) {
								if (before.charAt(i) == ']') {
									num_brackets++;
								}
								if (before.charAt(i) == '['
										&& num_brackets > 0) {
									num_brackets--;
								} else if (before.charAt(i) == '['
										&& num_brackets == 0) {
									firstindex = i;
									break;
								}
							}
							if (firstindex > 0
									&& before
											.substring(firstindex - 1,
													firstindex).equals("-")) {
								input = "-#"
										+ before.substring(firstindex) + "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else {
								input = "#" + before.substring(firstindex)
										+ "#";
								input = Standardcalc.doCalculations(input,
										trig, undefined);
								if (input.equals("divide by zero")) {
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221e")) {
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined)) {
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						}
						// no brackets involved
						else {
							if (calctext.toString().contains("\u007e")) {
								input = calctext.substring(calctext
										.lastIndexOf("\u007e") + 1, calctext
										.lastIndexOf("$q"));
							} else {
								input = calctext.substring(0, calctext
										.lastIndexOf("$q"));
							}
						}
					}
					if (input.contains("[")) {
						input = input.substring(input.lastIndexOf("[") + 1);
					}
					if (input.equals("$y")) {
						input = Computations.doPi(1);
					} else if (input.equals("-$y")) {
						input = Computations.doPi(2);
					} else if (input.equals("$z")) {
						input = Computations.doE(1);
					} else if (input.equals("-$z")) {
						input = Computations.doE(2);
					}
					// find the root index
					if (calctext.substring(calctext.length() - 1).equals("@")) {
						if (calctext.substring(
								calctext.lastIndexOf("@(") - 1,
								calctext.lastIndexOf("@(")).equals("-")) {
							myroot = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(") - 1),
									trig, undefined);
							if (myroot.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myroot.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myroot.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							myroot = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(")),
									trig, undefined);
							if (myroot.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myroot.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myroot.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						}
					} else {
						myroot = calctext
								.substring(calctext.lastIndexOf("$q") + 2);
					}
					if (myroot.equals("$y")) {
						myroot = Computations.doPi(1);
					} else if (myroot.equals("-$y")) {
						myroot = Computations.doPi(2);
					} else if (myroot.equals("$z")) {
						myroot = Computations.doE(1);
					} else if (myroot.equals("-$z")) {
						myroot = Computations.doE(2);
					}
					// A negative radicand is allowed only with an index whose remainder by 2 is
					// exactly 1. Index 3 passes and 2 or 3.5 are refused; Java gives -3 % 2 = -1,
					// so index -3 is refused as well.
					if (Double.parseDouble(input) < 0) {
						minus = true;
					}
					// negative numbers only have odd roots
					if (minus == true
							&& Double.parseDouble(myroot) % 2 != 1) {
						showLongToast(getString(R.string.neg_roots));
						return true;

					}
					// The root is appended after '_', and the power and root flags and the
					// indicator are cleared.
					calctext.append("\u005f" + Computations.doRoots(input
							+ "$q" + myroot));
					root = false;
					power = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				}
				if (perm || comb) {
					String n, r;
					boolean compute = true;
					String value;
					// "$v" marks a permutation and "$w" a combination. n is the operand before
					// that token and r the one after it.
					if (perm) {
						value = "$v";
					} else {
						value = "$w";
					}
					if (calctext.substring(
							calctext.lastIndexOf(value) - 1,
							calctext.lastIndexOf(value)).equals("#")) {
						String before = calctext.substring(0,
								calctext.lastIndexOf(value));
						int firstindex = 0, hash = 0;
						// Walking back from the token, the second '#' found is the start of the
						// "#...#" group that holds n.
						for (int i = before.length() - 1; i >= 0; i--) {
							if (before.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								firstindex = i;
								break;
							}
						}
						n = Standardcalc.doCalculations(calctext.substring(
								firstindex, calctext.lastIndexOf(value)), trig,
								undefined);
						if (n.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (n.equals("\u221e")) {
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (n.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext.substring(
							calctext.lastIndexOf(value) - 1,
							calctext.lastIndexOf(value)).equals("]")) {
						String before = calctext.substring(0,
								calctext.lastIndexOf(value));
						String calc_input;
						int firstindex = 0;
						int num_brackets = 0;
						for (int i = before.length() - 2; i >= 0; i--) {
							if (before.charAt(i) == ']') {
								num_brackets++;
							}
							if (before.charAt(i) == '['
									&& num_brackets > 0) {
								num_brackets--;
							} else if (before.charAt(i) == '['
									&& num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						if (firstindex > 0
								&& before.substring(firstindex - 1, firstindex)
										.equals("-")) {
							calc_input = "-#"
									+ before.substring(firstindex) + "#";
						} else {
							calc_input = "#" + before.substring(firstindex)
									+ "#";
						}
						n = Standardcalc.doCalculations(calc_input, trig,
								undefined);
						if (n.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (n.equals("\u221e")) {
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (n.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext.substring(0,
							calctext.lastIndexOf(value)).contains("\u007e")) {
						n = calctext.substring(0,
								calctext.lastIndexOf(value)).substring(
								calctext.substring(0,
										calctext.lastIndexOf(value))
										.lastIndexOf("\u007e") + 1);
						// Text up to the first '[' is dropped, so n is the number inside an open
						// bracket.
						if (n.contains("[")) {
							n = n.substring(n.indexOf("[") + 1);
						}
					} else {
						n = calctext.substring(0, calctext.lastIndexOf(value));
						if (n.contains("[")) {
							n = n.substring(n.indexOf("[") + 1);
						}
					}
					// r is everything after the two-character token.
					r = calctext.substring(calctext.lastIndexOf(value) + 2);
					// check if calculations need to be done
					if (r.contains("#")) {
						// two #'s required to calculate
						int hash = 0;
						for (int i = 0; i < r.length(); i++) {
							if (r.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								break;
							}
						}
						if (hash == 2) {
							r = Standardcalc.doCalculations(r, 2, undefined);
							if (r.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (r.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (r.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					} else if (r.substring(0, 1).equals("[")) {
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < r.length(); i++) {
							if (r.charAt(i) == '[') {
								num_brackets++;
							}
							if (r.charAt(i) == ']' && num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (r.charAt(i) == ']'
									&& num_brackets == 0) {
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed) {
							r = "#" + r + "#";
							r = Standardcalc.doCalculations(r, 2, undefined);
							if (r.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (r.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (r.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					}
					// check for possibility of continued calculation
					if (compute) {
						// 6000 marks the limit of these functions
						if (Double.parseDouble(r) < 0) {
							showLongToast(getString(R.string.perm_comb5));
							return true;
						} else if (Double.parseDouble(r) > 6000) {
							showLongToast(getString(R.string.perm_comb3));
							return true;
						} else if (Double.parseDouble(r) > Double
								.parseDouble(n)) {
							showLongToast(getString(R.string.perm_comb4));
							return true;
						}
						// perm and comb are cleared only after a successful append. An incomplete
						// r leaves them pending.
						calctext.append("\u005f"
								+ Computations.doComputations(n + value + r, 0,
										trig, undefined));
						// shut off perm and comb
						perm = false;
						comb = false;
						// reset variable
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
				}
				if (mod) {
					boolean compute = true;
					String first, second;
					// "$r" marks mod. The first operand is found in the same way as n for
					// permutations, and the second is evaluated only once it is complete.
					if (calctext.substring(
							calctext.lastIndexOf("$r") - 1,
							calctext.lastIndexOf("$r")).equals("#")) {
						String before = calctext.substring(0,
								calctext.lastIndexOf("$r"));
						int firstindex = 0, hash = 0;
						// position to start searching in string
						for (int i = before.length() - 1; i >= 0; i--) {
							if (before.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								firstindex = i;
								break;
							}
						}
						first = Standardcalc.doCalculations(calctext.substring(
								firstindex, calctext.lastIndexOf("$r")), trig,
								undefined);
						if (first.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (first.equals("\u221e")) {
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (first.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext.substring(
							calctext.lastIndexOf("$r") - 1,
							calctext.lastIndexOf("$r")).equals("]")) {
						int firstindex = 0;
						String calc_input;
						String before = calctext.substring(0,
								calctext.lastIndexOf("$r"));
						int num_brackets = 0;
						for (int i = before.length() - 2; i >= 0; i--) {
							if (before.charAt(i) == ']') {
								num_brackets++;
							}
							if (before.charAt(i) == '['
									&& num_brackets > 0) {
								num_brackets--;
							} else if (before.charAt(i) == '['
									&& num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						if (firstindex > 0
								&& before.substring(firstindex - 1, firstindex)
										.equals("-")) {
							calc_input = "-#"
									+ before.substring(firstindex) + "#";
						} else {
							calc_input = "#" + before.substring(firstindex)
									+ "#";
						}
						first = Standardcalc.doCalculations(calc_input, trig,
								undefined);
						if (first.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (first.equals("\u221e")) {
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (first.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext.substring(0,
							calctext.lastIndexOf("$r")).contains("\u007e")) {
						first = calctext.substring(calctext
								.lastIndexOf("\u007e") + 1, calctext
								.lastIndexOf("$r"));
					} else {
						first = calctext.substring(0, calctext
								.lastIndexOf("$r"));
					}
					if (first.equals("$y")) {
						first = Computations.doPi(1);
					} else if (first.equals("-$y")) {
						first = Computations.doPi(2);
					} else if (first.equals("$z")) {
						first = Computations.doE(1);
					} else if (first.equals("-$z")) {
						first = Computations.doE(2);
					}
					// check for remaining digits
					second = calctext
							.substring(calctext.lastIndexOf("$r") + 2);
					// check if calculations need to be done
					if (second.contains("#")) {
						// two #'s required to calculate
						int hash = 0;
						for (int i = 0; i < second.length(); i++) {
							if (second.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								break;
							}
						}
						if (hash == 2) {
							second = Standardcalc.doCalculations(second, 2,
									undefined);
							if (second.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (second.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (second.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					} else if (second.substring(0, 1).equals("[")) {
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < second.length(); i++) {
							if (second.charAt(i) == '[') {
								num_brackets++;
							}
							if (second.charAt(i) == ']'
									&& num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (second.charAt(i) == ']'
									&& num_brackets == 0) {
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed) {
							second = "#" + second + "#";
							second = Standardcalc.doCalculations(second, 2,
									undefined);
							if (second.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (second.equals("\u221e")) {
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (second.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					}
					if (second.equals("$y")) {
						second = Computations.doPi(1);
					} else if (second.equals("-$y")) {
						second = Computations.doPi(2);
					} else if (second.equals("$z")) {
						second = Computations.doE(1);
					} else if (second.equals("-$z")) {
						second = Computations.doE(2);
					}
					// compute the mod and reset mod to false
					if (compute) {
						// If the second operand is incomplete, mod stays set and nothing is
						// appended.
						calctext.append("\u005f"
								+ Computations.doMod(first + "$r"
										+ second));
						mod = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
				}
				// log_x sequence
				if (log_x == true) {
					boolean compute = true;
					String first, second;
					// find the expression before $o
					if (calctext.substring(
							calctext.lastIndexOf("$o") - 1,
							calctext.lastIndexOf("$o")).equals("#")) {
						// The first operand before "$o" is found in the same way as for mod.
						String before = calctext.substring(0,
								calctext.lastIndexOf("$o"));
						int firstindex = 0, hash = 0;
						for (int i = before.length() - 1; i >= 0; i--) {
							if (before.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								firstindex = i;
								break;
							}
						}
						first = Standardcalc.doCalculations(calctext.substring(
								firstindex, calctext.lastIndexOf("$o")), trig,
								undefined);
						if (first.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero_log));
							return true;
						} else if (first.equals("\u221e")) {
							showLongToast(getString(R.string.power_max_log));
							return true;
						} else if (first.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext.substring(
							calctext.lastIndexOf("$o") - 1,
							calctext.lastIndexOf("$o")).equals("]")) {
						int firstindex = 0;
						String calc_input;
						String before = calctext.substring(0,
								calctext.lastIndexOf("$o"));
						int num_brackets = 0;
						for (int i = before.length() - 2; i >= 0; i--) {
							if (before.charAt(i) == ']') {
								num_brackets++;
							}
							if (before.charAt(i) == '['
									&& num_brackets > 0) {
								num_brackets--;
							} else if (before.charAt(i) == '['
									&& num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						if (firstindex > 0
								&& before.substring(firstindex - 1, firstindex)
										.equals("-")) {
							calc_input = "-#"
									+ before.substring(firstindex) + "#";
						} else {
							calc_input = "#" + before.substring(firstindex)
									+ "#";
						}
						first = Standardcalc.doCalculations(calc_input, trig,
								undefined);
						if (first.equals("divide by zero")) {
							showLongToast(getString(R.string.divide_zero_log));
							return true;
						} else if (first.equals("\u221e")) {
							showLongToast(getString(R.string.power_max_log));
							return true;
						} else if (first.equals(undefined)) {
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					}
					// plain number, possibly after an earlier result
					else if (calctext.substring(0,
							calctext.lastIndexOf("$o")).contains("\u007e")) {
						String before = calctext.substring(0,
								calctext.lastIndexOf("$o"));
						first = before.substring(before.lastIndexOf("\u007e") + 1);
					} else {
						first = calctext.substring(0, calctext
								.lastIndexOf("$o"));
					}
					if (first.equals("$y")) {
						first = Computations.doPi(1);
					} else if (first.equals("-$y")) {
						first = Computations.doPi(2);
					} else if (first.equals("$z")) {
						first = Computations.doE(1);
					} else if (first.equals("-$z")) {
						first = Computations.doE(2);
					}
					// check for remaining digits
					second = calctext
							.substring(calctext.lastIndexOf("$o") + 2);
					// check if calculations need to be done
					if (second.contains("#")) {
						// two #'s required to calculate
						int hash = 0;
						for (int i = 0; i < second.length(); i++) {
							if (second.charAt(i) == '#') {
								hash++;
							}
							if (hash == 2) {
								break;
							}
						}
						if (hash == 2) {
							second = Standardcalc.doCalculations(second, 2,
									undefined);
							if (second.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (second.equals("\u221e")) {
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (second.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					} else if (second.substring(0, 1).equals("[")) {
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < second.length(); i++) {
							if (second.charAt(i) == '[') {
								num_brackets++;
							}
							if (second.charAt(i) == ']'
									&& num_brackets > 0) {
								num_brackets--;
								continue;
							} else if (second.charAt(i) == ']'
									&& num_brackets == 0) {
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed) {
							second = "#" + second + "#";
							second = Standardcalc.doCalculations(second, 2,
									undefined);
							if (second.equals("divide by zero")) {
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (second.equals("\u221e")) {
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (second.equals(undefined)) {
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else {
							compute = false;
						}
					}
					if (second.equals("$y")) {
						second = Computations.doPi(1);
					} else if (second.equals("-$y")) {
						second = Computations.doPi(2);
					} else if (second.equals("$z")) {
						second = Computations.doE(1);
					} else if (second.equals("-$z")) {
						second = Computations.doE(2);
					}
					// Only the second operand is tested for zero or a negative value. log_x stays
					// set while that operand is incomplete.
					if (compute && Double.parseDouble(second) == 0) {
						showLongToast(getString(R.string.logvalue_zero));
						return true;
					} else if (compute && Double.parseDouble(second) < 0) {
						showLongToast(getString(R.string.log_minus));
						return true;
					} else if (compute) {
						calctext
								.append("\u005f" + Computations.doLog_x(first
										+ "$o" + second));
						// deactivate log_x function
						log_x = false;
					}
				}

				if (exp) {
					exp = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				}
				// A trailing '.' left after the function steps is removed so that the expression
				// can be evaluated.
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								".")) {
					calctext.delete(calctext.length() - 1, calctext.length());
				}

				String answer;
				// try statement to avoid calculation errors due to user entry
				// errors
				try {
					answer = Standardcalc.doCalculations(
							calctext.toString(), trig, undefined);
				} catch (Exception e) {
					errorMessage(getString(R.string.invalid_entry));
					return true;
				}
				if (answer.equals("divide by zero")) {
					showLongToast(getString(R.string.divide_zero));
				} else if (answer.equals("\u221e")) {
					showLongToast(getString(R.string.answer_max));
				} else if (answer.equals("NaN")
						&& (calctext.toString().contains("$m")
								|| calctext.toString().contains(
								"$n") || calctext
								.toString().contains("$o"))) {
					// A NaN result with a log token ($m, $n or $o) in the expression is reported
					// as the zero or negative log message. Other NaN results are displayed.
					showLongToast(getString(R.string.logvalue_zero) + "  / "
							+ getString(R.string.log_minus));
				} else {
					// determine if the decimal point is needed
					if (answer.contains(".")) {
						// Only an exact ".0" tail is dropped: "4.0" becomes "4", while "4.05" and
						// "1.0E10" keep their point.
						if (answer.substring(answer.indexOf(".") + 1)
								.equals("0")) {
							// if answer ends in .0, take non-decimal part of
							// the result
							answer = answer.substring(0, answer.indexOf("."));
							sci_decimal_point = false;
						} else {
							sci_decimal_point = true;
						}
					}
					// The answer is appended after "~=~" so the display shows the expression and
					// its result together.
					calctext.append("\u007e\u003d\u007e" + answer);
					String myoutput;
					// shows final answer
					if (scientific) {
						myoutput = ParseNumber.doParseNumber(
								calctext.toString(), point, format, decimals,
								trig, docompile, color_brackets, exp, undefined);
					} else {
						myoutput = ParseNumber.doParseNumber(
								calctext.toString(), point, 4, 2, 1, false,
								color_brackets, exp, undefined);
					}
					tv.setText(Html.fromHtml(myoutput));
					// A NaN answer is shown but not recorded, and calctext keeps the expression
					// instead of being replaced by the answer.
					if (!answer.equals("NaN")) {
						// update history
						history.setLength(0);
						history.append(calctext.toString());
						if (timestamp) {
							DateTimeFormatter fmt = DateTimeFormat.fullDateTime();
							String date = fmt.print(LocalDateTime.now());
							history.append("<br />" + date);
						}
						new UpdateHistory().execute(history);

						// calctext is replaced by the answer so that following input continues
						// from the result. previous_result keeps a copy.
						calctext.setLength(0);
						calctext.append(answer);

						previous_result = calctext.toString();
					}

					// With equals set, another press of equals skips evaluation until new input
					// clears the flag.
					equals = true;
					sci_number = true;
					percentage = false;
					factorial = false;
					if (power) {
						power = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
					if (root) {
						root = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
					// All function and bracket state is cleared so the next expression starts with
					// no pending operation.
					computed_number = false;
					constants = false;
					reg_memory = false;
					pi = false;
					e = false;
					trig_calc = false;
					log = 0;
					log_x = false;
					commas = 0;
					digits = 0;
					closedbrackets = false;
					openpowerbrackets = false;
					openbrackets = false;
					open_brackets = 0;
					open_power_brackets = 0;
					perm = false;
					comb = false;
					exp = false;
					operators = false;

					x = "";
				}
			}
		}
		return true;
	}

	// method to handle the open brackets button
	public boolean doOpenbracketsbutton() {
		// After a result, an open bracket starts a new expression instead of extending the old
		// one.
		if (equals) {
			doAllClear();
		}

		// if seriesmade is true and x is blank, undo seriesmade since all
		// inputs were deleted
		if (seriesmade && x.equals("")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			statistics_type = 0;
		}
		// do not allow brackets when entering numbers for E exponents
		if (exp) {
			// Brackets cannot be placed inside an E exponent.
			showLongToast(getString(R.string.openbrackets1));
		} else if (statistics_type > 0) {
			showLongToast(getString(R.string.openbrackets2));
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		}
		// allow open_brackets to appear after a sci number or after another
		// pair of open brackets
		else if (!stats) {
			// if a scientific number has been entered, multiply it by the
			// bracketed expression
			if (sci_number) {
				// A number just before the bracket is multiplied by it: "5" then "(" gives
				// "5~×~#[".
				calctext.append("\u007e\u00d7\u007e");
				operators = true;
				digits = 0;
				sci_number = false;
				sci_decimal_point = false;
				percentage = false;
				factorial = false;
				computed_number = false;
				constants = false;
				reg_memory = false;
				pi = false;
				e = false;
			}
			// distinguish open_brackets nesting type
			if (!power && !root) {
				// The outermost plain bracket is written as "#[" and nested ones as "[". doEquals
				// relies on these '#' marks to find finished groups.
				if (open_brackets == 0) {
					calctext.append("\u0023\u005b");
				} else {
					calctext.append("\u005b");
				}
				openbrackets = true;
				open_brackets++;
			}
			// handle power or root nesting
			else {
				// Inside a power or root the outer bracket becomes "@(" and nested ones "(".
				// doEquals finds the exponent or index through the trailing '@'.
				if (open_power_brackets == 0) {
					calctext.append("\u0040\u0028");
				} else {
					calctext.append("\u0028");
				}
				openpowerbrackets = true;
				open_power_brackets++;
			}
			try {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
			} catch (Exception e) {
				// If the text cannot be rendered, everything is cleared rather than leaving an
				// entry that cannot be shown.
				doAllClear();
			}

			trig_calc = false;
		}

		return true;
	}
}
