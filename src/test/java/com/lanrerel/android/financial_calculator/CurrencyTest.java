package com.lanrerel.android.financial_calculator;

import static com.lanrerel.android.financial_calculator.Screens.handBack;
import static com.lanrerel.android.financial_calculator.Screens.launch;
import static com.lanrerel.android.financial_calculator.Screens.open;
import static com.lanrerel.android.financial_calculator.Screens.press;
import static com.lanrerel.android.financial_calculator.Screens.tap;
import static com.lanrerel.android.financial_calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ratesfeed.RatesFeed;

/** The rates feed fetched at start, and currency conversion through Convertlist. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    private static final double USD = 1.0850, GBP = 0.8560;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RatesFeed feed;
    private String proxyHost, proxyPort;
    private ExecutorService background;

    @Before
    public void setUp() {
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        // FinMath's AsyncTask runs here, so that the test can wait for it
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        background.shutdownNow();
        if (feed != null) {
            feed.stop();
        }
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    @Test
    public void startStoresTheFeedsRates() throws Exception {
        serveFeed();
        launchAndFetch();

        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("Euro (EUR)", "US Dollar (USD)", "British Pound (GBP)"), db.selectAllCurrencies());
        assertEquals(Arrays.asList("1.00", "1.0850", "0.8560"), db.selectAllCurrency_Values());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), db.selectCurrency_date());
        db.close();
        String rates = RuntimeEnvironment.getApplication().getSharedPreferences("FinMathPrefs", Context.MODE_PRIVATE)
                .getString("the_rates", null);
        assertEquals("[\"1.00\",\"1.0850\",\"0.8560\"]", rates);
    }

    @Test
    public void convertsAnAmountWithTheFetchedRates() throws Exception {
        serveFeed();
        ActivityController<FinMath> controller = launchAndFetch();
        FinMath finMath = controller.get();
        press(finMath, R.id.finbutton18, R.id.finbutton13, R.id.finbutton22, R.id.finbutton64); // 250, convert

        Convertlist list = open(finMath, Convertlist.class);
        List<String> currencies = Arrays.asList(list.getIntent().getStringArrayExtra("currencies"));
        tap(list, currencies.indexOf("US Dollar (USD)"));
        tap(list, currencies.indexOf("British Pound (GBP)"));
        handBack(controller, list);

        Matcher shown = Pattern.compile("([\\d,.]+) USD = ([\\d,.]+) GBP").matcher(text(finMath, R.id.fin_text1));
        assertTrue(text(finMath, R.id.fin_text1), shown.find());
        assertEquals(250, number(shown.group(1)), 0);
        assertEquals(250 * GBP / USD, number(shown.group(2)), 0.005);
    }

    @Test
    public void withNoRatesAndTheFeedDownConvertlistShowsTheNetworkErrorAndGoesBack() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        FinMath finMath = launchAndFetch().get();
        press(finMath, R.id.finbutton17, R.id.finbutton64); // 1, convert

        Convertlist list = open(finMath, Convertlist.class);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(list.getString(R.string.network_error), toast.getText().toString());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("back", result.getStringExtra("back_key"));
        assertTrue(list.isFinishing());
    }

    private void serveFeed() throws Exception {
        File rates = folder.newFile("rates.txt");
        Files.write(rates.toPath(), "USD 1.0850\nGBP 0.8560\n".getBytes(StandardCharsets.UTF_8));
        feed = new RatesFeed(0, rates.toPath()).start();
        proxyTo(feed.port());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** FinMath launched, with the rates download its onStart began run to its end (bounded wait). */
    private ActivityController<FinMath> launchAndFetch() throws Exception {
        ActivityController<FinMath> controller = launch();
        background.shutdown();
        assertTrue("the rates download did not end", background.awaitTermination(30, TimeUnit.SECONDS));
        return controller;
    }

    private static double number(String shown) {
        return Double.parseDouble(shown.replace(",", ""));
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
