/*
 * Shows one proverb on a home-screen widget, over either a solid color or a masked background
 * image, and keeps it refreshed. onEnabled sets up a repeating alarm. Its broadcast reaches
 * onReceive, which redraws every instance of the runtime provider class. onUpdate attaches the tap
 * intent and then calls the same updateWidget. updateWidget fills in missing defaults in the
 * PREF_SETTINGS preferences, picks a random entry from a random tag once the stored next-update
 * time has passed, and chooses the text and font size by the language_key in PREF_PREFS. The value
 * from widgetSize() selects the layout, the preference keys, the intent action and the image
 * sizes.
 */
package tc.engsoft.bibleproverbs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import mask.MaskedDrawable;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.AssetKey;

public class CatMemoAppWidgetProvider_4x4_v3 extends AppWidgetProvider {
	/**
	 * Action of the alarm broadcast. onReceive redraws only when an intent carries this action;
	 * the standard widget broadcasts go to super.
	 */
	public static String updateAction  = "tc.engsoft.bibleproverbs.CATMEMO_WIDGET_UPDATE";
	public static String clickAction   = "tc.engsoft.bibleproverbs.CATMEMO_WIDGET_CLICK_"; // + 4X4V3, 2X2V3, 3X3V3 or 4X1V3
	    /**
	     * Reassigned at the start of every updateWidget call and shared by all instances; null
	     * until the first call.
	     */
	    static SharedPreferences settingsPrefs, appPrefs;
	/**
	 * Replaced by the row loaded from the repository whenever DATA_LATEST_VER is 1; otherwise the
	 * empty Proverb set in updateWidget is never read.
	 */
	private static Proverb currentVerse;
	private static ProverbDao repository;
	private static final SecureRandom random = new SecureRandom(); 
	// 指定されたAppWidgetIDの AppWidgetProviderInfo を取得（無ければnullが返る） 
	private static float getMinWidth(Context context,int appWidgetId){ 
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
		AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(appWidgetId); 
		// Stays 0 when the id has no provider info, and updateWidget then skips the width cap.
		float minwidth=0; 
		if(providerInfo != null){ 
			AppWidgetManager appWidget = AppWidgetManager.getInstance(context); 
			Bundle options = appWidget.getAppWidgetOptions(appWidgetId); 
			// The option reads 0 when the host has not reported a size, so the provider's declared
			// minWidth is used instead.
			if(options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0){ 
				minwidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH); 
			} else { 
				minwidth = providerInfo.minWidth; 
			} 
		} 
		return minwidth; 
	} 
	/**
	 * サイズを縮小した画像を取得するメソッド
	 *
	 * @param res Resources
	 * @param id リソースID
	 * @param reqWidth 画像の横幅(px)
	 * @param reqHeight 画像の縦幅(px)
	 * @return サイズを狭めたBitmap
	 */
	public static Bitmap decodeSampledBitmap(Resources res, int id, int reqWidth, int reqHeight) {
		// The first pass only fills outWidth and outHeight without allocating pixels; the second
		// pass decodes for real with the computed sample size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(res, id, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeResource(res, id, options);
	}
	/**
	 * Returns the largest power of two that still leaves both dimensions above the request.
	 * Example: 1280x1280 with a 320x320 request gives half 640; 640/1 > 320 doubles the value to
	 * 2; 640/2 = 320 is not greater, so the result is 2 and the decode is 640x640.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// 画像の元サイズ
		final int height = options.outHeight;
		final int width = options.outWidth;
		// 1 means full size, which is returned when the image already fits within both requested
		// dimensions.
		int inSampleSize = 1;
		// 広い方で縮小率を計算
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	/**
	 * Each call builds an equal PendingIntent (same component, action and request code 0), so the
	 * one cancelled in onDisabled matches the one scheduled in onEnabled.
	 */
	private PendingIntent createUpdatePendingIntent(Context context) {
		// explicit: a receiver named in the manifest gets no implicit broadcast; one alarm per provider
		Intent updateIntent = new Intent(context, getClass()).setAction(updateAction);
		PendingIntent updatePendingIntent;
		// From Android 12 the platform requires an explicit mutability flag. The Android 14 branch
		// also pins the package and uses FLAG_IMMUTABLE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			// Android 14以上の場合
			updateIntent.setPackage(context.getPackageName());
			updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Android 12以上の場合
			updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return updatePendingIntent;
	}
	/**
	 * Nothing is cleaned up per removed instance; the alarm keeps running until onDisabled.
	 */
	@Override
	public void onDeleted (Context context, int[] appWidgetIds) {
	}
	@Override
	public void onDisabled (Context context) {
		super.onDisabled (context);

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent updatePendingIntent = createUpdatePendingIntent(context);
		alarmManager.cancel(updatePendingIntent);
	}
	@Override
	public void onEnabled (Context context) {
		super.onEnabled (context);

		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent updatePendingIntent = createUpdatePendingIntent(context);
		// First tick comes one second from now and then repeats every 1000 ms. RTC alarms do not
		// wake the device; they are delivered when it is next awake.
		long triggerTime = System.currentTimeMillis() + 1L * 1000L;
		long interval = 1L * 1000L;
		alarmManager.setRepeating(AlarmManager.RTC, triggerTime, interval, updatePendingIntent); // 時刻と間隔
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		if (updateAction.equals(intent.getAction())) {
			// getClass() makes the component name match the runtime class, so only instances
			// registered under that provider are redrawn.
			ComponentName cn = new ComponentName(context.getPackageName(),getClass().getName());
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			for (int appWidgetId : manager.getAppWidgetIds(cn)) {
				updateWidget(context, manager, appWidgetId, widgetSize());
			}
		}
	}

	/**
	 * Expects "salt]iv]ciphertext", each part Base64. The AES key is rebuilt from the password and
	 * the embedded salt, then AES/CBC with PKCS5 padding decrypts to UTF-8. Any text that does not
	 * split into exactly three parts throws IllegalArgumentException. A wrong password or
	 * corrupted data fails in doFinal and is rethrown as RuntimeException; the purchase checks in
	 * updateWidget do not catch either exception.
	 */
	public static String decryptText(String encryptedText, String password) {
		String[] parts = encryptedText.split("]");
		if (parts.length != 3) {
			throw new IllegalArgumentException("Invalid encypted text format");
		}
		byte[] salt = decodeBase64(parts[0]);
		byte[] iv = decodeBase64(parts[1]);
		byte[] encryptedBytes = decodeBase64(parts[2]);
		final SecretKey aesKey = deriveAesKey(password, salt);
		try {
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			// Passing the charset by name is what makes the checked UnsupportedEncodingException
			// catch necessary.
			return new String(decryptedBytes, "UTF-8");
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * PBKDF2 with 1000 iterations and a 256-bit output yields an AES-256 key. The same password
	 * and salt always produce the same key, which is why carrying the salt in the text is enough
	 * to decrypt.
	 */
	private static SecretKey deriveAesKey(String password, byte[] salt) {
		try {
			final PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
			final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			byte[] keyBytes = factory.generateSecret(pbeKeySpec).getEncoded();
			return new SecretKeySpec(keyBytes, "AES");
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// 元がbitmapだった場合、そのまま返す
		if (drawable instanceof BitmapDrawable) {
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}
		// 新しくBitmapを作って、そこにCanvasを経由して書き出す
		Bitmap bitmap;
		// Drawables that report no intrinsic size (for example -1) are rendered into a 1x1 bitmap.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		final Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw, or the drawable paints into its previous, possibly
		// empty, bounds.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private static byte[] decodeBase64(String s) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decryptText lets
		// that propagate.
		return Base64.decode(s, Base64.NO_WRAP);
	}
	// 2=2x2, 3=3x3, 4=4x4, 6=4x1: the providers of the other sizes extend this one and differ by the size alone
	int widgetSize() {
		return 4;
	}
	/**
	 * Any size other than 6, 2 or 3 falls through to the 4x4 layout; for example, 5 gives
	 * widget4x4_v3.
	 */
	static int layout(int widgetSize) {
		return widgetSize == 6 ? R.layout.widget4x1_v3 : widgetSize == 2 ? R.layout.widget2x2_v3 : widgetSize == 3 ? R.layout.widget3x3_v3 : R.layout.widget4x4_v3;
	}
	static int layoutRoot(int widgetSize) {
		// Same mapping as layout(), giving the root view that receives the tap intent.
		return widgetSize == 6 ? R.id.widget4x1relativelayout : widgetSize == 2 ? R.id.widget2x2relativelayout : widgetSize == 3 ? R.id.widget3x3relativelayout : R.id.widget4x4relativelayout;
	}
	public static void updateWidget(Context context, AppWidgetManager manager,int appWidgetId) {
		// Always draws as 4x4, whatever the widget's real size.
		updateWidget(context, manager, appWidgetId, 4);
	}
	static void updateWidget(Context context, AppWidgetManager manager,int appWidgetId, int widgetSize) {
		float fontsize=14;
		String text;
		// 4 gives "4x4" and 6 gives "4x1"; the upper-cased form, such as "4X4", goes into the
		// action and the URI scheme.
		String cells = widgetSize == 6 ? "4x1" : widgetSize + "x" + widgetSize; // as in the TEXTSIZE_<cells>_ keys
		String suffix = widgetSize == 6 ? "" : "_s"; // of the backgrounds and masks
		// Decode targets for the background and mask bitmaps: 600x150 for the wide 4x1 strip,
		// 320x320 for the square sizes.
		int reqWidth = widgetSize == 6 ? 600 : 320, reqHeight = widgetSize == 6 ? 150 : 320;
		Intent intent = new Intent(context, widgetSize == 6 ? CatMemoConfig_v3.class : CatMemoConfig_s_v3.class);
		intent.setAction(clickAction + cells.toUpperCase() + "V3");
		intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
		intent.putExtra("EXTRA_APPWIDGET_SIZE", widgetSize);
		Uri data = Uri.withAppendedPath(Uri.parse("ENGSOFTBIBLEPROVERBS" + cells.toUpperCase() + "V3://widget/id/"), String.valueOf(appWidgetId));
		intent.setData(data);
		currentVerse = new Proverb();
		repository = new ProverbDao(context);
		settingsPrefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
		// Used only by the fallback branch that resets a background the user may not show.
		SharedPreferences.Editor editor = settingsPrefs.edit();
		appPrefs = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
		// Defaults are written only for missing keys, so values set elsewhere persist.
		// TEXTUPDATERATE defaults to 86,400,000 ms, one day.
		if( !settingsPrefs.contains("TEXTUPDATETIME") ){
			Calendar cal = Calendar.getInstance();
			settingsPrefs.edit().putLong("TEXTUPDATETIME", cal.getTime().getTime()).apply();
		}
		if( !settingsPrefs.contains("TEXTUPDATERATE") ){
			settingsPrefs.edit().putLong("TEXTUPDATERATE", 24*60*60*1000).apply();//１日
		}
		if( !settingsPrefs.contains("TEXTUPDATENUM") ){
			settingsPrefs.edit().putInt("TEXTUPDATENUM", 1).apply();
		}
		if( !settingsPrefs.contains("TEXTUPDATEUNIT") ){
			settingsPrefs.edit().putInt("TEXTUPDATEUNIT", 2).apply();
		}
		// Seeded one day ahead, so on a fresh install nextup is negative and the stored TEXTROWID
		// (default 1) is shown until a day has passed.
		if( !settingsPrefs.contains("TEXTUPNEXTUPDATETIME") ){
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);
			settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", cal.getTime().getTime()).apply();//１日
		}
		if( !settingsPrefs.contains("tagfilter") ){
			String tagfilter="";
			for(int i=0;i<31;i++){
				tagfilter += Integer.toString(i)+":";
			}
			settingsPrefs.edit().putString("tagfilter", tagfilter).commit();
		}
		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			// Android 14以上の場合
			intent.setPackage(context.getPackageName());
			pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Android 12以上の場合
			pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		}
		RemoteViews views = new RemoteViews(context.getPackageName(),layout(widgetSize));
		views.setOnClickPendingIntent(layoutRoot(widgetSize),pendingIntent);
		// Now minus the scheduled next-update time. A value of 0 or more means a new entry is due.
		Long nextup = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
		Long rowid =(long) settingsPrefs.getLong("TEXTROWID", 1);
		views.setTextColor(R.id.TexttextView, settingsPrefs.getInt("TEXTCOLOR", Color.BLACK));
		views.setTextColor(R.id.TexttextViewColor, settingsPrefs.getInt("TEXTCOLOR", Color.BLACK));
		// 画面解像度と密度を取得
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// density を無視した dp の値
		double dp_width = ((double)metrics.widthPixels) / ((double)metrics.scaledDensity);
		float textsize500 = 14;
		if( dp_width > 600 ){
			textsize500 = 28;
			fontsize = 28;
		}
		// Shown as-is unless DATA_LATEST_VER is 1.
		text=context.getResources().getString(R.string.row1);
		if( settingsPrefs.getInt("DATA_LATEST_VER", 0) == 1 ){
			if (nextup >= 0) {
				String ct="tagfilter";
				List<String> Tagfilterlist = Arrays.asList(settingsPrefs.getString(ct, "").split(":"));
				Random random = new Random();
				List<Proverb> Cats = new ArrayList<>();
				// A tag with no entries gives an empty list, and nextInt(0) then throws
				// IllegalArgumentException.
				String currentTag = Tagfilterlist.get(random.nextInt(Tagfilterlist.size()));
				Cats = repository.findByTag("data", currentTag);
				Proverb p = Cats.get(random.nextInt(Cats.size()));
				rowid = p.getRowId();
				// The next time advances by one rate from the previous schedule, not from now.
				// Example: scheduled day 1 noon, rate one day, now day 4: the new time is day 2
				// noon, still past, so later ticks keep picking new entries until the schedule
				// catches up.
				long time = settingsPrefs.getLong("TEXTUPNEXTUPDATETIME",Calendar.getInstance().getTime().getTime())
						+ settingsPrefs.getLong("TEXTUPDATERATE", 24 * 60 * 60 * 1000);
				settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", time).apply();
				settingsPrefs.edit().putLong("TEXTROWID", rowid).apply();
			}
			// Loads the newly picked row or, when nothing is due, the row stored earlier.
			currentVerse = repository.findById("data", rowid);
			// Each language reads a different pair of Proverb fields. Its size key depends on a
			// per-size flag: when TEXTSIZE_<cells>_<LANG>500 is 0 or absent, the _TMP key is read.
			// Example: cells 4x4, ja, row 12, flag unset gives TEXTSIZE_4x4_JA_TMP12. A missing
			// key falls back to textsize500.
			if( appPrefs.getString("language_key", "en_kjv").equals("ja") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_JA500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_JA_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_JA"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getSummary() + "\n" +
						currentVerse.getKeywords();
			}else if( appPrefs.getString("language_key", "en_kjv").equals("zh_CN") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_CN500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_CN_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_CN"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getTranslation() + "\n" +
						currentVerse.getHeading();
			}else if( appPrefs.getString("language_key", "en_kjv").equals("zh") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_ZH500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_ZH_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_ZH"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getTags() + "\n" +
						currentVerse.getReference2();
			}else if( appPrefs.getString("language_key", "en_kjv").equals("ko") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_KO500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_KO_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_KO"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getCategory() + "\n" +
						currentVerse.getLanguage();
			}else if( appPrefs.getString("language_key", "en_kjv").equals("fr") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_FR500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_FR_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_FR"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getAuthor() + "\n" +
						currentVerse.getLink();
			}else if( appPrefs.getString("language_key", "en_kjv").equals("en_niv") ){
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_NIV500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_NIV_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_NIV"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getSource() + "\n" +
						currentVerse.getReference();
			}else{
				if( settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_KJV500",0) == 0 ){
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_KJV_TMP"+currentVerse.getRowId(),textsize500);
				}else{
					fontsize = settingsPrefs.getFloat("TEXTSIZE_"+cells+"_EN_KJV"+currentVerse.getRowId(),textsize500);
				}
				text= currentVerse.getSubject() + "\n" +
						currentVerse.getReference();
			}
		}
		// The offsets shrink only TexttextView; TexttextViewColor keeps the full fontsize.
		// Example: a phone, ja, fontsize 14 gives 10.5 sp.
		if( dp_width > 600 ){
			if( appPrefs.getString("language_key", "en_kjv").equals("ja") ){
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-3);
			}else{
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-2);
			}
		}else{
			if( appPrefs.getString("language_key", "en_kjv").equals("zh") || appPrefs.getString("language_key", "en_kjv").equals("zh_CN") ){
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-3);
			}else if( appPrefs.getString("language_key", "en_kjv").equals("ja") ){
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-3.5f);
			}else if( appPrefs.getString("language_key", "en_kjv").equals("ko") ){
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-3);
			}else {
				views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, fontsize-2);
			}
		}
		views.setTextViewTextSize(R.id.TexttextViewColor, TypedValue.COMPLEX_UNIT_SP, fontsize);
		views.setTextViewText(R.id.TexttextView,text);
		views.setTextViewText(R.id.TexttextViewColor,text);

		// Both views are hidden first so exactly one becomes visible. BACKGROUND 0 (solid color)
		// shows TexttextViewColor; any other value shows TexttextView.
		views.setViewVisibility(R.id.TexttextViewColor, View.INVISIBLE);
		views.setViewVisibility(R.id.TexttextView, View.INVISIBLE);

		if( settingsPrefs.getInt("BACKGROUND",1)==0 ){
			views.setViewVisibility(R.id.TexttextViewColor, View.VISIBLE);
		}else{
			views.setViewVisibility(R.id.TexttextView, View.VISIBLE);
		}

		// Maps the background suffix to the AssetKey value used in the unlock flag key. An unknown
		// suffix maps to null, giving "BACKGROUNDNUM_null_<id>".
		Map<String, String> tabMapkey = new HashMap<>();
		tabMapkey.put("_tab1",AssetKey.TAB1.getValue());
		tabMapkey.put("_tab2",AssetKey.TAB2.getValue());
		tabMapkey.put("_tab3",AssetKey.TAB3.getValue());
		tabMapkey.put("_tab4",AssetKey.TAB4.getValue());
		tabMapkey.put("_bonus",AssetKey.BONUS.getValue());
		// ALPHA 0 gives 1.0 (opaque) and 255 gives 0. Example: 64 gives 191/255, about 0.75.
		float alpha = (255 - settingsPrefs.getInt("ALPHA", 0)) / 255.0f;//0-255
		if (settingsPrefs.getInt("BACKGROUND", 1) == 0) {
			int colornum = settingsPrefs.getInt("BACKGROUNDCOLOR", 0xFFFFCF40);
			String hexcolor =Integer.toHexString(Math.round(alpha*255));
			// Removes the 0xFF alpha byte, leaving the RGB hex. Its leading zeros are then padded
			// back to six digits so the new alpha prefix lands in the top byte.
			String c = Integer.toHexString(colornum-0xFF000000);
			if(c.length()==5){
				c="0"+c;
			}else if(c.length()==4){
				c="00"+c;
			}else if(c.length()==3){
				c="000"+c;
			}else if(c.length()==2){
				c="0000"+c;
			}else if(c.length()==1){
				c="00000"+c;
			}
			// Example: default 0xFFFFCF40 with ALPHA 0 gives "ff" + "ffcf40". Parsing to long and
			// taking intValue wraps to the negative int that holds those ARGB bits. An alpha below
			// 16 yields a single hex digit, which still lands correctly as the top byte.
			Long colorCode = Long.parseLong(hexcolor+c, 16);
			views.setViewVisibility(R.id.BackgroundimageView, View.INVISIBLE);
			views.setViewVisibility(R.id.BackgroundimageViewColor, View.VISIBLE);
			views.setInt(R.id.BackgroundimageViewColor, "setBackgroundColor", colorCode.intValue());
		}else{
			views.setViewVisibility(R.id.BackgroundimageView, View.VISIBLE);
			views.setViewVisibility(R.id.BackgroundimageViewColor, View.INVISIBLE);
			MaskedDrawable maskeddrawable = new MaskedDrawable();
			// "background7" gives "7". This number is both part of the unlock flag key and part of
			// the resource name below.
			String id = settingsPrefs.getString("BACKGROUNDID", "background1").split("background")[1];
			boolean purchased = false;
			String purchasestate = "";
			// Each tab's stored token counts as purchased only if it decrypts to that tab's fixed
			// message. An empty token is never decrypted.
			if(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab1")){
				purchasestate = settingsPrefs.getString("isTab1Purchased", "");
				purchased = !purchasestate.equals("") && decryptText(purchasestate, "thisispassword").equals("You are Tab1!");
			}else if(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab2")){
				purchasestate = settingsPrefs.getString("isTab2Purchased", "");
				purchased = !purchasestate.equals("") && decryptText(purchasestate, "thisispassword").equals("You are Tab2!");
			}else if(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab3")){
				purchasestate = settingsPrefs.getString("isTab3Purchased", "");
				purchased = !purchasestate.equals("") && decryptText(purchasestate, "thisispassword").equals("You are Tab3!");
			}else if(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab4")){
				purchasestate = settingsPrefs.getString("isTab4Purchased", "");
				purchased = !purchasestate.equals("") && decryptText(purchasestate, "thisispassword").equals("You are Tab4!");
			}
			// Bonus images are always shown. Other tabs need either the unlock flag in PREF_PREFS
			// or a valid purchase token. Otherwise background1 of _tab1 is drawn and saved as the
			// selection.
			if( settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_bonus") ) {
				// Resource name example: background3 + "_s" + "_tab2" gives background3_s_tab2 on
				// square sizes, or background3_tab2 on 4x1.
				maskeddrawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") + suffix + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", context.getPackageName()), reqWidth, reqHeight));
				maskeddrawable.setAlpha(Math.round(alpha*255));
			}else if(appPrefs.getBoolean("BACKGROUNDNUM_"+tabMapkey.get(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"))+"_"+ id, false) || purchased ) {
				maskeddrawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") + suffix + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", context.getPackageName()), reqWidth, reqHeight));
				maskeddrawable.setAlpha(Math.round(alpha*255));
			}else{
				maskeddrawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("background1" + suffix + "_tab1", "drawable", context.getPackageName()), reqWidth, reqHeight));
				editor.putInt("BACKGROUND", 1);
				editor.putString("BACKGROUNDID", "background" + Integer.toString(1));
				editor.putString("BACKGROUNDIDSUFFIX", "_tab1");
				editor.apply();
			}
			// MARGIN 1 to 3 selects mask_p1 to mask_p3; any other value selects mask_p4. Example:
			// MARGIN 2 on 4x4 gives mask_p2_s.
			int margin=settingsPrefs.getInt("MARGIN",1);
			if( margin == 1 ){
				maskeddrawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p1" + suffix, "drawable", context.getPackageName()), reqWidth, reqHeight));
			}else if( margin == 2 ){
				maskeddrawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p2" + suffix, "drawable", context.getPackageName()), reqWidth, reqHeight));
			}else if( margin == 3 ){
				maskeddrawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p3" + suffix, "drawable", context.getPackageName()), reqWidth, reqHeight));
			}else{
				maskeddrawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p4" + suffix, "drawable", context.getPackageName()), reqWidth, reqHeight));
			}
			// RemoteViews cannot carry a Drawable, so the masked result is flattened into a bitmap
			// first.
			Bitmap bmp=drawableToBitmap(maskeddrawable);
			views.setImageViewBitmap(R.id.BackgroundimageView, bmp);
		}

		float min = getMinWidth(context,appWidgetId);
		if(min!=0) {
			// 最小幅を dp から px に変換
			int maxWidthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, min, context.getResources().getDisplayMetrics());
			views.setInt(R.id.BackgroundimageView, "setMaxWidth", maxWidthInPx);
			views.setBoolean(R.id.BackgroundimageView, "setAdjustViewBounds", true);
			views.setInt(R.id.BackgroundimageViewColor, "setMaxWidth", maxWidthInPx);
			views.setBoolean(R.id.BackgroundimageViewColor, "setAdjustViewBounds", true);
		}
		// Replaces the instance's whole view with this one.
		manager.updateAppWidget(appWidgetId,views);
	}
	@Override
	public void onUpdate(Context context,AppWidgetManager manager,int[] appWidgetIds) {
		for(int i=0;i<appWidgetIds.length;i++){
			int appWidgetId=appWidgetIds[i];

			int widgetSize = widgetSize();
			String cells = widgetSize == 6 ? "4x1" : widgetSize + "x" + widgetSize;
			Intent intent = new Intent(context, widgetSize == 6 ? CatMemoConfig_v3.class : CatMemoConfig_s_v3.class);
			intent.setAction(clickAction + cells.toUpperCase() + "V3");
			intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
			intent.putExtra("EXTRA_APPWIDGET_SIZE", widgetSize);
			Uri data = Uri.withAppendedPath(Uri.parse("ENGSOFTBIBLEPROVERBS" + cells.toUpperCase() + "V3://widget/id/"), String.valueOf(appWidgetId));
			intent.setData(data);

			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				// Android 14以上の場合
				intent.setPackage(context.getPackageName());
				pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// Android 12以上の場合
				pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			} else {
				pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			RemoteViews views = new RemoteViews(context.getPackageName(),layout(widgetSize));
			views.setOnClickPendingIntent(layoutRoot(widgetSize),pendingIntent);
			manager.updateAppWidget(appWidgetId,views);
			updateWidget(context,manager,appWidgetId,widgetSize);
		}
	}
}
