package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;
import i6.f_2;
import java.util.Calendar;
import java.util.List;
import m3.g_2;
import m3.h_2;
import m3.j_2;

/**
 * Configuration screen for the 5x2 widget. It cycles verses, keeps the star counter in preferences
 * and hosts the purchase fragment through BillingHost.
 */
public class CatMemoConfig_5x2_v3 extends AppCompatActivity implements BillingHost {
    private String tag = "CatMemoConfig_5x2";
    int appWidgetId;
    int currentBackColor = 1;
    TextView verseTextView;

    Button actionButton;
    ImageView backColor2ImageView;
    ImageView backColor5ImageView;
    ImageView backColor7ImageView;
    ImageView backColor9ImageView;
    ImageView backColor10ImageView;
    ImageView backColor11ImageView;
    ImageView backColor12ImageView;
    ImageView backColor13ImageView;
    ImageView backColor14ImageView;
    ImageView backColor16ImageView;
    ImageView backColor17ImageView;
    ImageView backColor19ImageView;
    ImageView backColor24ImageView;
    ImageView backColor25ImageView;
    ImageView[] imageViews = new ImageView[75];

    SharedPreferences prefs, settingsPrefs;
    SharedPreferences.Editor prefsEditor, settingsEditor;
    private Proverb currentVerse;
    private ProverbDao databaseHelper;
    List<Proverb> filteredVerses;
    Dialog progressDialog;
    Dialog starDialog;
    private long secondsRemaining;
    private CountDownTimer adCountDownTimer;
    ImageView giftImageView, star1ImageView, star2ImageView, star3ImageView, adCloseImageView, cardImageView, starNumImageView;
    private i4.a_2 adHelper;
    private TagFilterAdapter filterAdapter;

    boolean adsLoaded;
    boolean adDismissed;
    TextView titleText, rewardedMessageTextView;
    private boolean adLoading;
    private h4.c_2 rewardedAd;
    private j_2 bannerAdView;
    Button actionButton2;
    private i6.c_2 consentForm;
    private PurchaseManager appState;
    private BillingManager adProvider;
    private PurchaseFragment adDialogFragment;

    private void showRewardedAdDialog() {
        // Nothing happens until a rewarded ad has been loaded into adHelper.
        if (adHelper == null) return;

        progressDialog = new Dialog(CatMemoConfig_5x2_v3.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_ad);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.show();

        adCloseImageView = (ImageView) progressDialog.findViewById(R.id.positiveButtonimageView);

        rewardedMessageTextView = progressDialog.findViewById(R.id.onebuttonmsgtextView);
        rewardedMessageTextView.setText(getResources().getString(R.string.rewardedvideo));

        adCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling here keeps onFinish from running, so closing the dialog also skips
                // the star reward dialog.
                adCountDownTimer.cancel();
                progressDialog.dismiss();
            }
        });

        final TextView timerTextView = (TextView) progressDialog.findViewById(R.id.timer);
        // Cancel any earlier countdown first, otherwise two timers would both finish and open the
        // star dialog twice.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        // A five second countdown that ticks every 50 ms, so the label changes close to each
        // whole-second boundary. When it finishes, the star reward dialog opens.
        adCountDownTimer = new CountDownTimer(5000, 50) {

            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds the remaining time up, so the label counts 5,
                // 4, 3, 2, 1 and never shows 0. For example, 4999 ms gives 5 and 1 ms gives 1.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);
                timerTextView.setText(String.format(getString(R.string.video_starting_in_text), secondsRemaining));
            }

            public void onFinish() {
                progressDialog.dismiss();
                showStarRewardDialog();
            }

        }.start();
    }

    void animateVerseChange() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        // Moving by the screen width plus 50 px takes the text fully off screen. On a 1080 px wide
        // display the shift is 1130 px.
        float delta = displayWidth + 50.0f;

        // Slide the text out to the left, then back in from the right.
        Animation taskViewCloseAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -delta,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        taskViewCloseAnimation.setDuration(500);
        taskViewCloseAnimation.setFillAfter(false);

        final Animation taskViewOpenAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, delta,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        taskViewOpenAnimation.setDuration(500);
        taskViewOpenAnimation.setFillAfter(false);

        verseTextView.startAnimation(taskViewCloseAnimation);

        taskViewCloseAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The incoming slide starts here, but the text is replaced below in the same
                // callback, before the next frame is drawn, so the new verse is what slides in.
                verseTextView.startAnimation(taskViewOpenAnimation);
                // Advance to the next verse in the list, wrapping around at the end.
                Long currentRowId = settingsPrefs.getLong("TEXTROWID", 1);
                int i = 0;
                for (; i < filteredVerses.size(); i++) {
                    if (filteredVerses.get(i).getRowId() == currentRowId) {
                        break;
                    }
                }
                if (i >= filteredVerses.size()) {
                    i = 0;
                }
                if (i < filteredVerses.size() - 1) {
                    settingsPrefs.edit().putLong("TEXTROWID", filteredVerses.get(i+1).getRowId()).apply();
                    currentVerse = databaseHelper.findById("data", filteredVerses.get(i+1).getRowId());
                } else {
                    settingsPrefs.edit().putLong("TEXTROWID", filteredVerses.get(0).getRowId()).apply();
                    currentVerse = databaseHelper.findById("data", filteredVerses.get(0).getRowId());
                }
                // Each language key picks a different pair of fields. The default "en_kjv" and any
                // key not listed fall through to subject and reference.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {

                    verseTextView.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());

                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {

                    verseTextView.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());

                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    verseTextView.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());

                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    verseTextView.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    verseTextView.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    verseTextView.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
                } else {
                    verseTextView.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
                }

                // Refresh the home screen widget only when this activity was started for a real
                // widget id.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this), appWidgetId);
                }
            }
        });
    }

    /**
     * STARNUM holds 0 to 3. With none left, a dialog says so and offers a rewarded ad only while
     * the gift icon is visible. Otherwise one star is spent, the icons are redrawn to match,
     * rewardedAd is loaded again and the lucky draw is shown.
     */
    private void updateStarNumber() {
        int starNum = prefs.getInt("STARNUM", 0);
        if (starNum == 0) {
            star1ImageView.setVisibility(View.INVISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);

            starDialog = new Dialog(CatMemoConfig_5x2_v3.this);
            starDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The gift icon's visibility picks the layout: an offer with two buttons, or a single
            // acknowledgement.
            if (giftImageView.getVisibility() == View.VISIBLE) {
                starDialog.setContentView(R.layout.two_button_dialog);
                starDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView cardImage2 = (ImageView) starDialog.findViewById(R.id.positiveButtonimageView);
                ImageView cardImage1 = (ImageView) starDialog.findViewById(R.id.negativeButtonimageView);
                TextView twoMsgTextView = (TextView) starDialog.findViewById(R.id.twobuttonmsgtextView);
                TextView positiveTextView = (TextView) starDialog.findViewById(R.id.positiveButtontextView);
                TextView negativeTextView = (TextView) starDialog.findViewById(R.id.negativeButtontextView);
                twoMsgTextView.setText(getResources().getString(R.string.starnummsgtextViewads));
                positiveTextView.setText(getResources().getString(R.string.starnummsgpositive));
                negativeTextView.setText(getResources().getString(R.string.starnummsgnegative));

                cardImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = false;

                        // Without a loaded ad the click only logs, and the dialog stays open.
                        if (rewardedAd != null) {
                            // Show the rewarded ad.
                            rewardedAd.c(CatMemoConfig_5x2_v3.this, new m3.r_2() {

                                // The user watched the ad to completion, so proceed to the reward screen.
                                @Override
                                public void a(h4.b_2 reward) {

                                    // Show one_button_dialog.
                                    final Dialog rewardDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    rewardDialog.setContentView(R.layout.one_button_dialog);
                                    rewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    rewardDialog.show();

                                    ImageView okImageView = (ImageView) rewardDialog.findViewById(R.id.positiveButtonimageView);
                                    TextView buttonmsgtextView = (TextView) rewardDialog.findViewById(R.id.onebuttonmsgtextView);

                                    // Show a congratulations message and increase the gift status by one level.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if (starNum == 0) {
                                        prefsEditor.putInt("STARNUM", 1); //advance 1 level.
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.INVISIBLE);
                                        star3ImageView.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 1) {
                                        prefsEditor.putInt("STARNUM", 2); //advance 2 level.
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.VISIBLE);
                                        star3ImageView.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 2) {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.VISIBLE);
                                        star3ImageView.setVisibility(View.VISIBLE);
                                    }
                                    // Stored as milliseconds since the epoch and written on every
                                    // completed reward, including when the count is already 3.
                                    prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();

                                    // Update Message.
                                    buttonmsgtextView.setText(getResources().getString(R.string.completereward));
                                    giftImageView.clearAnimation();
                                    giftImageView.setVisibility(View.INVISIBLE);
                                    // The offer dialog closes once the reward is granted. The
                                    // confirmation dialog opened above stays until OK is tapped.
                                    starDialog.dismiss();

                                    okImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rewardDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                cardImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starDialog.dismiss();
                    }
                });
            } else {
                starDialog.setContentView(R.layout.dialog_starnum0);
                starDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                starNumImageView = (ImageView) starDialog.findViewById(R.id.starnumimageView);

                starNumImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starDialog.dismiss();
                    }
                });
            }
            starDialog.show();

        } else if (starNum == 1) {
            prefsEditor.putInt("STARNUM", 0);
            prefsEditor.commit();
            star1ImageView.setVisibility(View.INVISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        } else if (starNum == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            star1ImageView.setVisibility(View.VISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        } else if (starNum == 3) {
            prefsEditor.putInt("STARNUM", 2);

            // STARTIME is written only when going down from the full count of 3.
            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
            prefsEditor.commit();
            star1ImageView.setVisibility(View.VISIBLE);
            star2ImageView.setVisibility(View.VISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        }
    }

    /**
     * Prefers the size the host reports in the widget options and falls back to the provider's
     * declared minimum when that option is missing or 0. Returns 0 when the widget id has no
     * provider info.
     */
    private static float getWidgetMinWidth(Context context, int appWidgetId) {
        float minWidth = 0.0f;
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
                minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            } else {
                minWidth = appWidgetInfo.minWidth;
            }
        }
        return minWidth;
    }

    /**
     * Same lookup for the maximum height. The fallback is the declared minimum height.
     */
    private static float getWidgetMaxHeight(Context context, int appWidgetId) {
        float maxHeight = 0.0f;
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 0) {
                maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            } else {
                maxHeight = appWidgetInfo.minHeight;
            }
        }
        return maxHeight;
    }

    /**
     * A reported error is only logged. initAds runs whenever consentForm.b() returns true, whether
     * or not an error came back.
     */
    private void onConsentGatheringResult(i6.e_2 error) {
        if (error != null) {
            Log.d(tag, "Consent gathering failed");
            Log.w(tag, String.format("%s: %s", error.a(), error.b()));
        }

        boolean canRequestAds = consentForm.b();
        if (canRequestAds) {
            Log.d(tag, "Consent gathering success");
            initAds();
        }
    }

    private void requestConsentInfo() {
        f_2.b(this, error -> onConsentGatheringResult(error));
    }

    private void logConsentError(i6.e_2 e) {
        Log.w(tag, String.format("%s: %s", e.a(), e.b()));
    }

    private void loadBannerAd() {
        // Create an ad request.
        g_2 adRequest = new g_2.a_2().g();
        h_2 adSize = getAdSize();
        // The ad size is set only once.
        if (!adLoading) {
            bannerAdView.setAdSize(adSize);
            adLoading = true;
        }

        // Every call sends a new request. The flag is never cleared here, so only the first call
        // sets the size.
        bannerAdView.b(adRequest);
    }

    /**
     * Requests an ad only when none is held, so a loaded ad is never replaced here. adsLoaded is
     * true only while that request is outstanding, and either callback clears it.
     */
    private void loadRewardedAd() {
        if (adHelper == null) {
            adsLoaded = true;
            g_2 adRequest = new g_2.a_2().g();

            i4.a_2.b(this, getResources().getString(R.string.rewarded_interstitial_ad_unit_id),
                    adRequest, new i4.b_2() {
                        @Override
                        public void b(i4.a_2 ad) {
                            adHelper = ad;
                            adsLoaded = false;
                        }

                        @Override
                        public void a(m3.n_2 adError) {
                            // After a failure adHelper stays null, so the next call tries again
                            // and showRewardedAdDialog does nothing meanwhile.
                            adHelper = null;
                            adsLoaded = false;
                        }
                    });
        }
    }

    /**
     * Attaches this activity to the purchase fragment if one has been created, and does nothing
     * otherwise.
     */
    void closeAdDialog() {
        if (adDialogFragment != null) {
            adDialogFragment.setBillingManager(this);
        }
    }

    @Override
    public int getFlags() {
        return appState.getTab1Status();
    }

    /**
     * The fragment is created once and reused. It is shown only while isContentVisible() is false.
     * This activity is attached to it only when adProvider exists and reports a response code of 0
     * or more.
     */
    public void showAdIfReady() {
        if (adDialogFragment == null) {
            adDialogFragment = new PurchaseFragment();
        }
        if (!isContentVisible()) {
            adDialogFragment.show(getSupportFragmentManager(), "dialog");
            if (adProvider != null && adProvider.getResponseCode() > -1) {
                adDialogFragment.setBillingManager(this);
            }
        }
    }
}
