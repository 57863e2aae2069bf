package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;
import java.math.BigDecimal;

@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity {

	TextView tv, tv3;
	StringBuilder calctext = new StringBuilder("");
	String x = "";
	BigDecimal memory_total = BigDecimal.ZERO;
	String undefined = "\u00F7";
	boolean memory = false;
	boolean operators = false;
	boolean sci_number = false;
	boolean exp = false;
	boolean computed_number = false;
	boolean stats = false;
	// Two spaces act as the blank status line when memory is off in format 1.
	String tv3_message = "  ";
	// Replaces "." when a number is displayed and is passed to the parsers and formatters.
	String point = ".";
	int function_type = 0;
	int statistics_type = 0;
	int type_position = 0;
	String finance_result = "";
	String p_text = "";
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
	int decimals = 4;
	// 1 shows no format label, 2 adds the sci_on label and 3 adds the eng_on label to the status
	// line.
	int format = 1;
	int trig = 2;
	boolean memoryalert = true;
	boolean color_brackets = true;
	boolean docompile = true;

	// Extract value
	public String doExtractValue() {

		String value = "";

		// Maps the cursor position (1 to 8) and the calculation type (1 to 41) to the entry string
		// stored for that field. Any pair without a case returns "", such as position 7 with type
		// 1. For example, position 2 with type 4 gives f_text.
		switch (type_position) {
		case 1:
			switch (function_type) {
			case 1:
				value = p_text;
				break;
			case 2:
				value = p_text;
				break;
			case 3:
				value = f_text;
				break;
			case 4:
				value = p_text;
				break;
			case 5:
				value = p_text;
				break;
			case 6:
				value = inv_text;
				break;
			case 7:
				value = inv_text;
				break;
			case 8:
				value = inv_text;
				break;
			case 9:
				value = inv_text;
				break;
			case 10:
				value = inv_text;
				break;
			case 11:
				value = inv_text;
				break;
			case 12:
				value = p_text;
				break;
			case 13:
				value = p_text;
				break;
			case 14:
				value = p_text;
				break;
			case 15:
				value = p_text;
				break;
			case 16:
				value = p_text;
				break;
			case 17:
				value = p_text;
				break;
			case 18:
				value = p_text;
				break;
			case 19:
				value = r_text;
				break;
			case 20:
				value = r_text;
				break;
			case 21:
				value = p_text;
				break;
			case 22:
				value = p_text;
				break;
			case 23:
				value = p_text;
				break;
			case 24:
				value = p_text;
				break;
			case 25:
				value = p_text;
				break;
			case 26:
				value = p_text;
				break;
			case 27:
				value = p_text;
				break;
			case 28:
				value = p_text;
				break;
			case 29:
				value = p_text;
				break;
			case 30:
				value = p_text;
				break;
			case 31:
				value = p_text;
				break;
			case 32:
				value = p_text;
				break;
			case 33:
				value = p_text;
				break;
			case 34:
				value = p_text;
				break;
			case 35:
				value = p_text;
				break;
			case 36:
				value = p_text;
				break;
			case 37:
				value = p_text;
				break;
			case 38:
				value = p_text;
				break;
			case 39:
				value = p_text;
				break;
			case 40:
				value = p_text;
				break;
			case 41:
				value = p_text;
				break;
			}
			break;
		case 2:
			switch (function_type) {
			case 1:
				value = n_text;
				break;
			case 2:
				value = n_text;
				break;
			case 3:
				value = n_text;
				break;
			case 4:
				value = f_text;
				break;
			case 5:
				value = f_text;
				break;
			case 6:
				value = cf_text;
				break;
			case 7:
				value = cf_text;
				break;
			case 8:
				value = cf_text;
				break;
			case 9:
				value = cf_text;
				break;
			case 10:
				value = cf_text;
				break;
			case 11:
				value = n_text;
				break;
			case 12:
				value = n_text;
				break;
			case 13:
				value = n_text;
				break;
			case 14:
				value = n_text;
				break;
			case 15:
				value = n_text;
				break;
			case 16:
				value = n_text;
				break;
			case 17:
				value = n_text;
				break;
			case 18:
				value = n_text;
				break;
			case 19:
				value = finance_result;
				break;
			case 20:
				value = finance_result;
				break;
			case 21:
				value = r_text;
				break;
			case 22:
				value = r_text;
				break;
			case 23:
				value = f_text;
				break;
			case 24:
				value = f_text;
				break;
			case 25:
				value = f_text;
				break;
			case 26:
				value = f_text;
				break;
			case 27:
				value = n1_text;
				break;
			case 28:
				value = f_text;
				break;
			case 29:
				value = f_text;
				break;
			case 30:
				value = f_text;
				break;
			case 31:
				value = n1_text;
				break;
			case 32:
				value = f_text;
				break;
			case 33:
				value = f_text;
				break;
			case 34:
				value = n1_text;
				break;
			case 35:
				value = n1_text;
				break;
			case 36:
				value = f_text;
				break;
			case 37:
				value = f_text;
				break;
			case 38:
				value = f_text;
				break;
			case 39:
				value = f_text;
				break;
			case 40:
				value = f_text;
				break;
			case 41:
				value = f_text;
				break;
			}
			break;
		case 3:
			switch (function_type) {
			case 1:
				value = t_text;
				break;
			case 2:
				value = y_text;
				break;
			case 3:
				value = y_text;
				break;
			case 4:
				value = n_text;
				break;
			case 5:
				value = y_text;
				break;
			case 6:
				value = r_text;
				break;
			case 7:
				value = finance_result;
				break;
			case 8:
				value = r_text;
				break;
			case 9:
				value = r_text;
				break;
			case 10:
				value = r_text;
				break;
			case 11:
				value = r_text;
				break;
			case 12:
				value = r_text;
				break;
			case 13:
				value = r_text;
				break;
			case 14:
				value = r_text;
				break;
			case 15:
				value = r_text;
				break;
			case 16:
				value = r_text;
				break;
			case 17:
				value = r_text;
				break;
			case 18:
				value = r_text;
				break;
			case 21:
				value = finance_result;
				break;
			case 22:
				value = finance_result;
				break;
			case 23:
				value = finance_result;
				break;
			case 24:
				value = finance_result;
				break;
			case 25:
				value = finance_result;
				break;
			case 26:
				value = n1_text;
				break;
			case 27:
				value = n2_text;
				break;
			case 28:
				value = n1_text;
				break;
			case 29:
				value = n1_text;
				break;
			case 30:
				value = n1_text;
				break;
			case 31:
				value = n2_text;
				break;
			case 32:
				value = n1_text;
				break;
			case 33:
				value = y_text;
				break;
			case 34:
				value = n2_text;
				break;
			case 35:
				value = n2_text;
				break;
			case 36:
				value = y_text;
				break;
			case 37:
				value = y_text;
				break;
			case 38:
				value = y_text;
				break;
			case 39:
				value = finance_result;
				break;
			case 40:
				value = y_text;
				break;
			case 41:
				value = y_text;
				break;
			}
			break;
		case 4:
			switch (function_type) {
			case 1:
				value = r_text;
				break;
			case 2:
				value = r_text;
				break;
			case 3:
				value = r_text;
				break;
			case 4:
				value = r_text;
				break;
			case 5:
				value = r_text;
				break;
			case 6:
				value = finance_result;
				break;
			case 8:
				value = r_text;
				break;
			case 9:
				value = finance_result;
				break;
			case 10:
				value = finance_result;
				break;
			case 11:
				value = finance_result;
				break;
			case 12:
				value = n1_text;
				break;
			case 13:
				value = n1_text;
				break;
			case 14:
				value = n1_text;
				break;
			case 15:
				value = n1_text;
				break;
			case 16:
				value = n1_text;
				break;
			case 17:
				value = t_text;
				break;
			case 18:
				value = t_text;
				break;
			case 26:
				value = n2_text;
				break;
			case 27:
				value = r_text;
				break;
			case 28:
				value = n2_text;
				break;
			case 29:
				value = n2_text;
				break;
			case 30:
				value = n2_text;
				break;
			case 31:
				value = r_text;
				break;
			case 32:
				value = n2_text;
				break;
			case 33:
				value = n1_text;
				break;
			case 34:
				value = r_text;
				break;
			case 35:
				value = r_text;
				break;
			case 36:
				value = finance_result;
				break;
			case 37:
				value = n_text;
				break;
			case 38:
				value = n_text;
				break;
			case 40:
				value = n_text;
				break;
			case 41:
				value = r_text;
				break;
			}
			break;
		case 5:
			switch (function_type) {
			case 1:
				value = finance_result;
				break;
			case 2:
				value = t_text;
				break;
			case 3:
				value = t_text;
				break;
			case 4:
				value = t_text;
				break;
			case 5:
				value = t_text;
				break;
			case 8:
				value = finance_result;
				break;
			case 12:
				value = finance_result;
				break;
			case 13:
				value = finance_result;
				break;
			case 14:
				value = finance_result;
				break;
			case 15:
				value = n2_text;
				break;
			case 16:
				value = n2_text;
				break;
			case 17:
				value = finance_result;
				break;
			case 18:
				value = finance_result;
				break;
			case 30:
				value = n_text;
				break;
			case 31:
				value = r1_text;
				break;
			case 32:
				value = r_text;
				break;
			case 33:
				value = n2_text;
				break;
			case 34:
				value = r1_text;
				break;
			case 35:
				value = r1_text;
				break;
			case 37:
				value = r_text;
				break;
			case 38:
				value = r_text;
				break;
			case 40:
				value = t_text;
				break;
			case 41:
				value = r1_text;
				break;
			}
			break;
		case 6:
			switch (function_type) {
			case 2:
				value = finance_result;
				break;
			case 3:
				value = finance_result;
				break;
			case 4:
				value = finance_result;
				break;
			case 5:
				value = finance_result;
				break;
			case 15:
				value = finance_result;
				break;
			case 16:
				value = finance_result;
				break;
			case 31:
				value = t_text;
				break;
			case 32:
				value = t_text;
				break;
			case 33:
				value = t_text;
				break;
			case 34:
				value = t_text;
				break;
			case 35:
				value = t_text;
				break;
			case 37:
				value = finance_result;
				break;
			case 38:
				value = n1_text;
				break;
			case 40:
				value = finance_result;
				break;
			case 41:
				value = n_text;
				break;
			}
			break;
		case 7:
			switch (function_type) {
			case 31:
				value = t1_text;
				break;
			case 32:
				value = finance_result;
				break;
			case 33:
				value = t_text;
				break;
			case 34:
				value = finance_result;
				break;
			case 35:
				value = finance_result;
				break;
			case 38:
				value = r1_text;
				break;
			case 41:
				value = n1_text;
				break;
			}
			break;
		case 8:
			switch (function_type) {
			case 31:
				value = finance_result;
				break;
			case 33:
				value = finance_result;
				break;
			case 38:
				value = finance_result;
				break;
			case 41:
				value = t_text;
				break;
			}
			break;
		}
		return value;
	}

	// Count the commas in a string
	public int findComma(String input) {
		// Counts single "," characters only. An empty string gives 0, and "1,2,3" gives 2.
		int commas = 0;
		for (int i = 0; i < input.length(); i++) {
			if (input.substring(i, i + 1).equals(",")) {
				commas++;
			}
		}
		return commas;
	}

	// MEMORY ADD
	public boolean doMemoryadd() {
		// Needs non-empty text outside stats mode, and text that does not end in a bare "-".
		// Otherwise nothing changes, but true is still returned.
		if (!(calctext.length() == 0)
				&& (stats == false)
				&& !((calctext.length() > 0) && (calctext.substring(
						calctext.length() - 1).equals("-")))) {

			// In statistics mode the add only redraws the current text. The memory total is not
			// touched.
			if (statistics_type > 0) {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
			} else {

				// text starting with "#[" disables the function
				if ((calctext.length() > 1)
						&& (calctext.substring(0, 2).equals("#["))) {
				} else {

					// Perform function
					BigDecimal input = memory_total;
					memory_total = doMemoryadd_subtract(calctext,
							memory_total, trig, 1, undefined);
					// memory is set before the switch, so only the "memory on" labels can be
					// chosen. A format outside 1 to 3 leaves tv3_message unchanged.
					memory = true;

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

					// Toast message
					if (memoryalert) {
						showLongToast(FormatNumber.doFormatNumber(
								memory_total.subtract(input).toString(), point,
								format, decimals, exp)
								+ " "
								+ getString(R.string.mem_add)
								+ " "
								+ FormatNumber.doFormatNumber(
										memory_total.toString(), point, format,
										decimals, exp));
					}
				}
			}
		}
		// Always true, whether or not anything changed.
		return true;
	}

	// MEMORY SUBTRACT
	public boolean doMemorysubtract() {
		// Same entry rule as memory add: non-empty text, not in stats mode, and no trailing "-".
		if (!(calctext.length() == 0)
				&& (stats == false)
				&& !((calctext.length() > 0) && (calctext.substring(
						calctext.length() - 1).equals("-")))) {

			// In statistics mode the subtract only redraws the current text. The memory total is
			// not touched.
			if (statistics_type > 0) {
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
			} else {

				// text starting with "#[" disables the function
				if ((calctext.length() > 1)
						&& (calctext.substring(0, 2).equals("#["))) {
				} else {

					// Perform function
					BigDecimal input = memory_total;
					memory_total = doMemoryadd_subtract(calctext,
							memory_total, trig, 2, undefined);
					memory = true;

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

					// Toast message
					if (memoryalert) {
						// The order is old minus new, the reverse of memory add, so the subtracted
						// amount is not shown negated.
						showLongToast(FormatNumber.doFormatNumber(
								input.subtract(memory_total).toString(), point,
								format, decimals, exp)
								+ " "
								+ getString(R.string.mem_subtract)
								+ " "
								+ FormatNumber.doFormatNumber(
										memory_total.toString(), point, format,
										decimals, exp));
					}
				}
			}
		}
		return true;
	}

	// MEMORY RECALL
	public boolean doMemoryrecall() {
		// Recall is ignored when memory is off, after a computed result outside statistics, or
		// when a number was already entered outside stats mode.
		if (((computed_number == true) && (statistics_type == 0))
				|| ((sci_number == true) && (stats == false))
				|| (memory == false)) {
		} else {
			if (stats) {
				x += memory_total.toString();
				// x is shown with commas as "|" and "." replaced by the chosen decimal point. x
				// itself keeps the raw BigDecimal text.
				tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.", point));
				sci_number = true;
			} else {
				if (statistics_type > 0) {

					// Types 40 and 16 take the raw value into x, like the stats branch. They
					// return before the integer rules, before operators is reset and before the
					// parsed redisplay.
					if (statistics_type == 40 || statistics_type == 16) {
						x += memory_total.toString();
						tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.",
								point));
						sci_number = true;
						return true;
					}

					// negative memory value is refused for these types
					if (memory_total.compareTo(BigDecimal.ZERO) < 0) {
						// Types 18 to 23, 25 to 39 and 41 reject a negative memory. Type 24 and
						// type 40 are outside these ranges, and type 40 has already returned.
						if ((statistics_type > 17 && statistics_type < 24)
								|| (statistics_type > 24 && statistics_type < 40)
								|| (statistics_type == 41)) {
							showLongToast(getString(R.string.rev_sign));
							return true;
						}
					}

					// Full recall logic applies only when the text is empty, ends in "~", or has
					// "$" as its second-to-last character. Otherwise the choice depends on the
					// commas after the last "$".
					if (((calctext.length() > 0)
							&& (calctext.substring(calctext.length() - 1)
									.equals("~")))
							|| ((calctext.length() > 1)
									&& (calctext.substring(
											calctext.length() - 2,
											calctext.length() - 1).equals("$")))
							|| (calctext.length() == 0)) {

						// these types take an integer here
						if (statistics_type == 7 || statistics_type == 10
								|| statistics_type == 15
								|| statistics_type == 17
								|| statistics_type == 20) {
							// intValue() truncates toward zero (3.7 becomes 3, -2.9 becomes -2)
							// and keeps only the low 32 bits, so values outside the int range do
							// not survive.
							calctext.append(Integer.toString(memory_total
									.intValue()));
						} else {
							calctext.append(memory_total.toString());
						}
					} else {

						// integer unless a comma follows the last "$"
						if (statistics_type == 7 || statistics_type == 10
								|| statistics_type == 15
								|| statistics_type == 17) {
							// The tail starts two characters after the last "$". With no "$",
							// lastIndexOf gives -1, so the search starts at index 1 of the whole
							// text.
							if (calctext.substring(calctext
									.lastIndexOf("$") + 2).contains(",")) {
								calctext.append(memory_total.toString());
							} else {
								calctext.append(Integer
										.toString(memory_total.intValue()));
							}
						} else {

							// integer once a comma follows the last "$"
							if (statistics_type == 27
									|| statistics_type == 29) {
								if (calctext
										.substring(
												calctext.lastIndexOf("$") + 2)
										.contains(",")) {
									calctext.append(Integer
											.toString(memory_total
													.intValue()));
								} else {
									calctext.append(memory_total
											.toString());
								}
							} else {

								// integer unless a second comma follows the last "$"
								if (statistics_type == 20) {
									// For type 20 this looks past the first comma after the last
									// "$" (skipping it and one more character) and gives a decimal
									// only if a second comma follows. "4,2," gets the full value;
									// "4,2" gets an integer.
									if (calctext
											.substring(
													calctext.lastIndexOf("$") + 2)
											.substring(
													calctext.substring(
															calctext
																	.lastIndexOf("$") + 2)
															.indexOf(",") + 1)
											.contains(",")) {
										calctext.append(memory_total
												.toString());
									} else {
										calctext.append(Integer
												.toString(memory_total
														.intValue()));
									}
								} else {
									calctext.append(memory_total.toString());
								}
							}
						}
					}
				} else {
					calctext.append(memory_total.toString());
				}
				// After any recall into calctext the number counts as entered and the
				// pending-operator flag clears, so further digits or operators see a finished
				// operand.
				sci_number = true;
				operators = false;
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));
			}
		}
		return true;
	}

	// MEMORY CLEAR
	public boolean doMemoryclear() {
		// Statistics text is redrawn even when memory is already off.
		if (statistics_type > 0) {
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),
					point, format, decimals, trig, docompile, color_brackets,
					exp, undefined)));
		}
		// Clearing when memory is already off leaves the total and the status line unchanged.
		if (memory) {
			memory_total = BigDecimal.ZERO;
			// memory is false before the switch, so the status line drops the memory label and
			// keeps only the format label.
			memory = false;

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
		return true;
	}

}
