/*
 * Builds the Collator used to compare text: US rules by default, or the device locale's rules for
 * five listed languages when the app is not in English.
 */
package com.lanrerel.android.financial_calculator;

import android.content.Context;

import java.text.Collator;
import java.util.Locale;

public class MyCollator {

    public static Collator getCollator(Context context) {
        Collator mcollator = Collator.getInstance(Locale.US);  //default language
        if(!CheckLanguage.isEnglish(context)) {
            // The language is read from Locale.getDefault, not from the context passed in.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("de") || Locale.getDefault().getLanguage().equalsIgnoreCase("es") || Locale.getDefault().getLanguage().equalsIgnoreCase("fr") || Locale.getDefault().getLanguage().equalsIgnoreCase("pt") || Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                mcollator = Collator.getInstance(Locale.getDefault());
            }
        }
        // PRIMARY strength ignores accent and case differences, so for example "a" and "A" compare
        // equal.
        mcollator.setStrength(Collator.PRIMARY);
        return mcollator;

    }


}
