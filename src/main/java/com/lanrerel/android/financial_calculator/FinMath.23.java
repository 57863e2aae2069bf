package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Turns off the lint NewApi check for the whole activity.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	// This is scrolled to the top or bottom after each redraw.
	ScrollView scrollview;
	// Each row of the current calculation lives at a fixed index, so it must hold at least as many
	// views as the longest function uses (9 for function 41).
	TextView[] textviews;
	// txtmsg[i] holds the text last set on textviews[i]. Multi-line rows keep their raw "<br />"
	// markup here.
	String[] txtmsg;

	boolean equals = false;
	// Passed to every formatter and to each table bundle under the key "point".
	String point = ".";

	// Selects which calculation's rows are drawn. Values 21 to 41 are handled here.
	int function_type = 0;
	// Current step within the calculation. 0 draws nothing. The last step either shows the result
	// or opens a table.
	int type_position = 0;
	boolean payment_type = true;
	// Set when a result row has been drawn and used to scroll to the bottom. This method never
	// resets it.
	boolean at_end = false;

	// Holds the computed result as a string. Several steps parse it with Double.parseDouble, so it
	// must be numeric there except for date and option results.
	String finance_result = "";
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

	// Used only for rate and yield rows in this method. Amount rows use fixed arguments instead.
	int decimals = 4;

	// Passed on to FinComputations.accrued_interest with the two bond dates.
	int date_format = 1;


	// Redraws the row that belongs to the current step of the current function. function_type
	// picks the calculation (21 to 41) and type_position picks the step. Step k usually writes
	// txtmsg[k-1] and textviews[k-1], so both arrays must be at least as long as the highest index
	// a function uses (textviews[8] for function 41). Step 0 never draws anything, and an unknown
	// function_type or step falls through without drawing.
	public void doSetFunctionTextviews_2() {
		switch (function_type) {
		case 21: {
			// Cost from selling price and margin
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.selling);
				} else if (p_text.contains("~")) {
					// Input containing "~" is passed through ParseNumber for display instead of
					// FormatNumber. Every amount field in this method follows the same rule.
					txtmsg[0] = getString(R.string.selling)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.selling)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (r_text.length() == 0) {
					txtmsg[1] = getString(R.string.margin);
				} else {
					txtmsg[1] = getString(R.string.margin)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				// Once the step moves past the margin entry, the margin row is redrawn in a
				// different format with a "%" suffix. While the margin is still being entered it
				// is shown without the suffix. The same pattern follows every rate entry in this
				// method.
				if (r_text.length() > 0) {
					txtmsg[1] = getString(R.string.margin)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[1].setText(txtmsg[1]);
				}
				// The result row is written even when finance_result is empty, so its content
				// depends on what FormatNumber returns for "".
				txtmsg[2] = getString(R.string.cost)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false);
				textviews[2].setText(txtmsg[2]);
				// Marks that the final row is on screen, so the scroll at the end of the method
				// moves to the bottom.
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 22: {
			// Selling price from cost and margin
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (r_text.length() == 0) {
					txtmsg[1] = getString(R.string.margin);
				} else {
					txtmsg[1] = getString(R.string.margin)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (r_text.length() > 0) {
					txtmsg[1] = getString(R.string.margin)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[1].setText(txtmsg[1]);
				}
				txtmsg[2] = getString(R.string.selling)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false);
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 23: {
			// Margin from cost and selling price
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.selling);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.selling)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.selling)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				// The margin result gets a "%" suffix, unlike the cost and price results of
				// functions 21 and 22.
				txtmsg[2] = getString(R.string.margin)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false) + "%";
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 24: {
			// Days Between
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.date1);
				} else {
					// Dates are shown exactly as entered, with no number formatting.
					txtmsg[0] = getString(R.string.date1) + " " + p_text;
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.date2);
				} else {
					txtmsg[1] = getString(R.string.date2) + " " + f_text;
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				txtmsg[2] = getString(R.string.days)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false);
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 25: {
			// Date from a start date and a number of days
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.date1);
				} else {
					txtmsg[0] = getString(R.string.date1) + " " + p_text;
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.days);
				} else {
					txtmsg[1] = getString(R.string.days)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				// The computed date is shown as the raw finance_result string.
				txtmsg[2] = getString(R.string.date2) + " " + finance_result;
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 26: {
			// Depreciation (table type 3)
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.original_cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.salvage_value);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n1_text.length() == 0) {
					txtmsg[2] = getString(R.string.useful_life);
				} else {
					txtmsg[2] = getString(R.string.useful_life)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n2_text.length() == 0) {
					txtmsg[3] = getString(R.string.number_of_months);
				} else {
					txtmsg[3] = getString(R.string.number_of_months)
							+ " "
							+ FormatNumber.doFormatNumber(n2_text, point, 4, 2,
									false);
				}
				// The fourth input is the last one drawn before the table, so at_end is set here
				// rather than on the launch step.
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;
			}
			case 5: {
				// The table opens only when all four inputs are present. Otherwise this step does
				// nothing and gives no message.
				if (p_text.length() > 0 && f_text.length() > 0
						&& n1_text.length() > 0 && n2_text.length() > 0) {
					Bundle tabledata = new Bundle();
					// Values containing "~" are resolved through Standardcalc, and the fields
					// themselves are overwritten. From here on those fields hold the resolved
					// value rather than the "~" form.
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					// GraphDraw receives the calculation as the "type" key. Each function sends
					// its own value: 3, 4, 5, 6 and 7 for the depreciation tables, and 13, 14 and
					// 15 for the break-even tables.
					tabledata.putInt("type", 3);
					tabledata.putString("point", point);
					tabledata.putString("cost", p_text);
					tabledata.putString("salvage", f_text);
					tabledata.putString("life", n1_text);
					tabledata.putString("months", n2_text);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					// Any result from the table screen comes back tagged with request code 7, the
					// same code every table launch in this method uses.
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 27: {
			// Fixed Depreciation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.original_cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (n1_text.length() == 0) {
					txtmsg[1] = getString(R.string.useful_life);
				} else {
					txtmsg[1] = getString(R.string.useful_life)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n2_text.length() == 0) {
					txtmsg[2] = getString(R.string.number_of_months);
				} else {
					txtmsg[2] = getString(R.string.number_of_months)
							+ " "
							+ FormatNumber.doFormatNumber(n2_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (r_text.length() == 0) {
					txtmsg[3] = getString(R.string.fixed_dep_rate);
				} else {
					txtmsg[3] = getString(R.string.fixed_dep_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;
			}
			case 5: {
				// Here the final step both redraws the rate row with its "%" suffix and opens the
				// table. Only p_text is resolved from "~" form before it is bundled.
				if (r_text.length() > 0) {
					txtmsg[3] = getString(R.string.fixed_dep_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[3].setText(txtmsg[3]);
				}
				// All four inputs, including the rate, must be present before the table opens.
				if (p_text.length() > 0 && n1_text.length() > 0
						&& n2_text.length() > 0 && r_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					tabledata.putInt("type", 4);
					tabledata.putString("point", point);
					tabledata.putString("cost", p_text);
					tabledata.putString("life", n1_text);
					tabledata.putString("months", n2_text);
					tabledata.putString("dep_rate", r_text);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 28: {
			// Depreciation (table type 5)
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.original_cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.salvage_value);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n1_text.length() == 0) {
					txtmsg[2] = getString(R.string.useful_life);
				} else {
					txtmsg[2] = getString(R.string.useful_life)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n2_text.length() == 0) {
					txtmsg[3] = getString(R.string.number_of_months);
				} else {
					txtmsg[3] = getString(R.string.number_of_months)
							+ " "
							+ FormatNumber.doFormatNumber(n2_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;
			}
			case 5: {
				if (p_text.length() > 0 && f_text.length() > 0
						&& n1_text.length() > 0 && n2_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					tabledata.putInt("type", 5);
					tabledata.putString("point", point);
					tabledata.putString("cost", p_text);
					tabledata.putString("salvage", f_text);
					tabledata.putString("life", n1_text);
					tabledata.putString("months", n2_text);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 29: {
			// Depreciation (table type 6)
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.original_cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.salvage_value);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n1_text.length() == 0) {
					txtmsg[2] = getString(R.string.useful_life);
				} else {
					txtmsg[2] = getString(R.string.useful_life)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n2_text.length() == 0) {
					txtmsg[3] = getString(R.string.number_of_months);
				} else {
					txtmsg[3] = getString(R.string.number_of_months)
							+ " "
							+ FormatNumber.doFormatNumber(n2_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;
			}
			case 5: {
				if (p_text.length() > 0 && f_text.length() > 0
						&& n1_text.length() > 0 && n2_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					tabledata.putInt("type", 6);
					tabledata.putString("point", point);
					tabledata.putString("cost", p_text);
					tabledata.putString("salvage", f_text);
					tabledata.putString("life", n1_text);
					tabledata.putString("months", n2_text);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 30: {
			// Declining Balance Depreciation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.original_cost);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.original_cost)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.salvage_value);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.salvage_value)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n1_text.length() == 0) {
					txtmsg[2] = getString(R.string.useful_life);
				} else {
					txtmsg[2] = getString(R.string.useful_life)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n2_text.length() == 0) {
					txtmsg[3] = getString(R.string.number_of_months);
				} else {
					txtmsg[3] = getString(R.string.number_of_months)
							+ " "
							+ FormatNumber.doFormatNumber(n2_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (n_text.length() == 0) {
					txtmsg[4] = getString(R.string.declining_balance_factor);
				} else {
					txtmsg[4] = getString(R.string.declining_balance_factor)
							+ " "
							+ FormatNumber.doFormatNumber(n_text, point, 4, 2,
									false);
				}
				textviews[4].setText(txtmsg[4]);
				at_end = true;
				break;
			}
			case 6: {
				// This table needs five inputs, the declining balance factor in n_text being the
				// fifth, and it is launched one step later than the other depreciation tables.
				if (p_text.length() > 0 && f_text.length() > 0
						&& n1_text.length() > 0 && n2_text.length() > 0
						&& n_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					tabledata.putInt("type", 7);
					tabledata.putString("point", point);
					tabledata.putString("cost", p_text);
					tabledata.putString("salvage", f_text);
					tabledata.putString("life", n1_text);
					tabledata.putString("months", n2_text);
					tabledata.putString("factor", n_text);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 31: {
			// Bond Valuation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.redemption_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (n1_text.length() == 0) {
					txtmsg[1] = getString(R.string.redemption_date);
				} else {
					// Redemption and purchase dates are shown raw. Step 8 relies on these being
					// 8-character strings.
					txtmsg[1] = getString(R.string.redemption_date) + " "
							+ n1_text;
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n2_text.length() == 0) {
					txtmsg[2] = getString(R.string.purchase_date);
				} else {
					txtmsg[2] = getString(R.string.purchase_date) + " "
							+ n2_text;
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (r_text.length() == 0) {
					txtmsg[3] = getString(R.string.coupon_rate);
				} else {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				// This step finalises the coupon rate row with "%" and then shows the annual yield
				// prompt.
				if (r_text.length() > 0) {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[3].setText(txtmsg[3]);
				}
				if (r1_text.length() == 0) {
					txtmsg[4] = getString(R.string.annual_yield);
				} else {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				// The annual yield row is finalised with "%" before the coupon payments row is
				// drawn.
				if (r1_text.length() > 0) {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (t_text.length() == 0) {
					txtmsg[5] = getString(R.string.coupon_payments);
				} else {
					txtmsg[5] = getString(R.string.coupon_payments)
							+ " "
							+ FormatNumber
									.doFormatNumber(t_text, point, 4, 2, false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				if (t1_text.length() == 0) {
					txtmsg[6] = getString(R.string.days_type);
				} else {
					txtmsg[6] = getString(R.string.days_type)
							+ " "
							+ FormatNumber
									.doFormatNumber(t1_text, point, 4, 2, false);
				}
				// t1_text is formatted as a number for display but is passed to accrued_interest
				// as the raw string.
				textviews[6].setText(txtmsg[6]);
				break;
			}
			case 8: {
				// Any exception thrown while computing or parsing, such as a NumberFormatException
				// from parseDouble on a non-numeric rate or price, is caught here. The bond row is
				// then left as it was and at_end stays unchanged.
				try {
					// Accrued interest is computed only when the price and coupon rate are present
					// and both dates are exactly 8 characters long, and only when doCheckDate
					// returns false for each date. If any of these fails, nothing is drawn for
					// this step.
					if (p_text.length() > 0 && r_text.length() > 0
							&& n1_text.length() == 8 && n2_text.length() == 8
							&& !doCheckDate(n1_text) && !doCheckDate(n2_text)) {
						// The coupon rate is passed first and the redemption price second. t_text,
						// t1_text and both dates go through as raw strings, along with
						// date_format.
						String finance_result1 = Double.toString(FinComputations
								.accrued_interest(
										Double.parseDouble(r_text), Double
												.parseDouble(p_text), t_text,
										n1_text, n2_text, t1_text, date_format));
						// finance_result must already hold the computed bond price. If it is
						// empty, the combined row is skipped even though the accrued interest was
						// calculated.
						if (finance_result.length() > 0
								&& finance_result1.length() > 0) {
							// The amount paid is the bond price plus accrued interest. For
							// example, 98.5 + 1.25 gives 99.75.
							String total = Double.toString(Double
									.parseDouble(finance_result)
									+ Double.parseDouble(finance_result1));
							txtmsg[7] = getString(R.string.bond_price)
									+ " "
									+ FormatNumber.doFormatNumber(
											finance_result, point, 4, 2, false)
									+ "<br />"
									+ getString(R.string.accrued_interest)
									+ " "
									+ FormatNumber.doFormatNumber(
											finance_result1, point, 4, 2, false)
									+ "<br />"
									+ getString(R.string.purchase_plus_accrued_interest)
									+ " "
									+ FormatNumber.doFormatNumber(total,
											point, 4, 2, false);
							// The three lines are joined with "<br />", so the text is rendered
							// through Html.fromHtml. txtmsg[7] keeps the raw markup.
							textviews[7].setText(Html.fromHtml(txtmsg[7]));
							at_end = true;
						}
					}
					break;
				} catch (Exception e) {
					break;
				}
			}
			default:
				break;
			}
			break;
		}
		case 32: {
			// Yield to Maturity Calculation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.redemption_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.bond_price);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.bond_price)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.bond_price)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n1_text.length() == 0) {
					txtmsg[2] = getString(R.string.redemption_date);
				} else {
					txtmsg[2] = getString(R.string.redemption_date) + " "
							+ n1_text;
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n2_text.length() == 0) {
					txtmsg[3] = getString(R.string.purchase_date);
				} else {
					txtmsg[3] = getString(R.string.purchase_date) + " "
							+ n2_text;
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() == 0) {
					txtmsg[4] = getString(R.string.coupon_rate);
				} else {
					txtmsg[4] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r_text.length() > 0) {
					txtmsg[4] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (t_text.length() == 0) {
					txtmsg[5] = getString(R.string.coupon_payments);
				} else {
					txtmsg[5] = getString(R.string.coupon_payments)
							+ " "
							+ FormatNumber
									.doFormatNumber(t_text, point, 4, 2, false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				txtmsg[6] = getString(R.string.ytm)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false) + "%";
				// This single-line result also goes through Html.fromHtml, so any markup in the
				// formatted text is interpreted.
				textviews[6].setText(Html.fromHtml(txtmsg[6]));
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 33: {
			// Yield to Call Calculation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.redemption_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.bond_price);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.bond_price)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.bond_price)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.call_price);
				} else {
					txtmsg[2] = getString(R.string.call_price)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n1_text.length() == 0) {
					txtmsg[3] = getString(R.string.call_date);
				} else {
					txtmsg[3] = getString(R.string.call_date) + " " + n1_text;
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (n2_text.length() == 0) {
					txtmsg[4] = getString(R.string.purchase_date);
				} else {
					txtmsg[4] = getString(R.string.purchase_date) + " "
							+ n2_text;
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r_text.length() == 0) {
					txtmsg[5] = getString(R.string.coupon_rate);
				} else {
					txtmsg[5] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				if (r_text.length() > 0) {
					txtmsg[5] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[5].setText(txtmsg[5]);
				}
				if (t_text.length() == 0) {
					txtmsg[6] = getString(R.string.coupon_payments);
				} else {
					txtmsg[6] = getString(R.string.coupon_payments)
							+ " "
							+ FormatNumber
									.doFormatNumber(t_text, point, 4, 2, false);
				}
				textviews[6].setText(txtmsg[6]);
				break;
			}
			case 8: {
				txtmsg[7] = getString(R.string.ytc)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false) + "%";
				// Yield to call is written to row 7 because this function has one more input row,
				// the call price, than yield to maturity.
				textviews[7].setText(Html.fromHtml(txtmsg[7]));
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 34: {
			// Bond Duration Calculation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.redemption_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (n1_text.length() == 0) {
					txtmsg[1] = getString(R.string.redemption_date);
				} else {
					txtmsg[1] = getString(R.string.redemption_date) + " "
							+ n1_text;
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n2_text.length() == 0) {
					txtmsg[2] = getString(R.string.purchase_date);
				} else {
					txtmsg[2] = getString(R.string.purchase_date) + " "
							+ n2_text;
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (r_text.length() == 0) {
					txtmsg[3] = getString(R.string.coupon_rate);
				} else {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() > 0) {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[3].setText(txtmsg[3]);
				}
				if (r1_text.length() == 0) {
					txtmsg[4] = getString(R.string.annual_yield);
				} else {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				// The annual yield is redrawn with "%" once the payments row is reached.
				if (r1_text.length() > 0) {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (t_text.length() == 0) {
					txtmsg[5] = getString(R.string.coupon_payments);
				} else {
					txtmsg[5] = getString(R.string.coupon_payments)
							+ " "
							+ FormatNumber
									.doFormatNumber(t_text, point, 4, 2, false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				// Modified duration needs the Macaulay duration in finance_result, the annual
				// yield in r1_text and the payments per year in t_text. These are parsed here
				// outside any try block, so a non-numeric value throws.
				if (finance_result.length() > 0 && r1_text.length() > 0
						&& t_text.length() > 0) {
					// Modified duration = Macaulay / (1 + (yield / 100) / payments per year). For
					// example, 4.5 / (1 + 0.06 / 2) = 4.5 / 1.03 ≈ 4.3689. A t_text of 0 makes the
					// divisor infinite or NaN instead of throwing.
					String finance_result1 = Double.toString(Double
							.parseDouble(finance_result)
							/ (1 + (Double.parseDouble(r1_text) / 100)
									/ Double.parseDouble(t_text)));
					if (finance_result.length() > 0
							&& finance_result1.length() > 0) {
						txtmsg[6] = getString(R.string.mac_duration)
								+ " "
								+ FormatNumber.doFormatNumber(finance_result,
										point, 4, 2, false) + "<br />"
								+ getString(R.string.mod_duration) + " "
								+ FormatNumber.doFormatNumber(finance_result1,
										point, 4, 2, false);
						textviews[6].setText(Html.fromHtml(txtmsg[6]));
						at_end = true;
					}
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 35: {
			// Convexity of a Bond Calculation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.redemption_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.redemption_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (n1_text.length() == 0) {
					txtmsg[1] = getString(R.string.redemption_date);
				} else {
					txtmsg[1] = getString(R.string.redemption_date) + " "
							+ n1_text;
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (n2_text.length() == 0) {
					txtmsg[2] = getString(R.string.purchase_date);
				} else {
					txtmsg[2] = getString(R.string.purchase_date) + " "
							+ n2_text;
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (r_text.length() == 0) {
					txtmsg[3] = getString(R.string.coupon_rate);
				} else {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() > 0) {
					txtmsg[3] = getString(R.string.coupon_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[3].setText(txtmsg[3]);
				}
				if (r1_text.length() == 0) {
					txtmsg[4] = getString(R.string.annual_yield);
				} else {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r1_text.length() > 0) {
					txtmsg[4] = getString(R.string.annual_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (t_text.length() == 0) {
					txtmsg[5] = getString(R.string.coupon_payments);
				} else {
					txtmsg[5] = getString(R.string.coupon_payments)
							+ " "
							+ FormatNumber
									.doFormatNumber(t_text, point, 4, 2, false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				txtmsg[6] = getString(R.string.convexity)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false);
				// The convexity result has no "%" suffix, unlike the yield results.
				textviews[6].setText(Html.fromHtml(txtmsg[6]));
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 36: {
			// Breakeven Analysis
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.unit_sales_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.unit_cost);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.annual_fixed_costs);
				} else if (y_text.contains("~")) {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ ParseNumber.doParseNumber(y_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				// Break-even revenue needs the break-even unit count in finance_result and the
				// unit sales price.
				if (finance_result.length() > 0 && p_text.length() > 0) {
					// A price containing "~" is resolved through Standardcalc into a local copy
					// only, so p_text keeps its "~" form for display. The table step below
					// overwrites p_text instead.
					String test = "";
					if (p_text.length() > 0 && p_text.contains("~"))
						test = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					else
						test = p_text;
					// Revenue = unit price × break-even units. For example, 25 × 400 gives 10000.
					// parseDouble throws if either value is not numeric.
					String finance_result1 = Double.toString(Double
							.parseDouble(test)
							* Double.parseDouble(finance_result));
					if (finance_result.length() > 0
							&& finance_result1.length() > 0) {
						txtmsg[3] = getString(R.string.bev_units)
								+ " "
								+ FormatNumber.doFormatNumber(finance_result,
										point, 4, 2, false) + "<br />"
								+ getString(R.string.bev_rev) + " "
								+ FormatNumber.doFormatNumber(finance_result1,
										point, 4, 2, false);
						// Units and revenue are shown on two lines, so the text is rendered as
						// HTML.
						textviews[3].setText(Html.fromHtml(txtmsg[3]));
						at_end = true;
					}
				}
				break;
			}
			case 5: {
				// finance_result must already hold the break-even result, because it is sent to
				// the table as "be".
				if (finance_result.length() > 0 && p_text.length() > 0
						&& f_text.length() > 0 && y_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					if (y_text.contains("~"))
						y_text = Standardcalc
								.doStandardcalc(y_text, 1, "undefined");
					tabledata.putInt("type", 13);
					tabledata.putString("point", point);
					tabledata.putString("sales", p_text);
					tabledata.putString("cost", f_text);
					tabledata.putString("fixed", y_text);
					tabledata.putString("be", finance_result);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 37: {
			// Breakeven Analysis with Loan Financing
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.unit_sales_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.unit_cost);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.annual_fixed_costs);
				} else if (y_text.contains("~")) {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ ParseNumber.doParseNumber(y_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n_text.length() == 0) {
					txtmsg[3] = getString(R.string.loan_financing);
				} else if (n_text.contains("~")) {
					txtmsg[3] = getString(R.string.loan_financing)
							+ " "
							+ ParseNumber.doParseNumber(n_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[3] = getString(R.string.loan_financing)
							+ " "
							+ FormatNumber.doFormatNumber(n_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() == 0) {
					txtmsg[4] = getString(R.string.loan_financing_interest);
				} else {
					txtmsg[4] = getString(R.string.loan_financing_interest)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r_text.length() > 0) {
					txtmsg[4] = getString(R.string.loan_financing_interest)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				// Same units-and-revenue row as function 36, drawn one step later because the loan
				// inputs come first.
				if (finance_result.length() > 0 && p_text.length() > 0) {
					String test = "";
					if (p_text.length() > 0 && p_text.contains("~"))
						test = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					else
						test = p_text;
					String finance_result1 = Double.toString(Double
							.parseDouble(test)
							* Double.parseDouble(finance_result));
					if (finance_result.length() > 0
							&& finance_result1.length() > 0) {
						txtmsg[5] = getString(R.string.bev_units)
								+ " "
								+ FormatNumber.doFormatNumber(finance_result,
										point, 4, 2, false) + "<br />"
								+ getString(R.string.bev_rev) + " "
								+ FormatNumber.doFormatNumber(finance_result1,
										point, 4, 2, false);
						textviews[5].setText(Html.fromHtml(txtmsg[5]));
						at_end = true;
					}
				}
				break;
			}
			case 7: {
				// Besides the break-even result, the loan amount and interest rate must be
				// present. The loan amount is resolved from "~" form, but the rate is sent as
				// entered.
				if (finance_result.length() > 0 && p_text.length() > 0
						&& f_text.length() > 0 && y_text.length() > 0
						&& n_text.length() > 0 && r_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					if (y_text.contains("~"))
						y_text = Standardcalc
								.doStandardcalc(y_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc
								.doStandardcalc(n_text, 1, "undefined");
					tabledata.putInt("type", 14);
					tabledata.putString("point", point);
					tabledata.putString("sales", p_text);
					tabledata.putString("cost", f_text);
					tabledata.putString("fixed", y_text);
					tabledata.putString("loan", n_text);
					tabledata.putString("interest", r_text);
					tabledata.putString("be", finance_result);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 38: {
			// Breakeven Analysis with Debt and Equity Financing
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.unit_sales_price);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.unit_sales_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.unit_cost);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.unit_cost)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.annual_fixed_costs);
				} else if (y_text.contains("~")) {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ ParseNumber.doParseNumber(y_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[2] = getString(R.string.annual_fixed_costs)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n_text.length() == 0) {
					txtmsg[3] = getString(R.string.loan_financing);
				} else if (n_text.contains("~")) {
					txtmsg[3] = getString(R.string.loan_financing)
							+ " "
							+ ParseNumber.doParseNumber(n_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[3] = getString(R.string.loan_financing)
							+ " "
							+ FormatNumber.doFormatNumber(n_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() == 0) {
					txtmsg[4] = getString(R.string.loan_financing_interest);
				} else {
					txtmsg[4] = getString(R.string.loan_financing_interest)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r_text.length() > 0) {
					txtmsg[4] = getString(R.string.loan_financing_interest)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (n1_text.length() == 0) {
					txtmsg[5] = getString(R.string.equity_financing);
				} else if (n1_text.contains("~")) {
					txtmsg[5] = getString(R.string.equity_financing)
							+ " "
							+ ParseNumber.doParseNumber(n1_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[5] = getString(R.string.equity_financing)
							+ " "
							+ FormatNumber.doFormatNumber(n1_text, point, 4, 2,
									false);
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				if (r1_text.length() == 0) {
					txtmsg[6] = getString(R.string.equity_financing_return);
				} else {
					txtmsg[6] = getString(R.string.equity_financing_return)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false);
				}
				textviews[6].setText(txtmsg[6]);
				break;
			}
			case 8: {
				if (r1_text.length() > 0) {
					txtmsg[6] = getString(R.string.equity_financing_return)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 1,
									decimals, false) + "%";
					textviews[6].setText(txtmsg[6]);
				}
				// Same units-and-revenue row as function 36, drawn after the loan and equity
				// inputs.
				if (finance_result.length() > 0 && p_text.length() > 0) {
					String test = "";
					if (p_text.length() > 0 && p_text.contains("~"))
						test = Standardcalc.doStandardcalc(p_text, 1,
								"undefined");
					else
						test = p_text;
					String finance_result1 = Double.toString(Double
							.parseDouble(test)
							* Double.parseDouble(finance_result));
					if (finance_result.length() > 0
							&& finance_result1.length() > 0) {
						txtmsg[7] = getString(R.string.bev_units)
								+ " "
								+ FormatNumber.doFormatNumber(finance_result,
										point, 4, 2, false) + "<br />"
								+ getString(R.string.bev_rev) + " "
								+ FormatNumber.doFormatNumber(finance_result1,
										point, 4, 2, false);
						textviews[7].setText(Html.fromHtml(txtmsg[7]));
						at_end = true;
					}
				}
				break;
			}
			case 9: {
				// All eight values must be present. The equity amount in n1_text is resolved from
				// "~" form along with the other amounts.
				if (finance_result.length() > 0 && p_text.length() > 0
						&& f_text.length() > 0 && y_text.length() > 0
						&& n_text.length() > 0 && r_text.length() > 0
						&& n1_text.length() > 0 && r1_text.length() > 0) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc
								.doStandardcalc(p_text, 1, "undefined");
					if (f_text.contains("~"))
						f_text = Standardcalc
								.doStandardcalc(f_text, 1, "undefined");
					if (y_text.contains("~"))
						y_text = Standardcalc
								.doStandardcalc(y_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc
								.doStandardcalc(n_text, 1, "undefined");
					if (n1_text.contains("~"))
						n1_text = Standardcalc.doStandardcalc(n1_text, 1,
								"undefined");
					tabledata.putInt("type", 15);
					tabledata.putString("point", point);
					tabledata.putString("sales", p_text);
					tabledata.putString("cost", f_text);
					tabledata.putString("fixed", y_text);
					tabledata.putString("loan", n_text);
					tabledata.putString("interest", r_text);
					tabledata.putString("equity", n1_text);
					tabledata.putString("rate_return", r1_text);
					tabledata.putString("be", finance_result);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case 39: {
			// Date from a start date and a number of days
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.date1);
				} else {
					txtmsg[0] = getString(R.string.date1) + " " + p_text;
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.days);
				} else {
					txtmsg[1] = getString(R.string.days)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				// This draws the same rows as function 25, using the same fields and labels.
				txtmsg[2] = getString(R.string.date2) + " " + finance_result;
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 40: {
			// Interest rate from present and future values
			switch (type_position) {
			case 0:
				break;
			case 1:
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.pv_amount);
				} else if (p_text.contains("~")) {
					txtmsg[0] = getString(R.string.pv_amount)
							+ " "
							+ ParseNumber.doParseNumber(p_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[0] = getString(R.string.pv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.fv_amount);
				} else if (f_text.contains("~")) {
					txtmsg[1] = getString(R.string.fv_amount)
							+ " "
							+ ParseNumber.doParseNumber(f_text, point, 4, 2, 1,
									false, false, false, "undefined");
				} else {
					txtmsg[1] = getString(R.string.fv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.pay_period);
				} else {
					txtmsg[2] = getString(R.string.pay_period)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (n_text.length() == 0) {
					txtmsg[3] = getString(R.string.no_periods);
				} else {
					txtmsg[3] = getString(R.string.no_periods)
							+ " "
							+ FormatNumber.doFormatNumber(n_text, point, 4, 2,
									false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (t_text.length() == 0) {
					txtmsg[4] = getString(R.string.payment_type);
				} else {
					// The payment type is shown exactly as entered, not formatted as a number.
					txtmsg[4] = getString(R.string.payment_type) + " " + t_text;
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				txtmsg[5] = getString(R.string.interest_rate)
						+ " "
						+ FormatNumber.doFormatNumber(finance_result, point, 4,
								2, false) + "%";
				// The rate result is written even if finance_result is empty.
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		case 41: {
			// Option valuation
			switch (type_position) {
			case 0:
				break;
			case 1: {
				if (p_text.length() == 0) {
					txtmsg[0] = getString(R.string.stock_price);
				} else {
					txtmsg[0] = getString(R.string.stock_price)
							+ " "
							+ FormatNumber.doFormatNumber(p_text, point, 4, 2,
									false);
				}
				textviews[0].setText(txtmsg[0]);
				break;
			}
			case 2: {
				if (f_text.length() == 0) {
					txtmsg[1] = getString(R.string.strike_price);
				} else {
					txtmsg[1] = getString(R.string.strike_price)
							+ " "
							+ FormatNumber.doFormatNumber(f_text, point, 4, 2,
									false);
				}
				textviews[1].setText(txtmsg[1]);
				break;
			}
			case 3: {
				if (y_text.length() == 0) {
					txtmsg[2] = getString(R.string.option_price);
				} else {
					txtmsg[2] = getString(R.string.option_price)
							+ " "
							+ FormatNumber.doFormatNumber(y_text, point, 4, 2,
									false);
				}
				textviews[2].setText(txtmsg[2]);
				break;
			}
			case 4: {
				if (r_text.length() == 0) {
					txtmsg[3] = getString(R.string.rf_interest_rate);
				} else {
					txtmsg[3] = getString(R.string.rf_interest_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 5,
									decimals, false);
				}
				textviews[3].setText(txtmsg[3]);
				break;
			}
			case 5: {
				if (r_text.length() > 0) {
					txtmsg[3] = getString(R.string.rf_interest_rate)
							+ " "
							+ FormatNumber.doFormatNumber(r_text, point, 1,
									decimals, false) + "%";
					textviews[3].setText(txtmsg[3]);
				}
				if (r1_text.length() == 0) {
					txtmsg[4] = getString(R.string.div_yield);
				} else {
					txtmsg[4] = getString(R.string.div_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 5,
									decimals, false);
				}
				textviews[4].setText(txtmsg[4]);
				break;
			}
			case 6: {
				if (r1_text.length() > 0) {
					txtmsg[4] = getString(R.string.div_yield)
							+ " "
							+ FormatNumber.doFormatNumber(r1_text, point, 1,
									decimals, false) + "%";
					textviews[4].setText(txtmsg[4]);
				}
				if (n_text.length() == 0) {
					txtmsg[5] = getString(R.string.purchase_date);
				} else {
					// For this function the purchase date is in n_text and the expiration date in
					// n1_text, unlike the bond functions, which use n1_text and n2_text.
					txtmsg[5] = getString(R.string.purchase_date) + " "
							+ n_text;
				}
				textviews[5].setText(txtmsg[5]);
				break;
			}
			case 7: {
				if (n1_text.length() == 0) {
					txtmsg[6] = getString(R.string.expiration_date);
				} else {
					txtmsg[6] = getString(R.string.expiration_date) + " "
							+ n1_text;
				}
				textviews[6].setText(txtmsg[6]);
				break;
			}
			case 8: {
				if (t_text.length() == 0) {
					txtmsg[7] = getString(R.string.option_type);
				} else {
					// The option type is shown exactly as entered.
					txtmsg[7] = getString(R.string.option_type) + " " + t_text;
				}
				textviews[7].setText(txtmsg[7]);
				break;
			}
			case 9: {
				// The result string is shown exactly as it arrives and rendered as HTML, so any
				// markup in finance_result decides the layout of this row.
				txtmsg[8] = finance_result;
				textviews[8].setText(Html.fromHtml(txtmsg[8]));
				at_end = true;
				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}

		// Both scrolls are posted rather than run directly, so they happen after the view has laid
		// out the text just set and fullScroll sees the new height. at_end is only ever set to
		// true in this method and never cleared, so once a result has been shown every later call
		// scrolls to the bottom until something else resets it. Otherwise the view scrolls to the
		// top only when every input field and finance_result is empty. These fields start as "",
		// and equals("") would throw if any of them were null.
		if (at_end)
			scrollview.post(new Runnable() { public void run() { scrollview.fullScroll(ScrollView.FOCUS_DOWN); }});
		else if (p_text.equals("") && f_text.equals("") && n_text.equals("")
				&& y_text.equals("") && r_text.equals("") && t_text.equals("")
				&& t1_text.equals("") && inv_text.equals("")
				&& cf_text.equals("") && r1_text.equals("")
				&& finance_result.equals("") && n1_text.equals("")
				&& n2_text.equals(""))
			scrollview.post(new Runnable() { public void run() { scrollview.fullScroll(ScrollView.FOCUS_UP); }});
	}
}
