package com.lanrerel.android.financial_calculator;


import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Holds the inputs of the graph being shown. type picks the title layout and system picks the
 * amortization method used by types 1 and 2.
 */
public class GraphDraw extends Activity {
	int type = 0;
	int size = 0;
	double pmt = 0;
	String point = "";
	String principal = "";
	String term = "";
	String rate = "";
	String cashflow = "";
	double cp_freq = 0;
	double pay_freq = 0;
	int system = 0;
	double p;
	double[] interest;
	double f;
	double y;
	double n;
	double r;

	public class GraphHandler {
		// Builds the HTML title shown above the graph for the current graph type.
		@JavascriptInterface
		public String getGraphTitle() {
			// Types outside 1 to 15 fall through to default and return an empty string.
			StringBuilder graphtitle = new StringBuilder("");
			switch (type) {
				case 1:
					// Systems outside 1 to 4 add no amortization type line and no total-paid line.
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
							// For this system the total is pmt * size plus the sum of all entries
							// in interest, so interest must already be filled in.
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
							// With one compounding and one payment per year the general formula
							// reduces to rate/100, so that value is used directly.
							if (cp_freq == 1 && pay_freq == 1) {
								effective_rate = Double.parseDouble(rate) / 100;
							} else {
								// Converts the nominal annual rate to the rate per payment period:
								// (1 + rate/100/cp_freq)^(cp_freq/pay_freq) - 1. For example, rate
								// 12, cp_freq 12 and pay_freq 4 give 1.01^3 - 1 = 0.030301.
								effective_rate = Math
										.pow(1 + Double.parseDouble(rate) / 100
														/ cp_freq, cp_freq
														/ pay_freq)
										- 1;
							}
							// This is one period's interest on the full principal, added once to
							// pmt * size. For example, 1000 * 0.030301 adds 30.30 to the total.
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
							// For this system the total is the principal plus the summed interest,
							// and pmt is not used. interest must already be filled in.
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
					// The compounding and payment frequencies are always shown with the format
					// arguments 1, 2, whatever the graph type.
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
					// The period payment line is left out for system 2 only.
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
							// Same total as the loan-title branch above: pmt * size plus the
							// summed interest.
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
								// Same per-period rate conversion as the loan-title branch above,
								// e.g. rate 12, cp_freq 12, pay_freq 4 gives 0.030301.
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
							// Same total as the loan-title branch above: principal plus the summed
							// interest, with pmt unused.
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
					// Unlike the other types, this final line has no trailing line break.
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
					// Types 3 to 7 and 13 to 15 show only a centered, underlined heading, with no
					// input values.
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
					// The "factor" extra is inserted as given, without passing through
					// FormatNumber.
					graphtitle.append("<center><u>" + getMyString(R.string.factor_equals) + " "
							+ getIntent().getExtras().getString("factor")
							+ "</u></center>");
					break;
				case 8:
					// The present value is shown with its sign flipped, and so is the periodic
					// payment below.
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
					// The "pay_type" extra must be present, or equals is called on null. Values
					// other than "1" and "2" add no line.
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
					// Unlike type 8, the future value is shown with its own sign. Only the payment
					// is negated.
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
					// For this type the present value is shown without negation.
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
					// The "days_type" extra must be present. Values other than "1" and "2" add no
					// line.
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
					graphtitle.append(getMyString(R.string.smpl_amount)
							+ " "
							+ FormatNumber.doFormatNumber(
							getIntent().getExtras()
									.getString("interest"), point, 4, 2,
									false) + "<br />");
					// "total" is read as a double, so a missing key shows 0 instead of failing.
					// The other extras here are read as strings.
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
					graphtitle.append(getMyString(R.string.inv_amount)
							+ " "
							+ FormatNumber.doFormatNumber(principal, point, 4,
							2, false) + "<br />");
					// String.split drops trailing empty strings, so "100|200|" and "100|200" both
					// yield two values. The trailing-bar check below restores the final "; "
					// separator in the first case.
					String[] input = cashflow.split("\\|");
					StringBuilder myinput = new StringBuilder();
					for (int i = 0; i < input.length; i++) {
						if (i == (input.length) - 1) {
							// This check needs cashflow to be non-empty, because substring(length
							// - 1) on an empty string throws.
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
					// Same cash-flow list as the NPV title: "100|200|" becomes "100; 200; " and
					// "100|200" becomes "100; 200".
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
	}

}
