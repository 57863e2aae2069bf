/*
 * Drives the QuickCalcs activity under Robolectric the way a user would. Each test starts the
 * activity, picks a formula on the first spinner, types values on the on-screen keypad with Next
 * between fields, and reads the solved field back as a number. The click and choose helpers idle
 * the main looper after each action, so posted UI work finishes before the next key is pressed.
 * Each assertion compares against a closed-form value worked out in the test itself. Further tests
 * check the rendered formula page, the refusal messages and the state kept across a restart.
 */
package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.*;

import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** QuickCalcs as the host starts it: a formula is picked, all fields but one typed, the empty one solved. */
@RunWith(RobolectricTestRunner.class)
public class QuickCalcsTest {

    // Formula spinner positions (R.array.formula_titles).
    private static final int SIMPLE = 1, COMPOUND = 2, CONVERSION = 3, LOAN = 4, WACC = 5;

    /**
     * The index is the digit itself, so type maps '0' to DIGITS[0] (formula_button1) and '9' to
     * DIGITS[9] (formula_button10).
     */
    private static final int[] DIGITS = {R.id.formula_button1, R.id.formula_button2, R.id.formula_button3,
            R.id.formula_button4, R.id.formula_button5, R.id.formula_button6, R.id.formula_button7,
            R.id.formula_button8, R.id.formula_button9, R.id.formula_button10};
    /**
     * FIELDS[n - 1] is field n, so field and value take 1-based numbers in the formula's input
     * order.
     */
    private static final int[] FIELDS = {R.id.formula_input1, R.id.formula_input2, R.id.formula_input3,
            R.id.formula_input4, R.id.formula_input5, R.id.formula_input6};

    private static void click(QuickCalcs q, int id) {
        q.findViewById(id).performClick();
        // Runs what the click posted to the main looper, so the next key sees the updated screen.
        ShadowLooper.idleMainLooper();
    }

    /** Digits and '.' on the keypad; '>' is Next. */
    private static void type(QuickCalcs q, String keys) {
        // Only digits, '.' and '>' are accepted; any other character gives an index outside
        // DIGITS. Example: "12.5>" clicks button2, button3, button11, button6 and then button14.
        for (char c : keys.toCharArray()) {
            if (c == '.') click(q, R.id.formula_button11);
            else if (c == '>') click(q, R.id.formula_button14);
            else click(q, DIGITS[c - '0']);
        }
    }

    private static void choose(QuickCalcs q, int spinner, int position) {
        ((Spinner) q.findViewById(spinner)).setSelection(position);
        // Idling runs the work the selection posted, so the formula or interest choice is in
        // effect before typing starts.
        ShadowLooper.idleMainLooper();
    }

    private static QuickCalcs start(int formula) {
        // setup() takes the activity through create, start and resume before the formula is
        // chosen.
        QuickCalcs q = Robolectric.buildActivity(QuickCalcs.class).setup().get();
        choose(q, R.id.formula_spinner1, formula);
        return q;
    }

    private static String field(QuickCalcs q, int n) {
        return ((TextView) q.findViewById(FIELDS[n - 1])).getText().toString();
    }

    /** The number a field shows, without grouping commas and percent sign. */
    private static double value(QuickCalcs q, int n) {
        // Example: "1,100.00" parses as 1100.0 and "7.2%" as 7.2; any other text in the field
        // throws NumberFormatException.
        return Double.parseDouble(field(q, n).replace(",", "").replace("%", ""));
    }

    private static String message(QuickCalcs q) {
        // Searched from the decor view so any view attached to the window is found; null means no
        // card view exists at all.
        TextView card = q.getWindow().getDecorView().findViewById(R.id.card_textView);
        return card == null ? null : card.getText().toString();
    }

    @Test
    public void simpleInterestSolvesTheRateOnA360DayYear() {
        QuickCalcs q = start(SIMPLE);
        choose(q, R.id.interest_spinner, 1); // days, 360-day year
        type(q, "1000>1100>500>");
        // Worked: (1.1 - 1) / (500 / 360) × 100 = 0.1 / 1.3889 × 100 = 7.2, shown in field 4 as a
        // percentage.
        assertEquals((1100.0 / 1000 - 1) / (500 / 360.0) * 100, value(q, 4), 1e-4);
        assertTrue(field(q, 4).endsWith("%"));
    }

    @Test
    public void compoundInterestSolvesTheFutureValueLeftEmpty() {
        QuickCalcs q = start(COMPOUND);
        choose(q, R.id.interest_spinner, 3); // f = 12
        // The double '>' leaves field 2 empty; fields 3 and 4 get 3 and 12, and field 2 is solved
        // as 1000 × 1.01^36 ≈ 1430.77.
        type(q, "1000>>3>12>");
        assertEquals(1000 * Math.pow(1 + 0.12 / 12, 12 * 3), value(q, 2), 1e-4);
    }

    @Test
    public void aFirstStartShowsTheFormulaAsAJqMathPage() {
        QuickCalcs q = start(COMPOUND);
        ShadowWebView.LoadDataWithBaseURL page =
                Shadows.shadowOf((WebView) q.findViewById(R.id.formula_image)).getLastLoadDataWithBaseURL();
        // With this base URL, the relative css and script paths checked below load from the app's
        // assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.startsWith("<html"));
        assertTrue(page.data.contains("mathscribe/jqmath-0.4.0.css"));
        assertTrue(page.data.contains("flot/jquery.min.js"));
        assertTrue(page.data.contains("mathscribe/jqmath-etc-0.4.0.min.js"));
        assertTrue(page.data.contains("{(1 + i)^n}$$") && page.data.endsWith("</body></html>"));
    }

    @Test
    public void interestConversionGivesTheEffectiveRate() {
        QuickCalcs q = start(CONVERSION);
        choose(q, R.id.interest_spinner, 2); // f = 4
        // Only the nominal rate is typed; with f = 4, field 2 becomes 100 × (1.03^4 - 1) ≈ 12.55.
        type(q, "12>");
        assertEquals(100 * (Math.pow(1 + 0.12 / 4, 4) - 1), value(q, 2), 1e-4);
    }

    @Test
    public void loanPaymentIsTheMonthlyAnnuity() {
        QuickCalcs q = start(LOAN);
        // 10000 over 36 months at 6% a year gives a monthly rate of 0.005 and a payment of about
        // 304.22.
        type(q, "10000>36>6>");
        double r = 0.06 / 12;
        assertEquals(10000 * r / (1 - Math.pow(1 + r, -36)), value(q, 4), 1e-4);
    }

    @Test
    public void waccWeighsTheCostsOfEquityAndDebtAfterTax() {
        QuickCalcs q = start(WACC);
        // Worked: (700 × 12.5 + 300 × 6 × 0.75) / 1000 = (8750 + 1350) / 1000 = 10.1, shown in
        // field 6.
        type(q, "700>12.5>300>6>25>");
        assertEquals((700 * 12.5 + 300 * 6 * (1 - 0.25)) / (700 + 300), value(q, 6), 1e-4);
    }

    /** Whichever field is left empty is solved back to the value that fits the formula. */
    @Test
    public void everyFieldCanBeTheUnknown() {
        double r = 0.06 / 12;
        // Locale.ROOT keeps '.' as the decimal point, because type only understands digits and
        // '.'. Four places keep the typed value within the 2e-3 tolerance below.
        String payment = String.format(java.util.Locale.ROOT, "%.4f", 10000 * r / (1 - Math.pow(1 + r, -36)));
        String effective = String.format(java.util.Locale.ROOT, "%.4f", 100 * (Math.pow(1 + 0.12 / 4, 4) - 1));
        String wacc = String.valueOf((700 * 12.5 + 300 * 6 * (1 - 0.25)) / (700 + 300));
        // Each case holds the formula position, the interest spinner position (0 leaves it
        // untouched) and every field's value in order. Example: SIMPLE expects 1000 × (1 + 0.05 ×
        // 2) = 1100.0 for 730 days.
        Object[][] cases = {
                {SIMPLE, 0, new String[]{"1000", String.valueOf(1000 * (1 + 0.05 * 730 / 365)), "730", "5"}},
                {COMPOUND, 0, new String[]{"1000", String.valueOf(1000 * Math.pow(1.1, 3)), "3", "10"}},
                {CONVERSION, 2, new String[]{"12", effective}},
                {LOAN, 0, new String[]{"10000", "36", "6", payment}},
                {WACC, 0, new String[]{"700", "12.5", "300", "6", "25", wacc}},
        };
        for (Object[] c : cases) {
            String[] values = (String[]) c[2];
            // Every field in turn is left blank while all the others are typed, so each inverse of
            // the formula is exercised.
            for (int unknown = 1; unknown <= values.length; unknown++) {
                QuickCalcs q = start((Integer) c[0]);
                click(q, R.id.formula_button12); // AC: the last screen's saved state is restored
                if ((Integer) c[1] > 0) choose(q, R.id.interest_spinner, (Integer) c[1]);
                for (int i = 1; i <= values.length; i++) {
                    // A blank field gets only '>', which moves to the next field without entering
                    // a value.
                    type(q, (i == unknown ? "" : values[i - 1]) + ">");
                }
                String what = "formula " + c[0] + ", field " + unknown + " shows " + field(q, unknown);
                // The message names the formula, the field and the text shown, so a failure points
                // at the case.
                assertEquals(what, Double.parseDouble(values[unknown - 1]), value(q, unknown), 2e-3);
            }
        }
    }

    @Test
    public void refusedValuesAreNotTakenAndSayWhy() {
        QuickCalcs q = start(SIMPLE);
        // A future value of 900 below the present value of 1000 must be refused at field 2.
        type(q, "1000>900>");
        assertEquals("The future value cannot be lower than the present value.", message(q));
        assertEquals("", field(q, 3)); // field 2 is still open, no prompt moved on

        q = start(LOAN);
        click(q, R.id.formula_button12);
        // A term of 0 months is refused before the payment is solved.
        type(q, "10000>0>6>");
        assertEquals("Term in months (n) cannot be zero.", message(q));
        assertEquals("", field(q, 4)); // no payment solved
    }

    @Test
    public void aRestartKeepsTheFormulaAndTheFieldsTyped() {
        ActivityController<QuickCalcs> first = Robolectric.buildActivity(QuickCalcs.class).setup();
        choose(first.get(), R.id.formula_spinner1, COMPOUND);
        choose(first.get(), R.id.interest_spinner, 3); // f = 12
        type(first.get(), "1000>>");
        // Full teardown means the second activity is a new instance, so only persisted state can
        // carry the choices and the typed value.
        first.pause().stop().destroy();

        QuickCalcs q = Robolectric.buildActivity(QuickCalcs.class).setup().get();
        assertEquals(COMPOUND, ((Spinner) q.findViewById(R.id.formula_spinner1)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) q.findViewById(R.id.interest_spinner)).getSelectedItemPosition());
        assertEquals(1000, value(q, 1), 0);
        // Field 2 was left empty before the restart; typing fields 3 and 4 now solves it.
        type(q, "3>12>");
        assertEquals(1000 * Math.pow(1 + 0.12 / 12, 12 * 3), value(q, 2), 1e-4);
    }
}
