package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	TextView tv, tv1;
	StringBuilder calctext = new StringBuilder("");
	String x = "";
	String undefined = "÷";
	int open_brackets = 0;
	int open_power_brackets = 0;

	boolean openbrackets = false;				
	boolean closedbrackets = false;
	boolean sci_number = false;
	boolean sci_decimal_point = false;
	boolean percentage = false;
	boolean equals = false;
	boolean reg_memory = false;
	int digits = 0;
	boolean exp = false;
	boolean trig_calc = false;
	boolean openpowerbrackets = false;
	boolean computed_number = false;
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
	String point = ".";
	int statistics_type = 0;
	int decimals = 4;
	int format = 1;
	int trig = 2;
	boolean color_brackets = true;
	boolean docompile = true;

	/**
	 * Appends the power operator ($p) to calctext, first bracketing the
	 * current operand where needed, and refreshes the display.
	 */
	public boolean doPower() {
		// While a statistics type is active the key only redraws the display and calctext stays
		// unchanged.
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
		} else {
			// A finished series is dropped only when x holds no comma, so a comma-separated entry
			// keeps its statistics state.
			if (seriesmade) {
				if (!x.contains(",")) {
					stats = false;
					seriesmade = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
					statistics_type = 0;
				}
			}
			// The power is refused when no number has been entered, after trig, perm or comb,
			// after a percentage or factorial on a computed number, after "¶", or while a power or
			// root is pending outside power brackets.
			if (sci_number && !stats && (!computed_number || (!percentage && !factorial)) && !trig_calc
					&& !perm && !comb && (!power || openpowerbrackets) && (!root || openpowerbrackets)
					&& !(calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("¶"))) {
				// Only one level of power brackets may nest, so a second open level blocks a new
				// power.
				if (open_power_brackets > 1) {
					showLongToast(getString(R.string.powers_roots_full));
				} else {
					// A trailing decimal point is dropped so the base never ends in ".".
					if (calctext.length() > 0	&& calctext.substring(calctext.length() - 1).equals(".")) {
						calctext.delete(calctext.length() - 1, calctext.length());
					}
					// A trailing comma makes everything from the last "$" onward the bracketed
					// base.
					if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals(",")) {
						if (openbrackets) { // use highest level for new bracket
							calctext.insert(calctext.lastIndexOf("$"), "[");
							calctext.append("]");
						} else {
							calctext.insert(calctext.lastIndexOf("$"), "#[");
							calctext.append("]#");
						}
					}
					if (calctext.length() > 2 && calctext.substring(calctext.length() - 2).equals("]#")) {
						if (calctext.substring(0, calctext.lastIndexOf("#[")).length() > 0) {
							// For "$a#[5]#" the lookback finds "$a", and the result is "$a#[[5]",
							// with "]#" cut to "]". The bracket stays open, so open_brackets and
							// openbrackets change with it.
							if (calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$a") 
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$b")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$c")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$d")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$e")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$f")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$g")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$h")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$i")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$j")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$k")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$l")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$m")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$n")
									|| calctext.substring(calctext.lastIndexOf("#[")-2, calctext.lastIndexOf("#[")).equals("$o")) {
								calctext.insert(calctext.lastIndexOf("#[")+2, "[");
								calctext.delete(calctext.length() - 1, calctext.length());
								closedbrackets = false;
								openbrackets = true;
								open_brackets++;
							}
						}
					}
					if (calctext.substring(calctext.length() - 1).equals("]")) {
						int i;
						int num_brackets = 0;
						int index = 0;
						// This walks back from the character before the final "]". It skips
						// matched inner pairs to find the "[" that opens that last "]". For
						// "$a[5]" it stops at index 2.
						for (i = calctext.length() - 2; i >= 0; i--) {
							if (calctext.charAt(i) == ']') {
								num_brackets++;
							}
							if (calctext.charAt(i) == '[' && num_brackets > 0) {
								num_brackets--;
								continue;
							}
							if (calctext.charAt(i) == '[' && num_brackets == 0) {
								index = i;
								break;
							}
						}
						// When $a to $o sits right before that "[", one extra "[" is added, e.g.
						// "$a[5]" becomes "$a[[5]". open_brackets counts it.
						if (calctext.substring(index-2, index)
								.equals("$a")
								|| calctext
								.substring(index-2, index)
								.equals("$b")
								|| calctext
								.substring(index-2, index)
								.equals("$c")
								|| calctext
								.substring(index-2, index)
								.equals("$d")
								|| calctext
								.substring(index-2, index)
								.equals("$e")
								|| calctext
								.substring(index-2, index)
								.equals("$f")
								|| calctext
								.substring(index-2, index)
								.equals("$g")
								|| calctext
								.substring(index-2, index)
								.equals("$h")
								|| calctext
								.substring(index-2, index)
								.equals("$i")
								|| calctext
								.substring(index-2, index)
								.equals("$j")
								|| calctext
								.substring(index-2, index)
								.equals("$k")
								|| calctext
								.substring(index-2, index)
								.equals("$l")
								|| calctext
								.substring(index-2, index)
								.equals("$m")
								|| calctext
								.substring(index-2, index)
								.equals("$n")
								|| calctext
								.substring(index-2, index)
								.equals("$o")) {
							calctext.insert(index, "[");
							open_brackets++;
						}
					}
					// A half-entered exponent ("E" or "E-") is removed and exp cleared before the
					// base is bracketed.
					if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("E")) { // remove extra "E" at end of calctext
						calctext.delete(calctext.length() - 1, calctext.length());
						exp = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					} else if (calctext.length() > 1 && calctext.substring(calctext.length() - 2).equals("E-")) { // remove extra "E-" at end of calctext
						calctext.delete(calctext.length() - 2, calctext.length());
						exp = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);	
					}
					// With a trailing minus nothing is appended and no flag changes, so the key
					// press has no effect.
					if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("-")) { // do nothing while calctext ends with a minus sign
					} else { // do power
						if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("§")) { 
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$Ω"), "[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$Ω"), "#[");
								calctext.append("]#");
							}
							constants = false;
						}		
						// adjust open_brackets at the same time as adding a bracket
						if(calctext.length() > 0 && calctext.toString().contains("~") && calctext.substring(calctext.lastIndexOf("~")).contains("$m")) {
							if (!calctext.substring(calctext.lastIndexOf("~")).contains("$m#") && !calctext.substring(calctext.lastIndexOf("~")).contains("$m[")) {
								if (openbrackets) {  // use highest level for new bracket
									calctext.insert(calctext.lastIndexOf("$m")+2, "[");
									open_brackets++;
								} else {
									calctext.insert(calctext.lastIndexOf("$m")+2, "#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if(calctext.length() > 0 && !calctext.toString().contains("~") && calctext.toString().contains("$m") && !calctext.toString().contains("$m#") && !calctext.toString().contains("$m[")) {
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$m")+2, "[");
								open_brackets++;
							} else {
								calctext.insert(calctext.lastIndexOf("$m")+2, "#[");
								openbrackets = true;
								open_brackets++;
							}
						}
						if(calctext.length() > 0 && calctext.toString().contains("~") && calctext.substring(calctext.lastIndexOf("~")).contains("$n")) {
							if (!calctext.substring(calctext.lastIndexOf("~")).contains("$n#") && !calctext.substring(calctext.lastIndexOf("~")).contains("$n[")) {
								if (openbrackets) {  // use highest level for new bracket
									calctext.insert(calctext.lastIndexOf("$n")+2, "[");
									open_brackets++;
								} else {
									calctext.insert(calctext.lastIndexOf("$n")+2, "#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if(calctext.length() > 0 && !calctext.toString().contains("~") && calctext.toString().contains("$n") && !calctext.toString().contains("$n#") && !calctext.toString().contains("$n[")) {
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$n")+2, "[");
								open_brackets++;
							} else {
								calctext.insert(calctext.lastIndexOf("$n")+2, "#[");
								openbrackets = true;
								open_brackets++;
							}
						}
						if(calctext.length() > 0 && calctext.toString().contains("~") && calctext.substring(calctext.lastIndexOf("~")).contains("$o")) {
							if (!calctext.substring(calctext.lastIndexOf("~")).contains("$o#") && !calctext.substring(calctext.lastIndexOf("~")).contains("$o[")) {
								if (openbrackets) {  // use highest level for new bracket
									calctext.insert(calctext.lastIndexOf("$o")+2, "[");
									open_brackets++;
								} else {
									calctext.insert(calctext.lastIndexOf("$o")+2, "#[");
									openbrackets = true;
									open_brackets++;
								}
							}
						} else if(calctext.length() > 0 && !calctext.toString().contains("~") && calctext.toString().contains("$o") && !calctext.toString().contains("$o#") && !calctext.toString().contains("$o[")) {
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$o")+2, "[");
								open_brackets++;
							} else {
								calctext.insert(calctext.lastIndexOf("$o")+2, "#[");
								openbrackets = true;
								open_brackets++;
							}
						}
						// bracket the last operand when calctext holds ▷, then the $p follows
						if(calctext.length() > 0 && calctext.toString().contains("~") && calctext.substring(calctext.lastIndexOf("~")).contains("▷") && !closedbrackets) {
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$"), "[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$"), "#[");
								calctext.append("]#");
							}
						} else if(calctext.length() > 0 && calctext.toString().contains("▷") && !closedbrackets) {
							if (openbrackets) {  // use highest level for new bracket
								calctext.insert(calctext.lastIndexOf("$"), "[");
								calctext.append("]");
							} else {
								calctext.insert(calctext.lastIndexOf("$"), "#[");
								calctext.append("]#");
							}
						} else if (exp) {
							// Here the "[" opens inside an existing bracket.
							if (calctext.toString().contains("~")) {
								if (openbrackets) {  // use highest level for new bracket
									int temp = calctext.lastIndexOf("E");
									int differ = 0;
									// This walks back from the last "E" over digits, counting the
									// first non-digit too. For "~[12E3" differ ends at 3 and "["
									// goes in at index 1, before the existing "[".
									int x = calctext.toString().substring(0, temp).length()-1;
									for (int i = x; i >= 0; i--) {
										differ++;
										if (!Character.isDigit(calctext.toString().substring(0, temp).charAt(i))) {
											break;
										}
									}
									calctext.insert(temp-differ, "[");
									calctext.append("]");
								} else {
									calctext.insert(calctext.lastIndexOf("~")+1, "#[");
									calctext.append("]#");
								}
							} else {
								if (openbrackets) {
									calctext.insert(calctext.lastIndexOf("[")+1, "[");
									calctext.append("]");
								} else {
									calctext.insert(0, "#[");
									calctext.append("]#");
								}
							}
							exp = false;
							tv1_message = "  ";
							tv1.setText(tv1_message);
						} if (format > 1) {
							if (!calctext.substring(calctext.length() - 1).equals("]") && !calctext.substring(calctext.length() - 1).equals(")")) {
								if (calctext.toString().contains("~")) {
									if (openpowerbrackets) {
										// Inside power brackets the base gets round brackets, so
										// square brackets keep their own count.
										calctext.insert(calctext.lastIndexOf("~")+1, "(");
										calctext.append(")");
									} else if (openbrackets) {
										calctext.insert(calctext.lastIndexOf("~")+1, "[");
										calctext.append("]");
									} else { // no open brackets - so add #[] after the last instance of ~
										// A "#[" pair is added only when the segment after the
										// last "~" holds no "#" yet, so no second top-level pair
										// opens there.
										if (!calctext.substring(calctext.lastIndexOf("~")).contains("#")) {
											calctext.insert(calctext.lastIndexOf("~")+1, "#[");
											calctext.append("]#");
										}
									}
								} else {
									// Without any "~", the whole text is wrapped, but only if it
									// holds no "#" anywhere.
									if (!calctext.toString().contains("#")) {
										calctext.insert(0, "#[");
										calctext.append("]#");
									}
								}
							}
						}
						calctext.append("$p"); 
						tv1_message = "x<sup><small>y</small></sup>";
						tv1.setText(Html.fromHtml(tv1_message));
						tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
						// power is raised only outside power brackets. The guard above then blocks
						// a second power except within them.
						if (!openpowerbrackets) {
							power = true;
						}
						computed_number = false;
						pi = false;
						e = false;
						sci_decimal_point = false;
						digits = 0;
						sci_number = false;
						reg_memory = false;
						if (equals) {
							equals = false;
							sci_decimal_point = false;
						}
					}
				}
			}
		}
		// This always returns true, whether or not "$p" was appended.
		return true;
	}

}
