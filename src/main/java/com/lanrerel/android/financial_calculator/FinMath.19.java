package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity{
	
	boolean scientific = false;
	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text= new StringBuilder("");
	StringBuilder history = new StringBuilder("");
		
	String x= "";
	String convert_input="";
	String undefined= "\u00f7";

	boolean operators = false;
	boolean fin_operators = false;
	boolean openbrackets = false;
	boolean sci_number = false;
	boolean fin_number = false;
	boolean sci_decimal_point = false;
	boolean fin_decimal_point = false;
	boolean equals = false;
	
	int digits = 0;
	int dec_digits = 0;
	int fin_digits = 0;
	boolean exp = false;
	int log=0;
	boolean trig_calc = false;
	boolean log_x = false;
	boolean computed_number = false;
	boolean stats = false;
	boolean seriesmade = false;
	String tv1_message = "  ";
	String point = ".";
	String[] currencies = null;
	String[] rates = null;
	
	
	int function_type=0;
	int statistics_type=0;
	String cf_text = "";
	boolean conversion_requested = false;
	
	int decimals=4;
	int format=1;
	int trig=2;
	boolean color_brackets=true;
	boolean docompile=true;
	
	boolean timestamp=false;
	
	TextView tv;
	TextView tv1;
	TextView tv2;
	
	// Writes history off the UI thread. The same StringBuilder object is handed over, so history
	// should not be reset while the task may still read it.
	private class UpdateHistory extends AsyncTask<StringBuilder,Void, StringBuilder> {
		
		@Override
		protected StringBuilder doInBackground(StringBuilder... params) {
			updateHistory(params[0]);
			return null;
		}
		@Override
		protected void onPreExecute() {
			
		}    
		@Override
	    protected void onPostExecute(StringBuilder result) {
    	
		}
		@Override
		protected void onProgressUpdate(Void... values) {}
		
	} 
	 	 
	public void doAllBessels(){
		StringBuilder myoutput=new StringBuilder();
		myoutput.append("Bessel Function Summary: ");
		// Each call parses x again; an empty x throws NumberFormatException before anything is
		// shown.
		double value=Statistics.BesselI0(Double.parseDouble(x));
		myoutput.append("I<sub><small>0</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselI1(Double.parseDouble(x));
		myoutput.append("I<sub><small>1</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselJ0(Double.parseDouble(x));
		myoutput.append("J<sub><small>0</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselJ1(Double.parseDouble(x));
		myoutput.append("J<sub><small>1</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselY0(Double.parseDouble(x));
		myoutput.append("Y<sub><small>0</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselY1(Double.parseDouble(x));
		myoutput.append("Y<sub><small>1</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselK0(Double.parseDouble(x));
		myoutput.append("K<sub><small>0</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp)+"; ");
		value=Statistics.BesselK1(Double.parseDouble(x));
		myoutput.append("K<sub><small>1</small></sub>("+FormatNumber.doFormatNumber(x, point, format, decimals, exp)+") = "+FormatNumber.doFormatNumber(Double.toString(value), point, format, decimals, exp));
		seriesmade=true;
		sci_decimal_point=false;
		tv.setText(Html.fromHtml(myoutput.toString()));
		history.setLength(0);
		history.append(myoutput.toString());
		if (timestamp){
			DateTimeFormatter fmt = DateTimeFormat.fullDateTime();
			String date = fmt.print(LocalDateTime.now());	
			history.append("<br />"+date);
		}
		new UpdateHistory().execute(history);
		// x and digits are cleared so the next key starts a new number.
		x="";
		digits=0;
	}
	
	public void doCofV(String input){
		// Commas in x are shown as "|" and dots as the chosen decimal point.
		String myresult=getString(R.string.stats_summary2)+" '"+x.replaceAll(",", "\\|").replaceAll("\\.", point)+"'; "+getString(R.string.stats_summary12)+FormatNumber.doFormatNumber(Double.toString(Statistics.cv(input)), point, 1, decimals, exp);
		tv.setText(Html.fromHtml(myresult));
		seriesmade=true;
		sci_number=false;
		sci_decimal_point=false;
		history.setLength(0);
		history.append(myresult);
		if (timestamp){
			DateTimeFormatter fmt = DateTimeFormat.fullDateTime();
			String date = fmt.print(LocalDateTime.now());
			history.append("<br />"+date);
		}
		new UpdateHistory().execute(history);
		x="";
		digits=0;
	}
	
	public boolean doVerticalBar(){
		// Only these function types take "|"-separated fields.
		if (function_type==6 || function_type==7 || function_type==8 || function_type==9 || function_type==10){
			if (cf_text.length()>0){
				// A dangling "." and then a dangling "-" are dropped before closing a field. "5-"
				// becomes "5|", while "-." empties to "" and gets no bar.
				if (cf_text.substring(cf_text.length()-1).equals(".")){
					cf_text = cf_text.substring(0,cf_text.length()-1);
				}
				if (cf_text.length()>0 && cf_text.substring(cf_text.length()-1).equals("-")){
					cf_text = cf_text.substring(0,cf_text.length()-1);
				}
			}
				// A bar is never added to empty text or directly after another bar. The digit
				// counters restart for the next field.
				if (!(cf_text.length()==0) && !(cf_text.length()>0 && cf_text.substring(cf_text.length()-1).equals("|"))){
					cf_text = cf_text + "|";
					fin_decimal_point=false;
					fin_digits=0;
					dec_digits=0;
					doSetFunctionTextviews();
				}
		}
		return true;
	}
	
	public boolean doFunctions(){
		Intent dofunction = new Intent(this, Functionlist.class);
		// Request codes 2 to 6 must stay distinct so each result can be told apart.
		startActivityForResult(dofunction,4);
		return true;
	}
	
	public void doStatistics(){
		// Statistics open only when none is running and no number is being entered.
		if (!(statistics_type>0) && !(sci_number || computed_number || trig_calc || log_x || log>0)){
			x="";
			sci_decimal_point=false;
			operators=false;
			Intent dostatistics = new Intent(this, Statisticslist.class);
			startActivityForResult(dostatistics,5);
		}
	}
	
	public boolean doConstant_all() {
		if (statistics_type>0){
			tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point,format, decimals, trig, docompile, color_brackets, exp, undefined)));
		}
		else{
		// A finished series with no new input clears the statistics state before a constant is
		// picked.
		if (seriesmade && x.equals("")){
			stats=false;
			seriesmade=false;
			tv1_message="  ";
			tv1.setText(tv1_message);
			statistics_type=0;	
		}
		if (!(sci_number || computed_number)){
			Intent doconstant= new Intent(this, Constantlist.class);
			startActivityForResult(doconstant,6);
			}
		}
		return true;
	}
	
	public boolean doMemoryStore(int type){
		// A type 2 request does nothing while a conversion is pending.
		if (!(type==2 && conversion_requested)){
		String function_value="";
		// A scientific store with no finished number only redraws the display.
		if (scientific && (type==1) && (!sci_number || operators || calctext.length()==0)){
			String textvalue=tv.getText().toString();
			tv.setText(Html.fromHtml(textvalue));
		}
		else {
			if (!scientific && type==1){
				if (function_type>0){
					function_value=doExtractValue();
				}
				else{
					function_value=calctext.toString();
				}
				// Empty values and values containing "~" are not stored.
				if (function_value.length()==0 || function_value.contains("~")){
					return true;
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			if (scientific){
				bundle.putString("screen", "1");
			}
			else {
				bundle.putString("screen", "2");
			}
			if (type==1){
				// An expression ending in "-" or with unclosed brackets is refused.
				if (calctext.length()>0 && calctext.substring(calctext.length() - 1).equals("-")){
					return true;
				}
				if (openbrackets){
					showLongToast(getString(R.string.register_exp));
					return true;
				}
				if (scientific){
					bundle.putString("expression", ParseNumber.doParseNumber(calctext.toString(), point,format, decimals, trig, docompile, color_brackets, exp, undefined));
					bundle.putString("value", calctext.toString());
				}
				else {	
					String function_expression_value="";
					if (function_value.contains("|")){
						String[] input= function_value.split("\\|");
						StringBuilder myinput= new StringBuilder();
						// Every field is formatted with format 4 and 2 decimals. split drops the
						// trailing empty field, so "1|2|" yields two parts and the final bar is
						// appended again.
						for (int i=0; i<input.length; i++){
							if (i==input.length-1){
								if (function_value.substring(function_value.length() - 1).equals("|")){
									myinput.append(FormatNumber.doFormatNumber(input[i], point,4, 2, false)+"|");
								}
								else{
									myinput.append(FormatNumber.doFormatNumber(input[i], point,4, 2, false));
								}
							}
							else{
								myinput.append(FormatNumber.doFormatNumber(input[i], point,4, 2, false)+"|");
							}
						}
						function_expression_value=myinput.toString();
					}
					else{
						function_expression_value=FormatNumber.doFormatNumber(function_value, point,4, 2, false);
					}
					bundle.putString("expression", function_expression_value);
					bundle.putString("value", function_value);
				}
			}
			// The memory list opens unless this is a non-scientific type 2 request with no
			// function active and calctext holding text.
			if (scientific || (!(type==2) || (type==2 && function_type!=0) || calctext.length()==0) ){
				Intent domemories = new Intent(this, Memorylist.class);
				domemories.putExtras(bundle);
				startActivityForResult(domemories,3);	
			}
		}
		}
		return true;
	}
	
	public boolean doConvert(){
		// An active function is cleared before conversion starts.
		if (function_type>0){
			doAllClear();
		}
		tv2.setText(getString(R.string.currency_on));
		// An empty entry converts one unit.
		if (convert_text.length()==0){
			convert_input="1";
		}
		else if (!(convert_text.toString().contains(">"))){
			if (convert_text.toString().contains("~")){
				if (equals){
					String temp=convert_text.toString();
					convert_text.setLength(0);
					// Cuts the text one character before the first "=", dropping the "=" and the
					// character in front of it. The text must contain "=" at index 1 or later
					// here, or substring throws.
					convert_text.append(temp.substring(0,temp.indexOf("=")-1));
					equals=false;
					fin_number=true;
				}
				// && binds tighter than ||, so this returns on a trailing "-", on a pending
				// operator, or when no number has been entered.
				if (convert_text.length()>0 && convert_text.substring(convert_text.length()-1).equals("-") || fin_operators || !fin_number){
					return true;
				}
				if (convert_text.length()>0 && convert_text.substring(convert_text.length()-1).equals(".")){
					convert_text.delete(convert_text.length() - 1, convert_text.length());
				}
				try {
					convert_input=Standardcalc.doCalculations(convert_text.toString(), trig, undefined);
				} catch (Exception e){
					errorMessage(getString(R.string.invalid_entry));
					return true;
				} 
				// doCalculations reports division by zero as this string rather than a number, so
				// it must be checked before parsing.
				if (convert_input.equals("divide by zero")){
					showLongToast(getString(R.string.divide_zero));
					return true;
				}
				else if (Double.parseDouble(convert_input)<=0.0 || Double.parseDouble(convert_input)>Double.parseDouble("1000000000000")){
						return true;
				}
				convert_text.setLength(0);
				fin_digits=0;
				dec_digits=0;
				fin_decimal_point=false;
				fin_operators=false;
				fin_number=false;
			}
			else if (!(convert_text.toString().contains("-"))){
				convert_input=convert_text.toString();
				convert_text.setLength(0);
			}
		}
		doConversions(convert_input);
		return true;
	}
	
	public void doConversions(String input){
		Intent doconvert = new Intent(this, Convertlist.class);
		Bundle conversion = new Bundle();
		conversion.putString("value", input);
		conversion.putStringArray("currencies",currencies);
		conversion.putStringArray("rates",rates);
		doconvert.putExtras(conversion);
		startActivityForResult(doconvert,2);
	}

}
