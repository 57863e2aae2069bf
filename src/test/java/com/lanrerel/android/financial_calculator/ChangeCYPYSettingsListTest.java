package com.lanrerel.android.financial_calculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** ChangeCYPYSettingsList as the host starts it, with the extra "type". */
@RunWith(RobolectricTestRunner.class)
public class ChangeCYPYSettingsListTest {

    private static final int[] DIGITS = {R.id.cypy_button3, R.id.cypy_button4, R.id.cypy_button5, R.id.cypy_button6,
            R.id.cypy_button7, R.id.cypy_button8, R.id.cypy_button9, R.id.cypy_button10, R.id.cypy_button11, R.id.cypy_button12};

    private static ChangeCYPYSettingsList start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCYPYSettingsList.class).putExtra("type", type);
        return Robolectric.buildActivity(ChangeCYPYSettingsList.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void okReturnsTheNumberTypedUpToTheMaximumAndBackReturnsBack() {
        ChangeCYPYSettingsList a = start(2);
        for (char c : "0315360001".toCharArray()) { // the last 1 would make 315360001
            a.findViewById(DIGITS[c - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("31536000", text(a, R.id.cypy_text2));
        assertEquals("The largest number allowed is 31536000 (one per second).", text(a, R.id.card_textView));
        a.findViewById(R.id.cypy_button2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bundle result = shadowOf(a).getResultIntent().getExtras();
        assertEquals(2, result.getInt("type"));
        assertEquals("31536000", result.getString("result"));
        assertEquals("notback", result.getString("back_key"));

        ChangeCYPYSettingsList b = start(1);
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        assertEquals("back", shadowOf(b).getResultIntent().getStringExtra("back_key"));
    }
}
