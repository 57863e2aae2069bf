package com.lanrerel.android.financial_calculator;

import static com.lanrerel.android.financial_calculator.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinanceMoreTest {

    private static final int[] DIGITS = {R.id.finbutton22, R.id.finbutton17, R.id.finbutton18, R.id.finbutton19,
            R.id.finbutton12, R.id.finbutton13, R.id.finbutton14, R.id.finbutton7, R.id.finbutton8, R.id.finbutton9};
    private static final int[] LINES = {R.id.fin_text1, R.id.fin_text2, R.id.fin_text3, R.id.fin_text4, R.id.fin_text5,
            R.id.fin_text6, R.id.fin_text7, R.id.fin_text8, R.id.fin_text9};

    private static void type(FinMath f, String keys) {
        for (char c : keys.toCharArray()) {
            if (c == '.') press(f, R.id.finbutton23);
            else if (c == '=') press(f, R.id.finbutton26);
            else press(f, DIGITS[c - '0']);
        }
    }

    private static void pick(ActivityController<FinMath> c, int... rows) {
        press(c.get(), R.id.finbutton6);
        Functionlist list = open(c.get(), Functionlist.class);
        for (int row : rows) tap(list, row);
        handBack(c, list);
    }

    /** The message of the last toast FinMath showed (its own toast view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Numbers as FinMath shows them: grouped, two decimals, none when they are zero. */
    private static String two(double v) {
        DecimalFormat d = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        d.setRoundingMode(RoundingMode.HALF_UP);
        return d.format(v).replaceAll("\\.00$", "");
    }

    private static String line(FinMath f, int n) {
        return text(f, LINES[n - 1]);
    }

    /** The newest record of the finance history (table financial), once the n-th has been written. */
    private static String record(FinMath f, int n) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            DatabaseHelper dh = new DatabaseHelper(f);
            List<String> all = dh.selectAllFinancial();
            dh.close();
            if (all.size() >= n) return all.get(0);
            Thread.sleep(10);
        }
        fail("no finance history record " + n);
        return null;
    }

    /** The next screen FinMath started, taken off its queue, with its request code checked. */
    private static Intent started(FinMath f, int request) {
        ShadowActivity.IntentForResult next = shadowOf(f).getNextStartedActivityForResult();
        assertNotNull("nothing started", next);
        assertEquals(request, next.requestCode);
        return next.intent;
    }

    // Bond price with n (possibly fractional) periods of coupon c at yield y per period, redemption r.
    private static double bond(double c, double y, double r, double n) {
        return c * (1 - Math.pow(1 + y, -n)) / y + r * Math.pow(1 + y, -n);
    }

    /** The yield per period that prices the bond at p (bisection). */
    private static double yieldFor(double p, double c, double r, double n) {
        double lo = 1e-9, hi = 1;
        for (int i = 0; i < 200; i++) {
            double mid = (lo + hi) / 2;
            if (bond(c, mid, r, n) > p) lo = mid; else hi = mid;
        }
        return lo;
    }

    @Test
    public void depreciationSendsEachMethodsInputsToItsSchedule() {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        assertTrue(f.isFinishing()); // the package-name check in the finance setup

        // Straight line, the cost typed as a sum: FinMath works it out before it sends it.
        pick(c, 6, 0);
        type(f, "8000");
        press(f, R.id.finbutton15);
        type(f, "2000=1000=5=13=");
        assertEquals(f.getString(R.string.month_max), toast());
        assertNull(shadowOf(f).peekNextStartedActivityForResult());
        press(f, R.id.finbutton11, R.id.finbutton11);
        type(f, "12=");
        Intent sl = started(f, 7);
        assertEquals(3, sl.getIntExtra("type", 0));
        assertEquals("10000", sl.getStringExtra("cost"));
        assertEquals("1000", sl.getStringExtra("salvage"));
        assertEquals("5", sl.getStringExtra("life"));
        assertEquals("12", sl.getStringExtra("months"));

        // Fixed percentage: cost, life, months, rate.
        pick(c, 6, 1);
        type(f, "10000=5=6=20=");
        Intent fixed = started(f, 7);
        assertEquals(4, fixed.getIntExtra("type", 0));
        assertEquals("10000", fixed.getStringExtra("cost"));
        assertEquals("6", fixed.getStringExtra("months"));
        assertEquals("20", fixed.getStringExtra("dep_rate"));

        // Sum of the years' digits and fixed declining balance: types 5 and 6.
        pick(c, 6, 2);
        type(f, "10000=1000=5=12=");
        assertEquals(5, started(f, 7).getIntExtra("type", 0));
        pick(c, 6, 3);
        type(f, "10000=1000=5=12=");
        assertEquals(6, started(f, 7).getIntExtra("type", 0));

        // Declining balance with a factor, which may not exceed the life.
        pick(c, 6, 4);
        type(f, "10000=1000=5=12=6=");
        assertEquals(f.getString(R.string.factor_max), toast());
        assertNull(shadowOf(f).peekNextStartedActivityForResult());
        press(f, R.id.finbutton11);
        type(f, "2=");
        Intent db = started(f, 7);
        assertEquals(7, db.getIntExtra("type", 0));
        assertEquals("1000", db.getStringExtra("salvage"));
        assertEquals("2", db.getStringExtra("factor"));
    }

    @Test
    public void bondsPriceYieldsDurationAndConvexity() throws Exception {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();

        // Price: 100 redeemed 15 Jan 2030, bought 15 Apr 2020 (9 years 9 months: 19.5 half-years),
        // coupon 6%, yield 5%, half-yearly, 30/360; a purchase after the redemption is refused.
        pick(c, 7, 0);
        type(f, "100=01152030=01152031=");
        assertEquals(f.getString(R.string.redemption_date_test), toast());
        for (int i = 0; i < 8; i++) press(f, R.id.finbutton11);
        type(f, "04152020=6=5=2=2=");
        double price = bond(3, 0.025, 100, 19.5);
        double accrued = 3 * 90 / 180.0; // 15 Jan to 15 Apr on 30/360, of a 180-day half-year
        String shown = line(f, 8);
        assertTrue(shown, shown.contains(": " + two(price) + "\n"));
        assertTrue(shown, shown.contains(": " + two(accrued) + "\n"));
        assertTrue(shown, shown.endsWith(": " + two(price + accrued)));
        assertTrue(record(f, 1).contains(two(price + accrued)));

        // Yield to maturity at a price of 95.
        pick(c, 7, 1);
        type(f, "100=95=01152030=04152020=6=2=");
        assertTrue(line(f, 7).endsWith(": " + two(2 * yieldFor(95, 3, 100, 19.5) * 100) + "%"));

        // Yield to call: called at 102 on 15 Jan 2025 (9.5 half-years).
        pick(c, 7, 2);
        type(f, "100=95=102=01152025=04152020=6=2=");
        assertTrue(line(f, 8).endsWith(": " + two(2 * yieldFor(95, 3, 102, 9.5) * 100) + "%"));

        // Duration and convexity over 10 whole years: 20 half-years at 2.5%.
        double p = bond(3, 0.025, 100, 20), weighted = 0, convex = 0;
        for (int t = 1; t <= 20; t++) {
            double cf = t == 20 ? 103 : 3;
            weighted += t * cf / Math.pow(1.025, t);
            convex += (t * t + t) * cf / Math.pow(1.025, t);
        }
        double macaulay = weighted / 2 / p;
        pick(c, 7, 3);
        type(f, "100=01152030=01152020=6=5=2=");
        assertTrue(line(f, 7).contains(": " + two(macaulay) + "\n"));
        assertTrue(line(f, 7).endsWith(": " + two(macaulay / 1.025)));
        pick(c, 7, 4);
        type(f, "100=01152030=01152020=6=5=2=");
        assertTrue(line(f, 7).endsWith(": " + two(convex / (1.025 * 1.025 * p) / 4)));
        assertTrue(record(f, 5).contains(two(convex / (1.025 * 1.025 * p) / 4)));

        // Accrued interest since the July coupon (90 of 180 days, or 92 of 184 actual days) and in
        // the redemption year since the December coupon (85 of 180 days).
        String[][] bought = {{"01152030=10152025=6=5=2=2=", two(1.5)}, {"01152030=10152025=6=5=2=1=", two(1.5)},
                {"12152025=03102025=6=5=2=2=", two(3 * 85 / 180.0)}};
        for (String[] each : bought) {
            pick(c, 7, 0);
            type(f, "100=" + each[0]);
            assertTrue(line(f, 8), line(f, 8).contains(": " + each[1] + "\n"));
        }
    }

    @Test
    public void datesInTheDateFormatOfTheSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_list9", "2").commit(); // day, month, year
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        LocalDate from = LocalDate.of(2020, 1, 15);
        DateTimeFormatter full = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US);

        pick(c, 8, 0);
        assertEquals(f.getString(R.string.date_enter_1), text(f, R.id.sub_text1));
        type(f, "29022021"); // the last digit is refused: no 29 February in 2021
        assertEquals("2021 " + f.getString(R.string.not_leap_year), toast());
        assertTrue(line(f, 1).endsWith(" 2902202"));
        for (int i = 0; i < 7; i++) press(f, R.id.finbutton11);
        type(f, "15012020=01032021=");
        assertTrue(line(f, 3).endsWith(" " + ChronoUnit.DAYS.between(from, LocalDate.of(2021, 3, 1))));
        assertTrue(record(f, 1).contains("01032021"));

        pick(c, 8, 1);
        type(f, "15012020=100=");
        assertTrue(line(f, 3).endsWith(" " + full.format(from.plusDays(100))));
        pick(c, 8, 2);
        type(f, "15012020=100=");
        assertTrue(line(f, 3).endsWith(" " + full.format(from.minusDays(100))));
        assertTrue(record(f, 3).contains(full.format(from.minusDays(100))));
    }

    @Test
    public void nominalAndEffectiveRates() throws Exception {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        pick(c, 9, 0); // C/Y is 12 on a first start
        type(f, "8=");
        assertTrue(line(f, 2).endsWith(" " + two((Math.pow(1 + 0.08 / 12, 12) - 1) * 100) + "%"));
        pick(c, 9, 1);
        type(f, "8=");
        assertTrue(line(f, 2).endsWith(" " + two((Math.pow(1.08, 1 / 12.0) - 1) * 12 * 100) + "%"));
        assertTrue(record(f, 2).contains(two((Math.pow(1.08, 1 / 12.0) - 1) * 12 * 100)));
    }

    private static double cdf(double x) { // standard normal, by Simpson's rule from 0
        int n = 2000;
        double h = x / n, sum = 0;
        for (int i = 0; i <= n; i++) sum += (i == 0 || i == n ? 1 : i % 2 == 1 ? 4 : 2) * pdf(i * h);
        return 0.5 + sum * h / 3;
    }

    private static double pdf(double x) {
        return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
    }

    @Test
    public void optionsImpliedVolatilityAndGreeks() throws Exception {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        // A call at strike 100 on a stock at 100, priced 8, rates 5% and dividend 2%, for the
        // 366 days from 1 Jan 2020 to 1 Jan 2021.
        double s = 100, x = 100, r = 0.05, q = 0.02, t = 366 / 365.0, vol = 0, d1 = 0;
        for (double lo = 0.001, hi = 2; hi - lo > 1e-10; ) {
            vol = (lo + hi) / 2;
            d1 = (Math.log(s / x) + (r - q + vol * vol / 2) * t) / (vol * Math.sqrt(t));
            double call = s * Math.exp(-q * t) * cdf(d1) - x * Math.exp(-r * t) * cdf(d1 - vol * Math.sqrt(t));
            if (call > 8) hi = vol; else lo = vol;
        }
        double d2 = d1 - vol * Math.sqrt(t);
        pick(c, 10); // first priced at 1, below what the call is worth at any volatility
        type(f, "100=100=1=5=2=01012020=01012021=1=");
        assertEquals(f.getString(R.string.no_implied_volatility), toast());
        assertEquals("", line(f, 9));
        pick(c, 10);
        type(f, "100=100=8=5=2=01012020=01012021=1=");
        String shown = line(f, 9);
        String[] lines = shown.split("\n");
        assertEquals(6, lines.length);
        assertTrue(shown, lines[0].endsWith(" " + two(vol * 100) + "%"));
        assertEquals(Math.exp(-q * t) * cdf(d1), value(lines[1]), 1e-4);
        assertEquals(Math.exp(-q * t) * pdf(d1) / (s * vol * Math.sqrt(t)), value(lines[2]), 1e-4);
        assertEquals(s * Math.exp(-q * t) * pdf(d1) * Math.sqrt(t) / 100, value(lines[3]), 1e-4);
        assertEquals((-s * pdf(d1) * vol * Math.exp(-q * t) / (2 * Math.sqrt(t)) + q * s * cdf(d1) * Math.exp(-q * t)
                - r * x * Math.exp(-r * t) * cdf(d2)) / 365, value(lines[4]), 1e-4);
        assertEquals(x * t * Math.exp(-r * t) * cdf(d2) / 100, value(lines[5]), 1e-4);
        assertTrue(record(f, 1).contains(lines[1]));
    }

    private static double value(String line) {
        return Double.parseDouble(line.substring(line.lastIndexOf(' ') + 1));
    }

    @Test
    public void compoundingAndPaymentKeysCycleAreSavedAndLockedForCashFlows() {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        assertEquals("C/Y=12  P/Y=12", text(f, R.id.sub_text3));
        press(f, R.id.finbutton65); // 12 -> 26
        for (int i = 0; i < 5; i++) press(f, R.id.finbutton66); // 12, 26, 52, 360, 365 -> 1
        assertEquals("C/Y=26  P/Y=1", text(f, R.id.sub_text3));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(f);
        assertEquals("5", prefs.getString("prefs_list7", ""));
        assertEquals("1", prefs.getString("prefs_list8", ""));

        // FV of 1000 over 10 yearly periods at 6% compounded 26 times a year.
        pick(c, 1, 0);
        type(f, "1000=10=0=6=1=");
        assertTrue(line(f, 6).endsWith(" " + two(1000 * Math.pow(Math.pow(1 + 0.06 / 26, 26), 10))));
        assertEquals("C/Y=26  P/Y=1", text(launch().get(), R.id.sub_text3));

        // The cash-flow group works per period: 1 and 1, and the keys do nothing there.
        pick(c, 2, 0);
        assertEquals("C/Y=1  P/Y=1", text(f, R.id.sub_text3));
        press(f, R.id.finbutton65, R.id.finbutton66);
        assertEquals("C/Y=1  P/Y=1", text(f, R.id.sub_text3));
        assertEquals("1", prefs.getString("prefs_list7", ""));
        pick(c, 9, 0);
        assertEquals("C/Y=12  P/Y=12", text(f, R.id.sub_text3));
    }

    @Test
    public void answerAndMemoryRegistersInAFinanceField() {
        ActivityController<FinMath> c = launch();
        FinMath f = c.get();
        pick(c, 9, 0);
        type(f, "12=");
        double effective = (Math.pow(1.01, 12) - 1) * 100;

        // ANS puts the whole previous result into the field; a second ANS there is refused.
        pick(c, 1, 0);
        press(f, R.id.finbutton49);
        assertTrue(line(f, 1), line(f, 1).endsWith(" " + two(effective)));
        press(f, R.id.finbutton49);
        assertTrue(line(f, 1).endsWith(" " + two(effective)));

        // STO: the field's value into register 1 (table memories).
        press(f, R.id.finbutton1);
        Memorylist store = open(f, Memorylist.class);
        tap(store, 0);
        DatabaseHelper dh = new DatabaseHelper(f);
        assertEquals(effective, Double.parseDouble(dh.selectMemoryValue("1")), 1e-9);
        dh.close();
        store.onBackPressed();
        handBack(c, store);

        // RCL: register 1 into the effective rate field; back to the nominal 12% exactly.
        pick(c, 9, 1);
        press(f, R.id.finbutton2);
        Memorylist recall = open(f, Memorylist.class);
        tap(recall, 0);
        handBack(c, recall);
        assertTrue(line(f, 1).endsWith(String.format(Locale.US, " %.4f", effective)));
        type(f, "=");
        assertTrue(line(f, 2), line(f, 2).endsWith(" 12%"));
    }
}
