package com.lanrerel.android.financial_calculator;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Exact n! as a BigInteger by the swing recursion n! = ((n/2)!)^2 * swing(n), where
 * swing(n) = n!/((n/2)!)^2 is built from its prime factors. Computations calls it for
 * 0 <= n <= 6000 (6000! has 20,066 digits).
 */
public class FactorialSwing {

    private boolean[] composite;

    /**
     * @param n a whole number, 0 or more
     * @return n!, e.g. 20 gives 2432902008176640000
     */
    public BigInteger factorial(int n) {
        sieve(n);
        return recFactorial(n);
    }

    private BigInteger recFactorial(int n) {
        if (n < 2) {
            return BigInteger.ONE;
        }
        BigInteger half = recFactorial(n / 2);
        return half.multiply(half).multiply(swing(n));
    }

    /**
     * swing(n) = n!/((n/2)!)^2. A prime p appears in it with exponent
     * sum over k >= 1 of (floor(n/p^k) mod 2), and p^exponent never exceeds n.
     * Example: swing(10) = 10!/(5!)^2 = 252 = 2^2 * 3^2 * 7.
     */
    private BigInteger swing(int n) {
        List<BigInteger> factors = new ArrayList<BigInteger>();
        long chunk = 1;
        for (int p = 2; p <= n; p++) {
            if (composite[p]) {
                continue;
            }
            long power = 1;
            int q = n;
            while (q >= p) {
                q /= p;
                if ((q & 1) == 1) {
                    power *= p;
                }
            }
            if (power > 1) {
                // Several small factors go into one long before becoming a BigInteger.
                if (chunk > Long.MAX_VALUE / power) {
                    factors.add(BigInteger.valueOf(chunk));
                    chunk = 1;
                }
                chunk *= power;
            }
        }
        factors.add(BigInteger.valueOf(chunk));
        return product(factors, 0, factors.size());
    }

    // Balanced product of factors[from..to), so the big multiplications pair numbers of similar size.
    private BigInteger product(List<BigInteger> factors, int from, int to) {
        int count = to - from;
        if (count == 1) {
            return factors.get(from);
        }
        if (count == 2) {
            return factors.get(from).multiply(factors.get(from + 1));
        }
        int middle = from + count / 2;
        return product(factors, from, middle).multiply(product(factors, middle, to));
    }

    // Marks the composites up to n (sieve of Eratosthenes); kept when a previous call covered n.
    private void sieve(int n) {
        if (composite != null && composite.length > n) {
            return;
        }
        composite = new boolean[n + 1];
        for (int i = 2; (long) i * i <= n; i++) {
            if (!composite[i]) {
                for (int j = i * i; j <= n; j += i) {
                    composite[j] = true;
                }
            }
        }
    }

}
