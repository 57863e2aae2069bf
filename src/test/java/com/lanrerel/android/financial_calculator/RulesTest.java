/*
 * Calls the calculator's rule classes directly, without an activity: Standardcalc and Computations
 * evaluate tilde-separated token strings, FormatNumber and ParseNumber turn numbers and tokens
 * into display text, and FinComputations, Statistics and DateFunctions supply the numeric
 * functions. The default locale is set to US before each test and restored after it, because
 * number text is compared exactly. Expected values come from closed forms, exact BigInteger
 * factorials, a Bessel power series or reference constants. Numeric text is compared with
 * BigDecimal.compareTo, so a different scale such as "2.50" against "2.5" still passes.
 */
package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules under the keypad, called directly the way FinMath calls them. */
public class RulesTest {

    /** FinMath's undefined text: what an expression gives where no value exists (tan 90°). */
    private static final String UNDEFINED = "\u00F7";
    /**
     * Angle-unit codes for the trig tests: with DEG sin 30 is 0.5, RAD takes π/6 for the same
     * result, and with GRAD an angle of 100 gives sin = 1.
     */
    private static final int DEG = 1, RAD = 2, GRAD = 3;

    /**
     * Holds the default locale from before each test so restoreLocale can put it back.
     */
    private Locale saved;

    @Before
    public void englishNumbers() {
        saved = Locale.getDefault();
        // Locale.setDefault changes the whole JVM, which is why the @After method restores it even
        // when a test fails.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static String calc(String tokens) {
        // Every Standardcalc call here evaluates in degrees.
        return Standardcalc.doCalculations(tokens, DEG, UNDEFINED);
    }

    private static String comp(String tokens, int trig) {
        // The second argument is always passed as 1, and only the angle unit varies between tests.
        return Computations.doComputations(tokens, 1, trig, UNDEFINED);
    }

    private static void assertNumber(String expected, String actual) {
        // compareTo ignores scale, so "10" matches "10.0"; actual is used as the message so a
        // failure shows the returned text, and non-numeric text such as an error message throws
        // instead.
        assertEquals(actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual)));
    }

    /**
     * Exact reference factorial; n of 0 or 1 skips the loop and returns 1.
     */
    private static BigInteger factorial(int n) {
        BigInteger f = BigInteger.ONE;
        for (int i = 2; i <= n; i++) {
            f = f.multiply(BigInteger.valueOf(i));
        }
        return f;
    }

    @Test
    public void standardcalcPrecedenceBracketsAndErrors() {
        // Worked: 10 ÷ 4 = 2.5 and 3 × 4 = 12, then 2 + 12 - 2.5 = 11.5.
        assertNumber("11.5", calc("2~plus~3~×~4~minus~10~÷~4"));        // ÷, then ×, then ±
        assertNumber("10", calc("100~÷~5~÷~2"));                          // left to right
        assertNumber("14", calc("2~×~#[3~plus~4]#"));
        assertNumber("13", calc("#[2~×~[3~plus~4]]#~minus~1"));           // nested brackets
        // equals checks both value and scale, so the quotient must carry the full 308-digit
        // precision.
        assertEquals(BigDecimal.ONE.divide(new BigDecimal(3), new MathContext(308)), new BigDecimal(calc("1~÷~3")));
        assertNumber("3", calc("2~×~1.5E"));                              // a bare exponent mark is dropped
        assertNumber("-2", calc("3~minus~--5"));
        assertNumber("2.5", calc("2~plus~$a30"));                         // $-operand through Computations
        // Worked: 2 × 6.02214076E23 = 1.204428152E24; the text between the § marks does not change
        // the value.
        assertNumber("1204428152000000000000000", calc("2~×~$Ω_6.02214076E23§[NA~=~6.02214076E23 mol]§"));

        assertEquals("divide by zero", calc("1~÷~0"));
        assertEquals("divide by zero", calc("5~÷~#[2~minus~2]#"));
        assertEquals(UNDEFINED, calc("2~plus~$c90"));                     // tan 90° has no value
    }

    @Test
    public void standardcalcPercent() {
        // Worked: after + or -, 10% is a share of the left operand, 20 of 200, giving 220 and 180;
        // after × or ÷ it is 0.1, giving 20 and 2000.
        assertNumber("220", calc("200~plus~$Γ10%}:"));
        assertNumber("180", calc("200~minus~$Γ10%}:"));
        assertNumber("20", calc("200~×~$Γ10%}:"));
        assertNumber("2000", calc("200~÷~$Γ10%}:"));
        assertNumber("0.5", calc("$Γ50%}:"));
        assertNumber("0.005", calc("$Γ50%%}:"));                          // each further % divides by 100
        assertNumber("220", calc("#[100~plus~100]#~plus~$Γ10%}:"));      // bracketed left operand
        // Only the last operand counts: 10% of 200 is 20, so 5 + 200 + 20 = 225.
        assertNumber("225", calc("5~plus~200~plus~$Γ10%}:"));             // percentage of the last operand only
    }

    @Test
    public void computationsTrigInEachAngleUnit() {
        assertNumber("0.5", comp("$a30", DEG));
        assertNumber("0.5", comp("$a" + Math.PI / 6, RAD));
        assertNumber("1", comp("$a100", GRAD));
        // The letter after $ picks the function: in these cases $b60 gives cos 60 = 0.5 and $c45
        // gives tan 45 = 1.
        assertNumber("0.5", comp("$b60", DEG));
        assertNumber("1", comp("$c45", DEG));
        assertNumber("-0.5", comp("-$a30", DEG));
        // The inverse functions return their angle in the chosen unit: asin 1 is 100 grads and
        // acos 0 is 90 degrees.
        assertNumber("100", comp("$d1", GRAD));
        assertNumber("90", comp("$e0", DEG));
        assertEquals(Math.PI / 4, Double.parseDouble(comp("$f1", RAD)), 1e-12);
        assertNumber("0.5", comp("$a#[10~plus~20]#", DEG));

        // tan at a right angle yields the undefined text in all three units instead of a huge
        // number.
        assertEquals(UNDEFINED, comp("$c90", DEG));
        assertEquals(UNDEFINED, comp("$c" + Math.PI / 2, RAD));
        assertEquals(UNDEFINED, comp("$c100", GRAD));

        // $g to $l match sinh, cosh, tanh and their inverses, checked against the Math closed
        // forms.
        assertEquals(Math.sinh(1), Double.parseDouble(comp("$g1", DEG)), 1e-15);
        assertEquals(Math.cosh(1), Double.parseDouble(comp("$h1", DEG)), 1e-15);
        assertEquals(Math.tanh(1), Double.parseDouble(comp("$i1", DEG)), 1e-15);
        assertEquals(Math.log(1 + Math.sqrt(2)), Double.parseDouble(comp("$j1", DEG)), 1e-15);
        assertEquals(Math.log(2 + Math.sqrt(3)), Double.parseDouble(comp("$k2", DEG)), 1e-15);
        assertEquals(Math.log(3) / 2, Double.parseDouble(comp("$l0.5", DEG)), 1e-15);
    }

    @Test
    public void computationsLogsPowersRootsModAndReciprocal() {
        assertEquals(1.0, Double.parseDouble(comp("$m" + Math.E, DEG)), 1e-15);  // $m is ln
        assertNumber("2", comp("$n100", DEG));                                   // $n is log10
        // $Ã is postfix e^x and $Ç is postfix 10^x: 3$Ç gives 1000.
        assertEquals(Math.exp(2), Double.parseDouble(comp("2$Ã", DEG)), 1e-12);
        assertNumber("1000", comp("3$Ç", DEG));
        // 2$o8 gives 3, the base-2 logarithm of 8; $p is a power and $q a root whose index follows
        // it.
        assertEquals(3.0, Double.parseDouble(comp("2$o8", DEG)), 1e-15);
        assertNumber("1024", comp("2$p10", DEG));
        assertNumber("-2", comp("-8$q3", DEG));                                  // cube root of a negative
        assertNumber("3", comp("81$q4", DEG));
        // The remainder takes the divisor's sign: -7 mod 3 = 2, while 7 mod -3 = -2.
        assertNumber("2", comp("-7$r3", DEG));                                   // takes the divisor's sign
        assertNumber("-2", comp("7$r-3", DEG));
        assertNumber("0.25", comp("4$s", DEG));
        assertNumber("2.25", calc("2~plus~4$s"));
    }

    @Test
    public void computationsFactorialPermutationCombination() {
        // Factorials are exact up to 6000; 6001 gives "NaN", and a fractional 2.5 gives Γ(3.5) =
        // 15√π/8.
        assertEquals(factorial(1000).toString(), Computations.doFactorial("1000$u", UNDEFINED));
        assertEquals(factorial(6000).toString(), Computations.doFactorial("6000$u", UNDEFINED));  // the largest n
        assertEquals("1", Computations.doFactorial("0$u", UNDEFINED));
        assertEquals(15 * Math.sqrt(Math.PI) / 8, Double.parseDouble(Computations.doFactorial("2.5$u", UNDEFINED)), 1e-12);
        assertEquals("NaN", Computations.doFactorial("6001$u", UNDEFINED));
        // The value after '_' is used as it stands: 3 × 6 = 18, not 3 × 120.
        assertNumber("18", calc("3~×~5$u_6"));                                    // a computed n! is read back

        // 20P7 = 20!/13! and 52C5 = 52!/(5! × 47!) = 2598960; a choice of 0 gives 1 for both.
        assertEquals(factorial(20).divide(factorial(13)).toString(), comp("20$v7", DEG));
        assertEquals(factorial(52).divide(factorial(5).multiply(factorial(47))).toString(), comp("52$w5", DEG));
        assertEquals("1", comp("10$v0", DEG));
        assertEquals("1", comp("10$w0", DEG));
    }

    @Test
    public void formatNumberStyles() {
        // The third argument picks the style and the fourth the places; style 1 groups digits but
        // switches to scientific for the 13-digit number below.
        assertEquals("1,234,567.89", FormatNumber.doFormatNumber("1234567.891", ".", 1, 2, false));
        assertEquals("12.", FormatNumber.doFormatNumber("12.", ".", 1, 2, false));     // a typed point stays
        assertEquals("1.23\u00d7<small>10</small><sup><small>12</small></sup>",
                FormatNumber.doFormatNumber("1234567890123", ".", 1, 2, false));
        assertEquals("1.23\u00d7<small>10</small><sup><small>-4</small></sup>",
                FormatNumber.doFormatNumber("0.000123", ".", 1, 4, false));
        // Style 2 is scientific with the given places; style 3 keeps exponents a multiple of 3, so
        // 12345678 becomes 12.346 × 10^6.
        assertEquals("1.235\u00d7<small>10</small><sup><small>5</small></sup>", FormatNumber.doFormatNumber("123456", ".", 2, 3, false));
        assertEquals("4.5\u00d7<small>10</small><sup><small>-4</small></sup>", FormatNumber.doFormatNumber("0.00045", ".", 2, 3, false));
        assertEquals("12.346\u00d7<small>10</small><sup><small>6</small></sup>", FormatNumber.doFormatNumber("12345678", ".", 3, 3, false));
        assertEquals("12.3\u00d7<small>10</small><sup><small>-3</small></sup>", FormatNumber.doFormatNumber("0.0123", ".", 3, 3, false));
        // Style 4 pads to the places but leaves whole numbers without decimals; style 5 rounds and
        // trims trailing zeros, so "5.00" becomes "5".
        assertEquals("1,234.50", FormatNumber.doFormatNumber("1234.5", ".", 4, 2, false));
        assertEquals("1,234", FormatNumber.doFormatNumber("1234", ".", 4, 2, false));
        assertEquals("0.50", FormatNumber.doFormatNumber("0.5", ".", 4, 2, false));
        assertEquals("1,234.57", FormatNumber.doFormatNumber("1234.567", ".", 5, 2, false));
        assertEquals("5", FormatNumber.doFormatNumber("5.00", ".", 5, 2, false));
        assertEquals("NaN", FormatNumber.doFormatNumber("NaN", ".", 1, 2, false));
        // a whole number's mantissa is rounded to the places, a 9 carrying over
        assertEquals("1.3\u00d7<small>10</small><sup><small>3</small></sup>", FormatNumber.doFormatNumber("1295", ".", 2, 2, false));
        // In engineering style 1299999 is 1.299999 × 10^6, and the run of 9s carries up to 1.3.
        assertEquals("1.3\u00d7<small>10</small><sup><small>6</small></sup>", FormatNumber.doFormatNumber("1299999", ".", 3, 2, false));
    }

    @Test
    public void parseNumberRendersTokens() {
        assertEquals("1,234.5 + 2 × 3", parse("1234.5~plus~2~×~3"));
        // With ',' as the separator and style 0 the decimal becomes a comma and the operator is
        // written without spaces.
        assertEquals("1234,5+2", ParseNumber.doParseNumber("1234.5~plus~2", ",", 0, 2, DEG, false, false, false, UNDEFINED));
        assertEquals("(2 + 3) × 4", parse("#[2~plus~3]#~×~4"));
        assertEquals("200 + 10%", parse("200~plus~$Γ10%}:"));
        assertEquals("2<sup><small>10</small></sup>", parse("2$p10"));
        assertEquals("<sup><small>3</small></sup>√8", parse("8$q3"));
        assertEquals("2 × π", parse("2~×~$y"));
        assertEquals("sin30", parse("$a30"));
        // "5$u_120" renders as 5!, with the stored result after '_' hidden.
        assertEquals("5!", parse("5$u_120"));
        // A bracketed exponent keeps its brackets inside the superscript, and each operand of '+'
        // renders on its own.
        assertEquals("e<sup><small>(1 + 1)</small></sup> + e<sup><small>(2 + 1)</small></sup>",
                parse("#[1~plus~1]#$Ã~plus~#[2~plus~1]#$Ã"));
        assertEquals("10<sup><small>(1 + 1)</small></sup> + 10<sup><small>(2 + 1)</small></sup>",
                parse("#[1~plus~1]#$Ç~plus~#[2~plus~1]#$Ç"));
        assertEquals("2<sup><small>3</small></sup>", parse("2$p3_8"));
        assertEquals("2 + 3 = 5", parse("2~plus~3~=~5"));
        // With the seventh argument true, the inner square brackets are shown as round ones
        // coloured red with font tags.
        assertEquals("(2 × <font color=#FF0000>(</font>3 + 4<font color=#FF0000>)</font>)",
                ParseNumber.doParseNumber("#[2~×~[3~plus~4]]#", ".", 1, 2, DEG, false, true, false, UNDEFINED));
    }

    private static String parse(String tokens) {
        // Fixed rendering settings for most cases: '.' separator, style 1, 2 places, degrees and
        // every flag false.
        return ParseNumber.doParseNumber(tokens, ".", 1, 2, DEG, false, false, false, UNDEFINED);
    }

    @Test
    public void finComputationsTimeValueOfMoney() {
        // FinMath passes amounts paid as negatives: PV 1000 and payments of 100 over 10 periods at 5%.
        double g = Math.pow(1.05, 10);
        // Worked: g = 1.05^10 ≈ 1.62889, so FV ≈ 1628.89 + 100 × 0.62889 / 0.05 ≈ 1628.89 +
        // 1257.79 = 2886.68.
        assertEquals(1000 * g + 100 * (g - 1) / 0.05, FinComputations.fv(0.05, 10, -100, -1000, false), 1e-9);
        // With true, payments fall at the start of each period, which multiplies the annuity part
        // by 1 + rate.
        assertEquals(100 * (g - 1) / 0.05 * 1.05, FinComputations.fv(0.05, 10, -100, 0, true), 1e-9);
        // At a rate of 0 nothing compounds: 1000 + 10 × 100 = 2000.
        assertEquals(2000, FinComputations.fv(0, 10, -100, -1000, false), 1e-12);
        assertEquals(100 * (1 - 1 / g) / 0.05, FinComputations.pv(0.05, 10, -100, 0, false), 1e-9);
        assertEquals(100 * (1 - 1 / g) / 0.05 * 1.05, FinComputations.pv(0.05, 10, -100, 0, true), 1e-9);
        assertEquals(-1000 / g, FinComputations.pv(0.05, 10, 0, 1000, false), 1e-9);

        double payment = 1000 * 0.01 / (1 - Math.pow(1.01, -12));
        // 1000 over 12 periods at 1% gives about 88.85, returned negative as an amount paid.
        assertEquals(-payment, FinComputations.pmt(0.01, 12, 1000, 0, false), 1e-9);
        assertEquals(-payment / 1.01, FinComputations.pmt(0.01, 12, 1000, 0, true), 1e-9);
        assertEquals(-100, FinComputations.pmt(0, 12, 1200, 0, false), 1e-12);
        // nper inverts pmt: both the end-of-period and start-of-period payments give back exactly
        // 12 periods.
        assertEquals(12, FinComputations.nper(0.01, -payment, 1000, 0, false), 1e-9);
        assertEquals(12, FinComputations.nper(0.01, -payment / 1.01, 1000, 0, true), 1e-9);
        assertEquals(10, FinComputations.nper(0, -100, 1000, 0, false), 1e-12);

        // Amortization: 10000 over 12 periods at 1%.
        double level = 10000 * 0.01 / (1 - Math.pow(1.01, -12));
        // The level payment is about 888.49, so the balance after period 1 is 10100 - 888.49 ≈
        // 9211.51.
        assertEquals(level, FinComputations.a_pmt(0.01, 12, 1, 10000), 1e-9);
        double balance1 = 10000 * 1.01 - level;
        assertEquals(balance1, FinComputations.a_bal_1(0.01, 12, 1, 1, 10000), 1e-9);
        // After all 12 payments the balance is 0.
        assertEquals(0, FinComputations.a_bal_1(0.01, 12, 12, 1, 10000), 1e-9);
        // Interest in period 2 is 1% of the balance after period 1, about 92.12; the principal is
        // the rest of the level payment.
        assertEquals(balance1 * 0.01, FinComputations.a_int_1(0.01, 12, 2, 1, 10000), 1e-9);
        assertEquals(level - balance1 * 0.01, FinComputations.a_prn_1(0.01, 12, 2, 1, 10000), 1e-9);
    }

    @Test
    public void finComputationsCashFlows() {
        double[] flows = {-100, 60, 60};
        // The first flow sits at time 0 and is not discounted; later flows are divided by 1.1 and
        // 1.21.
        assertEquals(-100 + 60 / 1.1 + 60 / 1.21, FinComputations.npv(0.1, flows), 1e-12);
        // -100 + 60v + 60v² = 0 with v = 1/(1+irr)
        double v = (-60 + Math.sqrt(60 * 60 + 4 * 60 * 100)) / (2 * 60);
        assertEquals(1 / v - 1, FinComputations.irr(flows, 0.1), 1e-9);
        // Worked: the positive flows are compounded to the end at the first rate, 60 × 1.1 + 60 =
        // 126, so the result is √(126 / 100) - 1 ≈ 0.1225; the only outflow is at time 0, so the
        // second rate does not enter.
        assertEquals(Math.sqrt((60 * 1.1 + 60) / 100) - 1, FinComputations.mirr(0.1, 0.12, flows), 1e-12);
        // At rate 0, period 1 recovers 60 of the 100 and period 2 must supply the remaining 40 of
        // its 60, giving 1.667.
        assertEquals(1 + 40.0 / 60, FinComputations.dpp(0, flows), 1e-12);
        // Worked: 1000 × 0.06 × 180 / 360 = 30.
        assertEquals(30, FinComputations.smpl(0.06, 180, 360, 1000), 1e-12);
    }

    @Test
    public void statisticsDistributionsAndGamma() {
        assertEquals(0.5, Statistics.cum_normdist(0, 0, 1), 1e-15);
        assertEquals(0.9750021048517795, Statistics.cum_normdist(1.96, 0, 1), 1e-12);
        assertEquals(0.15865525393145707, Statistics.cum_normdist(90, 100, 10), 1e-12);
        // The tolerance is far below the value itself, so the tail must be computed to full
        // relative accuracy.
        assertEquals(6.220960574271785e-16, Statistics.cum_normdist(-8, 0, 1), 1e-22);   // far-tail branch
        assertEquals(1 / Math.sqrt(2 * Math.PI), Statistics.normdist(0, 0, 1), 1e-15);
        assertEquals(1.959963984540054, Statistics.norminv(0.975, 0, 1), 1e-8);
        assertEquals(-2.3263478740408408, Statistics.norminv(0.01, 0, 1), 1e-8);
        assertEquals(0.8427007929497149, Statistics.erff(1), 1e-8);
        assertEquals(0.1171875, Statistics.BinDist(3, 10, 0.5, UNDEFINED).doubleValue(), 1e-15);
        assertEquals(8 * Math.exp(-2) / 6, Statistics.poissondist(2, 3), 1e-10);
        // e^-800 underflows a double, so this value can only come from a method that avoids
        // forming it directly.
        assertEquals(0.0141032704, Statistics.poissondist(800, 800), 1e-10);                  // e^-800 underflows a double
        assertEquals(0.4757169861063163, Statistics.ChiSqP(60, 60), 1e-6);                    // the normal approximation from 50 up
        assertEquals(1, Statistics.betai(2, 3, 1), 0);
        assertEquals(1, Statistics.cum_hgd(10, 8, 5, 5).doubleValue(), 1e-9);               // fewer than 3 of the 5 cannot be drawn

        assertEquals(24, Statistics.gamma(5), 0);
        assertEquals(Math.sqrt(Math.PI), Statistics.gamma(0.5), 1e-12);
        // Worked: Γ(-1.5) = Γ(0.5) / ((-1.5)(-0.5)) = √π / 0.75 = 4√π / 3.
        assertEquals(4 * Math.sqrt(Math.PI) / 3, Statistics.gamma(-1.5), 1e-12);
        // $θ takes a comma-terminated argument; Γ(4.5) = 3.5 × 2.5 × 1.5 × 0.5 × √π.
        assertEquals(3.5 * 2.5 * 1.5 * 0.5 * Math.sqrt(Math.PI), Double.parseDouble(comp("$θ4.5,", DEG)), 1e-10);

        assertEquals(2.5, Statistics.mean("1,2,3,4"), 1e-15);
        assertEquals(2.5, Statistics.median("4,1,3,2"), 1e-15);
        // Sample variance: the squared deviations from 2.5 sum to 5, divided by n - 1 = 3.
        assertEquals(5.0 / 3, Statistics.variance("1,2,3,4"), 1e-15);
    }

    /** J_n(x) from its power series, independent of the recurrences in Statistics. */
    private static double besselJSeries(int n, double x) {
        // The first term is (x/2)^n / n!, and each step multiplies by -(x/2)² / ((k + 1)(k + 1 +
        // n)); 40 terms are summed.
        double term = Math.pow(x / 2, n) / factorial(n).doubleValue(), sum = 0;
        for (int k = 0; k < 40; k++) {
            sum += term;
            term *= -(x / 2) * (x / 2) / ((k + 1.0) * (k + 1 + n));
        }
        return sum;
    }

    @Test
    public void statisticsBessel() {
        assertEquals(0.7651976865579666, Statistics.BesselJ0(1), 1e-8);
        assertEquals(-0.2459357644513483, Statistics.BesselJ0(10), 1e-8);
        assertEquals(0.08825696421567697, Statistics.BesselY0(1), 1e-7);
        assertEquals(0.24901542420695388, Statistics.BesselY1(10), 1e-9);
        assertEquals(1.2660658777520082, Statistics.BesselI0(1), 1e-7);
        assertEquals(0.42102443824070834, Statistics.BesselK0(1), 1e-7);
        // "$H1," must give exactly the value of BesselJ0(1), with zero tolerance.
        assertEquals(Double.parseDouble(comp("$H1,", DEG)), Statistics.BesselJ0(1), 0);
        for (int n = 2; n <= 6; n++) {
            // x of 1, 2 and 5 lies on both sides of the orders 2 to 6, so both recurrence
            // directions are reached.
            for (double x : new double[] {1, 2, 5}) {          // downward recurrence, and upward for x > n
                assertEquals("J" + n + "(" + x + ")", besselJSeries(n, x), Statistics.BesselJ(n, x), 1e-6);
            }
        }
        assertEquals(besselJSeries(2, 1), Double.parseDouble(comp("$J2,1,", DEG)), 1e-6);
        // J_n(-x) = (-1)^n J_n(x); for n = 3 this is -J_3(5).
        assertEquals(-besselJSeries(3, 5), Statistics.BesselJ(3, -5), 1e-6);                 // odd orders are odd in x
        // I_1 is also odd in x, so I_1(-1) = -I_1(1).
        assertEquals(-0.5651591039924851, Statistics.BesselI(1, -1), 1e-7);
    }

    @Test
    public void dateFunctionsAcrossLeapYears() {
        // The third argument is the date layout: 1 reads MMddyyyy, 2 ddMMyyyy and 3 yyyyMMdd.
        // February 2020 has 29 days, and swapping the dates gives a negative count.
        assertEquals("29", DateFunctions.days_between_dates("02012020", "03012020", 1));
        assertEquals("-29", DateFunctions.days_between_dates("03012020", "02012020", 1));
        assertEquals("366", DateFunctions.days_between_dates("01012020", "01012021", 2));
        // 2019 is not a leap year, so its span is 365 days, against 366 for 2020.
        assertEquals("365", DateFunctions.days_between_dates("20190101", "20200101", 3));

        assertEquals(fullDate(2020, 2, 29), DateFunctions.datenday_after_days("02282020", "1", 1));
        // 366 days from 28 Feb 2020 crosses 29 Feb 2020 and lands on 28 Feb 2021.
        assertEquals(fullDate(2021, 2, 28), DateFunctions.datenday_after_days("28022020", "366", 2));
        assertEquals(fullDate(2020, 2, 29), DateFunctions.datenday_before_days("20200301", "1", 3));
        // Zero days returns the same date, even for a year as early as 1500.
        assertEquals(fullDate(1500, 1, 15), DateFunctions.datenday_after_days("01151500", "0", 1));
    }

    private static String fullDate(int year, int month, int day) {
        // Joda's US full-date style is the expected text, so the functions must return the same
        // style, including the weekday.
        return DateTimeFormat.fullDate().withLocale(Locale.US).print(new LocalDate(year, month, day));
    }
}
