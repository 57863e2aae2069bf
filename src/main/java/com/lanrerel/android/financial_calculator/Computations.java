/*
 * Evaluates one calculator operation written as a string in which '$' plus one character marks an
 * operator or constant, and returns the result as text. doComputations first replaces the pi and e
 * tokens ("$y", "$z", possibly negated) with their numeric text, then tests the string's prefix,
 * suffix or contents in a fixed order and hands it to the first handler that matches. Handlers
 * split the operand text around the token, send '#'-delimited or bracketed sub-expressions to
 * Standardcalc.doCalculations, and compute with Math, BigDecimal, BigInteger, FactorialSwing or
 * Statistics. Most handlers return the text after the last '_' unchanged when the input contains
 * one. The class has no fields, so calls share no state; the caller's "undefined" text travels
 * through the answer parameters and is returned by the tangent path when the cosine rounds to
 * zero.
 */
package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Computations {

    /**
     * Each constant name is a two-character operator token, '$' plus one character, so
     * mode.valueOf on a two-character slice of the input maps the token to a constant; a slice
     * that names no constant makes valueOf throw IllegalArgumentException.
     */
    public enum mode {$a, $b, $c, $d, $e, $f, $g, $h, $i, $j, $k, $l, $m, $n, $o, $Ĕ, $F, $G, $H, $I, $J, $K, $L, $M, $N, $O, $P,
        $Q, $R, $S, $T, $U, $V, $W, $Y, $Z, $α, $β, $γ, $δ, $ε, $ζ, $η, $θ, $κ, $λ, $μ, $ξ, $σ, $ψ, $φ, $ω, $Ã, $Ç}

    /**
     * trig is the angle mode passed to the trig, log and antilog handlers (1 degrees, 2 radians, 3
     * grads, as labelled in doTrigs), and undefined is the text those handlers receive as answer.
     * The result is "" when no dispatch test below matches.
     */
    public static String doComputations(String input, int type, int trig, String undefined) {

        String answer = "";

        //Convert Pi Symbol to Math.PI
        if (input.equals("$y") || input.equals("-$y")) {
            // A bare constant token returns at once without dispatch; for example "-$y" gives
            // "-3.141592653589793" through doPi(2).
            if (input.equals("$y")) {
                answer = doPi(1);
                return answer;
            } else if (input.equals("-$y")) {
                answer = doPi(2);
                return answer;
            }
        }

        //Convert E Symbol to the math value
        if (input.equals("$z") || input.equals("-$z")) {
            if (input.equals("$z")) {
                answer = doE(1);
                return answer;
            } else if (input.equals("-$z")) {
                answer = doE(2);
                return answer;
            }
        }

        //Pi
        if (input.substring(0, input.lastIndexOf("$") + 2).length() > 2) {
            // The length test above holds only when the last '$' sits after index 0, so there are
            // at least two tokens. Pi is the left operand when the text before the last '$' is
            // exactly "$y": "$y$p2" has its first '$' at 0, keeps everything from index 2 on, and
            // becomes "3.141592653589793$p2".
            if (input.substring(0, input.lastIndexOf("$")).equals("$y")) {
                input = doPi(1).concat(input.substring(input.indexOf("$") + 2));
            }
        }

        //E
        if (input.substring(0, input.lastIndexOf("$") + 2).length() > 2) {
            // Same substitution for e as the left operand: "$z$p2" becomes "2.718281828459045$p2".
            if (input.substring(0, input.lastIndexOf("$")).equals("$z")) {
                input = doE(1).concat(input.substring(input.indexOf("$") + 2));
            }
        }

        //-Pi
        if (input.substring(0, input.lastIndexOf("$") + 2).length() > 2) {
            // Negated left operand: in "-$y$p2" the first '$' is at index 1, so the tail kept
            // starts at index 3 ("$p2"), giving "-3.141592653589793$p2".
            if (input.substring(0, input.lastIndexOf("$")).equals("-$y")) {
                input = doPi(2).concat(input.substring(input.indexOf("$") + 2));
            }
        }

        //-E
        if (input.substring(0, input.lastIndexOf("$") + 2).length() > 2) {
            // Negated e as the left operand, traced the same way as the -Pi case above.
            if (input.substring(0, input.lastIndexOf("$")).equals("-$z")) {
                input = doE(2).concat(input.substring(input.indexOf("$") + 2));
            }
        }

        //Pi
        if (input.substring(input.indexOf("$") + 2).equals("$y")) {
            // Pi as the right operand: everything after the first operator token must be exactly
            // "$y". "2$p$y" has its first '$' at 1, keeps "2$p" and appends the constant. These
            // tests run after the left-operand substitutions, so the first '$' then belongs to the
            // operator.
            input = input.substring(0, input.indexOf("$") + 2).concat(doPi(1));

        }

        //E
        if (input.substring(input.indexOf("$") + 2).equals("$z")) {
            // e as the right operand, for example "2$p$z" becomes "2$p2.718281828459045".
            input = input.substring(0, input.indexOf("$") + 2).concat(doE(1));

        }

        //-Pi
        if (input.substring(input.indexOf("$") + 2).equals("-$y")) {
            // Negated pi as the right operand: "2$p-$y" becomes "2$p-3.141592653589793".
            input = input.substring(0, input.indexOf("$") + 2).concat(doPi(2));

        }

        //-E
        if (input.substring(input.indexOf("$") + 2).equals("-$z")) {
            // Negated e as the right operand, same slicing as above.
            input = input.substring(0, input.indexOf("$") + 2).concat(doE(2));

        }

        if (input.contains("Ω")) {
            // Takes the text between the "$Ω_" marker and the first '§'. It is returned only when
            // none of the dispatch tests below matches, because every branch there overwrites
            // answer.
            answer = input.substring(input.indexOf("$Ω_") + 3, input.indexOf("§"));

        }

        if (input.contains("Σ")) {
            // Same extraction between "$Σ_" and the first '¶'. It runs after the Ω step, so it
            // wins when both markers are present.
            answer = input.substring(input.indexOf("$Σ_") + 3, input.indexOf("¶"));

        }

        // The tests run in this order and only the first match is used. For example, a string
        // containing both "$o" and "$p" goes to doLog_x. substring(0, 2) throws
        // StringIndexOutOfBoundsException when input has fewer than two characters.
        if (input.substring(0, 2).matches("\\$[a-l]")) {

            answer = doTrigs(input, trig, undefined);

        } else if (input.substring(0, 3).matches("-\\$[a-l]")) {

            // A minus before the trig token, such as "-$b0", goes to the same handler, which reads
            // the sign itself.
            answer = doTrigs(input, trig, undefined);

        } else if (input.contains("$m") || input.contains("$n")) {

            // The log tokens are matched anywhere in the string, unlike the trig tokens, which
            // must lead it.
            answer = doLogs(input, trig, undefined);

        } else if (input.substring(input.length() - 2, input.length()).equals("$Ã")) {

            // The antilog tokens are suffixes: the operand comes first, as in "2$Ã".
            answer = doAntiLogs1(input, trig, undefined);

        } else if (input.substring(input.length() - 2, input.length()).equals("$Ç")) {

            answer = doAntiLogs2(input, trig, undefined);

        } else if (input.contains("$o")) {

            // The binary operators "$o", "$p", "$q" and "$r" expect the form left-operand, token,
            // right-operand, for example "2$p10".
            answer = doLog_x(input);

        } else if (input.contains("$p")) {

            answer = doPowers(input);

        } else if (input.contains("$q")) {

            answer = doRoots(input);

        } else if (input.contains("$r")) {

            answer = doMod(input);

        } else if (input.contains("$s")) {

            // Reciprocal, factorial, permutation and combination are tested in this order; the
            // first token found wins.
            answer = doSwitch(input);

        } else if (input.contains("$u")) {

            answer = doFactorial(input, undefined);

        } else if (input.contains("$v")) {

            answer = doPermutation(input, undefined);

        } else if (input.contains("$w")) {

            answer = doCombination(input, undefined);

        } else if (input.substring(0, 2).matches("[\\$F-WYZĔαβγδεζηθκλμξσψφω]+")) {

            // The character class covers '$', the ASCII range F to W, Y, Z and the listed letters,
            // so any leading function token such as "$θ" or "$Q" reaches doFunctions.
            answer = doFunctions(input, undefined);

        }

        return answer;
    }

    /**
     * ang is the angle mode (1 degrees, 2 radians, 3 grads). answer comes in holding the caller's
     * undefined text and is returned unchanged when tangent is undefined.
     */
    public static String doTrigs(String myinput, int ang, String answer) {

        // Locale.ENGLISH pins the decimal separator to '.', so Double.parseDouble can read back
        // what the formatter writes. The pattern keeps twelve decimals, which turns tiny floating
        // residue into zero: sin(180 degrees) is about 1.22E-16 and formats as ".000000000000", so
        // the result is 0.0.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.000000000000");

        if (myinput.contains("_")) {

            // A pre-computed result after the last '_' bypasses every calculation below.
            answer = myinput.substring(myinput.lastIndexOf("_") + 1);

        } else {

            double a = 0.0;

            String input;

            boolean minus = false;

            // A leading "-" marks the call as negated. The first three characters are
            // dropped and the final value is negated below. Example: "-$a30" in degrees gives
            // input "30", sin gives 0.5, and the result is "-0.5".
            if (myinput.substring(0, 1).equals("-")) {
                minus = true;
            }

            //Get rid of trailing E if error
            if (myinput.substring(myinput.length() - 1).equals("E")) {
                // The trailing 'E' is removed before the operand is sliced out, so "$a30E" is
                // evaluated as "$a30".
                myinput = myinput.substring(0, myinput.length() - 1);
            }

            if (minus) {
                input = myinput.substring(3);
            } else {
                input = myinput.substring(2);
            }

            //Solve complex equation first
            if (input.contains("#")) {
                // A '#' marks a compound operand. The whole operand is evaluated by
                // Standardcalc.doCalculations with the same angle mode and undefined text.
                input = Standardcalc.doCalculations(input, ang, answer);
            }

            //Solve basic bracket equations
            if (input.length() > 0 && input.substring(0, 1).equals("[")) {
                // A leading '[' is wrapped in '#' delimiters so that it is evaluated in the same
                // way.
                input = Standardcalc.doCalculations("#" + input + "#", ang, answer);
            }

            // After evaluation the operand may be a bare constant token, which is turned into its
            // numeric text here.
            if (input.equals("$y")) {
                input = Double.toString(Math.PI);
            }

            if (input.equals("$z")) {
                input = Double.toString(Math.E);
            }

            //Test for 0 dp error
            if (input.length() > 0 && input.substring(input.length() - 1, input.length()).equals("]")) {
                // An operand ending in ']' is cut at its first ']', for example "30]" becomes
                // "30".
                input = input.substring(0, input.indexOf("]"));
            }

            if (input.length() == 0) {
                // An empty operand yields "NaN" without the token being looked up.
                answer = "NaN";
            } else {

                // The token is sliced from the original myinput at its first '$', so "-$a30" gives
                // "$a". valueOf throws IllegalArgumentException for an unknown token, and nothing
                // here catches it.
                switch (mode.valueOf(myinput.substring(myinput.indexOf("$"), myinput.indexOf("$") + 2))) {
                    case $a://Sin

                        switch (ang) {
                            // Degrees become radians as x·π/180 and grads as x·π/200, so 100 grads
                            // is π/2 and sin gives 1.0.
                            case 1://Degrees
                                a = Double.parseDouble(df.format(Math.sin(Double.parseDouble(input)
                                        * Math.PI / 180.0)));
                                break;

                            case 2://Radians
                                a = Double.parseDouble(df.format(Math.sin(Double.parseDouble(input))));
                                break;

                            case 3://Grads
                                a = Double.parseDouble(df.format(Math.sin(Double.parseDouble(input)
                                        * Math.PI / 200.0)));
                                break;
                        }
                        break;
                    case $b://Cos
                        switch (ang) {
                            case 1://Degrees
                                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input)
                                        * Math.PI / 180.0)));
                                break;
                            case 2://Radians
                                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input))));
                                break;
                            case 3://Grads
                                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input)
                                        * Math.PI / 200.0)));
                                break;
                        }
                        break;
                    case $c:
                        //tan(x)=sin(x)/cos(x)
                        switch (ang) {
                            case 1://Degrees
                                // doTestfortan returns false when the cosine rounds to zero, for
                                // example at 90 degrees. The method then returns the undefined
                                // text at once, without the scaling or the minus flag. Otherwise
                                // Math.tan gives the value, rounded to twelve decimals.
                                if (doTestfortan(input, ang)) {
                                    a = Double.parseDouble(df.format(Math.tan(Double.parseDouble(input)
                                            * Math.PI / 180.0)));
                                } else {
                                    return answer;
                                }
                                break;
                            case 2://Radians
                                if (doTestfortan(input, ang)) {
                                    a = Double.parseDouble(df.format(Math.tan(Double.parseDouble(input))));
                                } else {
                                    return answer;
                                }
                                break;
                            case 3://Grads
                                if (doTestfortan(input, ang)) {
                                    a = Double.parseDouble(df.format(Math.tan(Double.parseDouble(input)
                                            * Math.PI / 200.0)));
                                } else {
                                    return answer;
                                }
                                break;
                        }
                        break;
                    case $d:
                        //Arcsin(x)
                        switch (ang) {
                            case 1://Degrees
                                // Inverse results leave radians through Math.toDegrees; for grads
                                // the degrees are scaled by 400/360, so asin(1) gives 90 degrees
                                // or 100 grads. Math.asin returns NaN for inputs outside [-1, 1].
                                a = Double.parseDouble(df.format((Math.toDegrees(Math.asin(Double.parseDouble(input))))));
                                break;
                            case 2://Radians
                                a = Double.parseDouble(df.format(Math.asin(Double.parseDouble(input))));
                                break;
                            case 3://Grads
                                a = Double.parseDouble(df.format((Math.toDegrees(Math.asin(Double.parseDouble(input))) * 400.0 / 360.0)));
                                break;
                        }
                        break;
                    case $e:
                        //Arccos(x)
                        switch (ang) {
                            case 1://Degrees
                                // Arccos is handled like arcsin: acos(0) gives 90 degrees, π/2
                                // radians or 100 grads.
                                a = Double.parseDouble(df.format(Math.toDegrees(Math.acos(Double.parseDouble(input)))));
                                break;
                            case 2://Radians
                                a = Double.parseDouble(df.format(Math.acos(Double.parseDouble(input))));
                                break;
                            case 3://Grads
                                a = Double.parseDouble(df.format(Math.toDegrees(Math.acos(Double.parseDouble(input))) * 400.0 / 360.0));
                                break;
                        }
                        break;
                    case $f:
                        //Arctan(x)
                        switch (ang) {
                            case 1://Degrees
                                // Arctan converts the same way: atan(1) gives 45 degrees or 50
                                // grads.
                                a = Double.parseDouble(df.format((Math.toDegrees(Math.atan(Double.parseDouble(input))))));
                                break;
                            case 2://Radians
                                a = Double.parseDouble(df.format(Math.atan(Double.parseDouble(input))));
                                break;
                            case 3://Grads
                                a = Double.parseDouble(df.format((Math.toDegrees(Math.atan(Double.parseDouble(input))) * 400.0 / 360.0)));
                                break;
                        }
                        break;
                    case $g://sinh(x)=(e^2x-1)/2e^x
                        // The hyperbolic cases ignore the angle mode and skip the twelve-decimal
                        // rounding. At x = 0 this gives (1 − 1)/2 = 0.
                        a = ((Math.pow(Math.E, 2.0 * Double.parseDouble(input))) - 1) / (2.0 * (Math.pow(Math.E, Double.parseDouble(input))));
                        break;
                    case $h://cosh(x)=(e^2x+1)/2e^x
                        // At x = 0: (1 + 1)/(2·1) = 1.
                        a = ((Math.pow(Math.E, 2.0 * Double.parseDouble(input))) + 1) / (2.0 * (Math.pow(Math.E, Double.parseDouble(input))));
                        break;
                    case $i://tanh(x)=(e^2x -1)/(e^2x +1)
                        // Math.tanh is used directly, not the formula in the label.
                        a = Math.tanh(Double.parseDouble(input));
                        break;
                    case $j://sinh-1(x)=ln(x+sqrt(x^2+1))
                        // At x = 0: ln(0 + √1) = 0.
                        a = Math.log(Double.parseDouble(input) + (Math.sqrt((Math.pow(Double.parseDouble(input), 2)) + 1)));
                        break;
                    case $k://cosh-1(x)=ln(x+sqrt(x^2-1))
                        // For |x| < 1 the square root is of a negative number, so the result is
                        // NaN. At x = 1 it is ln(1) = 0.
                        a = Math.log(Double.parseDouble(input) + (Math.sqrt((Math.pow(Double.parseDouble(input), 2)) - 1)));
                        break;
                    case $l://tanh-1(x)=ln((1+x)/(1-x))/2
                        // At x = 1 the quotient is 2/0 = Infinity and its log is Infinity, so the
                        // finite check below leaves it untouched.
                        a = ((Math.log((1 + Double.parseDouble(input)) / (1 - Double.parseDouble(input)))) / 2.0);
                        break;
                    // Any other constant leaves a at 0.0.
                    default:
                        break;
                }

                // Only finite results are rescaled and negated. Infinity and NaN skip this block,
                // so the minus flag is not applied to them, and they print as "Infinity" or "NaN".
                // String.valueOf gives BigDecimal the shortest decimal text of a. For example 0.5
                // becomes 0.5000000000000000 at scale 16 (HALF_EVEN), and -0.5 when negated.
                if (!(a == Double.POSITIVE_INFINITY || a == Double.NEGATIVE_INFINITY || Double.isNaN(a))) {

                    BigDecimal bd = new BigDecimal(String.valueOf(a));
                    bd = bd.setScale(16, RoundingMode.HALF_EVEN);
                    if (minus) {
                        bd = bd.negate();
                    }
                    a = bd.doubleValue();

                }

                // Double.toString switches to exponent form for magnitudes below 10^-3, so 0.0001
                // prints as "1.0E-4".
                answer = Double.toString(a);

            }
        }

        return answer;

    }

    /**
     * Computes the cosine in the given angle mode, rounded to twelve decimals as in doTrigs, and
     * reports false only when it equals 0.0 (-0.0 also compares equal). Example: cos(90 degrees)
     * is about 6.1E-17 and rounds to zero, so the result is false. An ang outside 1 to 3 leaves a
     * at 0.0 and also gives false.
     */
    public static boolean doTestfortan(String input, int ang) {

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("#.000000000000");

        double a = 0.0;

        //cos(x)
        switch (ang) {
            case 1://Degrees
                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input)
                        * Math.PI / 180.0)));
                break;
            case 2://Radians
                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input))));
                break;
            case 3://Grads
                a = Double.parseDouble(df.format(Math.cos(Double.parseDouble(input)
                        * Math.PI / 200.0)));
                break;
        }

        boolean b = true;

        if (a == 0.0) {
            b = false;
        }

        return b;
    }

    /**
     * Handles "$m" (natural log) and "$n" (base-10 log), with the operand after the token and an
     * optional leading minus.
     */
    public static String doLogs(String myinput, int ang, String answer) {

        double a = 0.0;

        String input;

        boolean minus = false;

        //Get rid of trailing E if error
        if (myinput.substring(myinput.length() - 1).equals("E")) {
            // The trailing 'E' is removed first, as in doTrigs.
            myinput = myinput.substring(0, myinput.length() - 1);
        }

        if (myinput.substring(0, 1).equals("-")) {
            minus = true;
            // A negated call skips three characters ("-$m"), a plain call skips two.
            input = myinput.substring(3);
        } else {
            input = myinput.substring(2);
        }

        //Solve complex equation first
        if (input.contains("#")) {
            input = Standardcalc.doCalculations(input, ang, answer);
        }

        //Solve equation in bracket
        if (input.substring(0, 1).equals("[")) {
            // substring(0, 1) throws StringIndexOutOfBoundsException when the operand is empty.
            input = Standardcalc.doCalculations("#" + input + "#", ang, answer);
        }

        // The token is taken from the first '$'. Only $m and $n set a; any other token leaves 0.0.
        // Math.log gives -Infinity at 0 and NaN for negatives.
        switch (mode.valueOf(myinput.substring(myinput.indexOf("$"), myinput.indexOf("$") + 2))) {
            case $m://ln(x)
                a = Math.log(Double.parseDouble(input));
                break;
            case $n://log(x)
                a = Math.log10(Double.parseDouble(input));
                break;
        }


        String b;
        // The minus is applied by prefixing the text, so "-$n100" yields "-2.0".
        if (minus) {
            b = "-" + Double.toString(a);
        } else {
            b = Double.toString(a);
        }

        return b;

    }

    //e^
    public static String doAntiLogs1(String myinput, int ang, String answer) {

        String input;

        // The operand is everything before the two-character "$Ã" suffix, so "2$Ã" leaves "2".
        input = myinput.substring(0, myinput.length() - 2);

        //Solve complex equation first
        if (input.contains("#")) {

            input = Standardcalc.doCalculations(input, ang, answer);

        } else if (input.contains("[")) {

            input = Standardcalc.doCalculations("#" + input + "#", ang, answer);

        } else if (input.contains("$") && input.substring(0, input.lastIndexOf("$")).contains("$")) {

            // When two or more '$' remain, only the text before the last '$' is evaluated, and the
            // tail from the last '$' on is appended unchanged.
            input = Standardcalc.doCalculations(input.substring(0, input.lastIndexOf("$")), ang, answer) + input.substring(input.lastIndexOf("$"));
        }

        // e raised to the operand: "0" gives 1.0 and "2" gives about 7.389. parseDouble throws
        // NumberFormatException on text that is not a number, and nothing here catches it.
        return Double.toString(Math.pow(Math.E, Double.parseDouble(input)));

    }

    //10^
    public static String doAntiLogs2(String myinput, int ang, String answer) {

        String input;

        // Strips the "$Ç" suffix, so "2$Ç" leaves "2".
        input = myinput.substring(0, myinput.length() - 2);

        //Solve complex equation first
        if (input.contains("#")) {

            input = Standardcalc.doCalculations(input, ang, answer);

        } else if (input.contains("[")) {

            input = Standardcalc.doCalculations("#" + input + "#", ang, answer);

        } else if (input.contains("$") && input.substring(0, input.lastIndexOf("$")).contains("$")) {

            input = Standardcalc.doCalculations(input.substring(0, input.lastIndexOf("$")), ang, answer) + input.substring(input.lastIndexOf("$"));
        }

        // Ten raised to the operand: "2" gives 100.0.
        return Double.toString(Math.pow(10.0, Double.parseDouble(input)));

    }

    /**
     * Form "a$ob": the left operand is the base and the right operand is the argument.
     */
    public static String doLog_x(String input) {

        String answer;

        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            double a;

            // Change of base: ln(b)/ln(a), so base 2 and argument 8 give about 3. Base 1 divides
            // by ln(1) = 0, which gives Infinity or NaN.
            a = Math.log(Double.parseDouble(input.substring(input.indexOf("$") + 2))) / Math.log(Double.parseDouble(input.substring(0, input.indexOf("$"))));

            answer = Double.toString(a);

        }

        return answer;

    }

    /**
     * Form "a$pb", giving a raised to b.
     */
    public static String doPowers(String input) {

        String answer;

        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            double a;

            // "2$p10" gives 1024.0. Math.pow returns 1.0 for a zero exponent and NaN for a
            // negative base with a non-integer exponent.
            a = Math.pow(Double.parseDouble(input.substring(0, input.indexOf("$"))), Double.parseDouble(input.substring(input.indexOf("$") + 2)));

            answer = Double.toString(a);

        }

        return answer;

    }

    /**
     * Form "a$qb", the b-th root of a.
     */
    public static String doRoots(String input) {

        String answer;

        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            double a;

            // A degree of exactly 3 uses Math.cbrt, which keeps the sign: "-8$q3" gives -2.0,
            // where pow(-8, 1/3) would be NaN. Other degrees use a^(1/b), so "16$q4" gives 2.0.
            if (Double.parseDouble(input.substring(input.indexOf("$") + 2)) == 3.0) {
                a = Math.cbrt(Double.parseDouble(input.substring(0, input.indexOf("$"))));
            } else {
                a = Math.pow(Double.parseDouble(input.substring(0, input.indexOf("$"))), 1.0 / Double.parseDouble(input.substring(input.indexOf("$") + 2)));
            }

            answer = Double.toString(a);

        }

        return answer;

    }

    /**
     * @param input Mod
     */
    public static String doMod(String input) {

        String answer;

        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            BigDecimal result = BigDecimal.ZERO;

            // Both operands are parsed as exact decimals, so "5.5$r2" leaves a remainder of 1.5.
            // Text that is not a number throws NumberFormatException.
            BigDecimal a = new BigDecimal(input.substring(0, input.indexOf("$")));

            BigDecimal b = new BigDecimal(input.substring(input.indexOf("$") + 2));

            result = a.remainder(b);

            // BigDecimal.remainder takes the dividend's sign. When the operand signs differ and the
            // remainder isn't zero, the divisor is added (b minus the negated remainder) so the result takes the divisor's
            // sign. Example: -7 mod 3 has remainder -1, giving 3 + (-1) = 2. Example: 7 mod -3 has
            // remainder 1, giving -3 + 1 = -2. A zero divisor makes remainder throw
            // ArithmeticException.
            if (result.signum() != 0 && ((((a.compareTo(BigDecimal.ZERO)) < 0) && ((b.compareTo(BigDecimal.ZERO)) > 0)) || (((a.compareTo(BigDecimal.ZERO)) > 0) && ((b.compareTo(BigDecimal.ZERO)) < 0)))) {
                result = b.subtract(result.negate());
            }

            // toPlainString keeps the result free of exponent notation.
            answer = result.toPlainString();
        }

        return answer;
    }

    /**
     * Reciprocal of the operand before the "$s" token.
     */
    public static String doSwitch(String input) {

        String answer;

        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            // Any '∞' in the input gives "∞". Otherwise 1/x is taken to 308 decimal places,
            // HALF_UP: "4$s" gives "0.25" followed by 306 zeros. A zero operand makes divide throw
            // ArithmeticException.
            answer = input.contains("∞") ? "∞" : BigDecimal.ONE.divide(new BigDecimal(input.substring(0, input.indexOf("$"))),
                    308, RoundingMode.HALF_UP).toPlainString();

        }

        return answer;

    }

    /**
     * @param input factorial
     */
    public static String doFactorial(String input, String answer) {

        // answer arrives as the caller's undefined text, and every path below assigns it before
        // the return.
        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            if (input.contains("$")) {
                // Only the text before the first '$' is kept, so "5$u" becomes "5".
                input = input.substring(0, input.indexOf("$"));
            }

            if (input.contains("#")) {
                // Nested expressions are evaluated with the angle mode fixed at 2.
                input = Standardcalc.doCalculations(input, 2, answer);
            }

            // Only a fractional part of exactly ".0" counts as an integer: "5.0" takes the integer
            // branch, while "5.00" and "2.5" take this one.
            if (input.contains(".") && !(input.substring(input.indexOf(".")).equals(".0"))) {

                // x + 1 is passed to Statistics.gamma, so "2.5" sends 3.5. Values above 171 and x
                // = -1 give "NaN" instead.
                double a = Double.parseDouble(input) + 1;

                if (a > 171 || a == 0.0) {
                    answer = Double.toString(Double.NaN);

                } else {
                    answer = Double.toString(Statistics.gamma(a));
                }

            } else {

                // intValue truncates the parsed value, so "5.0" becomes 5.
                Integer j = (Double.valueOf(input)).intValue();

                // Integers outside 0 to 6000 give "NaN".
                if (j > 6000 || j < 0) {

                    answer = Double.toString(Double.NaN);

                } else {

                    FactorialSwing fsw = new FactorialSwing();

                    // A new FactorialSwing is created per call, and its BigInteger result is
                    // returned as plain decimal digits.
                    BigInteger a = fsw.factorial(j);

                    answer = a.toString();
                }
            }

        }

        return answer;

    }

    /**
     * @param input permutation
     */
    public static String doPermutation(String input, String answer) {

        // Form "n$vr". Both operands may be '#' expressions, which are evaluated in radian mode.
        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            String b = input.substring(input.indexOf("$") + 2);

            if (b.contains("#")) {

                b = Standardcalc.doCalculations(b, 2, answer);

            }

            // Integer.parseInt needs plain integer text, so an r of "2.0" throws
            // NumberFormatException. r = 0 yields "1" before n is read.
            if (Integer.parseInt(b) == 0) {

                answer = "1";

            } else {

                BigDecimal result = BigDecimal.ZERO;

                String a = input.substring(0, input.indexOf("$"));

                if (a.contains("#")) {

                    a = Standardcalc.doCalculations(a, 2, answer);

                }

                BigDecimal c = new BigDecimal(doFactorial(a, answer));

                // n − r is formatted by Double.toString, for example 5 − 2 gives "3.0", which
                // doFactorial's ".0" test sends to its integer branch.
                BigDecimal d = new BigDecimal(doFactorial(Double.toString(Double.parseDouble(a) - Double.parseDouble(b)), answer));

                // divide without a scale needs an exact quotient, otherwise it throws
                // ArithmeticException. A "NaN" from doFactorial, for example when r > n makes n −
                // r negative, already throws NumberFormatException in the BigDecimal constructor.
                result = c.divide(d);

                answer = result.toPlainString();

            }

        }

        return answer;

    }

    /**
     * @param input combination
     */
    public static String doCombination(String input, String answer) {

        // Form "n$wr", parsed and evaluated as in doPermutation.
        if (input.contains("_")) {

            answer = input.substring(input.lastIndexOf("_") + 1);

        } else {

            String b = input.substring(input.indexOf("$") + 2);

            if (b.contains("#")) {

                b = Standardcalc.doCalculations(b, 2, answer);

            }


            // r = 0 gives "1" at once. The parse rules and exceptions are the same as in
            // doPermutation.
            if (Integer.parseInt(b) == 0) {

                answer = "1";

            } else {

                BigDecimal result = BigDecimal.ZERO;

                String a = input.substring(0, input.indexOf("$"));

                if (a.contains("#")) {

                    a = Standardcalc.doCalculations(a, 2, answer);

                }

                BigDecimal c = new BigDecimal(doFactorial(a, answer));

                BigDecimal d = new BigDecimal(doFactorial(b, answer));

                // For "5$w2" the three factorial arguments are "5", "2" and "3.0".
                BigDecimal e = new BigDecimal(doFactorial(Double.toString(Double.parseDouble(a) - Double.parseDouble(b)), answer));

                // Dividing by the product of the two lower factorials needs an exact quotient. A
                // "NaN" from any doFactorial call throws in the BigDecimal constructor above.
                result = c.divide(d.multiply(e));

                answer = result.toPlainString();

            }

        }

        return answer;

    }


    /**
     * type 1 gives "3.141592653589793", type 2 the same with a leading '-', and any other type
     * gives "".
     */
    public static String doPi(int type) {

        String result = "";

        switch (type) {

            case 1:

                result = Double.toString(Math.PI);
                break;

            case 2:

                result = "-" + Double.toString(Math.PI);
                break;

        }
        return result;
    }

    /**
     * type 1 gives "2.718281828459045", type 2 the negated text, and any other type gives "".
     */
    public static String doE(int type) {

        String result = "";

        switch (type) {

            case 1:

                result = Double.toString(Math.E);
                break;

            case 2:

                result = "-" + Double.toString(Math.E);
                break;

        }
        return result;
    }

    /**
     * The token is taken at the first '$'. Arguments follow it in one of three layouts, described
     * at the first case of each. Constants without a case, such as $a, leave b as "".
     */
    public static String doFunctions(String input, String answer) {

        String b;

        Double a1 = 0.0;
        Double a2 = 0.0;
        Double a3 = 0.0;

        int a4;
        int a5;
        int a6;
        int a7;

        try {

            b = "";

            String[] splitstring;

            switch (mode.valueOf(input.substring(input.indexOf("$"), input.indexOf("$") + 2))) {

                case $Ĕ://Bessel I0
                    // Single-argument layout: the argument is everything between the token and the
                    // final character, which is dropped.
                    b = Double.toString(Statistics.BesselI0(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $F://Bessel I1
                    b = Double.toString(Statistics.BesselI1(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $G://Bessel I
                    // Order-and-value layout: the integer order sits between the token and the
                    // first comma, and x sits between the first and last commas, so "$G2,1.5,"
                    // gives order 2 and x 1.5. Text after the last comma is ignored.
                    b = Double.toString(Statistics.BesselI(Integer.parseInt(input.substring(input.indexOf("$") + 2, input.indexOf(","))), Double.parseDouble(input.substring(input.indexOf(",") + 1, input.lastIndexOf(",")))));
                    break;
                case $H://Bessel J0
                    b = Double.toString(Statistics.BesselJ0(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $I://Bessel J1
                    b = Double.toString(Statistics.BesselJ1(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $J://Bessel J
                    b = Double.toString(Statistics.BesselJ(Integer.parseInt(input.substring(input.indexOf("$") + 2, input.indexOf(","))), Double.parseDouble(input.substring(input.indexOf(",") + 1, input.lastIndexOf(",")))));
                    break;
                case $K://Bessel K0
                    b = Double.toString(Statistics.BesselK0(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $L://Bessel K1
                    b = Double.toString(Statistics.BesselK1(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $M://Bessel K
                    b = Double.toString(Statistics.BesselK(Integer.parseInt(input.substring(input.indexOf("$") + 2, input.indexOf(","))), Double.parseDouble(input.substring(input.indexOf(",") + 1, input.lastIndexOf(",")))));
                    break;
                case $N://Bessel Y0
                    b = Double.toString(Statistics.BesselY0(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $O://Bessel Y1
                    b = Double.toString(Statistics.BesselY1(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $P://Bessel Y
                    b = Double.toString(Statistics.BesselY(Integer.parseInt(input.substring(input.indexOf("$") + 2, input.indexOf(","))), Double.parseDouble(input.substring(input.indexOf(",") + 1, input.lastIndexOf(",")))));
                    break;
                case $Q://Beta PDF
                    // Comma-list layout: the fields after the token are split on ',' and read by
                    // position. Extra fields are ignored, and missing ones throw
                    // ArrayIndexOutOfBoundsException, which the catch below turns into "NaN".
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.betapdf(a1, a2, a3));
                    break;
                case $R://BetaInc
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.betai(a1, a2, a3));
                    break;
                case $S://binomial dist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a4 = Integer.parseInt(splitstring[0]);
                    a5 = Integer.parseInt(splitstring[1]);
                    a3 = Double.valueOf(Double.parseDouble(splitstring[2]));
                    // The undefined text is passed on to BinDist, and the returned object is
                    // printed through toString.
                    b = Statistics.BinDist(a4, a5, a3, answer).toString();
                    break;
                case $T://negbinomial dist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a4 = Integer.parseInt(splitstring[0]);
                    a5 = Integer.parseInt(splitstring[1]);
                    // The third field is parsed into a local double here instead of a3.
                    double c = Double.valueOf(Double.parseDouble(splitstring[2]));
                    b = Double.toString(Statistics.NegBinDist(a4, a5, c));
                    break;
                case $U://hypgeometric dist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a4 = Integer.parseInt(splitstring[0]);
                    a5 = Integer.parseInt(splitstring[1]);
                    a6 = Integer.parseInt(splitstring[2]);
                    a7 = Integer.parseInt(splitstring[3]);
                    // hgd and cum_hgd return objects, which are printed through toString.
                    b = Statistics.hgd(a4, a5, a6, a7).toString();
                    break;
                case $V://hypgeometric dist cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a4 = Integer.parseInt(splitstring[0]);
                    a5 = Integer.parseInt(splitstring[1]);
                    a6 = Integer.parseInt(splitstring[2]);
                    a7 = Integer.parseInt(splitstring[3]);
                    b = Statistics.cum_hgd(a4, a5, a6, a7).toString();
                    break;
                case $W://Norm dist cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.cum_normdist(a1, a2, a3));
                    break;
                case $Y://Poisson dist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.poissondist(a1, a2));
                    break;
                case $Z://Poisson dist cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.cum_poissondist(a1, a2));
                    break;
                case $α://Chi sq p
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.ChiSqP(a1, a2));
                    break;
                case $β://gamma pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.gammapdf(a1, a2, a3));
                    break;
                case $γ://T cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.T_p(a1, a2));
                    break;
                case $δ://exponential pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.epdf(a1, a2));
                    break;
                case $ε://F dist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.FishF(a1, a2, a3));
                    break;
                case $ζ://gamma cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.cum_gammapdf(a1, a2, a3));
                    break;
                case $η://Beta
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    b = Double.toString(Statistics.betaf(a1, a2));
                    break;
                case $θ://Gamma
                    b = Double.toString(Statistics.gammaf(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $κ://Erf
                    b = Double.toString(Statistics.erff(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $λ://Erfc
                    b = Double.toString(Statistics.erffc(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $μ://Confidence
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    // The first field is parsed as an int and the next two as doubles.
                    a4 = Integer.parseInt(splitstring[0]);
                    a1 = Double.parseDouble(splitstring[1]);
                    a2 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.confidence(a4, a1, a2));
                    break;
                case $ξ://Weibull pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.weibull(a1, a2, a3));
                    break;
                case $σ://Weibull cdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.cum_weibull(a1, a2, a3));
                    break;
                case $ψ://Digamma
                    b = Double.toString(Statistics.digamma(Double.parseDouble(input.substring(input.indexOf("$") + 2, input.length() - 1))));
                    break;
                case $φ://normdist pdf
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.normdist(a1, a2, a3));
                    break;
                case $ω://norminv
                    splitstring = input.substring(input.indexOf("$") + 2).split(",");
                    a1 = Double.parseDouble(splitstring[0]);
                    a2 = Double.parseDouble(splitstring[1]);
                    a3 = Double.parseDouble(splitstring[2]);
                    b = Double.toString(Statistics.norminv(a1, a2, a3));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any exception, whether from valueOf on an unknown token, from number parsing, from
            // field indexing or from inside Statistics, yields "NaN".
            b = Double.toString(Double.NaN);
        }

        return b;
    }

    /**
     * Folds BigInteger.gcd over comma-separated integers, for example "12,18,27": gcd(12, 18) = 6,
     * then gcd(6, 27) = 3. The do-while runs at least once, so a single value makes index 1 throw
     * ArrayIndexOutOfBoundsException. Text that is not an integer throws NumberFormatException.
     * gcd never returns a negative number.
     */
    public static BigInteger highest_common_factor(String input) {

        String[] numbersofinterest;

        numbersofinterest = input.split(",");

        BigInteger a;
        a = new BigInteger(numbersofinterest[0]);

        int i = 1;
        do {
            a = a.gcd(new BigInteger(numbersofinterest[i]));
            i++;
        } while (i < numbersofinterest.length);

        return a;
    }

}
