/*
 * Configuration screen for a 4x4 home-screen widget that measures and caches a text size for every
 * row of the proverb data before it confirms the widget. attachBaseContext stores a language_key
 * from the device locale on first run and wraps the context with LocaleWrapper. onCreate loads the
 * proverb tables from raw SQL resources once and marks the result cancelled. onStart either
 * finishes at once with RESULT_OK when sizes are already stored, or shows a progress dialog and
 * feeds the proverbs one at a time into a hidden preview TextView. A global layout listener reads
 * each laid-out size, saves it under a per-language key, loads the next proverb, and finishes with
 * RESULT_OK after the last one.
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

public class AppWidgetConfigure_4x4 extends AppCompatActivity {
    /**
     * PREF_PREFS holds language_key. It is opened in attachBaseContext because that runs before
     * onCreate and onStart read it.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public static LocaleWrapper languageHelper;

    Proverb currentVerse;
    int retryCount = 0;

    ProverbDao database;

    /**
     * List position of the proverb now in the preview. It is incremented before each size is
     * saved, so the size for list position i is stored under suffix i+1.
     */
    int verseIndex;
    List<Proverb> verses;

    TextView previewText;

    ImageView previewBackground;


    /**
     * PREF_SETTINGS holds the DATA_LATEST_VER flag and every cached TEXTSIZE_4x4 entry.
     */
    SharedPreferences settings;

    Dialog processingDialog;

    ProgressBar progressBar;

    /**
     * Kept so a later onStart can remove the listener it registered before adding a new one.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        prefs = newBase.getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String language = prefs.getString("language_key", "none");

        // Locale.toString gives forms like "zh_CN" or "en", where the first part is the language
        // and the second, if present, the region. Example: "zh_CN" gives uLan "zh" and sKey "CN",
        // so language_key becomes "zh_CN", while "zh_TW" stores "zh".
        String uLan = String.valueOf(Locale.getDefault());        //Get device initial language
        String[] split = uLan.split("_");
        uLan = split[0];
        String sKey = split.length > 1 ? split[1] : "";

        // Any other language, English included, falls back to en_kjv, so en_niv is never chosen
        // here.
        if (language.equals("none")) {
            //first run: store a default language_key derived from the device locale
            if(uLan.equals("ja"))
                prefs.edit().putString("language_key", "ja").commit();
            else if(uLan.equals("zh")){
                if(sKey.equals("CN"))
                    prefs.edit().putString("language_key", "zh_CN").commit();
                else
                    prefs.edit().putString("language_key", "zh").commit();
            }else if(uLan.equals("ko"))
                prefs.edit().putString("language_key", "ko").commit();
            else if(uLan.equals("fr"))
                prefs.edit().putString("language_key", "fr").commit();
            else
                prefs.edit().putString("language_key", "en_kjv").commit();
        }
        languageHelper = new LocaleWrapper(newBase);
        super.attachBaseContext(languageHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait Mode
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        settings = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);


        database = new ProverbDao(this.getApplicationContext());

        // On first run, populate the database
        int latestVerDATA = settings.getInt("DATA_LATEST_VER", 0);
        if (latestVerDATA < 1){
            // Run the SQL statements of the raw resources create_table_data and create_table_tag
            int resIDdata  = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            int resIDtag  = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
            // Both resources are imported before the flag is set to 1. A failure in either leaves
            // the flag absent, so the import runs again on the next onCreate.
            try {
                importSqlResource(getApplicationContext(), resIDdata);
                importSqlResource(getApplicationContext(), resIDtag);
                settings.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                settings.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Requested here, before setContentView runs in onStart, because window features must be
        // requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The result stays cancelled unless sizing completes. Under the app widget configure
        // contract, a cancelled result means the host does not add the widget.
        setResult(RESULT_CANCELED);


    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The layout is set in onStart rather than onCreate. Each restart therefore rebuilds the
        // views and begins sizing again from verseIndex 0.
        setContentView(R.layout.appwidget_config_4x4);
        currentVerse = new Proverb();

        previewText = findViewById(R.id.backgroundpic_previewTexttextView);
        previewBackground = findViewById(R.id.backgroundpic_previewBackgroundimageView);

        // INVISIBLE rather than GONE keeps the preview in layout passes, so it is still measured
        // while hidden.
        previewText.setVisibility(View.INVISIBLE);
        previewBackground.setVisibility(View.INVISIBLE);

        verseIndex = 0;


        boolean sized ;
        // Sizing counts as done when the entry with suffix 500 for the current language is
        // nonzero. Because suffix i+1 holds list position i, that entry is written after the 500th
        // proverb is measured. A missing entry reads as 0 and restarts the whole run.
        if ((prefs.getString("language_key", "en_kjv").equals("ja") ?  settings.getFloat("TEXTSIZE_4x4_JA500", 0) == 0 :
                (prefs.getString("language_key", "en_kjv").equals("zh_CN") ?  settings.getFloat("TEXTSIZE_4x4_CN500", 0) == 0 :
                        (prefs.getString("language_key", "en_kjv").equals("zh") ?  settings.getFloat("TEXTSIZE_4x4_ZH500", 0) == 0 :
                                (prefs.getString("language_key", "en_kjv").equals("ko") ?  settings.getFloat("TEXTSIZE_4x4_KO500", 0) == 0 :
                                        (prefs.getString("language_key", "en_kjv").equals("fr") ?  settings.getFloat("TEXTSIZE_4x4_FR500", 0) == 0 :
                                                (prefs.getString("language_key", "en_kjv").equals("en_niv") ?  settings.getFloat("TEXTSIZE_4x4_EN_NIV500", 0) == 0 : settings.getFloat("TEXTSIZE_4x4_EN_KJV500", 0) == 0
                                                )))))))
        {
            sized = false;
        }
        else
        {
            sized = true;
        }


        if(!sized) {
            // Generate processing dialog
            if (processingDialog != null)
                processingDialog.dismiss();
            processingDialog = new Dialog(this);
            processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            processingDialog.setContentView(R.layout.processing_dialog);
            processingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            processingDialog.show();

            TextView tv = processingDialog.findViewById(R.id.onebuttonmsgtextView);
            tv.setText(getResources().getString(R.string.processing));
            progressBar = processingDialog.findViewById(R.id.progressbar);

            verses = new ArrayList<Proverb>();
            // The rows returned from the data table set both the progress bar scale and the end of
            // the run. The empty ArrayList created on the line before is replaced at once.
            verses = database.findAll("data");

            // Progress is verseIndex as a percentage of the list size. For example, with 500
            // proverbs, index 250 shows 50.
            progressBar.setProgress(Math.round(((float) verseIndex / verses.size()) * 100));

            // Which two Proverb fields form the preview depends on language_key. The listener
            // below repeats the same mapping, so both places must change together.
            if(prefs.getString("language_key", "en_kjv").equals("ja"))
                previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
            else if(prefs.getString("language_key", "en_kjv").equals("zh_CN"))
                previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
            else if(prefs.getString("language_key", "en_kjv").equals("zh"))
                previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
            else if(prefs.getString("language_key", "en_kjv").equals("ko"))
                previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
            else if(prefs.getString("language_key", "en_kjv").equals("fr"))
                previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
            else
                previewText.setText((prefs.getString("language_key", "en_kjv").equals("en_niv") ?verses.get(verseIndex).getSource() : verses.get(verseIndex).getSubject()) + "\n" + verses.get(verseIndex).getReference());
            // requestLayout triggers a layout pass, which calls the listener registered below to
            // measure this text.
            previewText.requestLayout();
        }
        else{
            // When sizes are already cached, the activity returns the widget id plus size 4 under
            // EXTRA_APPWIDGET_SIZE and closes without showing the dialog.
            final int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            resultValue.putExtra("EXTRA_APPWIDGET_SIZE" , 4);
            setResult(RESULT_OK, resultValue);
            finish();
        }

        // onStart runs again whenever the activity restarts. Removing the earlier listener keeps
        // only one registered, so verseIndex advances once per layout.
        // removeOnGlobalLayoutListener exists from API 16, and older versions use the deprecated
        // name.
        if (layoutListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                previewText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            else
                previewText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        previewText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getTextSize returns pixels, and dividing by scaledDensity gives scaled pixels
                // despite the variable's name. Example: 42 px at scaledDensity 3 is stored as 14.
                float textSize = previewText.getTextSize();
                float px = textSize / getResources().getDisplayMetrics().scaledDensity;

                // The index is incremented before saving, so the proverb at list position 0 is
                // stored under suffix 1, for example TEXTSIZE_4x4_JA1.
                verseIndex++;
                progressBar.setProgress(Math.round(((float) verseIndex / verses.size()) * 100));
                if(prefs.getString("language_key", "en_kjv").equals("ja"))
                    settings.edit().putFloat("TEXTSIZE_4x4_JA" + verseIndex, px).apply();
                else if(prefs.getString("language_key", "en_kjv").equals("zh_CN"))
                    settings.edit().putFloat("TEXTSIZE_4x4_CN" + verseIndex, px).apply();
                else if(prefs.getString("language_key", "en_kjv").equals("zh"))
                    settings.edit().putFloat("TEXTSIZE_4x4_ZH" + verseIndex, px).apply();
                else if(prefs.getString("language_key", "en_kjv").equals("ko"))
                    settings.edit().putFloat("TEXTSIZE_4x4_KO" + verseIndex, px).apply();
                else if(prefs.getString("language_key", "en_kjv").equals("fr"))
                    settings.edit().putFloat("TEXTSIZE_4x4_FR" + verseIndex, px).apply();
                else if(prefs.getString("language_key", "en_kjv").equals("en_niv"))
                    settings.edit().putFloat("TEXTSIZE_4x4_EN_NIV" + verseIndex, px).apply();
                else
                    settings.edit().putFloat("TEXTSIZE_4x4_EN_KJV" + verseIndex, px).apply();

                // While proverbs remain, the next one is shown and requestLayout starts another
                // pass. Each layout therefore measures exactly one proverb, in list order.
                if(verseIndex < verses.size()) {
                    if(prefs.getString("language_key", "en_kjv").equals("ja"))
                        previewText.setText(verses.get(verseIndex).getSummary() + "\n" + verses.get(verseIndex).getKeywords());
                    else if(prefs.getString("language_key", "en_kjv").equals("zh_CN"))
                        previewText.setText(verses.get(verseIndex).getTranslation() + "\n" + verses.get(verseIndex).getHeading());
                    else if(prefs.getString("language_key", "en_kjv").equals("zh"))
                        previewText.setText(verses.get(verseIndex).getTags() + "\n" + verses.get(verseIndex).getReference2());
                    else if(prefs.getString("language_key", "en_kjv").equals("ko"))
                        previewText.setText(verses.get(verseIndex).getCategory() + "\n" + verses.get(verseIndex).getLanguage());
                    else if(prefs.getString("language_key", "en_kjv").equals("fr"))
                        previewText.setText(verses.get(verseIndex).getAuthor() + "\n" + verses.get(verseIndex).getLink());
                    else
                        previewText.setText((prefs.getString("language_key", "en_kjv").equals("en_niv") ?verses.get(verseIndex).getSource() : verses.get(verseIndex).getSubject()) + "\n" + verses.get(verseIndex).getReference());
                    previewText.requestLayout();
                }
                else{
                    // After the last proverb the listener removes itself, passing this because it
                    // is the anonymous instance. It then reports success with the same result
                    // extras as the cached path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        previewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        previewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    final int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID);
                    Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    resultValue.putExtra("EXTRA_APPWIDGET_SIZE" , 4);
                    setResult(RESULT_OK, resultValue);
                    finish();
                }
            }
        });
    }


    /**
     * Reads a raw resource one line at a time and executes each line through ProverbDao, so each
     * SQL statement must fit on a single line. An IOException from reading goes to the caller,
     * which then clears the data version flag.
     */
    public void importSqlResource(Context context, int rawResId) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (reader.ready()) {
            String insertStmt = reader.readLine();
            database.execute(insertStmt);
        }
        reader.close();
    }

}
