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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {

    private ConsentInformation consentForm;
    private RewardedAd rewardedAd;
    /**
     * Stays INVALID_APPWIDGET_ID unless this screen configures a widget, which decides whether
     * animateTextChange refreshes one.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Dialog dialogK;
    Button actionButton;
    Button frequencyButton;
    ImageView[] chapterIcons = new ImageView[75];
    TextView backText;
    ImageView backColor1Swatch;
    ImageView backColor4Swatch;
    ImageView backColor6Swatch;
    ImageView backColor8Swatch;
    ImageView backColor9Swatch;
    ImageView backColor10Swatch;
    ImageView backColor11Swatch;
    ImageView backColor12Swatch;
    ImageView backColor13Swatch;
    ImageView backColor15Swatch;
    ImageView backColor16Swatch;
    ImageView backColor17Swatch;
    ImageView backColor18Swatch;
    ImageView backColor23Swatch;
    ImageView backgroundImage;
    ImageView pulseImage;
    ImageView star1Image;
    ImageView star2Image;
    ImageView star3Image;
    ImageView starNumImage;
    TextView mainText;
    ImageView adPositiveButton;
    TextView adMessageView;
    Dialog adDialog;
    private SharedPreferences prefs;
    SharedPreferences prefs2;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences.Editor secondaryEditor;
    private PurchaseManager dataStore;

    boolean interstitialShown = false;
    private RewardedInterstitialAd interstitialAd;
    private AdView adView;
    private boolean adBannerLoaded = false;
    private PurchaseFragment appDialog;
    private BillingManager drawManager;
    private ProverbDao sqlRunner;
    private String TAG = "CatMemoConfig";
    List<Proverb> filteredVerses;
    private Proverb currentVerse;
    private CountDownTimer adCountDownTimer;
    private long secondsRemaining;
    private TagFilterAdapter tagFilterAdapter;

    boolean actionFlag;
    int currentPage2 = 1;

    void showAd() {
        // Does nothing until showAdDialogFragment has created the fragment.
        if (appDialog != null) {
            appDialog.setBillingManager(this);
        }
    }

    @Override
    public int getFlags() {
        return dataStore.getTab1Status();
    }

    private void showRewardedAdDialog() {
        // Nothing is shown unless a rewarded interstitial has already loaded.
        if (interstitialAd == null) {
            return;
        }
        adDialog = new Dialog(CatMemoConfig_v3.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        adDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adDialog.show();
        adPositiveButton = (ImageView) adDialog.findViewById(R.id.positiveButtonimageView);
        adMessageView = (TextView) adDialog.findViewById(R.id.onebuttonmsgtextView);

        adMessageView.setText(getResources().getString(R.string.rewardedvideo));

        adPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling here stops onFinish, so closing the dialog early means the reward
                // dialog never opens.
                adCountDownTimer.cancel();
                adDialog.dismiss();
            }
        });
        TextView timerView;
        timerView = (TextView) adDialog.findViewById(R.id.timer);
        // A timer left from an earlier dialog is cancelled first so only one timer can dismiss a
        // dialog and open the reward dialog.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        adCountDownTimer = new CountDownTimer(5000, 50) {

            public void onTick(long millisUntilFinished) {
                // The integer division is rounded up so the countdown reads 5 down to 1 and never
                // shows 0. For example, 4999 ms gives 5 and 999 ms gives 1.
                secondsRemaining = millisUntilFinished / 1000 + 1;
                timerView.setText(String.format(getString(R.string.video_starting_in_text), secondsRemaining));
            }

            public void onFinish() {
                adDialog.dismiss();
                showRewardDialog();
            }

        };
        adCountDownTimer.start();
    }

    /**
     * Returns the height in dp, or 0 when the manager has no info for this id. The host's reported
     * maximum height is used first, then the provider's minHeight.
     */
    private static float getWidgetHeight(Context context, int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        float heightDp = 0;
        if (info != null) {
            Bundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (opts != null && opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 0) {
                heightDp = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            } else {
                heightDp = info.minHeight;
            }
        }
        return heightDp;
    }

    /**
     * Returns the width in dp, or 0 when the manager has no info for this id. Unlike the height,
     * this uses the host's reported minimum width first, then the provider's minWidth.
     */
    private static float getWidgetWidth(Context context, int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        float widthDp = 0;
        if (info != null) {
            Bundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (opts != null && opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
                widthDp = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            } else {
                widthDp = info.minWidth;
            }
        }
        return widthDp;
    }

    /**
     * A consent error is only logged. Ads still start whenever canRequestAds is true, so an error
     * here does not by itself stop ads.
     */
    private void onConsentResult(@Nullable FormError consentError) {
        if (consentError != null) {
            Log.d(TAG, "Consent gathering failed");
            Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (consentForm.canRequestAds()) {
            Log.d(TAG, "Consent gathering success");
            initAds();
        }
    }

    /**
     * STARNUM counts stars from 0 to 3. At 0 the user is offered a way to earn one; at 1 to 3 one
     * star is spent and the lucky draw opens. Any other stored value does nothing.
     */
    private void updateStarRewards() {
        int startCount = prefs.getInt("STARNUM", 0);
        if (startCount == 0) {
            star1Image.setVisibility(View.INVISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            dialogK = new Dialog(CatMemoConfig_v3.this);
            dialogK.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The ad offer appears only while the pulse image is visible. Otherwise a plain notice
            // with a tap-to-close image is shown.
            if (pulseImage.getVisibility() == View.VISIBLE) {
                dialogK.setContentView(R.layout.two_button_dialog);
                dialogK.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView positiveButtonImageView = (ImageView) dialogK.findViewById(R.id.positiveButtonimageView);
                ImageView negativeButtonImageView = (ImageView) dialogK.findViewById(R.id.negativeButtonimageView);
                TextView negativeButtontextView = (TextView) dialogK.findViewById(R.id.negativeButtontextView);
                TextView positiveButtontextView = (TextView) dialogK.findViewById(R.id.positiveButtontextView);
                TextView startNumMessage = dialogK.findViewById(R.id.twobuttonmsgtextView);
                startNumMessage.setText(getResources().getString(R.string.starnummsgtextViewads));
                positiveButtontextView.setText(getResources().getString(R.string.starnummsgpositive));
                negativeButtontextView.setText(getResources().getString(R.string.starnummsgnegative));
                positiveButtonImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionFlag = false;
                        // If no rewarded ad has loaded, the tap is only logged and the offer
                        // dialog stays open.
                        if (rewardedAd != null) {
                            rewardedAd.show(CatMemoConfig_v3.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    ImageView positiveButtonImageView = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView startmsgtextView = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // STARNUM is read again at reward time instead of reusing
                                    // startCount. A count already at 3 stays at 3, but the reward
                                    // time is still written.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if (starNum == 0) {
                                        prefsEditor.putInt("STARNUM", 1);
                                        // commit writes synchronously, so the new count is stored
                                        // before the dialog and stars change.
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.INVISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 1) {
                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 2) {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.VISIBLE);
                                    }
                                    Date rewardTime = Calendar.getInstance().getTime();
                                    prefsEditor.putLong("REWARDTIME", rewardTime.getTime());
                                    prefsEditor.commit();
                                    startmsgtextView.setText(getResources().getString(R.string.completereward));
                                    pulseImage.clearAnimation();
                                    pulseImage.setVisibility(View.INVISIBLE);
                                    // The offer dialog closes only once the reward is earned. The
                                    // pulse is cleared so the offer is not shown again from that
                                    // state.
                                    dialogK.dismiss();
                                    positiveButtonImageView.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                negativeButtonImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogK.dismiss();
                    }
                });
            } else {
                dialogK.setContentView(R.layout.dialog_starnum0);
                dialogK.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                starNumImage = (ImageView) dialogK.findViewById(R.id.starnumimageView);
                starNumImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogK.dismiss();
                    }
                });
            }
            dialogK.show();
        } else if (startCount == 1) {
            prefsEditor.putInt("STARNUM", 0);
            prefsEditor.commit();
            star1Image.setVisibility(View.INVISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            // A new rewarded ad is requested each time a star is spent so a later offer has one
            // ready.
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        } else if (startCount == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        } else if (startCount == 3) {
            prefsEditor.putInt("STARNUM", 2);
            // STARTIME is written only when the count drops from 3 to 2.
            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.VISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        }
    }

    private void requestConsent() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentResult);
    }

    private void logConsentError(@NonNull FormError error) {
        Log.w(TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    private void loadBannerAd() {
        // Build the ad request; the ad size is only set once.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // adBannerLoaded guards the size call, so later loads reuse the size chosen the first
        // time.
        if (!adBannerLoaded) {
            adView.setAdSize(adSize);
            adBannerLoaded = true;
        }

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private void loadRewardedInterstitial() {
        // Loads only when no ad is cached. interstitialShown stays true while the request is in
        // flight and is reset on both success and failure.
        if (interstitialAd == null) {
            interstitialShown = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(
                    this,
                    getResources().getString(R.string.rewarded_interstitial_ad_unit_id),
                    adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            interstitialShown = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            interstitialAd = ad;
                            interstitialShown = false;
                        }
                    });
        }
    }

    /**
     * Slides the main text out and back in, moving to the next verse of the filtered list
     * and refreshing the widget when one is being configured.
     */
    void animateTextChange() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The slide distance is 50 px beyond the screen width so the text is fully off screen,
        // e.g. 1080 px wide slides 1130 px.
        final float width = dm.widthPixels + 50.0f;
        Animation outAnimation = new TranslateAnimation(0.0f, -width, 0.0f, 0.0f);
        outAnimation.setDuration(500);
        outAnimation.setFillAfter(false);
        final Animation inAnimation = new TranslateAnimation(width, 0.0f, 0.0f, 0.0f);
        inAnimation.setDuration(500);
        inAnimation.setFillAfter(false);
        mainText.startAnimation(outAnimation);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list search, the saved row id and the text update run only after the
                // slide-out ends, so the old verse stays visible until it has left the screen.
                mainText.startAnimation(inAnimation);
                Long longId = prefs2.getLong("TEXTROWID", 1L);
                int counter = 0;
                // Linear search for the saved row id; 1 is used when nothing is stored yet. The
                // Long is unboxed for the comparison, so ids are compared by value.
                while (counter < filteredVerses.size()) {
                    long id = filteredVerses.get(counter).getRowId();
                    if (id == longId) {
                        break;
                    }
                    counter++;
                }
                // An id that is not in the list counts as the first entry.
                if (counter >= filteredVerses.size()) {
                    counter = 0;
                }
                // Advance one entry and wrap at the end. With three entries and the saved id at
                // index 2, the next id is the one at index 0. The list must hold at least one
                // entry, because the wrap branch reads index 0.
                if (counter < filteredVerses.size() - 1) {
                    prefs2.edit().putLong("TEXTROWID", filteredVerses.get(counter + 1).getRowId()).apply();
                    currentVerse = sqlRunner.findById("data",filteredVerses.get(counter + 1).getRowId());
                } else {
                    prefs2.edit().putLong("TEXTROWID", filteredVerses.get(0).getRowId()).apply();
                    currentVerse = sqlRunner.findById("data",filteredVerses.get(0).getRowId());
                }
                // Each language key shows a different pair of verse fields. Any key not listed
                // here, including the default "en_kjv", uses the subject and reference.
                if (prefs.getString("language_key","en_kjv").equals("ja")){
                    mainText.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());
                } else if (prefs.getString("language_key","en_kjv").equals("zh_CN")){
                    mainText.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());
                } else if (prefs.getString("language_key","en_kjv").equals("zh")){
                    mainText.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());
                } else if (prefs.getString("language_key","en_kjv").equals("ko")){
                    mainText.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
                } else if (prefs.getString("language_key","en_kjv").equals("fr")){
                    mainText.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
                } else if (prefs.getString("language_key","en_kjv").equals("en_niv")){
                    mainText.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
                } else {
                    mainText.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
                }
                // The widget is refreshed only when this screen was opened for a real widget
                // instance, so the home screen shows the new verse too.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
                }
            }
        });
    }
    public void showAdDialogFragment(){
        // The fragment is created once and reused, and it is shown only when not already visible.
        if (appDialog == null) {
            appDialog = new PurchaseFragment();
        }
        if (!isFragmentVisible()){
            appDialog.show(getSupportFragmentManager(), "dialog");
        // The billing manager is attached only after drawManager reports a response code of 0 or
        // above.
        if (drawManager != null && drawManager.getResponseCode() > -1) {
            appDialog.setBillingManager(this);
                            }
        }
    }

}
