/*
 * Shows one calculation's result as a chart and tables in a WebView, picking one of fifteen
 * layouts by the "type" Intent extra. onCreate reads the Intent, computes or copies per-period
 * arrays into the activity's fields, registers a GraphHandler as the JavaScript object
 * "testhandler" and loads a bundled HTML page. The handler serves titles, buttons, tables and axis
 * labels to the page's script; loadGraph posts the series back through a GotGraph call, and
 * doExportTable writes the table as CSV. Handler methods read the fields, so these must be set
 * before the page loads. Caught failures and the back key end the activity with RESULT_OK.
 */
package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state the page can ask for lives in these package-private fields. GraphHandler is a
 * non-static inner class, so its methods read these same fields rather than copies. It also writes
 * two of them, factor and filename, which later calls then see.
 */
public class GraphDraw
extends Activity {  // class

	
    // Global variables
    WebView wv;                                  // The graph WebView
    /**
     * Chooses the branch in onCreate and in every handler method. Types 1 and 2 take payment
     * schedules from the Intent, 3 to 7 build depreciation schedules in onCreate, 8 to 12 fill
     * values through FinComputations, and 13 to 15 build break-even tables. Any other value
     * reaches no case, so the handler methods return empty or bare fragments.
     */
    int type = 0;                                // The graph/chart type
    String table = "";                           // The table string
    /**
     * Row count for types 1 to 7. It comes from the "size" extra for types 1 and 2. For types 3 to
     * 7 onCreate sets it to life, or to life + 1 when the first period is partial. Loops over
     * interest, balance and the depreciation arrays run to this count, so it must not exceed their
     * length.
     */
    int size = 0;                                // The size of the data arrays
    /**
     * Per-period interest received from the Intent for types 1 and 2. Index i belongs to period i
     * + 1 in every table, CSV row and chart point built from it.
     */
    double[] interest;                           // The interest array
    /**
     * Remaining balance per period, read only for type 1. A value that FormatNumber turns into an
     * empty string shows as a dash in the HTML table and is written as 0 in the CSV.
     */
    double[] balance;                            // The balance array
    /**
     * pmt is the per-period amount from the Intent for types 1 and 2. Systems 1, 3 and 4 treat it
     * as the full payment. System 2 treats it as the principal part, with each period's interest
     * added on top. dep_rates holds each depreciation period's rate as a fraction, and values
     * holds the series that types 8 to 12 chart and tabulate.
     */
    double pmt = 0, r,                           // The pmt variable, the periodic rate
    		dep_rates[], p, n,
    		f, y,
    		values[], dt;                        // The dep rates array, pv, periods, fv, payment, values, days per year
    /**
     * sales, var_cost, fixed_cost, total_cost, total_interest_cost and total_return_rate_cost are
     * the chart series for types 13 to 15, indexed by step. units_table, sales_table and
     * var_cost_table are the table copy with one extra break-even row. bv1, bv2, dep and accdep
     * hold start value, end value, charge and running total per depreciation period. From index 1
     * on, bv1[i] always equals bv2[i - 1].
     */
    double[] sales, var_cost, fixed_cost,        // Break-even arrays
    	     units_table, sales_table, 
    	     var_cost_table, total_cost, 
    	     bv1, bv2, dep, accdep,
    	     total_interest_cost, 
    	     total_return_rate_cost;
    /**
     * Set only for types 8 and 9. pay_type "1" gives false and "2" gives true. Any other value
     * leaves the default false. The flag is then handed to the FinComputations array call.
     */
    boolean t;                                   // Payment due at start of period
    /**
     * point is passed to every FormatNumber call and compared with "." when getGraphTable picks
     * its number format. principal, term and rate stay as the Intent's strings and are parsed with
     * Double.parseDouble wherever a number is needed. A non-numeric value therefore throws at the
     * place where it is used, not when it is read.
     */
    String point = "",principal = "",            // Passed parameters
    	   term = "",rate = "",cashflow = "";    // Passed parameters
    /**
     * Compounding and payment counts per year. When both equal 1 the annual rate is used as given.
     * Otherwise the periodic rate is (1 + rate/100/cp_freq)^(cp_freq/pay_freq) - 1. cost and
     * salvage hold the asset's cost and end value for types 3 to 7; type 4 never sets salvage.
     */
    double cp_freq = 0, pay_freq = 0,            // Get the frequencies
    	   cost = 0, salvage = 0;                // Get the depreciation cost and salvage
    /**
     * Number of whole periods for types 3 to 7. It is also the divisor in type 3's per-period
     * share, in type 5's digit sum and in type 7's rate.
     */
    int life = 0;                                // The asset life
    /**
     * months is the length of the first period in months. Below 12 it adds a final partial period,
     * so the schedules run life + 1 rows. dep_rate is the per-period rate used by types 4, 6 and
     * 7. The unit and cost fields feed the break-even tables, and breakeven is the unit count at
     * which the extra table row is placed.
     */
    double months = 0,
    	   dep_rate = 0,
    	   unit_price = 0, unit_cost = 0,
    	   fixed_costs = 0, interest_costs = 0,
    	   return_rate_costs = 0,
    	   breakeven = 0;                        // Depreciation months and rate, break-even values
    /**
     * The "cashflow" extra split on '|', one string per period after the investment.
     */
    String[] cashflows;
    /**
     * Cash flows for types 11 and 12. Index 0 is the investment negated, and indexes 1 onward
     * follow cashflows in order, so this array is one longer than cashflows.
     */
    double cfs[];                                // For the cashflows
    /**
     * factor is overwritten with the row stride each time a break-even table is built. be_position
     * is the index in the table arrays that holds the inserted break-even row. system is the
     * method code 1 to 4 for types 1 and 2; any other value adds no method line, no total and no
     * table rows.
     */
    int factor = 0,
    	be_position = 0,
    	system = 0;                              // Factor for the declining balance method && period position
    
    /**
     * mysize is 2 × (int) breakeven + 2 steps. myindex is the number of units each step stands
     * for, and it stays 1 unless mysize exceeds 1000. Apart from the inserted break-even row,
     * every chart x value and table unit count is a step index times myindex.
     */
    int mysize = 0, myindex = 1;                 // Variable for break-even table || index for 4 digit numbers
    /**
     * Empty until the first export. After that it keeps the chosen name, so later exports from the
     * same activity write to that same file again.
     */
    String filename = "";                        // Filename for breakeven filename
    
    // Result bundle and preferences
    Bundle bundle = new Bundle();
    /**
     * Filled by getPrefs in onCreate and again in onResume. onCreate applies orientation,
     * full-screen and keep-screen-on from them once.
     */
    boolean landscape = false;   // Orientation lock
    boolean screen_on = false;   // Keep screen on preference
    boolean full_screen = false; // Full screen Preferences
    boolean language = false;    // Translation on or off
	
	/**
	 * Registered on the WebView as "testhandler", so the page's script and the onClick strings
	 * below reach these methods as window.testhandler. Each method builds HTML or text from the
	 * outer activity's fields. The exception is loadGraph, which pushes data to the page instead
	 * of returning it.
	 */
	public class GraphHandler {
	    /**
	     * The view that loadGraph posts its GotGraph call to. onCreate passes the same wv the
	     * handler is registered on.
	     */
	    private WebView mAppView;

	    /**
	     * Keeps the view only. All data comes from the enclosing activity at call time, so the
	     * handler always reflects the current field values.
	     */
	    public GraphHandler(WebView appView) {
	        mAppView = appView;
	    }

		// Builds the HTML title shown above the graph for the current graph type.
		@JavascriptInterface
		public String getGraphTitle() {
			StringBuilder graphtitle = new StringBuilder("");
			// Types 1 and 2 list the method, amount, term, rate, total paid and frequencies. Types
			// 3 to 7 and 13 to 15 give only a centred, underlined heading. Types 8 to 12 list
			// their inputs, some from fields and some read again from the Intent. Any other type
			// returns an empty string.
			switch (type) {
				case 1:
					// Only codes 1 to 4 add a method line. The same codes decide the total-paid
					// line further down, so an unknown system gets neither line.
					switch (system) {
						case 1:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_french)
									+ "<br />");
							break;
						case 2:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_constant)
									+ "<br />");
							break;
						case 3:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_german)
									+ "<br />");
							break;
						case 4:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " "
									+ getMyString(R.string.amort_american)
									+ "<br />");
							break;
						default:
							break;
					}
					// principal, term and rate are the Intent's strings, handed to FormatNumber
					// without parsing, so the title shows the inputs rather than recomputed
					// values.
					graphtitle.append(getMyString(R.string.principal_amount)
							+ " "
							+ FormatNumber.doFormatNumber(principal, point, 4,
							2, false) + "<br />");
					graphtitle.append(getMyString(R.string.annual_term)
							+ " "
							+ FormatNumber
							.doFormatNumber(term, point, 4, 2, false)
							+ "<br />");
					graphtitle.append(getMyString(R.string.interest_rate)
							+ " "
							+ FormatNumber
							.doFormatNumber(rate, point, 5, 2, false)
							+ "%<br />");
					switch (system) {
						case 1:
							// With equal payments the total is pmt × size; for example, 120.5 × 12
							// = 1446.
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(pmt
															* size), point, 4,
													2, false) + "<br />");
							break;
						case 2:
							// Here pmt is the fixed principal part, so the interest of every
							// period is summed and added. pmt 100, size 10 and interest summing to
							// 55 give 1055.
							double total_int2 = 0;
							for (int i = 0; i < interest.length; i++) {
								total_int2 += interest[i];
							}
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(pmt * size
															+ total_int2),
													point, 4, 2, false)
											+ "<br />");
							break;
						case 3:
							// The total adds one period's interest on the full principal to pmt ×
							// size. With rate 12 and both frequencies 12 the periodic rate is
							// 1.01^1 - 1 = 0.01, so a principal of 1000 adds 10.
							double effective_rate, total_int = 0;
							// With both frequencies 1, the general formula gives (1 + r)^1 - 1 =
							// r, so this branch yields the same rate without calling Math.pow.
							if (cp_freq == 1 && pay_freq == 1) {
								effective_rate = Double.parseDouble(rate) / 100;
							} else {
								// Example with rate 6, cp_freq 12 and pay_freq 4: (1 +
								// 0.06/12)^(12/4) - 1 = 1.005^3 - 1 ≈ 0.015075 per payment period.
								effective_rate = Math
										.pow(1 + Double.parseDouble(rate) / 100
														/ cp_freq, cp_freq
														/ pay_freq)
										- 1;
							}
							total_int = Double.parseDouble(principal)
									* effective_rate;
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf((pmt * size)
															+ total_int),
													point, 4, 2, false)
											+ "<br />");
							break;
						case 4:
							// The total is the principal once plus every period's interest; for
							// example, a principal of 1000 with ten interest amounts of 10 gives
							// 1100.
							double total_int4 = 0;
							for (int i = 0; i < interest.length; i++) {
								total_int4 += interest[i];
							}
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(Double
															.parseDouble(principal)
															+ total_int4),
													point, 4, 2, false)
											+ "<br />");
							break;
						default:
							break;
					}
					// The frequencies are doubles converted with String.valueOf, so 12 reaches
					// FormatNumber as "12.0".
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false)
							+ "<br />");
					break;
				case 2:
					// Type 2 repeats type 1's title lines and adds a per-period payment line for
					// every system except 2.
					switch (system) {
						case 1:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_french)
									+ "<br />");
							break;
						case 2:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_constant)
									+ "<br />");
							break;
						case 3:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " " + getMyString(R.string.amort_german)
									+ "<br />");
							break;
						case 4:
							graphtitle.append(getMyString(R.string.amort_type)
									+ " "
									+ getMyString(R.string.amort_american)
									+ "<br />");
							break;
						default:
							break;
					}
					graphtitle.append(getMyString(R.string.principal_amount)
							+ " "
							+ FormatNumber.doFormatNumber(principal, point, 4,
							2, false) + "<br />");
					graphtitle.append(getMyString(R.string.annual_term)
							+ " "
							+ FormatNumber
							.doFormatNumber(term, point, 4, 2, false)
							+ "<br />");
					graphtitle.append(getMyString(R.string.interest_rate)
							+ " "
							+ FormatNumber
							.doFormatNumber(rate, point, 5, 2, false)
							+ "%<br />");
					// System 2 skips the payment line because pmt there is only the principal
					// part. Its real amount changes each period as pmt plus that period's
					// interest.
					if (system != 2) {
						graphtitle.append(getMyString(R.string.period_payment)
								+ " "
								+ FormatNumber.doFormatNumber(
										String.valueOf(pmt), point, 4, 2, false)
								+ "<br />");
					}
					switch (system) {
						case 1:
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(pmt
															* size), point, 4,
													2, false) + "<br />");
							break;
						case 2:
							double total_int2 = 0;
							for (int i = 0; i < interest.length; i++) {
								total_int2 += interest[i];
							}
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(pmt * size
															+ total_int2),
													point, 4, 2, false)
											+ "<br />");
							break;
						case 3:
							double effective_rate, total_int = 0;
							if (cp_freq == 1 && pay_freq == 1) {
								effective_rate = Double.parseDouble(rate) / 100;
							} else {
								effective_rate = Math
										.pow(1 + Double.parseDouble(rate) / 100
														/ cp_freq, cp_freq
														/ pay_freq)
										- 1;
							}
							total_int = Double.parseDouble(principal)
									* effective_rate;
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf((pmt * size)
															+ total_int),
													point, 4, 2, false)
											+ "<br />");
							break;
						case 4:
							double total_int4 = 0;
							for (int i = 0; i < interest.length; i++) {
								total_int4 += interest[i];
							}
							graphtitle
									.append(getMyString(R.string.total_amount_paid)
											+ " "
											+ FormatNumber
											.doFormatNumber(
													String.valueOf(Double
															.parseDouble(principal)
															+ total_int4),
													point, 4, 2, false)
											+ "<br />");
							break;
						default:
							break;
					}
					// Unlike type 1, this closing line has no trailing <br />.
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false));
					break;
				case 3:
					// Depreciation types show only a heading. Their figures appear in the table,
					// not in the title.
					graphtitle.append("<center><u>"
							+ getMyString(R.string.sl)
							+ "</u></center>");
					break;
				case 4:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.fp)
							+ "</u></center>");
					break;
				case 5:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.syd)
							+ "</u></center>");
					break;
				case 6:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.fdb)
							+ "</u></center>");
					break;
				case 7:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.db)
							+ "</u></center>");
					// The factor is the Intent's "factor" string as typed; it does not go through
					// FormatNumber.
					graphtitle.append("<center><u>" + getMyString(R.string.factor_equals) + " "
							+ getIntent().getExtras().getString("factor")
							+ "</u></center>");
					break;
				case 8:
					// p and y were negated when read in onCreate, so negating again shows them
					// with the sign they were entered with. The rate, payment type and future
					// value below are read straight from the Intent strings.
					graphtitle.append(getMyString(R.string.pv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(-p), point, 4, 2,
									false) + "<br />");
					graphtitle.append(getMyString(R.string.no_periods)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(n), point, 1, 2, false)
							+ "<br />");
					graphtitle.append(getMyString(R.string.pay_period)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(-y), point, 4, 2,
									false) + "<br />");
					graphtitle.append(getMyString(R.string.interest_rate)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("rate"),
							point, 5, 2, false) + "%<br />");
					// Only "1" and "2" add a payment-type line. Any other pay_type adds nothing,
					// and the same rule applies in type 9.
					if (getIntent().getExtras().getString("pay_type")
							.equals("1")) {
						graphtitle.append(getMyString(R.string.payment_type)
								+ " " + getMyString(R.string.payments_1)
								+ "<br />");
					} else if (getIntent().getExtras().getString("pay_type")
							.equals("2")) {
						graphtitle.append(getMyString(R.string.payment_type)
								+ " " + getMyString(R.string.payments_2)
								+ "<br />");
					}
					// Type 8 stores no future value in a field, so the "fv" string is read from
					// the Intent here.
					graphtitle.append(getMyString(R.string.fv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("fv"),
							point, 4, 2, false) + "<br />");
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false)
							+ "<br />");
					break;
				case 9:
					// f is shown as stored, since type 9 reads "fv" without negation. The present
					// value below comes from the "pv" string, because type 9 never sets p.
					graphtitle.append(getMyString(R.string.fv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(f), point, 4, 2,
									false) + "<br />");
					graphtitle.append(getMyString(R.string.no_periods)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(n), point, 1, 2, false)
							+ "<br />");
					graphtitle.append(getMyString(R.string.pay_period)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(-y), point, 4, 2,
									false) + "<br />");
					graphtitle.append(getMyString(R.string.interest_rate)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("rate"),
							point, 5, 2, false) + "%<br />");
					if (getIntent().getExtras().getString("pay_type")
							.equals("1")) {
						graphtitle.append(getMyString(R.string.payment_type)
								+ " " + getMyString(R.string.payments_1)
								+ "<br />");
					} else if (getIntent().getExtras().getString("pay_type")
							.equals("2")) {
						graphtitle.append(getMyString(R.string.payment_type)
								+ " " + getMyString(R.string.payments_2)
								+ "<br />");
					}
					graphtitle.append(getMyString(R.string.pv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("pv"),
							point, 4, 2, false) + "<br />");
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false)
							+ "<br />");
					break;
				case 10:
					// p is shown as stored, since type 10 reads "pv" without a sign change. n
					// holds the "days" extra for this type.
					graphtitle.append(getMyString(R.string.pv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(p), point, 4, 2,
									false) + "<br />");
					graphtitle.append(getMyString(R.string.no_periods)
							+ " "
							+ FormatNumber.doFormatNumber(
									String.valueOf(n), point, 1, 2, false)
							+ "<br />");
					// Only "1" and "2" add a day-count line, matching the 365 and 360 choices made
					// in onCreate.
					if (getIntent().getExtras().getString("days_type")
							.equals("1")) {
						graphtitle.append(getMyString(R.string.days_type)
								+ " " + getMyString(R.string.days_1)
								+ "<br />");
					} else if (getIntent().getExtras().getString("days_type")
							.equals("2")) {
						graphtitle.append(getMyString(R.string.days_type)
								+ " " + getMyString(R.string.days_2)
								+ "<br />");
					}
					graphtitle.append(getMyString(R.string.interest_rate)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("rate"),
							point, 5, 2, false) + "%<br />");
					// The interest amount comes from the "interest" string extra; this activity
					// does not compute it for type 10.
					graphtitle.append(getMyString(R.string.smpl_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras()
									.getString("interest"), point, 4, 2,
									false) + "<br />");
					// The end value comes from the "total" double extra, unlike the string extras
					// used around it.
					graphtitle
							.append(getMyString(R.string.smpl_fv)
									+ " "
									+ FormatNumber
									.doFormatNumber(
											String.valueOf(getIntent().getExtras()
													.getDouble("total")),
											point, 4, 2, false)
									+ "<br />");
					break;
				case 11:
					// For types 11 and 12, principal holds the "invest" extra and is shown as the
					// investment.
					graphtitle.append(getMyString(R.string.inv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(principal, point, 4,
							2, false) + "<br />");
					// String.split drops trailing empty pieces, so "100|200|" gives two pieces.
					// The check on the last character then adds a closing "; " after 200, while
					// "100|200" ends without it.
					String[] input = cashflow.split("\\|");
					StringBuilder myinput = new StringBuilder();
					for (int i = 0; i < input.length; i++) {
						if (i == (input.length) - 1) {
							if (cashflow.substring(cashflow.length() - 1)
									.equals("|")) {
								myinput.append(FormatNumber.doFormatNumber(
										input[i], point, 4, 2, false)
										+ "; ");
							} else {
								myinput.append(FormatNumber.doFormatNumber(
										input[i], point, 4, 2, false));
							}
						} else {
							myinput.append(FormatNumber.doFormatNumber(
									input[i], point, 4, 2, false)
									+ "; ");
						}
					}
					graphtitle.append(getMyString(R.string.cash_flows)
							+ " " + myinput.toString() + "<br />");
					graphtitle.append(getMyString(R.string.discount_rate)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("rate"),
							point, 4, 2, false) + "%<br />");
					graphtitle
							.append(getMyString(R.string.npv)
									+ ": "
									+ FormatNumber
									.doFormatNumber(
											getIntent().getExtras().getString(
													"npv"), point, 5, 2, false)
									+ "<br />");
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false)
							+ "<br />");
					break;
				case 12:
					graphtitle.append(getMyString(R.string.inv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(principal, point, 4,
							2, false) + "<br />");
					// Same joining rule as type 11, with the same trailing-separator check.
					String[] input1 = cashflow.split("\\|");
					StringBuilder myinput1 = new StringBuilder();
					for (int i = 0; i < input1.length; i++) {
						if (i == (input1.length) - 1) {
							if (cashflow.substring(cashflow.length() - 1)
									.equals("|")) {
								myinput1.append(FormatNumber.doFormatNumber(
										input1[i], point, 4, 2, false)
										+ "; ");
							} else {
								myinput1.append(FormatNumber.doFormatNumber(
										input1[i], point, 4, 2, false));
							}
						} else {
							myinput1.append(FormatNumber.doFormatNumber(
									input1[i], point, 4, 2, false)
									+ "; ");
						}
					}
					graphtitle.append(getMyString(R.string.cash_flows)
							+ " " + myinput1.toString() + "<br />");
					graphtitle.append(getMyString(R.string.discount_rate)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras().getString("rate"),
							point, 5, 2, false) + "%<br />");
					graphtitle
							.append(getMyString(R.string.nfv)
									+ ": "
									+ FormatNumber
									.doFormatNumber(
											getIntent().getExtras().getString(
													"nfv"), point, 4, 2, false)
									+ "<br />");
					graphtitle.append(getMyString(R.string.cpy)
							+ "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(cp_freq), point, 1, 2, false)
							+ " " + getMyString(R.string.and) + " "
							+ getMyString(R.string.ppy) + "="
							+ FormatNumber.doFormatNumber(
									String.valueOf(pay_freq), point, 1, 2, false)
							+ "<br />");
					break;
				case 13:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.bev_opr)
							+ "</u></center>");
					break;
				case 14:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.bev_int)
							+ "</u></center>");
					break;
				case 15:
					graphtitle.append("<center><u>"
							+ getMyString(R.string.bev_inv)
							+ "</u></center>");
					break;
				default:
					break;
			}
			return graphtitle.toString();
		}

		/** Display graph footer according to calculator type */
		@JavascriptInterface
		public String getGraphFooter() {

			// Type 2 gets a two-item legend whose colours match the interest and principal series
			// colours set in loadGraph. The other known types get a one-line axis caption, and
			// type 1 and unknown types get an empty string.
			StringBuilder graphfooter = new StringBuilder("");
			switch (type) {
			case 2:
				graphfooter
						.append("<ul id='menuitem'><li style='color: #D15668; font-weight: bold;'>&bull; "
								+ getMyString(R.string.interest) + "</li>");
				graphfooter
						.append("<li style='color: #68D156; font-weight: bold;'>&bull; "
								+ getMyString(R.string.principal) + "</li></ul>");
				break;
			case 3:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 4:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 5:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 6:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 7:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 8:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.fv_periods) + "</center>");
				break;
			case 9:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.fv_periods) + "</center>");
				break;
			case 10:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.simple_fv_periods) + "</center>");
				break;
			case 11:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.npv_periods) + "</center>");
				break;
			case 12:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.nfv_periods) + "</center>");
				break;
			case 13:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			case 14:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			case 15:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			default:
				break;
			}
			return graphfooter.toString();
		}

		/** Returns the export button */
		@JavascriptInterface
		public String getExportButton() {
			// A one-cell table holding only the export button. Its onClick writes doExportTable's
			// returned message into the page element whose id is exportTable.
			StringBuilder output = new StringBuilder("<center><table>");

			output.append("<tr>");

			// Export table button
			String exportbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.export_table)
					+ "' name='exportbutton' onClick=\"document.getElementById('exportTable').innerHTML = "
					+ "window.testhandler.doExportTable();\">";
			output.append("<td><form>" + exportbutton + "</form></td>");
			output.append("</tr></table></center>");

			return output.toString();
		}

		/** Returns the button table */
		@JavascriptInterface
		public String getButtons() {
			// The show button fills the element graphTable with getGraphicTable's HTML and then
			// calls the page function doTableShow. The hide button clears that element and calls
			// doTableHide. The export button works as in getExportButton, and each button sits in
			// its own form.
			String resultTable = "<table><tr>";

			// Show table button
			String showbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.show_table)
					+ "' name='button1' onClick=\"document.getElementById('graphTable').innerHTML = "
					+ "window.testhandler.getGraphicTable(); doTableShow();\">";
			resultTable += "<td><form>" + showbutton + "</form></td>";

			// Hide table button
			String hidebutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.hide_table)
					+ "' name='button2' onClick=\"document.getElementById('graphTable').innerHTML = '';"
					+ " doTableHide();\">";
			resultTable += "<td><form>" + hidebutton + "</form></td>";

			// Export table button
			String exportbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.export_table)
					+ "' name='exportbutton' onClick=\"document.getElementById('exportTable').innerHTML = "
					+ "window.testhandler.doExportTable();\">";
			resultTable += "<td><form>" + exportbutton + "</form></td>";
			resultTable += "</tr></table>";

			return resultTable;
		}

		@JavascriptInterface
		public String doExportTable() {
			// The returned message stays empty if the write fails or if anything in the switch
			// throws, because the outer catch discards the exception.
			String ender = "";
			StringBuilder table_values = new StringBuilder();
			// Forcing '.' as the decimal separator keeps a comma-decimal locale from splitting one
			// number across two CSV columns. "#0.##" has no grouping and at most two decimals, so
			// 1234.567 becomes 1234.57 and 5.0 becomes 5.
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
			dfs.setDecimalSeparator('.');
			DecimalFormat df = new DecimalFormat("#0.##", dfs);

			try {
				double payment;
				// Each case writes a header line and one line per row, then picks a file name if
				// none was chosen yet. Type 2 and types outside the cases add nothing to
				// table_values.
				switch (type) {
				case 1:
					// The column order period, amount, principal, interest, balance is kept in
					// every row of both halves below.
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.amount) + ","
							+ getMyString(R.string.principal) + ","
							+ getMyString(R.string.interest) + ","
							+ getMyString(R.string.balance) + "\n");
					// Each row is coded twice. The first half runs when balance[i] formats to an
					// empty string and writes 0 as the balance; the second half writes the balance
					// itself. For systems 1 to 4, i = 0 also adds an opening row 0 with the full
					// principal as balance, so the file holds size + 1 data rows.
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(balance[i]), point,
										1, 2, false).equals("") == true) {
							// A system value outside 1 to 4 matches no case, so no row at all is
							// written for that period.
							switch (system) {
							case 1:
								if (i == 0) {
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								}
								break;
							case 2:
								// The amount is pmt plus the period's interest, and the principal
								// is pmt. This is the same split getGraphTable shows for system 2.
								if (i == 0) {
									// append to table_values
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt + interest[i])
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt + interest[i])
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								}
								break;
							case 3:
								// System 3's opening row 0 uses one period's interest on the full
								// principal as both amount and interest, with 0 principal. It uses
								// the same periodic rate as the title's total.
								if (i == 0) {
									// calculate the most granular interest rate,
									// defaulted to annual
									double decimal_rate = 0.0;
									// test for cp_freq and pay_freq
									if (cp_freq == 1 && pay_freq == 1) {
										decimal_rate = Double.parseDouble(rate)
												/ 100.0;
									} else {
										decimal_rate = (Math
												.pow(1.0 + (Double
														.parseDouble(rate) / 100.0)
														/ cp_freq,
														(cp_freq / pay_freq)) - 1);
									}
									// append to table_values
									table_values
											.append(i
													+ ","
													+ df.format((Double
															.parseDouble(principal) * decimal_rate))
													+ "," + "0" + ","
													+ df.format((Double
															.parseDouble(principal) * decimal_rate))
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								}
								break;
							case 4:
								if (i == 0) {
									// append to table_values
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								} else if (i == size - 1) {
									// The last balloon row repays the whole principal together
									// with that period's interest. With principal 1000 and
									// interest 10, the amount is 1010 and the principal column is
									// 1000.
									payment = Double.parseDouble(principal)
											+ interest[i];
									table_values
											.append((i + 1)
													+ ","
													+ df.format(payment)
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "," + df.format(interest[i])
													+ "," + 0 + "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ 0
													+ "\n");
								}
								break;
							}
						} else {
							// Same rows as the first half, but the balance is formatted through df
							// instead of being a fixed 0.
							switch (system) {
							case 1:
								if (i == 0) {
									// append to table_values
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								}
								break;
							case 2:
								if (i == 0) {
									// append to table_values
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt + interest[i])
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt + interest[i])
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								}
								break;
							case 3:
								if (i == 0) {
									// calculate the most granular interest rate,
									// defaulted to annual
									double decimal_rate = 0.0;
									// test for cp_freq and pay_freq
									if (cp_freq == 1 && pay_freq == 1) {
										decimal_rate = Double.parseDouble(rate)
												/ 100.0;
									} else {
										decimal_rate = (Math
												.pow(1.0 + (Double
														.parseDouble(rate) / 100.0)
														/ cp_freq,
														(cp_freq / pay_freq)) - 1);
									}
									// append to table_values
									table_values
											.append(i
													+ ","
													+ df.format((Double
															.parseDouble(principal) * decimal_rate))
													+ "," + "0" + ","
													+ df.format((Double
															.parseDouble(principal) * decimal_rate))
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								}
								break;
							case 4:
								if (i == 0) {
									// append to table_values
									table_values
											.append(i
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ "0"
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "\n");
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								} else if (i == size - 1) {
									// The same balloon row as in the first half. Its balance is
									// written as df.format(0), which yields "0".
									payment = Double.parseDouble(principal)
											+ interest[i];
									table_values
											.append((i + 1)
													+ ","
													+ df.format(payment)
													+ ","
													+ df.format(Double
															.parseDouble(principal))
													+ "," + df.format(interest[i])
													+ "," + df.format(0) + "\n");
								} else {
									// append to table_values
									table_values
											.append((i + 1)
													+ ","
													+ df.format(pmt)
													+ ","
													+ df.format(pmt - interest[i])
													+ ","
													+ df.format(interest[i])
													+ ","
													+ df.format(balance[i])
													+ "\n");
								}
								break;
							}

						}
					}
					// The base name is the lowercased resource text plus "_1.csv". getFilename
					// raises the number if a file with that name already exists.
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.amt_table_on)
								.toLowerCase() + "_1.csv");
					break;
				// Depreciation CSVs write one line per period, numbered from 1. Unlike type 1,
				// there is no opening row.
				case 3:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					for (int i = 0; i < size; i++) {
						// When bv2[i] formats to an empty string, the raw double is appended in
						// its Double.toString form instead of going through df.
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ bv2[i] + "\n");
						} else {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ df.format(bv2[i]) + "\n");
						}
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.sl_on)
								.toLowerCase() + "_1.csv");
					break;
				case 4:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciation_rate) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					// Rates are written as fractions through df, so 0.1667 appears as 0.17. The
					// on-screen table instead multiplies by 100 and adds a percent sign.
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ bv2[i] + "\n");
						} else {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ df.format(bv2[i]) + "\n");
						}
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.fp_on)
								.toLowerCase() + "_1.csv");
					break;
				case 5:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciable_cost) + ","
							+ getMyString(R.string.depreciation_rate) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							// The third column repeats cost minus salvage on every row, for
							// example 900 for cost 1000 and salvage 100.
							table_values.append((i + 1) + "," + df.format(bv1[i])
									+ "," + df.format(cost - salvage) + ","
									+ df.format(dep_rates[i]) + ","
									+ df.format(dep[i]) + ","
									+ df.format(accdep[i]) + "," + bv2[i] + "\n");
						} else {
							table_values.append((i + 1) + "," + df.format(bv1[i])
									+ "," + df.format(cost - salvage) + ","
									+ df.format(dep_rates[i]) + ","
									+ df.format(dep[i]) + ","
									+ df.format(accdep[i]) + "," + df.format(bv2[i])
									+ "\n");
						}
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.syd_on)
								.toLowerCase() + "_1.csv");
					break;
				// Types 6 and 7 share type 4's columns but keep separate cases so each picks its
				// own file name.
				case 6:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciation_rate) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ bv2[i] + "\n");
						} else {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ df.format(bv2[i]) + "\n");
						}
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.fdb_on)
								.toLowerCase() + "_1.csv");
					break;
				case 7:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciation_rate) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ bv2[i] + "\n");
						} else {
							table_values
									.append((i + 1)
											+ ","
											+ df.format(bv1[i])
											+ ","
											+ df.format(dep_rates[i])
											+ ","
											+ df.format(dep[i])
											+ ","
											+ df.format(accdep[i])
											+ ","
											+ df.format(bv2[i]) + "\n");
						}
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.db_on)
								.toLowerCase() + "_1.csv");
					break;
				// Value-series types 8 to 12 have no blank-value branch; every entry goes through
				// df.
				case 8:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.fv) + "\n");
					// Periods are numbered from 1, with one line per values entry and no closing
					// row.
					for (int i = 0; i < values.length; i++) {
						table_values
								.append((i + 1) + "," + df.format(values[i]) + "\n");
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.fv_on)
								.toLowerCase() + "_1.csv");
					break;
				case 9:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.fv) + "\n");
					// Rows run backwards through values and are numbered from 0, and f follows as
					// the last row. With three values: row 0 holds values[2], row 1 values[1], row
					// 2 values[0] and row 3 f.
					for (int i = values.length - 1; i >= 0; i--) {
						table_values.append((values.length - 1 - i) + ","
								+ df.format(values[i]) + "\n");
					}
					table_values.append(values.length + ","
							+ df.format(f) + "\n");
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.fv_on)
								.toLowerCase() + "_1.csv");
					break;
				case 10:
					// The same resource is used as a title prefix. Its last character is cut off
					// to form the column header.
					final String mytitle = getMyString(R.string.smpl_fv);
					table_values.append(getMyString(R.string.period) + ","
							+ mytitle.substring(0, mytitle.length() - 1) + "\n");
					for (int i = 0; i < values.length; i++) {
						// Rows are numbered from 0 here, unlike type 8's rows.
						table_values.append(i + "," + df.format(values[i]) + "\n");
					}

					// The closing row, numbered values.length, carries the "total" extra as the
					// end value.
					table_values.append(values.length + ","
							+ df.format(getIntent().getExtras().getDouble("total")) + "\n");
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.smpl_on)
								.toLowerCase() + "_1.csv");
					break;
				case 11:
					// Types 11 and 12 share this layout: the period's cash flow, then the computed
					// value for that period. Their closing row has only two fields, the period
					// number and the "total" extra.
					table_values.append(getMyString(R.string.period) + ","
							+ getLabel2() + "," + getLabel1() + "\n");
					// cfs is read at the same index as values, so values must not be longer than
					// cfs. cfs has one more entry than the split cash flows.
					for (int i = 0; i < values.length; i++) {
						table_values.append((i + 1) + "," + df.format(cfs[i]) + ","
								+ df.format(values[i]) + "\n");
					}
					table_values.append(values.length + ","
							+ df.format(getIntent().getExtras().getDouble("total")) + "\n");
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.npv_on)
								.toLowerCase() + "_1.csv");
					break;
				case 12:
					table_values.append(getMyString(R.string.period) + ","
							+ getLabel2() + "," + getLabel1() + "\n");
					for (int i = 0; i < values.length; i++) {
						table_values.append((i + 1) + "," + df.format(cfs[i]) + ","
								+ df.format(values[i]) + "\n");
					}
					table_values.append(values.length + ","
							+ df.format(getIntent().getExtras().getDouble("total")) + "\n");
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.nfv_on)
								.toLowerCase() + "_1.csv");
					break;
				case 15:
					// Type 15 comes first in the switch but builds the same sampled table as 13
					// and 14, with two more cost columns.
					boolean isFound = false;
					
					// Integer division samples about 100 rows. With 1000 entries, factor is 10 and
					// rows 1, 11, … 991 are written. Below 100 entries the stride stays at 1.
					factor = Math.max(1, units_table.length / 100);
					
					
					// Columns: units, sales, variable cost, operating cost, operating cost plus
					// interest and return costs, then profit or loss.
					table_values.append(getMyString(R.string.sales_units) + ","
									+ getMyString(R.string.sales_revenue) + ","
									+ getMyString(R.string.variable_cost) + ","
									+ getMyString(R.string.total_operating_cost)
									+ ","+getMyString(R.string.total_operating_cost_plus_debt_plus_equity)
									+ "," +getMyString(R.string.profit_loss) + "\n");
					// Sampling starts at index 1, so table row 0, at zero units, is never written.
					// The indices visited are 1, 1 + factor, 1 + 2 × factor and so on, while below
					// the table length.
					for (int i = 1; i < units_table.length; i += factor) {
						// insert the break-even row once, before the first row past it
						if(((double) i)*myindex>breakeven&&isFound==false){
							// The row at be_position is placed before the first sampled row whose
							// units (i times myindex) exceed breakeven. When no sampled row exceeds
							// breakeven, it is never written.
							table_values.append(df.format(units_table[be_position])+ ","+
									df.format(sales_table[be_position])+ ","+
									df.format(var_cost_table[be_position])+ ","+
									df.format(var_cost_table[be_position]+fixed_costs)+ ","+
									df.format(var_cost_table[be_position]+fixed_costs+interest_costs+return_rate_costs)+ ","+
									df.format(sales_table[be_position]-(var_cost_table[be_position]+fixed_costs+interest_costs+return_rate_costs))+ "\n");
							isFound =true;
						}
								
						
						// Profit is sales minus the variable, fixed, interest and return costs.
						// For example, 5000 - (2000 + 1500 + 500 + 300) = 700.
						table_values.append(df.format(units_table[i])+ ","+
									df.format(sales_table[i])+ ","+
									df.format(var_cost_table[i])+ ","+
									df.format(var_cost_table[i]+fixed_costs)+ ","+
									df.format(var_cost_table[i]+fixed_costs+interest_costs+return_rate_costs)+ ","+
									df.format(sales_table[i]-(var_cost_table[i]+fixed_costs+interest_costs+return_rate_costs))+ "\n");
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.bev_inv_on)
								.toLowerCase() + "_1.csv");
					break;
				// Type 13 is the plain case: no interest or return cost enters any column.
				case 13:
					// Same sampling as above, with a stride of at least 1.
					factor = Math.max(1, units_table.length / 100);
					table_values.append(getMyString(R.string.sales_units) + ","
							+ getMyString(R.string.sales_revenue) + ","
							+ getMyString(R.string.variable_cost) + ","+ getMyString(R.string.total_operating_cost)
							+"," +getMyString(R.string.profit_loss) + "\n");
					boolean flag = false;
					// Operating cost here is variable plus fixed cost, and profit is sales minus
					// that sum.
					for (int i = 1; i < units_table.length; i += factor) {
						
						// Same single break-even insertion as type 15, with the units of row i
						// compared against breakeven.
						if(((double) i)*myindex>breakeven&&!flag){
							table_values.append(df.format(units_table[be_position])+ ","+
									df.format(sales_table[be_position])+ ","+
									df.format(var_cost_table[be_position])+ ","+
		
									df.format(var_cost_table[be_position]+fixed_costs)+ ","+ df.format(sales_table[be_position]-(var_cost_table[be_position]+fixed_costs))+ "\n");
							flag=true;
						}
								table_values.append(df.format(units_table[i])+ ","+
											df.format(sales_table[i])+ ","+
											df.format(var_cost_table[i])+ ","+
				
											df.format(var_cost_table[i]+fixed_costs)+ ","+ df.format(sales_table[i]-(var_cost_table[i]+fixed_costs))+ "\n");

						
						
					}if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.bev_opr_on)
								.toLowerCase() + "_1.csv");
					break;
				case 14:
					// Same sampling and minimum stride as type 15.
					factor = Math.max(1, units_table.length / 100);
					table_values.append(getMyString(R.string.sales_units) + ","
							+ getMyString(R.string.sales_revenue) + ","
							+ getMyString(R.string.variable_cost) + ","
							+ getMyString(R.string.total_operating_cost)
							+ "," + getMyString(R.string.total_operating_cost_plus_debt)
							+ "," + getMyString(R.string.profit_loss) + "\n");
					boolean tester = false;
					// Type 14 adds interest_costs, but not return_rate_costs, to the cost column
					// and to the profit.
					for (int i = 1; i < units_table.length; i += factor) {
						
						if(((double) i)*myindex>breakeven&&!tester){
							table_values.append(df.format(units_table[be_position])+ ","+
										df.format(sales_table[be_position])+ ","+
										df.format(var_cost_table[be_position])+ ","+
			
										df.format(var_cost_table[be_position]+fixed_costs)+ ","+
										df.format(var_cost_table[be_position]+fixed_costs+interest_costs)+ ","+
										
										df.format(sales_table[be_position]-(var_cost_table[be_position]+fixed_costs+interest_costs))+ "\n");
							tester=true;
						}
								table_values.append(df.format(units_table[i])+ ","+
											df.format(sales_table[i])+ ","+
											df.format(var_cost_table[i])+ ","+
				
											df.format(var_cost_table[i]+fixed_costs)+ ","+
											df.format(var_cost_table[i]+fixed_costs+interest_costs)+ ","+
											
											df.format(sales_table[i]-(var_cost_table[i]+fixed_costs+interest_costs))+ "\n");

						
						
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.bev_int_on)
								.toLowerCase() + "_1.csv");
					break;
				}
				
				// Files go to a finccalc folder at the root of external storage. mkdir's result is
				// not checked; when the folder already exists it returns false and the write goes
				// ahead.
				File path = new File(Environment.getExternalStorageDirectory() + "/finccalc");
				path.mkdir();
				File expfile = new File(path, filename);
				FileWriter writer;
				try {
					// FileWriter replaces any existing content of the file and uses the platform's
					// default character set.
					writer = new FileWriter(expfile);
					writer.append(table_values.toString());
					writer.flush();
					writer.close();
				} catch (IOException e) {
					// A write failure is printed and an empty string is returned.
					e.printStackTrace();
					return "";
				}
				
				// The success message names the file, and the export button's onClick places it in
				// the page's exportTable element.
				ender = "<center style='font-size: 12px;'>" + getMyString(R.string.filename) + " "
						+ filename + " " + getMyString(R.string.fileexported) + "</center>";
			} catch (Exception e) {
			}

			return ender;
		}

		// Returns a file name not yet taken in the export folder, raising the
		// number before the extension until it is free.
		@JavascriptInterface
		public String getFilename(String filename) {
			File f;
			// fName is rewritten on each pass, so the next match finds the number just written and
			// raises it again.
			String fName = filename;
			File path = new File(Environment.getExternalStorageDirectory()
					+ "/finccalc");

			File file = new File(path, fName);

			// A name that does not exist is returned unchanged. This also covers the case where
			// the folder itself is missing.
			if (file.exists()) {
				// Groups: a lazy stem, optional digits and an optional extension starting with a
				// dot. "name_1.csv" becomes "name_2.csv", and a name without digits such as
				// "name.csv" becomes "name1.csv".
				Pattern p = Pattern.compile("(.*?)(\\d+)?(\\..*)?");
				// Each pass raises the number by one and checks again, so with name_1 to name_3
				// taken the result is name_4.csv.
				do {
					Matcher m = p.matcher(fName);
					if (m.matches())
						fName = m.group(1)
								+ (m.group(2) == null ? 1 : Integer.parseInt(m
										.group(2)) + 1)
								+ (m.group(3) == null ? "" : m.group(3));
				} while ((f = new File(path, fName)) != null && f.exists());
			}
			return fName;
		}

		@JavascriptInterface
		public String getGraphicTable() {
			// Builds the on-screen table for types 8 to 15; getGraphTable covers types 1 and 3 to
			// 7. Any other type returns only the closing tags.
			StringBuilder graphtable = new StringBuilder("");
			// Break-even insertion flag used by cases 13 to 15. Only one case runs per call, so it
			// starts false for that case.
			boolean found = false;
			try {
				switch (type){
					case 8:
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.fv) + "</td>");
						// Rows are numbered from 1 like the CSV, and type 8 has no closing value
						// row.
						for (int i = 0; i < values.length ; i ++){
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + (i + 1) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td>");
							graphtable.append("</tr>");
						}
						break;
					case 9:
						// Periods are listed in reverse order, ending with the final value
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.fv) + "</td>");
						// With four values, rows 0 to 3 read values[3] down to values[0], and row
						// 4 holds f.
						for (int i = values.length - 1; i >=0; i --){
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + (values.length - 1 - i) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + values.length + "</td>");
						graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(f), point, 1, 2, false) + "</td></tr>");
						break;
					case 10:
						String mytitle;
						mytitle = getMyString(R.string.smpl_fv);
						// Drops the resource's last character, as the CSV header does.
						mytitle = mytitle.substring(0, mytitle.length() - 1);
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + mytitle + "</td>");
						for (int i = 0; i < values.length ; i ++){
							// Rows are numbered from 0, and the closing row, numbered
							// values.length, shows the "total" extra.
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + i + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + values.length + "</td>");
						graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(getIntent().getExtras().getDouble("total")), point, 1, 2, false) + "</td></tr>");
						break;
					case 11:
					// Types 11 and 12 share one layout, with headers from getLabel2 and getLabel1.
					case 12:
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getLabel2() + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getLabel1() + "</td></tr>");
						for (int i = 0; i < values.length; i ++){
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + (i+ 1) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(cfs[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						break;
					case 13:
						// Recomputed here, since the page may show this table before any export
						// sets factor. With 250 table rows the stride is 2.
						factor = Math.max(1, units_table.length / 100);
						// The list maps the single-letter column headers below to their full
						// names.
						graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "  + getMyString(R.string.sales_units) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>B = " + getMyString(R.string.sales_revenue) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>C = " + getMyString(R.string.variable_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>D = " + getMyString(R.string.total_operating_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>E = " + getMyString(R.string.profit_loss) + "</li></ul>");

						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
						graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "A" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "B" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "C" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "D" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "E" + "</td>");
						for (int i = 1; i < units_table.length; i += factor){
							// The row at be_position is inserted once, just before the first
							// sampled row whose units (i times myindex) exceed breakeven. If none
							// exceeds it, the highlighted row never appears. found stops it from
							// repeating.
							if ((((double) i)*myindex > breakeven) && !found){
								// The inserted row gets its own background colour so it stands out
								// from the sampled rows.
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position] - (var_cost_table[be_position] + fixed_costs)), point, 1, 2, false) + "</td>");
								graphtable.append("</tr>");
								found = true;
							}
							graphtable.append("<tr>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i] + fixed_costs), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i] - (var_cost_table[i] + fixed_costs)), point, 1, 2, false) + "</td>");
							graphtable.append("</tr>");
						}
						break;
					case 14:
						// Same as type 13, with a column that adds interest_costs to operating
						// cost; the profit subtracts it too.
						factor = Math.max(1, units_table.length / 100);
						graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "  + getMyString(R.string.sales_units) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>B = " + getMyString(R.string.sales_revenue) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>C = " + getMyString(R.string.variable_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>D = " + getMyString(R.string.total_operating_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>E = " + getMyString(R.string.total_operating_cost_plus_debt) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>F = " + getMyString(R.string.profit_loss) + "</li></ul>");

						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
						graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "A" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "B" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "C" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "D" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "E" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "F" + "</td>");
						for (int i = 1; i < units_table.length; i += factor){
							if ((((double) i)*myindex > breakeven) && !found){
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs + interest_costs), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position] - (var_cost_table[be_position] + fixed_costs + interest_costs)), point, 1, 2, false) + "</td>");
								graphtable.append("</tr>");
								found = true;
							}
							graphtable.append("<tr>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i] + fixed_costs), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i] + fixed_costs + interest_costs), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i] - (var_cost_table[i] + fixed_costs + interest_costs)), point, 1, 2, false) + "</td>");
							graphtable.append("</tr>");
						}
						break;
					case 15:
						// Column E and the profit both include interest_costs and
						// return_rate_costs.
						factor = Math.max(1, units_table.length / 100);
						graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "  + getMyString(R.string.sales_units) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>B = " + getMyString(R.string.sales_revenue) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>C = " + getMyString(R.string.variable_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>D = " + getMyString(R.string.total_operating_cost) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>E = " + getMyString(R.string.total_operating_cost_plus_debt_plus_equity) + "</li>");
						graphtable.append("<li style='font-size: 12px;'>F = " + getMyString(R.string.profit_loss) + "</li></ul>");

						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
						graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "A" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "B" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "C" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "D" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "E" + "</td>");
						graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>" + "F" + "</td>");
						for (int i = 1; i < units_table.length; i += factor){
							if ((((double) i)*myindex > breakeven) && !found){
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs + interest_costs + return_rate_costs), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position] - (var_cost_table[be_position] + fixed_costs + interest_costs + return_rate_costs)), point, 1, 2, false) + "</td>");
								graphtable.append("</tr>");
								found = true;
							}
							graphtable.append("<tr>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i] + fixed_costs), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[i] + fixed_costs + interest_costs + return_rate_costs), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[i] - (var_cost_table[i] + fixed_costs + interest_costs + return_rate_costs)), point, 1, 2, false) + "</td>");
							graphtable.append("</tr>");
						}
						break;
				}
			} catch (Exception e){ // Any problems? Get back to input
				// The activity is asked to finish, yet this method still returns the partial table
				// with the closing tags appended below.
				Intent returnvalue = new Intent();
				returnvalue.putExtras(bundle);
				setResult(Activity.RESULT_OK, returnvalue);
				finish();
			}
			// Appended for every type, so even an unknown type gets a non-empty string back.
			graphtable.append("</tbody></table>");
			return graphtable.toString();
		}
				
		 @JavascriptInterface
		 public void loadGraph()
		 {
			 // Each series becomes an object {"data": [[x, y], ...]}, some with a colour, wrapped
			 // in its own one-element array. These arrays are then turned into text and joined or
			 // trimmed before they are passed as arguments to the page's GotGraph function.
			 String first;String second;String third;String fourth;String fifth;String sixth;
			 final JSONArray data = new JSONArray();
		     final JSONArray data1 = new JSONArray();
		     final JSONArray data2 = new JSONArray();
		     final JSONArray data3 = new JSONArray();
		     final JSONArray data4 = new JSONArray();
		     final JSONArray data5 = new JSONArray();
		     final JSONArray arr = new JSONArray();
		     final JSONArray arr1 = new JSONArray();
		     final JSONArray arr2 = new JSONArray();
		     final JSONArray arr3 = new JSONArray();
		     final JSONArray arr4 = new JSONArray();
		     final JSONArray arr5 = new JSONArray();
		     // result through result5 each wrap one series. Only types 2 to 10 add a colour key.
		     JSONObject result = new JSONObject();
		     JSONObject result1 = new JSONObject();
		     JSONObject result2 = new JSONObject();
		     JSONObject result3 = new JSONObject();
		     JSONObject result4 = new JSONObject();
		     JSONObject result5 = new JSONObject();
        	    try//any failure returns to the caller
        	    {
		         switch (type)
		         {
       	         case 2: 
       	         {
		        	 // Interest series for type 2: x runs from 1 to size, and y is interest[i].
		        	 for (int i = 0; i < size; i++) 
		        	 {
		        	   // each row is a new array
		        	   JSONArray sub = new JSONArray();
		        	   int x = i + 1;
		        	   double y = interest[i];
		        	   try 
		        	   {
		        	     // put(double) throws JSONException for NaN or infinite values. The empty
		        	     // catch then leaves that pair holding only its x.
		        	     sub.put(x);
		        	     sub.put(y);
		        	   } catch (JSONException e) { }
		        	   data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } catch (JSONException e) { }
		        	 arr.put(result);
		        	 
		        	 for (int i = 0; i < size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i + 1;
		        	    double y;
		        	    // The principal series is a flat pmt for system 2, where pmt is the
		        	    // principal part. For the other systems it is pmt minus that period's
		        	    // interest.
		        	    if (system == 2)
		        	    	y = pmt;
		        	    else
		        	    	y = pmt - interest[i];
		        	    try
		        	    {
		        	        sub.put(x);
		        	        sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data1.put(sub);
		        	 }
		        	    
		        	 try 
		        	 {
		        	    result1.put("data", data1);
		        	    result1.put("color",  "#68D156"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr1.put(result1);
		        	    
		        	 first = arr.toString();
		        	 second = arr1.toString();
		        	 // Joins the two one-element arrays into one: the first loses its closing ]
		        	 // and the second its opening [. For example, "[{A}]" and "[{B}]" become
		        	 // "[{A}, {B}]".
		        	 final String url_output2 = first.substring(0, first.length() - 1) + ", " + second.substring(1);
		        		     
		        	 // JavaScript interface methods are not called on the main thread, so loadUrl
		        	 // is posted to run on the view's UI thread.
		        	 mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + url_output2 + ")");
		        		 }
		        		}); 
		        		break; 
       	         }
		         case 3: 	        	    
		         {
		        	 // Depreciation types plot size + 1 points. x = 0 is the starting value, and x
		        	 // = i is the end value of period i. With life 5 and months 12, that gives x =
		        	 // 0 to 5.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    // Point 0 uses bv1[0], the cost, so the line starts at the full value
		        	    // before any charge.
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 // Passes the whole array, colour included, unlike types 11 to 15,
		        			 // which pass bare data arrays.
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		}); 
		        	    
		        	    break;
		         }
		         case 4:
		         {
		        	 // Same book-value series as type 3; only the schedule computed in onCreate
		        	 // differs.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;
		         }
		         case 5:
		         {
		        	 // Same book-value series as type 3, built from the schedule computed for type
		        	 // 5.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;		         
		         }
		         case 6:
		         {
		        	 // Same book-value series as type 3, built from the schedule computed for type
		        	 // 6.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break; 
		         }
		         case 7:
		         {
		        	 // Same book-value series as type 3, built from the schedule computed for type
		        	 // 7.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;		        
		         }
		         case 8:	        	    
		         {
		        	 // Plots (int) n points starting at x = 0; a fractional n such as 10.5 is cut
		        	 // to 10. values must hold at least that many entries.
		        	 for (int i = 0; i < (int)n; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break;
		         }
		         case 9:        	    
		         {
		        	 // x counts up from 0 while i walks values backwards, the same order as the
		        	 // tables. Unlike the tables, the chart has no extra point for f.
		        	 for (int i = (int)n - 1; i >= 0; i--) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    // With n = 3, i = 2, 1, 0 plot at x = 0, 1, 2.
		        	    int x = (int)n - 1 - i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break; 
		         }
		         case 10: 	        	    
		         {
		        	 // Type 10 plots (int) n points from x = 0, without the "total" row that the
		        	 // tables add.
		        	 for (int i = 0; i < (int)n; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break;
		         }
		         case 11: 
		         {
		        	 // values is plotted from x = 1 and cfs from x = 0, so the investment in
		        	 // cfs[0] sits one step before the first value. Neither series has a colour.
		        	 for (int i = 0; i < values.length; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i+1; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);       	    
		        
		        	    // The cash-flow series has one more point than the cashflow string has
		        	    // pieces, because cfs[0] holds the investment.
		        	    for (int i = 0; i < cfs.length; i++) 
		        	    {
		        	    	// each row is a new array
		        	    	JSONArray sub = new JSONArray();
		        	    	int x = i; 
		        	    	double y = cfs[i]; 
		        	    	try 
		        	    	{
		        	    		sub.put(x);
		        	    		sub.put(y);
		        	    	}
		        	    	catch (JSONException e) { }
		        	    	data1.put(sub);
		        	     }
		        	     
		        	     try 
		        	     {
		        	    	 result1.put("data", data1);
		        	     } 
		        	     catch (JSONException e) { } 
		        	     arr1.put(result1);

		        	     first = arr.toString();
		        	     second = arr1.toString();
		        	     
		        	     //parse to send only the string we need
		        	     int begin_index = first.indexOf(":");
		        	     int end_index = first.length() - 2;
		        	     final String first1 = first.substring(begin_index + 1, end_index);
		        	     begin_index = second.indexOf(":");
		        	     end_index = second.length() - 2;
		        	     final String second1 = second.substring(begin_index + 1, end_index);		        	     
		        	     
		        	     mAppView.post(new Runnable() 
		        		 {
		        		  @Override
		        		  public void run() 
		        		  {
		        			  // GotGraph receives the two bare arrays as separate arguments,
		        			  // values first and cash flows second.
		        			  mAppView.loadUrl("javascript:GotGraph(" + first1 + "," + second1 + ")");
		        		  }
		        		 }); 		        	    
		        	    break;
		         }
		         case 12:
		         {
		        	// Same two series as type 11, built from values as filled for type 12.
		        	for (int i = 0; i < values.length; i++) 
		        	{
		        	   // each row is a new array
		        	   JSONArray sub = new JSONArray();
		        	   int x = i+1; 
		        	   double y = values[i]; 
		        	   try 
		        	   {
		        	       sub.put(x);
		        	       sub.put(y);
		        	   } 
		        	   catch (JSONException e) { }
		        	   data.put(sub);
		        	}
		        	 
		        	try 
		        	{
		        	   result.put("data", data);
		        	} 
		        	catch (JSONException e) { }
		        	    
		        	arr.put(result);       	    
		        
		        	for (int i = 0; i < cfs.length; i++) 
		        	{
		        	     // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = cfs[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    }
		        	    catch (JSONException e) { }
		        	    data1.put(sub);
		        	}
		        	     
		        	try 
		        	{
		        	   result1.put("data", data1);
		        	} 
		        	catch (JSONException e) { } 
		        	arr1.put(result1);

		        	first = arr.toString();
		        	second = arr1.toString();
		        	
		        	//parse to send only the string we need
		        	int begin_index = first.indexOf(":");
		        	int end_index = first.length() - 2;
		        	final String first2 = first.substring(begin_index + 1, end_index);
		        	begin_index = second.indexOf(":");
		        	end_index = second.length() - 2;
		        	final String second2 = second.substring(begin_index + 1, end_index);		        	     
		        	     
		        	mAppView.post(new Runnable() 
		        	{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + first2 + "," + second2 + ")");
		        		 }
		        	 }); 		        	    
		         break;  	     
		         }
		        case 13: 					       				         
		        {
		        // x is the unit count, the step index times myindex; with myindex 2, index 3 plots
		        // at 6 units. The fixed series is flat at the value onCreate filled in.
		        for (int i = 0; i < fixed_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = fixed_cost[i]; 
		        	try 
		        	{
		        	   sub.put(x);
		        	   sub.put(y);
		        	} 
		        	catch (JSONException e) { }
		        	data.put(sub);
		        }
		        	 
		        try 
		        {
		        	result.put("data", data);
		        } 
		        catch (JSONException e) { }
		        	    
		        arr.put(result);       	    
		        
		        for (int i = 0; i < var_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = var_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data1.put(sub);
		        }
		        	     
		        try 
		        {
		        	result1.put("data", data1);
		        } 
		        catch (JSONException e) { } 
		        arr1.put(result1);
		        
		        for (int i = 0; i < total_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data2.put(sub);
		        }
		        	     
		        try 
		        {
		        	result2.put("data", data2);
		        } 
		        catch (JSONException e) { } 
		        arr2.put(result2);
		        
		        for (int i = 0; i < sales.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = sales[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data3.put(sub);
		        }
		        	     
		        try 
		        {
		        	result3.put("data", data3);
		        }
		        catch (JSONException e) { } 
		        arr3.put(result3);
		        
		        // The series order, fixed, variable, total and sales, matches getLabel1 to
		        // getLabel4 for type 13.
		        first = arr.toString();
		        second = arr1.toString();
		        third = arr2.toString();
		        fourth = arr3.toString();
		        
		        //parse to send only the string we need 
		        int begin_index = first.indexOf(":");
		        int end_index = first.length() - 2;
		        final String first3 = first.substring(begin_index + 1, end_index);
		        //fix the second string
		        begin_index = second.indexOf(":");
		        end_index = second.length() - 2;
		        final String second3 = second.substring(begin_index + 1, end_index);
		        //fix the third string
		        begin_index = third.indexOf(":");
		        end_index = third.length() - 2;
		        final String third1 = third.substring(begin_index + 1, end_index);
		        //fix the fourth string
		        begin_index = fourth.indexOf(":");
		        end_index = fourth.length() - 2;
		        final String fourth1 = fourth.substring(begin_index + 1, end_index);
		        		     
		        mAppView.post(new Runnable() 
		        {
		        	 @Override
		        	 public void run() 
		        	 {
		        	   mAppView.loadUrl("javascript:GotGraph(" + first3 + ","
		        				 + second3 + "," + third1 + "," + fourth1 + ")");
		        	 }
		        }); 				     				         				         
		        break;
		        }
		        case 14:					         
		        {
		         // The fixed series here includes interest_costs, as filled in onCreate.
		         for (int i = 0; i < fixed_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = fixed_cost[i]; 
		        	try 
		        	{
		        	   sub.put(x);
		        	   sub.put(y);
		        	} 
		        	catch (JSONException e) { }
		        	data.put(sub);
		         }
		        	 
		         try 
		         {
		        	result.put("data", data);
		         } 
		         catch (JSONException e) { }
		        	    
		         arr.put(result);       	    
		        
		         for (int i = 0; i < var_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = var_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data1.put(sub);
		         }
		        	     
		         try 
		         {
		        	result1.put("data", data1);
		         } 
		         catch (JSONException e) { } 
		         arr1.put(result1);
		        
		         for (int i = 0; i < total_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data2.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result2.put("data", data2);
		         } 
		         catch (JSONException e) { } 
		         arr2.put(result2);
		        
		         for (int i = 0; i < total_interest_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_interest_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data3.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result3.put("data", data3);
		         }
		         catch (JSONException e) { } 
		         arr3.put(result3);
		         
		         for (int i = 0; i < sales.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = sales[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data4.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result4.put("data", data4);
		         }
		         catch (JSONException e) { } 
		         arr4.put(result4);
		         
		         // The order fixed, variable, total operating, total with interest, then sales
		         // matches getLabel1 to getLabel5 for type 14.
		         first = arr.toString();
		         second = arr1.toString();
		         third = arr2.toString();
		         fourth = arr3.toString();
		         fifth = arr4.toString();
		        
		         //parse to send only the string we need 
		         int begin_index = first.indexOf(":");
		         int end_index = first.length() - 2;
		         final String first4 = first.substring(begin_index + 1, end_index);
		         //fix the second string
		         begin_index = second.indexOf(":");
		         end_index = second.length() - 2;
		         final String second4 = second.substring(begin_index + 1, end_index);
		         //fix the third string
		         begin_index = third.indexOf(":");
		         end_index = third.length() - 2;
		         final String third2 = third.substring(begin_index + 1, end_index);
		         //fix the fourth string
		         begin_index = fourth.indexOf(":");
		         end_index = fourth.length() - 2;
		         final String fourth2 = fourth.substring(begin_index + 1, end_index);
		         //fix the fifth string
		         begin_index = fifth.indexOf(":");
		         end_index = fifth.length() - 2;
		         final String fifth1 = fifth.substring(begin_index + 1, end_index);
		        		     
		         mAppView.post(new Runnable() 
		         {
		          @Override
		          public void run() 
		          {
		        	  mAppView.loadUrl("javascript:GotGraph(" + first4 + ","
		        			  + second4 + "," + third2 + "," + fourth2 + ","
		        			  + fifth1 + ")");
		          }
		         }); 					         
		        break;   
		        }
		        case 15:					         
		        {
			         // The fixed series includes both interest and return costs for type 15.
			         for (int i = 0; i < fixed_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = fixed_cost[i]; 
			        	try 
			        	{
			        	   sub.put(x);
			        	   sub.put(y);
			        	} 
			        	catch (JSONException e) { }
			        	data.put(sub);
			         }
			        	 
			         try 
			         {
			        	result.put("data", data);
			         } 
			         catch (JSONException e) { }
			        	    
			         arr.put(result);       	    
			        
			         for (int i = 0; i < var_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = var_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data1.put(sub);
			         }
			        	     
			         try 
			         {
			        	result1.put("data", data1);
			         } 
			         catch (JSONException e) { } 
			         arr1.put(result1);
			        
			         for (int i = 0; i < total_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data2.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result2.put("data", data2);
			         } 
			         catch (JSONException e) { } 
			         arr2.put(result2);
			        
			         for (int i = 0; i < total_interest_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_interest_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data3.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result3.put("data", data3);
			         }
			         catch (JSONException e) { } 
			         arr3.put(result3);
			         
			         for (int i = 0; i < total_return_rate_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_return_rate_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data4.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result4.put("data", data4);
			         }
			         catch (JSONException e) { } 
			         arr4.put(result4);
			         
			         for (int i = 0; i < sales.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = sales[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data5.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result5.put("data", data5);
			         }
			         catch (JSONException e) { } 
			         arr5.put(result5);
			         
			         // Six series in the order of getLabel1 to getLabel6 for type 15.
			         first = arr.toString();
			         second = arr1.toString();
			         third = arr2.toString();
			         fourth = arr3.toString();
			         fifth = arr4.toString();
			         sixth = arr5.toString();
			        
			         //parse to send only the string we need 
			         int begin_index = first.indexOf(":");
			         int end_index = first.length() - 2;
			         final String first5 = first.substring(begin_index + 1, end_index);
			         //fix the second string
			         begin_index = second.indexOf(":");
			         end_index = second.length() - 2;
			         final String second5 = second.substring(begin_index + 1, end_index);
			         //fix the third string
			         begin_index = third.indexOf(":");
			         end_index = third.length() - 2;
			         final String third3 = third.substring(begin_index + 1, end_index);
			         //fix the fourth string
			         begin_index = fourth.indexOf(":");
			         end_index = fourth.length() - 2;
			         final String fourth3 = fourth.substring(begin_index + 1, end_index);
			         //fix the fifth string
			         begin_index = fifth.indexOf(":");
			         end_index = fifth.length() - 2;
			         final String fifth2 = fifth.substring(begin_index + 1, end_index);
			         //fix the sixth string
			         begin_index = sixth.indexOf(":");
			         end_index = sixth.length() - 2;
			         final String sixth1 = sixth.substring(begin_index + 1, end_index);
			         
			         mAppView.post(new Runnable() 
			         {
			          @Override
			          public void run() 
			          {
			        	  mAppView.loadUrl("javascript:GotGraph(" + first5 + ","
			        			  + second5 + "," + third3 + "," + fourth3 + ","
			        			  + fifth2 + "," + sixth1 + ")");
			          }
			         });						         
			        break;
		        }
		        }
        	   } 
        	   catch (Exception e)//on any failure return the bundle and close the activity
        	   {
        		   Intent returnvalue = new Intent();
        		   //put the bundle
        		   returnvalue.putExtras(bundle);    	
        		   // Set the result 
        		   setResult(RESULT_OK, returnvalue);
        		   //end this activity
        		   finish();
        	   }  		 		
		  }

		@JavascriptInterface
		public String getYaxis(String yaxis_value) {
			String return_axis;

			// The page passes an axis tick value, which is formatted the same way as table cells
			// so axis numbers use the tables' separator.
			return_axis = FormatNumber.doFormatNumber(yaxis_value, point, 1, 2, false);

			return return_axis;
		}

		@JavascriptInterface
		public String getLabel1() {
			// Label for the first series GotGraph receives: the computed value for 11 and 12, the
			// fixed-cost line for 13 to 15, and empty for other types.
			String return_axis = "";

			switch (type) {
				case 11:
					return_axis = getMyString(R.string.npv_on);
				break;
				
				case 12:
					return_axis = getMyString(R.string.nfv_on);
				break;
				
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.fixed_cost);
				break;
				
				default:
					break;
				
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel2() {
			String return_axis = "";

			switch (type) {
				case 11:
					String cash_flow = getMyString(R.string.cash_flows);
					// The cash-flow resource's last character is dropped, as for other headers
					// built from title strings.
					return_axis = cash_flow.substring(0, cash_flow.length() - 1);
				break;
				
				case 12:
					String cash_flow_nfv = getMyString(R.string.cash_flows);
					return_axis = cash_flow_nfv.substring(0, cash_flow_nfv.length() - 1);
				break;
				
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.variable_cost);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel3() {
			// Third break-even series, the operating total; empty for every other type.
			String return_axis = "";

			switch (type) {
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.total_operating_cost);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel4() {
			// Fourth series: sales for type 13, where it is the last series, and cost plus
			// interest for 14 and 15.
			String return_axis = "";

			switch (type) {
				case 13:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				case 14:
				case 15:
					return_axis = getMyString(R.string.total_operating_cost_plus_debt);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel5() {
			// Fifth series, which exists only for 14 and 15.
			String return_axis = "";

			switch (type) {
				case 14:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				case 15:
					return_axis = getMyString(R.string.total_operating_cost_plus_debt_plus_equity);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel6() {
			// Only type 15 has a sixth series, sales.
			String return_axis = "";

			switch (type) {
				case 15:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
        public String getGraphTable() {
			
			// Builds the HTML table for type 1 and the depreciation types 3 to 7. Other types,
			// including 2, get an empty string.
			StringBuilder graphtable = new StringBuilder("");
			DecimalFormat df;
			
			// Explicit '.' decimal and ',' grouping are used for Arabic locales, and when point is
			// "." on a locale whose default decimal separator is a comma. Otherwise the default
			// locale formats, so 1234.5 shows as "1,234.50" under an English locale.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar") || (point.equals(".") && IsComma())) {
				DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
				dfs.setDecimalSeparator('.');
				dfs.setGroupingSeparator(',');   
				df = new DecimalFormat("#,##0.00",dfs);
			} else {
				df = new DecimalFormat("#,##0.00");
			}
			
    		// Only types 1 and 3 to 7 have cases; for the rest the builder stays empty.
    		switch (type) {
                case 1: { //Amortization:
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
                	graphtable.append("<tr><td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.period)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.amount)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.principal)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.interest)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.balance)+"</td></tr>");	                	
                	// Row 0 is an extra opening row with dashes and the full principal. Each
                	// period then gets a row numbered i + 1.
                	for (int i = 0; i < size; ++i){
                		switch (system) {
                		case 1:
                			if (i == 0) {
                				graphtable.append("<tr>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                				graphtable.append("</tr>");
                				
                				graphtable.append("<tr>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
                				// A balance that FormatNumber turns into an empty string shows as
                				// a dash instead of df's figure.
                				if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
                				graphtable.append("</tr>");
                			} else {
	                			graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                			}
                			break;
                        case 2:
                        	if (i == 0) {
                        		graphtable.append("<tr>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                        		graphtable.append("</tr>");
                        		
                        		graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			// System 2 shows pmt as the principal and pmt plus interest as the
	                			// amount.
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt + interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	} else {
	                			graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt + interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	}
                        	break;
                        case 3:
                        	if (i == 0) {
                        		
                        		// This local r shadows the field r. Row 0 shows one period's
                        		// interest on the principal as both amount and interest, with the
                        		// rate built as in getGraphTitle.
                        		double r;
                        		if (cp_freq == 1 && pay_freq == 1) {
                        			r = Double.parseDouble(rate)/100;
                        		} else {
	                        		
	                        		//converts annual rate to periodic rate
	                        		r = Math.pow((1+(Double.parseDouble(rate)/100)/cp_freq),(cp_freq/pay_freq))-1;
	                        		
                        		}
                        		
                        		graphtable.append("<tr>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)*r) + "</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)*r) + "</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                        		graphtable.append("</tr>");
                        		
                        		graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" +df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	} else {
                        		
	                			graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" +df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	}
                        	break;
                        case 4:
                        	//Balloon: the last payment includes the principal
                        	if (i == 0) {
                        		graphtable.append("<tr>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                        		graphtable.append("</tr>");
                        		
                        		graphtable.append("<tr>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
	                			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	} else {
                        		graphtable.append("<tr>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
                        		// The last balloon row adds the principal to pmt. With pmt 10,
                        		// principal 1000 and interest 10, the amount is 1010 and the
                        		// principal column is 1000.
                        		if (i == size-1) {
                        			graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt+Double.parseDouble(principal)) + "</td>");
                            		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt+Double.parseDouble(principal) - interest[i]) + "</td>");
                        		} else {
	                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
	                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
                        		}
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
	                			if (FormatNumber.doFormatNumber(Double.toString(balance[i]),point,1,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(balance[i]) + "</td>");}
	                			graphtable.append("</tr>");
                        	}
                        	break;
	                }
                }
                
                // The table is closed once, after all rows. This case has no legend.
                graphtable.append("</tbody></table>");
                break;
                }
    		
    			//DEPRECIATION
                case 3: {			
                	// Letter headers A to E are explained by the list appended after the table.
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
	                graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>A</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>B</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>C</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>D</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>E</td>");
	                for (int i = 0; i < size; ++i){
	                	graphtable.append("<tr>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + (i+1) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(bv1[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(accdep[i]),point,4,2,false) + "</td>");
		                // Only the end value can become a dash; the other columns always show
		                // FormatNumber's result.
		                if (FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false)+"</td>");}
		                graphtable.append("</tr>");
	                }
	                graphtable.append("</tbody></table>");
	                graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "+getMyString(R.string.period) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>B = "+getMyString(R.string.book_value_start) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>C = "+getMyString(R.string.depreciation_expense) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>D = "+getMyString(R.string.acc_depreciation) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>E = "+getMyString(R.string.book_value_end) + "</li></ul>");
	                break;
               }
                case 4: {
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
	                graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>A</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>B</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>C</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>D</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>E</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>F</td>");
	                for (int i = 0; i < size; ++i){
	                	graphtable.append("<tr>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + (i+1) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(bv1[i]),point,4,2,false) + "</td>");
		                // Rates are stored as fractions and shown as percentages, so 0.2 appears
		                // as 20 followed by a percent sign.
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep_rates[i]*100),point,4,2,false) + "%</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(accdep[i]),point,4,2,false) + "</td>");
		                if (FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false)+"</td>");}
		                graphtable.append("</tr>");
	                }
	                graphtable.append("</tbody></table>");
	                graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "+getMyString(R.string.period) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>B = "+getMyString(R.string.book_value_start) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>C = "+getMyString(R.string.depreciation_rate) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>D = "+getMyString(R.string.depreciation_expense) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>E = "+getMyString(R.string.acc_depreciation) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>F = "+getMyString(R.string.book_value_end) + "</li></ul>");
	                break;
                }
                case 5: {
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
	                graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>A</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>B</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>C</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>D</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>E</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>F</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>G</td>");
	                for (int i = 0; i < size; ++i){
	                	graphtable.append("<tr>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + (i+1) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(bv1[i]),point,4,2,false) + "</td>");
		                // Column C repeats cost minus salvage, the base that each row's rate is
		                // applied to.
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString((cost-salvage)),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep_rates[i]*100),point,4,2,false) + "%</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(accdep[i]),point,4,2,false) + "</td>");
		                if (FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false)+"</td>");}
		                graphtable.append("</tr>");
	                }
	                graphtable.append("</tbody></table>");
	                graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "+getMyString(R.string.period) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>B = "+getMyString(R.string.book_value_start) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>C = "+getMyString(R.string.depreciable_cost) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>D = "+getMyString(R.string.depreciation_rate) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>E = "+getMyString(R.string.depreciation_expense) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>F = "+getMyString(R.string.acc_depreciation) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>G = "+getMyString(R.string.book_value_end) + "</li></ul>");
	                break;
                }
                // Types 6 and 7 share the six-column layout of type 4.
                case 6:
                case 7: {
	                graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
	                graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>A</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>B</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>C</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>D</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>E</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>F</td>");
	                for (int i = 0; i < size; ++i){
	                	graphtable.append("<tr>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + (i+1) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(bv1[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep_rates[i]*100),point,4,2,false) + "%</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(accdep[i]),point,4,2,false) + "</td>");
		                if (FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false).equals("")) {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");} else {graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+FormatNumber.doFormatNumber(Double.toString(bv2[i]),point,4,2,false)+"</td>");}
		                graphtable.append("</tr>");
	                }
	                graphtable.append("</tbody></table>");
	                graphtable.append("<ul class='NORMAL'><li style='font-size: 12px;'>A = "+getMyString(R.string.period) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>B = "+getMyString(R.string.book_value_start) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>C = "+getMyString(R.string.depreciation_rate) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>D = "+getMyString(R.string.depreciation_expense) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>E = "+getMyString(R.string.acc_depreciation) + "</li>");
			                graphtable.append("<li style='font-size: 12px;'>F = "+getMyString(R.string.book_value_end) + "</li></ul>");
	                break;
                }
    		}	
            
            return graphtable.toString();
        }
	}   // end GraphHandler
	
    @SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: preferences are read before the window flags use them, and the fields are
		// filled before the handler is registered and the page loaded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphview);
		
		// Get Preference data
	    getPrefs();
	    
	    // Put back_key value into the bundle
	    bundle.putString("back_key", "notback");
		
	  	 // Lock the activity to the correct screen orientation
	 	if(Build.VERSION.SDK_INT < 9) {
	 		// Below API 9 only the fixed orientations exist. From API 9 on, the sensor variants
	 		// let the device turn either way within the chosen orientation.
	 		if (landscape == true)
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 	else
		 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 	} else {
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
		
		// Break-even insertion flag for types 13 to 15; it is reset before each table is built.
		boolean found = false;
		
		// Any exception while reading or computing, such as a missing extra or a non-numeric
		// string, finishes the activity through the catch below, before the page is loaded.
		try {
			switch (type) {
			
				// Type 1 keeps principal, term and rate as strings; the title and tables format or
				// parse them when the page asks.
				case 1:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					principal = getIntent().getExtras().getString("principal");
					term = getIntent().getExtras().getString("term");
					rate = getIntent().getExtras().getString("rate");
					// system arrives as a string and is parsed here, so a non-numeric value ends
					// the activity.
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

				    wv.getSettings().setJavaScriptEnabled(true);
				    // The handler is added before loadUrl so that testhandler exists when the page
				    // loads. Every case ends with this same pattern.
				    wv.addJavascriptInterface(graphHandler, "testhandler");
					wv.loadUrl("file:///android_asset/flot/simple_table.html");       // Load the html

					break;
				
				// Type 2 reads no balance array, because its chart needs only interest and pmt.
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
					
				// Types 3 to 7 compute their schedules here instead of receiving them.
				case 3:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					salvage = Double.parseDouble(getIntent().getExtras().getString("salvage"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					
					// Do the graph data
					if (months < 12) {
						size = life+1;
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];
						for (int i=0; i<size; i++) {
							if (i == 0) {
								bv1[i] = cost;
								dep[i] = (months/12)*((cost-salvage)/life);
								accdep[i] = dep[i];
								bv2[i] = bv1[i]-dep[i];
							} else if (i == life) {
								bv1[i] = bv2[i-1];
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
						// Whole years: cost 1000, salvage 100 and life 3 charge 300 each, and the
						// end values are 700, 400 and 100.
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
					
				// Type 4 reads no salvage. It applies the entered percentage to each start value.
				case 4:
					// Get the passed data
					point = getIntent().getExtras().getString("point");
					cost = Double.parseDouble(getIntent().getExtras().getString("cost"));
					life = Integer.parseInt(getIntent().getExtras().getString("life"));
					months = Double.parseDouble(getIntent().getExtras().getString("months"));
					// The percentage is converted to a fraction. Cost 1000, rate 20, life 3 and
					// months 12 charge 200, 160 and 128, leaving 512.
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
								// If a part-year charge would take the value below zero, the whole
								// remaining value is charged instead. A zero value is charged
								// nothing.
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
						// The digit sum for life 3 is 6, so whole-year rates are 3/6, 2/6 and 1/6.
						double sum = ((1.0+life)*life)/2;
						dep_rates = new double[size];
						bv1 = new double[size];
						bv2 = new double[size];
						dep = new double[size];
						accdep = new double[size];

						// Calc the dep rates
						for (int i=0; i<size; i++) {
							// Each year's rate is split across the calendar periods it covers. For
							// life 3 and months 6 the rates are 0.25, 0.4167, 0.25 and 0.0833,
							// which sum to 1.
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
						// Whole years: cost 1000 and salvage 100 charge 450, 300 and 150, ending
						// at 100.
						size = life;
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
								// The extra final period charges whatever is left above salvage,
								// so the schedule ends exactly at salvage despite the rounding in
								// dep_rate.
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
								// In the extra final period, a part-year charge that would cross
								// salvage is replaced by a charge down to salvage exactly.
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
								// A full charge that would cross salvage is cut to reach salvage,
								// and the shown rate becomes that charge over the start value.
								// With cost 1000, salvage 100, factor 2 and life 5, the last start
								// value of 129.6 is charged 29.6.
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
					
					// With rate 6, cp_freq 12 and pay_freq 4, the periodic rate is 1.005^3 - 1 ≈
					// 0.015075.
					if (cp_freq == 1 && pay_freq == 1)
						r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		else
		    			r = Math.pow(((1 + ((Double.parseDouble(getIntent().getExtras().getString("rate"))/100)
		    											/(cp_freq)))), 
		    							(cp_freq/pay_freq))
		    							- 1;
		    							
		    		// Only "1" and "2" set t; any other pay_type keeps the earlier value.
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
					// The "days" extra is stored in n, and every point count for this type uses
					// (int) n.
					n = Double.parseDouble(getIntent().getExtras().getString("days"));
					r = Double.parseDouble(getIntent().getExtras().getString("rate"))/100;
		    		
		    		// days_type "1" uses 365 days per year and "2" uses 360. Any other value
		    		// leaves dt at 0.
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
					
				// Types 11 and 12 differ only in the FinComputations call, the title lines and the
				// page's labels.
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
		    		
		    		// With invest "1000" and cashflow "300|400|500", cfs becomes [-1000, 300, 400,
		    		// 500].
		    		cashflows = cashflow.split("\\|");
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
					// The fraction of breakeven is cut before doubling; for example, 250.7 gives 2
					// × 250 + 2 = 502 steps.
					mysize = ((((int) breakeven)*2)+2);

					// Modify the breakeven table size
					myindex = 1;
					// Larger tables are coarsened. mysize 1402 gives myindex 2; above 3000 each
					// step is 4 units, and above 5000 getIndex picks a power of ten from the digit
					// count.
					if (mysize > 5000)
						myindex = getIndex(mysize);
					else if (mysize > 3000)
						myindex = 4;
					else if (mysize > 1000)
						myindex = 2;
					
					// These allocations fix only fixed_cost's length. sales, var_cost and
					// total_cost are replaced by the arrays that FinComputations returns.
					sales = new double[mysize/myindex];
					var_cost = new double[mysize/myindex];
					fixed_cost = new double[mysize/myindex];
					total_cost = new double[mysize/myindex];

					// Calculate the arrays
					sales = FinComputations.operating_breakeven_array_price(unit_price, unit_cost, fixed_costs);
					var_cost = FinComputations.operating_breakeven_array_cost(unit_price, unit_cost, fixed_costs);
					total_cost = FinComputations.operating_breakeven_array_totalcost(unit_price, unit_cost, fixed_costs);

					// fixed_cost is flat at fixed_costs, with the length allocated above.
					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					// Inserts one exact break-even row at the first index whose units exceed breakeven.
					// The tables keep the length of sales, so after the insertion the last source
					// entry is not carried over.
					for (int i=0; i<sales_table.length; i++) {
						// With breakeven 4.5 and myindex 1, indexes 0 to 4 copy units 0 to 4.
						// Index 5 becomes the 4.5-unit row with be_position 5, and index 6 takes
						// the entry for 5 units.
						if (((double) i)*myindex > breakeven && !found) {
							units_table[i] = breakeven;
							sales_table[i] = breakeven*unit_price;
							var_cost_table[i] = breakeven*unit_cost;
							be_position = i;
							found = true;
						} else {
							if (found) {
								// After the insertion, each row takes the source entry one step
								// back, and its units likewise, so units rise without a gap.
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
					// Interest cost is loan × rate / 100; for example, 10000 at 5 gives 500.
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

					// The fixed line for type 14 includes interest costs.
					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs+interest_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					for (int i=0; i<sales_table.length; i++) {
						if (((double) i)*myindex > breakeven && !found) {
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
					// Return cost is equity × rate_return / 100; for example, 20000 at 8 gives
					// 1600.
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

					// The fixed line for type 15 includes both interest and return costs.
					for (int i=0; i<fixed_cost.length; i++) 
						fixed_cost[i] = fixed_costs+interest_costs+return_rate_costs;

					units_table = new double[sales.length];
					sales_table = new double[sales.length];
					var_cost_table = new double[var_cost.length];

					found = false;
					
					for (int i=0; i<sales_table.length; i++) {
						if (((double) i)*myindex > breakeven && !found) {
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
			    // Nothing is shown; the caller gets RESULT_OK with back_key "notback", the same
			    // result as a back press.
			    Intent returnvalue = new Intent();
				returnvalue.putExtras(bundle);    // the bundle is received in the parent activity
			    setResult(RESULT_OK, returnvalue);
				finish();    // finish the current activity
			}
	    
	}
    
    /* Create an index for the number size */
    public static int getIndex(int size)
    {
    	// Only called with mysize above 5000, so the string has at least four digits. Four digits
    	// give 10, five give 100, six give 1000, and more give 10000. For example, 5002 yields 10,
    	// or 500 steps, and 20002 yields 100, or 200 steps.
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
  	   // Refreshes the preference fields. The window flags and orientation set in onCreate are not
  	   // applied again here.
  	   super.onResume();
  	   
  	   // Get Preference data
       getPrefs();
  	   
  	}
  	
//Start the activity
  	protected void onStart() {
  	   // From API 11 on, the window is marked hardware-accelerated each time the activity starts.
  	   // Looking up android.R.id.title throws where that view is absent, and the empty catch
  	   // ignores it.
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
        // Each flag defaults to false when its checkbox key has never been saved.
        landscape = (settings.getBoolean("prefs_checkbox2", false));
        screen_on = (settings.getBoolean("prefs_checkbox3", false));
        full_screen = (settings.getBoolean("prefs_checkbox4", false));
        language = (settings.getBoolean("prefs_checkbox6", false));
    }
    
    // Get a string resource
    public String getMyString(int string) {
    	// Every label and title in the handler goes through this method. The id resolves against
    	// the activity's current resources, so the text follows the device language.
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
  		// Formats 123.456 with the default locale's symbols: "123.456" under an English locale and
  		// "123,456" under a German one. True therefore means the locale uses a comma as decimal
  		// separator, and the three-digit integer part keeps grouping out of the test.
  		String point = df.format(value);
    			
  		// See if there is a comma
  		if (point.contains(","))
  			return true;
  		else
  			return false;
    } // End IsComma
    
 // Keypad events
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is tracked and consumed; onKeyUp then acts on it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }  // End onKeyDown
    
 // Keypad events
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts on release only when the press was tracked and not cancelled, so a cancelled back
        // press does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.isTracking() && !event.isCanceled()) {
            onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    } // End onKeyUp
    
    /**
     * Every normal exit goes through here and returns back_key "notback" with RESULT_OK.
     */
    public void onBackPressed() {
        // after return the activity will be finished 
    	Intent returnvalue = new Intent();
		returnvalue.putExtras(bundle);    // the bundle is received in the parent activity
	    setResult(RESULT_OK, returnvalue);
		finish();    // finish the current activity
    } // End onBackPressed 
} // End class
