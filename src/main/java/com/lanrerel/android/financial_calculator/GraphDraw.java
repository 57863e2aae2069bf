package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import java.text.DecimalFormat;

/**
 * Shows one of fifteen graph or table pages in a WebView, chosen by the "type" extra. The page's
 * values are computed here into fields of this activity.
 */
public class GraphDraw
extends Activity {  // class

	
    // Global variables
    WebView wv;                                  // The graph WebView
    int type = 0;                                // The graph/chart type
    String table = "";                           // The table string
    int size = 0;                                // The size of the data arrays
    double[] interest;                           // The interest array
    double[] balance;                            // The balance array
    double pmt = 0, r,                           // The pmt variable, the periodic rate
    		dep_rates[], p, n,
    		f, y,
    		values[], dt;                        // The dep rates array, pv, periods, fv, payment, values, days per year
    double[] sales, var_cost, fixed_cost,        // Break-even arrays
    	     units_table, sales_table, 
    	     var_cost_table, total_cost, 
    	     bv1, bv2, dep, accdep,
    	     total_interest_cost, 
    	     total_return_rate_cost;
    boolean t;                                   // Payment due at start of period
    String point = "",principal = "",            // Passed parameters
    	   term = "",rate = "",cashflow = "";    // Passed parameters
    double cp_freq = 0, pay_freq = 0,            // Get the frequencies
    	   cost = 0, salvage = 0;                // Get the depreciation cost and salvage
    int life = 0;                                // The asset life
    double months = 0,
    	   dep_rate = 0,
    	   unit_price = 0, unit_cost = 0,
    	   fixed_costs = 0, interest_costs = 0,
    	   return_rate_costs = 0,
    	   breakeven = 0;                        // Depreciation months and rate, break-even values
    String[] cashflows;
    double cfs[];                                // For the cashflows
    int factor = 0,
    	be_position = 0,
    	system = 0;                              // Factor for the declining balance method && period position
    
    int mysize = 0, myindex = 1;                 // Variable for break-even table || index for 4 digit numbers
    String filename = "";                        // Filename for breakeven filename
    
    // Result bundle and preferences
    Bundle bundle = new Bundle();
    boolean landscape = false;   // Orientation lock
    boolean screen_on = false;   // Keep screen on preference
    boolean full_screen = false; // Full screen Preferences
    boolean language = false;    // Translation on or off
	
	/**
	 * Holds the graph WebView. A new instance is registered under the name "testhandler" before
	 * each page is loaded.
	 */
	public class GraphHandler {
	    private WebView mAppView;

	    public GraphHandler(WebView appView) {
	        mAppView = appView;
	    }
	}   // end GraphHandler
	
    /**
     * Reads the preferences first so that orientation, full screen and keep-on are set from them.
     * It then builds the data for the requested type and loads the matching page. Orientation and
     * the window flags are set only here, so a preference change picked up in onResume does not
     * change them.
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphview);
		
		// Get Preference data
	    getPrefs();
	    
	    // Put back_key value into the bundle
	    bundle.putString("back_key", "notback");
		
	  	 // Lock the activity to the correct screen orientation
	 	if(Build.VERSION.SDK_INT < 9) {
	 		// The SENSOR_ orientation constants exist only from API 9, so older devices get a
	 		// fixed orientation.
	 		if (landscape == true)
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 	else
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 	} else {
	 		// The sensor variants still allow the screen to turn 180 degrees within the chosen
	 		// orientation.
	 		if (landscape == true)
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		 	else
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	 	}
	 	
		// Add full-screen depending on preferences
	    if (full_screen == true)
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    else
	    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Keep screen on preference
	    if (screen_on == true)
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    else
	    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    // Reference to html
	    wv = (WebView) findViewById(R.id.graph_webview);
	    
		// Get the graph type
		type = getIntent().getExtras().getInt( "type" );
		
		// Used only by the break-even types 13 to 15, and reset at the start of each of them.
		boolean found = false;
		
		// Any missing extra or unparsable number in a case ends up in the catch below. The
		// activity then finishes and returns the "notback" bundle instead of showing a page.
		try {
			switch (type) {
			
				case 1:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					principal = getIntent().getExtras().getString("principal");
					term = getIntent().getExtras().getString("term");
					rate = getIntent().getExtras().getString("rate");
					// "system" arrives as a String, so a non-numeric value throws and goes to the
					// catch.
					system = Integer.parseInt(getIntent().getExtras().getString("system"));
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");

					// Append data to array
					size = getIntent().getExtras().getInt("size");
					pmt = getIntent().getExtras().getDouble("pmt");
					interest = new double[size];
					balance = new double[size];
					interest = getIntent().getExtras().getDoubleArray( "interest" );
					balance = getIntent().getExtras().getDoubleArray( "balance" );
							
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler = new GraphHandler(wv);

				    // JavaScript and the interface are set up before loadUrl because an interface
				    // object is injected only on the next page load.
				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler, "testhandler");
					wv.loadUrl("file:///android_asset/flot/simple_table.html");       // Load the html

					break;
				
				case 2:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					principal = getIntent().getExtras().getString("principal");
					term = getIntent().getExtras().getString("term");
					rate = getIntent().getExtras().getString("rate");
					system = Integer.parseInt(getIntent().getExtras().getString("system"));
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");
					
					// Append data to array
					size = getIntent().getExtras().getInt("size");
					pmt = getIntent().getExtras().getDouble("pmt");
					interest = new double[size];
					interest = getIntent().getExtras().getDoubleArray( "interest" );
							
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler2 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler2, "testhandler");
					wv.loadUrl("file:///android_asset/flot/stacked_chart.html");      // Load the html

					break;
					
				case 3:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					salvage = Double.parseDouble(getIntent().getExtras().getString("salvage"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					
					// Do the graph data
					if (months < 12) {
						// When months is under 12, the first year is partial, so one extra year
						// holds the remaining months. Example: cost 1000, salvage 100, life 3,
						// months 4 gives 100, 300, 300, 200, which totals 900 = cost - salvage.
						size = life+1;
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								bv1[i] = cost;
								// First year takes months/12 of the straight-line amount.
								dep[i] = (months/12)*((cost-salvage)/life);
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life) {
								bv1[i] = bv2[i-1];
								// The extra final year takes the (12-months)/12 share left over
								// from the first year.
								dep[i] = ((12-months)/12)*((cost-salvage)/life);
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								bv1[i] = bv2[i-1];
								dep[i] = (cost-salvage)/life;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					} else {
						// When months is 12 or more, the first year is treated as a full year,
						// with exactly life rows.
						size = life;
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								bv1[i] = cost;
								dep[i] = (cost-salvage)/life;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								bv1[i] = bv2[i-1];
								dep[i] = (cost-salvage)/life;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					}
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler3 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler3, "testhandler");
					wv.loadUrl("file:///android_asset/flot/depreciation.html");      // Load the html
					
					break;
					
				case 4:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					// The rate arrives as a percentage: 20 becomes 0.2.
					dep_rate = Double.parseDouble(getIntent().getExtras().getString("dep_rate"))/100;
					
					// Do the graph data
					if (months < 12) {
						size = life+1;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = (months/12)*dep_rate;
								bv1[i] = cost;
								dep[i] = (months/12)*bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life) {
								dep_rates[i] = ((12-months)/12)*dep_rate;
								bv1[i] = bv2[i-1];
								// The book value never goes below zero. If the share would
								// overshoot, the whole remaining value is taken. A zero book value
								// gives zero depreciation.
								if (bv1[i]-((12-months)/12)*bv1[i]*dep_rate < 0)
									dep[i] = bv1[i];
								else if (bv1[i] == 0)
									dep[i] = 0;
								else
									dep[i] = ((12-months)/12)*bv1[i]*dep_rate;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								// This only triggers when dep_rate is above 1. Example: at 1.5,
								// book value 1000 would drop to -500, so 1000 is taken instead.
								if (bv1[i]-(bv1[i]*dep_rate) < 0)
									dep[i] = bv1[i];
								else if (bv1[i] == 0)
									dep[i] = 0;
								else 
									dep[i] = bv1[i]*dep_rate;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					} else {
						size = life;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = dep_rate;
								bv1[i] = cost;
								dep[i] = bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								if (bv1[i]-(bv1[i]*dep_rate) < 0)
									dep[i] = bv1[i];
								else if (bv1[i] == 0)
									dep[i] = 0;
								else
									dep[i] = bv1[i]*dep_rate;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					}
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler4 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler4, "testhandler");
					wv.loadUrl("file:///android_asset/flot/depreciation.html");      // Load the html
					
					break;
					
				case 5:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					salvage = Double.parseDouble(getIntent().getExtras().getString("salvage"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					
					// Do the graph data
					if (months < 12) {
						size = life+1;
						// Sum of the years' digits. For life 4 that is 10, giving full-year rates
						// 4/10, 3/10, 2/10, 1/10. The 1.0 keeps the division in double.
						double sum = ((1.0+life)*life)/2;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];

						// Calc the dep rates
						for (int i=0; i<size; i++) {
							// When months is under 12, each middle year blends months/12 of its
							// own fraction with (12-months)/12 of the previous year's fraction.
							// Example: life 3 (sum 6), months 4 gives 3/18, 8/18, 5/18, 2/18,
							// which sums to 1.
							if (i == 0)
								dep_rates[i] = ((life-i)/sum)*(months/12);
							else if (i == life)
								dep_rates[i] = ((12-months)/12)*(((life-i)+1)/sum);
							else
								dep_rates[i] = (((life-i)/sum)*(months/12))+(((12-months)/12)*(((life-i)+1)/sum));
						}

						// Calc the depreciation
						for (int i=0; i<size; i++) {
							if (i == 0) {
								bv1[i] = cost;
								dep[i] = (cost-salvage)*dep_rates[i];
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								bv1[i] = bv2[i-1];
								dep[i] = (cost-salvage)*dep_rates[i];
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					} else {
						size = life;
						// Full years use fraction (life-i)/sum directly, so the rates sum to 1.
						double sum = ((1.0+life)*life)/2;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						// Calc the dep rates
						for (int i=0; i<life; i++)
							dep_rates[i] = (life-i)/sum;

						// Calc the depreciation
						for (int i=0; i<size; i++) {
							if (i == 0) {
								bv1[i] = cost;
								dep[i] = (cost-salvage)*dep_rates[i];
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								bv1[i] = bv2[i-1];
								dep[i] = (cost-salvage)*dep_rates[i];
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					}
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler5 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler5, "testhandler");
					wv.loadUrl("file:///android_asset/flot/depreciation.html");      // Load the html
					
					break;
					
				case 6:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					salvage = Double.parseDouble(getIntent().getExtras().getString("salvage"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));

					// Calc the declining factor
					dep_rate = (Math.round(((1-Math.pow((salvage/cost), 1/(double)life)))*10000))/(double)10000;

					// Do the graph data
					if (months < 12) {
						// The factor above is 1 - (salvage/cost)^(1/life), rounded to 4 decimals.
						// Example: cost 1000, salvage 100, life 2 gives 1 - sqrt(0.1) = 0.6838.
						size = life+1;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = (months/12)*dep_rate;
								bv1[i] = cost;
								dep[i] = (months/12)*bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life) {
								// The last year is forced to end exactly at salvage, which absorbs
								// the rounding of the factor. Its rate is taken back out as (book
								// value - salvage) / book value.
								dep_rates[i] = (bv2[i-1]-salvage)/(bv2[i-1]);
								bv1[i] = bv2[i-1];
								dep[i] = bv1[i]-salvage;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = salvage;
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								dep[i] = (bv1[i]*dep_rate);
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					} else {
						size = life;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = dep_rate;
								bv1[i] = cost;
								dep[i] = bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life-1) {
								// Full-year variant of the salvage landing on the last row. With
								// life 1 the first-year branch is taken instead, so this row is
								// never forced.
								dep_rates[i] = ((bv2[i-1]-salvage)/(bv2[i-1]));
								bv1[i] = bv2[i-1];
								dep[i] = bv1[i]-salvage;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = salvage;
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								dep[i] = (bv1[i]*dep_rate);
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					}
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler6 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler6, "testhandler");
					wv.loadUrl("file:///android_asset/flot/depreciation.html");      // Load the html
					
					break;
				
				case 7:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					salvage = Double.parseDouble(getIntent().getExtras().getString("salvage"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					
					// Calc the declining factor
					dep_rate = Double.parseDouble(getIntent().getExtras().getString("factor"))/life;
					
					// Do the graph data
					if (months < 12) {
						// The rate above is the declining factor divided by life. Example: factor
						// 2, life 5 gives 0.4.
						size = life+1;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = (months/12)*dep_rate;
								bv1[i] = cost;
								dep[i] = (months/12)*bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life) {
								dep_rates[i] = ((12-months)/12)*dep_rate;
								bv1[i] = bv2[i-1];
								// If the partial final year would take the book value below
								// salvage, it lands exactly on salvage instead.
								if (bv1[i]-((12-months)/12)*bv1[i]*dep_rate < salvage) {
									dep_rates[i] = ((bv2[i-1]-salvage)/(bv2[i-1]));
									bv1[i] = bv2[i-1];
									dep[i] = bv1[i]-salvage;
									accdep[i] = accdep[i-1]+dep[i];
									bv2[i] = salvage;
								} else {
									dep[i] = ((12-months)/12)*bv1[i]*dep_rate;
									accdep[i] = accdep[i-1]+dep[i];
									bv2[i] = bv1[i]-dep[i];
								}
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								// Depreciation is capped so the book value stops at salvage. The
								// shown rate is then recomputed as depreciation / book value.
								if (bv1[i]-(bv1[i]*dep_rate) < salvage) {
									dep[i] = bv1[i]-salvage;
									dep_rates[i] = dep[i]/bv1[i];
								} else 
									dep[i] = bv1[i]*dep_rate;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					} else {
						size = life;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								dep_rates[i] = dep_rate;
								bv1[i] = cost;
								dep[i] = bv1[i]*dep_rate;
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else {
								dep_rates[i] = dep_rate;
								bv1[i] = bv2[i-1];
								// Same salvage cap as in the partial-year branch.
								if (bv1[i]-(bv1[i]*dep_rate) < salvage) {
									dep[i] = bv1[i]-salvage;
									dep_rates[i] = dep[i]/bv1[i];
								} else
									dep[i] = bv1[i]*dep_rate;
								accdep[i] = accdep[i-1]+dep[i];
								bv2[i] = bv1[i]-dep[i];
							}
						}
					}
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler7 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler7, "testhandler");
					wv.loadUrl("file:///android_asset/flot/depreciation.html");      // Load the html
					
					break;
				
				case 8:
					// Get the passed data
					p = -Double.parseDouble(getIntent().getExtras().getString("pv"));
					n = Double.parseDouble(getIntent().getExtras().getString("nper"));
					y = -Double.parseDouble(getIntent().getExtras().getString("pmt"));
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");
					
					// Converts the nominal annual rate to a rate per payment period. Example: 12%
					// with cpy 12, ppy 4 gives (1 + 0.01)^3 - 1 = 0.030301. When both are 1, this
					// is the plain rate.
					if (cp_freq == 1 && pay_freq == 1)
						r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		else
		    			r = Math.pow(((1 + ((Double.parseDouble(getIntent().getExtras().getString("rate"))/100)
		    											/(cp_freq)))), 
		    							(cp_freq/pay_freq))
		    							- 1;
		    							
		    		// "1" means payment at the end of the period and "2" at the start. Any other
		    		// value leaves t unchanged.
		    		if (getIntent().getExtras().getString("pay_type").equals("1"))
		    			t = false;
		    		else if (getIntent().getExtras().getString("pay_type").equals("2"))
		    			t = true;
		    		
		    		point = getIntent().getExtras().getString("point");
		    		
		    		// For the array
		    		values = new double[(int) n];
		    		values = FinComputations.fv_array(r, n, y, p, t);
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler8 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler8, "testhandler");
					wv.loadUrl("file:///android_asset/flot/simple_graph.html");      // Load the html
										
					break;
					
				case 9:
					// Get the passed data
					f = Double.parseDouble(getIntent().getExtras().getString("fv"));
					n = Double.parseDouble(getIntent().getExtras().getString("nper"));
					y = -Double.parseDouble(getIntent().getExtras().getString("pmt"));
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");
					
					if (cp_freq == 1 && pay_freq == 1)
						r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		else
		    			r = Math.pow(((1 + ((Double.parseDouble(getIntent().getExtras().getString("rate"))/100)
		    											/(cp_freq)))), 
		    							(cp_freq/pay_freq))
		    							- 1;
		    							
		    		if (getIntent().getExtras().getString("pay_type").equals("1"))
		    			t = false;
		    		else if (getIntent().getExtras().getString("pay_type").equals("2"))
		    			t = true;
		    		
		    		point = getIntent().getExtras().getString("point");
		    		
		    		// For the array
		    		values = new double[(int) n];
		    		values = FinComputations.pv_array(r, n, y, f, t);
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler9 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler9, "testhandler");
					wv.loadUrl("file:///android_asset/flot/simple_graph.html");      // Load the html
										
					break;
					
				case 10:
					// Get the passed data
					p = Double.parseDouble(getIntent().getExtras().getString("pv"));
					// Here n is a day count, not a number of periods.
					n = Double.parseDouble(getIntent().getExtras().getString("days"));
					r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		
		    		// Selects a 365- or 360-day year. Any other value leaves dt unchanged.
		    		if (getIntent().getExtras().getString("days_type").equals("1"))
		    			dt = 365;
		    		else if (getIntent().getExtras().getString("days_type").equals("2"))
		    			dt = 360;
		    		
		    		point = getIntent().getExtras().getString("point");
		    		
		    		// For the array
		    		values = new double[(int) n];
		    		values = FinComputations.smpl_array(r, n, dt, p);
					
					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler10 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler10, "testhandler");
					wv.loadUrl("file:///android_asset/flot/simple_graph.html");      // Load the html
										
					break;
					
				case 11:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					principal = getIntent().getExtras().getString("invest");
					cashflow = getIntent().getExtras().getString("cashflow");
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");
					
					if (cp_freq == 1 && pay_freq == 1)
						r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		else
		    			r = Math.pow(((1 + ((Double.parseDouble(getIntent().getExtras().getString("rate"))/100)
		    											/(cp_freq)))), 
		    							(cp_freq/pay_freq))
		    							- 1;
		    		
		    		// split takes a regex, so the pipe must be escaped. An unescaped "|" would
		    		// split between every character. An empty string yields one empty entry, which
		    		// fails to parse.
		    		cashflows = cashflow.split("\\|");
		    		// Slot 0 holds the investment as a negative flow, followed by the cash flows
		    		// in order. Example: invest 250 and "100|200" give [-250, 100, 200].
		    		cfs = new double[cashflows.length+1];
		    		cfs[0] = -Double.parseDouble(principal);   // The initial investment is an outflow
			    			    	
		    		for (int i=0; i<cashflows.length; i++)
		    			cfs[i+1] = Double.parseDouble(cashflows[i]);

			    values = new double[cfs.length];               // The values
				values = FinComputations.npv_array(r, cfs);
				
				// Expose the handler to the page's JavaScript
				final GraphHandler graphHandler11 = new GraphHandler(wv);

			    wv.getSettings().setJavaScriptEnabled(true);
			    wv.addJavascriptInterface(graphHandler11, "testhandler");
				wv.loadUrl("file:///android_asset/flot/lines_bars_graph.html");      // Load the html

					break;
					
				case 12:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					principal = getIntent().getExtras().getString("invest");
					cashflow = getIntent().getExtras().getString("cashflow");
					cp_freq = getIntent().getExtras().getDouble("cpy");
					pay_freq = getIntent().getExtras().getDouble("ppy");
					
					if (cp_freq == 1 && pay_freq == 1)
						r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		else
		    			r = Math.pow(((1 + ((Double.parseDouble(getIntent().getExtras().getString("rate"))/100)
		    											/(cp_freq)))), 
		    							(cp_freq/pay_freq))
		    							- 1;
		    		cashflows = cashflow.split("\\|");
		    		cfs = new double[cashflows.length+1];
		    		cfs[0] = -Double.parseDouble(principal);   // The initial investment is an outflow
			    			    	
		    		for (int i=0; i<cashflows.length; i++)
		    			cfs[i+1] = Double.parseDouble(cashflows[i]);

			    values = new double[cfs.length];               // The values
				values = FinComputations.nfv_array(r, cfs);
				
				// Expose the handler to the page's JavaScript
				final GraphHandler graphHandler12 = new GraphHandler(wv);

			    wv.getSettings().setJavaScriptEnabled(true);
			    wv.addJavascriptInterface(graphHandler12, "testhandler");
				wv.loadUrl("file:///android_asset/flot/lines_bars_graph.html");      // Load the html

					break;
					
				case 13:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					unit_price = Double.parseDouble(getIntent().getExtras().getString("sales"));
					unit_cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					fixed_costs = Double.parseDouble(getIntent().getExtras().getString("fixed"));
					breakeven = Double.parseDouble(getIntent().getExtras().getString("be"));
					// Twice the whole units of break-even plus 2. Example: be 750.4 gives 1502.
					mysize = ((((int) breakeven)*2)+2);

					// Modify the breakeven table size
					myindex = 1;
					// Coarser unit steps for larger tables: above 1000 steps by 2, above 3000 by
					// 4, and above 5000 by getIndex. Example: 1502 steps by 2, giving 751 slots.
					if (mysize > 5000)
						myindex = getIndex(mysize);
					else if (mysize > 3000)
						myindex = 4;
					else if (mysize > 1000)
						myindex = 2;
					
					// Only fixed_cost keeps this mysize/myindex length. The other arrays are
					// replaced by the results below.
					sales = new double[mysize/myindex];
					var_cost = new double[mysize/myindex];
					fixed_cost = new double[mysize/myindex];
					total_cost = new double[mysize/myindex];

					// Calculate the arrays
					sales = FinComputations.operating_breakeven_array_price(unit_price, unit_cost, fixed_costs);
					var_cost = FinComputations.operating_breakeven_array_cost(unit_price, unit_cost, fixed_costs);
					total_cost = FinComputations.operating_breakeven_array_totalcost(unit_price, unit_cost, fixed_costs);

					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					// Inserts one exact break-even row at the first index greater than breakeven.
					// The tables keep the length of sales, so after the insertion the last source
					// entry is not carried over.
					for (int i=0; i<sales_table.length; i++) {
						if (i > breakeven && !found) {
							units_table[i] = breakeven;
							sales_table[i] = breakeven*unit_price;
							var_cost_table[i] = breakeven*unit_cost;
							// Records the row index of the inserted break-even point for the page.
							be_position = i;
							found = true;
						} else {
							if (found) {
								// Rows after the insertion read source index i-1, so no source row
								// is skipped.
								units_table[i] = (((double)i-1)*myindex);
								sales_table[i] = sales[i-1];
								var_cost_table[i] = var_cost[i-1];
							} else {
								units_table[i] = ((double) i)*myindex;
								sales_table[i] = sales[i];
								var_cost_table[i] = var_cost[i];
							}
						}
					}

					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler13 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler13, "testhandler");
					wv.loadUrl("file:///android_asset/flot/operating_bev_graph.html");      // Load the html
										
					break;
					
				case 14:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					unit_price = Double.parseDouble(getIntent().getExtras().getString("sales"));
					unit_cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					fixed_costs = Double.parseDouble(getIntent().getExtras().getString("fixed"));
					// Yearly interest as loan times a percentage. Example: 10000 at 5 gives 500.
					interest_costs = Double.parseDouble(getIntent().getExtras().getString("loan"))*
							         Double.parseDouble(getIntent().getExtras().getString("interest"))/100;
					
					breakeven = Double.parseDouble(getIntent().getExtras().getString("be"));
					mysize = ((((int) breakeven)*2)+2);

					// Modify the breakeven table size
					myindex = 1;
					if (mysize > 5000)
						myindex = getIndex(mysize);
					else if (mysize > 3000)
						myindex = 4;
					else if (mysize > 1000)
						myindex = 2;
					
					sales = new double[mysize/myindex];
					var_cost = new double[mysize/myindex];
					fixed_cost = new double[mysize/myindex];
					total_cost = new double[mysize/myindex];
					total_interest_cost = new double[mysize/myindex];

					// Calculate the arrays
					sales = FinComputations.interest_breakeven_array_price(unit_price, unit_cost, fixed_costs, interest_costs);
					var_cost = FinComputations.interest_breakeven_array_cost(unit_price, unit_cost, fixed_costs, interest_costs);
					total_cost = FinComputations.interest_breakeven_array_totaloperatingcost(unit_price, unit_cost, fixed_costs, interest_costs);
					total_interest_cost = FinComputations.interest_breakeven_array_totalcost(unit_price, unit_cost, fixed_costs, interest_costs);

					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs+interest_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					for (int i=0; i<sales_table.length; i++) {
						if (i > breakeven && !found) {
							units_table[i] = breakeven;
							sales_table[i] = breakeven*unit_price;
							var_cost_table[i] = breakeven*unit_cost;
							be_position = i;
							found = true;
						} else {
							if (found) {
								units_table[i] = (((double)i-1)*myindex);
								sales_table[i] = sales[i-1];
								var_cost_table[i] = var_cost[i-1];
							} else {
								units_table[i] = ((double) i)*myindex;
								sales_table[i] = sales[i];
								var_cost_table[i] = var_cost[i];
							}
						}
					}

					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler14 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler14, "testhandler");
					wv.loadUrl("file:///android_asset/flot/interest_bev_graph.html");      // Load the html
										
					break;
					
				case 15:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					unit_price = Double.parseDouble(getIntent().getExtras().getString("sales"));
					unit_cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					fixed_costs = Double.parseDouble(getIntent().getExtras().getString("fixed"));
					interest_costs = Double.parseDouble(getIntent().getExtras().getString("loan"))*
							         Double.parseDouble(getIntent().getExtras().getString("interest"))/100;
					// Required return on equity, derived the same way as the interest cost.
					// Example: 20000 at 10 gives 2000.
					return_rate_costs = Double.parseDouble(getIntent().getExtras().getString("equity"))*
							Double.parseDouble(getIntent().getExtras().getString("rate_return"))/100;
					
					breakeven = Double.parseDouble(getIntent().getExtras().getString("be"));
					mysize = ((((int) breakeven)*2)+2);

					// Modify the breakeven table size
					myindex = 1;
					if (mysize > 5000)
						myindex = getIndex(mysize);
					else if (mysize > 3000)
						myindex = 4;
					else if (mysize > 1000)
						myindex = 2;
					
					sales = new double[mysize/myindex];
					var_cost = new double[mysize/myindex];
					fixed_cost = new double[mysize/myindex];
					total_cost = new double[mysize/myindex];
					total_interest_cost = new double[mysize/myindex];
					total_return_rate_cost = new double[mysize/myindex];

					// Calculate the arrays
					sales = FinComputations.investment_breakeven_array_price(unit_price, unit_cost, fixed_costs, interest_costs, return_rate_costs);
					var_cost = FinComputations.investment_breakeven_array_cost(unit_price, unit_cost, fixed_costs, interest_costs, return_rate_costs);
					total_cost = FinComputations.investment_breakeven_array_totaloperatingcost(unit_price, unit_cost, fixed_costs, interest_costs, return_rate_costs);
					total_interest_cost = FinComputations.investment_breakeven_array_totalinterestcost(unit_price, unit_cost, fixed_costs, interest_costs, return_rate_costs);
					total_return_rate_cost = FinComputations.investment_breakeven_array_totalcost(unit_price, unit_cost, fixed_costs, interest_costs, return_rate_costs);

					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs+interest_costs+return_rate_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					for (int i=0; i<sales_table.length; i++) {
						if (i > breakeven && !found) {
							units_table[i] = breakeven;
							sales_table[i] = breakeven*unit_price;
							var_cost_table[i] = breakeven*unit_cost;
							be_position = i;
							found = true;
						} else {
							if (found) {
								units_table[i] = (((double)i-1)*myindex);
								sales_table[i] = sales[i-1];
								var_cost_table[i] = var_cost[i-1];
							} else {
								units_table[i] = ((double) i)*myindex;
								sales_table[i] = sales[i];
								var_cost_table[i] = var_cost[i];
							}
						}
					}

					// Expose the handler to the page's JavaScript
					final GraphHandler graphHandler15 = new GraphHandler(wv);

				    wv.getSettings().setJavaScriptEnabled(true);
				    wv.addJavascriptInterface(graphHandler15, "testhandler");
					wv.loadUrl("file:///android_asset/flot/invest_bev_graph.html");      // Load the html
										
					break;
				}
			
			} catch (Exception e) {
			    // Returns the same bundle as the back key, so the parent treats a failed load like
			    // a normal return.
			    Intent returnvalue = new Intent();
				returnvalue.putExtras(bundle);    // the bundle is received in the parent activity
			    setResult(RESULT_OK, returnvalue);
				finish();    // finish the current activity
			}
	    
	}
    
    /* Create an index for the number size */
    public static int getIndex(int size)
    {
    	// Step size from the number of decimal digits of size. Examples: 4 digits give 10, 5 give
    	// 100, 6 give 1000. For instance, 12000 has 5 digits and gives 100.
    	String index = "1", mysize = Integer.toString(size);

    	// Find the length
    	switch(mysize.length()) {
    	case 4:
    		index = index+"0";
    		break;
    	case 5:
    		index = index+"00";
    		break;
    	case 6:
    		index = index+"000";
    		break;
    	// Reached for 7 or more digits. Lengths under 4 would also land here, but the callers only
    	// pass sizes above 5000.
    	default:
    		index = index+"0000";
    		break;
    	}

    	return Integer.parseInt(index);
    } // End getIndex
    
    // Stop the activity
  	protected void onStop() {
  	   super.onStop();
  	   
  	}
  	
  	// Pause the activity
  	protected void onPause() {
  	   super.onPause();
  	
  	}
  	
  	// Resume the activity
  	protected void onResume() {
  	   // Refreshes the preference fields. Orientation and window flags are not reapplied here.
  	   super.onResume();
  	   
  	   // Get Preference data
       getPrefs();
  	   
  	}
  	
//Start the activity
  	protected void onStart() {
  	   // Hardware acceleration needs API 11. The title lookup below can fail where there is no
  	   // title view, and that failure is ignored.
  	   super.onStart();
  	   
  	   // Turn on hardware acceleration where available
  	   if(Build.VERSION.SDK_INT >= 11)
  		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
  				   				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

  	   // Get rid of the system title bar to allow full screen
  	   try {
  		   ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
  	   } catch (Exception e) {}
  	   
  	}
    
    // Get some preferences/parameters
    public void getPrefs() {
    	// Get Preference data
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Every preference defaults to false when it has not been set.
        landscape = (settings.getBoolean("prefs_checkbox2", false));
        screen_on = (settings.getBoolean("prefs_checkbox3", false));
        full_screen = (settings.getBoolean("prefs_checkbox4", false));
        language = (settings.getBoolean("prefs_checkbox6", false));
    }
    
    // Get a string resource
    public String getMyString(int string) {
    	String mystring = null;
    	
    	if (language)
    		mystring = getString(string);
    	else
    		mystring = getString(string);
    	
    	return mystring;
    }
    
  	// Check for comma or period
  	public static boolean IsComma() {
    	// Show with the correct decimal point
    	DecimalFormat df = new DecimalFormat("#,###.###");
  		
    	// Format the number
  		double value = Double.parseDouble("123.456");
  		// 123.456 is below 1000, so no grouping separator is printed. A comma appears only when
  		// the default locale uses it as the decimal separator, as in "123,456".
  		String point = df.format(value);
    			
  		// See if there is a comma
  		if (point.contains(","))
  			return true;
  		else
  			return false;
    } // End IsComma
    
 // Keypad events
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is tracked, and returning true is needed for
        // tracking to continue to key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }  // End onKeyDown
    
 // Keypad events
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts only on a tracked, uncanceled release, so a held or aborted back press does
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.isTracking() && !event.isCanceled()) {
            onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    } // End onKeyUp
    
    /**
     * Always returns RESULT_OK with the "notback" bundle before finishing.
     */
    public void onBackPressed() {
        // after return the activity will be finished 
    	Intent returnvalue = new Intent();
		returnvalue.putExtras(bundle);    // the bundle is received in the parent activity
	    setResult(RESULT_OK, returnvalue);
		finish();    // finish the current activity
    } // End onBackPressed 
} // End class
