package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

/**
 * Activity holding the hint state for step-by-step input. function_type picks the calculation,
 * type_position the input step, and date_format which date layout is prompted for.
 */
@SuppressLint("NewApi")
public class FinMath extends Activity {
	
	/**
	 * Must be assigned before setTextSuggestions runs with a matching combination of values. The
	 * field starts as null, and calling setText on it would throw a NullPointerException.
	 */
	TextView tv1;
	
	/**
	 * The initial 0 matches no case in setTextSuggestions; values 1 to 41 are handled, with gaps
	 * depending on the position.
	 */
	int function_type = 0;
	/**
	 * The initial 0 matches no case; positions 1 to 9 are handled.
	 */
	int type_position = 0;
	/**
	 * Only 1, 2 and 3 select a date hint. The initial 1 picks the date_enter family of strings.
	 */
	int date_format = 1;
	
	// Sets the hint text in tv1 for the current function and input position
	public void setTextSuggestions(){
		// No switch here has a default branch. Any type_position, function_type or date_format
		// combination without a case leaves tv1 showing whatever text it had before. With the
		// initial values (type_position 0, function_type 0) the call changes nothing. Gaps are
		// part of the table: for example position 3 has no case for 19 or 20, and position 4 has
		// none for 7.
		switch(type_position){
		case 1:
			// Each type_position is one step of the current function's input sequence, and a
			// function_type number must mean the same function in every position block. The step
			// at which a function shows its result prompt differs: 19 and 20 reach it at position
			// 2, 21 to 25 at position 3, 1 at position 5 and 41 at position 9.
			switch(function_type){
			case 1:
				tv1.setText(getString(R.string.pv_amount_enter)); break;
			case 2:
				tv1.setText(getString(R.string.pv_amount_enter)); break;
			case 3:
				tv1.setText(getString(R.string.fv_amount_enter)); break;
			case 4:
				tv1.setText(getString(R.string.pv_amount_enter)); break;
			case 5:
				tv1.setText(getString(R.string.pv_amount_enter)); break;
			case 6:
				tv1.setText(getString(R.string.inv_amount_enter)); break;
			case 7:
				tv1.setText(getString(R.string.inv_amount_enter)); break;
			case 8:
				tv1.setText(getString(R.string.inv_amount_enter)); break;
			case 9:
				tv1.setText(getString(R.string.inv_amount_enter)); break;
			case 10:
				tv1.setText(getString(R.string.inv_amount_enter)); break;
			case 11:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 12:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 13:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 14:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 15:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 16:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 17:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 18:
				tv1.setText(getString(R.string.principal_amount_enter)); break;
			case 19:
				tv1.setText(getString(R.string.percentage_interest_rate_enter)); break;
			case 20:
				tv1.setText(getString(R.string.effective_interest_rate_enter)); break;
			case 21:
				tv1.setText(getString(R.string.selling_enter)); break;
			case 22:
				tv1.setText(getString(R.string.cost_enter)); break;
			case 23:
				tv1.setText(getString(R.string.cost_enter)); break;
			case 24:
				// The date hint depends on date_format, and only variants 1, 2 and 3 exist; any
				// other value leaves tv1 unchanged. The break after this inner switch stops
				// control falling through into the next function's case of the outer switch, so it
				// has to stay whenever cases are added or moved.
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.date_enter_2)); break;
				} break;
			case 25:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.date_enter_2)); break;
				} break;
			case 26:
				tv1.setText(getString(R.string.original_cost_enter)); break;
			case 27:
				tv1.setText(getString(R.string.original_cost_enter)); break;
			case 28:
				tv1.setText(getString(R.string.original_cost_enter)); break;
			case 29:
				tv1.setText(getString(R.string.original_cost_enter)); break;
			case 30:
				tv1.setText(getString(R.string.original_cost_enter)); break;
			case 31:
				tv1.setText(getString(R.string.redemption_price_enter)); break;
			case 32:
				tv1.setText(getString(R.string.redemption_price_enter)); break;
			case 33:
				tv1.setText(getString(R.string.redemption_price_enter)); break;
			case 34:
				tv1.setText(getString(R.string.redemption_price_enter)); break;
			case 35:
				tv1.setText(getString(R.string.redemption_price_enter)); break;
			case 36:
				tv1.setText(getString(R.string.unit_sales_price_enter)); break;
			case 37:
				tv1.setText(getString(R.string.unit_sales_price_enter)); break;
			case 38:
				tv1.setText(getString(R.string.unit_sales_price_enter)); break;
			case 39:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.date_enter_2)); break;
				} break;
			case 40:
				tv1.setText(getString(R.string.pv_amount_enter)); break;
			case 41:
				tv1.setText(getString(R.string.stock_price_enter)); break;
			} break;
		case 2:
			switch(function_type){
			case 1:
				tv1.setText(getString(R.string.no_days_enter)); break;
			case 2:
				tv1.setText(getString(R.string.no_periods_enter)); break;
			case 3:
				tv1.setText(getString(R.string.no_periods_enter)); break;
			case 4:
				tv1.setText(getString(R.string.fv_amount_enter)); break;
			case 5:
				tv1.setText(getString(R.string.fv_amount_enter)); break;
			case 6:
				tv1.setText(getString(R.string.cash_flows_enter)); break;
			case 7:
				tv1.setText(getString(R.string.cash_flows_enter)); break;
			case 8:
				tv1.setText(getString(R.string.cash_flows_enter)); break;
			case 9:
				tv1.setText(getString(R.string.cash_flows_enter)); break;
			case 10:
				tv1.setText(getString(R.string.cash_flows_enter)); break;
			case 11:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 12:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 13:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 14:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 15:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 16:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 17:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 18:
				tv1.setText(getString(R.string.annual_term_enter)); break;
			case 19:
				// A result prompt joins three strings with single spaces: result_enter_before, a
				// per-function label ending in _on, and result_enter_after. Rewording one
				// function's result only needs its _on string, because the surrounding strings are
				// shared by every result prompt.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.apr_on) + " " + getString(R.string.result_enter_after)); break;
			case 20:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.aer_on) + " " + getString(R.string.result_enter_after)); break;
			case 21:
				tv1.setText(getString(R.string.margin_enter)); break;
			case 22:
				tv1.setText(getString(R.string.margin_enter)); break;
			case 23:
				tv1.setText(getString(R.string.selling_enter)); break;
			case 24:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.date_enter_2)); break;
				} break;
			case 25:
				tv1.setText(getString(R.string.days_enter)); break;
			case 26:
				tv1.setText(getString(R.string.salvage_value_enter)); break;
			case 27:
				tv1.setText(getString(R.string.useful_life_enter)); break;
			case 28:
				tv1.setText(getString(R.string.salvage_value_enter)); break;
			case 29:
				tv1.setText(getString(R.string.salvage_value_enter)); break;
			case 30:
				tv1.setText(getString(R.string.salvage_value_enter)); break;
			case 31:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.redemption_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.redemption_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.redemption_date_enter_2)); break;
				} break;
			case 32:
				tv1.setText(getString(R.string.bond_price_enter)); break;
			case 33:
				tv1.setText(getString(R.string.bond_price_enter)); break;
			case 34:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.redemption_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.redemption_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.redemption_date_enter_2)); break;
				} break;
			case 35:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.redemption_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.redemption_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.redemption_date_enter_2)); break;
				} break;
			case 36:
				tv1.setText(getString(R.string.unit_cost_enter)); break;
			case 37:
				tv1.setText(getString(R.string.unit_cost_enter)); break;
			case 38:
				tv1.setText(getString(R.string.unit_cost_enter)); break;
			case 39:
				tv1.setText(getString(R.string.days_enter)); break;
			case 40:
				tv1.setText(getString(R.string.fv_amount_enter)); break;
			case 41:
				tv1.setText(getString(R.string.strike_price_enter)); break;
			} break;
		case 3:
			switch(function_type){
			case 1:
				tv1.setText(getString(R.string.days_type_enter)); break;
			case 2:
				tv1.setText(getString(R.string.pay_period_enter)); break;
			case 3:
				tv1.setText(getString(R.string.pay_period_enter)); break;
			case 4:
				tv1.setText(getString(R.string.no_periods_enter)); break;
			case 5:
				tv1.setText(getString(R.string.pay_period_enter)); break;
			case 6:
				tv1.setText(getString(R.string.discount_rate_enter)); break;
			case 7:
				// Function 7 ends here at position 3 with its result. Function 8 goes on to a
				// finance rate at position 4 and its result at position 5.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.irr_on) + " " + getString(R.string.result_enter_after)); break;
			case 8:
				tv1.setText(getString(R.string.reinvest_rate_enter)); break;
			case 9:
				tv1.setText(getString(R.string.discount_rate_enter)); break;
			case 10:
				tv1.setText(getString(R.string.discount_rate_enter)); break;
			case 11:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 12:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 13:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 14:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 15:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 16:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 17:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 18:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 21:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.cost_on) + " " + getString(R.string.result_enter_after)); break;
			case 22:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.selling_on) + " " + getString(R.string.result_enter_after)); break;
			case 23:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.margin_on) + " " + getString(R.string.result_enter_after)); break;
			case 24:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.days_on) + " " + getString(R.string.result_enter_after)); break;
			case 25:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.date_on) + " " + getString(R.string.result_enter_after)); break;
			case 26:
				tv1.setText(getString(R.string.useful_life_enter)); break;
			case 27:
				tv1.setText(getString(R.string.number_of_months_enter)); break;
			case 28:
				tv1.setText(getString(R.string.useful_life_enter)); break;
			case 29:
				tv1.setText(getString(R.string.useful_life_enter)); break;
			case 30:
				tv1.setText(getString(R.string.useful_life_enter)); break;
			case 31:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			case 32:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.redemption_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.redemption_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.redemption_date_enter_2)); break;
				} break;
			case 33:
				tv1.setText(getString(R.string.call_price_enter)); break;
			case 34:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			case 35:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			case 36:
				tv1.setText(getString(R.string.annual_fixed_costs_enter)); break;
			case 37:
				tv1.setText(getString(R.string.annual_fixed_costs_enter)); break;
			case 38:
				tv1.setText(getString(R.string.annual_fixed_costs_enter)); break;
			case 39:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.date_before_on) + " " + getString(R.string.result_enter_after)); break;
			case 40:
				tv1.setText(getString(R.string.pay_period_enter)); break;
			case 41:
				tv1.setText(getString(R.string.option_price_enter)); break;
			} break;
		case 4:
			switch(function_type){
			case 1:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 2:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 3:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 4:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 5:
				tv1.setText(getString(R.string.interest_rate_enter)); break;
			case 6:
				// Some results close with result_enter_after_value instead of result_enter_after.
				// The two closing strings are not interchangeable when a prompt is copied from
				// another function.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.npv_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 8:
				tv1.setText(getString(R.string.finance_rate_enter)); break;
			case 9:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.dpp_on) + " " + getString(R.string.result_enter_after)); break;
			case 10:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.nfv_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 11:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.pmt_on) + " " + getString(R.string.result_enter_after)); break;
			case 12:
				tv1.setText(getString(R.string.payment_number_enter)); break;
			case 13:
				tv1.setText(getString(R.string.payment_number_enter)); break;
			case 14:
				tv1.setText(getString(R.string.payment_number_enter)); break;
			case 15:
				tv1.setText(getString(R.string.payment_one_enter)); break;
			case 16:
				tv1.setText(getString(R.string.payment_one_enter)); break;
			case 17:
				tv1.setText(getString(R.string.amort_type_enter)); break;
			case 18:
				tv1.setText(getString(R.string.amort_type_enter)); break;
			case 26:
				tv1.setText(getString(R.string.number_of_months_enter)); break;
			case 27:
				tv1.setText(getString(R.string.fixed_dep_rate_enter)); break;
			case 28:
				tv1.setText(getString(R.string.number_of_months_enter)); break;
			case 29:
				tv1.setText(getString(R.string.number_of_months_enter)); break;
			case 30:
				tv1.setText(getString(R.string.number_of_months_enter)); break;
			case 31:
				tv1.setText(getString(R.string.coupon_rate_enter)); break;
			case 32:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			case 33:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.call_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.call_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.call_date_enter_2)); break;
				} break;
			case 34:
				tv1.setText(getString(R.string.coupon_rate_enter)); break;
			case 35:
				tv1.setText(getString(R.string.coupon_rate_enter)); break;
			case 36:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.bev_opr_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 37:
				tv1.setText(getString(R.string.loan_financing_enter)); break;
			case 38:
				tv1.setText(getString(R.string.loan_financing_enter)); break;
			case 40:
				tv1.setText(getString(R.string.no_periods_enter)); break;
			case 41:
				tv1.setText(getString(R.string.rf_interest_rate_enter)); break;
			} break;
		case 5:
			switch(function_type){
			case 1:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.smpl_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 2:
				tv1.setText(getString(R.string.payment_type_enter)); break;
			case 3:
				tv1.setText(getString(R.string.payment_type_enter)); break;
			case 4:
				tv1.setText(getString(R.string.payment_type_enter)); break;
			case 5:
				tv1.setText(getString(R.string.payment_type_enter)); break;
			case 8:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.mirr_on) + " " + getString(R.string.result_enter_after)); break;
			case 12:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.bal_on) + " " + getString(R.string.result_enter_after)); break;
			case 13:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.int_part_on) + " " + getString(R.string.result_enter_after)); break;
			case 14:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.prn_part_on) + " " + getString(R.string.result_enter_after)); break;
			case 15:
				tv1.setText(getString(R.string.payment_two_enter)); break;
			case 16:
				tv1.setText(getString(R.string.payment_two_enter)); break;
			case 17:
				// Table and chart results end with their own created string and have no _on label,
				// so only two strings are joined here.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.table_created)); break;
			case 18:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.chart_created)); break;
			case 26:
				// Depreciation results close with depreciation_schedule_created instead of a
				// result_enter_after string.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.sl_on) + " " + getString(R.string.depreciation_schedule_created)); break;
			case 27:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.fp_on) + " " + getString(R.string.depreciation_schedule_created)); break;
			case 28:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.syd_on) + " " + getString(R.string.depreciation_schedule_created)); break;
			case 29:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.fdb_on) + " " + getString(R.string.depreciation_schedule_created)); break;
			case 30:
				tv1.setText(getString(R.string.declining_balance_factor_enter)); break;
			case 31:
				tv1.setText(getString(R.string.annual_yield_enter)); break;
			case 32:
				tv1.setText(getString(R.string.coupon_rate_enter)); break;
			case 33:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			case 34:
				tv1.setText(getString(R.string.annual_yield_enter)); break;
			case 35:
				tv1.setText(getString(R.string.annual_yield_enter)); break;
			case 37:
				tv1.setText(getString(R.string.loan_financing_interest_enter)); break;
			case 38:
				tv1.setText(getString(R.string.loan_financing_interest_enter)); break;
			case 40:
				tv1.setText(getString(R.string.payment_type_enter)); break;
			case 41:
				tv1.setText(getString(R.string.div_yield_enter)); break;
			} break;
		case 6:
			switch(function_type){
			case 2:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.fv_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 3:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.pv_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 4:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.pv_on) + " " + getString(R.string.result_enter_after)); break;
			case 5:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.nper_on) + " " + getString(R.string.result_enter_after)); break;
			case 15:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.int_paid_on) + " " + getString(R.string.result_enter_after)); break;
			case 16:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.prn_paid_on) + " " + getString(R.string.result_enter_after)); break;
			case 30:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.db_on) + " " + getString(R.string.depreciation_schedule_created)); break;
			case 31:
				tv1.setText(getString(R.string.coupon_payments_enter)); break;
			case 32:
				tv1.setText(getString(R.string.coupon_payments_enter)); break;
			case 33:
				tv1.setText(getString(R.string.coupon_rate_enter)); break;
			case 34:
				tv1.setText(getString(R.string.coupon_payments_enter)); break;
			case 35:
				tv1.setText(getString(R.string.coupon_payments_enter)); break;
			case 37:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.bev_int_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 38:
				tv1.setText(getString(R.string.equity_financing_enter)); break;
			case 40:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.cmpd_int_on) + " " + getString(R.string.result_enter_after)); break;
			case 41:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.purchase_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.purchase_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.purchase_date_enter_2)); break;
				} break;
			} break;
		case 7:
			switch(function_type){
			case 31:
				tv1.setText(getString(R.string.days_type_enter)); break;
			case 32:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.ytm_on) + " " + getString(R.string.result_enter_after)); break;
			case 33:
				tv1.setText(getString(R.string.coupon_payments_enter)); break;
			case 34:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.dur_on) + " " + getString(R.string.result_enter_after)); break;
			case 35:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.convex_on) + " " + getString(R.string.result_enter_after)); break;
			case 38:
				tv1.setText(getString(R.string.equity_financing_return_enter)); break;
			case 41:
				switch(date_format){
				case 1:
					tv1.setText(getString(R.string.expiration_date_enter)); break;
				case 2:
					tv1.setText(getString(R.string.expiration_date_enter_1)); break;
				case 3:
					tv1.setText(getString(R.string.expiration_date_enter_2)); break;
				} break;
			}break;
		case 8:
			switch(function_type){
			case 31:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.prc_on) + " " + getString(R.string.result_enter_after)); break;
			case 33:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.ytc_on) + " " + getString(R.string.result_enter_after)); break;
			case 38:
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.bev_inv_on) + " " + getString(R.string.result_enter_after_value)); break;
			case 41:
				tv1.setText(getString(R.string.option_type_enter)); break;
			} break;
		case 9:
			switch(function_type){
			case 41:
				// Position 9 exists only for function 41, the longest input sequence in this
				// table. Every other function type has no case here and keeps the previous hint.
				tv1.setText(getString(R.string.result_enter_before) + " " + getString(R.string.options_on) + " " + getString(R.string.result_enter_after_value)); break;
			} break;
		}
	}
	
	public void doSetFunctionTextviews(){
		// The split is at 21, so function_type 0, the field's initial value, goes to
		// doSetFunctionTextviews_1 together with 1 to 20. 21 itself and everything above go to
		// doSetFunctionTextviews_2. A new function number has to fall on the right side of this
		// boundary.
		if(function_type < 21) doSetFunctionTextviews_1();
		else doSetFunctionTextviews_2();
	}

}
