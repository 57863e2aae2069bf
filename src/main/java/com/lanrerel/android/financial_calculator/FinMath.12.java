package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/**
 * Calculator state is kept as flags over one marked-up expression string. The close-bracket key
 * first evaluates any operation waiting on the bracket, then closes it.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity
{
	// tv shows calctext rendered as HTML by ParseNumber. tv1 shows the short status text held in
	// tv1_message.
	TextView tv;
	TextView tv1;
	// The expression in internal form: "[" and "]" for brackets, "#" around finished top-level
	// groups, two-character "$" markers for operators and constants, and "_" in front of each
	// appended computed result.
	StringBuilder calctext = new StringBuilder("");
	// This value is passed to every evaluation and compared with its result. A result equal to it
	// is reported with the tan_90_undefined message.
	String undefined = "\u00F7";
	// This is the depth of open brackets. When a close brings it to 0, "]#" is appended instead of
	// "]".
	int open_brackets = 0;
	boolean operators = false;
	boolean openbrackets = false;
	boolean closedbrackets = false;
	boolean sci_number = false;
	boolean percentage = false;
	boolean reg_memory = false;
	int digits = 0;
	boolean exp = false;
	// 0 means no log is pending. 1 or 2 selects whether its argument follows "$m" or "$n".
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
	// Two spaces is the blank state that tv1 is reset to whenever a pending operation finishes.
	String tv1_message = "  ";
	String point = ".";

	// When this is above 0, the close-bracket key only re-renders the display.
	int statistics_type = 0;
	// These display settings are passed through to ParseNumber unchanged. trig is also passed to
	// most evaluations.
	int decimals = 4;
	int format = 1;
	int trig = 2;
	boolean color_brackets = true;
	boolean docompile = true;

	/*
	 * Handles the close-brackets button: finishes pending log, power, root,
	 * permutation, combination, modulus and log-base operations before
	 * closing a bracket group.
	 */
	public boolean doClosebracketsbutton()
	{
		// In statistics mode this key never edits calctext. It only renders the current text
		// again.
		if (statistics_type > 0)
		{
			tv.setText(Html.fromHtml(ParseNumber
					.doParseNumber(calctext.toString(), point, format,
							decimals, trig, docompile, color_brackets, exp,
							undefined)));
		} else
		{
			// A bracket can close only when a number ends the text, no operator is pending, a
			// bracket is open and stats input is off. Otherwise nothing changes.
			if (!operators && sci_number && openbrackets && !stats)
			{
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals("."))
				{
					// Remove the decimal at the end of the calculation
					calctext.delete(calctext.length() - 1, calctext.length());
				}

				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								"E"))
				{
					// Remove the exponent sign at the end of the calculation
					calctext.delete(calctext.length() - 1, calctext.length());
					exp = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				} else if (calctext.length() > 1
						&& calctext.substring(calctext.length() - 2).equals(
								"E-"))
				{
					// Remove the exponent sign at the end of the calculation
					calctext.delete(calctext.length() - 2, calctext.length());
					exp = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				}

				// This runs after the "E-" removal, so an unfinished exponent sign is dropped
				// rather than blocking the close. A remaining "-" is a real minus with no operand
				// yet. Whatever was trimmed above stays trimmed.
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals(
								"-"))
				{
					// A bracket cannot be closed after a trailing minus sign
					return true;
				}

				// log is 1 or 2 and selects the marker, "$m" or "$n", that comes before the
				// argument. The +2 skips the two-character marker itself.
				if (log > 0)
				{
					String input_value = "";
					// Get the value passed to the logarithmic function - the
					// text following the log sign
					if (log == 1)
					{
						// Extract the acceptable string value passed to the
						// logarithmic function
						input_value = calctext
								.substring(calctext.lastIndexOf("$m") + 2);
					} else if (log == 2)
					{
						input_value = calctext
								.substring(calctext.lastIndexOf("$n") + 2);
					}

					boolean compute = true;
					// A "#" in the argument marks a hashed group, which is complete only once a
					// second "#" appears. The loop stops at the second "#", so later hashes do not
					// matter. With only one "#", the group is still open and checking is skipped
					// for this close.
					if (input_value.contains("#"))
					{
						int hash = 0;
						for (int i = 0; i < input_value.length(); i++)
						{
							if (input_value.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								break;
							}
						}

						if (hash == 2)
						{
							// Only compute the log argument once its closing
							// "#" is present
							input_value = Standardcalc.doCalculations(
									input_value, 2, undefined);
							// doCalculations reports failures as result strings rather than
							// exceptions: "divide by zero", the infinity sign, or a value equal to
							// undefined. Each becomes a toast and the method returns without
							// closing the bracket or clearing the pending flag.
							if (input_value.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (input_value.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (input_value.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					} else if (input_value.substring(0, 1).equals("["))
					{

						/*
						 * Bracket Checking - check whether the opening bracket
						 * has its matching closing bracket
						 */
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < input_value.length(); i++)
						{
							if (input_value.charAt(i) == '[')
							{
								num_brackets++;
							}
							if (input_value.charAt(i) == ']'
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (input_value.charAt(i) == ']'
									&& num_brackets == 0)
							{
								brackets_closed = true;
								break;
							}
						}

						if (brackets_closed)
						{
							// Only compute the log argument once its bracket
							// is closed
							input_value = Standardcalc.doCalculations("#"
									+ input_value + "#", 2, undefined);
							if (input_value.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (input_value.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (input_value.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					}

					// Any "~" or "$" still in the argument means it holds unevaluated markers, so
					// it is not parsed. This test runs before the constant substitution below, so
					// a bare "$y" or "$z" argument also leaves compute false.
					if (input_value.contains("~") || input_value.contains("$"))
					{
						compute = false;
					}

					// "$y" and "$z", with an optional leading minus, are replaced by the values
					// from doPi and doE. The argument is 1 for the plain form and 2 for the
					// negated one. The same mapping is applied to every operand below.
					if (input_value.equals("$y"))
					{
						input_value = Computations.doPi(1);
					} else if (input_value.equals("-$y"))
					{
						input_value = Computations.doPi(2);
					} else if (input_value.equals("$z"))
					{
						input_value = Computations.doE(1);
					} else if (input_value.equals("-$z"))
					{
						input_value = Computations.doE(2);
					}

					// Zero and negative arguments are rejected with the log toasts. A positive
					// value marks the log as done. Any parse failure goes to the catch below.
					try
					{
						// Reject zero or negative values passed to the log
						if (compute && Double.parseDouble(input_value) == 0)
						{
							showLongToast(getString(R.string.logvalue_zero));
							return true;
						} else if (compute
								&& Double.parseDouble(input_value) < 0)
						{
							showLongToast(getString(R.string.log_minus));
							return true;
						} else if (compute)
						{
							log = 0;
						}
					} catch (Exception e)
					{
						String message = e.toString();
						if (message.substring(message.lastIndexOf(":") + 1)
								.trim().equals(""))
						{
							message = getString(R.string.try_again);
						} else
						{
							message = message
									.substring(message.lastIndexOf(":") + 1)
									.trim().toLowerCase();
						}

						// Display the error message to the user
						errorMessage("<small><small>"
								+ getString(R.string.int_error) + " - "
								+ message + "</small></small>");
						return true;
					}
				}

				// This runs only when the exponent's own bracket is not still open. The operand
				// text stays in calctext and the computed result is appended behind "_".
				if (power && !openpowerbrackets)
				{
					// Compute the pending power before closing the bracket
					String input;
					// Get the value passed as input to the power function to be
					// calculated with its exponent
					if (calctext.substring(calctext.length() - 1).equals("@"))
					{
						// The exponent is a bracketed expression ending in "@";
						// find its opening bracket
						int num_brackets = 0;
						int firstindex = 0;
						for (int i = calctext.length() - 3; i >= 0; i--)
						{
							if (calctext.charAt(i) == ')')
							{
								num_brackets++;
							}
							if (calctext.charAt(i) == '('
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (calctext.charAt(i) == '('
									&& num_brackets == 0)
							{
								// The matching opening bracket
								firstindex = i;
								break;
							}
						}

						// firstindex - 1 also drops the "@" of "@(", leaving only the text before
						// the exponent's bracket.
						String tempinput = calctext.substring(0,
								firstindex - 1);

						// The character before "$p" tells how the base was written. "#" means a
						// finished top-level group, "]" means a group nested in a still-open
						// bracket, and anything else means plain text.
						if (tempinput
								.substring(tempinput.lastIndexOf("$p") - 1,
										tempinput.lastIndexOf("$p")).equals("#"))
						{
							// When "#[" sits at index 0 there is no character before it to check.
							// A "-" directly before "#[" is included so that the base is evaluated
							// as negative.
							if (tempinput.lastIndexOf("#[") != 0
									&& tempinput
											.substring(
													tempinput.lastIndexOf("#[") - 1,
													tempinput.lastIndexOf("#["))
											.equals("-"))
							{
								// If a minus sign precedes the base, include it
								// in the calculation
								input = Standardcalc
										.doCalculations(
												tempinput.substring(
														tempinput
																.lastIndexOf("#[") - 1,
														tempinput
																.lastIndexOf("$p")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed base as it is
								input = Standardcalc
										.doCalculations(
												tempinput.substring(
														tempinput
																.lastIndexOf("#["),
														tempinput
																.lastIndexOf("$p")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.substring(
								tempinput.lastIndexOf("$p") - 1,
								tempinput.lastIndexOf("$p"))
								.equals("]"))
						{
							// Nesting is happening
							String tempinput2 = tempinput.substring(0,
									tempinput.lastIndexOf("$p"));
							int first_index = firstindex;
							num_brackets = 0;
							for (int i = tempinput2.length() - 2; i >= 0; i--)
							{
								if (tempinput2.charAt(i) == ']')
								{
									num_brackets++;
								}
								if (tempinput2.charAt(i) == '['
										&& num_brackets > 0)
								{
									num_brackets--;
									continue;
								} else if (tempinput2.charAt(i) == '['
										&& num_brackets == 0)
								{
									// The matching opening bracket
									first_index = i;
									break;
								}
							}

							if (first_index > 0
									&& tempinput2.substring(first_index - 1,
											first_index).equals("-"))
							{
								// If a minus sign precedes the base, include it
								// in the calculation
								input = Standardcalc
										.doCalculations(
												"-#"
														+ tempinput2
																.substring(first_index)
														+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed base as it is
								input = Standardcalc.doCalculations("#"
										+ tempinput2.substring(first_index)
										+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.toString().contains("~"))
						{
							input = tempinput.substring(
									tempinput.lastIndexOf("~") + 1,
									tempinput.lastIndexOf("$"));
						} else
						{
							input = tempinput.substring(0,
									tempinput.lastIndexOf("$"));
						}
					} else
					{
						if (calctext
								.substring(calctext.lastIndexOf("$p") - 1,
										calctext.lastIndexOf("$p"))
								.equals("#"))
						{
							if (calctext.lastIndexOf("#[") != 0
									&& calctext
											.substring(
													calctext.lastIndexOf("#[") - 1,
													calctext.lastIndexOf("#["))
											.equals("-"))
							{
								// If a minus sign precedes the base, include it
								// in the calculation
								input = Standardcalc
										.doCalculations(
												calctext.substring(
														calctext.lastIndexOf("#[") - 1,
														calctext.lastIndexOf("$p")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed base as it is
								input = Standardcalc
										.doCalculations(
												calctext.substring(
														calctext.lastIndexOf("#["),
														calctext.lastIndexOf("$p")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext
								.substring(calctext.lastIndexOf("$p") - 1,
										calctext.lastIndexOf("$p"))
								.equals("]"))
						{
							// Nesting is happening
							String tempinput = calctext.substring(0,
									calctext.lastIndexOf("$p"));
							int first_index = 0;
							int num_brackets = 0;
							for (int i = tempinput.length() - 2; i >= 0; i--)
							{
								if (tempinput.charAt(i) == ']')
								{
									num_brackets++;
								}
								if (tempinput.charAt(i) == '['
										&& num_brackets > 0)
								{
									num_brackets--;
									continue;
								} else if (tempinput.charAt(i) == '['
										&& num_brackets == 0)
								{
									// The matching opening bracket
									first_index = i;
									break;
								}
							}

							if (first_index > 0
									&& tempinput.substring(first_index - 1,
											first_index).equals("-"))
							{
								// If a minus sign precedes the base, include it
								// in the calculation
								input = Standardcalc
										.doCalculations(
												"-#"
														+ tempinput.substring(first_index)
														+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed base as it is
								input = Standardcalc.doCalculations("#"
										+ tempinput.substring(first_index)
										+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext.toString().contains("~"))
						{
							input = calctext.substring(
									calctext.lastIndexOf("~") + 1,
									calctext.lastIndexOf("$p"));
						} else
						{
							input = calctext.substring(0,
									calctext.lastIndexOf("$p"));
						}
					}

					// Anything up to the last "[" is an opening bracket in front of the number;
					// for example, "[[3" gives "3".
					if (input.contains("["))
					{
						input = input.substring(input.lastIndexOf("[") + 1);
					}

					if (input.equals("$y"))
					{
						input = Computations.doPi(1);
					} else if (input.equals("-$y"))
					{
						input = Computations.doPi(2);
					} else if (input.equals("$z"))
					{
						input = Computations.doE(1);
					} else if (input.equals("-$z"))
					{
						input = Computations.doE(2);
					}

					// Get the value passed as an exponent to the power function
					// to be used to calculate
					String myexponent;
					// As with the base, a trailing "@" means a bracketed exponent. It is evaluated
					// from "@(" to the end, including a "-" placed directly before the marker, as
					// in "2 ^ -(2+3)".
					if (calctext.substring(calctext.length() - 1).equals("@"))
					{
						// Check if there was a minus sign right before the
						// bracket e.g. "2 ^ -(2+3)"
						if (calctext
								.substring(calctext.lastIndexOf("@(") - 1,
										calctext.lastIndexOf("@("))
								.equals("-"))
						{
							// If a minus sign precedes the exponent, include it
							// in the calculation
							myexponent = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(") - 1),
									trig, undefined);
							if (myexponent.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myexponent.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myexponent.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							myexponent = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(")),
									trig, undefined);
							if (myexponent.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myexponent.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myexponent.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						}
					} else
					{
						// Extract the acceptable exponent string for the power
						// function
						myexponent = calctext.substring(calctext
								.lastIndexOf("$p") + 2);
					}

					if (myexponent.equals("$y"))
					{
						myexponent = Computations.doPi(1);
					} else if (myexponent.equals("-$y"))
					{
						myexponent = Computations.doPi(2);
					} else if (myexponent.equals("$z"))
					{
						myexponent = Computations.doE(1);
					} else if (myexponent.equals("-$z"))
					{
						myexponent = Computations.doE(2);
					}

					// Only overflow to positive infinity is rejected here. Both the base and the
					// exponent must parse as doubles, or the entry is rejected as invalid.
					try
					{
						// Reject powers that overflow
						if (Math.pow(Double.parseDouble(input),
								Double.parseDouble(myexponent)) == Double.POSITIVE_INFINITY)
						{
							showLongToast(getString(R.string.power_max));
							return true;
						}
					} catch (Exception e)
					{
						showLongToast(getString(R.string.invalid_entry));
						return true;
					}

					// Finally store the returned value in the calctext
					calctext.append("_"
							+ Computations.doPowers(input + "$p" + myexponent));

					// Both power and root are cleared here, not just power.
					power = false;
					root = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				} else if (root && !openpowerbrackets)
				{
					// Compute the pending root before closing the bracket
					String input;
					// Get the value passed as input to the root function to be
					// calculated with its root
					if (calctext.substring(calctext.length() - 1).equals("@"))
					{
						// The root is a bracketed expression ending in "@";
						// find its opening bracket
						int num_brackets = 0;
						int firstindex = 0;
						for (int i = calctext.length() - 3; i >= 0; i--)
						{
							if (calctext.charAt(i) == ')')
							{
								num_brackets++;
							}
							if (calctext.charAt(i) == '('
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (calctext.charAt(i) == '('
									&& num_brackets == 0)
							{
								// The matching opening bracket
								firstindex = i;
								break;
							}
						}

						String tempinput = calctext.substring(0,
								firstindex - 1);
						if (tempinput
								.substring(tempinput.lastIndexOf("$q") - 1,
										tempinput.lastIndexOf("$q")).equals("#"))
						{
							if (tempinput.lastIndexOf("#[") != 0
									&& tempinput
											.substring(
													tempinput.lastIndexOf("#[") - 1,
													tempinput.lastIndexOf("#["))
											.equals("-"))
							{
								// If a minus sign precedes the radicand, include
								// it in the calculation
								input = Standardcalc
										.doCalculations(
												tempinput.substring(
														tempinput
																.lastIndexOf("#[") - 1,
														tempinput
																.lastIndexOf("$q")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed radicand as it is
								input = Standardcalc
										.doCalculations(
												tempinput.substring(
														tempinput.lastIndexOf("#["),
														tempinput.lastIndexOf("$q")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.substring(
								tempinput.lastIndexOf("$q") - 1,
								tempinput.lastIndexOf("$q"))
								.equals("]"))
						{
							// Nesting is happening
							String tempinput2 = tempinput.substring(0,
									tempinput.lastIndexOf("$q"));
							int first_index = firstindex;
							num_brackets = 0;
							for (int i = tempinput2.length() - 2; i >= 0; i--)
							{
								if (tempinput2.charAt(i) == ']')
								{
									num_brackets++;
								}
								if (tempinput2.charAt(i) == '['
										&& num_brackets > 0)
								{
									num_brackets--;
									continue;
								} else if (tempinput2.charAt(i) == '['
										&& num_brackets == 0)
								{
									// The matching opening bracket
									first_index = i;
									break;
								}
							}

							if (first_index > 0
									&& tempinput2.substring(first_index - 1,
											first_index).equals("-"))
							{
								// If a minus sign precedes the radicand, include
								// it in the calculation
								input = Standardcalc
										.doCalculations(
												"-#"
														+ tempinput2.substring(first_index)
														+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed radicand as it is
								input = Standardcalc.doCalculations("#"
										+ tempinput2.substring(first_index)
										+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (tempinput.toString().contains("~"))
						{
							input = tempinput.substring(
									tempinput.lastIndexOf("~") + 1,
									tempinput.lastIndexOf("$"));
						} else
						{
							input = tempinput.substring(0,
									tempinput.lastIndexOf("$"));
						}
					} else
					{
						if (calctext
								.substring(calctext.lastIndexOf("$q") - 1,
										calctext.lastIndexOf("$q"))
								.equals("#"))
						{
							if (calctext.lastIndexOf("#[") != 0
									&& calctext
											.substring(
													calctext.lastIndexOf("#[") - 1,
													calctext.lastIndexOf("#["))
											.equals("-"))
							{
								// If a minus sign precedes the radicand, include
								// it in the calculation
								input = Standardcalc
										.doCalculations(
												calctext.substring(
														calctext.lastIndexOf("#[") - 1,
														calctext.lastIndexOf("$q")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed radicand as it is
								input = Standardcalc
										.doCalculations(
												calctext.substring(
														calctext.lastIndexOf("#["),
														calctext.lastIndexOf("$q")),
												trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext
								.substring(calctext.lastIndexOf("$q") - 1,
										calctext.lastIndexOf("$q"))
								.equals("]"))
						{
							// Nesting is happening
							String tempinput = calctext.substring(0,
									calctext.lastIndexOf("$q"));
							int first_index = 0;
							int num_brackets = 0;
							for (int i = tempinput.length() - 2; i >= 0; i--)
							{
								if (tempinput.charAt(i) == ']')
								{
									num_brackets++;
								}
								if (tempinput.charAt(i) == '['
										&& num_brackets > 0)
								{
									num_brackets--;
									continue;
								} else if (tempinput.charAt(i) == '['
										&& num_brackets == 0)
								{
									// The matching opening bracket
									first_index = i;
									break;
								}
							}

							if (first_index > 0
									&& tempinput.substring(first_index - 1,
											first_index).equals("-"))
							{
								// If a minus sign precedes the radicand, include
								// it in the calculation
								input = Standardcalc
										.doCalculations(
												"-#"
														+ tempinput.substring(first_index)
														+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							} else
							{
								// If the preceding character is not a minus
								// sign, calculate the bracketed radicand as it is
								input = Standardcalc.doCalculations("#"
										+ tempinput.substring(first_index)
										+ "#", trig, undefined);
								if (input.equals("divide by zero"))
								{
									showLongToast(getString(R.string.divide_zero));
									return true;
								} else if (input.equals("\u221E"))
								{
									showLongToast(getString(R.string.power_max));
									return true;
								} else if (input.equals(undefined))
								{
									showLongToast(getString(R.string.tan_90_undefined));
									return true;
								}
							}
						} else if (calctext.toString().contains("~"))
						{
							input = calctext.substring(
									calctext.lastIndexOf("~") + 1,
									calctext.lastIndexOf("$q"));
						} else
						{
							input = calctext.substring(0,
									calctext.lastIndexOf("$q"));
						}
					}

					if (input.contains("["))
					{
						input = input.substring(input.lastIndexOf("[") + 1);
					}

					if (input.equals("$y"))
					{
						input = Computations.doPi(1);
					} else if (input.equals("-$y"))
					{
						input = Computations.doPi(2);
					} else if (input.equals("$z"))
					{
						input = Computations.doE(1);
					} else if (input.equals("-$z"))
					{
						input = Computations.doE(2);
					}

					// Get the value passed as the root to the root function
					// to be used to calculate
					String myroot;
					// The root value is taken like the exponent. A bracketed root is read from
					// "@(" and a plain one from after "$q".
					if (calctext.substring(calctext.length() - 1).equals("@"))
					{
						// Check if there was a minus sign right before the
						// bracket
						if (calctext
								.substring(calctext.lastIndexOf("@(") - 1,
										calctext.lastIndexOf("@("))
								.equals("-"))
						{
							// If a minus sign precedes the root, include it in
							// the calculation
							myroot = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(") - 1),
									trig, undefined);
							if (myroot.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myroot.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myroot.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							myroot = Standardcalc.doCalculations(calctext
									.substring(calctext.lastIndexOf("@(")),
									trig, undefined);
							if (myroot.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (myroot.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (myroot.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						}
					} else
					{
						// Extract the acceptable root string for the root
						// function
						myroot = calctext.substring(calctext
								.lastIndexOf("$q") + 2);
					}

					if (myroot.equals("$y"))
					{
						myroot = Computations.doPi(1);
					} else if (myroot.equals("-$y"))
					{
						myroot = Computations.doPi(2);
					} else if (myroot.equals("$z"))
					{
						myroot = Computations.doE(1);
					} else if (myroot.equals("-$z"))
					{
						myroot = Computations.doE(2);
					}

					boolean minus = false;
					if (Double.parseDouble(input) < 0)
					{
						minus = true;
					}
					// A negative radicand needs an odd whole root, because myroot % 2 must equal
					// exactly 1. Root 3 gives 1 and passes. Root 2 gives 0 and root 2.5 gives 0.5,
					// so both are rejected. Root -3 gives -1 under Java's remainder rules, so it
					// is rejected too.
					if (minus && (Double.parseDouble(myroot) % 2 != 1))
					{
						// Roots of negative values must have odd values e.g.
						// 3, 5, 7, 9, 11, 13 etc.
						showLongToast(getString(R.string.neg_roots));
						return true;
					}

					// Finally store the returned value in the calctext
					calctext.append("_"
							+ Computations.doRoots(input + "$q" + myroot));

					root = false;
					power = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				}

				// perm and comb share one path. Only the marker differs: "$v" for P(n,r) and "$w"
				// for C(n,r).
				if (perm || comb)
				{
					// Permutation and combination P(n,r) C(n,r)
					boolean compute = true;
					String n, r;
					String calc_input;
					String value = "";
					if (perm)
					{
						// P(n,r)
						value = "$v";
					} else
					{
						// C(n,r)
						value = "$w";
					}

					if (calctext
							.substring(calctext.lastIndexOf(value) - 1,
									calctext.lastIndexOf(value)).equals("#"))
					{
						// Scanning back from the end of the prefix, the first "#" found closes n's
						// group and the second one opens it. Example: "5+#[2+3]#$v" has the prefix
						// "5+#[2+3]#". The hashes at 8 and 2 give n = "#[2+3]#".
						String tempstring = calctext.substring(0, calctext
								.lastIndexOf(value));
						int first_index = 0;
						int hash = 0;
						for (int i = tempstring.length() - 1; i >= 0; i--)
						{
							if (tempstring.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								first_index = i;
								break;
							}
						}
						n = Standardcalc.doCalculations(calctext.substring(
								first_index, calctext.lastIndexOf(value)), trig,
								undefined);
						if (n.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (n.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (n.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext
							.substring(calctext.lastIndexOf(value) - 1,
									calctext.lastIndexOf(value)).equals("]"))
					{
						String tempinput = calctext.substring(0, calctext
								.lastIndexOf(value));
						int first_index = 0;
						int num_brackets = 0;
						for (int i = tempinput.length() - 2; i >= 0; i--)
						{
							if (tempinput.charAt(i) == ']')
							{
								num_brackets++;
							}
							if (tempinput.charAt(i) == '['
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (tempinput.charAt(i) == '['
									&& num_brackets == 0)
							{
								// The matching opening bracket
								first_index = i;
								break;
							}
						}

						// A minus directly before the group's "[" belongs to n, so it is kept in
						// front of the "#...#" wrapper.
						if (first_index > 0
								&& tempinput.substring(first_index - 1,
										first_index).equals("-"))
						{
							// If a minus sign exists, then get it to be
							// involved!
							calc_input = "-#"
									+ tempinput.substring(first_index) + "#";
						} else
						{
							calc_input = "#" + tempinput.substring(first_index)
									+ "#";
						}

						n = Standardcalc.doCalculations(calc_input, trig,
								undefined);
						if (n.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (n.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (n.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else
					{
						if (calctext.substring(0,
								calctext.lastIndexOf(value)).contains("~"))
						{
							n = calctext
									.substring(0, calctext.lastIndexOf(value))
									.substring(
											calctext
													.substring(
															0,
															calctext
																	.lastIndexOf(value))
													.lastIndexOf("~") + 1);
							if (n.contains("["))
							{
								n = n.substring(n.indexOf("[") + 1);
							}
						} else
						{
							n = calctext.substring(0,
									calctext.lastIndexOf(value));
							if (n.contains("["))
							{
								n = n.substring(n.indexOf("[") + 1);
							}
						}
					}

					// r is everything after the two-character marker. It gets the same
					// closed-group checks as the log argument. An unfinished group leaves compute
					// false, so nothing is appended and perm or comb stays set.
					r = calctext.substring(calctext.lastIndexOf(value) + 2);
					if (r.contains("#"))
					{
						int hash = 0;
						for (int i = 0; i < r.length(); i++)
						{
							if (r.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								break;
							}
						}
						if (hash == 2)
						{
							// Only compute r once its closing "#" is present
							r = Standardcalc.doCalculations(r, 2, undefined);
							if (r.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (r.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (r.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					} else if (r.substring(0, 1).equals("["))
					{

						/*
						 * Bracket Checking - check whether the opening bracket
						 * has its matching closing bracket
						 */
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < r.length(); i++)
						{
							if (r.charAt(i) == '[')
							{
								num_brackets++;
							}
							if (r.charAt(i) == ']' && num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (r.charAt(i) == ']' && num_brackets == 0)
							{
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed)
						{
							// Only compute r once its bracket is closed
							r = Standardcalc.doCalculations("#" + r + "#", 2,
									undefined);
							if (r.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (r.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (r.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					}

					// The limits apply in this order: r must not be negative, must not exceed
					// 6000, and must not exceed n. For example, n = 5 and r = 7 passes the first
					// two tests and fails the third.
					if (compute)
					{
						if (Double.parseDouble(r) < 0)
						{
							// r values must not be negative
							showLongToast(getString(R.string.perm_comb5));
							return true;
						} else if (Double.parseDouble(r) > 6000)
						{
							// r values are limited to 6000
							showLongToast(getString(R.string.perm_comb3));
							return true;
						} else if (Double.parseDouble(r) > Double
								.parseDouble(n))
						{
							// r values should be smaller than or equal to n
							// values - n >= r
							showLongToast(getString(R.string.perm_comb4));
							return true;
						} else
						{
							// Finally store the returned value in the calctext
							calctext.append("_"
									+ Computations.doComputations(n + value
											+ r, 0, trig, undefined));

							perm = false;
							comb = false;
							tv1_message = "  ";
							tv1.setText(tv1_message);
						}
					}
				}

				// The modulus follows the same extraction as perm and comb, with "$r" as the
				// marker. The result is appended and mod is cleared only once operand2 is a
				// complete value.
				if (mod)
				{
					// Modulus
					boolean compute = true;
					String operand1, operand2;

					if (calctext
							.substring(calctext.lastIndexOf("$r") - 1,
									calctext.lastIndexOf("$r")).equals("#"))
					{
						String tempstring = calctext.substring(0, calctext
								.lastIndexOf("$r"));
						int first_index = 0;
						int hash = 0;
						for (int i = tempstring.length() - 1; i >= 0; i--)
						{
							if (tempstring.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								first_index = i;
								break;
							}
						}
						operand1 = Standardcalc
								.doCalculations(calctext.substring(first_index,
										calctext.lastIndexOf("$r")), trig,
										undefined);
						if (operand1.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (operand1.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (operand1.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext
							.substring(calctext.lastIndexOf("$r") - 1,
									calctext.lastIndexOf("$r")).equals("]"))
					{
						String tempinput = calctext.substring(0, calctext
								.lastIndexOf("$r"));
						int first_index = 0;
						int num_brackets = 0;
						for (int i = tempinput.length() - 2; i >= 0; i--)
						{
							if (tempinput.charAt(i) == ']')
							{
								num_brackets++;
							}
							if (tempinput.charAt(i) == '['
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (tempinput.charAt(i) == '['
									&& num_brackets == 0)
							{
								// The matching opening bracket
								first_index = i;
								break;
							}
						}

						String calc_input;
						if (first_index > 0
								&& tempinput.substring(first_index - 1,
										first_index).equals("-"))
						{
							// If a minus sign exists, then get it to be
							// involved!
							calc_input = "-#"
									+ tempinput.substring(first_index) + "#";
						} else
						{
							calc_input = "#" + tempinput.substring(first_index)
									+ "#";
						}

						operand1 = Standardcalc.doCalculations(calc_input,
								trig, undefined);
						if (operand1.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero));
							return true;
						} else if (operand1.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max));
							return true;
						} else if (operand1.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else
					{
						if (calctext.substring(0,
								calctext.lastIndexOf("$r")).contains("~"))
						{
							operand1 = calctext
									.substring(calctext.lastIndexOf("~") + 1,
											calctext.lastIndexOf("$r"));
						} else
						{
							operand1 = calctext.substring(0,
									calctext.lastIndexOf("$r"));
						}
					}

					if (operand1.equals("$y"))
					{
						operand1 = Computations.doPi(1);
					} else if (operand1.equals("-$y"))
					{
						operand1 = Computations.doPi(2);
					} else if (operand1.equals("$z"))
					{
						operand1 = Computations.doE(1);
					} else if (operand1.equals("-$z"))
					{
						operand1 = Computations.doE(2);
					}

					operand2 = calctext.substring(calctext
							.lastIndexOf("$r") + 2);
					if (operand2.contains("#"))
					{
						int hash = 0;
						for (int i = 0; i < operand2.length(); i++)
						{
							if (operand2.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								break;
							}
						}
						if (hash == 2)
						{
							// Only compute the operand once its closing "#" is
							// present
							operand2 = Standardcalc.doCalculations(operand2,
									2, undefined);
							if (operand2.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (operand2.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (operand2.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					} else if (operand2.substring(0, 1).equals("["))
					{

						/*
						 * Bracket Checking - check whether the opening bracket
						 * has its matching closing bracket
						 */
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < operand2.length(); i++)
						{
							if (operand2.charAt(i) == '[')
							{
								num_brackets++;
							}
							if (operand2.charAt(i) == ']' && num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (operand2.charAt(i) == ']'
									&& num_brackets == 0)
							{
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed)
						{
							// Only compute the operand once its bracket is
							// closed
							operand2 = Standardcalc.doCalculations("#"
									+ operand2 + "#", 2, undefined);
							if (operand2.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero));
								return true;
							} else if (operand2.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max));
								return true;
							} else if (operand2.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					}

					if (operand2.equals("$y"))
					{
						operand2 = Computations.doPi(1);
					} else if (operand2.equals("-$y"))
					{
						operand2 = Computations.doPi(2);
					} else if (operand2.equals("$z"))
					{
						operand2 = Computations.doE(1);
					} else if (operand2.equals("-$z"))
					{
						operand2 = Computations.doE(2);
					}

					if (compute)
					{
						// Finally store the returned value in the calctext
						calctext.append("_"
								+ Computations
										.doMod(operand1 + "$r" + operand2));

						mod = false;
						tv1_message = "  ";
						tv1.setText(tv1_message);
					}
				}

				// Log base x uses the same pattern with "$o": the base comes before the marker and
				// the argument after it. Only the argument is checked for zero or negative values.
				if (log_x)
				{
					// Log base x
					boolean compute = true;
					String base, argument;
					if (calctext
							.substring(calctext.lastIndexOf("$o") - 1,
									calctext.lastIndexOf("$o")).equals("#"))
					{
						String tempstring = calctext.substring(0, calctext
								.lastIndexOf("$o"));
						int first_index = 0;
						int hash = 0;
						for (int i = tempstring.length() - 1; i >= 0; i--)
						{
							if (tempstring.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								first_index = i;
								break;
							}
						}

						base = Standardcalc.doCalculations(calctext.substring(
								first_index, calctext.lastIndexOf("$o")), trig,
								undefined);
						if (base.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero_log));
							return true;
						} else if (base.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max_log));
							return true;
						} else if (base.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else if (calctext
							.substring(calctext.lastIndexOf("$o") - 1,
									calctext.lastIndexOf("$o")).equals("]"))
					{
						String tempinput = calctext.substring(0, calctext
								.lastIndexOf("$o"));
						int first_index = 0;
						int num_brackets = 0;
						for (int i = tempinput.length() - 2; i >= 0; i--)
						{
							if (tempinput.charAt(i) == ']')
							{
								num_brackets++;
							}
							if (tempinput.charAt(i) == '['
									&& num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (tempinput.charAt(i) == '['
									&& num_brackets == 0)
							{
								// The matching opening bracket
								first_index = i;
								break;
							}
						}

						String calc_input;
						if (first_index > 0
								&& tempinput.substring(first_index - 1,
										first_index).equals("-"))
						{
							// If a minus sign exists, then get it to be
							// involved!
							calc_input = "-#"
									+ tempinput.substring(first_index) + "#";
						} else
						{
							calc_input = "#" + tempinput.substring(first_index)
									+ "#";
						}

						base = Standardcalc.doCalculations(calc_input, trig,
								undefined);
						if (base.equals("divide by zero"))
						{
							showLongToast(getString(R.string.divide_zero_log));
							return true;
						} else if (base.equals("\u221E"))
						{
							showLongToast(getString(R.string.power_max_log));
							return true;
						} else if (base.equals(undefined))
						{
							showLongToast(getString(R.string.tan_90_undefined));
							return true;
						}
					} else
					{
						if (calctext.substring(0,
								calctext.lastIndexOf("$o")).contains("~"))
						{
							String tempinput = calctext.substring(0, calctext
									.lastIndexOf("$o"));
							base = tempinput.substring(tempinput
									.lastIndexOf("~") + 1);
						} else
						{
							base = calctext.substring(0,
									calctext.lastIndexOf("$o"));
						}
					}

					if (base.equals("$y"))
					{
						base = Computations.doPi(1);
					} else if (base.equals("-$y"))
					{
						base = Computations.doPi(2);
					} else if (base.equals("$z"))
					{
						base = Computations.doE(1);
					} else if (base.equals("-$z"))
					{
						base = Computations.doE(2);
					}

					// Extract the acceptable string value passed to logbase x
					// function
					argument = calctext.substring(calctext
							.lastIndexOf("$o") + 2);
					if (argument.contains("#"))
					{
						int hash = 0;
						for (int i = 0; i < argument.length(); i++)
						{
							if (argument.charAt(i) == '#')
							{
								hash++;
							}
							if (hash == 2)
							{
								break;
							}
						}

						if (hash == 2)
						{
							// Only compute the argument once its closing "#"
							// is present
							argument = Standardcalc.doCalculations(argument, 2,
									undefined);
							if (argument.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (argument.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (argument.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					} else if (argument.substring(0, 1).equals("["))
					{

						/*
						 * Bracket Checking - check whether the opening bracket
						 * has its matching closing bracket
						 */
						int num_brackets = 0;
						boolean brackets_closed = false;
						for (int i = 1; i < argument.length(); i++)
						{
							if (argument.charAt(i) == '[')
							{
								num_brackets++;
							}
							if (argument.charAt(i) == ']' && num_brackets > 0)
							{
								num_brackets--;
								continue;
							} else if (argument.charAt(i) == ']'
									&& num_brackets == 0)
							{
								brackets_closed = true;
								break;
							}
						}
						if (brackets_closed)
						{
							// Only compute the argument once its bracket is
							// closed
							argument = Standardcalc.doCalculations("#"
									+ argument + "#", 2, undefined);
							if (argument.equals("divide by zero"))
							{
								showLongToast(getString(R.string.divide_zero_log));
								return true;
							} else if (argument.equals("\u221E"))
							{
								showLongToast(getString(R.string.power_max_log));
								return true;
							} else if (argument.equals(undefined))
							{
								showLongToast(getString(R.string.tan_90_undefined));
								return true;
							}
						} else
						{
							compute = false;
						}
					}

					if (argument.equals("$y"))
					{
						argument = Computations.doPi(1);
					} else if (argument.equals("-$y"))
					{
						argument = Computations.doPi(2);
					} else if (argument.equals("$z"))
					{
						argument = Computations.doE(1);
					} else if (argument.equals("-$z"))
					{
						argument = Computations.doE(2);
					}

					if (compute && Double.parseDouble(argument) == 0)
					{
						showLongToast(getString(R.string.logvalue_zero));
						return true;
					} else if (compute && Double.parseDouble(argument) < 0)
					{
						showLongToast(getString(R.string.log_minus));
						return true;
					} else if (compute)
					{
						// Finally store the returned value in the calctext
						calctext.append("_"
								+ Computations.doLog_x(base + "$o" + argument));

						log_x = false;
					}
				}

				// Closing a bracket ends any exponent entry, so the tv1 indicator is blanked.
				if (exp)
				{
					// Clear the exponent indicator
					exp = false;
					tv1_message = "  ";
					tv1.setText(tv1_message);
				}

				// This is checked again because calctext may have gained text since the first
				// trailing-decimal check.
				if (calctext.length() > 0
						&& calctext.substring(calctext.length() - 1).equals("."))
				{
					// Remove the decimal at the end of the calculation
					calctext.delete(calctext.length() - 1, calctext.length());
				}

				// Inner groups close with a bare "]" and only the outermost one closes with "]#".
				// This gives the "#[...]#" shape that the scans above look for. It is why a "#"
				// just before an operator marker is read as a finished top-level group, and a "]"
				// as a group still nested inside an open bracket.
				open_brackets--;
				if (open_brackets == 0)
				{
					// Every open bracket is closed
					closedbrackets = true;
					calctext.append("]#");
					openbrackets = false;
				} else
				{
					// Bracket(s) are still open
					calctext.append("]");
				}

				// Update the display
				tv.setText(Html.fromHtml(ParseNumber.doParseNumber(
						calctext.toString(), point, format, decimals, trig,
						docompile, color_brackets, exp, undefined)));

				// After closing, the bracketed content counts as one finished number, so operators
				// may follow it. Only the per-number flags are cleared here. log is reset even
				// when its argument could not be checked. power, root, perm, comb, mod and log_x
				// stay set when their compute step was skipped, so the next close runs those
				// branches again.
				sci_number = true;
				computed_number = true;
				percentage = false;
				factorial = false;
				trig_calc = false;
				log = 0;
				digits = 0;
				constants = false;
				pi = false;
				e = false;
				reg_memory = false;
			}
		}

		// Every path returns true, including each rejection, so the return value does not tell the
		// caller whether a bracket was closed.
		return true;
	}

}
