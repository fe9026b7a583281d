package tc.engsoft.bibleproverbs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.bible.AssetKey;
import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Configuration screen for the 5x2 widget. It holds the shared preferences, the bitmap cache, the
 * two rewarded ads and billing, and it closes itself when the user leaves it.
 */
public class CatMemoConfig_5x2_v3 extends AppCompatActivity implements BillingHost {

    private BillingManager adProvider;//程式購買內容管理者

    TextView topLeftTitle;
    Button actionButton;
    Button dateButton;
    TextView titleText, refreshTimeText;
    ImageView backColor19ImageView;
    ImageView backColor1BorderImageView, bonusIconView, noAdsRewardImageView, cardImageView, rewardStarImageView;
    ImageView backColor2ImageView, backColor3ImageView, backColor4ImageView,backColor6ImageView,backColor10ImageView, backColor9ImageView ;

    Dialog progressDialog;
    Dialog selectionDialog, appSettingDialog, messageDialog, optionDialog, aboutDialog, confirmDialog, filterDialog, infoDialog;

    public static LocaleWrapper adManager;//切换语言的管理者
    private PurchaseFragment adDialogFragment;//购买内容的对话Fragment
    private TagFilterAdapter tagFilterAdapter;

    private RewardedAd rewardedAd;
    private RewardedAd interstitialAdRequest;

    private SharedPreferences prefs;//一般设定值
    SharedPreferences.Editor prefsEditor;
    private PurchaseManager appState;//购买内容状态值

    /**
     * Guards bitmapCache and cacheInitializing. Every read and write of either must hold this
     * lock.
     */
    private final Object cacheLock = new Object();
    private boolean cacheInitializing = true;

    SharedPreferences settingsPrefs;
    private ProverbDao databaseHelper;

    private BitmapLruCache bitmapCache;

    private CountDownTimer adCountDownTimer;

    public void putBitmap(String key, Bitmap bitmap) {

            synchronized (cacheLock) {
                // The first bitmap stored under a key wins, and later puts for that key are
                // dropped. While the cache is null, puts are ignored.
                if (bitmapCache != null && bitmapCache.readBitmap(key) == null) {
                    bitmapCache.putBitmap(key, bitmap);
                }
            }

    }

    void showRefreshTime(){
        Calendar calendar = Calendar.getInstance();
        // With no stored update time, the current time is shown.
        calendar.setTimeInMillis(settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));

        String time = "";
        String date = "";

        if(prefs.getString("language_key", "en_kjv").equals("ja")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPANESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }
        else if(prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }
        else if(prefs.getString("language_key", "en_kjv").equals("zh")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.TRADITIONAL_CHINESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }


        else if(prefs.getString("language_key", "en_kjv").equals("ko")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.KOREAN);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREAN);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }



        else if(prefs.getString("language_key", "en_kjv").equals("fr")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            // French and en_niv show time before date on one line. The fallback puts a newline
            // after the label.
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ time+" "+date);
        }

        else if(prefs.getString("language_key", "en_kjv").equals("en_niv")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ time+" "+date);
        }
        else {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+"\n"+ time+" "+date);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Preferences are loaded here because attachBaseContext runs before onCreate, and the
        // locale must be known before the context is wrapped.
        this.prefs = base.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String initLang = prefs.getString("language_key", "none");
        // Locale.toString() gives forms like "zh_CN", so index 0 is the language and index 1, when
        // present, is the country.
        String lang = Locale.getDefault().toString().split("_")[0];
        String country = "";
        if (Locale.getDefault().toString().split("_").length > 1) {
            country = Locale.getDefault().toString().split("_")[1];
        }


        // Runs only on first launch, when no language is stored. Simplified Chinese is chosen only
        // for country CN. Any other zh locale maps to "zh", and unlisted languages fall back to
        // "en_kjv".
        if (initLang.equals("none")) {
            if (lang.equals("ja"))
                prefs.edit().putString("language_key", "ja").commit();
            else if (lang.equals("zh"))
                if (country.equals("CN"))
                    prefs.edit().putString("language_key", "zh_CN").commit();
                else
                    prefs.edit().putString("language_key", "zh").commit();
            else if (lang.equals("ko"))
                prefs.edit().putString("language_key", "ko").commit();
            else if (lang.equals("fr"))
                prefs.edit().putString("language_key", "fr").commit();
            else
                prefs.edit().putString("language_key", "en_kjv").commit();
        }
        // The language value was committed synchronously above, so it is already stored when the
        // wrapper is built.
        adManager = new LocaleWrapper(base);

        super.attachBaseContext(adManager.wrapContext(base));
    }

    int colIndex = 1, currentBackColor = 1, currentTextColor = 1;
    /**
     * Scales from 1 to 1.2 on both axes, pivoting at 20% of the view's own width and height.
     */
    final ScaleAnimation pulseAnimationA = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .2f, Animation.RELATIVE_TO_SELF, .2f);
    final ScaleAnimation noAdsPulseAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .2f, Animation.RELATIVE_TO_SELF, .2f);


    private Proverb currentVerse;



    int appWidgetId;
    /**
     * Checks if all the backgrounds of the tabs are unlocked; if so, the bonus
     * backgrounds are marked as unlocked in the editor.
     *
     * @return true if all backgrounds are unlocked, otherwise false
     */
    boolean allBackgroundsUnlocked() {

        boolean isAllUnlocked = true;

        // A tab whose status getter returns 1 is skipped. Otherwise every background 1..TABnSIZE
        // in it must have its BACKGROUNDNUM_ flag set.
        if (!(getFlags()==1)){
            for (int i = 0; i < Integer.parseInt(AssetKey.TAB1SIZE.getValue()); i++)
                if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() +"_" + Integer.toString(i + 1), false))
                    isAllUnlocked = false;
        }

        if (isAllUnlocked) {
            if (!(getIndex()==1)){
                // From tab 2 on, the first missing background returns false at once. Tab 1 only
                // clears isAllUnlocked and keeps looping.
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB2SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" +Integer.toString(i + 1), false)) {
                        return false;
                    }
            }
        }
        if (isAllUnlocked) {
            if (!(getStatus()==1)){
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB3SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" +AssetKey.TAB3.getValue() + "_" +Integer.toString(i + 1), false))
                        return false;
            }
        }
        if (isAllUnlocked) {
            if (!(getCode()==1)){
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB4SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() +"_" +Integer.toString(i + 1), false))
                        return false;
            }
        }

        if(isAllUnlocked) {
            // Bonus backgrounds are numbered 1 to 10 inclusive.
            for (int i = 1; i < 11; i++)
                prefsEditor.putBoolean("BACKGROUNDNUM_"+AssetKey.BONUS+"_"+Integer.toString(i), true);
        }

        return isAllUnlocked;

    }

    boolean adLoaded = false;

    boolean adDismissed;

    @Override
    public int getIndex() {
        return appState.getTab2Status();
    }

    int adRetryCount = 0;

    public Bitmap getCachedBitmap(String key) {
        synchronized (cacheLock) {
            // Blocks until another thread clears cacheInitializing. Whatever clears it must call
            // cacheLock.notifyAll() while holding the lock, or readers wait forever. An interrupt
            // is swallowed and the wait resumes.
            while (cacheInitializing) {
                try {
                    cacheLock.wait();
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
            if (bitmapCache != null) {
                return bitmapCache.readBitmap(key);
            } else {
                return null;
            }
        }
    }

    public RewardedAd loadRewardAd() {
        // Use an activity context to get the rewarded ad.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                CatMemoConfig_5x2_v3.this.rewardedAd = rewardedAd;

                boolean displayPop = false;
                // If no REWARDTIME is stored, the default is "now", so diff is about 0 and the
                // star is shown.
                Long diff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARDTIME",Calendar.getInstance().getTime().getTime());

                if(prefs.getInt("STARNUM", 3)<3) { // 星星未满且距离上次奖励超过一分钟才显示广告
                    // Shows the star when at least one minute (60000 ms) has passed since the last
                    // reward, or when diff is not positive (no stored time, or the clock moved
                    // back). For example, a reward 30 s ago gives diff 30000 and keeps the star
                    // hidden.
                    if (diff >= 60000L ||  diff <= 0) {
                        displayPop = true;
                        // Set to 1 by the star ad and to 2 by the no-ads ad, so it records which
                        // popup was offered last.
                        adRetryCount =1;
                    }
                }
                if (displayPop){

                    adLoaded = true;
                    rewardStarImageView.setImageResource(R.drawable.rewardstar);
                    rewardStarImageView.setVisibility(View.VISIBLE);
                    // Starts the pulse only if it is not already running, so a repeated load does
                    // not restart it mid-cycle.
                    if (! (pulseAnimationA.hasStarted()) || pulseAnimationA.hasEnded()) {
                        rewardStarImageView.startAnimation(pulseAnimationA);
                    }
                }

                else {
                    adLoaded = false;

                    rewardStarImageView.setVisibility(View.INVISIBLE);
                }

            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded_ad_unit_id),
                adRequest, adLoadCallback);

        // RewardedAd.load completes asynchronously, so this returns whatever the field held before
        // the call, often null. The new ad only reaches the field in onAdLoaded.
        return rewardedAd;
    }

    public RewardedAd loadNoAdsRewardAd() {
        // Use an activity context to get the rewarded ad.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAdRequest = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                interstitialAdRequest = rewardedAd;

                boolean displayPop = false;
                Long diff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME",Calendar.getInstance().getTime().getTime());
                // The no-ads offer needs 24 h (86400000 ms) since REWARD2TIME, or a non-positive
                // diff, and getMode() must return 0.
                if ((diff >= 86400000 || diff<=0) && getMode()==0){
                    displayPop = true;
                    adRetryCount =2;
                }
                if (displayPop){
                    noAdsRewardImageView.setImageResource(R.drawable.rewardnoads);
                    noAdsRewardImageView.setVisibility(View.VISIBLE);
                    if (! (noAdsPulseAnimation.hasStarted()) || noAdsPulseAnimation.hasEnded()) {
                        noAdsRewardImageView.startAnimation(noAdsPulseAnimation);
                    }
                }

                else {
                    noAdsRewardImageView.setVisibility(View.INVISIBLE);
                }

            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded2_ad_unit_id),
                adRequest, adLoadCallback);

        return interstitialAdRequest;
    }

    public void loadSqlFromRaw(Context context, int resourceId)  throws IOException {
        // try with resources. Both streams will be automatically closed
        try (final InputStream inputStream = context.getResources().openRawResource(resourceId);
             final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))){
            // Each line of the raw file is executed as one statement, so a statement must not span
            // lines. An empty file executes nothing. An IOException propagates to the caller.
            while(reader.ready()) {
                String stmt = reader.readLine();
                databaseHelper.execute(stmt);

            }
        }


    }




    private DatePickerDialog.OnDateSetListener dateSetListener;
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Android 8.0 以外固定直向
        }

        ThemeManager.applyTheme(this);

        appState = new PurchaseManager(this);

        // After recreation, reuses the purchase dialog fragment the fragment manager restored
        // under tag "dialog" instead of creating a new one.
        if (savedInstanceState != null)
            adDialogFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");

        // Create the billing provider.
        adProvider = new BillingManager(this, appState.getFiveByTwoListener());


        Bundle extras = getIntent().getExtras();
        appWidgetId = 0;

        if (extras != null) {
            // getInt returns 0 for absent extras, so the widget id defaults to 0.
            appWidgetId = extras.getInt("EXTRA_APPWIDGET_ID");
            extras.getInt("EXTRA_FROMSLIDING");
            extras.getInt("EXTRA_FROMNOTEWRITE");
        }

        settingsPrefs = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        databaseHelper = new ProverbDao(getApplicationContext());

        currentVerse = new Proverb();
        int version = settingsPrefs.getInt("DATA_LATEST_VER", 0);

        // database creation
        if (version < 1) {
            @SuppressLint("DiscouragedApi")
            int resId_table = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            @SuppressLint("DiscouragedApi")
            int resId_tag = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
            try {
                loadSqlFromRaw(getApplicationContext(), resId_table);
                loadSqlFromRaw(getApplicationContext(), resId_tag);
                settingsPrefs.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                settingsPrefs.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }

        setupViews();

        if (extras != null)
            if (extras.getInt("EXTRA_LUCKYDRAW")==1) {
                setupViews();
                updateStarNumber();
            }

            else if (extras.getInt("EXTRA_PURCHASE")==1) {
                adDismissed = false;
                showAdIfReady();
            }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        int setYear = 0;
        int setMonth = 0;
        int setDay = 0;
        int setHour = 0;
        int setMinute = 0;

        switch (id) {
            case 0:
                return null;
            case 1:
                // The date button text must read year, separator, month, separator, day at fixed
                // positions (chars 0-3, 5-6, 8-9), or parseInt/substring throws. DatePickerDialog
                // months are 0-based, hence the minus 1.
                setYear = Integer.parseInt(dateButton.getText().toString().substring(0, 4));
                setMonth = Integer.parseInt(dateButton.getText().toString().substring(5, 7)) - 1;
                setDay = Integer.parseInt(dateButton.getText().toString().substring(8, 10));

                DatePickerDialog dialog =
                        new DatePickerDialog(this, dateSetListener, setYear, setMonth, setDay);

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        // Removing the managed dialog makes the next showDialog(1) rebuild it from
                        // the button's current text instead of reusing the old one.
                        removeDialog(1);
                    }
                });
                // DatePickerDialog is its own click listener, so OK delivers the picked date
                // through dateSetListener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), dialog);

                return dialog;

            case 2:
                // The time button text must be "HH:mm" in 24-hour form, matching the picker's
                // is24HourView=true.
                setHour = Integer.parseInt(actionButton.getText().toString().substring(0, 2));
                setMinute = Integer.parseInt(actionButton.getText().toString().substring(3, 5));
                TimePickerDialog tpd =
                        new TimePickerDialog(this, timeSetListener, setHour, setMinute, true);

                tpd.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        removeDialog(2);
                    }
                });
                tpd.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), tpd);

                return tpd;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Stop the timer when the activity is destroyed
        if (adCountDownTimer != null) {
            // Cancelled so the countdown cannot fire into a destroyed activity.
            adCountDownTimer.cancel();
            adCountDownTimer = null;
        }
        //for progress
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (adProvider != null) {
            adProvider.endConnection();
        }


        // Dialogs still showing when the activity is destroyed would leak their windows, so each
        // one is dismissed here.
        if (selectionDialog!= null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

        if (appSettingDialog!= null && appSettingDialog.isShowing()) {
            appSettingDialog.dismiss();
        }

        if (messageDialog!= null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (optionDialog!= null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }

        if (aboutDialog!=null && aboutDialog.isShowing()) {
            aboutDialog.dismiss();
        }
        if (confirmDialog!=null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        if (filterDialog!=null&&filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        if (infoDialog!=null&&infoDialog.isShowing()) {
            infoDialog.dismiss();
        }


        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();


        if(isContentVisible())
            adDismissed = false;
        if(filterDialog!=null&&filterDialog.isShowing())
            adDismissed = false;

        // onResume sets adDismissed to true, so leaving the screen finishes the activity. Leaving
        // is exempt while isContentVisible() is true, while the filter dialog is showing, or after
        // EXTRA_PURCHASE cleared the flag before the first resume.
        if (adDismissed) finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-armed on every resume, so the exemptions in onPause apply only to the pause that
        // follows.
        adDismissed = true;

        // Purchases are queried only after the billing manager reports response code 0.
        if (adProvider != null && adProvider.getResponseCode() == 0) {
            adProvider.queryPurchases();
        }

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides any soft keyboard left open by a focused view when returning to the screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

    }

    @Override
    public void onStop() {

        super.onStop();

    }

}
