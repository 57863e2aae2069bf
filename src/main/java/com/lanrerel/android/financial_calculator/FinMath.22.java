package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {
	boolean equals = false;
	// Decimal separator passed to every FormatNumber and ParseNumber call, and to GraphDraw under
	// "point".
	String point = ".";
	// function_type runs 1–20 as listed in doSetFunctionTextviews_1, and type_position counts
	// input steps from 1.
	int function_type = 0, type_position = 0;
	boolean payment_type = true, at_end = false;
	// Raw text of each input and of the computed result. An empty string means not entered yet,
	// and every step tests length() for that.
	String finance_result = "", p_text = "", f_text = "", n_text = "", y_text = "", r_text = "", t_text = "", inv_text = "", cf_text = "", r1_text = "", n1_text = "", n2_text = "", t1_text = "";
	double cp_freq = 0, pay_freq = 0;
	int size = 0;
	double pmt = 0;
	// Schedule arrays forwarded to GraphDraw by the amortisation and loan interest steps; this
	// method does not fill them.
	double[] balance, interest;
	// Number of fraction digits used when displaying rates and rate results.
	int decimals = 4;

	// textviews[i] shows txtmsg[i]. Both need at least six slots, because result steps write index
	// 5.
	TextView[] textviews;
	// Holds the text last set on each line, index for index with textviews.
	String[] txtmsg;
	ScrollView scrollview;

	// Sets the textviews of the current function for the current input step
	public void doSetFunctionTextviews_1() {
		// function_type picks the function (1–20, named by the case comments) and type_position
		// picks the input step within it. An unmatched value draws nothing but still runs the
		// scroll logic at the end.
		switch (function_type) {
		// Simple interest
		case 1:
			// Each step writes only its own slot: the step number minus one, or the rate slot when
			// redrawing the rate. Lines for earlier steps keep whatever they last showed.
			switch (type_position) {

			// Present value
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.pv_amount);
				else {
					// Text containing '~' is shown through ParseNumber instead of FormatNumber. It
					// stays unevaluated in the field until a schedule or graph step runs
					// Standardcalc on it.
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.pv_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.pv_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Number of days
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.no_days);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.no_days) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.no_days) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Days type
			case 3:
				// Days type is formatted as a number. The payment and amortisation types held in
				// t_text by other functions are appended as raw text.
				if (t_text.length() == 0)
					txtmsg[2] = getString(R.string.days_type);
				else
					txtmsg[2] = (getString(R.string.days_type) + " " + FormatNumber.doFormatNumber(t_text, point, 4, 2, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Interest rate
			case 4:
				if (r_text.length() == 0)
					txtmsg[3] = getString(R.string.interest_rate);
				else
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Simple interest
			case 5:
				if (r_text.length() > 0) {
					// On the step after the rate is entered, the rate line is redrawn with format
					// mode 1 and a trailing "%". This replaces the mode-5 form used while the rate
					// was being typed, and every function repeats it on its first step after the
					// rate.
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				if ((finance_result.length() > 0) && (p_text.length() > 0)) {
					// The second line is principal plus interest, e.g. p_text "1000" and
					// finance_result "50" give "1050.0" before formatting. The two lines are
					// joined with "<br />", which is why this text goes through Html.fromHtml and
					// not plain setText.
					txtmsg[4] = (getString(R.string.smpl_amount) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false) + "<br />" + getString(R.string.smpl_fv) + " " + FormatNumber.doFormatNumber(Double.toString(Double.parseDouble(finance_result) + Double.parseDouble(p_text)), point, 4, 2, false));
					textviews[4].setText(Html.fromHtml(txtmsg[4]));
					at_end = true;
				}
				break;

			// Schedule
			case 6:
				// The schedule opens only when the result and every input for this function are
				// non-empty. Otherwise this step changes nothing on screen.
				if ((finance_result.length() > 0) && (p_text.length() > 0) && (n_text.length() > 0) && (r_text.length() > 0) && (t_text.length() > 0)) {
					Bundle tabledata = new Bundle();
					// The field itself is replaced by its Standardcalc result before it is bundled
					// and before Double.parseDouble below. Doing this later would send or parse
					// the raw '~' text. The field keeps the evaluated value afterwards.
					if (p_text.contains("~"))
						p_text = Standardcalc.doStandardcalc(p_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					// "type" selects what GraphDraw draws, and each value goes with its own set of
					// keys. In this method the values are 10 for simple interest, 8 for future
					// value, 9 for present value, 11 for NPV, 12 for NFV, 1 for amortisation and 2
					// for loan interest. The key names and type values are what GraphDraw is given
					// to read.
					tabledata.putInt("type", 10);
					tabledata.putString("point", point);
					tabledata.putString("pv", p_text);
					tabledata.putString("days", n_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("days_type", t_text);
					tabledata.putString("interest", finance_result);
					// Total is interest plus principal as a double, e.g. finance_result "50" and
					// p_text "1000" give 1050.0.
					tabledata.putDouble("total", Double.parseDouble(finance_result) + Double.parseDouble(p_text));

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					// Every launch in this method uses request code 7, so results from all tables
					// and graphs come back under the same code.
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			break;

		// Future value
		case 2:
			switch (type_position) {

			// Present value
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.pv_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.pv_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.pv_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Number of periods
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.no_periods);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.no_periods) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.no_periods) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Payment per period
			case 3:
				if (y_text.length() == 0)
					txtmsg[2] = getString(R.string.pay_period);
				else {
					if (y_text.contains("~"))
						txtmsg[2] = (getString(R.string.pay_period) + " " + ParseNumber.doParseNumber(y_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[2] = (getString(R.string.pay_period) + " " + FormatNumber.doFormatNumber(y_text, point, 4, 2, false));
				}
				textviews[2].setText(txtmsg[2]);
				break;

			// Interest rate
			case 4:
				if (r_text.length() == 0)
					txtmsg[3] = getString(R.string.interest_rate);
				else
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment type
			case 5:
				if (r_text.length() > 0) {
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				// t_text is appended unformatted here.
				if (t_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_type);
				else
					txtmsg[4] = (getString(R.string.payment_type) + " " + t_text);
				textviews[4].setText(txtmsg[4]);
				break;

			// Future value
			case 6:
				// Unlike the simple-interest result step, this one has no emptiness guard.
				// finance_result must be set before type_position reaches 6, because FormatNumber
				// gets whatever it holds.
				txtmsg[5] = (getString(R.string.fv_amount) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;

			// Schedule
			case 7:
				if ((finance_result.length() > 0) && (p_text.length() > 0) && (n_text.length() > 0) && (y_text.length() > 0) && (r_text.length() > 0) && (t_text.length() > 0)) {
					Bundle tabledata = new Bundle();
					if (p_text.contains("~"))
						p_text = Standardcalc.doStandardcalc(p_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					if (y_text.contains("~"))
						y_text = Standardcalc.doStandardcalc(y_text, 1, "undefined");
					tabledata.putInt("type", 8);
					tabledata.putString("point", point);
					tabledata.putString("pv", p_text);
					tabledata.putString("nper", n_text);
					tabledata.putString("pmt", y_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("pay_type", t_text);
					tabledata.putString("fv", finance_result);
					tabledata.putDouble("cpy", cp_freq);
					tabledata.putDouble("ppy", pay_freq);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			break;

		// Present value
		case 3:
			switch (type_position) {

			// Future value
			case 1:
				if (f_text.length() == 0)
					txtmsg[0] = getString(R.string.fv_amount);
				else {
					if (f_text.contains("~"))
						txtmsg[0] = (getString(R.string.fv_amount) + " " + ParseNumber.doParseNumber(f_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.fv_amount) + " " + FormatNumber.doFormatNumber(f_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Number of periods
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.no_periods);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.no_periods) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.no_periods) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Payment per period
			case 3:
				if (y_text.length() == 0)
					txtmsg[2] = getString(R.string.pay_period);
				else {
					if (y_text.contains("~"))
						txtmsg[2] = (getString(R.string.pay_period) + " " + ParseNumber.doParseNumber(y_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[2] = (getString(R.string.pay_period) + " " + FormatNumber.doFormatNumber(y_text, point, 4, 2, false));
				}
				textviews[2].setText(txtmsg[2]);
				break;

			// Interest rate
			case 4:
				if (r_text.length() == 0)
					txtmsg[3] = getString(R.string.interest_rate);
				else
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment type
			case 5:
				if (r_text.length() > 0) {
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				if (t_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_type);
				else
					txtmsg[4] = (getString(R.string.payment_type) + " " + t_text);
				textviews[4].setText(txtmsg[4]);
				break;

			// Present value
			case 6:
				txtmsg[5] = (getString(R.string.pv_amount) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;

			// Schedule
			case 7:
				if ((finance_result.length() > 0) && (f_text.length() > 0) && (n_text.length() > 0) && (y_text.length() > 0) && (r_text.length() > 0) && (t_text.length() > 0)) {
					Bundle tabledata = new Bundle();
					if (f_text.contains("~"))
						f_text = Standardcalc.doStandardcalc(f_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					if (y_text.contains("~"))
						y_text = Standardcalc.doStandardcalc(y_text, 1, "undefined");
					tabledata.putInt("type", 9);
					tabledata.putString("point", point);
					tabledata.putString("fv", f_text);
					tabledata.putString("nper", n_text);
					tabledata.putString("pmt", y_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("pay_type", t_text);
					tabledata.putString("pv", finance_result);
					tabledata.putDouble("cpy", cp_freq);
					tabledata.putDouble("ppy", pay_freq);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			break;

		// Payment per period
		case 4:
			switch (type_position) {

			// Present value
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.pv_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.pv_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.pv_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Future value
			case 2:
				if (f_text.length() == 0)
					txtmsg[1] = getString(R.string.fv_amount);
				else {
					if (f_text.contains("~"))
						txtmsg[1] = (getString(R.string.fv_amount) + " " + ParseNumber.doParseNumber(f_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.fv_amount) + " " + FormatNumber.doFormatNumber(f_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Number of periods
			case 3:
				if (n_text.length() == 0)
					txtmsg[2] = getString(R.string.no_periods);
				else {
					if (n_text.contains("~"))
						txtmsg[2] = (getString(R.string.no_periods) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[2] = (getString(R.string.no_periods) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[2].setText(txtmsg[2]);
				break;

			// Interest rate
			case 4:
				if (r_text.length() == 0)
					txtmsg[3] = getString(R.string.interest_rate);
				else
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment type
			case 5:
				if (r_text.length() > 0) {
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				if (t_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_type);
				else
					txtmsg[4] = (getString(R.string.payment_type) + " " + t_text);
				textviews[4].setText(txtmsg[4]);
				break;

			// Payment per period
			case 6:
				txtmsg[5] = (getString(R.string.pay_period) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;
			}
			break;

		// Number of periods
		case 5:
			switch (type_position) {

			// Present value
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.pv_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.pv_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.pv_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Future value
			case 2:
				if (f_text.length() == 0)
					txtmsg[1] = getString(R.string.fv_amount);
				else {
					if (f_text.contains("~"))
						txtmsg[1] = (getString(R.string.fv_amount) + " " + ParseNumber.doParseNumber(f_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.fv_amount) + " " + FormatNumber.doFormatNumber(f_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Payment per period
			case 3:
				if (y_text.length() == 0)
					txtmsg[2] = getString(R.string.pay_period);
				else {
					if (y_text.contains("~"))
						txtmsg[2] = (getString(R.string.pay_period) + " " + ParseNumber.doParseNumber(y_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[2] = (getString(R.string.pay_period) + " " + FormatNumber.doFormatNumber(y_text, point, 4, 2, false));
				}
				textviews[2].setText(txtmsg[2]);
				break;

			// Interest rate
			case 4:
				if (r_text.length() == 0)
					txtmsg[3] = getString(R.string.interest_rate);
				else
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment type
			case 5:
				if (r_text.length() > 0) {
					txtmsg[3] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				if (t_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_type);
				else
					txtmsg[4] = (getString(R.string.payment_type) + " " + t_text);
				textviews[4].setText(txtmsg[4]);
				break;

			// Number of periods
			case 6:
				txtmsg[5] = (getString(R.string.no_periods) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;
			}
			break;

		// Net present value
		case 6:
			switch (type_position) {

			// Initial investment
			case 1:
				if (inv_text.length() == 0)
					txtmsg[0] = getString(R.string.inv_amount);
				else {
					if (inv_text.contains("~"))
						txtmsg[0] = (getString(R.string.inv_amount) + " " + ParseNumber.doParseNumber(inv_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.inv_amount) + " " + FormatNumber.doFormatNumber(inv_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Cash flows
			case 2:
				if (cf_text.length() == 0)
					txtmsg[1] = getString(R.string.cash_flows);
				else {
					if (cf_text.contains("|")) {
						// Cash flows are held as one '|'-separated string. Each value is formatted
						// on its own and the separators are put back in. The graph steps send the
						// raw, unformatted string onward, not this display text.
						String[] input = cf_text.split("\\|");
						StringBuilder myinput = new StringBuilder();
						for (int i = 0; i < input.length; i++) {
							if (i == input.length - 1) {
								// String.split drops trailing empty strings, so "100|200|" yields
								// only ["100", "200"]. Checking the last raw character puts the
								// trailing separator back, so a just-typed "|" stays visible.
								if ((cf_text.substring(cf_text.length() - 1)).equals("|"))
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
								else
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false));
							} else
								myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
						}
						txtmsg[1] = getString(R.string.cash_flows) + " " + myinput.toString();
					} else
						txtmsg[1] = (getString(R.string.cash_flows) + " " + FormatNumber.doFormatNumber(cf_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Discount rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.discount_rate);
				else
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Net present value
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				txtmsg[3] = (getString(R.string.npv) + ": " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;

			// Graph
			case 5:
				// Only inv_text is evaluated here. cf_text is sent as the raw '|'-separated list.
				if ((finance_result.length() > 0) && (inv_text.length() > 0) && (cf_text.length() > 0) && (r_text.length() > 0)) {
					Bundle tabledata = new Bundle();
					if (inv_text.contains("~"))
						inv_text = Standardcalc.doStandardcalc(inv_text, 1, "undefined");

					tabledata.putInt("type", 11);
					tabledata.putString("point", point);
					tabledata.putString("invest", inv_text);
					tabledata.putString("cashflow", cf_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("npv", finance_result);
					tabledata.putDouble("cpy", cp_freq);
					tabledata.putDouble("ppy", pay_freq);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			break;

		// Internal rate of return
		case 7:
			switch (type_position) {

			// Initial investment
			case 1:
				if (inv_text.length() == 0)
					txtmsg[0] = getString(R.string.inv_amount);
				else {
					if (inv_text.contains("~"))
						txtmsg[0] = (getString(R.string.inv_amount) + " " + ParseNumber.doParseNumber(inv_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.inv_amount) + " " + FormatNumber.doFormatNumber(inv_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Cash flows
			case 2:
				if (cf_text.length() == 0)
					txtmsg[1] = getString(R.string.cash_flows);
				else {
					if (cf_text.contains("|")) {
						String[] input = cf_text.split("\\|");
						StringBuilder myinput = new StringBuilder();
						for (int i = 0; i < input.length; i++) {
							if (i == input.length - 1) {
								if ((cf_text.substring(cf_text.length() - 1)).equals("|"))
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
								else
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false));
							} else
								myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
						}
						txtmsg[1] = getString(R.string.cash_flows) + " " + myinput.toString();
					} else
						txtmsg[1] = (getString(R.string.cash_flows) + " " + FormatNumber.doFormatNumber(cf_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Internal rate of return
			case 3:
				// IRR and MIRR results carry a "%" suffix, while NPV, NFV and discounted payback
				// do not.
				txtmsg[2] = (getString(R.string.irr) + ": " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false) + "%");
				textviews[2].setText(txtmsg[2]);
				at_end = true;
				break;
			}
			break;

		// Modified internal rate of return
		case 8:
			switch (type_position) {

			// Initial investment
			case 1:
				if (inv_text.length() == 0)
					txtmsg[0] = getString(R.string.inv_amount);
				else {
					if (inv_text.contains("~"))
						txtmsg[0] = (getString(R.string.inv_amount) + " " + ParseNumber.doParseNumber(inv_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.inv_amount) + " " + FormatNumber.doFormatNumber(inv_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Cash flows
			case 2:
				if (cf_text.length() == 0)
					txtmsg[1] = getString(R.string.cash_flows);
				else {
					if (cf_text.contains("|")) {
						String[] input = cf_text.split("\\|");
						StringBuilder myinput = new StringBuilder();
						for (int i = 0; i < input.length; i++) {
							if (i == input.length - 1) {
								if ((cf_text.substring(cf_text.length() - 1)).equals("|"))
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
								else
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false));
							} else
								myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
						}
						txtmsg[1] = getString(R.string.cash_flows) + " " + myinput.toString();
					} else
						txtmsg[1] = (getString(R.string.cash_flows) + " " + FormatNumber.doFormatNumber(cf_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Reinvestment rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.reinvest_rate);
				else
					txtmsg[2] = (getString(R.string.reinvest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Finance rate
			case 4:
				// The reinvestment rate is held in r_text and the finance rate in r1_text. The
				// step-3 rate is redrawn here in its final form before the finance rate line is
				// built.
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.reinvest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (r1_text.length() == 0)
					txtmsg[3] = getString(R.string.finance_rate);
				else
					txtmsg[3] = (getString(R.string.finance_rate) + " " + FormatNumber.doFormatNumber(r1_text, point, 5, decimals, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Modified internal rate of return
			case 5:
				// The finance rate is the last input, so its final redraw with "%" happens on the
				// result step.
				if (r1_text.length() > 0) {
					txtmsg[3] = (getString(R.string.finance_rate) + " " + FormatNumber.doFormatNumber(r1_text, point, 5, decimals, false) + "%");
					textviews[3].setText(txtmsg[3]);
				}
				txtmsg[4] = (getString(R.string.mirr) + ": " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false) + "%");
				textviews[4].setText(txtmsg[4]);
				at_end = true;
				break;
			}
			break;

		// Discounted payback period
		case 9:
			switch (type_position) {

			// Initial investment
			case 1:
				if (inv_text.length() == 0)
					txtmsg[0] = getString(R.string.inv_amount);
				else {
					if (inv_text.contains("~"))
						txtmsg[0] = (getString(R.string.inv_amount) + " " + ParseNumber.doParseNumber(inv_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.inv_amount) + " " + FormatNumber.doFormatNumber(inv_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Cash flows
			case 2:
				if (cf_text.length() == 0)
					txtmsg[1] = getString(R.string.cash_flows);
				else {
					if (cf_text.contains("|")) {
						String[] input = cf_text.split("\\|");
						StringBuilder myinput = new StringBuilder();
						for (int i = 0; i < input.length; i++) {
							if (i == input.length - 1) {
								if ((cf_text.substring(cf_text.length() - 1)).equals("|"))
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
								else
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false));
							} else
								myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
						}
						txtmsg[1] = getString(R.string.cash_flows) + " " + myinput.toString();
					} else
						txtmsg[1] = (getString(R.string.cash_flows) + " " + FormatNumber.doFormatNumber(cf_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Discount rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.discount_rate);
				else
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Discounted payback period
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				txtmsg[3] = (getString(R.string.dpp) + ": " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;
			}
			break;

		// Net future value
		case 10:
			switch (type_position) {

			// Initial investment
			case 1:
				if (inv_text.length() == 0)
					txtmsg[0] = getString(R.string.inv_amount);
				else {
					if (inv_text.contains("~"))
						txtmsg[0] = (getString(R.string.inv_amount) + " " + ParseNumber.doParseNumber(inv_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.inv_amount) + " " + FormatNumber.doFormatNumber(inv_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Cash flows
			case 2:
				if (cf_text.length() == 0)
					txtmsg[1] = getString(R.string.cash_flows);
				else {
					if (cf_text.contains("|")) {
						String[] input = cf_text.split("\\|");
						StringBuilder myinput = new StringBuilder();
						for (int i = 0; i < input.length; i++) {
							if (i == input.length - 1) {
								if ((cf_text.substring(cf_text.length() - 1)).equals("|"))
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
								else
									myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false));
							} else
								myinput.append(FormatNumber.doFormatNumber(input[i], point, 4, 2, false) + "|");
						}
						txtmsg[1] = getString(R.string.cash_flows) + " " + myinput.toString();
					} else
						txtmsg[1] = (getString(R.string.cash_flows) + " " + FormatNumber.doFormatNumber(cf_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Discount rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.discount_rate);
				else
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Net future value
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.discount_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				txtmsg[3] = (getString(R.string.nfv) + ": " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				at_end = true;
				break;

			// Graph
			case 5:
				if ((finance_result.length() > 0) && (inv_text.length() > 0) && (cf_text.length() > 0) && (r_text.length() > 0)) {
					Bundle tabledata = new Bundle();
					if (inv_text.contains("~"))
						inv_text = Standardcalc.doStandardcalc(inv_text, 1, "undefined");

					tabledata.putInt("type", 12);
					tabledata.putString("point", point);
					tabledata.putString("invest", inv_text);
					tabledata.putString("cashflow", cf_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("nfv", finance_result);
					tabledata.putDouble("cpy", cp_freq);
					tabledata.putDouble("ppy", pay_freq);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);
				}
				break;
			}
			break;

		// Periodic payment
		case 11:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Period payment and total amount paid
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if ((finance_result.length() > 0) && (n_text.length() > 0)) {
					// n_text is evaluated first because Double.parseDouble below cannot read '~'
					// text. The field keeps the evaluated value, so later steps see the number
					// instead of the expression.
					if (n_text.contains("~"))
						n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");
					// Total paid is payment × term × pay_freq, e.g. finance_result "500", n_text
					// "2" and pay_freq 12 give 500 × 2 × 12 = 12000.
					txtmsg[3] = (getString(R.string.period_payment) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false) + "<br />" + getString(R.string.total_amount_paid) + " " + FormatNumber.doFormatNumber(Double.toString(Double.parseDouble(finance_result) * Double.parseDouble(n_text) * pay_freq), point, 4, 2, false));
					textviews[3].setText(Html.fromHtml(txtmsg[3]));
					at_end = true;
				}
				break;
			}
			break;

		// Balance
		case 12:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Payment number
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (n1_text.length() == 0)
					txtmsg[3] = getString(R.string.payment_number);
				else
					txtmsg[3] = (getString(R.string.payment_number) + " " + FormatNumber.doFormatNumber(n1_text, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Balance
			case 5:
				txtmsg[4] = (getString(R.string.bal) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[4].setText(txtmsg[4]);
				at_end = true;
				break;
			}
			break;

		// Interest part of payment
		case 13:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Payment number
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (n1_text.length() == 0)
					txtmsg[3] = getString(R.string.payment_number);
				else
					txtmsg[3] = (getString(R.string.payment_number) + " " + FormatNumber.doFormatNumber(n1_text, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Interest part of payment
			case 5:
				txtmsg[4] = (getString(R.string.int_part) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[4].setText(txtmsg[4]);
				at_end = true;
				break;
			}
			break;

		// Principal part of payment
		case 14:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Payment number
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (n1_text.length() == 0)
					txtmsg[3] = getString(R.string.payment_number);
				else
					txtmsg[3] = (getString(R.string.payment_number) + " " + FormatNumber.doFormatNumber(n1_text, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Principal part of payment
			case 5:
				txtmsg[4] = (getString(R.string.prn_part) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[4].setText(txtmsg[4]);
				at_end = true;
				break;
			}
			break;

		// Interest paid between two payments
		case 15:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Payment one
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				// The two payment numbers are taken in separate steps, n1_text then n2_text. Both
				// are shown through FormatNumber without any '~' handling.
				if (n1_text.length() == 0)
					txtmsg[3] = getString(R.string.payment_one);
				else
					txtmsg[3] = (getString(R.string.payment_one) + " " + FormatNumber.doFormatNumber(n1_text, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment two
			case 5:
				if (n2_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_two);
				else
					txtmsg[4] = (getString(R.string.payment_two) + " " + FormatNumber.doFormatNumber(n2_text, point, 4, 2, false));
				textviews[4].setText(txtmsg[4]);
				break;

			// Interest paid
			case 6:
				txtmsg[5] = (getString(R.string.int_paid) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;
			}
			break;

		// Principal paid between two payments
		case 16:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Payment one
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (n1_text.length() == 0)
					txtmsg[3] = getString(R.string.payment_one);
				else
					txtmsg[3] = (getString(R.string.payment_one) + " " + FormatNumber.doFormatNumber(n1_text, point, 4, 2, false));
				textviews[3].setText(txtmsg[3]);
				break;

			// Payment two
			case 5:
				if (n2_text.length() == 0)
					txtmsg[4] = getString(R.string.payment_two);
				else
					txtmsg[4] = (getString(R.string.payment_two) + " " + FormatNumber.doFormatNumber(n2_text, point, 4, 2, false));
				textviews[4].setText(txtmsg[4]);
				break;

			// Principal paid
			case 6:
				txtmsg[5] = (getString(R.string.prn_paid) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, 2, false));
				textviews[5].setText(txtmsg[5]);
				at_end = true;
				break;
			}
			break;

		// Loan amortisation
		case 17:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Amortisation type
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (t_text.length() == 0)
					txtmsg[3] = getString(R.string.amort_type);
				else
					txtmsg[3] = (getString(R.string.amort_type) + " " + t_text);
				textviews[3].setText(txtmsg[3]);
				break;

			// Amortisation schedule
			case 5:
				// Amortisation needs no computed result. It launches once principal, term, rate
				// and type are all non-empty.
				if ((p_text.length() > 0) && (n_text.length() > 0) && (r_text.length() > 0) && (t_text.length() > 0)) {
					// Any exception while evaluating the inputs, building the bundle or starting
					// GraphDraw is caught and dropped. The rest of the block, including setting
					// at_end, is then skipped and no message is shown.
					try {
						// The schedule is shown in GraphDraw, so this screen's result line is
						// blanked instead of filled.
						textviews[4].setText("");

						Bundle tabledata = new Bundle();

						if (p_text.contains("~"))
							p_text = Standardcalc.doStandardcalc(p_text, 1, "undefined");
						if (n_text.contains("~"))
							n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");

						tabledata.putInt("type", 1);
						tabledata.putString("point", point);
						tabledata.putString("principal", p_text);
						tabledata.putString("term", n_text);
						tabledata.putString("rate", r_text);
						tabledata.putString("system", t_text);
						tabledata.putDouble("cpy", cp_freq);
						tabledata.putDouble("ppy", pay_freq);
						// size, pmt, interest and balance are not computed in this method.
						// Whatever the fields hold is forwarded as is, so they must already match
						// the current principal, term, rate and type.
						tabledata.putInt("size", size);
						tabledata.putDouble("pmt", pmt);
						tabledata.putDoubleArray("interest", interest);
						tabledata.putDoubleArray("balance", balance);

						Intent doTableDraw = new Intent(this, GraphDraw.class);
						doTableDraw.putExtras(tabledata);
						startActivityForResult(doTableDraw, 7);

						// at_end is set only when the launch has been reached without an
						// exception.
						at_end = true;
					} catch (Exception e) {
					}
				}
				break;
			}
			break;

		// Loan interest graph
		case 18:
			switch (type_position) {

			// Principal amount
			case 1:
				if (p_text.length() == 0)
					txtmsg[0] = getString(R.string.principal_amount);
				else {
					if (p_text.contains("~"))
						txtmsg[0] = (getString(R.string.principal_amount) + " " + ParseNumber.doParseNumber(p_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[0] = (getString(R.string.principal_amount) + " " + FormatNumber.doFormatNumber(p_text, point, 4, 2, false));
				}
				textviews[0].setText(txtmsg[0]);
				break;

			// Annual term
			case 2:
				if (n_text.length() == 0)
					txtmsg[1] = getString(R.string.annual_term);
				else {
					if (n_text.contains("~"))
						txtmsg[1] = (getString(R.string.annual_term) + " " + ParseNumber.doParseNumber(n_text, point, 4, 2, 1, false, false, false, "undefined"));
					else
						txtmsg[1] = (getString(R.string.annual_term) + " " + FormatNumber.doFormatNumber(n_text, point, 4, 2, false));
				}
				textviews[1].setText(txtmsg[1]);
				break;

			// Interest rate
			case 3:
				if (r_text.length() == 0)
					txtmsg[2] = getString(R.string.interest_rate);
				else
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[2].setText(txtmsg[2]);
				break;

			// Amortisation type
			case 4:
				if (r_text.length() > 0) {
					txtmsg[2] = (getString(R.string.interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[2].setText(txtmsg[2]);
				}
				if (t_text.length() == 0)
					txtmsg[3] = getString(R.string.amort_type);
				else
					txtmsg[3] = (getString(R.string.amort_type) + " " + t_text);
				textviews[3].setText(txtmsg[3]);
				break;

			// Graph
			case 5:
				if ((p_text.length() > 0) && (n_text.length() > 0) && (r_text.length() > 0) && (t_text.length() > 0)) {
					textviews[4].setText("");

					Bundle tabledata = new Bundle();

					if (p_text.contains("~"))
						p_text = Standardcalc.doStandardcalc(p_text, 1, "undefined");
					if (n_text.contains("~"))
						n_text = Standardcalc.doStandardcalc(n_text, 1, "undefined");

					tabledata.putInt("type", 2);
					tabledata.putString("point", point);
					tabledata.putString("principal", p_text);
					tabledata.putString("term", n_text);
					tabledata.putString("rate", r_text);
					tabledata.putString("system", t_text);
					tabledata.putDouble("cpy", cp_freq);
					tabledata.putDouble("ppy", pay_freq);
					tabledata.putInt("size", size);
					tabledata.putDouble("pmt", pmt);
					// The interest graph is sent the interest array only. The balance array goes
					// to the amortisation table alone.
					tabledata.putDoubleArray("interest", interest);

					Intent doTableDraw = new Intent(this, GraphDraw.class);
					doTableDraw.putExtras(tabledata);
					startActivityForResult(doTableDraw, 7);

					at_end = true;
				}
				break;
			}
			break;

		// Interest rate converter
		case 19:
			switch (type_position) {

			// PIR
			case 1:
				if (r_text.length() == 0)
					txtmsg[0] = getString(R.string.percentage_interest_rate);
				else
					txtmsg[0] = (getString(R.string.percentage_interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[0].setText(txtmsg[0]);
				break;

			// EIR
			case 2:
				if (r_text.length() > 0) {
					txtmsg[0] = (getString(R.string.percentage_interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[0].setText(txtmsg[0]);
				}
				// Rate results use decimals for the fraction digits, where money results in this
				// method use 2.
				txtmsg[1] = (getString(R.string.effective_interest_rate) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, decimals, false) + "%");
				textviews[1].setText(txtmsg[1]);
				at_end = true;
				break;
			}
			break;

		// Effective to percentage interest rate converter
		case 20:
			switch (type_position) {

			// EIR
			case 1:
				if (r_text.length() == 0)
					txtmsg[0] = getString(R.string.effective_interest_rate);
				else
					txtmsg[0] = (getString(R.string.effective_interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 5, decimals, false));
				textviews[0].setText(txtmsg[0]);
				break;

			// PIR
			case 2:
				if (r_text.length() > 0) {
					txtmsg[0] = (getString(R.string.effective_interest_rate) + " " + FormatNumber.doFormatNumber(r_text, point, 1, decimals, false) + "%");
					textviews[0].setText(txtmsg[0]);
				}
				txtmsg[1] = (getString(R.string.percentage_interest_rate) + " " + FormatNumber.doFormatNumber(finance_result, point, 4, decimals, false) + "%");
				textviews[1].setText(txtmsg[1]);
				at_end = true;
				break;
			}
			break;
		}

		// This method only ever sets at_end to true and never clears it. Once a result step has
		// run, later calls keep scrolling to the bottom unless something else resets it.
		if (at_end) {
			// fullScroll is posted rather than called directly so it runs after the text changes
			// above have been laid out. Called at once, it would scroll to the old bottom before
			// the new result lines add height.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		} else if (p_text.equals("") && f_text.equals("") && n_text.equals("") && y_text.equals("") && r_text.equals("") && t_text.equals("") && t1_text.equals("") && inv_text.equals("") && cf_text.equals("") && r1_text.equals("") && finance_result.equals("") && n1_text.equals("") && n2_text.equals("")) {
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					scrollview.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
	}
}
