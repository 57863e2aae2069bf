package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

/**
 * Keyboard state for entering function arguments and statistics lists. calctext holds the
 * expression, x holds the list values, and tv and tv1 are the main and status displays.
 */
@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity {
    StringBuilder calctext = new StringBuilder("");
    TextView tv;
    TextView tv1;
    String x = "";
    // This is the function whose arguments are being entered, with 0 meaning none. Each value
    // selects its own argument count and range checks in doComma.
    int statistics_type = 0;
    // The number of commas already accepted for the current function. Each comma raises it until
    // the final argument resets it to 0.
    int commas = 0;
    // True when the last input ends a number. doComma requires it before adding a comma in list
    // entry and for every function type above 0.
    boolean sci_number = false;
    // The decimal separator shown on screen. Stored text always uses ".".
    String point = ".";
    String undefined = "\u00f7";
    boolean sci_decimal_point = false;
    int digits = 0;
    boolean exp = false;
    boolean computed_number = false;
    boolean stats = false;
    String tv1_message = "  ";
    int decimals = 4;
    int format = 1;
    int trig = 2;
    boolean color_brackets = true;
    boolean docompile = true;

    /**
     * Handles the comma key: depending on the active function type and on how many commas
     * are already entered, it validates the current argument and appends a comma.
     */
    public boolean doComma(){

        // Always returns true. Rejected input only shows a toast and leaves calctext,
        // statistics_type and commas unchanged.
        if(calctext.length() > 0) {
            // A trailing minus sign is not yet a number, so the comma is ignored rather than
            // parsed.
            if (calctext.substring(calctext.length() - 1).equals("-")) {
                return true;
            }
        }
        /**Function arguments being entered**/
        if(stats == false && statistics_type != 40){

            /**No number entered yet**/
            if(statistics_type > 0 && sci_number == false){
                // No value has been typed since the function or the last comma, so the display is
                // redrawn and no comma is added.
                tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                return true;
            }
            else if(statistics_type > 0){

                // Type 16 ignores the comma key entirely. Returning here also leaves digits as it
                // was.
                if(statistics_type == 16){

                    return true;
                }

                else if(statistics_type != 7 && statistics_type != 10 && statistics_type != 15 && statistics_type != 17){

                    String input;

                    if(statistics_type == 34){

                        // Function argument text starts two characters after the last "$" marker
                        // in calctext.
                        input = calctext.substring(calctext.lastIndexOf("$") + 2);
                        if(Double.parseDouble(input) == 0){
                            showLongToast(getString(R.string.warn_function3));
                        }

                        //Gamma function is infinite at this argument
                        else if(Statistics.gammaf(Double.parseDouble(input)) == Double.POSITIVE_INFINITY){
                            showLongToast(getString(R.string.warn_function4));
                        }
                        else{
                            // A trailing decimal point is dropped before the comma, so "5." shows
                            // as "5,". The same step comes before every comma below.
                            if(calctext.length() > 0) {
                                if (calctext.substring(calctext.length() - 1).equals(".")) {
                                    calctext.delete(calctext.length() - 1, calctext.length());
                                }
                            }

                            calctext.append(",");
                            tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                            // Setting statistics_type and commas to 0 ends function entry. A
                            // further comma then matches no branch and only resets digits, because
                            // statistics_type is no longer above 0.
                            statistics_type = 0;
                            commas = 0;
                            computed_number = true;
                            sci_number = true;
                            tv1_message = " ";
                            tv1.setText(tv1_message);
                        }

                    }

                    else if(statistics_type != 35 && statistics_type != 36){

                        if(statistics_type == 41){

                            // The single argument of type 41 must be nonzero.
                            if(Double.parseDouble(calctext.substring(calctext.lastIndexOf("$") + 2)) == 0){
                                showLongToast(getString(R.string.warn_function5));
                            }
                            else{

                                if(calctext.length() > 0) {
                                    if (calctext.substring(calctext.length() - 1).equals(".")) {
                                        calctext.delete(calctext.length() - 1, calctext.length());
                                    }
                                }

                                calctext.append(",");
                                tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                statistics_type = 0;
                                commas = 0;
                                computed_number = true;
                                sci_number = true;
                                tv1_message = " ";
                                tv1.setText(tv1_message);
                            }
                        }
                        /**Functions with several arguments**/
                        else if(statistics_type > 17){

                            //No comma yet
                            if(commas == 0){

                                // Only types 18, 19, 33, 38 and 39 reject a zero first argument.
                                // Every other type above 17 falls into the final else and accepts
                                // zero.
                                if(Double.parseDouble(calctext.substring(calctext.lastIndexOf("$") + 2)) == 0){
                                    if(statistics_type == 18){
                                        showLongToast(getString(R.string.warn_function6));
                                    }
                                    else if(statistics_type == 19){
                                        showLongToast(getString(R.string.warn_function7));
                                    }
                                    else if(statistics_type == 33){
                                        showLongToast(getString(R.string.warn_function8));
                                    }
                                    else if(statistics_type == 38){
                                        showLongToast(getString(R.string.warn_function9));
                                    }
                                    else if(statistics_type == 39){
                                        showLongToast(getString(R.string.warn_function10));

                                    }
                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        // Setting sci_number to false makes a second comma typed
                                        // before any digit only redraw the display. commas++
                                        // selects the rules for the next argument.
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;
                                    }
                                }
                                else if(statistics_type == 33){
                                    // A nonzero first argument for type 33 must still give a
                                    // finite gamma value.
                                    if(Statistics.gammaf(Double.parseDouble(calctext.substring(calctext.lastIndexOf("$") + 2))) == Double.POSITIVE_INFINITY){
                                        showLongToast(getString(R.string.warn_function11));
                                    }
                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;
                                    }
                                }
                                else{
                                    if(calctext.length() > 0) {
                                        if (calctext.substring(calctext.length() - 1).equals(".")) {
                                            calctext.delete(calctext.length() - 1, calctext.length());
                                        }
                                    }
                                    calctext.append(",");
                                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                    sci_number = false;
                                    sci_decimal_point = false;
                                    commas++;
                                }

                            }
                            //1 comma already exists
                            else if(commas == 1){

                                if(statistics_type == 18 || statistics_type == 19 || statistics_type == 38 || statistics_type == 39){
                                    // The second argument is the text after the last comma. These
                                    // four types reject it when it is zero.
                                    if(Double.parseDouble(calctext.substring(calctext.lastIndexOf(",") + 1)) == 0){
                                        if(statistics_type == 18){
                                            showLongToast(getString(R.string.warn_function6));
                                        }
                                        else if(statistics_type == 19){
                                            showLongToast(getString(R.string.warn_function7));
                                        }
                                        else if(statistics_type == 38){
                                            showLongToast(getString(R.string.warn_function9));
                                        }
                                        else if(statistics_type == 39){
                                            showLongToast(getString(R.string.warn_function10));

                                        }
                                    }
                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;
                                    }
                                }
                                else if(statistics_type == 20 || statistics_type == 21){
                                    // Here input holds "first,second", for example "3,10". Type 20
                                    // rejects first > second and second > 6000. Type 21 skips both
                                    // checks.
                                    input = calctext.substring(calctext.lastIndexOf("$") + 2);

                                    //First argument may not exceed the second
                                    if(statistics_type == 20 && Double.parseDouble(input.substring(0, input.indexOf(","))) > Double.parseDouble(input.substring(input.indexOf(",") + 1))){
                                        showLongToast(getString(R.string.warn_function12));
                                    }

                                    //Too many iterative summations
                                    else if(statistics_type == 20 && Double.parseDouble(input.substring(input.indexOf(",") + 1)) > 6000){
                                        showLongToast(getString(R.string.binom_trial_max));
                                    }

                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;
                                    }
                                }
                                else if(statistics_type == 22 || statistics_type == 23){

                                    String [] temp = calctext.substring(calctext.lastIndexOf("$") + 2).split(",");
                                    // Types 22 and 23 need the second value to be no larger than
                                    // the first. For example, "10,4" passes and "4,10" is
                                    // rejected.
                                    if(Double.parseDouble(temp[1]) > Double.parseDouble(temp[0])){
                                        showLongToast(getString(R.string.warn_function12));
                                    }
                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;
                                    }
                                }
                                //Compute result for second parameter
                                else if(statistics_type == 25 || statistics_type == 26 || statistics_type == 27 || statistics_type == 29 || statistics_type == 30){

                                    if(calctext.length() > 0) {
                                        if (calctext.substring(calctext.length() - 1).equals(".")) {
                                            calctext.delete(calctext.length() - 1, calctext.length());
                                        }
                                    }
                                    calctext.append(",");
                                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);

                                }
                                else if (statistics_type == 24 || statistics_type == 28 || statistics_type == 31 || statistics_type == 32 || statistics_type == 37 || statistics_type == 42 || statistics_type == 43){

                                    // These seven types take a third argument, so the count is
                                    // raised instead of the call being closed.
                                    if(calctext.length() > 0) {
                                        if (calctext.substring(calctext.length() - 1).equals(".")) {
                                            calctext.delete(calctext.length() - 1, calctext.length());
                                        }
                                    }
                                    calctext.append(",");
                                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                    sci_number = false;
                                    sci_decimal_point = false;
                                    commas++;

                                }
                                else if(statistics_type == 33){
                                    input = calctext.substring(calctext.lastIndexOf("$") + 2);

                                    // With exactly one comma in input, indexOf and lastIndexOf
                                    // find the same position, so both read the second argument.
                                    if(Double.parseDouble(input.substring(input.indexOf(",") + 1)) == 0) {
                                        showLongToast(getString(R.string.warn_function8));
                                    }
                                    else if(Statistics.gammaf(Double.parseDouble(input.substring(input.lastIndexOf(",") + 1))) == Double.POSITIVE_INFINITY){
                                        showLongToast(getString(R.string.warn_function14));
                                    }
                                    else if((Double.parseDouble(input.substring(0, input.indexOf(","))) + Double.parseDouble(input.substring(input.lastIndexOf(",")+1)) )> 171){
                                        showLongToast(getString(R.string.warn_function15));
                                    }
                                    else{
                                        if(calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        statistics_type = 0;
                                        commas = 0;
                                        computed_number = true;
                                        sci_number = true;
                                        tv1_message = " ";
                                        tv1.setText(tv1_message);

                                    }
                                }
                                else{
                                    // Any other type above 17 closes after its second argument.
                                    if(calctext.length() > 0) {
                                        if (calctext.substring(calctext.length() - 1).equals(".")) {
                                            calctext.delete(calctext.length() - 1, calctext.length());
                                        }
                                    }

                                    calctext.append(",");
                                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                    statistics_type = 0;
                                    commas = 0;
                                    computed_number = true;
                                    sci_number = true;
                                    tv1_message = " ";
                                    tv1.setText(tv1_message);
                                }
                            }
                            //2 commas already exist
                            else if(commas == 2) {

                                if (statistics_type != 22 && statistics_type != 23) {

                                    //Last argument must be below 1 for these types
                                    if(Double.parseDouble(calctext.substring(calctext.lastIndexOf(",") + 1)) >= 1
                                            && statistics_type != 24 && statistics_type != 28
                                            && statistics_type != 31 && statistics_type != 32
                                            && statistics_type != 38 && statistics_type != 39
                                            && statistics_type != 42 && statistics_type != 43){
                                        // The types that land here with a third value of 1 or more
                                        // are 18, 19, 20, 21 and 37. The other multi-argument
                                        // types are exempt by the condition above. Type 21 gets
                                        // the generic message.
                                        if(statistics_type == 18){
                                            showLongToast(getString(R.string.warn_function17));
                                        }
                                        else if(statistics_type == 19){
                                            showLongToast(getString(R.string.warn_function18));
                                        }
                                        else if(statistics_type == 20){
                                            showLongToast(getString(R.string.warn_function19));
                                        }
                                        else if(statistics_type == 37){
                                            showLongToast(getString(R.string.warn_function20));
                                        }
                                        else{
                                            showLongToast(getString(R.string.warn_function21));
                                        }
                                    }
                                    else if(Double.parseDouble(calctext.substring(calctext.lastIndexOf(",") + 1)) < .01 && (statistics_type == 20 || statistics_type == 21)){
                                        // Types 20 and 21 also need the third value to be at least
                                        // 0.01. Together with the check above, the accepted range
                                        // is [0.01, 1).
                                        showLongToast(getString(R.string.binom_prob_min));
                                    }
                                    else {

                                        if(calctext.length() > 0) {
                                            // Only this closing step also strips a trailing "E",
                                            // so a value like "5E" ends as "5" before the comma.
                                            if (calctext.substring(calctext.length() - 1).equals(".") || calctext.substring(calctext.length() - 1).equals("E")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }
                                        calctext.append(",");
                                        try {
                                            tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        } catch (Exception e) {
                                            // If rendering the closed call throws, the comma just
                                            // added is removed. statistics_type and commas are
                                            // left unchanged, so the user can edit the last value
                                            // and press comma again.
                                            showLongToast(getString(R.string.int_max));
                                            calctext.delete(calctext.length() - 1, calctext.length());
                                            return true;
                                        }
                                        statistics_type = 0;
                                        commas = 0;
                                        computed_number = true;
                                        sci_number = true;
                                        tv1_message = " ";
                                        tv1.setText(tv1_message);

                                    }
                                }
                                else {

                                    String[] temp = calctext.substring(calctext.lastIndexOf("$") + 2).split(",");
                                    // Types 22 and 23 need the third value to be no larger than
                                    // the first. For example, "10,4,3" passes and "10,4,12" is
                                    // rejected. On success they move on to a fourth argument
                                    // instead of closing.
                                    if (Double.parseDouble(temp[2]) > Double.parseDouble(temp[0])) {
                                        showLongToast(getString(R.string.warn_function16));

                                    }
                                    else {
                                        if (calctext.length() > 0) {
                                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                                calctext.delete(calctext.length() - 1, calctext.length());
                                            }
                                        }

                                        calctext.append(",");
                                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                        sci_number = false;
                                        sci_decimal_point = false;
                                        commas++;

                                    }
                                }
                            }
                            //3 commas already exist
                            else if(commas == 3){
                                String [] temp = calctext.substring(calctext.lastIndexOf("$") + 2).split(",");

                                // Only types 22 and 23 reach three commas, because only they keep
                                // counting at two commas. The fourth value may not exceed the
                                // second. For example, "10,4,3,2" passes, while "10,4,3,5" is
                                // rejected and nothing is appended.
                                if(Double.parseDouble(temp[3]) > Double.parseDouble(temp[1])){
                                    showLongToast(getString(R.string.warn_function22));
                                    return true;
                                }

                                if(calctext.length() > 0) {
                                    if (calctext.substring(calctext.length() - 1).equals(".")) {
                                        calctext.delete(calctext.length() - 1, calctext.length());
                                    }
                                }
                                calctext.append(",");
                                try{
                                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                }
                                catch(Exception e){
                                    showLongToast(getString(R.string.int_max));
                                    calctext.delete(calctext.length() - 1, calctext.length());
                                    return true;
                                }
                                statistics_type = 0;
                                commas = 0;
                                computed_number = true;
                                sci_number = true;
                                tv1_message = " ";
                                tv1.setText(tv1_message);

                            }
                            else{
                                // This branch is reached only when commas is above 3. It closes
                                // the call without checks.
                                if(calctext.length() > 0) {
                                    if (calctext.substring(calctext.length() - 1).equals(".")) {
                                        calctext.delete(calctext.length() - 1, calctext.length());
                                    }
                                }
                                calctext.append(",");
                                tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                statistics_type = 0;
                                commas = 0;
                                computed_number = true;
                                sci_number = true;
                                tv1_message = " ";
                                tv1.setText(tv1_message);
                            }
                        }

                        else{
                            // This is the single-argument path, covering types 1–17 except 7, 10,
                            // 15, 16 and 17. The argument must be nonempty and nonzero.
                            input = calctext.substring(calctext.lastIndexOf("$") + 2);


                            //No empty input
                            if(input.equals("")){
                                return true;
                            }
                            else if(Double.parseDouble(input) == 0){
                                showLongToast(getString(R.string.warn_function1));
                            }
                            else {

                                if(calctext.length() > 0) {
                                    if (calctext.substring(calctext.length() - 1).equals(".")) {
                                        calctext.delete(calctext.length() - 1, calctext.length());
                                    }
                                }
                                calctext.append(",");
                                tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                                statistics_type = 0;
                                commas = 0;
                                computed_number = true;
                                sci_number = true;
                                tv1_message = " ";
                                tv1.setText(tv1_message);
                            }

                        }
                    }
                    else{
                        // Types 35 and 36 close on the first comma with no value check.
                        if(calctext.length() > 0) {
                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                calctext.delete(calctext.length() - 1, calctext.length());
                            }
                        }

                        calctext.append(",");
                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                        statistics_type = 0;
                        commas = 0;
                        computed_number = true;
                        sci_number = true;
                        tv1_message = " ";
                        tv1.setText(tv1_message);
                    }
                }

                /**Types 7, 10, 15 and 17 take two arguments**/
                else if(commas > 0){

                    // For types 7, 10, 15 and 17 the second argument is read after the first comma
                    // in calctext and must be nonzero. When it passes, the call closes.
                    if(Double.parseDouble(calctext.substring(calctext.indexOf(",") + 1)) == 0){
                        showLongToast(getString(R.string.warn_function1));
                    }
                    else{
                        if(calctext.length() > 0) {
                            if (calctext.substring(calctext.length() - 1).equals(".")) {
                                calctext.delete(calctext.length() - 1, calctext.length());
                            }
                        }

                        calctext.append(",");
                        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                        statistics_type = 0;
                        commas = 0;
                        computed_number = true;
                        sci_number = true;
                        tv1_message = " ";
                        tv1.setText(tv1_message);
                    }
                }
                else if(Double.parseDouble(calctext.substring(calctext.indexOf("$") + 2)) < 2){
                    // The first argument for types 7, 10, 15 and 17 must be at least 2. It is read
                    // two characters after the first "$".
                    showLongToast(getString(R.string.warn_function2));
                }
                else{
                    if(calctext.length() > 0) {
                        if (calctext.substring(calctext.length() - 1).equals(".")) {
                            calctext.delete(calctext.length() - 1, calctext.length());
                        }
                    }

                    // The first argument is accepted, so one more comma is expected before these
                    // types close.
                    calctext.append(",");
                    tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals, trig, docompile, color_brackets, exp, undefined)));
                    sci_number = false;
                    sci_decimal_point = false;
                    commas++;
                }
            }
        }

        //Statistics input or function type 40
        else{
            //If previous character is not a number and not a decimal point return
            if(sci_number == false){
                // In list entry a comma is accepted only straight after a number.
                return true;
            }

            // x keeps the raw list with "," between values. Only the display uses "|".
            x = x + ",";

            if(stats == true){

                // split drops trailing empty strings, so "1.5,2," gives two items. The "|"
                // appended below marks the open slot, giving for example "1.5|2|".
                String [] input = x.split(",");
                StringBuilder myinput = new StringBuilder();

                for(int i = 0; i < input.length; i++){
                    if(i == input.length-1){
                        myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp));
                    }
                    else{
                        myinput.append(FormatNumber.doFormatNumber(input[i], point, format, decimals, exp) + "|");
                    }
                }
                tv.setText(Html.fromHtml(myinput.toString() + "|"));
                // A comma ends any exponent entry, so exp is cleared and the status line shows the
                // statistics label again.
                if(exp == true){
                    exp = false;
                    tv1_message = getString(R.string.statistics);
                    tv1.setText(Html.fromHtml(tv1_message));
                }
            }
            else{
                // Type 40 shows the same list without per-value formatting. Commas become "|" and
                // "." becomes point; for example, "1.5,2," with point "," shows "1,5|2|".
                tv.setText(Html.fromHtml(x.replaceAll(",", "\\|").replaceAll("\\.", point)));
            }

            sci_number = false;
            sci_decimal_point = false;
        }
        // digits counts the characters of the value being typed. It restarts only on paths that
        // reach here, and early returns keep the old count.
        digits = 0;
        return true;
    }
}
