/*
 * Builds and refreshes a 5x2 home-screen widget that shows a proverb over either a solid colour or
 * a masked background image, and opens a configuration activity when tapped. Both onUpdate and
 * onReceive, for the update action sent by the repeating alarm that onEnabled sets, call
 * updateWidget for each widget id. updateWidget reads two SharedPreferences files and writes
 * defaults where keys are missing. When the stored next-update time has passed it picks a random
 * row from a random tag, then builds RemoteViews with text, size, colour, background and maximum
 * width. The static fields are reassigned on each updateWidget call and shared by every instance
 * of the class.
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

/**
 * Implementation of App Widget functionality.
 */
public class CatMemoAppWidgetProvider_5x2_v3 extends AppWidgetProvider {
    /**
     * Action of the alarm broadcast; onReceive compares the incoming action with this string to
     * decide whether to refresh every widget of this provider.
     */
    public static String updateAction = "tc.engsoft.bibleproverbs.CATMEMO_WIDGET_UPDATE";
    /**
     * Action placed on the configuration intent that is fired when the widget is tapped.
     */
    public static String clickAction = "tc.engsoft.bibleproverbs.CATMEMO_WIDGET_CLICK_5X2V3";
    /**
     * Replaced with a new DAO on every updateWidget call and read only inside it.
     */
    private static ProverbDao database;
    private static Proverb verse;
    /**
     * settingsPrefs holds the "PREF_SETTINGS" file and prefs the "PREF_PREFS" file; both are null
     * until updateWidget first runs.
     */
    static SharedPreferences settingsPrefs, prefs;
    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns the widget's minimum width, later converted as dp. It uses the host's
     * "appWidgetMinWidth" option when that is positive and otherwise the provider info's minWidth.
     * It returns 0 when no provider info exists for the id, which makes updateWidget skip the
     * width limit.
     */
    private static float getMinWidth(final Context context, final int appWidgetId) {
        float minwidth = 0.0f;
        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        if (info != null) {
            final Bundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            // A host that has not reported sizes leaves this option at 0, so the static minWidth
            // from the provider info is used instead.
            if (opts != null && opts.getInt("appWidgetMinWidth") > 0) {
                minwidth = opts.getInt("appWidgetMinWidth");
            } else {
                minwidth = info.minWidth;
            }
        }
        return minwidth;
    }

        // 画像を上下左右どちらもimageViewにあった大きさに設定
    public static int calculateInSampleSize(final BitmapFactory.Options args, final int reqWidth, final int reqHeight) {
        // Returns a power-of-two sample size. With a 1280x512 image and a 320x128 target the
        // halves are 640x256: at size 1 both 640>320 and 256>128 hold, so the size becomes 2; then
        // 128>128 fails and 2 is returned, decoding at 640x256.
        final int height = args.outHeight;
        final int width = args.outWidth;
        int sampleSize = 1; // save memory for smaple

        // If neither side exceeds the target the image is decoded at full size with a sample size
        // of 1.
        if (width > reqWidth
                || height > reqHeight) {
            final int halfSampleHeight = height / 2;
            final int halfSampleWidth = width / 2;
            // 1/2した時にイメージViewの大きさより大きいかどうか判断
            boolean moreVlidate = halfSampleHeight / sampleSize > reqHeight
                    && halfSampleWidth / sampleSize > reqWidth;
            // The AND test stops doubling as soon as either halved side would reach the target, so
            // a side that started above its target is not decoded smaller than that target.
            while (moreVlidate) {
                sampleSize = sampleSize * 2;
                moreVlidate = halfSampleHeight / sampleSize > reqHeight
                        && halfSampleWidth / sampleSize > reqWidth;
            }
        }
        return sampleSize;
    }

    /**
     * Request code 0 and an identical intent mean onEnabled and onDisabled build equal
     * PendingIntents, which is what lets AlarmManager.cancel find the alarm that setRepeating
     * registered.
     */
    private PendingIntent getUpdatePendingIntent(final Context context) {
        // explicit: a receiver named in the manifest gets no implicit broadcast; one alarm per provider
        final Intent intent = new Intent(context, getClass()).setAction(updateAction);
        final PendingIntent pi;
        // From API 31 a mutability flag is required when creating a PendingIntent, so
        // FLAG_IMMUTABLE is added; from API 34 the package is also set on the intent.
        if (android.os.Build.VERSION.SDK_INT >= 34) {  // target API 34以降（Android 14）
            intent.setPackage(context.getPackageName());
            pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (android.os.Build.VERSION.SDK_INT >= 31) {  // target API 31以降（Android 12）
            pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pi;
    }

    /**
     * Decodes in two passes so that a large drawable is never loaded in full before its sample
     * size is known.
     */
    public static Bitmap decodeSampledBitmap(final Resources res, final int resId, final int reqWidth, final int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // The second decode uses the computed inSampleSize and returns the reduced bitmap.
        return BitmapFactory.decodeResource(res, resId, options);

    }

    /**
     * Expects "salt]iv]ciphertext", each part Base64 without line wraps. It derives an AES key
     * from the password and salt, decrypts with AES/CBC/PKCS5Padding and reads the result as
     * UTF-8. Any GeneralSecurityException, such as a padding error from a wrong key, is rethrown
     * unchecked, so callers must guard against malformed input.
     */
    public static String decrypt(final String encryptedData, final String password) {
        // String.split drops trailing empty strings, so "a]b]" yields two chunks and is rejected,
        // as is an empty string.
        final String[] chunks = encryptedData.split("]");
        if (chunks.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }

        final byte[] salt = base64Decode(chunks[0]);
        final byte[] iv = base64Decode(chunks[1]);
        final byte[] encrypted = base64Decode(chunks[2]);

        // The key is derived again on every call, so each check costs a full PBKDF2 run.
        SecretKey secretKey = deriveKey(password, salt);
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            final byte[] decrypted = cipher.doFinal(encrypted);
            // UTF-8 is a charset every Java platform must support, so the encoding exception is
            // not expected in practice.
            return new String(decrypted, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output gives an AES-256 key. The same
     * password and salt always give the same key, which is why the salt travels inside the
     * encrypted string.
     */
    private static SecretKey deriveKey(final String password, final byte[] salt) {
        try {
            final PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            final byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that has one. Otherwise it
     * draws the drawable onto a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        final Bitmap bitmap;
        // Drawables with no intrinsic size, such as colour drawables that report -1, are rendered
        // into a single pixel.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // for 1 pixcel drawable/color
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        final Canvas canvas = new Canvas(bitmap);
        // Bounds must be set to the canvas size before drawing; otherwise the drawable draws with
        // whatever bounds it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * NO_WRAP matches data encoded without line breaks; Base64.decode throws
     * IllegalArgumentException on bad input.
     */
    private static byte[] base64Decode(final String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Builds the complete widget in a fixed order: click intent, default settings, row selection,
     * text and size, background, width limit, then a single updateAppWidget call that replaces the
     * earlier layout.
     */
    public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager,
                                    final int appWidgetId) {
        final Intent configIntent = new Intent(context, CatMemoConfig_5x2_v3.class);
        configIntent.setAction(clickAction);
        configIntent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        // A distinct data URI per widget id makes each configuration PendingIntent unique. Extras
        // are ignored when intents are compared, so without it every widget would share one
        // PendingIntent whose id extra FLAG_UPDATE_CURRENT overwrites.
        configIntent.setData(Uri.withAppendedPath(Uri.parse("ENGSOFTBIBLEPROVERBS5X2V3://widget/id/"), String.valueOf(appWidgetId)));
        verse = new Proverb();
        database = new ProverbDao(context);
        settingsPrefs = context.getSharedPreferences("PREF_SETTINGS",Context.MODE_PRIVATE);
        // This editor is only committed in the fallback-background branch below.
        final SharedPreferences.Editor editor = settingsPrefs.edit();
        prefs = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);

        // Each default is written only when its key is absent, so values the user has already set
        // are never overwritten.
        if (!settingsPrefs.contains("TEXTUPDATETIME")) {
            settingsPrefs.edit().putLong("TEXTUPDATETIME", Calendar.getInstance().getTime().getTime()).apply();
        }
        if (!settingsPrefs.contains("TEXTUPDATERATE")) {
            settingsPrefs.edit().putLong("TEXTUPDATERATE", 24L * 60L * 60L * 1000L).apply();   //1day = 86400000msec
        }
        if (!settingsPrefs.contains("TEXTUPDATENUM")) {
            settingsPrefs.edit().putInt("TEXTUPDATENUM", 1).apply();
        }
        if (!settingsPrefs.contains("TEXTUPDATEUNIT")) {
            settingsPrefs.edit().putInt("TEXTUPDATEUNIT", 2).apply();
        }
        // The first scheduled change is one day from now, so a new install shows the stored or
        // default row 1 until then.
        if (!settingsPrefs.contains("TEXTUPNEXTUPDATETIME")) {
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar.getTime().getTime()).apply();
        }
        if (!settingsPrefs.contains("tagfilter")) {
            // すべてのタグからランダム表示:0~30を数珠つなぎ
            String tag = "";
            // 23 + 8 = 31 passes give "0:1:...:30:". The trailing colon yields no empty entry when
            // split, leaving 31 tags.
            for (int i = 0; i < 23 + 8; i++) {
                tag = tag + Integer.toString(i) + ":";
            }
            // commit writes synchronously, and the tag filter is read a few lines later.
            settingsPrefs.edit().putString("tagfilter", tag).commit();
        }

        // Same version rules as getUpdatePendingIntent, applied to an activity PendingIntent.
        final int flags;
        if (android.os.Build.VERSION.SDK_INT >= 34) {  // target API 34以降（Android 14）
            configIntent.setPackage(context.getPackageName());
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else if (android.os.Build.VERSION.SDK_INT >= 31) {  // target API 31以降（Android 12）
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        final PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, flags);

        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget5x2_v3);

        views.setOnClickPendingIntent(R.id.widget5x2relativelayout, configPendingIntent);
        // A zero or positive difference means the scheduled change time has passed. apply updates
        // the in-memory preferences at once, so the value seeded above is already visible here.
        final Long archTimeDiff = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        Long textrowid = settingsPrefs.getLong("TEXTROWID", 1);
        views.setTextColor(R.id.TexttextView, settingsPrefs.getInt("TEXTCOLOR", Color.BLACK));
        views.setTextColor(R.id.TexttextViewColor, settingsPrefs.getInt("TEXTCOLOR", Color.BLACK));

        // Get Screen Size [dpi]
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in pixels divided by the scaled density. On a 1080 px wide screen at density 2.625
        // with font scale 1 this gives about 411, so the small size 14 is chosen; above 600 the
        // size is 28.
        final double screenInches = metrics.widthPixels/metrics.scaledDensity;

        float textsize = !(screenInches > 600) ? 14f : 28f;
        // textsize0 keeps the screen default so the per-row size lookups below can fall back to
        // it.
        float textsize0 = !(screenInches > 600) ? 14f : 28f;

        // Placeholder text, shown at the default size whenever DATA_LATEST_VER is not 1.
        String texttext = context.getResources().getString(R.string.row1);

        // The database is queried only when DATA_LATEST_VER is exactly 1.
        if (settingsPrefs.getInt("DATA_LATEST_VER", 0) == 1) {
            if (archTimeDiff >= 0) {
                // Picks a random tag and then a random row within it. findByTag must return at
                // least one row, because nextInt(0) throws IllegalArgumentException.
                final String[] tagentry = settingsPrefs.getString("tagfilter", "").split(":");
                final List<String> taglist = Arrays.asList(tagentry);
                final Random rnd = new Random();
                String tagrnd = taglist.get(rnd.nextInt(taglist.size()));
                List<Proverb> dataList = new ArrayList<Proverb>();
                dataList = database.findByTag("data", tagrnd);
                textrowid = dataList.get(rnd.nextInt(dataList.size())).getRowId();
                // The next time advances from the previous scheduled time, not from now. If
                // scheduled at T with a one-day rate and updated at T+3 days, it moves to T+1 day,
                // which is still past, so later updates keep picking new rows until it passes now.
                final long nextupdatetime = settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()) + settingsPrefs.getLong("TEXTUPDATERATE", 24L * 60L * 60L * 1000L);
                settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", nextupdatetime).apply();
                settingsPrefs.edit().putLong("TEXTROWID", textrowid).apply();
            }
            // Loads either the row just chosen or the one stored in TEXTROWID.
            verse = database.findById("data", textrowid);
            // Each language has its own size keys. If its "...500" value is 0 the size comes from
            // the "_TMP" key for this row, otherwise from the plain per-row key; both fall back to
            // textsize0. The text joins that language's two Proverb getters with a newline.
            if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_JA500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_JA_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_JA" + verse.getRowId(), textsize0);
                texttext = verse.getSummary() + "\n" + verse.getKeywords();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_CN500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_CN_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_CN" + verse.getRowId(), textsize0);
                texttext = verse.getTranslation() + "\n" + verse.getHeading();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_ZH500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_ZH_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_ZH" + verse.getRowId(), textsize0);
                texttext = verse.getTags() + "\n" + verse.getReference2();
            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_KO500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_KO_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_KO" + verse.getRowId(), textsize0);
                texttext = verse.getCategory() + "\n" + verse.getLanguage();
            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_FR500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_FR_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_FR" + verse.getRowId(), textsize0);
                texttext = verse.getAuthor() + "\n" + verse.getLink();
            } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV" + verse.getRowId(), textsize0);
                texttext = verse.getSource() + "\n" + verse.getReference();
            } else {
                textsize = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV500", 0.0f) == 0.0f ? settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV_TMP" + verse.getRowId(), textsize0) : settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV" + verse.getRowId(), textsize0);
                texttext = verse.getSubject() + "\n" + verse.getReference();
            }
        }

        // On large screens the plain view is reduced by 3, or by 5 for ko, while the colour view
        // uses the size, minus 1 for ko; a ja size of 28 gives 25 and 28. On small screens the
        // colour view grows by 3, or 2 for fr, so 14 gives 14 and 17.
        if (screenInches > 600) {
            views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, prefs.getString("language_key", "en_kjv").equals("fr") ? textsize - 3f : textsize - (prefs.getString("language_key", "en_kjv").equals("ko") ? 5f : 3f));
            textsize = prefs.getString("language_key", "en_kjv").equals("ko") ? textsize - 1f : textsize;
            views.setTextViewTextSize(R.id.TexttextViewColor, TypedValue.COMPLEX_UNIT_SP, textsize);
        }else{
            views.setTextViewTextSize(R.id.TexttextView, TypedValue.COMPLEX_UNIT_SP, textsize);
            views.setTextViewTextSize(R.id.TexttextViewColor, TypedValue.COMPLEX_UNIT_SP, prefs.getString("language_key", "en_kjv").equals("fr") ? textsize + 2f : textsize + 3f);
        }
        views.setTextViewText(R.id.TexttextView, texttext);
        views.setTextViewText(R.id.TexttextViewColor, texttext);
        // Both text views are hidden first; BACKGROUND 0 then shows the colour-mode view, and any
        // other value shows the image-mode view.
        views.setViewVisibility(R.id.TexttextViewColor, View.INVISIBLE);
        views.setViewVisibility(R.id.TexttextView, View.INVISIBLE);
        if (settingsPrefs.getInt("BACKGROUND", 1) == 0) {
            views.setViewVisibility(R.id.TexttextViewColor, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.TexttextView, View.VISIBLE);
        }

        // AssetKey enumのデータを取得
        final Map<String, String> tabConstants = new HashMap<>();
        tabConstants.put("_tab1", AssetKey.TAB1.getValue());
        tabConstants.put("_tab2", AssetKey.TAB2.getValue());
        tabConstants.put("_tab3", AssetKey.TAB3.getValue());
        tabConstants.put("_tab4", AssetKey.TAB4.getValue());
        tabConstants.put("_bonus", AssetKey.BONUS.getValue());

        // ALPHA is a transparency level from 0 to 255; 0 gives 1.0 (opaque). ALPHA 64 gives
        // 191/255 ≈ 0.749, which rounds back to 191, hex "bf".
        final float alpha = (float)(0xff - settingsPrefs.getInt("ALPHA", 0)) / 0xff;
        if (settingsPrefs.getInt("BACKGROUND", 1) == 0) {
            final int backgroundcolor = settingsPrefs.getInt("BACKGROUNDCOLOR", 0xFFFFCF40); // Yellow
            final String alphahexstring = Integer.toHexString(Math.round(alpha * 255));
            String colorhexstring = "";
            // Subtracting 0xff000000 strips the alpha byte of an opaque colour: 0xFFFFCF40 becomes
            // "ffcf40". The padding keeps six digits, so 0xFF0000FF gives "ff", which becomes
            // "0000ff".
            colorhexstring = Integer.toHexString(backgroundcolor - Color.parseColor("#ff000000"));
            if (colorhexstring.length() == 5) {
                colorhexstring = "0" + colorhexstring;
            } else if (colorhexstring.length() == 4) {
                colorhexstring = "00" + colorhexstring;
            } else if (colorhexstring.length() == 3) {
                colorhexstring = "000" + colorhexstring;
            } else if (colorhexstring.length() == 2) {
                colorhexstring = "0000" + colorhexstring;
            } else if (colorhexstring.length() == 1) {
                colorhexstring = "00000" + colorhexstring;
            }
            // For example "bf" + "ffcf40" = "bfffcf40". It is parsed as a long because it can
            // exceed the int range, and intValue keeps the low 32 bits as an ARGB colour.
            final String hexstringpre = alphahexstring + colorhexstring;
            final Long hexstringpost = Long.parseLong(hexstringpre, 16);
            final int bcolor = hexstringpost.intValue();
            // Colour mode shows the plain colour view and hides the image view.
            views.setViewVisibility(R.id.BackgroundimageView, View.INVISIBLE);
            views.setViewVisibility(R.id.BackgroundimageViewColor, View.VISIBLE);
            views.setInt(R.id.BackgroundimageViewColor, "setBackgroundColor", bcolor);
        } else {
            views.setViewVisibility(R.id.BackgroundimageView, View.VISIBLE);
            views.setViewVisibility(R.id.BackgroundimageViewColor, View.INVISIBLE);
            final MaskedDrawable drawable = new MaskedDrawable();
            // Text after the word "background" in the stored id, so "background7" gives "7"; an id
            // with nothing after that word throws ArrayIndexOutOfBoundsException.
            final String bgnumstr = ((settingsPrefs.getString("BACKGROUNDID", "background1").split("background"))[1]);
            // True only for suffixes _tab1 to _tab4 whose matching isTabNPurchased value is
            // non-empty and decrypts to that tab's expected text; any other suffix gives false.
            // The empty check keeps decrypt from being called on "", which it would reject.
            final boolean showad = settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab1") ? !settingsPrefs.getString("isTab1Purchased", "").equals("") && CatMemoAppWidgetProvider_5x2_v3.decrypt(settingsPrefs.getString( "isTab1Purchased", ""), "thisispassword").equals("You are Tab1!") : settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab2") ? !settingsPrefs.getString("isTab2Purchased", "").equals("")  && CatMemoAppWidgetProvider_5x2_v3.decrypt(settingsPrefs.getString( "isTab2Purchased", ""), "thisispassword").equals("You are Tab2!") : settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab3") ? !settingsPrefs.getString("isTab3Purchased", "").equals("")  && CatMemoAppWidgetProvider_5x2_v3.decrypt(settingsPrefs.getString( "isTab3Purchased", ""), "thisispassword").equals("You are Tab3!") : settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_tab4") && !settingsPrefs.getString("isTab4Purchased", "").equals("")  && CatMemoAppWidgetProvider_5x2_v3.decrypt(settingsPrefs.getString( "isTab4Purchased", ""), "thisispassword").equals("You are Tab4!");
            // Bonus backgrounds are used directly, with no ownership check.
            if (settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1").equals("_bonus")) {
                // Resource names follow id + "_5x2" + suffix, for example "background3_5x2_tab2";
                // getIdentifier returns 0 when no such drawable exists.
                drawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", context.getPackageName()), 320, 128));
                drawable.setAlpha(Math.round(alpha * 255));
            } else {
                // Without either the BACKGROUNDNUM_<asset>_<number> flag or a valid purchase
                // marker, the first tab1 background is shown. The stored selection is also
                // rewritten, so later updates and the configuration screen see background1 and
                // _tab1.
                if (!prefs.getBoolean("BACKGROUNDNUM_" + tabConstants.get(settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1")) + "_" + bgnumstr, false) && !showad) {
                    drawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("background" + 1 + "_5x2_tab1", "drawable", context.getPackageName()), 320, 128));
                    editor.putInt("BACKGROUND", 1);
                    editor.putString("BACKGROUNDID", "background" + Integer.toString(1));
                    editor.putString("BACKGROUNDIDSUFFIX", "_tab1");
                    editor.apply();
                } else {
                    drawable.setImage(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", context.getPackageName()), 320, 128));
                    drawable.setAlpha(Math.round(alpha * 255));
                }
            }
            Bitmap bitmap;
            // MARGIN values 1 to 3 pick mask_p1 to mask_p3; any other value uses mask_p4. Every
            // mask is decoded toward the same 320x128 target as the image.
            int maskSize = settingsPrefs.getInt("MARGIN", 1);
            if (maskSize == 1) {
                drawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p1_5x2", "drawable", context.getPackageName()), 320, 128));
                bitmap = drawableToBitmap(drawable);
            } else if (maskSize == 2) {
                drawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p2_5x2", "drawable", context.getPackageName()), 320, 128));
                bitmap = drawableToBitmap(drawable);
            } else if (maskSize == 3) {
                drawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p3_5x2", "drawable", context.getPackageName()), 320, 128));
                bitmap = drawableToBitmap(drawable);
            } else {
                drawable.setMask(decodeSampledBitmap(context.getResources(), context.getResources().getIdentifier("mask_p4_5x2", "drawable", context.getPackageName()), 320, 128));
                bitmap = drawableToBitmap(drawable);
            }
            views.setImageViewBitmap(R.id.BackgroundimageView, bitmap);
        }

        // A zero width means the host gave no provider info, and the width limit is skipped.
        final float minWidth = CatMemoAppWidgetProvider_5x2_v3.getMinWidth(context, appWidgetId);
        if (minWidth != 0) {
            // Converts dp to pixels. setMaxWidth together with adjustViewBounds lets each
            // background view scale while keeping its aspect ratio within the widget's width.
            final int maxwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidth, context.getResources().getDisplayMetrics());
            views.setInt(R.id.BackgroundimageView, "setMaxWidth", maxwidth);
            views.setBoolean(R.id.BackgroundimageView, "setAdjustViewBounds", true);
            views.setInt(R.id.BackgroundimageViewColor, "setMaxWidth", maxwidth);
            views.setBoolean(R.id.BackgroundimageViewColor, "setAdjustViewBounds", true);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * For each id it first pushes a layout that has only the tap handler, then updateWidget builds
     * and pushes the full layout.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (final int appWidgetId : appWidgetIds) {
            final Intent configIntent = new Intent(context, CatMemoConfig_5x2_v3.class);
            configIntent.setAction(clickAction);
            configIntent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
            configIntent.setData(Uri.withAppendedPath(Uri.parse("ENGSOFTBIBLEPROVERBS5X2V3://widget/id/"), String.valueOf(appWidgetId)));

            final PendingIntent configPendingIntent;
            if (android.os.Build.VERSION.SDK_INT >= 34) {  // target API 34以降（Android 14）
                configIntent.setPackage(context.getPackageName());
                configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else if (android.os.Build.VERSION.SDK_INT >= 31) {  // target API 31以降（Android 12）
                configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget5x2_v3);
            views.setOnClickPendingIntent(R.id.widget5x2relativelayout, configPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Runs when the first instance of this provider is placed. It starts an RTC alarm one second
     * from now repeating every 1000 ms; RTC alarms do not wake a sleeping device.
     */
    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000, 1000, getUpdatePendingIntent(context));
    }

    /**
     * Nothing stored is removed when individual widgets are deleted.
     */
    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
    }

    /**
     * Runs when the last instance is removed. The equal PendingIntent from getUpdatePendingIntent
     * identifies the alarm to cancel.
     */
    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getUpdatePendingIntent(context));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onEnabled,
        // onDisabled and onDeleted.
        super.onReceive(context, intent);
        if (updateAction.equals(intent.getAction())) {
            // update
            final ComponentName cn = new ComponentName(context.getPackageName(), getClass().getName());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
            for (final int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

}
