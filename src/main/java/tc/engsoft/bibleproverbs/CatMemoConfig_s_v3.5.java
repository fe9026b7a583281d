package tc.engsoft.bibleproverbs;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.callback.BillingHost;

/**
 * Activity that, for the chosen language and widget size, measures each item's laid-out text size
 * once and saves it to globalPrefs, then updates the widget and recreates itself.
 */
public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

    private ProverbDao verseRepository;
    private List<String> verseKeys;
    SharedPreferences globalPrefs;

    ProgressBar progressBar;
    Dialog progressDialog;
    ImageView coverImage;
    TextView counterText;
    TextView invisiblePreviewText;

    /**
     * Position of the item currently set on invisiblePreviewText. It is shared by loadVerses and
     * its layout listener and reset to 0 on each call.
     */
    int verseIndex;
    int appWidgetId;
    /**
     * Selects the key prefix, 1x1 to 4x4, and the widget provider that is updated.
     */
    int widgetSize;

    /**
     * Assigned only on the measuring path; the listener reads it for the item text and as the
     * progress divisor.
     */
    List<Proverb> verses2;

    ImageView backColorSwatch18;
    ImageView backColorSwatch6;
    ImageView backColorBorder24;

    /**
     * 言語とウィジェットサイズに応じた文字サイズがまだ記録されていなければ、
     * 全項目を順に表示して各項目の文字サイズを保存する
     * 記録済みならウィジェットを更新して画面を作り直す
     */
    void loadVerses(final String language) {

        boolean isCalcCompleted = false;
        verseIndex = 0;

        // Only the ...500 key for the current language and size decides whether measuring is
        // skipped, and any value other than 0 counts as done. This method writes only the _TMP
        // keys, never the ...500 ones. Languages not listed fall back to the EN_KJV keys, and a
        // widgetSize outside 1 to 4 leaves isCalcCompleted false.
        if (language.equals("ja")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_JA500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("zh_CN")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_CN500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("zh")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_ZH500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("ko")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_KO500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("fr")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_FR500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("en_niv")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_EN_NIV500", ((float)0)) != ((float)0);
            }
        }else {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_EN_KJV500", ((float)0)) != ((float)0);
            }
        }

        if (!isCalcCompleted) {

            progressDialog = new Dialog(this);
            // requestWindowFeature must come before setContentView, because Android throws if a
            // window feature is requested after content has been added.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルを非表示にする
            progressDialog.setContentView(R.layout.processing_dialog);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
            // The message uses the same language codes as the keys; any other code gets the
            // English text.
            TextView textView = (TextView) progressDialog.findViewById(R.id.onebuttonmsgtextView);
            if (language.equals("ja")) {
                textView.setText("処理中 …");
            }else if (language.equals("zh_CN")) {
                textView.setText("处理中 …");
            }else if (language.equals("zh")) {
                textView.setText("處理中 …");
            }else if (language.equals("ko")) {
                textView.setText("처리 중 ...");
            }else if (language.equals("fr")) {
                textView.setText("Chargement");
            }else if (language.equals("en_niv")) {
                textView.setText("Processing …");
            }else {
                textView.setText("Processing …");
            }
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressbar);
            verses2 = new ArrayList<Proverb>();
            // The list must hold at least one item, because get(verseIndex) below throws
            // IndexOutOfBoundsException on an empty list.
            verses2 = verseRepository.findAll("data");
            // Casting to float before dividing avoids integer division, which would give 0 until
            // the last item. For example, 3 of 8 items is 0.375 * 100 = 37.5, rounded to 38. Here
            // verseIndex is 0, so the bar starts empty.
            progressBar.setProgress(Math.round(((float) verseIndex
                    / verses2.size()) * ((float) 100)));
            // The measured text comes from a different pair of Proverb fields for each language,
            // joined by a newline. The same mapping is repeated in the listener below, and the two
            // must stay in step, or the first item would be measured with different text from the
            // rest.
            if (language.equals("ja")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getSummary()
                        + "\n" + verses2.get(verseIndex).getKeywords());
            }else if (language.equals("zh_CN")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getTranslation()
                        + "\n" + verses2.get(verseIndex).getLink());
            }else if (language.equals("zh")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getTags()
                        + "\n" + verses2.get(verseIndex).getReference2());
            }else if (language.equals("ko")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getCategory()
                        + "\n" + verses2.get(verseIndex).getLanguage());
            }else if (language.equals("fr")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getAuthor()
                        + "\n" + verses2.get(verseIndex).getFrenchReference());
            }else if (language.equals("en_niv")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getHeading()
                        + "\n" + verses2.get(verseIndex).getReference());
            }else {
                invisiblePreviewText.setText(verses2.get(verseIndex).getSubject()
                        + "\n" + verses2.get(verseIndex).getReference());
            }
            // The layout pass runs after this method returns, so the listener added below is
            // already registered when it fires for the first item.
            invisiblePreviewText.requestLayout();

        }else {

            // Without a valid widget id no widget is updated, and only the activity is recreated.
            // Every size other than 2 and 3 goes to the 4x4 provider.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                if (widgetSize == 2) {
                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }else if(widgetSize == 3) {
                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }else {
                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }
            }
            recreate();

        }

        // Setting the text and calling requestLayout starts a new layout pass, which calls this
        // listener again. Each pass measures one item and queues the next, so the list is walked
        // one item per layout pass instead of in a single loop. The listener is added on both
        // branches of the check above.
        invisiblePreviewText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        SharedPreferences.Editor editor;
                        // getTextSize() is in pixels, and dividing by scaledDensity stores the
                        // value in sp, independent of screen density and font scale. For example,
                        // 42 px at a scaledDensity of 3.0 is saved as 14.0.
                        float tmpTextSize = invisiblePreviewText.getTextSize()
                                / getResources().getDisplayMetrics().scaledDensity;
                        // The index is incremented before it is used, so the item at position 0 is
                        // saved under suffix 1 and the last item under suffix verses2.size(). With
                        // 3 items the keys end in _TMP1, _TMP2 and _TMP3. Progress uses the same
                        // incremented value, so it reaches 100 exactly when the last item has been
                        // measured.
                        progressBar.setProgress(Math.round(
                                ((float) ++verseIndex / verses2.size()) * ((float) 100)));
                        // A widgetSize outside 1 to 4 saves nothing here, but the index and
                        // progress still advance.
                        if (language.equals("ja")) {
                            if (widgetSize == 1) {
                                // Each item gets its own editor and apply(), which updates memory
                                // at once and writes to disk in the background, so a pass never
                                // waits on storage. Keys look like TEXTSIZE_2x2_JA_TMP1.
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("zh_CN")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("zh")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("ko")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("fr")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("en_niv")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }
                        // verseIndex now points at the next unmeasured item; once it equals the
                        // list size, every item has been saved.
                        if (verseIndex < verses2.size()) {
                            if (language.equals("ja")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getSummary()
                                        + "\n" + verses2.get(verseIndex).getKeywords());
                            }else if (language.equals("zh_CN")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getTranslation()
                                        + "\n" + verses2.get(verseIndex).getLink());
                            }else if (language.equals("zh")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getTags()
                                        + "\n" + verses2.get(verseIndex).getReference2());
                            }else if (language.equals("ko")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getCategory()
                                        + "\n" + verses2.get(verseIndex).getLanguage());
                            }else if (language.equals("fr")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getAuthor()
                                        + "\n" + verses2.get(verseIndex).getFrenchReference());
                            }else if (language.equals("en_niv")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getHeading()
                                        + "\n" + verses2.get(verseIndex).getReference());
                            }else {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getSubject()
                                        + "\n" + verses2.get(verseIndex).getReference());
                            }
                            invisiblePreviewText.requestLayout();
                        }else {
                            // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN);
                            // older releases have only the deprecated
                            // removeGlobalOnLayoutListener. The listener must be removed first. If
                            // it stayed attached, every later layout pass would increment
                            // verseIndex again and repeat the widget update and recreate().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                invisiblePreviewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                invisiblePreviewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Same dispatch as in the branch where sizes were already recorded:
                            // sizes other than 2 and 3 use the 4x4 provider.
                            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                                if (widgetSize == 2) {
                                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }else if(widgetSize == 3) {
                                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }else {
                                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }
                            }
                            // The dialog is dismissed before recreate() so its window is not left
                            // attached to the activity being destroyed.
                            progressDialog.dismiss();
                            recreate();
                        }
                    }
                });
    }

}
