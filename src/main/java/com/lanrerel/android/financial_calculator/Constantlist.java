/*
 * Lists physical constants as two-line rows and returns the chosen row's index to the calling
 * activity. onCreate applies the orientation and keep-screen-on preferences, widens the window,
 * and builds the rows with getData. getData pairs each name from one string array with the value
 * at the same index in a second array and formats the value through formatNumber. TwoTextAdapter
 * renders both lines of each row as HTML. Every exit goes through setResult with the shared
 * bundle: a row tap reports back_key "notback" with sort_position, while the back key reports
 * "back".
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
public class Constantlist extends ListActivity {
	TextView tt;
	TextView bt;
	TextView header;
	TwoTexts[] twoTexts1;
    // Result extras shared by every exit path; back_key tells the caller whether a row was picked.
    Bundle bundle = new Bundle();
    String[] items = null;
    int sort_position=0; 
    boolean screen_on=false,landscape=false;
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);        
        setContentView(R.layout.constantlist);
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
        // Stretches the window to the full screen width and leaves its other attributes as they
        // are.
        ViewGroup.LayoutParams params = this.getWindow().getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);   
		// Starts as "notback" so a row tap can return it unchanged; onBackPressed overwrites it
		// with "back".
		bundle.putString("back_key", "notback");
	    this.header=(TextView)findViewById(R.id.constants_header);
        this.header.setTypeface(Typeface.SANS_SERIF);
        // Type 1 lets a "~" in a name split off a unit suffix, which is then appended after the
        // formatted value.
        this.twoTexts1=getData(getResources().getStringArray(R.array.physical_constants),getResources().getStringArray(R.array.physical_constants_ratios),1);
        this.header.setText(getString(R.string.physical_constants));     
        setListAdapter(new TwoTextAdapter(this, R.layout.row, this.twoTexts1));          
	}
	// position is the row index, which matches the index in both resource arrays because getData
	// keeps their order.
	public void onListItemClick(ListView parent, View v, int position, long id) {		
		sort_position=position;
		bundle.putInt("sort_position", sort_position);  		
		Intent data = new Intent();			
		data.putExtras(bundle);
		setResult(RESULT_OK, data); 
		finish();		
	}	
	
	// Builds one row per entry of items and reads values at the same index, so values must be at
	// least as long as items. With type 1, a hypothetical entry "Speed~ m/s" becomes top text
	// "Speed" and bottom text the formatted value followed by " m/s". Type 2 uses the name and
	// formatted value as they are, and any other type leaves both texts unset.
	public TwoTexts[] getData(String[] items, String[] values, int type) {
		TwoTexts[] twoTexts = new TwoTexts[items.length];
        int i=0;     
		for(i=0; i < items.length;i++){
			twoTexts[i] = new TwoTexts();
			switch (type) {
			case 1:
				if (items[i].contains("~")) {
					twoTexts[i].setText1(items[i].substring(0, items[i].indexOf("~")).trim());
					twoTexts[i].setText2(formatNumber(values[i])+ items[i].substring(items[i].indexOf("~")+1));				
				} else {
					twoTexts[i].setText1(items[i]);
					twoTexts[i].setText2(formatNumber(values[i]));		
				}
				break;
			case 2:
				twoTexts[i].setText1(items[i]);
				twoTexts[i].setText2(formatNumber(values[i]));
				break;
			default:
				break;
			}
		}
		return twoTexts;
    } 
	// Turns a decimal string, possibly in E notation, into grouped locale text; large or small
	// powers of ten become HTML "×10" with a superscript exponent. The fraction pattern gets one
	// "#" for each character after the first "." in the input, so at most that many fraction
	// digits print and trailing zeros are dropped.
	public String formatNumber(String x) { 	
    	String y="0",decimaldp="0",precision=".",power="";	   
    	boolean small=false; 	
    	// For "1.602176634E-19", y becomes "1.602176634" and power becomes "-19", and only the
    	// mantissa is formatted.
    	if (x.contains("E-")) {
    		y=x.substring(0,x.indexOf("E"));
    		power=x.substring(x.indexOf("E")+1);
    		small=true;
    	} else if (x.contains("E+")) {
    		y=x.substring(0,x.indexOf("E"));
    		power=x.substring(x.indexOf("E")+2);
    		small=true;
    	} else if (x.contains("E")) {  
    		int ten_power=Integer.parseInt(x.substring(x.indexOf("E")+1));
    		if (ten_power>11) {
    			y=x.substring(0,x.indexOf("E"));
    			power=x.substring(x.indexOf("E")+1);
    			small=true;
    		}
    	}
   		decimaldp=x.substring(x.indexOf(".")+1);       		
		int afterpoint=decimaldp.length();
		StringBuffer buf = new StringBuffer();
		buf.append(precision);		
		for (int i=0;i<afterpoint;i++) {
			buf.append("#");
		}
		precision = buf.toString();        
	    
	    NumberFormat df;
   		// Arabic locales fall back to English number symbols for both the digits and the
   		// separators.
   		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
   			df = DecimalFormat.getInstance(Locale.ENGLISH);
   		} else {
   			df = DecimalFormat.getInstance(Locale.getDefault());
   		}	   
		if (df instanceof DecimalFormat) { 
	    	((DecimalFormat)df).setDecimalSeparatorAlwaysShown(true);	    
	    	// Only the pattern of fin_df is used: it is applied to a fresh locale instance, so
	    	// grouping and decimal symbols still follow the chosen locale.
	    	DecimalFormat fin_df = new DecimalFormat("#,###"+precision);
	    	if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
	    		df = DecimalFormat.getInstance(Locale.ENGLISH);
	    	} else {
	    		df = DecimalFormat.getInstance(Locale.getDefault());		   	    	 	
	    	}
	    	((DecimalFormat)df).applyPattern(fin_df.toPattern());
	    }	
		if (small) { 
			// The number instance keeps as many fraction digits as the value is written with, so
			// "1.602176634" shows in full.
			x = df.format(Double.parseDouble(y)); 
	    	// Renders as the mantissa, a multiplication sign and a smaller "10" raised to the
	    	// exponent; the adapter's HTML parsing turns these tags into styling.
	    	x=x+"\u00d7<small>10</small><sup><small>"+power+"</small></sup>";
		} else {
			x = df.format(Double.parseDouble(x));
		} 		
		return x;
	} 
	
	// Only the first, non-repeated back press is consumed here; the action waits for the matching
	// key release.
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
        // Only a tracked release that was not canceled reaches onBackPressed, so a canceled press
        // does not close the list.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            onBackPressed(); 
            return true;
        }
        return super.onKeyUp(keyCode, event); 
    }
    @Override
    public void onBackPressed() { 
    	// Changes back_key to "back" so the caller can tell this exit from a row pick.
    	bundle.putString("back_key", "back"); 
    	Intent data = new Intent();	
		data.putExtras(bundle);
		setResult(RESULT_OK, data);  
    	this.finish();
    }
    public void getPrefs() {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);	  
    }
    
    
    
    // Renders each TwoTexts as a two-line row and parses both texts as HTML, so formatNumber's
    // exponent markup shows as a superscript.
    private class TwoTextAdapter extends ArrayAdapter<TwoTexts> {
 
        private TwoTexts[] items;
 
        public TwoTextAdapter(Context context, int textViewResourceId, TwoTexts[] items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row view when the list supplies one and inflates the row layout
            // only otherwise.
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
                // If the row layout lacks either text view, that line is skipped rather than
                // failing.
                if(tt != null) {
                	tt.setTypeface(Typeface.SANS_SERIF);
              	  	tt.setText(span1, TextView.BufferType.SPANNABLE);    
                }
                if(bt != null) {
                	bt.setTypeface(Typeface.SANS_SERIF);
                	bt.setText(span2, TextView.BufferType.SPANNABLE);
                }                   
            }
            return v;
        }
    }  
}
