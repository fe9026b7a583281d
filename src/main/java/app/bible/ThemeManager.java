/*
 * Applies a colour theme to an activity from a saved index and keeps that index in static state
 * for getThemeIndex. applyTheme reads the "theme" int from the PREF_PREFS preferences, defaulting
 * to 0, and maps it to one of nine styles.
 */
package app.bible;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import tc.engsoft.bibleproverbs.R;

public class ThemeManager {

    private static SharedPreferences preferences;
	/**
	 * Holds the index last read by applyTheme; it is 0 until applyTheme first runs.
	 */
	private static int themeIndex;

    public static int getThemeIndex(){
        return themeIndex;
    }
	/**
	 * Reads the theme index from the PREF_PREFS preferences
	 * and applies the matching theme to the activity.
	 *
	 * @param activity the activity to apply the theme to
	 * */
	public static void applyTheme(Activity activity) {		
		   preferences = activity.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
		   themeIndex  = preferences.getInt("theme", 0);
			// Indexes 0 to 8 each select a style; any other value, such as 12, falls back to the
			// same red style as 0. setTheme affects only views inflated afterwards, so this call
			// must come before the activity sets its content.
			switch (themeIndex) {
			case 0:
				activity.setTheme(R.style.RedTheme);
				break;
			case 1:
				activity.setTheme(R.style.PinkTheme);
				break;
			case 2:
				activity.setTheme(R.style.DeeppurpleTheme);
				break;
			case 3:
				activity.setTheme(R.style.IndigoTheme);
				break;
			case 4:
				activity.setTheme(R.style.BlueTheme);
				break;
			case 5:
				activity.setTheme(R.style.CyanTheme);
				break;
			case 6:
				activity.setTheme(R.style.LimeTheme);
				break;
			case 7:
				activity.setTheme(R.style.OrangeTheme);
				break;
			case 8:
				activity.setTheme(R.style.BrownTheme);
				break;
			default: 
				activity.setTheme(R.style.RedTheme);
				break;
		   	}
	}	
}
