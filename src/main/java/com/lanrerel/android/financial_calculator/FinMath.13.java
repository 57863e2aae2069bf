package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity {

	TextView tv, tv1;
	
	TextView[] textviews;
	
	boolean scientific = false;
	
	StringBuilder calctext = new StringBuilder(""); //Display for calculator
	
	StringBuilder convert_text = new StringBuilder(""); //Display for converter
	
	String x = ""; //Right number on display for calculation
	
	String undefined = "\u00f7";
	
	boolean operators = false;
	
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
	
	int function_type = 0;
	
	int statistics_type = 0;
	
	int type_position = 0;
	
	String y_text = "";
	
	String cf_text = "";
	
	boolean conversion_requested = false;
	
	int decimals = 4;
	
	int format = 1;
	
	int trig = 2;

	boolean color_brackets = true;
	
	boolean docompile = true;

	// Wraps the operand at the end of calctext in "$Γ" … "%}:" so it is evaluated as a percentage.
	public boolean doPercentage() {

		// Once a series has been made and x holds no comma-separated list, statistics mode and its
		// status line are cleared before the key is handled.
		if (seriesmade && !x.contains(",")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);

			statistics_type = 0;
		}

		// The percentage applies only right after a number was entered, with no function,
		// constant, memory value or statistics entry pending and not after a '¶'. Otherwise the
		// key only redraws in statistics mode.
		if (sci_number && statistics_type <= 0 && !stats && !exp && !perm && !comb && !factorial && !power && !root &&
				!trig_calc && log <= 0 && !log_x && !pi && !e && !constants && !reg_memory &&
				!(calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("¶"))) {

			// A trailing ',' means a comma-separated group is still open. It is closed with
			// brackets first, "[ ]" inside an open bracket and "#[ ]#" otherwise, so the steps
			// below see a finished group.
			if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals(",")) {
				if (openbrackets) {
					calctext.insert(calctext.lastIndexOf("$"), "[");
					calctext.append("]");
				} else {
					calctext.insert(calctext.lastIndexOf("$"), "#[");
					calctext.append("]#");
				}
			}
			// A percentage was already applied to this operand, so another '%' goes inside the
			// existing closing "}:". "$Γ50%}:" becomes "$Γ50%%}:" rather than gaining a second
			// wrapper.
			if (calctext.length() > 1 && calctext.substring(calctext.length() - 2).equals("}:")) {
				calctext.insert(calctext.length() - 2, "%");
			} else {
				if (calctext.length() > 1 && calctext.substring(calctext.length() - 2).equals("]#")) {
					calctext.insert(calctext.lastIndexOf("#["), "$Γ");
				} else if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("]")) {
					// Find the bracket that opens the last bracketed group
					int firstindex = 0;
					int num_brackets = 0;
					// Walks left from just before the final ']' and counts nested closing
					// brackets, so firstindex lands on the '[' that matches it. For "[2×[3]]" that
					// is index 0, not 3. If no match is found, firstindex stays 0 and the marker
					// goes at the very start.
					for (int i = calctext.length() - 2; i >= 0; i--) {
						if (calctext.charAt(i) == ']') {
							num_brackets++;
						}
						if (calctext.charAt(i) == '[' && num_brackets > 0) {
							num_brackets--;
						} else if (calctext.charAt(i) == '[' && num_brackets == 0) {
							firstindex = i;
							break;
						}
					}
					calctext.insert(firstindex, "$Γ");
				} else {
					int firstindex = 0;
					// Scans left over digits, '.' and '-' to find where the trailing number
					// starts. firstindex is the character just before it, so in "2~×~15" the "$Γ"
					// goes right before "15", keeping a leading '-' inside the operand.
					for (int i = calctext.length() - 1; i >= 0; i--) {
						if ((Character.isDigit(calctext.charAt(i)) || calctext.charAt(i) == '.'
								|| calctext.charAt(i) == '-')) {
							//Do nothing
						} else {
							firstindex = i;
							break;
						}
					}
					// firstindex stays 0 when the scan reaches the start, and the marker then
					// prefixes the whole text.
					if (firstindex > 0) {
						calctext.insert(firstindex + 1, "$Γ");
					} else {
						calctext.insert(0, "$Γ");
					}
				}
				// Closes the "$Γ" wrapper opened by whichever branch above ran.
				calctext.append("%}:");
			}
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
					docompile, color_brackets, exp, undefined)));
			// The operand is now a finished value, so the digit count and constant flags are
			// reset.
			computed_number = true;
			percentage = true;
			digits = 0;
			constants = false;
			pi = false;
			e = false;
			if (equals) {
				equals = false;
				sci_decimal_point = false;
			}
		} else {
			if (statistics_type > 0) {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
			}
		}
		
		return true;
	}

	// Toggles the sign of the number being entered, whether it sits in calctext, in the statistics
	// list x or in a function field.
	public boolean doReverseSign() {

		if (seriesmade && !x.contains(",")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			
			statistics_type = 0;
		}

		// Sign change is refused for permutations, combinations and statistics types 18–23, 25–39
		// and 41. Types 24, 40 and those up to 17 still accept it, and a refused press shows a
		// toast.
		if (!perm && !comb && !(statistics_type > 17 && statistics_type < 24) &&
				!(statistics_type > 24 && statistics_type < 40) && !(statistics_type == 41)) {
			if (scientific) {
				
				if (!sci_number && !closedbrackets) {
					// A computed result is not negated; the press is ignored.
					if (computed_number) {
						return true;
					}
					// With no number started, '-' acts as a pending sign, and a second press
					// removes it.
					if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals("-")) {
						calctext.delete(calctext.length() - 1, calctext.length());
					} else {
						if (x.length() > 0 && x.substring(x.length() - 1).equals("-")) {
							x = x.substring(0, x.length() - 1);
							// Series values are comma-separated in x but shown joined by '|', each
							// formatted on its own.
							if (x.contains(",")) {
								String[] input = x.split(",");
								StringBuilder myinput = new StringBuilder();
								for (int i = 0; i < input.length; i++) {
									if (i == input.length - 1) {
										myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
									} else {
										myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
									}
								}
								tv.setText(Html.fromHtml(myinput.toString()));
							} else {
								tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(x, point, format, decimals, exp)));
							}
							return true;
						}
						// In statistics entry the sign goes into the value list x, not into
						// calctext.
						if (stats || statistics_type == 40) {
							x = x + "-";
							if (x.contains(",")) {
								String[] input = x.split(",");
								StringBuilder myinput = new StringBuilder();
								for (int i = 0; i < input.length; i++) {
									if (i == input.length - 1) {
										myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
									} else {
										myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
									}
								}
								tv.setText(Html.fromHtml(myinput.toString()));
							} else {
								tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(x, point, format, decimals, exp)));
							}
							return true;
						}
						calctext.append("-");
					}
				} else if (exp && calctext.substring(calctext.length() - 1).equals("E")) {
					// Sign of an exponent being entered
					calctext.append("-");
				} else {
					if (stats || statistics_type == 40) {
						if (x.contains(",")) {
							// Only the last value's sign is toggled: "1,2" becomes "1,-2" and
							// "1,-2" becomes "1,2".
							if (x.substring(x.lastIndexOf(",") + 1).contains("-")) {
								x = x.substring(0, x.lastIndexOf("-")) + x.substring(x.lastIndexOf("-") + 1);
							} else if (!x.substring(x.lastIndexOf(",") + 1).contains("-")) {
								x = x.substring(0, x.lastIndexOf(",") + 1) + "-"
										+ x.substring(x.lastIndexOf(",") + 1);
							}
						} else {
							// A single value can only carry a leading '-', so dropping the first
							// character removes it.
							if (x.contains("-")) {
								x = x.substring(1);
							} else {
								x = "-" + x;
							}
						}
						if (x.contains(",")) {
							String[] input = x.split(",");
							StringBuilder myinput = new StringBuilder();
							for (int i = 0; i < input.length; i++) {
								if (i == input.length - 1) {
									myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
								} else {
									myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
								}
							}
							tv.setText(Html.fromHtml(myinput.toString()));
						} else {
							tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(x, point, format, decimals, exp)));
						}
						return true;
					}
					if (calctext.length() > 0 && calctext.substring(calctext.length() - 1).equals(",")) {
						if (openbrackets) {
							calctext.insert(calctext.lastIndexOf("$"), "[");
							calctext.append("]");
						} else {
							calctext.insert(calctext.lastIndexOf("$"), "#[");
							calctext.append("]#");
						}
					}
					if (calctext.length() > 1 && calctext.substring(calctext.length() - 2).equals("]#")) {
						// A "#[...]#" group takes its sign just before "#[". A '-' already there
						// is removed, so repeated presses toggle.
						if (calctext.lastIndexOf("#[") > 0 && calctext.substring(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#[")).equals("-")) {
							calctext.delete(calctext.lastIndexOf("#[") - 1, calctext.lastIndexOf("#["));
						} else {
							calctext.insert(calctext.lastIndexOf("#["), "-");
						}
					} else if (calctext.length() > 1 && calctext.substring(calctext.length() - 1).equals("]")) {
						// Find the bracket that opens the last bracketed group
						int firstindex = 0;
						int num_brackets = 0;
						// Same backward bracket match as in doPercentage. Nested groups are
						// skipped so the sign lands before the '[' that opens the final group.
						for (int i = calctext.length() - 2; i >= 0; i--) {
							if (calctext.charAt(i) == ']') {
								num_brackets++;
							}
							if (calctext.charAt(i) == '[' && num_brackets > 0) {
								num_brackets--;
							} else if (calctext.charAt(i) == '[' && num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						if (firstindex > 0 && calctext.substring(firstindex - 1, firstindex).equals("-")) {
							calctext.delete(firstindex - 1, firstindex);
						} else {
							calctext.insert(firstindex, "-");
						}
					} else if (Character.isDigit(calctext.charAt(calctext.length() - 1))) {
						int firstindex = 0;
						boolean found = false;
						// Scans left over digits and '.'. A '-' reached first is the number's own
						// sign and is deleted; otherwise '-' goes in after the stopping character,
						// so "2~×~15" becomes "2~×~-15" and back.
						for (int i = calctext.length() - 1; i >= 0; i--) {
							if ((Character.isDigit(calctext.charAt(i)) || calctext.charAt(i) == '.')) {
								//Do nothing
							} else if (calctext.charAt(i) == '-') {
								found = true;
								firstindex = i;
								break;
							} else {
								firstindex = i;
								break;
							}
						}
						if (found) {
							if (firstindex == 0) {
								calctext.delete(0, 1);
							} else {
								calctext.delete(firstindex, firstindex + 1);
							}
						} else {
							if (firstindex == 0) {
								calctext.insert(0, "-");
							} else {
								calctext.insert(firstindex + 1, "-");
							}
						}
					}
				}
				if (scientific) {
					tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),point, format, decimals,
							trig, docompile, color_brackets, exp, undefined)));
				} else {
					textviews[0].setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),point, 4, 2,
							1, false, color_brackets, false, undefined)));
				}
				if (equals) {
					equals = false;
					sci_decimal_point = false;
				}
			} else {
				// Outside scientific mode the sign goes to the field the current function is
				// editing, chosen by function_type and type_position.
				switch (function_type) {
					case 0:
						// Once a conversion has been requested the converter text is left
						// unchanged.
						if (conversion_requested) {
							break;
						}
						convert_text.append("-");
						textviews[0].setText(Html.fromHtml(ParseNumber.doParseNumber(convert_text.toString(), point, 4, 2,
								1, false, color_brackets, exp, undefined)));
						break;
					case 40:
						switch (type_position) {
							case 3:
								// An empty field takes "-" as a starting sign; otherwise the
								// leading '-' is toggled.
								if (y_text.length() == 0) {
									y_text = y_text + "-";
								} else {
									if (y_text.substring(0, 1).equals("-")) {
										y_text = y_text.substring(1);
									} else {
										y_text = "-" + y_text;
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					case 2:
						switch (type_position) {
							case 3:
								if (y_text.length() == 0) {
									y_text = y_text + "-";
								} else {
									if (y_text.substring(0, 1).equals("-")) {
										y_text = y_text.substring(1);
									} else {
										y_text = "-" + y_text;
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					case 3:
						switch (type_position) {
							case 3:
								if (y_text.length() == 0) {
									y_text = y_text + "-";
								} else {
									if (y_text.substring(0, 1).equals("-")) {
										y_text = y_text.substring(1);
									} else {
										y_text = "-" + y_text;
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					case 5:
						switch (type_position) {
							case 3:
								if (y_text.length() == 0) {
									y_text = y_text + "-";
								} else {
									if (y_text.substring(0, 1).equals("-")) {
										y_text = y_text.substring(1);
									} else {
										y_text = "-" + y_text;
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					case 6:
						switch (type_position) {
							case 2:
								// cf_text holds '|'-separated values and only the last one is
								// toggled, so "100|-50" becomes "100|50". After a trailing '|', a
								// "-" starts the next value.
								if (cf_text.length() == 0) {
									cf_text = cf_text + "-";
								} else {
									if (cf_text.contains("|")) {
										if (cf_text.substring(cf_text.length() - 1).equals("|")) {
											cf_text = cf_text + "-";
										} else {
											if (cf_text.substring(cf_text.lastIndexOf("|") + 1,cf_text.lastIndexOf("|") + 2).equals("-")) {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) +
														cf_text.substring(cf_text.lastIndexOf("|") + 2);
											} else {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) + "-" +
														cf_text.substring(cf_text.lastIndexOf("|") + 1);
											}
										}
									} else {
										if (cf_text.substring(0,1).equals("-")) {
											cf_text = cf_text.substring(1);
										} else {
											cf_text = "-" + cf_text;
										}
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					
					case 7:
						switch (type_position) {
							case 2:
								if (cf_text.length() == 0) {
									cf_text = cf_text + "-";
								} else {
									if (cf_text.contains("|")) {
										if (cf_text.substring(cf_text.length() - 1).equals("|")) {
											cf_text = cf_text + "-";
										} else {
											if (cf_text.substring(cf_text.lastIndexOf("|") + 1,cf_text.lastIndexOf("|") + 2).equals("-")) {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) +
														cf_text.substring(cf_text.lastIndexOf("|") + 2);
											} else {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) + "-" +
														cf_text.substring(cf_text.lastIndexOf("|") + 1);
											}
										}
									} else {
										if (cf_text.substring(0,1).equals("-")) {
											cf_text = cf_text.substring(1);
										} else {
											cf_text = "-" + cf_text;
										}
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					
					case 8:
						switch (type_position) {
							case 2:
								if (cf_text.length() == 0) {
									cf_text = cf_text + "-";
								} else {
									if (cf_text.contains("|")) {
										if (cf_text.substring(cf_text.length() - 1).equals("|")) {
											cf_text = cf_text + "-";
										} else {
											if (cf_text.substring(cf_text.lastIndexOf("|") + 1,cf_text.lastIndexOf("|") + 2).equals("-")) {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) +
														cf_text.substring(cf_text.lastIndexOf("|") + 2);
											} else {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) + "-" +
														cf_text.substring(cf_text.lastIndexOf("|") + 1);
											}
										}
									} else {
										if (cf_text.substring(0,1).equals("-")) {
											cf_text = cf_text.substring(1);
										} else {
											cf_text = "-" + cf_text;
										}
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					
					case 9:
						switch (type_position) {
							case 2:
								if (cf_text.length() == 0) {
									cf_text = cf_text + "-";
								} else {
									if (cf_text.contains("|")) {
										if (cf_text.substring(cf_text.length() - 1).equals("|")) {
											cf_text = cf_text + "-";
										} else {
											if (cf_text.substring(cf_text.lastIndexOf("|") + 1,cf_text.lastIndexOf("|") + 2).equals("-")) {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) +
														cf_text.substring(cf_text.lastIndexOf("|") + 2);
											} else {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) + "-" +
														cf_text.substring(cf_text.lastIndexOf("|") + 1);
											}
										}
									} else {
										if (cf_text.substring(0,1).equals("-")) {
											cf_text = cf_text.substring(1);
										} else {
											cf_text = "-" + cf_text;
										}
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
					
					case 10:
						switch (type_position) {
							case 2:
								if (cf_text.length() == 0) {
									cf_text = cf_text + "-";
								} else {
									if (cf_text.contains("|")) {
										if (cf_text.substring(cf_text.length() - 1).equals("|")) {
											cf_text = cf_text + "-";
										} else {
											if (cf_text.substring(cf_text.lastIndexOf("|") + 1,cf_text.lastIndexOf("|") + 2).equals("-")) {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) +
														cf_text.substring(cf_text.lastIndexOf("|") + 2);
											} else {
												cf_text = cf_text.substring(0, cf_text.lastIndexOf("|") + 1) + "-" +
														cf_text.substring(cf_text.lastIndexOf("|") + 1);
											}
										}
									} else {
										if (cf_text.substring(0,1).equals("-")) {
											cf_text = cf_text.substring(1);
										} else {
											cf_text = "-" + cf_text;
										}
									}
								}
								doSetFunctionTextviews();
								break;
						}
						break;
				}
			}	
		} else {
			showLongToast(getString(R.string.rev_sign));
		}
		
		return true;
	}

	public boolean doConstant_pi() {
		
		// Here the series is closed only when x is empty, unlike the comma test in the other
		// handlers.
		if (seriesmade && x.equals("")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			
			statistics_type = 0;
		}

		if (!stats && !exp && !perm && !comb && statistics_type <= 17) {
			// A constant typed straight after a number or constant is multiplied by it, so "2"
			// then this key gives "2~×~$y".
			if (sci_number || computed_number || constants || pi || e) {
				calctext.append("~×~"); 
				operators = true;
				digits = 0;
				sci_number = false;
				sci_decimal_point = false;
				computed_number = false;
				constants = false;
				reg_memory = false;
				pi = false;
				e = false;
			}
			calctext.append("$y");
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),point, format, decimals,
					trig, docompile, color_brackets, exp, undefined)));
			// The constant counts as an entered number, so a following constant is multiplied onto
			// it as well.
			operators = false;
			pi = true;
			sci_number = true;
			digits = 0;
			if (equals) {
				equals = false;
			}
		} else {
			// Statistics types above 17 take no constant; the display is only redrawn.
			if (statistics_type > 17) {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals,
						trig, docompile, color_brackets, exp, undefined)));
			}
		}
		
		return true;
	}

	// Same flow as doConstant_pi, appending the "$z" token instead.
	public boolean doConstant_e() {
		
		if (seriesmade && x.equals("")) {
			stats = false;
			seriesmade = false;
			tv1_message = "  ";
			tv1.setText(tv1_message);
			
			statistics_type = 0;
		}

		if (!stats && !exp && !perm && !comb && statistics_type <= 17) {
			if (sci_number || computed_number || constants || pi || e) {
				calctext.append("~×~"); 
				operators = true;
				digits = 0;
				sci_number = false;
				sci_decimal_point = false;
				computed_number = false;
				constants = false;
				reg_memory = false;
				pi = false;
				e = false;
			}
			calctext.append("$z");
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),point, format, decimals,
					trig, docompile, color_brackets, exp, undefined)));
			operators = false;
			e = true;
			sci_number = true;
			digits = 0;
			if (equals) {
				equals = false;
			}
		} else {
			if (statistics_type > 17) {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals,
						trig, docompile, color_brackets, exp, undefined)));
			}
		}
		
		
		return true;
	}

}
