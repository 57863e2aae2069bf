/*
 * Static numerical routines for a calculator: special functions (gamma, beta, incomplete gamma and
 * beta, error function, digamma, Bessel functions), probability densities and distribution tails,
 * and descriptive statistics over comma-separated number strings. Several separate implementations
 * sit side by side: Gammacdf goes through Gser and Gcf with LogGamma, while gammp and gammq go
 * through gser and gcf with gammaln, and the two families take their arguments in opposite order.
 * The only shared mutable state is the BadBetacf flag, which betacf resets and sets and betai
 * reads straight after its call. The t, chi-square and F tail routines build on the StatCom series
 * helper and on the NormalP and Norm_p approximations.
 */
package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Statistics {

    final public static double DELTA = 1.0e-13;
    /**
     * Convergence tolerance for betacf; a continued-fraction step counts as converged when its
     * factor is this close to 1.
     */
    final public static double EPSILON = 1.0e-20;
    /**
     * Floor that betacf puts in place of a denominator whose magnitude falls below it, so the next
     * reciprocal stays finite instead of dividing by zero.
     */
    final public static double FPMIN = 1.0e-50;
    /**
     * Iteration cap for betacf; running past it marks the result as not converged.
     */
    final public static int ITMAX = 300;
    final public static int MAXPOINTS = 8000;
    final public static double LANCZ_CUTOFF = 700.0;
    /**
     * Set by each betacf call: false on entry, true if the loop ran all ITMAX iterations without
     * converging. betai reads it right after its own betacf call, so the value only reflects the
     * latest evaluation.
     */
    private static boolean BadBetacf;

    /**
     * Regularized incomplete beta I_x(a,b). Returns -1 when x lies outside [0,1], 0 at x = 0 and 1
     * at x = 1.
     */
    protected static double betai(double a, double b, double x) {
        double lbeta, bt, bc, retval;

        if (x < 0 || x > 1) retval = -1;
        else if (x == 0 || x == 1)
            retval = x;
        else {
            // Log of the prefactor x^a(1-x)^b/B(a,b), with B(a,b) formed from three log-gamma
            // values. Working in logs keeps large a or b from overflowing before exp.
            lbeta = Lanczos(a + b) - Lanczos(a) - Lanczos(b) +
                    a * Math.log(x) + b * Math.log(1.0 - x);
            bt = Math.exp(lbeta);
            // The continued fraction converges fast only below (a+1)/(a+b+2), so above that point
            // the symmetry I_x(a,b) = 1 - I_{1-x}(b,a) is used. Example: a=2, b=3, x=0.3 gives a
            // threshold of 3/7, about 0.43, so the direct branch runs.
            if (x < (a + 1.0) / (a + b + 2.0)) {
                bc = betacf(a, b, x);
                retval = bt * bc / a;
            } else {
                bc = betacf(b, a, 1.0 - x);
                retval = 1.0 - bt * bc / b;
            }
            // A non-converged fraction replaces the result with the same -1 that marks an
            // out-of-range x.
            if (BadBetacf) retval = -1;
        }
        return retval;
    }

    /**
     * Evaluates the continued fraction for the incomplete beta by the modified Lentz method. c and
     * d hold the running numerator and denominator ratios, and retval is the product of every
     * correction factor. Each m does one even-indexed step and one odd-indexed step.
     */
    protected static double betacf(double a, double b, double x) {
        double qab, qap, qam, aa, c, d, del, retval;
        int m, m2;

        BadBetacf = false;
        qab = a + b;
        qap = a + 1.0;
        qam = a - 1.0;
        c = 1.0;
        // Starting denominator for the first term. Values near zero are lifted to FPMIN before
        // taking the reciprocal.
        d = 1.0 - qab * x / qap;
        if (Math.abs(d) < FPMIN) d = FPMIN;
        d = 1.0 / d;
        retval = d;
        for (m = 1; m <= ITMAX; m++) {
            m2 = m + m;
            // Even step coefficient m(b-m)x/((a+2m-1)(a+2m)).
            aa = (b - m) * m * x / ((qam + m2) * (a + m2));
            d = 1.0 + aa * d;
            if (Math.abs(d) < FPMIN) d = FPMIN;
            c = 1.0 + aa / c;
            if (Math.abs(c) < FPMIN) c = FPMIN;
            d = 1.0 / d;
            retval *= d * c;
            // Odd step coefficient -(a+m)(a+b+m)x/((a+2m)(a+2m+1)). Only its factor del is tested
            // for convergence.
            aa = 0.0 - (a + m) * (qab + m) * x / ((a + m2) * (qap + m2));
            d = 1.0 + aa * d;
            if (Math.abs(d) < FPMIN) d = FPMIN;
            c = 1.0 + aa / c;
            if (Math.abs(c) < FPMIN) c = FPMIN;
            d = 1.0 / d;
            del = d * c;
            retval *= del;
            // Doubles next to 1.0 lie about 1e-16 away, so with EPSILON at 1e-20 this test passes
            // only when del is exactly 1.0. Otherwise the loop runs to ITMAX.
            if (Math.abs(del - 1.0) < EPSILON) {
                break;
            }
        }
        // no convergence within ITMAX iterations
        if (m > ITMAX) BadBetacf = true;
        return retval;
    }

    /**
     * Returns the natural log of the gamma function of p through the same six-term series and
     * coefficients that gammaln uses. It needs p > 0 because of the division by x and the logs.
     */
    protected static double Lanczos(double p) {
        double x = p;
        double ser = 1.000000000190015;
        double tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        ser += 76.18009172947146 / (x + 1.0);
        ser -= 86.50532032941678 / (x + 2.0);
        ser += 24.01409824083091 / (x + 3.0);
        ser -= 1.231739572450155 / (x + 4.0);
        ser += 0.1208650973866179E-2 / (x + 5.0);
        ser -= 0.5395239384953e-5 / (x + 6.0);

        return Math.log(2.506628274631001 * ser / x) - tmp;
    }

    /**
     * Returns half of ln(2π) plus (p+0.5)·ln p minus p. It needs p > 0.
     */
    protected static double LogStirling(double p) {
        return Math.log(2.0 * Math.PI) * 0.5 + (p + 0.5) * Math.log(p) - p;
    }

    /**
     * Multiplies n, n-1, n-2 and so on while the factor stays at least 1, so an integer n gives
     * n!, and n = 0 or any n below 1 gives 1. Example: 4 gives 24, 3.5 gives 3.5·2.5·1.5 = 13.125.
     */
    protected static double gamma_fun(double n) {
        double r = 1.0;
        if (n != 0) {
            for (double i = n; i >= 1; i--) {
                r *= i;
            }

        }
        return r;
    }

    /**
     * Gamma function by a Lanczos-type sum with g = 7 and nine coefficients, evaluated at x-1
     * after the shift on the next lines. The result is a plain value rather than a log, so it
     * overflows for large x.
     */
    public static double la_gamma(double x) {
        double[] p = {
                0.99999999999980993, 676.5203681218851, -1259.1392167224028,
                771.32342877765313, -176.61502916214059, 12.507343278686905,
                -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7
        };
        int g = 7;
        // Reflection formula Γ(x)Γ(1-x) = π/sin(πx), so the series is only ever evaluated at
        // arguments of at least 0.5. Example: 0.25 recurses once on 0.75. At non-positive integers
        // the sine is zero or nearly zero.
        if (x < 0.5) return Math.PI / (Math.sin(Math.PI * x) * la_gamma(1 - x));

        x -= 1;
        double a = p[0];
        double t = x + g + 0.5;
        for (int i = 1; i < p.length; i++) {
            a += p[i] / (x + i);
        }

        return Math.sqrt(2 * Math.PI) * Math.pow(t, x + 0.5) * Math.exp(-t) * a;

    }

    /**
     * Gamma density with shape a and scale b: x^(a-1)·e^(-x/b)/(Γ(a)·b^a), with Γ from la_gamma.
     */
    protected static double gammapdf(double a, double b, double x) {
        double e = 2.718281828459045;
        double gf = la_gamma(a);
        double f = Math.pow(b, a);
        double g = 1 / (gf * f);
        double h = Math.pow(x, a - 1);
        double j = Math.pow(e, -x / b);
        return g * h * j;
    }


    /**
     * Scales x by b to get the standard shape-a variable, then uses Gammacdf, which takes x first
     * and the shape second.
     */
    protected static double cum_gammapdf(double a, double b, double x) {
        return Gammacdf(x / b, a);
    }


    /*Logarithm of the gamma function*/


    public static double LogGamma(double Z) {
        // Log-gamma from a shorter series with its own coefficients. Gser and Gcf use it, while
        // the lower-case gser and gcf use gammaln.
        double S = 1.0 + 76.18009173 / Z - 86.50532033 / (Z + 1) + 24.01409822 / (Z + 2) - 1.231739516 / (Z + 3) + .00120858003 / (Z + 4) - .00000536382 / (Z + 5);
        double LG = (Z - .5) * Math.log(Z + 4.5) - (Z + 4.5) + Math.log(S * 2.50662827465);

        return LG;
    }

    /*The Gamma Continued Fraction is used*/

    public static double Gcf(double X, double A)        /* Good for X>A+1 */ {
        // Continued fraction for the upper regularized gamma Q(A,X). Because the method returns 1
        // minus it, the result is the lower CDF P, the same quantity Gser gives.
        double A0 = 0.0;
        double B0 = 1.0;
        double A1 = 1.0;
        double B1 = X;

        double AOLD = 0.0;
        double N = 0.0;
        // Stops when A1 changes by less than 1e-5 relative. AOLD starts at 0, so the first pass
        // always runs because its relative change is 1.
        while ((Math.abs((A1 - AOLD) / A1)) > .00001) {
            AOLD = A1;
            N += 1;
            A0 = A1 + (N - A) * A0;
            B0 = B1 + (N - A) * B0;
            A1 = X * A0 + N * A1;
            B1 = X * B0 + N * B1;
            // Divides all four terms by B1 and then sets B1 to 1, which keeps the convergents from
            // overflowing without changing the ratio A1/B1.
            A0 /= B1;
            B0 /= B1;
            A1 /= B1;
            B1 = 1;
        }

        double Prob = Math.exp((A * Math.log(X)) - X - LogGamma(A)) * A1;
        return 1 - Prob;
    }

    /*Series is used*/
    public static double Gser(double X, double A)   /* Good for X<A+1.*/ {
        // Power series for the lower regularized gamma P(A,X). Each term is the previous one times
        // X/(A+I), and the loop ends when the newest term is below 1e-5 of the running sum.
        double T9 = 1 / A;
        double G = T9;
        double I = 1;

        while (T9 > G * .00001) {
            T9 = T9 * X / (A + I);
            G += T9;
            I += 1;
        }

        return G * Math.exp(A * Math.log(X) - X - LogGamma(A));
    }


    /**
     * Returns the lower-tail normal probability. The polynomial in T gives the tail beyond |X|,
     * which is kept as is for X ≤ 0 and subtracted from 1 for X > 0. Example: X = 0 gives T = 1,
     * and the tail evaluates to about 0.5.
     */
    public static double normalcdf(double X)   /*HASTING's FORMULA*/ {
        double T = 1 / (1 + .2316419 * Math.abs(X));
        double D = 0.3989423 * Math.exp(-X * X / 2);
        double Prob = D * T * (.3193815 + T * (-.3565638 + T * (1.781478 + T * (-1.821256 + T * 1.330274))));
        if (X > 0) {
            Prob = 1 - Prob;
        }
        return Prob;
    }

    /*The Gamma CDF - Gammacdf(x,A) is the area under the gamma curve*/

    public static double Gammacdf(double x, double a)

    {
        double GI;        //gamma cdf to compute


        // A non-positive x has zero area to its left, so neither series nor fraction is evaluated.
        if (x <= 0) {
            GI = 0.0;
        } else if (a > 200) {
            /*Use approximation for large a*/
            double z = (x - a) / Math.sqrt(a);
            // For shape above 200 the gamma is approximated by a normal in z = (x-a)/√a. w and u
            // add skewness and kurtosis corrections built from b1 = 2/√a and b2 = 6/a.
            double y = normalcdf(z);
            double b1 = 2 / Math.sqrt(a);

            double phiz = .39894228 * Math.exp(-z * z / 2);
            double w = y - b1 * (z * z - 1) * phiz / 6;

            double u;
            double b2 = 6 / a;
            u = 3 * b2 * (z * z - 3) + (b1 * b1) * (Math.pow(z, 4) - 10 * z * z + 15);
            GI = w - u * z * phiz / 72;
        } else if (x < a + 1.0) {
            // x below a+1 is where the series converges quickly; at or above it the continued
            // fraction is used.
            GI = Gser(x, a);
        } else {
            GI = Gcf(x, a);
        }

        return GI;
    }

    /**
     * Builds B(a,b) from the factorial products of gamma_fun, which equal Γ(a)Γ(b)/Γ(a+b) when a
     * and b are positive integers. Example: a=2, b=3 gives 1!·2!/4! = 1/12.
     */
    protected static double beta_fun(double a, double b) {
        double beta = (gamma_fun(a - 1) * gamma_fun(b - 1)) / gamma_fun(a + b - 1);
        return beta;
    }

    /**
     * Beta density x^(a-1)(1-x)^(b-1)/B(a,b), using the factorial-based beta_fun.
     */
    protected static double betapdf(double a, double b, double x) {
        double beta = beta_fun(a, b);
        double pdf = Math.pow(x, a - 1) * Math.pow(1 - x, b - 1) / beta;
        return pdf;
    }


    /**
     * Beta function as Γ(n)Γ(r)/Γ(n+r), with each gamma value from exp(gammaln), so it accepts
     * non-integer arguments.
     */
    protected static double betaf(double n, double r) {

        double x = gammaf(n);
        double y = gammaf(r);
        double xy = gammaf(n + r);
        return (x * y) / (xy);
    }

    protected static double gammaf(double x) {

        return Math.exp(gammaln(x));
    }

    /**
     * Lower regularized incomplete gamma P(a,x), with shape first. The series branch gives P
     * directly, while gcf gives Q, which is complemented.
     */
    protected static double gammp(double a, double x) {

        if (x < (a + 1.0)) {
            /* use the series representation */
            return gser(a, x);
        } else {
            /* use the continued fraction representation */
            return (1.0 - gcf(a, x));
        }

    }


    /**
     * Upper regularized incomplete gamma Q(a,x) = 1 - P(a,x), with the same branch point as gammp.
     */
    protected static double gammq(double a, double x) {

        double gammq;

        if (x < (a + 1.0)) {
            /* use the series representation and take its complement */
            gammq = 1.0 - gser(a, x);
            return gammq;
        } else {
            /* use continued fraction representation */
            gammq = gcf(a, x);
            return gammq;
        }

    }

    /**
     * Series for P(a,x) capped at 100 terms with relative tolerance 3e-7. If it fails to converge
     * within the cap, it returns 0 rather than a partial sum.
     */
    protected static double gser(double a, double x) {

        double gamser;
        double ITMAX_gser = 100;
        double EPS_gser = 3.0e-7;
        double ap, sum, del;

        double gln = gammaln(a);

        /* Add together the individual additions until a desired degree of accuracy */
        ap = a;
        del = sum = 1.0 / a;

        for (double n = 1; n <= ITMAX_gser; n++) {
            ap = ap + 1.0;
            del *= x / ap;
            sum += del;
            if (Math.abs(del) < Math.abs(sum) * EPS_gser) {
                // Multiplies the sum by e^-x·x^a/Γ(a), formed in logs so that large a or x do not
                // overflow.
                gamser = sum * Math.exp(-x + a * Math.log(x) - (gln));
                return gamser;
            }
        }
        return 0;
    }

    /**
     * Log-gamma. For positive arguments the Lanczos-type series is evaluated inline. Otherwise the
     * log of gamma() is taken, which is NaN whenever gamma() comes out negative.
     */
    protected static double gammaln(double xx)

    {
        double x, y, tmp, ser;
        double gammaln;
        double[] cof = {76.18009172947146, -86.50532032941678, 24.01409824083091,
                -1.231739572450155, 0.1208650973866179E-2, -0.5395239384953E-5};


        if (xx > 0.0) {
            x = y = xx;
            tmp = x + 5.5;
            tmp -= (x + 0.5) * Math.log(tmp);
            ser = 1.000000000190015;
            for (int j = 0; j <= 5; j++) {
                // The pre-increment moves y to xx+1 through xx+6, so coefficient j is divided by
                // xx+j+1.
                ser += cof[j] / ++y;
            }
            gammaln = -tmp + Math.log(2.5066282746310007 * ser / x);
            return gammaln;
        } else {
            gammaln = Math.log(gamma(xx));
            return gammaln;
        }
    }

    /**
     * Gamma function. Positive integers are rounded to the nearest whole number so that factorials
     * come out exact, for example gamma(5) = 24. Other positive values use exp(gammaln).
     */
    protected static double gamma(double x) {

        double gammavalue;
        if (Math.floor(x) == x && x > 0) {
            gammavalue = Math.round(Math.exp(gammaln(x)));
        } else if (x > 0) {
            gammavalue = Math.exp(gammaln(x));
        } else {
            // Non-positive x: shifts up by m = -floor(x) into (0,1] and divides back down through
            // the recurrence Γ(x) = Γ(x+1)/x. Example: x = -0.5 has m = 1 and count 0.5, then
            // divides Γ(0.5) by -0.5.
            double recursenumber = -Math.floor(x);
            double count = x + recursenumber;
            gammavalue = Math.exp(gammaln(count));
            for (int i = 1; i <= recursenumber; i++) {
                count = count - 1;
                gammavalue = gammavalue / count;
            }
        }
        return gammavalue;
    }

    /**
     * Continued fraction for Q(a,x) by Lentz's method, capped at 100 iterations with relative
     * tolerance 3e-7. After the cap it returns whatever h has reached.
     */
    protected static double gcf(double a, double x) {

        double gammcf;

        /* Function constants: */
        double ITMAX_gcf = 100; /* Maximum allowed number of iterations. */
        double EPS_gcf = 3.0e-7; /* Relative accuracy. */
        // This local FPMIN shadows the class constant, so this method floors at 1e-30 while betacf
        // uses 1e-50.
        double FPMIN = 1.0e-30; /* Number near the smallest representable floating-point number. */

        double gln, b, c, d, h, an, del;

        /* Evaluate the continued fraction by Lentz's method. */
        gln = gammaln(a);
        // Starting denominator x+1-a. Each later step adds 2 to b, and an = -i(i-a) supplies the
        // partial numerator.
        b = x + 1.0 - a;
        c = 1.0 / FPMIN;
        h = d = 1.0 / b;

        /* Start the iteration loop: */
        for (double i = 1; i <= ITMAX_gcf; i++) {
            an = -i * (i - a);
            b += 2.0;

            /* Use an and coefficients to evaluate d, c and h. */
            d = an * d + b;

            /* Make sure d and c are not too small. */
            if (Math.abs(d) < FPMIN) d = FPMIN;
            c = b + an / c;
            if (Math.abs(c) < FPMIN) c = FPMIN;
            d = 1.0 / d;
            del = d * c;
            h = h * del;

            /* Have we converged yet? */
            if (Math.abs(del - 1.0) < EPS_gcf) break;
        }

        /* Evaluate the function. */
        gammcf = Math.exp(-x + a * Math.log(x) - (gln)) * h;
        return gammcf;
    }

    /**
     * Error function through erf(x) = P(0.5, x²), odd in x. Beyond 5 it returns exactly 1 without
     * any evaluation.
     */
    protected static double erff(double x) {
        return x > 5.0 ? 1.0 : x < 0.0 ? -gammp(0.5, x * x) : gammp(0.5, x * x);
    }

    /**
     * Complementary error function: Q(0.5, x²) for 0 ≤ x ≤ 5, exactly 0 above 5, and 1 + erf(|x|)
     * for negative x.
     */
    protected static double erffc(double x) {
        return x > 5.0 ? 0.0 : x < 0.0 ? 1.0 + gammp(0.5, x * x) : gammq(0.5, x * x);
    }

    /**
     * Probability of n failures before the r-th success with success probability p, built by
     * recursion on r. The base case is q^n·p, and each step multiplies by (n+r-1)/(r-1)·p.
     * Example: r=2, n=1, p=0.5 gives 0.25 from the base, then (2/1)·0.5·0.25 = 0.25. Above 100000
     * failures it returns 0.
     */
    protected static double NegBinDist(int r, int n, double p)

    {
        if (n > 100000) {
            return 0.0;
        } else {
            double q = 1.0 - p;
            double d = -1;
            // A StackOverflowError from deep recursion is caught here, which leaves d at -1. The
            // check below passes that -1 up unchanged instead of scaling it.
            try {
                if (r == 1)
                    d = Math.pow(q, n) * p;
                else {
                    d = NegBinDist(r - 1, n, p);
                    if (d != -1)
                        d = ((double) n + r - 1.0) / (r - 1.0) * p * d;
                }
            } catch (StackOverflowError e) {
            }
            return d;
        }
    }

    /**
     * Binomial probability C(n,r)·p^r·(1-p)^(n-r) in BigDecimal, with factorials supplied as
     * strings by Computations.doFactorial and undefined passed through to it. Above 6000 trials it
     * returns zero.
     */
    public static BigDecimal BinDist(int r, int n, double p, String undefined)

    {
        if (n > 6000) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal z = new BigDecimal(Computations.doFactorial(Integer.toString(n), undefined));
            BigDecimal x = new BigDecimal(Computations.doFactorial(Integer.toString(r), undefined));
            BigDecimal t = new BigDecimal(Computations.doFactorial(Integer.toString(n - r), undefined));

            // BigDecimal.divide without a scale throws ArithmeticException unless the quotient
            // terminates. n!/(n-r)! and that result over r! are integers when the factorial
            // strings are integers.
            BigDecimal y = (z.divide(t)).divide(x);
            // Double.toString keeps p as its shortest decimal form, so pow works on that text
            // value rather than on the binary double expansion.
            BigDecimal f = new BigDecimal(Double.toString(p)).pow(r);
            BigDecimal g = new BigDecimal(Double.toString(1 - p)).pow(n - r);

            return (y.multiply(f)).multiply(g);
        }
    }

    public static BigDecimal hgd(int ps, int ss, int np, int ns) {
        return hgd_calc(ps, ss, np, ns);
    }

    /**
     * Cumulative hypergeometric probability: the point probabilities for ns, ns-1 down to 0 are
     * added, each with its own factorials.
     */
    public static BigDecimal cum_hgd(int ps, int ss, int np, int ns) {
        BigDecimal result = BigDecimal.ZERO;

        // Counting down from ns stops at 0. A negative ns skips the loop and returns zero.
        for (int yy = ns; yy >= 0; yy--) {
            result = result.add(hgd_calc(ps, ss, np, yy));
        }
        return result;
    }

    /**
     * Hypergeometric point probability C(N-k, n-x)·C(k,x)/C(N,n), with every factorial built as an
     * explicit BigDecimal product. Example: N=10, n=3, k=4, x=1 gives 15·4/120 = 0.5.
     */
    public static BigDecimal hgd_calc(int N, int n, int k, int x) {

        BigDecimal a = new BigDecimal("1");
        BigDecimal e = new BigDecimal("1");
        BigDecimal m = new BigDecimal("1");
        BigDecimal f = new BigDecimal("1");
        BigDecimal b = new BigDecimal("1");
        BigDecimal t = new BigDecimal("1");
        BigDecimal w = new BigDecimal("1");
        BigDecimal cc = new BigDecimal("1");
        BigDecimal ff = new BigDecimal("1");
        BigDecimal gg;
        BigDecimal hh;
        BigDecimal gem;
        BigDecimal opr;
        BigDecimal com1;
        BigDecimal per;
        BigDecimal pp;

        int j = N - k - (n - x);
        int c = N - k;
        // j < 0 means more failures are drawn than exist, and x > k means more successes than
        // exist. Both have probability zero.
        if (j < 0 || x > k) return BigDecimal.ZERO;

        for (int g = c; g >= 1; g--) {
            a = a.multiply(new BigDecimal(g));
        }
        for (int s = j; s >= 1; s--) {
            e = e.multiply(new BigDecimal(s));
        }
        int d = n - x;
        for (int p = d; p >= 1; p--) {
            m = m.multiply(new BigDecimal(p));

        }

        per = e.multiply(m);
        gg = a.divide(per, 10, RoundingMode.HALF_UP);

        for (int y = k; y >= 1; y--) {
            f = f.multiply(new BigDecimal(y));
        }
        for (int z = k - x; z >= 1; z--) {
            b = b.multiply(new BigDecimal(z));
        }
        for (int r = x; r >= 1; r--) {
            t = t.multiply(new BigDecimal(r));
        }
        com1 = b.multiply(t);

        hh = f.divide(com1, 10, RoundingMode.HALF_UP);
        gem = hh.multiply(gg);

        for (int u = N; u >= 1; u--) {
            w = w.multiply(new BigDecimal(u));
        }
        int i = N - n;
        for (int ss = i; ss >= 1; ss--) {
            cc = cc.multiply(new BigDecimal(ss));
        }
        for (int q = n; q >= 1; q--) {
            ff = ff.multiply(new BigDecimal(q));
        }

        opr = cc.multiply(ff);
        // Before the quotient on the next line, pp = C(N,n) and gem = C(N-k, n-x)·C(k,x).
        pp = w.divide(opr, 10, RoundingMode.HALF_UP);

        return gem.divide(pp, 10, RoundingMode.HALF_UP);


    }

    /**
     * Normal density with the given mean and standard deviation. dev must be non-zero.
     */
    public static double normdist(double x, double mean, double dev) {
        double a = x - mean;
        return Math.exp(-(a * a) / (2 * dev * dev)) / (Math.sqrt(2 * Math.PI) * dev);

    }

    /**
     * Lower-tail normal CDF of the standardized X. The formulas produce the tail beyond |X|, which
     * is complemented when X > 0.
     */
    public static double cum_normdist(double x, double mean, double dev) {
        double X = (x - mean) / dev;

        double XAbs;              // The Absolute Value of X.
        double Exponential;       // Part of the exponent of this value.
        double build;             // Temporary used during the calculation.
        double result = 0;
        XAbs = Math.abs(X);
        // Beyond |X| of 37 the tail is set to 0, so the result is 0 for very negative X and 1 for
        // very positive X.
        if (XAbs > 37) {
            result = 0;
        } else {
            Exponential = Math.exp(-Math.pow(XAbs, 2) / 2);
            // Below this cut-off the tail is e^(-X²/2) times a ratio of a degree-6 and a degree-7
            // polynomial in |X|. Above it a short continued fraction in |X| is used.
            if (XAbs < 7.07106781186547) {

                build = 0.0352624965998911 * XAbs + 0.700383064443688;
                build = build * XAbs + 6.37396220353165;
                build = build * XAbs + 33.912866078383;
                build = build * XAbs + 112.079291497871;
                build = build * XAbs + 221.213596169931;
                build = build * XAbs + 220.206867912376;
                result = Exponential * build;
                build = 0.0883883476483184 * XAbs + 1.75566716318264;
                build = build * XAbs + 16.064177579207;
                build = build * XAbs + 86.7807322029461;
                build = build * XAbs + 296.564248779674;
                build = build * XAbs + 637.333633378831;
                build = build * XAbs + 793.826512519948;
                build = build * XAbs + 440.413735824752;
                result = result / build;
            } else {
                double Temporary = XAbs + 0.65;
                Temporary = XAbs + 4 / Temporary;
                Temporary = XAbs + 3 / Temporary;
                Temporary = XAbs + 2 / Temporary;
                Temporary = XAbs + 1 / Temporary;
                result = Exponential / Temporary / 2.506628274631;
            }
        }
        if (X > 0) {
            result = 1.0 - result;
        }
        return result;
    }

    /**
     * Inverse normal: the standard quantile comes from a rational approximation in one of three
     * regions and is then scaled by sigma and shifted by mu. Example: p = 0.5 gives q = 0, so x =
     * 0 and the result is mu.
     */
    public static double norminv(double p, double mu, double sigma) {

        double[] a = {-3.969683028665376e+01, 2.209460984245205e+02,
                -2.759285104469687e+02, 1.383577518672690e+02,
                -3.066479806614716e+01, 2.506628277459239e+00};

        double[] b = {-5.447609879822406e+01, 1.615858368580409e+02,
                -1.556989798598866e+02, 6.680131188771972e+01,
                -1.328068155288572e+01};

        double[] c = {-7.784894002430293e-03, -3.223964580411365e-01,
                -2.400758277161838e+00, -2.549732539343734e+00,
                4.374664141464968e+00, 2.938163982698783e+00};

        double[] d = {7.784695709041462e-03, 3.224671290700398e-01,
                2.445134137142996e+00, 3.754408661907416e+00};

        // Define break-points.
        double plow = 0.02425;
        // The tail regions mirror each other, and the upper one uses 1-p with the sign flipped.
        double phigh = 1 - plow;

        // Define work variables.
        double q, r;
        double x;

        if (p < plow) {   // Rational approximation for lower region
            q = Math.sqrt(-2 * Math.log(p));
            x = (((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) /
                    ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
            return (x * sigma + mu);
        }

        if (phigh < p) {   // Rational approximation for upper region
            q = Math.sqrt(-2 * Math.log(1 - p));
            x = -(((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) /
                    ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1);
            return (x * sigma + mu);
        }
        // Rational approximation for central region.
        q = p - 0.5;
        // In the central region the approximation is a ratio of polynomials in r = (p-0.5)²
        // multiplied by q.
        r = q * q;
        x = (((((a[0] * r + a[1]) * r + a[2]) * r + a[3]) * r + a[4]) * r + a[5]) * q /
                (((((b[0] * r + b[1]) * r + b[2]) * r + b[3]) * r + b[4]) * r + 1);
        return (x * sigma + mu);

    }

    /**
     * Poisson probability l^x·e^-l/x! in BigDecimal. The power and the exponential are first tried
     * as doubles and rebuilt from parts only when the double result overflows or underflows.
     */
    public static double poisson_calc(double l, double x) {
        double e = 2.71828182845904;
        BigDecimal bge = new BigDecimal("0");
        BigDecimal bgl = new BigDecimal("0");
        BigDecimal p;
        BigDecimal g;
        BigDecimal r;
        bge = new BigDecimal("2.71828182845904");
        bgl = new BigDecimal(l);
        BigDecimal bgx = new BigDecimal(x);
        // When l^x overflows, x is split into whole and fractional parts: the whole part goes
        // through exact BigDecimal pow, and the fractional power is done in double and multiplied
        // in.
        if ((Math.pow(l, x) == Double.POSITIVE_INFINITY) || (Math.pow(l, x) == Double.NEGATIVE_INFINITY)) {
            Double topower = bgx.subtract(new BigDecimal(bgx.intValue())).doubleValue();
            Double temp = (Math.pow(l, topower));
            p = bgl.pow((bgx.intValue()));
            p = p.multiply(new BigDecimal(temp));
        } else {
            p = new BigDecimal(Math.pow(l, x));
        }
        // When e^-l underflows to 0, the whole part becomes 1/e^int(l) at DECIMAL128 precision,
        // and the fractional part is done in double.
        if ((Math.pow(e, -l) == 0) || (Math.pow(l, x) == Double.NEGATIVE_INFINITY)) {
            Double topower = bgl.subtract(new BigDecimal(bgl.intValue())).doubleValue();
            Double temp = (Math.pow(e, -topower));
            g = BigDecimal.ONE.divide(bge.pow(bgl.intValue()), MathContext.DECIMAL128);
            g = g.multiply(new BigDecimal(temp));
        } else {
            g = new BigDecimal(Math.pow(e, -l));
        }
        r = new BigDecimal("1");
        // x! as a product x, x-1, ... while the factor stays at least 1. A non-integer x therefore
        // gives a product of fractional factors, and x below 1 gives 1.
        for (double y = x; y >= 1; y--) {
            r = r.multiply(new BigDecimal(y));
        }
        // The division is rounded to 10 decimal places, so probabilities below 5e-11 come back as
        // 0.
        return p.multiply(g).divide(r, 10, RoundingMode.HALF_UP).doubleValue();
    }

    public static double poissondist(double l, double x) {
        double ss = poisson_calc(l, x);
        return ss;
    }

    /**
     * Adds poisson_calc over z = x, x-1, ... down to 0 or the last value above 0. Example: x = 2
     * adds the terms for 2, 1 and 0.
     */
    public static double cum_poissondist(double l, double x) {
        double result = 0;

        for (double z = x; z >= 0; z--) {
            result += poisson_calc(l, z);
        }
        return result;
    }

    /**
     * Lower-tail normal CDF. One tail is 1/(2t^16), where t is 1 plus a degree-6 polynomial in
     * |x|, and x ≥ 0 takes the complement. Example: x = 0 gives t = 1, a tail of 0.5 and a result
     * of 0.5.
     */
    public static double NormalP(double x) {
        final double d1 = 0.0498673470;
        final double d2 = 0.0211410061;
        final double d3 = 0.0032776263;
        final double d4 = 0.0000380036;
        final double d5 = 0.0000488906;
        final double d6 = 0.0000053830;

        double t, a;

        a = Math.abs(x);
        t = 1.0 + a * (d1 + a * (d2 + a * (d3 + a * (d4 + a * (d5 + a * d6)))));

        // The four squarings raise t to the 16th power.
        t *= t;
        t *= t;
        t *= t;
        t *= t;

        t = 1.0 / (t + t);

        if (x >= 0.0) {
            t = 1.0 - t;
        }

        return t;
    }

    /**
     * Normal approximation to the chi-square distribution. It returns NormalP(z), the lower
     * probability, for ChiSqP to complement.
     */
    public static double ChiSqPN(double x2, double degfree) {
        double s = degfree - 1;
        double z;
        // Near x2 = degfree-1 the general formula divides by |x2-s|, which is close to zero, so a
        // fixed limiting z is used instead.
        if (Math.abs(x2 - s) < .1) {
            z = 1.0 / 3.0 + 0.08 / degfree;
            z = -z / Math.sqrt(s + s);
        } else {
            double d = x2 - degfree + 2.0 / 3.0 - 0.08 / degfree;
            z = Math.sqrt(s * Math.log(s / x2) + x2 - s);
            z = d * z / Math.abs(x2 - s);
        }
        return Statistics.NormalP(z);
    }

    /**
     * Upper-tail chi-square probability. For 50 or more degrees of freedom it uses the normal
     * approximation. Otherwise it sums an exact series and subtracts it from 1.
     */
    public static double ChiSqP(double x2, double degfree) {
        double p, a, t, k;
        // Degrees of freedom are rounded and then read back as an int from the text before the
        // decimal point. Example: 3.6 rounds to 4.0, giving "4.0" and then 4.
        double y = Math.round(degfree);
        int df;
        String z = Double.toString(y);
        String u = z.substring(0, z.indexOf("."));

        df = Integer.parseInt(u);

        if (df >= 50) {
            p = 1.0 - ChiSqPN(x2, degfree);
        } else {

            a = Math.exp(-x2 / 2);
            // An odd df gets the extra √(2·x2/π) factor, while an even df starts from the plain
            // exponential.
            if ((df & 1) > 0) {
                a *= Math.sqrt((x2 + x2) / Math.PI);
            }

            k = df;
            while (k >= 2) {
                a *= x2 / k;
                k -= 2;
            }

            t = a;
            k = df;
            // Adds terms until one falls below 1e-7 of the running sum. For df = 2 the terms add
            // up to 1 - e^(-x2/2), so p ends near e^(-x2/2).
            while (t > 1.0e-7 * a) {
                k += 2;
                t *= x2 / k;
                a += t;
            }

            p = 1.0 - a;

        }

        return p;

    }

    /**
     * Number of comma-separated fields. String.split drops trailing empty fields, and an empty
     * input still yields one field.
     */
    public static int count(String input) {
        String[] splitstring = input.split(",");
        return splitstring.length;
    }

    /**
     * Parses every field as a double, which throws NumberFormatException on bad text, sorts the
     * array ascending and returns its first element.
     */
    public static double min(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double[] population_sorted;
        population_sorted = sorting(population);

        return population_sorted[0];
    }

    public static double max(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double[] population_sorted;
        population_sorted = sorting(population);

        return population_sorted[splitstring.length - 1];
    }

    /**
     * Middle value after sorting. An even count averages the two central values, so "3,1,2,5"
     * sorts to 1,2,3,5 and gives 2.5.
     */
    public static double median(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double[] population_sorted;
        population_sorted = sorting(population);
        double median;
        if (splitstring.length % 2 == 0) {
            median = (population_sorted[(splitstring.length / 2) - 1] + population_sorted[(splitstring.length / 2)]) / 2;
        } else {
            median = population_sorted[(splitstring.length - 1) / 2];
        }
        return median;
    }

    public static double sum(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        double result = 0;
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        for (int i = 0; i < splitstring.length; i++) {
            result += population[i];
        }
        return result;
    }

    public static double mean(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double sum = 0;
        for (int i = 0; i < population.length; i++) {
            sum += population[i];
        }
        return sum / (population.length);
    }

    /**
     * Geometric mean as the product of each value's n-th root, which avoids forming the full
     * product that could overflow. Example: "4,9" gives 2·3 = 6. A negative value gives NaN.
     */
    public static double geomean(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double gm = 1;
        // Converts the field count to text and back to a double so the exponent is 1/n in floating
        // point and not integer division.
        double power = 1 / (Double.parseDouble((Integer.toString(splitstring.length))));

        for (int i = 0; i < splitstring.length; i++) {
            gm *= Math.pow(population[i], power);
        }
        return gm;
    }

    public static double sumofsquares(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double sumofsquares = 0;
        for (int i = 0; i < splitstring.length; i++) {
            sumofsquares += Math.pow(population[i], 2);
        }
        return sumofsquares;
    }

    public static double product(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        double result = 1;
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        for (int i = 0; i < splitstring.length; i++) {
            result *= population[i];
        }
        return result;
    }

    /**
     * Sample variance with divisor n-1. mean() parses the string a second time. A single value
     * gives 0/0, which is NaN.
     */
    public static double variance(String input) {
        String[] splitstring = input.split(",");
        double[] population = new double[splitstring.length];
        for (int i = 0; i < splitstring.length; i++) {
            population[i] = Double.parseDouble(splitstring[i]);
        }
        double variance = 0;
        double mean = mean(input);
        for (int i = 0; i < splitstring.length; i++) {
            variance += Math.pow(population[i] - mean, 2);
        }
        return variance / (splitstring.length - 1);
    }

    public static double stddev(String input) {
        return Math.sqrt(variance(input));
    }

    /**
     * Coefficient of variation: the sample standard deviation divided by the mean. It is infinite
     * or NaN when the mean is 0.
     */
    public static double cv(String input) {

        return (stddev(input) / mean(input));
    }

    /**
     * Sorts ascending in place and returns the same array. For each position in turn, any later
     * element that is smaller is swapped into it, so after pass pos the first pos+1 slots hold the
     * smallest values in order. Cost grows with the square of the length.
     */
    public static double[] sorting(double[] input) {
        boolean sortnum = true;
        double rd, fg;
        int pos = 0;
        while (sortnum) {
            for (int j = pos + 1; j < input.length; j++) {
                rd = input[pos];
                fg = input[j];
                if (rd > fg) {
                    input[pos] = fg;
                    input[j] = rd;
                }

            }
            pos++;
            if (pos >= input.length)
                sortnum = false;
        }
        return input;
    }

    /**
     * Bessel J0 from a polynomial ratio in x² when |x| < 8, and from an amplitude-and-phase form
     * in 8/|x| otherwise. J0 is even, so only |x| is used.
     */
    public static double BesselJ0(double x) {
        double y, ax, z;
        double xx, y1, y2;
        double ans, ans1, ans2;

        ax = Math.abs(x);
        if (ax < 8.0) {
            y = x * x;
            ans1 = 57568490574.0 + y * (-13362590354.0 + y * (651619640.7
                    + y * (-11214424.18 + y * (77392.33017 + y * (-184.9052456)))));
            ans2 = 57568490411.0 + y * (1029532985.0 + y *
                    (9494680.718 + y * (59272.64853 + y * (267.8532712 + y * 1.0))));
            ans = ans1 / ans2;
        } else {
            z = 8.0 / ax;
            y = z * z;
            xx = ax - 0.785398164;
            y1 = (1.0 + y * (-0.1098628627e-2 + y * (0.2734510407e-4
                    + y * (-0.2073370639e-5 + y * 0.2093887211e-6))));
            y2 = (-0.1562499995e-1 + y * (0.1430488765e-3
                    + y * (-0.6911147651e-5 + y * (0.7621095161e-6
                    - y * 0.934935152e-7))));
            ans = Math.sqrt(0.636619772 / ax) * (Math.cos(xx) * y1 - z * Math.sin(xx) * y2);
        }
        return ans;
    }

    /**
     * Bessel J1 with the same split at 8. The small-x branch keeps the sign through its leading
     * factor of x, and the large-x branch restores it for negative x.
     */
    public static double BesselJ1(double x) {
        double ans, ans1, ans2;
        double y, ax, z;
        double xx, y1, y2;
        ax = Math.abs(x);
        if (ax < 8.0) {
            y = x * x;
            ans1 = x * (72362614232.0 + y *
                    (-7895059235.0 + y * (242396853.1
                            + y * (-2972611.439 + y * (15704.48260 + y * (-30.16036606))))));
            ans2 = 144725228442.0 + y * (2300535178.0 + y *
                    (18583304.74 + y * (99447.43394 + y * (376.9991397 + y * 1.0))));
            ans = ans1 / ans2;
        } else {
            z = 8.0 / ax;
            y = z * z;
            xx = ax - 2.356194491;
            y1 = 1.0 + y * (0.183105e-2 + y * (-0.3516396496e-4
                    + y * (0.2457520174e-5 + y * (-0.240337019e-6))));
            y2 = 0.04687499995 + y * (-0.2002690873e-3
                    + y * (0.8449199096e-5 + y * (-0.88228987e-6
                    + y * 0.105787412e-6)));
            ans = Math.sqrt(0.636619772 / ax) * (Math.cos(xx) * y1 - z * Math.sin(xx) * y2);
            if (x < 0.0) {
                ans = -ans;
            }
        }
        return ans;
    }


    /**
     * Bessel Y0. The small-x branch adds a J0·ln x term and the large-x branch uses the asymptotic
     * form, so x must be positive.
     */
    public static double BesselY0(double x) {
        double d;
        double y, z;
        double xx, y1, y2;
        double ans1, ans2;
        if (x < 8.0) {
            y = x * x;
            ans1 = -2957821389.0 + y * (7062834065.0 + y * (-512359803.6
                    + y * (10879881.29 + y * (-86327.92757 + y * 228.4622733))));
            ans2 = 40076544269.0 + y * (745249964.8 + y * (7189466.438
                    + y * (47447.26470 + y * (226.1030244 + y * 1.0))));
            d = ans1 / ans2 + 0.636619772 * BesselJ0(x) * Math.log(x);
        } else {
            z = 8.0 / x;
            y = z * z;
            xx = x - 0.785398164;
            y1 = 1.0 + y * (-0.1098628627e-2 + y * (0.2734510407e-4
                    + y * (-0.2073370639e-5 + y * 0.2093887211e-6)));
            y2 = -0.1562499995e-1 + y * (0.1430488765e-3
                    + y * (-0.6911147651e-5 + y * (0.7621095161e-6
                    + y * (-0.934945152e-7))));
            d = Math.sqrt(0.636619772 / x) * (Math.sin(xx) * y1 + z * Math.cos(xx) * y2);
        }
        return d;
    }


    public static double BesselY1(double x) {
        double y1;
        double y, z;
        double xx, y2, y3;
        double ans1, ans2;
        if (x < 8.0) {
            y = x * x;
            ans1 = x * (-0.4900604943e13 + y * (0.1275274390e13
                    + y * (-0.5153438139e11 + y * (0.7349264551e9
                    + y * (-0.4237922726e7 + y * 0.8511937935e4)))));
            ans2 = 0.2499580570e14 + y * (0.4244419664e12
                    + y * (0.3733650367e10 + y * (0.2245904002e8
                    + y * (0.1020426050e6 + y * (0.3549632885e3 + y)))));
            // The small-x form adds a J1·ln x term and a 1/x term to the rational part.
            y1 = ans1 / ans2 + 0.636619772 * (BesselJ1(x) * Math.log(x) - 1.0 / x);
        } else {
            z = 8.0 / x;
            y = z * z;
            xx = x - 2.356194491;
            y2 = 1.0 + y * (0.183105e-2 + y * (-0.3516396496e-4
                    + y * (0.2457520174e-5 + y * (-0.240337019e-6))));
            y3 = 0.04687499995 + y * (-0.2002690873e-3
                    + y * (0.8449199096e-5 + y * (-0.88228987e-6
                    + y * 0.105787412e-6)));
            y1 = Math.sqrt(0.636619772 / x) * (Math.sin(xx) * y2 + z * Math.cos(xx) * y3);
        }
        return y1;
    }

    /**
     * Modified Bessel I0, split at |x| = 3.75: a polynomial in (x/3.75)² below, and a polynomial
     * in 3.75/|x| times e^|x|/√|x| above.
     */
    public static double BesselI0(double x) {
        double ans;
        double y, ax;
        ax = Math.abs(x);
        if (ax < 3.75) {
            y = x / 3.75;
            y = y * y;
            ans = 1.0 + y * (3.5156229 + y * (3.0899424 + y * (1.2067492
                    + y * (0.2659732 + y * (0.360768e-1 + y * 0.45813e-2)))));
        } else {
            y = 3.75 / ax;
            ans = 0.39894228 + y * (0.1328592e-1
                    + y * (0.225319e-2 + y * (-0.157565e-2 + y * (0.916281e-2
                    + y * (-0.2057706e-1 + y * (0.2635537e-1 + y * (-0.1647633e-1
                    + y * 0.392377e-2)))))));
            ans *= Math.exp(ax) / Math.sqrt(ax);
        }
        return ans;
    }

    /**
     * Modified Bessel I1 with the same split. The magnitude comes from |x|, and the sign of x is
     * restored on return because I1 is odd.
     */
    public static double BesselI1(double x) {
        double ans;
        double y, ax;
        ax = Math.abs(x);
        if (ax < 3.75) {
            y = x / 3.75;
            y *= y;
            ans = ax * (0.5 + y * (0.87890594 + y * (0.51498869
                    + y * (0.15084934 + y * (0.2658733e-1 + y * (0.301532e-2
                    + y * 0.32411e-3))))));

        } else {
            y = 3.75 / ax;
            ans = 0.2282967e-1 + y * (-0.2895312e-1
                    + y * (0.1787654e-1 - y * 0.420059e-2));
            ans = 0.39894228 + y * (-0.3988024e-1
                    + y * (-0.362018e-2 + y * (0.163801e-2 + y * (-0.1031555e-1 + y * ans))));
            ans *= Math.exp(ax) / Math.sqrt(ax);
        }
        return x < 0.0 ? -ans : ans;
    }


    /**
     * Modified Bessel K0. Up to x = 2 it combines -ln(x/2)·I0(x) with a polynomial in x²/4, and
     * above that it uses e^-x/√x times a polynomial in 2/x. It needs x > 0.
     */
    public static double BesselK0(double x) {
        double ans;
        double y;

        if (x <= 2.0) {
            y = x * x / 4.0;
            ans = (-Math.log(x / 2.0) * BesselI0(x))
                    + (-0.57721566 + y * (0.42278420 + y * (0.23069756
                    + y * (0.3488590e-1 + y * (0.262698e-2 + y * (0.10750e-3
                    + y * 0.74e-5))))));
        } else {
            y = 2.0 / x;
            ans = (Math.exp(-x) / Math.sqrt(x))
                    * (1.25331414 + y * (-0.7832358e-1
                    + y * (0.2189568e-1 + y * (-0.1062446e-1 + y * (0.587872e-2
                    + y * (-0.251540e-2 + y * 0.53208e-3))))));
        }
        return ans;
    }

    /**
     * Modified Bessel K1, split at x = 2 like K0, with an I1·ln(x/2) term plus a 1/x series in the
     * small range.
     */
    public static double BesselK1(double x) {
        double ans;
        double y;

        if (x <= 2.0) {
            y = x * x / 4.0;
            ans = (Math.log(x / 2.0) * BesselI1(x))
                    + (1.0 / x) * (1.0 + y * (0.15443144
                    + y * (-0.67278579 + y * (-0.18156897
                    + y * (-0.1919402e-1 + y * (-0.110404e-2
                    + y * (-0.4686e-4)))))));
        } else {
            y = 2.0 / x;
            ans = (Math.exp(-x) / Math.sqrt(x))
                    * (1.25331414 + y * (0.23498619
                    + y * (-0.3655620e-1 + y * (0.1504268e-1
                    + y * (-0.780353e-2 + y * (0.325614e-2
                    + y * (-0.68245e-3)))))));
        }
        return ans;
    }

    /**
     * Bessel J of integer order n. Above the order it recurs upward from J0 and J1. Otherwise it
     * recurs downward from a high start order, because the upward recurrence loses accuracy when x
     * is below n.
     */
    public static double BesselJ(int n, double x)

    {
        double ACC = 40.0;
        double BIGNO = 1.0e10;
        double BIGNI = 1.0e-10;
        int jsum, m;
        double ax, bj, bjm, bjp;
        double tox, bj1, ans, sum;

        ax = Math.abs(x);
        if (ax == 0.0) {
            bj = 0.0;
        } else if (ax > (double) n) {         /*Upwards recurrence from J0 and J1*/
            tox = 2.0 / ax;
            bjm = BesselJ0(ax);
            bj = BesselJ1(ax);
            // J_{j+1} = (2j/x)·J_j - J_{j-1}. After the loop, bj holds J_n.
            for (double j = 1; j < n; j++) {
                bjp = j * tox * bj - bjm;
                bjm = bj;
                bj = bjp;
            }
        } else {         /*Downwards recurrence*/

            // Otherwise uses downward recurrence from a start order m with trial values 0 and 1.
            // For example, n = 5 gives m = 2·((5 + 14)/2) = 18, an even start order.
            tox = 2.0 / ax;
            // Math.sqrt returns NaN for a negative product, and NaN fails this comparison, so the
            // first branch covers every n ≥ 0.
            if ((Math.sqrt(n * ACC)) >= 0) {
                m = 2 * ((n + (int) Math.floor(Math.sqrt(n * ACC))) / 2);
            } else {

                m = (int) (2.0 * ((n + Math.ceil(Math.sqrt(n * ACC))) / 2));
            }
            jsum = 0;
            sum = 0.0;
            ans = sum;
            bjp = sum;
            bj1 = 1.0;
            for (double j = m; j > 0; j--) {
                bjm = j * tox * bj1 - bjp;
                bjp = bj1;
                bj1 = bjm;
                // Rescales every running quantity by the same factor when the trial values grow
                // past BIGNO. The final ratio ans/sum is unchanged.
                if (Math.abs(bj1) > BIGNO) {
                    bj1 *= BIGNI;
                    bjp *= BIGNI;
                    ans *= BIGNI;
                    sum *= BIGNI;
                }
                // jsum alternates, so the sum collects only even-order values down to J0 at j = 1.
                if ((jsum) != 0f) sum += bj1;
                jsum = 1 - jsum;
                // At j = n, bjp has just been given the unnormalized J_n.
                if (Math.abs(j - n) < .0000001) ans = bjp;
            }
            // The identity J0 + 2·(J2 + J4 + ...) = 1 gives the normalizer, with bj1 holding the
            // J0 estimate at this point.
            sum = 2.0 * sum - bj1;
            bj = ans / sum;
        }
        if (x < 0.0 && (n & 1) != 0) bj = -bj;
        return bj;
    }


    /**
     * Bessel Y of integer order by the upward recurrence Y_{j+1} = (2j/x)·Y_j - Y_{j-1}, starting
     * from Y0 and Y1. Like them it needs x > 0.
     */
    public static double BesselY(int n, double x)

    {

        double by, bym, byp, tox;

        tox = 2.0 / x;
        by = BesselY1(x);
        bym = BesselY0(x);
        for (double j1 = 1; j1 < n; j1++) {
            byp = (j1) * tox * by - bym;
            bym = by;
            by = byp;
        }
        return by;
    }

    public static double BesselI(int n, double x)

    {
        double ACC = 40.0;
        double BIGNO = 1.0e10;
        double BIGNI = 1.0e-10;
        double bi, bim, bip, tox, ans;

        if (x == 0.0) {
            return 0;
        } else {
            tox = 2.0 / Math.abs(x);
            ans = 0.0;
            bip = ans;
            bi = 1.0;

            for (double j = ((n + Math.floor(Math.sqrt(n * ACC))) * 2.0); j > 0; j--) {
                // Downward form I_{j-1} = I_{j+1} + (2j/x)·I_j. When values pass BIGNO, everything
                // is rescaled together as in BesselJ.
                bim = bip + j * tox * bi;
                bip = bi;
                bi = bim;

                if (Math.abs(bi) > BIGNO) {
                    ans *= BIGNI;
                    bi *= BIGNI;
                    bip *= BIGNI;
                }
                if (Math.abs(j - n) < .0000001) ans = bip;
            }
            // The assignment inside the expression sets bi to I0(x) divided by the recurrence's
            // own I0 estimate, and ans is multiplied by that scale.
            ans *= bi = BesselI0(x) / bi;
            if (x < 0.0 && (n & 1) != 0) ans = -ans;
            return ans;
        }
    }

    /**
     * Modified Bessel K of integer order by the upward recurrence K_{j+1} = K_{j-1} + (2j/x)·K_j,
     * starting from K0 and K1.
     */
    public static double BesselK(int n, double x)

    {
        double bk, bkm, bkp, tox;

        tox = 2.0 / x;
        bkm = BesselK0(x);
        bk = BesselK1(x);
        for (double j = 1; j < n; j++) {
            bkp = bkm + (j) * tox * bk;
            bkm = bk;
            bk = bkp;
        }
        return bk;
    }

    /**
     * Two-tailed Student t probability P(|T| > |t|) with n degrees of freedom, based on the angle
     * θ = atan(|t|/√n). Odd and even n use different StatCom series. Example: n = 1, t = 1 gives θ
     * = π/4 and a result of 0.5.
     */
    public static double StudT(double t, double n) {

        double w;
        double th, sth, cth;
        double d;

        w = Math.abs(t) / Math.sqrt(n);
        th = Math.atan(w);
        if (n == 1) {
            d = 1.0 - th / (Math.PI / 2.0);
        } else {
            sth = Math.sin(th);
            cth = Math.cos(th);
            if ((n % 2) == 1) {
                d = 1.0 - (th + sth * cth * StatCom(cth * cth, 2.0, n - 3.0, -1.0))
                        / (Math.PI / 2.0);
            } else {
                d = 1.0 - sth * StatCom(cth * cth, 1.0, n - 3.0, -1.0);
            }
        }
        return d;
    }


    /**
     * Returns 1 plus a sum of terms, where each term is the previous one times q·k/(k-b), with k
     * running from i in steps of 2 while k ≤ j. If i > j it returns 1, as StudT does for n = 3
     * with StatCom(…, 2, 0, -1).
     */
    public static double StatCom(double q, double i, double j, double b) {

        double zz = 1;
        double z = zz;
        double k = i;

        while (k <= j) {
            zz = zz * q * k / (k - b);
            z += zz;
            k += 2;
        }
        return z;
    }

    /**
     * Two-tailed t probability: exact closed forms for 1 to 4 degrees of freedom, and a normal
     * approximation through T_z and Norm_p for any other df.
     */
    public static double T_p(double t, double df) {

        double abst, tsq, p = 0.0;
        double z;
        abst = Math.abs(t);
        tsq = t * t;

        if (df == 1.0) {
            // Cauchy distribution.
            p = 1.0 - 2.0 * Math.atan(abst) / Math.PI;

        } else if (df == 2.0) {
            // t variate with 2 degrees of freedom.
            p = 1.0 - abst / Math.sqrt(2.0 + tsq);

        } else if (df == 3.0) {
            // t variate with 3 degrees of freedom.
            p = 1.0 - 2.0 * (Math.atan(abst / Math.sqrt(3.0)) +
                    Math.sqrt(3.0) * abst / (3.0 + tsq)) / Math.PI;

        } else if (df == 4.0) {
            // t variate with 4 degrees of freedom.
            p = 1.0 - (1.0 + 2.0 / (4.0 + tsq)) * abst / Math.sqrt(4.0 + tsq);

        } else {
            // z is approximately normally distributed.
            z = T_z(abst, df);
            p = Norm_p(z);
        }
        return p;
    }

    /**
     * Maps a t value with df degrees of freedom to an approximately standard normal deviate. Small
     * t²/df uses a short series for log(1+XN) instead of the log, and a correction over B is
     * applied before the square root.
     */
    public static double T_z(double t, double df) {

        double A, B, XN, P, Q, Z;

        A = df - 0.5;
        B = 48.0 * A * A;
        XN = t * t / df;

        // Calculate Z
        if (XN >= 0.04) {
            Z = A * Math.log(1.0 + XN);
        } else {
            Z = (((1.0 - 0.75 * XN) * XN / 3.0 - 0.5) * XN + 1.0) * A * XN;
        }
        P = ((0.4 * Z + 3.3) * Z + 24.0) * Z + 85.5;
        Q = 0.8 * Math.pow(Z, 2.0) + 100.0 + B;
        // Z is replaced by a corrected square root of itself. The earlier value is of order t².
        Z = (1.0 + (-P / Q + Z + 3.0) / B) * Math.sqrt(Z);
        return Z;
    }

    /**
     * Returns (1 + poly(|z|))^-16 with the same polynomial as NormalP, which is twice NormalP's
     * one-tail value and so a two-tailed probability.
     */
    public static double Norm_p(double z) {
        double a4 = 0.0032776263;
        double a5 = 0.0211410061;
        double a6 = 0.0498673470;
        double a3 = 0.0000380036;
        double a2 = 0.0000488906;
        double a1 = 0.0000053830;
        double p;
        double absz;
        absz = Math.abs(z);
        p = Math.pow(1.0 + absz *
                (a6 + absz *
                        (a5 + absz *
                                (a4 + absz *
                                        (a3 + absz *
                                                (a2 + absz *
                                                        a1)))))
                , -16.0);

        return p;
    }

    /**
     * Upper-tail F probability for numerator df n1 and denominator df n2, worked in x = n2/(n1·f +
     * n2). Each branch is a closed series chosen by the parity of the degrees of freedom.
     */
    public static double FishF(double f, double n1, double n2)    /*n1=num, n2=den*/ {
        double a;
        double x;
        x = n2 / (n1 * f + n2);
        double c, th, sth, cth;
        double d;
        // An even n1, or failing that an even n2, gives a finite StatCom series times a power of x
        // or 1-x. Both odd falls through to the angle form.
        if (n1 % 2 == 0) {
            d = StatCom(1 - x, n2, n1 + n2 - 4.0, n2 - 2.0) * Math.pow(x, n2 / 2.0);
        } else if (n2 % 2 == 0) {
            d = 1.0 - StatCom(x, n1, n1 + n2 - 4.0, n1 - 2.0) * Math.pow(1.0 - x, n1 / 2.0);
        } else {
            // Both odd: starts from the t-like angle term a and, for n1 > 1, adds the correction
            // c, whose factor for n2 > 1 is built up by the loop below.
            th = Math.atan(Math.sqrt(n1 * f / n2));
            a = th / (Math.PI / 2.0);
            sth = Math.sin(th);
            cth = Math.cos(th);
            if (n2 > 1) {
                a += sth * cth * StatCom(cth * cth, 2.0, n2 - 3.0, -1.0) / (Math.PI / 2.0);
            }
            if (n1 == 1) {
                d = 1.0 - a;
            } else {
                c = 4.0 * sth * Math.pow(cth, n2)
                        * StatCom(sth * sth, 1.0 + n2, n1 + n2 - 4.0, n2 - 2.0) / Math.PI;
                if (n2 == 1) {
                    d = 1.0 - a + c / 2.0;
                } else {
                    for (double k = 2.0; k <= (n2 - 1.0) / 2.0; k++) {
                        c = c * k / (k - .5);
                    }
                    d = 1.0 - a + c;
                }
            }
        }
        return d;
    }

    /**
     * Exponential density la·e^(-la·t), with no check on the sign of t.
     */
    public static double epdf(double t, double la) {
        return (Math.exp(-la * t)) * la;
    }

    /**
     * Margin of error z·stddev/√size, where z is the normal quantile for the two-sided level
     * probability and comes from a rational approximation in d = probability/2. Example:
     * probability 0.95 gives d = 0.475, region 1, and z close to 1.96.
     */
    public static double confidence(int size, double stddev, double probability) {

        double z_score;
        double a0 = 2.5066282;
        double a1 = -18.6150006;
        double a2 = 41.3911977;
        double a3 = -25.4410605;
        double b1 = -8.4735109;
        double b2 = 23.0833674;
        double b3 = -21.0622410;
        double b4 = 3.1308291;
        double c0 = -2.7871893;
        double c1 = -2.2979648;
        double c2 = 4.8501413;
        double c3 = 2.3212128;
        double d1 = 3.5438892;
        double d2 = 1.6370678;

        double r, d;

        d = probability / 2.0;

        // Region 1:
        if (d > 0.42) {
            // d > 0.42 corresponds to a level above 0.84, where the tail-based form in
            // √(-ln(0.5-d)) is used instead of the central polynomial.
            r = Math.sqrt(-Math.log(0.5 - d));
            z_score = (((c3 * r + c2) * r + c1) * r + c0) /
                    ((d2 * r + d1) * r + 1.0);

        } else {
            // d <= 0.42
            r = d * d;
            z_score = ((((a3 * r + a2) * r + a1) * r + a0)
                    * d) / (((((b4 * r + b3) * r + b2) * r + b1) * r)
                    + 1.0);
        }
        return ((z_score * stddev) / Math.sqrt(size));
    }

    /**
     * Weibull density (a/b)·(x/b)^(a-1)·e^(-(x/b)^a), with shape a and scale b.
     */
    public static double weibull(double a, double b, double x) {
        /*a=shape parameter, b=scale parameter*/
        double evalue = (1 / Math.exp((Math.pow((x / b), a))));
        return (a / b) * (Math.pow((x / b), a - 1)) * evalue;
    }

    /**
     * Weibull CDF 1 - e^(-(x/b)^a).
     */
    public static double cum_weibull(double a, double b, double x) {
        double temp = Math.pow((x / b), a);
        double evalue = 1 / Math.exp(temp);
        return (1.0 - evalue);
    }

    /**
     * Digamma by moving x up to at least 7 with ψ(x) = ψ(x+1) - 1/x, then applying an asymptotic
     * series at x - 1/2. Example: x = 1 subtracts 1/1 through 1/6 and expands at 6.5.
     */
    public static double digamma(double x) {
        double result = 0, xx, xx2, xx4;
        // The assert is checked only when assertions are enabled. Otherwise a non-positive x runs
        // the loop and can divide by zero.
        assert x > 0;
        for (; x < 7; ++x)
            result -= 1 / x;
        x -= 1.0 / 2.0;
        xx = 1.0 / x;
        xx2 = xx * xx;
        xx4 = xx2 * xx2;
        result += Math.log(x) + (1.0 / 24.0) * xx2 - (7.0 / 960.0) * xx4 + (31.0 / 8064.0) * xx4 * xx2
                - (127.0 / 30720.0) * xx4 * xx4;
        return result;
    }
}
