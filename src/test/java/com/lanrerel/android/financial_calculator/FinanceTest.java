/*
 * Drives FinMath's finance keypad as a user would and checks each displayed result against a
 * formula computed in the test, within 0.005. start() launches the screen, and must run first
 * because every other helper uses the controller and activity it stores. Each case then calls
 * pick() to choose a function in Functionlist, and type() to press keys that fill the fields, each
 * closed with =. line() and value() read the result text views, and financeHistory() polls the
 * database until the background write has stored the expected number of records.
 */
package com.lanrerel.android.financial_calculator;

import static com.lanrerel.android.financial_calculator.Screens.launch;
import static com.lanrerel.android.financial_calculator.Screens.handBack;
import static com.lanrerel.android.financial_calculator.Screens.open;
import static com.lanrerel.android.financial_calculator.Screens.press;
import static com.lanrerel.android.financial_calculator.Screens.tap;
import static com.lanrerel.android.financial_calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Finance functions from FinMath's keypad (groups 1-7): the function is picked in
 * Functionlist, each field typed and closed with =, the last = shows the result and stores a record
 * in the finance history. FinMath has called finish() under the package-name check; its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    /**
     * Indexed by digit value: type() presses DIGITS[k - '0'], so the character '7' presses
     * DIGITS[7].
     */
    private static final int[] DIGITS = {R.id.finbutton22, R.id.finbutton17, R.id.finbutton18, R.id.finbutton19,
            R.id.finbutton12, R.id.finbutton13, R.id.finbutton14, R.id.finbutton7, R.id.finbutton8, R.id.finbutton9};
    /**
     * LINES[n - 1] is result line n, so line(1) reads fin_text1 and value(6) reads fin_text6.
     */
    private static final int[] LINES = {R.id.fin_text1, R.id.fin_text2, R.id.fin_text3, R.id.fin_text4,
            R.id.fin_text5, R.id.fin_text6, R.id.fin_text7, R.id.fin_text8, R.id.fin_text9};

    /**
     * Kept beside the activity so pick() can hand a Functionlist result back through the
     * controller.
     */
    private ActivityController<FinMath> c;
    private FinMath f;

    @Test
    public void plainArithmetic() {
        start();
        // finish() has already been requested at launch, yet the keys and text views below still
        // respond.
        assertTrue(f.isFinishing());
        type("12+3×4=");
        // Multiplication binds first: 3 × 4 = 12, plus 12 gives the 24 the line must end with.
        assertEquals("12 + 3 × 4 = " + (12 + 3 * 4), line(1));
        press(f, R.id.finbutton10);
        type("8÷0=");
        // A division by zero shows a toast rather than a result.
        assertEquals(f.getString(R.string.divide_zero), toast());
        // Neither the arithmetic nor the failed division adds a finance record; with count 0,
        // financeHistory() keeps polling a few times before returning.
        assertEquals(0, financeHistory(0).size());
    }

    @Test
    public void simpleInterest() {
        start();
        pick(0);
        type("1000÷0= 90= 2= 5=");
        assertEquals(f.getString(R.string.divide_zero), toast());
        assertEquals("", line(5));

        pick(0);
        type("1000= 90= 2= 5=");
        // With the third field at 2, the expected interest uses a 360-day year: 1000 × 0.05 × 90 /
        // 360 = 12.50, and the total is 1012.50.
        double interest = 1000 * 0.05 * 90 / 360;
        assertEquals(interest, value(5, 0), 0.005);
        assertEquals(1000 + interest, value(5, 1), 0.005);
        assertTrue(financeHistory(1).get(0).contains("12.50"));
    }

    @Test
    public void compoundInterest() {
        start();
        double i = 0.05 / 12;                       // C/Y = P/Y = 12
        // Future value of PV 1000 over 10 periods plus ten end-of-period payments of 100: the PV
        // is grown and the annuity is added.
        pick(1, 0);
        type("1000= 10= 100= 5= 1=");
        assertEquals(1000 * Math.pow(1 + i, 10) + 100 * (Math.pow(1 + i, 10) - 1) / i, value(6), 0.005);

        pick(1, 1);
        type("5000= 10= 100= 5= 2=");
        // The last field is 2 here, so each payment earns one more period of interest: the annuity
        // factor is multiplied by (1 + i).
        double due = 100 * (1 + i) * (Math.pow(1 + i, 10) - 1) / i;
        assertEquals((5000 - due) / Math.pow(1 + i, 10), value(6), 0.005);

        double m = 0.12 / 12;
        // A 1000 loan over 12 periods at 1% per period: 10 / (1 − 1.01^−12) ≈ 88.85, shown
        // negative as a payment out.
        double payment = 1000 * m / (1 - Math.pow(1 + m, -12));
        pick(1, 2);
        type("1000= 0= 12= 12= 1=");
        assertEquals(-payment, value(6), 0.005);
        // The line under the result starts with two string resources joined by a space.
        assertTrue(text(f, R.id.sub_text1).startsWith(
                f.getString(R.string.result_enter_before) + " " + f.getString(R.string.pmt_on)));

        pick(1, 3);
        type("1000= 0= 100±= 12= 1=");
        // ± negates the payment; the number of periods solves 100 / (100 − 10) = 1.01^n, which is
        // about 10.59.
        assertEquals(Math.log(100 / (100 - 1000 * m)) / Math.log(1 + m), value(6), 0.005);

        pick(1, 4);
        type("1000= 0= 88.85±= 12= 1=");
        // The solved annual rate in percent becomes a monthly fraction; for example, 12 / 1200 =
        // 0.01. Plugging it back must reproduce the typed payment.
        double rate = value(6) / 1200;
        assertEquals(88.85, 1000 * rate / (1 - Math.pow(1 + rate, -12)), 0.005);
        pick(1, 4);
        type("1000= 0= 87.97±= 12= 2=");             // payments at the start of each period
        rate = value(6) / 1200;
        // An annuity-due payment is the ordinary payment divided by (1 + rate).
        assertEquals(87.97, 1000 * rate / (1 - Math.pow(1 + rate, -12)) / (1 + rate), 0.005);
        // One record for each of the six successful calculations in this test.
        assertEquals(6, financeHistory(6).size());

        pick(1, 2);
        type("1000= 0= 0= 12= 1=");
        assertEquals(f.getString(R.string.answer_max), toast());
        assertEquals("", line(6));
    }

    @Test
    public void cashFlows() {
        start();
        double[] cf = {-1000, 300, 400, 500};
        double npv = 0;
        // The outlay is typed as a positive 1000 but counted as −1000; the flows 300, 400 and 500
        // are separated by | in one field. At 10%, the NPV is −1000 + 272.73 + 330.58 + 375.66 ≈
        // −21.04.
        for (int k = 0; k < cf.length; k++) npv += cf[k] / Math.pow(1.1, k);
        pick(2, 0);
        type("1000= 300|400|500= 10=");
        assertEquals(npv, value(4), 0.005);

        pick(2, 1);
        type("1000= 300|400|500= 10=");
        // The expected future value compounds the NPV over cf.length = 4 periods.
        assertEquals(npv * Math.pow(1.1, cf.length), value(4), 0.005);

        pick(2, 2);
        type("1000= 300|400|500=");
        double irr = value(3) / 100, atIrr = 0;
        for (int k = 0; k < cf.length; k++) atIrr += cf[k] / Math.pow(1 + irr, k);
        // The solved rate, read as a percent, must bring the NPV of the flows to within 0.1 of
        // zero.
        assertEquals(0, atIrr, 0.1);

        pick(2, 3);
        type("1000= 300|400|500= 10= 8=");
        // Inflows compounded at 10% to the end of period 3: 363 + 440 + 500 = 1303, so the
        // expected rate is (1.303^(1/3) − 1) × 100 ≈ 9.22.
        double terminal = 300 * 1.1 * 1.1 + 400 * 1.1 + 500;
        assertEquals((Math.pow(terminal / 1000, 1.0 / 3) - 1) * 100, value(5), 0.005);

        pick(2, 4);
        type("1000= 500|500|500= 10=");
        double left = 1000 - 500 / 1.1 - 500 / 1.21;
        // Discounted, the first two inflows recover 867.77 of the 1000, leaving 132.23; the third,
        // worth 375.66, covers that fraction, giving about 2.35 periods.
        assertEquals(2 + left / (500 / 1.331), value(4), 0.005);
        assertEquals(5, financeHistory(5).size());

        pick(2, 2);
        // Flows of 1 and 1 can never repay 1000, so no rate exists and the result line stays
        // empty.
        type("1000= 1|1=");
        assertEquals(f.getString(R.string.no_irr), toast());
        assertEquals("", line(3));
    }

    @Test
    public void amortization() {
        start();
        double i = 0.06 / 12, p = 10000;
        // 10000 over 2 years at 6%, as 24 monthly payments at 0.005: 50 / (1 − 1.005^−24) ≈
        // 443.21.
        double pmt = p * i / (1 - Math.pow(1 + i, -24));
        pick(3, 0);
        type("10000= 2= 6=");
        assertEquals(pmt, value(4, 0), 0.005);
        assertEquals(24 * pmt, value(4, 1), 0.005);

        pick(3, 1);
        type("10000= 2= 6= 5=");
        assertEquals(balance(p, i, pmt, 5), value(5), 0.005);
        pick(3, 2);
        type("10000= 2= 6= 5=");
        // The interest in payment 5 accrues on the balance left after payment 4; the principal
        // part, checked next, is the rest of the payment.
        assertEquals(balance(p, i, pmt, 4) * i, value(5), 0.005);
        pick(3, 3);
        type("10000= 2= 6= 5=");
        assertEquals(pmt - balance(p, i, pmt, 4) * i, value(5), 0.005);

        double paid = 0;
        // Interest paid in payments 3 to 5, each on the balance before it.
        for (int k = 3; k <= 5; k++) paid += balance(p, i, pmt, k - 1) * i;
        pick(3, 4);
        type("10000= 2= 6= 3= 5=");
        assertEquals(paid, value(6), 0.005);
        pick(3, 5);
        type("10000= 2= 6= 3= 5=");
        assertEquals(3 * pmt - paid, value(6), 0.005);
        assertEquals(6, financeHistory(6).size());

        pick(3, 4);
        type("10000= 2= 6= 25=");
        assertEquals(f.getString(R.string.period_wrong_start) + " " + f.getString(R.string.payment_one) + " "
                + f.getString(R.string.period_wrong_middle) + "0 " + f.getString(R.string.period_wrong_end) + " 25",
                toast());
        assertEquals("", line(5));
    }

    @Test
    public void costSellingPriceAndMargin() {
        start();
        pick(4, 0);
        type("250= 30=");
        // A cost of 250 at a 30% margin gives 175; 120 at 40% gives 200; cost 90 and price 120
        // give a 25% margin.
        assertEquals(250 * (1 - 0.30), value(3), 0.005);
        pick(4, 1);
        type("120= 40=");
        assertEquals(120 / (1 - 0.40), value(3), 0.005);
        pick(4, 2);
        type("90= 120=");
        assertEquals((1 - 90.0 / 120) * 100, value(3), 0.005);
        assertEquals(3, financeHistory(3).size());

        pick(4, 1);
        // A 100% margin would divide by zero, so answer_max is shown instead.
        type("120= 100=");
        assertEquals(f.getString(R.string.answer_max), toast());
        assertEquals("", line(3));
    }

    @Test
    public void breakEven() {
        start();
        pick(5, 0);
        type("50= 30= 10000=");
        // Each unit leaves 50 − 30 = 20, so 10000 of fixed cost breaks even at 500 units, or 25000
        // of revenue.
        assertEquals(10000 / (50 - 30), value(4, 0), 0.005);
        assertEquals(50 * 10000 / (50 - 30), value(4, 1), 0.005);
        pick(5, 1);
        type("50= 30= 10000= 20000= 5=");
        // 5% on 20000 adds 1000 to the costs to cover: 11000 / 20 = 550 units; the next case adds
        // 8% on 30000, which gives 13400 / 20 = 670.
        assertEquals((10000 + 20000 * 0.05) / (50 - 30), value(6, 0), 0.005);
        pick(5, 2);
        type("50= 30= 10000= 20000= 5= 30000= 8=");
        assertEquals((10000 + 20000 * 0.05 + 30000 * 0.08) / (50 - 30), value(8, 0), 0.005);
        assertEquals(3, financeHistory(3).size());

        pick(5, 0);
        // A unit cost above the price leaves no break-even; the toast comes at the second field.
        type("50= 60=");
        assertEquals(f.getString(R.string.cost_max), toast());
        assertEquals("", line(3));
    }

    private void start() {
        c = launch();
        f = c.get();
    }

    /** FN key, then the Functionlist rows (group, and item for a group with a submenu), result handed back. */
    private void pick(int... rows) {
        // The FN key opens Functionlist for a result; the rows are tapped in order, first the
        // group and then the item.
        press(f, R.id.finbutton6);
        Functionlist list = open(f, Functionlist.class);
        for (int row : rows) {
            tap(list, row);
        }
        handBack(c, list);
    }

    /** Presses the keys written in keys: digits, point, ± | = + − × ÷; spaces are for reading only. */
    private void type(String keys) {
        // ops and opKeys run in parallel: the position of a character in ops picks its key, so '='
        // at index 3 presses finbutton26.
        String ops = ".±|=+-×÷";
        int[] opKeys = {R.id.finbutton23, R.id.finbutton4, R.id.finbutton5, R.id.finbutton26,
                R.id.finbutton15, R.id.finbutton16, R.id.finbutton20, R.id.finbutton21};
        for (char k : keys.toCharArray()) {
            if (Character.isDigit(k)) {
                press(f, DIGITS[k - '0']);
            } else if (k != ' ') {
                press(f, opKeys[ops.indexOf(k)]);
            }
        }
    }

    private String line(int n) {
        String shown = text(f, LINES[n - 1]);
        // Keeps what follows the last colon, trimmed; text without a colon, such as the arithmetic
        // line, comes back whole, and an empty line gives "".
        return shown.contains(":") ? shown.substring(shown.lastIndexOf(':') + 1).trim() : shown;
    }

    /** The number on result line n (row of a two-row result), as the user reads it. */
    private double value(int n, int row) {
        // Takes the requested row of a two-row result, then the text after its last colon. Commas,
        // percent signs and whitespace are dropped, so "…: 1,012.50" parses as 1012.5.
        String shown = text(f, LINES[n - 1]).split("\n")[row];
        return Double.parseDouble(shown.substring(shown.lastIndexOf(':') + 1).replaceAll("[,%\\s]", ""));
    }

    private double value(int n) {
        return value(n, 0);
    }

    private static double balance(double p, double i, double pmt, int k) {
        // Balance left after k payments: the principal grown k periods, minus the future value of
        // k payments. With k = 0 this is p.
        return p * Math.pow(1 + i, k) - pmt * (Math.pow(1 + i, k) - 1) / i;
    }

    private static String toast() {
        // Reads the toast's own layout (toast_text) rather than a plain toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The finance history (table financial, newest first), once the background write has stored count records. */
    private List<String> financeHistory(int count) {
        // Polls for up to 100 tries, 50 ms apart. Each try idles the main looper so posted work
        // runs, and reopens the database to read fresh rows.
        List<String> records = null;
        for (int tries = 0; tries < 100; tries++) {
            ShadowLooper.idleMainLooper();
            DatabaseHelper db = new DatabaseHelper(f);
            records = db.selectAllFinancial();
            db.close();
            // A count of 0 would be met at once, so it waits past five tries to let a late write
            // appear. The list is returned even if it is short, so the caller's size assertion
            // reports the gap.
            if (records.size() >= count && (count > 0 || tries > 5)) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return records;
    }
}
