package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so each call works solely on the strings passed in and
 * calls need no set-up order.
 */
public class Standardcalc {

    public static String doCalculations(String input, int trig, String undefined) {
        // 308 significant digits with HALF_UP rounding; every division in the percentage stage
        // uses this context, so non-terminating quotients such as 1/3 are cut at 308 digits
        // instead of throwing.
        MathContext mc = new MathContext(308, RoundingMode.HALF_UP);

        // Check if '#', '(' or '[', and calculate as appropriate
        int tilde, firstindex, secondindex, thirdindex, num_brackets;
        boolean brackets, semi_brackets, computed, add_subtract;
        String percentage1, divide_multiply, second_number, interim_result, operator, firstnumber;
        BigDecimal interim_number;

        // If number is in scientific notation but has not been given a mantissa/exponent then truncate the appropriate
        // number of characters from the input display string.
        if (input.length() > 0) {
            // A trailing 'E' has no exponent yet, so it is dropped: "12E" becomes "12" and parses
            // as a number later on.
            if (input.substring(input.length() - 1).equals("E")) {
                input = input.substring(0, input.length() - 1);
            } else if (input.length() > 1) {
                // Only reached when the last character is not 'E'. A dangling signed exponent is
                // dropped too, so "12E+" and "12E-" both become "12".
                if (input.substring(input.length() - 2).equals("E+") || input.substring(input.length() - 2).equals("E-")) {
                    input = input.substring(0, input.length() - 2);
                }
            }
        }

        // Resolve '\u03A3' segments, keeping only the value they carry.
        while (input.contains("\u03A3")) {
            percentage1 = input.substring(0, input.indexOf("$\u03A3")); // Front half of string.
            divide_multiply = input.substring(input.indexOf("\u03A3") - 1, input.indexOf("]\u00B6") + 2); // Middle of string.

            if (input.indexOf("]\u00B6") == input.length() - 2) {
                second_number = "";
            } else {
                second_number = input.substring(input.indexOf("]\u00B6") + 2); // Second half of string.
            }

            // The value ends at a space if the segment contains '°', otherwise at the inner bracket.
            if (divide_multiply.contains("°")) {
                divide_multiply = divide_multiply.substring(divide_multiply.indexOf("_") + 1, divide_multiply.indexOf(" "));
            } else {
                divide_multiply = divide_multiply.substring(divide_multiply.indexOf("_") + 1, divide_multiply.indexOf("\u00B6["));
            }

            // Recombine strings.
            input = percentage1 + divide_multiply + second_number;
        }

        // Resolve '\u03A9' segments, keeping only the value they carry.
        while (input.contains("\u03A9")) {
            percentage1 = input.substring(0, input.indexOf("$\u03A9")); // Front half of string.
            divide_multiply = input.substring(input.indexOf("\u03A9") - 1, input.indexOf("]\u00A7") + 2); // Middle of string.

            // A segment that ends the string leaves an empty suffix.
            if (input.indexOf("]\u00A7") == input.length() - 2) {
                second_number = "";
            } else {
                second_number = input.substring(input.indexOf("]\u00A7") + 2); // Second half of string.
            }

            divide_multiply = divide_multiply.substring(divide_multiply.indexOf("_") + 1, divide_multiply.indexOf("\u00A7["));

            // Recombine strings.
            input = percentage1 + divide_multiply + second_number;
        }

        // Percentage segments marked with '\u0393'.
        while (input.contains("\u0393")) {
            percentage1 = input.substring(0, input.indexOf("$\u0393")); // Front half of string.
            divide_multiply = input.substring(input.indexOf("$\u0393"), input.indexOf("}:") + 2); // Middle of string.
            divide_multiply = divide_multiply.substring(2, divide_multiply.indexOf("}:"));
            // The suffix starts right after the first "}:", which is also where the middle slice
            // ended.
            second_number = input.substring(input.indexOf("}:") + 2); // Second half of string.

            // Check the number of percentage signs '%' in the middle string.
            int num_percentages = divide_multiply.length();
            divide_multiply = divide_multiply.replaceAll("%", "");
            // The '%' count is the drop in length after removing them: "10%%" has length 4 and
            // "10" has length 2, giving 2. Each '%' beyond the first applies the percentage step
            // once more below.
            num_percentages = num_percentages - divide_multiply.length();

            // Calculate central string if not simple number.
            if (divide_multiply.contains("]#")) { // Contains brackets to be evaluated by doBrackets().
                // A middle containing "]#" already has '#'-delimited bracket groups, so doBrackets
                // can split and evaluate it directly.
                divide_multiply = doBrackets(divide_multiply, trig, undefined);
                // The three checks pass bracket errors straight back to the caller without
                // touching input again.
                if (divide_multiply.equals("divide by zero")) {
                    undefined = "divide by zero";
                    return undefined;
                } else if (divide_multiply.equals("\u221E")) {
                    undefined = "\u221E";
                    return undefined;
                } else if (divide_multiply.equals(undefined)) {
                    return undefined;
                }
            } else if (divide_multiply.substring(divide_multiply.length() - 1).equals("]")) { // Contains standard brackets.
                // A middle ending in ']' is wrapped in '#' so that doBrackets takes its '#' branch
                // and evaluates the bracket group instead of returning the text unchanged.
                divide_multiply = doBrackets( "#" + divide_multiply + "#", trig, undefined);
                if (divide_multiply.equals("divide by zero")) {
                    undefined = "divide by zero";
                    return undefined;
                } else if (divide_multiply.equals("\u221E")) {
                    undefined = "\u221E";
                    return undefined;
                } else if (divide_multiply.equals(undefined)) {
                    return undefined;
                }
            }

            // Check for a string before the percentage calculation, or whether the string ends in a '['.
            if (percentage1.equals("") || (percentage1.length() > 1 && percentage1.substring(percentage1.length() - 1).equals("["))) {
                // No preceding string, therefore simple percentage.
                interim_number = new BigDecimal(divide_multiply).divide(new BigDecimal("100"), mc).stripTrailingZeros();

                // For each further '%' continue to divide.
                for (int i = 1; i < num_percentages; i++) {
                    // Each further '%' divides by 100 again, so "5%%" gives 0.05 and then 0.0005.
                    interim_number = interim_number.divide(new BigDecimal("100"), mc).stripTrailingZeros();
                }

                // toString may use exponent form for very small or large values; later stages
                // parse with BigDecimal, which accepts that form.
                divide_multiply = interim_number.toString();
                // The empty prefix, or the prefix ending in '[', is kept so that the value sits in
                // place of the segment inside any open bracket.
                input = percentage1 + divide_multiply + second_number;
            } else if (percentage1.contains("~")) { // Preceding string and calculation.
                // Take the string chronologically before the number. Counting backwards locate the first instance of a tilde.
                tilde = 0;
                // Indices left at 0 mean fewer tildes were found, so the slices below start at the
                // beginning of the prefix.
                firstindex = 0;
                secondindex = 0;
                thirdindex = 0;
                brackets = false;
                semi_brackets = false;
                computed = false;
                add_subtract = false;

                // If percentage added or subtracted in the next calculation.
                if (second_number.length() > 0) {
                    if (second_number.substring(0, 1).equals("~") && (second_number.substring(1, 2).equals("p") || second_number.substring(1, 2).equals("m")) &&
                            second_number.substring(second_number.indexOf("s")).length() > 3 && second_number.substring(second_number.indexOf("s") + 2, second_number.indexOf("s") + 4).equals("$\u0393")) {
                        add_subtract = true;
                    }
                }

                // Scans the prefix from its end. It records up to three tilde positions (last,
                // second-last, third-last) and stops early at a bracket group or ']', because the
                // operand is then the bracketed expression rather than a plain token.
                for (int i = percentage1.length() - 1; i >= 0; i--) {
                    if (percentage1.charAt(i) == '~') {
                        tilde++;
                        if (tilde == 1) {
                            firstindex = i;
                        } else if (tilde == 2) {
                            // The second-last tilde opens that operator token, so the operator is
                            // the text between the two recorded positions.
                            secondindex = i;
                        } else if (tilde == 3) {
                            // A third tilde marks the start of the operand, so only the text after
                            // it belongs to the percentage base.
                            thirdindex = i;
                            break;
                        }
                    }

                    // Check for brackets.
                    if (percentage1.charAt(i) == '#' && i > 0) {
                        // Test the previous character is ']'.
                        if (percentage1.charAt(i - 1) == ']') {
                            // Reading backwards, a "]#" pair reaches '#' before ']', so a
                            // '#'-delimited group is caught here before the plain ']' test below.
                            brackets = true;
                            break;
                        }
                    }

                    // Just check for ']'.
                    if (percentage1.charAt(i) == ']') {
                        // A bare ']' means an unwrapped '[...]' group ends just before the
                        // operator.
                        semi_brackets = true;
                        break;
                    }

                    // Computation strings, i.e. 'summands'.
                    if (percentage1.charAt(i) == '$') {
                        // A '$' between the operator and the scan stop means the operand is a
                        // computation string that must be evaluated rather than parsed as a
                        // number.
                        computed = true;
                    }
                }

                // Pick out operator before % string.
                operator = percentage1.substring(secondindex + 1, firstindex);

                // Extract slice of string before tilde.
                if (brackets) {
                    // Brackets present.
                    firstnumber = doBrackets(percentage1.substring(percentage1.lastIndexOf("#["), percentage1.lastIndexOf("]#") + 2), trig, undefined);
                    // Bracket errors are returned unchanged, skipping the percentage arithmetic.
                    if (firstnumber.equals("divide by zero")) {
                        undefined = "divide by zero";
                        return undefined;
                    } else if (firstnumber.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (firstnumber.equals(undefined)) {
                        return undefined;
                    }
                } else if (semi_brackets) { // Check for a square bracket to evaluate.
                    // thirdindex is reused as the position of the matching '['. It stays 0 if no
                    // unmatched '[' is found, so the slice then starts at the beginning.
                    thirdindex = 0;
                    num_brackets = 0;

                    // Scan backwards for the matching '['.
                    for (int c = percentage1.substring(0, secondindex).length() - 2; c >= 0; c--) {
                        // The scan starts at secondindex - 2, just inside the closing ']' that
                        // sits before the operator's opening tilde. Each nested ']' met on the way
                        // must be matched by its own '[' first.
                        if (percentage1.charAt(c) == ']') {
                            num_brackets += 1;
                        }

                        // Once found and if num_brackets > 0, decrement num_brackets and continue loop.
                        if (percentage1.charAt(c) == '[' && num_brackets > 0) {
                            // A '[' closes one nested group. Only a '[' reached with no pending
                            // nested groups is the opening of the operand group.
                            num_brackets -= 1;
                        } else if (percentage1.charAt(c) == '[' && num_brackets == 0) {
                            thirdindex = c;
                            break;
                        }
                    }

                    // The group from its '[' up to but not including the operator's tilde is
                    // wrapped in '#' so that doBrackets evaluates it.
                    firstnumber = doBrackets( "#" + percentage1.substring(thirdindex, secondindex) + "#", trig, undefined);
                    if (firstnumber.equals("divide by zero")) {
                        undefined = "divide by zero";
                        return undefined;
                    } else if (firstnumber.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (firstnumber.equals(undefined)) {
                        return undefined;
                    }
                } else if (computed) {
                    if (tilde == 3) {
                        // With three tildes the operand is the text between the third-last and
                        // second-last tilde. Computations.doComputations turns it into a number
                        // string.
                        firstnumber = Computations.doComputations(percentage1.substring(thirdindex + 1, secondindex), 1, trig, undefined);
                    } else {
                        // With fewer tildes the operand runs from the start of the prefix.
                        firstnumber = Computations.doComputations(percentage1.substring(0, secondindex), 1, trig, undefined);
                    }
                } else { // Operators only.
                    if (tilde == 3) {
                        // A plain operand is taken as written; the character filter below trims
                        // anything that is not numeric.
                        firstnumber = percentage1.substring(thirdindex + 1, secondindex);
                    } else {
                        firstnumber = percentage1.substring(0, secondindex);
                    }
                }

                // Keep only the characters BigDecimal can parse: digits, '.', '-', '+' and 'E'.
                StringBuilder firstnumber_test = new StringBuilder();
                for (int i = 0; i < firstnumber.length(); i++) {
                    if (Character.isDigit(firstnumber.charAt(i)) || firstnumber.charAt(i) == '.' || firstnumber.charAt(i) == '-' || firstnumber.charAt(i) == '+' || firstnumber.charAt(i) == 'E') {
                        firstnumber_test.append(firstnumber.charAt(i));
                    }
                }
                // Every other character is dropped, so a stray marker does not reach the
                // BigDecimal constructor; "12" followed by marker characters still parses as 12.
                firstnumber = firstnumber_test.toString();

                // For plus and minus the percentage is of the operand itself: 200 plus 10% means
                // 200 plus 20.
                if (operator.equals("plus") || operator.equals("minus")) {
                    // Remove brackets (if present) from percentage1 value as these are now redundant.
                    if (brackets && add_subtract) {
                        // When folding the percentage into its operand now, the operand's text and
                        // operator are removed from the prefix because the combined value replaces
                        // them.
                        percentage1 = percentage1.substring(0, percentage1.lastIndexOf("#["));
                    } else if (semi_brackets && add_subtract) {
                        // The '[...]' operand is cut from its opening '[' onward.
                        percentage1 = percentage1.substring(0, thirdindex);
                    } else if (tilde == 3 && add_subtract) {
                        // Keeps everything up to and including the tilde before the operand, so an
                        // earlier operator stays attached.
                        percentage1 = percentage1.substring(0, thirdindex + 1);
                    } else if (add_subtract) {
                        // Operator and percentage only.
                        percentage1 = "";
                    }

                    // For 200 and 10% this is 200 × 10 / 100 = 20.
                    interim_number = new BigDecimal(firstnumber).multiply(new BigDecimal(divide_multiply)).divide(new BigDecimal("100"), mc).stripTrailingZeros();

                    // For each further '%' continue to multiply.
                    for (int i = 1; i < num_percentages; i++) {
                        // Each further '%' multiplies by the operand again and divides by 100:
                        // with 200 and 10%% the 20 becomes 20 × 200 / 100 = 40.
                        interim_number = interim_number.multiply(new BigDecimal(firstnumber)).divide(new BigDecimal("100"), mc).stripTrailingZeros();
                    }

                    if (add_subtract) {
                        if (operator.equals("plus")) {
                            // The sum replaces the operand, operator and percentage together,
                            // because the prefix was trimmed above.
                            divide_multiply = new BigDecimal(firstnumber).add(interim_number).toString();
                        } else {
                            divide_multiply = new BigDecimal(firstnumber).subtract(interim_number).toString();
                        }
                    } else {
                        // Without folding, only the percentage amount replaces the segment and the
                        // prefix keeps the operand and operator, so "200~plus~" plus 10% becomes
                        // "200~plus~20" and evaluates to 220 later.
                        divide_multiply = interim_number.toString();
                    }
                } else {
                    // Remove brackets from percentage1 (if present) as these are now redundant.
                    if (brackets) {
                        // For multiply and divide the operand and operator are always consumed
                        // here, so the prefix is trimmed whatever follows.
                        percentage1 = percentage1.substring(0, percentage1.lastIndexOf("#["));
                    } else if (semi_brackets) {
                        // Cuts at the matching '[' found during the backward bracket scan.
                        percentage1 = percentage1.substring(0, thirdindex);
                    } else if (tilde == 3) {
                        // Operator and percentage only.
                        percentage1 = percentage1.substring(0, thirdindex + 1);
                    } else {
                        // No earlier operator exists, so the single computed value becomes the
                        // whole prefix.
                        percentage1 = "";
                    }

                    // Convert the percentage to a fraction.
                    interim_number = new BigDecimal(divide_multiply).divide(new BigDecimal("100"), mc).stripTrailingZeros();

                    // For each further '%' continue to divide.
                    for (int i = 1; i < num_percentages; i++) {
                        // Each further '%' shrinks the fraction by another factor of 100: 10%%
                        // gives 0.1 and then 0.001.
                        interim_number = interim_number.divide(new BigDecimal("100"), mc).stripTrailingZeros();
                    }

                    // The percentage acts as a fraction: 200 × 10% gives 20 and 200 ÷ 10% gives
                    // 2000. A 0% divisor gives the divide-by-zero result.
                    if (operator.equals("\u00D7")) { // ×
                        divide_multiply = new BigDecimal(firstnumber).multiply(interim_number).toString();
                    } else { // Divide
                        if (interim_number.compareTo(BigDecimal.ZERO) == 0) {
                            undefined = "divide by zero";
                            return undefined;
                        }
                        // toPlainString keeps the quotient free of exponent notation, so 200 ÷ 10%
                        // comes out as "2000" rather than "2E+3".
                        divide_multiply = new BigDecimal(firstnumber).divide(interim_number, mc).stripTrailingZeros().toPlainString();
                    }
                }

                input = percentage1 + divide_multiply + second_number;
            } else {
                // Interpret simply as a percentage.
                input = new BigDecimal(divide_multiply).divide(new BigDecimal("100"), mc).stripTrailingZeros().toPlainString() + second_number;
            }
        }

        // Finalise string for calculation.
        String[] temp, temp_powers;
        String shortinput, calc, calc1, result, power_result;
        // Splitting on '#' separates bracket groups from the text between them; each piece is
        // evaluated on its own and the values are joined back into a flat expression.
        if (input.contains("#")) {
            temp = input.split("#");
            interim_result = "";

            for (int j = 0; j < temp.length; j++) {
                if (temp[j].contains("(")) {
                    // A piece with '(' is split further on '@'. Each '@'-piece that contains '('
                    // is replaced wholly by the value of its parenthesised text, and pieces
                    // without '(' are kept as written.
                    temp_powers = temp[j].split("@");
                    power_result = "";

                    for (int k = 0; k < temp_powers.length; k++) {
                        if (temp_powers[k].contains("(")) {
                            // Takes the text between the first '(' and the last ')', so nested
                            // groups stay inside shortinput for the loop below.
                            shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));

                            if (shortinput.contains("(")) {
                                while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
                                    // lastIndexOf finds the innermost opening parenthesis, and the
                                    // first ')' after it closes that group. Resolving innermost
                                    // first leaves no parentheses inside the text being evaluated.
                                    percentage1 = shortinput.substring(0, shortinput.lastIndexOf("("));
                                    divide_multiply = shortinput.substring(shortinput.lastIndexOf("("));
                                    calc = divide_multiply.substring(1, divide_multiply.indexOf(")"));
                                    calc1 = doStandardcalc(calc, trig, undefined);

                                    if (calc1.equals("divide by zero")) {
                                        undefined = "divide by zero";
                                        return undefined;
                                    } else if (calc1.equals("\u221E")) {
                                        undefined = "\u221E";
                                        return undefined;
                                    } else if (calc1.equals(undefined)) {
                                        return undefined;
                                    }

                                    second_number = divide_multiply.substring(divide_multiply.indexOf(")") + 1);
                                    // Splicing the value back shortens shortinput by one group per
                                    // pass, so the loop ends once no '(' remains.
                                    shortinput = percentage1 + calc1 + second_number;
                                }
                            }

                            // With the parentheses gone, the whole inner text is a flat expression
                            // for doStandardcalc.
                            calc1 = doStandardcalc(shortinput, trig, undefined);

                            if (calc1.equals("divide by zero")) {
                                undefined = "divide by zero";
                                return undefined;
                            } else if (calc1.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (calc1.equals(undefined)) {
                                return undefined;
                            }

                            // Add to powers result.
                            power_result += calc1;
                        } else {
                            // Pieces without '(' are appended unchanged.
                            power_result += temp_powers[k];
                        }
                    }

                    // Writing the evaluated powers back into temp[j] before the '[' test means any
                    // bracket group in this piece is evaluated with its parenthesised parts
                    // already reduced to numbers.
                    temp[j] = power_result;
                }

                if (temp[j].contains("[")) {
                    // The piece is taken to start with '[' and end with ']', so dropping its first
                    // and last characters leaves the group's content.
                    shortinput = temp[j].substring(1, temp[j].length() - 1);

                    if (shortinput.contains("[")) {
                        while (shortinput.substring(0, shortinput.toString().length()).contains("[")) {
                            // Innermost-first as with parentheses: the last '[' and the first ']'
                            // after it bound a group with no brackets inside.
                            percentage1 = shortinput.substring(0, shortinput.lastIndexOf("["));
                            divide_multiply = shortinput.substring(shortinput.lastIndexOf("["));
                            calc = divide_multiply.substring(1, divide_multiply.indexOf("]"));
                            calc1 = doStandardcalc(calc, trig, undefined);

                            if (calc1.equals("divide by zero")) {
                                undefined = "divide by zero";
                                return undefined;
                            } else if (calc1.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (calc1.equals(undefined)) {
                                return undefined;
                            }

                            second_number = divide_multiply.substring(divide_multiply.indexOf("]") + 1);
                            shortinput = percentage1 + calc1 + second_number;
                        }
                    }

                    // Evaluates the now bracket-free group content to one number string.
                    calc1 = doStandardcalc(shortinput, trig, undefined);

                    if (calc1.equals("divide by zero")) {
                        undefined = "divide by zero";
                        return undefined;
                    } else if (calc1.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (calc1.equals(undefined)) {
                        return undefined;
                    }

                    // Add result to interim_result.
                    interim_result += calc1;
                } else {
                    // Text between groups, such as "1~plus~", is kept so the operators still join
                    // the group values.
                    interim_result += temp[j];
                }
            }

            // The joined string holds only numbers and operators, so this evaluation gives the
            // final value.
            result = doStandardcalc(interim_result, trig, undefined);

            if (result.equals("divide by zero")) {
                undefined = "divide by zero";
                return undefined;
            } else if (result.equals("\u221E")) {
                undefined = "\u221E";
                return undefined;
            } else if (result.equals(undefined)) {
                return undefined;
            }
        } else if (input.contains("(")) {
            // Without '#', parenthesised groups separated by '@' are reduced the same way and then
            // the joined result is evaluated.
            temp_powers = input.split("@");
            interim_result = "";

            for (int k = 0; k < temp_powers.length; k++) {
                if (temp_powers[k].contains("(")) {
                    shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));

                    if (shortinput.contains("(")) {
                        while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
                            percentage1 = shortinput.substring(0, shortinput.lastIndexOf("("));
                            divide_multiply = shortinput.substring(shortinput.lastIndexOf("("));
                            calc = divide_multiply.substring(1, divide_multiply.indexOf(")"));
                            calc1 = doStandardcalc(calc, trig, undefined);

                            if (calc1.equals("divide by zero")) {
                                undefined = "divide by zero";
                                return undefined;
                            } else if (calc1.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (calc1.equals(undefined)) {
                                return undefined;
                            }

                            second_number = divide_multiply.substring(divide_multiply.indexOf(")") + 1);
                            shortinput = percentage1 + calc1 + second_number;
                        }
                    }

                    calc1 = doStandardcalc(shortinput, trig, undefined);

                    if (calc1.equals("divide by zero")) {
                        undefined = "divide by zero";
                        return undefined;
                    } else if (calc1.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (calc1.equals(undefined)) {
                        return undefined;
                    }

                    // Add to powers result.
                    interim_result += calc1;
                } else {
                    interim_result += temp_powers[k];
                }
            }

            result = doStandardcalc(interim_result, trig, undefined);

            if (result.equals("divide by zero")) {
                undefined = "divide by zero";
                return undefined;
            } else if (result.equals("\u221E")) {
                undefined = "\u221E";
                return undefined;
            } else if (result.equals(undefined)) {
                return undefined;
            }
        } else {
            // With no group markers the input is already flat.
            result = doStandardcalc(input, trig, undefined);

            if (result.equals("divide by zero")) {
                undefined = "divide by zero";
                return undefined;
            } else if (result.equals("\u221E")) {
                undefined = "\u221E";
                return undefined;
            } else if (result.equals(undefined)) {
                return undefined;
            }
        }

        // The final number string is returned through the same variable used for error values.
        undefined = result;
        return undefined;
    }

    public static String doStandardcalc(String input, int trig, String undefined) {
        // Evaluates a flat expression of operands and operators and returns the result.
        ArrayList<String> numberlist = new ArrayList<>();
        BigDecimal decimal = BigDecimal.ZERO;
        // Same 308-digit HALF_UP context as doCalculations; it rounds quotients, products, sums
        // and differences.
        MathContext mc = new MathContext(308, RoundingMode.HALF_UP);

        // Stays empty only if no branch below assigns it; every branch that reaches the end sets
        // it.
        String result = "";

        // Test for 'NaN' and infinite input.
        if (input.equals("NaN")) {
            undefined = "NaN";
        } else if (input.equals("\u221E")) {
            undefined = "\u221E";
        } else if (!input.equals(undefined)) {
            if (input.contains("~")) { // Contains operators.

                // Split into operands and operators.
                String[] splitstring = input.split("~");

            /*
             * Re-factor into an array so summation matches up with correct operator in array.
             */
                for (int i = 0; i < splitstring.length; i++) {
                    input = splitstring[i];
                    // A mutable list lets each evaluated operation replace its three entries with
                    // one.
                    numberlist.add(input);
                }

            // Start with divide, if there is any.
                if (numberlist.contains("\u00F7") || numberlist.contains("\u2215")) { // matches division symbols.
                    // a only points at operands or operators; the test always inspects the entry
                    // after a, so a divisor at a + 2 must exist.
                    int a = 0;

                    do {
                        if (numberlist.get(a + 1).equals("\u00F7") || numberlist.get(a + 1).equals("\u2215")) {
                        /*
                        * Pass string to Computations.doComputations() to check to see if there is a summation
                        * to compute.
                        */
                            String firstnumber = numberlist.get(a);
                            // A computation string is evaluated first so the division sees a
                            // number.
                            if (firstnumber.contains("$")) {
                                // Get String representation of summation.
                                firstnumber = Computations.doComputations(firstnumber, 1, trig, undefined);
                            }

                            if (firstnumber.equals("NaN")) {
                                undefined = "NaN";
                                return undefined;
                            } else if (firstnumber.equals("Infinity") || firstnumber.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (firstnumber.equals(undefined)) {
                                return undefined;
                            }

                            // The divisor is prepared the same way as the dividend.
                            String secondnumber = numberlist.get(a + 2);
                            if (secondnumber.contains("$")) {
                                // Get String representation of summation.
                                secondnumber = Computations.doComputations(secondnumber, 1, trig, undefined);
                            }

                            if (secondnumber.equals("NaN")) {
                                undefined = "NaN";
                                return undefined;
                            } else if (secondnumber.equals("Infinity") || secondnumber.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (secondnumber.equals(undefined)) {
                                return undefined;
                            }

                            // Test for cancelling negative symbols.
                            if (firstnumber.length() > 2) {
                                // A leading "--" cancels: "--5" becomes "5". Strings of length 2
                                // or less are left alone.
                                if (firstnumber.substring(0, 2).equals("--")) {
                                    firstnumber = firstnumber.substring(2);
                                }
                            }

                            if (secondnumber.length() > 2) {
                                if (secondnumber.substring(0, 2).equals("--")) {
                                    secondnumber = secondnumber.substring(2);
                                }
                            }

                            // compareTo ignores scale, so "0", "0.0" and "0E+2" all count as a
                            // zero divisor.
                            if (new BigDecimal(secondnumber).compareTo(BigDecimal.ZERO) == 0) {
                                // If dividing by zero explain appropriately.
                                undefined = "divide by zero";
                                return undefined;
                            } else {
                                // 1 ÷ 3 gives 0.333… rounded to 308 digits; stripTrailingZeros
                                // turns 6 ÷ 3 into 2 rather than 2.000….
                                decimal = new BigDecimal(firstnumber).divide(new BigDecimal(secondnumber), mc).stripTrailingZeros();
                            }

                            // Three removals at the same index take out dividend, operator and
                            // divisor, because each removal shifts the next entry into position a.
                            for (int j = 0; j <= 2; j++) {
                                // Remove from list.
                                numberlist.remove(a);
                            }

                            // Replace at index position.
                            numberlist.add(a, decimal.toString());
                        } else {
                            // a is left unchanged after a replacement, so chained divisions go
                            // left to right: 8 ÷ 2 ÷ 2 gives 4 ÷ 2 and then 2.
                            a++;
                        }
                    } while (a < numberlist.size() - 1);
                }

                String firstnumber;
                String secondnumber;
            // Now multiply.
                if (numberlist.contains("\u00D7")) { // matches multiplication symbols.
                    // Runs after division has finished, so multiplication never splits a quotient:
                    // 8 ÷ 2 × 2 gives 4 × 2 = 8.
                    int a = 0;

                    do {
                        if (numberlist.get(a + 1).equals("\u00D7")) {
                        /*
                         * Pass string to Computations.doComputations() to check to see if there is a summation
                         * to compute.
                         */
                            firstnumber = numberlist.get(a);
                            if (firstnumber.contains("$")) {
                                // Get String representation of summation.
                                firstnumber = Computations.doComputations(firstnumber, 1, trig, undefined);
                            }

                            if (firstnumber.equals("NaN")) {
                                undefined = "NaN";
                                return undefined;
                            } else if (firstnumber.equals("Infinity") || firstnumber.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (firstnumber.equals(undefined)) {
                                return undefined;
                            }

                            secondnumber = numberlist.get(a + 2);
                            if (secondnumber.contains("$")) {
                                // Get String representation of summation.
                                secondnumber = Computations.doComputations(secondnumber, 1, trig, undefined);
                            }

                            if (secondnumber.equals("NaN")) {
                                undefined = "NaN";
                                return undefined;
                            } else if (secondnumber.equals("Infinity") || secondnumber.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (secondnumber.equals(undefined)) {
                                return undefined;
                            }

                            // Test for cancelling negative symbols.
                            if (firstnumber.length() > 2) {
                                if (firstnumber.substring(0, 2).equals("--")) {
                                    firstnumber = firstnumber.substring(2);
                                }
                            }

                            if (secondnumber.length() > 2) {
                                if (secondnumber.substring(0, 2).equals("--")) {
                                    secondnumber = secondnumber.substring(2);
                                }
                            }

                            if (firstnumber.contains(".") || secondnumber.contains(".")) {
                                // The product is rounded to 308 digits; stripTrailingZeros turns
                                // 2.50 × 2 into 5 rather than 5.00.
                                decimal = new BigDecimal(firstnumber).multiply(new BigDecimal(secondnumber), mc).stripTrailingZeros();
                            } else {
                                decimal = new BigDecimal(firstnumber).multiply(new BigDecimal(secondnumber), mc).stripTrailingZeros();
                            }

                            // Operand, operator and operand are removed at the same index before
                            // the product is inserted there.
                            for (int j = 0; j <= 2; j++) {
                                // Remove from list.
                                numberlist.remove(a);
                            }

                            // Replace at index position.
                            numberlist.add(a, decimal.toString());
                        } else {
                            a += 1;
                        }
                    } while (a < numberlist.size() - 1);
                }

            // Finally add/subtract.
                BigDecimal number1, number2;
                // After both passes only plus and minus can remain between operands, so a single
                // left-to-right sweep finishes the sum.
                if (numberlist.contains("plus") || numberlist.contains("minus")) { // matches add/subtract symbols.
                    String[] add_subtract = new String[numberlist.size()];
                    int operator;
                /*
                 * Convert the plus/minus operators into numeric codes used by the switch statement below.
                 */
                    for (int a = 0; a < numberlist.size(); a++) {
                        if (numberlist.get(a).equals("plus")) {
                            // Operators become "1" and "2" so that Integer.parseInt and the switch
                            // below can select the step.
                            add_subtract[a] = "1";
                        } else if (numberlist.get(a).equals("minus")) {
                            add_subtract[a] = "2";
                        } else {
                            add_subtract[a] = numberlist.get(a);
                        }
                    }

                /*
                 * Pass string to Computations.doComputations() to check to see if there is a summation
                 * to compute.
                 */
                    firstnumber = add_subtract[0];
                    // The first operand seeds the running total.
                    if (firstnumber.contains("$")) {
                        // Get String representation of summation.
                        firstnumber = Computations.doComputations(firstnumber, 1, trig, undefined);
                    }

                    if (firstnumber.equals("NaN")) {
                        undefined = "NaN";
                        return undefined;
                    } else if (firstnumber.equals("Infinity") || firstnumber.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (firstnumber.equals(undefined)) {
                        return undefined;
                    }
                /*
                 * First element in array is now the initial currentnumber to which remaining numbers
                 * are added/subtracted.
                 */
                    // Test for cancelling negative symbols.
                    if (firstnumber.length() > 2) {
                        if (firstnumber.substring(0, 2).equals("--")) {
                            firstnumber = firstnumber.substring(2);
                        }
                    }

                    // number1 carries the running total through the loop.
                    number1 = new BigDecimal(firstnumber);
                    int a = 1;

                    while (a < add_subtract.length) {
                        // Reads the layout left by the earlier passes: an operator at odd index a
                        // and its operand at a + 1.
                        secondnumber = add_subtract[a + 1];
                        if (secondnumber.contains("$")) {
                            // Get String representation of summation.
                            secondnumber = Computations.doComputations(secondnumber, 1, trig, undefined);
                        }

                        // Test for cancelling negative symbols.
                        if (secondnumber.length() > 2) {
                            if (secondnumber.substring(0, 2).equals("--")) {
                                secondnumber = secondnumber.substring(2);
                            }
                        }

                        if (secondnumber.equals("NaN")) {
                            undefined = "NaN";
                            return undefined;
                        } else if (secondnumber.equals("Infinity") || secondnumber.equals("\u221E")) {
                            undefined = "\u221E";
                            return undefined;
                        } else if (secondnumber.equals(undefined)) {
                            return undefined;
                        }

                        // Only the "1" and "2" codes written above reach this parse.
                        operator = Integer.parseInt(add_subtract[a]);

                        // For 10 minus 3 plus 4 the total goes 10, then 7, then 11.
                        switch (operator) {
                            case 1:
                                number2 = new BigDecimal(secondnumber);
                                number1 = number1.add(number2, mc).stripTrailingZeros();
                                break;
                            case 2:
                                number2 = new BigDecimal(secondnumber);
                                number1 = number1.subtract(number2, mc).stripTrailingZeros();
                                break;
                        }

                        // Steps over one operator and one operand to the next operator.
                        a += 2;
                    }
                } else {
                    firstnumber = numberlist.get(0);
                    if (firstnumber.contains("$")) {
                        // Get String representation of summation.
                        firstnumber = Computations.doComputations(firstnumber, 1, trig, undefined);
                    }

                    if (firstnumber.equals("NaN")) {
                        undefined = "NaN";
                        return undefined;
                    } else if (firstnumber.equals("Infinity") || firstnumber.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (firstnumber.equals(undefined)) {
                        return undefined;
                    }
                    // Test for cancelling negative symbols.
                    if (firstnumber.length() > 2) {
                        if (firstnumber.substring(0, 2).equals("--")) {
                            firstnumber = firstnumber.substring(2);
                        }
                    }
                    number1 = new BigDecimal(firstnumber);
                }

                // Test for zero result - return zero result.
                if (number1.compareTo(BigDecimal.ZERO) == 0) {
                    // A zero total becomes BigDecimal.ZERO, so results such as "0.00" or "0E-3"
                    // print as "0".
                    number1 = BigDecimal.ZERO;
                }

                numberlist.clear();
                // toPlainString avoids exponent notation: 1E+3 prints as "1000".
                result = number1.toPlainString();
            } else {
                // Test for cancelling negative symbols.
                if (input.contains("--")) {
                    // Every "--" pair is removed, so "--5" becomes "5" and "---5" becomes "-5".
                    input = input.replaceAll("--", "");
                }

                // Pass string to Computations.doComputations() to check to see if there is a summation
                // to compute.
                if (input.contains("$")) {
                    // Get String representation of summation.
                    input = Computations.doComputations(input, 1, trig, undefined);
                }

                // Test for 'NaN' result.
                if (input.equals("NaN")) {
                    undefined = "NaN";
                    return undefined;
                } else if (input.equals("Infinity") || input.equals("\u221E")) {
                    undefined = "\u221E";
                    return undefined;
                } else if (input.equals(undefined)) {
                    return undefined;
                }

                // With only a single operand only need worry about using the right number type.
                decimal = new BigDecimal(input);

                // Test for zero result - return zero result.
                if (decimal.compareTo(BigDecimal.ZERO) == 0) {
                    // Zero in any scale is printed as "0".
                    decimal = BigDecimal.ZERO;
                }

                // A single operand is only normalised: "2.50" stays "2.50" because no
                // stripTrailingZeros is applied here.
                result = decimal.toPlainString();
            }

            // The result replaces undefined so both branches share the single return below.
            undefined = result;
        }

        return undefined;
    }

    /**
     * Evaluates bracketed text that doCalculations lifts out, such as a percentage operand or a
     * '#'-wrapped group. The '#' stage matches the bracket stage of doCalculations. An input with
     * '@' but no '#' has its parenthesised pieces reduced before evaluation.
     */
    public static String doBrackets(String input, int trig, String undefined) {
        // Check if '#', '(' or '[', and calculate as appropriate
        String[] temp, temp_powers;
        String shortinput, calc, calc1, interim_result, power_result, result, before, after;
        if (input.contains("#")) {
            // Pieces between '#' markers are evaluated one by one and joined back with the text
            // between groups.
            temp = input.split("#");
            interim_result = "";

            for (int j = 0; j < temp.length; j++) {
                if (temp[j].contains("(")) {
                    temp_powers = temp[j].split("@");
                    power_result = "";

                    for (int k = 0; k < temp_powers.length; k++) {
                        if (temp_powers[k].contains("(")) {
                            // The text between the first '(' and the last ')' is evaluated and
                            // replaces the whole '@'-piece.
                            shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));

                            if (shortinput.contains("(")) {
                                while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
                                    // The innermost group is resolved first, as in doCalculations,
                                    // until no '(' is left.
                                    before = shortinput.substring(0, shortinput.lastIndexOf("("));
                                    calc = shortinput.substring(shortinput.lastIndexOf("("));
                                    calc1 = calc.substring(1, calc.indexOf(")"));
                                    calc1 = doStandardcalc(calc1, trig, undefined);

                                    if (calc1.equals("divide by zero")) {
                                        undefined = "divide by zero";
                                        return undefined;
                                    } else if (calc1.equals("\u221E")) {
                                        undefined = "\u221E";
                                        return undefined;
                                    } else if (calc1.equals(undefined)) {
                                        return undefined;
                                    }

                                    after = calc.substring(calc.indexOf(")") + 1);
                                    shortinput = before + calc1 + after;
                                }
                            }

                            // The parenthesis-free text becomes one number string for the powers
                            // result.
                            calc1 = doStandardcalc(shortinput, trig, undefined);

                            if (calc1.equals("divide by zero")) {
                                undefined = "divide by zero";
                                return undefined;
                            } else if (calc1.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (calc1.equals(undefined)) {
                                return undefined;
                            }

                            // Add to powers result.
                            power_result += calc1;
                        } else {
                            power_result += temp_powers[k];
                        }
                    }

                    // Storing the reduced piece before the '[' test lets bracket handling see
                    // numbers in place of parenthesised parts.
                    temp[j] = power_result;
                }

                if (temp[j].contains("[")) {
                    // The piece's first and last characters are taken as its enclosing '[' and
                    // ']'.
                    shortinput = temp[j].substring(1, temp[j].length() - 1);

                    if (shortinput.contains("[")) {
                        while (shortinput.substring(0, shortinput.toString().length()).contains("[")) {
                            // Nested '[' groups are resolved innermost first and spliced back in.
                            before = shortinput.substring(0, shortinput.lastIndexOf("["));
                            calc = shortinput.substring(shortinput.lastIndexOf("["));
                            calc1 = calc.substring(1, calc.indexOf("]"));
                            calc1 = doStandardcalc(calc1, trig, undefined);

                            if (calc1.equals("divide by zero")) {
                                undefined = "divide by zero";
                                return undefined;
                            } else if (calc1.equals("\u221E")) {
                                undefined = "\u221E";
                                return undefined;
                            } else if (calc1.equals(undefined)) {
                                return undefined;
                            }

                            after = calc.substring(calc.indexOf("]") + 1);
                            shortinput = before + calc1 + after;
                        }
                    }

                    // The bracket-free content gives the group's value.
                    calc1 = doStandardcalc(shortinput, trig, undefined);

                    if (calc1.equals("divide by zero")) {
                        undefined = "divide by zero";
                        return undefined;
                    } else if (calc1.equals("\u221E")) {
                        undefined = "\u221E";
                        return undefined;
                    } else if (calc1.equals(undefined)) {
                        return undefined;
                    }

                    // Add result to interim_result.
                    interim_result += calc1;
                } else {
                    // Text outside brackets is kept so the operators joining the groups survive.
                    interim_result += temp[j];
                }
            }

            // The joined string is flat, so this call gives the final value.
            result = doStandardcalc(interim_result, trig, undefined);

            if (result.equals("divide by zero")) {
                undefined = "divide by zero";
                return undefined;
            } else if (result.equals("\u221E")) {
                undefined = "\u221E";
                return undefined;
            } else if (result.equals(undefined)) {
                return undefined;
            }
        } else if (input.contains("@")) {
            if (input.contains("(")) {
                // With '@' and '(' but no '#', each '@'-piece containing '(' is reduced to a
                // number before the joined string is evaluated.
                temp_powers = input.split("@");
                interim_result = "";

                for (int k = 0; k < temp_powers.length; k++) {
                    if (temp_powers[k].contains("(")) {
                        shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));

                        if (shortinput.contains("(")) {
                            // Innermost-first resolution, as in the '#' branch.
                            while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
                                before = shortinput.substring(0, shortinput.lastIndexOf("("));
                                calc = shortinput.substring(shortinput.lastIndexOf("("));
                                calc1 = calc.substring(1, calc.indexOf(")"));

                                calc1 = doStandardcalc(calc1, trig, undefined);

                                if (calc1.equals("divide by zero")) {
                                    undefined = "divide by zero";
                                    return undefined;
                                } else if (calc1.equals("\u221E")) {
                                    undefined = "\u221E";
                                    return undefined;
                                } else if (calc1.equals(undefined)) {
                                    return undefined;
                                }

                                after = calc.substring(calc.indexOf(")") + 1);
                                shortinput = before + calc1 + after;
                            }
                        }

                        // The piece's whole inner text, now free of parentheses, is evaluated.
                        calc1 = doStandardcalc(shortinput, trig, undefined);

                        if (calc1.equals("divide by zero")) {
                            undefined = "divide by zero";
                            return undefined;
                        } else if (calc1.equals("\u221E")) {
                            undefined = "\u221E";
                            return undefined;
                        } else if (calc1.equals(undefined)) {
                            return undefined;
                        }

                        // Add to powers result.
                        interim_result += calc1;
                    } else {
                        interim_result += temp_powers[k];
                    }
                }

                // Joined pieces form a flat expression.
                result = doStandardcalc(interim_result, trig, undefined);

                if (result.equals("divide by zero")) {
                    undefined = "divide by zero";
                    return undefined;
                } else if (result.equals("\u221E")) {
                    undefined = "\u221E";
                    return undefined;
                } else if (result.equals(undefined)) {
                    return undefined;
                }
            } else {
                // '@' without '(' leaves nothing to reduce, so the whole input is evaluated as it
                // is.
                result = doStandardcalc(input, trig, undefined);

                if (result.equals("divide by zero")) {
                    undefined = "divide by zero";
                    return undefined;
                } else if (result.equals("\u221E")) {
                    undefined = "\u221E";
                    return undefined;
                } else if (result.equals(undefined)) {
                    return undefined;
                }
            }
        } else {
            // Input with neither '#' nor '@' is returned as given, without evaluation.
            result = input;
        }

        // Errors have already returned above, so the value here is the evaluated number string or
        // the input passed back unchanged.
        undefined = result;
        return undefined;
    }
}
