package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/**
 * Activity that keeps the calculator's typing state for both the scientific display and the
 * financial function screens. doNumber routes each digit press to whichever input is currently
 * active.
 */
@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity {

	//Declare - any that are already initialized are default settings
	TextView textviews[];
	// Target of scientific and statistics output. Financial entry writes to textviews instead.
	TextView tv;
	boolean scientific = false;

	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text = new StringBuilder("");
	
	// Statistics values typed so far, separated by commas.
	String x = "";
	String undefined = "\u00f7"; 
	
	boolean operators = false;
	boolean fin_operators = false;
	boolean sci_number = false;
	boolean fin_number = false;
	boolean sci_decimal_point = false;
	boolean fin_decimal_point = false;
	boolean equals = false;
	boolean function_made = false;
	
	// Integer digits of the number currently typed on the scientific display. It drives the
	// 12-digit limit and lone-zero replacement.
	int digits = 0;
	// Digits typed after the point in the active financial field. It is compared against the
	// per-field fractional caps.
	int dec_digits = 0;
	// Integer digits typed on the financial screen. It gates entry at 11 and also caps some fields
	// at 7.
	int fin_digits = 0;
	
	boolean exp = false;
	boolean computed_number = false;
	
	boolean constants = false;
	boolean pi = false;
	boolean e = false;
	boolean stats = false;
	
	String point = ".";
	
	int function_type = 0;
	int statistics_type = 0;
	// Index of the financial field that receives digits. Its meaning depends on function_type.
	int type_position = 0;
	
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
	
	// Payments per period unit. Multiplied by n_text, it gives the highest payment number
	// accepted.
	double pay_freq = 0;
	boolean conversion_requested = false;
	
	// Fractional digits allowed in rate fields, and also the number of decimals passed to the
	// formatters.
	int decimals = 4;
	int format = 1;
	int trig = 2;
	int date_format = 1;
	
	boolean color_brackets = true;
	boolean docompile = true;

	/**
	 * Handles a press on a number button.
	 * 	       @param digit the digit that was pressed
	 */
	public boolean doNumber(final int digit){
		
		// A digit pressed right after a result starts a new entry, so all input state is cleared
		// first. The method returns true on every path, including refused digits.
		if(equals)
			doAllClear();
		
		//a computed number, pi, e or a constant on the scientific display takes no further digits
		if(scientific)
			if(computed_number||pi||e||constants) 
				return true;

		// Leading-zero suppression: if the number being typed is a lone "0" with no point, the new
		// digit replaces it instead of following it. digits drops to 0 here and the increment
		// below puts it back to 1. For example, "12+0" followed by 5 becomes "12+5". digits counts
		// only the current number, so earlier operands are never trimmed.
		if(scientific && calctext.length() > 0 )
			if(digits==1 && !sci_decimal_point){ //no point
				if (calctext.substring(calctext.length()-1).equals("0")){//so no zeros lead
					calctext.delete(calctext.length()-1,calctext.length());	
					digits--;
			}
		}
		
		if(!scientific && calctext.length() >0) {
			if (digits==1 && !fin_decimal_point){ //no point 
				if (calctext.substring(calctext.length()-1).equals("0")){ //so no zero lead
					calctext.delete(calctext.length()-1,calctext.length());
					digits--;
				}
			}
		}
		
		if(scientific)
		{		
			// Statistics input, and statistics types 40 and 16, collect digits in x rather than
			// calctext, with values separated by commas. This branch has no digit limit.
			if(stats || statistics_type == 40 || statistics_type == 16) {
				// A new list starts from the left edge so its first value is visible.
				if(x.equals("")) tv.scrollTo(0, 0); //scroll to left side if no data
				x = x + Integer.toString(digit); //append the parameter value to string parameter
				if(stats){ //if stats mode
	
					// Each comma-separated value is formatted on its own and the results are
					// joined with "|" and no trailing separator. For example, x "12,3" is shown as
					// two formatted values, "12|3".
					if(x.contains(",")){ //several values, shown separated by |
						
						String[] input = x.split(",");
						StringBuilder myinput = new StringBuilder("");
						
						for(int i=0; i< input.length; i++)
							if(i == input.length-1)
								myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
							else myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
						
						tv.setText(Html.fromHtml(myinput.toString()));
					}
					else 
						tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(x, point, format, decimals, exp)));
				}
			
				else
					tv.setText(x.replaceAll(",","\\|").replaceAll("\\.",point));
				
				//if there is no decimal point
				if(!sci_decimal_point) {digits++;}
				
				sci_number = true;
				function_made = false;
			}
			
			else { 
				//if no more than 11 digits, append digit, and display in text view
				if(digits <= 11) {
				
					//append string 
					calctext.append(Integer.toString(digit));
					
					// The whole expression is parsed and re-rendered on every digit, not just the
					// new character.
					tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), 
						point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
				
					//change conditions and vars
					sci_number = true;
					operators = false;
					function_made = false;
				
					//if no decimal point, increase digits variable. Else just ignore
					if(!sci_decimal_point){ 
						digits++;
					}
				}
			}
		}
		
		//currently in financial calculator screen
		else{ 
		
			// With no function selected and no conversion pending, the digit builds a plain number
			// in convert_text, which is shown in the first text view.
			if (function_type==0 && !conversion_requested) {
		
				// This is the same lone-zero replacement as on the scientific display, applied to
				// convert_text and fin_digits.
				if(convert_text.length() >0 )
					if (fin_digits==1 && !fin_decimal_point){ //no point
						if (convert_text.substring(convert_text.length()-1).equals("0")){
							convert_text.delete(convert_text.length()-1,convert_text.length());
							fin_digits--;
						}
					}
		
				//number limit		
				if(fin_digits <= 11) {
					
					//append the digit to string convert_text
					convert_text.append(Integer.toString(digit));

					//set the string of convert_text to text view
					textviews[0].setText(Html.fromHtml(ParseNumber.doParseNumber
							(convert_text.toString(), point, 4, 2, 1, false, color_brackets, exp, undefined)));			
	
					//increase financial operation digits if no decimal point
					if(!fin_decimal_point){ 
						fin_digits++;
					}
	
					fin_number = true;
					fin_operators = false;
				}
			}
			
			else if ((cf_text.length() != 0 || fin_digits <= 11) || fin_decimal_point) { //no limit if appending cashflows
			
				try{
					if(this.getPackageName().length()!= 48) 
						this.finish();
				} 
				catch(final Exception e1){}
				
				// Each function_type has its own set of fields, and type_position picks the field
				// that receives the digit. Position numbers mean different fields in different
				// functions.
				switch (function_type) { //run selected function 
				
					case 1: {
						// Fractional-digit cap per field: dec_digits counts digits typed after the
						// point. The rate field (position 4 here) takes up to `decimals`
						// fractional digits and every other field takes 2. With decimals 4, the
						// test dec_digits > 3 stops a fifth fractional digit, and dec_digits > 1
						// stops a third one elsewhere. The position that holds the rate differs
						// between functions, so each case repeats this test with its own position.
						if(type_position==4 && dec_digits > decimals - 1 || type_position!=4 && dec_digits > 1) {return true;} 
							switch(type_position) {
								// A second zero is refused only when the field is exactly "0". Any
								// other digit is appended after it.
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								// The t_text field takes a single digit, 1 or 2. Once it holds a
								// digit, every further press is ignored.
								case 3: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							}
						break;
					}
				
					case 2: {
						if(type_position==4 && dec_digits > decimals - 1|| type_position!=4 && dec_digits > 1) {return true;}
							switch(type_position) {
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
				
					case 3: {
						if(type_position==4 && dec_digits > decimals - 1  || type_position!=4 && dec_digits > 1) {return true;} 
							switch(type_position) {
								case 1: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
					case 4: {
						if(type_position==4 && dec_digits > decimals - 1 || type_position!=4 && dec_digits > 1) {return true;}
							switch(type_position) {
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
					case 5: { 
						if(type_position==4 && dec_digits > decimals - 1|| type_position!=4 && dec_digits > 1) {return true;} 
							switch(type_position) {
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
				
					case 6: {
						if (type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;} 
						switch(type_position) {
							case 1: {if( inv_text.equals("0") && digit==0) {return true;} inv_text = inv_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							// Cash flows are kept in one string, separated by "|". A zero is
							// refused when the whole field is "0" or the flow after the last
							// separator is "0". This blocks "00" for the first flow and "|00" for
							// later ones. The separator test runs first, so the
							// last-two-characters check is only reached once a "|" exists.
							case 2: {if( (cf_text.equals("0") && digit==0 ) || (cf_text.contains("|") && (cf_text.substring(cf_text.length()-2).equals("|0")) && digit==0)) {return true;} cf_text = cf_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}//cash flows separated by |
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					} 
					case 7: {
						
						if(dec_digits > 1) {return true;}
						switch(type_position) {
							case 1: {if( inv_text.equals("0") && digit==0) {return true;} inv_text = inv_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( (cf_text.equals("0") && digit==0 ) || (cf_text.contains("|") && (cf_text.substring(cf_text.length()-2).equals("|0")) && digit==0)) {return true;} cf_text = cf_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}//cash flows separated by |
						}
						break;
					}
					case 8: {
						// Positions 3 and 4 both hold rates (r_text and r1_text), so both use the
						// `decimals` cap. Positions 1 and 2 keep the two-digit cap.
						if(type_position > 2 && dec_digits > decimals - 1 || type_position < 3 && dec_digits > 1) {return true;} 
						switch(type_position) {
							case 1: {if( inv_text.equals("0") && digit==0) {return true;} inv_text = inv_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( (cf_text.equals("0") && digit==0 ) || (cf_text.contains("|") && (cf_text.substring(cf_text.length()-2).equals("|0")) && digit==0)) {return true;} cf_text = cf_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}//cash flows separated by |
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					case 9: {
					
						if (type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;}  
						switch(type_position) {
							case 1: {if( inv_text.equals("0") && digit==0) {return true;} inv_text = inv_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( (cf_text.equals("0") && digit==0 ) || (cf_text.contains("|") && (cf_text.substring(cf_text.length()-2).equals("|0")) && digit==0)) {return true;} cf_text = cf_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}//cash flows separated by |
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
				
					case 10: {
						if(type_position == 3  && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;} 
						switch(type_position) {
							case 1: {if( inv_text.equals("0") && digit==0) {return true;} inv_text = inv_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( (cf_text.equals("0") && digit==0 ) || (cf_text.contains("|") && (cf_text.substring(cf_text.length()-2).equals("|0")) && digit==0)) {return true;} cf_text = cf_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}//cash flows separated by |
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
						
					case 11:{
					
						if(type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
						
					case 12: {
						
						if(type_position == 3  && dec_digits > decimals - 1
								|| type_position != 3 && dec_digits > 1)  {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							// The payment number is checked with the new digit already appended,
							// and it must lie between 1 and n_text times pay_freq. With n_text "2"
							// and pay_freq 12 the limit is 24, so typing 3 and then 0 gives 30 and
							// is refused. A first digit of 0 is refused too. The check runs only
							// once n_text holds a value.
							case 4: {if(n_text.length() > 0
										 &&(Double.parseDouble(n1_text + Integer.toString(digit))== 0
												|| Double.parseDouble(n1_text + Integer.toString(digit)) > Double.parseDouble(n_text)* pay_freq) )
												{
															// The toast gives the allowed range as exclusive
															// bounds: 0, and the limit plus one. With n_text "2"
															// and pay_freq 12 it ends in 0 and 25.
															showLongToast (getString(R.string.period_wrong_start) +" "+ getString(R.string.payment_number) 
															+" "+ getString(R.string.period_wrong_middle)+" " +0
															+" "+getString(R.string.period_wrong_end) +" " +((int)((Double.parseDouble(n_text)*pay_freq)+1)));
												return true;
												}
								n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 13: {
						if(type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;}  
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( (r_text.equals("0") && digit==0)) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							// This is the same payment-number range as case 12, but here the
							// condition is written as the accepting test, with the toast in the
							// else branch. n_text is parsed here without first checking that it is
							// non-empty.
							case 4: {if( Double.parseDouble(n1_text + Integer.toString(digit)) != 0 && 
									!(Double.parseDouble(n1_text + Integer.toString(digit)) > Double.parseDouble(n_text)* pay_freq) )
									{ n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;} else
									{
										showLongToast (getString(R.string.period_wrong_start) +" "+ getString(R.string.payment_number) 
												+" "+ getString(R.string.period_wrong_middle)+" " +0
												+" "+getString(R.string.period_wrong_end) +" " +((int)((Double.parseDouble(n_text)*pay_freq)+1)));
										return true;
									}
							}
						}
						break;
					}
					
					case 14: {
						if(type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( Double.parseDouble(n1_text + Integer.toString(digit)) != 0 && 
									!(Double.parseDouble(n1_text + Integer.toString(digit)) > Double.parseDouble(n_text)* pay_freq) )
									{ n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;} else
									{
										showLongToast (getString(R.string.period_wrong_start) +" "+ getString(R.string.payment_number) 
												+" "+ getString(R.string.period_wrong_middle)+" " +0
												+" "+getString(R.string.period_wrong_end) +" " +((int)((Double.parseDouble(n_text)*pay_freq)+1)));										
										return true;
									}
							}
						}
						break;
					}
					
					// Types 15 and 16 share the same fields and entry rules.
					case 15:
					case 16: {
						if(type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( n1_text.equals("0") && digit==0) {return true;} n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 5: {if( n2_text.equals("0") && digit==0) {return true;} n2_text = n2_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					// Types 17 and 18 share fields. Position 3 is the rate, and position 4 is a
					// single type digit.
					case 17:
					case 18: {
						if(type_position == 3 && dec_digits > decimals - 1 || type_position != 3 && dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							// Here the single type digit may be 1 to 4.
							case 4: {if( digit < 1 || digit >4 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
						}
						break;
					}
					
					// Types 19 and 20 have one field, the rate, so the `decimals` cap always
					// applies.
					case 19:
					case 20: {
						if(dec_digits > decimals - 1) {return true;}
						switch(type_position) { 
							case 1: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 21:
					case 22: {
						if(type_position == 2 && dec_digits > decimals - 1 || type_position != 2 && dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 23: {
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 24: {
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {
									// A date is typed as a run of digits. doCheckDate sees the
									// candidate text with the new digit appended, and a true
									// result drops the digit. In this case the check starts from
									// the third character, while other date fields start from the
									// second.
									if (p_text.length()>1 && doCheckDate(p_text + Integer.toString(digit))) return true;
									
									// Each date part is zero-padded as soon as its first digit
									// can't begin a two-digit value, so one press can add two
									// characters. In date_format 1 the month comes first: 2 to 9
									// become "02" to "09". The day follows: after month "02", a
									// digit above 2 is padded, and after any other month a digit
									// above 3 is padded. For example, "11" followed by 4 gives
									// "1104". The inner break statements leave only the
									// date_format switch, so the display refresh below still runs.
									switch (date_format){
										case 1: if(p_text.length() == 0 && digit>1){ //m
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												else if(p_text.length() == 2&& p_text.equals("02") && digit>2){ //d
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (p_text.length() == 2 && digit>3){
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													p_text = p_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
										// In date_format 2 the day comes first: a digit above 3 is
										// padded. The month starts at length 2: a digit above 1 is
										// padded, so "15" followed by 7 gives "1507".
										case 2: 
											if(p_text.length() == 0 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(p_text.length() == 2 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
										// In date_format 3 four year digits come first and are
										// never padded. The month starts at length 4 and the day
										// at length 6, with the same padding thresholds as the
										// other formats.
										case 3: 
											if(p_text.length() == 4 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(p_text.length() == 6 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
									}
									doSetFunctionTextviews();break;
								}
							case 2: {
									if (f_text.length()>0 && doCheckDate(f_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(f_text.length() == 0 && digit>1){ //m
													f_text = f_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												else if(f_text.length() == 2&& f_text.equals("02") && digit>2){ //d
													f_text = f_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (f_text.length() == 2 && digit>3){
													f_text = f_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													f_text = f_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
										case 2: 
											if(f_text.length() == 0 && digit>3){ //d
												f_text = f_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(f_text.length() == 2 && digit>1){ //m
												f_text = f_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												f_text = f_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
											if(f_text.length() == 4 && digit>1){ //m
												f_text = f_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(f_text.length() == 6 && digit>3){ //d
												f_text = f_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												f_text = f_text + Integer.toString(digit) ;    
												break;
												}
									}
									doSetFunctionTextviews();break;
								}
						}
						break;
					}
					
					case 25: {
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {
									if (p_text.length()>0 && doCheckDate(p_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(p_text.length() == 0 && digit>1){ //m
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												else if(p_text.length() == 2&& p_text.equals("02") && digit>2){ //d
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (p_text.length() == 2 && digit>3){
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													p_text = p_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
										case 2: 
											if(p_text.length() == 0 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(p_text.length() == 2 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
											if(p_text.length() == 4 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(p_text.length() == 6 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
									}
									doSetFunctionTextviews();break;
								}
							// On top of the single-zero rule, this field stops taking digits once
							// fin_digits passes 6, so it holds at most 7 integer digits.
							case 2: {if( f_text.equals("0") && digit==0 || fin_digits > 6) {return true;}
								f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					// Types 26, 28 and 29 share fields. All of them are capped at two fractional
					// digits.
					case 26:
					case 28:
					case 29: {
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( n1_text.equals("0") && digit==0) {return true;} n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( n2_text.equals("0") && digit==0) {return true;} n2_text = n2_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 27: {
						if(type_position == 4 && dec_digits > decimals - 1 || type_position != 4 && dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( n1_text.equals("0") && digit==0) {return true;} n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( n2_text.equals("0") && digit==0) {return true;} n2_text = n2_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 30: {
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( n1_text.equals("0") && digit==0) {return true;} n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( n2_text.equals("0") && digit==0) {return true;} n2_text = n2_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 5: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 31: {
						// The right-hand test applies to every position, so all fields here stop
						// at two fractional digits. Positions 4 and 5 stop sooner only when
						// decimals is below 2.
						if(( (type_position == 4 || type_position == 5) && dec_digits > decimals - 1) || dec_digits > 1) {return true;} 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
											if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break;
								}
							case 3: {
									if (n2_text.length()>0 && doCheckDate(n2_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n2_text.length() == 0 && digit>1){ //m
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n2_text.length() == 2&& n2_text.equals("02") && digit>2){ //d
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n2_text.length() == 2 && digit>3){
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n2_text = n2_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n2_text.length() == 0 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n2_text.length() == 2 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
											if(n2_text.length() == 4 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n2_text.length() == 6 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
									
									}
								doSetFunctionTextviews();break;}
							case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit); doSetFunctionTextviews();break;}
							case 5: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit);  doSetFunctionTextviews();break;}
							case 6: {if( digit < 1 || digit >2|| t_text.length()>0) {return true;}   
								t_text = t_text + Integer.toString(digit) ;       doSetFunctionTextviews();break;}
							case 7: {if( digit < 1 || digit >2|| t1_text.length()>0) {return true;}   
								t1_text = t1_text + Integer.toString(digit) ;       doSetFunctionTextviews();break;}
						}
						break;
					}
						
					case 32: {
					
						if(type_position == 5  && dec_digits > decimals - 1 || type_position != 5 && dec_digits > 1)  {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {//n1				
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break;
								}
							case 4: {//n2								
								
									if (n2_text.length()>0 && doCheckDate(n2_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n2_text.length() == 0 && digit>1){ //m
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n2_text.length() == 2&& n2_text.equals("02") && digit>2){ //d
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n2_text.length() == 2 && digit>3){
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n2_text = n2_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n2_text.length() == 0 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n2_text.length() == 2 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n2_text.length() == 4 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n2_text.length() == 6 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
								doSetFunctionTextviews();break;}
							case 5: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit); doSetFunctionTextviews();break;}
							case 6: {if( digit < 1 || digit >2|| t_text.length()>0) {return true;} 
								t_text = t_text + Integer.toString(digit) ;       doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 33: {
					
						if(type_position == 6  && dec_digits > decimals - 1|| type_position !=6 && dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {//n1							
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break;
								}
							case 5: {//n2								
									if (n2_text.length()>0 && doCheckDate(n2_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n2_text.length() == 0 && digit>1){ //m
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n2_text.length() == 2&& n2_text.equals("02") && digit>2){ //d
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n2_text.length() == 2 && digit>3){
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n2_text = n2_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n2_text.length() == 0 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n2_text.length() == 2 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
											if(n2_text.length() == 4 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;
												break;
												} //no number greater than 12
											else if(n2_text.length() == 6 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ;
												break;
												}//no number greater than 31
											else{
												n2_text = n2_text + Integer.toString(digit) ;
												break;
												}
									
									}
								
								doSetFunctionTextviews();break;}
							case 6: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit); doSetFunctionTextviews();break;}
							case 7: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} 
									t_text = t_text + Integer.toString(digit) ;       doSetFunctionTextviews();break;}
						}
						break;
					}
					
					case 34: {
						
						if(( (type_position == 4 || type_position == 5) && dec_digits > decimals - 1) || dec_digits > 1) {return true;} 
						
						switch(type_position) { 
							case 1: {if(p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews(); break;}
							case 2: {//n1
									
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									doSetFunctionTextviews();break;}
									
							case 3: {//n2							
									if (n2_text.length()>0 && doCheckDate(n2_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n2_text.length() == 0 && digit>1){ //m
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n2_text.length() == 2&& n2_text.equals("02") && digit>2){ //d
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n2_text.length() == 2 && digit>3){
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n2_text = n2_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n2_text.length() == 0 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n2_text.length() == 2 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n2_text.length() == 4 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n2_text.length() == 6 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break;}
									
							case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit); doSetFunctionTextviews();break;}
							case 5: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit);  doSetFunctionTextviews();break;}
							case 6: {if( digit < 1 || digit >2|| t_text.length()>0) {return true;}  
								t_text = t_text + Integer.toString(digit) ;  doSetFunctionTextviews();break;}
						
						}
						
						break;
					}

					case 35: {
					
						if(( (type_position == 4 || type_position == 5) && dec_digits > decimals - 1) || dec_digits > 1) {return true;}
						 
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {//n1							
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									doSetFunctionTextviews();break;}
									
							case 3: {//n2							
									if (n2_text.length()>0 && doCheckDate(n2_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n2_text.length() == 0 && digit>1){ //m
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n2_text.length() == 2&& n2_text.equals("02") && digit>2){ //d
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n2_text.length() == 2 && digit>3){
													n2_text = n2_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n2_text = n2_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n2_text.length() == 0 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n2_text.length() == 2 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n2_text.length() == 4 && digit>1){ //m
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n2_text.length() == 6 && digit>3){ //d
												n2_text = n2_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n2_text = n2_text + Integer.toString(digit) ;    
												break;
												}
									
									}
								doSetFunctionTextviews();break;}
									
							case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit); doSetFunctionTextviews();break;}
							case 5: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit);  doSetFunctionTextviews();break;}
							case 6: {if( digit < 1 || digit >2|| t_text.length()>0) {return true;}  
								t_text = t_text + Integer.toString(digit) ;  doSetFunctionTextviews();break;}
						
						}
						
						break;
					}
				
					case 36 :{
						if(dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
				
					case 37: {
						if(type_position == 5 && dec_digits > decimals - 1 || type_position != 5 && dec_digits > 1) {return true;}
						switch(type_position) { 
							case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 4: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							case 5: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
						}
						break;
					}
				
					case 38: {
						// Positions 5 and 7 hold rates (r_text and r1_text) and take `decimals`
						// fractional digits. The other positions take two.
						if((( (type_position == 5||type_position == 7) && dec_digits > decimals - 1)
								|| (type_position != 5 && type_position != 7 && dec_digits > 1))) {return true;}	
							switch(type_position) { 
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 6: {if( n1_text.equals("0") && digit==0) {return true;} n1_text = n1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 7: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							} 
						break;
					}
						
					case 39: {
						if(dec_digits > 1) {return true;}
							switch(type_position) {
								case 1: {
									if (p_text.length()>0 && doCheckDate(p_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(p_text.length() == 0 && digit>1){ //m
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(p_text.length() == 2&& p_text.equals("02") && digit>2){ //d
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (p_text.length() == 2 && digit>3){
													p_text = p_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													p_text = p_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(p_text.length() == 0 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(p_text.length() == 2 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(p_text.length() == 4 && digit>1){ //m
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(p_text.length() == 6 && digit>3){ //d
												p_text = p_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												p_text = p_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break; }
								case 2: {if( f_text.equals("0") && digit==0 || fin_digits > 6) {return true;}
									f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
							}
						break;
					}
					
					case 40: {
						if(dec_digits > 1) {return true;} 
							switch(type_position) {
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( n_text.equals("0") && digit==0) {return true;} n_text = n_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;} t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
					
					case 41: {
						if(dec_digits > 1) {return true;} 
							switch(type_position) {
								case 1: {if( p_text.equals("0") && digit==0) {return true;} p_text = p_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 2: {if( f_text.equals("0") && digit==0) {return true;} f_text = f_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 3: {if( y_text.equals("0") && digit==0) {return true;} y_text = y_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 4: {if( r_text.equals("0") && digit==0) {return true;} r_text = r_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								case 5: {if( r1_text.equals("0") && digit==0) {return true;} r1_text = r1_text + Integer.toString(digit) ;    doSetFunctionTextviews();break;}
								// Positions 6 and 7 here are dates stored in n_text and n1_text,
								// and they use the same padding rules as the other date fields.
								case 6: {//n date					
									if (n_text.length()>0 && doCheckDate(n_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n_text.length() == 0 && digit>1){ //m
													n_text = n_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n_text.length() == 2&& n_text.equals("02") && digit>2){ //d
													n_text = n_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n_text.length() == 2 && digit>3){
													n_text = n_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n_text = n_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n_text.length() == 0 && digit>3){ //d
												n_text = n_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n_text.length() == 2 && digit>1){ //m
												n_text = n_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n_text = n_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n_text.length() == 4 && digit>1){ //m
												n_text = n_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n_text.length() == 6 && digit>3){ //d
												n_text = n_text + "0" + Integer.toString(digit) ;   
												break;
												}//no number greater than 31
											else{
												n_text = n_text + Integer.toString(digit) ;    
												break;
												}
									
									}						
									doSetFunctionTextviews();break;
								}
								case 7: {//n1 date
									if (n1_text.length()>0 && doCheckDate(n1_text + Integer.toString(digit))) return true;
									
									switch (date_format){
										case 1: if(n1_text.length() == 0 && digit>1){ //m
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 12
												
												else if(n1_text.length() == 2&& n1_text.equals("02") && digit>2){ //d
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												} //no number greater than 29
												else if (n1_text.length() == 2 && digit>3){
													n1_text = n1_text + "0" + Integer.toString(digit) ;    
													break;
												}
												else{
													n1_text = n1_text + Integer.toString(digit) ;    
													break;
												} //no number greater than 31
											
										case 2: 
											if(n1_text.length() == 0 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ; 
												break;
												}//no number greater than 31
											else if(n1_text.length() == 2 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
										case 3: 
										 	if(n1_text.length() == 4 && digit>1){ //m
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												} //no number greater than 12
											else if(n1_text.length() == 6 && digit>3){ //d
												n1_text = n1_text + "0" + Integer.toString(digit) ;    
												break;
												}//no number greater than 31
											else{
												n1_text = n1_text + Integer.toString(digit) ;    
												break;
												}
									
									}
									
									doSetFunctionTextviews();break;}
								case 8: {if( digit < 1 || digit >2 || t_text.length()>0) {return true;}
									t_text = t_text + Integer.toString(digit) ;      doSetFunctionTextviews();break;}
							}
						break;
					}
				}
					
				//add 1 if no decimal point
				if(!fin_decimal_point ){
					fin_digits++;
				}
				
				//add 1 if decimal point
				if(fin_decimal_point){
					dec_digits++;
				}
				
				fin_number = true;
				fin_operators = false;

			
			}
	
		}
		return true;
	 
		
	}
	
}
