package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables and charts: finance functions start GraphDraw, which feeds its page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class GraphDrawTest {

    private static final int[] DIGIT = {R.id.finbutton22, R.id.finbutton17, R.id.finbutton18, R.id.finbutton19,
            R.id.finbutton12, R.id.finbutton13, R.id.finbutton14, R.id.finbutton7, R.id.finbutton8, R.id.finbutton9};

    /** Amortization table (function 17): equal payments on 1200 over 1 year at 12%, 12 payments a year. */
    @Test
    public void amortizationTableFromFinMath() throws Exception {
        ActivityController<FinMath> finMath = Screens.launch();
        GraphDraw graph = graph(finMath, 3, 6, "1200", "1", "12", "1");
        WebView web = graph.findViewById(R.id.graph_webview);
        assertEquals("file:///android_asset/flot/simple_table.html", shadowOf(web).getLastLoadedUrl());

        String table = handler(web).getGraphTable();
        double i = 0.01, pmt = 1200 * i / (1 - Math.pow(1 + i, -12)), balance = 1200;
        List<Double> cells = numbers(table);
        assertEquals(1200, cells.get(1), 0.005);             // row 0: the principal
        for (int k = 1; k <= 12; k++) {                        // rows 1..12: payment, principal, interest, balance
            double interest = balance * i;
            balance -= pmt - interest;
            int at = 2 + (k - 1) * 5;
            assertEquals(k, cells.get(at), 0);
            assertEquals(pmt, cells.get(at + 1), 0.005);
            assertEquals(pmt - interest, cells.get(at + 2), 0.005);
            assertEquals(interest, cells.get(at + 3), 0.005);
            assertEquals(Math.max(balance, 0), cells.get(at + 4), 0.005);
        }

        graph.onBackPressed();
        assertEquals("notback", shadowOf(graph).getResultIntent().getStringExtra("back_key"));
        Screens.handBack(finMath, graph);
        assertTrue(Screens.text(finMath.get(), R.id.sub_text1).endsWith(finMath.get().getString(R.string.table_created)));
    }

    /** Future-value chart (function 2): PV 1000, 3 periods, payment 100, 12% monthly, paid at the end. */
    @Test
    public void futureValueChartFromFinMath() throws Exception {
        // the empty field: = after the result step draws the chart
        GraphDraw graph = graph(Screens.launch(), 1, 0, "1000", "3", "100", "12", "1", "");
        WebView web = graph.findViewById(R.id.graph_webview);
        assertEquals("file:///android_asset/flot/simple_graph.html", shadowOf(web).getLastLoadedUrl());

        JSONArray points = series(web).getJSONObject(0).getJSONArray("data");
        assertEquals(3, points.length());
        for (int k = 1; k <= 3; k++) {
            double growth = Math.pow(1.01, k);
            assertEquals(1000 * growth + 100 * (growth - 1) / 0.01, points.getJSONArray(k - 1).getDouble(1), 1e-6);
        }
    }

    /** The table's export button writes the schedule as CSV under finccalc/ in external storage. */
    @Test
    public void amortizationTableExportsCsv() throws Exception {
        List<String> lines = export(graph(Screens.launch(), 3, 6, "1200", "1", "12", "1"), "amortization table_1.csv");
        assertEquals(14, lines.size());
        assertEquals("0,0,0,0,1200", lines.get(1));
        assertEquals("1,106.62,94.62,12,1105.38", lines.get(2));
        assertEquals("12,106.62,105.56,1.06,0", lines.get(13));
    }

    /**
     * The CSV of the other repayment systems holds the rows that the table shows (1200, 1 year, 12%),
     * and a second table's export takes the next free file name.
     */
    @Test
    public void exportOfOtherSystemsAndNextFileName() throws Exception {
        // equal principal: 100 a month plus interest on the balance
        List<String> lines = export(graph(Screens.launch(), 3, 6, "1200", "1", "12", "2"), "amortization table_1.csv");
        assertEquals("1,112,100,12,1100", lines.get(2));
        assertEquals("12,101,100,1,0", lines.get(13));
        // interest only: 12 a month, the principal repaid with the last payment
        lines = export(graph(Screens.launch(), 3, 6, "1200", "1", "12", "4"), "amortization table_2.csv");
        assertEquals("11,12,0,12,1200", lines.get(12));
        assertEquals("12,1212,1200,12,0", lines.get(13));
    }

    /**
     * Operating break-even (function 36) at unit price 50 and unit cost 30: fixed costs of 200 break
     * even at 10 units, 20000 at 1000 units (a table of two units a row); the table marks that row.
     */
    @Test
    public void breakEvenTableMarksTheBreakEvenRow() throws Exception {
        for (String[] fixed : new String[][] {{"200", "10"}, {"20000", "1,000"}}) {
            WebView web = graph(Screens.launch(), 5, 0, "50", "30", fixed[0], "").findViewById(R.id.graph_webview);
            String table = handler(web).getGraphicTable();
            assertTrue(fixed[0], table.contains("#96FFFF; padding-left: 10px; border: 1px solid white;'>" + fixed[1] + "</td>"));
        }
    }

    /** Amortization chart (function 18): stacked interest and principal bars; the principal bars repay the loan. */
    @Test
    public void loanChartRepaysThePrincipal() throws Exception {
        for (String system : new String[] {"1", "3"}) {
            WebView web = graph(Screens.launch(), 3, 7, "1200", "1", "12", system).findViewById(R.id.graph_webview);
            assertEquals("file:///android_asset/flot/stacked_chart.html", shadowOf(web).getLastLoadedUrl());
            JSONArray principal = series(web).getJSONObject(1).getJSONArray("data");
            double sum = 0;
            for (int k = 0; k < principal.length(); k++)
                sum += principal.getJSONArray(k).getDouble(1);
            assertEquals("system " + system, 1200, sum, 1e-6);
        }
    }

    /** The pages, the chart library that the build puts beside them and the formula typesetter are in the app's assets. */
    @Test
    public void pagesAndChartLibraryAreAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String page : new String[] {"simple_table", "stacked_chart", "depreciation", "simple_graph",
                "lines_bars_graph", "operating_bev_graph", "interest_bev_graph", "invest_bev_graph"})
            try (InputStream in = context.getAssets().open("flot/" + page + ".html")) {
                assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("testhandler"));
            }
        for (String library : new String[] {"flot/jquery.flot.js", "flot/jquery.min.js", "mathscribe/jqmath-etc-0.4.0.min.js",
                "mathscribe/jqmath-etc-0.2.0.min.js", "mathscribe/jqmath-0.4.0.css", "mathscribe/jqmath-0.2.0.css"})
            try (InputStream in = context.getAssets().open(library)) {
                assertTrue(library, in.read() >= 0);
            }
    }

    /** Picks function (group, item), types each field followed by =, and starts the GraphDraw that FinMath asked for. */
    private static GraphDraw graph(ActivityController<FinMath> finMath, int group, int item, String... fields) {
        chooseFunction(finMath, group, item);
        for (String field : fields)
            type(finMath.get(), field);
        return startedGraph(finMath);
    }

    /** The series that loadGraph hands to the page's GotGraph. */
    private static JSONArray series(WebView web) throws Exception {
        handler(web).loadGraph();
        ShadowLooper.idleMainLooper();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:GotGraph(") && call.endsWith(")"));
        return new JSONArray(call.substring("javascript:GotGraph(".length(), call.length() - 1));
    }

    /** Presses the page's export button (doExportTable) and reads the file it names. */
    private static List<String> export(GraphDraw graph, String name) throws Exception {
        String message = handler(graph.findViewById(R.id.graph_webview)).doExportTable();
        assertTrue(message, message.contains(name));
        return Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "finccalc/" + name).toPath(),
                StandardCharsets.UTF_8);
    }

    private static void chooseFunction(ActivityController<FinMath> finMath, int group, int item) {
        Screens.press(finMath.get(), R.id.finbutton6);
        Functionlist list = Screens.open(finMath.get(), Functionlist.class);
        Screens.tap(list, group);
        Screens.tap(list, item);
        Screens.handBack(finMath, list);
    }

    /** Types a whole number into the current field and presses =. */
    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray())
            Screens.press(activity, DIGIT[c - '0']);
        Screens.press(activity, R.id.finbutton26);
    }

    private static GraphDraw startedGraph(ActivityController<FinMath> finMath) {
        Intent intent = shadowOf(finMath.get()).peekNextStartedActivityForResult().intent;
        assertEquals(GraphDraw.class.getName(), intent.getComponent().getClassName());
        GraphDraw graph = Robolectric.buildActivity(GraphDraw.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return graph;
    }

    private static GraphDraw.GraphHandler handler(WebView web) {
        Object bridge = shadowOf(web).getJavascriptInterface("testhandler");
        assertNotNull("no testhandler", bridge);
        return (GraphDraw.GraphHandler) bridge;
    }

    /** The numbers in the table's cells, in order ("-" cells left out). */
    private static List<Double> numbers(String html) {
        List<Double> out = new ArrayList<>();
        Matcher m = Pattern.compile("<td[^>]*>([-0-9.,]+)</td>").matcher(html);
        while (m.find())
            if (!m.group(1).equals("-"))
                out.add(Double.parseDouble(m.group(1).replace(",", "")));
        return out;
    }
}
