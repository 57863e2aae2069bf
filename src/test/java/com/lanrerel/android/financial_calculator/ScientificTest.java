/*
 * Exercises FinMath's scientific mode end to end under Robolectric: each test launches it through
 * Screens.launchScientific, presses keys, presses = and reads the answer back from the text1
 * display, then compares it with what Java's own math gives. Keys go through enter, which treats
 * an Integer as a key id and a String as one key per character via typed; calc adds a leading AC
 * and a trailing = and parses the shown result. Picking from the constants, statistics or memory
 * lists opens the list activity that was started, taps rows, then hands its result back through
 * the same controller, so those tests keep the ActivityController and not only the activity.
 * Refusals are checked through the text of the latest toast.
 */
package com.lanrerel.android.financial_calculator;

import static com.lanrerel.android.financial_calculator.Screens.handBack;
import static com.lanrerel.android.financial_calculator.Screens.launchScientific;
import static com.lanrerel.android.financial_calculator.Screens.open;
import static com.lanrerel.android.financial_calculator.Screens.press;
import static com.lanrerel.android.financial_calculator.Screens.tap;
import static com.lanrerel.android.financial_calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The scientific calculator's jobs, driven through FinMath's keypad and its list screens. */
@RunWith(RobolectricTestRunner.class)
public class ScientificTest {

    // Keys of the scientific keypad (digits, point and + - × ÷ ( ) = % are typed as text, see enter).
    private static final int AC = R.id.finbutton10, C = R.id.finbutton11, PLUS_MINUS = R.id.finbutton4,
            EXP = R.id.finbutton28, ANS = R.id.finbutton49, MODE = R.id.finbutton27,
            POWER = R.id.finbutton44, ROOT = R.id.finbutton45, RECIPROCAL = R.id.finbutton46,
            FACTORIAL = R.id.finbutton54, NPR = R.id.finbutton41, NCR = R.id.finbutton55, MOD = R.id.finbutton56,
            SIN = R.id.finbutton29, COS = R.id.finbutton30, TAN = R.id.finbutton31,
            ASIN = R.id.finbutton57, ACOS = R.id.finbutton58, ATAN = R.id.finbutton59,
            SINH = R.id.finbutton32, COSH = R.id.finbutton33, TANH = R.id.finbutton34,
            ASINH = R.id.finbutton60, ACOSH = R.id.finbutton61, ATANH = R.id.finbutton62,
            LN = R.id.finbutton38, LOG = R.id.finbutton39, LOG_X = R.id.finbutton40,
            EXP_X = R.id.finbutton52, TEN_X = R.id.finbutton53, DRG = R.id.finbutton43,
            PI = R.id.finbutton35, E = R.id.finbutton63, CONSTANTS = R.id.finbutton47,
            M_PLUS = R.id.finbutton36, M_MINUS = R.id.finbutton50, MR = R.id.finbutton37, MC = R.id.finbutton51,
            STORE = R.id.finbutton1, RECALL = R.id.finbutton2, STATISTICS = R.id.finbutton42,
            COMMA = R.id.finbutton48;

    /** The display rounds to 4 decimals. */
    private static final double SHOWN = 5e-5;

    @Test
    public void arithmeticBracketsPercentSignAnsAndClear() {
        FinMath a = launchScientific().get();

        // 1.5 EXP 3 enters 1.5×10^3, so the expression is 1500 - 2×3÷4 = 1500 - 1.5 = 1498.5,
        // shown with thousands separators on the next line.
        assertEquals(1.5e3 - 2 * 3 / 4.0, calc(a, "1.5", EXP, "3-2*3/4"), SHOWN);
        assertEquals("1,500 - 2 × 3 ÷ 4 = 1,498.5", text(a, R.id.text1));
        assertEquals(2 * (3 + (1 + 1)), calc(a, "2*(3+(1+1))"), 0);
        // A percent after + or - is taken of the left operand: 200+10% = 200 + 20 = 220 and
        // 200-10% = 180, while 50×10% is simply 50 × 0.10 = 5.
        assertEquals(200 * 1.10, calc(a, "200+10%"), SHOWN);
        assertEquals(200 * 0.90, calc(a, "200-10%"), SHOWN);
        assertEquals(50 * 0.10, calc(a, "50*10%"), SHOWN);
        // PLUS_MINUS flips the number just typed, so 5 ± +2 gives -5 + 2 = -3; on the next line it
        // follows the exponent, giving 1×10^-5.
        assertEquals(-5 + 2, calc(a, "5", PLUS_MINUS, "+2"), 0);
        assertEquals(1e-5, calc(a, "1", EXP, "5", PLUS_MINUS), 0);
        assertEquals(13, calc(a, "12", C, "3"), 0);           // C takes back the last digit
        // Leaves 15 as the previous answer for ANS on the next line.
        calc(a, "7+8");
        assertEquals(2 * 15, calc(a, "2*", ANS), 0);          // ANS is the previous answer
        assertEquals("2 × 15 = 30", text(a, R.id.text1));
        press(a, AC);
        assertEquals("", text(a, R.id.text1));

        enter(a, "9/0=");                                     // refused, with the message
        assertEquals("9 ÷ 0", text(a, R.id.text1));
        assertEquals(a.getString(R.string.divide_zero), toast());
        press(a, AC);
        enter(a, "9/0%=");
        assertEquals("9 ÷ 0%", text(a, R.id.text1));
        assertEquals(a.getString(R.string.divide_zero), toast());

        press(a, AC);
        // The bracketed step shows 200 ÷ 3% worked out as soon as + follows it: 3% is 0.03 and 200
        // / 0.03 = 6,666.6667 at four decimals.
        enter(a, "200/3%+");                                  // the percentage is worked out as typed
        assertEquals("[200 ÷ 3% = 6,666.6667] + ", text(a, R.id.text1));
        press(a, AC);
        // With 0% as the divisor no value is worked out, so the expression stays unbracketed.
        enter(a, "200/0%+");
        assertEquals("200 ÷ 0% + ", text(a, R.id.text1));
    }

    @Test
    public void powersRootsReciprocalFactorialPermutationsAndMod() {
        FinMath a = launchScientific().get();

        assertEquals(Math.pow(2, 10), calc(a, "2", POWER, "10"), 0);
        assertEquals(Math.cbrt(27), calc(a, "27", ROOT, "3"), 0);
        // ROOT takes the second number as the index: 3 ROOT 27 is the 27th root of 3, not the cube
        // root of 27.
        assertEquals(Math.pow(3, 1 / 27.0), calc(a, "3", ROOT, "27"), SHOWN);
        assertEquals(1 / 4.0, calc(a, "4", RECIPROCAL), 0);
        // 12! = 479,001,600 fits a double exactly, so zero tolerance is used; the display shows
        // the factorial as a bracketed step before the final answer.
        assertEquals(factorial(12).doubleValue(), calc(a, "12", FACTORIAL), 0);
        assertEquals("[12! = 479,001,600] = 479,001,600", text(a, R.id.text1));
        assertEquals(3.5 * 2.5 * 1.5 * 0.5 * Math.sqrt(Math.PI), calc(a, "3.5", FACTORIAL), SHOWN); // Γ(4.5)
        // 10P3 = 10!/7! = 720 and 52C5 = 52!/(5!·47!) = 2,598,960, both worked out exactly in
        // BigInteger before the double comparison.
        assertEquals(factorial(10).divide(factorial(7)).doubleValue(), calc(a, "10", NPR, "3"), 0);
        assertEquals(factorial(52).divide(factorial(5).multiply(factorial(47))).doubleValue(),
                calc(a, "52", NCR, "5"), 0);
        assertEquals(17 % 5, calc(a, "17", MOD, "5"), 0);
        assertEquals(Math.floorMod(-7, 3), calc(a, "7", PLUS_MINUS, MOD, "3"), 0);   // sign of the divisor
        assertEquals(Math.floorMod(17, -5), calc(a, "17", MOD, "5", PLUS_MINUS), 0);
        // -6 is a multiple of 3, so the result is 0 under either sign rule.
        assertEquals(0, calc(a, "6", PLUS_MINUS, MOD, "3"), 0);

        press(a, AC);
        enter(a, "5", NCR, "7=");                             // r > n: refused, with the message
        assertEquals(a.getString(R.string.perm_comb4), toast());
        press(a, AC);
        // Factorial of a negative number is refused: the toast appears and the display keeps -3 as
        // typed.
        enter(a, "3", PLUS_MINUS, FACTORIAL);
        assertEquals(a.getString(R.string.fact_neg), toast());
        assertEquals("-3", text(a, R.id.text1));
    }

    @Test
    public void trigonometryLogsAndAntilogsInEachAngleUnit() {
        FinMath a = launchScientific().get();

        // A freshly launched scientific screen reports radians in sub_text2.
        assertEquals(a.getString(R.string.radians), text(a, R.id.sub_text2));
        assertEquals(Math.sin(0.5), calc(a, SIN, "0.5"), SHOWN);
        assertEquals(Math.cos(1), calc(a, COS, "1"), SHOWN);
        assertEquals(Math.tan(0.5), calc(a, TAN, "0.5"), SHOWN);
        assertEquals(Math.asin(0.5), calc(a, ASIN, "0.5"), SHOWN);
        assertEquals(Math.acos(0.5), calc(a, ACOS, "0.5"), SHOWN);
        assertEquals(Math.atan(0.5), calc(a, ATAN, "0.5"), SHOWN);
        assertEquals(Math.sinh(1), calc(a, SINH, "1"), SHOWN);
        assertEquals(Math.cosh(1), calc(a, COSH, "1"), SHOWN);
        assertEquals(Math.tanh(1), calc(a, TANH, "1"), SHOWN);
        // tanh(400) equals 1 within double precision, so the shown value parses back as exactly 1.
        assertEquals(1, calc(a, TANH, "400"), 0);
        // The inverse hyperbolic results are checked against their log forms: asinh x = ln(x +
        // √(x²+1)), acosh x = ln(x + √(x²-1)), atanh x = ½·ln((1+x)/(1-x)); with x = 0.5, √1.25
        // and 1.5/0.5 are those terms.
        assertEquals(Math.log(0.5 + Math.sqrt(1.25)), calc(a, ASINH, "0.5"), SHOWN);
        assertEquals(Math.log(2 + Math.sqrt(3)), calc(a, ACOSH, "2"), SHOWN);
        assertEquals(0.5 * Math.log(1.5 / 0.5), calc(a, ATANH, "0.5"), SHOWN);
        assertEquals(Math.log(100), calc(a, LN, "100"), SHOWN);
        assertEquals(Math.log10(2), calc(a, LOG, "2"), SHOWN);
        assertEquals(3, calc(a, "2", LOG_X, "8"), SHOWN);       // log to base 2 of 8
        assertEquals(Math.exp(2), calc(a, "2", EXP_X), SHOWN);
        assertEquals(Math.pow(10, 0.5), calc(a, "0.5", TEN_X), SHOWN);

        press(a, DRG);                                        // radians -> grads
        assertEquals(a.getString(R.string.gradients), text(a, R.id.sub_text2));
        // In grads a right angle is 100, so 30 grads is 30π/200 radians, and asin 0.5 = π/6
        // radians = 100/3 grads.
        assertEquals(Math.sin(30 * Math.PI / 200), calc(a, SIN, "30"), SHOWN);
        assertEquals(100 / 3.0, calc(a, ASIN, "0.5"), SHOWN);
        press(a, DRG);                                        // grads -> degrees
        assertEquals(a.getString(R.string.degrees), text(a, R.id.sub_text2));
        // Two function keys in one expression, each applied to the number typed after it: sin 30°
        // + cos 60° = 0.5 + 0.5.
        assertEquals(0.5 + 0.5, calc(a, SIN, "30+", COS, "60"), SHOWN);
        assertEquals(60, calc(a, ACOS, "0.5"), SHOWN);
        assertEquals(45, calc(a, ATAN, "1"), SHOWN);
        assertEquals(0.5, calc(a, COS, "60", PLUS_MINUS), SHOWN);  // cos is even
        press(a, DRG);                                        // degrees -> radians
        assertEquals(a.getString(R.string.radians), text(a, R.id.sub_text2));

        press(a, AC);
        // ln of -2 is refused at =, leaving ln-2 on display with the log_minus toast.
        enter(a, LN, "2", PLUS_MINUS, "=");                   // refused, with the message
        assertEquals(a.getString(R.string.log_minus), toast());
        assertEquals("ln-2", text(a, R.id.text1));
    }

    @Test
    public void piEAndAPhysicalConstantFromTheList() {
        // The controller is kept because picking a constant hands a result back to this activity.
        ActivityController<FinMath> controller = launchScientific();
        FinMath a = controller.get();

        assertEquals(Math.PI, calc(a, PI), SHOWN);
        assertEquals(Math.E, calc(a, E), SHOWN);
        assertEquals(2 * Math.PI, calc(a, "2", PI), SHOWN);   // an implied ×

        press(a, AC);
        enter(a, "2*");
        pickConstant(controller, 0);                          // speed of light
        // The constant is inserted in brackets with its symbol, value and unit, so the product is
        // 2 × 299,792,458 = 599,584,916.
        assertEquals("2 × (c = 299,792,458 m/s)", text(a, R.id.text1));
        assertEquals(2 * 299792458.0, equals(a), 0);
        assertEquals("2 × (c = 299,792,458 m/s) = 599,584,916", text(a, R.id.text1));

        // AC then LN leaves ln waiting for its argument, so the constant picked next becomes that
        // argument.
        press(a, AC, LN);
        pickConstant(controller, 4);                          // Avogadro constant, inside ln( )
        assertEquals(Math.log(6.02214076e23), equals(a), SHOWN);
    }

    @Test
    public void memoryAddSubtractRecallAndClearOutliveARestart() {
        ActivityController<FinMath> controller = launchScientific();
        FinMath a = controller.get();

        // Memory collects 5, then M+ 3 makes 8 and M- 2 makes 6; each toast shows the amount, the
        // operation text and the new total.
        enter(a, "5", M_PLUS);
        press(a, AC);
        enter(a, "3", M_PLUS);
        assertEquals("3 " + a.getString(R.string.mem_add) + " 8", toast());
        press(a, AC);
        enter(a, "2", M_MINUS);
        assertEquals("2 " + a.getString(R.string.mem_subtract) + " 6", toast());
        assertEquals(a.getString(R.string.memory_on), text(a, R.id.sub_text3).trim());

        // The activity is destroyed and a new one built from the same intent, so the checks below
        // see only what outlives the activity instance.
        controller.pause().stop().destroy();
        FinMath b = Robolectric.buildActivity(FinMath.class, a.getIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.memory_on), text(b, R.id.sub_text3).trim());
        assertEquals(5 + 3 - 2, calc(b, MR), 0);
        // MR inserts the stored value as an operand: 6 × 2 = 12.
        assertEquals((5 + 3 - 2) * 2, calc(b, MR, "*2"), 0);

        // After MC the memory is empty: MR adds nothing to the cleared display and the indicator
        // text disappears.
        press(b, MC, AC, MR);
        assertEquals("", text(b, R.id.text1));
        assertEquals("", text(b, R.id.sub_text3).trim());
    }

    @Test
    public void memoryRegistersStoreAndRecallThroughTheList() {
        ActivityController<FinMath> controller = launchScientific();
        FinMath a = controller.get();

        enter(a, "3+4*2", STORE);                             // an expression into register 2
        // Tapping row 1 saves the expression in that row; registerText reads it back later.
        tap(open(a, Memorylist.class), 1);
        press(a, AC);
        enter(a, "5.5", STORE);                               // a number into register 3
        tap(open(a, Memorylist.class), 2);

        press(a, AC);
        // RECALL after 10- opens the same list, where stored expressions read as typed, with × for
        // *.
        enter(a, "10-", RECALL);
        Memorylist registers = open(a, Memorylist.class);
        assertEquals("3 + 4 × 2", registerText(registers, 1));
        assertEquals("5.5", registerText(registers, 2));
        tap(registers, 1);
        // Handing back the tapped row inserts the stored expression in brackets, so 10 - (3 + 4×2)
        // = 10 - 11 = -1.
        handBack(controller, registers);
        assertEquals(10 - (3 + 4 * 2), equals(a), 0);
        assertEquals("10 - (3 + 4 × 2) = -1", text(a, R.id.text1));

        press(a, AC);
        enter(a, "2*", RECALL);
        registers = open(a, Memorylist.class);
        tap(registers, 2);
        handBack(controller, registers);
        assertEquals(2 * 5.5, equals(a), 0);

        enter(a, "2*", RECALL);                               // a long press resets one register, before any tap
        registers = open(a, Memorylist.class);
        ListView rows = registers.findViewById(android.R.id.list);
        // The long click is sent straight to the list's listener for position 2, and the dialog's
        // positive button confirms the reset.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the long-pressed row goes back to 0; row 1 keeps its expression.
        assertEquals("0", registerText(registers, 2));
        assertEquals("3 + 4 × 2", registerText(registers, 1));
    }

    @Test
    public void statisticsSummaryCoefficientOfVariationDistributionAndBessel() {
        ActivityController<FinMath> controller = launchScientific();
        FinMath a = controller.get();
        // For 2,4,4,4,5,5,7,9 the sum is 40 and the mean 5; squared deviations add to
        // 9+1+1+1+0+0+4+16 = 32, and the sample deviation divides by n-1 = 7.
        double mean = 5, s = Math.sqrt(32 / 7.0);             // of 2, 4, 4, 4, 5, 5, 7, 9

        pickStatistics(controller, 0);                        // series summary
        // A comma follows every value, the last one included, before = asks for the summary.
        enter(a, "2,4,4,4,5,5,7,9,=");
        String summary = text(a, R.id.text1);
        // Each check passes the whole summary as the message, so a failure shows what was
        // displayed.
        assertTrue(summary, summary.contains("count n=8; sum=40;"));
        // round gives the display's form: s = √(32/7) ≈ 2.13809 becomes 2.1381.
        assertTrue(summary, summary.contains("mean=" + round(mean) + ";"));
        assertTrue(summary, summary.contains("standard deviation s=" + round(s)));

        press(a, AC);
        pickStatistics(controller, 8);                        // coefficient of variation
        enter(a, "2,4,4,4,5,5,7,9,=");
        // CV is s/mean = 2.13809/5 ≈ 0.4276 at four decimals.
        assertTrue(text(a, R.id.text1), text(a, R.id.text1).endsWith("coefficient of variation CV=" + round(s / mean)));

        press(a, AC);
        pickStatistics(controller, 5);                        // binomial: r, n, p typed with the comma key
        // Three successes in ten trials at p = 0.5: C(10,3) = 120 times 0.5^10 gives 120/1024 =
        // 0.1171875, shown as 0.1172 in the bracket.
        enter(a, "3,10,0.5,");
        // A 1e-9 tolerance against 0.1171875 holds only if the final answer is shown with more
        // digits than the four-decimal bracket.
        assertEquals(120 * Math.pow(0.5, 10), equals(a), 1e-9);
        assertTrue(text(a, R.id.text1), text(a, R.id.text1).startsWith("[binod(3;10;0.5) = 0.1172] = "));

        press(a, AC);
        // Two taps on the same list before handing back: row 1, then row 0 of what the list shows
        // next.
        pickStatistics(controller, 1, 0);                     // all Bessel functions of x
        enter(a, "1=");
        assertEquals("Bessel Function Summary: I0(1) = 1.2661; I1(1) = 0.5652; J0(1) = 0.7652; J1(1) = 0.4401;"
                + " Y0(1) = 0.0883; Y1(1) = -0.7812; K0(1) = 0.421; K1(1) = 0.6019", text(a, R.id.text1));

        press(a, AC);
        pickStatistics(controller, 5);
        enter(a, "3,10,1.5,");                                // a probability above 1 is refused
        assertEquals(a.getString(R.string.warn_function19), toast());
        // After the refusal the display keeps the arguments typed so far, without a closing
        // bracket.
        assertEquals("binod(3;10;1.5", text(a, R.id.text1));
    }

    @Test
    public void modeKeySwitchesToFinanceAndBack() {
        ActivityController<FinMath> scientific = launchScientific();
        // The mode key finishes the scientific activity and starts FinMath again.
        press(scientific.get(), MODE);
        assertTrue(scientific.get().isFinishing());

        FinMath finance = restartFrom(scientific);
        assertNotNull(finance.findViewById(R.id.fin_text1));
        assertNull(finance.findViewById(SIN));
        assertTrue(finance.isFinishing());                    // the package-name check in doFinanceSetup

        // The finance screen's mode key starts FinMath again, and a new activity is built from
        // that started intent.
        press(finance, MODE);
        FinMath back = Robolectric.buildActivity(FinMath.class,
                shadowOf(finance).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(back.findViewById(SIN));
        assertNull(back.findViewById(R.id.fin_text1));
        // 2+2 = 4 confirms the rebuilt scientific keypad computes.
        assertEquals(4, calc(back, "2+2"), 0);
    }

    // --- helpers

    /** Types the keys: an Integer is a key id, a String is typed key by key. */
    private static void enter(FinMath a, Object... keys) {
        for (Object key : keys) {
            // R.id constants arrive boxed as Integer; anything else is cast to String, so another
            // argument type throws ClassCastException.
            if (key instanceof Integer) {
                press(a, (Integer) key);
            } else {
                for (char c : ((String) key).toCharArray()) {
                    press(a, typed(c));
                }
            }
        }
    }

    /** AC, the keys, then =; the answer shown. */
    private static double calc(FinMath a, Object... keys) {
        // AC first, so each calculation starts from an empty display regardless of the one before.
        press(a, AC);
        enter(a, keys);
        return equals(a);
    }

    /** = on the expression shown; the answer shown after its last "= ". */
    private static double equals(FinMath a) {
        // finbutton26 is the key that typed maps '=' to.
        press(a, R.id.finbutton26);
        String shown = text(a, R.id.text1);
        // Takes the text after the last "= ", drops thousands commas and turns ×10 into Java's E,
        // so "1,500 - … = 1,498.5" parses as 1498.5.
        return Double.parseDouble(shown.substring(shown.lastIndexOf("= ") + 2).replace(",", "").replace("×10", "E"));
    }

    /**
     * Maps one typed character to its keypad id; any other character throws
     * IllegalArgumentException, so a typo in a test string fails at once.
     */
    private static int typed(char c) {
        switch (c) {
            case '0': return R.id.finbutton22;
            case '1': return R.id.finbutton17;
            case '2': return R.id.finbutton18;
            case '3': return R.id.finbutton19;
            case '4': return R.id.finbutton12;
            case '5': return R.id.finbutton13;
            case '6': return R.id.finbutton14;
            case '7': return R.id.finbutton7;
            case '8': return R.id.finbutton8;
            case '9': return R.id.finbutton9;
            case '.': return R.id.finbutton23;
            case '+': return R.id.finbutton15;
            case '-': return R.id.finbutton16;
            case '*': return R.id.finbutton20;
            case '/': return R.id.finbutton21;
            case '(': return R.id.finbutton24;
            case ')': return R.id.finbutton25;
            case '%': return R.id.finbutton3;
            case ',': return COMMA;
            case '=': return R.id.finbutton26;
            default: throw new IllegalArgumentException("no key for " + c);
        }
    }

    /** The text of the latest toast (FinMath's toasts carry their own view). */
    private static String toast() {
        // Returns null when no toast has been shown; otherwise reads toast_text inside the toast's
        // own view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Opens the list that CONSTANTS started, taps the row and returns the list's result to the
     * calculator through the controller.
     */
    private static void pickConstant(ActivityController<FinMath> controller, int row) {
        press(controller.get(), CONSTANTS);
        Constantlist list = open(controller.get(), Constantlist.class);
        tap(list, row);
        handBack(controller, list);
    }

    /**
     * Taps every given row in order on the one list before a single hand-back, which is how nested
     * choices are made.
     */
    private static void pickStatistics(ActivityController<FinMath> controller, int... rows) {
        press(controller.get(), STATISTICS);
        Statisticslist list = open(controller.get(), Statisticslist.class);
        for (int row : rows) {
            tap(list, row);
        }
        handBack(controller, list);
    }

    /**
     * Builds the row's view from the adapter instead of reading a laid-out child, so any row
     * position can be read.
     */
    private static String registerText(Memorylist list, int row) {
        ListView view = list.findViewById(android.R.id.list);
        return ((TextView) view.getAdapter().getView(row, null, view).findViewById(R.id.valuetext)).getText().toString();
    }

    /** The FinMath that the mode key started (finish() and startActivity(getIntent())). */
    private static FinMath restartFrom(ActivityController<FinMath> controller) {
        // The started intent is taken before the old activity is destroyed, then a new activity is
        // built from it.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        FinMath started = Robolectric.buildActivity(FinMath.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    /**
     * Exact product 2·3·…·n; returns 1 for any n below 2.
     */
    private static BigInteger factorial(int n) {
        BigInteger f = BigInteger.ONE;
        for (int i = 2; i <= n; i++) {
            f = f.multiply(BigInteger.valueOf(i));
        }
        return f;
    }

    /** A value as the display shows it: 4 decimals, trailing zeros dropped. */
    private static String round(double value) {
        // new BigDecimal(double) keeps the exact binary value, then HALF_UP at four places and
        // stripTrailingZeros: 5.0 gives "5", 2.13809 gives "2.1381"; toPlainString keeps exponent
        // notation out.
        return new java.math.BigDecimal(value).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
