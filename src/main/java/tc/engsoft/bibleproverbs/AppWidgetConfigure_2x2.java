package tc.engsoft.bibleproverbs;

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

public class AppWidgetConfigure_2x2 extends AppCompatActivity {

    ProverbDao dbHelper;
    Proverb verseModel;
    int verseIndex;
    List<Proverb> verses;
    SharedPreferences settings;
    private SharedPreferences languagePrefs;
    SharedPreferences.Editor languagePrefsEditor;
    TextView previewText;
    ImageView previewBackground;
    ProgressBar progressBar;
    Dialog processingDialog;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public static LocaleWrapper localeWrapper;
    int counter = 0;

    //gets language config for app
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the language preference is settled before any resources are
        // loaded through the wrapped context.
        languagePrefs = base.getSharedPreferences("PREF_PREFS", 0);
        languagePrefsEditor = languagePrefs.edit();
        String language = languagePrefs.getString("language_key", "none");
        String locale = Locale.getDefault().toString();
        String[] locales = locale.split("_");
        String lang0 = locales[0];
        String lang1 = "";
        if (locales.length > 1) {
            lang1 = locales[1];
        }
        // The language is chosen from the device locale only on first run, while no choice is
        // stored. Examples: "zh_CN" maps to zh_CN, "zh_TW" to zh, and any unlisted language to
        // en_kjv.
        if (language.equals("none")) {
            if (lang0.equals("ja")) {
                // commit() writes synchronously, so the key is stored before the LocaleWrapper
                // below is created.
                languagePrefs.edit().putString("language_key","ja").commit();
            }else if (lang0.equals("zh")) {
                if (lang1.equals("CN")) {
                    languagePrefs.edit().putString("language_key","zh_CN").commit();
                }else{
                    languagePrefs.edit().putString("language_key","zh").commit();
                }
            }else if (lang0.equals("ko")) {
                languagePrefs.edit().putString("language_key","ko").commit();
            }else if (lang0.equals("fr")) {
                languagePrefs.edit().putString("language_key","fr").commit();
            }else{
                languagePrefs.edit().putString("language_key","en_kjv").commit();
            }
        }
        localeWrapper = new LocaleWrapper(base);
        super.attachBaseContext(localeWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Android 8.0 can throw when a fixed orientation is requested by an activity with a
        // non-opaque window, so that release is left unlocked.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        settings = getSharedPreferences("PREF_SETTINGS", 0);
        dbHelper = new ProverbDao(getApplicationContext());
        int latestVer = settings.getInt("DATA_LATEST_VER", 0);
        // The raw SQL scripts run once. Version 1 is recorded only after both scripts finish
        // without an IOException.
        if(latestVer < 1) {
            int createTable_data = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            int createTable_tag = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
            try {
                loadRawResource(getApplicationContext(),createTable_data);
                loadRawResource(getApplicationContext(),createTable_tag);
                settings.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                // Clearing the version makes the next launch run the scripts again.
                settings.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the result to CANCELED.
        setResult(RESULT_CANCELED);

    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The layout is set in onStart, so measuring restarts from the first verse each time the
        // activity starts.
        if (previewText != null && layoutListener != null) {
            previewText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        setContentView(R.layout.appwidget_config_s);
        verseModel = new Proverb();
        previewText = (TextView) findViewById(R.id.backgroundpic_previewTexttextView);
        previewBackground = (ImageView) findViewById(R.id.backgroundpic_previewBackgroundimageView);
        previewText.setVisibility(View.INVISIBLE);
        previewBackground.setVisibility(View.INVISIBLE);
        verseIndex = 0;
        boolean fontSizeSet;
        if(languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
            // The entry with suffix 500 is used as the marker that measuring already ran for this
            // language. It is written only after the 500th verse has been measured.
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_JA500", 0f) != 0f;
        }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_CN500", 0f) != 0f;
        }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_ZH500", 0f) != 0f;
        }else if(languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_KO500", 0f) != 0f;
        }else if(languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_FR500", 0f) != 0f;
        }else if(languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_EN_NIV500", 0f) != 0f;
        }else{
            fontSizeSet = settings.getFloat("TEXTSIZE_2x2_EN_KJV500", 0f) != 0f;
        }
        if(!fontSizeSet) {
            if (processingDialog != null) {
                processingDialog.dismiss();
            }
            processingDialog = new Dialog(this);
            processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            processingDialog.setContentView(R.layout.processing_dialog);
            processingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            processingDialog.show();
            TextView tvTitle = (TextView) processingDialog.findViewById(R.id.onebuttonmsgtextView);
            tvTitle.setText(getResources().getString(R.string.processing));

            progressBar = (ProgressBar) processingDialog.findViewById(R.id.progressbar);

            verses = new ArrayList<>();
            verses = dbHelper.findAll("data");
            // verseIndex is 0 here, so the bar starts empty.
            progressBar.setProgress(Math.round(verseIndex / ((float) verses.size()) * 100));

            if(languagePrefs.getString("language_key", "en_kjv").equals("ja")){
                previewText.setText(verses.get(verseIndex).getSummary()+"\n"+verses.get(verseIndex).getKeywords());
            }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")){
                previewText.setText(verses.get(verseIndex).getTranslation()+"\n"+verses.get(verseIndex).getHeading());
            }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh")){
                previewText.setText(verses.get(verseIndex).getTags()+"\n"+verses.get(verseIndex).getReference2());
            }else if(languagePrefs.getString("language_key", "en_kjv").equals("ko")){
                previewText.setText(verses.get(verseIndex).getCategory()+"\n"+verses.get(verseIndex).getLanguage());
            }else if(languagePrefs.getString("language_key", "en_kjv").equals("fr")){
                previewText.setText(verses.get(verseIndex).getAuthor()+"\n"+verses.get(verseIndex).getLink());
            }else if(languagePrefs.getString("language_key", "en_kjv").equals("en_niv")){
                previewText.setText(verses.get(verseIndex).getSource()+"\n"+verses.get(verseIndex).getReference());
            }else{
                previewText.setText(verses.get(verseIndex).getSubject()+"\n"+verses.get(verseIndex).getReference());
            }
            // Forces the first layout pass with the first verse's text, which starts the measuring
            // loop.
            previewText.requestLayout();
        }else{
            // Sizes for this language already exist, so the widget is accepted at once without
            // measuring.
            int mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent mResultValue = new Intent()
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // The value 2 tells the receiver this result belongs to the 2x2 widget.
            mResultValue.putExtra("EXTRA_APPWIDGET_SIZE", 2);
            // Return OK
            setResult(RESULT_OK, mResultValue);
            // close this "Activity"
            finish();
        }
        // Measuring loop. Each layout pass reads the size the view settled on for the current
        // verse and stores it. It then advances to the next verse and calls requestLayout(), which
        // triggers the next pass. The loop stops once every verse in the list has been measured.
        layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // measure the laid-out text size of the current verse and store it
                        float fontSize = previewText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

                        // The index is incremented before the key is built, so stored keys are
                        // 1-based. The verse at list position 0 is saved under suffix 1, and the
                        // last under suffix verses.size().
                        verseIndex++;

                        // Progress is the share of verses measured so far. For example, 250 of 500
                        // gives 50.
                        progressBar.setProgress(Math.round(verseIndex / ((float) verses.size()) * 100));
                        if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_JA" + verseIndex, fontSize).apply();
                        } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_CN" + verseIndex, fontSize).apply();
                        } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_ZH" + verseIndex, fontSize).apply();
                        } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_KO" + verseIndex, fontSize).apply();
                        } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_FR" + verseIndex, fontSize).apply();
                        } else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
                            settings.edit().putFloat("TEXTSIZE_2x2_EN_NIV" + verseIndex, fontSize).apply();
                        } else {
                            settings.edit().putFloat("TEXTSIZE_2x2_EN_KJV" + verseIndex, fontSize).apply();
                        }
                        // While verses remain, only the text changes here. The next onGlobalLayout
                        // call does the measuring.
                        if(verseIndex < verses.size()) {
                            if(languagePrefs.getString("language_key", "en_kjv").equals("ja")){
                                previewText.setText(verses.get(verseIndex).getSummary()+"\n"+verses.get(verseIndex).getKeywords());
                            }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")){
                                previewText.setText(verses.get(verseIndex).getTranslation()+"\n"+verses.get(verseIndex).getHeading());
                            }else if(languagePrefs.getString("language_key", "en_kjv").equals("zh")){
                                previewText.setText(verses.get(verseIndex).getTags()+"\n"+verses.get(verseIndex).getReference2());
                            }else if(languagePrefs.getString("language_key", "en_kjv").equals("ko")){
                                previewText.setText(verses.get(verseIndex).getCategory()+"\n"+verses.get(verseIndex).getLanguage());
                            }else if(languagePrefs.getString("language_key", "en_kjv").equals("fr")){
                                previewText.setText(verses.get(verseIndex).getAuthor()+"\n"+verses.get(verseIndex).getLink());
                            }else if(languagePrefs.getString("language_key", "en_kjv").equals("en_niv")){
                                previewText.setText(verses.get(verseIndex).getSource()+"\n"+verses.get(verseIndex).getReference());
                            }else{
                                previewText.setText(verses.get(verseIndex).getSubject()+"\n"+verses.get(verseIndex).getReference());
                            }
                            previewText.requestLayout();
                        }else{
                            // remove the listener
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                previewText.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                previewText.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            int mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                            Intent mResultValue = new Intent()
                                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                            mResultValue.putExtra("EXTRA_APPWIDGET_SIZE", 2);
                            // Return OK
                            setResult(RESULT_OK, mResultValue);
                            // close this "Activity"
                            finish();
                        }
                    }
                };
        previewText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Each line of the raw file is executed as one SQL statement, so a statement must not span
     * lines.
     */
    public void loadRawResource(Context context, int rawResource) throws IOException{
        Resources res = context.getResources();
        InputStream in_s = res.openRawResource(rawResource);

        BufferedReader reader = new BufferedReader(new InputStreamReader(in_s));
        while(reader.ready()){
            String query = reader.readLine();
            dbHelper.execute(query);
        }
        reader.close();
    }

}
