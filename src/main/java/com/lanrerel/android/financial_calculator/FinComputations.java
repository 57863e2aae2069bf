/*
 * Computes financial results for a calculator: money values and their per-period series, cash-flow
 * measures (net present value, internal and modified internal rates of return, discounted
 * payback), loan amortization schedules, bond yield, price, duration, convexity and accrued
 * interest, break-even points with chart series, and Black-Scholes option figures. Every method is
 * static and the class has no fields, so calls share no state and may run in any order. Results
 * pass between methods: the schedules reuse a_pmt or a_pmt_g, dpp reuses npv, the bond yields turn
 * dates into years through gettimedifference and then solve with rate, and the break-even series
 * size their step through getIndex.
 */
package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Interest rates passed to the money and loan methods are decimal fractions per period (0.1 means
 * 10%), while the bond price, duration and convexity methods take bond_yield in percent and divide
 * it by 100 themselves.
 */
public class FinComputations {

	/**
	 * Simple interest on pv for a span of years measured in units of orig_periods; for example pv
	 * 1000, rate 0.05, years 6, orig_periods 12 gives 1000 * 0.05 * 0.5 = 25.
	 */
	public static double smpl(double int_rate, double years,
			double orig_periods, double pv) {

		return pv * int_rate * (years / orig_periods);

	}

	/**
	 * Builds one balance per whole year, where entry i is pv plus simple interest for i /
	 * orig_periods, so entry 0 equals pv and the last entry covers years - 1; for example pv 1000,
	 * rate 0.1, orig_periods 1, years 3 gives [1000, 1100, 1200].
	 */
	public static double[] smpl_array(double int_rate, double years,
			double orig_periods, double pv) {
		// The cast truncates fractional years, and a years value of -1 or below makes the
		// allocation throw NegativeArraySizeException.
		double[] retval = new double[(int) years];
		double temp;
		for (int i = 0; i < (int) years; i++) {

			// The parse of the string form of i only turns the loop index into a double.
			temp = pv * int_rate
					* (Double.parseDouble(Integer.toString(i)) / orig_periods);
			retval[i] = pv + temp;
		}
		return retval;

	}

	/**
	 * Future value under the spreadsheet sign rule, where money paid in and money taken out carry
	 * opposite signs, so the result is the negative of pv compounded plus the payments compounded.
	 */
	public static double fv(double int_rate, double tot_periods, double pmt,
			double pv, boolean is_due) {

		double retval;
		// A zero rate is handled apart because the annuity factor divides by int_rate; with no
		// growth the future value is just the negated sum of all payments and pv.
		if (int_rate == 0.0) {
			retval = -1 * (tot_periods * pmt + pv);
		} else {
			// For an annuity due each payment earns one extra period, which the factor t = 1 +
			// rate applies; t stays 1 when payments fall at period end.
			double risk = ((double) 1) + int_rate;
			double t = 1;
			if (is_due) {
				t = risk;
			}

			// Example: rate 0.1, 2 periods, pmt -100, pv 0, end of period gives (1 * (1 - 1.21) *
			// -100 / 0.1) - 0 = 210.
			retval = (t * (1 - Math.pow(risk, tot_periods)) * pmt / int_rate)
					- (Math.pow(risk, tot_periods) * pv);
		}

		return retval;
	}

	/**
	 * Series of future values where entry i uses i + 1 periods in the same formula as fv, so when
	 * tot_periods is a whole number the last entry matches fv for the same inputs.
	 */
	public static double[] fv_array(double int_rate, double tot_periods,
			double pmt, double pv, boolean is_due) {

		double[] retval = new double[(int) tot_periods];

		// The zero-rate test sits inside the loop, so each entry picks its branch from the same
		// rate.
		for (int i = 0; i < (int) tot_periods; i++) {
			if (int_rate == 0.0) {

				retval[i] = -1
						* ((1 + Double.parseDouble(Integer.toString(i)))
								* pmt + pv);
			} else {
				double risk = ((double) 1) + int_rate;
				double t = 1;
				if (is_due) {
					t = risk;
				}

				retval[i] = (t
						* (1 - Math.pow(risk,
								1 + Double.parseDouble(Integer.toString(i))))
						* pmt / int_rate)
						- (Math.pow(risk,
								1 + Double.parseDouble(Integer.toString(i))) * pv);
			}
		}

		return retval;
	}

	/**
	 * Present value found by solving the fv equation for pv: the payment annuity (times t for
	 * payments due) minus fv, divided by the growth factor (1 + rate)^n.
	 */
	public static double pv(double int_rate, double tot_periods, double pmt,
			double fv, boolean is_due) {

		double retval;
		if (int_rate == 0.0) {
			retval = -1 * (tot_periods * pmt + fv);
		} else {
			double risk = ((double) 1) + int_rate;
			double t = 1;
			if (is_due) {
				t = risk;
			}

			// Example: rate 0.1, 2 periods, pmt 0, fv 121 gives (0 - 121) / 1.21 = -100.
			retval = ((t * ((1 - Math.pow(risk, tot_periods)) / int_rate) * pmt) - fv)
					/ (Math.pow(risk, tot_periods));
		}

		return retval;
	}

	/**
	 * Series where entry i uses i + 1 periods; both branches give the negation of what pv returns
	 * for that period count, so the entries carry the opposite sign to pv.
	 */
	public static double[] pv_array(double int_rate, double tot_periods,
			double pmt, double fv, boolean is_due) {

		double[] retval = new double[(int) tot_periods];

		for (int i = 0; i < (int) tot_periods; i++) {

			if (int_rate == 0.0) {

				// The zero-rate branch multiplies by +1 where pv uses -1, matching the leading
				// minus in the other branch.
				retval[i] = 1
						* ((1 + Double.parseDouble(Integer.toString(i)))
								* pmt + fv);
			} else {
				double risk = ((double) 1) + int_rate;
				double t = 1;
				if (is_due) {
					t = risk;
				}
				retval[i] = -(((t
						* ((1 - Math.pow(risk,
								1 + Double.parseDouble(Integer.toString(i))))
						/ int_rate) * pmt) - fv) / Math.pow(risk,
						1 + Double.parseDouble(Integer.toString(i))));
			}
		}

		return retval;

	}

	/**
	 * Level payment found by solving the fv equation for pmt: rate times (pv grown over n periods
	 * plus fv), divided by t times (1 - (1 + rate)^n).
	 */
	public static double pmt(double int_rate, double tot_periods, double pv,
			double fv, boolean is_due) {

		double retval;
		if (int_rate == 0.0) {
			// With no interest the payments just split pv and fv evenly; tot_periods of zero gives
			// an infinite or NaN result under double division.
			retval = -1 * (fv + pv) / tot_periods;
		} else {
			double risk = ((double) 1) + int_rate;
			double t = 1;
			if (is_due) {
				t = risk;
			}

			// Example: rate 0.1, 2 periods, pv 100, fv 0, end of period gives (1.21 * 100 * 0.1) /
			// (1 - 1.21) = 12.1 / -0.21 = -57.619.
			retval = ((Math.pow(risk, tot_periods) * pv + fv) * int_rate)
					/ (t * (1 - Math.pow(risk, tot_periods)));
		}

		return retval;
	}

	/**
	 * Number of periods from the closed form n = ln(a1 / a2) / ln(1 + rate), where a1 and a2 hold
	 * the payment (grown one period when due) offset by fv and pv times the rate.
	 */
	public static double nper(double int_rate, double pmt, double pv,
			double fv, boolean is_due) {

		double retval;
		if (int_rate == 0.0) {
			// Zero rate reduces to how many payments cover pv and fv; pmt of zero gives an
			// infinite or NaN result.
			retval = -1 * (fv + pv) / pmt;
		} else {
			double a1;
			double a2;
			double a3 = 1 + int_rate;

			// Example for end-of-period payments: rate 0.1, pmt -57.619, pv 100, fv 0 gives a1 =
			// -57.619 and a2 = -47.619, a ratio of 1.21, and ln 1.21 / ln 1.1 = 2 periods.
			if (!is_due) {
				a1 = pmt - fv * int_rate;
				a2 = pmt + pv * int_rate;
			} else {
				a1 = (1 + int_rate) * pmt - fv * int_rate;
				a2 = (1 + int_rate) * pmt + pv * int_rate;
			}
			// If a1 / a2 is zero or negative, Math.log returns negative infinity or NaN and that
			// value is returned as is.
			retval = (Math.log(a1 / a2) / Math.log(a3));
		}
		return retval;
	}

	/**
	 * Solves for a rate by Newton iteration starting at guess: each pass computes the equation
	 * value interestper and the slope dephasee, steps x1 = x0 - interestper / dephasee, and
	 * returns as soon as two estimates differ by at most 1e-7; after 2000 passes without that it
	 * returns NaN. The is_due flag picks the payments-at-start form of the equation.
	 */
	public static double annual_interest(double gross_weeks_of_nper,
			double interest, double tot_payments, double tot_incidentals,
			boolean is_due, double guess) {

		int maxIterationCount = 2000;
		double absoluteAccuracy = 0.0000001;

		double x0 = guess;
		double x1;

		double dephasee;
		int i = 0;
		boolean refunding = false;
		// A positive interest argument flips the sign of tot_payments and switches every pass to
		// the refunding forms of the equation and slope.
		if (interest > 0) {
			tot_payments = -tot_payments;
			refunding = true;
		}
		// Both values are rebuilt from x0 on every pass; nothing else carries between passes
		// except x0.
		double interestper;
		// Newton iteration on the annuity equation
		while (i < maxIterationCount) {

			if (refunding) {
				if (is_due) {
					interestper = (1 + x0) * interest
							- Math.pow(1 + x0, 1 - gross_weeks_of_nper) * interest
							- (tot_payments - tot_incidentals) * x0;
					dephasee = interest + (gross_weeks_of_nper - 1) * interest
							* Math.pow(1 + x0, -gross_weeks_of_nper)
							- (tot_payments - tot_incidentals);

				} else {
					interestper = ((interest)
							- Math.pow((1 + x0), -gross_weeks_of_nper) * interest - (tot_payments - tot_incidentals)
							* x0);
					dephasee = (gross_weeks_of_nper * interest
							* Math.pow((1 + x0), (-gross_weeks_of_nper - 1))
							- (tot_payments - tot_incidentals));
				}
			} else {
				if (is_due) {
					interestper = ((1 + x0) * interest * (1 - Math.pow(1 + x0, gross_weeks_of_nper)) - ((Math
							.pow(1 + x0, gross_weeks_of_nper) * tot_payments) + tot_incidentals)
							* x0);
					dephasee = (-interest
							* ((Math.pow(1 + x0, gross_weeks_of_nper)
									* gross_weeks_of_nper + Math.pow(1 + x0,
									gross_weeks_of_nper)) - 1) - tot_payments
							* gross_weeks_of_nper
							* Math.pow(1 + x0, gross_weeks_of_nper - 1) * x0
							- (Math.pow(1 + x0, gross_weeks_of_nper)
									* tot_payments + tot_incidentals));
				} else {
					interestper = ((interest)
							* (1 - Math.pow((1 + x0), gross_weeks_of_nper)) - ((Math
							.pow((1 + x0), gross_weeks_of_nper) * tot_payments)
							+ tot_incidentals) * x0);
					dephasee = (-interest * gross_weeks_of_nper * Math.pow(
							(1 + x0), gross_weeks_of_nper - 1) - tot_payments
							* gross_weeks_of_nper
							* Math.pow((1 + x0), gross_weeks_of_nper - 1) * x0
							- (Math.pow((1 + x0), gross_weeks_of_nper)
									* tot_payments + tot_incidentals));
				}
			}

			// If a step produces NaN (for example 0 / 0), the tolerance test below can never pass
			// again and the loop runs to the cap.
			x1 = x0 - (interestper / dephasee);

			if (Math.abs(x1 - x0) <= absoluteAccuracy) {
				return x1;
			}

			x0 = x1;
			++i;
		}
		// Reached only when 2000 steps never met the tolerance.
		return Double.NaN;
	}

	/**
	 * Net present value where the argument named pv is the discount rate: cash_flows[0] is taken
	 * undiscounted at time zero and flow i is divided by (1 + rate)^i.
	 */
	public static double npv(double pv, double[] cash_flows) {
		// An empty array throws ArrayIndexOutOfBoundsException here.
		double npv = cash_flows[0];
		double trate = ((double) 1) + pv;
		double retval;
		// trate is multiplied by 1 + rate after each use, so it holds (1 + rate)^i without calling
		// Math.pow; example rate 0.1 and flows [-100, 60, 60.5] give -100 + 54.545 + 50 = 4.545.
		for (int i = 1, iSize = cash_flows.length; i < iSize; i++) {
			npv += cash_flows[i] / (trate);
			trate *= (((double) 1) + pv);
		}
		retval = npv;
		return retval;
	}

	/**
	 * Running net present value where entry i is the value of the first i + 1 flows, so the last
	 * entry equals npv for the same inputs; the flows [-100, 60, 60.5] at 0.1 give [-100, -45.45,
	 * 4.545].
	 */
	public static double[] npv_array(double pv, double[] cash_flows) {
		double npv = cash_flows[0];
		double[] npv_array = new double[cash_flows.length];
		npv_array[0] = npv;
		double trate = ((double) 1) + pv;
		for (int i = 1, iSize = cash_flows.length; i < iSize; i++) {
			npv += cash_flows[i] / (trate);
			npv_array[i] = npv;
			trate *= (((double) 1) + pv);
		}

		return npv_array;
	}

	/**
	 * Takes the same running present value as npv_array and grows entry i by (1 + rate)^(i + 1),
	 * giving each prefix's value one period past its last flow.
	 */
	public static double[] nfv_array(double rate, double[] cash_flows) {
		double npv = cash_flows[0];
		double t = 1;
		double[] nfv_array = new double[cash_flows.length];
		// t starts at 1, so even the first flow is grown one period; example rate 0.1 and flows
		// [-100, 60, 60.5] give [-110, -55, 6.05].
		nfv_array[0] = Math.pow((1+rate), t)*npv;
		double trate = ((double) 1) + rate;
		for (int i = 1, iSize = cash_flows.length; i < iSize; i++) {
			npv += cash_flows[i] / (trate);
			t++;
			nfv_array[i] = Math.pow((1+rate), t)*npv;
			trate *= (((double) 1) + rate);
		}

		return nfv_array;
	}

	/**
	 * Internal rate of return by Newton iteration on NPV(x) = sum of cf_i / (1 + x)^i, with the
	 * slope being its derivative, sum of -i * cf_i / (1 + x)^(i + 1). It makes at most 50 steps
	 * and returns the first estimate that moves by 1e-7 or less.
	 */
	public static double irr(double[] cash_flows, double guess) {

		int maxIterationCount = 50;
		double absoluteAccuracy = 0.0000001;

		double UFUNC;
		double dephasee;

		double x0 = guess;
		double x1;

		double retval;
		int i = 0;

		while (i < maxIterationCount) {
			UFUNC = 0;
			dephasee = 0.0;
			// Both sums are rebuilt from zero on each pass because they depend on the current x0.
			for (int i1 = 0; i1 < cash_flows.length; ++i1) {
				UFUNC += cash_flows[i1] / Math.pow((1 + x0), i1);
				dephasee += (-i1 * cash_flows[i1] / Math.pow((1 + x0), (i1 + 1)));
			}
			// Example: flows [-100, 110] and guess 0 give value 10 and slope -110, so x1 = 0.0909,
			// and further steps close in on 0.1, where -100 + 110 / 1.1 = 0.
			x1 = ((x0) - UFUNC / dephasee);

			if (Math.abs(x1 - x0) <= absoluteAccuracy) {
				return x1;
			}

			x0 = x1;
			++i;
		}
		// NaN signals that 50 steps did not settle.
		retval = Double.NaN;

		return retval;

	}

	/**
	 * Modified internal rate of return: non-negative flows are grown at reinvest_rate to the last
	 * period, negative flows are discounted at finance_rate to period 0, and the result is (grown
	 * total / -discounted total)^(1 / (n - 1)) - 1.
	 */
	public static double mirr(double reinvest_rate, double finance_rate,
			double[] cash_flows) {

		double retval;
		double epv = 0;
		double fv = 0;
		// The count of periods between the first and last flow, used both as the growth horizon
		// and as the root in the final step.
		double positive_index = cash_flows.length - 1;
		ArrayList<Double> positive = new ArrayList<Double>();
		ArrayList<Double> negative = new ArrayList<Double>();
		for (int i = 0, iSize = cash_flows.length; i < iSize; i++) {

			// Each flow goes into one list and a 0 goes into the other, so both lists keep the
			// same index as the period number; a zero flow counts as non-negative.
			if (cash_flows[i] >= 0) {
				positive.add(cash_flows[i]);
				negative.add(0d);

			} else {
				positive.add(0d);
				negative.add(cash_flows[i]);
			}
		}

		for (int i = 0; i < positive.size(); i++) {
			// Non-negative flows are compounded at reinvest_rate to the last period. Negative flows
			// below are discounted at finance_rate to period 0.
			fv += (positive.get(i)) * Math.pow((1 + reinvest_rate),
					(positive_index - i));
		}

		for (int i = 0; i < negative.size(); i++) {
			// npv holds just one discounted term per pass and is reset each time; epv collects the
			// sum.
			double npv = 0;

			npv += negative.get(i) / Math.pow((1 + finance_rate), i);

			epv += npv;

		}
		// Example: flows [-100, 0, 121] with both rates 0.1 give fv 121 and epv -100, so
		// sqrt(1.21) - 1 = 0.1; a single flow or no negative flow gives a non-finite result here.
		retval = Math.pow((fv / -epv), (1 / positive_index)) - 1;

		return retval;
	}

	/**
	 * Discounted payback period: walks the flows in order, tracking the net present value of each
	 * prefix, and at the first prefix whose value turns positive it returns the whole periods
	 * before it plus the fraction of that period's discounted flow needed to cover the remaining
	 * shortfall. It returns 0 when no prefix turns positive.
	 */
	public static double dpp(double pv, double[] cash_flows) {

		double retval = 0;
		double dcf;

		double npvdpp;
		double fddpp;
		double lftmprcv = 0;

		for (int i = 0; i < cash_flows.length; i++) {
			// The prefix copy of flows 0..i is passed to npv, so the running value is recomputed
			// from scratch on each pass.
			double[] dummy_cf = new double[i + 1];
			for (int i1 = 0; i1 <= i; i1++) {
				dummy_cf[i1] = cash_flows[i1];
			}

			fddpp = cash_flows[i];

			dcf = fddpp / Math.pow((1 + pv), i);

			npvdpp = npv(pv, dummy_cf);

			if (npvdpp > 0) {

				// lftmprcv is the previous prefix value (still negative), so -lftmprcv / dcf is
				// the share of period i needed; example rate 0 and flows [-100, 60, 60] reach 20
				// at i = 2 and give 1 + 40 / 60 = 1.667. A positive first flow reaches this at i =
				// 0 and gives -1.
				retval = (double) i - 1
						+ (-lftmprcv / dcf);

				break;
			}

			// Saved only while the running value is not yet positive, so it is the shortfall
			// carried into the next period.
			lftmprcv = npvdpp;

		}

		return retval;
	}

	/**
	 * Level loan payment P * r / (1 - (1 + r)^-(total_per * years)); example 1000 at 0.01 per
	 * period over 12 periods gives about 88.85. A zero rate gives 0 / 0 = NaN.
	 */
	public static double a_pmt(double interest, double total_per, double years,
			double principle) {

		return (principle * interest / (1 - (Math.pow(((double) 1) + interest,
				(-(total_per * years))))));

	}

	/**
	 * Same shape as a_pmt but with (1 - interest) raised to the positive period count; 1000 at
	 * 0.01 over 12 periods gives 10 / (1 - 0.8864), about 88.03.
	 */
	public static double a_pmt_g(double interest, double total_per,
			double years, double principle) {

		return (principle * interest / (1 - (Math.pow(((double) 1) - interest,
				(total_per * years)))));

	}

	/**
	 * Interest part of each payment: interest is charged on the balance left before the period,
	 * and the balance then falls by the payment minus that interest. Example 1000 at 0.01 over 12
	 * periods gives 10 first, leaves 921.15, then 9.21.
	 */
	public static double[] a_int(double interest, double total_per,
			double years, double principle) {

		double a_prnd = principle;

		double a_pmtd = a_pmt(interest, total_per, years, principle);

		double[] a_intd = new double[(int) (total_per * years)];
		for (int i = 0; i < a_intd.length; i++) {
			a_intd[i] = a_prnd * interest;
			// The balance must be reduced after the interest is taken, because the next entry
			// charges interest on this new balance.
			a_prnd -= a_pmtd - a_intd[i];
		}

		return a_intd;
	}

	/**
	 * Entry i is a_pmt_g minus a_pmt_g * (1 - interest)^(n - i - 1); principle reaches the result
	 * only through a_pmt_g.
	 */
	public static double[] a_int_g(double interest, double total_per,
			double years, double principle) {

		int time_period_amort = (int) (total_per * years);
		double a_pmtg = a_pmt_g(interest, total_per, years, principle);

		double[] a_intd = new double[time_period_amort];
		for (int i = 0; i < a_intd.length; i++) {
			double a_prnd;
			a_prnd = (a_pmtg * (Math.pow((1 - interest),
					(time_period_amort - (i + 1)))));

			// At the last period the exponent is 0, so the formula would also give a_pmtg - a_pmtg
			// = 0; the branch sets that value directly.
			if ((i == time_period_amort - 1)) {
				a_intd[i] = 0;
			} else {
				a_intd[i] = (a_pmtg - a_prnd);
			}
		}

		return a_intd;
	}

	/**
	 * Schedule with equal principal repayments: each period charges interest on the balance at its
	 * start and then lowers the balance by principle / n. Example 1200 at 0.01 over 12 periods
	 * gives 12, 11, 10 down to 1. A period count of zero gives an empty array and never divides.
	 */
	public static double[] a_int_c(double interest, double total_per,
			double years, double principle) {

		int time_period_amort = (int) (total_per * years);
		double a_prnd = principle;

		double[] a_intd = new double[time_period_amort];
		for (int i = 0; i < time_period_amort; i++) {
			a_intd[i] = a_prnd * interest;
			a_prnd = a_prnd
					- (principle / time_period_amort);
		}

		return a_intd;
	}

	/**
	 * Interest of a single period k (selected) in a level-payment loan, without building the
	 * schedule: the balance after k - 1 payments is taken in closed form as (1 + r)^(k - 1) * P
	 * minus the payments grown to that point, then multiplied by r. For k = 1 this is P * r, 10
	 * for 1000 at 0.01.
	 */
	public static double a_int_1(double interest, double total_per,
			double selected, double years, double principle) {
		double interest_of_given_period = 0;

		// a_pmt supplies the level payment; the factor ((1 + r)^(k - 1) - 1) / r grows k - 1
		// payments to the same date as the principal.
		double prnffp_future = Math.pow(1 + interest, selected - 1)
				* principle
				- (((Math.pow(1 + interest, selected - 1) - 1) / interest) * a_pmt(
						interest, total_per, years, principle));

		interest_of_given_period = prnffp_future * interest;

		return interest_of_given_period;
	}

	/**
	 * Principal part of payment k: the same closed-form balance before period k as a_int_1, with
	 * its interest subtracted from the level payment. For k = 1 with 1000 at 0.01 over 12 periods
	 * it is 88.85 - 10 = 78.85.
	 */
	public static double a_prn_1(double interest, double total_per,
			double selected, double years, double principle) {
		double interest_of_given_period = 0;

		double prnffpp_future = Math.pow(1 + interest, selected - 1)
				* principle
				- (((Math.pow(1 + interest, selected - 1) - 1) / interest) * a_pmt(
						interest, total_per, years, principle));

		interest_of_given_period = (a_pmt(interest, total_per, years, principle) - (prnffpp_future * interest));

		return interest_of_given_period;
	}

	/**
	 * Balance after each payment of a level-payment loan, reducing the balance by payment minus
	 * interest as in a_int.
	 */
	public static double[] a_bal(double int_rate, double tot_per,
			double years, double prnpl) {

		double a_prnp = prnpl;

		double a_pmt_g = a_pmt(int_rate, tot_per, years, prnpl);

		double[] a_prn = new double[(int) (tot_per * years)];
		String testit;
		for (int i = 0; i < a_prn.length; i++) {
			double a_intt = a_prnp * int_rate;
			a_prnp -= a_pmt_g - a_intt;

			// rough fix
			testit = Double.toString(a_prnp);
			// Double.toString writes values under 0.001 in size in scientific form with a negative
			// exponent, so any balance that small, positive or negative, is set to 0; the zero
			// also carries into the next period's interest.
			if (testit.contains("E-")) {
				a_prnp = 0;
			}
			a_prn[i] = a_prnp;
		}

		return a_prn;
	}

	/**
	 * Balance after each period, taking a_pmt_g * (1 - r)^(n - i - 1) off the running balance;
	 * unlike a_bal it does not zero tiny leftovers.
	 */
	public static double[] a_bal_g(double int_rate, double tot_per,
			double years, double prnpl) {

		int time_period_amort = (int) (tot_per * years);
		double a_prn = prnpl;

		double a_pmt_g = a_pmt_g(int_rate, tot_per, years, prnpl);

		double[] aprnpl = new double[time_period_amort];
		for (int i = 0; i < aprnpl.length; i++) {

			double prnpl1 = (a_pmt_g * (Math.pow((1 - int_rate),
					(time_period_amort - (i + 1)))));
			a_prn -= prnpl1;

			aprnpl[i] = a_prn;
		}

		return aprnpl;
	}

	/**
	 * Balance under equal principal repayments: it falls by prnpl / n each period, with the same
	 * small-value zeroing as a_bal.
	 */
	public static double[] a_bal_c(double int_rate, double tot_per,
			double years, double prnpl) {

		int time_period_amort = (int) (tot_per * years);
		double a_prn = prnpl;
		String testit;

		double[] aprnpl = new double[time_period_amort];
		for (int i = 0; i < aprnpl.length; i++) {

			a_prn = a_prn - (prnpl / time_period_amort);
			testit = Double.toString(a_prn);
			if (testit.contains("E-")) {
				a_prn = 0;
			}
			aprnpl[i] = a_prn;
		}

		return aprnpl;
	}

	/**
	 * Balance left after k (selected) payments in closed form: principal grown k periods minus k
	 * level payments grown to the same date; with k equal to the full period count it comes out at
	 * or near 0.
	 */
	public static double a_bal_1(double interest, double total_per,
			double selected, double years, double principle) {
		double prnp_g = Math.pow(1 + interest, selected)
				* principle
				- ((Math.pow(1 + interest, selected) - 1) / interest)
				* a_pmt(interest, total_per, years, principle);
		return prnp_g;
	}

	/**
	 * Annual yield to maturity: the dates are reordered, turned into years by gettimedifference,
	 * and the bond is solved as an annuity with rate, using coupon cash per period as the payment,
	 * minus the price as pv and redemption_val as fv. The per-period rate is multiplied by
	 * frequency, so the result is a fraction, not a percent.
	 */
	public static double yield_to_maturity(double coupon, double price_per100,
			double redemption_val, String maturity,
			String settlement, final String frequency, int datesystem) {

		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		// Swaps the first two 2-character fields, so "31122030" becomes "12312030".
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		// Moves the year to the end, so "20301231" becomes "12312030"; any other code leaves the
		// strings as given.
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}

		double retval;
		// The coupon cash per year is coupon / 100 times redemption_val, computed in BigDecimal
		// with 308 digits and HALF_UP rounding, then turned back into a double.
		MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
		
		BigDecimal coup_100 = new BigDecimal(coupon);
		coup_100 = coup_100.divide(new BigDecimal("100"), mc);
		BigDecimal red_val = new BigDecimal(redemption_val);
		red_val = red_val
				.multiply(coup_100);
		double fcashflow;
		
		double red_val_v = red_val.doubleValue();
		
		double mtdtos = gettimedifference(maturity, settlement);

		// Equal dates give zero years, for which the method returns NaN instead of calling rate
		// with zero periods.
		if (mtdtos != 0) {

			fcashflow = (red_val_v / (Double.parseDouble(frequency)));
			// Example: coupon 5, redemption 100, price 100, frequency "2", 10 years gives 20
			// periods of 2.5 against -100 and 100, a per-period rate of 0.025, and 0.05 per year.
			// A frequency that is not a number throws NumberFormatException.
			retval = (rate((mtdtos * (Double.parseDouble(frequency))),
					fcashflow, -price_per100, redemption_val, 0) * (Double
					.parseDouble(frequency)));

		} else {
			return Double.NaN;
		}

		return retval;

	}

	/**
	 * Annual yield to the call date: the same steps as yield_to_maturity with call_date as the end
	 * date and call_price in place of redemption_val as the final amount; redemption_val still
	 * sets the coupon cash.
	 */
	public static double yield_to_call(double coupon, double price_per100,
			double redemption_val, double call_price, final String call_date,
			String settlement, final String frequency, int datesystem) {
		double retval;
		String maturity = call_date;
		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}
		MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
		
		BigDecimal coup_100 = new BigDecimal(coupon);
		coup_100 = coup_100.divide(new BigDecimal("100"), mc);
		BigDecimal red_val = new BigDecimal(redemption_val);
		red_val = red_val
				.multiply(coup_100);
		double fcashflow;
		
		double red_val_v = red_val.doubleValue();
		
		double mtdtos = gettimedifference(maturity, settlement);

		if (mtdtos != 0) {
			fcashflow = (red_val_v / (Double.parseDouble(frequency)));
			// rate receives -price_per100 as pv and call_price as fv, so the coupon stream plus
			// the call price is set against the purchase price.
			retval = (rate((mtdtos * (Double.parseDouble(frequency))),
					(fcashflow),
					-price_per100, call_price, 0) * (Double
					.parseDouble(frequency)));

		} else {
			return Double.NaN;
		}

		return retval;
	}

	/**
	 * Turns the span from settlement to maturity into years as a double. It splits the text from
	 * DateFunctions.time_between_dates on commas, reads the number before the unit in pieces
	 * naming years, months or days, and counts months as twelfths and days as 365ths of a year.
	 */
	public static double gettimedifference(String maturity, String settlement) {
		String[] datediff = DateFunctions.time_between_dates(settlement,
				maturity, 1).split(",");
		String retval1 = "0";
		String months = "";
		String days = "";
		double monthinc = 0;
		double daysinc = 0;
		for (int i = 0; i < datediff.length; i++) {
			if (datediff[i].contains("year")) {
				// Each piece is tested for "year" first, then "month", then "day"; the number is
				// the trimmed text before the first letter of that unit, such as "3" from "3
				// years".
				retval1 = datediff[i].substring(0, datediff[i].indexOf("y"))
						.trim();
			} else if (datediff[i].contains("month")) {
				months = datediff[i].substring(0, datediff[i].indexOf("m"))
						.trim();
			} else if (datediff[i].contains("day")) {
				days = datediff[i].substring(0, datediff[i].indexOf("d")).trim();
			}
		}
		// Missing month or day pieces leave their share at 0, and a missing year piece leaves the
		// whole-year text at "0".
		if (months.length() > 0) {
			monthinc = Double.parseDouble(months) / 12;
		}
		if (days.length() > 0) {
			daysinc = Double.parseDouble(days) / 365;
		}
		// Only the part of the fraction from its decimal point on is appended, so 3 years and 6
		// months give "3" + ".5" = 3.5; any whole part the fraction has is dropped.
		retval1 += Double.toString(monthinc + daysinc).substring(
				Double.toString(monthinc + daysinc).indexOf("."));

		return Double.parseDouble(retval1);
	}

	/**
	 * Per-period rate solving pv * (1 + r)^n + pmt * (1/r + type) * ((1 + r)^n - 1) + fv = 0 by
	 * the secant method, starting from the points 0 and 0.1. type 1 treats payments as due at
	 * period start. It stops once two successive equation values differ by at most 1e-8 and
	 * returns NaN after 256 updates.
	 */
	public static double rate(double nper, double pmt, double pv, double fv,
			int type) {
		int maxIterationCount = 256;
		int i = 0;
		double guess = 0.1;
		double accstock = 0.00000001;
		double x0 = 0;
		double x1 = guess;
		double y0;
		double y1;

		double f = 0;

		double retval;

		// guess is fixed at 0.1, so this test passes and f is 1.1^n for the second starting point.
		if (Math.abs(guess) >= accstock) {
			f = Math.exp(Math.log(1 + guess) * nper);
		}
		// At r = 0 the growth terms collapse, so the equation value is just pmt * n + pv + fv.
		y0 = pmt * nper + pv + fv;
		// Example: n 2, pmt 0, pv -100, fv 121, type 0 gives y0 = 21 and y1 = -121 + 121 = 0.
		y1 = pv * f + (1 / guess + type) * pmt * (f - 1) + fv;

		double potential_target = 0;

		// secant iteration
		while (Math.abs(y0 - y1) > accstock && i < maxIterationCount) {
			// The new point is where the line through (x0, y0) and (x1, y1) crosses zero; in the
			// example (0 * 0 - 21 * 0.1) / (0 - 21) = 0.1, after which both values are 0 and the
			// loop ends with 0.1.
			potential_target = (y1 * x0 - y0 * x1) / (y1 - y0);
			x0 = x1;
			x1 = potential_target;

			// Very near zero the 1/r term cannot be used, so a first-order form of the equation in
			// x1 is taken instead.
			if (Math.abs(x1) < accstock) {
				y0 = y1;
				y1 = (1 + nper * x1) * pv + (1 + type * x1) * pmt * nper + fv;
			} else {
				f = Math.exp(Math.log(1 + x1) * nper);
				y0 = y1;
				y1 = pv * f + pmt * (1 / x1 + type) * (f - 1) + fv;
			}

			++i;
			// The NaN return fires on the 256th update, before the loop test runs again.
			if (i == maxIterationCount) {
				return Double.NaN;
			}

		}
		retval = x1;

		return retval;
	}

	/**
	 * Macaulay duration in years: the bond price is the present value of the coupons plus
	 * redemption, each coupon is weighted by its period number, the redemption by the total period
	 * count, and the weighted sum over the price is divided by payments per year.
	 */
	public static double macaulay_duration(double coupon, double bond_yield,
			double redemption_val, String maturity,
			String settlement, final String frequency, int datesystem) {
		double retval;
		int t;
		double weighted_pv_cf = 0;

		double cy;
		double mac_dur;
		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}

		MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
		BigDecimal coup_100 = new BigDecimal(coupon);
		coup_100 = coup_100.divide(new BigDecimal("100"), mc);
		BigDecimal red_val = new BigDecimal(redemption_val);
		red_val = red_val
				.multiply(coup_100);
		
		double p = redemption_val;
		double red_val_v = red_val.doubleValue();
		double yr = 1;

		cy = bond_yield / 100;

		// Only frequency "2" halves the coupon cash and the yield and sets two payments per year;
		// other values keep the annual figures while still multiplying the years by frequency
		// below.
		if (frequency.equals("2")) {
			red_val_v = red_val_v / 2;
			cy = cy / 2;
			yr = 2;
		}

		double mtdtos = gettimedifference(maturity, settlement);

		if (mtdtos != 0) {

			// bond price
			p = (1 - (1 / (Math.pow((1 + cy),
					(mtdtos * (Double.parseDouble(frequency))))))) / cy * red_val_v
					+ (redemption_val / (Math.pow((1 + cy),
							(mtdtos * (Double.parseDouble(frequency))))));
			// The loop runs to the rounded period count while the discounting of the redemption
			// uses the unrounded one, so a part period still shifts the final weight.
			for (t = 1; t <= (int) Math.round(mtdtos
					* Double.parseDouble(frequency)); t++) {
				weighted_pv_cf += (t * red_val_v) / Math.pow((1 + cy), t);
			}

			// The redemption is weighted by the full period count; example coupon 10, yield 10,
			// redemption 100, annual, 2 years gives 9.09 + 16.53 + 165.29 = 190.91.
			weighted_pv_cf += ((Double.parseDouble(frequency) * mtdtos)
					* redemption_val / Math
					.pow((1 + cy), (mtdtos * Double.parseDouble(frequency))));

			// Dividing by yr turns periods into years and by p normalises by price; the example
			// gives 190.91 / 100 = 1.909 years.
			mac_dur = ((weighted_pv_cf / yr) / p);

		} else {
			return Double.NaN;
		}

		retval = mac_dur;
		return retval;
	}

	/**
	 * Convexity of a bond: the coupon periods left come from the whole months between the dates,
	 * the price is rebuilt at the per-period yield, each discounted cash flow is weighted by t^2 +
	 * t (with the redemption added to the last one), and the sum is scaled by 1 / ((1 + y)^2 *
	 * price * yr^2).
	 */
	public static double convexity(double coupon, double bond_yield,
			double redemption_val, String maturity,
			String settlement, final String frequency, int datesystem) {
		double retval;
		int t;
		int coup_per_lft = 0;
		double weighted_pv_cf = 0;

		double cy;
		double p;
		double mac_conv;
		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}
		double two = 2;
		// Plain double arithmetic here, where the other bond methods use BigDecimal for the same
		// coupon product.
		double red_val = coupon / 100 * redemption_val;
		double yr = 1;

		cy = bond_yield / 100;

		if (frequency.equals("2")) {
			red_val = red_val / two;
			cy = cy / two;
			yr = two;
		}

		// Months are divided by 12 or 6 with integer division; a frequency other than "1" or "2"
		// leaves the period count at 0.
		int months_left = DateFunctions.months_between_dates(settlement, maturity,
				1);
		if (frequency.equals("1")) {
			coup_per_lft = months_left / 12;
		} else if (frequency.equals("2")) {
			coup_per_lft = months_left / 6;
		}
		String cmaty = maturity;
		String dset = settlement;
		// After reordering, characters 0-2 are the month and 2-4 the day; when both dates fall in
		// the same month and settlement's day is later, one period is taken off.
		if ((cmaty.substring(0, 2).equals(dset.substring(0, 2)))
				&& (Double.parseDouble(dset.substring(2, 4)) > Double
						.parseDouble(cmaty.substring(2, 4)))) {

			coup_per_lft -= 1;
		}

		// bond price
		p = (1 - (1 / (Math.pow((1 + cy), (coup_per_lft))))) / cy * red_val
				+ (redemption_val / (Math.pow((1 + cy), (coup_per_lft))));

		// Example: coupon 10, yield 10, redemption 100, annual, 2 periods gives price 100 and
		// weights 10 / 1.1 * 2 = 18.18 and 110 / 1.21 * 6 = 545.45.
		for (t = 1; t <= (coup_per_lft); t++) {
			if (t == coup_per_lft) {
				weighted_pv_cf += (red_val + redemption_val)
						/ Math.pow((1 + cy), t) * (t * t + t);
			} else {
				weighted_pv_cf += red_val / Math.pow((1 + cy), t)
						* (t * t + t);
			}
		}

		// The example gives 563.64 / (1.21 * 100) = 4.658; with zero periods the sum is 0 and so
		// is the result.
		mac_conv = ((1 / (Math.pow((1 + cy), two) * p)) * weighted_pv_cf / (Math
				.pow(yr, two)));

		retval = mac_conv;
		return retval;
	}

	/**
	 * Bond price at the given yield: coupon cash per period as an annuity over years times
	 * frequency, plus the redemption discounted over the same count; coupon 10, yield 10,
	 * redemption 100, annual, 2 years gives 100. A zero yield gives 0 / 0 = NaN in the annuity
	 * term.
	 */
	public static double clean_bond_price(double coupon, double bond_yield,
			double redemption_val, String maturity,
			String settlement, final String frequency, int datesystem) {
		double retval;
		double cy;
		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}

		MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
		BigDecimal coup_100 = new BigDecimal(coupon);
		coup_100 = coup_100.divide(new BigDecimal("100"), mc);
		BigDecimal red_val = new BigDecimal(redemption_val);
		red_val = red_val
				.multiply(coup_100);
		double red_val_v = red_val.doubleValue();
		cy = bond_yield / 100;
		if (frequency.equals("2")) {
			red_val_v = red_val_v / 2;
			cy = cy / 2;
		}
		double mtdtos = gettimedifference(maturity, settlement);

		// Equal dates give NaN, as in the other bond methods.
		if (mtdtos != 0) {
			// bond price
			retval = (1 - (1 / (Math.pow((1 + cy),
					(mtdtos * (Double.parseDouble(frequency))))))) / cy * red_val_v
					+ (redemption_val / (Math.pow((1 + cy),
							(mtdtos * (Double.parseDouble(frequency))))));

		} else {
			return Double.NaN;
		}

		return retval;

	}

	/**
	 * Accrued interest since the last coupon date: the coupon cash per period times the share of
	 * the coupon period that has passed at settlement. Branches choose where the coupon period
	 * starts and ends from the year and month order of the two dates, with frequency "1" as annual
	 * and any other value as semiannual, and basis "1" counting real days through
	 * DateFunctions.days_between_dates while any other basis counts 30-day months in a 360- or
	 * 180-day period.
	 */
	public static double accrued_interest(double coupon, double minimum_amt,
			final String frequency, String maturity,
			String settlement, final String basis, int datesystem) {
		double retval;
		double day_count_start;
		// bring the dates into MMDDYYYY order
		switch (datesystem) {
		case 2:
			maturity = maturity.substring(2, 4) + maturity.substring(0, 2)
					+ maturity.substring(4);
			settlement = settlement.substring(2, 4) + settlement.substring(0, 2)
					+ settlement.substring(4);
			break;
		case 3:
			maturity = maturity.substring(4, 6) + maturity.substring(6)
					+ maturity.substring(0, 4);
			settlement = settlement.substring(4, 6) + settlement.substring(6)
					+ settlement.substring(0, 4);
			break;
		default:
			break;
		}
		String cmaty = maturity;
		String dset = settlement;
		// Matching month and day means settlement falls on a coupon anniversary of maturity, where
		// nothing has accrued.
		if (cmaty.substring(0, 4).equals(dset.substring(0, 4))) {
			retval = 0;
		} else {
			MathContext mc = new MathContext(308, RoundingMode.HALF_UP);
			BigDecimal coup_100 = new BigDecimal(coupon);
			coup_100 = coup_100.divide(new BigDecimal("100"), mc);
			BigDecimal red_val = new BigDecimal(minimum_amt);
			red_val = red_val
					.multiply(coup_100);
			double red_val_v = red_val.doubleValue();

			if (frequency.equals("2")) {
				red_val_v = red_val_v / 2;
			}

			// The reordered MMDDYYYY strings are split into year (from index 4), month (0-2) and
			// day (2-4).
			int maty = Integer.parseInt(cmaty.substring(4));
			int stty = Integer.parseInt(dset.substring(4));

			int matm = Integer.parseInt(cmaty.substring(0, 2));
			int stm = Integer.parseInt(dset.substring(0, 2));

			int matd = Integer.parseInt(cmaty.substring(2, 4));
			int std = Integer.parseInt(dset.substring(2, 4));

			double days_in_period;
			String subm;

			// Maturity lies in a later year than settlement, so the last coupon date falls in
			// settlement's year or the year before.
			if (maty > stty) {
				// Settlement's month is past maturity's month, so the anniversary in settlement's
				// own year has passed.
				if (stm > matm) {
					if (frequency.equals("1")) {
						if (basis.equals("1")) {
							days_in_period = Double.parseDouble(DateFunctions
									.days_between_dates(cmaty.substring(0, 4)
											+ Integer.toString(stty), cmaty
											.substring(0, 4)
											+ Integer.toString(stty + 1), 1));
							day_count_start = Double.parseDouble(DateFunctions
									.days_between_dates(cmaty.substring(0, 4)
											+ Integer.toString(stty), dset, 1));
						} else {
							days_in_period = 360;
							// 30-day counting: the rest of the coupon month plus full months
							// between plus settlement's day; example coupon 03/15, settlement
							// 05/10 gives 30 - 15 + 10 + 1 * 30 = 55.
							day_count_start = 30 - matd + std
									+ (stm - matm - 1) * 30;
						}
					} else if (basis.equals("1")) {
						// The mid-year coupon date is six months after maturity's month, wrapping
						// past December into the next year; subm is padded to two digits so the
						// built date stays in MMDDYYYY form.
						if (matm + 6 > 12) {
							subm = Integer.toString(matm + 6 - 12);
							if (subm.length() == 1) {
								subm = "0" + subm;
							}
							days_in_period = Double.parseDouble(DateFunctions
									.days_between_dates(cmaty.substring(0, 4)
											+ Integer.toString(stty),
											subm + cmaty.substring(2, 4)
													+ Integer.toString(stty + 1), 1));
							day_count_start = Double.parseDouble(DateFunctions
									.days_between_dates(cmaty.substring(0, 4)
											+ Integer.toString(stty), dset, 1));
						} else {
							subm = Integer.toString(matm + 6);
							if (subm.length() == 1) {
								subm = "0" + subm;
							}
							// Settlement lies past the mid-year coupon, so the period runs from
							// that date to the next anniversary.
							if ((stm - matm) > 6) {
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(subm + cmaty.substring(2, 4)
												+ Integer.toString(stty),
												cmaty.substring(0, 4)
														+ Integer.toString(stty + 1), 1));
								day_count_start = Double.parseDouble(DateFunctions
										.days_between_dates(subm + cmaty.substring(2, 4)
												+ Integer.toString(stty), dset, 1));
							} else {
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty),
												subm + cmaty.substring(2, 4)
														+ Integer.toString(stty), 1));
								day_count_start = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty), dset, 1));
							}
						}
					} else {
						days_in_period = 180;
						// For the semiannual 30-day count, a gap over six months starts counting
						// from the mid-year coupon, which is why six more months are taken off.
						if ((stm - matm) > 6) {
							day_count_start = 30 - matd + std
									+ (stm - matm - 7) * 30;
						} else {
							day_count_start = 30 - matd + std
									+ (stm - matm - 1) * 30;
						}
					}
				} else if (stm == matm) {
					if (frequency.equals("1")) {
						if (basis.equals("1")) {
							// The anniversary this month has passed, so only the days since it
							// have accrued.
							if (std > matd) {
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty),
												cmaty.substring(0, 4)
														+ Integer.toString(stty + 1), 1));
								day_count_start = std - matd;
							} else {
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty - 1),
												cmaty.substring(0, 4)
														+ Integer.toString(stty), 1));
								// The anniversary is still ahead, so the accrued days are the
								// period length less the days until it.
								day_count_start = days_in_period - (matd - std);
							}
						} else if (std > matd) {
							days_in_period = 360;
							day_count_start = std - matd;
						} else {
							days_in_period = 360;
							day_count_start = days_in_period - (matd - std);
						}
					} else if (basis.equals("1")) {
						if (std > matd) {
							if (matm + 6 > 12) {
								subm = Integer.toString(matm + 6 - 12);
								if (subm.length() == 1) {
									subm = "0" + subm;
								}
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty),
												subm + cmaty.substring(2, 4)
														+ Integer.toString(stty + 1), 1));
							} else {
								subm = Integer.toString(matm + 6);
								if (subm.length() == 1) {
									subm = "0" + subm;
								}
								days_in_period = Double.parseDouble(DateFunctions
										.days_between_dates(cmaty.substring(0, 4)
												+ Integer.toString(stty),
												subm + cmaty.substring(2, 4)
														+ Integer.toString(stty), 1));
							}
							day_count_start = std - matd;
						} else if (matm - 6 < 0) {
							subm = Integer.toString(matm - 6 + 12);
							if (subm.length() == 1) {
								subm = "0" + subm;
							}
							days_in_period = Double.parseDouble(DateFunctions
									.days_between_dates(subm + cmaty.substring(2, 4)
											+ Integer.toString(stty - 1),
											cmaty.substring(0, 4)
													+ Integer.toString(stty), 1));
							day_count_start = Double.parseDouble(DateFunctions
									.days_between_dates(subm + cmaty.substring(2, 4)
											+ Integer.toString(stty - 1), dset, 1));
						} else {
							subm = Integer.toString(matm - 6);
							if (subm.length() == 1) {
								subm = "0" + subm;
							}
							days_in_period = Double.parseDouble(DateFunctions
									.days_between_dates(cmaty.substring(0, 4)
											+ Integer.toString(stty),
											subm + cmaty.substring(2, 4)
													+ Integer.toString(stty), 1));
							day_count_start = Double.parseDouble(DateFunctions
									.days_between_dates(subm + cmaty.substring(2, 4)
											+ Integer.toString(stty), dset, 1));
						}
					} else if (std > matd) {
						days_in_period = 180;
						day_count_start = std - matd;
					} else {
						days_in_period = 180;
						day_count_start = days_in_period - (matd - std);
					}
				} else if (frequency.equals("1")) {
					// Settlement's month is before maturity's month, so the last annual
					// anniversary was in the previous year.
					if (basis.equals("1")) {
						days_in_period = Double.parseDouble(DateFunctions
								.days_between_dates(cmaty.substring(0, 4)
										+ Integer.toString(stty - 1),
										cmaty.substring(0, 4)
												+ Integer.toString(stty), 1));
						day_count_start = Double.parseDouble(DateFunctions
								.days_between_dates(cmaty.substring(0, 4)
										+ Integer.toString(stty - 1), dset, 1));
					} else {
						days_in_period = 360;
						// Example 30-day count with coupon month 9 day 15 and settlement 05/10:
						// (11 - 4) * 30 + 15 + 10 = 235.
						day_count_start = (11 - (matm - stm)) * 30 + (30 - matd)
								+ std;
					}
				} else if (basis.equals("1")) {
					if (matm - 6 < 0) {
						subm = Integer.toString(matm + 12 - 6);
						if (subm.length() == 1) {
							subm = "0" + subm;
						}
						days_in_period = Double.parseDouble(DateFunctions
								.days_between_dates(subm + cmaty.substring(2, 4)
										+ Integer.toString(stty - 1),
										cmaty.substring(0, 4)
												+ Integer.toString(stty), 1));
						day_count_start = Double.parseDouble(DateFunctions
								.days_between_dates(subm + cmaty.substring(2, 4)
										+ Integer.toString(stty - 1), dset, 1));
					} else {
						subm = Integer.toString(matm - 6);
						if (subm.length() == 1) {
							subm = "0" + subm;
						}
						days_in_period = Double.parseDouble(DateFunctions
								.days_between_dates(subm + cmaty.substring(2, 4)
										+ Integer.toString(stty),
										cmaty.substring(0, 4)
												+ Integer.toString(stty), 1));
						day_count_start = Double.parseDouble(DateFunctions
								.days_between_dates(subm + cmaty.substring(2, 4)
										+ Integer.toString(stty), dset, 1));
					}
				} else {
					days_in_period = 180;
					// Example: coupon month 12 day 1 and settlement 03/01 give a month gap of 9,
					// so (5 - 3) * 30 + 29 + 1 = 90.
					if ((matm - stm) > 5) {
						day_count_start = (5 - (matm - 6 - stm)) * 30
								+ (30 - matd) + std;
					} else {
						day_count_start = (5 - (matm - stm)) * 30
								+ (30 - matd) + std;
					}
				}

			} else if (frequency.equals("1")) {
				// Maturity is not in a later year than settlement, so the period ends on the
				// maturity date itself.
				if (basis.equals("1")) {
					days_in_period = Double.parseDouble(DateFunctions
							.days_between_dates(cmaty.substring(0, 4)
									+ Integer.toString(maty - 1), cmaty, 1));
					day_count_start = days_in_period
							- Double.parseDouble(DateFunctions
									.days_between_dates(dset.substring(0, 4)
											+ Integer.toString(maty), cmaty, 1));
				} else {
					days_in_period = 360;
					day_count_start = (11 - (matm - stm)) * 30 + (30 - matd)
							+ std;
				}
			} else if (basis.equals("1")) {
				if (matm - stm > 5) {
					if (matm - 6 < 0) {
						subm = Integer.toString(matm - 6 + 12);
						if (subm.length() == 1) {
							subm = "0" + subm;
						}
					} else {
						subm = Integer.toString(matm - 6);
						if (subm.length() == 1) {
							subm = "0" + subm;
						}
					}
					days_in_period = Double.parseDouble(DateFunctions
							.days_between_dates(cmaty.substring(0, 4)
									+ Integer.toString(maty - 1),
									subm + cmaty.substring(2, 4)
											+ Integer.toString(maty), 1));
					day_count_start = Double.parseDouble(DateFunctions
							.days_between_dates(cmaty.substring(0, 4)
									+ Integer.toString(maty - 1), dset, 1));
				} else if (matm - 6 < 0) {
					subm = Integer.toString(matm - 6 + 12);
					if (subm.length() == 1) {
						subm = "0" + subm;
					}
					days_in_period = Double.parseDouble(DateFunctions
							.days_between_dates(subm + cmaty.substring(2, 4)
									+ Integer.toString(maty - 1), cmaty, 1));
					day_count_start = Double.parseDouble(DateFunctions
							.days_between_dates(subm + cmaty.substring(2, 4)
									+ Integer.toString(maty - 1), dset, 1));
				} else {
					subm = Integer.toString(matm - 6);
					if (subm.length() == 1) {
						subm = "0" + subm;
					}
					// substring(2) keeps both day and year of maturity, so the built date is six
					// months before maturity in the same year.
					days_in_period = Double.parseDouble(DateFunctions
							.days_between_dates(subm + cmaty.substring(2), cmaty, 1));
					day_count_start = Double.parseDouble(DateFunctions
							.days_between_dates(subm + cmaty.substring(2), dset, 1));
				}
			} else {
				days_in_period = 180;
				if ((matm - stm) > 5) {
					day_count_start = (5 - (matm - 6 - stm)) * 30 + (30 - matd) + std;
				} else {
					day_count_start = (5 - (matm - stm)) * 30 + (30 - matd) + std;
				}
			}

			// Example: frequency "1", basis other than "1", maturity 06/15/2030, settlement
			// 06/20/2025, coupon 5 on 100 gives 5 * 5 / 360 = 0.0694.
			retval = red_val_v * (day_count_start / days_in_period);

		}

		return retval;
	}

	/**
	 * Units needed to cover fixed costs, since each unit contributes price minus variable cost;
	 * price 50, variable 30, fixed 10000 gives 500. Equal price and variable cost give an infinite
	 * or NaN result.
	 */
	public static double operating_breakeven(double price, double variable,
			double fixed) {
		double retval;
		retval = fixed / (price - variable);
		return retval;
	}

	/**
	 * Break-even units with annual interest added to the costs each unit's margin must cover.
	 */
	public static double interest_breakeven(double price, double variable,
			double fixed, double annual_interest) {
		double retval;
		retval = (fixed + annual_interest) / (price - variable);
		return retval;
	}

	/**
	 * Break-even units with both interest and a minimum annual return added to the fixed costs.
	 */
	public static double investment_breakeven(double price, double variable,
			double fixed, double annual_interest, double annual_minret) {
		double retval;
		retval = (fixed + annual_interest + annual_minret) / (price - variable);
		return retval;
	}

	// price
	public static double[] operating_breakeven_array_price(double price,
			double variable, double fixed) {
		// Revenue line for a break-even chart: entry i is price times i * step units. Every series
		// method sizes the chart at twice the whole break-even units plus 2, so the break-even
		// point sits near the middle, then thins the points with a step of 2 above 1000, 4 above
		// 3000 and getIndex above 5000.
		double retval[];
		int segment_variance = 1;
		// Example: break-even 500 gives 1002, which takes step 2 and 501 entries up to 1000 units;
		// a break-even of -2 or below gives a negative size and the allocation throws
		// NegativeArraySizeException.
		int size = ((int)(fixed / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		// Integer division drops any remainder, so the last few unit counts may not appear in the
		// series.
		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * price;
		}

		return retval;

	}

	// variable
	public static double[] operating_breakeven_array_cost(double price,
			double variable, double fixed) {
		// Variable cost line for the operating chart, on the same units and step as the revenue
		// series from the same inputs.
		double retval[];
		int segment_variance = 1;
		int size = ((int)(fixed / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable;
		}
		return retval;

	}

	// total cost
	public static double[] operating_breakeven_array_totalcost(double price,
			double variable, double fixed) {
		// Total cost line for the operating chart: variable cost per unit plus the fixed cost at
		// every point, so it meets the revenue line at the break-even units.
		double retval[];
		int segment_variance = 1;
		int size = ((int)(fixed / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed;
		}
		return retval;

	}

	// price
	public static double[] interest_breakeven_array_price(double price,
			double variable, double fixed, double annual_interest) {
		// Revenue line for the chart that adds annual interest, sized from (fixed + interest) /
		// margin.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest) / (price - variable))*2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * price;
		}

		return retval;

	}

	// variable
	public static double[] interest_breakeven_array_cost(double price,
			double variable, double fixed, double annual_interest) {
		// Variable cost line sized like the interest chart's revenue series so entries line up by
		// index.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest) / (price - variable))*2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable;
		}
		return retval;

	}

	// operating cost
	public static double[] interest_breakeven_array_totaloperatingcost(
			double price, double variable, double fixed, double annual_interest) {
		// Operating cost line for the interest chart: variable plus fixed cost, without the
		// interest.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest) / (price - variable))*2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed;
		}
		return retval;

	}

	// total cost
	public static double[] interest_breakeven_array_totalcost(double price,
			double variable, double fixed, double annual_interest) {
		// Total cost line for the interest chart: variable cost plus fixed cost plus annual
		// interest at each point.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest) / (price - variable))*2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed + annual_interest;
		}
		return retval;

	}

	// price
	public static double[] investment_breakeven_array_price(double price,
			double variable, double fixed, double annual_interest,
			double annual_minimum_rate_of_return) {
		// Revenue line for the chart that also adds a minimum annual return, sized from (fixed +
		// interest + return) / margin.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest + annual_minimum_rate_of_return) / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * price;
		}

		return retval;
	}

	// variable
	public static double[] investment_breakeven_array_cost(double price,
			double variable, double fixed, double annual_interest,
			double annual_minimum_rate_of_return) {
		// Variable cost line for the minimum-return chart on the same units and step.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest + annual_minimum_rate_of_return) / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable;
		}
		return retval;
	}

	// operating cost
	public static double[] investment_breakeven_array_totaloperatingcost(
			double price, double variable, double fixed,
			double annual_interest, double annual_minimum_rate_of_return) {
		// Operating cost line for the minimum-return chart: variable plus fixed cost.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest + annual_minimum_rate_of_return) / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed;
		}
		return retval;
	}

	// interest cost
	public static double[] investment_breakeven_array_totalinterestcost(
			double price, double variable, double fixed,
			double annual_interest, double annual_minimum_rate_of_return) {
		// Interest-inclusive cost line for the minimum-return chart: variable cost plus fixed cost
		// plus interest, still without the minimum return.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest + annual_minimum_rate_of_return) / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed + annual_interest;
		}
		return retval;
	}

	// total cost
	public static double[] investment_breakeven_array_totalcost(double price,
			double variable, double fixed, double annual_interest,
			double annual_minimum_rate_of_return) {
		// Total line for the minimum-return chart, adding the minimum return on top of the
		// interest-inclusive cost, so it meets revenue at the break-even units.
		double retval[];
		int segment_variance = 1;
		int size = ((int)((fixed + annual_interest + annual_minimum_rate_of_return) / (price - variable)) * 2) + 2;

		if (size > 5000) {
			segment_variance = getIndex(size);
			retval = new double[size / segment_variance];
		} else if (size > 3000) {
			segment_variance = 4;
			retval = new double[size / segment_variance];
		} else if (size > 1000) {
			segment_variance = 2;
			retval = new double[size / segment_variance];
		} else {
			retval = new double[size / segment_variance];
		}

		for (int i = 0; i < (size / segment_variance); i++) {
			retval[i] = ((double) i * (double) segment_variance) * variable
					+ fixed + annual_interest + annual_minimum_rate_of_return;
		}
		return retval;
	}

	/**
	 * Step size from the decimal digit count of size: 4 digits give 10, 5 give 100, 6 give 1000
	 * and any other count 10000. Called only for sizes over 5000, it keeps a 9000-point series to
	 * 900 entries and a 5- or 6-digit one under 1000.
	 */
	public static int getIndex(int size) {
		String iter = "1";
		String size_str = Integer.toString(size);

		switch (size_str.length()) {

		case 6:
			iter += "000";
			break;

		case 5:
			iter += "00";
			break;

		case 4:
			iter += "0";
			break;

		default:
			iter += "0000";
			break;
		}
		return Integer.parseInt(iter);
	}

	/**
	 * Implied volatility by Newton steps: from a starting estimate it prices the option with
	 * Black-Scholes (ch 1 for a call, 2 for a put), compares it with the market price, and moves
	 * the volatility by the price gap divided by vega. It stops once the gap is under 0.001 and
	 * returns NaN on the 2000th pass.
	 */
	public static double BlackScholesImpliedVolatility(double S, double X,
			double RF, double T, double dividendyield, double price, int ch) {

		// starting values
		double BSP = 0;
		// Tolerance on the option price, not on the volatility itself.
		double MAXERR = .001;
		double SIGGUESS;
		double Diff = MAXERR + 1;

		// volatility estimate
		SIGGUESS = Math.sqrt(Math.abs((Math.log(Math.exp(-dividendyield * T) * S / X) + RF * T)) * (2 / T));

		// Loop through to find implied volatility
		double dsub1;
		// The starting estimate is sqrt(2 / T * |ln(S e^(-qT) / X) + rT|); when that sum is 0 the
		// estimate is 0 and d1 below divides by zero.
		double dsub2;

		double Nd1;
		double Nd2;

		int count = 0;
		// Diff starts above the tolerance so the loop body runs at least once.
		while (Diff > MAXERR) {
			count += 1;
			if (count == 2000) {
				SIGGUESS = Double.NaN;
				break;
			}

			dsub1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math
					.pow(SIGGUESS, 2) / 2)) * T) / (SIGGUESS * Math.sqrt(T));

			dsub2 = dsub1 - Math.sqrt(T) * SIGGUESS;

			Nd1 = NORMSDIST_CUM(dsub1);
			Nd2 = NORMSDIST_CUM(dsub2);

			// Any ch other than 1 or 2 leaves BSP at its last value, 0 on the first pass.
			switch (ch) {
			case 1:
				BSP = (S * Math.exp(-dividendyield * T) * Nd1) - (X * Math.exp(-RF * T) * Nd2);
				break;
			case 2:
				BSP = (X * Math.exp(-RF * T) * (1 - Nd2))
						- (S * Math.exp(-dividendyield * T) * (1 - Nd1));
				break;
			}

			Diff = Math.abs(price - BSP);

			if (Diff < MAXERR) {
				break;
			}

			// exp(-d1^2 / 2) / sqrt(2 pi) is the normal density, so the divisor equals S e^(-qT)
			// sqrt(T) times that density, which is vega, making this a Newton step on price.
			SIGGUESS -= (BSP - price) / Math.exp((-Math.pow(dsub1, 2) / 2))
					* Math.sqrt(2 * Math.PI)
					/ (S * Math.exp(-dividendyield * T) * Math.sqrt(T));

		}
		return SIGGUESS;
	}

	/**
	 * Delta: the call value (ch 1) is e^(-qT) N(d1) and the put value (ch 2) is e^(-qT) (N(d1) -
	 * 1); any other ch returns 0. The dividend yield enters d1 by scaling S by e^(-qT) inside the
	 * logarithm.
	 */
	public static double BlackScholesDelta(double S, double X, double RF,
			double T, double dividendyield, double volatility, int ch) {

		double delta = 0;
		double Nd1;

		double d1;

		d1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math.pow(volatility, 2) / (double) 2))
				* T)
				/ (volatility * Math.sqrt(T));

		Nd1 = NORMSDIST_CUM(d1);

		switch (ch) {
		case 1:
			delta = Nd1 * Math.exp(-dividendyield * T);
			break;
		case 2:
			delta = (Nd1 - 1) * Math.exp(-dividendyield * T);
			break;

		}

		return delta;
	}

	/**
	 * Gamma e^(-qT) phi(d1) / (S sigma sqrt T), where phi is the normal density from
	 * NORMSDIST_STD; calls and puts share the formula and any other ch returns 0.
	 */
	public static double BlackScholesGamma(double S, double X, double RF,
			double T, double dividendyield, double volatility, int ch) {

		double gamma = 0;

		double N_d1;

		double d1;

		d1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math.pow(volatility, 2) / (double) 2))
				* T)
				/ (volatility * Math.sqrt(T));

		N_d1 = NORMSDIST_STD(d1);

		switch (ch) {
		case 1:
			gamma = Math.exp(-dividendyield * T) * N_d1
					/ (S * volatility * Math.sqrt(T));
			break;
		case 2:
			gamma = Math.exp(-dividendyield * T) * N_d1 / (S * volatility * Math.sqrt(T));
			break;

		}
		return gamma;
	}

	public static double BlackScholesVega(double S, double X, double RF,
			double T, double dividendyield, double volatility) {

		double vega = 0;
		double N_d1 = 0;
		double d1 = 0;
		d1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math.pow(volatility, 2) / (double) 2))
				* T)
				/ (volatility * Math.sqrt(T));

		N_d1 = NORMSDIST_STD(d1);

		// Dividing by 100 gives the price change for a one-percentage-point change in volatility.
		vega = (Math.exp(-dividendyield * T) * N_d1 * S * Math.sqrt(T)) / 100d;

		return vega;
	}

	/**
	 * Theta per calendar day: the call (ch 1) and put (ch 2) forms take N of d1, d2 and of their
	 * negatives, and the yearly figure is divided by 365 on return; any other ch returns 0.
	 */
	public static double BlackScholesTheta(double S, double X, double RF,
			double T, double dividendyield, double volatility, int ch) {

		double theta = 0;

		// cumulative density
		double Nd1 = 0;
		double Nd2 = 0;
		double Nd1a = 0;
		double Nd2a = 0;

		double d1;
		double d2;
		double N_d1;
		d1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math.pow(volatility, 2) / (double) 2))
				* T)
				/ (volatility * Math.sqrt(T));
		d2 = d1 - (volatility * Math.sqrt(T));

		Nd1 = NORMSDIST_CUM(d1);

		Nd2 = NORMSDIST_CUM(d2);

		// The put form uses N(-d1) and N(-d2), computed here along with the call terms whichever
		// ch is passed.
		Nd1a = NORMSDIST_CUM(-d1);

		Nd2a = NORMSDIST_CUM(-d2);

		N_d1 = NORMSDIST_STD(d1);

		switch (ch) {
		case 1:
			theta = -(S * N_d1 * volatility * Math.exp(-dividendyield * T))
					/ (2 * Math.sqrt(T)) + dividendyield * S * Nd1
					* Math.exp(-dividendyield * T) - RF * X * Math.exp(-RF * T)
					* Nd2;
			break;
		case 2:
			theta = -(S * N_d1 * volatility * Math.exp(-dividendyield * T))
					/ (2 * Math.sqrt(T)) - dividendyield * S * Nd1a
					* Math.exp(-dividendyield * T) + RF * X * Math.exp(-RF * T)
					* Nd2a;
			break;

		}
		return (theta / 365d);
	}

	/**
	 * Rho scaled by 0.01, so it gives the price change for a one-percentage-point change in the
	 * rate: X T e^(-rT) N(d2) for calls and the negative with N(-d2) for puts; any other ch
	 * returns 0.
	 */
	public static double BlackScholesRho(double S, double X, double RF,
			double T, double dividendyield, double volatility, int ch) {

		double rho = 0;

		// cumulative density
		double Nd2 = 0;

		double Nd2a = 0;

		double d1;
		double d2;
		d1 = (Math.log(Math.exp(-dividendyield * T) * S / X) + (RF + (Math.pow(volatility, 2) / (double) 2))
				* T)
				/ (volatility * Math.sqrt(T));
		d2 = d1 - (volatility * Math.sqrt(T));

		Nd2 = NORMSDIST_CUM(d2);

		Nd2a = NORMSDIST_CUM(-d2);

		switch (ch) {
		case 1:
			rho = .01 * X * T * Math.exp(-RF * T) * Nd2;
			break;
		case 2:
			rho = -.01 * X * T * Math.exp(-RF * T) * Nd2a;
			break;
		}

		return rho;
	}

	/**
	 * Used as N(z) throughout the option formulas; forwards z to Statistics.cum_normdist with the
	 * fixed arguments 0 and 1.
	 */
	public static double NORMSDIST_CUM(double z) {
		return Statistics.cum_normdist(z, 0, 1);
	}

	/**
	 * Used as the density phi(z) in gamma, vega and theta; forwards z to Statistics.normdist with
	 * the fixed arguments 0 and 1.
	 */
	public static double NORMSDIST_STD(double z) {
		return Statistics.normdist(z, 0, 1);
	}

}
