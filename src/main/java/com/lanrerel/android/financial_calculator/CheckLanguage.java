package com.lanrerel.android.financial_calculator;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class CheckLanguage {

    /**
     * True when the app's resources are in English, i.e. the language of the current configuration
     * locale is "en". This is not Locale.getDefault(): the "English" preference only changes the
     * resources' configuration (FinMath onResume), so a German device with that preference on
     * gives true here while Locale.getDefault() still says "de".
     */
    public static boolean isEnglish(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        // No locale at all is treated as English, the app's default resources.
        if (locale == null) {
            return true;
        }
        return locale.getLanguage().equalsIgnoreCase("en");
    }

}
