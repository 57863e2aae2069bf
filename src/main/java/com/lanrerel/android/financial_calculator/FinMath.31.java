package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {
	
	DatabaseHelper dh;
	
	// Text Views
	TextView tv;
	
	String[] txtmsg;
	
	boolean scientific = false;
	
	// StringBuilders for text
	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text = new StringBuilder("");
	String previous_result = "";
	
	String x = "";
	String convert_output = "";
	String convert_input = "";
	
	// Objects for integers and floating point numbers
	BigDecimal memory_total = BigDecimal.ZERO;
	
	// Counters
	int open_brackets = 0, open_power_brackets = 0, commas = 0;
	
	// Booleans for controlling input
	boolean memory = false, operators = false, fin_operators = false, openbrackets = false, closedbrackets = false,
	        sci_number = false, fin_number = false, sci_decimal_point = false, fin_decimal_point = false,
	        percentage = false, equals = false, reg_memory = false, function_made = false;
	
	// For controlling number of digits
	int digits = 0, dec_digits = 0, fin_digits = 0;
	
	boolean exp = false;
	int log = 0;
	boolean trig_calc = false, openpowerbrackets = false, computed_number = false;
	boolean mod = false, constants = false, pi = false, e = false, power = false, root = false,
	        factorial = false, perm = false, comb = false, stats = false, seriesmade = false;
	
	// For determining if returning from graph
	boolean graphreturn = false;
	
	String tv1_message = "  ", tv2_message = "  ", tv3_message = "  ";
	
	String[] currencies = null, rates = null;
	ArrayList<String> mycurrencies = new ArrayList<>(), myrates = new ArrayList<>();
		
	// Date format and currencies
	String dateNow ="", lastdate="";
	
	// Types
	int function_type = 0, previous_function_type = 0, statistics_type = 0, type_position = 0;
	
	// Finance strings
	String finance_result = "", p_text = "", f_text = "", n_text = "", y_text = "", r_text = "", t_text = "", inv_text = "", cf_text = "", r1_text = "", n1_text = "", n2_text = "", t1_text = "";
	
	boolean paused = false;
	
	boolean conversion_requested = false;
	
	// Preference options
	int design = 1, decimals = 4, format = 1, trig = 2, history_max = 1, vibration = 3, compounding = 4, payments = 4, date_format = 1;
	boolean memoryalert = true, divider = false, landscape = false, screen_on = false, full_screen = false,
	        color_brackets = true, language = false, vibration_mode = true, docompile = true,
	        exponententiation = false, timestamp = false;
	
	int old_date_format = 1;
	
	boolean previous_language = false;
	
	boolean doing_currencies = false;
	
	public enum mode {
	    modeOption01, modeOption02, modeOption03, modeOption04, modeOption05, modeOption06, modeOption07, modeOption08, 
	    modeOption09, modeOption10, modeOption11, modeOption12, modeOption13, modeOption14, modeOption15, modeOption16, 
	    modeOption17, modeOption18, modeOption19, modeOption20, modeOption21, modeOption22, modeOption23, modeOption24, 
	    modeOption25, modeOption26, modeOption27, modeOption28, modeOption29, modeOption30, modeOption31, modeOption32, 
	    modeOption33, modeOption34, modeOption35, modeOption36, modeOption37, modeOption38, modeOption39, modeOption40,
	    modeOption41, modeOption42 }
	
	// Keep digits, 'E' and '-'; the first comma becomes a decimal point, all else is dropped
	public String replaceUnwanted(String input) {
		String output = "";
		StringBuffer buf = new StringBuffer();
		buf.append(output);
		boolean point = false;
		for (int i=0; i < input.length(); i++) {
			if(!Character.isDigit(input.charAt(i)) && input.charAt(i) != 'E' && input.charAt(i) != '-') {
				if(input.charAt(i) == ',') {
					if(!point) {
						buf.append(".");
					}
					point = true;
				}
			}
			else {
				buf.append(input.charAt(i));
			}
		}
		return buf.toString();
	}
	
	public void  showLongToast(String msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.special_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(Typeface.SANS_SERIF);
		text.setText(Html.fromHtml(msg));
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);			
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	// Write instance data to memory
	public boolean writeInstanceState(Context mycontext) {
		
		SharedPreferences p = mycontext.getSharedPreferences("FinMathPrefs",Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = p.edit();
	
		editor.putString("p_text", p_text);
		editor.putString("f_text", f_text);
		editor.putString("n_text", n_text);
		editor.putString("n1_text", n1_text);
		editor.putString("n2_text", n2_text);
		editor.putString("y_text", y_text);
		editor.putString("r_text", r_text);
		editor.putString("r1_text", r1_text);
		editor.putString("t_text", t_text);
		editor.putString("t1_text", t1_text);
		editor.putString("inv_text", inv_text);
		editor.putString("cf_text", cf_text);
		editor.putString("x", x);
		editor.putString("finance_result", finance_result);
		editor.putString("calctext", calctext.toString());
		editor.putString("convert_text", convert_text.toString());
		editor.putString("convert_input", convert_input);
		editor.putString("convert_output", convert_output);
		editor.putString("memory_total", memory_total.toString());
		editor.putString("previous_result", previous_result);	
		editor.putString("tv1_message", tv1_message);
		editor.putString("tv2_message", tv2_message);
		editor.putString("tv3_message", tv3_message);
			
		// Save integers
		editor.putInt("open_brackets", open_brackets);
		editor.putInt("open_power_brackets", open_power_brackets);
		editor.putInt("function_type", function_type);
		editor.putInt("previous_function_type", previous_function_type);
		editor.putInt("statistics_type", statistics_type);	
		editor.putInt("digits", digits);
		editor.putInt("fin_digits", fin_digits);
		editor.putInt("dec_digits", dec_digits);
		editor.putInt("log", log);
		editor.putInt("old_date_format", old_date_format);
		editor.putInt("commas", commas);
				
		// Save the type position
		editor.putInt("type_position", type_position);
		
		editor.putBoolean("operators", operators);
		editor.putBoolean("fin_operators", fin_operators);
		editor.putBoolean("openbrackets", openbrackets);
		editor.putBoolean("openpowerbrackets", openpowerbrackets);
		editor.putBoolean("closedbrackets", closedbrackets);
		editor.putBoolean("sci_number", sci_number);
		editor.putBoolean("fin_number", fin_number);
		editor.putBoolean("trig_calc", trig_calc);
		editor.putBoolean("computed_number", computed_number);
		editor.putBoolean("constants", constants);
		editor.putBoolean("pi", pi);
		editor.putBoolean("e", e);
		editor.putBoolean("sci_decimal_point", sci_decimal_point);
		editor.putBoolean("fin_decimal_point", fin_decimal_point);
		editor.putBoolean("percentage", percentage);
		editor.putBoolean("equals", equals);
		editor.putBoolean("power", power);
		editor.putBoolean("root", root);
		editor.putBoolean("mod", mod);
		editor.putBoolean("exp", exp);
		editor.putBoolean("factorial", factorial);
		editor.putBoolean("perm", perm);
		editor.putBoolean("comb", comb);
		editor.putBoolean("stats", stats);
		editor.putBoolean("seriesmade", seriesmade);
		editor.putBoolean("reg_memory", reg_memory);
		editor.putBoolean("memory", memory);
		editor.putBoolean("paused", paused);
		editor.putBoolean("previous_language", previous_language);
		editor.putBoolean("conversion_requested", conversion_requested);
		editor.putBoolean("scientific", scientific);
		editor.putBoolean("graphreturn", graphreturn);
		editor.putBoolean("function_made", function_made);
		
		if(txtmsg != null) {
			for (int i=0; i<txtmsg.length; i++) {
				editor.putString("txtmsg_" + i, txtmsg[i]);
			}
		}
		
		if(currencies != null && rates != null && doing_currencies == false) {
			Gson gson = new Gson();
			ArrayList<String> mycurrencies = new ArrayList<String>(Arrays.asList(currencies));
			ArrayList<String> myrates = new ArrayList<String>(Arrays.asList(rates));
			String the_currencies = gson.toJson(mycurrencies);
			String the_rates = gson.toJson(myrates);
			editor.putString("the_currencies", the_currencies);	
			editor.putString("the_rates", the_rates);	
			if(p.contains("currencies_1")) {
				try {
					editor.remove("currencies_size");
					editor.remove("rates_size");
					for (int i=0; i < currencies.length; i++) {
						editor.remove("currencies_"+i);
						editor.remove("rates_"+i);	
					}
				} catch (Exception e) {
					
				}
			}
			
		}
		
	    return editor.commit();	
	  
	}  // end writeInstanceState
	
	// Read instance data from memory
	public boolean readInstanceState(Context mycontext) {
		SharedPreferences p = mycontext.getSharedPreferences("FinMathPrefs",Context.MODE_WORLD_READABLE);
		calctext.setLength(0);
		convert_text.setLength(0);
		
		p_text = p.getString("p_text", p_text);
		f_text = p.getString("f_text", f_text);
		n_text = p.getString("n_text", n_text);
		n1_text = p.getString("n1_text", n1_text);
		n2_text = p.getString("n2_text", n2_text);
		y_text = p.getString("y_text", y_text);
		r_text = p.getString("r_text", r_text);
		r1_text = p.getString("r1_text", r1_text);
		t_text = p.getString("t_text", t_text);
		t1_text = p.getString("t1_text", t1_text);
		inv_text = p.getString("inv_text", inv_text);
		cf_text = p.getString("cf_text", cf_text);
		finance_result = p.getString("finance_result", finance_result);
		x = p.getString("x", x);
		calctext.append(p.getString("calctext", calctext.toString()));
		convert_text.append(p.getString("convert_text", convert_text.toString()));
		convert_input = p.getString("convert_input", convert_input);
		convert_output = p.getString("convert_output", convert_output);
		memory_total = new BigDecimal(p.getString("memory_total", memory_total.toString()));
		previous_result = p.getString("previous_result", previous_result);
		tv1_message = p.getString("tv1_message", tv1_message);
		tv2_message = p.getString("tv2_message", tv2_message);
		tv3_message = p.getString("tv3_message", tv3_message);
		open_brackets = p.getInt("open_brackets", open_brackets);
		open_power_brackets = p.getInt("open_power_brackets", open_power_brackets);
		function_type = p.getInt("function_type", function_type);
		previous_function_type = p.getInt("previous_function_type", previous_function_type);
		statistics_type = p.getInt("statistics_type", statistics_type);
		digits = p.getInt("digits", digits);
		fin_digits = p.getInt("fin_digits", fin_digits);
		dec_digits = p.getInt("dec_digits", dec_digits);
		log = p.getInt("log", log);
		old_date_format = p.getInt("old_date_format", old_date_format);
		commas = p.getInt("commas", commas);
			
		// Read the type position
		type_position = p.getInt("type_position", type_position);
			
		operators = p.getBoolean("operators", operators);
		fin_operators = p.getBoolean("fin_operators", fin_operators);
		openbrackets = p.getBoolean("openbrackets", openbrackets);
		openpowerbrackets = p.getBoolean("openpowerbrackets", openpowerbrackets);
		closedbrackets = p.getBoolean("closedbrackets", closedbrackets);
		sci_number = p.getBoolean("sci_number", sci_number);
		fin_number = p.getBoolean("fin_number", fin_number);
		computed_number = p.getBoolean("computed_number", computed_number);
		trig_calc = p.getBoolean("trig_calc", trig_calc);
		constants = p.getBoolean("constants", constants);
		pi = p.getBoolean("pi", pi);
		e = p.getBoolean("e", e);
		sci_decimal_point = p.getBoolean("sci_decimal_point", sci_decimal_point);
		fin_decimal_point = p.getBoolean("fin_decimal_point", fin_decimal_point);
		percentage = p.getBoolean("percentage", percentage);
		equals = p.getBoolean("equals", equals);
		power = p.getBoolean("power", power);
		root = p.getBoolean("root", root);
		mod = p.getBoolean("mod", mod);
		exp = p.getBoolean("exp", exp);
		factorial = p.getBoolean("factorial", factorial);
		perm = p.getBoolean("perm", perm);
		comb = p.getBoolean("comb", comb);
		stats = p.getBoolean("stats", stats);
		seriesmade = p.getBoolean("seriesmade", seriesmade);
		reg_memory = p.getBoolean("reg_memory", reg_memory);
		memory = p.getBoolean("memory", memory);
		paused = p.getBoolean("paused", paused);
		previous_language = p.getBoolean("previous_language", previous_language);
		conversion_requested = p.getBoolean("conversion_requested", conversion_requested);
		scientific = p.getBoolean("scientific", scientific);
		graphreturn = p.getBoolean("graphreturn", graphreturn);
		function_made = p.getBoolean("function_made", function_made);
		
		if(txtmsg != null) {
			for (int i=0; i<txtmsg.length; i++) {
				txtmsg[i] = p.getString("txtmsg_" + i, null);
			}
		}
		
		if(doing_currencies == false) {
			String the_currencies = p.getString("the_currencies", null);
			String the_rates = p.getString("the_rates", null);
			if(the_currencies!= null && the_rates != null && the_currencies.length() > 0 && the_rates.length() > 0) {
				Type type = new TypeToken<ArrayList<String>>(){}.getType();
				Gson gson = new Gson();
				ArrayList<String> mycurrencies = gson.fromJson(the_currencies, type);
				ArrayList<String> myrates = gson.fromJson(the_rates, type);
				if(mycurrencies.size() == myrates.size()) {
					currencies = new String[mycurrencies.size()];
					rates = new String[myrates.size()];
					for (int i=0; i < mycurrencies.size();i++) {
						currencies[i] = mycurrencies.get(i);
						rates[i] = myrates.get(i);
					}
				}
					
			} 
		}  
		
	    return p.contains("calctext");
	    
	} // end readInstanceState
	
	// Set state variables to initial values
	public void setInitialState() {
		p_text = "";
		f_text = "";
		n_text = "";
		y_text = "";
		r_text = "";
		r1_text = "";
		t_text = "";
		t1_text = "";
		inv_text = "";
		cf_text = "";
		finance_result = "";
		x = "";
		convert_input = "";
		convert_output = "";
		previous_result = "";
		digits = 0;
		fin_digits = 0;
		dec_digits = 0;
		open_brackets = 0;
		open_power_brackets = 0;
		function_type = 0;
		statistics_type = 0;
		log = 0;
		trig_calc = false;
		operators = false;
		openbrackets = false;
		closedbrackets = false;
		openpowerbrackets = false;
		sci_number = false;
		fin_number = false;
		computed_number = false;
		constants = false;
		pi = false;
		e = false;
		sci_decimal_point = false;
		fin_decimal_point = false;
		percentage = false;
		equals = false;
		power = false;
		root = false;
		mod = false;
		exp = false;
		perm = false;
		comb = false;
		stats = false;
		seriesmade = false;
		factorial = false;
		reg_memory = false;
		memory = false;	
		paused = false;
		tv1_message = "  ";
		tv2_message = "  ";
		tv3_message = "  ";
		scientific = false;
		graphreturn = false;
	}
	
	// Read in shared preferences
	public void getPrefs() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		design = Integer.parseInt(settings.getString("prefs_list1", "1"));
		decimals = Integer.parseInt(settings.getString("prefs_list2", "4"));
		history_max = Integer.parseInt(settings.getString("prefs_list3", "1"));
		vibration = Integer.parseInt(settings.getString("prefs_list4", "3"));
		format = Integer.parseInt(settings.getString("prefs_list5", "1"));
		trig = Integer.parseInt(settings.getString("prefs_list6", "2"));
		compounding = Integer.parseInt(settings.getString("prefs_list7", "4"));
		payments = Integer.parseInt(settings.getString("prefs_list8", "4"));
		date_format = Integer.parseInt(settings.getString("prefs_list9", "1"));
		divider = settings.getBoolean("prefs_checkbox1", false);
		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
		full_screen = settings.getBoolean("prefs_checkbox4", false);
		color_brackets = settings.getBoolean("prefs_checkbox5", true);
		language = settings.getBoolean("prefs_checkbox6",false);
		vibration_mode = settings.getBoolean("prefs_checkbox7",true);
		memoryalert = settings.getBoolean("prefs_checkbox8",true);
		docompile = settings.getBoolean("prefs_checkbox9",true);
		exponententiation = settings.getBoolean("prefs_checkbox10",false);
		timestamp = settings.getBoolean("prefs_checkbox11",false);
		
		try {
			String dateformat = "1";
			dh = new DatabaseHelper(this);
			if(old_date_format != date_format) {
				dh.updateDateFormat_change("Yes");
			}
			String question = dh.selectDateFormat_change();
			dh.close();
			if(question.equals("No")) {
				String format = android.provider.Settings.System.getString(this.getContentResolver(),
				android.provider.Settings.System.DATE_FORMAT);
				if(format.length() > 0) {
					if(format.equalsIgnoreCase("MM-dd-yyyy")) {
						dateformat = "1";
					}
					else if(format.equalsIgnoreCase("dd-MM-yyyy")) {
						dateformat = "2";
					}
					else if(format.equalsIgnoreCase("yyyy-MM-dd")) {
						dateformat = "3";
					}
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("prefs_list9", dateformat);
					editor.commit();
					date_format = Integer.parseInt(settings.getString("prefs_list9", dateformat));				
				}
			} 
		} catch (Exception e) { 
			
		}
	}
	
	// method for error messages
	public void errorMessage(String error) {
		doAllClear();
		tv.setText(error);
	}
	
	// Check if network is available
	private boolean isNetworkAvailable() {
	    final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}

	public boolean getCurrencies() {
		String thecurrencies [] = getResources().getStringArray(R.array.currencies);
		try {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl("http://www.rates.example/~currencies.xml");
			Document doc;
			try {
				doc = parser.getDomElement(xml);
			} catch (IncompatibleClassChangeError e) {
				return true;
			}
			
		    if(doc == null) {
		    	return true;
		    }
		    
			NodeList nl = doc.getElementsByTagName("item");
			
			mycurrencies.add("Euro (EUR)");
			myrates.add("1.00");
			
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				String thecurrency = parser.getValue(e, "currency");
				String therate = parser.getValue(e, "rate");
				if (thecurrency.length() > 0) {
					for (int j=0; j<thecurrencies.length; j++) {
						if(thecurrencies[j].contains(thecurrency)) {
							mycurrencies.add(thecurrencies[j]);
							myrates.add(therate);
							break;
						}
					}
				}	
			}
			
			if(mycurrencies.size() > 1) {
				
				doing_currencies = true;
				
				// Convert to string 
				currencies = new String[mycurrencies.size()];
				rates = new String[mycurrencies.size()];
				for (int i=0; i < mycurrencies.size();i++) {
					
					currencies[i] = mycurrencies.get(i);
					rates[i] = myrates.get(i);
				}
		
				// Deal with databases
				try {
					dh = new DatabaseHelper(this);
					ArrayList<String> mystuff = new ArrayList<String>();
					if ((dh.selectAllCurrencies().size() > 0) && currencies.length > 0) {
						dh.deleteAllCurrencies();
						for (int i=0; i < currencies.length; i++) {
							// Save to database
							dh.insertCurrency_Values(currencies[i], rates[i]);
						}
						dh.updateCurrency_date(dateNow);
					} else if ((lastdate.equals("0") || lastdate.equals("")) && currencies.length > 0) {
						for (int i=0; i < currencies.length; i++) {
							// Save to database
							dh.insertCurrency_Values(currencies[i], rates[i]);
						}
						dh.updateCurrency_date(dateNow);
					}
					dh.close();
				} catch (Exception e){
					if(dh != null) {
						dh.close();
					}
				}
				
				doing_currencies = false;
				
				writeInstanceState(this);
				
			}
			
		} catch (Exception e){
			if(dh != null) {
				dh.close();
			}
		}
		return true; 	
	} // end getCurrencies
	
	private class UpdateCurrencies extends AsyncTask<Void, Void, String> {
	    
		@Override
	    protected void onPreExecute() {}
		
		@Override
	    protected void onPostExecute(String result) {}

		@Override
		protected String doInBackground(Void... params) {
			// Get currency rates from the server
			getCurrencies();	
			return null;
		}	
	}
	
	private class UpdateHistory extends AsyncTask<StringBuilder, Void, StringBuilder> {
		    
			@Override
		    protected void onPreExecute() {}
			
			@Override
		    protected void onPostExecute(StringBuilder result) {}

			@Override
			protected void onProgressUpdate(Void... values) {}

			@Override
			protected StringBuilder doInBackground(StringBuilder... params) {			
				// Update history
				updateHistory(params[0]);
				return null;
			}	
		}

}
