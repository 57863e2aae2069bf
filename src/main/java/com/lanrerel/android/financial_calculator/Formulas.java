package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

class Formulas {

    /**
     * This method computes the simple interest solution.
     * @param presentValue
     * @param futureValue
     * @param periods
     * @param rate
     * @param periodsPerYear
     * @return String of the solution.
     */
    static String simple_interest(String presentValue, String futureValue, String periods, String rate, String periodsPerYear) {
        // Division needs a bounded context, because BigDecimal.divide without one throws on
        // non-terminating quotients such as 1/3.
        MathContext precision = new MathContext(308, RoundingMode.HALF_UP);
        BigDecimal rateNum = BigDecimal.ZERO;
        // An empty rate counts as zero. The periods branch then divides by zero and throws
        // ArithmeticException.
        if(rate.length() > 0) {
            rateNum = new BigDecimal(rate).divide(new BigDecimal("100"), precision);
        }
        // Exactly one of pv, fv, periods, rate is expected to be empty, and they are tested in
        // that order. t = periods/periodsPerYear in years. Example: pv 1000, rate 5, periods 24,
        // periodsPerYear 12 gives fv = 1000*(1+0.05*2) = 1100.
        if(presentValue.equals("")) {
            //future value known: pv = fv/(1+r*t)
            return (new BigDecimal(futureValue)).divide((BigDecimal.ONE).add((rateNum.multiply(new BigDecimal(periods))).divide(new BigDecimal(periodsPerYear), precision)), precision).stripTrailingZeros().toPlainString();
        } else if(futureValue.equals("")) {
            //present value known: fv = pv*(1+r*t)
            return (new BigDecimal(presentValue).multiply((BigDecimal.ONE).add((rateNum.multiply(new BigDecimal(periods))).divide(new BigDecimal(periodsPerYear), precision)))).stripTrailingZeros().toPlainString();
        } else if(periods.equals("")) {
            //time unknown:  t = (fv/pv -1)/r
            return ((new BigDecimal(futureValue)).divide(new BigDecimal(presentValue), precision)).subtract(BigDecimal.ONE).divide(rateNum, precision).multiply(new BigDecimal(periodsPerYear)).stripTrailingZeros().toPlainString();
        } else {
            //rate unknown:  100*(fv/pv -1)/t
            return (((new BigDecimal(futureValue)).divide(new BigDecimal(presentValue), precision)).subtract(BigDecimal.ONE).divide(new BigDecimal(periods), precision).multiply(new BigDecimal(periodsPerYear))).multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
        }
    }
	
	
    /**
     * This method computes the annual compound interest formula.
     * @param presentValue
     * @param futureValue
     * @param periods
     * @param rate
     * @param periodsPerYear
     * @return String of the solution.
     */
    static String compound_interest(String presentValue, String futureValue, String periods, String rate, String periodsPerYear) {
        // Empty fields parse as 0. All arithmetic is double, so a zero divisor yields Infinity or
        // NaN instead of throwing. Double.toString switches to E notation below 1e-3 and from 1e7
        // upward.
        double presentValueDouble = 0;
        if(presentValue.length() > 0) {
            presentValueDouble = Double.parseDouble(presentValue);
        }
        double futureValueDouble = 0;
        if(futureValue.length() > 0) {
            futureValueDouble = Double.parseDouble(futureValue);
        }
        double periodsDouble = 0;
        if(periods.length() > 0) {
            periodsDouble = Double.parseDouble(periods);
        }
        double rateDouble = 0;
        if(rate.length() > 0) {
            // The rate is read as nominal, compounded periodsPerYear times, and turned into the
            // effective annual rate. Periods are then whole compounding years. Example: 12 nominal
            // monthly gives 100*(1.01^12-1) ≈ 12.6825.
            String temp = convert_interest(rate, "", periodsPerYear);
            rateDouble = Double.parseDouble(temp);
        }
        if(presentValue.equals("")) {
            //pv = fv/(1+r)^t
            return Double.toString(futureValueDouble / Math.pow((rateDouble / 100 + 1), periodsDouble));
        } else if(futureValue.equals("")) {
            //fv = pv*(1+r)^t
            return Double.toString(presentValueDouble * Math.pow((rateDouble / 100 + 1), periodsDouble));
        } else if(periods.equals("")) {
            //time unknown:  t = ln(fv/pv)/ln(1+r)
            return Double.toString(Math.log(futureValueDouble / presentValueDouble) / Math.log((rateDouble / 100 + 1)));
        } else {
            //rate unknown:  100*((fv/pv)^(1/t)-1), converted back to the nominal rate
            String annualRate = Double.toString((Math.pow((futureValueDouble / presentValueDouble), 1 / periodsDouble) - 1) * 100);
            // The solved effective rate is converted back to nominal. The first argument is unused
            // on that path.
            return convert_interest(rate, annualRate, periodsPerYear);

        }
    }

	
        
    /**
     * This method converts annual nominal interest rate to annual effective rate and vice versa.
     *@param compounded
     * @param annual
     * @param periods
     * @return String of the solution.
     */
    static String convert_interest(String compounded, String annual, String periods) {
        // Empty annual converts nominal to effective, 100*((1+c/100/m)^m-1); otherwise effective
        // to nominal, m*100*((1+a/100)^(1/m)-1), where m is periods. Example: 12.6825 with m 12
        // gives about 12.
        if(annual.equals("")) {
            return Double.toString(100 * (Math.pow(1 + ((Double.parseDouble(compounded) / 100) / Double.parseDouble(periods)), Double.parseDouble(periods)) - 1));
        } else {
            return Double.toString((Math.pow(1 + (Double.parseDouble(annual) / 100), (1 / Double.parseDouble(periods))) - 1) * Double.parseDouble(periods) * 100);
        }
    }
	
	
    /**
     * This method solves the weighted average cost of capital equation. 
     * @param de = % debt
     * @param ke = % cost of equity
     * @param e  = % equity
     * @param kd = % cost of debt 
     * @param t  = % tax percentage
     * @param k  = weighted average cost of capital
     * @return String of the solution.
     */
    static String wacc(String de, String ke, String e, String kd, String t, String k) {
        // Every branch rearranges k = (de*ke + e*kd*(1-t)) / (de+e) for the one empty argument,
        // tested in the order de, e, ke, kd, t, else k. Rates are divided by 100 and solved rates
        // are scaled back by 100; de and e are not. Example: de 60, ke 10, e 40, kd 5, t 30 gives
        // (6 + 1.4)/100*100 = 7.4.
        String wacc = null;
        if (de.equals("")) {
            wacc = Double.toString(((Double.parseDouble(e) * (Double.parseDouble(kd) / 100) * (1 - (Double.parseDouble(t) / 100)) - (Double.parseDouble(k) / 100) * Double.parseDouble(e)) / ((Double.parseDouble(k) / 100) - (Double.parseDouble(ke) / 100))));
        } else if (e.equals("")) {
            wacc = Double.toString(((Double.parseDouble(de) * ((Double.parseDouble(ke) / 100) - (Double.parseDouble(k) / 100))) / ((Double.parseDouble(k) / 100) - (Double.parseDouble(kd) / 100) * (1 - (Double.parseDouble(t) / 100)))));
        } else if (ke.equals("")) {
            wacc = Double.toString(((((Double.parseDouble(k) / 100) * (Double.parseDouble(de) + Double.parseDouble(e))) - ((Double.parseDouble(e)) * (Double.parseDouble(kd) / 100) * (1 - (Double.parseDouble(t) / 100)))) / (Double.parseDouble(de))) * 100);
        } else if (kd.equals("")) {
            wacc = Double.toString(((((Double.parseDouble(k) / 100) * (Double.parseDouble(de) + Double.parseDouble(e))) - ((Double.parseDouble(de)) * (Double.parseDouble(ke) / 100))) / ((Double.parseDouble(e)) * (1 - (Double.parseDouble(t) / 100)))) * 100);
        } else if (t.equals("")) {
            wacc = Double.toString((-(((((Double.parseDouble(k) / 100) * (Double.parseDouble(de) + Double.parseDouble(e))) - (Double.parseDouble(de) * (Double.parseDouble(ke) / 100))) / ((Double.parseDouble(e) * (Double.parseDouble(kd) / 100))) - 1))) * 100);
        } else {
            wacc = Double.toString((((Double.parseDouble(de) * (Double.parseDouble(ke) / 100)) + ((Double.parseDouble(e)) * (Double.parseDouble(kd) / 100) * (1 - (Double.parseDouble(t) / 100)))) / (Double.parseDouble(de) + Double.parseDouble(e))) * 100);
        }
        return wacc;
    }

}
