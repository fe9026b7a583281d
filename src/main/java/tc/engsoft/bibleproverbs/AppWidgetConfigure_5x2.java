/*
 * Sets up a 5x2 home-screen widget by measuring, once per language, the text size the preview view
 * ends up with for every verse, and caching each size in PREF_SETTINGS. attachBaseContext picks
 * and stores a language from the device locale on first run, and onCreate loads the SQL data
 * scripts when the stored data version is behind. onStart then either returns an OK result at
 * once, if sizes are already cached for the language, or shows a progress dialog. In that case a
 * global-layout listener runs a loop: it shows a verse, waits for layout, records the size, and
 * moves to the next verse until the list is done.
 */
package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;

public class AppWidgetConfigure_5x2 extends AppCompatActivity {

	/**
	 * Static, so it is shared by all instances, and each attachBaseContext call replaces it.
	 */
	public static LocaleWrapper          localeManager;
	private SharedPreferences            languagePrefs;
	SharedPreferences.Editor             languageEditor;
	Dialog                               processingDialog;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	SharedPreferences                    settingsPrefs;
	TextView						     previewText;
	ImageView							 previewBackground;
	List<Proverb>                        verses;
	ProgressBar                          progressBar;
	Proverb							     currentVerse;
	ProverbDao                           database;
	/**
	 * The list position of the verse now in the preview; after the listener increments it, it is
	 * also the number used in the size key.
	 */
	int                                  verseIndex;
	int                                  progress = 0;
	
	// save default language preference
	protected void attachBaseContext(Context newBase) {
    	// attachBaseContext runs before onCreate, so languagePrefs is already set when onStart
    	// reads the language.
    	languagePrefs = newBase.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE );
    	languageEditor = languagePrefs.edit();
	    String lang = languagePrefs.getString("language_key", "none");
	    String locale = Locale.getDefault().toString();
	    // For example, "zh_CN" splits into language "zh" and country "CN", while "fr" gives one
	    // element and country stays empty.
	    String[] localeArr = locale.split("_");
	    String language = localeArr[0];
	    String country = "";
	    if (localeArr.length > 1) {
	        country = localeArr[1];
	    }
	    // A language is chosen only when none is stored, so a saved choice is never overwritten
	    // here.
	    if (lang.equals("none")) {
		    if (language.equals("ja")) {
		    	languageEditor.putString("language_key", "ja").commit();
		    }
		    else if (language.equals("zh")) {
		    	// Example: locale zh_CN stores "zh_CN", but zh_TW stores plain "zh".
		    	if (country.equals("CN")) {
		    		languageEditor.putString("language_key", "zh_CN").commit();
		    	}
		    	else {
		    		languageEditor.putString("language_key", "zh").commit();
		    	}
		    }
		    else if (language.equals("ko")) {
		    	languageEditor.putString("language_key", "ko").commit();
		    }
		    else if (language.equals("fr")) {
		    	languageEditor.putString("language_key", "fr").commit();
		    }
		    else {
		    	// Any language without its own branch falls back to "en_kjv".
		    	languageEditor.putString("language_key", "en_kjv").commit();
		    }
	    }
	    localeManager = new LocaleWrapper(newBase);
	    // The wrapped context carries the chosen locale, so resources and strings in this activity
	    // resolve in that language.
	    super.attachBaseContext(localeManager.wrap(newBase));
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if (Build.VERSION.SDK_INT != 26) {
			// keep portrait orientation except on API 26
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// load some settings from preferences
		settingsPrefs = this.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);

		database = new ProverbDao(getApplicationContext());

		// load SQL script if current data is older than newest version
		int newDataVer = 1;
		// Example: on a fresh install the stored value is 0, which is below 1, so both scripts
		// run.
		int dataVer = settingsPrefs.getInt("DATA_LATEST_VER", 0);
		if (dataVer < newDataVer) {
			// The scripts are looked up by resource name in res/raw.
			int updateResData = getResources().getIdentifier("create_table_data", "raw", getPackageName());
			int updateResTag = getResources().getIdentifier("create_table_tag", "raw", getPackageName());

			try {
				loadRawResource(getApplicationContext(), updateResData);
				loadRawResource(getApplicationContext(), updateResTag);
				// The version is recorded only after both scripts load, so a failure in either one
				// leaves the update pending.
				settingsPrefs.edit().putInt("DATA_LATEST_VER", newDataVer).apply();
			} catch (IOException e) {
				// reset newest data version
				settingsPrefs.edit().remove("DATA_LATEST_VER").apply();

				e.printStackTrace();
			}
		}

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
		// hide title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The canceled result stays in place unless an OK result replaces it later, so leaving the
		// activity early does not confirm the widget.
		setResult(RESULT_CANCELED);
   }
	
	@Override
	protected void onDestroy() {
		if (processingDialog != null) processingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// switch activity layout
		if (previewText != null && layoutListener != null) {
			// onStart can run more than once, so the listener attached to the old preview view is
			// removed before setContentView replaces that view.
			previewText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		setContentView(R.layout.appwidget_config_5x2);
		
		// init preview views
		currentVerse = new Proverb();
		previewText = (TextView) findViewById(R.id.backgroundpic_previewTexttextView);
		previewBackground = (ImageView) findViewById(R.id.backgroundpic_previewBackgroundimageView);
		previewText.setVisibility(View.INVISIBLE);
		previewBackground.setVisibility(View.INVISIBLE);
		// Measuring always restarts at the first verse on each start.
		verseIndex = 0;
		
		// check shared preference and return immediately if already configured
		boolean isConfigured = true;
		// Measuring writes keys numbered 1 up to the verse count, so a nonzero size under key 500
		// means an earlier run got at least that far for this language.
		if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_JA500", 0) == 0 ) isConfigured = false;
		}
		else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_CN500", 0) == 0 ) isConfigured = false;
		}
		else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_ZH500", 0) == 0 ) isConfigured = false;
		}
		else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_KO500", 0) == 0 ) isConfigured = false;
		}
		else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_FR500", 0) == 0 ) isConfigured = false;
		}
		else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV500", 0) == 0 ) isConfigured = false;
		}
		else {
			if ( settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV500", 0) == 0 ) isConfigured = false;
		}
		// Sizes are already cached, so the activity returns the widget id right away without
		// measuring.
		if ( isConfigured ) {
			Bundle extras = getIntent().getExtras();
			int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		    if (extras != null) {
		        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 
		                AppWidgetManager.INVALID_APPWIDGET_ID);
		    }
		    Intent resultValue = new Intent()
		    	    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	        // The size extra 5 tells the receiver this result comes from the 5x2 configuration.
	        resultValue.putExtra("EXTRA_APPWIDGET_SIZE", 5);
		    setResult(RESULT_OK, resultValue);
			finish();
		}
		else {
			// show processing dialog
			if (processingDialog != null) processingDialog.dismiss();
			// Any earlier dialog is dismissed first, so only one progress dialog is ever showing.
			processingDialog = new Dialog(this);
			processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			processingDialog.setContentView(R.layout.processing_dialog);
			processingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			processingDialog.show();
			TextView tv = (TextView) processingDialog.findViewById(R.id.onebuttonmsgtextView);
			tv.setText(getResources().getString(R.string.processing));
			progressBar = (ProgressBar) processingDialog.findViewById(R.id.progressbar);
			
			// get verse list
			verses = new ArrayList<Proverb>();
			// findAll returns a new list, which replaces the empty list created on the line
			// before.
			verses = database.findAll("data");
			// Before the first measurement verseIndex is 0, so the bar starts at 0%.
			progressBar.setProgress(Math.round(((float) verseIndex / verses.size()) * 100));
			if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
				// Each language shows two fields of the verse joined by a newline, and the
				// listener uses the same pairs, so each cached size matches the text that was
				// shown.
				previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
			}
			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
				previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
			}
			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
				previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
			}
			else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
				previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
			}
			else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
				previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
			}
			else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
				previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
			}
			else {
				previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
			}
			// Requesting layout triggers a layout pass, which calls the listener registered at the
			// end of this method.
			previewText.requestLayout();
		}
		// Each global layout pass measures the verse now shown, then shows the next one, which
		// causes another pass. This repeats until every verse has been measured.
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // get preferred font size (scaled pixels)
            	float textSize = previewText.getTextSize() /  AppWidgetConfigure_5x2.this.getResources().getDisplayMetrics().scaledDensity;
                // update progress bar
        	    verseIndex++;
                // The size is the current text size in pixels divided by scaledDensity, giving
                // scaled pixels; for example, 42 px at density 2.0 gives 21. Progress is computed
                // after the increment, so 250 of 1000 verses shows 25%.
                progressBar.setProgress(Math.round(((float) verseIndex / verses.size()) * 100));
                
                // save in preference
                if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
    				// Keys are numbered from 1 because of the increment, so the verse at index 0
    				// is saved as TEXTSIZE_5x2_JA1.
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_JA" + verseIndex, textSize).apply();
    			}
    			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_CN" + verseIndex, textSize).apply();
    			}
    			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_ZH" + verseIndex, textSize).apply();
    			}
    			else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_KO" + verseIndex, textSize).apply();
    			}
    			else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_FR" + verseIndex, textSize).apply();
    			}
    			else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_EN_NIV" + verseIndex, textSize).apply();
    			}
    			else {
    				settingsPrefs.edit().putFloat("TEXTSIZE_5x2_EN_KJV" + verseIndex, textSize).apply();
    			}
        	    
                // if not all verses are measured, show the next one
        	    if ( verseIndex < verses.size() ) {
        	    	if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
        				previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
        			}
        			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
        				previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
        			}
        			else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
        				previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
        			}
        			else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
        				previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
        			}
        			else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
        				previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
        			}
        			else  if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
        				previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
        			}
        			else {
        				previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
        			}
        			// This layout request triggers the next listener call for the newly set verse.
        			previewText.requestLayout();
        	    }
        	    else {
        	    	// all verses measured: stop listening and return the result
        	    	if (Build.VERSION.SDK_INT >= 16) {
        	    		// Removing the listener ends the loop; the older remove method is used
        	    		// below API 16.
        	    		previewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        	    	}
        	    	else {
        	    	    previewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        	    	}
        	    	
        	    	// The result built here is the same one the already-configured path returns.
        	    	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        			Bundle extras = getIntent().getExtras();
        			if (extras != null) {
        			    appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 
        			            AppWidgetManager.INVALID_APPWIDGET_ID);
        			}
        			Intent resultValue = new Intent()
        	    	    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                	resultValue.putExtra("EXTRA_APPWIDGET_SIZE", 5);
        			setResult(RESULT_OK, resultValue);
        			finish();
        	    }
            }
        };
		// The listener is registered after the first verse is set, so the first layout pass
		// measures index 0.
		previewText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	/**
	 * Runs a raw resource as SQL, one statement per line, through the DAO opened in onCreate.
	 */
	public void loadRawResource(Context context, int resourceId) throws IOException {
		InputStream inputStream = context.getResources().openRawResource(resourceId);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

		// The loop reads while the reader reports buffered input, executing each line as a
		// separate statement.
		while (br.ready()) {
			String sql = br.readLine();
			database.execute(sql);
		}
		br.close();
	}
}
