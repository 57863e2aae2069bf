package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	// setup the display and calculation string
	TextView tv;
	TextView tv1;
	// Internal expression text: "~" starts the latest entry, "$" plus one char marks an operator,
	// and "#[...]#" is a grouped expression.
	StringBuilder calctext = new StringBuilder("");
	String x = "";
	// Sentinel passed to ParseNumber and Standardcalc; a Standardcalc result equal to it is
	// reported as an undefined result.
	String undefined = "÷";

	// control vars
	boolean closedbrackets = false;
	boolean sci_number = false;
	boolean sci_decimal_point = false;
	boolean equals = false;
	boolean reg_memory = false;
	int digits = 0;
	boolean exp = false;
	int log = 0;
	boolean trig_calc = false;
	boolean log_x = false;
	boolean computed_number = false;
	boolean mod = false;
	boolean constants = false;
	boolean pi = false;
	boolean e = false;
	boolean power = false;
	boolean root = false;
	boolean factorial = false;
	boolean perm = false;
	boolean comb = false;
	boolean stats = false;
	boolean seriesmade = false;
	String tv1_message = "  ";
	// separators and default settings
	String point = ".";
	// Any value above 0 means a statistics calculation, and both methods below then only redraw
	// the display.
	int statistics_type = 0;
	int decimals = 4;
	int format = 1;
	int trig = 2;
	boolean color_brackets = true;
	boolean docompile = true;

	// Factorial of the current operand, appended as "$u_" plus the result. It always returns true,
	// including when the input is rejected with no change.
	public boolean doFactorial() {
		// if we are in a statistics calculation
		if (statistics_type > 0) {

			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else {
			// * If a stats data series was made and x holds no list,
			// * leave statistics mode and reset our control vars
			if (seriesmade && !x.contains(",")) {
				stats = false;
				seriesmade = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
				statistics_type = 0;
			}
			// check for simple errors
			if (!sci_number || stats || (computed_number && !closedbrackets && !calctext.substring(calctext.length() - 1).equals("]")) || pi
					|| e || constants || power || root || mod || perm || comb || trig_calc || log > 0 || log_x || factorial
					|| (calctext.length() > 0 && (calctext.substring(calctext.length() - 1)).equals("¶"))) {
				// The factorial flag is in this list, so once a factorial is appended, another one
				// is refused until the flag is cleared.
				return true;
			}

			/**
			 * Remove trailing decimal point or exponent operator and reset
			 * relevant bool(s)
			 */
			if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals(".")) {
				// remove trailing decimal point from number
				calctext.delete(calctext.length() - 1, calctext.length());
				sci_decimal_point = false;
			}
			// "E" is tested before "E-", but they cannot both match: "3E-" ends in "-", so only
			// the second branch strips it, leaving "3".
			if (calctext.length() > 0 && (calctext.substring(calctext.length() - 1)).equals("E")) {
				// remove trailing exponent operator
				calctext.delete(calctext.length() - 1, calctext.length());
				exp = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
			}
			// if negative exponent
			else if (calctext.length() > 1 && (calctext.substring(calctext.length() - 2)).equals("E-")) {
				// remove trailing exponent operator (negative sign)
				calctext.delete(calctext.length() - 2, calctext.length());
				exp = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
			}
			// now check for last char being a minus sign
			if (calctext.length() > 0 && (calctext.substring(calctext.length() - 1)).equals("-")) {
				// a trailing minus sign leaves nothing to compute
				return true;
			}
			// The operand comes from the last "#...#" group, the last bracket group, the text
			// after the last "~", or the whole calculation.
			String input;
			// # character closes an expression
			if (calctext.substring(calctext.length() - 1).equals("#")) {
				// do we have a minus sign to the left of it?
				if (calctext.lastIndexOf("#[") != 0
						&& calctext.substring(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#[")).equals("-")) {
					// When a "-" sits just before the last "#[", it is included so the value keeps
					// its sign, e.g. "3×-#[2]#" evaluates "-#[2]#".
					input = Standardcalc.doCalculations(
							calctext.substring(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#") + 1), trig,
							undefined);
					// if 5÷#0# for example then alert the user
					if (input.equals("divide by zero")) {
						// Error results stop here with calctext unchanged except for the trailing
						// "." or "E" already removed above.
						showLongToast(getString(R.string.divide_zero));
						return true;
					}
					// result too large
					else if (input.equals("\u221e")) {
						showLongToast(getString(R.string.power_max));
						return true;
					}
					// undefined result
					else if (input.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				}
				// OR
				else {
					input = Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#["), calctext.lastIndexOf("#") + 1), trig,
							undefined);
					// if 5÷#0# for example then alert the user
					if (input.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						return true;
					}
					// result too large
					else if (input.equals("\u221e")) {
						showLongToast(getString(R.string.power_max));
						return true;
					}
					// undefined result
					else if (input.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				}
			}
			// closed brackets
			else if (calctext.substring(calctext.length() - 1).equals("]")) {
				// number of open and closed inner bracket pairs
				int num_brackets = 0;
				// Stays 0 if no matching "[" is found, so the whole text from index 0 is
				// evaluated.
				int firstindex = 0;
				String before = calctext.toString();
				// Scans back from just before the final "]", counting inner pairs: in "[2+[3]]"
				// the "]" at 5 and "[" at 3 cancel, and index 0 is the match.
				for (int i = (before.length() - 2); i >= 0; i--) {
					if (before.charAt(i) == ']') {
						num_brackets++;
					}
					if (before.charAt(i) == '[' && num_brackets > 0) {
						num_brackets--;
					}
					// we found the open bracket associated with this
					// closed
					// bracket
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				// we have a minus sign before the brackets
				if (firstindex > 0 && before.substring(firstindex - 1, firstindex).equals("-")) {
					// Wrapping in "#...#" gives Standardcalc the same form as the "#" branch
					// above.
					input = Standardcalc.doCalculations("-#" + before.substring(firstindex) + "#", trig, undefined);
					// if 5÷#0# for example then alert the user
					if (input.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						return true;
					}
					// result too large
					else if (input.equals("\u221e")) {
						showLongToast(getString(R.string.power_max));
						return true;
					}
					// undefined result
					else if (input.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				}
				// OR
				else {
					input = Standardcalc.doCalculations("#" + before.substring(firstindex) + "#", trig, undefined);
					// if 5÷#0# for example then alert the user
					if (input.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						return true;
					}
					// result too large
					else if (input.equals("\u221e")) {
						showLongToast(getString(R.string.power_max));
						return true;
					}
					// undefined result
					else if (input.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				}
			}
			// ~ sign delineates the last entry
			else if (calctext.toString().contains("~")) {
				// input = most recent number entered
				input = calctext.substring(calctext.lastIndexOf("~") + 1);
			}
			// previous calculation
			else {
				// get contents of the entire calculation
				input = calctext.toString();
			}
			// our input number has a previous operation marked by $
			if (input.contains("$")) {
				// number is after the $ and the char that follows it
				input = input.substring(input.indexOf("$") + 2);
			}
			// our input number follows an open bracket
			if (input.contains("[")) {
				// number is after the last [
				input = input.substring(input.lastIndexOf("[") + 1);
			}
			// Negative operands are rejected before the size limits are checked.
			if (Double.parseDouble(input) < 0) {
				showLongToast(getString(R.string.fact_neg));
				return true;
			}
			// non-integer input is limited to 170
			else if (input.contains(".") && Double.parseDouble(input) > 170) {
				// return error
				String warning = getString(R.string.warn_function4);
				// The shared warning text names 171, so it is rewritten to match the 170 limit
				// used here.
				showLongToast(warning.replace("171", "170"));
				// Any text containing ".", even "171.0", counts as non-integer and stops at 170;
				// whole numbers are accepted up to 6000.
				return true;
			} else if (Double.parseDouble(input) > 6000) {
				// return error
				showLongToast(getString(R.string.fact_max));
				return true;
			}
			// append the factorial result to the calculation
			calctext.append("$u_" + Computations.doFactorial(input + "$u", undefined));
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
			// mark the number as computed
			computed_number = true;
			factorial = true;
			reg_memory = false;
			// reset decimal point for more numbers
			if (equals) {
				equals = false;
				sci_decimal_point = false;
			}
		}
		return true;
	}

	/** Permutation and Combinations Calculation method */
	public boolean doPerm_or_comb(int type) {
		// * If a stats data series was made and x holds no list,
		// * leave statistics mode and reset our control vars
		if (seriesmade && !x.contains(",")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			statistics_type = 0;
		}
		// if we are in a statistics calculation only
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
			return true;
		}
		// check for simple errors
		else if (stats || !sci_number || (computed_number && !closedbrackets && !calctext.substring(calctext.length() - 1).equals("]")) || perm
				|| comb || trig_calc || log > 0 || log_x || power || root || constants || pi || e
				|| (calctext.length() > 0 && (calctext.substring(calctext.length() - 1)).equals("¶"))) {
			return true;
		}

		// The trailing minus is tested before the decimal point is removed, so "5-" is refused
		// unchanged.
		if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("-")) {
			// a trailing minus sign leaves nothing to compute
			return true;
		}
		// remove trailing decimal point and reset relevant bool
		if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals(".")) {
			calctext.delete(calctext.length() - 1, calctext.length());
			sci_decimal_point = false;
		}
		String input;
		String calc_input;
		// # symbol
		if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("#")) {
			// do we have a minus sign to the left of it?
			if (calctext.lastIndexOf("#[") != 0
					&& calctext.substring(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#[")).equals("-")) {
				input = Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#") + 1), trig,
						undefined);
				// if 5÷#0# for example then alert the user
				if (input.equals("divide by zero")) {
					showLongToast(getString(R.string.divide_zero));
					return true;
				}
				// result too large
				else if (input.equals("\u221e")) {
					showLongToast(getString(R.string.power_max));
					return true;
				}
				// undefined result
				else if (input.equals(undefined)) {
					showLongToast(getString(R.string.tan_90_undefined));
					return true;
				}
			} else {
				input = Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#["), calctext.lastIndexOf("#") + 1), trig, undefined);
				// if 5÷#0# for example then alert the user
				if (input.equals("divide by zero")) {
					showLongToast(getString(R.string.divide_zero));
					return true;
				}
				// result too large
				else if (input.equals("\u221e")) {
					showLongToast(getString(R.string.power_max));
					return true;
				}
				// undefined result
				else if (input.equals(undefined)) {
					showLongToast(getString(R.string.tan_90_undefined));
					return true;
				}
			}
		}
		// closed brackets
		else if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("]")) {
			// number of open and closed inner bracket pairs
			int num_brackets = 0;
			int firstindex = 0;
			for (int i = (calctext.length() - 2); i >= 0; i--) {
				if (calctext.charAt(i) == ']') {
					num_brackets++;
				}
				if (calctext.charAt(i) == '[' && num_brackets > 0) {
					num_brackets--;
				}
				// we found the open bracket associated with this closed
				// bracket
				else if (calctext.charAt(i) == '[' && num_brackets == 0) {
					firstindex = i;
					break;
				}
			}
			// we have a minus sign before the brackets
			if (firstindex > 0 && calctext.substring(firstindex - 1, firstindex).equals("-")) {
				calc_input = "-#" + calctext.substring(firstindex) + "#";
			}
			// OR
			else {
				calc_input = "#" + calctext.substring(firstindex) + "#";
			}
			// Both the signed and unsigned groups are evaluated by one call here.
			input = Standardcalc.doCalculations(calc_input, trig, undefined);
			// if 5÷#0# for example then alert the user
			if (input.equals("divide by zero")) {
				showLongToast(getString(R.string.divide_zero));
				return true;
			}
			// result too large
			else if (input.equals("\u221e")) {
				showLongToast(getString(R.string.power_max));
				return true;
			}
			// undefined result
			else if (input.equals(undefined)) {
				showLongToast(getString(R.string.tan_90_undefined));
				return true;
			}
		}
		// ~ sign delineates the last entry
		else if (calctext.toString().contains("~")) {
			// input = most recent number entered
			input = calctext.substring(calctext.lastIndexOf("~") + 1);
			// The fraction is cut from calctext, not rounded: "~7.9" becomes "~7", while input
			// keeps "7.9" for the range checks.
			if (input.contains(".")) {
				// drop the decimal part of the entry
				calctext.delete(calctext.lastIndexOf("."), calctext.length());
			}

			// our input number follows an open bracket
			if (input.contains("[")) {
				// number is after the last [
				input = input.substring(input.lastIndexOf("[") + 1);
			}

		}
		// previous calculation
		else {
			// get contents of the entire calculation
			input = calctext.toString();
			// The same truncation applies when the whole calculation is the operand.
			if (input.contains(".")) {
				// drop the decimal part of the entry
				calctext.delete(calctext.lastIndexOf("."), calctext.length());
			}
			// our input number follows an open bracket
			if (input.contains("[")) {
				// number is after the last [
				input = input.substring(input.lastIndexOf("[") + 1);
			}
		}
		// An empty operand skips the checks and the append, and the method returns with no
		// operator added.
		if (input.length() != 0) {
			// Valid operands are 0 to 6000 inclusive.
			if (Double.parseDouble(input) < 0) {
				showLongToast(getString(R.string.perm_comb1));
				return true;
			} else if (Double.parseDouble(input) > 6000) {
				// return error
				showLongToast(getString(R.string.perm_comb2));
				return true;
			}
			// 1 = permutation, 2 = combination
			switch (type) {
			case 1:
				perm = true;
				calctext.append("$v");
				tv1_message = "nPr";
				tv1.setText(Html.fromHtml(tv1_message));
				break;
			case 2:
				comb = true;
				calctext.append("$w");
				tv1_message = "nCr";
				tv1.setText(Html.fromHtml(tv1_message));
				break;
			}
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
			// reset control vars
			sci_number = false;
			computed_number = false;
			constants = false;
			pi = false;
			e = false;
			reg_memory = false;
			digits = 0;
		}
		return true;
	}
}
