/*
 * Tests the menu popup on FinMath and the Help, Settings, History and About screens it opens.
 * menu() clicks a popup entry. started() and Screens.open() build the activity FinMath asked for
 * from its recorded intent, since Robolectric does not start it by itself. Screens.handBack() then
 * feeds a screen's result back to FinMath, and choose() does the same for Historylist inside
 * History. The @Before hook makes background history writes run inline, so each record exists
 * before History queries the table.
 */
package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** FinMath's menu (finbutton67) and its Help, Settings, History and About screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Child positions in the popup's content view, used by menu() with getChildAt.
     */
    private static final int HELP = 0, SETTINGS = 1, HISTORY = 2, ABOUT = 3;

    @Before
    public void historyWritesAtOnce() {
        // FinMath writes history in an AsyncTask; run it on the calling thread so the record is
        // stored before History reads the table.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void helpListsTheTopicsShowsATopicAndTheFirstItemOpensTheStore() {
        FinMath finMath = Screens.launchScientific().get();
        Helplist list = started(menu(finMath, HELP), Helplist.class);
        ListAdapter adapter = list.getListView().getAdapter();
        String[] topics = finMath.getResources().getStringArray(R.array.helplist);
        // The adapter holds the entries of R.array.helplist in order, 23 of them.
        assertEquals(23, adapter.getCount());
        assertEquals(topics[1], adapter.getItem(1));

        Screens.tap(list, 1);
        Helpdetail page = started(list, Helpdetail.class);
        // The topic page is put into the input_values WebView through loadDataWithBaseURL, with
        // the help text as the body.
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) page.findViewById(R.id.input_values))
                .getLastLoadDataWithBaseURL();
        assertTrue(shown.data.endsWith("<body>" + page.getString(R.string.general_help) + "</body></html>"));

        Screens.tap(list, 0);
        // Row 0 opens a Helpdetail that forwards at once to a store link with a view intent and
        // then finishes.
        Helpdetail store = started(list, Helpdetail.class);
        Intent view = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.lanrerel.android.financial_calculator_plus", view.getDataString());
        assertTrue(store.isFinishing());
    }

    @Test
    public void helpStoreItemFallsBackToTheWebPageWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.lanrerel.android.financial_calculator_plus"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web form of the link has a resolver. With checkActivities(true), starting an
        // intent that cannot be resolved fails, so Helpdetail must fall back to the web link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Helpdetail store = Robolectric.buildActivity(Helpdetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Helpdetail.class).putExtra("position", "0")).setup().get();

        assertEquals(web.getData(), shadowOf(store).getNextStartedActivity().getData());
        assertTrue(store.isFinishing());
    }

    @Test
    public void helpFormulaPagesLoadFromTheAssetsAndAPageComingBackIsNotDoubled() {
        Helpdetail formulas = Robolectric.buildActivity(Helpdetail.class, help(4)).setup().get();
        WebView web = formulas.findViewById(R.id.input_values);
        // The asset base URL lets the page's relative script path load the typesetter from the
        // app's assets; JavaScript must be on for it to run.
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\">"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ActivityController<Helpdetail> changes = Robolectric.buildActivity(Helpdetail.class, help(22)).setup();
        // Cycling the activity reloads the page; exactly one <html> shows that the content was
        // replaced, not appended.
        changes.pause().stop().restart().resume();
        String page = shadowOf((WebView) changes.get().findViewById(R.id.input_values)).getLastLoadDataWithBaseURL().data;
        assertEquals(page.indexOf("<html>"), page.lastIndexOf("<html>"));
        assertTrue(page.contains(changes.get().getString(R.string.changelog)));
    }

    @Test
    public void settingsHideTheKeysThatButtonsSetAndAChangeReachesTheCalculator() {
        ActivityController<FinMath> controller = Screens.launchScientific();
        FinMath finMath = controller.get();
        // Digits 2 and 3 around ÷ give 0.6667 under the default settings.
        Screens.press(finMath, R.id.finbutton18, R.id.finbutton21, R.id.finbutton19, R.id.finbutton26);
        assertEquals("2 ÷ 3 = 0.6667", Screens.text(finMath, R.id.text1));

        menu(finMath, SETTINGS);
        // FinMath is stopped while Preferences is open, so the restart and resume below apply the
        // changed values.
        controller.pause().stop();
        Preferences settings = started(finMath, Preferences.class);
        // These keys are hidden in this locale.
        assertNull(settings.findPreference("prefs_list6"));
        assertNull(settings.findPreference("prefs_list7"));
        assertNull(settings.findPreference("prefs_list8"));
        assertNull(settings.findPreference("prefs_checkbox6"));
        ((ListPreference) settings.findPreference("prefs_list2")).setValue("2");
        ((ListPreference) settings.findPreference("prefs_list5")).setValue("2");
        ((CheckBoxPreference) settings.findPreference("prefs_checkbox1")).setChecked(true);
        settings.finish();
        controller.restart().resume();
        ShadowLooper.idleMainLooper();

        assertEquals("∕", Screens.text(finMath, R.id.finbutton21));
        Screens.press(finMath, R.id.finbutton21, R.id.finbutton19, R.id.finbutton26);
        // The chain continues from the previous result: 0.6667 / 3 ≈ 0.2222, shown as 2.22×10-1.
        assertEquals("6.67×10-1 ∕ 3×100 = 2.22×10-1", Screens.text(finMath, R.id.text1));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void settingsKeepTheEnglishSwitchInAnotherLanguage() {
        FinMath finMath = Screens.launchScientific().get();
        Preferences settings = started(menu(finMath, SETTINGS), Preferences.class);
        assertNotNull(settings.findPreference("prefs_checkbox6"));
        // Under the French locale prefs_checkbox6 is offered, while prefs_list6 stays hidden.
        assertNull(settings.findPreference("prefs_list6"));
    }

    @Test
    public void historyListsTheCalculationsAndATapReturnsTheValue() {
        ActivityController<FinMath> controller = Screens.launchScientific();
        FinMath finMath = controller.get();
        Screens.press(finMath, R.id.finbutton12, R.id.finbutton15, R.id.finbutton13, R.id.finbutton26);
        // Two calculations, 4 + 5 and 7 ÷ 8, each stored as a record.
        Screens.press(finMath, R.id.finbutton7, R.id.finbutton21, R.id.finbutton8, R.id.finbutton26);

        menu(finMath, HISTORY);
        // History is started for a result with request code 1, so a tapped value can come back to
        // FinMath.
        assertEquals(1, shadowOf(finMath).peekNextStartedActivityForResult().requestCode);
        History history = Screens.open(finMath, History.class);
        assertEquals("Scientific history", Screens.text(history, R.id.show_history_title));
        assertEquals("2 records - 20% full", Screens.text(history, R.id.show_history).trim());
        // Rows are listed newest first.
        assertArrayEquals(new String[] {"7 ÷ 8 = 0.875", "4 + 5 = 9"}, rows(history));

        Screens.tap(history, 1);
        Screens.handBack(controller, history);
        // Tapping row 1 returns the result 9, which replaces the display.
        assertEquals("9", Screens.text(finMath, R.id.text1));
    }

    @Test
    public void historyOfTheFinanceScreenListsItsRecordsAndATapStaysThere() {
        ActivityController<FinMath> controller = Screens.launch();
        FinMath finMath = controller.get();
        Screens.press(finMath, R.id.finbutton6);
        Functionlist functions = Screens.open(finMath, Functionlist.class);
        Screens.tap(functions, 0); // simple interest
        Screens.handBack(controller, functions);
        // Digits typed into simple interest: 1000, 365, 1 and 10, each closed with =.
        Screens.press(finMath, R.id.finbutton17, R.id.finbutton22, R.id.finbutton22, R.id.finbutton22, R.id.finbutton26);
        Screens.press(finMath, R.id.finbutton19, R.id.finbutton14, R.id.finbutton13, R.id.finbutton26);
        Screens.press(finMath, R.id.finbutton17, R.id.finbutton26);
        Screens.press(finMath, R.id.finbutton17, R.id.finbutton22, R.id.finbutton26);

        menu(finMath, HISTORY);
        History history = Screens.open(finMath, History.class);
        assertEquals("Finance history", Screens.text(history, R.id.show_history_title));
        String[] rows = rows(history);
        assertEquals(1, rows.length);
        // A finance record spans several lines, one for each field and result.
        assertTrue(rows[0], rows[0].startsWith("Present value (PV): 1,000\nNumber of days: 365\n"));
        assertTrue(rows[0], rows[0].endsWith("Interest: 100\nTotal amount: 1,100"));

        Screens.tap(history, 0);
        // A tap on a finance record keeps History open instead of returning a value.
        assertFalse(history.isFinishing());
    }

    @Test
    public void historyLongPressDeletesCopiesOrImportsARecord() {
        ActivityController<FinMath> controller = Screens.launchScientific();
        FinMath finMath = controller.get();
        Screens.press(finMath, R.id.finbutton12, R.id.finbutton15, R.id.finbutton13, R.id.finbutton26);
        Screens.press(finMath, R.id.finbutton7, R.id.finbutton21, R.id.finbutton8, R.id.finbutton26);
        menu(finMath, HISTORY);
        History history = Screens.open(finMath, History.class);

        // Action 1 copies the record text as shown.
        choose(history, 1, 1); // copy "4 + 5 = 9"
        assertEquals("4 + 5 = 9", clipboard(history));

        choose(history, 0, 0); // delete "7 ÷ 8 = 0.875"
        // Deleting needs the dialog's positive button; the list refreshes after the looper idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[] {"4 + 5 = 9"}, rows(history));

        choose(history, 0, 2); // import "4 + 5"
        Screens.handBack(controller, history);
        // Import returns the expression without its result, and typing continues from it: × 6
        // binds first, so 4 + 5 × 6 = 34.
        assertEquals("4 + 5", Screens.text(finMath, R.id.text1));
        Screens.press(finMath, R.id.finbutton20, R.id.finbutton14, R.id.finbutton26);
        assertEquals("4 + 5 × 6 = 34", Screens.text(finMath, R.id.text1));
    }

    @Test
    public void historyButtonsCopyAllAndDeleteAll() {
        FinMath finMath = Screens.launchScientific().get();
        Screens.press(finMath, R.id.finbutton12, R.id.finbutton15, R.id.finbutton13, R.id.finbutton26);
        Screens.press(finMath, R.id.finbutton7, R.id.finbutton21, R.id.finbutton8, R.id.finbutton26);
        History history = Screens.open(menu(finMath, HISTORY), History.class);

        history.findViewById(R.id.histBtn1).performClick();
        // Copy all joins the rows newest first, each followed by two CRLFs.
        assertEquals("7 ÷ 8 = 0.875\r\n\r\n4 + 5 = 9\r\n\r\n", clipboard(history));

        history.findViewById(R.id.histBtn2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(history).length);
        // After delete all, the adapter shows no rows and the counter reads zero records.
        assertEquals("0 records (no calculations saved yet)", Screens.text(history, R.id.show_history).trim());
    }

    @Test
    public void historyTapReturnsTheValueOfARecordWithATimestamp() {
        // Set before launch so the stored record gains a second line with its timestamp.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefs_checkbox11", true).commit();
        ActivityController<FinMath> controller = Screens.launchScientific();
        FinMath finMath = controller.get();
        Screens.press(finMath, R.id.finbutton12, R.id.finbutton15, R.id.finbutton13, R.id.finbutton26);
        History history = Screens.open(menu(finMath, HISTORY), History.class);
        assertTrue(rows(history)[0], rows(history)[0].startsWith("4 + 5 = 9\n"));

        Screens.tap(history, 0);
        Screens.handBack(controller, history);
        // The extra line does not change the value taken back: the display still gets 9.
        assertEquals("9", Screens.text(finMath, R.id.text1));
    }

    @Test
    public void historyValueIsNotTakenWhileANumberIsTypedNorOnBack() {
        ActivityController<FinMath> controller = Screens.launchScientific();
        FinMath finMath = controller.get();
        // The last key starts typing a new number (7) after the result.
        Screens.press(finMath, R.id.finbutton12, R.id.finbutton15, R.id.finbutton13, R.id.finbutton26, R.id.finbutton7);

        History history = Screens.open(menu(finMath, HISTORY), History.class);
        Screens.tap(history, 0);
        Screens.handBack(controller, history);
        // While a number is being typed the tapped value is refused; the display keeps 7 and a
        // hist_result toast appears.
        assertEquals("7", Screens.text(finMath, R.id.text1));
        assertEquals(finMath.getString(R.string.hist_result),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        history = Screens.open(menu(finMath, HISTORY), History.class);
        history.onBackPressed();
        // Leaving History with back returns nothing that changes the display.
        Screens.handBack(controller, history);
        assertEquals("7", Screens.text(finMath, R.id.text1));
    }

    @Test
    public void aboutShowsTheVersionFromTheChangelogAndTheAboutText() {
        FinMath finMath = Screens.launchScientific().get();
        About about = started(menu(finMath, ABOUT), About.class);
        CharSequence text = ((TextView) about.findViewById(R.id.about_detail)).getText();
        assertTrue(text.toString(), text.toString().startsWith("Version 1.0\n\nA financial and scientific calculator.\n\n"));
        UnderlineSpan[] underline = ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class);
        // Only the version line is underlined.
        assertEquals(1, underline.length);
        assertEquals("Version 1.0", text.subSequence(((Spanned) text).getSpanStart(underline[0]),
                ((Spanned) text).getSpanEnd(underline[0])).toString());
    }

    /** Presses the menu key and taps the item at this position in the popup. */
    private static FinMath menu(FinMath finMath, int item) {
        Screens.press(finMath, R.id.finbutton67);
        // The popup is found through the application shadow, as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(item).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking an entry dismisses the popup.
        assertFalse(popup.isShowing());
        return finMath;
    }

    /** The screen that activity started (not for a result), started from that intent. */
    private static <T extends Activity> T started(Activity activity, Class<T> screen) {
        // Only activities started without a result are seen here; History uses Screens.open
        // instead.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    private static Intent help(int topic) {
        // Helpdetail reads the topic as a string extra named position.
        return new Intent(RuntimeEnvironment.getApplication(), Helpdetail.class).putExtra("position", Integer.toString(topic));
    }

    /** Long-presses a history row, taps action in Historylist and hands its result back to History. */
    private static void choose(History history, int row, int action) {
        ListView list = history.getListView();
        // The long-click listener is called directly with no view; id and position both equal the
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        Historylist actions = Screens.open(history, Historylist.class);
        Screens.tap(actions, action);
        // Historylist's result code and intent are delivered to History under the intent History
        // started it with.
        shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivityForResult().intent,
                shadowOf(actions).getResultCode(), shadowOf(actions).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The rows History shows, as the user reads them. */
    private static String[] rows(History history) {
        ListView list = history.getListView();
        // An empty history may have no adapter at all, which counts as zero rows.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            // Each row view is built fresh from the adapter, with no view to reuse, and its
            // history_text is read trimmed.
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.history_text))
                    .getText().toString().trim();
        }
        return rows;
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
