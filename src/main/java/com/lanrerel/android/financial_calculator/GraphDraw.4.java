package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the inputs of one result screen; doExportTable picks which arrays and scalars to read by
 * type, and size bounds the per-period loops.
 */
public class GraphDraw extends Activity {
	double[] accdep, balance, bv1, bv2, cfs, dep, dep_rates;
	double f;
	double[] interest;
	double p, r;
	double[] sales_table, units_table, values, var_cost_table;
	int type = 0, size = 0;
	double pmt = 0;
	String point = "", principal = "", rate = "";
	double cp_freq = 0, pay_freq = 0, cost = 0, salvage = 0, fixed_costs = 0,
			interest_costs = 0, return_rate_costs = 0, breakeven = 0;
	int factor = 0, be_position = 0, system = 0;
	String filename = "";

	public class GraphHandler {

		/**
		 * Builds a CSV for the current type, writes it to the finccalc folder and returns an HTML
		 * line naming the file. Any exception that reaches the outer catch, such as an unparsable
		 * principal or rate or a null array, returns an empty string and writes no file.
		 */
		@JavascriptInterface
		public String doExportTable() {
			String ender = "";
			StringBuilder table_values = new StringBuilder();
			// The decimal separator is forced to a dot so a locale decimal comma cannot split a
			// value into two CSV fields.
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
			dfs.setDecimalSeparator('.');
			// Two decimals at most and no grouping separator, so 1234.567 becomes 1234.57 and 2.5
			// stays 2.5, with no comma inside a number.
			DecimalFormat df = new DecimalFormat("#0.##", dfs);

			try {
				double payment;
				// Each type has its own header and columns; a type with no case here appends
				// nothing to the CSV.
				switch (type) {
				case 1:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.amount) + ","
							+ getMyString(R.string.principal) + ","
							+ getMyString(R.string.interest) + ","
							+ getMyString(R.string.balance) + "\n");
					for (int i = 0; i < size; i++) {
						// When the formatted balance comes out empty, the balance column is
						// written as 0 instead of balance[i]; the other columns are the same in
						// both branches.
						if (FormatNumber
								.doFormatNumber(Double.toString(balance[i]), point,
										1, 2, false).equals("") == true) {
							switch (system) {
							case 1:
								// Period 0 is an extra opening row holding only the principal, so
								// the CSV has size + 1 data rows, numbered 0 to size.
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
							case 3:
								// Here row 0 also shows one payment period's interest on the
								// principal, both as amount and as interest, with 0 principal
								// repaid.
								if (i == 0) {
									// calculate the most granular interest rate,
									// defaulted to annual
									double decimal_rate = 0.0;
									// test for cp_freq and pay_freq
									if (cp_freq == 1 && pay_freq == 1) {
										decimal_rate = Double.parseDouble(rate)
												/ 100.0;
									} else {
										// This converts the nominal annual rate to the rate per
										// payment period. With rate 12 and both frequencies 12 it
										// is 0.01, so a principal of 1000 shows 10. With cp_freq 4
										// and pay_freq 12 it is 1.03^(1/3) - 1, about 0.0099.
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
									// The last period repays the whole principal together with
									// that period's interest; for 1000 and 10 the row shows 1010,
									// 1000 and 10. When size is 1, the i == 0 branch is taken
									// instead.
									payment = Double.parseDouble(principal)
											+ interest[i];
									// This row is labelled i, not i + 1 like the others.
									table_values
											.append(i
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
							// Same layout as above, but the last column carries the formatted
							// balance[i].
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
									payment = Double.parseDouble(principal)
											+ interest[i];
									table_values
											.append(i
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
					// The name is picked only once per activity instance. Later exports reuse it,
					// and because FileWriter truncates, they replace the earlier file.
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.amt_table_on)
								.toLowerCase() + "_1.csv");
					break;
				case 3:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.book_value_start) + ","
							+ getMyString(R.string.depreciation_expense) + ","
							+ getMyString(R.string.acc_depreciation) + ","
							+ getMyString(R.string.book_value_end) + "\n");
					for (int i = 0; i < size; i++) {
						if (FormatNumber
								.doFormatNumber(Double.toString(bv2[i]), point, 1,
										2, false).equals("") == true) {
							// bv2[i] goes through Double's own string form here, not df, so it can
							// show more decimals or exponent notation such as 1.0E-5.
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
				case 8:
					table_values.append(getMyString(R.string.period) + ","
							+ getMyString(R.string.fv) + "\n");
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
					// Values are written in reverse order, with periods counting up from 0. For
					// three values the rows are 0 for values[2], 1 for values[1], 2 for values[0],
					// then 3 for f.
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
					final String mytitle = getMyString(R.string.smpl_fv);
					table_values.append(getMyString(R.string.period) + ","
							+ mytitle.substring(0, mytitle.length() - 1) + "\n");
					for (int i = 0; i < values.length; i++) {
						table_values.append(i + "," + df.format(values[i]) + "\n");
					}

					// The closing row comes from the "total" intent extra, which Bundle.getDouble
					// reads as 0.0 when it is absent. When there are no extras, the call throws
					// and the whole export returns an empty string.
					table_values.append(values.length + ","
							+ df.format(getIntent().getExtras().getDouble("total")) + "\n");
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.smpl_on)
								.toLowerCase() + "_1.csv");
					break;
				case 11:
					table_values.append(getMyString(R.string.period) + ","
							+ getLabel2() + "," + getLabel1() + "\n");
					for (int i = 0; i < values.length; i++) {
						// cfs must be at least as long as values, otherwise the loop throws and
						// the export is abandoned.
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
					boolean isFound = false;
					
					// Integer division samples about 100 rows. With 1000 entries, factor is 10 and
					// rows 1, 11, … 991 are written. units_table needs at least 100 entries; below
					// that factor is 0 and i never advances.
					factor = units_table.length / 100;
					
					
					table_values.append(getMyString(R.string.sales_units) + ","
									+ getMyString(R.string.sales_revenue) + ","
									+ getMyString(R.string.variable_cost) + ","
									+ getMyString(R.string.total_operating_cost)
									+ ","+getMyString(R.string.total_operating_cost_plus_debt_plus_equity)
									+ "," +getMyString(R.string.profit_loss) + "\n");
					// The loop starts at index 1, so units_table[0] is never written as a regular
					// row.
					for (int i = 1; i < units_table.length; i += factor) {
						// insert the break-even row once, before the first row past it
						if(i>breakeven&&isFound==false){
							// The row at be_position is placed before the first sampled index
							// greater than breakeven. When no sampled index exceeds breakeven, it
							// is never written.
							table_values.append(df.format(units_table[be_position])+ ","+
									df.format(sales_table[be_position])+ ","+
									df.format(var_cost_table[be_position])+ ","+
									df.format(var_cost_table[be_position]+fixed_costs)+ ","+
									df.format(var_cost_table[be_position]+fixed_costs+interest_costs+return_rate_costs)+ ","+
									df.format(sales_table[be_position]-(var_cost_table[be_position]+fixed_costs+interest_costs+return_rate_costs))+ "\n");
							isFound =true;
						}
								
						
						table_values.append(df.format(units_table[i])+ ","+
									df.format(sales_table[i])+ ","+
									df.format(var_cost_table[i])+ ","+
									df.format(var_cost_table[i]+fixed_costs)+ ","+
									df.format(var_cost_table[i]+fixed_costs+interest_costs+return_rate_costs)+ ","+
									df.format(sales_table[i]-(var_cost_table[i]+fixed_costs+interest_costs+return_rate_costs))+ "\n");
					}
					if (filename.length() == 0)
						filename = getFilename(getMyString(R.string.bev_int_on)
								.toLowerCase() + "_1.csv");
					break;
				case 13:
					// Same sampling as above: 100 or more entries are needed for factor to be at
					// least 1.
					factor = units_table.length / 100;
					// This layout has no financing columns, so profit is sales minus variable and
					// fixed costs only.
					table_values.append(getMyString(R.string.sales_units) + ","
							+ getMyString(R.string.sales_revenue) + ","
							+ getMyString(R.string.variable_cost) + ","+ getMyString(R.string.total_operating_cost)
							+"," +getMyString(R.string.profit_loss) + "\n");
					boolean flag = false;
					for (int i = 1; i < units_table.length; i += factor) {
						
						// Same single break-even insertion as type 15, with the index i compared
						// against breakeven.
						if(i>breakeven&&!flag){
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
					// Same sampling and 100-entry minimum as type 15.
					factor = units_table.length / 100;
					// This layout adds interest costs but not return-rate costs to the total and
					// to the profit.
					table_values.append(getMyString(R.string.sales_units) + ","
							+ getMyString(R.string.sales_revenue) + ","
							+ getMyString(R.string.variable_cost) + ","
							+ getMyString(R.string.total_operating_cost)
							+ "," + getMyString(R.string.total_operating_cost_plus_debt)
							+ "," + getMyString(R.string.profit_loss) + "\n");
					boolean tester = false;
					for (int i = 1; i < units_table.length; i += factor) {
						
						if(i>breakeven&&!tester){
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
				
				// The export folder is always the finccalc directory at the root of external
				// storage, the same folder getFilename checks.
				File path = new File(Environment.getExternalStorageDirectory() + "/finccalc");
				// mkdir creates only this last level and does nothing when the folder already
				// exists; its result is not checked.
				path.mkdir();
				File expfile = new File(path, filename);
				FileWriter writer;
				try {
					// FileWriter replaces any existing content and encodes text with the platform
					// default charset.
					writer = new FileWriter(expfile);
					writer.append(table_values.toString());
					writer.flush();
					writer.close();
				} catch (IOException e) {
					// A write failure is only printed here; execution continues and the message
					// below is still returned.
					e.printStackTrace();
				}
				
				// The returned HTML is the only result the calling script receives; an empty
				// string means the export failed before this point.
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
			// This local File hides the outer double field f within this method, and the parameter
			// hides the field filename.
			File f;
			String fName = filename;
			File path = new File(Environment.getExternalStorageDirectory()
					+ "/finccalc");

			File file = new File(path, fName);

			if (file.exists()) {
				// Group 1 is lazy, so group 3 begins at the first dot and group 2 is the digit run
				// just before it. For "x_1.csv" the groups are "x_", "1" and ".csv".
				Pattern p = Pattern.compile("(.*?)(\\d+)?(\\..*)?");
				// Each pass adds one to that number until no file exists: "x_1.csv" becomes
				// "x_2.csv", then "x_3.csv". A name with no digits there gets a 1 inserted, so
				// "x.csv" becomes "x1.csv". A digit run too large for an int makes parseInt throw.
				do {
					Matcher m = p.matcher(fName);
					if (m.matches())
						fName = m.group(1)
								+ (m.group(2) == null ? 1 : Integer.parseInt(m
										.group(2)) + 1)
								+ (m.group(3) == null ? "" : m.group(3));
				} while ((f = new File(path, fName)) != null && f.exists());
			}
			// When the original name is free, it is returned unchanged.
			return fName;
		}
	}
}
