package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app's screens as a user does: launch, key presses, list taps, results handed back. */
final class Screens {

    private Screens() {
    }

    /** FinMath through its launcher, in the mode saved in FinMathPrefs (finance on a first start). */
    static ActivityController<FinMath> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<FinMath> controller = Robolectric.buildActivity(FinMath.class, launcher).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** FinMath in scientific mode: the mode key pressed on the finance screen, and the app started again. */
    static ActivityController<FinMath> launchScientific() {
        ActivityController<FinMath> finance = launch();
        press(finance.get(), R.id.finbutton27);
        Intent restart = shadowOf(finance.get()).getNextStartedActivityForResult().intent;
        finance.pause().stop().destroy();
        ActivityController<FinMath> controller = Robolectric.buildActivity(FinMath.class, restart).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Clicks the keys with these ids, in order. */
    static void press(Activity activity, int... ids) {
        for (int id : ids) {
            assertNotNull("no key " + id, activity.findViewById(id));
            activity.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that activity started for a result, started from that intent. */
    static <T extends Activity> T open(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    /** Taps row position of the screen's list. */
    static void tap(Activity list, int position) {
        ListView view = list.findViewById(android.R.id.list);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result that screen set back to the FinMath that started it, as Android does on return. */
    static void handBack(ActivityController<FinMath> controller, Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        ShadowActivity result = shadowOf(screen);
        controller.pause().stop().restart();
        shadowOf(controller.get()).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        controller.resume();
        ShadowLooper.idleMainLooper();
    }
}
