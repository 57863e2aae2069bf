package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Activity holding the calculator's entry state. calctext holds the scientific expression with its
 * marker characters, and the boolean and counter fields describe the operand and brackets
 * currently open at its end.
 */
@SuppressLint("NewApi")
public class FinMath extends Activity {

    /**
     * Indicator line showing modes such as "EXP", "MOD", "nPr" and function labels, set as HTML or
     * plain text.
     */
    TextView tv1;
    TextView tv;
    ScrollView scrollview;
    boolean scientific = false;
    boolean equals = false;
    boolean graphreturn = false;
    boolean stats = false;
    StringBuilder calctext = new StringBuilder("");
    StringBuilder convert_text = new StringBuilder("");
    /**
     * Copy of calctext taken before a backspace, used to tell which construct was removed.
     */
    StringBuilder beforecalctext = new StringBuilder("");
    boolean conversion_requested = false;

    // Constant names are looked up from the entry text via valueOf, so they must match the "$x" markers
    public enum mode {
        /**
         * Only codes that reach the switch in doClear need a constant here. A new "$x" code sent
         * there without a matching constant makes valueOf throw IllegalArgumentException.
         */
        $p, $q, $r, $v, $w, $Ĕ, $F,
        $G, $H, $I, $J, $K, $L, $M,
        $N, $O, $P, $Q, $R, $S, $T,
        $U, $V, $W, $Y, $Z, $α, $β,
        $γ, $δ, $ε, $ζ, $η, $θ, $κ,
        $λ, $μ, $ξ, $σ, $ψ, $φ, $ω
    }

    String tv1_message = "  ";
    String point = ".";
    String undefined = "\u00f7";
    boolean sci_number = false;
    int digits = 0;
    int dec_digits = 0;
    int fin_digits = 0;
    int commas = 0;

    boolean sci_decimal_point = false;
    boolean fin_decimal_point = false;
    boolean percentage = false;
    boolean reg_memory = false;

    boolean openbrackets = false;
    boolean closedbrackets = false;
    boolean openpowerbrackets = false;
    boolean factorial = false;
    boolean trig_calc = false;
    boolean log_x = false;
    int log = 0;
    boolean computed_number = false;
    boolean operators = false;
    /**
     * Depth of open square groups. open_power_brackets below tracks "@(" groups in the same way.
     */
    int open_brackets = 0;
    int open_power_brackets = 0;
    boolean mod = false;
    boolean constants = false;
    boolean pi = false;
    boolean e = false;
    boolean power = false;
    boolean root = false;
    boolean perm = false;
    boolean comb = false;

    boolean exp = false;

    /**
     * old_function_type holds this value across doAllClear, which resets it.
     */
    int function_type = 0;
    int old_function_type = 0;
    /**
     * Zero when no statistics function is waiting for arguments. Otherwise it holds the code set
     * by the switch in doClear.
     */
    int statistics_type = 0;
    int type_position = 0;
    boolean at_end = false;

    /**
     * Maximum number of fractional digits kept in a number when clearing. It is also passed to the
     * number formatters.
     */
    int decimals = 4;
    int format = 1;
    int trig = 2;

    boolean color_brackets = true;
    boolean docompile = true;
    /**
     * Entry buffer edited before calctext. In statistics mode, commas in it separate values, which
     * are displayed with "|".
     */
    String x = "";

    // Removes the last entered character and restores the input state flags and display
    public boolean doClear() {
        int i;
        boolean cleared_comma;
        String before_x;
        // While the entry buffer x has content, only x is shortened, and calctext is not touched.
        if (x.length() > 0) {
            before_x = x;
            x = x.substring(0, (x.length() - 1));
            cleared_comma = false;
            // After a removal, sci_number stays true only if x still ends inside a value. It is
            // false when x is empty or ends in a comma.
            if(x.length() == 0) {
                sci_number = false;
            }else
            if (x.substring(x.length() - 1).equals(",")) {
                cleared_comma = true;
                sci_number = false;

            }else{
                sci_number = true;
            }
            // The decimal-point flag depends on the character just removed, not on what remains.
            if (before_x.substring(before_x.length()-1).equals(".")) {
                sci_decimal_point = false;
            }
            if(stats) {
                if (before_x.substring(before_x.length() - 1).equals("E")) {
                    exp = false;
                    tv1_message = getString(R.string.statistics);
                    tv1.setText(Html.fromHtml(tv1_message));
                }
                if (x.length() > 0) {

                    if(!x.substring(x.length() - 1).equals(",")) {

                        // Scans back only as far as the previous comma, so an exponent in an
                        // earlier value does not turn EXP on for the value being edited.
                        for (i = x.length() - 1; i >= 0; i--) {
                            if (x.charAt(i) == 'E') {
                                exp = true;
                                tv1_message = "Statistics   EXP";
                                tv1.setText(Html.fromHtml(tv1_message));
                                break;
                            } else if (x.charAt(i) == ',') {
                                break;
                            }
                        }
                    }
                }
                if(x.contains(",")) {
                    // String.split drops trailing empty strings, so a text ending in a comma loses
                    // its last separator. That separator is added back when cleared_comma is set.
                    // For example, "1,2," gives ["1","2"], shown as "1|2" + "|".
                    String[] input = x.split(",");
                    StringBuilder myinput = new StringBuilder();
                    for(i = 0; i < input.length; i++) {
                        if(i == input.length-1) {
                            myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
                        }else {
                            myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
                        }
                    }
                    if(cleared_comma) {
                        tv.setText(Html.fromHtml(myinput.toString()+"|"));
                    }else {
                        tv.setText(Html.fromHtml(myinput.toString()));
                    }
                }else{tv.setText(Html.fromHtml(FormatNumber.doFormatNumber(x, point, format, decimals, exp)));}
            }else {
                // Outside statistics, commas are shown as "|" and '.' as the configured point
                // character.
                tv.setText(x.replaceAll(",", "\\|").replaceAll("\\.", point));
            }
        } else if (scientific && calctext.length() == 0) {
            // Nothing to clear
        }else if(!equals && !(graphreturn)){
            if (scientific) {
                // Takes a snapshot before any deletion. All the flag repairs below look at what
                // was removed through beforecalctext.
                beforecalctext.setLength(0);
                beforecalctext.append(calctext.toString());
                if ((calctext.length() > 2) && calctext.substring(calctext.length() - 3, calctext.length() - 1).equals("E-")) {
                    if (exp) {
                        calctext.delete(calctext.length() - 2, calctext.length());
                    } else {
                        calctext.delete(calctext.length() - 3, calctext.length());
                    }
                } else if ((calctext.length() > 2) && calctext.substring(calctext.length() - 3, calctext.length() - 1).equals("E+")) {
                    calctext.delete(calctext.length() - 3, calctext.length());
                } else if ((calctext.length() > 1) && (calctext.substring(calctext.length() - 2, calctext.length() - 1).equals("E"))) {
                    if (exp) {
                        calctext.delete(calctext.length() - 1, calctext.length());
                    } else {
                        calctext.delete(calctext.length() - 2, calctext.length());
                    }
                } else if((calctext.length() > 2) && calctext.substring(calctext.length() - 3).equals("%}:")) {
                    // Requires a "$Γ" somewhere before the "%}:" tail, because lastIndexOf would
                    // otherwise give −1 and substring would throw.
                    if(calctext.substring(calctext.lastIndexOf("$Γ")).contains("%%}:")) {
                        // A doubled "%%}:" loses one '%' and stays a percentage. For example,
                        // "$Γ5%%}:" becomes "$Γ5%}:".
                        calctext.delete(calctext.length() - 4, calctext.length() - 3);
                        percentage = true;
                        computed_number = true;
                    }else {
                        // The "$Γ" is removed first, and lastIndexOf("%") is then recomputed on
                        // the shortened text. For example, "$Γ5%}:" becomes "5%}:" and then "5".
                        calctext.delete(calctext.lastIndexOf("$Γ"), calctext.lastIndexOf("$Γ")+2);
                        calctext.delete(calctext.lastIndexOf("%"), calctext.length());
                        percentage = false;
                        computed_number = false;
                    }
                } else if (calctext.substring(calctext.length() - 1).equals("~")) {
                    calctext.delete(calctext.length() - 1, calctext.length());
                    calctext.delete(calctext.lastIndexOf("~"), calctext.length());
                    operators = false;
                } else if ((calctext.length() > 1) && (calctext.substring(calctext.length() - 2, calctext.length() - 1).equals("$"))) {
                    calctext.delete(calctext.length() - 2, calctext.length());
                } else if ((calctext.length() > 2) && (calctext.substring(calctext.length() - 3).equals("-#[") || calctext.substring(calctext.length() - 3).equals("-@("))) {
                    calctext.delete(calctext.length() - 3, calctext.length());
                } else if ((calctext.length() > 1) && (calctext.substring(calctext.length() - 2).equals("-[") || calctext.substring(calctext.length() - 2).equals("-("))) {
                    calctext.delete(calctext.length() - 2, calctext.length());
                } else if ((calctext.length() > 1) && (calctext.substring(calctext.length() - 2).equals("#[") || calctext.substring(calctext.length() - 2).equals("]#") || calctext.substring(calctext.length() - 2).equals("@(") || calctext.substring(calctext.length() - 2).equals(")@"))) {
                    calctext.delete(calctext.length() - 2, calctext.length());
                } else if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals("]§")) {
                    calctext.delete(calctext.lastIndexOf("$"), calctext.length());
                    sci_number = false;
                    constants = false;
                    if (calctext.length() > 0) {
                        operators = true;
                    }
                } else if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals("]¶")) {
                    calctext.delete(calctext.lastIndexOf("_"), calctext.length());
                    calctext.delete(calctext.lastIndexOf("$"), calctext.lastIndexOf("Σ")+1);
                    computed_number = false;
                } else if(calctext.toString().contains("$") &&
                        (calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("a")
                        || calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("b")
                        || calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("c")
                        || calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("d")
                        || calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("e")
                        || calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("f"))
                        && calctext.substring(calctext.lastIndexOf("$")).contains("_")){
                    calctext.delete(calctext.lastIndexOf("$") + 2, calctext.length());
                    sci_number = false;
                    computed_number = false;
                    operators = true;
                }else if (calctext.toString().contains("_")) {
                    // When a "_" follows the last "~", a single character is removed only if a "$"
                    // code also follows that "~".
                    if(calctext.toString().contains("~") && calctext.substring(calctext.lastIndexOf("~")).contains("_")){
                        if(calctext.substring(calctext.lastIndexOf("~")).contains("$")) {
                            calctext.delete(calctext.length() - 1, calctext.length());
                        }
                    }else if(calctext.toString().contains("~") && !calctext.substring(calctext.lastIndexOf("~")).contains("_")){
                        calctext.delete(calctext.length() - 1, calctext.length());
                    }else if((!calctext.toString().contains("~")) && (!calctext.toString().contains("_"))){
                        calctext.delete(calctext.length() - 1, calctext.length());
                    }else if((!calctext.toString().contains("~")) && calctext.toString().contains("$") && calctext.toString().contains("_")){
                        calctext.delete(calctext.length() - 1, calctext.length());
                    }
                } else {
                    calctext.delete(calctext.length() - 1, calctext.length());
                }

                if ((calctext.length() > 0) && Character.isDigit(calctext.charAt(calctext.length() - 1))) {
                    digits = 0;
                    boolean exp_found = false;
                    boolean underscore = false;
                    // Walks back over the trailing number, which can contain digits, '.', '-' and
                    // 'E'. Because digits resets at '.', it ends as the integer-part digit count:
                    // "12.34" gives 2, and "123" gives 3. The walk stops at the first other
                    // character.
                    for (i = calctext.length() - 1; i >= 0; i--) {
                        if (!(Character.isDigit(calctext.charAt(i))) && !(calctext.charAt(i) == '.') && !(calctext.charAt(i) == '-') && !(calctext.charAt(i) == 'E')) {
                            // A number that directly follows a "_" is removed as a whole, from
                            // that "_" to the end, rather than one digit at a time. If another "_"
                            // remains and the text now ends in "$s", that code is removed as well.
                            if (calctext.charAt(i) == '_') {
                                calctext.delete(calctext.lastIndexOf("_"), calctext.length());
                                if(calctext.toString().contains("_") && calctext.substring(calctext.length()-2).equals("$s")){
                                    calctext.delete(calctext.length()-2, calctext.length());
                                }
                                digits = 0;
                                underscore = true;
                            }

                            break;
                        } else {
                            if (Character.isDigit(calctext.charAt(i))) {
                                digits++;
                            } else if (calctext.charAt(i) == '.') {
                                digits = 0;
                            } else if (calctext.charAt(i) == 'E') {
                                exp_found = true;
                            }
                        }
                    }
                    // The EXP indicator comes back only when the surviving number still has an
                    // 'E'. It does not come back when the number was removed at an underscore.
                    if (exp_found && !underscore) {
                        exp = true;
                        tv1_message = "EXP";
                        tv1.setText(tv1_message);
                    }
                }
                if ((calctext.length() > 0) && Character.isDigit(calctext.charAt(calctext.length() - 1))) {
                    // Trimming applies only to a plain number: either the part after the last "~"
                    // holds no "$" code, or the whole text has neither "~" nor "$".
                    if(calctext.toString().contains("~") && !calctext.substring(calctext.lastIndexOf("~")).contains("$") && calctext.substring(calctext.lastIndexOf("~")).contains(".") && (calctext.substring(calctext.lastIndexOf(".") + 1).length() > decimals)) {
                        // Trims fractional digits beyond the decimals setting. The count removed
                        // is fractional length − decimals + 1. With decimals = 4 and "1.234567"
                        // (six fractional digits), 3 characters go, leaving "1.234".
                        calctext.delete(calctext.length() - (calctext.substring(calctext.lastIndexOf(".") + 1).length() - decimals + 1), calctext.length());
                    }else if(!calctext.toString().contains("~") && !calctext.toString().contains("$") && (calctext.toString().contains(".")) && (calctext.substring(calctext.lastIndexOf(".") + 1).length() > decimals)) {
                        calctext.delete(calctext.length() - (calctext.substring(calctext.lastIndexOf(".") + 1).length() - decimals + 1), calctext.length());
                    }
                }
                tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));

                if (beforecalctext.substring(beforecalctext.length() - 1).equals("E") && tv1_message.equals("EXP")) {
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }

                // A comma was removed. Commas are recounted in the last operand (after the last
                // "~"), or in the whole text if there is no "~". One is then subtracted for the
                // removed comma. For example, "~1,2," counts 2 and leaves commas = 1.
                if (beforecalctext.substring(beforecalctext.length() - 1).equals(",")) {
                    commas = 0;
                    if(beforecalctext.toString().contains("~")) {
                        for (i = 0; i < (beforecalctext.substring(beforecalctext.lastIndexOf("~") + 1).length()); i++) {
                            if (beforecalctext.substring(beforecalctext.lastIndexOf("~") + 1).substring(i, i + 1).equals(",")) {
                                commas++;
                            }
                        }
                    }else {
                        for (i = 0; i < (beforecalctext.length()); i++) {
                            if (beforecalctext.substring(i, i + 1).equals(",")) {
                                commas++;
                            }
                        }
                    }
                    commas--;
                }

                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$m")) {
                    log = 0;
                }
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$n")) {
                    log = 0;
                }
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$o")) {
                    log_x = false;
                }
                // x^y stays on if the removed "$p" was inside a power group that is still open and
                // still belongs to a "p", either as a remaining "$p" code or as a 'p' before "@(".
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$p") && (!openpowerbrackets || (!calctext.substring(calctext.lastIndexOf("@(")).contains("$p") && !(calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("p"))))) {
                    power = false;
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }
                // Same rule as for power, applied to the root code "$q".
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$q") && (!openpowerbrackets || (!calctext.substring(calctext.lastIndexOf("@(")).contains("$q") && !(calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("q"))))) {
                    root = false;
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$r")) {
                    mod = false;
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$v")) {
                    perm = false;
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2).equals("$w")) {
                    comb = false;
                    tv1_message = "  ";
                    tv1.setText(tv1_message);
                }
                // Removing any two-character "$" code resets the flags that describe the operand,
                // and clears a pending statistics function.
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 2, beforecalctext.length() - 1).equals("$")) {
                    computed_number = false;
                    trig_calc = false;
                    constants = false;
                    pi = false;
                    e = false;
                    if(statistics_type > 0) {
                        statistics_type = 0;
                        tv1_message = "  ";
                        tv1.setText(tv1_message);
                    }
                }
                // Removing a group closer reopens the group. Depth is recounted from the last
                // "#[", leaving out the two removed characters. For example, "#[1~+~[2]]#"
                // recounts "#[1~+~[2]", where the two '[' and one ']' give a depth of 1.
                if ((beforecalctext.length() > 2) && beforecalctext.substring(beforecalctext.length() - 2).equals("]#")) {
                    open_brackets = 0;
                    openbrackets = true;
                    computed_number = false;
                    for (i = 0; i < beforecalctext.substring(beforecalctext.lastIndexOf("#[")).length() - 2; i++) {
                        if (beforecalctext.substring(beforecalctext.lastIndexOf("#[")).substring(i, i + 1).equals("[")) {
                            open_brackets++;
                        } else if (beforecalctext.substring(beforecalctext.lastIndexOf("#[")).substring(i, i + 1).equals("]")) {
                            open_brackets--;
                        }
                    }
                }
                // A removed inner "]" reopens its level. The recount excludes only the one removed
                // character.
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 1).equals("]")) {
                    open_brackets = 0;
                    openbrackets = true;
                    for (i = 0; i < beforecalctext.substring(beforecalctext.lastIndexOf("#[")).length() - 1; i++) {
                        if (beforecalctext.substring(beforecalctext.lastIndexOf("#[")).substring(i, i + 1).equals("[")) {
                            open_brackets++;
                        } else if (beforecalctext.substring(beforecalctext.lastIndexOf("#[")).substring(i, i + 1).equals("]")) {
                            open_brackets--;
                        }
                    }
                }
                // A removed plain "[" (not the group opener "#[") lowers the depth by one.
                if ((beforecalctext.length() > 2) && beforecalctext.substring(beforecalctext.length() - 1).equals("[") && !beforecalctext.substring(beforecalctext.length() - 2).equals("#[")) {
                    open_brackets--;
                }
                // A removed ")@" reopens the power group. The letter before "@(", 'p' or 'q', sets
                // the indicator. A "$p" or "$q" code inside the group then overrides it with the
                // letter of the group's last "$" code.
                if ((beforecalctext.length() > 2) && beforecalctext.substring(beforecalctext.length() - 2).equals(")@")) {
                    open_power_brackets = 0;
                    openpowerbrackets = true;
                    computed_number = false;
                    if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")-1, beforecalctext.lastIndexOf("@(")).equals("p")) {
                        power = true;
                        tv1_message = "x<sup><small>y</small></sup>";
                        tv1.setText(Html.fromHtml(tv1_message));
                    } else if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")-1, beforecalctext.lastIndexOf("@(")).equals("q")) {
                        root = true;
                        tv1_message = "<sup><small>x</sup></small>√y";
                        tv1.setText(Html.fromHtml(tv1_message));
                    }

                    if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")).contains("$p")
                            || beforecalctext.substring(beforecalctext.lastIndexOf("@(")).contains("$q")) {
                        String test_power_root = beforecalctext.substring(beforecalctext.lastIndexOf("@("), beforecalctext.lastIndexOf("$") + 2);
                        if (test_power_root.substring(test_power_root.length()-1).equals("p")) {
                            tv1_message = "x<sup><small>y</small></sup>";
                            tv1.setText(Html.fromHtml(tv1_message));
                        } else if (test_power_root.substring(test_power_root.length()-1).equals("q")) {
                            tv1_message = "<sup><small>x</sup></small>√y";
                            tv1.setText(Html.fromHtml(tv1_message));
                        }
                    }

                    // Recounts power-bracket depth from the last "@(", leaving out the removed
                    // ")@". Each "(" adds one and each ")" subtracts one.
                    for (i = 0; i < beforecalctext.substring(beforecalctext.lastIndexOf("@(")).length() - 2; i++) {
                        if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")).substring(i, i + 1).equals("(")) {
                            open_power_brackets++;
                        } else if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")).substring(i, i + 1).equals(")")) {
                            open_power_brackets--;
                        }
                    }
                }
                // A removed inner ")" reopens the power group. The recount excludes only that
                // character.
                if ((beforecalctext.length() > 1) && beforecalctext.substring(beforecalctext.length() - 1).equals(")")) {
                    open_power_brackets = 0;
                    openpowerbrackets = true;
                    computed_number = false;
                    for (i = 0; i < beforecalctext.substring(beforecalctext.lastIndexOf("@(")).length() - 1; i++) {
                        if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")).substring(i, i + 1).equals("(")) {
                            open_power_brackets++;
                        } else if (beforecalctext.substring(beforecalctext.lastIndexOf("@(")).substring(i, i + 1).equals(")")) {
                            open_power_brackets--;
                        }
                    }
                }
                // A removed plain "(" (not the opener "@(") lowers the power depth by one.
                if ((beforecalctext.length() > 2) && beforecalctext.substring(beforecalctext.length() - 1).equals("(") && !beforecalctext.substring(beforecalctext.length() - 2).equals("@(")) {
                    open_power_brackets--;

                }

                if ((beforecalctext.length() > 0) && (beforecalctext.substring(beforecalctext.length() - 1).equals("."))) {
                    sci_decimal_point = false;
                }

                if ((beforecalctext.length() > 0) && (beforecalctext.substring(beforecalctext.length() - 1).equals("E"))) {
                    exp = false;
                    tv1_message = " ";
                    tv1.setText(tv1_message);
                }

                // Removing an opener closes that kind of group completely. The character before
                // the last one tells the kinds apart: '#' for square groups, otherwise power
                // groups. This also holds for the "-#[" form.
                if (((beforecalctext.length() > 1) && (beforecalctext.substring(beforecalctext.length() - 2).equals("#[") || beforecalctext.substring(beforecalctext.length() - 2).equals("@("))) ||
                        (beforecalctext.length() > 2) && (beforecalctext.substring(beforecalctext.length() - 3).equals("-#[") || beforecalctext.substring(beforecalctext.length() - 2).equals("-@("))) {
                    if (beforecalctext.substring(beforecalctext.length() - 2, beforecalctext.length() - 1).equals("#")) {
                        open_brackets = 0;
                        openbrackets = false;
                    } else {
                        open_power_brackets = 0;
                        openpowerbrackets = false;
                    }
                }

                // After a deletion inside an open power group, the x^y or root indicator is
                // restored. With no "$p" or "$q" code inside the group, the letter just before the
                // last "@(" decides. Otherwise the last "$" code decides, unless a "~" follows it
                // or it is not "$p" or "$q", in which case the letter before "@(" is used again.
                if (openpowerbrackets) {
                    // Requires calctext to still contain "@(" while openpowerbrackets is set,
                    // because lastIndexOf would otherwise give −1 and substring would throw.
                    if (!calctext.substring(calctext.lastIndexOf("@(")).contains("$p")
                            && !calctext.substring(calctext.lastIndexOf("@(")).contains("$q")) {
                        if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("p")) {
                            power = true;
                            tv1_message = "x<sup><small>y</small></sup>";
                            tv1.setText(Html.fromHtml(tv1_message));
                        }else if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("q")) {
                            root = true;
                            tv1_message = "<sup><small>x</sup></small>√y";
                            tv1.setText(Html.fromHtml(tv1_message));
                        }
                    } else {

                        String test_for_stuff = "";
                        boolean something_else = false;
                        if(calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("p")) {
                            test_for_stuff = calctext.substring(calctext.lastIndexOf("$p"));
                        } else if (calctext.substring(calctext.lastIndexOf("$")+1, calctext.lastIndexOf("$")+2).equals("q")) {
                            test_for_stuff = calctext.substring(calctext.lastIndexOf("$q"));
                        }else {
                            something_else = true;
                        }

                        if(test_for_stuff.contains("~") || something_else) {
                            if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("p")) {
                                power = true;
                                tv1_message = "x<sup><small>y</small></sup>";
                                tv1.setText(Html.fromHtml(tv1_message));
                            } else if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("q")) {
                                root = true;
                                tv1_message = "<sup><small>x</sup></small>√y";
                                tv1.setText(Html.fromHtml(tv1_message));
                            }
                        }else {
                            // Assumes the last "$" lies after the last "@(", so the slice ends on
                            // the letter of that code.
                            String test_power_root = calctext.substring(calctext.lastIndexOf("@("), calctext.lastIndexOf("$") + 2);

                            if (test_power_root.substring(test_power_root.length() - 1).equals("p")) {
                                power = true;
                                tv1_message = "x<sup><small>y</small></sup>";
                                tv1.setText(Html.fromHtml(tv1_message));
                            } else if (test_power_root.substring(test_power_root.length() - 1).equals("q")) {
                                root = true;
                                tv1_message = "<sup><small>x</sup></small>√y";
                                tv1.setText(Html.fromHtml(tv1_message));
                            }
                        }
                    }
                }

                // A percentage construct that is now the tail again marks the operand as a
                // finished percentage.
                if ((calctext.length() > 2) && calctext.substring(calctext.length() - 3).equals("%}:")) {
                    percentage = true;
                    computed_number = true;
                }

                // A closed square group now ends the text, so it counts as a finished value and
                // its depth is zero.
                if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals("]#")) {
                    closedbrackets = true;
                    openbrackets = false;
                    open_brackets = 0;
                    computed_number = true;
                }

                // A closed power group now ends the text. It counts as a finished value, and its
                // indicator is restored in the same way as for an open group.
                if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals(")@")) {
                    open_power_brackets = 0;
                    openpowerbrackets = false;
                    closedbrackets = true;
                    computed_number = true;
                    if (!calctext.substring(calctext.lastIndexOf("@(")).contains("$p")
                            && !calctext.substring(calctext.lastIndexOf("@(")).contains("$q")) {
                        if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("p")) {
                            power = true;
                            tv1_message = "x<sup><small>y</small></sup>";
                            tv1.setText(Html.fromHtml(tv1_message));
                        } else if (calctext.substring(calctext.lastIndexOf("@(")-1, calctext.lastIndexOf("@(")).equals("q")) {
                            root = true;
                            tv1_message = "<sup><small>x</sup></small>√y";
                            tv1.setText(Html.fromHtml(tv1_message));
                        }
                    } else {
                        String test_power_root = calctext.substring(calctext.lastIndexOf("@("), calctext.lastIndexOf("$") + 2);
                        if (test_power_root.substring(test_power_root.length()-1).equals("p")) {
                            power = true;
                            tv1_message = "x<sup><small>y</small></sup>";
                            tv1.setText(Html.fromHtml(tv1_message));
                        } else if (test_power_root.substring(test_power_root.length()-1).equals("q")) {
                            root = true;
                            tv1_message = "<sup><small>x</sup></small>√y";
                            tv1.setText(Html.fromHtml(tv1_message));
                        }
                    }
                }

                // sci_number is true when the text ends where a value ends or can continue: a
                // digit, '.', 'E', a sign, or a closing bracket or group.
                if(calctext.length() > 0) {
                    if((Character.isDigit(calctext.toString().charAt(calctext.length() - 1)))
                    || (calctext.toString().charAt(calctext.length() - 1) == '.')
                    || (calctext.toString().charAt(calctext.length() - 1) == 'E')
                    || (calctext.toString().charAt(calctext.length() - 1) == '-')
                    || (calctext.toString().charAt(calctext.length() - 1) == '+')
                    || (calctext.toString().charAt(calctext.length() - 1) == ']')
                    || (calctext.toString().charAt(calctext.length() - 1) == ')')
                    ||((calctext.length() > 1) && ((calctext.substring(calctext.length()-2).equals("]#"))
                    || (calctext.substring(calctext.length()-2).equals(")@")))))
                    {
                        sci_number = true;
                    }else {
                        sci_number = false;
                    }
                }

                // The text ends at an operator, so every per-operand flag and any binary-operator
                // indicator (nPr, nCr, MOD) or pending statistics function is reset.
                if ((calctext.length() > 0) && calctext.substring(calctext.length() - 1).equals("~")) {
                    operators = true;
                    commas = 0;
                    sci_number = false;
                    sci_decimal_point = false;
                    percentage = false;
                    computed_number = false;
                    constants = false;
                    pi = false;
                    e = false;
                    trig_calc = false;
                    if(perm) {
                        perm = false;
                        tv1_message = "  ";
                        tv1.setText(tv1_message);
                    }
                    if(comb) {
                        comb = false;
                        tv1_message = "  ";
                        tv1.setText(tv1_message);
                    }
                    if(mod) {
                        mod = false;
                        tv1_message = "  ";
                        tv1.setText(tv1_message);
                    }
                    if(statistics_type > 0) {
                        statistics_type = 0;
                        tv1_message = "  ";
                        tv1.setText(tv1_message);
                    }
                    log = 0;
                    log_x = false;
                    factorial = false;
                    closedbrackets = false;
                }

                // A "]§" tail marks a constant operand, and a "]¶" tail marks a computed one.
                // Either way no operator is pending.
                if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals("]§")) {
                    sci_number = true;
                    constants = true;
                    operators = false;
                }else if ((calctext.length() > 1) && calctext.substring(calctext.length() - 2).equals("]¶")) {
                    computed_number = true;
                    operators = false;
                }

                // Picks the current operand: the text after the last "~" if there is any "~", even
                // when a "[" follows it. Otherwise it is the text after the last "[", or the whole
                // text.
                String test;
                if (calctext.toString().contains("~")) {
                    test = calctext.substring(calctext.lastIndexOf("~") + 1);
                } else if(calctext.toString().contains("[")) {
                    test = calctext.substring(calctext.lastIndexOf("[") + 1);
                } else {
                    test = calctext.toString();
                }

                if (test.contains(".")) {
                    sci_decimal_point = true;
                } else {
                    sci_decimal_point = false;
                }

                // The checks run top to bottom, and the first group that matches wins. Only a code
                // outside all of these groups reaches the mode switch, so a new code handled by
                // the switch must not also match one of the contains tests.
                if (test.contains("$")) {
                    if (test.contains("$a") || test.contains("$b") || test.contains("$c") ||
                            test.contains("$d") || test.contains("$e") || test.contains("$f")) {
                        trig_calc = true;
                    } else if (test.contains("$g") || test.contains("$h") || test.contains("$i") ||
                            test.contains("$j") || test.contains("$k") || test.contains("$l")) {
                        trig_calc = true;
                    } else if (test.contains("$Ã") || test.contains("$Ç")) {
                        computed_number = true;
                        sci_number = true;
                    } else if (test.contains("$m")) {
                        log = 1;
                    } else if (test.contains("$n")) {
                        log = 2;
                    } else if (test.contains("$o")) {
                        log_x = true;
                    } else if (test.contains("$s") || test.contains("$u") || test.contains("$y") || test.contains("$z") || test.contains("$A") || test.contains("$B") || test.contains("$C") || test.contains("$D") || test.contains("$Ω") || test.contains("$Σ") || test.contains("$Γ")) {
                        if (test.contains("$y") || test.contains("$z") || test.contains("$Ω")) {
                            sci_number = true;
                            if (test.contains("$y")) {
                                pi = true;
                            } else if (test.contains("$z")) {
                                e = true;
                            } else {
                                constants = true;
                            }
                        } else {
                            sci_number = true;
                            computed_number = true;
                        }
                    } else {

                        // Each case below works the same way. If findComma, applied to the text
                        // after the last code, returns the count that case expects, the function
                        // is treated as complete: statistics_type is cleared and the operand
                        // counts as a finished number. Otherwise the function's label goes into
                        // tv1 and statistics_type is set. The argument hint goes into tv only when
                        // the operand is exactly the bare code, for example "$G" with nothing
                        // after it. Expected counts: 1 for $Ĕ through $P, $θ, $κ, $λ and $ψ; 2 for
                        // $Y, $Z, $α, $γ, $δ and $η; 3 for $Q, $R, $S, $T, $W, $β, $ε, $ζ, $μ, $ξ,
                        // $σ, $φ and $ω; 4 for $U and $V. valueOf takes the first "$" in the
                        // operand plus one character, and it throws IllegalArgumentException if
                        // that pair is not a mode constant.
                        switch(mode.valueOf(test.substring(test.indexOf("$"), test.indexOf("$")+2))) {
                            case $p:
                                power = true;
                                tv1_message = "x<sup><small>y</small></sup>";
                                tv1.setText(Html.fromHtml(tv1_message));
                                break;
                            case $q:
                                root = true;
                                tv1_message = "<sup><small>x</sup></small>√y";
                                tv1.setText(Html.fromHtml(tv1_message));
                                break;
                            case $r:
                                mod = true;
                                tv1_message = "MOD";
                                tv1.setText(tv1_message);
                                break;
                            case $v:
                                perm = true;
                                tv1_message = "nPr";
                                tv1.setText(tv1_message);
                                break;
                            case $w:
                                comb = true;
                                tv1_message = "nCr";
                                tv1.setText(tv1_message);
                                break;
                            case $Ĕ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "I<sub><small>0</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$Ĕ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 1;
                                }
                                break;
                            case $F:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "I<sub><small>1</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$F")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 3;
                                }
                                break;
                            case $G:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "I<sub><small>n</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$G")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function13)));
                                    }
                                    statistics_type = 17;
                                }
                                break;
                            case $H:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "J<sub><small>0</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$H")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 5;
                                }
                                break;
                            case $I:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "J<sub><small>1</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$I")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 6;
                                }
                                break;
                            case $J:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "J<sub><small>n</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$J")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function13)));
                                    }
                                    statistics_type = 7;
                                }
                                break;
                            case $K:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "K<sub><small>0</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$K")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 11;
                                }
                                break;
                            case $L:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "K<sub><small>1</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$L")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 13;
                                }
                                break;
                            case $M:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "K<sub><small>n</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$M")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function13)));
                                    }
                                    statistics_type = 15;
                                }
                                break;
                            case $N:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "Y<sub><small>0</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$N")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 8;
                                }
                                break;
                            case $O:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "Y<sub><small>1</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$O")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 9;
                                }
                                break;
                            case $P:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "Y<sub><small>n</small></sub>(x)";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$P")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function13)));
                                    }
                                    statistics_type = 10;
                                }
                                break;
                            case $Q:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "betapdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$Q")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function2)));
                                    }
                                    statistics_type = 18;
                                }
                                break;
                            case $R:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_betapdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$R")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function2)));
                                    }
                                    statistics_type = 19;
                                }
                                break;
                            case $S:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "binod";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$S")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function3)));
                                    }
                                    statistics_type = 20;
                                }
                                break;
                            case $T:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "neg_binod";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$T")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function3a)));
                                    }
                                    statistics_type = 21;
                                }
                                break;
                            case $U:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 4) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "hgd";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$U")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function4)));
                                    }
                                    statistics_type = 22;
                                }
                                break;
                            case $V:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 4) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_hgd";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$V")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function4)));
                                    }
                                    statistics_type = 23;
                                }
                                break;
                            case $W:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_normd";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$W")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function5)));
                                    }
                                    statistics_type = 24;
                                }
                                break;
                            case $Y:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "poissond";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$Y")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function6)));
                                    }
                                    statistics_type = 25;
                                }
                                break;
                            case $Z:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_poissond";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$Z")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function6)));
                                    }
                                    statistics_type = 26;
                                }
                                break;
                            case $α:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "X<sup><small>2</small></sup>";
                                    tv1.setText(Html.fromHtml(tv1_message));
                                    if (test.equals("$α")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function7)));
                                    }
                                    statistics_type = 27;
                                }
                                break;
                            case $β:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "gammapdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$β")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function2)));
                                    }
                                    statistics_type = 28;
                                }
                                break;
                            case $γ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "st-d";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$γ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function7)));
                                    }
                                    statistics_type = 29;
                                }
                                break;
                            case $δ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "epdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$δ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function8)));
                                    }
                                    statistics_type = 30;
                                }
                                break;
                            case $ε:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "fpdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$ε")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function9)));
                                    }
                                    statistics_type = 31;
                                }
                                break;
                            case $ζ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_gammapdf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$ζ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function2)));
                                    }
                                    statistics_type = 32;
                                }
                                break;
                            case $η:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 2) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "betaf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$η")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function10)));
                                    }
                                    statistics_type = 33;
                                }
                                break;
                            case $θ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "gammaf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$θ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 34;
                                }
                                break;
                            case $κ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "erf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$κ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 35;
                                }
                                break;
                            case $λ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "erfc";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$λ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 36;
                                }
                                break;
                            case $μ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "conf";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$μ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function11)));
                                    }
                                    statistics_type = 37;
                                }
                                break;
                            case $ξ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "weibull";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$ξ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function12)));
                                    }
                                    statistics_type = 38;
                                }
                                break;
                            case $σ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "cum_weibull";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$σ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function12)));
                                    }
                                    statistics_type = 39;
                                }
                                break;
                            case $ψ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 1) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "ψ";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$ψ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function1)));
                                    }
                                    statistics_type = 41;
                                }
                                break;
                            case $φ:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "normd";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$φ")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function5)));
                                    }
                                    statistics_type = 42;
                                }
                                break;
                            case $ω:
                                if (findComma(test.substring(test.lastIndexOf("$") + 2)) == 3) {
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                } else {
                                    tv1_message = "invcum_nd";
                                    tv1.setText(tv1_message);
                                    if (test.equals("$ω")) {
                                        tv.setText(Html.fromHtml(getString(R.string.function5)));
                                    }
                                    statistics_type = 43;
                                }
                                break;
                        }

                        digits = 0;
                        computed_number = false;
                    }
                }

                // Any edit of the scientific expression clears reg_memory.
                reg_memory = false;

                // Emptying the expression completely resets all state, in the same way as a full
                // clear.
                if (calctext.length() == 0) {
                    doAllClear();
                }

            } else if(conversion_requested){
                doConvert();
            } else if (function_type == 0) {
                if (convert_text.length() != 0) {
                    convert_text.delete(convert_text.length() - 1, convert_text.length());
                }
            } else {
                if(at_end) {
                    at_end = false;
                    // The scroll is queued with post, so it runs from the view's message queue
                    // after the current handler has returned.
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
                doFinClear();
                // fin_digits drops by one only when no decimal point is active, and it never goes
                // below zero. Without a decimal point, dec_digits is zeroed.
                if (!fin_decimal_point) {
                    if (fin_digits > 0) {
                        fin_digits -= 1;
                    }
                }
                if (!fin_decimal_point) {
                    dec_digits = 0;
                }

            }
        } else {
            String result;
            if(scientific) {
                // After a result, the shown value turns back into editable text. Integers longer
                // than 12 characters, and decimals whose integer part is longer than 12
                // characters, are converted to exponent form. Text that already has an 'E' is left
                // as it is.
                if((!calctext.toString().contains(".")) && ((!calctext.toString().contains("E")) && (calctext.length() > 12))) {
                    int e;
                    int index = 2;
                    int start;
                    if(calctext.length() > 20){
                        start = 20;
                    }else {
                        start = calctext.length()-1;
                    }

                    for(e = start; e >= 2; e--) {
                        if(!(calctext.charAt(e) == '0')){
                            index = e;
                            break;
                        }
                    }
                    // Rewrites a long plain integer as mantissa and exponent. The exponent is
                    // always length − 1, and the mantissa digits end just before the last nonzero
                    // digit found between position 2 and min(20, length − 1). If every digit in
                    // that window is zero, index stays at 2. For example, "1000000000000" (13
                    // characters) becomes "1.0E12".
                    result = calctext.substring(0,1)+"."+calctext.substring(1,index)+"E"+Integer.toString(calctext.length()-1);
                    exp = true;
                    sci_decimal_point = true;

                }else if((calctext.toString().contains(".")) && ((!calctext.toString().contains("E")) && (calctext.substring(0,calctext.indexOf(".")).length() > 12))) {
                    // Moves the decimal point to just after the first digit and appends the old
                    // fractional digits. The exponent is the number of integer digits minus one.
                    // For example, "12345678901234.5" becomes "1.23456789012345E13".
                    result = calctext.substring(0,1)+"."+calctext.substring(1,calctext.indexOf("."))
                            +calctext.substring(calctext.indexOf(".")+1)+"E"+Integer.toString(calctext.substring(1,calctext.indexOf(".")).length());
                    exp = true;
                    sci_decimal_point = true;
                }else {
                    result = calctext.toString();
                    if (result.contains(".")) {
                        sci_decimal_point = true;
                    }
                }

                // A trailing "E", "E+" or "E-" is dropped, so the rebuilt text never ends in an
                // unfinished exponent.
                if ((result.length() > 0) && (result.substring(result.length()-1).equals("E"))){
                    result = result.substring(0, result.length()-1);
                }else if ((result.length() > 1) && ((result.substring(result.length()-2).equals("E+")) || (result.substring(result.length()-2).equals("E-"))))
                {
                    result = result.substring(0, result.length()-2);
                }

                calctext.setLength(0);
                calctext.append(result);
                // If the rebuilt text cannot be rendered, everything is reset, and the method
                // still returns true.
                try {
                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                }catch (Exception e2) {
                    doAllClear();
                    return true;
                }
                // Clearing equals here sends the next clear into the editing branch.
                equals = false;
                sci_number = true;
                computed_number = true;
            }else {
                // doAllClear resets function_type, so it is saved first and put back afterwards.
                // The function screen is then rebuilt at its first position.
                old_function_type = function_type;
                doAllClear();

                function_type = old_function_type;
                old_function_type = 0;

                if(function_type > 0) {
                    type_position = 1;
                    doInitial_Function_texts(function_type);
                    doFunction_texts(function_type);
                }
            }
        }
        return true;
    }

}
