package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/*
 * Handlers that check the current calculator state and then add root, switch
 * and modulus operators to the expression being built.
 */
@SuppressLint("NewApi")
public class FinMath extends Activity {

	TextView tv; // The GUI main display
	TextView tv1; // The small title display above the main display
	StringBuilder calctext = new StringBuilder(""); // The String builder for
													// the user's expressions
	String x = ""; // The user's statistical data points entered into
					// the statistical calculator
	String undefined = "÷"; // The undefined value symbol
	int open_brackets = 0; // The number of open brackets in the user's current expression
	int open_power_brackets = 0; // The number of open power brackets in the user's current expression

	// All the states for the calculator
	boolean openbrackets = false;
	boolean closedbrackets = false;
	boolean sci_number = false;
	boolean sci_decimal_point = false;
	boolean percentage = false;
	boolean equals = false;
	boolean reg_memory = false;
	int digits = 0;
	boolean exp = false;
	int log = 0;
	boolean trig_calc = false;
	boolean log_x = false;
	boolean openpowerbrackets = false;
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

	String tv1_message = "  "; // The message in the small upper display
	String point = "."; // The decimal point
	int statistics_type = 0; // Type of statistical calculator being used
	int decimals = 4; // Default display of decimals
	int format = 1; // Default display format
	int trig = 2; // Default trig format

	boolean color_brackets = true; // Determines whether displays will show
									// brackets to be in different colors
	boolean docompile = true; // Determines whether numbers are displayed in a
								// compiled format in the calculator display or
								// not

	public boolean doRoot() { // Adds the root operator to the expression
		/*
		 * This is the root function. The number entered so far becomes the
		 * root index x; the number entered next is y, and the expression
		 * gets the x root of y.
		 */
		if (statistics_type > 0) {
			// In a statistics mode the display is only refreshed and the expression is left
			// unchanged.
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else {
			// A finished series is abandoned when x holds no ",", and the calculator leaves
			// statistics mode.
			if (seriesmade == true && !x.contains(",")) {
				stats = false;
				seriesmade = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
				statistics_type = 0;
			}
			// A root is only accepted after a number. It is refused straight after "¶", and while
			// a power or root is pending unless a power bracket is open.
			if (sci_number
					&& stats == false
					&& (computed_number == false || (percentage == false && factorial == false))
					&& trig_calc == false
					&& perm == false
					&& comb == false
					&& ((power == false || (power == true && openpowerbrackets))
							&& (root == false || (root == true && openpowerbrackets)))
					&& (calctext.length() <= 0 || !calctext.substring(
							calctext.length() - 1).equals("¶"))) {
				// The root is refused once more than one power bracket is open.
				if (open_power_brackets > 1) {
					showLongToast(getString(R.string.powers_roots_full));
				} else {
					// A trailing decimal point is dropped, so "5." is used as "5".
					if (calctext.length() > 0
							&& calctext.substring(calctext.length() - 1)
									.equals(".")) {
						calctext.delete(calctext.length() - 1,
								calctext.length());
					}
					// A trailing "," closes a value that started at the last "$". That value is
					// wrapped as "[...]" inside an open bracket, or as "#[...]#" otherwise. The
					// same wrap rule is used for "§", "▷", pi and e below.
					if (calctext.length() > 0
							&& calctext.substring(calctext.length() - 1)
									.equals(",")) {
						if (openbrackets) {
							calctext.insert(calctext.lastIndexOf("$"), "[");
							calctext.append("]");
						} else {
							calctext.insert(calctext.lastIndexOf("$"), "#[");
							calctext.append("]#");
						}
					}
					// A trailing "]#" group that follows one of the markers "$a" to "$o" is
					// reopened. A "[" goes in after its "#[" and the final "#" is dropped, so
					// "$a#[...]#" becomes "$a#[[...]". One bracket is left open, which is why
					// openbrackets is set and open_brackets is incremented.
					if (calctext.length() > 2
							&& calctext.substring(calctext.length() - 2)
									.equals("]#")
							&& calctext.substring(0,
									calctext.lastIndexOf("#[")).length() > 0
							&& (calctext.substring(
									calctext.lastIndexOf("#[") - 2,
									calctext.lastIndexOf("#[")).equals("$a")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$b")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$c")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$d")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$e")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$f")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$g")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$h")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$i")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$j")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$k")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$l")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$m")
									|| calctext
											.substring(
													calctext.lastIndexOf("#[") - 2,
													calctext.lastIndexOf("#["))
											.equals("$n") || calctext
									.substring(
											calctext.lastIndexOf("#[") - 2,
											calctext.lastIndexOf("#[")).equals(
											"$o"))) {
						calctext.insert(calctext.lastIndexOf("#[") + 2, "[");
						calctext.delete(calctext.length() - 1,
								calctext.length());
						closedbrackets = false;
						openbrackets = true;
						open_brackets++;
					}
					if (calctext.length() > 0
							&& calctext.substring(calctext.length() - 1)
									.equals("]")) {
						int open_value = 0;
						int num_brackets = 0;
						// The scan starts one character before the trailing "]" so that bracket is
						// not counted. Each inner "]" is matched off against a "[", and the first
						// unmatched "[" is the one that opens the trailing group.
						for (int i = calctext.length() - 2; i >= 0; i--) {
							if (calctext.charAt(i) == ']') {
								num_brackets++;
							}
							if (calctext.charAt(i) == '['
									&& (num_brackets > 0)) {
								num_brackets--;
							} else if (calctext.charAt(i) == '['
									&& (num_brackets == 0)) {
								open_value = i;
								break;
							}
						}
						if (calctext
								.substring(open_value - 2, open_value)
								.equals("$a")
								|| calctext.substring(open_value - 2,
										open_value).equals("$b")
								|| calctext.substring(open_value - 2,
										open_value).equals("$c")
								|| calctext.substring(open_value - 2,
										open_value).equals("$d")
								|| calctext.substring(open_value - 2,
										open_value).equals("$e")
								|| calctext.substring(open_value - 2,
										open_value).equals("$f")
								|| calctext.substring(open_value - 2,
										open_value).equals("$g")
								|| calctext.substring(open_value - 2,
										open_value).equals("$h")
								|| calctext.substring(open_value - 2,
										open_value).equals("$i")
								|| calctext.substring(open_value - 2,
										open_value).equals("$j")
								|| calctext.substring(open_value - 2,
										open_value).equals("$k")
								|| calctext.substring(open_value - 2,
										open_value).equals("$l")
								|| calctext.substring(open_value - 2,
										open_value).equals("$m")
								|| calctext.substring(open_value - 2,
										open_value).equals("$n")
								|| calctext.substring(open_value - 2,
										open_value).equals("$o")) {
							calctext.insert(open_value, "[");
							open_brackets++;
						}
					}
					// An unfinished exponent, "E" or "E-", is removed and the exponent state is
					// cleared. "E" is tested first, and a text ending in "E-" never ends in "E".
					if (calctext.length() > 0
							&& calctext.substring(calctext.length() - 1)
									.equals("E")) {
						calctext.delete(calctext.length() - 1,
								calctext.length());
						exp = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					} else if (calctext.length() > 1
							&& calctext.substring(calctext.length() - 2)
									.equals("E-")) {
						calctext.delete(calctext.length() - 2,
								calctext.length());
						exp = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
					// After a trailing "-" no root marker is added and no state flag changes, but
					// the edits above to calctext are kept.
					if (calctext.length() > 0
							&& calctext.substring(calctext.length() - 1)
									.equals("-")) {
						// A trailing minus sign takes no root operator
					} else {
						if (calctext.length() > 0
								&& calctext.substring(calctext.length() - 1)
										.equals("§")) {
							if (openbrackets) {
								calctext.insert(calctext.lastIndexOf("$Ω"),
										"[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$Ω"),
										"#[");
								calctext.append("]#");
							}
							constants = false;
						}
						// A "$m" marker in the current segment (after the last "~", or the whole
						// text if there is none) that is not yet followed by "#" or "[" gets an
						// opening bracket straight after it. The last "$m" is always inside that
						// segment, since the segment contains one. "#[" is used when no bracket is
						// open yet.
						if (calctext.length() > 0
								&& calctext.toString().contains("~")
								&& calctext.substring(
										calctext.lastIndexOf("~")).contains(
										"$m")) {
							if (!calctext.substring(calctext.lastIndexOf("~"))
									.contains("$m#")
									&& !calctext
											.substring(calctext.lastIndexOf("~"))
											.contains("$m[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$m") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$m") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if (calctext.length() > 0
								&& calctext.toString().contains("~") == false
								&& calctext.toString().contains("$m")) {
							if (!calctext.toString().contains("$m#")
									&& !calctext.toString().contains("$m[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$m") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$m") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						}
						if (calctext.length() > 0
								&& calctext.toString().contains("~")
								&& calctext.substring(
										calctext.lastIndexOf("~")).contains(
										"$n")) {
							if (!calctext.substring(calctext.lastIndexOf("~"))
									.contains("$n#")
									&& !calctext
											.substring(calctext.lastIndexOf("~"))
											.contains("$n[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$n") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$n") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if (calctext.length() > 0
								&& calctext.toString().contains("~") == false
								&& calctext.toString().contains("$n")) {
							if (!calctext.toString().contains("$n#")
									&& !calctext.toString().contains("$n[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$n") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$n") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						}
						if (calctext.length() > 0
								&& calctext.toString().contains("~")
								&& calctext.substring(
										calctext.lastIndexOf("~")).contains(
										"$o")) {
							if (!calctext.substring(calctext.lastIndexOf("~"))
									.contains("$o#")
									&& !calctext
											.substring(calctext.lastIndexOf("~"))
											.contains("$o[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$o") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$o") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if (calctext.length() > 0
								&& calctext.toString().contains("~") == false
								&& calctext.toString().contains("$o")) {
							if (!calctext.toString().contains("$o#")
									&& !calctext.toString().contains("$o[")) {
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("$o") + 2,
											"[");
									open_brackets++;
								} else {
									calctext.insert(
											calctext.lastIndexOf("$o") + 2,
											"#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						}
						// In this chain only one wrap happens: either the "▷" wrap or the exponent
						// wrap, never both. The second "▷" branch also fires when a "~" exists but
						// the "▷" lies before it.
						if (calctext.length() > 0
								&& calctext.toString().contains("~")
								&& calctext.substring(
										calctext.lastIndexOf("~")).contains(
										"▷")
								&& closedbrackets == false) {
							if (openbrackets) {
								calctext.insert(calctext.lastIndexOf("$"), "[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$"), "#[");
								calctext.append("]#");
							}
						} else if (calctext.length() > 0
								&& calctext.toString().contains("▷")
								&& closedbrackets == false) {
							if (openbrackets) {
								calctext.insert(calctext.lastIndexOf("$"), "[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$"), "#[");
								calctext.append("]#");
							}
						} else if (exp) {
							if (calctext.toString().contains("~")) {
								if (openbrackets) {
									int target = calctext
											.lastIndexOf("E");
									String test = calctext
											.substring(0, target);
									int count = 0;
									// The walk back from the last "E" counts digits plus the first
									// non-digit, so the insert lands before that character. For
									// example "~[12E3" gives target 4 and count 3, so the result
									// is "~[[12E3]". A decimal point also stops the walk.
									for (int i = test.length() - 1; i >= 0; i--) {
										count++;
										if (!Character.isDigit(test.charAt(i))) {
											break;
										}
									}
									calctext.insert(target - count, "[");
									calctext.append("]");
								} else {
									calctext.insert(calctext.lastIndexOf("~") + 1,
											"#[");
									calctext.append("]#");
								}
							} else {
								// Without a "~", an open bracket gets the inner "[" after its last
								// "[". Otherwise the whole expression is wrapped.
								if (openbrackets) {
									calctext.insert(
											calctext.lastIndexOf("[") + 1, "[");
									calctext.append("]");
								} else {
									calctext.insert(0, "#[");
									calctext.append("]#");
								}
							}
							exp = false;
							tv1_message = "  ";
							tv1.setText(tv1_message);
						}
						calctext.append("$q"); // The marker for the root
												// operator
						tv1_message = "<sup><small>x</sup></small>" + "\u221A"
								+ "y"; // x root y
						tv1.setText(Html.fromHtml(tv1_message));
						tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
								calctext.toString(), point, format, decimals,
								trig, docompile, color_brackets, exp,
								undefined)));
						// Inside an open power bracket the pending-root flag stays unset, so a
						// further root or power can still be entered there.
						if (openpowerbrackets == false) {
							root = true;
						}
						computed_number = false;
						pi = false;
						e = false;
						sci_decimal_point = false;
						digits = 0;
						sci_number = false;
						if (equals) {
							equals = false;
							sci_decimal_point = false;
						}
					}
				}
			}
		}
		return true;
	}

	public boolean doSwitch_x() { // Gets the reciprocal of the current value
									// (x)
		/*
		 * The switch x computations just switch the current value to its
		 * reciprocal value. The formula is: new value = 1 ÷ current value
		 */
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else {
			if (seriesmade == true && !x.contains(",")) {
				stats = false;
				seriesmade = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
				statistics_type = 0;
			}
			// The switch is refused while a power, root, log, exponent, permutation, combination
			// or trig entry is pending.
			if (sci_number && stats == false && power == false && root == false
					&& perm == false && comb == false && trig_calc == false
					&& log_x == false && log <= 0 && exp == false
					&& (calctext.length() <= 0 || !calctext.substring(
							calctext.length() - 1).equals("¶"))) {
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								".")) {
					calctext.delete(calctext.length() - 1, calctext.length());
				}
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								"§")) {
					if (openbrackets) {
						calctext.insert(calctext.lastIndexOf("$Ω"), "[");
						calctext.append("]");
					} else {
						calctext.insert(calctext.lastIndexOf("$Ω"), "#[");
						calctext.append("]#");
					}
					constants = false;
				} else if (pi) {
					if (openbrackets) {
						calctext.insert(calctext.lastIndexOf("$y"), "[");
						calctext.append("]");
					} else {
						calctext.insert(calctext.lastIndexOf("$y"), "#[");
						calctext.append("]#");
					}
					pi = false;
				} else if (e) {
					if (openbrackets) {
						calctext.insert(calctext.lastIndexOf("$z"), "[");
						calctext.append("]");
					} else {
						calctext.insert(calctext.lastIndexOf("$z"), "#[");
						calctext.append("]#");
					}
					e = false;
				}
				// "$s" is appended before the operand is extracted, because every lookup below is
				// anchored on lastIndexOf("$s"). On a zero or unparsable operand the two
				// characters are deleted again.
				calctext.append("$s"); // The marker for the switch x computation
				String switch_test = "";
				// A "#" just before "$s" means the operand is a whole "#...#" group. Counting "#"
				// backwards, the second one opens it: "2+#[3+4]#$s" gives open_value 2, so
				// "#[3+4]#" is evaluated. With fewer than two "#", the whole prefix from index 0
				// is used.
				if (calctext
						.substring(calctext.lastIndexOf("$s") - 1,
								calctext.lastIndexOf("$s")).equals("#")) {
					switch_test = calctext.substring(0,
							calctext.lastIndexOf("$s"));
					int open_value = 0;
					int num_brackets = 0;
					for (int i = switch_test.length() - 1; i >= 0; i--) {
						if (switch_test.charAt(i) == '#') {
							num_brackets++;
						}
						if (num_brackets == 2) {
							open_value = i;
							break;
						}
					}
					switch_test = Standardcalc.doCalculations(calctext
							.substring(open_value,
									calctext.lastIndexOf("$s")), trig,
									undefined);
					// Each Standardcalc error result stops the switch with its message before any
					// value is parsed.
					if (switch_test.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						return true;
					} else if (switch_test.equals("∞")) {
						showLongToast(getString(R.string.power_max));
						return true;
					} else if (switch_test.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				} else if (calctext
						.substring(calctext.lastIndexOf("$s") - 1,
								calctext.lastIndexOf("$s")).equals("]")) {
					switch_test = calctext.substring(0,
							calctext.lastIndexOf("$s"));
					int open_value = 0;
					int num_brackets = 0;
					// This starts before the closing "]" and finds its matching "[". The bracket
					// group is then wrapped in "#" so Standardcalc can evaluate it as one group. A
					// "-" just before the "[" is kept in front as "-#".
					for (int i = switch_test.length() - 2; i >= 0; i--) {
						if (switch_test.charAt(i) == ']') {
							num_brackets++;
						}
						if (switch_test.charAt(i) == '['
								&& (num_brackets > 0)) {
							num_brackets--;
						} else if (switch_test.charAt(i) == '['
								&& (num_brackets == 0)) {
							open_value = i;
							break;
						}
					}
					if (open_value > 0
							&& switch_test.substring(open_value - 1,
									open_value).equals("-")) {
						switch_test = "-#"
								+ switch_test.substring(open_value) + "#";
					} else {
						switch_test = "#" + switch_test.substring(open_value)
								+ "#";
					}
					switch_test = Standardcalc.doCalculations(switch_test, trig, undefined);
					if (switch_test.equals("divide by zero")) {
						showLongToast(getString(R.string.divide_zero));
						return true;
					} else if (switch_test.equals("∞")) {
						showLongToast(getString(R.string.power_max));
						return true;
					} else if (switch_test.equals(undefined)) {
						showLongToast(getString(R.string.tan_90_undefined));
						return true;
					}
				} else if (calctext.toString().contains("~")) {
					switch_test = calctext.substring(
							calctext.lastIndexOf("~") + 1,
							calctext.lastIndexOf("$s"));
				} else {
					switch_test = calctext.substring(0,
							calctext.lastIndexOf("$s"));
				}
				// Only the text after the first "[" is taken as the operand.
				if (switch_test.contains("[")) {
					switch_test = switch_test.substring(switch_test
							.indexOf("[") + 1);
				}
				// A lone pi or e marker, optionally negated, is replaced by its numeric value
				// before the reciprocal is taken.
				if (switch_test.equals("$y")) {
					switch_test = Computations.doPi(1);
				} else if (switch_test.equals("-$y")) {
					switch_test = Computations.doPi(2);
				} else if (switch_test.equals("$z")) {
					switch_test = Computations.doE(1);
				} else if (switch_test.equals("-$z")) {
					switch_test = Computations.doE(2);
				}
				// An earlier switch leaves "$s_<result>" in the text, so switching again reuses
				// the last result rather than the marker text before it.
				if (switch_test.contains("$s_")) {
					switch_test = switch_test.substring(switch_test
							.lastIndexOf("$s_") + 3);
				}
				try {
					// A zero operand gets the divide-by-zero message. An operand that cannot be
					// parsed is dropped without a message. In both cases the expression is left
					// without "$s".
					if (Double.parseDouble(switch_test) == 0) {
						showLongToast(getString(R.string.divide_zero));
						calctext.delete(calctext.length() - 2,
								calctext.length());
						return true;
					}
				} catch (Exception r) {
					calctext.delete(calctext.length() - 2, calctext.length());
					return true;
				}
				// The reciprocal is stored right after the marker as "_" plus the value.
				// computed_number then marks the operand as finished.
				calctext.append("_"
						+ Computations.doSwitch(switch_test + "$s")); // calculates
																		// result
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
				sci_decimal_point = false;
				computed_number = true;
				reg_memory = false;
				if (equals) {
					equals = false;
					sci_decimal_point = false;
				}
			}
		}
		return true;
	}

	public boolean doModulus() {
		/*
		 * Adds the modulus operator to the expression, so that the number
		 * entered so far is taken modulo the number entered next.
		 */
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
					calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
		} else {
			if (seriesmade == true && !x.contains(",")) {
				stats = false;
				seriesmade = false;
				tv1_message = "  ";
				tv1.setText(tv1_message);
				statistics_type = 0;
			}
			// A modulus is refused while another one is pending (mod), and after constants,
			// percentages, factorials or any pending power or root.
			if (sci_number
					&& exp == false
					&& stats == false
					&& trig_calc == false
					&& log <= 0
					&& log_x == false
					&& power == false
					&& root == false
					&& perm == false
					&& comb == false
					&& factorial == false
					&& constants == false
					&& percentage == false
					&& mod == false
					&& (calctext.length() <= 0 || !calctext.substring(
							calctext.length() - 1).equals("¶"))) {
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								".")) {
					calctext.delete(calctext.length() - 1, calctext.length());
				}
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								",")) {
					if (openbrackets) {
						calctext.insert(calctext.lastIndexOf("$"), "[");
						calctext.append("]");
					} else {
						calctext.insert(calctext.lastIndexOf("$"), "#[");
						calctext.append("]#");
					}
				}
				calctext.append("$r"); // The marker for the modulus operator
				tv1_message = "MOD";
				tv1.setText(Html.fromHtml(tv1_message));
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
				// While mod is set, a second modulus cannot be entered.
				mod = true;
				computed_number = false;
				pi = false;
				e = false;
				sci_decimal_point = false;
				// sci_number is cleared so the next operator needs a new number first.
				sci_number = false;
				reg_memory = false;
				digits = 0;

				if (equals) {
					equals = false;
					sci_decimal_point = false;
				}
			}
		}
		return true;
	}
}
