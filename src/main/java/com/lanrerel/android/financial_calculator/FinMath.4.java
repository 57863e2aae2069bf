package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	// One view per entry slot; slot N is textviews[N-1]. It must be assigned before doFinClear
	// runs, since several cases write to it.
	TextView[] textviews;
	// Set when backspacing leaves the text ending right after an operator; cleared when removing
	// an operator leaves a number at the end.
	boolean fin_operators = false;
	// Set when removing an operator leaves a number at the end; cleared when the text returns to
	// just after an operator.
	boolean fin_number = false;
	// Whether the number being typed holds a point. It decides which of the two digit counters a
	// deletion lowers.
	boolean fin_decimal_point = false;
	// Digits after the point in the current number; reset to 0 when the text is cut back to just
	// after an operator.
	int dec_digits = 0;
	// Digits before the point in the current number. It is lowered only while fin_decimal_point is
	// clear and reset to 0 right after an operator.
	int fin_digits = 0;
	// Chooses the function; together with type_position it selects the text field a backspace
	// edits.
	int function_type = 0;
	// Current entry slot, counted from 1; as used here it runs from 1 to 8.
	int type_position = 0;
	// The slot used before the current one. For many function types, backspace blanks the view of
	// one particular earlier slot.
	int old_type_position = 0;
	// Entry texts. In the fields handled with the tilde rules, an operator sits between two
	// tildes, as in "2~+~3", so each tilde inside the text pairs with another.
	String p_text = "";
	String f_text = "";
	String n_text = "";
	String y_text = "";
	String r_text = "";
	String t_text = "";
	String inv_text = "";
	// Values in this field are split by "|" and carry no tilde operators.
	String cf_text = "";
	String r1_text = "";
	String n1_text = "";
	String n2_text = "";
	String t1_text = "";

	// Backspace for the function entry screen. It removes the last character of the text field
	// picked by type_position and function_type, keeps the decimal and operator state in step with
	// what is left, and redraws through doSetFunctionTextviews. An empty field is left alone and
	// nothing is redrawn. A combination with no case does nothing.
	public boolean doFinClear() {
		// The outer switch picks the entry slot and the inner one the function; together they name
		// the field to trim. A field can sit in different slots for different functions. For
		// example, r_text is in slot 1 for types 19 and 20, slot 2 for types 21 and 22, slot 3 for
		// most types from 6 to 18, and slot 4 for type 1.
		switch (type_position) {
		// Slot 1. Depending on the function type it holds p_text, f_text, inv_text or r_text.
		case 1:
			switch (function_type) {
			// Type 1 trims p_text with the tilde rules and blanks textviews[4] when slot 5 was the
			// last one used.
			case 1:
				if (p_text.length() != 0) {
					// With no tilde the field is a single number with no operator, so only the
					// point and the digit counters need care.
					if (!p_text.contains("~")) {
						// The last character is not the point. If a point is still in the text,
						// the character was a fractional digit: the flag stays set and dec_digits
						// drops by one, so "12.34" becomes "12.3". If the text has no point, the
						// flag keeps the value it had.
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							// The last character is the point itself, so after this deletion the
							// number has no point, e.g. "12." becomes "12".
							fin_decimal_point = false;
						}
						// The text is trimmed only after the flag is worked out, because the
						// checks above look at the character about to be removed.
						p_text = p_text.substring(0, p_text.length()-1);

						// fin_digits counts the digits before the point, so it drops only while
						// the decimal flag is clear.
						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						// A trailing tilde closes an operator token. Tokens are stored as tilde,
						// operator, tilde, so the closing tilde is cut first and then everything
						// from the opening tilde on. Example: "2~+~1.5~*~" becomes "2~+~1.5~*" and
						// then "2~+~1.5". This step needs the opening tilde of the token to be in
						// the text.
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						// The text now ends in the number that stood before the operator, so the
						// state moves from operator back to number.
						fin_operators = false;
						fin_number = true;
						// The part from the last remaining tilde, tilde included, is the number
						// now at the end. In the example that part is "~1.5"; it holds a point, so
						// the decimal flag is set.
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						// The text holds an operator but ends in a digit or a point, so a
						// character of the number after the last operator is being removed. Only
						// the part from the last tilde on is inspected.
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							// A point in that part means the removed character counts as a
							// fractional digit. For example, "2~+~1.25" becomes "2~+~1.2" and
							// dec_digits drops by one.
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						// If the text now ends in a tilde, the number after the operator is gone.
						// The entry goes back to the state right after an operator: both digit
						// counters become 0 and both number flags are cleared. Example: "2~+~7"
						// becomes "2~+~".
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							// Otherwise part of the number after the operator is still there. A
							// digit before the point was removed, so fin_digits drops by one; for
							// example, "2~+~15" becomes "2~+~1".
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					// Slots are numbered from 1 and textviews from 0, so slot 5 maps to
					// textviews[4]. That view is blanked only when slot 5 was the last one used.
					// Which slot is checked depends on the function type.
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					// The redraw runs only after something was removed.
					doSetFunctionTextviews();
				}
				break;
			// Type 2 treats p_text the same way as type 1, but the view checked is textviews[5],
			// for slot 6.
			case 2:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 3 edits f_text instead of p_text in this slot, with the same tilde rules; slot
			// 6 is the one checked.
			case 3:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 4 trims p_text with the tilde rules and checks slot 6.
			case 4:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 5 matches type 4: p_text with the tilde rules, slot 6 checked.
			case 5:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 6 edits inv_text with the tilde rules; slot 4, textviews[3], is the one
			// blanked.
			case 6:
				if (inv_text.length() != 0) {
					if (!inv_text.contains("~")) {
						if (!inv_text.substring(inv_text.length()-1).equals(".")) {
							if (inv_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
						inv_text = inv_text.substring(0, inv_text.length()-1);
						inv_text = inv_text.substring(0, inv_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);
						if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 7 edits inv_text and checks slot 3, textviews[2].
			case 7:
				if (inv_text.length() != 0) {
					if (!inv_text.contains("~")) {
						if (!inv_text.substring(inv_text.length()-1).equals(".")) {
							if (inv_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
						inv_text = inv_text.substring(0, inv_text.length()-1);
						inv_text = inv_text.substring(0, inv_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);
						if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 8 edits inv_text and checks slot 5, textviews[4].
			case 8:
				if (inv_text.length() != 0) {
					if (!inv_text.contains("~")) {
						if (!inv_text.substring(inv_text.length()-1).equals(".")) {
							if (inv_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
						inv_text = inv_text.substring(0, inv_text.length()-1);
						inv_text = inv_text.substring(0, inv_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);
						if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 9 edits inv_text and checks slot 4.
			case 9:
				if (inv_text.length() != 0) {
					if (!inv_text.contains("~")) {
						if (!inv_text.substring(inv_text.length()-1).equals(".")) {
							if (inv_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
						inv_text = inv_text.substring(0, inv_text.length()-1);
						inv_text = inv_text.substring(0, inv_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);
						if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 10 edits inv_text and checks slot 4, the same as type 9.
			case 10:
				if (inv_text.length() != 0) {
					if (!inv_text.contains("~")) {
						if (!inv_text.substring(inv_text.length()-1).equals(".")) {
							if (inv_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
						inv_text = inv_text.substring(0, inv_text.length()-1);
						inv_text = inv_text.substring(0, inv_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (inv_text.contains("~") && inv_text.substring(inv_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						inv_text = inv_text.substring(0, inv_text.length()-1);
						if (inv_text.length()>0 && inv_text.substring(inv_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 11 goes back to p_text with the tilde rules; slot 4 is checked.
			case 11:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 12 edits p_text and checks slot 5.
			case 12:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 13 edits p_text and checks slot 5.
			case 13:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 14 edits p_text and checks slot 5.
			case 14:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 15 edits p_text and checks slot 6.
			case 15:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 16 edits p_text and checks slot 6.
			case 16:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 17 edits p_text with the tilde rules but blanks no other view.
			case 17:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 18 edits p_text the same way as type 17, with no view blanked.
			case 18:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 19 keeps r_text in slot 1 and gives it only the decimal handling; slot 2,
			// textviews[1], is checked.
			case 19:
				if (r_text.length() != 0) {
					// Fields handled this way take no operators, so only the decimal flag and
					// dec_digits change and fin_digits stays as it is. Example: "4.25" becomes
					// "4.2" with the flag kept, while "4." becomes "4" with the flag cleared.
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);

					if (old_type_position == 2) {
						textviews[1].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 20 matches type 19: r_text with decimal handling only, slot 2 checked.
			case 20:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);

					if (old_type_position == 2) {
						textviews[1].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 21 edits p_text with the tilde rules and checks slot 3.
			case 21:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 22 edits p_text and checks slot 3.
			case 22:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 23 edits p_text and checks slot 3.
			case 23:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 24 edits p_text and checks slot 3.
			case 24:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 25 edits p_text and checks slot 3.
			case 25:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 26 edits p_text with the tilde rules and blanks no view.
			case 26:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 27 edits p_text with no view blanked.
			case 27:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 28 edits p_text with no view blanked.
			case 28:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 29 edits p_text with no view blanked.
			case 29:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 30 edits p_text with no view blanked.
			case 30:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 31 edits p_text with the tilde rules and checks slot 8, textviews[7].
			case 31:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 edits p_text and checks slot 7, textviews[6].
			case 32:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 edits p_text and checks slot 8.
			case 33:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 edits p_text and checks slot 7.
			case 34:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 edits p_text and checks slot 7.
			case 35:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 36 edits p_text and checks slot 4.
			case 36:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 37 edits p_text and checks slot 6.
			case 37:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits p_text and checks slot 8.
			case 38:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 39 edits p_text and checks slot 3.
			case 39:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 40 edits p_text and checks slot 6.
			case 40:
				if (p_text.length() != 0) {
					if (!p_text.contains("~")) {
						if (!p_text.substring(p_text.length()-1).equals(".")) {
							if (p_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						p_text = p_text.substring(0, p_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
						p_text = p_text.substring(0, p_text.length()-1);
						p_text = p_text.substring(0, p_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (p_text.contains("~") && p_text.substring(p_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						p_text = p_text.substring(0, p_text.length()-1);
						if (p_text.length()>0 && p_text.substring(p_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 edits p_text and checks slot 9, textviews[8], the highest index touched in
			// this method.
			case 41:
				if (p_text.length() != 0) {
					// For this function type p_text gets only the decimal handling; no tilde is
					// looked for.
					if (!p_text.substring(p_text.length()-1).equals(".")) {
						if (p_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					p_text = p_text.substring(0, p_text.length()-1);

					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 2. Depending on the function type it holds n_text, f_text, cf_text, r_text or
		// n1_text; types 19 and 20 have no case here.
		case 2:
			switch (function_type) {
			// Type 1 trims n_text with the tilde rules and checks slot 5.
			case 1:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 2 edits n_text and checks slot 6.
			case 2:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 3 edits n_text and checks slot 6.
			case 3:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 4 edits f_text with the tilde rules and checks slot 6.
			case 4:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 5 edits f_text and checks slot 6.
			case 5:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 6 edits cf_text, whose values are split by "|", and checks slot 4.
			case 6:
				if (cf_text.length() != 0) {
					if (!cf_text.substring(cf_text.length()-1).equals(".")) {
						// cf_text can hold several values split by "|". Both branches below make
						// the same change. The net rule: when the last character is not a point
						// and a point is left anywhere in the text, the flag stays set and
						// dec_digits drops by one. Tildes and fin_digits play no part for this
						// field.
						if (cf_text.contains("|") && cf_text.substring(cf_text.indexOf("|")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (cf_text.contains(".")) {
							// Same update as the branch above; it covers a point that lies before
							// any "|".
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					cf_text = cf_text.substring(0, cf_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 7 edits cf_text and checks slot 3.
			case 7:
				if (cf_text.length() != 0) {
					if (!cf_text.substring(cf_text.length()-1).equals(".")) {
						if (cf_text.contains("|") && cf_text.substring(cf_text.indexOf("|")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (cf_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					cf_text = cf_text.substring(0, cf_text.length()-1);
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 8 edits cf_text and checks slot 5.
			case 8:
				if (cf_text.length() != 0) {
					if (!cf_text.substring(cf_text.length()-1).equals(".")) {
						if (cf_text.contains("|") && cf_text.substring(cf_text.indexOf("|")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (cf_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					cf_text = cf_text.substring(0, cf_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 9 edits cf_text and checks slot 4.
			case 9:
				if (cf_text.length() != 0) {
					if (!cf_text.substring(cf_text.length()-1).equals(".")) {
						if (cf_text.contains("|") && cf_text.substring(cf_text.indexOf("|")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (cf_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					cf_text = cf_text.substring(0, cf_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 10 edits cf_text and checks slot 4.
			case 10:
				if (cf_text.length() != 0) {
					if (!cf_text.substring(cf_text.length()-1).equals(".")) {
						if (cf_text.contains("|") && cf_text.substring(cf_text.indexOf("|")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (cf_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					cf_text = cf_text.substring(0, cf_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 11 edits n_text with the tilde rules and checks slot 4.
			case 11:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 12 edits n_text and checks slot 5.
			case 12:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 13 edits n_text and checks slot 5.
			case 13:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 14 edits n_text with decimal handling only and checks slot 5.
			case 14:
				if (n_text.length() != 0) {
					// For types 14 and 15 in this slot n_text gets only the decimal handling,
					// while the neighbouring types apply the tilde rules to it.
					if (!n_text.substring(n_text.length()-1).equals(".")) {
						if (n_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n_text = n_text.substring(0, n_text.length()-1);

					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 15 edits n_text with decimal handling only and checks slot 6.
			case 15:
				if (n_text.length() != 0) {
					if (!n_text.substring(n_text.length()-1).equals(".")) {
						if (n_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n_text = n_text.substring(0, n_text.length()-1);

					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 16 edits n_text with the tilde rules and checks slot 6.
			case 16:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 17 edits n_text with the tilde rules and blanks no view.
			case 17:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 18 edits n_text the same way as type 17.
			case 18:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 21 edits r_text with decimal handling only and checks slot 3.
			case 21:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);

					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 22 matches type 21.
			case 22:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);

					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 23 edits f_text with the tilde rules and checks slot 3.
			case 23:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 24 edits f_text and checks slot 3.
			case 24:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 25 edits f_text and checks slot 3.
			case 25:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 26 edits f_text with the tilde rules and blanks no view.
			case 26:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 27 edits n1_text by dropping one character; no flag, counter or view changes.
			case 27:
				if (n1_text.length() != 0) {
					// This field is trimmed with no change to any flag or counter.
					n1_text = n1_text.substring(0, n1_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 28 edits f_text with the tilde rules and blanks no view.
			case 28:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 29 edits f_text with no view blanked.
			case 29:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 30 edits f_text with no view blanked.
			case 30:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 31 drops one character of n1_text with no flag changes and checks slot 8.
			case 31:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 edits f_text with the tilde rules and checks slot 7.
			case 32:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 edits f_text and checks slot 8.
			case 33:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 drops one character of n1_text and checks slot 7.
			case 34:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 matches type 34.
			case 35:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 36 edits f_text with the tilde rules and checks slot 4.
			case 36:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 37 edits f_text and checks slot 6.
			case 37:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits f_text and checks slot 8.
			case 38:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 39 edits f_text with decimal handling only and checks slot 3.
			case 39:
				if (f_text.length() != 0) {
					if (!f_text.substring(f_text.length()-1).equals(".")) {
						if (f_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					f_text = f_text.substring(0, f_text.length()-1);

					if (old_type_position == 3) {
						textviews[2].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 40 edits f_text with the tilde rules and checks slot 6.
			case 40:
				if (f_text.length() != 0) {
					if (!f_text.contains("~")) {
						if (!f_text.substring(f_text.length()-1).equals(".")) {
							if (f_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						f_text = f_text.substring(0, f_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
						f_text = f_text.substring(0, f_text.length()-1);
						f_text = f_text.substring(0, f_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (f_text.contains("~") && f_text.substring(f_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						f_text = f_text.substring(0, f_text.length()-1);
						if (f_text.length()>0 && f_text.substring(f_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 edits f_text with decimal handling only and checks slot 9.
			case 41:
				if (f_text.length() != 0) {
					if (!f_text.substring(f_text.length()-1).equals(".")) {
						if (f_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					f_text = f_text.substring(0, f_text.length()-1);

					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 3. Depending on the function type it holds t_text, y_text, n_text, r_text, n1_text
		// or n2_text; types 7, 19 to 25 and 39 have no case here.
		case 3:
			switch (function_type) {
			// Type 1 edits t_text with decimal handling only and checks slot 5.
			case 1:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 2 edits y_text with the tilde rules and checks slot 6.
			case 2:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 3 edits y_text and checks slot 6.
			case 3:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 4 edits n_text with the tilde rules and checks slot 6.
			case 4:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 5 edits y_text with the tilde rules and checks slot 6.
			case 5:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 6 edits r_text with decimal handling only and checks slot 4.
			case 6:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 8 edits r_text and checks slot 5.
			case 8:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 9 edits r_text and checks slot 4.
			case 9:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 10 edits r_text and checks slot 4.
			case 10:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 11 edits r_text and checks slot 4.
			case 11:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 12 edits r_text and checks slot 5.
			case 12:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 13 edits r_text and checks slot 5.
			case 13:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 14 edits r_text and checks slot 5.
			case 14:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 15 edits r_text and checks slot 6.
			case 15:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 16 edits r_text and checks slot 6.
			case 16:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 17 edits r_text with decimal handling only and blanks no view.
			case 17:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 18 matches type 17.
			case 18:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					doSetFunctionTextviews();
				}
				break;

			// Type 26 drops one character of n1_text with no other change.
			case 26:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 27 drops one character of n2_text with no other change.
			case 27:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 28 drops one character of n1_text.
			case 28:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 29 drops one character of n1_text.
			case 29:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 30 drops one character of n1_text.
			case 30:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 31 drops one character of n2_text and checks slot 8.
			case 31:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 drops one character of n1_text and checks slot 7.
			case 32:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 edits y_text with decimal handling only and checks slot 8.
			case 33:
				if (y_text.length() != 0) {
					if (!y_text.substring(y_text.length()-1).equals(".")) {
						if (y_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					y_text = y_text.substring(0, y_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 drops one character of n2_text and checks slot 7.
			case 34:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 matches type 34.
			case 35:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 36 edits y_text with the tilde rules and checks slot 4.
			case 36:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 4) {
						textviews[3].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 37 edits y_text and checks slot 6.
			case 37:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits y_text and checks slot 8.
			case 38:
				if (y_text.length() != 0) {
					if (!y_text.contains("~")) {
						if (!y_text.substring(y_text.length()-1).equals(".")) {
							if (y_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						y_text = y_text.substring(0, y_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
						y_text = y_text.substring(0, y_text.length()-1);
						y_text = y_text.substring(0, y_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (y_text.contains("~") && y_text.substring(y_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						y_text = y_text.substring(0, y_text.length()-1);
						if (y_text.length()>0 && y_text.substring(y_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;

			// Type 40 edits y_text with decimal handling only and checks slot 6.
			case 40:
				if (y_text.length() != 0) {
					if (!y_text.substring(y_text.length()-1).equals(".")) {
						if (y_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					y_text = y_text.substring(0, y_text.length()-1);

					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 edits y_text with decimal handling only and checks slot 9.
			case 41:
				if (y_text.length() != 0) {
					if (!y_text.substring(y_text.length()-1).equals(".")) {
						if (y_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					y_text = y_text.substring(0, y_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 4. Depending on the function type it holds r_text, r1_text, n1_text, t_text,
		// n2_text or n_text.
		case 4:
			switch (function_type) {
			// Type 1 edits r_text with decimal handling only and checks slot 5.
			case 1:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 2 edits r_text and checks slot 6.
			case 2:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 3 edits r_text and checks slot 6.
			case 3:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 4 edits r_text and checks slot 6.
			case 4:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 5 edits r_text and checks slot 6.
			case 5:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 8 edits r1_text with decimal handling only and checks slot 5.
			case 8:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 12 edits n1_text with decimal handling only and checks slot 5.
			case 12:
				if (n1_text.length() != 0) {
					if (!n1_text.substring(n1_text.length()-1).equals(".")) {
						if (n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 13 edits n1_text and checks slot 5.
			case 13:
				if (n1_text.length() != 0) {
					if (!n1_text.substring(n1_text.length()-1).equals(".")) {
						if (n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 14 edits n1_text and checks slot 5.
			case 14:
				if (n1_text.length() != 0) {
					if (!n1_text.substring(n1_text.length()-1).equals(".")) {
						if (n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 5) {
						textviews[4].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 15 edits n1_text and checks slot 6.
			case 15:
				if (n1_text.length() != 0) {
					if (!n1_text.substring(n1_text.length()-1).equals(".")) {
						if (n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 16 edits n1_text and checks slot 6.
			case 16:
				if (n1_text.length() != 0) {
					if (!n1_text.substring(n1_text.length()-1).equals(".")) {
						if (n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 17 edits t_text with decimal handling only and blanks no view.
			case 17:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 18 matches type 17.
			case 18:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 26 drops one character of n2_text with no other change.
			case 26:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 27 drops one character of r_text.
			case 27:
				if (r_text.length() != 0) {
					// In this slot r_text is trimmed without the decimal handling it gets in other
					// slots.
					r_text = r_text.substring(0, r_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 28 drops one character of n2_text.
			case 28:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 29 drops one character of n2_text.
			case 29:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 30 drops one character of n2_text.
			case 30:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 31 edits r_text with decimal handling only and checks slot 8.
			case 31:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 drops one character of n2_text and checks slot 7.
			case 32:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 drops one character of n1_text and checks slot 8.
			case 33:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 edits r_text with decimal handling only and checks slot 7.
			case 34:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 matches type 34.
			case 35:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 37 edits n_text with decimal handling only and checks slot 6.
			case 37:
				if (n_text.length() != 0) {
					if (!n_text.substring(n_text.length()-1).equals(".")) {
						if (n_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n_text = n_text.substring(0, n_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits n_text with the tilde rules and checks slot 8.
			case 38:
				if (n_text.length() != 0) {
					if (!n_text.contains("~")) {
						if (!n_text.substring(n_text.length()-1).equals(".")) {
							if (n_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n_text = n_text.substring(0, n_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
						n_text = n_text.substring(0, n_text.length()-1);
						n_text = n_text.substring(0, n_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
					}
					else {
						if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n_text.contains("~") && n_text.substring(n_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n_text = n_text.substring(0, n_text.length()-1);
						if (n_text.length()>0 && n_text.substring(n_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 40 edits n_text with decimal handling only and checks slot 6.
			case 40:
				if (n_text.length() != 0) {
					if (!n_text.substring(n_text.length()-1).equals(".")) {
						if (n_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n_text = n_text.substring(0, n_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 edits r_text with decimal handling only and checks slot 9.
			case 41:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 5. It holds t_text, n2_text, n_text, r1_text or r_text, and only for the types
		// listed.
		case 5:
			switch (function_type) {
			// Type 2 edits t_text with decimal handling only and checks slot 6.
			case 2:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 3 edits t_text and checks slot 6.
			case 3:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 4 edits t_text and checks slot 6.
			case 4:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 5 edits t_text and checks slot 6.
			case 5:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 15 edits n2_text with decimal handling only and checks slot 6.
			case 15:
				if (n2_text.length() != 0) {
					if (!n2_text.substring(n2_text.length()-1).equals(".")) {
						if (n2_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 16 matches type 15.
			case 16:
				if (n2_text.length() != 0) {
					if (!n2_text.substring(n2_text.length()-1).equals(".")) {
						if (n2_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 30 drops one character of n_text with no other change.
			case 30:
				if (n_text.length() != 0) {
					n_text = n_text.substring(0, n_text.length()-1);
					doSetFunctionTextviews();
				}
				break;
			// Type 31 edits r1_text with decimal handling only and checks slot 8.
			case 31:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 edits r_text with decimal handling only and checks slot 7.
			case 32:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 drops one character of n2_text and checks slot 8.
			case 33:
				if (n2_text.length() != 0) {
					n2_text = n2_text.substring(0, n2_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 edits r1_text with decimal handling only and checks slot 7.
			case 34:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 matches type 34.
			case 35:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 37 edits r_text with decimal handling only and checks slot 6.
			case 37:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits r_text and checks slot 8.
			case 38:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 40 edits t_text with decimal handling only and checks slot 6.
			case 40:
				if (t_text.length() != 0) {
					if (!t_text.substring(t_text.length()-1).equals(".")) {
						if (t_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 6) {
						textviews[5].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 edits r1_text with decimal handling only and checks slot 9.
			case 41:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 6 is used only by types 31 to 35, 38 and 41.
		case 6:
			switch (function_type) {
			// Type 31 drops one character of t_text and checks slot 8.
			case 31:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 32 drops one character of t_text and checks slot 7.
			case 32:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 edits r_text with decimal handling only and checks slot 8.
			case 33:
				if (r_text.length() != 0) {
					if (!r_text.substring(r_text.length()-1).equals(".")) {
						if (r_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r_text = r_text.substring(0, r_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 34 drops one character of t_text and checks slot 7.
			case 34:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 35 matches type 34.
			case 35:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 7) {
						textviews[6].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits n1_text with an extended form of the tilde rules and checks slot 8.
			case 38:
				if (n1_text.length() != 0) {
					if (!n1_text.contains("~")) {
						if (!n1_text.substring(n1_text.length()-1).equals(".")) {
							if (n1_text.contains(".")) {
								fin_decimal_point = true;
								dec_digits = dec_digits - 1;
							}
						}
						else {
							fin_decimal_point = false;
						}
						n1_text = n1_text.substring(0, n1_text.length()-1);

						if (!fin_decimal_point) {
							fin_digits = fin_digits - 1;
						}
					}
					else if (n1_text.length()>0 && n1_text.substring(n1_text.length()-1).equals("~")) {
						n1_text = n1_text.substring(0, n1_text.length()-1);
						n1_text = n1_text.substring(0, n1_text.lastIndexOf("~"));
						fin_operators = false;
						fin_number = true;
						// After the operator is removed, a point in the number now at the end sets
						// the flag again.
						if (n1_text.contains("~") && n1_text.substring(n1_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
						}
						else if (!n1_text.contains("~") && n1_text.contains(".")) {
							// Unlike the other tilde-aware blocks, this one also sets the flag
							// when removing the operator leaves no tilde at all. For example,
							// "1.5~+~" becomes "1.5" and the flag is set.
							fin_decimal_point = true;
						}
					}
					else {
						if (n1_text.contains("~") && n1_text.substring(n1_text.lastIndexOf("~")).equals(".")) {
							fin_decimal_point = false;
						}
						else if (n1_text.contains("~") && n1_text.substring(n1_text.lastIndexOf("~")).contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						else if (!n1_text.contains("~") && n1_text.equals(".")) {
							fin_decimal_point = false;
						}
						else if (!n1_text.contains("~") && n1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
						n1_text = n1_text.substring(0, n1_text.length()-1);
						if (n1_text.length()>0 && n1_text.substring(n1_text.length()-1).equals("~")) {
							fin_operators = true;
							fin_digits = 0;
							dec_digits = 0;
							fin_number = false;
							fin_decimal_point = false;
						}
						else {
							if (!fin_decimal_point) {
								fin_digits = fin_digits - 1;
							}
						}
					}
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 drops one character of n_text and checks slot 9.
			case 41:
				if (n_text.length() != 0) {
					n_text = n_text.substring(0, n_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 7 is used only by types 31, 33, 38 and 41.
		case 7:
			switch (function_type) {
			// Type 31 drops one character of t1_text and checks slot 8; this is the only case that
			// edits t1_text.
			case 31:
				if (t1_text.length() != 0) {
					t1_text = t1_text.substring(0, t1_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 33 drops one character of t_text and checks slot 8.
			case 33:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 38 edits r1_text with decimal handling only and checks slot 8.
			case 38:
				if (r1_text.length() != 0) {
					if (!r1_text.substring(r1_text.length()-1).equals(".")) {
						if (r1_text.contains(".")) {
							fin_decimal_point = true;
							dec_digits = dec_digits - 1;
						}
					}
					else {
						fin_decimal_point = false;
					}
					r1_text = r1_text.substring(0, r1_text.length()-1);
					if (old_type_position == 8) {
						textviews[7].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			// Type 41 drops one character of n1_text and checks slot 9.
			case 41:
				if (n1_text.length() != 0) {
					n1_text = n1_text.substring(0, n1_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		// Slot 8 is used only by type 41.
		case 8:
			switch (function_type) {
			// Type 41 drops one character of t_text and checks slot 9.
			case 41:
				if (t_text.length() != 0) {
					t_text = t_text.substring(0, t_text.length()-1);
					if (old_type_position == 9) {
						textviews[8].setText("");
					}
					doSetFunctionTextviews();
				}
				break;
			}
			break;
		}
		// Always returns true, whether or not a character was removed or a case matched.
		return true;
	}

}
