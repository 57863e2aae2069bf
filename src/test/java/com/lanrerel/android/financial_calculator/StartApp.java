/*
 * Renders three of the app's screens under Robolectric and records them. A local rates feed is
 * started once for the class and set as the HTTP proxy, then FinMath (from the launcher intent),
 * QuickCalcs and ChangeCYPYSettingsList are each built and passed to show. show lays the window
 * out at the display size, saves it as a PNG under target/screens/ and prints every visible text
 * beneath the screen's name. stopFeed shuts the feed down after the class.
 */
package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import ratesfeed.RatesFeed;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the rates feed stand-in and launches the
 * app in Robolectric as a user would, writes a PNG of each screen under target/screens/ and prints
 * the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static RatesFeed feed;

    @BeforeClass
    public static void startFeed() throws Exception {
        // The port given is 0, and the port actually used is read back through port() below.
        feed = new RatesFeed(0, Paths.get("stubs/server/rates.txt")).start();
        // The http.proxyHost and http.proxyPort system properties are JVM-wide, so the app's plain
        // HTTP requests in this run go to the feed.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.port()));
    }

    @AfterClass
    public static void stopFeed() {
        feed.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show("FinMath", Robolectric.buildActivity(FinMath.class, launcher).setup().get());
        show("QuickCalcs", Robolectric.buildActivity(QuickCalcs.class).setup().get());
        Intent cypy = new Intent(RuntimeEnvironment.getApplication(), ChangeCYPYSettingsList.class).putExtra("type", 1);
        show("ChangeCYPYSettingsList", Robolectric.buildActivity(ChangeCYPYSettingsList.class, cypy).setup().get());
    }

    static void show(String name, Activity activity) throws Exception {
        // Runs pending main-looper work so the screen has finished setting up before it is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the decor view at exactly the display's pixel size, which the
        // @Config qualifiers set to 360×640 dp at xhdpi, that is 720×1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + file + ")" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone views, and everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextViews add a line, each indented under the screen's heading.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
