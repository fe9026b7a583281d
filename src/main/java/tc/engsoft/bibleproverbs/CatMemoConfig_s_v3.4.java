package tc.engsoft.bibleproverbs;

import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.callback.BillingHost;
import java.util.List;

public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

    int appWidgetId;
    int widgetSize;

    List<Proverb> verses;
    SharedPreferences globalPrefs;
    private ProverbDao verseRepository;
    private SharedPreferences languagePrefs;

    private Proverb currentVerse;
    int currentIndex = 1;

    TextView titleText;
    TextView memoText;
    TextView counterText;

    ImageView backColorBorder24;
    ImageView backColorSwatch6, backColorSwatch17;

    /**
     * Slides the memo text off to the right, then moves to the previous verse, saves its row id
     * under TEXTROWID, shows it sliding in from the left and refreshes the bound widget.
     */
    void animateToNextVerse2() {
        //Get the width of this screen
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080 px wide screen the text moves out to x = 1130 and comes back in from x =
        // -1130.
        int displayWidth = metrics.widthPixels;

        //Animate the memo text out while adding a few pixels to make
        //sure it will be off-screen
        Animation animationOut = new TranslateAnimation(
                0, displayWidth + 50,                    //From 0 to displayWidth + 50 on the X-Axis
                0, 0); //and from 0 to 0 (no change) on the Y-Axis
        animationOut.setDuration(500);                  //Animate over half a second
        animationOut.setFillAfter(false);         //Do not keep the end position after the animation

        //Animate the memo text in by moving it from
        //just off-screen on the left to 0 on the x-axis
        Animation animationIn = new TranslateAnimation(-(displayWidth + 50), 0, 0, 0);
        animationIn.setDuration(500);
        animationIn.setFillAfter(false);

        memoText.startAnimation(animationOut);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text is replaced later in this same callback, so the verse that slides in is
                // the new one.
                memoText.startAnimation(animationIn);

                Long lastTextId = globalPrefs.getLong("TEXTROWID", 1);

                // If the stored id is not in the list, j stays 0 and the step back wraps to the
                // last verse.
                int j = 0;
                for (int i = 0; i < verses.size(); i++) {
                    if (verses.get(i).getRowId() == lastTextId) {
                        j = i;
                        break;
                    }
                }

                // Step back one verse, wrapping around to the last one
                if (j > 0) {
                    globalPrefs.edit().putLong("TEXTROWID", verses.get(j - 1).getRowId()).apply();
                    // The verse is loaded again from the repository by row id rather than taken
                    // from the list entry.
                    currentVerse = verseRepository.findById("data", verses.get(j - 1).getRowId());
                }
                else {
                    // Needs a non-empty list; with no verses, index -1 would throw.
                    globalPrefs.edit().putLong("TEXTROWID", verses.get(verses.size() - 1).getRowId()).apply();
                    currentVerse = verseRepository.findById("data", verses.get(verses.size() - 1).getRowId());
                }

                if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                    memoText.setText(
                            currentVerse.getSummary()
                                    + "\n"
                                    + currentVerse.getHeading());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    memoText.setText(
                            currentVerse.getTranslation()
                                    + "\n"
                                    + currentVerse.getKeywords());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                    memoText.setText(
                            currentVerse.getTags()
                                    + "\n"
                                    + currentVerse.getReference2());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                    memoText.setText(
                            currentVerse.getCategory()
                                    + "\n"
                                    + currentVerse.getLanguage());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
                    memoText.setText(
                            currentVerse.getAuthor()
                                    + "\n"
                                    + currentVerse.getLink());

                } else {

                    // Covers en_kjv, the default, and any other unlisted language key; only en_niv
                    // uses the source field.
                    memoText.setText(
                            ((languagePrefs.getString("language_key", "en_kjv").equals("en_niv"))
                                    ? currentVerse.getSource()
                                    : currentVerse.getSubject())
                                    + "\n"
                                    + currentVerse.getReference());
                }

                // Widget refresh runs only when this screen was opened for a real widget id.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                    // Size 2 maps to the 2x2 provider and 3 to the 3x3; any other value uses the
                    // 4x4 provider.
                    if (widgetSize == 2) {
                        CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    } else if (widgetSize == 3) {
                        CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    } else {
                        CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    }
                }
            }
        });
    }
}
