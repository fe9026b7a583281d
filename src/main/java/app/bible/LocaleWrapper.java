package app.bible;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose locale follows the language chosen in PREF_PREFS "language_key".
 */
public class LocaleWrapper {

	private SharedPreferences preferences;

	public LocaleWrapper(Context context) {
		preferences = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
	}

	public Context wrap(Context context) {
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(toLocale(preferences.getString("language_key", "en_kjv")));
		return context.createConfigurationContext(config);
	}

	// ja, ko and fr are themselves; zh_CN is Simplified and zh Traditional Chinese; en_kjv, en_niv
	// and anything else are English.
	private static Locale toLocale(String language) {
		switch (language) {
			case "ja": return Locale.JAPANESE;
			case "ko": return Locale.KOREAN;
			case "fr": return Locale.FRENCH;
			case "zh_CN": return Locale.SIMPLIFIED_CHINESE;
			case "zh": return Locale.TRADITIONAL_CHINESE;
			default: return Locale.ENGLISH;
		}
	}
}
