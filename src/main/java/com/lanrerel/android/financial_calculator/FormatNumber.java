/*
 * Turns a number string typed into or produced by a calculator into display text in the style
 * selected by mystyle, writing any power of ten as ×10 with a superscript. doFormatNumber does all
 * the work. It first passes special or half-typed entries through, then rewrites the string step
 * by step with substrings, BigDecimal rescaling and DecimalFormat patterns, and on any exception
 * returns the string as it stood at that moment. IsComma is consulted by the two money styles to
 * learn whether the default locale writes a comma as its decimal separator. No state is kept
 * between calls; the only outside input each call reads is the JVM default locale.
 */
package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Has no fields and only static methods, so every call works from its arguments and the default
 * locale alone.
 */
public class FormatNumber {

    /**
     * Formats a number string for display.
     *
     * @param mynumber, the number passed to doFormatNumber()
     * @param mypoint, the decimal point character used in the output
     * @param mystyle, the formatting style: 1 grouped decimal, 2 scientific notation,
     *                 3 engineering notation, 4 financial with two decimals,
     *                 5 financial with up to g_decimal_places decimals
     * @param g_decimal_places, the maximum number of decimal places
     * @param exp, for style 1, true to keep numbers written with a negative or unsigned
     *             exponent in scientific notation
     *
     * @return mynumber formatted using mystyle and mypoint; exponents are written as HTML
     */
    public static String doFormatNumber(String mynumber, String mypoint,
                                        int mystyle, int g_decimal_places, boolean exp) {
        int i;

        // Holds the input rescaled to 308 decimal places in styles 2 and 3; only its comparison
        // with zero is used.
        BigDecimal myinitbvalue;

        // Reused for unrelated jobs: a run of zeros compared with fraction digits in styles 1 and
        // 5, the exponent text in styles 2 and 3, and a digit string with the point removed in
        // styles 2 and 3.
        String myzero = "";
        // Digits to be placed before the output point; in the leading-zero scans it receives the
        // first nonzero digit, and in the engineering integer branches it briefly holds the run of
        // padding zeros.
        String intdigits = "";
        // Digits to be placed after the output point; several steps replace an empty value with
        // "0" (or "00" in one scan) before the point and digits are joined again.
        String mydecimals = "";
        // In styles 2 and 3 it records a removed leading minus sign ("-" or empty) so the sign can
        // be restored after the digits are rearranged; in style 1 it instead collects the zeros of
        // a power-of-ten multiplier.
        String mywhichnumber;
        // Starts as the point of a DecimalFormat pattern; styles 1 and 5 append one optional '#'
        // per kept fraction digit and put "#,###" in front.
        String mypattern1 = ".";

        // Set in style 1 when the value is to be shown as mantissa times a power of ten rather
        // than expanded; mystuff then holds the mantissa and mysmallpower the exponent text, which
        // keeps its minus sign for negative exponents.
        boolean mysmallnumber = false;
        double mystuff = 0;
        String mysmallpower = "0";
        // Exponent shown by styles 2 and 3; in the engineering branches it first holds a digit
        // count, which is then reduced to a multiple of three.
        int mypower = 0;
        // True when the input ends in a bare point, as in "12."; styles 1 and 3 append mypoint to
        // the result so that the point is still shown.
        boolean myenddecpoint;

        // Empty input, a lone minus, the negative-zero spellings, NaN and both spellings of the
        // infinities skip all formatting and leave through the final return unchanged.
        if (((mynumber.length() == 0) || (mynumber.equals("-"))
                || (mynumber.equals("-0"))
                || (mynumber.equals("-0.")) || (mynumber.equals("NaN"))
                || (mynumber.equals("Infinity"))

                || (mynumber.equals("-Infinity")))
                || (mynumber.equals("\u221e")) || (mynumber.equals("-\u221e"))) {

        } else {

            // An entry ending in "E-" has no exponent digits yet, so in every style the mantissa
            // is returned at once with ×10 and a superscript holding only a minus sign; "1.5E-"
            // gives 1.5 followed by that markup. The length test keeps the two-character substring
            // from starting before index 0.
            if (mynumber.length() > 1) {
                if (mynumber.substring(mynumber.length() - 2).equals(
                        "E-")) {
                    mynumber = mynumber.substring(0,
                            mynumber.length() - 2)
                            + "\u00d7<small>10</small><sup><small>-</small></sup>";
                    return mynumber;
                }
            }
            // An exponent marker with no digits gets a zero exponent, so "1.5E" is read later as
            // "1.5E0", which parses to 1.5.
            if (mynumber.substring(mynumber.length() - 1).equals("E")) {
                mynumber = mynumber + "0";
            }
            // Any mystyle other than 1 to 5 matches no case; the string then comes back with only
            // the E0 adjustment above and the final "-0" check applied.
            switch (mystyle) {
                // Grouped decimal style. Long and tiny values are first rewritten into E form. E
                // forms with modest exponents are expanded back into a plain double, while the
                // rest keep a separate mantissa and exponent. A DecimalFormat pattern sized to the
                // fraction then adds grouping and rounding.
                case 1:// FORMATTED
                    try {
                        myenddecpoint = false;
                        // A leading point gains a zero, so ".5" becomes "0.5", because the later
                        // steps read the integer part as the text before the first point.
                        if (mynumber.substring(0, 1).equals(".")) {
                            mynumber = "0" + mynumber;
                        }
                        // The trailing point is noted before any rewriting because DecimalFormat
                        // does not print a bare point; it is put back from mypoint at the end.
                        if (mynumber.substring(mynumber.length() - 1).equals(
                                ".")) {
                            myenddecpoint = true;
                        }
                        // A plain integer longer than 12 characters is rewritten with one digit
                        // before the point and an exponent equal to the count of the remaining
                        // digits. "1234567890123" becomes "1.234567890123E12", which the
                        // unsigned-E branch below keeps in exponent form because 12 is above 11.
                        if (!mynumber.contains(".") && !mynumber.contains("E")
                                && (mynumber.length() > 12)) {
                            mynumber = mynumber.substring(0, 1) + "."
                                    + mynumber.substring(1) + "E"
                                    + Integer.toString(mynumber.length() - 1);
                        }
                        // A value with more than 12 characters before the point is moved into the
                        // same E form, with integer and fraction digits joined. A leading minus is
                        // kept in front of the first digit by splitting after two characters
                        // instead of one. "1234567890123.5" becomes "1.2345678901235E12".
                        if (mynumber.contains(".") && !mynumber.contains("E")
                                && (mynumber.substring(0,
                                mynumber.indexOf(".")).length() > 12)) {
                            if (mynumber.substring(0, 1).equals("-")) {

                                mynumber = mynumber.substring(0, 2)
                                        + "."
                                        + mynumber.substring(2,
                                        mynumber.indexOf("."))
                                        + mynumber.substring(mynumber
                                        .indexOf(".") + 1)
                                        + "E"
                                        + Integer.toString(mynumber
                                        .substring(2,
                                                mynumber.indexOf("."))
                                        .length());
                            } else {
                                mynumber = mynumber.substring(0, 1)
                                        + "."
                                        + mynumber.substring(1,
                                        mynumber.indexOf("."))
                                        + mynumber.substring(mynumber
                                        .indexOf(".") + 1)
                                        + "E"
                                        + Integer.toString(mynumber
                                        .substring(1,
                                                mynumber.indexOf("."))
                                        .length());
                            }
                        }

                        if (mynumber.contains(".")) {
                            // Values below one whose fraction starts with enough zeros are
                            // collapsed into E- form. For 2 to 10 places myzero is
                            // g_decimal_places minus one zeros, and it is compared with that many
                            // digits right after the point.
                            if (mynumber.substring(0, mynumber.indexOf("."))
                                    .equals("0")
                                    && (mynumber.length() > g_decimal_places)) {

                                switch (g_decimal_places) {
                                    case 2:
                                        myzero = "0";
                                        break;
                                    case 3:
                                        myzero = "00";
                                        break;
                                    case 4:
                                        myzero = "000";
                                        break;
                                    case 5:
                                        myzero = "0000";
                                        break;
                                    case 6:
                                        myzero = "00000";
                                        break;
                                    case 7:
                                        myzero = "000000";
                                        break;
                                    case 8:
                                        myzero = "0000000";
                                        break;
                                    case 9:
                                        myzero = "00000000";
                                        break;
                                    case 10:
                                        myzero = "000000000";
                                        break;
                                    default:
                                        myzero = "";
                                }
                                // With 4 places and "0.000123", the three digits after the point
                                // are "000" and match myzero. The scan counts k = 3 zeros, takes
                                // "1" as the leading digit and "23" as the rest, and gives
                                // "1.23E-4". The exponent is k + 1 because the first nonzero digit
                                // sits k + 1 places after the point.
                                if (mynumber.substring(mynumber.indexOf(".") + 1,
                                        mynumber.indexOf(".")
                                                + g_decimal_places).equals(myzero)) {

                                    int k = 0;

                                    mydecimals = mynumber.substring(mynumber
                                            .indexOf(".") + 1);
                                    intdigits = "";
                                    for (int h = 0; h < mydecimals.length(); h++) {
                                        if (mydecimals.substring(h, h + 1).equals(
                                                "0")) {
                                            k++;
                                        } else {

                                            intdigits = mydecimals.substring(
                                                    h, h + 1);
                                            mydecimals = mydecimals.substring(h + 1);
                                            break;
                                        }
                                    }
                                    // A single significant digit leaves nothing after it, so with
                                    // 4 places "0.0005" becomes "5.0E-4". A fraction found to hold
                                    // no nonzero digit makes the whole result "0".
                                    if (mydecimals.equals("")) {
                                        mydecimals = "0";
                                    }
                                    if (intdigits.equals("")) {
                                        mynumber = "0";
                                    } else {
                                        mynumber = intdigits + "." + mydecimals
                                                + "E-" + Integer.toString(k + 1);
                                    }
                                }
                            }
                        }

                        // Negative exponent: above 3, or whenever exp is set, the value stays in
                        // exponent form, with mystuff as the mantissa and mysmallpower as the
                        // exponent including its minus sign. Otherwise the mantissa is multiplied
                        // by a factor built as text with exponent minus one zeros: "1.5E-2" gets
                        // one zero and the factor 0.01, giving 1.5 × 0.01. The collapsed "1.23E-4"
                        // from above takes the exponent-form path because 4 is above 3.
                        if (mynumber.contains("E-")) {

                            if ((Double.parseDouble(mynumber.substring(mynumber
                                    .indexOf("E-") + 2)) > 3)
                                    || (exp)) {
                                mysmallnumber = true;

                                mystuff = Double.parseDouble(mynumber.substring(0,
                                        mynumber.indexOf("E-")));
                                mysmallpower = mynumber.substring(mynumber.indexOf("E-") + 1);
                            } else {
                                mywhichnumber = "";
                                for (i = 1; i < Integer.parseInt(mynumber.substring(mynumber
                                        .indexOf("E-") + 2)); i++) {
                                    mywhichnumber = mywhichnumber + "0";
                                }
                                mynumber = Double.toString((Double.parseDouble(mynumber.substring(
                                        0, mynumber.indexOf("E-")))) * (Double.parseDouble("0." + mywhichnumber + "1")));
                            }
                        } else if (mynumber.contains("E+")) {
                            // Explicit plus sign: above 11 the mantissa and the exponent digits,
                            // without the plus, are kept for exponent display. Otherwise the
                            // mantissa is multiplied by 1 followed by exponent-many zeros, so
                            // "2.5E+3" becomes 2.5 × 1000. The exp flag plays no part in this
                            // branch.
                            if (Double.parseDouble(mynumber.substring(mynumber
                                    .indexOf("E+") + 2)) > 11) {
                                mysmallnumber = true;

                                mystuff = Double.parseDouble(mynumber.substring(0,
                                        mynumber.indexOf("E+")));
                                mysmallpower = mynumber.substring(mynumber.indexOf("E+") + 2);

                            } else {
                                mywhichnumber = "";
                                for (i = 0; i < Integer.parseInt(mynumber.substring(mynumber
                                        .indexOf("E+") + 2)); i++) {
                                    mywhichnumber = mywhichnumber + "0";
                                }
                                mynumber = Double.toString((Double.parseDouble(mynumber.substring(
                                        0, mynumber.indexOf("E+")))) * (Double.parseDouble("1" + mywhichnumber)));
                            }
                        } else if (mynumber.contains("E")) {
                            // Unsigned exponent, including the E0 added at the start: above 11, or
                            // when exp is set, it stays in exponent form; otherwise it is expanded
                            // as for E+. The long-integer rewrite above always reaches this branch
                            // with an exponent of at least 12.
                            if ((Double.parseDouble(mynumber.substring(mynumber
                                    .indexOf("E") + 1)) > 11) || (exp)) {
                                mysmallnumber = true;

                                mystuff = Double.parseDouble(mynumber.substring(0,
                                        mynumber.indexOf("E")));
                                mysmallpower = mynumber.substring(mynumber.indexOf("E") + 1);
                            } else {

                                mywhichnumber = "";
                                for (i = 0; i < Integer.parseInt(mynumber.substring(mynumber
                                        .indexOf("E") + 1)); i++) {
                                    mywhichnumber = mywhichnumber + "0";
                                }
                                mynumber = Double.toString((Double.parseDouble(mynumber.substring(
                                        0, mynumber.indexOf("E")))) * (Double.parseDouble("1" + mywhichnumber)));

                            }
                        }

                        // The pattern gets one optional '#' for each character after the point in
                        // the current string, capped at g_decimal_places and never fewer than one.
                        // Optional digits mean that trailing zeros and an unused point are not
                        // printed. With 2 places, "1234.5678" yields "#,###.##" and prints
                        // "1,234.57" in an English default locale.
                        StringBuffer buf = new StringBuffer();
                        buf.append(mypattern1);
                        if (mynumber.contains(".")) {
                            int myaftercomma = mynumber.substring(mynumber
                                    .indexOf(".") + 1).length();

                            if (myaftercomma > g_decimal_places) {
                                myaftercomma = g_decimal_places;
                            }

                            if (myaftercomma == 0)
                                buf.append("#");
                            else {
                                for (i = 0; i < myaftercomma; i++) {
                                    buf.append("#");
                                }
                            }
                        } else {
                            buf.append("#");
                        }
                        mypattern1 = buf.toString();
                        DecimalFormat df;
                        // For an Arabic default locale the separators are forced to '.' and ','
                        // while the locale's other symbols stay. In any other locale the pattern
                        // uses that locale's own separators, so the printed decimal mark can be a
                        // comma.
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                            DecimalFormatSymbols dfs = new DecimalFormatSymbols(
                                    Locale.getDefault());
                            dfs.setDecimalSeparator('.');
                            dfs.setGroupingSeparator(',');

                            df = new DecimalFormat("#,###" + mypattern1, dfs);

                        } else {
                            df = new DecimalFormat("#,###" + mypattern1);
                        }

                        // In exponent form only the mantissa goes through the pattern, and the
                        // power is appended as ×10 with the exponent in a small superscript. With
                        // 4 places, "0.000123" shows as 1.23 with superscript -4. A mantissa that
                        // formats to "0" is shown as plain 0 with no power.
                        if (mysmallnumber) {
                            mynumber = df.format(mystuff);
                            if (mynumber.equals("0")) {
                                mynumber = "0";
                            } else {
                                mynumber = mynumber
                                        + "\u00d7<small>10</small><sup><small>" + mysmallpower
                                        + "</small></sup>";
                            }
                        } else {
                            // In expanded form the parsed double is formatted and the noted
                            // trailing point is added back as mypoint, so "12." shows as "12"
                            // followed by mypoint.
                            if (myenddecpoint) {
                                mynumber = df.format(Double
                                        .parseDouble(mynumber))
                                        + mypoint;
                            } else {
                                mynumber = df.format(Double
                                        .parseDouble(mynumber));
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or index failure returns mynumber as it stood when the
                        // exception was thrown, which may already be an intermediate E form rather
                        // than the caller's text.
                        return mynumber;
                    }
                    break;

                // Money style with exactly two decimals. The entries "-", "0." and "0.0" come back
                // as typed.
                case 4:// FINANCIAL
                    try {
                        if ((mynumber.equals("-")) || (mynumber.equals("0."))
                                || (mynumber.equals("0.0"))) {
                            return mynumber;
                        } else {
                            // The prefix test needs at least four characters. "0.005" and "0.0049"
                            // both start with "0.00" and so print as "0", however many digits
                            // follow.
                            if ((mynumber.equals("0"))
                                    || ((mynumber.length() > 3)
                                    && (mynumber.substring(0, 4)
                                    .equals("0.00")))) {
                                mynumber = "0";
                                return mynumber;
                            } else {
                                boolean finenddecpoint = false;
                                if (mynumber.substring(0, 1).equals(".")) {
                                    mynumber = "0" + mynumber;
                                }
                                if (mynumber
                                        .substring(mynumber.length() - 1)
                                        .equals(".")) {
                                    finenddecpoint = true;
                                }

                                DecimalFormat fin_df;
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(
                                            Locale.getDefault());
                                    dfs.setDecimalSeparator('.');
                                    dfs.setGroupingSeparator(',');

                                    fin_df = new DecimalFormat("#,###.00", dfs);

                                } else {
                                    fin_df = new DecimalFormat("#,###.00");
                                }

                                // The "#,###.00" pattern prints exactly two fraction digits. In an
                                // English default locale 1234.5 gives "1,234.50" and 1234 gives
                                // "1,234.00", while 0.5 gives ".50" because the pattern has no
                                // required integer digit.
                                mynumber = fin_df.format(Double
                                        .parseDouble(mynumber));
                                // A result of only ".00" or ",00" means the value printed as zero
                                // with no integer digit, so it becomes "0".
                                if (mynumber.equals(".00")
                                        || mynumber.equals(",00")) {
                                    mynumber = "0";
                                }
                                // A "00" fraction is dropped, so whole amounts show no decimals
                                // and "1,234.00" becomes "1,234". When IsComma reports a comma
                                // decimal separator, the same cut is made at the first comma in
                                // the string.
                                if (mynumber.contains(".")
                                        && mynumber.substring(
                                        mynumber.indexOf(".") + 1)
                                        .equals("00")) {
                                    mynumber = mynumber.substring(0,
                                            mynumber.indexOf("."));
                                } else if (IsComma()
                                        && mynumber.contains(",")
                                        && mynumber.substring(
                                        mynumber.indexOf(",") + 1)
                                        .equals("00")) {
                                    mynumber = mynumber.substring(0,
                                            mynumber.indexOf(","));
                                }
                                // A value below one printed without its integer zero gets it back,
                                // so ".50" becomes "0.50"; only a leading '.' is checked here.
                                if ((mynumber.length() > 0)
                                        && (mynumber.substring(0, 1)
                                        .equals("."))) {
                                    mynumber = "0" + mynumber;
                                }

                                // The trailing point noted before parsing is added as mypoint, so
                                // "5." shows as "5" followed by mypoint.
                                if (finenddecpoint) {
                                    mynumber = mynumber + mypoint;
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Failures such as text Double.parseDouble cannot read return mynumber as
                        // it stood when the exception was thrown.
                        return mynumber;
                    }
                    break;
                // Money style with up to g_decimal_places decimals and optional digits. Only "-"
                // and "0." come back as typed. A trailing point is removed before parsing and
                // remembered in finint_enddecpoint, and a fraction made only of zeros is dropped
                // before formatting.
                case 5:// FINANCIAL INT
                    try {
                        if ((mynumber.equals("-")) || (mynumber.equals("0."))) {
                            return mynumber;
                        } else {

                            boolean finint_enddecpoint = false;
                            if (mynumber.substring(0, 1).equals(".")) {
                                mynumber = "0" + mynumber;
                            }
                            if (mynumber.substring(mynumber.length() - 1).equals(
                                    ".")) {
                                mynumber = mynumber.substring(0,
                                        mynumber.length() - 1);
                                finint_enddecpoint = true;
                            }

                            if (mynumber.contains(".")
                                    && mynumber.substring(mynumber.indexOf(".") + 1).length() > 0) {
                                // For 2 to 10 places myzero is exactly g_decimal_places zeros, and
                                // otherwise it is empty. A fraction equal to it is cut, so with 2
                                // places "12.00" becomes "12", while "12.0" keeps its fraction and
                                // goes on to the formatter.
                                switch (g_decimal_places) {
                                    case 2:
                                        myzero = "00";
                                        break;
                                    case 3:
                                        myzero = "000";
                                        break;
                                    case 4:
                                        myzero = "0000";
                                        break;
                                    case 5:
                                        myzero = "00000";
                                        break;
                                    case 6:
                                        myzero = "000000";
                                        break;
                                    case 7:
                                        myzero = "0000000";
                                        break;
                                    case 8:
                                        myzero = "00000000";
                                        break;
                                    case 9:
                                        myzero = "000000000";
                                        break;
                                    case 10:
                                        myzero = "0000000000";
                                        break;
                                    default:
                                        myzero = "";
                                }
                                if (mynumber.substring(mynumber.indexOf(".") + 1).equals(myzero)) {
                                    mynumber = mynumber.substring(0, mynumber.indexOf("."));
                                } else if (finint_enddecpoint) {
                                    // A string that had both a non-zero fraction and a removed
                                    // trailing point is returned without formatting, with mypoint
                                    // appended.
                                    mynumber = mynumber + mypoint;
                                    return mynumber;
                                }
                            }
                            // A plain "0" is left unformatted. Any other value gets a pattern with
                            // one optional '#' per character after the point, capped at
                            // g_decimal_places: with 2 places, "1234.567" gives "#,###.##" and
                            // prints "1,234.57" in an English default locale.
                            if (mynumber.equals("0")) {
                            } else {
                                mypattern1 = ".";
                                StringBuffer buf1 = new StringBuffer();
                                buf1.append(mypattern1);
                                if (mynumber.contains(".")) {
                                    int myaftercomma = mynumber.substring(mynumber
                                            .indexOf(".") + 1).length();

                                    if (myaftercomma > g_decimal_places) {
                                        myaftercomma = g_decimal_places;
                                    }

                                    if (myaftercomma == 0)
                                        buf1.append("#");
                                    else {
                                        for (i = 0; i < myaftercomma; i++) {
                                            buf1.append("#");
                                        }
                                    }
                                } else {
                                    buf1.append("#");
                                }
                                mypattern1 = buf1.toString();
                                DecimalFormat finint_df;
                                // Separators are forced as in style 1, so an Arabic default locale
                                // prints '.' and ',' and other locales use their own.
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(
                                            Locale.getDefault());
                                    dfs.setDecimalSeparator('.');
                                    dfs.setGroupingSeparator(',');

                                    finint_df = new DecimalFormat("#,###" + mypattern1, dfs);

                                } else {
                                    finint_df = new DecimalFormat("#,###" + mypattern1);
                                }

                                mynumber = finint_df
                                        .format(Double.parseDouble(mynumber));

                                // A formatted fraction that is exactly "0" is cut at the point, or
                                // at the first comma when IsComma reports a comma decimal
                                // separator.
                                if (mynumber.contains(".")
                                        && mynumber.substring(
                                        mynumber.indexOf(".") + 1)
                                        .equals("0")) {
                                    mynumber = mynumber.substring(0,
                                            mynumber.indexOf("."));
                                } else if (IsComma()
                                        && mynumber.contains(",")
                                        && mynumber.substring(
                                        mynumber.indexOf(",") + 1)
                                        .equals("0")) {
                                    mynumber = mynumber.substring(0,
                                            mynumber.indexOf(","));
                                }

                                // The point removed at the start is put back as mypoint, so "12."
                                // comes back as "12" followed by mypoint.
                                if (finint_enddecpoint) {
                                    mynumber = mynumber + mypoint;
                                }
                            }
                        }
                    } catch (Exception e) {
                        return mynumber;
                    }
                    break;
                // Scientific style, with one digit before mypoint, at most g_decimal_places after
                // it and a power of ten. The input is made into a plain unsigned decimal string
                // with BigDecimal. It is then split into leading digit, remaining digits and
                // exponent by one of several branches, rounded half up, and trimmed of trailing
                // zeros.
                case 2:// SCIENTIFIC
                    try {
                        // values that round to zero at 308 decimal places are shown as 0
                        myinitbvalue = new BigDecimal(mynumber).setScale(308,
                                RoundingMode.HALF_UP);
                        if (myinitbvalue.compareTo(BigDecimal.ZERO) == 0) {
                            return "0";
                        }

                        // Long integers get the same E rewrite as in style 1, so that the next
                        // step can multiply them out.
                        if (!mynumber.contains(".")
                                && !mynumber.contains("E")
                                && (mynumber.length() > 12)) {
                            mynumber = mynumber.substring(0, 1) + "."
                                    + mynumber.substring(1) + "E"
                                    + Integer.toString(mynumber.length() - 1);
                        }
                        // Any E form is multiplied out exactly: "1.5E3" becomes 1.5 × 1E3, and
                        // after stripTrailingZeros toPlainString prints "1500". The result of
                        // toPlainString has no exponent, so only the collapse further down can put
                        // an E back.
                        if (mynumber.contains("E")
                                || (mynumber.contains("E+"))
                                || (mynumber.contains("E-"))) {
                            BigDecimal b = new BigDecimal(

                                    mynumber.substring(0, mynumber.indexOf("E")));
                            BigDecimal c = new BigDecimal("1"
                                    + mynumber.substring(mynumber.indexOf("E")));
                            mynumber = b.multiply(c).stripTrailingZeros()
                                    .toPlainString();
                        }
                        // The minus sign is removed and remembered so that the digit scans see
                        // only digits and a point. A value such as "-.5" also gets its integer
                        // zero here.
                        if (mynumber.substring(0, 1).equals("-")) {
                            mywhichnumber = "-";
                            mynumber = mynumber.substring(1);
                            if (mynumber.substring(0, 1).equals(".")) {
                                mynumber = "0" + mynumber;
                            }
                        } else {
                            mywhichnumber = "";
                        }

                        if (mynumber.contains(".")) {
                            // A trailing point gains a zero so that at least one digit follows the
                            // point.
                            if (mynumber.substring(mynumber.length() - 1).equals(
                                    ".")) {
                                mynumber = mynumber + "0";
                            }
                            // A value below one whose fraction starts with three zeros is
                            // rewritten as digit, rest, E-(k+1), using the same scan as style 1,
                            // so "0.0001" becomes "1.0E-4".
                            if ((mynumber.substring(0, mynumber.indexOf("."))
                                    .equals("0"))
                                    && (mynumber.length() > 4)
                                    && (mynumber.substring(mynumber.indexOf(".") + 1,
                                    mynumber.indexOf(".") + 4).equals("000"))) {

                                int k = 0;

                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);
                                intdigits = "";
                                for (int h = 0; h < mydecimals.length(); h++) {
                                    if (mydecimals.substring(h, h + 1).equals(
                                            "0")) {
                                        k++;
                                    } else {

                                        intdigits = mydecimals.substring(h,
                                                h + 1);
                                        mydecimals = mydecimals.substring(h + 1);

                                        break;
                                    }
                                }
                                if (mydecimals.equals("")) {
                                    mydecimals = "0";
                                }
                                if (intdigits.equals("")) {
                                    mynumber = "0";
                                } else {
                                    mynumber = intdigits + "." + mydecimals
                                            + "E-" + Integer.toString(k + 1);

                                }
                            }

                            // The exponent text is read with its sign and the mantissa's digits
                            // are joined without the point. An integer part longer than one digit
                            // would add its extra digits to the power. For "1.0E-4" this gives
                            // power -4, leading digit "1" and rest "0".
                            if (mynumber.contains("E")) {
                                if (mynumber.contains("E+")) {
                                    myzero = mynumber.substring(mynumber.indexOf("E") + 2);
                                } else {
                                    myzero = mynumber.substring(mynumber.indexOf("E") + 1);
                                }

                                if ((mynumber.substring(0, mynumber.indexOf(".")))
                                        .length() > 1) {
                                    mypower = Integer.parseInt(myzero)
                                            + (mynumber.substring(0,
                                            mynumber.indexOf(".")).length() - 1);

                                    myzero = mynumber.substring(0,
                                            mynumber.indexOf(".")).toString()
                                            + mynumber.substring(mynumber.indexOf(".") + 1,
                                            mynumber.indexOf("E")).toString();
                                } else {
                                    mypower = Integer.parseInt(myzero);

                                    myzero = mynumber.substring(0,
                                            mynumber.indexOf("E")).toString();
                                    myzero = myzero.substring(0, 1)
                                            + myzero.substring(2).toString();
                                }
                                mydecimals = myzero.substring(1).toString();

                                intdigits = myzero.substring(0, 1).toString();

                            } else if ((mynumber.substring(0, mynumber
                                    .indexOf(".")).equals("0"))) {
                                // Below one without the collapse, the power starts at -1 and drops
                                // by one for each leading fraction zero. The first nonzero digit
                                // leads and the rest follow, with "00" if nothing follows.
                                // "0.0012" gives power -3, digit "1" and rest "2"; "0.5" gives
                                // power -1, digit "5" and rest "00".
                                mypower = -1;
                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);

                                for (int k = 0; k < mydecimals.length(); k++) {
                                    if (mydecimals.substring(k, k + 1).equals(
                                            "0")) {
                                        mypower--;
                                    } else {
                                        intdigits = intdigits
                                                + mydecimals.substring(k, k + 1);
                                        mydecimals = mydecimals
                                                .substring(k + 1);
                                        if (mydecimals.equals("")) {
                                            mydecimals = "00";
                                        }
                                        break;
                                    }
                                }
                            } else {

                                // For values of one or more, the power is the integer digit count
                                // minus one and all digits are joined, so "123.45" gives power 2,
                                // leading "1" and rest "2345".
                                mypower = (mynumber.substring(0, mynumber
                                        .indexOf(".")).length() - 1);

                                myzero = mynumber.substring(0,
                                        mynumber.indexOf("."))
                                        + mynumber.substring(mynumber.indexOf(".") + 1);

                                mydecimals = myzero.substring(1).toString();
                                intdigits = myzero.substring(0, 1).toString();

                            }
                            if (mydecimals.equals("")) {
                                mydecimals = "0";
                            }
                            // The mantissa is rounded half up to g_decimal_places, and its digits
                            // are split again into leading digit and rest. With 2 places, 1.2345
                            // becomes "1.23", giving leading "1" and rest "23".
                            mynumber = new BigDecimal(intdigits + "." + mydecimals)
                                    .divide(BigDecimal.ONE, g_decimal_places,
                                            RoundingMode.HALF_UP).toString();

                            myzero = mynumber.substring(0, mynumber.indexOf("."))
                                    + mynumber.substring(mynumber.indexOf(".") + 1);
                            intdigits = myzero.substring(0, 1).toString();
                            mydecimals = myzero.substring(1).toString();

                            // Trailing zeros are trimmed, but the loop runs one time fewer than
                            // the length, so at least one digit stays: "00" becomes "0" and "20"
                            // becomes "2". Hence "0.5" ends with "5", mypoint and "0" at power -1.
                            if (mydecimals.length() > 0) {
                                int t;
                                int mylength = mydecimals.length() - 1;
                                for (t = 0; t < mylength; t++) {
                                    if (mydecimals.substring(
                                            mydecimals.length() - 1).equals(
                                            "0")) {
                                        mydecimals = mydecimals.substring(0,
                                                mydecimals.length() - 1);
                                    } else {
                                        break;
                                    }
                                }
                            }

                            // The power is written inside small and sup markup after ×10. With
                            // mypoint "." and 2 places, "123.45" reads 1.23 ×10 to the power 2,
                            // and "0.0001" reads 1.0 ×10 to the power -4.
                            mynumber = intdigits + mypoint + mydecimals
                                    + "\u00d7<small>10</small><sup><small>"
                                    + Integer.toString(mypower) + "</small></sup>";

                        } else {
                            // Integer branch, with no point. A string still holding an E would get
                            // its mantissa, a literal ".0" and its exponent as the power.
                            // Otherwise the first digit leads and the others form the fraction.
                            if (mynumber.length() > 0) {
                                if (mynumber.contains("E")) {
                                    if (mynumber.contains("E+")) {
                                        myzero = mynumber.substring(mynumber.indexOf("E") + 2);

                                    } else {
                                        myzero = mynumber.substring(mynumber.indexOf("E") + 1);
                                    }

                                    mypower = Integer.parseInt(myzero);
                                    mynumber = mynumber.substring(0, mynumber.indexOf("E"))
                                            + ".0\u00d7<small>10</small><sup><small>"
                                            + Integer.toString(mypower)
                                            + "</small></sup>";

                                } else {

                                    intdigits = mynumber.substring(0, 1);
                                    mydecimals = mynumber.substring(1);

                                    // When more than g_decimal_places digits follow, the first
                                    // dropped digit decides the rounding. Above 4, the kept digits
                                    // are raised by one unit in the last place with BigDecimal;
                                    // otherwise they are cut. With 2 places, "123456" keeps "23"
                                    // because the dropped digit is 4, and "129876" becomes 1.29 +
                                    // 0.01 = "1.30".
                                    if (mydecimals.length() > g_decimal_places) {
                                        if (Integer.parseInt(mydecimals.substring(g_decimal_places,
                                                g_decimal_places + 1)) > 4) {
                                            String rounded = new BigDecimal(intdigits + "." + mydecimals.substring(0, g_decimal_places))
                                                    .add(BigDecimal.ONE.movePointLeft(g_decimal_places)).toPlainString();
                                            intdigits = rounded.substring(0, rounded.indexOf("."));
                                            mydecimals = rounded.substring(rounded.indexOf(".") + 1);
                                        } else {
                                            mydecimals = mydecimals.substring(0, g_decimal_places);
                                        }
                                    }
                                    // The same trim as above keeps at least one digit, so "100"
                                    // ends with rest "0" and shows as 1, mypoint and 0.
                                    if (mydecimals.length() > 0) {
                                        int t;
                                        int mylength = mydecimals.length() - 1;
                                        for (t = 0; t < mylength; t++) {
                                            if (mydecimals.substring(mydecimals.length() - 1).equals("0")) {
                                                mydecimals = mydecimals.substring(0,
                                                        mydecimals.length() - 1);
                                            } else {
                                                break;
                                            }
                                        }
                                        // The power is taken from mynumber, which still holds
                                        // every integer digit: "123456" becomes 1.23 at power 5,
                                        // and "129876" becomes 1.3 at power 5.
                                        mypower = mynumber.length() - 1;

                                        mynumber = intdigits + mypoint + mydecimals
                                                + "\u00d7<small>10</small><sup><small>"
                                                + Integer.toString(mypower) + "</small></sup>";
                                    } else {
                                        // A one-digit integer has no fraction, so it gets power 0
                                        // with no mypoint, as in "7" followed by ×10 to the power
                                        // 0.
                                        mynumber += "\u00d7<small>10</small><sup><small>0</small></sup>";
                                    }
                                }
                            }
                        }

                        // The sign removed earlier goes back in front of the finished text.
                        if (mywhichnumber.equals("-")) {
                            mynumber = "-" + mynumber;
                        }

                    } catch (Exception e) {
                        // Text that BigDecimal or the index arithmetic cannot handle ends here and
                        // is returned as it stood, which may already be without its sign or in
                        // plain form.
                        return mynumber;
                    }
                    break;
                // Engineering style, where the power of ten is a multiple of three, so one to
                // three digits stand before mypoint. The zero check, E expansion and sign split
                // follow style 2. Values with one to three integer digits come out plainly with no
                // power.
                case 3:// ENGINEERING
                    try {

                        // The trailing point is noted before the string is changed; it decides at
                        // the end whether a whole result gets mypoint back.
                        myenddecpoint = false;
                        if (mynumber.substring(mynumber.length() - 1).equals(
                                ".")) {
                            myenddecpoint = true;
                        }
                        // The inner try returns the untouched input when BigDecimal rejects it,
                        // before any rewriting has happened.
                        try {
                            // values that round to zero at 308 decimal places are shown as 0
                            myinitbvalue = new BigDecimal(mynumber).setScale(308,
                                    RoundingMode.HALF_UP);
                            if (myinitbvalue.compareTo(BigDecimal.ZERO) == 0) {
                                return "0";
                            }
                        } catch (Exception e) {
                            return mynumber;
                        }

                        // Long integers get the E rewrite, and any E form is then multiplied out
                        // into plain digits as in style 2.
                        if (!mynumber.contains(".") && !mynumber.contains("E")
                                && (mynumber.length() > 12)) {
                            mynumber = mynumber.substring(0, 1) + "."
                                    + mynumber.substring(1) + "E"
                                    + Integer.toString(mynumber.length() - 1);
                        }
                        if (mynumber.contains("E") || mynumber.contains("E+")
                                || mynumber.contains("E-")) {
                            BigDecimal b = new BigDecimal(

                                    mynumber.substring(0, mynumber.indexOf("E")));
                            BigDecimal c = new BigDecimal("1"
                                    + mynumber.substring(mynumber.indexOf("E")));

                            mynumber = b.multiply(c).stripTrailingZeros()
                                    .toPlainString();

                        }

                        // The sign is removed and remembered, and a value such as "-.5" gets its
                        // integer zero.
                        if (mynumber.substring(0, 1).equals("-")) {
                            mywhichnumber = "-";
                            mynumber = mynumber.substring(1);
                            if (mynumber.substring(0, 1).equals(".")) {
                                mynumber = "0" + mynumber;
                            }
                        } else {
                            mywhichnumber = "";
                        }

                        if (mynumber.contains(".")) {
                            if (mynumber.substring(mynumber.length() - 1).equals(
                                    ".")) {
                                // A trailing point gains a zero, so "12." goes on as "12.0" and is
                                // later shown as "12" followed by mypoint.
                                mynumber = mynumber + "0";
                            }
                            // Values below one with three leading fraction zeros are collapsed as
                            // in style 2, but the mantissa is rounded half up and trimmed before
                            // the E- suffix is added. With 2 places, "0.000123" gives k = 3,
                            // mantissa "1.23" and "1.23E-4". A mantissa that rounds to 0.0 yields
                            // "0".
                            if ((mynumber.substring(0, mynumber.indexOf("."))
                                    .equals("0"))
                                    && (mynumber.length() > 4)
                                    && (mynumber.substring(mynumber.indexOf(".") + 1,
                                    mynumber.indexOf(".") + 4).equals("000"))) {

                                int k = 0;
                                intdigits = mynumber.substring(0,
                                        mynumber.indexOf("."));
                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);

                                for (int h = 0; h < mydecimals.length(); h++) {
                                    if (mydecimals.substring(h, h + 1).equals(
                                            "0")) {
                                        k++;
                                    } else {

                                        intdigits = mydecimals.substring(h,
                                                h + 1);
                                        mydecimals = mydecimals.substring(h + 1);

                                        break;
                                    }
                                }
                                if (mydecimals.equals("")) {
                                    mydecimals = "0";
                                }
                                mynumber = new BigDecimal(intdigits + "."
                                        + mydecimals).divide(BigDecimal.ONE,
                                        g_decimal_places, RoundingMode.HALF_UP)
                                        .toString();

                                intdigits = mynumber.substring(0,
                                        mynumber.indexOf("."));
                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);
                                if (mydecimals.length() > 0) {
                                    int t;
                                    int mylength = mydecimals.length() - 1;
                                    for (t = 0; t < mylength; t++) {
                                        if (mydecimals.substring(
                                                mydecimals.length() - 1).equals(
                                                "0")) {
                                            mydecimals = mydecimals.substring(
                                                    0, mydecimals.length() - 1);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                if (intdigits.equals("0")
                                        && mydecimals.equals("0")) {
                                    mynumber = "0";
                                } else {
                                    mynumber = intdigits + "." + mydecimals
                                            + "E-" + Integer.toString(k + 1);
                                }
                            }

                            if (mynumber.contains("E")) {

                                // For a negative exponent, the power is raised to the next
                                // multiple of three and the point is moved right by the same
                                // amount: 0, 2 or 1 places. The mantissa is padded with zeros to
                                // five characters first so that the digits being moved exist;
                                // "1.23" becomes "1.230", and "1.23E-6" keeps leading "1" and rest
                                // "230".
                                if (mynumber.contains("E-")) {
                                    myzero = mynumber.substring(mynumber.indexOf("E-") + 2);
                                    mypower = Integer.parseInt(myzero);

                                    if (mypower % 3 == 0) {
                                        myzero = mynumber.substring(0, mynumber.indexOf("E"));
                                        int g;
                                        for (g = myzero.length(); g < 5; g++) {
                                            myzero = myzero + "0";
                                        }
                                        intdigits = myzero.substring(0,
                                                myzero.indexOf("."));
                                        mydecimals = myzero.substring(myzero.indexOf(".")
                                                + 1);
                                    } else if (mypower % 3 == 1) {
                                        // Remainder 1: the power grows by 2 and two digits move
                                        // before the point, so "1.23E-4" gives power 6, leading
                                        // "123" and rest "0".
                                        mypower = mypower + 2;
                                        myzero = mynumber.substring(0, mynumber.indexOf("E"));
                                        int g;
                                        for (g = myzero.length(); g < 5; g++) {
                                            myzero = myzero + "0";
                                        }
                                        intdigits = myzero.substring(0,
                                                myzero.indexOf("."))
                                                + myzero.substring(
                                                myzero.indexOf(".") + 1,
                                                myzero.indexOf(".") + 1 + 2);
                                        mydecimals = myzero.substring(myzero.indexOf(".")
                                                + 1 + 2);
                                    } else {
                                        // Remainder 2: the power grows by 1 and one digit moves,
                                        // so "4.56E-5" gives power 6, leading "45" and rest "60".
                                        mypower = mypower + 1;
                                        myzero = mynumber.substring(0, mynumber.indexOf("E"));
                                        int g;
                                        for (g = myzero.length(); g < 5; g++) {
                                            myzero = myzero + "0";
                                        }
                                        intdigits = myzero.substring(0,
                                                myzero.indexOf("."))
                                                + myzero.substring(
                                                myzero.indexOf(".") + 1,
                                                myzero.indexOf(".") + 1 + 1);
                                        mydecimals = myzero.substring(myzero.indexOf(".")
                                                + 1 + 1);
                                    }
                                    if (mydecimals.equals("")) {
                                        mydecimals = "0";
                                    }

                                    // The power is negated for display and the mantissa is rounded
                                    // and trimmed, so with 2 places "0.000123" ends as "123",
                                    // mypoint and "0" at power -6.
                                    mypower = 0 - mypower;
                                    mynumber = new BigDecimal(intdigits + "."
                                            + mydecimals).divide(BigDecimal.ONE,
                                            g_decimal_places, RoundingMode.HALF_UP)
                                            .toString();

                                    intdigits = mynumber.substring(0,
                                            mynumber.indexOf("."));
                                    mydecimals = mynumber.substring(mynumber
                                            .indexOf(".") + 1);
                                    if (mydecimals.length() > 0) {
                                        int t;
                                        int mylength = mydecimals.length() - 1;
                                        for (t = 0; t < mylength; t++) {
                                            if (mydecimals.substring(
                                                    mydecimals.length() - 1)
                                                    .equals("0")) {
                                                mydecimals = mydecimals
                                                        .substring(
                                                                0,
                                                                mydecimals.length() - 1);
                                            } else {
                                                break;
                                            }
                                        }
                                    }

                                    mynumber = intdigits + mypoint + mydecimals
                                            + "\u00d7<small>10</small><sup><small>"
                                            + Integer.toString(mypower) + "</small></sup>";

                                } else {
                                    // A non-negative exponent is expanded into digits with no
                                    // point. The power becomes the integer length plus the
                                    // exponent, and zeros fill the exponent places not covered by
                                    // the fraction: "1.5E+4" gives power 5 and digits "15000".
                                    if (mynumber.contains("E+")) {
                                        myzero = mynumber.substring(mynumber.indexOf("E") + 2);

                                        mypower = mynumber.substring(0,
                                                mynumber.indexOf("."))
                                                .length()
                                                + Integer.parseInt(myzero);

                                        intdigits = "";

                                        // The zero count is the exponent minus the number of
                                        // fraction digits, so a fraction at least as long as the
                                        // exponent adds no zeros.
                                        for (int j = 0; j < Integer
                                                .parseInt((mynumber.substring(mynumber.indexOf("E") + 2)))
                                                - mynumber.substring(
                                                mynumber.indexOf(".") + 1,
                                                mynumber.indexOf("E")).length(); j++) {
                                            intdigits = intdigits + "0";
                                        }
                                        mynumber = mynumber.substring(0, mynumber.indexOf("."))
                                                + mynumber.substring(mynumber.indexOf(".") + 1,
                                                mynumber.indexOf("E")) + intdigits;
                                    } else {
                                        myzero = mynumber.substring(mynumber.indexOf("E") + 1);

                                        mypower = mynumber.substring(0,
                                                mynumber.indexOf("."))
                                                .length()
                                                + Integer.parseInt(myzero);

                                        intdigits = "";

                                        for (int j = 0; j < Integer
                                                .parseInt((mynumber.substring(mynumber.indexOf("E") + 1)))
                                                - mynumber.substring(
                                                mynumber.indexOf(".") + 1,
                                                mynumber.indexOf("E")).length(); j++) {
                                            intdigits = intdigits + "0";
                                        }
                                        mynumber = mynumber.substring(0, mynumber.indexOf("."))
                                                + mynumber.substring(mynumber.indexOf(".") + 1,
                                                mynumber.indexOf("E")) + intdigits;
                                    }

                                    // With more than three digits, the count modulo three picks 1,
                                    // 2 or 3 leading digits and the power drops by that amount.
                                    // Five digits such as "15000" give leading "15", rest "000"
                                    // and power 3, which is then rounded and trimmed.
                                    if (mypower > 3) {
                                        if (mypower % 3 == 0) {
                                            intdigits = mynumber.substring(0, 3);
                                            mydecimals = mynumber.substring(3);
                                            mypower -= 3;
                                        } else if (mypower % 3 == 1) {
                                            intdigits = mynumber.substring(0, 1);
                                            mydecimals = mynumber.substring(1);
                                            mypower -= 1;
                                        } else if (mypower % 3 == 2) {
                                            intdigits = mynumber.substring(0, 2);
                                            mydecimals = mynumber.substring(2);
                                            mypower -= 2;
                                        }
                                        if (mydecimals.equals("")) {
                                            mydecimals = "0";
                                        }
                                        mynumber = new BigDecimal(intdigits
                                                + "." + mydecimals).divide(
                                                BigDecimal.ONE,
                                                g_decimal_places,
                                                RoundingMode.HALF_UP)
                                                .toString();

                                        intdigits = mynumber.substring(0,
                                                mynumber.indexOf("."));
                                        mydecimals = mynumber.substring(mynumber
                                                .indexOf(".") + 1);
                                        if (mydecimals.length() > 0) {
                                            int t;
                                            int mylength = mydecimals.length() - 1;
                                            for (t = 0; t < mylength; t++) {
                                                if (mydecimals.substring(
                                                        mydecimals.length() - 1)
                                                        .equals("0")) {
                                                    mydecimals = mydecimals
                                                            .substring(
                                                                    0,
                                                                    mydecimals.length() - 1);
                                                } else {
                                                    break;
                                                }
                                            }
                                        }

                                        mynumber = intdigits + mypoint
                                                + mydecimals
                                                + "\u00d7<small>10</small><sup><small>"
                                                + Integer.toString(mypower) + "</small></sup>";

                                    } else {
                                        // Up to three digits: for power 3 a three- or
                                        // four-character string is padded to five, and for power 2
                                        // a string shorter than four gets one zero. mypoint then
                                        // goes after the first mypower digits, and no power of ten
                                        // is shown.
                                        switch (mypower) {
                                            case 3:
                                                if (mynumber.length() < 4) {
                                                    mynumber = mynumber + "00";
                                                } else {
                                                    if ((mynumber.length() > 3)
                                                            && (mynumber.length() < 5)) {
                                                        mynumber = mynumber + "0";

                                                    }
                                                }
                                                intdigits = mynumber.substring(0, 3);
                                                mydecimals = mynumber.substring(3);

                                                mynumber = intdigits + mypoint + mydecimals;
                                                break;

                                            case 2:
                                                if (mynumber.length() < 4) {
                                                    mynumber = mynumber + "0";

                                                }
                                                intdigits = mynumber.substring(0, 2);
                                                mydecimals = mynumber.substring(2);

                                                mynumber = intdigits + mypoint + mydecimals;
                                                break;
                                            case 1:

                                                intdigits = mynumber.substring(0, 1);
                                                mydecimals = mynumber.substring(1);

                                                mynumber = intdigits + mypoint + mydecimals;

                                                break;
                                        }
                                    }

                                }
                            } else if ((mynumber.substring(0, mynumber
                                    .indexOf(".")).equals("0"))) {

                                // Below one, the power is -3 and the first three fraction digits,
                                // padded with zeros if needed, supply the leading digits, skipping
                                // leading zeros. "0.05" gives "50", "0.005" gives "5", and
                                // "0.12345" gives "123" with rest "45", each at power -3.
                                mypower = -3;

                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);

                                int g;
                                for (g = mydecimals.length(); g < 3; g++) {
                                    mydecimals = mydecimals + "0";
                                }

                                if ((mydecimals.substring(0, 2)).equals("00")) {
                                    intdigits = mydecimals.substring(2, 3);
                                    mydecimals = mydecimals.substring(3);
                                } else if (((mydecimals.substring(0, 1)))
                                        .equals("0")) {
                                    intdigits = mydecimals.substring(1, 3);
                                    mydecimals = mydecimals.substring(3);
                                } else {
                                    intdigits = mydecimals.substring(0, 3);
                                    mydecimals = mydecimals.substring(3);
                                }
                                if (mydecimals.equals("")) {
                                    mydecimals = "0";
                                }
                                mynumber = new BigDecimal(intdigits + "."
                                        + mydecimals).divide(BigDecimal.ONE,
                                        g_decimal_places, RoundingMode.HALF_UP)
                                        .toString();
                                intdigits = mynumber.substring(0,
                                        mynumber.indexOf("."));
                                mydecimals = mynumber.substring(mynumber
                                        .indexOf(".") + 1);
                                if (mydecimals.length() > 0) {
                                    int t;
                                    int mylength = mydecimals.length() - 1;
                                    for (t = 0; t < mylength; t++) {
                                        if (mydecimals.substring(
                                                mydecimals.length() - 1).equals(
                                                "0")) {
                                            mydecimals = mydecimals.substring(
                                                    0, mydecimals.length() - 1);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                mynumber = intdigits + mypoint + mydecimals
                                        + "\u00d7<small>10</small><sup><small>"
                                        + Integer.toString(mypower) + "</small></sup>";
                            } else {

                                // With more than three integer digits, those beyond the 1-, 2- or
                                // 3-digit group move into the fraction and the power becomes a
                                // multiple of three. "12345.6" gives leading "12", rest "3456" and
                                // power 3, which rounds with 2 places to 12.35.
                                mypower = (mynumber.substring(0,
                                        mynumber.indexOf("."))).length();

                                mydecimals = mynumber.substring(mynumber.indexOf(".") + 1);

                                if (mypower > 3) {

                                    if (mypower % 3 == 0) {
                                        intdigits = mynumber.substring(0, 3);
                                        mydecimals = mynumber
                                                .substring(
                                                        3,
                                                        mynumber.indexOf(".")).toString()
                                                + mydecimals;
                                        mypower -= 3;
                                    } else if (mypower % 3 == 1) {
                                        intdigits = mynumber.substring(0, 1);
                                        mydecimals = mynumber.substring(1, mynumber.indexOf("."))
                                                .toString() + mydecimals;
                                        mypower -= 1;
                                    } else if (mypower % 3 == 2) {
                                        intdigits = mynumber.substring(0, 2);
                                        mydecimals = mynumber
                                                .substring(
                                                        2,
                                                        mynumber.indexOf(".")).toString()
                                                + mydecimals;
                                        mypower -= 2;
                                    }

                                    mynumber = new BigDecimal(intdigits + "."
                                            + mydecimals).divide(BigDecimal.ONE,
                                            g_decimal_places, RoundingMode.HALF_UP)
                                            .toString();

                                    intdigits = mynumber.substring(0,
                                            mynumber.indexOf("."));
                                    mydecimals = mynumber.substring(mynumber
                                            .indexOf(".") + 1);
                                    if (mydecimals.length() > 0) {
                                        int t;
                                        int mylength = mydecimals.length() - 1;
                                        for (t = 0; t < mylength; t++) {
                                            if (mydecimals.substring(
                                                    mydecimals.length() - 1)
                                                    .equals("0")) {
                                                mydecimals = mydecimals
                                                        .substring(
                                                                0,
                                                                mydecimals.length() - 1);
                                            } else {
                                                break;
                                            }
                                        }
                                    }

                                    mynumber = intdigits + mypoint + mydecimals
                                            + "\u00d7<small>10</small><sup><small>"
                                            + Integer.toString(mypower) + "</small></sup>";

                                } else {
                                    // With at most three integer digits the value is rounded and
                                    // trimmed with no power. A remaining fraction of "0" is
                                    // dropped, and mypoint comes back only when the input ended
                                    // with a point. With 2 places "123.456" gives "123", mypoint
                                    // and "46".
                                    if (mydecimals.length() > 0) {
                                        intdigits = mynumber.substring(0,
                                                mynumber.indexOf("."));

                                        mynumber = new BigDecimal(intdigits + "."
                                                + mydecimals).divide(BigDecimal.ONE,
                                                g_decimal_places, RoundingMode.HALF_UP)
                                                .toString();

                                        intdigits = mynumber.substring(0,
                                                mynumber.indexOf("."));
                                        mydecimals = mynumber.substring(mynumber
                                                .indexOf(".") + 1);
                                        if (mydecimals.length() > 0) {
                                            int t;
                                            int mylength = mydecimals.length() - 1;
                                            for (t = 0; t < mylength; t++) {
                                                if (mydecimals.substring(
                                                        mydecimals.length() - 1)
                                                        .equals("0")) {
                                                    mydecimals = mydecimals
                                                            .substring(
                                                                    0,
                                                                    mydecimals.length() - 1);
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        if (mydecimals.equals("0")) {
                                            if (myenddecpoint) {
                                                mynumber = intdigits + mypoint;
                                            } else {
                                                mynumber = intdigits;
                                            }

                                        } else {
                                            mynumber = intdigits + mypoint + mydecimals;
                                        }
                                    }

                                }

                            }

                        } else {
                            // Integers without a point. For E forms, exponent-many zeros are
                            // appended and mynegpower marks a negative exponent; a plain integer's
                            // power is simply its digit count.
                            if (mynumber.length() > 0) {
                                boolean mynegpower = false;
                                if (mynumber.contains("E-")) {
                                    mypower = mynumber.substring(0,
                                            mynumber.indexOf("E")).length()
                                            + Integer.parseInt(mynumber.substring(mynumber.indexOf("E") + 2));
                                    intdigits = "";
                                    for (int j = 0; j < Integer
                                            .parseInt((mynumber.substring(mynumber.indexOf("E") + 2))); j++) {
                                        intdigits = intdigits + "0";
                                    }
                                    mynumber = mynumber.substring(0, mynumber.indexOf("E"))
                                            + intdigits;

                                    mynegpower = true;

                                } else if (mynumber.contains("E+")) {

                                    mypower = mynumber.substring(0,
                                            mynumber.indexOf("E"))
                                            .length()
                                            + (Integer
                                            .parseInt(mynumber.substring(mynumber
                                                    .indexOf("E") + 2)));

                                    intdigits = "";
                                    for (int j = 0; j < Integer
                                            .parseInt((mynumber.substring(mynumber.indexOf("E") + 2))); j++) {
                                        intdigits = intdigits + "0";
                                    }
                                    mynumber = mynumber.substring(0,
                                            mynumber.indexOf("E"))
                                            + intdigits;
                                } else if (mynumber.contains("E")) {

                                    mypower = mynumber.substring(0, mynumber.indexOf("E")).length()
                                            + Integer.parseInt(mynumber.substring(mynumber.indexOf("E") + 1));

                                    intdigits = "";
                                    for (int j = 0; j < Integer
                                            .parseInt(mynumber.substring(mynumber.indexOf("E") + 1)); j++) {
                                        intdigits = intdigits + "0";
                                    }
                                    mynumber = mynumber.substring(0, mynumber.indexOf("E"))
                                            + intdigits;
                                } else {

                                    mypower = mynumber.length();
                                }

                                // A two- or three-digit expansion with a negative exponent is
                                // shown at power -3. "5E-2" expands to "500" with power 3 and
                                // shows as "50", mypoint and "0"; "5E-1" expands to "50" with
                                // power 2 and becomes "500", mypoint and "0".
                                if ((mypower < 4) && (mynegpower)) {

                                    switch (mypower) {
                                        case 3:
                                            mynumber = mynumber.substring(0,
                                                    mynumber.length() - 1)
                                                    + mypoint
                                                    + "0"
                                                    + "\u00d7<small>10</small><sup><small>-"
                                                    + Integer.toString(mypower) + "</small></sup>";
                                            break;
                                        case 2:

                                            mynumber = mynumber + "0"
                                                    + mypoint
                                                    + "0"
                                                    + "\u00d7<small>10</small><sup><small>-"
                                                    + Integer.toString(mypower + 1) + "</small></sup>";
                                            break;

                                    }
                                } else {
                                    // Four or more digits are grouped into 1, 2 or 3 leading
                                    // digits by the count modulo three, the power is cut by that
                                    // amount and negated for negative exponents. An integer of at
                                    // most three digits with no negative exponent is left exactly
                                    // as given, so "123" stays "123".
                                    if (mypower > 3) {
                                        if (mypower % 3 == 0) {
                                            intdigits = mynumber.substring(0, 3);
                                            mydecimals = mynumber.substring(3);
                                            if (mynegpower) {
                                                mypower = 0 - (mypower - 3);
                                            } else {
                                                mypower -= 3;
                                            }
                                        } else if (mypower % 3 == 1) {
                                            intdigits = mynumber.substring(0, 1);
                                            mydecimals = mynumber.substring(1);
                                            if (mynegpower) {
                                                mypower = 0 - (mypower - 1);
                                            } else {
                                                mypower -= 1;
                                            }

                                        } else if (mypower % 3 == 2) {
                                            intdigits = mynumber.substring(0, 2);
                                            mydecimals = mynumber.substring(2);
                                            if (mynegpower) {
                                                mypower = 0 - (mypower - 2);
                                            } else {
                                                mypower -= 2;
                                            }

                                        }

                                        // Rounding follows the first dropped digit, as in style 2.
                                        // With 2 places, "1234567" gives "1", "234567" and power
                                        // 6, and is cut to "1.23" because the dropped digit is 4.
                                        // "98765" gives "98", "765" and power 3, and rounds up to
                                        // "98.77".
                                        if (mydecimals.length() > g_decimal_places) {
                                            if (Integer.parseInt(mydecimals.substring(g_decimal_places,
                                                    g_decimal_places + 1)) > 4) {
                                                mynumber = new BigDecimal(intdigits + "." + mydecimals.substring(0, g_decimal_places))
                                                        .add(BigDecimal.ONE.movePointLeft(g_decimal_places)).toPlainString();
                                                intdigits = mynumber.substring(0, mynumber.indexOf("."));
                                                mydecimals = mynumber.substring(mynumber.indexOf(".") + 1);
                                            } else {
                                                mydecimals = mydecimals.substring(0, g_decimal_places);

                                            }
                                        }
                                        // Trailing zeros are trimmed into thenewdecimals by
                                        // looking at the digits of the unchanged mydecimals from
                                        // the end, leaving at least one: "000" becomes "0" and
                                        // "300" becomes "3".
                                        if (mydecimals.length() > 0) {
                                            int t;
                                            String thenewdecimals = mydecimals;
                                            for (t = 0; t < mydecimals.length() - 1; t++) {
                                                if (mydecimals.substring(
                                                        mydecimals.length() - t - 1,
                                                        mydecimals.length() - t).equals("0")) {
                                                    thenewdecimals = mydecimals.substring(
                                                            0, mydecimals.length() - (t + 1));
                                                } else {
                                                    break;
                                                }
                                            }
                                            mydecimals = thenewdecimals;
                                        }

                                        mynumber = intdigits + mypoint + mydecimals
                                                + "\u00d7<small>10</small><sup><small>"
                                                + Integer.toString(mypower) + "</small></sup>";

                                    }
                                }
                            }
                        }

                        // The sign goes back in front of whatever the branches produced, including
                        // plain text such as "123".
                        if (mywhichnumber.equals("-")) {
                            mynumber = "-" + mynumber;
                        }

                    } catch (Exception e) {
                        // As in style 2, a failure returns mynumber as it stood at that point,
                        // possibly without its sign.
                        return mynumber;
                    }
                    break;
            }
            try {
                // A "-0" produced by any style, such as a tiny negative value formatted to zero
                // digits, is shown as "0".
                if (mynumber.equals("-0")) {
                    mynumber = "0";
                }
            } catch (Exception e) {

            }

        }

        // Styles that returned early skip the "-0" check, and inputs screened out at the start
        // reach this return unchanged.
        return mynumber;
    }

    /**
     * Reports whether the default locale uses a comma as its decimal separator. 123.456 has only
     * three integer digits, so "#,###.###" prints no grouping separator, and any comma in the
     * output can only be the decimal mark. Styles 4 and 5 call it to decide where a "00" or "0"
     * fraction starts; a new DecimalFormat is built on every call.
     */
    public static boolean IsComma() {
        DecimalFormat df = new DecimalFormat("#,###.###");
        String stuff = df.format(Double.parseDouble("123.456"));
        if (stuff.contains(",")) {
            return true;
        } else {
            return false;
        }
    }
}
