/*
 * Shows the preference screen from R.xml.preferences and applies the saved orientation lock and
 * keep-screen-on setting to its own window. After loading, it removes three list preferences from
 * category prefs_cat2 on every start. showLangCheckbox then removes a checkbox from prefs_cat1
 * unless the device language is one of six listed codes.
 */
package com.lanrerel.android.financial_calculator;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.Locale;

public class Preferences extends PreferenceActivity {

	boolean screen_on = false;
	boolean landscape = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// Loaded before the orientation and screen flag below are applied.
		getPrefs();

		// Below API 9 only the fixed orientations are used; from API 9 the sensor variants allow
		// both rotations.
		if (Build.VERSION.SDK_INT < 9) { // Android 2.3 (Gingerbread) API 9
			if (landscape == true) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			if (landscape == true) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		if (screen_on == true) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		ListPreference mListPref = (ListPreference) findPreference("prefs_list6");
		ListPreference mListPref1 = (ListPreference) findPreference("prefs_list7");
		ListPreference mListPref2 = (ListPreference) findPreference("prefs_list8");

		PreferenceCategory mCategory = (PreferenceCategory) findPreference("prefs_cat2");
		// Runs on every start, so these three entries never appear on this screen.
		mCategory.removePreference(mListPref);
		mCategory.removePreference(mListPref1);
		mCategory.removePreference(mListPref2);

		showLangCheckbox();

	}

	/**
	 * Keeps prefs_checkbox6 only when the default locale's language is es, pt, de, fr, ru or zh,
	 * compared without case; "en", for example, removes it. The return value is always true.
	 */
	public boolean showLangCheckbox() {
		String lingo = Locale.getDefault().getLanguage();
		if (!lingo.equalsIgnoreCase("es") && !lingo.equalsIgnoreCase("pt") && !lingo.equalsIgnoreCase("de")
				&& !lingo.equalsIgnoreCase("fr") && !lingo.equalsIgnoreCase("ru") && !lingo.equalsIgnoreCase("zh")) {
			CheckBoxPreference mCheckBoxPref = (CheckBoxPreference) findPreference("prefs_checkbox6");
			PreferenceCategory mCategory = (PreferenceCategory) findPreference("prefs_cat1");
			mCategory.removePreference(mCheckBoxPref);
		}
		return true;
	}

	public void getPrefs() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		// Same keys and false defaults as Memorylist and Statisticslist read, so all three windows
		// follow the same settings.
		landscape = settings.getBoolean("prefs_checkbox2", false);
		screen_on = settings.getBoolean("prefs_checkbox3", false);
	}

}
