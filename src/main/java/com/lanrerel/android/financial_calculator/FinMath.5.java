package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * Each *_text field holds the text entered for one input of the current calculation. Every field
 * except cf_text accepts a single value: any later value is refused while the field is non-empty.
 */
@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity
{
	String p_text = "", f_text = "", n_text = "", y_text = "", r_text = "", t_text = "", inv_text = "", cf_text = "";
	// n1_text and n2_text refuse values containing "." at every position that fills them in
	// doInsertValue, except case 38 position 6, which only checks length and "|".
	String r1_text = "", n1_text = "", n2_text = "", t1_text = "";
	int function_type = 0;
	int type_position = 0;//First second etc position entered in input
	// Counts every character of an accepted value, not only digits, so "12.5" adds 4.
	int fin_digits = 0;//Keep track of digits in each calculation.

	// Appends value to the text field that the current function and input position select.
	// A value that does not fit there is ignored; the method always returns true.
	public boolean doInsertValue(String value){
		// function_type picks which fields the positions map to, and the mapping differs per
		// function. For example, position 2 fills n_text in case 1 but f_text in case 4. A
		// function_type or type_position with no matching case changes no field, yet still reaches
		// the count at the end of the method.
		switch(function_type){
		case 1:
			switch(type_position){
			case 1:
				// Values containing "|" are refused here. That separator is only taken by cf_text
				// at the cash-flow positions.
				if (p_text.length()>0||value.contains("|"))
					return true;
				// The display is refreshed only after a value is actually stored. Refused values
				// return before this call and leave the count untouched.
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				// The count input takes whole numbers only, so any value with "." is refused.
				if (n_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Cases 2 to 5 share the field order of case 1 with y_text added, and t_text moved to
		// position 5. Case 3 uses f_text where case 2 uses p_text, and cases 4 and 5 use both.
		case 2:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 3:
			switch(type_position){
			case 1:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 4:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 5:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Cases 6 to 10 take one inv_text value followed by a list of cash flows in cf_text.
		case 6:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				// cf_text is the only field that grows by repeated appends. A value is taken only
				// while cf_text is empty or its last character is "|". For example, "100|" accepts
				// "250" and becomes "100|250", and a further "300" is then refused because the
				// text no longer ends in "|". Unlike the other fields, the value itself is not
				// checked for "|" or ".".
				if (cf_text.length()>0)
					if (!cf_text.substring(cf_text.length()-1).equals("|"))
						return true;
				// Values that contain "|" are stored but skip the character count at the end.
				cf_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// This case has no rate position, only the investment and the cash-flow list.
		case 7:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (cf_text.length()>0)
					if (!cf_text.substring(cf_text.length()-1).equals("|"))
						return true;
				cf_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 8:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (cf_text.length()>0)
					if (!cf_text.substring(cf_text.length()-1).equals("|"))
						return true;
				cf_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 9:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (cf_text.length()>0)
					if (!cf_text.substring(cf_text.length()-1).equals("|"))
						return true;
				cf_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 10:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (cf_text.length()>0)
					if (!cf_text.substring(cf_text.length()-1).equals("|"))
						return true;
				cf_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Here position 2 is n_text rather than the cash-flow list, so only a single value is
		// accepted.
		case 11:
			switch(type_position){
			case 1:
				if (inv_text.length()>0||value.contains("|"))
					return true;
				inv_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Cases 12 to 16 add whole-number inputs n1_text and, from case 15, n2_text after p, n and
		// r. Both refuse ".".
		case 12:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 13:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 14:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 15:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			}	
			break;
		case 16:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			}	
			break;
		case 17:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>4)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 18:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>4)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 19:
			switch(type_position){
			case 1:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 20:
			switch(type_position){
			case 1:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 21:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		
		// Cases 21 to 23 take two inputs each. Case 23 pairs p_text with f_text instead of r_text.
		case 22:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 23:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Both inputs of this case refuse ".", and they are also refused when doCheckDate(value)
		// returns true.
		case 24:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 25:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				// Unlike case 24, this second input is not passed to doCheckDate; only "|" and "."
				// are refused.
				if (f_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Cases 26, 28 and 29 share the order p, f, n1, n2. Case 30 repeats it and adds n_text as
		// position 5.
		case 26:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Here n1_text and n2_text come before r_text, so position 4 is the rate and not n2.
		case 27:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 28:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 29:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 30:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n2_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;	
		// Positions 2 and 3 refuse "." and any value for which doCheckDate returns true. Cases 34
		// and 35 follow the same order but without t1_text.
		case 31:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n1_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n2_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				// r1_text is a second rate, kept apart from r_text so that both can be entered in
				// one calculation.
				if (r1_text.length()>0||value.contains("|"))
					return true;
				r1_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			case 7:
				if (t1_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t1_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 32:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n1_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				// In this case only position 4 goes through doCheckDate, while position 3 only
				// refuses ".".
				if (n2_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 33:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				// Compared with case 31, y_text is inserted at position 3, which shifts the later
				// inputs down by one.
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n1_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (n2_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 7:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 34:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n1_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n2_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r1_text.length()>0||value.contains("|"))
					return true;
				r1_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		case 35:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (n1_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (n2_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n2_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r1_text.length()>0||value.contains("|"))
					return true;
				r1_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Cases 36 to 38 share the order p, f, y. Cases 37 and 38 then add n and r, and case 38
		// adds n1_text and r1_text.
		case 36:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;	
		case 37:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;	
		case 38:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				// This n1_text position does not refuse ".", unlike the n1_text positions of the
				// other cases.
				if (n1_text.length()>0||value.contains("|"))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 7:
				if (r1_text.length()>0||value.contains("|"))
					return true;
				r1_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Only the first input goes through doCheckDate. The second only refuses "|" and ".".
		case 39:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|")||value.contains("."))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Position 4 is n_text and takes any value without "|", including decimals.
		case 40:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (n_text.length()>0||value.contains("|"))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// Positions 6 and 7 refuse "." and any value for which doCheckDate returns true. Here
		// n_text is filled at a date-checked position, unlike its other uses.
		case 41:
			switch(type_position){
			case 1:
				if (p_text.length()>0||value.contains("|"))
					return true;
				p_text+=value;
				doSetFunctionTextviews();
				break;
			case 2:
				if (f_text.length()>0||value.contains("|"))
					return true;
				f_text+=value;
				doSetFunctionTextviews();
				break;
			case 3:
				if (y_text.length()>0||value.contains("|"))
					return true;
				y_text+=value;
				doSetFunctionTextviews();
				break;
			case 4:
				if (r_text.length()>0||value.contains("|"))
					return true;
				r_text+=value;
				doSetFunctionTextviews();
				break;
			case 5:
				if (r1_text.length()>0||value.contains("|"))
					return true;
				r1_text+=value;
				doSetFunctionTextviews();
				break;
			case 6:
				if (n_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n_text+=value;
				doSetFunctionTextviews();
				break;
			case 7:
				if (n1_text.length()>0||value.contains("|")||value.contains(".")||doCheckDate(value))
					return true;
				n1_text+=value;
				doSetFunctionTextviews();
				break;
			case 8:
				if (t_text.length()>0||value.contains("|")||value.contains(".")||value.length()>0
						||Integer.parseInt(value)<1||Integer.parseInt(value)>2)
					return true;
				t_text+=value;
				doSetFunctionTextviews();
				break;
			}
			break;
		// An unknown function_type stores nothing but still falls through to the character count
		// below.
		default:
			break;
		}
		// Only reached when no guard returned early. Values containing "|" are excluded, so
		// separators never count toward fin_digits. A null value would throw here on contains.
		if (!value.contains("|"))
			fin_digits+=value.length();//Count the digits entered
		return true;
	}
}
