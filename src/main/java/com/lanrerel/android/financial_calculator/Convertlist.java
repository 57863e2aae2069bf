/*
 * Runs a two-step currency pick within one list screen and hands the result back to the caller.
 * onCreate takes the amount, plus optional currency and rate arrays, from the intent; when no
 * arrays arrive it loads both from DatabaseHelper, then lists the currency names. The first tap,
 * while x is 2, fixes the source currency, converts the amount into every currency through
 * doComputations and formatNumber, and swaps in a two-line TwoTextAdapter list. The second tap
 * returns from_position, to_position and both arrays. Every exit sets a RESULT_OK result from the
 * shared bundle, with back_key "back" when no pick was completed.
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({"NewApi","NewApi","NewApi","NewApi","NewApi","NewApi","NewApi","NewApi"})
public class Convertlist extends ListActivity {
	TextView tt;
	TextView bt;
	TextView header;
    TwoTexts[] twoTexts1;
    // Step counter: 1 before setup, 2 once onCreate has built the list, and 3 once the source
    // currency is chosen. onListItemClick branches on it.
    int x=1;
    Bundle bundle = new Bundle();
    String[] items = null;
    String[] currencies=null;
	String[] rates=null;
    ArrayList<String> mycurrencies=new ArrayList<String>();
    ArrayList<String> myrates=new ArrayList<String>(); 
    Spanned[] myarray = null;
    String input="";
    int size=0;
    int type_position=0;
    DatabaseHelper dh;  
    boolean screen_on=false,landscape=false,language=false;
    int decimals=4;
	
	@SuppressLint("NewApi")
	@SuppressWarnings("rawtypes")
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // "value" must be present, because its length is read next; the currency and rate arrays
        // may be absent.
        Bundle mybundle = getIntent().getExtras();
        input=mybundle.getString("value");
        currencies=mybundle.getStringArray("currencies");
    	rates=mybundle.getStringArray("rates");        
        // An empty amount leaves nothing to convert, so a back result is set and the activity asks
        // to finish.
        if (input.length()==0) {
            bundle.putString("back_key", "back"); 
	    	Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data); 
			finish();
        }
        getPrefs();   
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        	if (landscape) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		} 
        } else {
        	if (landscape) {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	
    		} else {
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    		}
        }
		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}         
		setContentView(R.layout.convert_from);        
        header=(TextView)findViewById(R.id.convert_from);
		header.setTypeface(Typeface.SANS_SERIF);         
        ViewGroup.LayoutParams params = this.getWindow().getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);                
        // Create the form entries
        if (currencies!=null&&currencies.length>0) {
        	items=currencies;
        } else {
        	try {
                dh = new DatabaseHelper(this);  
                @SuppressWarnings("unchecked")
        		ArrayList<String> currencies = new ArrayList(dh.selectAllCurrencies());
                @SuppressWarnings("unchecked")
        		ArrayList<String> rates = new ArrayList(dh.selectAllCurrency_Values()); 
                this.currencies=new String[currencies.size()];
                this.rates=new String[currencies.size()];
                for(int i=0; i < currencies.size(); i++) {
                	this.currencies[i]=currencies.get(i); 
                	this.rates[i]=rates.get(i); 
                }        	 
                dh.close();
        	} 
            catch (Exception e) {
            	// Any failure while reading closes the helper and clears both arrays; the empty
            	// check below then turns this into the network error toast.
            	if (dh!=null) dh.close();
            	this.currencies=null;
            	this.rates=null;
            }
        	items=this.currencies;
        }
        // Reached when neither source supplied currencies: the user sees the error toast and the
        // caller gets a back result.
        if (items==null||items.length==0) {          	
            showLongToast(getString(R.string.network_error));
            bundle.putString("back_key", "back"); 
	    	Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data); 
			finish();
			return;
        }           
        try {
        	myarray = new Spanned[items.length];
        } catch (Exception e) {
        	bundle.putString("back_key", "back"); 
	    	Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data); 
			finish();
        }        	                        
        // Each name is parsed as HTML so any markup in currency names renders in the list.
        for(int i=0; i < items.length; i++) {
        	myarray[i]=Html.fromHtml(items[i]);        	           	
        }        	        
        bundle.putString("back_key", "notback"); 
        setListAdapter(new ArrayAdapter<Spanned>(this, R.layout.list_layout, myarray)); 
        size=items.length;
        x++;
    }
	// On the first tap the chosen row becomes the source currency and the list is rebuilt in place
	// with conversions. On a later tap the row is the target and the activity returns.
	public void onListItemClick(ListView parent, View v, int position, long id) {
		if (x==2) { 
			bundle.putString("from_position",Integer.toString(position));			 			
			setContentView(R.layout.convert_to);
			header=(TextView)findViewById(R.id.convert_to);
			header.setTypeface(Typeface.SANS_SERIF); 
			// Keeps only the part after the first "[", so a hypothetical input "x[12.5" converts
			// as "12.5".
			if (input.contains("[")) {
				input=input.substring(input.indexOf("[")+1);
			}
			String[] results = new String[size];
			String choice_from=items[position];
			// The source unit is the text between the first "(" and the last ")" of the chosen
			// name, so a hypothetical "Euro (EUR)" gives " EUR". A name without parentheses makes
			// substring throw.
			String unit_from=" "+choice_from.substring(choice_from.indexOf("(")+1, choice_from.lastIndexOf(")"));			
			for (int i=0;i<size;i++) {
				String choice_to=items[i];
				String unit_to=" "+choice_to;
				if (i==position) {
					results[i]="N/A";
				}	
				// Each row's text reads "<amount> <source unit> = <converted> <target name>", with
				// both numbers passed through formatNumber.
				String result = doComputations(input, position,i);
				results[i]=formatNumber(input)+unit_from+" = "+formatNumber(result)+unit_to;
			}	
			// Resets items to the full currency array, which getData pairs with results by index.
			items=currencies;
			this.twoTexts1=getData(items,results,2);			 
	    	setListAdapter(new TwoTextAdapter(this, R.layout.row, this.twoTexts1));  
			x++;
		} else {			
			// Returns the target index together with both arrays, so the caller gets the same
			// currencies and rates the indexes refer to, even when they were read from the
			// database here.
			bundle.putString("to_position",Integer.toString(position));			
			bundle.putStringArray("currencies", currencies);
			bundle.putStringArray("rates", rates);
			Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data);  
			finish();
		}
	}
	// Converts by multiplying by the target rate and dividing by the source rate: 10 with source
	// rate 2 and target rate 3 gives "15.0". The parameter x is the amount string, not the step
	// counter field. Missing or empty rates set a back result, ask to finish and return the amount
	// unchanged.
	public String doComputations(String x, int from_position,int to_position) {		
		if (x.contains("[")) {
			x=x.substring(x.indexOf("[")+1);
		}		
		if (rates==null) {
			bundle.putString("back_key", "back"); 
	    	Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data); 
			finish();
			return x;
		}
		 
		String to=rates[to_position];
		String from=rates[from_position]; 
		if (to.length()==0||from.length()==0) {
			bundle.putString("back_key", "back"); 
	    	Intent data = new Intent();	
			data.putExtras(bundle);
			setResult(RESULT_OK, data); 
			finish();
			return x;
		}
		// Double.toString may produce E notation for very large or small results; formatNumber
		// parses that back through Double.parseDouble.
		x=Double.toString((Double.parseDouble(x)*Double.parseDouble(to)/Double.parseDouble(from)));
		return x;
	} 
	// True only when an active network exists and reports itself connected or connecting.
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	// Formats with grouping and two decimals, then drops a ".00" ending. Examples: "1234.5" gives
	// "1,234.50", "1234" gives "1,234", and "0.5" becomes ".50", which is then prefixed with "0".
	// Zero formats as ".00", which becomes "0". In Arabic locales the
	// separators are forced to "." and ","; the "." checks only apply where the decimal separator
	// is a point.
	public String formatNumber(String number) { 
    	DecimalFormat fin_df=null;
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {			 
		    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
		    dfs.setDecimalSeparator('.');
		    dfs.setGroupingSeparator(',');
		    fin_df= new DecimalFormat("#,###.00",dfs);        
		} else {			
		   fin_df= new DecimalFormat("#,###.00");
		}	
		number=fin_df.format(Double.parseDouble(number)); 
		if (number.equals(".00")) {
			number="0";
		} 
		if (number.contains(".")) {
			if (number.substring(number.indexOf(".")+1).equals("00")) {
				number=number.substring(0, number.indexOf("."));
			}
		}
		if (number.length()>0) {
			if (number.substring(0,1).equals(".")) {
				number="0"+number;
			}
		}		
		return number;
	}
	// Pairs each name with the value at the same index as plain strings. type is not consulted
	// here, and values must be at least as long as items.
	public TwoTexts[] getData(String[] items,String[] values,int type) {
		TwoTexts[] twoTexts = new TwoTexts[items.length];
        int i=0;     
		for(i=0; i < items.length;i++){
			twoTexts[i] = new TwoTexts(); 
			twoTexts[i].setText1(items[i]);
			twoTexts[i].setText2(values[i]);			 
		}
		return twoTexts;
    } 
	// Shows msg rendered as HTML in the custom toast layout, centred vertically, for the long
	// duration.
	public void showLongToast(String msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layout=inflater.inflate(R.layout.special_toast,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setTypeface(Typeface.SANS_SERIF); 
		text.setText(Html.fromHtml(msg));
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);      
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();	
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Start tracking the initial event as we are interested in the key up event too.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);  
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)  {
        // A tracked back release that was not canceled goes to onBackPressed, which marks the
        // result as a back exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            onBackPressed(); 
            return true;
        }
        return super.onKeyUp(keyCode, event); 
    }
    @Override
    public void onBackPressed() { 
    	// Overwrites back_key so the caller knows no target was picked, even after the first tap
    	// stored from_position.
    	bundle.putString("back_key", "back"); 
    	Intent data = new Intent();	
		data.putExtras(bundle);
		setResult(RESULT_OK, data);  
    	this.finish();
    }
    public String getMyString(int string) {		
		return getString(string);		
	}
    public void getPrefs() {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	// decimals is parsed from a stored string with default "4"; a stored value that is not an
    	// integer makes parseInt throw.
    	decimals = Integer.parseInt(settings.getString("prefs_list2", "4"));
		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
		language = settings.getBoolean("prefs_checkbox6", false);  
    }
    
    // Renders rows like the constants list, but a bottom line that equals the formatted input
    // amount is drawn in a fixed highlight colour.
    private class TwoTextAdapter extends ArrayAdapter<TwoTexts> {
    	 
        private TwoTexts[] items;
 
        public TwoTextAdapter(Context context, int textViewResourceId, TwoTexts[] items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row, null);
            } 
            TwoTexts data = items[position];
            if (data != null) {            	
        		Spanned span1 = Html.fromHtml(data.getText1());
        		Spanned span2 = Html.fromHtml(data.getText2());
        		tt = (TextView) v.findViewById(R.id.toptext);
                bt  = (TextView) v.findViewById(R.id.bottomtext);            
                if(tt != null) {
                	tt.setTypeface(Typeface.SANS_SERIF);
              	  	tt.setText(span1, TextView.BufferType.SPANNABLE);    
                }
                if(bt != null) {
                	bt.setTypeface(Typeface.SANS_SERIF);
                	// The amount goes through the same formatNumber as the row texts, so equal
                	// values produce equal strings for this comparison.
                	if (span2.equals(new SpannedString(formatNumber(input)))) {
                		bt.setTextColor(0xFFDF7401);
                	}
                    bt.setText(span2, TextView.BufferType.SPANNABLE);
                }                   
            }
            return v;
        }
    }     
}
