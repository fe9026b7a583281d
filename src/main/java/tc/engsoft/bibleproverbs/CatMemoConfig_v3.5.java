package tc.engsoft.bibleproverbs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.bible.AssetKey;
import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;

/**
 * Configuration screen. Preferences are bound in attachBaseContext, so they are already usable
 * when onCreate and the helpers below run.
 */
public class CatMemoConfig_v3 extends AppCompatActivity
		implements BillingHost {

    int appWidgetId;
	TextView refreshTimeText;
	LinearLayout bottomLayout;
	private SharedPreferences prefs;
    SharedPreferences prefs2;
	private ProverbDao sqlRunner;
    Dialog filterDialog;
    private TagFilterAdapter tagFilterAdapter;
    private final Object cacheLock = new Object();
    private boolean cacheLoading = true;
	int currentSection = 1;
	private Proverb currentVerse;

	int currentPage2 = 1;
	TextView backText;
	SharedPreferences.Editor prefsEditor;
	int pageState = 1;


	ImageView backgroundImage;



	private RewardedAd rewardedAd2;
	ImageView backColor1Swatch;
	ImageView backColor2Swatch;
	ImageView backColor3Swatch;
	ImageView backColor5Swatch;
	ImageView backColor8Swatch;
	ImageView backColor9Swatch;
	ImageView backColor18Swatch;
	ImageView backColor24Swatch;

	ImageView reward2Image;

	ImageView pulseImage;
	private RewardedAd rewardedAd;


	Dialog progressDialog;

	Dialog appSettingDialog;
	Dialog dialogJ;

	int rewardState;
	Dialog dialogK;
	Dialog dialogO;
	Dialog dialogP;
	Dialog dialogQ;
	boolean starVisible;
    Dialog adDialog;
    private CountDownTimer adCountDownTimer;
	ImageView dialogImage;

	private BillingManager billingManager;
	private PurchaseManager dataStore;
    private PurchaseFragment appDialog;

	Button actionButton;
	Button timeButton;
	private DatePickerDialog.OnDateSetListener dateSetListener;
	private TimePickerDialog.OnTimeSetListener timeSetListener;

	public static LocaleWrapper localeWrapper;

	/**
	 * Grows from 1.0 to 1.2 around a pivot at 20% of the view's width and height. The star and
	 * no-ads icons each get their own instance, so each keeps its own started and ended state.
	 */
	final ScaleAnimation rewardAnimation = new ScaleAnimation(1.0f, 1.2f,
            1.0f, 1.2f,
            ScaleAnimation.RELATIVE_TO_SELF , (float)0.2,
            ScaleAnimation.RELATIVE_TO_SELF , (float)0.2);

	final ScaleAnimation noAdsAnimation = new ScaleAnimation(1.0f, 1.2f,
			1.0f, 1.2f,
			ScaleAnimation.RELATIVE_TO_SELF , (float)0.2,
			ScaleAnimation.RELATIVE_TO_SELF , (float)0.2);

	private ConfigHolder bitmapCache;


	/**
	 * If no update time is stored, the current time is shown. Japanese, Chinese and Korean put the
	 * date before the time, while French and English put the time first. Only the default branch
	 * breaks the line after the label.
	 */
	void showRefreshTime(){

		Calendar c = Calendar.getInstance();
		long saved = prefs2.getLong(
				"TEXTUPNEXTUPDATETIME",
				Calendar.getInstance().getTime().getTime()
		);
		c.setTimeInMillis(saved);

		// ⭐ ② 根据语言决定格式
		if (prefs.getString("language_key", "en_kjv").equals("ja")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPANESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);

		} else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);

		} else if (prefs.getString("language_key", "en_kjv").equals("zh")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.TRADITIONAL_CHINESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);



		} else if (prefs.getString("language_key", "en_kjv").equals("ko")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.KOREAN);
			SimpleDateFormat df = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREAN);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);


		} else {

			if (prefs.getString("language_key", "en_kjv").equals("fr")) {

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + " " + timeText + " " + dateText
				);
			} else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
				SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + " " + timeText + " " + dateText
				);
			} else {

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
				SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + "\n" + timeText + " " + dateText
				);
			}

		}

	}

	boolean actionFlag;

	/**
	 * This runs before onCreate. That makes it the first place prefs and prefsEditor are assigned.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {

		prefs = newBase.getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
		prefsEditor = prefs.edit();


		// 第一时间固定语言
		String lang = prefs.getString("language_key", "none");
		String[] langArr = Locale.getDefault().toString().split("_");

		String appLang = langArr[0];
		String appCountry = langArr.length > 1 ? langArr[1] : "";

		// The language is picked only on first launch, while the key is still "none". For example,
		// zh_TW maps to "zh", zh_CN to "zh_CN", and de_DE falls back to "en_kjv".
		if (lang.equals("none")) {

			if (appLang.equals("ja")) {
				// commit() writes synchronously, so the choice is stored before the locale wrapper
				// is built below.
				prefs.edit().putString("language_key", "ja").commit();
			} else if (appLang.equals("zh")) {
				if (appCountry.equals("CN")) {
					prefs.edit().putString("language_key", "zh_CN").commit();
				} else {
					prefs.edit().putString("language_key", "zh").commit();
				}
			} else if (appLang.equals("ko")) {
				prefs.edit().putString("language_key", "ko").commit();
			} else if (appLang.equals("fr")) {
				prefs.edit().putString("language_key", "fr").commit();
			} else {
				prefs.edit().putString("language_key", "en_kjv").commit();
			}
		}


		localeWrapper = new LocaleWrapper(newBase);


		super.attachBaseContext(
				localeWrapper.wrap(newBase)
		);

	}

	/**
	 * The first bitmap stored under a key wins. Nothing is stored while bitmapCache is null.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		synchronized (cacheLock) {
			// ⭐ 关键：已存在就不覆盖
			if (bitmapCache != null && bitmapCache.getBitmap(key) == null) {
				bitmapCache.putBitmap(key, bitmap);
			}
		}
	}

	/**
	 * A tab whose status getter returns 1 counts as unlocked without checking its keys. Each later
	 * tab is checked only while all earlier ones passed. Keys are 1-based, running from
	 * BACKGROUNDNUM_<tab>_1 to _<size>.
	 */
	boolean allBackgroundsUnlocked(){
		boolean allUnlocked=true;

		if(getFlags()!=1){
			allUnlocked=true;
			// A size value that is not numeric throws NumberFormatException.
			for(int i=0;i<Integer.parseInt(AssetKey.TAB1SIZE.getValue());i++){
				if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(i+1), false)==false){
					allUnlocked=false;
				}
			}

		}

		if(allUnlocked==true){


			if(getIndex()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB2SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}


		}

		if(allUnlocked==true){

			if(getStatus()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB3SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}

		}

		if(allUnlocked==true){

			if(getCode()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB4SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue()+ "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}

		}

		if(allUnlocked==true){

			// i runs from 1 to 10, so ten bonus keys are staged, _1 through _10. They go on
			// prefsEditor and are not applied here.
			for(int i=1;i<11;i++) {
				prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.BONUS+ "_" + Integer.toString(i), true);
			}
		}
		return allUnlocked;
	}


	/**
	 * Loading is asynchronous. The returned value is whatever rewardedAd held before this call,
	 * and the callback fills the field later.
	 */
	public RewardedAd loadStarRewardAd() {

		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				rewardedAd = null;
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd r) {
				rewardedAd = r;

				boolean star=false;
				long oldTime=prefs.getLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
				long tmpAdTime=Calendar.getInstance().getTime().getTime()-oldTime;
				// The star shows when fewer than 3 stars are held (a missing STARNUM counts as 3,
				// so no star) and either 60 000 ms have passed since REWARDTIME or the stored time
				// is at or ahead of the clock.
				if((prefs.getInt("STARNUM", 3)<3)&&((tmpAdTime>=(60*1000))||(tmpAdTime<=0))){
					star=true;
					rewardState=1;
				}

				if(star){
					starVisible=true;
					pulseImage.setImageResource(R.drawable.rewardstar);
					pulseImage.setVisibility(View.VISIBLE);
					// Restarts the pulse only when it is not already running.
					if (!rewardAnimation.hasStarted() || rewardAnimation.hasEnded()) {
						pulseImage.startAnimation(rewardAnimation);
					}
				} else {
					starVisible=false;
					pulseImage.setVisibility(View.INVISIBLE);
				}

			}
		};
		RewardedAd.load(this, this.getResources().getString(R.string.rewarded_ad_unit_id),
				new AdRequest.Builder().build(), adLoadCallback);

		return this.rewardedAd;
	}

	public RewardedAd loadNoAdsRewardAd() {

		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				rewardedAd2 = null;
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd r) {
				rewardedAd2 = r;

				boolean star=true;
				long oldTime=prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
				long tmpAdTime=Calendar.getInstance().getTime().getTime()-oldTime;
				// Hidden if REWARD2TIME lies within the last 86 400 000 ms (24 h), or if getMode()
				// is nonzero. A stored time ahead of the clock makes the difference ≤0, so the
				// icon shows.
				if(((tmpAdTime<(24*60*60*1000))&&(tmpAdTime>0))||getMode()!=0){
					star=false;
				} else {star=true;
					rewardState=2; }

				if(star){
					reward2Image.setImageResource(R.drawable.rewardnoads);
					reward2Image.setVisibility(View.VISIBLE);
					if (!noAdsAnimation.hasStarted() || noAdsAnimation.hasEnded()) {
						reward2Image.startAnimation(noAdsAnimation);
					}
				} else {
					reward2Image.setVisibility(View.INVISIBLE);
				}

			}
		};
		RewardedAd.load(this, this.getResources().getString(R.string.rewarded2_ad_unit_id),
				new AdRequest.Builder().build(), adLoadCallback);

		return this.rewardedAd2;
	}


	@Override
	public int getIndex() {
		return dataStore.getTab2Status();
	}

	/**
	 * Blocks the caller until cacheLoading becomes false and cacheLock is notified. cacheLoading
	 * starts true, so a call made during loading waits, and on the UI thread the screen stalls.
	 */
	public Bitmap getCachedBitmap(String key) {

		synchronized (cacheLock) {
			// A loop rather than an if, so spurious wakeups re-check the flag. Interrupts are
			// swallowed, so the wait continues.
			while (cacheLoading) {
				try {
					cacheLock.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
			if (bitmapCache != null) {
				return bitmapCache.getBitmap(key);
			}
		}
		return null;
	}

	/**
	 * Treats each line of the raw resource as one SQL statement.
	 */
	public void executeSqlRaw(Context context, int resourceId) throws IOException {

		InputStream stream = context.getResources().openRawResource(resourceId);

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

		String line = null;

		while (reader.ready()) {
			line = reader.readLine();
			sqlRunner.execute(line);
		}
		reader.close();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On API 26 a fixed orientation can throw for translucent activities, so the portrait lock
		// is skipped there.
		if (Build.VERSION.SDK_INT !=26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ThemeManager.applyTheme(this);

		dataStore = new PurchaseManager(this);

		// After recreation, the purchase fragment is found again by its tag instead of being
		// recreated.
		if (savedInstanceState != null) {
			appDialog = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");
		}

		billingManager = new BillingManager(this, dataStore.getConfigListener());


		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		appWidgetId = 0;
		if (extras != null) {
			appWidgetId = extras.getInt(
					"EXTRA_APPWIDGET_ID",
					0
			);

			extras.getInt("EXTRA_FROMSLIDING", 0);

			extras.getInt("EXTRA_FROMNOTEWRITE", 0);

		}


		prefs2 = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
		sqlRunner = new ProverbDao(getApplicationContext());
		currentVerse = new Proverb();
		// The tables are created once. The version is recorded only after both scripts finish, and
		// an IOException clears it, so the next launch runs them again.
		if(prefs2.getInt("DATA_LATEST_VER", 0)<1){
			int resourceId = getResources().getIdentifier("create_table_data", "raw", getPackageName());
			int resourceId2 = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
			try {
				executeSqlRaw(getApplicationContext(), resourceId);
				executeSqlRaw(getApplicationContext(), resourceId2);
				prefs2.edit().putInt("DATA_LATEST_VER", 1).apply();
			} catch (IOException e) {
				prefs2.edit().remove("DATA_LATEST_VER").apply();
				e.printStackTrace();
			}
		}

		setUpScreen();

		if(extras != null){

			if(extras.getInt("EXTRA_LUCKYDRAW")==1){
				setUpScreen();
				updateStarRewards();
			} else if(extras.getInt("EXTRA_PURCHASE")==1){
				actionFlag=false;
				showAdDialogFragment();
			}

		}


	}

	@Override
	protected Dialog onCreateDialog(int i) {
		switch (i) {
			case 1:
				// The button text must hold at least 10 characters: year at 0–3, month at 5–6, day
				// at 8–9. The month is reduced by 1 because DatePickerDialog months are
				// zero-based.
				int year1 = Integer.parseInt(
						actionButton.getText().toString().substring(0,4));
				int month = Integer.parseInt(
						actionButton.getText().toString().substring(5,7)) - 1;
				int day = Integer.parseInt(
						actionButton.getText().toString().substring(8,10));

				DatePickerDialog dialog = new DatePickerDialog(
						CatMemoConfig_v3.this,
						this.dateSetListener,
						year1, month, day);
				// Cancelling removes the cached dialog, so the next request rebuilds it from the
				// button's current text.
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					  @Override
						public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							removeDialog(1);
						}
					}
				});

				// Passing the dialog as its own listener sends OK through the picker's handler,
				// which delivers the chosen value to dateSetListener.
				dialog.setButton(DialogInterface.BUTTON_POSITIVE,
						getResources().getString(R.string.OK),
						dialog);

				return dialog;

			case 2:
				// Expects "HH:mm" text: hours at 0–1 and minutes at 3–4. The picker uses the
				// 24-hour view.
				int hour =
						Integer.parseInt(timeButton.getText().toString()
								.substring(0,2));
				int minute =
						Integer.parseInt(timeButton.getText().toString()
								.substring(3,5));
				TimePickerDialog dialog2 = new TimePickerDialog(
						CatMemoConfig_v3.this,
						this.timeSetListener,
						hour, minute,
				true);
				dialog2.setButton(DialogInterface.BUTTON_NEGATIVE,
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					  @Override
						public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							removeDialog(2);
						}
					}
				});
				dialog2.setButton(DialogInterface.BUTTON_POSITIVE,
						getResources().getString(R.string.OK),
						dialog2);

				return dialog2;
		}
		return null;
	}



	@Override
	public void onDestroy() {
		// The timer is cancelled first so no tick fires into a destroyed screen. Every showing
		// dialog is then dismissed so no window outlives the activity.
		if (adCountDownTimer != null) {
			adCountDownTimer.cancel();
			adCountDownTimer = null;
		}
		if (adDialog != null && adDialog.isShowing()) {
			adDialog.dismiss();
		}
		if (billingManager != null) {
			billingManager.endConnection();
		}
		if (dialogJ != null && dialogJ.isShowing()) {
			dialogJ.dismiss();
		}
		if (appSettingDialog != null && appSettingDialog.isShowing()) {
			appSettingDialog.dismiss();
		}
		if (dialogK != null && dialogK.isShowing()) {
			dialogK.dismiss();
		}
		if (dialogO != null && dialogO.isShowing()) {
			dialogO.dismiss();
		}
		if (dialogP != null && dialogP.isShowing()) {
			dialogP.dismiss();
		}
		if (dialogQ != null && dialogQ.isShowing()) {
			dialogQ.dismiss();
		}
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Leaving the screen finishes it unless the purchase fragment or the filter dialog is up. Any
	 * path that opens another screen and expects to come back must clear actionFlag first.
	 */
	@Override
	public void onPause() {

		super.onPause();

		if(isFragmentVisible()){
			actionFlag=false;
		}

		if(filterDialog!=null) {
			if(filterDialog.isShowing()) {
				actionFlag = false;
			}
		}

		if(actionFlag){
			this.finish();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-armed on every resume. onPause reads it to decide whether to finish.
		actionFlag=true;
		if (billingManager!=null) {
			// 0 means the billing connection is ready
			if (billingManager.getResponseCode() == 0) {
				// Purchases are queried again on return, so changes made while away are picked up.
				billingManager.queryPurchases();
			}
		}

		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
