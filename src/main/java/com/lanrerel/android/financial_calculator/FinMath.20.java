package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Activity that sets the input-field labels and the header line for each numbered financial
 * function. The numbers 1 to 41 must mean the same function in both switches, because
 * doInitial_Function_texts picks the labels and setFunctionHeader picks the header.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {
	// Input-field views addressed by position. Slot i is labelled with txtmsg[i]. Nothing here
	// creates these arrays or tv2, so they must be assigned before any method below runs.
	TextView[] textviews;
	TextView tv2;
	// Mirrors the label last written to each slot of textviews. Both arrays are always written
	// together, slot by slot.
	String[] txtmsg;
	boolean fin_decimal_point = false;
	int fin_digits = 0;
	// Selects the header in setFunctionHeader. Its initial value 0 matches no case, so the header
	// is left unchanged.
	int function_type = 0;

	// Sets the labels of the input fields for the given function type
	public void doInitial_Function_texts(int type) {
		// Labels are written only to the slots a function uses, starting at 0. Higher slots keep
		// whatever they held before. For example, after type 41 and then type 7, slots 2 to 7
		// still show the option labels. Both arrays need at least 8 slots because type 41 writes
		// up to index 7; a shorter array throws ArrayIndexOutOfBoundsException.
		switch (type) {
		case 1: // simple interest
			// pv_amount
			txtmsg[0] = getString(R.string.pv_amount);
			textviews[0].setText(txtmsg[0]);
			// no_days
			txtmsg[1] = getString(R.string.no_days);
			textviews[1].setText(txtmsg[1]);
			// days_type
			txtmsg[2] = getString(R.string.days_type);
			textviews[2].setText(txtmsg[2]);
			// interest_rate
			txtmsg[3] = getString(R.string.interest_rate);
			textviews[3].setText(txtmsg[3]);
			break;
		case 2: // future value
			// pv_amount
			txtmsg[0] = getString(R.string.pv_amount);
			textviews[0].setText(txtmsg[0]);
			// no_periods
			txtmsg[1] = getString(R.string.no_periods);
			textviews[1].setText(txtmsg[1]);
			// pay_period
			txtmsg[2] = getString(R.string.pay_period);
			textviews[2].setText(txtmsg[2]);
			// interest_rate
			txtmsg[3] = getString(R.string.interest_rate);
			textviews[3].setText(txtmsg[3]);
			// payment_type
			txtmsg[4] = getString(R.string.payment_type);
			textviews[4].setText(txtmsg[4]);
			break;
		// Same layout as case 2, except that slot 0 holds the future amount instead of the present
		// amount.
		case 3: // present value
			// fv_amount
			txtmsg[0] = getString(R.string.fv_amount);
			textviews[0].setText(txtmsg[0]);
			// no_periods
			txtmsg[1] = getString(R.string.no_periods);
			textviews[1].setText(txtmsg[1]);
			// pay_period
			txtmsg[2] = getString(R.string.pay_period);
			textviews[2].setText(txtmsg[2]);
			// interest_rate
			txtmsg[3] = getString(R.string.interest_rate);
			textviews[3].setText(txtmsg[3]);
			// payment_type
			txtmsg[4] = getString(R.string.payment_type);
			textviews[4].setText(txtmsg[4]);
			break;
		case 4: // payment
			// pv_amount
			txtmsg[0] = getString(R.string.pv_amount);
			textviews[0].setText(txtmsg[0]);
			// fv_amount
			txtmsg[1] = getString(R.string.fv_amount);
			textviews[1].setText(txtmsg[1]);
			// no_periods
			txtmsg[2] = getString(R.string.no_periods);
			textviews[2].setText(txtmsg[2]);
			// interest_rate
			txtmsg[3] = getString(R.string.interest_rate);
			textviews[3].setText(txtmsg[3]);
			// payment_type
			txtmsg[4] = getString(R.string.payment_type);
			textviews[4].setText(txtmsg[4]);
			break;
		case 5: // nper.
			// pv_amount
			txtmsg[0] = getString(R.string.pv_amount);
			textviews[0].setText(txtmsg[0]);
			// fv_amount
			txtmsg[1] = getString(R.string.fv_amount);
			textviews[1].setText(txtmsg[1]);
			// pay_period
			txtmsg[2] = getString(R.string.pay_period);
			textviews[2].setText(txtmsg[2]);
			// interest_rate
			txtmsg[3] = getString(R.string.interest_rate);
			textviews[3].setText(txtmsg[3]);
			// payment_type
			txtmsg[4] = getString(R.string.payment_type);
			textviews[4].setText(txtmsg[4]);
			break;
		case 6: // npv
			// inv_amount
			txtmsg[0] = getString(R.string.inv_amount);
			textviews[0].setText(txtmsg[0]);
			// cash_flows
			txtmsg[1] = getString(R.string.cash_flows);
			textviews[1].setText(txtmsg[1]);
			// discount_rate
			txtmsg[2] = getString(R.string.discount_rate);
			textviews[2].setText(txtmsg[2]);
			break;
		case 7: // irr
			// inv_amount
			txtmsg[0] = getString(R.string.inv_amount);
			textviews[0].setText(txtmsg[0]);
			// cash_flows
			txtmsg[1] = getString(R.string.cash_flows);
			textviews[1].setText(txtmsg[1]);
			break;
		case 8: // mirr
			// inv_amount
			txtmsg[0] = getString(R.string.inv_amount);
			textviews[0].setText(txtmsg[0]);
			// cash_flows
			txtmsg[1] = getString(R.string.cash_flows);
			textviews[1].setText(txtmsg[1]);
			// reinvest_rate
			txtmsg[2] = getString(R.string.reinvest_rate);
			textviews[2].setText(txtmsg[2]);
			// finance_rate
			txtmsg[3] = getString(R.string.finance_rate);
			textviews[3].setText(txtmsg[3]);
			break;
		case 9: // discounted payback period
			// inv_amount
			txtmsg[0] = getString(R.string.inv_amount);
			textviews[0].setText(txtmsg[0]);
			// cash_flows
			txtmsg[1] = getString(R.string.cash_flows);
			textviews[1].setText(txtmsg[1]);
			// discount_rate
			txtmsg[2] = getString(R.string.discount_rate);
			textviews[2].setText(txtmsg[2]);
			break;
		case 10: // nfv
			// inv_amount
			txtmsg[0] = getString(R.string.inv_amount);
			textviews[0].setText(txtmsg[0]);
			// cash_flows
			txtmsg[1] = getString(R.string.cash_flows);
			textviews[1].setText(txtmsg[1]);
			// discount_rate
			txtmsg[2] = getString(R.string.discount_rate);
			textviews[2].setText(txtmsg[2]);
			break;
		case 11: // pmt
			// principal_amount
			txtmsg[0] = getString(R.string.principal_amount);
			textviews[0].setText(txtmsg[0]);
			// annual_term
			txtmsg[1] = getString(R.string.annual_term);
			textviews[1].setText(txtmsg[1]);
			// interest_rate
			txtmsg[2] = getString(R.string.interest_rate);
			textviews[2].setText(txtmsg[2]);
			break;
		// Three functions share one set of four labels. Only the header set by setFunctionHeader
		// tells them apart.
		case 12: // balance
		case 13: // interest part
		case 14: // principal part
			// principal_amount
			txtmsg[0] = getString(R.string.principal_amount);
			textviews[0].setText(txtmsg[0]);
			// annual_term
			txtmsg[1] = getString(R.string.annual_term);
			textviews[1].setText(txtmsg[1]);
			// interest_rate
			txtmsg[2] = getString(R.string.interest_rate);
			textviews[2].setText(txtmsg[2]);
			// payment_number
			txtmsg[3] = getString(R.string.payment_number);
			textviews[3].setText(txtmsg[3]);
			break;
		// Both functions take the same five inputs, a payment range given by payment_one and
		// payment_two. The header tells them apart.
		case 15: // interest paid
		case 16: // principal paid
			// principal_amount
			txtmsg[0] = getString(R.string.principal_amount);
			textviews[0].setText(txtmsg[0]);
			// annual_term
			txtmsg[1] = getString(R.string.annual_term);
			textviews[1].setText(txtmsg[1]);
			// interest_rate
			txtmsg[2] = getString(R.string.interest_rate);
			textviews[2].setText(txtmsg[2]);
			// payment_one
			txtmsg[3] = getString(R.string.payment_one);
			textviews[3].setText(txtmsg[3]);
			// payment_two
			txtmsg[4] = getString(R.string.payment_two);
			textviews[4].setText(txtmsg[4]);
			break;
		// Table and chart take identical inputs. Only the header differs.
		case 17: // amortization table
		case 18: // amortization chart
			// principal_amount
			txtmsg[0] = getString(R.string.principal_amount);
			textviews[0].setText(txtmsg[0]);
			// annual_term
			txtmsg[1] = getString(R.string.annual_term);
			textviews[1].setText(txtmsg[1]);
			// interest_rate
			txtmsg[2] = getString(R.string.interest_rate);
			textviews[2].setText(txtmsg[2]);
			// amort_type
			txtmsg[3] = getString(R.string.amort_type);
			textviews[3].setText(txtmsg[3]);
			break;
		case 19: // apr.
			// percentage_interest_rate
			txtmsg[0] = getString(R.string.percentage_interest_rate);
			textviews[0].setText(txtmsg[0]);
			break;
		case 20: // aer.
			// effective_interest_rate
			txtmsg[0] = getString(R.string.effective_interest_rate);
			textviews[0].setText(txtmsg[0]);
			break;
		// Cost, selling and margin each take the other two as their inputs, in the order shown.
		case 21: // cost
			// selling
			txtmsg[0] = getString(R.string.selling);
			textviews[0].setText(txtmsg[0]);
			// margin
			txtmsg[1] = getString(R.string.margin);
			textviews[1].setText(txtmsg[1]);
			break;
		case 22: // selling
			// cost
			txtmsg[0] = getString(R.string.cost);
			textviews[0].setText(txtmsg[0]);
			// margin
			txtmsg[1] = getString(R.string.margin);
			textviews[1].setText(txtmsg[1]);
			break;
		case 23: // margin
			// cost
			txtmsg[0] = getString(R.string.cost);
			textviews[0].setText(txtmsg[0]);
			// selling
			txtmsg[1] = getString(R.string.selling);
			textviews[1].setText(txtmsg[1]);
			break;
		case 24: // days
			// date1
			txtmsg[0] = getString(R.string.date1);
			textviews[0].setText(txtmsg[0]);
			// date2
			txtmsg[1] = getString(R.string.date2);
			textviews[1].setText(txtmsg[1]);
			break;
		case 25: // date
			// date1
			txtmsg[0] = getString(R.string.date1);
			textviews[0].setText(txtmsg[0]);
			// days
			txtmsg[1] = getString(R.string.days);
			textviews[1].setText(txtmsg[1]);
			break;
		case 26: // straight line
			// original_cost
			txtmsg[0] = getString(R.string.original_cost);
			textviews[0].setText(txtmsg[0]);
			// salvage_value
			txtmsg[1] = getString(R.string.salvage_value);
			textviews[1].setText(txtmsg[1]);
			// useful_life
			txtmsg[2] = getString(R.string.useful_life);
			textviews[2].setText(txtmsg[2]);
			// number_of_months
			txtmsg[3] = getString(R.string.number_of_months);
			textviews[3].setText(txtmsg[3]);
			break;
		// There is no salvage value here, unlike the other depreciation cases. Useful life sits in
		// slot 1, months in slot 2 and the fixed rate in slot 3. Anything reading these inputs by
		// index must follow this layout, not the one in cases 26, 28 and 29.
		case 27: // fixed percent
			// original_cost
			txtmsg[0] = getString(R.string.original_cost);
			textviews[0].setText(txtmsg[0]);
			// useful_life
			txtmsg[1] = getString(R.string.useful_life);
			textviews[1].setText(txtmsg[1]);
			// number_of_months
			txtmsg[2] = getString(R.string.number_of_months);
			textviews[2].setText(txtmsg[2]);
			// fixed_dep_rate
			txtmsg[3] = getString(R.string.fixed_dep_rate);
			textviews[3].setText(txtmsg[3]);
			break;
		case 28: // sum of years'
			// original_cost
			txtmsg[0] = getString(R.string.original_cost);
			textviews[0].setText(txtmsg[0]);
			// salvage_value
			txtmsg[1] = getString(R.string.salvage_value);
			textviews[1].setText(txtmsg[1]);
			// useful_life
			txtmsg[2] = getString(R.string.useful_life);
			textviews[2].setText(txtmsg[2]);
			// number_of_months
			txtmsg[3] = getString(R.string.number_of_months);
			textviews[3].setText(txtmsg[3]);
			break;
		case 29: // fixed declining balance
			// original_cost
			txtmsg[0] = getString(R.string.original_cost);
			textviews[0].setText(txtmsg[0]);
			// salvage_value
			txtmsg[1] = getString(R.string.salvage_value);
			textviews[1].setText(txtmsg[1]);
			// useful_life
			txtmsg[2] = getString(R.string.useful_life);
			textviews[2].setText(txtmsg[2]);
			// number_of_months
			txtmsg[3] = getString(R.string.number_of_months);
			textviews[3].setText(txtmsg[3]);
			break;
		case 30: // declining balance
			// original_cost
			txtmsg[0] = getString(R.string.original_cost);
			textviews[0].setText(txtmsg[0]);
			// salvage_value
			txtmsg[1] = getString(R.string.salvage_value);
			textviews[1].setText(txtmsg[1]);
			// useful_life
			txtmsg[2] = getString(R.string.useful_life);
			textviews[2].setText(txtmsg[2]);
			// number_of_months
			txtmsg[3] = getString(R.string.number_of_months);
			textviews[3].setText(txtmsg[3]);
			// declining_factor
			txtmsg[4] = getString(R.string.declining_balance_factor);
			textviews[4].setText(txtmsg[4]);
			break;
		case 31: // PRC
			// redemption_price
			txtmsg[0] = getString(R.string.redemption_price);
			textviews[0].setText(txtmsg[0]);
			// redemption_date
			txtmsg[1] = getString(R.string.redemption_date);
			textviews[1].setText(txtmsg[1]);
			// purchase_date
			txtmsg[2] = getString(R.string.purchase_date);
			textviews[2].setText(txtmsg[2]);
			// coupon_rate
			txtmsg[3] = getString(R.string.coupon_rate);
			textviews[3].setText(txtmsg[3]);
			// annual_yield
			txtmsg[4] = getString(R.string.annual_yield);
			textviews[4].setText(txtmsg[4]);
			// coupon_payments
			txtmsg[5] = getString(R.string.coupon_payments);
			textviews[5].setText(txtmsg[5]);
			// days_type
			txtmsg[6] = getString(R.string.days_type);
			textviews[6].setText(txtmsg[6]);
			break;
		case 32: // YTM
			// redemption_price
			txtmsg[0] = getString(R.string.redemption_price);
			textviews[0].setText(txtmsg[0]);
			// bond_price
			txtmsg[1] = getString(R.string.bond_price);
			textviews[1].setText(txtmsg[1]);
			// redemption_date
			txtmsg[2] = getString(R.string.redemption_date);
			textviews[2].setText(txtmsg[2]);
			// purchase_date
			txtmsg[3] = getString(R.string.purchase_date);
			textviews[3].setText(txtmsg[3]);
			// coupon_rate
			txtmsg[4] = getString(R.string.coupon_rate);
			textviews[4].setText(txtmsg[4]);
			// coupon_payments
			txtmsg[5] = getString(R.string.coupon_payments);
			textviews[5].setText(txtmsg[5]);
			break;
		case 33: // YTC
			// redemption_price
			txtmsg[0] = getString(R.string.redemption_price);
			textviews[0].setText(txtmsg[0]);
			// bond_price
			txtmsg[1] = getString(R.string.bond_price);
			textviews[1].setText(txtmsg[1]);
			// call_price
			txtmsg[2] = getString(R.string.call_price);
			textviews[2].setText(txtmsg[2]);
			// call_date
			txtmsg[3] = getString(R.string.call_date);
			textviews[3].setText(txtmsg[3]);
			// purchase_date
			txtmsg[4] = getString(R.string.purchase_date);
			textviews[4].setText(txtmsg[4]);
			// coupon_rate
			txtmsg[5] = getString(R.string.coupon_rate);
			textviews[5].setText(txtmsg[5]);
			// coupon_payments
			txtmsg[6] = getString(R.string.coupon_payments);
			textviews[6].setText(txtmsg[6]);
			break;
		case 34: // Duration
			// redemption_price
			txtmsg[0] = getString(R.string.redemption_price);
			textviews[0].setText(txtmsg[0]);
			// redemption_date
			txtmsg[1] = getString(R.string.redemption_date);
			textviews[1].setText(txtmsg[1]);
			// purchase_date
			txtmsg[2] = getString(R.string.purchase_date);
			textviews[2].setText(txtmsg[2]);
			// coupon_rate
			txtmsg[3] = getString(R.string.coupon_rate);
			textviews[3].setText(txtmsg[3]);
			// annual_yield
			txtmsg[4] = getString(R.string.annual_yield);
			textviews[4].setText(txtmsg[4]);
			// coupon_payments
			txtmsg[5] = getString(R.string.coupon_payments);
			textviews[5].setText(txtmsg[5]);
			break;
		case 35: // Convexity
			// redemption_price
			txtmsg[0] = getString(R.string.redemption_price);
			textviews[0].setText(txtmsg[0]);
			// redemption_date
			txtmsg[1] = getString(R.string.redemption_date);
			textviews[1].setText(txtmsg[1]);
			// purchase_date
			txtmsg[2] = getString(R.string.purchase_date);
			textviews[2].setText(txtmsg[2]);
			// coupon_rate
			txtmsg[3] = getString(R.string.coupon_rate);
			textviews[3].setText(txtmsg[3]);
			// annual_yield
			txtmsg[4] = getString(R.string.annual_yield);
			textviews[4].setText(txtmsg[4]);
			// coupon_payments
			txtmsg[5] = getString(R.string.coupon_payments);
			textviews[5].setText(txtmsg[5]);
			break;
		case 36: // break_even_point_of_operation
			// unit_sales_price
			txtmsg[0] = getString(R.string.unit_sales_price);
			textviews[0].setText(txtmsg[0]);
			// unit_cost
			txtmsg[1] = getString(R.string.unit_cost);
			textviews[1].setText(txtmsg[1]);
			// annual_fixed_costs
			txtmsg[2] = getString(R.string.annual_fixed_costs);
			textviews[2].setText(txtmsg[2]);
			break;
		case 37: // break_even_point_of_interest
			// unit_sales_price
			txtmsg[0] = getString(R.string.unit_sales_price);
			textviews[0].setText(txtmsg[0]);
			// unit_cost
			txtmsg[1] = getString(R.string.unit_cost);
			textviews[1].setText(txtmsg[1]);
			// annual_fixed_costs
			txtmsg[2] = getString(R.string.annual_fixed_costs);
			textviews[2].setText(txtmsg[2]);
			// loan_financing
			txtmsg[3] = getString(R.string.loan_financing);
			textviews[3].setText(txtmsg[3]);
			// loan_financing_interest
			txtmsg[4] = getString(R.string.loan_financing_interest);
			textviews[4].setText(txtmsg[4]);
			break;
		case 38: // break_even_point_of_investment
			// unit_sales_price
			txtmsg[0] = getString(R.string.unit_sales_price);
			textviews[0].setText(txtmsg[0]);
			// unit_cost
			txtmsg[1] = getString(R.string.unit_cost);
			textviews[1].setText(txtmsg[1]);
			// annual_fixed_costs
			txtmsg[2] = getString(R.string.annual_fixed_costs);
			textviews[2].setText(txtmsg[2]);
			// loan_financing
			txtmsg[3] = getString(R.string.loan_financing);
			textviews[3].setText(txtmsg[3]);
			// loan_financing_interest
			txtmsg[4] = getString(R.string.loan_financing_interest);
			textviews[4].setText(txtmsg[4]);
			// equity_financing
			txtmsg[5] = getString(R.string.equity_financing);
			textviews[5].setText(txtmsg[5]);
			// equity_financing_return
			txtmsg[6] = getString(R.string.equity_financing_return);
			textviews[6].setText(txtmsg[6]);
			break;
		// Same labels and slots as case 25. Only the header differs.
		case 39: // date before
			// date1
			txtmsg[0] = getString(R.string.date1);
			textviews[0].setText(txtmsg[0]);
			// days
			txtmsg[1] = getString(R.string.days);
			textviews[1].setText(txtmsg[1]);
			break;
		// Pay period is in slot 2 and number of periods in slot 3, the reverse of cases 2 and 3.
		// Slot 0 and slot 1 are both amounts, present then future.
		case 40: // comp. interest rate
			// pv_amount
			txtmsg[0] = getString(R.string.pv_amount);
			textviews[0].setText(txtmsg[0]);
			// fv_amount
			txtmsg[1] = getString(R.string.fv_amount);
			textviews[1].setText(txtmsg[1]);
			// pay_period
			txtmsg[2] = getString(R.string.pay_period);
			textviews[2].setText(txtmsg[2]);
			// no_periods
			txtmsg[3] = getString(R.string.no_periods);
			textviews[3].setText(txtmsg[3]);
			// payment_type
			txtmsg[4] = getString(R.string.payment_type);
			textviews[4].setText(txtmsg[4]);
			break;
		// Uses eight slots, the most of any function. This sets the minimum size of both arrays.
		case 41: // options
			// stock_price
			txtmsg[0] = getString(R.string.stock_price);
			textviews[0].setText(txtmsg[0]);
			// strike_price
			txtmsg[1] = getString(R.string.strike_price);
			textviews[1].setText(txtmsg[1]);
			// option_price
			txtmsg[2] = getString(R.string.option_price);
			textviews[2].setText(txtmsg[2]);
			// rf_interest_rate
			txtmsg[3] = getString(R.string.rf_interest_rate);
			textviews[3].setText(txtmsg[3]);
			// dividend_yield
			txtmsg[4] = getString(R.string.div_yield);
			textviews[4].setText(txtmsg[4]);

			// purchase_date
			txtmsg[5] = getString(R.string.purchase_date);
			textviews[5].setText(txtmsg[5]);

			// expiration_date
			txtmsg[6] = getString(R.string.expiration_date);
			textviews[6].setText(txtmsg[6]);

			// Type of option
			txtmsg[7] = getString(R.string.option_type);
			textviews[7].setText(txtmsg[7]);
			break;
		// Unknown type: no label changes, and txtmsg keeps its previous contents.
		default:
			break;
		}
	}
	
	// Prepares the screen for a newly chosen function. The header is taken from the function_type
	// field, not from the argument. function_type must therefore already hold the new function
	// before this call.
	public void doFunction_texts(int type) {
		// Only the first field is set to left alignment here. The other fields keep their current
		// gravity.
		textviews[0].setGravity(Gravity.LEFT);
		// Clears the digit count and the decimal-point flag so number entry for the new function
		// does not carry over state from the previous one.
		fin_digits = 0;
		fin_decimal_point = false;
		setFunctionHeader();
		doSetFunctionTextviews();
		setTextSuggestions();
		setTextViewBackground();
	}

	// Writes the header for function_type into tv2. A value of 0, or any number outside 1 to 41,
	// leaves tv2 showing its previous text.
	public void setFunctionHeader() {
		switch (function_type) {
		case 1: // simple interest
			tv2.setText(getString(R.string.smpl_on));
			break;
		case 2: // future value
			tv2.setText(getString(R.string.fv_on));
			break;
		case 3: // present value
			tv2.setText(getString(R.string.pv_on));
			break;
		case 4: // payment
			tv2.setText(getString(R.string.pmt_on));
			break;
		case 5: // nper.
			tv2.setText(getString(R.string.nper_on));
			break;
		case 6: // npv
			tv2.setText(getString(R.string.npv_on));
			break;
		case 7: // irr
			tv2.setText(getString(R.string.irr_on));
			break;
		case 8: // mirr
			tv2.setText(getString(R.string.mirr_on));
			break;
		case 9: // discounted payback period
			tv2.setText(getString(R.string.dpp_on));
			break;
		case 10: // nfv
			tv2.setText(getString(R.string.nfv_on));
			break;
		// Shares its header text with case 4, although its inputs differ: principal, annual term
		// and rate, instead of the present and future amounts, periods, rate and payment type.
		case 11: // pmt
			tv2.setText(getString(R.string.pmt_on));
			break;
		case 12: // balance
			tv2.setText(getString(R.string.bal_on));
			break;
		case 13: // interest part
			tv2.setText(getString(R.string.int_part_on));
			break;
		case 14: // principal part
			tv2.setText(getString(R.string.prn_part_on));
			break;
		case 15: // interest paid
			tv2.setText(getString(R.string.int_paid_on));
			break;
		case 16: // principal paid
			tv2.setText(getString(R.string.prn_paid_on));
			break;
		case 17: // amortization table
			tv2.setText(getString(R.string.amt_table_on));
			break;
		case 18: // amortization chart
			tv2.setText(getString(R.string.amt_chart_on));
			break;
		case 19: // apr.
			tv2.setText(getString(R.string.apr_on));
			break;
		case 20: // aer.
			tv2.setText(getString(R.string.aer_on));
			break;
		case 21: // cost
			tv2.setText(getString(R.string.cost_on));
			break;
		case 22: // selling
			tv2.setText(getString(R.string.selling_on));
			break;
		case 23: // margin
			tv2.setText(getString(R.string.margin_on));
			break;
		case 24: // days
			tv2.setText(getString(R.string.days_on));
			break;
		case 25: // date
			tv2.setText(getString(R.string.date_on));
			break;
		case 26: // straight line
			tv2.setText(getString(R.string.sl_on));
			break;
		case 27: // fixed percent
			tv2.setText(getString(R.string.fp_on));
			break;
		case 28: // sum-of-years' digits
			tv2.setText(getString(R.string.syd_on));
			break;
		case 29: // fixed declining balance
			tv2.setText(getString(R.string.fdb_on));
			break;
		case 30: // declining balance
			tv2.setText(getString(R.string.db_on));
			break;
		case 31: // PRC
			tv2.setText(getString(R.string.prc_on));
			break;
		case 32: // YTM
			tv2.setText(getString(R.string.ytm_on));
			break;
		case 33: // YTC
			tv2.setText(getString(R.string.ytc_on));
			break;
		case 34: // Duration
			tv2.setText(getString(R.string.dur_on));
			break;
		case 35: // Convexity
			tv2.setText(getString(R.string.convex_on));
			break;
		case 36: // break_even_point_of_operation
			tv2.setText(getString(R.string.bev_opr_on));
			break;
		case 37: // break_even_point_of_interest
			tv2.setText(getString(R.string.bev_int_on));
			break;
		case 38: // break_even_point_of_investment
			tv2.setText(getString(R.string.bev_inv_on));
			break;
		case 39: // date before
			tv2.setText(getString(R.string.date_before_on));
			break;
		case 40: // comp. interest rate
			tv2.setText(getString(R.string.cmpd_int_on));
			break;
		case 41: // options
			tv2.setText(getString(R.string.options_on));
			break;
		default:
			break;
		}
	}

	
}
