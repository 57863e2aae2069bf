package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Holds the figures of one schedule and renders them as an HTML table for a WebView page. With the
 * initial type of 0, getGraphTable returns an empty string.
 */
public class GraphDraw extends Activity {

	double [] balance;
	double [] interest;
	double [] accdep;
	double [] dep;
	double [] dep_rates;
	double [] bv1;
	double [] bv2;
	double r;
	
    int type = 0;
    /**
     * Number of periods rendered. Every array read by the chosen table must be at least this long,
     * and 0 gives a header-only table.
     */
    int size = 0;
    double pmt = 0;
    /**
     * Passed to every FormatNumber call. When it is ".", it can also switch df to fixed
     * separators.
     */
    String point = "";
    String principal = "";
    /**
     * A percentage string, divided by 100 after parsing, so "12" means 0.12. Only system 3 reads
     * it.
     */
    String rate = "";
    /**
     * cp_freq and pay_freq are read only by the system 3 rate conversion, where both appear as
     * divisors.
     */
    double cp_freq = 0;
    double pay_freq = 0;
    /**
     * cost and salvage are read only by type 5, which shows their difference in every row.
     */
    double cost = 0;
    double salvage = 0;
    int system = 0;
    
    /**
     * Inner, non-static class: it reads the enclosing activity's fields at call time. type, size,
     * the arrays and the strings must therefore be filled in before the page calls getGraphTable.
     */
    public class GraphHandler{

		@JavascriptInterface
        public String getGraphTable() {
			
			StringBuilder graphtable = new StringBuilder("");
			DecimalFormat df;
			
			// Under an Arabic default locale, or when point is "." and IsComma() returns true, the
			// separators are fixed to '.' for decimals and ',' for grouping. Otherwise df uses the
			// default locale's symbols. df formats only the amortization table; the depreciation
			// tables go through FormatNumber with point.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar") || (point.equals(".") && IsComma())) {
				DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
				dfs.setDecimalSeparator('.');
				dfs.setGroupingSeparator(',');   
				df = new DecimalFormat("#,##0.00",dfs);
			} else {
				df = new DecimalFormat("#,##0.00");
			}
			
    		// type picks the table: 1 is amortization, and 3 to 7 are depreciation layouts, with 6
    		// and 7 sharing one. Any other value, including the initial 0, returns an empty
    		// string.
    		switch (type) {
                case 1: { //Amortization:
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
                	graphtable.append("<tr><td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.period)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.amount)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.principal)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.interest)+"</td>");
                	graphtable.append("<td style='padding-left: 5px; font-weight: bold; border: 1px solid white;'>"+getMyString(R.string.balance)+"</td></tr>");	                	
                	// interest and balance must hold at least size entries, or indexing throws
                	// ArrayIndexOutOfBoundsException. A system value outside 1 to 4 leaves only
                	// the header row in the table.
                	for (int i = 0; i < size; ++i){
                		// system sets how pmt relates to interest. In systems 1, 3 and 4, pmt is
                		// the whole payment and the principal part is pmt - interest[i]: pmt 1000
                		// with interest 150 gives 850. In system 2, pmt is the principal part and
                		// the payment is pmt + interest[i]: the same figures give 1150.
                		switch (system) {
                		case 1:
                			// Period index 0 emits two rows: an opening row numbered 0 holding the
                			// starting principal, then the row for period 1 built from interest[0]
                			// and balance[0]. A schedule of size periods therefore shows size+1
                			// rows.
                			if (i == 0) {
                				graphtable.append("<tr>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                				// principal is parsed with Double.parseDouble. That requires '.'
                				// as the decimal point and throws NumberFormatException on the
                				// initial empty string, so principal must be set before any
                				// amortization table is built.
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                				graphtable.append("</tr>");
                				
                				graphtable.append("<tr>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+(i+1)+"</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt) + "</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(pmt - interest[i]) + "</td>");
                				graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(interest[i]) + "</td>");
                				// A dash replaces the balance whenever FormatNumber returns an
                				// empty string for it. The emptiness test uses FormatNumber with
                				// point, while the figure shown comes from df, so the dash rule
                				// and the displayed format come from different formatters.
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
                        		
                        		// This local r hides the field r of the same name, so the field
                        		// keeps whatever value it had.
                        		double r;
                        		// Converts the annual percentage in rate to a rate per payment
                        		// period: r = (1 + rate/100/cp_freq)^(cp_freq/pay_freq) - 1. With
                        		// rate "12", cp_freq 12 and pay_freq 4, r = 1.01^3 - 1 = 0.030301.
                        		// When both frequencies are 1 the formula reduces to rate/100,
                        		// which the first branch gives directly. A zero cp_freq or
                        		// pay_freq makes r Infinity or NaN as doubles, with no exception
                        		// thrown.
                        		if (cp_freq == 1 && pay_freq == 1) {
                        			r = Double.parseDouble(rate)/100;
                        		} else {
	                        		
	                        		//converts annual rate to periodic rate
	                        		r = Math.pow((1+(Double.parseDouble(rate)/100)/cp_freq),(cp_freq/pay_freq))-1;
	                        		
                        		}
                        		
                        		graphtable.append("<tr>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>"+i+"</td>");
                        		// Period 0 of system 3 charges interest only: amount and interest
                        		// are both principal*r, and the balance stays at principal. With
                        		// principal "10000" and r 0.030301, both cells show 303.01.
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)*r) + "</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>-</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)*r) + "</td>");
                        		graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + df.format(Double.parseDouble(principal)) + "</td>");
                        		graphtable.append("</tr>");
                        		
                        		graphtable.append("<tr>");
	                			// From here on, system 3 rows match system 1. Period 1 uses
	                			// interest[0] and balance[0], like the other systems.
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
                        		// Balloon final period: the principal string's value is added to
                        		// pmt, so both the amount and the principal-paid cells grow by it.
                        		// With pmt 500, principal "10000" and interest[i] 400, the amount
                        		// is 10,500.00 and the principal paid is 10,100.00. Only the i ==
                        		// size-1 row in this else branch gets the addition.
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
                
                graphtable.append("</tbody></table>");
                break;
                }
    		
    			//DEPRECIATION
                case 3: {			
                	graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'>");
	                // Headers are single letters explained by the legend list after the table. A
	                // column added or moved needs its letter and its legend line changed in the
	                // same order.
	                graphtable.append("<tr><td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>A</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>B</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>C</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>D</td>");
	                graphtable.append("<td style='text-align: center; padding-left: 5px; font-weight: bold; border: 1px solid white;'>E</td>");
	                // bv1, dep, accdep and bv2 must each hold at least size entries. Rows are
	                // numbered from 1, and unlike the amortization table there is no period-0 row.
	                for (int i = 0; i < size; ++i){
	                	graphtable.append("<tr>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + (i+1) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(bv1[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(dep[i]),point,4,2,false) + "</td>");
		                graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(accdep[i]),point,4,2,false) + "</td>");
		                // As in the amortization table, an empty FormatNumber result for the
		                // closing book value is shown as a dash.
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
		                // dep_rates holds fractions: 0.2 is shown as 20 followed by a literal %
		                // sign.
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
		                // Column C repeats cost - salvage on every row. For example, cost 10000
		                // and salvage 1000 give 9000 throughout.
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
                // Types 6 and 7 share this layout, so the same arrays and legend serve both.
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
    }
}
