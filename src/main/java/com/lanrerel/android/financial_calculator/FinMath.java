package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

    private static final int SET_ID = 9;
    private static final int HELP_ID = 8;
    private static final int HISTORY_ID = 10;
    private static final int ABOUT_ID = 11;

    private AdView adView;
    LinearLayout buttonlayout;
    ScrollView scrollview;
    TextView[] textviews;
    String[] txtmsg;

    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    public static final String PREFERENCES_FILE = "FinMathPrefs";
    public static final int HISTORY_RESULT = 1;
    public static final int CHOOSE_CONVERT = 2;
    public static final int CHOOSE_MEMORY = 3;
    public static final int CHOOSE_FUNCTION = 4;
    public static final int CHOOSE_STATISTICS = 5;
    public static final int CHOOSE_CONSTANT = 6;
    public static final int CHOOSE_GRAPH = 7;

    boolean scientific = false;

    TextView tv;
    TextView tv1;
    TextView tv2;
    TextView tv3;

    StringBuilder calctext = new StringBuilder("");

    StringBuilder convert_text = new StringBuilder("");
    StringBuilder beforecalctext = new StringBuilder("");
    StringBuilder history = new StringBuilder("");

    String previous_result = "";

    String x = "";

    String convert_output = "";

    String convert_input = "";

    BigDecimal memory_total = BigDecimal.ZERO;

    String division_sign = "";
    // Holds the division sign that is handed to ParseNumber for display.
    String undefined = "\u00F7";

    int open_brackets = 0;
    int open_power_brackets = 0;

    int commas = 0;

    boolean memory = false;
    boolean operators = false;
    boolean fin_operators = false;
    boolean openbrackets = false;
    boolean closedbrackets = false;
    boolean sci_number = false;
    boolean fin_number = false;
    boolean sci_decimal_point = false;
    boolean fin_decimal_point = false;
    boolean percentage = false;
    boolean equals = false;

    boolean from_equals = false;

    boolean reg_memory = false;

    boolean function_made = false;

    int digits = 0;
    int dec_digits = 0;
    int fin_digits = 0;

    boolean exp = false;
    int log = 0;

    boolean trig_calc = false;
    boolean log_x = false;

    boolean openpowerbrackets = false;
    boolean computed_number = false;

    boolean mod = false;

    boolean constants = false;
    boolean pi = false;
    boolean e = false;

    boolean power = false;
    boolean root = false;

    boolean factorial = false;
    boolean perm = false;
    boolean comb = false;

    boolean stats = false;
    boolean seriesmade = false;
    boolean graphreturn = false;

    String tv1_message = "  ";
    String tv2_message = "  ";
    String tv3_message = "  ";

    String point = ".";
    String[] currencies = null;
    String[] rates = null;

    ArrayList<String> mycurrencies = new ArrayList<String>();
    ArrayList<String> myrates = new ArrayList<String>();

    String dateNow = "";
    String lastdate = "";

    int function_type = 0;
    int old_function_type = 0;

    int previous_function_type = 0;
    int statistics_type = 0;

    int type_position = 0;
    int old_type_position = 0;

    int periods = 0;

    int payment_level = 0;

    boolean payment_type = true;
    boolean at_end = false;

    String finance_result = "";

    int height = 0;

    int display_layout = 0;

    String p_text = "";
    String f_text = "";
    String n_text = "";
    String y_text = "";
    String r_text = "";
    String t_text = "";
    String inv_text = "";
    String cf_text = "";
    String r1_text = "";
    String n1_text = "";
    String n2_text = "";
    String t1_text = "";

    double cp_freq = 0;
    double pay_freq = 0;

    int size = 0;

    double balance[];
    double interest[];

    double pmt = 0;

    Button[] finlayoutbutton;

    boolean paused = false;

    boolean conversion_requested = false;

    // Properties

    int design = 1;
    // These defaults apply until getPrefs loads the stored settings.
    int decimals = 4;
    int format = 1;
    int trig = 2;
    int history_max = 1;
    int vibration = 3;
    // Defaults 4 and 4 match 12 compounding periods and 12 payments per year in doCY and doPY.
    int compounding = 4;
    int payments = 4;
    int date_format = 1;
    boolean memoryalert = true;
    boolean divider = false;
    boolean landscape = false;
    boolean screen_on = false;
    boolean full_screen = false;
    boolean color_brackets = true;
    boolean language = false;
    boolean vibration_mode = true;
    boolean docompile = true;
    boolean exponententiation = false;
    boolean timestamp = false;

    int old_date_format = 1;
    boolean previous_language = false;

    Vibrator vibrator;

    DatabaseHelper dh;

    boolean doing_currencies = false;

    // Vibrate on button touch
    private View.OnTouchListener myOnTouchLister = new View.OnTouchListener() {

        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {

            // Only vibration levels 1 to 3 give a pulse, of 15, 30 or 50 ms; any other level gives
            // none, though ACTION_UP still calls cancel.
            if (vibration_mode) {
                // Pressing button
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Short vibration
                    switch (vibration) {
                        case 1:
                            vibrator.vibrate(15);
                            break;

                        case 2:
                            vibrator.vibrate(30);
                            break;

                        case 3:
                            vibrator.vibrate(50);
                            break;
                    }

                }

                // Releasing button
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Turn off vibrations
                    vibrator.cancel();
                }
            }
            // Returning false leaves the touch unconsumed, so the button's click listener still
            // fires after the vibration starts.
            return false;
        }

    };

    // Listen for button clicks

    private View.OnClickListener btn1Listener = new View.OnClickListener() {
        public void onClick(View target) {
            // Scientific

            switch (target.getId()) {

                case R.id.finbutton27:
                    doMode();
                    break;

                case R.id.finbutton49:
                    doPrevious();
                    break;

                case R.id.finbutton64:
                    doConvert();
                    break;

                case R.id.finbutton6:
                    doFunctions();
                    break;

                case R.id.finbutton21:
                    doOperator(4);
                    break;

                case R.id.finbutton7:
                    doNumber(7);
                    break;

                case R.id.finbutton8:
                    doNumber(8);
                    break;

                case R.id.finbutton9:
                    doNumber(9);
                    break;

                case R.id.finbutton65:
                    doCY();
                    break;

                case R.id.finbutton66:
                    doPY();
                    break;

                case R.id.finbutton20:
                    doOperator(3);
                    break;

                case R.id.finbutton12:
                    doNumber(4);
                    break;

                case R.id.finbutton13:
                    doNumber(5);
                    break;

                case R.id.finbutton14:
                    doNumber(6);
                    break;

                case R.id.finbutton1:
                    doMemoryStore(1);
                    break;

                case R.id.finbutton2:
                    doMemoryStore(2);
                    break;

                case R.id.finbutton16:
                    doOperator(2);
                    break;

                case R.id.finbutton17:
                    doNumber(1);
                    break;

                case R.id.finbutton18:
                    doNumber(2);
                    break;

                case R.id.finbutton19:
                    doNumber(3);
                    break;

                case R.id.finbutton10:
                    doAllClear();
                    break;

                case R.id.finbutton11:
                    doClear();
                    break;

                case R.id.finbutton15:
                    doOperator(1);
                    break;

                case R.id.finbutton22:
                    doNumber(0);
                    break;

                case R.id.finbutton23:
                    doDecimalpoint();
                    break;

                case R.id.finbutton5:
                    doVerticalBar();
                    break;

                case R.id.finbutton4:
                    doReverseSign();
                    break;

                case R.id.finbutton26:
                    doEquals();
                    break;

                case R.id.finbutton48:
                    doComma();
                    break;

                case R.id.finbutton42:
                    doStatistics();
                    break;

                // Advanced

                case R.id.finbutton36:
                    doMemoryadd();
                    break;

                case R.id.finbutton37:
                    doMemoryrecall();
                    break;

                case R.id.finbutton38:
                    doTrigs_or_logs(13);
                    break;

                case R.id.finbutton39:
                    doTrigs_or_logs(14);
                    break;

                case R.id.finbutton40:
                    doTrigs_or_logs(15);
                    break;

                case R.id.finbutton41:
                    doPerm_or_comb(1);
                    break;

                case R.id.finbutton28:
                    doExp();
                    break;

                case R.id.finbutton50:
                    doMemorysubtract();
                    break;

                case R.id.finbutton51:
                    doMemoryclear();
                    break;

                case R.id.finbutton52:
                    doTrigs_or_logs(16);
                    break;

                case R.id.finbutton53:
                    doTrigs_or_logs(17);
                    break;

                case R.id.finbutton54:
                    doFactorial();
                    break;

                case R.id.finbutton55:
                    doPerm_or_comb(2);
                    break;

                case R.id.finbutton56:
                    doModulus();
                    break;

                case R.id.finbutton29:
                    doTrigs_or_logs(1);
                    break;

                case R.id.finbutton30:
                    doTrigs_or_logs(2);
                    break;

                case R.id.finbutton31:
                    doTrigs_or_logs(3);
                    break;

                case R.id.finbutton32:
                    doTrigs_or_logs(7);
                    break;

                case R.id.finbutton33:
                    doTrigs_or_logs(8);
                    break;

                case R.id.finbutton34:
                    doTrigs_or_logs(9);
                    break;

                case R.id.finbutton35:
                    doConstant_pi();
                    break;

                case R.id.finbutton57:
                    doTrigs_or_logs(4);
                    break;

                case R.id.finbutton58:
                    doTrigs_or_logs(5);
                    break;

                case R.id.finbutton59:
                    doTrigs_or_logs(6);
                    break;

                case R.id.finbutton60:
                    doTrigs_or_logs(10);
                    break;

                case R.id.finbutton61:
                    doTrigs_or_logs(11);
                    break;

                case R.id.finbutton62:
                    doTrigs_or_logs(12);
                    break;

                case R.id.finbutton63:
                    doConstant_e();
                    break;

                case R.id.finbutton43:
                    doDRG();
                    break;

                case R.id.finbutton44:
                    doPower();
                    break;

                case R.id.finbutton45:
                    doRoot();
                    break;

                case R.id.finbutton46:
                    doSwitch_x();
                    break;

                case R.id.finbutton3:
                    doPercentage();
                    break;

                case R.id.finbutton47:
                    doConstant_all();
                    break;

                case R.id.finbutton24:
                    doOpenbracketsbutton();
                    break;

                case R.id.finbutton25:
                    doClosebracketsbutton();
                    break;
            }
        }

    };

    private View.OnClickListener btn2Listener = new View.OnClickListener() {
        public void onClick(View target) {

            // The position is saved before the switch overwrites it, so the previously selected
            // field is still known afterwards.
            old_type_position = type_position;
            graphreturn = false;

            // Check which textview button pressed

            switch (target.getId()) {

                // Positions are 1-based, while setTextViewBackground indexes textviews from 0 as
                // type_position - 1.
                case R.id.fin_text1:
                    type_position = 1;
                    break;

                case R.id.fin_text2:
                    type_position = 2;
                    break;

                case R.id.fin_text3:
                    type_position = 3;
                    break;

                case R.id.fin_text4:
                    type_position = 4;
                    break;

                case R.id.fin_text5:
                    type_position = 5;
                    break;

                case R.id.fin_text6:
                    type_position = 6;
                    break;

                case R.id.fin_text7:
                    type_position = 7;
                    break;

                case R.id.fin_text8:
                    type_position = 8;
                    break;
            }

            // A newly selected field always leaves the equals state before the highlight and
            // suggestions are refreshed for it.
            equals = false;
            setTextViewBackground();
            setTextSuggestions();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved state is restored before getPrefs runs, so any field getPrefs sets takes the
        // stored preference value, not the restored one.
        if (savedInstanceState != null) {
            // start in previous state
            onRestoreInstanceState(savedInstanceState);
        }

        getPrefs();

        // English is forced only when the preference is on and the device language is one of these
        // six; other languages keep the system locale.
        if ((Locale.getDefault().getLanguage().equalsIgnoreCase("es")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("pt")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("de")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("fr")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("ru")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) && language) {

            Locale locale = new Locale("en");

            if (locale != null) {

                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

            }

        }

    }

    // Only the selected field gets the translucent white background, and only if it already holds
    // text; an empty selected field stays transparent like the rest.
    public void setTextViewBackground() {
        // Adjust for textview button selected

        for (int i = 0; i < textviews.length; i++) {

            if (i == (type_position - 1)) {
                if (textviews[i].getText().toString().length() > 0) {
                    textviews[i].setBackgroundColor(0x77FFFFFF);

                } else {
                    textviews[i].setBackgroundColor(0x00000000);
                }
            } else {
                textviews[i].setBackgroundColor(0x00000000);
            }
        }
    }

    // Switching mode restarts the activity with its own intent, so the layout for the new mode is
    // built again from scratch.
    public boolean doMode() {

        if (scientific == true) {
            scientific = false;
        } else {
            scientific = true;
        }

        // Save values to preferences
        writeInstanceState(this);

        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        // Passing 0, 0 right after finish suppresses the transition animation, together with the
        // no-animation flag on the intent.
        overridePendingTransition(0, 0);
        startActivity(intent);

        return true;
    }

    // The compounding setting cycles 1 to 8 and then wraps to 1, so from 8 it goes 9 and becomes 1
    // with cp_freq 1.
    public boolean doCY() {
        // While the previous function type is 2, C/Y is locked and the press changes nothing.
        if (previous_function_type != 2) {

            compounding = compounding + 1;

            if (compounding == 9) {
                compounding = 1;
            }

            // Set compounding frequency

            switch (compounding) {

                case 1:
                    cp_freq = 1;
                    break;

                case 2:
                    cp_freq = 2;
                    break;

                case 3:
                    cp_freq = 4;
                    break;

                case 4:
                    cp_freq = 12;
                    break;

                case 5:
                    cp_freq = 26;
                    break;

                case 6:
                    cp_freq = 52;
                    break;

                case 7:
                    cp_freq = 360;
                    break;

                case 8:
                    cp_freq = 365;
                    break;


            }

            // Set text display
            tv3.setText(getString(R.string.cpy) + "=" + FormatNumber.doFormatNumber(Double.toString(cp_freq),
                    point, 1, 2, false) + "  " + getString(R.string.ppy) + "="
                    + FormatNumber.doFormatNumber(Double.toString(pay_freq), point, 1, 2, false));

            // Save values to preferences

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = settings.edit();
            // The setting is stored as a string under the same key that getPrefs reads, so the
            // choice survives a restart.
            editor.putString("prefs_list7", Integer.toString(compounding));

            // commit writes synchronously, so the value is on disk before the method returns.
            editor.commit();

        }
        return true;
    }

    // P/Y works like C/Y: setting 1 to 8 maps to 1, 2, 4, 12, 26, 52, 360 and 365 payments per
    // year and wraps from 8 back to 1. It is locked while the previous function type is 2.
    public boolean doPY() {
        if (previous_function_type != 2) {

            payments = payments + 1;

            if (payments == 9) {
                payments = 1;
            }

            // Set payment frequency

            switch (payments) {

                case 1:
                    pay_freq = 1;
                    break;

                case 2:
                    pay_freq = 2;
                    break;

                case 3:
                    pay_freq = 4;
                    break;

                case 4:
                    pay_freq = 12;
                    break; // Payments default

                case 5:
                    pay_freq = 26;
                    break;

                case 6:
                    pay_freq = 52;
                    break;

                case 7:
                    pay_freq = 360;
                    break;

                case 8:
                    pay_freq = 365;
                    break;


            }

            // Set text display
            tv3.setText(getString(R.string.cpy) + "=" + FormatNumber.doFormatNumber(Double.toString(cp_freq),
                    point, 1, 2, false) + "  " + getString(R.string.ppy) + "="
                    + FormatNumber.doFormatNumber(Double.toString(pay_freq), point, 1, 2, false));

            // Save values to preferences

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = settings.edit();
            // The key differs from the compounding key, so both frequencies are kept separately.
            editor.putString("prefs_list8", Integer.toString(payments));

            editor.commit();

        }
        return true;
    }

    // Leaving type 2 resets both frequencies to 12 per year, entering type 2 forces both to 1, and
    // any other change returns early without touching the display or preferences.
    public boolean doResetPayments(int type) {
        // The leaving case is tested first, because a type 2 caller with previous type 2 must
        // still reach the second branch and stay at 1 and 1.
        if (previous_function_type == 2 && type != 2) {
            // Set to default

            compounding = 4;

            cp_freq = 12.0;

            payments = 4;

            pay_freq = 12.0;

        } else if (type == 2) {
            compounding = 1;

            cp_freq = 1.0;

            payments = 1;

            pay_freq = 1.0;
        } else {
            return true;
        }

        // Set text display
        tv3.setText(getString(R.string.cpy) + "=" + FormatNumber.doFormatNumber(Double.toString(cp_freq), point, 1,
                2, false) + "  " + getString(R.string.ppy) + "="
                + FormatNumber.doFormatNumber(Double.toString(pay_freq), point, 1, 2, false));

        // Save values to preferences

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("prefs_list7", Integer.toString(compounding));
        // Both keys go into one commit, so compounding and payments are saved together.
        editor.putString("prefs_list8", Integer.toString(payments));

        editor.commit();

        return true;
    }

    // The angle mode cycles 1, 2, 3: degrees, radians, gradients, then back to degrees.
    public boolean doDRG() {
        // DRG

        trig = trig + 1;

        if (trig == 4) {
            trig = 1;
        }

        // Set angle mode text
        if (trig == 1) {
            tv2_message = getString(R.string.degrees);
        } else if (trig == 2) {
            tv2_message = getString(R.string.radians);
        } else {
            tv2_message = getString(R.string.gradients);
        }

        // Set text display
        tv2.setText(tv2_message);

        // The expression is redrawn because ParseNumber takes the angle mode as an argument, and
        // the shown text may change with it.
        tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format,
                decimals, trig, docompile, color_brackets, exp, undefined)));

        // Save values to preferences

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = settings.edit();

        // Stored as a string under the key that getPrefs reads back.
        editor.putString("prefs_list6", Integer.toString(trig));

        editor.commit();


        return true;

    }

    // Recalling the previous result does nothing while a number is being typed, when the last
    // entry is a computed number, in statistics mode, or when there is no previous result yet.
    public boolean doPrevious() {

        // After equals in scientific mode, the press clears the display instead of inserting.
        if (scientific && equals) {
            doClear();
        } else if ((scientific == true) && (sci_number == true)) {
            // Do nothing
        } else if ((scientific == false) && (fin_number == true)) {
            // Do nothing
        } else {

            if (computed_number) {
                // Do nothing
            } else {
                if (stats) {
                    // Do nothing
                } else {
                    if (previous_result.length() == 0) {
                        // Do nothing
                    } else {
                        // Add previous result to calctext and the textview

                        if (scientific) {
                            // The recalled value counts as a typed number: the last entry is no
                            // longer an operator.
                            calctext.append(previous_result);
                            sci_number = true;
                            operators = false;

                            // A result with a point marks the number as already holding a decimal
                            // point.
                            if (previous_result.contains(".")) {
                                sci_decimal_point = true;
                            }

                            // Set text in textview

                            tv.setText(Html.fromHtml(ParseNumber.doParseNumber(calctext.toString(), point, format, decimals,
                                    trig, docompile, color_brackets, exp, undefined)));
                        } else {
                            // Insert previous result to financial list
                            doInsertValue(previous_result);
                        }

                    }
                }
            }

        }

        return true;

    }

}
