package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/**
 * Activity holding the calculator's input state. Scientific entry builds calctext from number
 * text, marker tokens and "~"-delimited operators; financial entry builds per-field strings.
 */
@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity{
	
	// Text views
	TextView[] textviews;
	// Scientific calculation line, rendered through Html.fromHtml.
	TextView tv;
	// Status indicator line; always set from tv1_message.
	TextView tv1;
	
	// Calculator mode
	boolean scientific=false;
	
	// StringBuilder for calculation line
	StringBuilder calctext=new StringBuilder("");		
	
	// StringBuilder for conversion line
	StringBuilder convert_text=new StringBuilder("");	
	
	// Intermediate value
	String x="";	
	
	// Placed between "~" delimiters for division in both modes.
	String division_sign=""; // division sign
	
	// Sentinel passed to Standardcalc and ParseNumber. A result equal to it is reported with the
	// tan_90_undefined message.
	String undefined="\u00f7";
	
	// Comma count
	int commas=0;    
	
	// Operators
	boolean operators=false;	
	// Set when a financial operator is appended; blocks a second operator until cleared.
	boolean fin_operators=false;
	
	// Brackets
	boolean openbrackets=false;	
	boolean closedbrackets=false;	
	
	// Number status
	boolean sci_number=false;	
	// Must be true for a financial operator to be accepted.
	boolean fin_number=false;

	// Decimal point status
	boolean sci_decimal_point=false;	
	boolean fin_decimal_point=false;
	
	// Status
	boolean percentage=false; // used when "%" button pressed	
	boolean equals=false; // used when "=" button pressed
	boolean reg_memory=false; // used when a value is recalled from memory			
	
	// Digit counts
	int digits=0;
	int dec_digits=0;
	int fin_digits=0;
	
	// Exponent
	boolean exp=false;
	
	// Logarithm
	int log=0;
	
	// Angle
	boolean trig_calc=false;
	
	// Logarithms
	boolean log_x=false;
	
	// Powers
	boolean openpowerbrackets=false;
	
	// Computed number
	boolean computed_number=false;
	
	// Modulus
	boolean mod=false;
	
	// Constants	
	boolean constants=false;
	// Cleared whenever an operator is appended, like the other per-number flags.
	boolean pi=false;
	boolean e=false;
	
	// Powers and Roots
	boolean power=false;
	boolean root=false;
	
	// Factorials
	boolean factorial=false;
	
	// Permutations and Combinations
	boolean perm=false;
	boolean comb=false;
	
	// Statistics
	boolean stats=false;
	
	// Statistics
	boolean seriesmade=false;
	
	String tv1_message="  ";					// Used for status indicators
	
	String point=".";						// decimal point
	
	int function_type=0;					// Set to match function type
	
	int statistics_type=0;					// Statistics type
	int type_position=0;					// Type chosen within calculator function

	// Field texts for the financial functions. Which one is edited depends on function_type and
	// type_position, and an operator is only appended to one that is non-empty.
	String p_text="";
	String f_text="";
	String n_text="";
	String y_text="";
	String inv_text="";
	// Used only by function 38 at position 6.
	String n1_text="";
	
	// While true, standard-mode operators are ignored.
	boolean conversion_requested=false;
	
	// Numbers
	int decimals=4;							// number of decimal places
	int format=1;							// number format
	
	// Passed as the mode argument to Standardcalc and ParseNumber; some evaluations in doOperator
	// pass 2 instead.
	int trig=2;								// computation mode
	
	boolean color_brackets=true;			// bracket colors
	
	// Passed as the compile flag when calctext is rendered.
	boolean docompile=true;					// text compilation
	
	// Handles the four arithmetic keys: type 1 plus, 2 minus, 3 multiply, 4 divide. In financial
	// mode the operator is appended to the field chosen by function_type and type_position. In
	// scientific mode, pending power, root, permutation, combination, mod and log entries are
	// resolved or checked first, and the operator is then appended to calctext.
	public boolean doOperator(int type){
    	
    	if(!scientific){
    	
	    	// Only one operator in a row. fin_operators stays true until something else clears it,
	    	// and fin_number must show that a number was entered first.
	    	if(!fin_operators){
	    		
	    		if(fin_number){
	    		
		    		// Stays empty when type is outside 1..4; the state below is still reset in
		    		// that case.
		    		String myoperator="";
		    		
		    		switch(type){
		    		case 1:
		    			myoperator="~plus~";
		    			break;
		    		case 2:
		    			myoperator="~minus~";
		    			break;
		    		case 3:
		    			myoperator="~"+"\u00D7"+"~";
		    			break;
		    		case 4:
		    			// Division uses whatever division_sign holds, between "~" delimiters.
		    			myoperator="~"+division_sign+"~";
		    			break;
		    		}
		    		
		    		// function_type selects the financial function and type_position the field
		    		// being edited. Function types with no case here, such as 19 and 20, ignore
		    		// the key, as do positions without a case.
		    		switch(function_type){

		    		case 0:	// Standard with conversions
		    			
		    			// While a conversion is requested the operator is dropped.
		    			if(!conversion_requested){	    				
			    			convert_text.append(myoperator);
			    			
			    			// The next digit starts a new operand with no digits and no decimal
			    			// point yet; every branch below does the same reset.
			    			fin_operators=true;
							fin_digits=0;
							dec_digits=0;
							fin_number=false;
							fin_decimal_point=false;
							
							// The conversion line is drawn with fixed arguments (format 4,
							// decimals 2, mode 1, compile off), not the user's settings.
							textviews[0].setText(Html.fromHtml(ParseNumber.doParseNumber(convert_text.toString(),point,4,2,1,false,color_brackets,exp,undefined)));
							break;
		    			}
		    			else{
		    				break;
		    			}	    				
		    			
		    		case 1:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				// An operator is appended only to a field that already holds text, so
		    				// no field can start with an operator.
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 2:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
		    		case 3:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 4:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 3:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 5:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 6:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				// Functions 6 to 10 have a single field, inv_text, at position 1.
		    				if(inv_text.length()>0){
		    					inv_text=inv_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		
		    			}
		    			break;
		    			
				    case 7:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(inv_text.length()>0){
		    					inv_text=inv_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		
		    			}
		    			break;
		    			
					case 8:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(inv_text.length()>0){
		    					inv_text=inv_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		
		    			}
		    			break;
				    
					case 9:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(inv_text.length()>0){
		    					inv_text=inv_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		
		    			}
		    			break;
		    			
					case 10:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(inv_text.length()>0){
		    					inv_text=inv_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		
		    			}
		    			break;
		    			
					case 11:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 12:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 13:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 14:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 15:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 16:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 17:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;

					case 18:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;

					case 21:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 22:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 23:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}	
		    				break;
		    			}
		    			break;
		    			
					case 26:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
					case 27:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;

					case 28:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}	
		    				break;
		    			}
		    			break;			
		    			
					case 29:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
					case 30:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
					case 31:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;		    				
		    			}
		    			break;
		    			
					case 32:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}	
		    				break;
		    			}
		    			break;
		    			
					case 33:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 34:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
		    			
					case 35:
				
		    			switch(type_position){
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}
		    				break;
		    			}
		    			break;
					
		    		case 36:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}	
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 37:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 4:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 38:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 3:
		    				if(y_text.length()>0){
		    					y_text=y_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 4:
		    				if(n_text.length()>0){
		    					n_text=n_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 6:
		    				// Function 38 is the only one with a position 6, edited in n1_text; it
		    				// has no position 5 case.
		    				if(n1_text.length()>0){
		    					n1_text=n1_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    			
		    		case 40:
		    			
		    			switch(type_position){
		    			
		    			case 1:
		    				if(p_text.length()>0){
		    					p_text=p_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			case 2:
		    				if(f_text.length()>0){
		    					f_text=f_text+myoperator;
		    					
		    					fin_operators=true;
								fin_digits=0;
								dec_digits=0;
								fin_number=false;
								fin_decimal_point=false;
								
		    					doSetFunctionTextviews();
		    				}		    					
		    				break;
		    			}
		    			break;
		    		}
	    		}
	    	}
    	}
    	else{
    		
    		// Reset statistics once a series has been made, unless series input is still in progress
    		if(seriesmade && !x.contains(",")){
    			stats=false;
    			seriesmade=false;
    			tv1_message="  ";
    			tv1.setText(tv1_message);
    			statistics_type=0;
    		}
    		
	    	// Operators are handled only when no statistics input is active, a number has been
	    	// entered and the intermediate value x is empty. Otherwise the key is ignored, or the
	    	// display is redrawn when statistics input is active.
	    	if(statistics_type<=0 && !stats && sci_number && x.length()<=0){
		    	// Remove a trailing exponent marker
		    	if(calctext.length()>0 && calctext.substring(calctext.length()-1).equals("E")){
		    		// Removing the exponent marker ends exponent entry, so exp and the status
		    		// indicator are reset with it.
		    		calctext.delete(calctext.length()-1,calctext.length());
		        	
		        	exp=false;
		        	
					tv1_message="  ";
		    	    tv1.setText(tv1_message);
		    	}
		    	else if(calctext.length()>1 && calctext.substring(calctext.length()-2).equals("E-")){
		    		calctext.delete(calctext.length()-2,calctext.length());
		        	
		        	exp=false;
		        	
					tv1_message="  ";
		    	    tv1.setText(tv1_message);
		    	}

		    	// Do nothing while only a negative sign has been entered
		    	if(calctext.length()>0 && calctext.substring(calctext.length()-1).equals("-")){
				}
		    	else{
        	
		    		// If no number after decimal point, delete decimal point
		    		if(calctext.length()>0 && calctext.substring(calctext.length()-1).equals(".")){
		    			calctext.delete(calctext.length()-1,calctext.length());
		    		}
		    		
		    	    // Reset "=" flag
		    	    if(equals){
		    	    	equals=false;
		    	    }

		    	    // Logs
	    			if(log>0){
	    				
	    				// This block only validates the argument; nothing is appended to calctext
	    				// for the logarithm itself.
	    				String input_value="";
	    				boolean compute=true;
	    				
	    				// Retrieve log value
	    				if(log==1){
	    					// log 1 reads its argument after the last "$m" marker and log 2 after
	    					// the last "$n"; both markers are two characters long.
	    					input_value=calctext.substring(calctext.lastIndexOf("$m")+2);
	    				}
	    				else if(log==2){
	    					input_value=calctext.substring(calctext.lastIndexOf("$n")+2);
	    				}
	    				
	    				// A "#" group counts as closed once a second "#" appears. With a single
	    				// "#" the argument is still open, so the checks are skipped, log stays set
	    				// and the operator is still appended.
	    				if(input_value.contains("#")){
	    					
	    					// Ensure that they include a close bracket, i.e. more than one "#" sign.
	    					int hash=0;
	    					for(int i=0;i<input_value.length();i++){
	    						if(input_value.charAt(i)=='#'){
	    							hash+=1;
	    						}
	    						if(hash==2){
	    							break;
	    						}
	    					}
	    					
	    					if(hash==2){
	    						// Evaluated with 2 as the mode argument, not the user's trig
	    						// value.
	    						input_value=Standardcalc.doCalculations(input_value,2,undefined);
	    						
	    			    		if(input_value.equals("divide by zero")){
	    		        			showLongToast(getString(R.string.divide_zero_log));
		    		    			return true;
	    			    		}
	    			        	else if(input_value.equals("\u221E")){
	    			        		showLongToast(getString(R.string.power_max_log));
		    		    			return true;
	    			        	}
	    			        	else if(input_value.equals(undefined)){
	    			        		showLongToast(getString(R.string.tan_90_undefined));
		    		    			return true;
	    			        	}
	    					}
	    					else{
	    						 compute=false;
	    					}
	    				}
	    				else if(input_value.substring(0,1).equals("[")){
	        	    		
							int num_brackets=0;
	    				 	boolean brackets_closed=false;
	    				 	for(int i=1;i<input_value.length();i++){
	    				 		
	    				 		if(input_value.charAt(i)=='['){
	    				 			num_brackets+=1;
	    				 		}
	    				 		
	    				 		if(input_value.charAt(i)==']'){
	    				 			if(num_brackets>0){
	    				 				num_brackets-=1;
	    				 			}
	    				 			else if(num_brackets==0){
	    				 				brackets_closed=true;
	    				 				
	    				 				break;
	    				 			}
		        	        	}        					
	    				 	}
	    				 	
	    				 	if(brackets_closed){
	    						 input_value="#"+input_value+"#";
	    	    				 input_value=Standardcalc.doCalculations(input_value,2,undefined);
	    						 
	    			    		 if(input_value.equals("divide by zero")){
	    				        		showLongToast(getString(R.string.divide_zero_log));
		    		    				return true;
	    			    		 }
	    			        	 else if(input_value.equals("\u221E")){
	    			        		 showLongToast(getString(R.string.power_max_log));
		    		    			 return true;
	    			        	 }
	    			        	 else if(input_value.equals(undefined)){
	    			        		 showLongToast(getString(R.string.tan_90_undefined));
		    		    			 return true;
	    			        	 }
	    					 }
	    					 else{
	    						 compute=false;
	    					 }
	    				}
	    				
	    				// An argument that still holds an operator or marker token is not a single
	    				// number, so it is not range-checked.
	    				if(input_value.contains("~") || input_value.contains("$")){
	    					compute=false;
	    				}

	    				// Constants
	    				if(input_value.equals("$y")==true){
	    			    	input_value=Computations.doPi(1);
	    				}
	    				else if(input_value.equals("-$y")==true){
	    			    	input_value=Computations.doPi(2);
	    				}
	    				else if(input_value.equals("$z")==true){
	    			    	input_value=Computations.doE(1);
	    				}
	    				else if(input_value.equals("-$z")==true){
	    			    	input_value=Computations.doE(2);
	    				}

	    				// Zero and negative arguments are refused before any operator is appended.
	    				// The log flag is cleared only after a complete argument passes both
	    				// checks.
	    				try{
	    					if(compute){
		        			
		    					if(Double.parseDouble(input_value)==0){
		        					showLongToast(getString(R.string.logvalue_zero));
		    		    			
		    		    			return true;
		        		    	}
		    					else if(Double.parseDouble(input_value)<0){
		        					showLongToast(getString(R.string.log_minus));
		    		    			
				    		    	return true;
		        		    	}
	    					}
	    					
	    					// An incomplete argument keeps log set, so the check runs again on a
	    					// later operator; outside brackets it is reset further down.
	    					if(compute){
	    			    		log=0;
	    		    		}
	    				}
	    		    	catch(Exception e){
	    		    		
	    		    		// Error
				            String message=e.toString();
				        	// Only the text after the exception's last colon is shown, lowercased.
				        	// For example, "java.lang.NumberFormatException: Bad Input" shows "bad
				        	// input". An exception text with nothing after its last colon falls
				        	// back to the try-again message.
				        	if(message.substring(message.lastIndexOf(":")+1).trim().equals("")){
				        		message=getString(R.string.try_again);
				        	}
				        	else{
				        		message=message.substring(message.lastIndexOf(":")+1).trim().toLowerCase();
				        	}
				        	
				        	errorMessage("<small><small>"+getString(R.string.int_error)+" - "+message+"</small></small>");
	    		    		
		    		    	return true;
	    		    	}
	    			}

		    	    // Powers
	    			if(power && !openpowerbrackets){
			    			
			    			String input="";
			    			
			    			// Retrieve input number	    			
			    			if(calctext.substring(calctext.length()-1).equals("@")){
			    				
			    				int firstindex=0;
				    			int num_brackets=0;
				    						
			    				// Scan backwards from length-3 to find the "(" that opens the
			    				// exponent group. This skips the final "@" and the character
			    				// before it, which the depth count assumes is the group's closing
			    				// ")". Each inner ")" raises the depth and each "(" lowers it, so
			    				// only the unmatched "(" ends the scan.
			    				for(int i=calctext.length()-3;i>=0;i--){
			    					
			    					if(calctext.charAt(i)==')'){
    				 					num_brackets+=1;
    				 				}
    				 				if(calctext.charAt(i)=='('){
    				 					if(num_brackets>0){
    				 						num_brackets-=1;
    				 					}
	    				 				else if(num_brackets==0){
	    				 					firstindex=i;
	    				 					
	    				 					break;
	    				 				}
	    				 			}
    				 			}
			    				
			    				// Text before the "@(" that opens the exponent, so it ends with
			    				// the base and its "$p" marker. This needs the scan to have found
			    				// the "(" at index 1 or more.
			    				String tempinput=calctext.substring(0,firstindex-1);
			    				
			    				// A "#" directly before "$p" means the base is a #[...]# group. It
			    				// is evaluated from its "#[" opening, or one character earlier
			    				// when a "-" precedes it so the sign is kept. The
			    				// lastIndexOf("#[")!=0 test keeps the look-behind from reading
			    				// index -1.
			    				if(tempinput.substring(tempinput.lastIndexOf("$p")-1,tempinput.lastIndexOf("$p"))
			    						.equals("#")){
				    				if(tempinput.lastIndexOf("#[")!=0 && tempinput.substring(tempinput.lastIndexOf("#[")-1,tempinput.lastIndexOf("#["))
						    						.equals("-")){
					    				input=Standardcalc.doCalculations(tempinput.substring(tempinput.lastIndexOf("#[")-1,tempinput.lastIndexOf("$p")),trig,undefined);
						    		    
						    			if(input.equals("divide by zero")){
					        				showLongToast(getString(R.string.divide_zero));
						        			
							    		    return true;
						        		}
						    		    else if(input.equals("\u221E")){
						    		    	showLongToast(getString(R.string.power_max));
							    		    
							    		    return true;
						    		    }
						    		    else if(input.equals(undefined)){
						        			showLongToast(getString(R.string.tan_90_undefined));
						        			
							    		    return true;
						        		}
				    				}
				    				else{
					    				input=Standardcalc.doCalculations(tempinput.substring(tempinput.lastIndexOf("#["),tempinput.lastIndexOf("$p")),trig,undefined);
					    			
					    				if(input.equals("divide by zero")){
				        					showLongToast(getString(R.string.divide_zero));
					        			
						    		    	return true;
					        			}
					    		    	else if(input.equals("\u221E")){
					    		    		showLongToast(getString(R.string.power_max));
						    		    
						    		    	return true;
					    		    	}
					    		    	else if(input.equals(undefined)){
				        					showLongToast(getString(R.string.tan_90_undefined));
					        			
						    		    	return true;
					        			}
				    				}
			    				}
			    				else if(tempinput.substring(tempinput.lastIndexOf("$p")-1,tempinput.lastIndexOf("$p")).equals("]")){
			    					
			    					String before=tempinput.substring(0,tempinput.lastIndexOf("$p"));
			    					
			    					// Starts at length-2 to skip the closing "]" itself. Nested
			    					// "]" raise the depth, so only the matching "[" ends the scan.
			    					for(int i=before.length()-2;i>=0;i--){
			    						
			    						if(before.charAt(i)==']'){
    				 						num_brackets+=1;
    				 					}
    				 					if(before.charAt(i)=='['){
    				 						if(num_brackets>0){
	    				 						num_brackets-=1;
	    				 					}
	    				 					else if(num_brackets==0){
	    				 						
	    				 						firstindex=i;
	    				 						
	    				 						break;
	    				 					}
    				 					}
    				 				}
			    					
				    				// A "-" right before the group is kept with it, so -[...]
				    				// evaluates as a negative value. The firstindex>0 test guards
				    				// the look-behind.
				    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
				    					input=Standardcalc.doCalculations("-#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
			        					else if(input.equals("\u221E")){
			        						showLongToast(getString(R.string.power_max));
				        				
			        						return true;
			        					}
			        					else if(input.equals(undefined)){
			        						showLongToast(getString(R.string.tan_90_undefined));
				        				
			        						return true;
			        					}
				    				}
				    				else{
				    					input=Standardcalc.doCalculations("#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
				    					else if(input.equals("\u221E")){
				    						showLongToast(getString(R.string.power_max));
					        				
				    						return true;
				    					}
				    					else if(input.equals(undefined)){
				    						showLongToast(getString(R.string.tan_90_undefined));
					        				
				    						return true;
				    					}
				    				}
			    				}
			    				else{
			    					// Plain base: the text after the last "~" operator token, or
			    					// from the start when there is none, up to the last "$".
			    					// Example: "3~plus~2$p" gives "2".
			    					if(tempinput.toString().contains("~")){
			    						input=tempinput.substring(tempinput.lastIndexOf("~")+1,tempinput.lastIndexOf("$"));
			    					}
			    					else{
			    						input=tempinput.substring(0,tempinput.lastIndexOf("$"));
			    					}
			    				}
			    	    	}
			    			else{
				        		// Without a trailing "@" the exponent is a plain value after "$p".
				        		// The base is then found directly in calctext, using the same
				        		// three cases as above.
				        		if(calctext.substring(calctext.lastIndexOf("$p")-1,calctext.lastIndexOf("$p")).equals("#")){
					    			if(calctext.lastIndexOf("#[")!=0 && calctext.substring(calctext.lastIndexOf("#[")-1,calctext.lastIndexOf("#["))
				    						.equals("-")){
					    				input=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#[")-1,calctext.lastIndexOf("$p")),trig,undefined);
					    		    
					    				if(input.equals("divide by zero")){
					        				showLongToast(getString(R.string.divide_zero));
						        			
							    		    return true;
					        			}
					    		    	else if(input.equals("\u221E")){
					    		    		showLongToast(getString(R.string.power_max));
						    		    
						    		    	return true;
					    		    	}
					    		    	else if(input.equals(undefined)){
					    		    		showLongToast(getString(R.string.tan_90_undefined));
						    		    
						    		    	return true;
					    		    	}
					    			}
					    			else{
					    				input=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#["),calctext.lastIndexOf("$p")),trig,undefined);
					    		    
					    				if(input.equals("divide by zero")){
					        				showLongToast(getString(R.string.divide_zero));
						        			
							    		    return true;
					        			}
					    		    	else if(input.equals("\u221E")){
					    		    		showLongToast(getString(R.string.power_max));
						    		    
						    		    return true;
					    		    	}
					    		    	else if(input.equals(undefined)){
					    		    		showLongToast(getString(R.string.tan_90_undefined));
						    		    
						    		    return true;
					    		    	}
					    			}
					    		}
					    		else if(calctext.substring(calctext.lastIndexOf("$p")-1,calctext.lastIndexOf("$p")).equals("]")){
			    					
			    					String before=calctext.substring(0,calctext.lastIndexOf("$p"));
			    							    					
			    					int firstindex=0;
			    					int num_brackets=0;
			    					
			    					for(int i=before.length()-2;i>=0;i--){
			    						
			    						if(before.charAt(i)==']'){
    				 						num_brackets+=1;
    				 					}
    				 					if(before.charAt(i)=='['){
    				 						if(num_brackets>0){
	    				 						num_brackets-=1;
	    				 					}
	    				 					else if(num_brackets==0){
	    				 						
	    				 						firstindex=i;
	    				 						
	    				 						break;
	    				 					}
    				 					}
    				 				}
			    					
				    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
				    					input=Standardcalc.doCalculations("-#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
			        					else if(input.equals("\u221E")){
			        						showLongToast(getString(R.string.power_max));
				        				
			        						return true;
			        					}
			        					else if(input.equals(undefined)){
			        						showLongToast(getString(R.string.tan_90_undefined));
				        				
			        						return true;
			        					}
				    				}
				    				else{
				    					input=Standardcalc.doCalculations("#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
				    					else if(input.equals("\u221E")){
				    						showLongToast(getString(R.string.power_max));
					        				
				    						return true;
				    					}
				    					else if(input.equals(undefined)){
				    						showLongToast(getString(R.string.tan_90_undefined));
					        				
				    						return true;
				    					}
				    				}
			    				}
			    				else{
					    			if(calctext.toString().contains("~")){
						    			input=calctext.substring(calctext.lastIndexOf("~")+1,calctext.lastIndexOf("$p"));
						    		}
						    		else{
						    			input=calctext.substring(0,calctext.lastIndexOf("$p"));
						    		}
			    				}
			    			}
			        		
			        		// Drops everything up to the last "[" so an operand typed right after
			        		// an opening bracket, such as "[5", becomes "5".
			        		if(input.contains("[")){
			        			input=input.substring(input.lastIndexOf("[")+1);
			        		}
			        		
			        		// Constant tokens are replaced by numeric text before parsing. "$y"
			        		// goes through doPi and "$z" through doE, with argument 2 used for the
			        		// token preceded by a minus.
			        		if(input.equals("$y")==true){
    			    	    	input=Computations.doPi(1);
    			    	    }
    			    	    else if(input.equals("-$y")==true){
    			    	    	input=Computations.doPi(2);
    			    	    }
    			    	    else if(input.equals("$z")==true){
    			    	    	input=Computations.doE(1);
    			    	    }
    			    	    else if(input.equals("-$z")==true){
    			    	    	input=Computations.doE(2);
    			    	    }
				    	    
			        		String myexponent;
				    	    
				    	    // Retrieve exponent
				    	    if(calctext.substring(calctext.length()-1).equals("@")){
			    				    
			    				// The exponent group runs from "@(" to the end of the text.
			    				// Starting one character earlier includes a preceding "-", which
			    				// negates the whole group.
			    				if(calctext.substring(calctext.lastIndexOf("@(")-1,calctext.lastIndexOf("@("))
			    						.equals("-")){
			    				    
				    		    	myexponent=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("@(")-1),trig,undefined);
				    		    									
				    		    	if(myexponent.equals("divide by zero")){
				        				showLongToast(getString(R.string.divide_zero));
					        			
						    		    return true;
				        			}
				    		    	else if(myexponent.equals("\u221E")){
				    		    		showLongToast(getString(R.string.power_max));
					    		    
						    		    return true;
				    		    	}
				    		    	else if(myexponent.equals(undefined)){
				    		    		showLongToast(getString(R.string.tan_90_undefined));
					    		    
						    		    return true;
				    		    	}
			    				}
			    				else{
			    					myexponent=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("@(")),trig,undefined);
				    		    									
						    		if(myexponent.equals("divide by zero")){
			        					showLongToast(getString(R.string.divide_zero));
				        			
						    		    return true;
			        				}
				    		    	else if(myexponent.equals("\u221E")){
				    		    		showLongToast(getString(R.string.power_max));
					    		    
						    		    return true;
				    		    	}
				    		    	else if(myexponent.equals(undefined)){
				    		    		showLongToast(getString(R.string.tan_90_undefined));
					    		    
						    		    return true;
				    		    	}
			    				}
			    			}
			    			else{
			    				// Skips the two-character "$p" marker to get the exponent text.
			    				myexponent=calctext.substring(calctext.lastIndexOf("$p")+2);
				    		}
				    	    
				    	    if(myexponent.equals("$y")==true){
				    	    	myexponent=Computations.doPi(1);
				    	    }
				    	    else if(myexponent.equals("-$y")==true){
				    	    	myexponent=Computations.doPi(2);
				    	    }
				    	    else if(myexponent.equals("$z")==true){
				    	    	myexponent=Computations.doE(1);
				    	    }
				    	    else if(myexponent.equals("-$z")==true){
				    	    	myexponent=Computations.doE(2);
				    	    }
				    	    
				    	    // Infinity
	    		    		try{
	    		    			// Overflow check before the result is built. Math.pow returns
	    		    			// positive infinity when the value exceeds the double range; for
	    		    			// example, 10 to the power 400 is refused. A base or exponent that
	    		    			// does not parse is reported as an invalid entry.
	    		    			double infinity=Math.pow(Double.parseDouble(input),Double.parseDouble(myexponent));
	    		    			
	    		    			if(infinity==Double.POSITIVE_INFINITY){
	    		    				showLongToast(getString(R.string.power_max));
					        			
						    		return true;
	    		    			}
	    					}
	    		    		catch(Exception e){
	    		    			showLongToast(getString(R.string.invalid_entry));
	    		    			
	    		    			return true;
	    					}
	    		    		
				    	    // The result is appended after a "_" separator, leaving the entered
				    	    // text in place. Both power and root are cleared so neither is
				    	    // resolved again on the next operator.
				    	    calctext.append("_"+Computations.doPowers(input+"$p"+myexponent));
				    		
				    		power=false;
				    		root=false;
				    		tv1_message="  ";
				    	    tv1.setText(tv1_message);
			    	}
	    		
		    	    // Roots
	    			else if(root && !openpowerbrackets){
			    			
			    			String input="";
	    					boolean minus=false;
	    					
			    			// Retrieve input number	    			
			    			if(calctext.substring(calctext.length()-1).equals("@")){
			    				
			    				int firstindex=0;
			    				int num_brackets=0;
				    						
			    				// Same backward scan as for powers, with "$q" as the root marker
			    				// instead of "$p".
			    				for(int i=calctext.length()-3;i>=0;i--){
			    					if(calctext.charAt(i)==')'){
    				 					num_brackets+=1;
    				 				}
    				 				if(calctext.charAt(i)=='('){
    				 					if(num_brackets>0){
	    				 					num_brackets-=1;
	    				 				}
	    				 				else if(num_brackets==0){
	    				 					firstindex=i;
	    				 					
	    				 					break;
	    				 				}
    				 				}
    				 			}
			    								    				
			    				String tempinput=calctext.substring(0,firstindex-1);
			    				
			    				// Base of the root: the same "#"-group, "]"-group and plain-number
			    				// cases as for powers.
			    				if(tempinput.substring(tempinput.lastIndexOf("$q")-1,tempinput.lastIndexOf("$q"))
				    					.equals("#")){
			    					if(tempinput.lastIndexOf("#[")!=0 && tempinput.substring(tempinput.lastIndexOf("#[")-1,tempinput.lastIndexOf("#["))
				    						.equals("-")){
			    						input=Standardcalc.doCalculations(tempinput.substring(tempinput.lastIndexOf("#[")-1,tempinput.lastIndexOf("$q")),trig,undefined);
						    
			    						if(input.equals("divide by zero")){
		        							showLongToast(getString(R.string.divide_zero));
			        				
		        							return true;
		        				    	}
			    						else if(input.equals("\u221E")){
			    							showLongToast(getString(R.string.power_max));
			        				
			    							return true;
			    						}
			    						else if(input.equals(undefined)){
			    							showLongToast(getString(R.string.tan_90_undefined));
			        				
			    							return true;
			    						}
				    				}
				    				else{
			    						input=Standardcalc.doCalculations(tempinput.substring(tempinput.lastIndexOf("#["),tempinput.lastIndexOf("$q")),trig,undefined);
						    
			    						if(input.equals("divide by zero")){
		        							showLongToast(getString(R.string.divide_zero));
			        				
		        							return true;
		        				    	}
			    						else if(input.equals("\u221E")){
			    							showLongToast(getString(R.string.power_max));
			        				
			    							return true;
			    						}
			    						else if(input.equals(undefined)){
			    							showLongToast(getString(R.string.tan_90_undefined));
			        				
			    							return true;
			    						}
				    				}
			    				}
			    				else if(tempinput.substring(tempinput.lastIndexOf("$q")-1,tempinput.lastIndexOf("$q")).equals("]")){
			    					
			    					String before=tempinput.substring(0,tempinput.lastIndexOf("$q"));
			    					
			    					for(int i=before.length()-2;i>=0;i--){
			    						
			    						if(before.charAt(i)==']'){
    				 						num_brackets+=1;
    				 					}
    				 					if(before.charAt(i)=='['){
    				 						if(num_brackets>0){
	    				 						num_brackets-=1;
	    				 					}
	    				 					else if(num_brackets==0){
	    				 						
	    				 						firstindex=i;
	    				 						
	    				 						break;
	    				 					}
    				 					}
    				 				}
			    					
				    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
				    					input=Standardcalc.doCalculations("-#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
			        					else if(input.equals("\u221E")){
			        						showLongToast(getString(R.string.power_max));
				        				
			        						return true;
			        					}
			        					else if(input.equals(undefined)){
			        						showLongToast(getString(R.string.tan_90_undefined));
				        				
			        						return true;
			        					}
				    				}
				    				else{
				    					input=Standardcalc.doCalculations("#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
				    					else if(input.equals("\u221E")){
				    						showLongToast(getString(R.string.power_max));
					        				
				    						return true;
				    					}
				    					else if(input.equals(undefined)){
				    						showLongToast(getString(R.string.tan_90_undefined));
					        				
				    						return true;
				    					}
				    				}
			    				}
			    				else{
			    					if(tempinput.toString().contains("~")){
			    						input=tempinput.substring(tempinput.lastIndexOf("~")+1,tempinput.lastIndexOf("$"));
			    					}
			    					else{
			    						input=tempinput.substring(0,tempinput.lastIndexOf("$"));
			    					}
			    				}
			    			}
			    			else{
				        		if(calctext.substring(calctext.lastIndexOf("$q")-1,calctext.lastIndexOf("$q")).equals("#")){
					    			if(calctext.lastIndexOf("#[")!=0 && calctext.substring(calctext.lastIndexOf("#[")-1,calctext.lastIndexOf("#["))
					    					.equals("-")){
					    				input=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#[")-1,calctext.lastIndexOf("$q")),trig,undefined);
						    		    
						    			if(input.equals("divide by zero")){
					        				showLongToast(getString(R.string.divide_zero));
						        			
							    		    return true;
					        			}
					        			else if(input.equals("\u221E")){
					        				showLongToast(getString(R.string.power_max));
						        			
							    		    return true;
					        			}
					        			else if(input.equals(undefined)){
					        				showLongToast(getString(R.string.tan_90_undefined));
						        			
							    		    return true;
					        			}
					    			}
					    			else{
					    				input=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("#["),calctext.lastIndexOf("$q")),trig,undefined);
					    		    
					    				if(input.equals("divide by zero")){
					        				showLongToast(getString(R.string.divide_zero));
						        			
							    		    return true;
					        			}
					    		    	else if(input.equals("\u221E")){
					    		    		showLongToast(getString(R.string.power_max));
						    		    
						    		    return true;
					    		    	}
					    		    	else if(input.equals(undefined)){
					    		    		showLongToast(getString(R.string.tan_90_undefined));
						    		    
						    		    return true;
					    		    	}
					    			}
				    			}
				    			else if(calctext.substring(calctext.lastIndexOf("$q")-1,calctext.lastIndexOf("$q")).equals("]")){
			    					
			    					String before=calctext.substring(0,calctext.lastIndexOf("$q"));
			    					
			    					int firstindex=0;
			    					int num_brackets=0;
			    					
			    					for(int i=before.length()-2;i>=0;i--){
			    						
			    						if(before.charAt(i)==']'){
    				 						num_brackets+=1;
    				 					}
    				 					if(before.charAt(i)=='['){
    				 						if(num_brackets>0){
	    				 						num_brackets-=1;
	    				 					}
	    				 					else if(num_brackets==0){
	    				 						
	    				 						firstindex=i;
	    				 						
	    				 						break;
	    				 					}
    				 					}
    				 				}
			    					
				    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
				    					input=Standardcalc.doCalculations("-#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
			        					else if(input.equals("\u221E")){
			        						showLongToast(getString(R.string.power_max));
				        				
			        						return true;
			        					}
			        					else if(input.equals(undefined)){
			        						showLongToast(getString(R.string.tan_90_undefined));
				        				
			        						return true;
			        					}
				    				}
				    				else{
				    					input=Standardcalc.doCalculations("#"+before.substring(firstindex)+"#",trig,undefined);
					    				
				    					if(input.equals("divide by zero")){
			        						showLongToast(getString(R.string.divide_zero));
				        				
			        						return true;
			        					}
				    					else if(input.equals("\u221E")){
				    						showLongToast(getString(R.string.power_max));
					        				
				    						return true;
				    					}
				    					else if(input.equals(undefined)){
				    						showLongToast(getString(R.string.tan_90_undefined));
					        				
				    						return true;
				    					}
				    				}
			    				}
				    			else{
					    			if(calctext.toString().contains("~")){
						    			input=calctext.substring(calctext.lastIndexOf("~")+1,calctext.lastIndexOf("$q"));
						    		}
						    		else{
						    			input=calctext.substring(0,calctext.lastIndexOf("$q"));
						    		}
				    			}
			    			}				        		
			        		
			        		// Removes a leading bracket left on a plain operand, as for powers.
			        		if(input.contains("[")){
			        			input=input.substring(input.lastIndexOf("[")+1);
			        		}
			        		
			        		if(input.equals("$y")==true){
    			    	    	input=Computations.doPi(1);
    			    	    }
    			    	    else if(input.equals("-$y")==true){
    			    	    	input=Computations.doPi(2);
    			    	    }
    			    	    else if(input.equals("$z")==true){
    			    	    	input=Computations.doE(1);
    			    	    }
    			    	    else if(input.equals("-$z")==true){
    			    	    	input=Computations.doE(2);
    			    	    }
				    	    
				    	    String myroot;
			        		
				    	    // Retrieve root
				    	    if(calctext.substring(calctext.length()-1).equals("@")){
			    				    
			    				if(calctext.substring(calctext.lastIndexOf("@(")-1,calctext.lastIndexOf("@("))
			    						.equals("-")){
				    		    					    		    	
			    					myroot=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("@(")-1),trig,undefined);
				    		    	    
			    					if(myroot.equals("divide by zero")){
			    						showLongToast(getString(R.string.divide_zero));
			    						
			    						return true;
			    					}
			    					else if(myroot.equals("\u221E")){
			    						showLongToast(getString(R.string.power_max));
			    						
			    						return true;
			    					}
			    					else if(myroot.equals(undefined)){
			    						showLongToast(getString(R.string.tan_90_undefined));
			    						
			    						return true;
			    					}
			    				}
			    				else{
			    					myroot=Standardcalc.doCalculations(calctext.substring(calctext.lastIndexOf("@(")),trig,undefined);
				    		    	    
			    					if(myroot.equals("divide by zero")){
			    						showLongToast(getString(R.string.divide_zero));
			    						
			    						return true;
			    					}
			    					else if(myroot.equals("\u221E")){
			    						showLongToast(getString(R.string.power_max));
			    						
			    						return true;
			    					}
			    					else if(myroot.equals(undefined)){
			    						showLongToast(getString(R.string.tan_90_undefined));
			    						
			    						return true;
			    					}
			    				}
			    			}
			    			else{
			    				// Skips the two-character "$q" marker to get the root value.
			    				myroot=calctext.substring(calctext.lastIndexOf("$q")+2);
				    		}
				    	    
				    	    if(myroot.equals("$y")==true){
				    	    	myroot=Computations.doPi(1);
				    	    }
				    	    else if(myroot.equals("-$y")==true){
				    	    	myroot=Computations.doPi(2);
				    	    }
				    	    else if(myroot.equals("$z")==true){
				    	    	myroot=Computations.doE(1);
				    	    }
				    	    else if(myroot.equals("-$z")==true){
				    	    	myroot=Computations.doE(2);
				    	    }
				    	    
				    	    // minus marks a negative base. When it is set, the check below passes
				    	    // only if the root value % 2 equals 1. Root 3 of -8 passes (3 % 2 =
				    	    // 1); roots 2 and 3.5 are refused (remainders 0 and 1.5).
				    	    if(Double.parseDouble(input)<0){
		        	    		minus=true;
		        	    	}
				    	    
    	        	    	// Stop roots of negative numbers unless the root is odd
	    		    		if(minus && Double.parseDouble(myroot)%2!=1){
	    		    			showLongToast(getString(R.string.neg_roots));
	    		    			
	    		    			return true;
	    		    		}	  	

	    		    		// Appended after "_" like the power result; both flags are cleared
	    		    		// afterwards.
	    		    		calctext.append("_"+Computations.doRoots(input+"$q"+myroot));
    		    	    	
    		    	    	root=false;
		        	    	power=false;
		        	    	tv1_message="  ";
			    	    	tv1.setText(tv1_message);
			    	}
		    		
		    	    // Permutations and Combinations
		    		if(perm || comb){
		    			boolean compute=true;
		    			
		    			String value;
		    					    				
			    		String n;
			        	String r;
			        	
			        	// Permutations use the "$v" marker and combinations use "$w"; the rest of
			        	// the block is shared.
			        	if(perm){
		        	    	value="$v";
		        	    }
		        	    else{
		        	    	value="$w";
		        	    }
			        	
			        	// The closing "#" sits directly before the marker, so the second "#" found
			        	// walking back is the group's opening.
			        	if(calctext.substring(calctext.lastIndexOf(value)-1,calctext.lastIndexOf(value))
			        			.equals("#")){
			        		String before=calctext.substring(0,calctext.lastIndexOf(value));
	        				
	        				int firstindex=0;
	        				
	        				int hash=0;
	        				for(int i=before.length()-1;i>=0;i--){
	        					if(before.charAt(i)=='#'){
	        						hash+=1;
	        					}
	        					if(hash==2){
			        				firstindex=i;
	        						
	        						break;
	        					}
	        				}
			        		
	        				n=Standardcalc.doCalculations(calctext.substring(firstindex,calctext.lastIndexOf(value)),trig,undefined);
	        				
	        				if(n.equals("divide by zero")){
        						showLongToast(getString(R.string.divide_zero));
        						
        						return true;
        					}
	    					else if(n.equals("\u221E")){
	    						showLongToast(getString(R.string.power_max));
	    						return true;
	    					}
	    					else if(n.equals(undefined)){
	    						showLongToast(getString(R.string.tan_90_undefined));
	    						return true;
	    					}
			        	}
			        	else if(calctext.substring(calctext.lastIndexOf(value)-1,calctext.lastIndexOf(value))
			        			.equals("]")){
			        		String before=calctext.substring(0,calctext.lastIndexOf(value));
	        				
	        				int firstindex=0;
	        				int num_brackets=0;
	        				
	        				// Starts at length-2 to skip the "]" before the marker; the group is
	        				// then wrapped in "#", with a preceding "-" kept.
	        				for(int i=before.length()-2;i>=0;i--){
	        					
	        					if(before.charAt(i)==']'){
	        						num_brackets+=1;
    				 			}
    				 			if(before.charAt(i)=='['){
    				 				if(num_brackets>0){
	    				 				num_brackets-=1;
	    				 			}
	    				 			else if(num_brackets==0){
			        					firstindex=i;
	    				 				
	    				 				break;
	    				 			}
    				 			}
    				 		}
	        				
	        				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
	        					before="-#"+before.substring(firstindex)+"#";
	        				}
	        				else{
	        					before="#"+before.substring(firstindex)+"#";
	        				}
	        				
	        				n=Standardcalc.doCalculations(before,trig,undefined);
	        				
	        				if(n.equals("divide by zero")){
        						showLongToast(getString(R.string.divide_zero));
        						
        						return true;
        					}
	    					else if(n.equals("\u221E")){
	    						showLongToast(getString(R.string.power_max));
	    						return true;
	    					}
	    					else if(n.equals(undefined)){
	    						showLongToast(getString(R.string.tan_90_undefined));
	    						return true;
	    					}
			        	}
			        	else if(calctext.substring(0,calctext.lastIndexOf(value)).contains("~")){
	        				// Plain n: the text after the last "~" before the marker, with
	        				// everything up to and including the first "[" removed.
	        				n=calctext.substring(0,calctext.lastIndexOf(value)).substring(calctext.substring(0,calctext.lastIndexOf(value)).lastIndexOf("~")+1);
	        				
	        				if(n.contains("[")){
	        					n=n.substring(n.indexOf("[")+1);
	        				}
	        			}
	        			else{
	        				n=calctext.substring(0,calctext.lastIndexOf(value));
	        				
	        				if(n.contains("[")){
	        					n=n.substring(n.indexOf("[")+1);
	        				}
	        			}
			        		
	        			// r is everything after the two-character marker. It is evaluated only
	        			// once its "#" pair or leading "[" group is closed. Until then compute is
	        			// false, perm and comb stay set, and only the operator is appended.
	        			r=calctext.substring(calctext.lastIndexOf(value)+2);

				    	// Counting stops at two, so a second "#" anywhere is enough to treat the
				    	// group as closed.
				    	if(r.contains("#")){
        					int hash=0;
        					for(int i=0;i<r.length();i++){
        						if(r.charAt(i)=='#'){
        							hash+=1;
        						}
        						if(hash==2){
        							break;
        						}
        					}
        					
        					if(hash==2){
        						r=Standardcalc.doCalculations(r,2,undefined);
        						
        						if(r.equals("divide by zero")){
    	        					showLongToast(getString(R.string.divide_zero));
    		    	    			
    		    	    			return true;
    		    	        	}
    		    	        	else if(r.equals("\u221E")){
    		    	        		showLongToast(getString(R.string.power_max));
    		    	        		
    		    	        		return true;
    		    	        	}
    		    	        	else if(r.equals(undefined)){
    		    	        		showLongToast(getString(R.string.tan_90_undefined));
    		    	        		
    		    	        		return true;
    		    	        	}
        					}
        					else{
        						compute=false;
        					}
        				}
        				else if(r.substring(0,1).equals("[")){
        	    		
        					int num_brackets=0;
        			 		boolean brackets_closed=false;
        			 		for(int i=1;i<r.length();i++){
        			 			
        			 			if(r.charAt(i)=='['){
        			 				num_brackets+=1;
        			 			}
        			 			
        			 			if(r.charAt(i)==']'){
        			 				if(num_brackets>0){
        			 					num_brackets-=1;
        			 				}
        			 				else if(num_brackets==0){
        			 					brackets_closed=true;
        			 					
        			 					break;
        			 				}
        			        	}        					
        			 		}
        			 		
        			 		if(brackets_closed){
        						 r="#"+r+"#";
        						 r=Standardcalc.doCalculations(r,2,undefined);
        	    				 
        	    	        	 if(r.equals("divide by zero")){
        	    		        		showLongToast(getString(R.string.divide_zero));
        				    			
        				    			return true;
        	    	        	 }
	    	        	         else if(r.equals("\u221E")){
	    	        	        	 showLongToast(getString(R.string.power_max));
	        		    		    
	        						 return true;
	    	        	         }
	    	        	         else if(r.equals(undefined)){
	    	        	        	 showLongToast(getString(R.string.tan_90_undefined));
	        		    		    
	        						 return true;
	    	        	         }
        					 }
        					 else{
        						 compute=false;
        					 }
		        	    }
	    	        	
	    	        	if(compute){
	    	        		// After evaluation r must be a plain number. A remaining operator or
	    	        		// marker token clears the whole calculation instead.
	    	        		if((r.contains("~") || r.contains("$"))){
	    	        			doAllClear();
	    	        			
	    	        			return true;
	    	        		}
	    	        		
	    	        		// r must satisfy 0 <= r <= 6000 and r <= n. Each failure shows its own
	    	        		// message, appends no operator and leaves the flags set. n itself is
	    	        		// not range-checked here.
	    	        		if(Double.parseDouble(r)<0){
	    	        			showLongToast(getString(R.string.perm_comb5));
	    	    		    	
	    	        			return true;
	    	        		}
			        	    
	    	        		if(Double.parseDouble(r)>6000){
	    	        			showLongToast(getString(R.string.perm_comb3));
	    	    		    	
	    	        			return true;
	    	        		}
	    	        		
			        	    if(Double.parseDouble(r)>Double.parseDouble(n)){
			        	    	showLongToast(getString(R.string.perm_comb4));
	    	    		    	
	    	        			return true;
			        	    }
			        	    
			        	    // n, the marker and r are passed to doComputations as one string, with
			        	    // 0 as the mode argument.
			        	    calctext.append("_"+Computations.doComputations(n+value+r,0,trig,undefined));
			        	    
			        	    // Cleared only after a result is appended, so an incomplete r keeps
			        	    // the operation pending.
			        	    perm=false;
			        	    comb=false;
			        	    tv1_message="  ";
				    	    tv1.setText(tv1_message);
	    	        	}
			    	}
		    		
		        	// Mod
	    			if(mod){
	    				
	    				// Same closure rules as permutations: an unfinished second operand leaves
	    				// mod set and only the operator is appended.
	    				boolean compute=true;
	    				
		        		// Retrieve first number
		        		String first;
		        		
		        		// "$r" separates the two operands. A "#" or "]" before it means the first
		        		// operand is a group, evaluated with the user's mode.
		        		if(calctext.substring(calctext.lastIndexOf("$r")-1,calctext.lastIndexOf("$r")).equals("#")){
    						String before=calctext.substring(0,calctext.lastIndexOf("$r"));
    	    				
    	    				int firstindex=0;
    	    				
    	    				int hash=0;
    	    				for(int i=before.length()-1;i>=0;i--){
    	    					if(before.charAt(i)=='#'){
    	    						hash+=1;
    	    					}
    	    					if(hash==2){
	        	    				firstindex=i;
    	    						
    	    						break;
    	    					}
    	    				}
	        	    		
    	    				first=Standardcalc.doCalculations(calctext.substring(firstindex,calctext.lastIndexOf("$r")),trig,undefined);
    	    				
    	    				if(first.equals("divide by zero")){
    						showLongToast(getString(R.string.divide_zero));
	    	    			
	    	    			return true;
        		        	}
        	        		else if(first.equals("\u221E")){
        	        			showLongToast(getString(R.string.power_max));
        	        		
        	        			return true;
        	        		}
        	        		else if(first.equals(undefined)){
        	        			showLongToast(getString(R.string.tan_90_undefined));
        	        		
        	        			return true;
        	        		}
	        	    	}
    	    			else if(calctext.substring(calctext.lastIndexOf("$r")-1,calctext.lastIndexOf("$r")).equals("]")){
    	    				
    	    				String before=calctext.substring(0,calctext.lastIndexOf("$r"));
    	    				
    	    				int firstindex=0;
    	    				int num_brackets=0;
    	    				
    	    				for(int i=before.length()-2;i>=0;i--){
    	    					if(before.charAt(i)==']'){
    	    						num_brackets+=1;
				 				}
				 				if(before.charAt(i)=='['){
    	    						if(num_brackets>0){
	    				 				num_brackets-=1;
	    				 			}
    	    						else if(num_brackets==0){
	        	    				 	firstindex=i;	
    	    							
    	    							break;
    	    						}
				 				}
    	    				}
    	    				
    	    				// A "-" right before the "[" group makes the evaluated group negative.
    	    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
    	    					before="-#"+before.substring(firstindex)+"#";
    	    				}
    	    				else{
    	    					before="#"+before.substring(firstindex)+"#";
    	    				}
    	    				
	        	    		first=Standardcalc.doCalculations(before,trig,undefined);
	        	    		
	        	    		if(first.equals("divide by zero")){
		    					showLongToast(getString(R.string.divide_zero));
    	    		    	
    	        				return true;
	        	    		}
		    				else if(first.equals("\u221E")){
		    					showLongToast(getString(R.string.power_max));
    		    	        	
    							return true;
		    				}
		    				else if(first.equals(undefined)){
		    					showLongToast(getString(R.string.tan_90_undefined));
    	    		    	
    	        				return true;
		    				}
	        	    	}		                	
	        	    	else{
	        	    		if(calctext.substring(0,calctext.lastIndexOf("$r")).contains("~")){
	        	    			// Plain first operand: the text from after the last "~" in
	        	    			// calctext up to "$r".
	        	    			first=calctext.substring(calctext.lastIndexOf("~")+1,calctext.lastIndexOf("$r"));
	        	    		}
	        	    		else{
	        	    			first=calctext.substring(0,calctext.lastIndexOf("$r"));
	        	    		}
	        	    	}
		        	    
		        	    if(first.equals("$y")==true){
		        	    	first=Computations.doPi(1);
		        	    }
		        	    else if(first.equals("-$y")==true){
		        	    	first=Computations.doPi(2);
		        	    }
		        	    else if(first.equals("$z")==true){
		        	    	first=Computations.doE(1);
		        	    }
		        	    else if(first.equals("-$z")==true){
		        	    	first=Computations.doE(2);
		        	    }
	        	    		        	    		            
		        	    // Retrieve second number
	        	    	String second;
	        			
	        	    	// The second operand is everything after the two-character "$r" marker.
	        	    	second=calctext.substring(calctext.lastIndexOf("$r")+2);

	        	    	if(second.contains("#")){
    						int hash=0;
    						for(int i=0;i<second.length();i++){
    							if(second.charAt(i)=='#'){
    								hash+=1;
    							}
    							if(hash==2){
    								break;
    							}
    						}
    						
    						if(hash==2){
    							second=Standardcalc.doCalculations(second,2,undefined);
    							
    							if(second.equals("divide by zero")){
    	        					showLongToast(getString(R.string.divide_zero));
    		    	    			
    		    	    			return true;
    		    	        	}
    		    	        	else if(second.equals("\u221E")){
    		    	        		showLongToast(getString(R.string.power_max));
    		    	        		
    		    	        		return true;
    		    	        	}
    		    	        	else if(second.equals(undefined)){
    		    	        		showLongToast(getString(R.string.tan_90_undefined));
    		    	        		
    		    	        		return true;
    		    	        	}
    	    				}
    	    				else{
    	    					compute=false;
    	    				}
    	    			}
    	    			else if(second.substring(0,1).equals("[")){
						
    	    				int num_brackets=0;
    						boolean brackets_closed=false;
    						for(int i=1;i<second.length();i++){
    							
    							if(second.charAt(i)=='['){
    								num_brackets+=1;
    							}
    							
    							if(second.charAt(i)==']'){
    								if(num_brackets>0){
    									num_brackets-=1;
    								}
    								else if(num_brackets==0){
    									brackets_closed=true;
    									
    									break;
    								}
    					        }        					
    						}
    						
    						if(brackets_closed){
								second="#"+second+"#";
								second=Standardcalc.doCalculations(second,2,undefined);
	        					
	        	        		if(second.equals("divide by zero")){
	        	        			showLongToast(getString(R.string.divide_zero));
    	        				
	        	        			return true;
	    		        		}
		    		        	else if(second.equals("\u221E")){
		    		        		showLongToast(getString(R.string.power_max));
        		    		    
        		    		    	return true;
	    		        		}
		    		        	else if(second.equals(undefined)){
		    		        		showLongToast(getString(R.string.tan_90_undefined));
        		    		    
        		    		    	return true;
	    		        		}
        					}
	        	    		else{
        	    				compute=false;
        	    			}
	        	    	}
	        	    	
	        	    	if(second.equals("$y")==true){
	        	    		second=Computations.doPi(1);
	    	    	    }
	    	    	    else if(second.equals("-$y")==true){
	    	    	    	second=Computations.doPi(2);
	    	    	    }
	    	    	    else if(second.equals("$z")==true){
	    	    	    	second=Computations.doE(1);
	    	    	    }
	    	    	    else if(second.equals("-$z")==true){
	    	    	    	second=Computations.doE(2);
	    	    	    }
	                	
	                	// The result is appended only when the second operand is complete.
	                	if(compute){
	                		calctext.append("_"+Computations.doMod(first+"$r"+second));
		                
	                		mod=false;
	                		tv1_message="  ";
    	            	    tv1.setText(tv1_message);
	                	}    	    			
	    			}
	    			
		        	// Logarithms with base
	    			if(log_x){
	    				                	
	        	    	// "$o" separates the base (before it) from the value (after it); the value
	        	    	// has the same closure rules as the other operations.
	        	    	boolean compute=true;
	        	    	
		        		// Retrieve base value
	        	    	String first;
		        		
		        		// A "#" group before "$o" is evaluated from its opening "#", found as the
		        		// second "#" walking back.
		        		if(calctext.substring(calctext.lastIndexOf("$o")-1,calctext.lastIndexOf("$o")).equals("#")){
    						String before=calctext.substring(0,calctext.lastIndexOf("$o"));
    	    				
    	    				int firstindex=0;
    	    				
    	    				int hash=0;
    	    				for(int i=before.length()-1;i>=0;i--){
    	    					if(before.charAt(i)=='#'){
    	    						hash+=1;
    	    					}
    	    					if(hash==2){
	        	    				firstindex=i;
    	    						
    	    						break;
    	    					}
    	    				}
	        	    		
    	    				first=Standardcalc.doCalculations(calctext.substring(firstindex,calctext.lastIndexOf("$o")),trig,undefined);
    	    				
    	    				if(first.equals("divide by zero")){
    						showLongToast(getString(R.string.divide_zero_log));
	    	    			
	    	    			return true;
        		        	}
        	        		else if(first.equals("\u221E")){
        	        			showLongToast(getString(R.string.power_max_log));
        	        		
        	        			return true;
        	        		}
        	        		else if(first.equals(undefined)){
        	        			showLongToast(getString(R.string.tan_90_undefined));
        	        		
        	        			return true;
        	        		}
	        	    	}
    	    			else if(calctext.substring(calctext.lastIndexOf("$o")-1,calctext.lastIndexOf("$o")).equals("]")){
    	    				
    	    				String before=calctext.substring(0,calctext.lastIndexOf("$o"));
    	    				
    	    				int firstindex=0;
    	    				int num_brackets=0;
    	    				
    	    				for(int i=before.length()-2;i>=0;i--){
    	    					if(before.charAt(i)==']'){
    	    						num_brackets+=1;
				 				}
				 				if(before.charAt(i)=='['){
    	    						if(num_brackets>0){
	    				 				num_brackets-=1;
	    				 			}
    	    						else if(num_brackets==0){
	        	    				 	firstindex=i;	
    	    							
    	    							break;
    	    						}
				 				}
    	    				}
    	    				
    	    				if(firstindex>0 && before.substring(firstindex-1,firstindex).equals("-")){
    	    					before="-#"+before.substring(firstindex)+"#";
    	    				}
    	    				else{
    	    					before="#"+before.substring(firstindex)+"#";
    	    				}
    	    				
	        	    		first=Standardcalc.doCalculations(before,trig,undefined);
	        	    		
	        	    		if(first.equals("divide by zero")){
		    					showLongToast(getString(R.string.divide_zero_log));
    	    		    	
    	        				return true;
	        	    		}
		    				else if(first.equals("\u221E")){
		    					showLongToast(getString(R.string.power_max_log));
    		    	        	
    							return true;
		    				}
		    				else if(first.equals(undefined)){
		    					showLongToast(getString(R.string.tan_90_undefined));
    	    		    	
    	        				return true;
		    				}
	        	    	}		                	
	        	    	else{
	        	    		if(calctext.substring(0,calctext.lastIndexOf("$o")).contains("~")){
	        	    			String before=calctext.substring(0,calctext.lastIndexOf("$o"));
	        	    			// Plain base: the text after the last "~" that precedes "$o".
	        	    			first=before.substring(before.lastIndexOf("~")+1);
	        	    		}
	        	    		else{
	        	    			first=calctext.substring(0,calctext.lastIndexOf("$o"));		        	    			
	        	    		}
	        	    	}
	                	
	        	    	if(first.equals("$y")==true){
	        	    		first=Computations.doPi(1);
	    	    	    }
	    	    	    else if(first.equals("-$y")==true){
	    	    	    	first=Computations.doPi(2);
	    	    	    }
	    	    	    else if(first.equals("$z")==true){
	    	    	    	first=Computations.doE(1);
	    	    	    }
	    	    	    else if(first.equals("-$z")==true){
	    	    	    	first=Computations.doE(2);
	    	    	    }
	                	
	                	// Retrieve logarithm value
	        	    	String second;
	        			
	        	    	// Skips the two-character "$o" marker to get the value.
	        	    	second=calctext.substring(calctext.lastIndexOf("$o")+2);

	        	    	if(second.contains("#")){
    						int hash=0;
    						for(int i=0;i<second.length();i++){
    							if(second.charAt(i)=='#'){
    								hash+=1;
    							}
    							if(hash==2){
    								break;
    							}
    						}
    						
    						if(hash==2){
    							second=Standardcalc.doCalculations(second,2,undefined);
    							
    							if(second.equals("divide by zero")){
    	        					showLongToast(getString(R.string.divide_zero_log));
    		    	    			
    		    	    			return true;
    		    	        	}
    		    	        	else if(second.equals("\u221E")){
    		    	        		showLongToast(getString(R.string.power_max_log));
    		    	        		
    		    	        		return true;
    		    	        	}
    		    	        	else if(second.equals(undefined)){
    		    	        		showLongToast(getString(R.string.tan_90_undefined));
    		    	        		
    		    	        		return true;
    		    	        	}
    	    				}
    	    				else{
    	    					compute=false;
    	    				}
    	    			}
    	    			else if(second.substring(0,1).equals("[")){
						
    	    				int num_brackets=0;
    						boolean brackets_closed=false;
    						for(int i=1;i<second.length();i++){
    							
    							if(second.charAt(i)=='['){
    								num_brackets+=1;
    							}
    							
    							if(second.charAt(i)==']'){
    								if(num_brackets>0){
    									num_brackets-=1;
    								}
    								else if(num_brackets==0){
    									brackets_closed=true;
    									
    									break;
    								}
    					        }        					
    						}
    						
    						if(brackets_closed){
								second="#"+second+"#";
								second=Standardcalc.doCalculations(second,2,undefined);
	        					
	        	        		if(second.equals("divide by zero")){
	        	        			showLongToast(getString(R.string.divide_zero_log));
    	        				
	        	        			return true;
	    		        		}
		    		        	else if(second.equals("\u221E")){
		    		        		showLongToast(getString(R.string.power_max_log));
        		    		    
        		    		    	return true;
	    		        		}
		    		        	else if(second.equals(undefined)){
		    		        		showLongToast(getString(R.string.tan_90_undefined));
        		    		    
        		    		    	return true;
	    		        		}
        					}
	        	    		else{
        	    				compute=false;
        	    			}
	        	    	}
	        	    	
	        	    	if(second.equals("$y")==true){
	        	    		second=Computations.doPi(1);
	    	    	    }
	    	    	    else if(second.equals("-$y")==true){
	    	    	    	second=Computations.doPi(2);
	    	    	    }
	    	    	    else if(second.equals("$z")==true){
	    	    	    	second=Computations.doE(1);
	    	    	    }
	    	    	    else if(second.equals("-$z")==true){
	    	    	    	second=Computations.doE(2);
	    	    	    }
	        	    	
	        	    	// Stop logarithm of 0
    		        	if(compute && Double.parseDouble(second)==0){
    	        			showLongToast(getString(R.string.logvalue_zero));
    		    			
    			    		return true;
    		        	}
    					
    					// Stop logarithm of negatives
    		        	if(compute && Double.parseDouble(second)<0){
    	        			showLongToast(getString(R.string.log_minus));
    		    			
    			    		return true;
    		        	}
	        	    	
	        	    	// log_x is cleared only when the value was complete; the zero and negative
	        	    	// checks above apply to the value, not the base.
	        	    	if(compute){
	        	    		calctext.append("_"+Computations.doLog_x(first+"$o"+second));
	                
	        	    		log_x=false;
	        	    	}    	    			
	    			}
		        	
		        	// Any exponent entry ends once an operator follows.
		        	if(exp){
			    		exp=false;
			    		
			    		tv1_message="  ";
	        	        tv1.setText(tv1_message);
	        	    }
			    	
			    	// If there is a decimal point at the end, delete it before appending the operator
			    	if(calctext.length()>0 && calctext.substring(calctext.length()-1).equals(".")){
			    		calctext.delete(calctext.length()-1,calctext.length());
			    	}
			    	
			    	// Operators are wrapped in "~" so the operand extraction above can find the
			    	// last operand by searching for the last "~". A type outside 1..4 appends
			    	// nothing here but still resets the state below.
			    	switch(type){
					  case 1:
						  //adds a plus sign to the calculations
						  calctext.append("~plus~");
						  break;
					  case 2:
						  //adds a minus sign to the calculations
						  calctext.append("~minus~");
						  break;
					  case 3:
						  //adds a multiplication sign to the calculations
						  calctext.append("~"+"\u00D7"+"~");
						  break;
					  case 4:
						  //adds a division sign to the calculations
						  calctext.append("~"+division_sign+"~");
						  break;
			    	}
			    	
			    	// Redraws the whole calculation line with the user's format, decimals, mode
			    	// and compile settings.
			    	tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(),point,format,decimals,trig,docompile,color_brackets,exp,undefined)));
			    	
			    	// Resets per-number state so the next key starts a fresh operand.
			    	operators=true;
			    	digits=0;
			    	commas=0;
			    	sci_number=false;
			    	sci_decimal_point=false;
			    	percentage=false;
			    	factorial=false;
			    	computed_number=false;
			    	constants=false;
			    	reg_memory=false;
			    	pi=false;
			    	e=false;
			    	
			    	// While brackets are open, trig_calc and log are kept so the bracketed
			    	// argument can continue after the operator.
			    	if(trig_calc && (!openbrackets)){
			    		trig_calc=false;
			    	}
			    	
			    	if(log>0 && (!openbrackets)){
			    		log=0;
			    	}
			    	
			    	// A closed bracket has now been followed by an operator, so the flag no longer
			    	// applies.
			    	if(closedbrackets){
			    		closedbrackets=false;
			    	}
		    	    
		    	}
	    	}
	    	else if(statistics_type>0){
		    	// Refresh the display while statistics input is active
		    	tv.setText(Html.fromHtml( ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp,undefined)));
	    	}
		}
	    // Every path returns true, including those where a check refused the operator.
	    return true;
    }
}
