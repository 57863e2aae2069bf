package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/**
 * Key handling for the calculator. Each key edits the input strings and redraws the display from
 * them: calctext or x in scientific mode, convert_text or one *_text field per parameter in
 * finance mode.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	// TextViews used for the finance inputs
	TextView[] textviews;
	// Main display and message display
	TextView tv;
	TextView tv1;
	// Show the scientific calculator
	boolean scientific = false;
	// Private string used to hold the calculation
	StringBuilder calctext = new StringBuilder("");
	// Private string used to hold the conversion text
	StringBuilder convert_text = new StringBuilder("");
	// Private string used to hold the number sequence
	String x = "";
	// Sign that represents division when in scientific text
	String undefined = "\u00f7";
	// Boolean for operation keys
	boolean operators = false;
	// Boolean for single finance operation keys
	boolean fin_operators = false;
	// Boolean for closing brackets
	boolean closedbrackets = false;
	// Boolean to represent a number
	boolean sci_number = false;
	// Boolean for when decimal point key is pressed
	boolean sci_decimal_point = false;
	// Finance and scientific input track the decimal point separately, and doDecimalpoint tests
	// only the flag for the current mode.
	boolean fin_decimal_point = false;
	// Boolean for when the equals key is pressed
	boolean equals = false;
	// Boolean for when the equals key is pressed using the keypad
	boolean from_equals = false;
	// Boolean for when a function is added to the calculation
	boolean function_made = false;
	// Integer to represent the number of digits in the number stack
	int digits = 0;
	// Is the EXP key pressed
	boolean exp = false;
	// Boolean to indicate a computed result is present in the TextView
	boolean computed_number = false;
	// Boolean for constants
	boolean constants = false;
	// Checks to see if pi key is pressed
	boolean pi = false;
	// Checks to see if e key is pressed
	boolean e = false;
	// Checks to see if y^x key is pressed
	boolean power = false;
	// Checks to see if root key is pressed
	boolean root = false;
	// Checks to see if the permutation key is pressed
	boolean perm = false;
	// Checks to see if the combination key is pressed
	boolean comb = false;
	// Checks to see if the statistics functions are being used
	boolean stats = false;
	// Boolean to determine whether or not a data series is complete
	boolean seriesmade = false;
	// Initialize the tv1 message
	String tv1_message = "  ";
	// Set the decimal point to be used for number parsing
	String point = ".";
	// Type of finance function
	int function_type = 0;
	// Type of statistics function used
	int statistics_type = 0;
	// Position of function keys
	int type_position = 0;
	// Set up strings for finance parameters
	String p_text = "";
	String f_text = "";
	String n_text = "";
	String y_text = "";
	String r_text = "";
	String inv_text = "";
	// All cash flows are held in one string, separated by '|'.
	String cf_text = "";
	String r1_text = "";
	String n1_text = "";
	// Boolean to determine whether or not a conversion is requested
	boolean conversion_requested = false;
	// Display settings passed to ParseNumber and FormatNumber on each redraw. The conversion
	// display uses fixed values instead.
	int decimals = 4;
	int format = 1;
	int trig = 2;
	boolean color_brackets = true;
	boolean docompile = true;

	/**
	 * Method to handle the DECIMAL POINT key.
	 */

	public boolean doDecimalpoint() {

		// Clears the text from the TextView before a new calculation is made
		if (equals) {
			doAllClear();
		}

		// Ignore the key if a decimal point is already present or a computed
		// number or constant is displayed
		if ((scientific || !fin_decimal_point)
				&& (!scientific || !sci_decimal_point)
				&& (!scientific || !computed_number && !pi && !e && !constants
						&& !exp && !perm && !comb)) {

			// Types 22 and 23 take integers only and always refuse the point (see the final else).
			// In finance mode only fin_decimal_point gates this key. computed_number, exp, the
			// constants and perm/comb are checked only when scientific is set.
			if (statistics_type != 22 && statistics_type != 23) {

				// Type 37 refuses the point while the text after the last '$' holds no comma, so
				// only later values may be decimals.
				if (statistics_type == 37
						&& !calctext.substring(calctext.lastIndexOf("$")).contains(",")) {

					// Any exception from the toast or the redraw is ignored and the display stays
					// as it was.
					try {
						showLongToast(getString(R.string.int_only2));
						// Update the TextView with the output
						tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
								calctext.toString(), point, format, decimals, trig,
								docompile, color_brackets, exp, undefined)));
					} catch (Exception ex) {
						// do nothing
					}
				}

				else if (!from_equals
						&& !closedbrackets
						&& !(calctext.length() > 0 && calctext.substring(
								calctext.length() - 1).equals("]"))
						&& !(calctext.length() > 1 && calctext.substring(
								calctext.length() - 2).equals("}:"))) {

					// The point is added only when the last key was not '=' from the keypad and
					// the calculation does not end in a closed bracket, ']' or "}:". Otherwise the
					// key does nothing. Statistics series and types 40 and 16 are typed into x
					// rather than calctext.
					if (scientific
							&& (stats || statistics_type == 40 || statistics_type == 16)) {
						// An empty value, or one right after a ',' separator, starts as "0."
						// rather than ".".
						if (x.equals("")) {
							x = "0.";
						}

						else {

							if (x.substring(x.length() - 1).equals(","))
								x = x + "0.";
							else
								x = x + ".";
						}

						// With stats the values go through FormatNumber. For types 40 and 16
						// alone, x is shown as typed, with ',' turned into '|' and '.' into the
						// chosen decimal sign.
						if (stats) {
							if (x.contains(",")) {
								// Each comma-separated value is formatted on its own and shown
								// joined by '|'. For example x "1.5,2." shows the two formatted
								// values with '|' between them. x always ends in '.' at this
								// point, so split never drops a trailing empty value.
								String[] input = x.split(",");
								StringBuilder myinput = new StringBuilder();
								for (int i = 0; i < input.length; i++) {
									if (i == input.length - 1)
										myinput.append(FormatNumber.doFormatNumber(
												input[i], point, format, decimals, exp));
									else
										myinput.append(FormatNumber.doFormatNumber(
												input[i], point, format, decimals, exp)
												+ "|");

								}

								tv.setText(Html.fromHtml(myinput.toString()));

							}

							else
								tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(
										x, point, format, decimals, exp)));
						}

						else
							tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.", point));
						// Set on both paths, so a second point is ignored by the guard at the top
						// until the flag is cleared again.
						sci_decimal_point = true;
					}

					else {
						// Some statistics inputs accept integers only
						if (statistics_type > 0) {
							try {
								if (!calctext.substring(calctext.length() - 1).equals("~")
										&& !calctext.substring(calctext.length() - 2,
												calctext.length() - 1).equals("$")
										&& calctext.length() != 0) {
									// Types 7, 10, 15 and 17 need an integer first value. The text
									// is read from two characters past the last '$', and the point
									// is refused until a comma has started the next value.
									if ((statistics_type == 7 || statistics_type == 10
											|| statistics_type == 15 || statistics_type == 17)
											&& !calctext.substring(calctext.lastIndexOf("$") + 2)
													.contains(",")) {
										showLongToast(getString(R.string.int_only3));
										tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
												calctext.toString(), point, format, decimals, trig,
												docompile, color_brackets, exp, undefined)));
										return true;
									}
									// Type 20 takes a decimal only in its third value, so the text
									// after the first comma must itself hold a comma. For example
									// "2,5" leaves "5" and the point is refused, while "2,5,1"
									// leaves "5,1" and the point is accepted. With no comma at
									// all, indexOf gives -1 and +1 makes 0, so the whole text is
									// checked and the point is refused.
									if (statistics_type == 20
											&& !calctext
													.substring(
															calctext.lastIndexOf("$") + 2)
													.substring(
															calctext.substring(
																	calctext.lastIndexOf("$") + 2)
																	.indexOf(",") + 1)
													.contains(",")) {
										showLongToast(getString(R.string.int_only4));
										tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
												calctext.toString(), point, format, decimals, trig,
												docompile, color_brackets, exp, undefined)));
										return true;
									}
									// Types 27 and 29 work the other way round: only the first
									// value may hold a decimal, so the point is refused once a
									// comma is present.
									if ((statistics_type == 27 || statistics_type == 29)
											&& calctext.substring(
													calctext.lastIndexOf("$") + 2)
													.contains(",")) {
										showLongToast(getString(R.string.int_only5));
										tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
												calctext.toString(), point, format, decimals, trig,
												docompile, color_brackets, exp, undefined)));
										return true;
									}
								} else {
									// Reached when calctext ends in '~' or its second-last
									// character is '$', so no digit of the first value is typed
									// yet. The integer-first types refuse the point outright.
									// Types 27 and 29 fall through and accept it.
									if (statistics_type == 7 || statistics_type == 10
											|| statistics_type == 15 || statistics_type == 17) {
										showLongToast(getString(R.string.int_only3));
										tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
												calctext.toString(), point, format, decimals, trig,
												docompile, color_brackets, exp, undefined)));
										return true;
									}
									if (statistics_type == 20) {
										showLongToast(getString(R.string.int_only4));
										tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
												calctext.toString(), point, format, decimals, trig,
												docompile, color_brackets, exp, undefined)));
										return true;
									}
								}
							} catch (Exception ex) {
								// The substring checks above run before the length test, so an
								// empty or one-character calctext throws. Everything is then
								// cleared and handling continues below with the cleared state.
								doAllClear();
							}
						}

						if (scientific) {
							// A new number after nothing, '~', '[' or ',' starts as "0.". Anywhere
							// else the point joins the digits already typed.
							if (calctext.length() == 0
									|| (calctext.length() > 0 && calctext.substring(
											calctext.length() - 1).equals("~"))
									|| (calctext.length() > 0 && calctext.substring(
											calctext.length() - 1).equals("["))
									|| (calctext.length() > 0 && calctext.substring(
											calctext.length() - 1).equals(","))) {
								calctext.append("0.");
							} else {
								calctext.append(".");
							}

							// Update the TextView with the output
							tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
									calctext.toString(), point, format, decimals, trig,
									docompile, color_brackets, exp, undefined)));

							// The calculation now ends in part of a number, so the operator and
							// function flags are cleared.
							sci_decimal_point = true;
							operators = false;
							function_made = false;
						}

						else if (function_type == 0 && !conversion_requested) {
							// Plain conversion input with no finance function. It is shown in
							// textviews[0] using fixed display arguments instead of the user's
							// format, decimals and trig settings.
							if (convert_text.length() == 0) {
								convert_text.append("0.");
							} else {
								convert_text.append(".");
							}

							// Update the TextView with the output
							textviews[0].setText(Html.fromHtml(ParseNumber
									.doParseNumber(convert_text.toString(), point,
											4, 2, 1, false, color_brackets,
											false, undefined)));

							fin_decimal_point = true;
							operators = false;
						}

						else {

							/*****************************************
							 * FINANCE FUNCTIONS
							 *
							 * Add the decimal point to the input of
							 * the key at the current position
							 *****************************************/

							switch (function_type) {
							// type_position is the selected input row of each function, so one
							// field can sit at different positions. For example r_text is position
							// 4 for type 1, 3 for type 6, 5 for type 32 and 6 for type 33.
							// Positions without a case ignore the key.
							case 1:
								switch (type_position) {
								case 1:
									// In every branch an empty field starts as "0.", and
									// fin_decimal_point then blocks a second point in finance
									// mode.
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 2:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 3:
								switch (type_position) {
								case 1:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 4:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 5:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 6:
								switch (type_position) {
								case 1:
									if (inv_text.length() == 0) {
										inv_text = inv_text + "0.";
									} else {
										inv_text = inv_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									// A ' | ' at the end starts a new cash flow
									if (!(cf_text.length() == 0) && !(cf_text.length() > 0 && cf_text.substring(cf_text.length() - 1).equals("|"))) {
										cf_text = cf_text + ".";
									} else {
										cf_text = cf_text + "0.";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 7:
								switch (type_position) {
								case 1:
									if (inv_text.length() == 0) {
										inv_text = inv_text + "0.";
									} else {
										inv_text = inv_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									// A ' | ' at the end starts a new cash flow
									if (!(cf_text.length() == 0) && !(cf_text.length() > 0 && cf_text.substring(cf_text.length() - 1).equals("|"))) {
										cf_text = cf_text + ".";
									} else {
										cf_text = cf_text + "0.";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 8:
								switch (type_position) {
								case 1:
									if (inv_text.length() == 0) {
										inv_text = inv_text + "0.";
									} else {
										inv_text = inv_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									// A ' | ' at the end starts a new cash flow
									if (!(cf_text.length() == 0) && !(cf_text.length() > 0 && cf_text.substring(cf_text.length() - 1).equals("|"))) {
										cf_text = cf_text + ".";
									} else {
										cf_text = cf_text + "0.";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 9:
								switch (type_position) {
								case 1:
									if (inv_text.length() == 0) {
										inv_text = inv_text + "0.";
									} else {
										inv_text = inv_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									// A ' | ' at the end starts a new cash flow
									if (!(cf_text.length() == 0) && !(cf_text.length() > 0 && cf_text.substring(cf_text.length() - 1).equals("|"))) {
										cf_text = cf_text + ".";
									} else {
										cf_text = cf_text + "0.";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 10:
								switch (type_position) {
								case 1:
									if (inv_text.length() == 0) {
										inv_text = inv_text + "0.";
									} else {
										inv_text = inv_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									// A ' | ' at the end starts a new cash flow
									if (!(cf_text.length() == 0) && !(cf_text.length() > 0 && cf_text.substring(cf_text.length() - 1).equals("|"))) {
										cf_text = cf_text + ".";
									} else {
										cf_text = cf_text + "0.";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 11:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 12:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 13:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 14:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 15:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 16:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 17:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 18:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 19:
								switch (type_position) {
								case 1:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 20:
								switch (type_position) {
								case 1:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 21:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 22:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 23:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 26:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 27:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 28:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 29:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 30:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								// For type 30, n_text is position 5, not 2 as in other types.
								case 5:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 31:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 32:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 33:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 6:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 34:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 35:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 36:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 37:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 38:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								// Type 38 is the only type using n1_text, at position 6. r1_text
								// follows at 7.
								case 6:
									if (n1_text.length() == 0) {
										n1_text = n1_text + "0.";
									} else {
										n1_text = n1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 7:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 40:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (n_text.length() == 0) {
										n_text = n_text + "0.";
									} else {
										n_text = n_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							case 41:
								switch (type_position) {
								case 1:
									if (p_text.length() == 0) {
										p_text = p_text + "0.";
									} else {
										p_text = p_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 2:
									if (f_text.length() == 0) {
										f_text = f_text + "0.";
									} else {
										f_text = f_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 3:
									if (y_text.length() == 0) {
										y_text = y_text + "0.";
									} else {
										y_text = y_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 4:
									if (r_text.length() == 0) {
										r_text = r_text + "0.";
									} else {
										r_text = r_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								case 5:
									if (r1_text.length() == 0) {
										r1_text = r1_text + "0.";
									} else {
										r1_text = r1_text + ".";
									}
									fin_decimal_point = true;
									doSetFunctionTextviews();
									break;
								default:
									break;
								}
								break;

							// Types 24, 25, 39 and any other type without a case add nothing.
							default:
								// No action
								break;
							}
							// Cleared even when no point was added.
							fin_operators = false;
						}
					}
				}
			}

			else {
				// Shown for statistics types 22 and 23 whatever has been typed. If the redraw
				// throws, the display is left as it was.
				try {
					// Show error message toast.
					showLongToast(getString(R.string.int_only1));
					// Update the TextView with the output
					tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
							calctext.toString(), point, format, decimals, trig,
							docompile, color_brackets, exp, undefined)));
				} catch (Exception ex) {
					// do nothing
				}
			}
		}
		// Always true: the key counts as handled even when it was ignored.
		return true;
	}

	/**
	 * Method to work out when the EXP key is pressed
	 */

	public boolean doExp() {

		// If a new number is started, end the completed series
		if (seriesmade && !x.contains(",")) {
			// This runs before the guard below, so EXP after a finished series leaves statistics
			// mode even when the key then does nothing else. It happens only while x holds no
			// comma.
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			statistics_type = 0;

		}

		// If a computed_number or constant is present in the TextView, do
		// nothing
		if (exp || computed_number || constants || pi || e || power || root
				|| (stats && x.equals(""))
				|| (!stats && !sci_number)) {

		}

		// If a statistics key is used, simply reprint stack in case the output
		// was changed
		else if (statistics_type > 0) {

			// EXP is ignored when an exponent is already open, after a constant, computed result,
			// pending power or root, or when no number is typed. For statistics input it only
			// redraws calctext and no 'E' is added.
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext
					.toString(), point, format, decimals, trig, docompile,
					color_brackets, exp, undefined)));
		}

		// Do nothing if the current number already has an exponent
		else if (x.length() > 0
				&& (x.contains(",") ? x.substring(x.lastIndexOf(","))
						.contains("E") : x.contains("E"))) {

		} else {
			// Do nothing if the last number in the calculation already has an
			// exponent or cannot take one
			if (calctext.length() > 0) {
				// With a '~' in calctext, only the text after the last '~' is checked for an
				// existing 'E'. The '[' and '$' narrowing below applies only when there is no '~'.
				if (calctext.toString().contains("~")) {
					if (calctext.substring(calctext.lastIndexOf("~")).contains(
							"E")) {
						return true;
					}
				}

				else {
					// Narrows to the current number: first after the last '[', then past the last
					// '$' and the one character after it. For example "5+[2.5" narrows to "2.5".
					String number = calctext.toString();

					if (number.contains("[")) {
						number = number.substring(number.lastIndexOf("[") + 1);
					}

					if (number.contains("$")) {
						number = number.substring(number.lastIndexOf("$") + 2);
					}

					// A number that already has an 'E', or whose FormatNumber output (format 1)
					// contains '<', gets no exponent.
					if (number.contains("E")
							|| FormatNumber.doFormatNumber(number, point, 1,
									decimals, exp).contains("<")) {
						return true;
					}
				}
			}

			// exp now blocks a second EXP here and, in scientific mode, the decimal point key, so
			// the exponent stays an integer.
			calctext.append("E");
			exp = true;

			// Update the TextView with the output
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext
					.toString(), point, format, decimals, trig, docompile,
					color_brackets, exp, undefined)));

			// The digit count restarts at 0 for the exponent. sci_decimal_point is cleared too,
			// though exp keeps the point key blocked.
			digits = 0;
			sci_decimal_point = false;

			// tv1 keeps showing "EXP" until something else resets tv1_message.
			tv1_message = "EXP";
			tv1.setText(tv1_message);

		}
		// Always true, whether or not an 'E' was added.
		return true;
	}

}
