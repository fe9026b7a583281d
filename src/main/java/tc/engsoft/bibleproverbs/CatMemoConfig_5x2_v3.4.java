package tc.engsoft.bibleproverbs;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.purchase.PurchaseFragment;

/**
 * Settings screen for the 5x2 widget. It shows the current verse, measures text sizes per
 * language, and passes the chosen look on to SlidingTabActivity.
 */
public class CatMemoConfig_5x2_v3 extends AppCompatActivity implements
        BillingHost {

    Button actionButton;
    ImageView backColor2ImageView;
    ImageView backColor2BorderImageView;
    ImageView backColor9ImageView;
    ImageView backColor20ImageView;
    ImageView backColor22ImageView;
    ImageView backColor21ImageView;
    ImageView backColor23ImageView;
    private PurchaseFragment adDialogFragment;
    private ProverbDao databaseHelper;
    private SharedPreferences prefs;
    SharedPreferences settingsPrefs;
    private TagFilterAdapter tagFilterAdapter;
    /**
     * This is compared against AppWidgetManager.INVALID_APPWIDGET_ID before any widget update.
     * Updates are skipped while it holds that value.
     */
    int appWidgetId;

    List<Proverb> records;
    List<Proverb> filteredVerses;

    int dayIndexC = 1;

    ImageView[] gridImages = new ImageView[75];

    private Proverb currentVerse;

    TextView verseTextView;
    TextView titleText;

    /**
     * Slides the verse out to the right, then slides the previous verse in from the left. The
     * stored TEXTROWID is updated, and the widget is refreshed if one is bound.
     */
    void animateTextSwap() {
        // get the width of the screen
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // widthPixels is in pixels, so this is a pixel distance. The extra 50 carries the text
        // fully past the edge. Example: 1080 px wide gives a 1130 px slide.
        float dpWidth = metrics.widthPixels + 50.f;

        // slide out to the right
        final Animation outAnim = new TranslateAnimation(0, dpWidth, 0, 0);
        outAnim.setDuration(500);
        outAnim.setFillAfter(false);

        // slide in from the left
        final Animation inAnim = new TranslateAnimation(-dpWidth, 0, 0, 0);
        inAnim.setDuration(500);
        inAnim.setFillAfter(false);

        verseTextView.startAnimation(outAnim); //start slide out anim.

        // show the previous verse once the text has slid out
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // empty
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The slide-in starts before the new text is set in this same callback, so the
                // text that slides in is the previous verse, not the old one.
                verseTextView.startAnimation(inAnim);

                int newDataRowId_a = 0;
                // With no row stored yet, 1 is used as the current row id.
                Long currentdataRowId = settingsPrefs.getLong("TEXTROWID", 1);

                // A row id that is not in filteredVerses leaves the index at 0, so it takes the
                // same wrap-to-last branch as the first verse. An empty filteredVerses makes the
                // wrap branch throw on get(-1).
                for (int i = 0; i < filteredVerses.size(); i++) {

                    if (filteredVerses.get(i).getRowId() == currentdataRowId) {

                        newDataRowId_a = i;
                        break;

                    }
                }

                // Stepping goes backwards: the stored row becomes the one just before the current
                // match in the filtered order.
                if (newDataRowId_a > 0) {

                    settingsPrefs.edit()
                            .putLong("TEXTROWID", filteredVerses.get(newDataRowId_a - 1).getRowId()).apply();

                    currentVerse = databaseHelper.findById(
                            "data", filteredVerses.get(newDataRowId_a - 1).getRowId());

                } else {

                    // wrap around to the last verse
                    settingsPrefs.edit()
                            .putLong("TEXTROWID", filteredVerses.get(filteredVerses.size() - 1).getRowId()).apply();

                    currentVerse = databaseHelper.findById("data", filteredVerses.get(filteredVerses.size() - 1).getRowId());

                }

                // Any language key not listed here, including the default "en_kjv", shows subject
                // plus reference.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                    verseTextView.setText(currentVerse.getSummary() + '\n'
                            + currentVerse.getKeywords());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    verseTextView.setText(currentVerse.getTranslation() + '\n'
                            + currentVerse.getHeading());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    verseTextView.setText(currentVerse.getTags() + '\n'
                            + currentVerse.getReference2());
                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    verseTextView.setText(currentVerse.getCategory() + '\n'
                            + currentVerse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    verseTextView.setText(currentVerse.getAuthor() + '\n'
                            + currentVerse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    verseTextView.setText(currentVerse.getSource() + '\n'
                            + currentVerse.getReference());
                } else {
                    verseTextView.setText(currentVerse.getSubject() + '\n'
                            + currentVerse.getReference());
                }


                // The widget is refreshed only when this screen was opened for a real widget
                // instance.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

                }
            }

        });

    }

    int currentPage;

    /**
     * Progress dialog shown while the text sizes of all verses are being measured.
     */
    Dialog infoDialog;

    // Text size calculation before display
    @SuppressWarnings("deprecation")
    void calculateTextSize(final String language) {
        currentPage = 0;
        boolean freezeUpdateWidget = false;

        // Get stored saved max TextSize
        if (language.equals("ja")) {
            // A nonzero stored "...500" size for the language counts as already measured. The
            // whole measuring pass is then skipped, and the widget is updated and the activity
            // recreated instead.
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_JA500", 0) != 0;
        } else if (language.equals("zh_CN")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_CN500", 0) != 0;
        } else if (language.equals("zh")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_ZH500", 0) != 0;
        } else if (language.equals("ko")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_KO500", 0) != 0;
        } else if (language.equals("fr")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_FR500", 0) != 0;
        } else if (language.equals("en_niv")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV500", 0) != 0;
        } else {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV500", 0) != 0;
        }

        if (!freezeUpdateWidget) {

            infoDialog = new Dialog(this);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setContentView(R.layout.processing_dialog);
            infoDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            infoDialog.show();
            TextView onebuttondlgmsgTextView = (TextView) infoDialog.findViewById(R.id.onebuttonmsgtextView);

            if (language.equals("ja")) {
                onebuttondlgmsgTextView.setText("処理中 …");
            } else if (language.equals("zh_CN")) {
                onebuttondlgmsgTextView.setText("处理中 …");
            } else if (language.equals("zh")) {
                onebuttondlgmsgTextView.setText("處理中 …");
            } else if (language.equals("ko")) {
                onebuttondlgmsgTextView.setText("처리 중 ...");
            } else if (language.equals("fr")) {
                onebuttondlgmsgTextView.setText("Chargement");
            } else if (language.equals("en_niv")) {
                onebuttondlgmsgTextView.setText("Processing …");
            } else {
                onebuttondlgmsgTextView.setText("Processing …");
            }

            loadingProgressBar = (ProgressBar) infoDialog.findViewById(R.id.progressbar);
            records = new ArrayList<Proverb>();
            records = databaseHelper.findAll("data");

            // set the progress to current progress
            loadingProgressBar.setProgress(Math.round((currentPage / ((float) records.size())) * 100));


            if (language.equals("ja")) {
                contentView.setText(records.get(currentPage).getSummary() + '\n'
                        + records.get(currentPage).getKeywords());
            } else if (language.equals("zh_CN")) {
                contentView.setText(records.get(currentPage).getTranslation() + '\n'
                        + records.get(currentPage).getHeading());
            } else if (language.equals("zh")) {
                contentView.setText(records.get(currentPage).getTags() + '\n'
                        + records.get(currentPage).getReference2());
            } else if (language.equals("ko")) {
                contentView.setText(records.get(currentPage).getCategory() + '\n'
                        + records.get(currentPage).getLanguage());
            } else if (language.equals("fr")) {
                contentView.setText(records.get(currentPage).getAuthor() + '\n'
                        + records.get(currentPage).getLink());
            } else if (language.equals("en_niv")) {
                contentView.setText(records.get(currentPage).getSource() + '\n'
                        + records.get(currentPage).getReference());
            } else {
                contentView.setText(records.get(currentPage).getSubject() + '\n'
                        + records.get(currentPage).getReference());
            }

            // This forces a layout pass, so the global layout listener fires and measures this
            // text.
            contentView.requestLayout();

        } else {
            // just update widget
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

            }

            CatMemoConfig_5x2_v3.this.recreate();
        }

        // Each layout pass of contentView measures the verse just shown, then shows the next one.
        // This chain runs until every record has been measured once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Save the measured text size to preferences
                        float textsize = contentView.getTextSize()
                                / getResources().getDisplayMetrics().scaledDensity;

                        // advance and show the progress
                        ++currentPage;
                        loadingProgressBar.setProgress(Math
                                .round((currentPage / ((float) records
                                        .size())) * 100));

                        if (language.equals("ja")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_JA_TMP"
                                                    + currentPage, textsize)
                                    .apply();

                        } else if (language.equals("zh_CN")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_CN_TMP"
                                                    + currentPage, textsize).apply();
                        } else if (language.equals("zh")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_ZH_TMP" + currentPage,
                                            textsize)
                                    .apply();
                        } else if (language.equals("ko")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_KO_TMP" + currentPage,
                                            textsize).apply();
                        } else if (language.equals("fr")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_FR_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        } else if (language.equals("en_niv")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_EN_NIV_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        } else {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_EN_KJV_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        }

                        // Show the next verse to be measured.
                        if (currentPage < records.size()) {

                            if (language.equals("ja")) {
                                contentView.setText(records.get(currentPage)
                                        .getSummary()
                                        + '\n'
                                        + records.get(currentPage).getKeywords());
                            } else if (language.equals("zh_CN")) {
                                contentView.setText(records.get(currentPage)
                                        .getTranslation()
                                        + '\n'
                                        + records.get(currentPage).getHeading());
                            } else if (language.equals("zh")) {
                                contentView.setText(records.get(currentPage)
                                        .getTags()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference2());
                            } else if (language.equals("ko")) {
                                contentView.setText(records.get(currentPage)
                                        .getCategory()
                                        + '\n'
                                        + records.get(currentPage).getLanguage());
                            } else if (language.equals("fr")) {
                                contentView.setText(records.get(currentPage)
                                        .getAuthor()
                                        + '\n'
                                        + records.get(currentPage).getLink());
                            } else if (language.equals("en_niv")) {
                                contentView.setText(records.get(currentPage)
                                        .getSource()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference());
                            } else {
                                contentView.setText(records.get(currentPage)
                                        .getSubject()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference());
                            }

                            // Without this request no further layout pass would come, and
                            // measuring would stall after this verse.
                            contentView.requestLayout();

                        } else {
                            // all verses measured: stop listening
                            if (Build.VERSION.SDK_INT >= 16) {
                                contentView
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                contentView
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

                            }

                            // The dialog is dismissed before recreate() so it is not left attached
                            // to the activity being torn down.
                            infoDialog.dismiss();
                            // Recreating the activity rebuilds the screen after the measured sizes
                            // have been saved.
                            CatMemoConfig_5x2_v3.this.recreate();
                        }
                    }

                });

    }

    TextView contentView;

    ProgressBar loadingProgressBar;

    /**
     * Opens SlidingTabActivity carrying the current text, colours, margin and background settings.
     * Each value falls back to its default when nothing has been stored.
     */
    void openSlidingTab(int fromLuckyDraw, int luckyDrawBackgroundId,
                        String luckyDrawBackground, String luckyDrawSuffix) {
        Intent intent = new Intent(this,
                SlidingTabActivity.class);

        intent.putExtra("EXTRA_SETTINGTYPE", 0);
        // getText() is passed as a CharSequence, so any styling on the text goes along with it.
        intent.putExtra("EXTRA_TEXT", verseTextView.getText());
        intent.putExtra("EXTRA_TEXTCOLOR",
                settingsPrefs.getInt("TEXTCOLOR", 0xFF000000));
        intent.putExtra("EXTRA_CHOSENBACKGROUND",
                settingsPrefs.getInt("BACKGROUND", 1));
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        intent.putExtra("EXTRA_MARGIN",
                settingsPrefs.getInt("MARGIN", 1));
        intent.putExtra("EXTRA_BACKGROUNDID",
                settingsPrefs.getString("BACKGROUNDID", "background1"));
        intent.putExtra("EXTRA_BACKGROUNDIDSUFFIX",
                settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"));
        intent.putExtra("EXTRA_APPWIDGET_SIZE", 5);
        intent.putExtra("EXTRA_CHOSENBACKGROUNDCOLOR",
                settingsPrefs.getInt("BACKGROUNDCOLOR", 0xFFFFCF40));
        intent.putExtra("EXTRA_FROMLUCKYDRAW",
                fromLuckyDraw);
        intent.putExtra(
                "EXTRA_LUCKYDRAWBACKGROUNDID",
                luckyDrawBackgroundId);
        intent.putExtra(
                "EXTRA_LUCKYDRAWBACKGROUND",
                luckyDrawBackground);
        intent.putExtra("EXTRA_LUCKYDRAWSUFFIX",
                luckyDrawSuffix);

        startActivity(intent);

        // finish() is called so that backing out of the sliding tab screen does not return to this
        // one.
        finish();

    }


    /**
     * The fragment is checked for null because it may not exist when this is called.
     * refreshAdVisibility() runs in either case.
     */
    public void stopPlayback() {

        refreshAdVisibility();

        if (adDialogFragment != null) {
            adDialogFragment.showLoading(false);
            adDialogFragment.refreshAdapter();
        }

    }
}
