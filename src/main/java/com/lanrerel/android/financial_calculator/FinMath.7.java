package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import java.math.BigDecimal;

@SuppressLint({"NewApi", "NewApi"}) public class FinMath extends Activity
{
    // Reads the last value out of an expression string and adds it to (addsub == 1)
    // or subtracts it from the given number.
    public BigDecimal doMemoryadd_subtract(StringBuilder exp, BigDecimal num3,
                                           int mathmode, int addsub, String deg)
    {
        boolean includesMinus = false;
        String exp2 = exp.toString();
        int theindex = 0;
        // exp must not be empty, or charAt(-1) throws. When it ends in something other than a
        // digit, '.' or 'E', the trailing run is cut back to the last operand character, and any
        // '~' passed on the way sets includesMinus.
        if (!Character.isDigit(exp2.toString().charAt(exp2.length() - 1)) && !exp2.substring(exp2.length() - 1).equals(".") && !exp2.substring(exp2.length() - 1).equals("E"))
        {
            for (int j = exp2.length() - 1; j >= 0; j--)
            {
                if (Character.isDigit(exp2.charAt(j)) || exp2.charAt(j) == '.' || exp2.charAt(j) == 'A' || exp2.charAt(j) == 'B' || exp2.charAt(j) == 'C' || exp2.charAt(j) == 'D' || exp2.charAt(j) == 'E' || exp2.charAt(j) == '\u00a7' || exp2.charAt(j) == '\u00b6' || exp2.charAt(j) == ',' || exp2.charAt(j) == 'y' || exp2.charAt(j) == 'z')
                {
                    theindex = j;
                    break;
                }
                else if (exp2.charAt(j) == '~')
                {
                    includesMinus = true;
                }
            }
            // If no operand character was found, theindex stays 0 and only the first character is
            // kept.
            exp2 = exp2.substring(0, theindex + 1);
        }
        if (exp2.substring(exp2.length() - 1).equals(","))
        {
            // A trailing ',' means the part from the last '$' onward is evaluated first.
            exp2 = Computations.doComputations(exp2.substring(exp2.lastIndexOf("$")), 1, mathmode, deg);
        }
        if (exp2.substring(exp2.length() - 1).equals("\u00a7"))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("_") + 1, exp2.lastIndexOf("\u00a7["));
        }
        if (exp2.substring(exp2.length() - 1).equals("\u00b6"))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("_") + 1, exp2.lastIndexOf("\u00b6["));
            if            (exp2.contains("\u00b0"))
            {
                // With a degree sign present, only the text before the first space is kept.
                exp2 = exp2.substring(0, exp2.indexOf(" "));
            }
        }
        // Only runs when a '~' was skipped above and a letter a to n directly follows the last
        // '$'.
        if (exp2.contains("$") && includesMinus)
        {
            if (
                    exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("a") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("b") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("c") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("d") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("e") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("f") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("g") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("h") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("i") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("j") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("k") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("l") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("m") || exp2.substring(exp2.lastIndexOf("$") + 1, (exp2.lastIndexOf("$") + 2)).equals("n")
            )
            {
                exp2 = Computations.doComputations(exp2.substring(exp2.lastIndexOf("$")), 1, mathmode, deg);
            }
        }
        if (exp2.length() > 2 && exp2.contains("$") && includesMinus)
        {
            if (
                    exp2.substring((exp2.lastIndexOf("$") - 1), (exp2.lastIndexOf("$"))).equals("a") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("b") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("c") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("d") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("e") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("f") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("g") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("h") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("i") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("j") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("k") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("l") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("m") || exp2.substring(exp2.lastIndexOf("$") - 1, exp2.lastIndexOf("$")).equals("n")
            )
            {
                // Evaluation starts two characters before the last '$', so the letter in front of
                // it is included.
                exp2 = Computations.doComputations(exp2.substring((exp2.lastIndexOf("$") - 2)), 1, mathmode, deg);
            }
        }
        if (exp2.substring(exp2.length() - 1).equals("y"))
        {
            // A trailing 'y' is replaced by pi and a trailing 'z' by e.
            exp2 = Double.toString(3.141592653589793);
        }
        if (exp2.substring(exp2.length() - 1).equals("z"))
        {
            exp2 = Double.toString(2.718281828459045);
        }
        if (exp2.substring(exp2.length() - 1).equals("E"))
        {
            // A dangling 'E' or '.' is dropped, so "1.5E" becomes "1.5".
            exp2 = exp2.substring(0, exp2.length() - 1);
        }
        if (exp2.substring(exp2.length() - 1).equals("."))
        {
            exp2 = exp2.substring(0, exp2.length() - 1);
        }
        if (exp2.contains("~"))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("~") + 1);
        }
        if (exp2.contains("$"))
        {
            if ((exp2.length() - exp2.lastIndexOf("$")) == 1)
            {
                exp2 = "0";
            }
            else
            {
                // Skips the '$' and the one character after it. A '$' at the very end yields 0.
                exp2 = exp2.substring(exp2.lastIndexOf("$") + 2);
            }
        }
        if (exp2.contains("["))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("[") + 1);
        }
        if (exp2.contains("("))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("(") + 1);
        }
        if (exp2.contains("_"))
        {
            exp2 = exp2.substring(exp2.lastIndexOf("_") + 1);
        }
        // Non-numeric results, and text equal to deg, count as 0 so the BigDecimal constructor
        // below does not throw on them.
        if (exp2.equals("") || exp2.equals("NaN") || exp2.equals("\u221e") || exp2.equals("divide by zero") || exp2.equals(deg))
        {
            exp2 = "0";
        }
        // Any addsub other than 1 subtracts.
        if (addsub == 1)
        {
            num3 = num3.add(new BigDecimal(exp2));
        }
        else
        {
            num3 = num3.subtract(new BigDecimal(exp2));
        }
        return num3;
    }

}
