package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.bible.BackgroundTab;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.SwipeTouchListener;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import i6.f_2;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import m3.j_2;
import yuku.ambilwarna.AmbilWarnaDialog;

public class CatMemoConfig_5x2_v3 extends AppCompatActivity
implements BillingHost
{
    /**
     * Loads one image from a URL off the main thread and puts it into the given view when done.
     * Any failure (bad address, network error, data that cannot be decoded) gives null, which
     * clears the view's image.
     */
    private class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap>
    {
        ImageView imageView;

        public BitmapDownloadTask(ImageView imageview)
        {
            imageView = imageview;
        }

        @Override
        protected Bitmap doInBackground(String... astring) {
            String string2 = astring[0];
            Bitmap bitmap;
            try {
                // new URL("") throws MalformedURLException, so an empty stored address lands in
                // the catch and returns null.
                bitmap = BitmapFactory.decodeStream(new URL(string2).openStream());
            }
            catch (Exception exception) {
                exception.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // Runs on the main thread, so the view can be touched here. A null bitmap leaves the
            // view empty.
            this.imageView.setImageBitmap(bitmap);
        }
    }

    ImageView marginImageView;
    ImageView backColor17ImageView;
    FrameLayout textColorFrameLayout;
    ImageView saveMarginButton;
    ImageView backColor18ImageView;
    RelativeLayout luckyDrawLayout;
    ImageView quitMarginButton;
    ImageView backColor19ImageView;
    ImageView helpImageView;
    ImageView marginPreviewImageView;
    ImageView backColor20ImageView;
    ImageView backColor21ImageView;
    private i6.c_2 consentForm;
    ImageView luckyDrawImageView;
    ImageView backColor22ImageView;
    ImageView boxIconImageView;
    ImageView backColor23ImageView;
    TextView refreshTimeText;
    ImageView star1ImageView;
    ImageView backColor24ImageView;
    int previewWidthPx;
    ScrollView contentScrollView;
    ImageView star2ImageView;
    ImageView backColor1BorderImageView;
    ImageView backImageView;
    ImageView star3ImageView;
    ImageView backColor2BorderImageView;
    ImageView notificationImageView;
    ImageView forwardImageView;
    ImageView backColor3BorderImageView;
    TextView notificationAppNameView;
    ImageView languageImageView;
    ImageView backColor4BorderImageView;
    TextView notificationContentView;
    Dialog languageDialog;
    ImageView backColor5BorderImageView;
    TextView notificationTitleView;
    private i4.a_2 adHelper;
    Dialog filterDialog;
    ImageView backColor6BorderImageView;
    ImageView notificationIconView;
    boolean adsLoaded;
    private ExpandableListView filterList;
    ImageView backColor7BorderImageView;
    ImageView notificationAppImage1View;
    private List<String> filterGroupNames;
    ImageView backColor8BorderImageView;
    ImageView notificationAppImage2View;
    private List<List<String>> filterChildNames;
    ImageView backColor9BorderImageView;
    ImageView notificationAppImage3View;
    private TagFilterAdapter filterAdapter;
    ImageView backColor10BorderImageView;
    ImageView notificationOkButton;
    ImageView filterOkButton;
    ImageView backColor11BorderImageView;
    ImageView notificationCancelButton;
    ImageView selectAllButton;
    ImageView refreshRateImageView;
    ImageView backColor12BorderImageView;
    ImageView noNetworkOkButton;
    List<Proverb> filteredVerses;
    ImageView unselectAllButton;
    ImageView filterImageView;
    ImageView backColor13BorderImageView;
    ImageView shareImageView;
    ImageView backColor14BorderImageView;
    int marginPreviewIndex;
    TextView verseTextView;
    ImageView backColor15BorderImageView;
    int marginBorderIndex;
    ImageView backColor16BorderImageView;
    int borderHideIndex;
    ImageView backColor17BorderImageView;
    ImageView backColor18BorderImageView;
    LinearLayout memoConfigLayout;
    ImageView backColor19BorderImageView;
    private ProverbDao databaseHelper;
    ImageView cancelImageView;
    ImageView backColor20BorderImageView;
    ImageView marginBorderImageView;
    private Proverb currentVerse;
    ImageView saveImageView;
    ImageView backColor21BorderImageView;
    private SharedPreferences prefs;
    ImageView backColor22BorderImageView;
    SharedPreferences.Editor prefsEditor;
    ImageView backColor23BorderImageView;
    ImageView backColor24BorderImageView;
    ImageView rewardedImageView;
    Vibrator vibrator;
    ImageView rewardOkButton;
    TextView backTextView;
    ImageView rewardCancelButton;
    Dialog appSettingDialog;
    TextView cancelTextView;
    Button actionButton;
    TextView rewardMessageText;
    Dialog marginDialog;
    TextView saveTextView;
    ImageView rewarded2ImageView;
    ImageView backColor1ImageView;
    ImageView reward2OkButton;
    Dialog notificationDialog;
    ImageView backColor2ImageView;
    ImageView reward2CancelButton;
    Dialog rewardDialog;
    ImageView backColor3ImageView;
    TextView reward2MessageText;
    Dialog reward2Dialog;
    ImageView backColor4ImageView;
    ImageView storeImageView;
    ImageView backColor5ImageView;
    TextView invisiblePreviewText;
    private FrameLayout adContainer;
    Dialog timePickerDialog;
    ImageView backColor6ImageView;
    TextView marginPreviewText;
    private j_2 bannerAdView;
    Dialog frequencyPickerDialog;
    ImageView backColor7ImageView;
    int selectedMargin;
    private boolean adLoading;
    Button timeButton;
    ImageView backColor8ImageView;
    Button frequencyButton;
    ImageView backColor9ImageView;
    SharedPreferences settingsPrefs;
    ImageView backColor10ImageView;
    private h4.c_2 rewardedAd;
    SharedPreferences.Editor settingsEditor;
    ImageView backColor11ImageView;
    private h4.c_2 rewardedAd2;
    int appWidgetId;
    ImageView backColor12ImageView;
    ImageView settingImageView;
    ImageView backColor13ImageView;
    ImageView previewBackgroundImageView;
    ImageView backColor14ImageView;
    ImageView textColorImageView;
    ImageView backColor15ImageView;
    FrameLayout backgroundSettingFrameLayout;
    ImageView backgroundSettingImageView;
    ImageView backColor16ImageView;
    FrameLayout marginFrameLayout;
    private String tag = "CatMemoConfig_5x2";
    int selectedBackColor = 1;
    int currentBackColor = 1;
    ImageView[] gridImages = new ImageView[75];
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginBorderImages = new ImageView[4];
    /**
     * Each animation scales to 1.2× around a pivot at 20% of the view's width and height (type 1
     * is RELATIVE_TO_SELF). The three share settings but are separate objects, so each view runs
     * its own.
     */
    final ScaleAnimation blinkAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    final ScaleAnimation rewardPulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    final ScaleAnimation reward2PulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    float widgetMinWidth = 0.0f;
    String updateInfoUrl = "https://updates.example/2020/12/recent-updates3.html";
    boolean adDismissed;

    /**
     * Sets the layout, fills missing schedule and filter defaults, runs the update check, picks a
     * verse when one is due and wires every control. settingsPrefs, prefs, prefsEditor,
     * databaseHelper and appWidgetId must be set before this is called, since all are used here
     * without being assigned. notificationImageView is looked up before the update check because
     * that check shows or hides it.
     */
    void setupViews()
    {
        setContentView(R.layout.memoconfig_5x2_v3);
        // Defaults only fill keys that are missing, so values chosen earlier survive every setup.
        // TEXTUPDATERATE must always equal TEXTUPDATENUM in TEXTUPDATEUNIT. Here that is 1 × one
        // day = 86,400,000 ms, since unit 0 is minutes, 1 hours and 2 days, as in the frequency
        // dialog.
        if(!settingsPrefs.contains("TEXTUPDATETIME"))
            settingsPrefs.edit().putLong("TEXTUPDATETIME", Calendar.getInstance().getTime().getTime()).apply();
        if(!settingsPrefs.contains("TEXTUPDATERATE"))
            settingsPrefs.edit().putLong("TEXTUPDATERATE", 86400000L).apply();
        if(!settingsPrefs.contains("TEXTUPDATENUM"))
            settingsPrefs.edit().putInt("TEXTUPDATENUM", 1).apply();
        if(!settingsPrefs.contains("TEXTUPDATEUNIT"))
            settingsPrefs.edit().putInt("TEXTUPDATEUNIT", 2).apply();
        if(!settingsPrefs.contains("TEXTUPNEXTUPDATETIME"))
        {
            Calendar calendar1 = Calendar.getInstance();
            // Field 5 is Calendar.DAY_OF_MONTH, so the first scheduled verse change is one day
            // from now.
            calendar1.add(5, 1);
            settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar1.getTime().getTime()).apply();
        }
        if(!settingsPrefs.contains("tagfilter"))
        {
            String s1 = "";
            // The default selection is every tag id from 0 to 30: "0:1:2:…:30:". split(":") drops
            // the trailing empty entry, so readers see 31 tags.
            for (int i1 = 0; i1 < 31; i1++)
                s1 = s1 + Integer.toString(i1) + ":";
            settingsPrefs.edit().putString("tagfilter", s1).commit();
        }
        // Request consent information
        if (Build.VERSION.SDK_INT >= 21) {
            i6.d_2 requestParameter = new i6.d_2.a_2().b(false).a();
            consentForm = f_2.a(this);
            Log.d(tag, "consentInfo req update");
            // requestConsentInfo runs from the success callback and logConsentError on failure.
            // initAds runs here at once only when consentForm.b() holds, and always below API 21.
            consentForm.a(this, requestParameter, () -> requestConsentInfo(),
                    consentError -> logConsentError(consentError));
            if (consentForm.b()) {
                initAds();
            }
        } else {
            initAds();
        }
        if ((adHelper != null) && !adsLoaded) {
            loadRewardedAd();
        }
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAdView = new j_2(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
        adLoading = false;
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 8;
        clearCache(getApplicationContext());
        (new CacheInitTask()).execute(new Context[] {
                this
        });
        settingsEditor = settingsPrefs.edit();
        rewardPulseAnimation.setDuration(1000L);
        rewardPulseAnimation.setRepeatCount(-1);
        rewardPulseAnimation.setRepeatMode(2);
        reward2PulseAnimation.setDuration(1000L);
        reward2PulseAnimation.setRepeatCount(-1);
        reward2PulseAnimation.setRepeatMode(2);
        rewardedImageView = (ImageView)findViewById(R.id.rewardedImageView);
        rewarded2ImageView = (ImageView)findViewById(R.id.rewardedImageView2);
        rewarded2ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                reward2Dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                reward2Dialog.requestWindowFeature(1);
                reward2Dialog.setContentView(R.layout.two_button_dialog);
                reward2Dialog.getWindow().setLayout(-1, -2);
                reward2Dialog.show();
                reward2OkButton = (ImageView)reward2Dialog.findViewById(R.id.positiveButtonimageView);
                reward2CancelButton = (ImageView)reward2Dialog.findViewById(R.id.negativeButtonimageView);
                reward2MessageText = (TextView)reward2Dialog.findViewById(R.id.twobuttonmsgtextView);
                reward2MessageText.setText(getResources().getString(R.string.rewardedvideo2));
                reward2OkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        // With no ad loaded, OK only logs and the dialog stays open.
                        if(rewardedAd2 != null)
                        {
                            rewardedAd2.c(CatMemoConfig_5x2_v3.this, new m3.r_2() {

                                @Override
                                public void a(h4.b_2 rewarditem)
                                {
                                    final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView bonusMsg = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // This reward hides the banner view (4 is View.INVISIBLE) and
                                    // records REWARD2TIME in epoch ms.
                                    bannerAdView.setVisibility(4);
                                    prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();
                                    bonusMsg.setText(getResources().getString(R.string.completereward2));
                                    rewarded2ImageView.clearAnimation();
                                    rewarded2ImageView.setVisibility(4);
                                    reward2Dialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else
                        {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                reward2CancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        reward2Dialog.dismiss();
                    }
                });
            }
        });
        rewardedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                rewardDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                rewardDialog.requestWindowFeature(1);
                rewardDialog.setContentView(R.layout.two_button_dialog);
                rewardDialog.getWindow().setLayout(-1, -2);
                rewardDialog.show();
                rewardOkButton = (ImageView)rewardDialog.findViewById(R.id.positiveButtonimageView);
                rewardCancelButton = (ImageView)rewardDialog.findViewById(R.id.negativeButtonimageView);
                rewardMessageText = (TextView)rewardDialog.findViewById(R.id.twobuttonmsgtextView);
                rewardMessageText.setText(getResources().getString(R.string.rewardedvideo));
                rewardOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        if(rewardedAd != null)
                        {
                            rewardedAd.c(CatMemoConfig_5x2_v3.this, new m3.r_2() {

                                @Override
                                public void a(h4.b_2 rewarditem)
                                {
                                    final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView bonusMsg = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // Stars go 0 → 1 → 2 → 3 and stop at 3. A reward at 3 changes
                                    // only REWARDTIME, which is written in every case.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if(starNum == 0)
                                    {
                                        prefsEditor.putInt("STARNUM", 1);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(4);
                                        star3ImageView.setVisibility(4);
                                    } else
                                    if(starNum == 1)
                                    {
                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(0);
                                        star3ImageView.setVisibility(4);
                                    } else
                                    if(starNum == 2)
                                    {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(0);
                                        star3ImageView.setVisibility(0);
                                    }
                                    prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();
                                    bonusMsg.setText(getResources().getString(R.string.completereward));
                                    rewardedImageView.clearAnimation();
                                    rewardedImageView.setVisibility(4);
                                    rewardDialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else
                        {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                rewardCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        rewardDialog.dismiss();
                    }
                });
            }
        });
        // Repeat count -1 is infinite and mode 2 reverses, so the icon pulses 1.0 → 1.2 → 1.0
        // every 2 seconds.
        blinkAnimation.setDuration(1000L);
        blinkAnimation.setRepeatCount(-1);
        blinkAnimation.setRepeatMode(2);
        notificationImageView = (ImageView)findViewById(R.id.notificationImageView);
        if(settingsPrefs.getBoolean("APPUPDATEFLAG", false))
        {
            notificationImageView.setVisibility(0);
            // An animation that is already running is not restarted, so the pulse is not reset.
            if(!blinkAnimation.hasStarted() || blinkAnimation.hasEnded())
                notificationImageView.startAnimation(blinkAnimation);
        } else
        {
            notificationImageView.setVisibility(4);
        }
        notificationImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // A null active network counts as offline, as does one that is not connected.
                // Nothing is cleared in that case, so the icon keeps blinking.
                NetworkInfo networkinfo = ((ConnectivityManager)getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                boolean flag = false;
                boolean flag1 = flag;
                if(networkinfo != null)
                {
                    flag1 = flag;
                    if(networkinfo.isConnected())
                        flag1 = true;
                }
                if(!flag1)
                {
                    notificationDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    notificationDialog.requestWindowFeature(1);
                    notificationDialog.setContentView(R.layout.notification_nonetwork);
                    notificationDialog.show();
                    noNetworkOkButton = (ImageView)notificationDialog.findViewById(R.id.notification_Ok);
                    noNetworkOkButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            notificationDialog.dismiss();
                        }
                    });
                } else
                {
                    settingsEditor.putBoolean("APPUPDATEFLAG", false);
                    // Marking the current number as seen keeps the update check from raising the
                    // icon again for it. The flag is cleared before the dialog shows, so
                    // cancelling the dialog still leaves the icon hidden.
                    settingsEditor.putInt("APPUPDATENUM_CURRENT", settingsPrefs.getInt("APPUPDATENUM", 0));
                    settingsEditor.commit();
                    notificationImageView.clearAnimation();
                    notificationImageView.setVisibility(4);
                    notificationDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    notificationDialog.requestWindowFeature(1);
                    notificationDialog.setContentView(R.layout.notification);
                    notificationDialog.getWindow().setLayout(-1, -2);
                    notificationDialog.show();
                    notificationTitleView = (TextView)notificationDialog.findViewById(R.id.notificationTitle);
                    notificationAppNameView = (TextView)notificationDialog.findViewById(R.id.notificationAppName);
                    notificationContentView = (TextView)notificationDialog.findViewById(R.id.notificationContent);
                    notificationAppImage1View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                    notificationAppImage2View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                    notificationAppImage3View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                    notificationIconView = (ImageView)notificationDialog.findViewById(R.id.notifiicationIcon);
                    notificationOkButton = (ImageView)notificationDialog.findViewById(R.id.notification_Ok);
                    notificationCancelButton = (ImageView)notificationDialog.findViewById(R.id.notification_Cancel);
                    // Each image loads in its own task. An empty or unreadable address leaves that
                    // image blank and does not stop the dialog.
                    ImageView imageview = (ImageView)notificationDialog.findViewById(R.id.notifiicationIcon);
                    (new BitmapDownloadTask(imageview)).execute(new String[] {
                            settingsPrefs.getString("APPUPDATEICON", "")
                    });
                    // R.string.lang selects the key suffix: 6 → FR, 5 → KO, 4 → JPN, 3 → CHN, 2 →
                    // HK, anything else → ENG. A value that is not an integer throws
                    // NumberFormatException here.
                    if(Integer.parseInt(getString(R.string.lang)) == 6)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEFR", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEFR", ""));
                        // The whole content text becomes one link to APPUPDATEURL.
                        // LinkMovementMethod is needed so that tapping the link opens it.
                        String s = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTFR", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1FR", "")
                        });
                        imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2FR", "")
                        });
                        imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3FR", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 5)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEKO", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEKO", ""));
                        String s1 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTKO", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s1));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1KO", "")
                        });
                        imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2KO", "")
                        });
                        imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3KO", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 4)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEJPN", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEJPN", ""));
                        String s2 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTJPN", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s2));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1JPN", "")
                        });
                        imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2JPN", "")
                        });
                        imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3JPN", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 3)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLECHN", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMECHN", ""));
                        String s3 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTCHN", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s3));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1CHN", "")
                        });
                        imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2CHN", "")
                        });
                        imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3CHN", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 2)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEHK", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEHK", ""));
                        String s4 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTHK", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s4));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1HK", "")
                        });
                        imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2HK", "")
                        });
                        imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3HK", "")
                        });
                    } else
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEENG", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEENG", ""));
                        String s5 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTENG", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s5));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1ENG", "")
                        });
                        imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2ENG", "")
                        });
                        imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3ENG", "")
                        });
                    }
                    // The three images, the icon and OK all open APPUPDATEURL and close the
                    // dialog. Only Cancel closes it without opening anything.
                    notificationAppImage1View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationAppImage2View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationAppImage3View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationIconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationOkButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationCancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            notificationDialog.dismiss();
                        }
                    });
                }
            }
        });
        // Fetch update information at most once a day
        Long long1 = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
        // long1 is 0 when APPUPDATETIME was never stored and negative when the clock has gone
        // back. Both count as due, as does a gap of a full day (86,400,000 ms).
        if(long1 >= 86400000L || long1 <= 0L)
            try
            {
                // get() makes setup wait for FetchMemoTask to finish before the reply is read. An
                // exception from the task or a null result ends in the catch below.
                String as[] = (new FetchMemoTask()).execute(new String[] {
                        updateInfoUrl
                }).get().split("\\|");
                // The reply is split on '|' and is read by position. Field 1 is the marker and
                // field 2 is the update number or "C". Fields 3–5 are the ENG title, name and
                // content, 6–8 the HK ones, 9–11 CHN, 12–14 JPN, 15–17 KO and 18–20 FR. Field 21
                // is the link and 22 the icon. Fields 23–25 are the ENG images, 26–28 HK, 29–31
                // CHN, 32–34 JPN, 35–37 KO and 38–40 FR, and 41 is a last check field. With fewer
                // than 41 fields an index below throws, and the catch at the end drops the whole
                // update.
                String s1 = as[0];
                String s2 = as[1];
                String s3 = as[2];
                String s4 = as[3];
                String s5 = as[4];
                String s6 = as[5];
                String s7 = as[6];
                String s8 = as[7];
                String s9 = as[8];
                String s10 = as[9];
                String s11 = as[10];
                String s12 = as[11];
                String s13 = as[12];
                String s14 = as[13];
                String s15 = as[14];
                String s16 = as[15];
                String s17 = as[16];
                String s18 = as[17];
                String s19 = as[18];
                String s20 = as[19];
                String s21 = as[20];
                String s22 = as[21];
                String s23 = as[22];
                String s24 = as[23];
                String s25 = as[24];
                String s26 = as[25];
                String s27 = as[26];
                String s28 = as[27];
                String s29 = as[28];
                String s30 = as[29];
                String s31 = as[30];
                String s32 = as[31];
                String s33 = as[32];
                String s34 = as[33];
                String s35 = as[34];
                String s36 = as[35];
                String s37 = as[36];
                String s38 = as[37];
                String s39 = as[38];
                String s40 = as[39];
                String s41 = as[40];
                // Only a reply whose first field contains "MEMOUPDATE" counts, and a last field of
                // exactly "37" skips it too. Either way nothing is stored and APPUPDATETIME keeps
                // its old value, so the fetch runs again on every later setup.
                if(s1.contains("MEMOUPDATE") && !s41.equals("37"))
                {
                    // "C" removes every stored update key, APPUPDATETIME included. With no stored
                    // time the difference above is 0, so the next setup fetches again.
                    if(s2.equals("C"))
                    {
                        settingsEditor.remove("APPUPDATEFLAG");
                        settingsEditor.remove("APPUPDATENUM");
                        settingsEditor.remove("APPUPDATENUM_CURRENT");
                        settingsEditor.remove("APPUPDATETITLEENG");
                        settingsEditor.remove("APPUPDATENAMEENG");
                        settingsEditor.remove("APPUPDATECONTENTENG");
                        settingsEditor.remove("APPUPDATETITLEJPN");
                        settingsEditor.remove("APPUPDATENAMEJPN");
                        settingsEditor.remove("APPUPDATECONTENTJPN");
                        settingsEditor.remove("APPUPDATETITLECHN");
                        settingsEditor.remove("APPUPDATENAMECHN");
                        settingsEditor.remove("APPUPDATECONTENTCHN");
                        settingsEditor.remove("APPUPDATETITLEHK");
                        settingsEditor.remove("APPUPDATENAMEHK");
                        settingsEditor.remove("APPUPDATECONTENTHK");
                        settingsEditor.remove("APPUPDATETITLEKO");
                        settingsEditor.remove("APPUPDATENAMEKO");
                        settingsEditor.remove("APPUPDATECONTENTKO");
                        settingsEditor.remove("APPUPDATETITLEFR");
                        settingsEditor.remove("APPUPDATENAMEFR");
                        settingsEditor.remove("APPUPDATECONTENTFR");
                        settingsEditor.remove("APPUPDATEURL");
                        settingsEditor.remove("APPUPDATEICON");
                        settingsEditor.remove("APPUPDATEIMAGE1ENG");
                        settingsEditor.remove("APPUPDATEIMAGE2ENG");
                        settingsEditor.remove("APPUPDATEIMAGE3ENG");
                        settingsEditor.remove("APPUPDATEIMAGE1JPN");
                        settingsEditor.remove("APPUPDATEIMAGE2JPN");
                        settingsEditor.remove("APPUPDATEIMAGE3JPN");
                        settingsEditor.remove("APPUPDATEIMAGE1CHN");
                        settingsEditor.remove("APPUPDATEIMAGE2CHN");
                        settingsEditor.remove("APPUPDATEIMAGE3CHN");
                        settingsEditor.remove("APPUPDATEIMAGE1HK");
                        settingsEditor.remove("APPUPDATEIMAGE2HK");
                        settingsEditor.remove("APPUPDATEIMAGE3HK");
                        settingsEditor.remove("APPUPDATEIMAGE1KO");
                        settingsEditor.remove("APPUPDATEIMAGE2KO");
                        settingsEditor.remove("APPUPDATEIMAGE3KO");
                        settingsEditor.remove("APPUPDATEIMAGE1FR");
                        settingsEditor.remove("APPUPDATEIMAGE2FR");
                        settingsEditor.remove("APPUPDATEIMAGE3FR");
                        settingsEditor.remove("APPUPDATETIME");
                        settingsEditor.commit();
                    } else
                    if(Integer.parseInt(s2) > settingsPrefs.getInt("APPUPDATENUM_CURRENT", 0) || long1 >= 1209600000L)
                    {
                        // This branch runs when field 2 parses to a number above
                        // APPUPDATENUM_CURRENT (the number last opened from the icon). It also
                        // runs when 14 days have passed since APPUPDATETIME: 14 × 86,400,000 =
                        // 1,209,600,000 ms. A field 2 that is neither "C" nor a number throws here
                        // and ends in the catch.
                        notificationImageView.setVisibility(0);
                        if(!blinkAnimation.hasStarted() || blinkAnimation.hasEnded())
                            notificationImageView.startAnimation(blinkAnimation);
                        settingsEditor.putBoolean("APPUPDATEFLAG", true);
                        // The number stored here is copied into APPUPDATENUM_CURRENT when the icon
                        // is opened. That stops the same number from raising the icon again until
                        // 14 days pass.
                        settingsEditor.putInt("APPUPDATENUM", Integer.parseInt(s2));
                        settingsEditor.putString("APPUPDATETITLEENG", s3);
                        settingsEditor.putString("APPUPDATENAMEENG", s4);
                        settingsEditor.putString("APPUPDATECONTENTENG", s5);
                        settingsEditor.putString("APPUPDATETITLEJPN", s12);
                        settingsEditor.putString("APPUPDATENAMEJPN", s13);
                        settingsEditor.putString("APPUPDATECONTENTJPN", s14);
                        settingsEditor.putString("APPUPDATETITLECHN", s9);
                        settingsEditor.putString("APPUPDATENAMECHN", s10);
                        settingsEditor.putString("APPUPDATECONTENTCHN", s11);
                        settingsEditor.putString("APPUPDATETITLEHK", s6);
                        settingsEditor.putString("APPUPDATENAMEHK", s7);
                        settingsEditor.putString("APPUPDATECONTENTHK", s8);
                        settingsEditor.putString("APPUPDATETITLEKO", s15);
                        settingsEditor.putString("APPUPDATENAMEKO", s16);
                        settingsEditor.putString("APPUPDATECONTENTKO", s17);
                        settingsEditor.putString("APPUPDATETITLEFR", s18);
                        settingsEditor.putString("APPUPDATENAMEFR", s19);
                        settingsEditor.putString("APPUPDATECONTENTFR", s20);
                        settingsEditor.putString("APPUPDATEURL", s21);
                        settingsEditor.putString("APPUPDATEICON", s22);
                        settingsEditor.putString("APPUPDATEIMAGE1ENG", s23);
                        settingsEditor.putString("APPUPDATEIMAGE2ENG", s24);
                        settingsEditor.putString("APPUPDATEIMAGE3ENG", s25);
                        settingsEditor.putString("APPUPDATEIMAGE1JPN", s32);
                        settingsEditor.putString("APPUPDATEIMAGE2JPN", s33);
                        settingsEditor.putString("APPUPDATEIMAGE3JPN", s34);
                        settingsEditor.putString("APPUPDATEIMAGE1CHN", s29);
                        settingsEditor.putString("APPUPDATEIMAGE2CHN", s30);
                        settingsEditor.putString("APPUPDATEIMAGE3CHN", s31);
                        settingsEditor.putString("APPUPDATEIMAGE1HK", s26);
                        settingsEditor.putString("APPUPDATEIMAGE2HK", s27);
                        settingsEditor.putString("APPUPDATEIMAGE3HK", s28);
                        settingsEditor.putString("APPUPDATEIMAGE1KO", s35);
                        settingsEditor.putString("APPUPDATEIMAGE2KO", s36);
                        settingsEditor.putString("APPUPDATEIMAGE3KO", s37);
                        settingsEditor.putString("APPUPDATEIMAGE1FR", s38);
                        settingsEditor.putString("APPUPDATEIMAGE2FR", s39);
                        settingsEditor.putString("APPUPDATEIMAGE3FR", s40);
                        // APPUPDATETIME is written only here, so the once-a-day limit counts from
                        // the last time an update was actually stored. The hide branch below
                        // leaves it untouched, and the fetch repeats on later setups.
                        settingsEditor.putLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
                        settingsEditor.commit();
                    } else
                    {
                        settingsEditor.putBoolean("APPUPDATEFLAG", false);
                        settingsEditor.commit();
                        notificationImageView.clearAnimation();
                        notificationImageView.setVisibility(4);
                    }
                }
            }
            catch(Exception exception)
            {
                // Update information is optional; failures are ignored
            }
        // The first four backgrounds of each of the four tabs are set true on every setup,
        // overwriting any stored value.
        for(int i = 1; i < 5; i++)
        {
            prefsEditor.putBoolean("BACKGROUNDNUM_" + BackgroundTab.TAB1 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + BackgroundTab.TAB2 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + BackgroundTab.TAB3 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + BackgroundTab.TAB4 + "_" + Integer.toString(i), true);
        }
        prefsEditor.commit();
        // Preview width follows the widget's width if it is known
        float minWidth = getWidgetMinWidth(getApplicationContext(), appWidgetId);
        widgetMinWidth = minWidth;
        // 0 means no width is known for this widget. previewWidthPx then keeps its earlier value
        // and every width branch below is skipped. applyDimension with unit 1 (DIP) turns dp into
        // px, e.g. 250 dp at density 2.0 → 500 px.
        if (minWidth != 0.0f)
            previewWidthPx = (int) TypedValue.applyDimension(1, minWidth, getResources().getDisplayMetrics());

        // Collect the verses of all selected tags without duplicates
        filteredVerses = new ArrayList<>();
        // split(":") drops the empty string after the final colon. An empty tagfilter still yields
        // one entry, the empty string.
        List<String> listOfTags = Arrays.asList(settingsPrefs.getString("tagfilter","").split(":"));
        for(String tagName : listOfTags) {
            // A proverb under several tags is added once, at the position of the first tag that
            // has it.
            for(Proverb proverb : databaseHelper.findByTag("data", tagName)) {
                boolean found = false;
                for (Proverb proverbitem : filteredVerses) {
                    if (proverbitem.getId() == proverb.getId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    filteredVerses.add(proverb);
                }
            }
        }

        backgroundSettingFrameLayout = (FrameLayout)findViewById(R.id.backgroundsettingframelayout);
        marginFrameLayout = (FrameLayout)findViewById(R.id.marginframelayout);
        textColorFrameLayout = (FrameLayout)findViewById(R.id.textcolorframelayout);
        luckyDrawLayout = (RelativeLayout)findViewById(R.id.luckydrawlayout);
        previewBackgroundImageView = (ImageView)findViewById(R.id.previewBackgroundimageView);
        settingImageView = (ImageView)findViewById(R.id.settingimageView);
        refreshRateImageView = (ImageView)findViewById(R.id.refreshrateimageView);
        filterImageView = (ImageView)findViewById(R.id.filterimageView);
        shareImageView = (ImageView)findViewById(R.id.shareimageView);
        verseTextView = (TextView)findViewById(R.id.previewTexttextView);
        invisiblePreviewText = (TextView)findViewById(R.id.previewTexttextView_invisible);
        vibrator = (Vibrator)getSystemService("vibrator");
        textColorImageView = (ImageView)findViewById(R.id.textcolorimageView);
        backgroundSettingImageView = (ImageView)findViewById(R.id.backgroundsettingimageView);
        storeImageView = (ImageView)findViewById(R.id.storeImageView);
        marginImageView = (ImageView)findViewById(R.id.marginimageView);
        memoConfigLayout = (LinearLayout)findViewById(R.id.memoconfig);
        luckyDrawImageView = (ImageView)findViewById(R.id.luckydrawimageView);
        boxIconImageView = (ImageView)findViewById(R.id.box_iconimageView);
        star1ImageView = (ImageView)findViewById(R.id.star1imageView);
        star2ImageView = (ImageView)findViewById(R.id.star2imageView);
        star3ImageView = (ImageView)findViewById(R.id.star3imageView);
        updateStarRating();
        marginBorderImageView = (ImageView)findViewById(R.id.marginimageViewborder);
        refreshTimeText = (TextView)findViewById(R.id.refreshTimeTextView);
        showRefreshTime();
        helpImageView = (ImageView)findViewById(R.id.helpImageView);
        languageImageView = (ImageView)findViewById(R.id.languageImageView);
        backImageView = (ImageView)findViewById(R.id.backImageView);
        forwardImageView = (ImageView)findViewById(R.id.forwardImageView);
        // Touch listeners for switching text preview
        contentScrollView = (ScrollView)findViewById(R.id.previewBackgroundScrollView);
        contentScrollView.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void onSwipeLeft()
            {
                animateVerseChange();
            }

            @Override
            public void onSwipeRight()
            {
                animateTextSwap();
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                animateTextSwap();
            }
        });
        forwardImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                animateVerseChange();
            }
        });
        helpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // This activity finishes as the help page opens. HelpPage receives size 5 and the
                // widget id.
                Intent intent1 = new Intent(CatMemoConfig_5x2_v3.this, HelpPage.class);
                intent1.putExtra("EXTRA_APPWIDGET_SIZE", 5);
                intent1.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                startActivity(intent1);
                CatMemoConfig_5x2_v3.this.finish();
            }
        });
        shareImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                adDismissed = false;
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.SEND");
                // The shared text is the preview as shown, a blank line, then share_from.
                intent1.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append(verseTextView.getText().toString()).append("\n\n").append(getResources().getText(R.string.share_from)).toString());
                intent1.setType("text/plain");
                startActivity(Intent.createChooser(intent1, null));
            }
        });

        filterImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                adDismissed = false;
                settingsPrefs.getString("tagfilter", "");
                filterDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                filterDialog.requestWindowFeature(1);
                filterDialog.setContentView(R.layout.filter_setting);
                filterDialog.getWindow().setLayout(-1, -2);
                filterDialog.show();
                filterOkButton = (ImageView) filterDialog.findViewById(R.id.positiveButtonimageView);
                selectAllButton = (ImageView) filterDialog.findViewById(R.id.selectAllButtonimageView);
                unselectAllButton = (ImageView) filterDialog.findViewById(R.id.unselectAllButtonimageView);
                filterList = (ExpandableListView) filterDialog.findViewById(R.id.expendlist);
                filterList.setGroupIndicator(null);
                loadVerses();
                filterAdapter = new TagFilterAdapter(CatMemoConfig_5x2_v3.this, filterGroupNames, filterChildNames);
                filterList.setAdapter(filterAdapter);
                filterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        // An empty group name consumes the click, so that group never expands.
                        if ((filterGroupNames.get(i)).isEmpty()) {
                            return true;
                        }
                        return false;
                    }
                });
                selectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterAdapter.setAllChecked(true);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
                unselectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterAdapter.setAllChecked(false);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
                filterOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // This builds the same "tag:tag:" form the defaults use, e.g. checked 3
                        // and 7 → "3:7:", in the order of the map from getCheckedStates.
                        String s1 = "";
                        boolean flag = true;
                        for (Map.Entry entry : filterAdapter.getCheckedStates().entrySet()) {
                            if ((Boolean) entry.getValue()) {
                                s1 = s1 + (String) entry.getKey() + ":";
                                flag = false;
                            }
                        }
                        // flag stays true when no tag was checked. The selection is then left
                        // unchanged and an error dialog shows, so this dialog never stores an
                        // empty tagfilter.
                        if (!flag) {
                            long l = settingsPrefs.getLong("TEXTROWID", 0L);
                            // Whether the current verse is outside the new selection
                            boolean flag1 = true;
                            for (Iterator iterator1 = Arrays.asList(s1.split(":")).iterator(); iterator1.hasNext(); ) {
                                String s2 = (String) iterator1.next();
                                for (Proverb proverb : databaseHelper.findByTag("data", s2)) {
                                    if (proverb.getId() == l) {
                                        flag1 = false;
                                        break;
                                    }
                                }
                            }
                            // This must come before the list below is rebuilt, because that loop
                            // reads tagfilter back from settingsPrefs. apply() updates the
                            // in-memory values at once, so the read sees the new string.
                            settingsPrefs.edit().putString("tagfilter", s1).apply();
                            filterDialog.dismiss();
                            filteredVerses = new ArrayList<>();
                            for (String j : Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"))) {
                                for (Proverb proverb2 : databaseHelper.findByTag("data", j)) {
                                    boolean flag3 = false;
                                    for (Proverb proverb3 : filteredVerses) {
                                        if (proverb3.getId() == proverb2.getId()) {
                                            flag3 = true;
                                            break;
                                        }
                                    }
                                    if (!flag3)
                                        filteredVerses.add(proverb2);
                                }
                            }
                            // A verse still covered by the new selection is kept. Only a verse
                            // outside it is replaced, and only then is the widget updated.
                            if (flag1) {
                                List<String> arraylist31 = Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"));
                                Random random17 = new Random();
                                String s5 = arraylist31.get(random17.nextInt(arraylist31.size()));
                                new ArrayList<>();
                                List<Proverb> arraylist34 = databaseHelper.findByTag("data", s5);
                                // This is the same draw as at setup, so the chosen tag needs at
                                // least one proverb.
                                long l6 = arraylist34.get(random17.nextInt(arraylist34.size())).getId();
                                settingsPrefs.edit().putLong("TEXTROWID", l6).apply();
                                currentVerse = databaseHelper.findById("data", l6);

                                // Keys ja, zh_CN, zh, ko and fr show their own verse and
                                // reference. en_niv shows the NIV text with the English reference.
                                // en_kjv and any unknown key show KJV.
                                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getJapaneseVerse()).append("\n")
                                            .append(currentVerse.getJapaneseReference()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getSimplifiedChineseVerse()).append("\n")
                                            .append(currentVerse.getSimplifiedChineseReference()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getTraditionalChineseVerse()).append("\n")
                                            .append(currentVerse.getTraditionalChineseReference()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getKoreanVerse()).append("\n")
                                            .append(currentVerse.getKoreanReference()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getFrenchVerse()).append("\n")
                                            .append(currentVerse.getFrenchReference()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getNivVerse()).append("\n")
                                            .append(currentVerse.getEnglishReference()).toString());
                                } else {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getKjvVerse()).append("\n")
                                            .append(currentVerse.getEnglishReference()).toString());
                                }

                                // INVALID_APPWIDGET_ID is 0. Without a widget id, only the in-app
                                // preview changes.
                                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);
                                }
                            }
                        } else {
                            final Dialog dialog2 = new Dialog(CatMemoConfig_5x2_v3.this);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.one_button_dialog);
                            dialog2.getWindow().setLayout(-1, -2);
                            dialog2.show();
                            ImageView okButton = (ImageView) dialog2.findViewById(R.id.positiveButtonimageView);
                            TextView errorMsg = (TextView) dialog2.findViewById(R.id.onebuttonmsgtextView);
                            errorMsg.setText(getResources().getString(R.string.filtererr));
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog2.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });

        languageImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                languageDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                languageDialog.requestWindowFeature(1);
                languageDialog.setContentView(R.layout.language_setting_dialog);
                languageDialog.getWindow().setLayout(-1, -2);
                RelativeLayout relativelayout = (RelativeLayout)languageDialog.findViewById(R.id.langRow1);
                RelativeLayout relativelayout1 = (RelativeLayout)languageDialog.findViewById(R.id.langRow2);
                RelativeLayout relativelayout2 = (RelativeLayout)languageDialog.findViewById(R.id.langRow3);
                RelativeLayout relativelayout3 = (RelativeLayout)languageDialog.findViewById(R.id.langRow4);
                RelativeLayout relativelayout4 = (RelativeLayout)languageDialog.findViewById(R.id.langRow5);
                RelativeLayout relativelayout5 = (RelativeLayout)languageDialog.findViewById(R.id.langRow6);
                RelativeLayout relativelayout6 = (RelativeLayout)languageDialog.findViewById(R.id.langRow7);
                TextView textview = (TextView)languageDialog.findViewById(R.id.lang1);
                TextView textview1 = (TextView)languageDialog.findViewById(R.id.lang2);
                TextView textview2 = (TextView)languageDialog.findViewById(R.id.lang3);
                TextView textview3 = (TextView)languageDialog.findViewById(R.id.lang4);
                TextView textview4 = (TextView)languageDialog.findViewById(R.id.lang5);
                TextView textview5 = (TextView)languageDialog.findViewById(R.id.lang6);
                TextView textview6 = (TextView)languageDialog.findViewById(R.id.lang7);
                relativelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        // Each language has two tap targets, the row and its label, and both do
                        // the same thing.
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_kjv");
                    }
                });
                relativelayout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_niv");
                    }
                });
                relativelayout2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh");
                    }
                });
                relativelayout3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh_CN");
                    }
                });
                relativelayout4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ja");
                    }
                });
                relativelayout5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ko");
                    }
                });
                relativelayout6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        calculateTextSize("fr");
                    }
                });
                textview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_kjv");
                    }
                });
                textview1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_niv");
                    }
                });
                textview2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh");
                    }
                });
                textview3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh_CN");
                    }
                });
                textview4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ja");
                    }
                });
                textview5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ko");
                    }
                });
                textview6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        calculateTextSize("fr");
                    }
                });
                languageDialog.show();
            }
        });
        // Hide the keyboard on startup
        View focusedView = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        if(focusedView != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // The default text color -16777216 is 0xFF000000, opaque black.
        verseTextView.setTextColor(settingsPrefs.getInt("TEXTCOLOR", -16777216));

        // ALPHA is a transparency from 0 to 255, turned into opacity: 0 → 1.0, 51 → 0.8, 255 →
        // 0.0.
        previewBackgroundImageView.setAlpha((255 - settingsPrefs.getInt("ALPHA", 0)) / 255.0f);
        // Pick a new verse when the scheduled update time has passed
        Long long2 = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        // Row id 1 is shown only when TEXTROWID was never written and no pick happens below.
        Long l3 = settingsPrefs.getLong("TEXTROWID", 1L);
        // long2 >= 0 means the scheduled time has been reached. A missing time defaults to now and
        // also counts as due.
        if(long2 >= 0L)
        {
            List<String> arraylist36 = Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"));
            Random random18 = new Random();
            // A random selected tag is chosen first, then a random proverb of that tag. The tag
            // list always has at least one entry, but the chosen tag must have at least one
            // proverb, since Random.nextInt(0) throws. Picking the tag first weights tags equally,
            // not proverbs. With tags of 2 and 50 proverbs, each of the 2 has chance 1/4 and each
            // of the 50 has chance 1/100.
            String s6 = arraylist36.get(random18.nextInt(arraylist36.size()));
            new ArrayList<>();
            List<Proverb> arraylist37 = databaseHelper.findByTag("data", s6);
            l3 = arraylist37.get(random18.nextInt(arraylist37.size())).getId();
            // The next time moves forward by one rate from the old scheduled time, not from now,
            // so the time of day is kept. After several missed periods the result can still be in
            // the past, and the next setup picks again. Example: next 08:00 Monday, rate one day,
            // opened Wednesday 10:00 → next becomes 08:00 Tuesday, which is already past.
            long l7 = settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()) + settingsPrefs.getLong("TEXTUPDATERATE", 86400000L);
            settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", l7).apply();
            settingsPrefs.edit().putLong("TEXTROWID", l3).apply();
            showRefreshTime();
        }

        // This must stay after the due check, which may have replaced l3 with a new row id.
        currentVerse = databaseHelper.findById("data", l3);
        if(prefs.getString("language_key", "en_kjv").equals("ja"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getJapaneseVerse()).append("\n").append(currentVerse.getJapaneseReference()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("zh_CN"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getSimplifiedChineseVerse()).append("\n").append(currentVerse.getSimplifiedChineseReference()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("zh"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getTraditionalChineseVerse()).append("\n").append(currentVerse.getTraditionalChineseReference()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("ko"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getKoreanVerse()).append("\n").append(currentVerse.getKoreanReference()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("fr"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getFrenchVerse()).append("\n").append(currentVerse.getFrenchReference()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("en_niv"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getNivVerse()).append("\n").append(currentVerse.getEnglishReference()).toString());
        } else
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getKjvVerse()).append("\n").append(currentVerse.getEnglishReference()).toString());
        }
        if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(this);
            CatMemoAppWidgetProvider_5x2_v3.updateWidget(this, appwidgetmanager, appWidgetId);
        }
        // Resize the preview to the widget's width if it is known
        if(widgetMinWidth != 0.0f)
        {
            previewBackgroundImageView.setAdjustViewBounds(true);
            previewBackgroundImageView.setMaxWidth(previewWidthPx);
            previewBackgroundImageView.getLayoutParams().width = -2;
            previewBackgroundImageView.getLayoutParams().height = -2;
            verseTextView.setTextSize(verseTextView.getTextSize() - 2.0f);
        }
        previewBackgroundImageView.requestLayout();
        verseTextView.requestLayout();

        // BACKGROUND 0 means a plain color: the preview is sized from the widget5x2 dimensions and
        // filled with BACKGROUNDCOLOR. Any other value draws an image with a margin mask.
        if(settingsPrefs.getInt("BACKGROUND", 1) == 0)
        {
            previewBackgroundImageView.setAdjustViewBounds(false);
            // The size goes px → dp → px: the dimension is divided by density and truncated to
            // whole dp before applyDimension converts it back. Example: 641 px at density 2.0 →
            // 320 dp → 640 px.
            previewBackgroundImageView.setMaxWidth((int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics()));
            previewBackgroundImageView.getLayoutParams().width = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics());
            previewBackgroundImageView.getLayoutParams().height = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_height)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics());

            // The text area is 2 dp narrower and 4 dp shorter than the preview.
            verseTextView.getLayoutParams().width = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density - 2.0f)),getResources().getDisplayMetrics());
            verseTextView.getLayoutParams().height = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_height)/
                                    getResources().getDisplayMetrics().density - 4.0f)),getResources().getDisplayMetrics());

            // A known widget width overrides the dimension. The text is then 2 px narrower, not 2
            // dp.
            if (widgetMinWidth != 0.0f) {
                previewBackgroundImageView.getLayoutParams().width = previewWidthPx;
                previewBackgroundImageView.setMaxWidth(previewWidthPx);
                verseTextView.getLayoutParams().width = previewWidthPx - 2;
                invisiblePreviewText.getLayoutParams().width = previewWidthPx - 2;

                // Height changes only when the widget reports a nonzero maximum height.
                float maxHeight = getWidgetMaxHeight(getApplicationContext(), appWidgetId);
                if (maxHeight != 0.0f) {
                    int previewHeightPx = (int) TypedValue.applyDimension(1, maxHeight, getResources().getDisplayMetrics());
                    previewBackgroundImageView.getLayoutParams().height = previewHeightPx;
                    verseTextView.setTextSize(verseTextView.getTextSize() - 2.0f);
                }
            }

            previewBackgroundImageView.setImageResource(android.R.color.transparent);
            previewBackgroundImageView.setBackgroundColor(settingsPrefs.getInt("BACKGROUNDCOLOR", -12480));

            // In color mode the margin control gets the grey icon and a light grey border
            // (Color.LTGRAY), matching the margin dialog refusing to open.
            marginImageView.setImageResource(R.drawable.margin3_grey);
            marginBorderImageView.setBackgroundColor(-3355444);
        } else
        {
            previewBackgroundImageView.setAdjustViewBounds(true);
            marginImageView.setImageResource(R.drawable.margin3);
            marginBorderImageView.setBackgroundColor(-26317);
            previewBackgroundImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            q1.b_2 maskeddrawable1 = new q1.b_2();
            maskeddrawable1.c(decodeSampledBitmapFromResource(getResources(),
                    getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                            "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

            // MARGIN 1–3 selects mask_p1–mask_p3. Any other value, including out-of-range ones,
            // selects mask_p4. The dialog preview and the Save handler use the same mapping.
            if (settingsPrefs.getInt("MARGIN", 1) == 1) {
                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
            } else if (settingsPrefs.getInt("MARGIN", 1) == 2) {
                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
            } else if (settingsPrefs.getInt("MARGIN", 1) == 3) {
                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
            } else {
                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
            }

            previewBackgroundImageView.setImageDrawable(maskeddrawable1);
        }
        // BACKCOLOR 1–24 selects app_back1 to app_back24. Any other value falls back to app_back1,
        // the same mapping the cancel handlers use.
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 1)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 2)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 3)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 4)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 5)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 6)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 7)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 8)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 9)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 10)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 11)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 12)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 13)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 14)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 15)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 16)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 17)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 18)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 19)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 20)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 21)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 22)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 23)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 24)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
        else
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));

        luckyDrawImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        boxIconImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star1ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star2ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star3ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        // Update rate dialog: next update time and update frequency
        refreshRateImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.update_rate_dialog);
                dialog.getWindow().setLayout(-1, -2);
                dialog.show();
                timeButton = (Button)dialog.findViewById(R.id.timeButton);
                frequencyButton = (Button)dialog.findViewById(R.id.frequencyButton);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));
                // The stored next time is shown as 24-hour "HH:mm" with a fixed locale. The time
                // picker and the save handler both parse this text by position.
                final String timeText = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(calendar1.getTime());
                timeButton.setText(timeText);
                int i = settingsPrefs.getInt("TEXTUPDATENUM", 1);
                int j = settingsPrefs.getInt("TEXTUPDATEUNIT", 2);
                String s1;
                if(j == 0)
                    s1 = getResources().getString(R.string.minutes);
                else
                if(j == 1)
                    s1 = getResources().getString(R.string.hours);
                else
                    s1 = getResources().getString(R.string.days);
                frequencyButton.setText(i + " " + s1);
                frequencyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        frequencyPickerDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                        frequencyPickerDialog.requestWindowFeature(1);
                        frequencyPickerDialog.setContentView(R.layout.freq_picker_dialog);
                        frequencyPickerDialog.getWindow().setLayout(-1, -2);
                        frequencyPickerDialog.show();
                        final NumberPicker numberPicker = (NumberPicker)frequencyPickerDialog.findViewById(R.id.numberPicker);
                        // The count can be 1–60 for hours and days. For minutes it is limited to
                        // 30–60 below, so the shortest rate is 30 minutes.
                        numberPicker.setMinValue(1);
                        numberPicker.setMaxValue(60);
                        numberPicker.setValue(settingsPrefs.getInt("TEXTUPDATENUM", 1));
                        final NumberPicker valuePicker = (NumberPicker)frequencyPickerDialog.findViewById(R.id.Picker);
                        String as[] = new String[3];
                        as[0] = getResources().getString(R.string.minutes);
                        as[1] = getResources().getString(R.string.hours);
                        as[2] = getResources().getString(R.string.days);
                        valuePicker.setMinValue(0);
                        valuePicker.setMaxValue(2);
                        valuePicker.setDisplayedValues(as);
                        valuePicker.setValue(settingsPrefs.getInt("TEXTUPDATEUNIT", 2));
                        // Minutes need a value of at least 30
                        if(valuePicker.getValue() == 0)
                        {
                            // A stored count below 30 is raised to 30 when the unit is minutes.
                            numberPicker.setMinValue(30);
                            numberPicker.setMaxValue(60);
                            if(numberPicker.getValue() < 30)
                                numberPicker.setValue(30);
                        }
                        valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                            @Override
                            public void onValueChange(NumberPicker numberpicker, int k, int l)
                            {
                                // l is the new unit index. Switching to hours or days widens the
                                // range again and keeps the current count.
                                if(l == 0)
                                {
                                    numberPicker.setMinValue(30);
                                    numberPicker.setMaxValue(60);
                                    if(numberPicker.getValue() < 30)
                                        numberPicker.setValue(30);
                                } else
                                {
                                    numberPicker.setMinValue(1);
                                    numberPicker.setMaxValue(60);
                                }
                            }
                        });
                        ImageView imageview = (ImageView)frequencyPickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView imageview1 = (ImageView)frequencyPickerDialog.findViewById(R.id.negativeButtonimageView);
                        imageview1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                frequencyPickerDialog.dismiss();
                            }
                        });
                        imageview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                // This only updates the button text; nothing is stored until the
                                // rate dialog's OK.
                                String s1 = Integer.toString(numberPicker.getValue());
                                String s;
                                if(valuePicker.getValue() == 0)
                                    s = getResources().getString(R.string.minutes);
                                else
                                if(valuePicker.getValue() == 1)
                                    s = getResources().getString(R.string.hours);
                                else
                                    s = getResources().getString(R.string.days);
                                frequencyButton.setText(s1 + " " + s);
                                frequencyPickerDialog.dismiss();
                            }
                        });
                    }
                });
                timeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        timePickerDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                        timePickerDialog.requestWindowFeature(1);
                        timePickerDialog.setContentView(R.layout.time_picker_dialog);
                        timePickerDialog.getWindow().setLayout(-1, -2);
                        timePickerDialog.show();
                        // The picker starts from the time shown when the rate dialog opened.
                        // Leading zeros are stripped before parsing.
                        String s2 = timeText.split(":")[0];
                        String hourValue = s2.startsWith("0") ? s2.substring(1) : s2;
                        String s3 = timeText.split(":")[1];
                        String minuteValue = s3.startsWith("0") ? s3.substring(1) : s3;
                        final NumberPicker myNumberPickerTime = (NumberPicker)timePickerDialog.findViewById(R.id.numberPicker);
                        myNumberPickerTime.setMinValue(0);
                        myNumberPickerTime.setMaxValue(23);
                        myNumberPickerTime.setValue(Integer.parseInt(hourValue));
                        myNumberPickerTime.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int k)
                            {
                                return String.format("%02d", Integer.valueOf(k));
                            }
                        });
                        final NumberPicker myNumberPickerVal = (NumberPicker)timePickerDialog.findViewById(R.id.Picker);
                        myNumberPickerVal.setMinValue(0);
                        myNumberPickerVal.setMaxValue(59);
                        myNumberPickerVal.setValue(Integer.parseInt(minuteValue));
                        myNumberPickerVal.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int l1)
                            {
                                return String.format("%02d", Integer.valueOf(l1));
                            }
                        });
                        ImageView imageview1 = (ImageView)timePickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView imageview = (ImageView)timePickerDialog.findViewById(R.id.negativeButtonimageView);
                        imageview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                timePickerDialog.dismiss();
                            }
                        });
                        imageview1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                // Values are padded to two digits so the save handler can cut hour
                                // and minute at fixed positions.
                                String s5 = myNumberPickerTime.getValue() < 10 ? "0" + Integer.toString(myNumberPickerTime.getValue())
                                        : Integer.toString(myNumberPickerTime.getValue());
                                String s4 = myNumberPickerVal.getValue() < 10 ? "0" + Integer.toString(myNumberPickerVal.getValue())
                                        : Integer.toString(myNumberPickerVal.getValue());
                                timeButton.setText(s5 + ":" + s4);
                                timePickerDialog.dismiss();
                            }
                        });
                    }
                });
                ImageView imageview2 = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                ((ImageView)dialog.findViewById(R.id.negativeButtonimageView)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });
                // Rate and next time are saved only here. Cancelling the rate dialog discards
                // whatever the pickers set.
                imageview2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        timeButton.getText().toString();
                        String s5 = frequencyButton.getText().toString();
                        // This reads back the "<count> <unit>" text set when the dialog opened or
                        // by the picker's OK. The unit word is compared with the string resources,
                        // and text matching neither minutes nor hours is taken as days.
                        String s6 = s5.split(" ")[0];
                        String s7 = s5.split(" ")[1];
                        long l2;
                        int unit;
                        if(s7.equals(getResources().getString(R.string.minutes)))
                        {
                            l2 = 60L;
                            unit = 0;
                        } else if(s7.equals(getResources().getString(R.string.hours)))
                        {
                            l2 = 3600L;
                            unit = 1;
                        } else
                        {
                            l2 = 86400L;
                            unit = 2;
                        }
                        // NUM, UNIT and RATE are written together so that the dialog text and the
                        // rate in ms stay in step.
                        settingsPrefs.edit().putInt("TEXTUPDATENUM", Integer.parseInt(s6)).apply();
                        settingsPrefs.edit().putInt("TEXTUPDATEUNIT", unit).apply();
                        // The rate in ms is count × unit seconds × 1000. Examples: 30 minutes → 30
                        // × 60 × 1000 = 1,800,000; 60 days → 5,184,000,000. l2 is a long, so the
                        // product is computed as a long and the 60-day value does not overflow
                        // int.
                        settingsPrefs.edit().putLong("TEXTUPDATERATE", Integer.parseInt(s6) * l2 * 1000L).apply();
                        // Positions 0–1 and 3–4 of the "HH:mm" text hold hour and minute. Every
                        // place that sets timeButton keeps that two-digit form.
                        String s8 = timeButton.getText().toString().substring(0, 2);
                        int k1 = Integer.parseInt(s8.startsWith("0") ? s8.substring(1, 2) : s8);
                        String s11 = timeButton.getText().toString().substring(3, 5);
                        int i2 = Integer.parseInt(s11.startsWith("0") ? s11.substring(1, 2) : s11);
                        Date date2 = new Date();
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTime(date2);
                        // Field 11 is HOUR_OF_DAY and 12 is MINUTE. The date, seconds and
                        // milliseconds stay those of the moment of saving.
                        calendar3.set(11, k1);
                        calendar3.set(12, i2);
                        Log.d("Debug", "gettime: " + calendar3.getTime());
                        Log.d("Debug", "gettime timediff: " + (calendar3.getTime().getTime() - Calendar.getInstance().getTime().getTime()));
                        // A time already passed today moves to tomorrow
                        if(calendar3.getTime().getTime() - Calendar.getInstance().getTime().getTime() < 0L)
                            calendar3.add(5, 1);
                        Log.d("Debug", "gettime after add day: " + calendar3.getTime());
                        // Example: at 14:00, choosing 09:30 stores tomorrow 09:30, and choosing
                        // 18:15 stores today 18:15.
                        settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar3.getTime().getTime()).apply();
                        showRefreshTime();
                        dialog.dismiss();
                    }
                });
            }
        });
        marginImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // A plain color background (BACKGROUND 0) has no margin choice; only a message is
                // shown.
                if(settingsPrefs.getInt("BACKGROUND", 1) == 0)
                {
                    final Dialog dialog4 = new Dialog(CatMemoConfig_5x2_v3.this);
                    dialog4.requestWindowFeature(1);
                    dialog4.setContentView(R.layout.one_button_dialog);
                    dialog4.getWindow().setLayout(-1, -2);
                    dialog4.show();
                    ImageView imageview4 = (ImageView)dialog4.findViewById(R.id.positiveButtonimageView);
                    TextView textview4 = (TextView)dialog4.findViewById(R.id.onebuttonmsgtextView);
                    textview4.setText(getResources().getString(R.string.nomargin));
                    imageview4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            dialog4.dismiss();
                        }
                    });
                } else
                {
                    marginDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    marginDialog.requestWindowFeature(1);
                    marginDialog.setContentView(R.layout.margin_setting_5x2_v3);
                    marginDialog.getWindow().setLayout(-1, -2);

                    //Save button
                    saveMarginButton = (ImageView) marginDialog.findViewById(R.id.btn_set_margin);

                    //Cancel button
                    quitMarginButton = (ImageView) marginDialog.findViewById(R.id.btn_quit_margin);

                    marginPreviewImageView = (ImageView) marginDialog.findViewById(R.id.margin_previewBackgroundimageView);
                    marginPreviewText = (TextView) marginDialog.findViewById(R.id.margin_previewTexttextView);

                    for (marginPreviewIndex = 1; marginPreviewIndex < 5; marginPreviewIndex++) {
                        marginPreviewImages[marginPreviewIndex - 1] =
                                (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginPreviewIndex + "imageView",
                                        "id", getPackageName()));
                    }
                    // Thumbnail 1 shows the background with no mask, and thumbnails 2–4 below add
                    // mask_p2–mask_p4. These thumbnails name the background by its BACKGROUND
                    // number plus BACKGROUNDIDSUFFIX, while the large previews use BACKGROUNDID.
                    marginPreviewImages[0].setImageBitmap(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1) +
                                    "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

                    q1.b_2 maskeddrawable2 = new q1.b_2();
                    maskeddrawable2.c(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable2.b(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[1].setImageDrawable(maskeddrawable2);

                    q1.b_2 maskeddrawable3 = new q1.b_2();
                    maskeddrawable3.c(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable3.b(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[2].setImageDrawable(maskeddrawable3);

                    q1.b_2 maskeddrawable4 = new q1.b_2();
                    maskeddrawable4.c(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable4.b(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[3].setImageDrawable(maskeddrawable4);

                    for (marginBorderIndex = 1; marginBorderIndex < 5; marginBorderIndex++) {
                        marginBorderImages[marginBorderIndex - 1] =
                                (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginBorderIndex + "imageViewborder",
                                        "id", getPackageName()));
                    }

                    for (borderHideIndex = 1; borderHideIndex < 5; borderHideIndex++) {
                        marginBorderImages[borderHideIndex - 1].setVisibility(4);
                    }

                    // MARGIN must be 1–4 here, because after subtracting 1 it indexes the
                    // four-entry border array.
                    selectedMargin = settingsPrefs.getInt("MARGIN", 1);
                    marginBorderImages[selectedMargin - 1].setVisibility(0);

                    marginPreviewText.setText(verseTextView.getText());
                    marginPreviewText.setTextColor(settingsPrefs.getInt("TEXTCOLOR", -16777216));

                    if (widgetMinWidth != 0.0f) {
                        marginPreviewImageView.setAdjustViewBounds(true);
                        marginPreviewImageView.setMaxWidth(previewWidthPx);
                        marginPreviewImageView.getLayoutParams().width = -2;
                        marginPreviewImageView.getLayoutParams().height = -2;
                        marginPreviewText.setTextSize(marginPreviewText.getTextSize() - 2.0f);
                    }
                    marginPreviewImageView.requestLayout();
                    marginPreviewText.requestLayout();

                    // The dialog preview uses the same transparency as the main preview.
                    marginPreviewImageView.setAlpha((255 - settingsPrefs.getInt("ALPHA", 0)) / 255.0f);
                    q1.b_2 maskeddrawable1 = new q1.b_2();
                    maskeddrawable1.c(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID",
                                    "background1") + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    if(settingsPrefs.getInt("MARGIN", 1) == 1) {
                        maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                    } else if(settingsPrefs.getInt("MARGIN", 1) == 2) {
                        maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    } else if(settingsPrefs.getInt("MARGIN", 1) == 3) {
                        maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    } else
                    {
                        maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    }
                    marginPreviewImageView.setImageDrawable(maskeddrawable1);
                    marginDialog.show();

                    for (marginBorderIndex = 1; marginBorderIndex < 5; marginBorderIndex++) {
                        // Each listener works out its margin from the clicked view's id, not from
                        // marginBorderIndex. That field is shared and has already reached 5 by the
                        // time any click happens.
                        marginPreviewImages[marginBorderIndex - 1].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                for (borderHideIndex = 1; borderHideIndex < 5; borderHideIndex++) {
                                    marginBorderImages[borderHideIndex - 1].setVisibility(4);
                                }

                                // The border view's name is the clicked view's name plus "border",
                                // e.g. "margin2imageView" → "margin2imageViewborder".
                                marginDialog.findViewById(getResources().getIdentifier(
                                        getResources().getResourceEntryName(view.getId()) + "border", "id", getPackageName())).setVisibility(0);

                                // Margin number from an entry name like "margin2imageView"
                                String str = getResources().getResourceEntryName(view.getId())
                                        .split("imageView")[0].split("margin")[1].trim();
                                // "margin2imageView".split("imageView")[0] is "margin2", and
                                // "margin2".split("margin")[1] is "2".
                                selectedMargin = Integer.parseInt(str);
                                q1.b_2 maskeddrawable_new = new q1.b_2();

                                maskeddrawable_new.c(decodeSampledBitmapFromResource(getResources(), getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                                        "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

                                if (selectedMargin == 1) {
                                    maskeddrawable_new.b(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 2) {
                                    maskeddrawable_new.b(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 3) {
                                    maskeddrawable_new.b(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 4) {
                                    maskeddrawable_new.b(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                                } else {
                                    // A number outside 1–4 leaves the dialog preview unchanged.
                                    return;
                                }
                                marginPreviewImageView.setImageDrawable(maskeddrawable_new);
                            }
                        });
                    }

                    //Save button
                    saveMarginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // Only Save writes MARGIN. Tapping a thumbnail changes selectedMargin
                            // and the dialog preview alone.
                            settingsEditor.putInt("MARGIN", selectedMargin);
                            settingsEditor.commit();
                            q1.b_2 maskeddrawable1 = new q1.b_2();
                            maskeddrawable1.c(decodeSampledBitmapFromResource(getResources(), getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                                    "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                            if(settingsPrefs.getInt("MARGIN", 1) == 1) {
                                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                            } else if(settingsPrefs.getInt("MARGIN", 1) == 2) {
                                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                            } else if(settingsPrefs.getInt("MARGIN", 1) == 3) {
                                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                            } else {
                                maskeddrawable1.b(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                            }

                            previewBackgroundImageView.setImageDrawable(maskeddrawable1);
                            if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
                            {
                                AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appwidgetmanager, appWidgetId);
                            }
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                            toast.show();
                            marginDialog.dismiss();
                        }
                    });

                    //Cancel button
                    quitMarginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            marginDialog.dismiss();
                        }
                    });
                }
            }
        });
        storeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                adDismissed = false;
                showAdIfReady();
            }
        });

        backgroundSettingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                openSlidingTab(0, 0, "", "");
            }
        });

        textColorImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                int i = settingsPrefs.getInt("TEXTCOLOR", -16777216);
                new AmbilWarnaDialog(CatMemoConfig_5x2_v3.this, i, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int j)
                    {
                        // On OK the color is stored, applied to the preview and pushed to the
                        // widget. Cancel leaves everything unchanged.
                        settingsEditor.putInt("TEXTCOLOR", j);
                        verseTextView.setTextColor(j);
                        settingsEditor.commit();
                        if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
                        {
                            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                            CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appwidgetmanager, appWidgetId);
                        }
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                        toast.show();
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog)
                    {
                    }
                }).o();
            }
        });
        // To update app colors
        settingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // currentBackColor is the saved color and selectedBackColor the pending one.
                // Tapping a swatch changes the page background at once as a preview. Back, the
                // cancel view and a dialog cancel all restore currentBackColor.
                appSettingDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                // Restore the saved app background when the dialog is cancelled
                appSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialoginterface)
                    {
                        // Any value outside 2–24, including 1, restores app_back1.
                        if(currentBackColor == 2)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 3)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 4)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 5)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 6)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 7)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 8)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 9)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 10)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 11)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 12)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 13)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 14)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 15)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 16)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 17)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 18)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 19)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 20)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 21)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 22)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 23)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 24)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        else
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                    }
                });
                appSettingDialog.requestWindowFeature(1);

                appSettingDialog.setContentView(R.layout.app_setting_dialog_v3);
                appSettingDialog.getWindow().setLayout(-1, -2);
                backTextView = (TextView)appSettingDialog.findViewById(R.id.backtextview);
                cancelTextView = (TextView)appSettingDialog.findViewById(R.id.cancelimageViewtextView);
                saveTextView = (TextView)appSettingDialog.findViewById(R.id.savetextView);
                backColor1ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor1);
                backColor2ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor2);
                backColor3ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor3);
                backColor4ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor4);
                backColor5ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor5);
                backColor6ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor6);
                backColor7ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor7);
                backColor8ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor8);
                backColor9ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor9);
                backColor10ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor10);
                backColor11ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor11);
                backColor12ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor12);
                backColor13ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor13);
                backColor14ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor14);
                backColor15ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor15);
                backColor16ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor16);
                backColor17ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor17);
                backColor18ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor18);
                backColor19ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor19);
                backColor20ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor20);
                backColor21ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor21);
                backColor22ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor22);
                backColor23ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor23);
                backColor24ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor24);

                backColor1BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor1border);
                backColor2BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor2border);
                backColor3BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor3border);
                backColor4BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor4border);
                backColor5BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor5border);
                backColor6BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor6border);
                backColor7BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor7border);
                backColor8BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor8border);
                backColor9BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor9border);
                backColor10BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor10border);
                backColor11BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor11border);
                backColor12BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor12border);
                backColor13BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor13border);
                backColor14BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor14border);
                backColor15BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor15border);
                backColor16BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor16border);
                backColor17BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor17border);
                backColor18BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor18border);
                backColor19BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor19border);
                backColor20BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor20border);
                backColor21BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor21border);
                backColor22BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor22border);
                backColor23BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor23border);
                backColor24BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor24border);

                loadThumbnail(getResources().getIdentifier("app_back1_s", "drawable", getPackageName()), backColor1ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back2_s", "drawable", getPackageName()), backColor2ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back3_s", "drawable", getPackageName()), backColor3ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back4_s", "drawable", getPackageName()), backColor4ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back5_s", "drawable", getPackageName()), backColor5ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back6_s", "drawable", getPackageName()), backColor6ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back7_s", "drawable", getPackageName()), backColor7ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back8_s", "drawable", getPackageName()), backColor8ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back9_s", "drawable", getPackageName()), backColor9ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back10_s", "drawable", getPackageName()), backColor10ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back11_s", "drawable", getPackageName()), backColor11ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back12_s", "drawable", getPackageName()), backColor12ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back13_s", "drawable", getPackageName()), backColor13ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back14_s", "drawable", getPackageName()), backColor14ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back15_s", "drawable", getPackageName()), backColor15ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back16_s", "drawable", getPackageName()), backColor16ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back17_s", "drawable", getPackageName()), backColor17ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back18_s", "drawable", getPackageName()), backColor18ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back19_s", "drawable", getPackageName()), backColor19ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back20_s", "drawable", getPackageName()), backColor20ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back21_s", "drawable", getPackageName()), backColor21ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back22_s", "drawable", getPackageName()), backColor22ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back23_s", "drawable", getPackageName()), backColor23ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back24_s", "drawable", getPackageName()), backColor24ImageView, 40, 40);

                // prefs now points at the PREF_PREFS file (mode 0 is MODE_PRIVATE). Later STARNUM
                // and language_key reads in this activity use that file.
                prefs = getSharedPreferences("PREF_PREFS", 0);
                appSettingDialog.show();
                // The pending color starts at the saved one, so Save without a tap keeps it.
                selectedBackColor = settingsPrefs.getInt("BACKCOLOR", 1);
                backColor1BorderImageView.setVisibility(4);
                backColor2BorderImageView.setVisibility(4);
                backColor3BorderImageView.setVisibility(4);
                backColor4BorderImageView.setVisibility(4);
                backColor5BorderImageView.setVisibility(4);
                backColor6BorderImageView.setVisibility(4);
                backColor7BorderImageView.setVisibility(4);
                backColor8BorderImageView.setVisibility(4);
                backColor9BorderImageView.setVisibility(4);
                backColor10BorderImageView.setVisibility(4);
                backColor11BorderImageView.setVisibility(4);
                backColor12BorderImageView.setVisibility(4);
                backColor13BorderImageView.setVisibility(4);
                backColor14BorderImageView.setVisibility(4);
                backColor15BorderImageView.setVisibility(4);
                backColor16BorderImageView.setVisibility(4);
                backColor17BorderImageView.setVisibility(4);
                backColor18BorderImageView.setVisibility(4);
                backColor19BorderImageView.setVisibility(4);
                backColor20BorderImageView.setVisibility(4);
                backColor21BorderImageView.setVisibility(4);
                backColor22BorderImageView.setVisibility(4);
                backColor23BorderImageView.setVisibility(4);
                backColor24BorderImageView.setVisibility(4);

                // Mark the saved color; unknown values fall back to color 1
                if(settingsPrefs.getInt("BACKCOLOR", 1) == 1) {
                    backColor1BorderImageView.setVisibility(0);
                    currentBackColor = 1;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 2) {
                    backColor2BorderImageView.setVisibility(0);
                    currentBackColor = 2;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 3) {
                    backColor3BorderImageView.setVisibility(0);
                    currentBackColor = 3;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 4) {
                    backColor4BorderImageView.setVisibility(0);
                    currentBackColor = 4;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 5) {
                    backColor5BorderImageView.setVisibility(0);
                    currentBackColor = 5;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 6) {
                    backColor6BorderImageView.setVisibility(0);
                    currentBackColor = 6;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 7) {
                    backColor7BorderImageView.setVisibility(0);
                    currentBackColor = 7;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 8) {
                    backColor8BorderImageView.setVisibility(0);
                    currentBackColor = 8;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 9) {
                    backColor9BorderImageView.setVisibility(0);
                    currentBackColor = 9;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 10) {
                    backColor10BorderImageView.setVisibility(0);
                    currentBackColor = 10;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 11) {
                    backColor11BorderImageView.setVisibility(0);
                    currentBackColor = 11;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 12) {
                    backColor12BorderImageView.setVisibility(0);
                    currentBackColor = 12;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 13) {
                    backColor13BorderImageView.setVisibility(0);
                    currentBackColor = 13;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 14) {
                    backColor14BorderImageView.setVisibility(0);
                    currentBackColor = 14;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 15) {
                    backColor15BorderImageView.setVisibility(0);
                    currentBackColor = 15;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 16) {
                    backColor16BorderImageView.setVisibility(0);
                    currentBackColor = 16;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 17) {
                    backColor17BorderImageView.setVisibility(0);
                    currentBackColor = 17;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 18) {
                    backColor18BorderImageView.setVisibility(0);
                    currentBackColor = 18;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 19) {
                    backColor19BorderImageView.setVisibility(0);
                    currentBackColor = 19;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 20) {
                    backColor20BorderImageView.setVisibility(0);
                    currentBackColor = 20;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 21) {
                    backColor21BorderImageView.setVisibility(0);
                    currentBackColor = 21;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 22) {
                    backColor22BorderImageView.setVisibility(0);
                    currentBackColor = 22;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 23) {
                    backColor23BorderImageView.setVisibility(0);
                    currentBackColor = 23;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 24) {
                    backColor24BorderImageView.setVisibility(0);
                    currentBackColor = 24;
                } else {
                    backColor1BorderImageView.setVisibility(0);
                    currentBackColor = 1;
                }

                // Each swatch shows only its own border, previews its background and records
                // itself as pending.
                backColor1ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(0);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        selectedBackColor = 1;
                    }
                });
                backColor2ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(0);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        selectedBackColor = 2;
                    }
                });
                backColor3ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(0);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        selectedBackColor = 3;
                    }
                });
                backColor4ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(0);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        selectedBackColor = 4;
                    }
                });
                backColor5ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(0);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        selectedBackColor = 5;
                    }
                });
                backColor6ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(0);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        selectedBackColor = 6;
                    }
                });
                backColor7ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(0);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        selectedBackColor = 7;
                    }
                });
                backColor8ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(0);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        selectedBackColor = 8;
                    }
                });
                backColor9ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(0);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        selectedBackColor = 9;
                    }
                });
                backColor10ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(0);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        selectedBackColor = 10;
                    }
                });
                backColor11ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(0);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        selectedBackColor = 11;
                    }
                });
                backColor12ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(0);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        selectedBackColor = 12;
                    }
                });
                backColor13ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(0);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        selectedBackColor = 13;
                    }
                });
                backColor14ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(0);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        selectedBackColor = 14;
                    }
                });
                backColor15ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(0);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        selectedBackColor = 15;
                    }
                });
                backColor16ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(0);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        selectedBackColor = 16;
                    }
                });
                backColor17ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(0);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        selectedBackColor = 17;
                    }
                });
                backColor18ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(0);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        selectedBackColor = 18;
                    }
                });
                backColor19ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(0);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        selectedBackColor = 19;
                    }
                });
                backColor20ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(0);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        selectedBackColor = 20;
                    }
                });
                backColor21ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(0);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        selectedBackColor = 21;
                    }
                });
                backColor22ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(0);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        selectedBackColor = 22;
                    }
                });
                backColor23ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(0);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        selectedBackColor = 23;
                    }
                });
                backColor24ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(0);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        selectedBackColor = 24;
                    }
                });
                cancelImageView = (ImageView)appSettingDialog.findViewById(R.id.cancelimageView);
                cancelImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        if(currentBackColor == 2)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 3)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 4)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 5)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 6)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 7)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 8)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 9)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 10)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 11)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 12)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 13)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 14)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 15)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 16)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 17)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 18)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 19)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 20)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 21)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 22)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 23)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 24)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        else
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        appSettingDialog.dismiss();
                    }
                });
                saveImageView = (ImageView)appSettingDialog.findViewById(R.id.saveimageView);
                saveImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        // Only Save stores the pending color. currentBackColor is worked out again
                        // from BACKCOLOR the next time the dialog opens.
                        settingsEditor.putInt("BACKCOLOR", selectedBackColor);
                        settingsEditor.commit();
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                        toast.show();
                        appSettingDialog.dismiss();
                    }
                });
            }
        });
    }

}
