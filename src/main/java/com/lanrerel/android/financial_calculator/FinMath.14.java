package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/*
 * Calculator activity. Trigonometric, logarithmic and similar keys are
 * handled by appending tokens to the expression and refreshing the display.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	TextView tv, tv1;// tv = formula text field. tv1 = mode and memory below
						// formula.
	StringBuilder calctext = new StringBuilder(""); // holds the calculation
													// string
	String x = ""; // used in statistic buttons and calctext.

	String undefined = "\u00f7"; // the symbol for a undefined result. E.g. tangent
							// of 90 or 270

	// Start boolean for calculator syntax
	boolean operators = false, openbrackets = false,
			closedbrackets = false, sci_number = false, sci_decimal_point = false,
			percentage = false, equals = false, reg_memory = false; // boolean flags
	// for text
	// displayed in
	// calctext.
	int digits = 0; // number of digits in scientific number entered.
	boolean exp = false; // exponent (E) entered
	int log = 0; // 0 no log. 1 = log10. 2 = ln
	boolean trig_calc = false, log_x = false, computed_number = false,
			constants = false, pi = false, e = false, power = false,
			root = false,
			factorial = false, perm = false, comb = false, stats = false,
			seriesmade = false; // Are statistics values entered?

	String tv1_message = "  "; // Initialise textView1 (status string below
								// formula)
	String point = "."; // Default decimal point. Other options are a comma

	int statistics_type = 0; // mode is 0 = normal 1 = x series 2 =
								// xy series

	int decimals = 4, format = 1, trig = 2;
	boolean color_brackets = true, docompile = true; // preference values

	// Appends the token for a function key and refreshes the display. Types 1-12 are trig
	// functions, 13-14 are log10 and ln, 15 is log to base x, 16 is permutation and 17 is
	// combination. It always returns true, and in statistics mode it only redraws the formula.
	public boolean doTrigs_or_logs(int type) {
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else {

			// A finished series with no pending entry drops the calculator back to normal mode
			// before the key is handled.
			if (seriesmade && x.equals("")) { // if seriesmade and user is not
												// still entering a series
				stats = false;
				seriesmade = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
				statistics_type = 0;
			}

			// A number before a function of type below 15 gets an implied multiplication. Any
			// pending function or flag blocks the key instead. Types 15-17 take the preceding
			// number as their operand, so they never get the "~×~".
			if ((sci_number && type < 15) || (computed_number && type < 15)
					|| (constants && type < 15) || // Handle operators by
													// entering ~×~.
					exp || trig_calc || log_x || log > 0 || percentage || perm
					|| comb || factorial || power || root || stats) {
				if ((sci_number && type < 15) || (computed_number && type < 15)
						|| (constants && type < 15)) {
					calctext.append("~\u00d7~");
					operators = true;
					digits = 0;
					// The operand now belongs to the left side of the multiplication, so all
					// number-entry state is cleared for the next operand.
					sci_number = sci_decimal_point = computed_number = constants = reg_memory = pi = e = false;
				} else {
					// The key is ignored while a function, exponent or other pending entry is
					// open.
					return true;
				}
			}
			switch (type) {
			case 1: // sine
				calctext.append("$a");
				trig_calc = true;
				break;
			case 2: // cosine
				calctext.append("$b");
				trig_calc = true;
				break;
			case 3: // tan
				calctext.append("$c");
				trig_calc = true;
				break;
			case 4: // sine inverse
				calctext.append("$d");
				trig_calc = true;
				break;
			case 5: // cosine inverse
				calctext.append("$e");
				trig_calc = true;
				break;
			case 6: // tan inverse
				calctext.append("$f");
				trig_calc = true;
				break;
			case 7: // sinh
				calctext.append("$g");
				trig_calc = true;
				break;
			case 8: // cosh
				calctext.append("$h");
				trig_calc = true;
				break;
			case 9: // tanh
				calctext.append("$i");
				trig_calc = true;
				break;
			case 10: // sinh inverse
				calctext.append("$j");
				trig_calc = true;
				break;
			case 11: // cosh inverse
				calctext.append("$k");
				trig_calc = true;
				break;
			case 12: // tanh inverse
				calctext.append("$l");
				trig_calc = true;
				break;
			case 13: // log10
				calctext.append("$m");
				log = 1;
				break;
			case 14: // ln
				calctext.append("$n");
				log = 2;
				break;
			case 15: // logX
				// Log to base x needs the base already entered as a number.
				if (!sci_number) {
					showLongToast(getMyString(R.string.logbase_x));
					return true;
				}
				// When "$s" appears after the last operator, only that right-hand segment is
				// wrapped in brackets.
				if (calctext.toString().contains("~")
						&& calctext
								.substring(calctext.lastIndexOf("~"))
								.contains("$s")) { // operator in calculation.
					if (openbrackets) { // calculation has brackets. Insert
						// opening bracket after operator
						calctext.insert(
								calctext.lastIndexOf("~") + 1, "[");
						calctext.append("]");
					} else {
						calctext.insert(
								calctext.lastIndexOf("~") + 1, "#[");
						calctext.append("]#"); // add operation closing
												// brackets
					}
				} else if (calctext.toString().contains("$s")) { // No operator in calculation
					if (openbrackets) {
						calctext.insert(
								calctext.lastIndexOf("[") + 1, "[");
						calctext.append("]");
					} else {
						calctext.insert(0, "#[");
						calctext.append("]#");
					}
				} // if
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(",")) {
					if (openbrackets) {
						calctext.insert(calctext.lastIndexOf("$"), "[");
						calctext.append("]");
					} else {
						calctext.insert(calctext.lastIndexOf("$"), "#[");
						calctext.append("]#");
					}
				}
				String log_base;
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals("#")) {
					// calculate base in calctext#[base]#
					String before = calctext.toString();
					int ii, i, firstindex = 0;
					ii = 0;
					// The string ends in '#', so the first '#' found is the closing one and the
					// second is the opening one. For "2~+~#[3$s]#" the scan stops at the '#'
					// before "[3$s]".
					for (i = before.length() - 1; i >= 0; i--) {
						if (before.charAt(i) == '#')
							++ii;
						if (ii == 2) {
							firstindex = i;
							break;
						}
					} // for (i =

					log_base = Standardcalc.doCalculations(
							calctext.substring(firstindex,
									calctext.length()), trig, undefined);
					if (log_base.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero_log));
						return true;
					}
					if (log_base.equals("\u221e")) {
						showLongToast(getString(R.string.power_max_log));
						return true;
					} // base is ∞
					if (log_base.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					} // tan of 90° or 270° is undefined for trig
				} else if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals("]")) {
					// calculate base in calctext[base]
					String before = calctext.toString();
					int ii, i, firstindex = 0;
					ii = 0;
					// This walks back while counting nested "]" so that it stops at the "["
					// matching the final "]". For "[1+[2]]" it stops at index 0.
					for (i = before.length() - 2; i >= 0; i--) { // reverse
												// search. i starts at length-2
												// as length-1 is last
												// character ']'
						if (before.charAt(i) == ']')
							++ii; // nested bracket level
						if (before.charAt(i) == '[' && ii > 0)
							--ii; // end of nested bracket level
						else if (before.charAt(i) == '['
								&& ii == 0) {
							firstindex = i;
							break; // found first index of base enclosed in []
						}
					} // for (i = before.length() - 2;

					String calc_input;
					// A minus sign just before the bracket is carried into the evaluated base, so
					// that the negative-base check below sees it. Index 0 has no preceding
					// character.
					if (firstindex > 0) {
						if (before.substring(firstindex - 1, firstindex).equals(
								"-"))
							calc_input = "-#" + before.substring(firstindex) + "#";
						else
							calc_input = "#" + before.substring(firstindex) + "#";
					}
					else
						 calc_input = "#" + before.substring(firstindex) + "#";

					log_base = Standardcalc.doCalculations(calc_input, trig,
							undefined); // calculates base.
					if (log_base.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero_log));
						return true;
					}
					if (log_base.equals("\u221e")) {
						showLongToast(getString(R.string.power_max_log));
						return true;
					} // base is ∞
					if (log_base.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					} // tan of 90° or 270° is undefined for trig
				} else if (calctext.toString().contains("~")) {
					// With no bracketed group, the base is the text after the last operator. If
					// that text is inside an open bracket, only the part after the last "[" is
					// used.
					log_base = calctext.substring(calctext
							.lastIndexOf("~") + 1); // part after operator taken
													// as base
					if (log_base.contains("["))
						log_base = log_base.substring(log_base.lastIndexOf("[") + 1); // part
																		// inside
																		// brackets
																		// after
																		// operator
																		// taken
																		// as
																		// base
				} else {
					log_base = calctext.toString();
					if (log_base.contains("["))
						log_base = log_base.substring(log_base.lastIndexOf("[") + 1); // part
																		// inside
																		// brackets
																		// taken
																		// as
																		// base
				} // last part in brackets as base
				// A bare pi or e symbol as base is wrapped so that it becomes a computed number.
				// Its numeric value replaces the symbol for the checks below.
				if (log_base.equals("$y")) { // pi
					calctext.insert(calctext.lastIndexOf("$"), "#[");
					calctext.append("]#");
					pi = false;
					computed_number = true;
					log_base = Computations.doPi(1);
				}
				else if (log_base.equals("-$y"))
					log_base = Computations.doPi(2); // -pi
				else if (log_base.equals("$z")) { // e
					calctext.insert(calctext.lastIndexOf("$"), "#[");
					calctext.append("]#");
					e = false;
					computed_number = true;
					log_base = Computations.doE(1);
				} else if (log_base.equals("-$z"))
					log_base = Computations.doE(2); // -e
				// A valid base must be positive and must not equal 1. Each failure shows a message
				// and leaves calctext as it is.
				if (Double.parseDouble(log_base) < 0) {
					showLongToast(getString(R.string.logbase_minus));
					return true;
				} // base is -ve
				if (Double.parseDouble(log_base) == 0) {
					showLongToast(getString(R.string.logbase_zero));
					return true;
				} // base is zero
				if (Double.parseDouble(log_base) == 1) {
					showLongToast(getString(R.string.logbase_one));
					return true;
				} // base is 1
				calctext.append("$o");
				log_x = true;
				computed_number = sci_number = reg_memory = false;
				break;
			case 16: // Permutation
				// Permutation needs a preceding number. A computed number counts only if its
				// brackets are closed, or if calctext ends in "]".
				if (!sci_number
						|| (computed_number && !closedbrackets && !(calctext
								.substring(calctext.length() - 1)
								.equals("]")))) { // a computed_number may end in
													// "]#", so closedbrackets
													// is checked in addition.
					return true;
				} else {
					// Constants, pi and e are bracketed so that the operator applies to the whole
					// value.
					if (constants
							|| pi
							|| e) { // put constants, pi and e into
										// brackets before the operator
						if (openbrackets) {
							calctext.insert(calctext.lastIndexOf("$"),"[");
							calctext.append("]");
						} else {
							calctext.insert(calctext.lastIndexOf("$"),"#[");
							calctext.append("]#");
						}
						constants = pi = e = false;
					}
					calctext.append("$\u00c3");
					computed_number = sci_number = true;
				}
				break;
			case 17: // Combination
				if (!sci_number
						|| (computed_number && !closedbrackets && !(calctext
								.substring(calctext.length() - 1)
								.equals("]")))) { // a computed_number may end in
													// "]#", so closedbrackets
													// is checked in addition.
					return true;
				} else {
					if (constants
							|| pi
							|| e) { // put constants, pi and e into
										// brackets before the operator
						if (openbrackets) {
							calctext.insert(calctext.lastIndexOf("$"),"[");
							calctext.append("]");
						} else {
							calctext.insert(calctext.lastIndexOf("$"),"#[");
							calctext.append("]#");
						}
						constants = pi = e = false;
					}
					calctext.append("$\u00c7");
					computed_number = sci_number = true;
				} // else
				break;
			} // switch (type)
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
			// A later equals press must recalculate the extended formula, not repeat the previous
			// result.
			if (equals) // second time equals pressed don't calculate again. So
							// turn equals off.
				equals = false;
		} // else
		return true;
	} // doTrigs or logs
} // End of the class FinMath
