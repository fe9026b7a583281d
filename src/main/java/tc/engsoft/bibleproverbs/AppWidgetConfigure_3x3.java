/*
 * Measures, for each proverb in the database, the text size in scaled pixels that a 3x3 widget
 * preview settles on, and stores those sizes before confirming the widget. attachBaseContext picks
 * a language key from the device locale on first run and wraps the context, onCreate loads the SQL
 * data once, and onStart either finishes at once when sizes are already stored or shows a progress
 * dialog and starts a measuring pass. The pass is driven by a global layout listener: each layout
 * records the size of the verse just drawn, sets the next verse and asks for another layout, and
 * the last one returns RESULT_OK with the widget id.
 */
package tc.engsoft.bibleproverbs;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class AppWidgetConfigure_3x3 extends AppCompatActivity {

    /**
     * Data access object built in onCreate; runSqlScript runs each script line through it and
     * onStart reads every row of the "data" table from it.
     */
    ProverbDao database;
    /**
     * All rows loaded for the measuring pass; its size is the number of layouts the listener waits
     * for and the denominator of the progress value.
     */
    List<Proverb> verses;
    Proverb currentVerse;
    /**
     * Index of the verse currently shown in the preview, reset to 0 in each onStart and advanced
     * by one per global layout.
     */
    int verseIndex;

    /**
     * Progress dialog shown only while a measuring pass runs; onStart and onDestroy dismiss it so
     * a restarted or destroyed activity does not leave it showing.
     */
    Dialog processingDialog;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    TextView previewText;
    ImageView previewBackground;
    ProgressBar progressBar;

    /**
     * "PREF_PREFS" store holding "language_key", which selects both the preview text fields and
     * the settings key prefix.
     */
    private SharedPreferences preferences;
    /**
     * "PREF_SETTINGS" store holding the data version flag and the measured text sizes.
     */
    SharedPreferences settings;

    SharedPreferences.Editor editor;
    int pendingCount = 0;

    /**
     * Static, so the last wrapper created by any instance of this activity is the one kept here.
     */
    public static LocaleWrapper localeWrapper;

    @Override
    protected void attachBaseContext(Context newBase) {
        preferences = newBase.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // "none" is the marker for a language that has never been chosen; only then is one derived
        // from the device locale.
        String language = preferences.getString("language_key", "none");
        Locale deviceLocale = Locale.getDefault();
        String deviceLocaleString = deviceLocale.toString();
        // Splitting the locale string on "_" gives language, then country; for example "zh_TW"
        // gives "zh" and "TW", and "fr" alone gives an empty country.
        String[] deviceLanguageSplitState = deviceLocaleString.split("_");
        String deviceLanguage = deviceLanguageSplitState[0];    // this will be the 1st part of the locale string
        String deviceLanguageCountry = deviceLanguageSplitState.length > 1 ? deviceLanguageSplitState[1] : "";    // this will be the 2nd part of the locale string after _, if any

        if (language.equals("none")) {
            if (deviceLanguage.equals("ja")) { //Japanese
                preferences.edit().putString("language_key", "ja").commit();
            }
            else if (deviceLanguage.equals("zh")) { //Chinese
                // Only the CN country maps to "zh_CN"; every other Chinese locale, such as
                // "zh_TW", maps to "zh".
                if (deviceLanguageCountry.equals("CN")) {
                    preferences.edit().putString("language_key", "zh_CN").commit();
                } else {
                    preferences.edit().putString("language_key", "zh").commit();
                }
            }
            else if (deviceLanguage.equals("ko")) { //Korean
                preferences.edit().putString("language_key", "ko").commit();
            }
            else if (deviceLanguage.equals("fr")) { //French
                preferences.edit().putString("language_key", "fr").commit();
            }
            else {
                // Any other device language falls back to "en_kjv", the same default used wherever
                // "language_key" is read later.
                preferences.edit().putString("language_key", "en_kjv").commit();
            }

        }

        // The wrapper is built after the language key is committed, so the wrapped context is
        // created with the key already stored.
        localeWrapper = new LocaleWrapper(newBase);
        newBase = localeWrapper.wrap(newBase);

        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every API level except Android 8.0.0.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { //Android 8.0.0
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        settings = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        database = new ProverbDao(getApplicationContext());

        // A stored version below 1, including the default 0 when the key is absent, means the
        // tables have not been filled yet.
        if (settings.getInt("DATA_LATEST_VER", 0) < 1) {
            int resourceDataId = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            int resourceTagId = getResources().getIdentifier("create_table_tag", "raw", getPackageName());

            try {
                runSqlScript(getApplicationContext(), resourceDataId);
                runSqlScript(getApplicationContext(), resourceTagId);
                // The version is written only after both scripts finish without an IOException, so
                // a partly loaded database is retried on the next onCreate.
                settings.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                settings.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        supportRequestWindowFeature(1);

        // The result stays CANCELED unless the configuration completes.
        setResult(Activity.RESULT_CANCELED);

    }

    @Override
    protected void onDestroy() {
        if (processingDialog != null) processingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run again on the same instance, so an older dialog and listener are removed
        // before the layout is rebuilt.
        if (processingDialog != null) processingDialog.dismiss();
        if (layoutListener != null) previewText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

        setContentView(R.layout.appwidget_config_3x3);

        currentVerse = new Proverb();

        previewText = findViewById(R.id.backgroundpic_previewTexttextView);
        previewBackground = findViewById(R.id.backgroundpic_previewBackgroundimageView);
        previewText.setVisibility(View.INVISIBLE);
        previewBackground.setVisibility(View.INVISIBLE);

        // Every start measures from the first verse again.
        verseIndex = 0;

        // The key ending in 500 is written only when the measuring pass reaches its 500th verse,
        // so a value of 0 means no pass for this language has got that far.
        float tempfloat = 0;
        if(preferences.getString("language_key", "en_kjv").equals("ja")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_JA" + 500, 0f);
        } else if(preferences.getString("language_key", "en_kjv").equals("zh_CN")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_CN" + 500, 0f);
        } else if(preferences.getString("language_key", "en_kjv").equals("zh")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_ZH" + 500, 0f);
        } else if(preferences.getString("language_key", "en_kjv").equals("ko")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_KO" + 500, 0f);
        } else if(preferences.getString("language_key", "en_kjv").equals("fr")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_FR" + 500, 0f);
        } else if(preferences.getString("language_key", "en_kjv").equals("en_niv")) {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_EN_NIV" + 500, 0f);
        } else {
            tempfloat = settings.getFloat("TEXTSIZE_3x3_EN_KJV" + 500, 0f);
        }

        // Zero size means the sizes must be measured; anything else means they exist and the
        // configuration can finish right away.
        if (!(tempfloat != 0)) {
            processingDialog = new Dialog(this);
            processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            processingDialog.setContentView(R.layout.processing_dialog);
            Window window = processingDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            processingDialog.show();
            TextView textView = processingDialog.findViewById(R.id.onebuttonmsgtextView);
            textView.setText(getResources().getString(R.string.processing));
            progressBar = processingDialog.findViewById(R.id.progressbar);

            verses = new ArrayList<>();
            verses = database.findAll("data");

            // Progress is the percentage of verses already measured; at verseIndex 0 it is 0, and
            // 150 of 600 verses rounds to 25.
            progressBar.setProgress(Math.round((verseIndex / (float) verses.size()) * 100.0f));

            // Each language shows its own pair of Proverb fields, joined by a newline, and the
            // listener uses the same mapping so the measured text matches what the widget shows.
            if(preferences.getString("language_key", "en_kjv").equals("ja")) {
                previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
            } else if(preferences.getString("language_key", "en_kjv").equals("zh_CN")) {
                previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
            } else if(preferences.getString("language_key", "en_kjv").equals("zh")) {
                previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
            } else if(preferences.getString("language_key", "en_kjv").equals("ko")) {
                previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
            } else if(preferences.getString("language_key", "en_kjv").equals("fr")) {
                previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
            } else if(preferences.getString("language_key", "en_kjv").equals("en_niv")) {
                previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
            } else {
                previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
            }

            // The layout request is what makes the listener run for the first verse.
            previewText.requestLayout();

        } else {
            // Find the widget id from the intent.
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // With no extras or no id extra, the result carries INVALID_APPWIDGET_ID.
            int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            if (extras != null) {
                mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // Return RESULT_OK from this activity.
            Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // The size extra tells the receiver of the result that this is the 3x3 configuration.
            resultValue.putExtra("EXTRA_APPWIDGET_SIZE", 3);
            setResult(RESULT_OK, resultValue);
            finish();
        }

        // Runs after each layout of the window, so each call sees the preview laid out with the
        // verse set on the previous step.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {

                // The size is read after layout, when the TextView has applied the size it lays
                // out with for this text.
                float scaledSizeInPixels = (previewText.getTextSize());
                // Dividing pixels by scaledDensity gives scaled pixels; for example 42 px at a
                // scaledDensity of 3.0 gives 14.0.
                float px = scaledSizeInPixels / getResources().getDisplayMetrics().scaledDensity;

                // The index is raised before saving, so the size of verse 0 is stored under suffix
                // 1 and in general verse n under suffix n+1.
                verseIndex++;

                progressBar.setProgress(Math.round((verseIndex / (float) verses.size()) * 100.0f));

                SharedPreferences.Editor editor;
                // The key prefix follows the same language mapping that onStart uses for its
                // check, so a finished pass is found again on the next start.
                if(preferences.getString("language_key", "en_kjv").equals("ja")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_JA" + verseIndex, px).apply();
                } else if(preferences.getString("language_key", "en_kjv").equals("zh_CN")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_CN" + verseIndex, px).apply();
                } else if(preferences.getString("language_key", "en_kjv").equals("zh")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_ZH" + verseIndex, px).apply();
                } else if(preferences.getString("language_key", "en_kjv").equals("ko")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_KO" + verseIndex, px).apply();
                } else if(preferences.getString("language_key", "en_kjv").equals("fr")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_FR" + verseIndex, px).apply();
                } else if(preferences.getString("language_key", "en_kjv").equals("en_niv")) {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_EN_NIV" + verseIndex, px).apply();
                }  else {
                    editor = settings.edit();
                    editor.putFloat("TEXTSIZE_3x3_EN_KJV" + verseIndex, px).apply();
                }

                // While verses remain, the next one is shown and a new layout is requested, and
                // that layout calls this listener again.
                if (verseIndex < verses.size()) {
                    if(preferences.getString("language_key", "en_kjv").equals("ja")) {
                        previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
                    } else if(preferences.getString("language_key", "en_kjv").equals("zh_CN")) {
                        previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
                    } else if(preferences.getString("language_key", "en_kjv").equals("zh")) {
                        previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
                    } else if(preferences.getString("language_key", "en_kjv").equals("ko")) {
                        previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
                    } else if(preferences.getString("language_key", "en_kjv").equals("fr")) {
                        previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
                    } else if(preferences.getString("language_key", "en_kjv").equals("en_niv")) {
                        previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
                    } else {
                        previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
                    }

                    previewText.requestLayout();
                } else {
                    // removeOnGlobalLayoutListener exists only from JELLY_BEAN; older releases use
                    // the older removeGlobalOnLayoutListener name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        previewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        previewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Find the widget id from the intent.
                    Intent intent = getIntent();
                    Bundle extras = intent.getExtras();
                    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
                    if (extras != null) {
                        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                    }

                    // Return RESULT_OK from this activity.
                    Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    // This result is only set after every verse has been measured and its size
                    // stored.
                    resultValue.putExtra("EXTRA_APPWIDGET_SIZE", 3);
                    setResult(RESULT_OK, resultValue);
                    finish();
                }
            }
        };
        previewText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Runs one SQL statement per line of a raw resource, so each statement must fit on a single
     * line of the script.
     */
    public void runSqlScript(Context context, int resource) throws IOException {
        final Resources resources = context.getResources();

        // Reading input file, line by line.
        InputStream inputStream = resources.openRawResource(resource);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        // The loop stops when ready() reports no buffered input; each line read is passed to the
        // DAO as it is, with no trimming or skipping.
        while (bufferedReader.ready()) {
            String line = bufferedReader.readLine();
            database.execute(line);
        }

        // The reader is closed only when the loop ends; an IOException thrown while reading leaves
        // through the throws clause to the caller in onCreate.
        bufferedReader.close();

    }
}
