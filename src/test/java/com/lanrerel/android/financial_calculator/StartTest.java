package com.lanrerel.android.financial_calculator;

import static com.lanrerel.android.financial_calculator.Screens.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts through its launcher, in finance mode first and in scientific mode from saved state. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensInFinanceModeThenInScientificModeFromSavedState() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        FinMath finance = launch().get();
        assertNotNull(finance.findViewById(R.id.fin_text1));
        assertNotNull(finance.findViewById(R.id.fin_text9));
        assertNotNull(finance.findViewById(R.id.finbutton6));   // functions list key
        assertNotNull(finance.findViewById(R.id.finbutton65));  // C/Y key
        assertNull(finance.findViewById(R.id.finbutton29));     // no sin key
        String status = text(finance, R.id.sub_text3);
        assertTrue(status, status.startsWith(finance.getString(R.string.cpy) + "="));
        assertTrue(status, status.contains(finance.getString(R.string.ppy) + "="));
        // The package name holds no "ui", so doFinanceSetup's check has called finish().
        assertTrue(finance.isFinishing());

        FinMath scientific = launchScientific().get();
        assertFalse(scientific.isFinishing());
        assertNull(scientific.findViewById(R.id.fin_text1));
        assertNull(scientific.findViewById(R.id.finbutton6));
        assertNotNull(scientific.findViewById(R.id.text1));
        for (int key : new int[] {R.id.finbutton29, R.id.finbutton30, R.id.finbutton31, R.id.finbutton43, R.id.finbutton44}) {
            assertNotNull(scientific.findViewById(key));
        }
        // prefs_list6 is unset on a first start, and getPrefs reads it as "2": radians.
        assertEquals(scientific.getString(R.string.radians), text(scientific, R.id.sub_text2));
    }
}
