package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

/**
 * Holds the figures for one result and serves them to a WebView as an HTML table through
 * GraphHandler.
 */
public class GraphDraw extends Activity {

	/**
	 * Selects the table built by getGraphicTable; only 8 to 15 produce rows.
	 */
	int type = 0;
	double f;
	/**
	 * values feeds cases 8 to 12 and cfs feeds cases 11 and 12. units_table, sales_table and
	 * var_cost_table are read at the same indices in cases 13 to 15, so each must be at least as
	 * long as units_table.
	 */
	double values[], units_table[], sales_table[], var_cost_table[], cfs[];
	String point = "";
	/**
	 * fixed_costs enters every breakeven table, interest_costs only cases 14 and 15, and
	 * return_rate_costs only case 15.
	 */
	double fixed_costs = 0, interest_costs = 0, return_rate_costs = 0;
	/**
	 * Compared with the loop index in cases 13 to 15 to decide where the highlighted row goes.
	 */
	double breakeven = 0;
	/**
	 * Overwritten by cases 13 to 15 on each call.
	 */
	int factor = 0;
	int be_position = 0; //  Position of the breakeven point in any of the tables generated
	/**
	 * Sent back as result extras when table building fails.
	 */
	Bundle bundle = new Bundle();

	/**
	 * Bridge object whose method reads the activity's fields; it holds no data of its own.
	 */
	public class GraphHandler {
		/**
		 * Makes the method callable from JavaScript in a WebView that registers a GraphHandler;
		 * without the annotation, script cannot reach it on current API levels. Such calls arrive
		 * on a WebView thread rather than the UI thread.
		 */
		@JavascriptInterface
		public String getGraphicTable() {
			StringBuilder graphtable = new StringBuilder("");
			boolean found = false;
			try {
				switch (type){
					case 8:
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.fv) + "</td>");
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
						// Walks values backwards while numbering up from 0, so values[n-1] is
						// labelled period 0 and values[0] period n-1. With 3 values the rows read
						// 0, 1, 2, followed by 3 for f.
						for (int i = values.length - 1; i >=0; i --){
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + (values.length - 1 - i) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						// The row after the loop shows f under period values.length.
						graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + values.length + "</td>");
						graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(f), point, 1, 2, false) + "</td></tr>");
						break;
					case 10:
						String mytitle;
						mytitle = getMyString(R.string.smpl_fv);
						// Drops the last character of the string. An empty string would throw and
						// land in the catch below.
						mytitle = mytitle.substring(0, mytitle.length() - 1);
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + mytitle + "</td>");
						for (int i = 0; i < values.length ; i ++){
							// Periods here start at 0, unlike case 8, which starts at 1.
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + i + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + values.length + "</td>");
						// The final row reads "total" from the launching intent's extras. If the
						// intent carries no extras this throws, and the catch ends the activity.
						graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(getIntent().getExtras().getDouble("total")), point, 1, 2, false) + "</td></tr>");
						break;
					case 11:
					case 12:
						graphtable.append("<table style='text-align: right; font-size: 12px; background: #c0c0c0;'><tbody style='background: #f0f0f0;'><tr><td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getMyString(R.string.period) + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getLabel2() + "</td>");
						graphtable.append("<td style='padding-left: 10px; font-weight: bold; border: 1px solid white;'>" + getLabel1() + "</td></tr>");
						// cfs is read at the same index as values, so it needs at least
						// values.length entries.
						for (int i = 0; i < values.length; i ++){
							graphtable.append("<tr><td style='padding-left: 10px; border: 1px solid white;'>" + (i+ 1) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(cfs[i]), point, 1, 2, false) + "</td>");
							graphtable.append("<td style='padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(values[i]), point, 1, 2, false) + "</td></tr>");
						}
						break;
					case 13:
						// Integer division sets the stride that keeps the table near 100 rows. For
						// example, 250 entries give a stride of 2 and 125 rows.
						factor = units_table.length / 100;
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
						// Samples rows with a stride of factor, starting at index 1, so index 0 is
						// never listed. With 1000 entries factor is 10 and rows 1, 11, 21 … 991
						// are shown.
						for (int i = 1; i < units_table.length; i += factor){
							// The row at be_position is inserted once, just before the first
							// sampled index that exceeds breakeven. If no sampled index exceeds
							// it, the highlighted row never appears. found stops it from
							// repeating.
							if ((i > breakeven) && !found){
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								// Column D is variable cost plus fixed costs, and column E is
								// sales minus D.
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
						factor = units_table.length / 100;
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
							if ((i > breakeven) && !found){
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs), point, 1, 2, false) + "</td>");
								// Column E adds interest_costs to the operating cost, and F
								// subtracts that total from sales.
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
						factor = units_table.length / 100;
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
							if ((i > breakeven) && !found){
								graphtable.append("<tr>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(units_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(sales_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position]), point, 1, 2, false) + "</td>");
								graphtable.append("<td style='background: #96FFFF; padding-left: 10px; border: 1px solid white;'>" + FormatNumber.doFormatNumber(Double.toString(var_cost_table[be_position] + fixed_costs), point, 1, 2, false) + "</td>");
								// Column E adds both interest_costs and return_rate_costs, and F
								// subtracts that total from sales.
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
				Intent returnvalue = new Intent();
				returnvalue.putExtras(bundle);
				setResult(Activity.RESULT_OK, returnvalue);
				finish();
			}
			// Closes the table for every case; cases 13 to 15 close their legend list themselves.
			// When type matches no case, only these closing tags are returned.
			graphtable.append("</tbody></table>");
			return graphtable.toString();
		}
	}

}
