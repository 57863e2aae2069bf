/*
 * Shows a twelve-key numeric keypad for typing a whole number no larger than 31536000, then
 * returns the typed digits to the activity that started it. onCreate reads the int "type" extra,
 * and every onStart loads the user's preferences and rebuilds colours, sizes and listeners in
 * doStartup_layout. Button clicks go through btn1Listener to doNumber, doAllClear or do_OK, which
 * share the digit string x and the result bundle, while a separate touch listener gives vibration
 * feedback. do_OK returns RESULT_OK with "type" and "result", and the back key also returns
 * RESULT_OK but with "back_key" set to "back". Input over the limit shows a message in a Snackbar
 * that hosts a custom layout, or in a Toast if building the Snackbar throws IllegalStateException.
 */
package com.lanrerel.android.financial_calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;
import java.util.Objects;

public class ChangeCYPYSettingsList extends AppCompatActivity {

    /**
     * Filled in doStartup_layout with twelve entries: index 0 is clear, index 1 is OK, and indices
     * 2 to 11 are the digits 0 to 9. It stays null until onStart has run, and the click listener's
     * layout loop iterates over it.
     */
    Button[] button;
    TextView tv1, tv2, tv;
    Vibrator vibrator;

    /**
     * Holds the result extras for the caller. onCreate sets "back_key" to "notback" and
     * onBackPressed overwrites it with "back", so the caller can tell a typed result from a back
     * press even though both use RESULT_OK.
     */
    Bundle bundle = new Bundle();

    private Toast toast = null;
    com.google.android.material.snackbar.Snackbar toast_snackBar;

    int screensize = 0;
    /**
     * Digits typed so far, kept as a string. Empty means nothing has been entered, and the display
     * tv mirrors it after each accepted digit.
     */
    String x = "";
    /**
     * Copied from the launching intent and echoed back in the result. In doStartup_layout a value
     * of 1 selects the add label, and any other value selects the remove label.
     */
    int type;
    
// Default Settings
    int design = 1;
    /**
     * These defaults only last until getPrefs replaces them on each start.
     */
    boolean vibration_mode = true;
    int vibration = 3;
    boolean landscape = false;
    
    @Override
    // Call super class for onCreate
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changecypy);

        // get info
        Bundle check = getIntent().getExtras();
        // With no extras, finish is requested and type keeps its default of 0.
        if(check != null) {
            type = check.getInt("type");
            bundle.putString("back_key", "notback");
        } else {
            finish();
        }
    }

    // On-screen keyboard methods and functions
    public boolean doNumber(String value) {
        // The candidate value is parsed before the digit is appended, so an entry over the limit
        // leaves x untouched. For example, x "3153600" plus "1" parses to 31536001, which shows
        // the message and keeps x. Because x only ever holds digits, the parse cannot fail.
        double temp_value = Double.parseDouble(x + value);
        if (temp_value > 31536000) {
            showLongToast(getString(R.string.max_cypy));
            return true;
        }
        // A lone leading zero is dropped, so typing "0" then "5" gives "5" rather than "05".
        if(x.equals("0")) {
            x = "";
        }
        x += value;
        tv.setText(x);
        return true;
    }

    public boolean doAllClear() {
        x = "";
        // The display shows the title text rather than a digit, and because x is now empty a
        // following OK does nothing.
        tv.setText(getString(R.string.kbd_title));
        return true;
    }

    public void do_OK() {
        // OK is ignored until at least one digit has been typed. The result is returned as the
        // digit string, not as a number.
        if (x.length() == 0) {
            return;
        }
        bundle.putInt("type", type);
        bundle.putString("result",x);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Key Event Listener
    private final View.OnClickListener btn1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.cypy_button1)
                doAllClear();
            else if(v.getId()==R.id.cypy_button2)
                do_OK();
            else if(v.getId() == R.id.cypy_button3)
                doNumber("0");
            else if(v.getId() == R.id.cypy_button4)
                doNumber("1");
            else if(v.getId() == R.id.cypy_button5)
                doNumber("2");
            else if(v.getId() == R.id.cypy_button6)
                doNumber("3");
            else if(v.getId() == R.id.cypy_button7)
                doNumber("4");
            else if(v.getId() == R.id.cypy_button8)
                doNumber("5");
            else if(v.getId() == R.id.cypy_button9)
                doNumber("6");
            else if(v.getId() == R.id.cypy_button10)
                doNumber("7");
            else if(v.getId() == R.id.cypy_button11)
                doNumber("8");
            else if(v.getId() == R.id.cypy_button12)
                doNumber("9");

            // Give each button an equal weight in its table row
            try {
                // For designs 3 and 4 only, each click replaces every button's layout params with
                // TableRow params that keep the same width and height, with weight 1 and centred
                // gravity. Any exception is swallowed, so a layout failure never undoes the key
                // action already performed above.
                if ((design == 3) || (design == 4)) {
                    for (Button value : button) {
                        ViewGroup.LayoutParams layoutparams = value.getLayoutParams();
                        TableRow.LayoutParams params = new TableRow.LayoutParams(layoutparams.width, layoutparams.height);
                        params.weight = 1f;
                        params.gravity = Gravity.CENTER;
                        value.setLayoutParams(params);
                    }
                }
            } catch (Exception ignored) {/* Ignored */}
        }
    };

    // Vibration Method for Key Event Listener
    private final View.OnTouchListener myOnTouchLister = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // The vibrator and this listener are only set up when vibration_mode is true in
            // doStartup_layout. Levels 1, 2 and 3 vibrate for 15, 30 and 50 ms on press, and any
            // other level gives none. Release cancels the vibration early.
            if(vibration_mode) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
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
                        default:
                            break;
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP)
                    vibrator.cancel();
            }
            // Returning false leaves the event unconsumed, so the button's click listener still
            // fires.
            return false;
        }
    };

    public int getSize() {
        int i;
        DisplayMetrics display_metrics = getResources().getDisplayMetrics();
        int param_width = display_metrics.widthPixels;
        int param_height = display_metrics.heightPixels;
        float xinches = display_metrics.widthPixels / display_metrics.xdpi;
        float yinches = display_metrics.heightPixels / display_metrics.ydpi;
        // The diagonal comes from the pixel size divided by the dpi on each axis. For example,
        // 1024x600 at 120 dpi gives 8.53 by 5 inches, a diagonal of about 9.89, and 614400 pixels,
        // which is below 900000, so the size is 7. Size 7 falls into the default branches of the
        // layout switches, so buttons keep their layout heights and text sizes.
        double inches = Math.sqrt(Math.pow(xinches, 2) + Math.pow(yinches, 2));

        // Screens over 8 inches with fewer than 900k pixels (except Alcatel devices) get size 7.
        if (!Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("alcatel") && inches > 8 && (param_width * param_height < 900000))
            i=7;
        else
            i = Screensize.getSize(this);

        return i;
    }

    @Override
    protected void onStop() {
        // Dismissing and nulling both message holders stops a message from outliving the visible
        // activity, and lets the next showLongToast build a fresh one.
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

    // Lifecycle Methods
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // doStartup_layout runs on every start, not only on creation, so preference changes made
        // elsewhere take effect when the user returns here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        doStartup_layout();
    }
    
    public void doStartup_layout(){

        // getPrefs must run first, because design, vibration, vibration_mode and landscape steer
        // everything below.
        getPrefs();
        // Set up vibration
        if(vibration_mode) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        tv2 = findViewById(R.id.cypy_text_head);
        tv1 = findViewById(R.id.cypy_text1);
        tv = findViewById(R.id.cypy_text2);
        
        if(type == 1) {
            tv1.setText(getString(R.string.add_cypy));
        } else {
            tv1.setText(getString(R.string.remove_cypy));
        }

        
        // Get the Pixels to figure out the screen size
        DisplayMetrics display_metrics = getResources().getDisplayMetrics();
        screensize = getSize();

        TableLayout main_view = findViewById(R.id.TableLayout03);
        LinearLayout main_linear_view = findViewById(R.id.linearLayout);
        TableLayout main_view_background = findViewById(R.id.TableLayout01);
        ViewGroup.LayoutParams calc_width = main_view.getLayoutParams();
        // The keypad table gets nine tenths of the screen width. Integer division happens first,
        // so 1085 px gives 108 * 9 = 972.
        calc_width.width = display_metrics.widthPixels / 10 * 9;
        
        button = new Button[12];
        
        button[0] = findViewById(R.id.cypy_button1);
        button[1] = findViewById(R.id.cypy_button2);
        button[2] = findViewById(R.id.cypy_button3);
        button[3] = findViewById(R.id.cypy_button4);
        button[4] = findViewById(R.id.cypy_button5);
        button[5] = findViewById(R.id.cypy_button6);
        button[6] = findViewById(R.id.cypy_button7);
        button[7] = findViewById(R.id.cypy_button8);
        button[8] = findViewById(R.id.cypy_button9);
        button[9] = findViewById(R.id.cypy_button10);
        button[10] = findViewById(R.id.cypy_button11);
        button[11] = findViewById(R.id.cypy_button12);

        // Design 1 and the shared case for designs 3 and 4 have their own colour sets. Design 2
        // and any other value fall to the default set.
        switch (design) {
            case 1:
                main_linear_view.setBackgroundColor(Color.parseColor("#434F60"));
                main_view_background.setBackgroundColor(Color.parseColor("#434F60"));
                main_view.setBackgroundColor(Color.parseColor("#434F60"));
                tv.setBackgroundColor(Color.parseColor("#6CA793"));
                tv1.setBackgroundColor(Color.parseColor("#434F60"));
                tv2.setBackgroundColor(Color.parseColor("#434F60"));
                tv.setTextColor(Color.BLACK);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.WHITE);
                break;
            case 3:
            case 4:
                main_linear_view.setBackgroundColor(Color.parseColor("#333333"));
                main_view_background.setBackgroundColor(Color.parseColor("#333333"));
                main_view.setBackgroundColor(Color.parseColor("#333333"));
                tv.setBackgroundColor(Color.parseColor("#bababa"));
                tv1.setBackgroundColor(Color.parseColor("#bababa"));
                tv2.setBackgroundColor(Color.parseColor("#bababa"));
                tv.setTextColor(Color.parseColor("#333333"));
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                main_linear_view.setBackgroundColor(Color.parseColor("#79BAEC"));
                main_view_background.setBackgroundColor(Color.parseColor("#79BAEC"));
                main_view.setBackgroundColor(Color.parseColor("#79BAEC"));
                tv.setBackgroundColor(Color.parseColor("#79BAEC"));
                tv1.setBackgroundColor(Color.parseColor("#79BAEC"));
                tv2.setBackgroundColor(Color.parseColor("#79BAEC"));
                tv.setTextColor(Color.BLACK);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
                break;
        }

        // Obtain screen density
        float scale = getResources().getDisplayMetrics().density;
        
        // Listeners and styling are reapplied to all twelve buttons on each start. The touch
        // listener is attached only while vibration is enabled.
        for(int i=0; i < button.length; i++) {
            if(vibration_mode) {
                // initialize and listen for touch event.
                button[i].setOnTouchListener(myOnTouchLister);
            }
            button[i].setOnClickListener(btn1Listener); // set the listener

            // Load button backgrounds and text color according to the calc's design.
            if (design == 1) {
                // Design 2 only receives a background and text colour here, while designs 3 and 4
                // also get margins and separate backgrounds for clear (index 0) and OK (index 1).
                button[i].setBackgroundResource(R.drawable.my_black_selector_button);
                button[i].setTextColor(Color.WHITE);
            } else if (design == 2) {
                button[i].setBackgroundResource(R.drawable.threed_blue_selector_button_2);
                button[i].setTextColor(Color.BLACK);
            } else if (design == 3) {
                // Sets 3 dp margins on all sides, converted to pixels: at density 2.0 each margin
                // is 6 px. The cast requires the button's layout params to support margins.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button[i].getLayoutParams();
                layoutParams.setMargins(pixelsToDp(this, 3), pixelsToDp(this, 3), pixelsToDp(this, 3), pixelsToDp(this, 3));
                if(i == 1) {
                    button[i].setBackgroundResource(R.drawable.standard1_funcs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else if(i == 0) {
                    button[i].setBackgroundResource(R.drawable.standard1_clrs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else {
                    button[i].setBackgroundResource(R.drawable.standard1_nums_3d);
                    button[i].setTextColor(Color.parseColor("#333333"));
                }
            } else if (design == 4) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button[i].getLayoutParams();
                layoutParams.setMargins(pixelsToDp(this, 3), pixelsToDp(this, 3), pixelsToDp(this, 3), pixelsToDp(this, 3));
                if(i == 1) {
                    button[i].setBackgroundResource(R.drawable.standard2_funcs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else if(i == 0) {
                    button[i].setBackgroundResource(R.drawable.standard2_clrs_3d);
                    button[i].setTextColor(Color.WHITE);
                } else {
                    button[i].setBackgroundResource(R.drawable.standard1_nums_3d);
                    button[i].setTextColor(Color.parseColor("#333333"));
                }
            }
            
            // Button height is floor(dp * density * 2.5), and the text size in dp equals that dp
            // value. For example, screen size 5 at density 1.5 gives 25 * 1.5 * 2.5 = 93.75, so 93
            // px with 25 dp text.
            ViewGroup.LayoutParams layoutParams = button[i].getLayoutParams();
            
            //Specify the dp you want
            int hardcodeddps = 15;
            
            // Convert the dps to pixels, based on density scale
            switch (screensize) {
                case 1:
                // Sizes 1 and 2 share the base 15 dp, so at density 2.0 the height is 75 px.
                case 2: layoutParams.height = (int) Math.floor(hardcodeddps * scale * 2.5f);
                    button[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    break;
                case 3:
                case 4: hardcodeddps = 20;
                    layoutParams.height = (int) Math.floor(hardcodeddps * scale * 2.5f);
                    button[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    break;
                case 5: hardcodeddps = 25;
                    layoutParams.height = (int) Math.floor(hardcodeddps * scale * 2.5f);
                    button[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    break;
                case 6: hardcodeddps = 30;
                    layoutParams.height = (int) Math.floor(hardcodeddps * scale * 2.5f);
                    button[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    break;
                default: break;
            }

            // Padding is cleared so the larger text sizes fit inside the computed heights.
            button[i].setPadding(0,0,0,0);
        }

        // Adjust the text sizes to the screen size
        switch (screensize) {
            // Only sizes 1, 2, 3, 5 and 6 change the label text. Sizes 2 and 3 change it only in
            // landscape, and other sizes keep their layout defaults.
            case 1:
                if (landscape) {
                    // If on a small screen and in landscape mode. Decrease text size.
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                } else {
                    // Else use default text size for portrait mode.
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                break;
            case 2:
            case 3:
                // Set the textview views to 13dp if running in landscape mode.
                if (landscape) {
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
                break;
            case 5:
            case 6:
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                // Set display minimum height reserved for text.
                tv.setMinHeight((int) Math.floor((0.5f + (100 * scale))));
                break;
        }

    }

    /**
     * Converts density independent pixels to pixels for the current display.
     */
    public static int pixelsToDp(Context context, int pixels) {
        // Despite its name, this converts a dp count into pixels by multiplying by density, and
        // the int cast truncates. For example, 3 at density 2.625 gives 7.875, so 7.
        Resources resources = context.getResources();
        DisplayMetrics display_metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pixels,
                display_metrics
        );
    }

    // If Back button is pressed
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Key Press

        if ((i == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // The first back-key press is consumed and tracked, and repeat events pass to the
            // superclass. The action only happens on release, in onKeyUp.
            event.startTracking();
            return true;
        }

        return super.onKeyDown(i, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key Released
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Only a tracked, uncancelled back release reaches onBackPressed.
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The result still uses RESULT_OK, so callers must read "back_key" to tell this path from
        // do_OK.
        bundle.putString("back_key","back");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Loads the preferences set by the user
     */
    public void getPrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // List preferences are stored as strings and parsed to ints. A missing key uses the same
        // defaults as the fields, a stored null throws from requireNonNull, and a non-numeric
        // value throws NumberFormatException.
        design = Integer.parseInt(Objects.requireNonNull(prefs.getString("prefs_list1", "1")));
        vibration = Integer.parseInt(Objects.requireNonNull(prefs.getString("prefs_list4", "3")));
        vibration_mode = prefs.getBoolean("prefs_checkbox7", true);
        landscape = prefs.getBoolean("prefs_checkbox2", false);
    }
    
    private void showLongToast(String string) {
        try {
            // A new Snackbar is built only when none is pending. While one is showing, further
            // over-limit warnings are silently skipped until the delayed task clears the field.
            if (toast_snackBar == null) {
                toast_snackBar = com.google.android.material.snackbar.Snackbar.make(findViewById(R.id.linearLayout), "", 3500);

                // Get the custom Toast layout and set it for the Snackbar.
                View special_toast = getLayoutInflater().inflate(R.layout.custom_toast_snackbar_view, (ViewGroup)findViewById(R.id.custom_snackbar_layout_root));
                
                View toast_View = toast_snackBar.getView();

                // The Snackbar's own view stays invisible with a transparent background until
                // onShown, so only the inflated custom layout becomes visible.
                toast_View.setVisibility(View.INVISIBLE);
                toast_View.setBackgroundColor(Color.TRANSPARENT);

                // Add Toast to Snackbar.
                com.google.android.material.snackbar.Snackbar.SnackbarLayout snackbarLayout = (com.google.android.material.snackbar.Snackbar.SnackbarLayout) toast_snackBar.getView();
                snackbarLayout.setPadding(0,0,0,0);
                TextView textView = special_toast.findViewById(R.id.card_textView);
                // From API level N the two-argument fromHtml with flag 0 (legacy mode) is used,
                // and older levels use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(string,0));
                } else {
                    textView.setText(Html.fromHtml(string));
                }
                // The custom layout is inserted at index 0 of the Snackbar's layout, in front of
                // the Snackbar's own children.
                snackbarLayout.addView(special_toast, 0);

                // Show the Snackbar at the top center.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toast_View.getLayoutParams();
                // Gravity is changed so the message appears at the top centre instead of the
                // bottom.
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                toast_View.setLayoutParams(params);

                toast_snackBar.addCallback(new Snackbar.Callback(){
                    @Override
                    public void onShown(com.google.android.material.snackbar.Snackbar snackbar)
                    {
                        super.onShown(snackbar);
                        toast_View.setVisibility(View.VISIBLE);

                        // Set default timeout of 3500 milliseconds, then cancel toast.
                        Handler handler = new Handler();
                        // After 3500 ms the view is hidden and the field cleared, which re-enables
                        // showLongToast. This matches the 3500 ms duration given to Snackbar.make.
                        handler.postDelayed(() -> {
                            toast_View.setVisibility(View.INVISIBLE);
                            toast_snackBar = null;
                        }, 3500);
                    }
                });
                toast_snackBar.show();
            }
        }
        catch (IllegalStateException e) {
            // Get the custom Toast layout.
            View special_toast = getLayoutInflater().inflate(R.layout.special_toast, (ViewGroup)findViewById(R.id.toast_layout_root));
            TextView textView = special_toast.findViewById(R.id.toast_text);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(string,0));
            } else {
                textView.setText(Html.fromHtml(string));
            }

            // Any earlier Toast is cancelled first so messages do not queue up.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            toast = new Toast(getApplicationContext());

            // Top-centre gravity is applied only below API level R.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);

            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(special_toast);
            toast.show();
        }
    }
}
