/*
 * Drives a keypad-based screen that solves one of five financial formulas for a single unknown. A
 * spinner selects the formula, and doLayouts shows that formula's input rows and rendered equation
 * and sets calctype. Keypad presses build the string x, which is echoed into the first field whose
 * dataNset flag is still false. doNext commits x into the next field, treats an empty entry as the
 * one unknown, and once every field is set passes the data strings to Formulas or FinComputations
 * and writes the result into the field left empty. Tapping a field calls doEdit to reopen it, and
 * the next doNext stores the new value and, if a result was shown, recomputes. All entry state
 * lives in instance fields that onPause saves to a private preferences file and onStart and
 * onResume read back, so the data, dataNset, inputNmsg and backN values must always be changed
 * together.
 */
package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Builds no views in onCreate. The layout depends on the landscape preference, so onStart calls
 * setContentView and wires the keypad and spinners. onResume then finds the six input views again
 * and repaints their saved text and colours.
 */
public class QuickCalcs extends Activity {


    /**
     * The six display fields. Each shows the value being typed, a committed value, the unknown
     * marker, a prompt, a computed result or an error message, and setOutputTexts always parses
     * that text as HTML.
     */
    TextView input1;
    TextView input2;
    TextView input3;
    TextView input4;
    TextView input5;
    TextView input6;

    /**
     * Filled in onStart with the fourteen keypad buttons in the order btn1Listener expects.
     * Indexes 0 to 9 type digits 0 to 9, 10 is the decimal key, 11 and 12 are the two clear keys
     * and 13 is the next key; the design styling picks those indexes out by number.
     */
    Button button[] ;
    Spinner spin1;
    TextView header;
    TextView parameter1;
    TextView parameter2;
    TextView parameter3;
    TextView parameter4;
    TextView parameter5;
    TextView parameter6;
    TextView interest_parameter;
    TableLayout tableleft;
    TableLayout tableright;
    /**
     * Adapter for the formula spinner, built from the formula_titles array. Its selected position
     * becomes type_position, which both doLayouts and doNext switch on.
     */
    protected ArrayAdapter<CharSequence> mAdapter1;
    protected ArrayAdapter<CharSequence> mAdapter_interest;
    Spinner interest_spinner;

    private AdView adView;

    /**
     * Kept so that a repeated onStart can remove the listener it added last time before adding a
     * new one to the same layout.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    Typeface roboto;

    /**
     * Fallback toast, used only when building the snackbar in showLongToast throws
     * IllegalStateException. onStop cancels it and drops the reference.
     */
    private Toast toast = null;

    Vibrator vibrator;
    /**
     * Name of the private preferences file that writeInstanceState fills on every pause and that
     * readInstanceState reads on start and resume.
     */
    public static final String PREFERENCES_FILE = "QuickCalcPrefs";

    /**
     * Raw, unformatted text of each field. formatNumber turns numeric ones into display text only
     * at the moment they are shown, and onResume repeats that step when redrawing.
     */
    String input1msg = "";
    String input2msg = "";
    String input3msg = "";
    String input4msg = "";
    String input5msg = "";
    String input6msg = "";

    /**
     * Formula id set by doLayouts: 9 for simple and compound interest, 10 for interest conversion,
     * 11 for the loan payment and 12 for the six-field formula. It stays 0 until a formula is
     * chosen, which leaves the formula switch in doNext with no case to run.
     */
    int calctype = 0;
    /**
     * Raised by one on each field commit in doNext and reset to 1 by doAllclear and
     * setInitialState. It is saved and restored with the rest of the state.
     */
    int calcpoint = 1;
    /**
     * The number being typed, always with "." as decimal separator whatever the locale, so
     * Double.parseDouble can read it. The display separator point is swapped in only for what the
     * user sees.
     */
    String x = "";
    /**
     * Committed field values. A field whose dataNset flag is true but whose data string is empty
     * is the unknown, and every result step fills the first such empty string.
     */
    String data1 = "";
    String data2 = "";
    String data3 = "";
    String data4 = "";
    String data5 = "";
    String data6 = "";

    /**
     * True once a field is committed. The first field still false receives the keypad echo in
     * doNumber, doClear and doDecimalpoint, and the branch order in doNext depends on which of
     * these flags are already set.
     */
    boolean data1set = false;
    boolean data2set = false;
    boolean data3set = false;
    boolean data4set = false;
    boolean data5set = false;
    boolean data6set = false;
    /**
     * Set when a field has been left empty on purpose. Only one unknown is allowed, so a second
     * empty Next shows the oneunknown message instead.
     */
    boolean unknown = false;
    /**
     * True once a result has been written. doNext then ignores presses until a field is edited or
     * everything is cleared.
     */
    boolean calcmade = false;
    String result = "";

    /**
     * Background state of each field, replayed by onResume: 1 means the normal colour cd1, 2 the
     * result or error colour cd, and 3 the editing colour cd2.
     */
    int back1 = 1;
    int back2 = 1;
    int back3 = 1;
    int back4 = 1;
    int back5 = 1;
    int back6 = 1;

    /**
     * Previous spinner positions. The selection listeners clear all entries only when the new
     * position differs, so a listener firing again for the same item keeps the user's input.
     */
    int old_position = 0;
    int old_interest_type_position = 0;

    /**
     * True while a field reopened by doEdit waits for doNext to store it. edit_text holds that
     * field's number from 1 to 6, or 0 when nothing is being edited.
     */
    boolean edit = false;
    int edit_text = 0;
    /**
     * doCheckOthers moves half-typed text here, and doNext puts it back into x once the edit has
     * been stored.
     */
    String y = ""; // holds backup of x

    /**
     * Decimal separator shown to the user. onStart switches it to the comma_point string when the
     * default locale formats numbers with it, while x keeps "." internally.
     */
    String point = ".";

    /**
     * True when x already holds a separator. It blocks a second separator and makes doNumber limit
     * the fraction digits to decimals instead of limiting the total length.
     */
    boolean decimal_point = false;

    /**
     * Pieces of the HTML page loaded into formula_image: a header with stylesheet and scripts, a
     * style block matching the screen background, the formula markup chosen by doLayouts, and the
     * closing tags.
     */
    String webheader = "";
    String webbackground = "";
    String webbody = "";
    String webender = "";

    String[] types ;
    String[] interest_types;
    ArrayList<String> compounds;
    /**
     * Compounding codes for the compound and conversion formulas, read in doLayouts from saved
     * JSON or from a resource array. They are indexed by interest_type_position and also shown,
     * formatted, as the spinner labels.
     */
    String[] compound_type_codes;
    int type_position = 0;
    String type = "";
    int interest_type_position = 0;
    String interest_type = "";

    WebView formula_image;

    /**
     * Background resources: cd marks a result or error field, cd1 a normal field and cd2 the field
     * being edited.
     */
    int cd = R.color.q_pink;
    int cd1 = R.color.q_yellow;
    int cd2 = R.color.q_blue;

    /**
     * Set in onStart from the default locale when the app is not in English. doNext uses them to
     * pick the unknown_m marker text for some fields.
     */
    boolean spanish = false;
    boolean french = false;
    boolean portuguese = false;

    // prefs
    int design = 1;
    /**
     * Maximum number of fraction digits, used both for typing in doNumber and for the display
     * pattern built in formatNumber.
     */
    int decimals = 4;
    /**
     * Vibration strength from preferences. Values 1, 2 and 3 give pulses of 15, 30 and 50 ms on
     * key press, and any other value gives none.
     */
    int vibration = 3;
    boolean landscape = false;
    boolean screen_on = false;
    boolean full_screen = false;
    boolean vibration_mode = true;

    /**
     * Non-null while a snackbar message is on screen. showLongToast builds a new one only when
     * this is null, so a message requested during those 3.5 seconds is not shown.
     */
    Snackbar toast_snackBar;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Passes the bundle to the framework restore. The calculator's own values come from the
        // preferences file, which onStart and onResume read.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // Loaded once here and applied later to every text view and spinner row.
        roboto = ResourcesCompat.getFont(this, R.font.roboto_regular);

        // Preferences are read again in onStart and onResume, so changes made elsewhere take
        // effect when the screen returns.
        getPrefs();

    } //onCreate

    /**
     * Gives haptic feedback for every keypad button: a press starts a pulse of the preferred
     * length, and lifting the finger cancels it. Returning false leaves the event unconsumed, so
     * the button's click listener still runs.
     */
    View.OnTouchListener myOnTouchLister = new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (vibration_mode) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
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
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    vibrator.cancel();
                }
            }
            return false;
        }
    };



    /* keypad button clicks */
    View.OnClickListener btn1Listener =  new View.OnClickListener() {
        // Routes each keypad id to its action. Ids button1 to button10 type digits 0 to 9, so
        // button1 types 0 and button10 types 9.
        public void onClick( View v) {

            if (v.getId() == R.id.formula_button1) {
                doNumber(0);
            } else if (v.getId() == R.id.formula_button2) {
                doNumber(1);
            } else if (v.getId() == R.id.formula_button3) {
                doNumber(2);
            } else if (v.getId() == R.id.formula_button4) {
                doNumber(3);
            } else if (v.getId() == R.id.formula_button5) {
                doNumber(4);
            } else if (v.getId() == R.id.formula_button6) {
                doNumber(5);
            } else if (v.getId() == R.id.formula_button7) {
                doNumber(6);
            } else if (v.getId() == R.id.formula_button8) {
                doNumber(7);
            } else if (v.getId() == R.id.formula_button9) {
                doNumber(8);
            } else if (v.getId() == R.id.formula_button10) {
                doNumber(9);
            } else if (v.getId() == R.id.formula_button11) {
                doDecimalpoint();
            } else if (v.getId() == R.id.formula_button12) {
                doAllclear();
            } else if (v.getId() == R.id.formula_button13) {
                doClear();
            } else if (v.getId() == R.id.formula_button14) {
                doNext();
            }

            // After every key, gives all six fields a WRAP_CONTENT width with weight 1 and
            // vertical centring, whatever text the key left in them.
            LinearLayout.LayoutParams the_params = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            the_params.weight = 1f;
            the_params.gravity = Gravity.CENTER_VERTICAL;
            input1.setLayoutParams(the_params);
            input2.setLayoutParams(the_params);
            input3.setLayoutParams(the_params);
            input4.setLayoutParams(the_params);
            input5.setLayoutParams(the_params);
            input6.setLayoutParams(the_params);

        }
    };

    /**
     * Reopens field edit_text for change. Any half-typed number is moved aside first, and the
     * field's stored value is loaded into x so it can be corrected with the keypad. The field is
     * then marked unset and coloured for editing. A second tap while an edit is open is ignored
     * until doNext stores the first one.
     */
    void doEdit(int edit_text) {

        if (edit) {
            return;
        }

        // Cleared so that doNext can tell whether doCheckOthers stashed any typing that must be
        // restored.
        y = "";

        switch (edit_text) {
            case 1:
                // Moves current typing out of x before x is overwritten with the field's value.
                // Emptying the data and clearing the flag reopen the field, so doNext's store step
                // can write into it.
                doCheckOthers(1);
                x = data1;
                data1 = "";
                data1set = false;
                input1.setBackgroundResource(cd2);
                back1 = 3;
                // Sets decimal_point when the reloaded value already has a point, so the decimal
                // key and the fraction limit act on it.
                doCheckInput();
                break;
            case 2:
                doCheckOthers(2);
                x = data2;
                data2 = "";
                data2set = false;
                input2.setBackgroundResource(cd2);
                back2 = 3;
                doCheckInput();
                break;
            case 3:
                doCheckOthers(3);
                x = data3;
                data3 = "";
                data3set = false;
                input3.setBackgroundResource(cd2);
                back3 = 3;
                doCheckInput();
                break;
            case 4:
                doCheckOthers(4);
                x = data4;
                data4 = "";
                data4set = false;
                input4.setBackgroundResource(cd2);
                back4 = 3;
                doCheckInput();
                break;

            case 5:
                doCheckOthers(5);

                x = data5;
                data5 = "";
                data5set = false;
                input5.setBackgroundResource(cd2);
                back5 = 3;
                doCheckInput();
                break;
            case 6:
                doCheckOthers(6);
                x = data6;
                data6 = "";
                data6set = false;
                input6.setBackgroundResource(cd2);
                back6 = 3;
                doCheckInput();
                break;
        }

        // When a result is on screen, the field holding it (back state 2) is emptied and
        // recoloured, so that after the edit the recomputation writes a fresh result there. Its
        // dataNset flag stays true, and its empty data keeps it the unknown. Only the first such
        // field in order 1 to 6 is reset.
        if (calcmade) {
            if (back1 == 2) {
                input1msg = "";
                setOutputTexts(input1msg, 1);
                input1.setBackgroundResource(cd1);
                back1 = 1;
                data1 = "";
            } else if (back2 == 2) {
                input2msg = "";
                setOutputTexts(input2msg, 2);
                input2.setBackgroundResource(cd1);
                back2 = 1;
                data2 = "";
            } else if (back3 == 2) {
                input3msg = "";
                setOutputTexts(input3msg, 3);
                input3.setBackgroundResource(cd1);
                back3 = 1;
                data3 = "";
            } else if (back4 == 2) {
                input4msg = "";
                setOutputTexts(input4msg, 4);
                input4.setBackgroundResource(cd1);
                back4 = 1;
                data4 = "";
            } else if (back5 == 2) {
                input5msg = "";
                setOutputTexts(input5msg, 5);
                input5.setBackgroundResource(cd1);
                back5 = 1;
                data5 = "";
            } else if (back6 == 2) {
                input6msg = "";
                setOutputTexts(input6msg, 6);
                input6.setBackgroundResource(cd1);
                back6 = 1;
                data6 = "";
            }
        }

        // Locks out further taps and makes the next doNext store into this field instead of
        // committing the next one.
        edit = true;
        this.edit_text = edit_text;

    }

    /* move x place holder to other input holder */
    void doCheckOthers(int edit_text) {
        // Looks at the fields after the edited one in order and takes only the first unset one. If
        // x holds typing, that typing is shown in the field and saved in y, and x is emptied. If
        // that field is unset but x is empty, nothing changes, and fields beyond it are never
        // checked. Editing field 6 checks field 6 itself.
        switch (edit_text) {
            case 1:
                if (!data2set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input2msg = y;
                        setOutputTexts(this.input2msg, 2);
                    }
                } else if (!data3set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input3msg = y;
                        setOutputTexts(this.input3msg, 3);
                    }
                } else if (!data4set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input4msg = y;
                        setOutputTexts(this.input4msg, 4);
                    }
                } else if (!data5set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input5msg = y;
                        setOutputTexts(this.input5msg, 5);
                    }
                } else if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
            case 2:
                if (!data3set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input3msg = y;
                        setOutputTexts(this.input3msg, 3);
                    }
                } else if (!data4set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input4msg = y;
                        setOutputTexts(this.input4msg, 4);
                    }
                } else if (!data5set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input5msg = y;
                        setOutputTexts(this.input5msg, 5);
                    }
                } else if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
            case 3:
                 if (!data4set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input4msg = y;
                        setOutputTexts(this.input4msg, 4);
                    }
                } else if (!data5set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input5msg = y;
                        setOutputTexts(this.input5msg, 5);
                    }
                } else if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
            case 4:
                if (!data5set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input5msg = y;
                        setOutputTexts(this.input5msg, 5);
                    }
                } else if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
            case 5:
                if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
            case 6:
                if (!data6set) {
                    if (x.length() > 0) {
                        y = x;
                        x = "";
                        this.input6msg = y;
                        setOutputTexts(this.input6msg, 6);
                    }
                }
                break;
        }

    }

    /* checks for a decimal point to allow further point entries */
    void doCheckInput() {
        // Only ever sets the flag. Clearing it is left to doClear, doNext and doAllclear.
        if (x.contains(".")) {
            decimal_point = true;
        }
    }

    /* allclear button */
    void doAllclear() {

        // Returns the screen to its first-entry state for the current formula. Field 1 shows the
        // nextplus prompt, all other fields go blank, and every data, flag, colour and edit value
        // is reset. The formula and interest selections are kept.
        this.input1msg = getString(R.string.q_formulas_nextplus);
        input2msg = "";
        input3msg = "";
        input4msg = "";
        input5msg = "";
        input6msg = "";

        setOutputTexts(this.input1msg, 1);
        setOutputTexts(this.input2msg, 2);
        setOutputTexts(this.input3msg, 3);
        setOutputTexts(this.input4msg, 4);
        setOutputTexts(this.input5msg, 5);
        setOutputTexts(this.input6msg, 6);

        input1.setBackgroundResource(cd1);
        input2.setBackgroundResource(cd1);
        input3.setBackgroundResource(cd1);
        input4.setBackgroundResource(cd1);
        input5.setBackgroundResource(cd1);
        input6.setBackgroundResource(cd1);

        data1 = "";
        data2 = "";
        data3 = "";
        data4 = "";
        data5 = "";
        data6 = "";

        data1set = false;
        data2set = false;
        data3set = false;
        data4set = false;
        data5set = false;
        data6set = false;

        x = "";
        unknown = false;
        decimal_point = false;
        calcmade = false;
        calcpoint = 1;
        edit = false;
        edit_text = 0;
        y = "";

        back1 = 1;
        back2 = 1;
        back3 = 1;
        back4 = 1;
        back5 = 1;
        back6 = 1;

    }

    /* clear button */
    void doClear() {

        // Removes the last typed character from x and echoes the rest again. Nothing happens when
        // x is empty.
        if (x.equals("")) {
            return;
        }
        try {
            // Deleting the separator itself re-enables the decimal key.
            if (x.endsWith(".")) {
                decimal_point = false;
            }

            x = x.substring(0, x.length() - 1);

            boolean trailing_zero = false;

            // A trailing fraction zero would vanish in formatNumber, so that case shows the raw
            // text with the display separator instead. For example, deleting from "1.505" leaves
            // "1.50", which is shown as "1.50" rather than "1.5".
            if (decimal_point) {
                if (x.endsWith("0")) {
                    trailing_zero = true;
                }
            }

            String temp = x;

            if (trailing_zero) {
                temp = x.replace(".", point);
            }

            // The echo goes to the first unset field, or to field 6 when fields 1 to 5 are all
            // set. An emptied entry is shown as blank text.
            if (!data1set) {
                this.input1msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input1msg), 1);
                } else {
                    setOutputTexts(this.input1msg, 1);
                }
            } else if (!data2set) {
                this.input2msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input2msg), 2);
                } else {
                    setOutputTexts(this.input2msg, 2);
                }
            } else if (!data3set) {
                this.input3msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input3msg), 3);
                } else {
                    setOutputTexts(this.input3msg, 3);
                }
            } else if (!data4set) {
                this.input4msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input4msg), 4);
                } else {
                    setOutputTexts(this.input4msg, 4);
                }
            }   else if (!data5set) {
                this.input5msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input5msg), 5);
                } else {
                    setOutputTexts(this.input5msg, 5);
                }
            } else {
                this.input6msg = temp;
                if (!trailing_zero && (!temp.equals(""))) {
                    setOutputTexts(formatNumber(this.input6msg), 6);
                } else {
                    setOutputTexts(this.input6msg, 6);
                }
            }

        } catch (Exception ignore) {
        }

    }

    /* numbers button */
    void doNumber(int whichButton) {

        // Appends one digit to x and echoes it. Without a separator x is capped at 12 characters.
        // With one, the fraction is capped at decimals digits; the substring from the point
        // includes the point itself, so with decimals 4, "1.2345" gives ".2345" of length 5 and
        // the next digit is refused.
        if (!decimal_point) {
            if (x.length() > 11) {
                return;
            }
        } else {
            if (x.contains(".")) {
                if (x.substring(x.lastIndexOf(".")).length() > decimals) {
                    return;
                }
            }
        }

        boolean trailing_zero = false;
        // Concatenating the int appends its decimal digit, so 7 turns "12" into "127".
        x = x + whichButton;

        // Same trailing-zero rule as in doClear: typing "2.50" shows "2.50" raw instead of the
        // formatted "2.5", so the user sees the zero just typed.
        if (decimal_point) {
            if (x.endsWith("0")) {
                trailing_zero = true;
            }
        }
        String temp = x;
        if (trailing_zero) {
            temp = x.replace(".", point);
        }
        if (!data1set) {


            this.input1msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input1msg), 1);
            } else {
                setOutputTexts(this.input1msg, 1);
            }

        } else if (!data2set) {
            this.input2msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input2msg), 2);
            } else {
                setOutputTexts(this.input2msg, 2);
            }
        } else if (!data3set) {
            this.input3msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input3msg), 3);
            } else {
                setOutputTexts(this.input3msg, 3);
            }
        } else if (!data4set) {
            this.input4msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input4msg), 4);
            } else {
                setOutputTexts(this.input4msg, 4);
            }
        } else if (!data5set) {
            this.input5msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input5msg), 5);
            } else {
                setOutputTexts(this.input5msg, 5);
            }
        } else {
            this.input6msg = temp;
            if (!trailing_zero && (!temp.equals(""))) {
                setOutputTexts(formatNumber(this.input6msg), 6);
            } else {
                setOutputTexts(this.input6msg, 6);
            }
        }
    }

    /* decimal point button */
    void doDecimalpoint() {

        // Adds the separator once per number. An empty x becomes "0." so the text still parses,
        // and formatNumber shows it as "0" followed by point.
        if (decimal_point) {
            return;
        }
        decimal_point = true;
        if (x.length() == 0) {
            x = x + "0.";
        } else {
            x = x + ".";
        }
        if (!data1set) {
            this.input1msg = x;
            setOutputTexts(formatNumber(this.input1msg), 1);
        } else if (!data2set) {
            this.input2msg = x;
            setOutputTexts(formatNumber(this.input2msg), 2);
        } else if (!data3set) {
            this.input3msg = x;
            setOutputTexts(formatNumber(this.input3msg), 3);
        } else if (!data4set) {
            this.input4msg = x;
            setOutputTexts(formatNumber(this.input4msg), 4);
        } else if (!data5set) {
            this.input5msg = x;
            setOutputTexts(formatNumber(this.input5msg), 5);
        } else {
            this.input6msg = x;
            setOutputTexts(formatNumber(this.input6msg), 6);
        }

    }

    /* next button */
    void doNext() {

        // An open edit is stored first. Pressing Next on an empty edit after a result just
        // returns, with the edit still open. An empty edit while another field is already the
        // unknown is refused.
        if (edit) {

            if (x.length() == 0 && calcmade) {
                return;
            }

            if (x.length() == 0 && unknown) {
                showLongToast(getString(R.string.q_formulas_oneunknown));
                return;
            }

            // With no unknown chosen yet, storing a value into the edited field while every other
            // field of the formula is set would leave nothing to solve. In that case the nounknown
            // message is shown and the edit stays open; for example, simple interest with field 2
            // being edited while fields 1, 3 and 4 hold values.
            if (x.length() > 0 && !calcmade) {
                if (!unknown) {
                    boolean exit = false;

                    switch (calctype) {
                        case 9:
                            switch (edit_text) {
                                case 1:
                                    if (data2set && data3set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 2:
                                    if (data1set && data3set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 3:
                                    if (data1set && data2set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 4:
                                    if (data1set && data2set && data3set) {
                                        exit = true;
                                    }
                                    break;
                            }
                            break;
                        case 10:
                            switch (edit_text) {
                                case 1:
                                    if (data2set) {
                                        exit = true;
                                    }
                                    break;
                                case 2:
                                    if (data1set) {
                                        exit = true;
                                    }
                                    break;
                            }
                            break;
                        case 11:
                            switch (edit_text) {
                                case 1:
                                    if (data2set && data3set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 2:
                                    if (data1set && data3set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 3:
                                    if (data1set && data2set && data4set) {
                                        exit = true;
                                    }
                                    break;
                                case 4:
                                    if (data1set && data2set && data3set) {
                                        exit = true;
                                    }
                                    break;
                            }
                            break;
                        case 12:
                            switch (edit_text) {
                                case 1:
                                    if (data2set && data3set && data4set && data5set && data6set) {
                                        exit = true;
                                    }
                                    break;
                                case 2:
                                    if (data1set && data3set && data4set && data5set && data6set) {
                                        exit = true;
                                    }
                                    break;
                                case 3:
                                    if (data1set && data2set && data4set && data5set && data6set) {
                                        exit = true;
                                    }
                                    break;
                                case 4:
                                    if (data1set && data2set && data3set && data5set && data6set) {
                                        exit = true;
                                    }
                                    break;
                                case 5:
                                    if (data1set && data2set && data3set && data4set && data6set) {
                                        exit = true;
                                    }
                                    break;
                                case 6:
                                    if (data1set && data2set && data3set && data4set && data5set) {
                                        exit = true;
                                    }
                                    break;
                            }
                            break;
                    }

                    if (exit) {
                        showLongToast(getString(R.string.q_formulas_nounknown));
                        return;
                    }
                }

            }

            // store x in the edited field
            switch (edit_text) {
                // Stores x into the edited field and restores the normal colour. An empty x turns
                // the field into the unknown and shows the unknown marker.
                case 1:
                    input1.setBackgroundResource(cd1);
                    back1 = 1;
                    data1set = true;
                    data1 = x;
                    if (data1.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 1);
                        unknown = true;
                    }
                    break;
                case 2:
                    input2.setBackgroundResource(cd1);
                    back2 = 1;
                    data2set = true;
                    data2 = x;
                    if (data2.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 2);
                        unknown = true;
                    }
                    break;
                case 3:
                    input3.setBackgroundResource(cd1);
                    back3 = 1;
                    data3set = true;
                    data3 = x;
                    if (data3.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 3);
                        unknown = true;
                    }
                    break;
                case 4:
                    input4.setBackgroundResource(cd1);
                    back4 = 1;
                    data4set = true;
                    data4 = x;
                    if (data4.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 4);
                        unknown = true;
                    }
                    break;
                case 5:
                    input5.setBackgroundResource(cd1);
                    back5 = 1;
                    data5set = true;
                    data5 = x;
                    if (data5.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 5);
                        unknown = true;
                    }
                    break;
                case 6:
                    input6.setBackgroundResource(cd1);
                    back6 = 1;
                    data6set = true;
                    data6 = x;
                    if (data6.length() == 0) {
                        setOutputTexts(getString(R.string.q_formulas_unknown), 6);
                        unknown = true;
                    }
                    break;
            }

            // Before any result, the stashed typing in y goes back into x, decimal_point is
            // recomputed from it, and control returns without calculating. After a result, the
            // edit is closed and calcmade is cleared, so the code below recomputes with the new
            // value.
            if (!calcmade) {
                decimal_point = false;
                if (y.length() > 0) {

                    x = y;
                    y = "";
                    if (x.contains(".")) {
                        decimal_point = true;
                    }
                    edit = false;
                    edit_text = 0;
                } else {
                    edit = false;
                    edit_text = 0;
                    x = "";
                }
                return;
            } else {
                edit = false;
                edit_text = 0;
                calcmade = false;
            }
        } // if(edit)

        // Once a result is shown, further Next presses do nothing until a field is edited or the
        // entries are cleared.
        if (calcmade) {
            return;
        }

        // Each case commits x into the first unset field and marks that field the unknown when x
        // is empty. It computes once the last field's flag is set: field 4 for ids 9 and 11, field
        // 2 for 10, and field 6 for 12. Fields are committed strictly in order, because each
        // branch tests which earlier flags are already set.
        switch (calctype) {
            case 9:
                // The fields here are present value, future value, term and interest rate, as
                // labelled by doLayouts. All four set means a recomputation after an edit or after
                // a failed calculation, so only the calculation below runs.
                if (data1set && data2set && data3set && data4set) {

                } else if (data1set && !data2set && !data3set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 2);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 2);
                        }
                        data2 = x;
                        data2set = true;
                        calcpoint += 1;
                        this.input3msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input3msg, 3);
                    } else {
                        // With no unknown yet, both amounts are known, and a second amount below
                        // the first is refused with fv_lower; for example, field 1 = 100 and x =
                        // 90. The check is skipped once field 1 is the unknown, because data1 is
                        // then empty.
                        if (!unknown) {
                            if (x.length() > 0) {
                                if (Double.parseDouble(x) < Double.parseDouble(data1)) {
                                    showLongToast(getString(R.string.fv_lower));
                                    return;
                                }
                            }
                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_nextplus);
                        } else {

                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_next);
                        }
                        setOutputTexts(this.input3msg, 3);
                    }
                } else if (data2set && !data3set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!french && !spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 3);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 3);
                        }
                        data3 = x;
                        data3set = true;
                        calcpoint += 1;
                        this.input4msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input4msg, 4);
                    } else {
                        // If the first three fields all hold values, field 4 has to be the
                        // unknown. Both flags are therefore set at once, and the calculation below
                        // runs on this same press without a fourth Next.
                        if (!unknown) {
                            data3 = x;
                            data3set = true;
                            data4set = true;
                        } else {
                            data3 = x;
                            data3set = true;
                            calcpoint += 1;
                            this.input4msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input4msg, 4);
                        }
                    }
                } else if (data3set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    // Field 4 is the rate, so its committed echo is shown again, formatted, with a
                    // percent sign.
                    data4 = x;
                    data4set = true;
                    setOutputTexts(formatNumber(this.input4msg) + "%", 4);
                } else {

                    // No field is committed yet, so this entry is field 1. The prompt shown in
                    // field 2 depends on whether an unknown has already been chosen.
                    if (x.equals("")) {
                        unknown = true;
                        if (!spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 1);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 1);
                        }
                    }
                    data1 = x;
                    data1set = true;
                    calcpoint += 1;
                    if (!unknown) {
                        this.input2msg = getString(R.string.q_formulas_nextplus);
                    } else {
                        this.input2msg = getString(R.string.q_formulas_next);
                    }
                    setOutputTexts(this.input2msg, 2);
                }
                // The interest spinner's position picks the code passed to the formula: a resource
                // array for simple interest, compound_type_codes for compound interest. The result
                // goes into the first field with empty data, in order 1 to 4, and field 4 gets a
                // percent sign.
                if (data4set) {
                    try {
                        result = "";

                        switch (type_position) {
                            case 1:
                                String[] simple_intereest_type_codes = getResources().getStringArray(R.array.simple_interest_terms_codes);
                                String simple_interest_type_code = simple_intereest_type_codes[interest_type_position];

                                result = Formulas.simple_interest(data1, data2, data3, data4, simple_interest_type_code);
                                break;
                            case 2:

                                result = Formulas.compound_interest(data1, data2, data3, data4, compound_type_codes[interest_type_position]);
                                break;
                        }

                        if (data1.equals("")) {
                            this.input1msg = result;
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(formatNumber(this.input1msg), 1);
                        } else if (data2.equals("")) {
                            this.input2msg = result;
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(formatNumber(this.input2msg), 2);
                        } else if (data3.equals("")) {
                            this.input3msg = result;
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(formatNumber(this.input3msg), 3);
                        } else {
                            this.input4msg = result;
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(formatNumber(this.input4msg) + "%", 4);
                        }
                        calcmade = true;
                    } catch (Exception e) {
                        // The error text is whatever follows the last colon of the exception's
                        // toString, trimmed and lower-cased, so "java.lang.NumberFormatException:
                        // empty String" gives "empty string". A message that is blank after the
                        // colon gives the tryagain string. With no colon at all, lastIndexOf
                        // returns -1 and the whole text is used. Every empty field shows the
                        // error, and calcmade stays false.
                        String error = e.toString();
                        String error_type = error.substring(error.lastIndexOf(":") + 1).trim();
                        if (error_type.equals("")) {
                            error_type = getString(R.string.q_formulas_tryagain);
                        } else {
                            error_type = error.substring(error.lastIndexOf(":") + 1).trim().toLowerCase();
                        }
                        String error01 = getString(R.string.q_formulas_interror);
                        if (data1.equals("")) {
                            this.input1msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(this.input1msg, 1);
                        }
                        if (data2.equals("")) {
                            this.input2msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(this.input2msg, 2);
                        }
                        if (data3.equals("")) {
                            this.input3msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(this.input3msg, 3);
                        }
                        if (data4.equals("")) {
                            this.input4msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(this.input4msg, 4);
                        }
                    }
                }

                // Each case ends by clearing x and the separator flag, so the next number starts
                // empty. The branches that show a message and return skip this step and leave x as
                // typed.
                x = "";
                decimal_point = false;

                break;

            case 10: // convert interest

                // Conversion has two rate fields. The first Next either leaves field 1 empty,
                // making it the unknown, or stores field 1 and sets both flags at once; field 2 is
                // then the unknown and the calculation runs immediately. After an unknown field 1,
                // the second Next stores field 2.
                if (data1set && data2set) {

                } else {
                    if (!unknown) {
                        if (x.equals("")) {
                            unknown = true;
                            data1 = x;
                            data1set = true;
                            calcpoint++;

                            if (!french) {
                                setOutputTexts(getString(R.string.q_formulas_unknown), 1);
                            } else {
                                setOutputTexts(getString(R.string.q_formulas_unknown_m), 1);
                            }

                            // Field 2 gets the next prompt only if it holds nothing yet.
                            if (data2.length() == 0) {
                                this.input2msg = getString(R.string.q_formulas_next);
                                setOutputTexts(this.input2msg, 2);
                            }
                        } else {
                            data1 = x;
                            data1set = true;
                            data2set = true;
                        }
                    } else {
                        data2 = x;
                        data2set = true;
                    }
                }

                if (data2set) {
                    try {
                        // One call solves whichever field is empty, using the selected compounding
                        // code. The known field's raw text is shown again with a percent sign, and
                        // the formatted result fills the other field, also with a percent sign.
                        // Only one field can show an error here.
                        result = Formulas.convert_interest(data1, data2, compound_type_codes[interest_type_position]);

                        if (data1.equals("")) {
                            setOutputTexts(this.input2msg + "%", 2);

                            this.input1msg = result;
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(formatNumber(this.input1msg) + "%", 1);
                        } else {
                            setOutputTexts(this.input1msg + "%", 1);

                            this.input2msg = result;
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(formatNumber(this.input2msg) + "%", 2);
                        }
                        calcmade = true;
                    } catch (Exception e) {
                        String error = e.toString();
                        String error_type = error.substring(error.lastIndexOf(":") + 1).trim();
                        if (error_type.equals("")) {
                            error_type = getString(R.string.q_formulas_tryagain);
                        } else {
                            error_type = error.substring(error.lastIndexOf(":") + 1).trim().toLowerCase();
                        }
                        String error01 = getString(R.string.q_formulas_interror);
                        if (data1.equals("")) {
                            this.input1msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(this.input1msg, 1);
                        } else {
                            this.input2msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(this.input2msg, 2);
                        }
                    }
                }

                x = "";
                decimal_point = false;
                break;

            case 11: // loan payment

                // Same commit sequence as the interest case, over loan amount, term, interest rate
                // and payment, but without the amount comparison. Field 4 is shown without a
                // percent sign.
                if (data1set && data2set && data3set && data4set) {

                } else if (data1set && !data2set && !data3set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 2);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 2);
                        }
                        data2 = x;
                        data2set = true;
                        calcpoint += 1;
                        this.input3msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input3msg, 3);
                    } else {
                        if (!unknown) {
                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_nextplus);
                            setOutputTexts(this.input3msg, 3);
                        } else {
                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input3msg, 3);
                        }
                    }
                } else if (data2set && !data3set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!french && !spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 3);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 3);
                        }
                        data3 = x;
                        data3set = true;
                        calcpoint += 1;
                        this.input4msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input4msg, 4);
                    } else {
                        if (!unknown) {
                            data3 = x;
                            data3set = true;
                            data4set = true;
                        } else {
                            data3 = x;
                            data3set = true;
                            calcpoint += 1;
                            this.input4msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input4msg, 4);
                        }
                    }
                } else if (data3set) {

                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }

                    data4 = x;
                    data4set = true;
                    setOutputTexts(formatNumber(this.input4msg), 4);
                } else {
                    if (x.equals("")) {
                        unknown = true;
                        if (!spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 1);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 1);
                        }
                    }
                    data1 = x;
                    data1set = true;
                    calcpoint += 1;
                    if (!unknown) {
                        this.input2msg = getString(R.string.q_formulas_nextplus);
                    } else {
                        this.input2msg = getString(R.string.q_formulas_next);
                    }
                    setOutputTexts(this.input2msg, 2);
                }
                if (data4set) {

                    try {
                        // The empty field decides which quantity is solved. The known inputs that
                        // must not be zero are checked first, each with its own message, and a
                        // zero stops the calculation without writing a result.
                        result = "";
                        if (data1.equals("")) {
                            if (Double.parseDouble(data2) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_term) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            if (Double.parseDouble(data4) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_payment) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            // The rate field is an annual percentage turned into a monthly
                            // fraction, so 6 gives 6 / 100 / 12 = 0.005.
                            double rate = Double.parseDouble(data3)/100 / 12;

                            if (rate == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_interest_rate) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            // Solving for the loan amount passes rate, term and payment to pv, and
                            // the sign of the returned value is flipped for display.
                            double test = FinComputations.pv(rate, Double.parseDouble(data2), Double.parseDouble(data4),
                                    0, false);
                            result = Double.toString(test * -1);

                        } else if (data2.equals("")) {
                            if (Double.parseDouble(data1) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_amount) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            if (Math.abs(Double.parseDouble(data4)) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_payment) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            double rate = Double.parseDouble(data3)/100 / 12;

                            if (rate == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_interest_rate) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            // Solving for the term passes the payment negated and the amount as is
                            // to nper, so the two cash flows have opposite signs.
                            result = Double.toString(FinComputations.nper(rate,
                                    -Double.parseDouble(data4), Double.parseDouble(data1), 0, false));
                        } else if (data3.equals("")) {
                            if (Math.abs(Double.parseDouble(data1)) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_amount) + " " + zero;
                                showLongToast(msg);
                                return;
                            }
                            if (Double.parseDouble(data2) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_term) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            if (Double.parseDouble(data4) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_payment) + " " + zero;
                                showLongToast(msg);
                                return;
                            }
                            // Solving for the rate passes term, payment and the negated amount to
                            // annual_interest, with 0.05 as its last argument. A NaN result is
                            // kept as the text "NaN". Otherwise the monthly fraction is turned
                            // back into an annual percentage: 0.005 × 12 × 100 = 6.
                            double interest_set = 0.05;
                            double test = FinComputations.annual_interest(Double.parseDouble(data2),
                                    Double.parseDouble(data4), -Double.parseDouble(data1), 0, false, interest_set);

                            if (Double.toString(test).equals("NaN")) {
                                result = "NaN";
                            } else {
                                result = Double.toString(test * 12 * 100);
                            }
                        } else {
                            if (Double.parseDouble(data1) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_amount) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            if (Double.parseDouble(data2) == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_term) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            double rate = Double.parseDouble(data3)/100 / 12;

                            if (rate == 0) {
                                String zero = getString(R.string.loan_no_zero);
                                String msg = getString(R.string.loan_interest_rate) + " " + zero;
                                showLongToast(msg);
                                return;
                            }

                            // Solving for the payment passes rate, term and amount to pmt, and the
                            // sign of its result is flipped for display.
                            double test = FinComputations.pmt(rate,
                                    Double.parseDouble(data2), Double.parseDouble(data1), 0, false);

                            result = Double.toString(test * -1);
                        }
                        if (data1.equals("")) {
                            this.input1msg = result;
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(formatNumber(this.input1msg), 1);

                        } else if (data2.equals("")) {
                            this.input2msg = result;
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(formatNumber(this.input2msg), 2);
                        } else if (data3.equals("")) {
                            this.input3msg = result;
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(formatNumber(this.input3msg), 3);
                        } else {
                            this.input4msg = result;
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(formatNumber(this.input4msg), 4);
                        }
                        calcmade = true;
                    } catch (Exception e) {
                        String error = e.toString();
                        String error_type = error.substring(error.lastIndexOf(":") + 1).trim();
                        if (error_type.equals("")) {
                            error_type = getString(R.string.q_formulas_tryagain);
                        } else {
                            error_type = error.substring(error.lastIndexOf(":") + 1).trim().toLowerCase();
                        }
                        String error01 = getString(R.string.q_formulas_interror);
                        if (data1.equals("")) {
                            this.input1msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(this.input1msg, 1);
                        }
                        if (data2.equals("")) {
                            this.input2msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(this.input2msg, 2);
                        }
                        if (data3.equals("")) {
                            this.input3msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(this.input3msg, 3);
                        }
                        if (data4.equals("")) {
                            this.input4msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(this.input4msg, 4);
                        }
                    }
                }
                x = "";
                decimal_point = false;
                break;

            // Six fields are committed in order by the same pattern. doLayouts labels them equity
            // value and rate, debt value and rate, tax rate, and the formula's own result field.
            case 12:
                if (data1set && data2set && data3set && data4set && data5set && data6set) {

                } else if (data1set && !data2set && !data3set && !data4set && !data5set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!french && !spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 2);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 2);
                        }
                        data2 = x;
                        data2set = true;
                        calcpoint += 1;
                        this.input3msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input3msg, 3);
                    } else {
                        if (!unknown) {
                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_nextplus);
                            setOutputTexts(this.input3msg, 3);
                        } else {
                            data2 = x;
                            data2set = true;
                            calcpoint += 1;
                            this.input3msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input3msg, 3);
                        }
                    }
                } else if (data2set && !data3set && !data4set && !data5set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 3);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 3);
                        }
                        data3 = x;
                        data3set = true;
                        calcpoint += 1;
                        this.input4msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input4msg, 4);
                    } else {
                        if (!unknown) {
                            data3 = x;
                            data3set = true;
                            calcpoint += 1;
                            this.input4msg = getString(R.string.q_formulas_nextplus);
                            setOutputTexts(this.input4msg, 4);
                        } else {
                            data3 = x;
                            data3set = true;
                            calcpoint += 1;
                            this.input4msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input4msg, 4);
                        }
                    }
                } else if (data3set && !data4set && !data5set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!french && !spanish && !portuguese) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 4);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 4);
                        }
                        data4 = x;
                        data4set = true;
                        calcpoint += 1;
                        this.input5msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input5msg, 5);
                    } else {
                        if (!unknown) {
                            data4 = x;
                            data4set = true;
                            calcpoint += 1;
                            this.input5msg = getString(R.string.q_formulas_nextplus);
                            setOutputTexts(this.input5msg, 5);
                        } else {
                            data4 = x;
                            data4set = true;
                            calcpoint += 1;
                            this.input5msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input5msg, 5);
                        }
                    }
                } else if (data4set && !data5set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    if (x.equals("")) {
                        unknown = true;
                        if (!french && !spanish) {
                            setOutputTexts(getString(R.string.q_formulas_unknown), 5);
                        } else {
                            setOutputTexts(getString(R.string.q_formulas_unknown_m), 5);
                        }
                        data5 = x;
                        data5set = true;
                        calcpoint += 1;
                        this.input6msg = getString(R.string.q_formulas_next);
                        setOutputTexts(this.input6msg, 6);
                    } else {
                        // With fields 1 to 4 known and field 5 given a value, field 6 has to be
                        // the unknown. Both flags are therefore set, and the result follows on
                        // this same press.
                        if (!unknown) {
                            data5 = x;
                            data5set = true;
                            data6set = true;
                        } else {
                            data5 = x;
                            data5set = true;
                            calcpoint += 1;
                            this.input6msg = getString(R.string.q_formulas_next);
                            setOutputTexts(this.input6msg, 6);
                        }
                    }
                } else if (data5set) {
                    if (x.equals("") && unknown) {
                        showLongToast(getString(R.string.q_formulas_oneunknown));
                        return;
                    }
                    data6 = x;
                    data6set = true;
                } else {

                    if (x.equals("")) {
                        unknown = true;
                        setOutputTexts(getString(R.string.q_formulas_unknown), 1);
                    }
                    data1 = x;
                    data1set = true;
                    calcpoint += 1;
                    if (!unknown) {
                        this.input2msg = getString(R.string.q_formulas_nextplus);
                    } else {
                        this.input2msg = getString(R.string.q_formulas_next);
                    }
                    setOutputTexts(this.input2msg, 2);
                }
                if (data6set) {
                    try {
                        // Formulas.wacc receives all six strings, one of them empty. The result
                        // fills the first empty field in order 1 to 6, and on failure only that
                        // first empty field shows the error.
                        result = Formulas.wacc(data1, data2, data3, data4, data5, data6);

                        if (data1.equals("")) {
                            this.input1msg = result;
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(formatNumber(this.input1msg), 1);
                        } else if (data2.equals("")) {
                            this.input2msg = result;
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(formatNumber(this.input2msg), 2);
                        } else if (data3.equals("")) {
                            this.input3msg = result;
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(formatNumber(this.input3msg), 3);
                        } else if (data4.equals("")) {
                            this.input4msg = result;
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(formatNumber(this.input4msg), 4);
                        } else if (data5.equals("")) {
                            this.input5msg = result;
                            input5.setBackgroundResource(cd);
                            back5 = 2;
                            setOutputTexts(formatNumber(this.input5msg), 5);
                        } else {
                            this.input6msg = result;
                            input6.setBackgroundResource(cd);
                            back6 = 2;
                            setOutputTexts(formatNumber(this.input6msg), 6);
                        }
                        calcmade = true;
                    } catch (Exception e) {
                        String error = e.toString();
                        String error_type = error.substring(error.lastIndexOf(":") + 1).trim();
                        if (error_type.equals("")) {
                            error_type = getString(R.string.q_formulas_tryagain);
                        } else {
                            error_type = error.substring(error.lastIndexOf(":") + 1).trim().toLowerCase();
                        }
                        String error01 = getString(R.string.q_formulas_interror);
                        if (data1.equals("")) {
                            this.input1msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input1.setBackgroundResource(cd);
                            back1 = 2;
                            setOutputTexts(this.input1msg, 1);
                        } else if (data2.equals("")) {
                            this.input2msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input2.setBackgroundResource(cd);
                            back2 = 2;
                            setOutputTexts(this.input2msg, 2);
                        } else if (data3.equals("")) {
                            this.input3msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input3.setBackgroundResource(cd);
                            back3 = 2;
                            setOutputTexts(this.input3msg, 3);
                        } else if (data4.equals("")) {
                            this.input4msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input4.setBackgroundResource(cd);
                            back4 = 2;
                            setOutputTexts(this.input4msg, 4);
                        } else if (data5.equals("")) {
                            this.input5msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input5.setBackgroundResource(cd);
                            back5 = 2;
                            setOutputTexts(this.input5msg, 5);
                        } else {
                            this.input6msg = error01 + " " + error_type + getString(R.string.q_formulas_endsmall);
                            input6.setBackgroundResource(cd);
                            back6 = 2;
                            setOutputTexts(this.input6msg, 6);
                        }
                    }
                }

                x = "";
                decimal_point = false;
                break;


        }

    }

    /**
     * Parses the text as HTML, so the superscript markup that formatNumber adds for exponents
     * renders, and sets it on field input. An index outside 1 to 6 changes nothing. Android N and
     * later use the fromHtml form with the legacy flag; earlier versions use the one-argument
     * form.
     */
    void setOutputTexts(String html_test, int input) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            switch(input){
                case 1:
                    input1.setText(Html.fromHtml(html_test, Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 2:
                    input2.setText(Html.fromHtml(html_test,Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 3:
                    input3.setText(Html.fromHtml(html_test,Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 4:
                    input4.setText(Html.fromHtml(html_test,Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 5:
                    input5.setText(Html.fromHtml(html_test,Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 6:
                    input6.setText(Html.fromHtml(html_test,Html.FROM_HTML_MODE_LEGACY));
                    break;
            }
        } else {
            switch(input){
                case 1:
                    input1.setText(Html.fromHtml(html_test));
                    break;
                case 2:
                    input2.setText(Html.fromHtml(html_test));
                    break;
                case 3:
                    input3.setText(Html.fromHtml(html_test));
                    break;
                case 4:
                    input4.setText(Html.fromHtml(html_test));
                    break;
                case 5:
                    input5.setText(Html.fromHtml(html_test));
                    break;
                case 6:
                    input6.setText(Html.fromHtml(html_test));
                    break;
            }
        }
    }

    /**
     * Releases the banner before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Removes any message still showing, so it does not outlive the screen. Clearing the
     * references also lets showLongToast build a new snackbar next time.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (toast_snackBar != null) {
            toast_snackBar.dismiss();
            toast_snackBar = null;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

    }

    /**
     * Pauses the banner and saves every entry value, so the calculation survives the activity
     * being stopped, killed or recreated.
     */
    @Override
    protected void onPause() {
        if ( adView != null ) {
            adView.pause();
        }

        super.onPause();
        writeInstanceState(this);
    }

    /**
     * Re-reads the saved state and preferences, then repaints all six fields. Text that passes
     * doCheck4Numbers is formatted, while prompts, markers and error text are shown as stored. The
     * background of each field follows its back value.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ( adView != null ) {
            adView.resume();
        }

        // With no saved state yet, everything starts from setInitialState.
        if (!readInstanceState(this)) {
            setInitialState();
        }

        getPrefs();

        input1 = findViewById(R.id.formula_input1);
        input1.setTypeface(roboto);
        input2 = findViewById(R.id.formula_input2);
        input2.setTypeface(roboto);
        input3 = findViewById(R.id.formula_input3);
        input3.setTypeface(roboto);
        input4 = findViewById(R.id.formula_input4);
        input4.setTypeface(roboto);
        input5 = findViewById(R.id.formula_input5);
        input5.setTypeface(roboto);
        input6 = findViewById(R.id.formula_input6);
        input6.setTypeface(roboto);

        // A stored raw number such as "1234.5" is redrawn formatted. Prompts fail the character
        // check and are shown unchanged.
        if (input1msg.length() > 0 && doCheck4Numbers(input1msg)) {
            setOutputTexts(formatNumber(this.input1msg), 1);
        } else {
            setOutputTexts(this.input1msg, 1);
        }

        if (input2msg.length() > 0 && doCheck4Numbers(input2msg)) {
            setOutputTexts(formatNumber(this.input2msg), 2);
        } else {
            setOutputTexts(this.input2msg, 2);
        }

        if (input3msg.length() > 0 && doCheck4Numbers(input3msg)) {
            setOutputTexts(formatNumber(this.input3msg), 3);
        } else {
            setOutputTexts(this.input3msg, 3);
        }

        if (input4msg.length() > 0 && doCheck4Numbers(input4msg)) {
            setOutputTexts(formatNumber(this.input4msg), 4);
        } else {
            setOutputTexts(this.input4msg, 4);
        }

        if (input5msg.length() > 0 && doCheck4Numbers(input5msg)) {
            setOutputTexts(formatNumber(this.input5msg), 5);
        } else {
            setOutputTexts(this.input5msg, 5);
        }

        if (input6msg.length() > 0 && doCheck4Numbers(input6msg)) {
            setOutputTexts(formatNumber(this.input6msg), 6);
        } else {
            setOutputTexts(this.input6msg, 6);
        }

        switch (back1) {
            case 1:
                input1.setBackgroundResource(cd1);
                break;
            case 2:
                input1.setBackgroundResource(cd);
                break;
            case 3:
                input1.setBackgroundResource(cd2);
                break;
        }

        switch (back2) {
            case 1:
                input2.setBackgroundResource(cd1);
                break;
            case 2:
                input2.setBackgroundResource(cd);
                break;
            case 3:
                input2.setBackgroundResource(cd2);
                break;
        }

        switch (back3) {
            case 1:
                input3.setBackgroundResource(cd1);
                break;
            case 2:
                input3.setBackgroundResource(cd);
                break;
            case 3:
                input3.setBackgroundResource(cd2);
                break;
        }

        switch (back4) {
            case 1:
                input4.setBackgroundResource(cd1);
                break;
            case 2:
                input4.setBackgroundResource(cd);
                break;
            case 3:
                input4.setBackgroundResource(cd2);
                break;
        }

        switch (back5) {
            case 1:
                input5.setBackgroundResource(cd1);
                break;
            case 2:
                input5.setBackgroundResource(cd);
                break;
            case 3:
                input5.setBackgroundResource(cd2);
                break;
        }

        switch (back6) {
            case 1:
                input6.setBackgroundResource(cd1);
                break;
            case 2:
                input6.setBackgroundResource(cd);
                break;
            case 3:
                input6.setBackgroundResource(cd2);
                break;
        }

    }

    /**
     * Tells whether the text consists only of digits, '.', 'E' and '-', the characters of typed
     * numbers and of plain or exponent-form results. "1.5E-3" passes, while any other letter
     * fails. An empty string passes, which is why callers check the length first.
     */
    public boolean doCheck4Numbers(String x) {
        // check for letters
        int length = x.length();
        boolean bool = true;
        char char1;

        for (int i=0; i<length; i++) {
            char1 = x.charAt(i);
            if (!Character.isDigit(char1)) {
                if ((char1!='.') && (char1!='E') && (char1!='-')) {
                    return false;
                }
            }

        }

        return bool;
    }

    /**
     * Builds the whole screen on every start. It reads saved state and preferences, applies the
     * orientation, full-screen and keep-awake flags, and picks the portrait or landscape layout.
     * It then wires the spinner, keypad, fields, equation view, banner and layout listener.
     * Preferences must be read before the layout is chosen, since landscape selects the layout
     * file.
     */
    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (!readInstanceState(this)) {
            setInitialState();
        }

        getPrefs();

        // Each start sets at most one language flag, and only when the app is not in English.
        if (!CheckLanguage.isEnglish(this) && Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
            spanish = true;
        } else if (!CheckLanguage.isEnglish(this) && Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
            french = true;
        } else if (!CheckLanguage.isEnglish(this) && Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
            portuguese = true;
        }


        // Needed by the touch listener on every key press.
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        if (full_screen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (screen_on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        if (landscape) {
            setContentView(R.layout.q_calcs_land);
        } else {
            setContentView(R.layout.q_calcs);
        }

        // dynamic ad container
        doInflateAdContainer();

        // In landscape the keypad tables split the screen width 60/40 in whole tenths. A width of
        // 1085 pixels gives 1085 / 10 = 108, then 108 × 6 = 648 and 108 × 4 = 432 pixels.
        if (landscape) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int left_layout = displayMetrics.widthPixels;

            tableleft = findViewById(R.id.TableLayoutLeft);
            tableright = findViewById(R.id.TableLayoutRight);

            ViewGroup.LayoutParams params_left = tableleft.getLayoutParams();
            ViewGroup.LayoutParams params_right = tableright.getLayoutParams();

            params_left.width = (left_layout/10)*6;
            params_right.width = (left_layout/10)*4;

        }

        // Screen-size class from getSize; it sets the equation text size below.
        int ft_size = getSize();

        spin1 = findViewById(R.id.formula_spinner1);
        types = getResources().getStringArray(R.array.formula_titles);

        mAdapter1 = new CustomArrayAdapter<CharSequence>(this, types);

        spin1.setAdapter(mAdapter1);

        // Restores the formula chosen before by its title. onStart itself never calls doLayouts;
        // the selection listener does, so the formula rows and calctype are set only once it
        // fires.
        int position = mAdapter1.getPosition(type);
        if (!type.equals("")) {
            spin1.setSelection(position);
        }

        spin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent, View view, int pos, long id) {

                type = types[pos];
                type_position = pos;

                // A different formula invalidates every entry and the interest choice, while the
                // same position firing again keeps them.
                if (old_position != type_position) {
                    interest_type_position = 0;
                    interest_type = "";
                    old_interest_type_position = 0;
                    doAllclear();
                }

                old_position = type_position;

                doLayouts();

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // nothing
            }
        });

        // Must be built before the separator probe and the styling below, which index into it.
        button = new Button[14];
        button[0] = findViewById(R.id.formula_button1);
        button[1] = findViewById(R.id.formula_button2);
        button[2] = findViewById(R.id.formula_button3);
        button[3] = findViewById(R.id.formula_button4);
        button[4] = findViewById(R.id.formula_button5);
        button[5] = findViewById(R.id.formula_button6);
        button[6] = findViewById(R.id.formula_button7);
        button[7] = findViewById(R.id.formula_button8);
        button[8] = findViewById(R.id.formula_button9);
        button[9] = findViewById(R.id.formula_button10);
        button[10] = findViewById(R.id.formula_button11);
        button[11] = findViewById(R.id.formula_button12);
        button[12] = findViewById(R.id.formula_button13);
        button[13] = findViewById(R.id.formula_button14);

        // Formats 123.456 with the default locale to learn its decimal separator. When the output
        // contains the comma_point string, the decimal key is relabelled and point is switched,
        // while typed numbers in x keep "." internally.
        String FORMAT_pattern = "#,###.###";
        DecimalFormat myFormatter_test = new DecimalFormat(FORMAT_pattern);
        String output = myFormatter_test.format(Double.parseDouble("123.456"));

        if (output.contains(getString(R.string.comma_point))) {
            button[10].setText(getString(R.string.comma_point));
            point = getString(R.string.comma_point);
        } else {
            point = ".";
        }

        // Designs 3 and 4 give every key a 1 dp margin on all sides. pixelsToDp returns the pixel
        // size of the dp count it is given.
        if (design == 3 || design == 4) {
            for (Button b:button) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)b.getLayoutParams();
                params.setMargins(pixelsToDp(this, 1), pixelsToDp(this, 1), pixelsToDp(this, 1), pixelsToDp(this, 1));
                b.setLayoutParams(params);
                b.setPadding(0, 0, 0, 0);
            }
        } else {
            for (Button b:button) {
                b.setPadding(0, 0, 0, 0);
            }
        }

        for (int i=0; i<button.length; i++ ) {

            button[i].setOnTouchListener(myOnTouchLister);
            button[i].setOnClickListener(btn1Listener);

            // Each design picks backgrounds and text colours. Designs 2 to 4 style the two clear
            // keys, indexes 11 and 12, apart, and designs 3 and 4 also the next key, index 13.
            if ( design == 1 ) {
                button[i].setBackgroundResource(R.drawable.my_black_selector_button );
                button[i].setTextColor(Color.WHITE);
            } else if ( design == 2 ) {
                if (i==11 || i==12) {
                    button[i].setBackgroundResource(R.drawable.threed_red_selector_button_2);
                } else {
                    button[i].setBackgroundResource(R.drawable.threed_green_selector_button_2);
                }
                button[i].setTextColor(Color.BLACK);
            } else if ( design == 3 ) {
                if (i==11 || i==12) {
                    button[i].setBackgroundResource(R.drawable.standard1_clrs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else if (i==13) {
                    button[i].setBackgroundResource(R.drawable.standard1_funcs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else {
                    button[i].setBackgroundResource(R.drawable.standard1_nums_3d);
                    button[i].setTextColor(Color.BLACK);
                }
            } else if ( design == 4 ) {
                if (i==11 || i==12) {
                    button[i].setBackgroundResource(R.drawable.standard2_clrs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else if (i==13) {
                    button[i].setBackgroundResource(R.drawable.standard2_funcs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else {
                    button[i].setBackgroundResource(R.drawable.standard1_nums_3d);
                    button[i].setTextColor(Color.BLACK);
                }
            }

        } // for ( int i = 0; ...

        header = findViewById(R.id.formula_header);
        header.setTypeface(roboto);

        parameter1 = findViewById(R.id.formula_parameter1);
        parameter1.setTypeface(roboto);
        // Fields scroll long text and reopen for editing when tapped, through btn2Listener.
        input1 = findViewById(R.id.formula_input1);
        input1.setMovementMethod(ScrollingMovementMethod.getInstance());
        input1.setTypeface(roboto);
        input1.setOnClickListener(btn2Listener);
        parameter2 = findViewById(R.id.formula_parameter2);
        parameter2.setTypeface(roboto);
        input2 = findViewById(R.id.formula_input2);
        input2.setMovementMethod(ScrollingMovementMethod.getInstance());
        input2.setTypeface(roboto);
        input2.setOnClickListener(btn2Listener);
        parameter3 = findViewById(R.id.formula_parameter3);
        parameter3.setTypeface(roboto);
        input3 = findViewById(R.id.formula_input3);
        input3.setMovementMethod(ScrollingMovementMethod.getInstance());
        input3.setTypeface(roboto);
        input3.setOnClickListener(btn2Listener);
        parameter4 = findViewById(R.id.formula_parameter4);
        parameter4.setTypeface(roboto);
        input4 = findViewById(R.id.formula_input4);
        input4.setMovementMethod(ScrollingMovementMethod.getInstance());
        input4.setTypeface(roboto);
        input4.setOnClickListener(btn2Listener);
        parameter5 = findViewById(R.id.formula_parameter5);
        parameter5.setTypeface(roboto);
        input5 = findViewById(R.id.formula_input5);
        input5.setMovementMethod(ScrollingMovementMethod.getInstance());
        input5.setTypeface(roboto);
        input5.setOnClickListener(btn2Listener);
        parameter6 = findViewById(R.id.formula_parameter6);
        parameter6.setTypeface(roboto);
        input6 = findViewById(R.id.formula_input6);
        input6.setMovementMethod(ScrollingMovementMethod.getInstance());
        input6.setTypeface(roboto);
        input6.setOnClickListener(btn2Listener);

        input1.setBackgroundResource(cd1);
        input2.setBackgroundResource(cd1);
        input3.setBackgroundResource(cd1);
        input4.setBackgroundResource(cd1);
        input5.setBackgroundResource(cd1);
        input6.setBackgroundResource(cd1);

        interest_parameter = findViewById(R.id.interest_parameter);
        interest_parameter.setTypeface(roboto);

        // Equation view. Its text size follows the size class, and doLayouts loads its page.
        formula_image = findViewById(R.id.formula_image);
        formula_image.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Size class 1 shrinks the equation text and classes 5 and 6 enlarge it; all other values
        // keep it normal.
        switch (ft_size) {
            case 1:
                formula_image.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 5:
            case 6:
                formula_image.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                formula_image.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }

        // JavaScript must be on for the jqMath scripts linked in webheader to turn the $$ markup
        // from doLayouts into a rendered formula.
        formula_image.getSettings().setJavaScriptEnabled(true);
        formula_image.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        formula_image.setVisibility(View.VISIBLE);

        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        // Designs 1 and 2 share one background colour and the others share another. The web page's
        // body style gets the same colour, so the formula panel matches the screen.
        if (design == 1 || design == 2) {
            linearLayout.setBackgroundColor(0xff434F60);
            webbackground = "<style type=\"text/css\"> body{color: #FFFFFF; background-color: #434F60; font-weight: bold;} </style>";
        } else {
            linearLayout.setBackgroundColor(0xff333333);
            webbackground = "<style type=\"text/css\"> body{color: #FFFFFF; background-color: #333333; font-weight: bold;} </style>";
        }
        // The stylesheet and script paths are relative. They resolve against the asset base URL
        // that doLayouts passes when loading the page.
        webheader = "<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\"><head><link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.4.0.css\">" +
                webbackground +
                "<script src=\"flot/jquery.min.js\"></script><script src=\"mathscribe/jqmath-etc-0.4.0.min.js\"></script>";

        webender = "</body></html>";

        doFetchAd();

        // resize the landscape tables when the layout width changes
        final LinearLayout mytest = findViewById(R.id.linearLayout);
        // Removes the listener a previous onStart added, so repeated starts do not pile up
        // listeners on the view.
        if (this.mOnLayoutChangeListener != null) {
            try {
                mytest.removeOnLayoutChangeListener(this.mOnLayoutChangeListener);
            } catch (Exception e) {
                // ignore
            }
            this.mOnLayoutChangeListener = null;
        }
        this.mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only to a real change of bounds, and then waits for one global layout
                // pass. The inner listener removes itself after running once.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    mytest.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int my_width = mytest.getWidth();
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int width=dm.widthPixels;

                            // When the container is narrower than the whole display, the two
                            // keypad tables are re-split 60/40 of the container's width. If
                            // tableleft was never looked up because the layout is portrait, the
                            // resulting exception is ignored.
                            if (my_width < width) {
                                try {
                                    ViewGroup.LayoutParams params_left = tableleft.getLayoutParams();
                                    ViewGroup.LayoutParams params_right = tableright.getLayoutParams();

                                    params_left.width = (my_width / 10) * 6;
                                    params_right.width = (my_width / 10) * 4;
                                } catch (Exception e) {
                                    // ignore
                                }
                            }

                            mytest.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }
                    });
                }
            }
        };
        mytest.addOnLayoutChangeListener(this.mOnLayoutChangeListener);

    }

    /**
     * Inflates the ad container layout into its slot on the screen. onStart runs this before
     * doFetchAd adds the banner.
     */
    public void doInflateAdContainer() {
        LinearLayout ad_container = findViewById(R.id.ad_container);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View my_view = inflater.inflate(R.layout.ad_container, null);
            ad_container.addView(my_view);
        }
    }

    /* load the adaptive banner ad */
    private void doFetchAd() {

        // Destroys any banner left from a previous start before creating a new one, and adds one
        // only when a network is active. Any exception while setting it up leaves the screen
        // without an ad.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (isNetworkAvailable()){
            try {
                if (WebViewDatabase.getInstance(this) != null) {

                    LinearLayout ad_view_container = findViewById(R.id.ad_view_container);

                    adView = new AdView(this);
                    adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));

                    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1f;
                    params.gravity = Gravity.CENTER;
                    // Uses the advert_container_height dimension for the height and weight 1 to
                    // fill the row.
                    int height_is = getResources().getDimensionPixelSize(R.dimen.advert_container_height);
                    params.height = height_is;

                    adView.setLayoutParams(params);
                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);

                    ad_view_container.addView(adView);

                    // The banner stays hidden until onAdLoaded makes it visible, and a failed
                    // request hides it again.
                    adView.setVisibility(View.GONE);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            adView.setVisibility(View.GONE);
                        }
                    });

                    // A plain request; the listener above decides visibility from its outcome.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                }
            } catch (Exception e) {
                // ignore
            }
        }   // network check
    } // doFetchAd()

    /**
     * Computes the banner width in dp as the display width divided by density. For example, 1080
     * pixels at density 2.625 gives 411.4, and the cast drops the fraction to give 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * True when the system reports an active network that is connected or connecting. False when
     * either the service or the active network is missing.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns the number of pixels for the given count of dp using the screen density; at density
     * 2.0, 1 gives 2.
     */
    static int pixelsToDp(Context context, int pixels) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pixels,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Maps a tap on field 1 to 6 to doEdit for that field.
     */
    private final View.OnClickListener btn2Listener =  new View.OnClickListener() {
        public void onClick( View v) {

            if (v.getId() == R.id.formula_input1) {
                doEdit(1);
            } else if (v.getId() == R.id.formula_input2) {
                doEdit(2);
            } else if (v.getId() == R.id.formula_input3) {
                doEdit(3);
            } else if (v.getId() == R.id.formula_input4) {
                doEdit(4);
            } else if (v.getId() == R.id.formula_input5) {
                doEdit(5);
            } else if (v.getId() == R.id.formula_input6) {
                doEdit(6);
            }
        }
    };

    /**
     * Shows the rows, labels, interest spinner and equation for type_position and sets calctype,
     * which selects the doNext branch. Positions 2 and 3 load the compounding codes first, and the
     * switch below reads them. Positions 1 to 3 show the interest spinner row, while position 0
     * hides every input row.
     */
    void doLayouts() {

        TableLayout TableLayout0 = findViewById(R.id.TableLayout_interest);
        TableLayout TableLayout02 = findViewById(R.id.TableLayout02);
        TableLayout TableLayout03 = findViewById(R.id.TableLayout03);
        TableLayout TableLayout04 = findViewById(R.id.TableLayout04);
        TableLayout TableLayout05 = findViewById(R.id.TableLayout05);
        TableLayout TableLayout06 = findViewById(R.id.TableLayout06);
        TableLayout TableLayout07 = findViewById(R.id.TableLayout07);

        String[] char_interest_type_codes;
        if (type_position == 2 || type_position == 3) {
            // Compounding codes come from a JSON list saved under the_compounds in the
            // FinMathPrefs file. When that key is missing, Gson returns null for the empty string,
            // and the resource codes are used instead.
            SharedPreferences pref = getSharedPreferences("FinMathPrefs", 0); // 0 - for private mode
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            String compounds_json_string = pref.getString("the_compounds", "");
            compounds = new Gson().fromJson(compounds_json_string, type);
            if ( compounds != null ) {
                char_interest_type_codes = compounds.toArray(new String[0]);
                compound_type_codes = char_interest_type_codes;
            } else {
                char_interest_type_codes = getResources().getStringArray(R.array.qc_compounding_rates_codes);
                compound_type_codes = char_interest_type_codes;
            }
        }

        if (type_position == 1 || type_position == 2 || type_position == 3) {
            TableLayout0.setVisibility(View.VISIBLE);
        } else {
            TableLayout0.setVisibility(View.GONE);
        }


        switch (type_position) {
            case 0: // none

                TableLayout02.setVisibility(View.GONE);
                TableLayout03.setVisibility(View.GONE);
                TableLayout04.setVisibility(View.GONE);
                TableLayout05.setVisibility(View.GONE);
                TableLayout06.setVisibility(View.GONE);
                TableLayout07.setVisibility(View.GONE);
                webbody = "";
                break;
            case 1: // simple interest

                // Each formula case builds a fresh adapter and listener. Restoring the saved
                // interest_type by its label keeps the user's choice across restarts, and the
                // listener clears entries only when the position really changes.
                interest_spinner = findViewById(R.id.interest_spinner);
                interest_types = getResources().getStringArray(R.array.simple_interest_terms);
                mAdapter_interest = new CustomArrayAdapter<CharSequence> (this, interest_types);
                interest_spinner.setAdapter(mAdapter_interest);

                int position = mAdapter_interest.getPosition(interest_type);
                if (!interest_type.equals("")) {
                    interest_spinner.setSelection(position);
                }

                interest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {

                        interest_type = interest_types[pos];
                        interest_type_position = pos;

                        if (old_interest_type_position != interest_type_position) {
                            doAllclear();
                        }

                        old_interest_type_position = interest_type_position;

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        // nothing
                    }
                });

                // The equation is jqMath text between $$ marks. The variants differ only in the
                // letters shown and are chosen from the default locale when the app is not in
                // English.
                if (!CheckLanguage.isEnglish(this)) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
                        webbody = "$${\\text\"EW\"} = {\\text\"BW\"}{(1 + {{rn}/t})}$$";
                    } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VP\"}{(1 + {{rn}/t})}$$";
                    } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VA\"}{(1 + {{rn}/t})}$$";
                    } else  if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VP\"}{(1 + {{rn}/t})}$$";
                    } else {
                        webbody = "$${\\text\"FV\"} = {\\text\"PV\"}{(1 + {{rn}/t})}$$";
                    }
                } else {
                    webbody = "$${\\text\"FV\"} = {\\text\"PV\"}{(1 + {{rn}/t})}$$";
                }

                TableLayout06.setVisibility(View.GONE);
                TableLayout07.setVisibility(View.GONE);
                TableLayout02.setVisibility(View.VISIBLE);
                TableLayout03.setVisibility(View.VISIBLE);
                TableLayout04.setVisibility(View.VISIBLE);
                TableLayout05.setVisibility(View.VISIBLE);

                parameter1.setText(Html.fromHtml(getString(R.string.pv_amount)));
                parameter2.setText(Html.fromHtml(getString(R.string.fv_amount)));
                parameter3.setText(Html.fromHtml(getString(R.string.term_simple)));
                parameter4.setText(Html.fromHtml(getString(R.string.interest_rate)));

                interest_parameter.setText(Html.fromHtml(getString(R.string.simple_interest_days)));

                calctype = 9;

                break;
            case 2: // compound interest

                interest_spinner = findViewById(R.id.interest_spinner);
                // Spinner labels are the compounding codes run through formatNumber with "f = " in
                // front, so label i and code i share index i.
                interest_types = new String[compound_type_codes.length];
                for (int i=0;i<compound_type_codes.length;i++) {
                    interest_types[i] = "f = " + formatNumber(compound_type_codes[i]);
                }

                mAdapter_interest = new CustomArrayAdapter<CharSequence> (this, interest_types);
                interest_spinner.setAdapter(mAdapter_interest);

                int char_position = mAdapter_interest.getPosition(interest_type);
                if (!interest_type.equals("")) {
                    interest_spinner.setSelection(char_position);
                }

                interest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {

                        interest_type = interest_types[pos];
                        interest_type_position = pos;

                        if (old_interest_type_position != interest_type_position) {
                            doAllclear();
                        }

                        old_interest_type_position = interest_type_position;

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        // nothing
                    }
                });

                if (!CheckLanguage.isEnglish(this)) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
                        webbody = "$${\\text\"EW\"} = {\\text\"BW\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                    } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VP\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                    } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VA\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                    } else  if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
                        webbody = "$${\\text\"VF\"} = {\\text\"VP\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                    } else {
                        webbody = "$${\\text\"FV\"} = {\\text\"PV\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                    }
                } else {
                    webbody = "$${\\text\"FV\"} = {\\text\"PV\"}{(1 + i)^n}$$<br />$$i = {(1+{r/f})^f} - 1$$";
                }

                TableLayout06.setVisibility(View.GONE);
                TableLayout07.setVisibility(View.GONE);
                TableLayout02.setVisibility(View.VISIBLE);
                TableLayout03.setVisibility(View.VISIBLE);
                TableLayout04.setVisibility(View.VISIBLE);
                TableLayout05.setVisibility(View.VISIBLE);

                parameter1.setText(Html.fromHtml(getString(R.string.pv_amount)));
                parameter2.setText(Html.fromHtml(getString(R.string.fv_amount)));
                parameter3.setText(Html.fromHtml(getString(R.string.term_compound)));
                parameter4.setText(Html.fromHtml(getString(R.string.interest_rate)));

                interest_parameter.setText(Html.fromHtml(getString(R.string.compound_interest_frequency)));

                calctype = 9;

                break;
            case 3: // convert interest


                interest_spinner = findViewById(R.id.interest_spinner);
                interest_types = new String[compound_type_codes.length];
                for (int i=0;i<compound_type_codes.length;i++) {
                    interest_types[i] = "f = " + formatNumber(compound_type_codes[i]);
                }
                mAdapter_interest = new CustomArrayAdapter<CharSequence> (this, interest_types);
                interest_spinner.setAdapter(mAdapter_interest);

                int char_pos = mAdapter_interest.getPosition(interest_type);
                if (!interest_type.equals("")) {
                    interest_spinner.setSelection(char_pos);
                }

                interest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int pos, long id) {

                        interest_type = interest_types[pos];
                        interest_type_position = pos;

                        if (old_interest_type_position != interest_type_position) {
                            doAllclear();
                        }

                        old_interest_type_position = interest_type_position;

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                        // nothing
                    }
                });

                // Conversion uses only the first two rows and shows just the rate relation.
                webbody = "$$i = {(1+{r/f})^f} - 1$$";

                TableLayout04.setVisibility(View.GONE);
                TableLayout05.setVisibility(View.GONE);
                TableLayout06.setVisibility(View.GONE);
                TableLayout07.setVisibility(View.GONE);
                TableLayout02.setVisibility(View.VISIBLE);
                TableLayout03.setVisibility(View.VISIBLE);

                parameter1.setText(Html.fromHtml(getString(R.string.nominal_interest_rate)));
                parameter2.setText(Html.fromHtml(getString(R.string.effective_interest_rate_formula)));

                interest_parameter.setText(Html.fromHtml(getString(R.string.compound_interest_frequency)));

                calctype = 10;

                break;
            case 4: // loan payment

                // The loan formula has no interest spinner; the row holding it is hidden by the
                // check above.
                webbody = "$${\\text\"A\"} = P\u00d7{{r\u00d7{(1+r)^n}}/{{(1+r)^n}-1}} \\sp 2em "
                        + "r = {i/{100\u00d712}$$";

                TableLayout06.setVisibility(View.GONE);
                TableLayout07.setVisibility(View.GONE);
                TableLayout02.setVisibility(View.VISIBLE);
                TableLayout03.setVisibility(View.VISIBLE);
                TableLayout04.setVisibility(View.VISIBLE);
                TableLayout05.setVisibility(View.VISIBLE);

                parameter1.setText(getString(R.string.loan_amount));
                parameter2.setText(Html.fromHtml(getString(R.string.loan_term)));
                parameter3.setText(Html.fromHtml(getString(R.string.loan_interest_rate)));
                parameter4.setText(Html.fromHtml(getString(R.string.loan_payment)));

                calctype = 11;

                break;
            case 5: // wacc

                String temp_title = getString(R.string.wacc_calc);
                // The equation's left-hand label is the wacc_calc string up to its first space.
                String wacc_title = temp_title.substring(0, temp_title.indexOf(" "));

                webbody = "$${\\text\"" + wacc_title + "\"} = {(E×Re+D×Rd×{(1-t)})}/{(E+D)}$$";

                TableLayout02.setVisibility(View.VISIBLE);
                TableLayout03.setVisibility(View.VISIBLE);
                TableLayout04.setVisibility(View.VISIBLE);
                TableLayout05.setVisibility(View.VISIBLE);
                TableLayout06.setVisibility(View.VISIBLE);
                TableLayout07.setVisibility(View.VISIBLE);

                parameter1.setText(getString(R.string.equity_value));
                parameter2.setText(Html.fromHtml(getString(R.string.equity_rate)));
                parameter3.setText(Html.fromHtml(getString(R.string.debt_value)));
                parameter4.setText(Html.fromHtml(getString(R.string.debt_rate)));
                parameter5.setText(Html.fromHtml(getString(R.string.tax_rate)));
                parameter6.setText(Html.fromHtml(getString(R.string.wacc_calc)));

                calctype = 12;

                break;
        }

        // load the equation image
        formula_image.loadUrl("about:blank");
        // The view is blanked first, and the assembled page is then loaded with the asset folder
        // as base URL, so the relative stylesheet and script paths resolve.
        formula_image.loadDataWithBaseURL("file:///android_asset/", webheader + webbody + webender, "text/html", "utf-8", null);

    }

    /**
     * Turns a raw number string into display HTML with grouped thousands, at most decimals
     * fraction digits, and a ×10 with superscript exponent for very large or very small values.
     * Blank text or a lone "-" is returned as is. Text that cannot be parsed in the exponent step
     * comes back unchanged.
     */
    public String formatNumber(String checker) {

        if (checker.length() == 0 || checker.equals("-")) {
            return checker;
        }

        boolean scientific = false;

        boolean trailing_dot = false;
        double e_base = 0.0;
        String e_exp = "0";

        // A dangling "E" or "E-" with no exponent digits is dropped before parsing.
        if (checker.endsWith("E")) {
            checker  = checker.substring(0, checker.length()-1);
        } else if (checker.length() > 1 && checker.endsWith("E-")) {
            checker  = checker.substring(0, checker.length()-2);
        }

        // A leading point gets a 0 in front, so ".5" is read as "0.5".
        if (checker.startsWith(".")) {
            checker = "0" + checker;
        }

        // A trailing point is remembered and put back after formatting, since parsing and
        // DecimalFormat would drop it.
        if (checker.endsWith(".")) {
            trailing_dot = true;
        }

        // Integers longer than 12 characters are rewritten in exponent form: "1234567890123" (13
        // digits) becomes "1.234567890123E12".
        if (!checker.contains(".") && !checker.contains("E") && checker.length() > 12) {
            checker = checker.charAt(0) + "." + checker.substring(1) + "E" + (checker.length()-1);
        }

        // When the integer part is longer than 12 characters, the point moves after the first
        // digit, or after the sign and the first digit. For example, "1234567890123.5" becomes
        // "1.2345678901235E12".
        if (checker.contains(".") && !checker.contains("E") && checker.substring(0, checker.indexOf(".")).length() > 12) {
            if (checker.startsWith("-")) {
                checker = checker.substring(0, 2) + "." + checker.substring(2, checker.indexOf(".")) + checker.substring(checker.indexOf(".")+1) + "E" + checker.substring(2, checker.indexOf(".")).length();
            } else {
                checker = checker.charAt(0) + "." + checker.substring(1, checker.indexOf(".")) + checker.substring(checker.indexOf(".")+1) + "E" + checker.substring(1, checker.indexOf(".")).length();
            }
        }

        // Values below 1 with at least three zeros after the point become exponent form. "0.00012"
        // counts three zeros, takes 1 as the mantissa and 2 as the rest, and gives "1.2E-4". All
        // zeros give "0".
        if (checker.contains(".") && checker.substring(0, checker.indexOf(".")).equals("0") && checker.length() > 4) {
            if (checker.startsWith("000", checker.indexOf(".") + 1)) {
                String temp_old = checker.substring(checker.indexOf(".") + 1);
                int zeros = 0;
                String temp_temp_temp_new = "";
                String temp_new;
                for (int i = 0; i < temp_old.length(); i++) {
                    if (!temp_old.startsWith("0", i)) {
                        // first non-zero digit
                        temp_temp_temp_new = temp_old.substring(i, i + 1);
                        temp_new = temp_old.substring(i + 1);
                        temp_old = temp_new;
                        break;
                    } else {
                        zeros++;
                    }
                }
                if (temp_old.equals("")) {
                    temp_old = "0";
                }
                if (temp_temp_temp_new.equals("")) {
                    checker = "0";
                } else {
                    checker = temp_temp_temp_new + "." + temp_old + "E-" + (zeros + 1);
                }
            }
        }

        try {

            // Negative exponents up to 3 are expanded back to plain decimals, so "5.0E-3" becomes
            // about 0.005. Larger ones switch to scientific display, keeping the mantissa and the
            // exponent text with its minus sign.
            if (checker.contains("E-")) { // check if the exponent is too big
                if (Integer.parseInt(checker.substring(checker.indexOf("E") + 2)) <= 3) {
                    StringBuilder sb = new StringBuilder();
                    for (int ii =1;ii < Integer.parseInt(checker.substring(checker.indexOf("E") + 2));ii++) {
                        sb.append("0");
                    }
                    String new_checker = Double.toString(Double.parseDouble(checker.substring(0, checker.indexOf("E"))) * Double.parseDouble("0." + sb.toString() + "1"));
                    checker = new_checker;
                } else {
                    e_base = Double.parseDouble(checker.substring(0, checker.indexOf("E")));
                    e_exp = checker.substring(checker.indexOf("E") + 1);
                    scientific = true;
                }
            } else if (checker.contains("E+")) { // check if the exponent is too big
                // Positive exponents up to 11 are expanded by multiplying by 1 followed by that
                // many zeros, so "2.5E3" gives 2500.0. Larger ones keep the mantissa and exponent
                // for scientific display. The unsigned branch below handles Double.toString forms
                // the same way; "1.234567890123E12" becomes scientific with exponent 12.
                if (Integer.parseInt(checker.substring(checker.indexOf("E") + 2)) <= 11) {
                    StringBuilder sb = new StringBuilder();
                    for (int ii =0;ii < Integer.parseInt(checker.substring(checker.indexOf("E") + 2));ii++) {
                        sb.append("0");
                    }
                    String new_checker = Double.toString(Double.parseDouble(checker.substring(0, checker.indexOf("E"))) * Double.parseDouble("1" + sb.toString()));
                    checker = new_checker;
                } else {
                    e_base = Double.parseDouble(checker.substring(0, checker.indexOf("E")));
                    e_exp = checker.substring(checker.indexOf("E") + 2);
                    scientific = true;
                }
            } else if (checker.contains("E")) { // check if the exponent is too big
                if (Integer.parseInt(checker.substring(checker.indexOf("E") + 1)) <= 11) {
                    StringBuilder sb = new StringBuilder();
                    for (int ii =0;ii < Integer.parseInt(checker.substring(checker.indexOf("E") + 1));ii++) {
                        sb.append("0");
                    }
                    String new_checker = Double.toString(Double.parseDouble(checker.substring(0, checker.indexOf("E"))) * Double.parseDouble("1" + sb.toString()));
                    checker = new_checker;
                } else {
                    e_base = Double.parseDouble(checker.substring(0, checker.indexOf("E")));
                    e_exp = checker.substring(checker.indexOf("E") + 1);
                    scientific = true;
                }
            }
        } catch ( Exception e) {
            return checker;
        }


        // The fraction pattern gets one '#' per fraction digit present, capped at decimals, and a
        // single '#' when there is no fraction. With decimals 4, "2500.0" gives "#,###.#" and
        // displays "2,500".
        StringBuilder fracBuilder = new StringBuilder();
        fracBuilder.append(".");
        int length = 0;
        if (checker.contains(".")) {
            if (checker.substring(checker.indexOf(".")+1).length() > decimals) {
                length = decimals;
            } else {
                length = checker.substring(checker.indexOf(".") + 1).length();
            }
            if (length == 0) {
                fracBuilder.append("#");
            } else {
                for ( int i = 0; i < length; i++ ) {
                    fracBuilder.append("#");
                }
            }
        } else {
            fracBuilder.append("#");
        }

        String decimal_part = fracBuilder.toString();

        String FORMAT_pattern = "#,###" + decimal_part;
        DecimalFormat myFormatter = new DecimalFormat(FORMAT_pattern);

        // When the default locale's language is Arabic, it is replaced by English for the whole
        // process. The formatter above already exists, so the change applies to formatters built
        // afterwards.
        if (java.util.Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            Locale loc2 = new Locale("en");
            Locale.setDefault(loc2);
        }

        // Scientific values become the mantissa, ×, a small 10 and the exponent as superscript
        // HTML, so the text must go through setOutputTexts; "1.2E-4" shows as 1.2×10 with
        // superscript -4.
        if (scientific) {
            checker = myFormatter.format(e_base) + "×<small>10</small><sup><small>" + e_exp + "</small></sup>";
        } else if (trailing_dot) {
            String output = myFormatter.format(Double.parseDouble(checker));
            checker = output + point;
        } else {
            String output = myFormatter.format(Double.parseDouble(checker));
            checker = output;
        }

        return checker;
    }

    // write to preferences
    private void writeInstanceState(Context context) {
        // Saves every entry value under its field's name and commits synchronously, so the data is
        // written before onPause returns.
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_FILE, 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();


        //Saving the values
        editor.putString("x", x);
        editor.putString("y", y);
        editor.putString("input1msg", input1msg);
        editor.putString("input2msg", input2msg);
        editor.putString("input3msg", input3msg);
        editor.putString("input4msg", input4msg);
        editor.putString("input5msg", input5msg);
        editor.putString("input6msg", input6msg);
        editor.putString("data1", data1);
        editor.putString("data2", data2);
        editor.putString("data3", data3);
        editor.putString("data4", data4);
        editor.putString("data5", data5);
        editor.putString("data6", data6);
        editor.putString("result", result);
        editor.putString("type", type);
        editor.putString("interest_type", interest_type);
        editor.putInt("calcpoint", calcpoint);
        editor.putInt("calctype", calctype);
        editor.putInt("type_position", type_position);
        editor.putInt("old_position", old_position);
        editor.putInt("interest_type_position", interest_type_position);
        editor.putInt("old_interest_type_position", old_interest_type_position);
        editor.putInt("back1", back1);
        editor.putInt("back2", back2);
        editor.putInt("back3", back3);
        editor.putInt("back4", back4);
        editor.putInt("back5", back5);
        editor.putInt("back6", back6);
        editor.putInt("edit_text", edit_text);
        editor.putBoolean("edit", edit);
        editor.putBoolean("unknown", unknown);
        editor.putBoolean("calcmade", calcmade);
        editor.putBoolean("decimal_point", decimal_point);
        editor.putBoolean("data1set", data1set);
        editor.putBoolean("data2set", data2set);
        editor.putBoolean("data3set", data3set);
        editor.putBoolean("data4set", data4set);
        editor.putBoolean("data5set", data5set);
        editor.putBoolean("data6set", data6set);


        editor.commit(); //commit changes
    }

    // read from preferences
    boolean readInstanceState(Context context) {
        // Each read falls back to the field's current value when its key is missing. The return
        // value says whether any state was ever saved, judged by the key for x, which
        // writeInstanceState always writes.
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_FILE, 0); // 0 - for private mode
        x = pref.getString("x", x);
        y = pref.getString("y", y);
        input1msg = pref.getString("input1msg", input1msg);
        input2msg = pref.getString("input2msg", input2msg);
        input3msg = pref.getString("input3msg", input3msg);
        input4msg = pref.getString("input4msg", input4msg);
        input5msg = pref.getString("input5msg", input5msg);
        input6msg = pref.getString("input6msg", input6msg);
        data1 = pref.getString("data1", data1);
        data2 = pref.getString("data2", data2);
        data3 = pref.getString("data3", data3);
        data4 = pref.getString("data4", data4);
        data5 = pref.getString("data5", data5);
        data6 = pref.getString("data6", data6);
        result = pref.getString("result", result);
        type = pref.getString("type", type);
        interest_type = pref.getString("interest_type", interest_type);
        calcpoint = pref.getInt("calcpoint", calcpoint);
        calctype = pref.getInt("calctype", calctype);
        type_position = pref.getInt("type_position", type_position);
        old_position = pref.getInt("old_position", old_position);
        interest_type_position = pref.getInt("interest_type_position", interest_type_position);
        old_interest_type_position = pref.getInt("old_interest_type_position", old_interest_type_position);
        back1 = pref.getInt("back1", back1);
        back2 = pref.getInt("back2", back2);
        back3 = pref.getInt("back3", back3);
        back4 = pref.getInt("back4", back4);
        back5 = pref.getInt("back5", back5);
        back6 = pref.getInt("back6", back6);
        edit_text = pref.getInt("edit_text", edit_text);
        edit = pref.getBoolean("edit", edit);
        unknown = pref.getBoolean("unknown", unknown);
        calcmade = pref.getBoolean("calcmade", calcmade);
        decimal_point = pref.getBoolean("decimal_point", decimal_point);
        data1set = pref.getBoolean("data1set", data1set);
        data2set = pref.getBoolean("data2set", data2set);
        data3set = pref.getBoolean("data3set", data3set);
        data4set = pref.getBoolean("data4set", data4set);
        data5set = pref.getBoolean("data5set", data5set);
        data6set = pref.getBoolean("data6set", data6set);
        return pref.contains("x");
    }

    /**
     * Resets all entry state, the formula choice and the equation body. Unlike doAllclear it
     * touches no views, so it can run before the layout exists.
     */
    void setInitialState() {
        input1msg = "";
        input2msg = "";
        input3msg = "";
        input4msg = "";
        input5msg = "";
        input6msg = "";
        calctype = 0;
        calcpoint = 1;
        x = "";
        y = "";
        data1 = "";
        data2 = "";
        data3 = "";
        data4 = "";
        data5 = "";
        data6 = "";
        back1 = 1;
        back2 = 1;
        back3 = 1;
        back4 = 1;
        back5 = 1;
        back6 = 1;
        edit_text = 0;
        data1set = false;
        data2set = false;
        data3set = false;
        data4set = false;
        data5set = false;
        data6set = false;
        unknown = false;
        calcmade = false;
        edit = false;
        result = "";
        decimal_point = false;
        webbody = "";
        type_position = 0;
        old_position = 0;
        type = "";
        interest_type = "";
    }

    /**
     * Reads the display preferences. List entries are stored as strings and parsed to ints, so a
     * non-numeric stored value throws NumberFormatException.
     */
    void getPrefs() {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        design = Integer.parseInt(Objects.requireNonNull(myPrefs.getString("prefs_list1", "1")));
        decimals = Integer.parseInt(Objects.requireNonNull(myPrefs.getString("prefs_list2", "4")));
        vibration = Integer.parseInt(Objects.requireNonNull(myPrefs.getString("prefs_list4", "3")));
        landscape = myPrefs.getBoolean("prefs_checkbox2", false);
        screen_on = myPrefs.getBoolean("prefs_checkbox3", false);
        full_screen = myPrefs.getBoolean("prefs_checkbox4", false);
        vibration_mode = myPrefs.getBoolean("prefs_checkbox7", true);

    }

    /**
     * Spinner adapter that sizes each row from getSize and renders its text as HTML, so labels may
     * carry markup.
     */
    class CustomArrayAdapter<T> extends ArrayAdapter<T> {

        /*
         * Hook up the spinner layout.
         */
        public CustomArrayAdapter(Context context, T[] objects) {
            // Uses spinnerlayout for every row; getView and getDropDownView find the row's text in
            // it by the spinnerTarget id.
            super(context, R.layout.spinnerlayout, objects);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            // Cast the view as a Textview
            TextView spn = (TextView) view.findViewById(R.id.spinnerTarget);

            // Size class 5 uses 20 sp, class 6 uses 25 sp, and all others use 15 sp. The minimum
            // height is twice the text size times density, plus 0.5 for rounding, so 15 sp at
            // density 2 gives 60 pixels.
            int layout_size = getSize();

            float scale = getResources().getDisplayMetrics().density;
            float textSize;

            if (layout_size == 5) {
                textSize = 20;
            } else if (layout_size == 6) {
                textSize = 25;
            } else {
                textSize = 15;
            }
            spn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            spn.setMinHeight((int) (textSize * 2.0 * scale + 0.5));

            // text may contain html
            spn.setText(Html.fromHtml(spn.getText().toString()), TextView.BufferType.SPANNABLE);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Drop-down rows use the same row layout through super.getView, with the app font and
            // a white background added.
            View view = super.getView(position, convertView, parent);

            // Cast the view as a Textview
            TextView spn = (TextView) view.findViewById(R.id.spinnerTarget);

            spn.setTypeface(roboto);

            int layout_size = getSize();

            spn.setBackgroundColor(getResources().getColor(R.color.white));

            float scale = getResources().getDisplayMetrics().density;
            float textSize;

            if (layout_size == 5) {
                textSize = 20;
            } else if (layout_size == 6) {
                textSize = 25;
            } else {
                textSize = 15;
            }
            spn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            spn.setMinHeight((int) (textSize * 2.0 * scale + 0.5));

            // text may contain html
            spn.setText(Html.fromHtml(spn.getText().toString()), TextView.BufferType.SPANNABLE);

            return view;
        }

    }

    /**
     * Shows msg as a custom snackbar pinned to the top of the screen for 3.5 seconds. The
     * snackbar's own view stays invisible until onShown, and a delayed task then hides it and
     * clears toast_snackBar so the next message can build a new one. If creating it throws
     * IllegalStateException, a custom long Toast shows the message instead, replacing any earlier
     * one.
     */
    private void showLongToast(String msg) {
        try {
            if (toast_snackBar == null) {
                toast_snackBar = Snackbar.make((LinearLayout)findViewById(R.id.linearLayout), "", 3500);

                //inflate view
                View custom_snackbarView = getLayoutInflater().inflate(R.layout.custom_toast_snackbar_view,
                        (ViewGroup) findViewById(R.id.custom_snackbar_layout_root));

                // The default snackbar view is made transparent and padding-free, so only the
                // inflated custom view is seen.
                final View snackbarView = toast_snackBar.getView();
                snackbarView.setVisibility(View.INVISIBLE);
                snackbarView.setBackgroundColor(Color.TRANSPARENT);
                //get snackbar view
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) toast_snackBar.getView();

                //set padding of the all corners as 0
                snackbarLayout.setPadding(0, 0, 0, 0);

                //set message
                TextView textViewTop =  custom_snackbarView.findViewById(R.id.card_textView);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    textViewTop.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textViewTop.setText(Html.fromHtml(msg));
                }

                //add the custom snack bar layout to snackbar layout
                snackbarLayout.addView(custom_snackbarView, 0);

                //set the gravity to top.
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                // Moves the snackbar from the bottom to the top centre.
                params2.gravity = Gravity.TOP | Gravity.CENTER;
                snackbarView.setLayoutParams(params2);

                toast_snackBar.addCallback(new Snackbar.Callback() {
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        snackbarView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                snackbarView.setVisibility(View.INVISIBLE);
                                toast_snackBar = null;
                            }
                        }, 3500);
                    }
                });
                toast_snackBar.show();
            }
        } catch (IllegalStateException e) {

            View toast_view = getLayoutInflater().inflate(R.layout.special_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

            TextView toast_text = toast_view.findViewById(R.id.toast_text);
            toast_text.setTypeface(roboto);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                toast_text.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
            } else {
                toast_text.setText(Html.fromHtml(msg));
            }

            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            toast = new Toast(getApplicationContext());

            // Top gravity is requested only on versions before Android R.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toast_view);
            toast.show();
        }
    }

    // new screen sizes
    int getSize() {

        // Classifies the screen. The diagonal in inches is the square root of the squared width
        // and height, each in pixels divided by dpi. Diagonals over 8 inches with fewer than
        // 900000 pixels, on any maker except the one excluded by name, get class 7; all other
        // screens get Screensize.getSize. Example: 600 × 1024 pixels at 120 dpi gives 5 and 8.53
        // inches, a diagonal near 9.9, and 614400 pixels, so the class is 7.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dens_x = dm.xdpi;
        float dens_y = dm.ydpi;
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float calc_size_x = (float)widthPixels/(float)dens_x;
        float calc_size_y = (float)heightPixels/(float)dens_y;
        double calc_size = Math.sqrt(Math.pow(calc_size_x, 2) + Math.pow(calc_size_y, 2));

        int size;

        if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("alcatel") &&
                calc_size > 8 && ((widthPixels * heightPixels) < 900000)) {
            size = 7;
        } else {
            size = Screensize.getSize(this);
        }

        return size;

    } // getSize() - return size index

} // QuickCalcs class
