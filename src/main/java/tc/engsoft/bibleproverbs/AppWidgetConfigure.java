/*
 * Configures a newly placed home-screen widget by first making sure the rows returned by
 * findAll("data") have a measured preview text size for the current language. attachBaseContext
 * picks a default language key from the system locale and wraps the context. onCreate loads the
 * verse tables from raw SQL resources once. onStart then either finishes at once or walks the
 * verse list through a hidden preview TextView, where a global layout listener records each
 * verse's laid-out text size, advances to the next verse, and returns RESULT_OK with the widget id
 * after the last one. One preference file holds the language key; the other holds the data version
 * and the text sizes.
 */
package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

public class AppWidgetConfigure extends AppCompatActivity {
    /**
     * Replaced on each attachBaseContext call; being static, it holds the wrapper from the most
     * recently attached instance.
     */
    public static LocaleWrapper localeHelper;
    /**
     * Preference file PREF_PREFS, holding language_key; it is opened in attachBaseContext, so it
     * is ready before onCreate and onStart read it.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Preference file PREF_SETTINGS, holding DATA_LATEST_VER and the per-language, per-verse text
     * sizes that onStart fills in.
     */
    SharedPreferences settings;
    List<Proverb> verses;
    Proverb currentVerse;
    ProverbDao verseDatabase;
    /**
     * Index of the verse currently shown in previewText; the layout listener increments it before
     * storing, so the size of verse i is saved under key suffix i+1.
     */
    int verseIndex;
    Dialog progressDialog;
    /**
     * Kept so onStart can detach the listener from the old view tree before it replaces the layout
     * on a later start.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    ProgressBar progressBar;
    TextView previewText;
    ImageView previewBackground;

    int selectedIndex = 0;

    @Override
    protected void attachBaseContext(Context context) {
        prefs = context.getSharedPreferences("PREF_PREFS", 0);
        prefsEditor = prefs.edit();

        // The "none" default means no language has been stored yet, which is the only case where a
        // default is chosen.
        String currentLanguage = prefs.getString("language_key", "none");
        Locale systemLocale = Locale.getDefault();
        // Locale.toString() starts with language_COUNTRY, so a zh_CN locale gives language zh and
        // country CN, while a bare zh locale gives an empty country.
        String systemLanguage = systemLocale.toString().split("_")[0];
        String systemCountry = systemLocale.toString().split("_").length > 1 ? systemLocale.toString().split("_")[1] : "";

        if (currentLanguage.equals("none")) {
            if(systemLanguage.equals("ja")) {
                // commit() writes synchronously, so the key is stored before the wrapper below is
                // created from the same context.
                prefs.edit().putString("language_key", "ja").commit();
            }
            else if(systemLanguage.equals("zh")) {
                // Only country CN maps to zh_CN; zh_TW or zh_HK fall through to zh.
                if(systemCountry.equals("CN")) {
                    prefs.edit().putString("language_key", "zh_CN").commit();
                }
                else {
                    prefs.edit().putString("language_key", "zh").commit();
                }
            }
            else if(systemLanguage.equals("ko")) {
                prefs.edit().putString("language_key", "ko").commit();
            }
            else if(systemLanguage.equals("fr")) {
                prefs.edit().putString("language_key", "fr").commit();
            }
            else {
                // Any other system language, English included, defaults to en_kjv; en_niv, which
                // onStart also handles, is never picked here.
                prefs.edit().putString("language_key", "en_kjv").commit();
            }
        }

        localeHelper = new LocaleWrapper(context);
        // Passing the wrapped context to super makes it the activity's base context, so
        // getResources() and layout inflation go through it.
        super.attachBaseContext(localeHelper.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        settings = getSharedPreferences("PREF_SETTINGS", 0);
        verseDatabase = new ProverbDao(getApplicationContext());

        // The tables are built only while DATA_LATEST_VER is below 1; a successful load stores 1
        // so later launches skip it.
        if(settings.getInt("DATA_LATEST_VER", 0) < 1) {
            int resId = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            int resId2 = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
            try {
                // The data table is loaded before the tag table, and both must succeed before the
                // version is stored.
                loadRawResource(getApplicationContext(), resId);
                loadRawResource(getApplicationContext(), resId2);
                settings.edit().putInt("DATA_LATEST_VER", 1).apply();
            }
            catch (IOException ioe) {
                // Removing the key brings back the default 0, so the next onCreate retries the
                // whole load.
                settings.edit().remove("DATA_LATEST_VER").apply();
                ioe.printStackTrace();
            }
        }

        // With a transparent window background and no title bar, the progress dialog is what the
        // user sees while sizes are measured.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window when the listener
        // calls finish.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run again when the activity returns to the foreground; the previous pass's
        // listener is removed before setContentView discards its views, and verseIndex restarts at
        // 0 so measuring begins over.
        if (previewText != null && layoutListener != null) {
            previewText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        setContentView(R.layout.appwidget_config);

        currentVerse = new Proverb();

        previewText = findViewById(R.id.backgroundpic_previewTexttextView);
        previewBackground = findViewById(R.id.backgroundpic_previewBackgroundimageView);
        // INVISIBLE views still take part in layout, so the preview's text size is measured
        // without being shown.
        previewText.setVisibility(View.INVISIBLE);
        previewBackground.setVisibility(View.INVISIBLE);
        verseIndex = 0;

        // Measuring counts as done when the language's key with suffix 500 is nonzero; the
        // listener writes that key when verseIndex reaches 500, after the 500th verse is measured.
        // The 0.0 default means not yet stored.
        boolean textSizeSet =
                prefs.getString("language_key", "en_kjv").equals("ja") ? settings.getFloat("TEXTSIZE_4x1_JA500", 0.f) != 0.f :
                        prefs.getString("language_key", "en_kjv").equals("zh_CN") ? settings.getFloat("TEXTSIZE_4x1_CN500", 0.f) != 0.f :
                                prefs.getString("language_key", "en_kjv").equals("zh") ? settings.getFloat("TEXTSIZE_4x1_ZH500", 0.f) != 0.f :
                                        prefs.getString("language_key", "en_kjv").equals("ko") ? settings.getFloat("TEXTSIZE_4x1_KO500", 0.f) != 0.f :
                                                prefs.getString("language_key", "en_kjv").equals("fr") ? settings.getFloat("TEXTSIZE_4x1_FR500", 0.f) != 0.f :
                                                        prefs.getString("language_key", "en_kjv").equals("en_niv") ? settings.getFloat("TEXTSIZE_4x1_EN_NIV500", 0.f) != 0.f :
                                                                settings.getFloat("TEXTSIZE_4x1_EN_KJV500", 0.f) != 0.f;

        if(!textSizeSet) {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.processing_dialog);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();

            TextView dialogMsg = progressDialog.findViewById(R.id.onebuttonmsgtextView);
            dialogMsg.setText(getResources().getString(R.string.processing));

            progressBar = progressDialog.findViewById(R.id.progressbar);

            verses = new ArrayList<>();
            // All rows of the data table, in the order findAll returns them; the list's size
            // decides how many layout passes run.
            verses = verseDatabase.findAll("data");

            // Progress is the share of verses already measured in percent: 250 of 1000 gives
            // Math.round(25.0) = 25.
            progressBar.setProgress(Math.round((float) verseIndex / (float) verses.size() * 100.f));

            // Each language shows a different pair of Proverb fields joined by a newline; the
            // listener repeats this selection, and the two must stay in step.
            if(prefs.getString("language_key", "en_kjv").equals("ja")) {
                previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
            }
            else if(prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
            }
            else if(prefs.getString("language_key", "en_kjv").equals("zh")) {
                previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
            }
            else if(prefs.getString("language_key", "en_kjv").equals("ko")) {
                previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
            }
            else if(prefs.getString("language_key", "en_kjv").equals("fr")) {
                previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
            }
            else if(prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
            }
            else {
                previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
            }

            // requestLayout schedules a layout pass, which fires the global layout listener
            // registered at the end of this method.
            previewText.requestLayout();
        }
        else {
            // Sizes already exist, so configuration succeeds at once: the widget id from the
            // launching intent is echoed back, or 0 if the extra is absent.
            Intent intent = getIntent();
            int widgetID = intent.getIntExtra("appWidgetId", 0);
            Intent resultValue = new Intent().putExtra("appWidgetId", widgetID);
            setResult(RESULT_OK, resultValue);
            finish();
        }

        // Each global layout pass measures the current verse, stores its size, and sets the next
        // verse, whose requestLayout triggers the next pass; the chain runs until the list is
        // exhausted.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getTextSize is in pixels; dividing by scaledDensity converts to sp, so 42 px at
                // a scaled density of 3.0 is stored as 14.0.
                float finalTextSize = previewText.getTextSize()/getResources().getDisplayMetrics().scaledDensity;

                // Incremented before the key is built, so verse 0 is stored under suffix 1 and the
                // last of N verses under suffix N.
                verseIndex++;

                progressBar.setProgress(Math.round((float)verseIndex/(float)verses.size() * 100.f));

                // The key prefixes follow the same language order as the check in onStart, so the
                // suffix-500 key tested there is one written here.
                if(prefs.getString("language_key", "en_kjv").equals("ja")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_JA"+verseIndex, finalTextSize).apply();
                }
                else if(prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_CN"+verseIndex, finalTextSize).apply();
                }
                else if(prefs.getString("language_key", "en_kjv").equals("zh")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_ZH"+verseIndex, finalTextSize).apply();
                }
                else if(prefs.getString("language_key", "en_kjv").equals("ko")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_KO"+verseIndex, finalTextSize).apply();
                }
                else if(prefs.getString("language_key", "en_kjv").equals("fr")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_FR"+verseIndex, finalTextSize).apply();
                }
                else if(prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    settings.edit().putFloat("TEXTSIZE_4x1_EN_NIV"+verseIndex, finalTextSize).apply();
                }
                else {
                    settings.edit().putFloat("TEXTSIZE_4x1_EN_KJV"+verseIndex, finalTextSize).apply();
                }

                // After the increment, verseIndex points at the next verse; when it equals the
                // list size, every verse has been stored.
                if(verseIndex < verses.size()) {
                    if(prefs.getString("language_key", "en_kjv").equals("ja")) {
                        previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
                    }
                    else if(prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                        previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
                    }
                    else if(prefs.getString("language_key", "en_kjv").equals("zh")) {
                        previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
                    }
                    else if(prefs.getString("language_key", "en_kjv").equals("ko")) {
                        previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
                    }
                    else if(prefs.getString("language_key", "en_kjv").equals("fr")) {
                        previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
                    }
                    else if(prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                        previewText.setText(verses.get(verseIndex).getSource() + "\n" + verses.get(verseIndex).getReference());
                    }
                    else {
                        previewText.setText(verses.get(verseIndex).getSubject() + "\n" + verses.get(verseIndex).getReference());
                    }

                    previewText.requestLayout();
                }
                else {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only offer
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        previewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    else {
                        previewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Only this path, after the last verse, reports RESULT_OK; leaving earlier
                    // keeps the RESULT_CANCELED set in onCreate.
                    Intent intent = getIntent();
                    int widgetID = intent.getIntExtra("appWidgetId", 0);
                    Intent resultValue = new Intent().putExtra("appWidgetId", widgetID);
                    setResult(RESULT_OK, resultValue);
                    finish();
                }
            }
        };
        // Registration follows the first setText and requestLayout; the pending layout pass runs
        // after onStart returns, so the listener sees the first verse.
        previewText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Runs a raw resource as SQL, one statement per line: each line read is passed to
     * verseDatabase.execute, so a statement must not span lines. Reading continues while ready()
     * returns true, and any IOException propagates to onCreate.
     */
    public void loadRawResource(Context ctx, int resId) throws IOException {
        InputStream is = ctx.getResources().openRawResource(resId);
        BufferedReader buf = new BufferedReader(new InputStreamReader(is));
        String line;
        while (buf.ready()) {
            line = buf.readLine();
            verseDatabase.execute(line);
        }

        // The reader is closed only after the loop completes; closing it also closes the
        // underlying raw stream.
        buf.close();
    }
}
