/*
 * Builds one tab page of a widget background chooser. The page holds a grid of thumbnail tiles, a
 * masked preview of the widget with its caption, a lock overlay and an alpha slider. Slot 0 of the
 * grid is a plain-colour tile and the other slots are numbered background images. newInstance
 * stores the page's settings in fields, onCreate opens two preference files, and onCreateView
 * inflates a layout chosen by gridSize and hands it to param, which binds views, loads thumbnails,
 * draws the current preview and installs the tap listeners. Numbered tiles save SELECTEDBACKGROUND
 * and SELECTEDBACKGROUNDSUFFIX, while the colour tile starts ColorPickerActivity, whose result
 * returns through onActivityResult. After the view exists, the host can redraw the preview through
 * applyBackground, highlightBorder and restoreAlpha.
 */
package app.bible;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.widget.MsgView;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import mask.MaskedDrawable;

import tc.engsoft.bibleproverbs.ColorPickerActivity;
import tc.engsoft.bibleproverbs.R;

/**
 * Page state lives in instance fields set by newInstance, and views are bound inside param. Every
 * method that touches previewImage, lockImage, alphaSeekBar or the tile arrays therefore depends
 * on onCreateView having run param first. The bonus lock page is the exception: it binds only
 * lockImage.
 */
@SuppressLint("ValidFragment")
public class BackgroundPickerFragment extends Fragment {
    private static final SecureRandom secureRandom = new SecureRandom();
    ImageView previewImage;
    TextView previewText;
    ImageView lockImage;
    SeekBar alphaSeekBar;
    TextView alphaText;
    /**
     * Slot i holds the tile whose view id is background{i+1}imageView. Slot 0 is the colour tile,
     * and slot i above 0 shows drawable number i, so the array index doubles as the stored
     * background number. Only the first backgroundCount slots are shown on a page.
     */
    ImageView[] backgroundImages = new ImageView[105];
    /**
     * One border overlay per tile, bound from ids background{i+1}imageViewborder into slot i; the
     * visible border marks the current selection.
     */
    ImageView[] borderImages = new ImageView[105];
    /**
     * Container of each tile. It is hidden together with the tile and border when the slot lies
     * beyond the page's tile count.
     */
    FrameLayout[] frameLayouts = new FrameLayout[105];
    /**
     * Set to true when the tab's stored marker decrypts to the expected text. Only applyBackground
     * and the tile click handler reset it to false, so the checks inside param can only raise it.
     */
    boolean isPurchased = false;
    /**
     * True from the moment the colour tile is tapped until onActivityResult handles request code
     * 1.
     */
    boolean colorPicking = false;
    /**
     * settingsPrefs ("PREF_SETTINGS") holds the chosen background, colour, alpha and the per-tab
     * purchase markers. generalPrefs ("PREF_PREFS") holds the per-background unlock flags and the
     * _NEW badge flags.
     */
    SharedPreferences settingsPrefs, generalPrefs;
    private int selectedIndex, appWidgetId, maskType, gridSize, selectedColor;
    private String tabName, caption, selectedSuffix, extraTag, drawablePrefix, drawableSuffix;
    private float textSizeSp;
    private int textColor;
    /**
     * Number of tiles shown, colour tile included: 41 on the numbered tabs, 8 on the bonus tab, 0
     * when param never ran. highlightBorder and onActivityResult use it as the bound when hiding
     * borders.
     */
    int backgroundCount = 0;
    private boolean selected;
    private int extraInt1, extraInt2, pageType;
    /**
     * Last slider value. The tile click handler reads it so that each newly tapped preview gets
     * the same transparency.
     */
    private int alphaProgress;
    /**
     * Preview drawable for the initial and applyBackground renders. Tile taps build their own
     * drawable instead of reusing this one.
     */
    MaskedDrawable maskedBackground = new MaskedDrawable();

    public int getPageType() {
        return this.pageType;
    }

    public String getTabName() {
        return this.tabName;
    }

    public boolean isColorPicking() {
        return this.colorPicking;
    }

    /**
     * lockImage is bound both by param and by the bonus lock page in onCreateView, so this answer
     * is available on either page kind once its view has been created.
     */
    public boolean isLockVisible() {
        return this.lockImage.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads SELECTEDALPHA, the key the slider writes when a drag ends, not the ALPHA key that
     * param starts from. Progress p becomes view alpha (255 - p) / 255. For example, p = 51 gives
     * 204 / 255 = 0.8, and p = 0 is fully opaque.
     */
    public void restoreAlpha() {
        int p = this.settingsPrefs.getInt("SELECTEDALPHA", 0);
        this.previewImage.setAlpha(((float) (255 - p)) / 255.0f);
        this.alphaProgress = p;
        // If the value differs, setting the bar invokes the slider listener, which repeats the
        // same alpha and alphaProgress assignment with an identical result.
        this.alphaSeekBar.setProgress(p);
    }

    /**
     * Hides the borders of slots 0 through backgroundCount - 1, then shows the one at selectedIdx.
     * selectedIdx is an array slot, so 0 marks the colour tile, and a negative value leaves every
     * tile unmarked.
     */
    public void highlightBorder(int selectedIdx) {
        for (int i1 = 1; i1 < this.backgroundCount + 1; i1++) {
            this.borderImages[i1 - 1].setVisibility(View.INVISIBLE);
        }
        if (selectedIdx >= 0) {
            this.borderImages[selectedIdx].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the preview for background selectedIdx without going through a tile tap. Index 0
     * takes the colour path: bgColor fills the fixed widget box and the method returns early. Any
     * other index loads the drawable background{selectedIdx}{suffix}{prefix}, decoded near width
     * by height and masked according to maskType, and lets the preview wrap it. In both paths the
     * purchase and lock checks read the saved SELECTEDBACKGROUNDSUFFIX and SELECTEDBACKGROUND, not
     * these arguments.
     */
    public void applyBackground(int selectedIdx, String prefix, int bgColor, String suffix, int width, int height) {
        TextView textView2;
        float textSize;
        ViewGroup.LayoutParams lp;
        int heightPx;
        // Reset first, so a true value left by a check on another tab cannot carry over to the tab
        // checked here.
        this.isPurchased = false;
        // The tab checked is the saved selection's tab, defaulting to _tab1. A suffix such as
        // _bonus matches no branch and leaves isPurchased false; the bonus tab is unlocked by its
        // own test further down.
        if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_tab1")) {
            String purchased = this.settingsPrefs.getString("isTab1Purchased", "");
            // The stored value must be non-empty and must decrypt to the tab's expected marker
            // text. decryptText throws rather than returning when the value is malformed or fails
            // to decrypt, and nothing here catches the exception.
            if (!purchased.equals("") && decryptText(purchased, "thisispassword").equals("You are Tab1!")) {
                this.isPurchased = true;
            }
        } else if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_tab2")) {
            String purchased2 = this.settingsPrefs.getString("isTab2Purchased", "");
            if (!purchased2.equals("") && decryptText(purchased2, "thisispassword").equals("You are Tab2!")) {
                this.isPurchased = true;
            }
        } else if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_tab3")) {
            String purchased3 = this.settingsPrefs.getString("isTab3Purchased", "");
            if (!purchased3.equals("") && decryptText(purchased3, "thisispassword").equals("You are Tab3!")) {
                this.isPurchased = true;
            }
        } else if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_tab4")) {
            String purchased4 = this.settingsPrefs.getString("isTab4Purchased", "");
            if (!purchased4.equals("") && decryptText(purchased4, "thisispassword").equals("You are Tab4!")) {
                this.isPurchased = true;
            }
        }
        // Maps a tab suffix to the key segment used in general-preference flags named
        // BACKGROUNDNUM_{segment}_{n}. A suffix outside these five yields a null segment, which
        // Java concatenation writes as the text null.
        HashMap<String, String> bgNumKeys = new HashMap<>();
        bgNumKeys.put("_tab1", AssetKey.TAB1.getValue());
        bgNumKeys.put("_tab2", AssetKey.TAB2.getValue());
        bgNumKeys.put("_tab3", AssetKey.TAB3.getValue());
        bgNumKeys.put("_tab4", AssetKey.TAB4.getValue());
        bgNumKeys.put("_bonus", AssetKey.BONUS.getValue());
        if (selectedIdx == 0) {
            this.lockImage.setVisibility(View.GONE);
            this.previewImage.setImageResource(android.R.color.transparent);
            this.previewImage.setBackgroundColor(bgColor);
            // The colour path takes its transparency from ALPHA, whereas restoreAlpha and the
            // slider use SELECTEDALPHA.
            this.previewImage.setAlpha(((float) (255 - this.settingsPrefs.getInt("ALPHA", 0))) / 255.0f);
            // With adjustViewBounds off, the fixed width and height set below stretch the solid
            // colour instead of following a drawable's aspect ratio.
            this.previewImage.setAdjustViewBounds(false);
            // gridSize 6 uses the 4x1 dimensions, 5 uses 5x2, 4 uses 4x4, 3 uses 3x3 and 2 uses
            // 2x2. Every other value, 0 and 1 included, falls to the 1x1 dimensions.
            int i2 = this.gridSize;
            if (i2 == 6) {
                // Each size takes a dimension in pixels, divides by density to get dp, truncates
                // to whole dp with the int cast, and converts back to pixels with unit 1
                // (COMPLEX_UNIT_DIP). At density 2.625, a 110dp dimension reads as 288.75 px,
                // returns to 110 dp and ends as 288 px after the outer cast.
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                // The caption box is 2dp narrower than the preview and, two lines below, 4dp
                // shorter. A 110dp width becomes 108dp, which is 283 px at density 2.625.
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i2 == 5) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i2 == 4) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i2 == 3) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i2 == 2) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            }
            // lp was taken from previewText in whichever branch ran, so this height sizes the
            // caption, not the image.
            lp.height = heightPx;
            // Both widget-size helpers return 0 when the manager knows no widget with this id, and
            // the resource sizes then stand. Otherwise the reported width, and the height if
            // known, replace them.
            float maxwidth = getAppWidgetWidth(getActivity(), this.appWidgetId);
            if (maxwidth != 0.0f) {
                int value6 = (int) TypedValue.applyDimension(1, maxwidth, getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().width = value6;
                this.previewImage.setMaxWidth(value6);
                float maxheight = getAppWidgetHeight(getActivity(), this.appWidgetId);
                if (maxheight != 0.0f) {
                    int value7 = (int) TypedValue.applyDimension(1, maxheight, getResources().getDisplayMetrics());
                    this.previewImage.getLayoutParams().height = value7;
                    int i3 = this.gridSize;
                    // The caption size is rebuilt in pixels from textSizeSp. The grid's offset is
                    // subtracted once in sp and again in pixels. With textSizeSp 20, gridSize 4
                    // and a scale of 3, (20 - 7) x 3 - 7 = 32 px.
                    if (i3 == 4) {
                        textView2 = this.previewText;
                        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 7.0f, getResources().getDisplayMetrics()) - 7.0f;
                    } else if (i3 == 3) {
                        textView2 = this.previewText;
                        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 5.0f, getResources().getDisplayMetrics()) - 5.0f;
                    } else {
                        textView2 = this.previewText;
                        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 2.0f, getResources().getDisplayMetrics()) - 2.0f;
                    }
                    // The size is given in pixels so that setTextSize does not scale the already
                    // converted value a second time.
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    return;
                }
                return;
            }
            // Every exit of the colour path returns here, before the bitmap decoding below, so no
            // image is decoded for index 0.
            return;
        }
        // The lock shows unless the saved tab is _bonus, the saved background's BACKGROUNDNUM flag
        // is true, or the tab is purchased. It checks the saved selection because the tile click
        // handler also saves locked choices, so the stored background may be one that is not
        // unlocked.
        if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_bonus") || this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1")) + "_" + Integer.toString(this.settingsPrefs.getInt("SELECTEDBACKGROUND", 1)), false) || this.isPurchased) {
            this.lockImage.setVisibility(View.GONE);
        } else {
            this.lockImage.setVisibility(View.VISIBLE);
        }
        // Image mode uses WRAP_CONTENT (-2) in both directions with adjustViewBounds on. The
        // preview therefore keeps the bitmap's aspect ratio and is bounded only by the max width
        // set below.
        this.previewImage.setAdjustViewBounds(true);
        this.previewImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.previewImage.getLayoutParams().width = -2;
        this.previewImage.getLayoutParams().height = -2;
        int i4 = this.gridSize;
        if (i4 == 6) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        } else if (i4 == 5) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        } else if (i4 == 4) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        } else if (i4 == 3) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        } else if (i4 == 2) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        } else {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
            this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
            lp = this.previewText.getLayoutParams();
            heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
        }
        // Applies the caption height chosen by the gridSize branch; as in the colour path, it is
        // 4dp under the widget height.
        lp.height = heightPx;
        // In image mode only the max width follows the live widget size; the height keeps
        // following the bitmap's aspect ratio.
        float maxwidth2 = getAppWidgetWidth(getActivity(), this.appWidgetId);
        if (maxwidth2 != 0.0f) {
            this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, maxwidth2, getResources().getDisplayMetrics()));
        }
        // A new drawable is built on every call and replaces the field's previous one before the
        // preview is updated.
        this.maskedBackground = new MaskedDrawable();
        // The name joins background, the index, the suffix argument and then the prefix argument,
        // in that order. selectedIdx 6 with suffix _s and prefix _tab2 gives background6_s_tab2.
        // getIdentifier returns 0 when no drawable has that name.
        this.maskedBackground.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier("background" + selectedIdx + suffix + prefix, "drawable", getActivity().getPackageName()), width, height));
        // maskType 1, 2 and 3 pick mask_p1 to mask_p3; any other value falls to mask_p4. The mask
        // is decoded with the same suffix and bounds as the image, so the two stay matched in size
        // class.
        int i5 = this.maskType;
        if (i5 == 1) {
            this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p1" + suffix, "drawable", getActivity().getPackageName()), width, height));
        } else if (i5 == 2) {
            this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p2" + suffix, "drawable", getActivity().getPackageName()), width, height));
        } else if (i5 == 3) {
            this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p3" + suffix, "drawable", getActivity().getPackageName()), width, height));
        } else {
            this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4" + suffix, "drawable", getActivity().getPackageName()), width, height));
        }
        // Installs the masked drawable into the preview, whose WRAP_CONTENT size set above now
        // follows this drawable.
        this.previewImage.setImageDrawable(this.maskedBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TextView textView2;
        float textSize;
        ViewGroup.LayoutParams lp;
        int heightPx;
        int widthRes;
        int heightRes;
        if (requestCode == 1) {
            if (resultCode == -1) {
                this.lockImage.setVisibility(View.GONE);
                // Slot 0 is the colour tile, and the value 0 saved below under SELECTEDBACKGROUND
                // is how the other readers in this class recognise colour mode.
                this.selectedIndex = 0;
                // Clears the borders of every shown tile before the colour tile's border is shown,
                // so exactly one shown border remains visible.
                for (int i = 1; i < this.backgroundCount + 1; i++) {
                    this.borderImages[i - 1].setVisibility(View.INVISIBLE);
                }
                this.borderImages[0].setVisibility(View.VISIBLE);
                this.previewImage.setImageResource(android.R.color.transparent);
                // The fill with BACKGROUNDCOLOR is temporary: a few steps later the colour
                // returned by the picker replaces it.
                this.previewImage.setBackgroundColor(this.settingsPrefs.getInt("BACKGROUNDCOLOR", -12480));
                this.previewImage.setAdjustViewBounds(false);
                // Each branch records widthRes and heightRes, so the image height and caption box
                // can be computed once after the branch instead of in every case.
                int i2 = this.gridSize;
                if (i2 == 6) {
                    widthRes = R.dimen.widget4x1_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    // Unlike applyBackground, lp here belongs to previewImage, so heightPx below
                    // sets the image height; the caption gets its height separately after that.
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget4x1_height;
                } else if (i2 == 5) {
                    widthRes = R.dimen.widget5x2_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget5x2_height;
                } else if (i2 == 4) {
                    widthRes = R.dimen.widget4x4_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget4x4_height;
                } else if (i2 == 3) {
                    widthRes = R.dimen.widget3x3_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget3x3_height;
                } else if (i2 == 2) {
                    widthRes = R.dimen.widget2x2_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget2x2_height;
                } else {
                    widthRes = R.dimen.widget1x1_width;
                    this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                    this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                    lp = this.previewImage.getLayoutParams();
                    heightRes = R.dimen.widget1x1_height;
                }
                // Uses the same pixels to whole dp to pixels conversion, so a fractional dp
                // dimension is truncated before being scaled back.
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(heightRes) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                lp.height = heightPx;
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(widthRes) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(heightRes) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
                // A reported widget width, and then height, override the resource sizes, exactly
                // as in the colour path of applyBackground.
                float maxwidth = getAppWidgetWidth(getActivity(), this.appWidgetId);
                if (maxwidth != 0.0f) {
                    int value6 = (int) TypedValue.applyDimension(1, maxwidth, getResources().getDisplayMetrics());
                    this.previewImage.getLayoutParams().width = value6;
                    this.previewImage.setMaxWidth(value6);
                    float maxheight = getAppWidgetHeight(getActivity(), this.appWidgetId);
                    if (maxheight != 0.0f) {
                        int value7 = (int) TypedValue.applyDimension(1, maxheight, getResources().getDisplayMetrics());
                        this.previewImage.getLayoutParams().height = value7;
                        int i3 = this.gridSize;
                        // Caption size in pixels: the offset of 7, 5 or 2 is taken off in sp and
                        // then again in pixels. With textSizeSp 20, gridSize 3 and a scale of 3,
                        // (20 - 5) x 3 - 5 = 40 px.
                        if (i3 == 4) {
                            textView2 = this.previewText;
                            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 7.0f, getResources().getDisplayMetrics()) - 7.0f;
                        } else if (i3 == 3) {
                            textView2 = this.previewText;
                            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 5.0f, getResources().getDisplayMetrics()) - 5.0f;
                        } else {
                            textView2 = this.previewText;
                            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp - 2.0f, getResources().getDisplayMetrics()) - 2.0f;
                        }
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
                // The colour falls back to -12480 when the extra is missing, the same default this
                // class uses for its other colour reads. EXTRA_SUFFIX carries back the tab suffix
                // that the colour tile put into the request.
                this.selectedColor = data.getIntExtra("EXTRA_BACKGROUNDCOLOR", -12480);
                this.previewImage.setImageResource(android.R.color.transparent);
                this.previewImage.setBackgroundColor(this.selectedColor);
                this.selectedSuffix = data.getStringExtra("EXTRA_SUFFIX");
                // Three separate synchronous commits save index 0, the suffix and the colour.
                // SELECTEDBACKGROUNDCOLOR is the key param reads when it later draws colour mode.
                this.settingsPrefs.edit().putInt("SELECTEDBACKGROUND", this.selectedIndex).commit();
                this.settingsPrefs.edit().putString("SELECTEDBACKGROUNDSUFFIX", this.selectedSuffix).commit();
                this.settingsPrefs.edit().putInt("SELECTEDBACKGROUNDCOLOR", this.selectedColor).commit();
            }
            this.colorPicking = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settingsPrefs = getActivity().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        this.generalPrefs = getActivity().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        int i;
        if (this.tabName.equals(getString(R.string.bonustab))) {
            if (this.pageType == 4) {
                // Inflated without a parent, so the layout's root attributes are not turned into
                // layout params at inflation time.
                view = inflater.inflate(R.layout.bonusbackgroundpiclock_page, null);
                this.lockImage = (ImageView) view.findViewById(R.id.backgroundpic_previewlockimageView);
                ((TextView) view.findViewById(R.id.bonusbackgroundpic_TextView)).setText(getString(R.string.bonusbackground));
                return view;
            }
            int i2 = this.gridSize;
            if (i2 == 6) {
                view = inflater.inflate(R.layout.backgroundpic_setting_v3, null);
            } else if (i2 == 5) {
                view = inflater.inflate(R.layout.backgroundpic_setting_5x2_v3, null);
            } else if (i2 == 4) {
                view = inflater.inflate(R.layout.backgroundpic_setting_4x4_v3, null);
            } else if (i2 == 3) {
                view = inflater.inflate(R.layout.backgroundpic_setting_3x3_v3, null);
            } else {
                view = inflater.inflate(R.layout.backgroundpic_setting_s_v3, null);
            }
            // Eight tiles means the colour tile plus bonus backgrounds 1 to 7, since tiles occupy
            // slots 0 through extra - 1.
            param(view, 8, "_bonus", this.caption, this.textSizeSp, this.textColor, this.selected, this.selectedIndex, this.appWidgetId, this.maskType, this.extraTag, this.gridSize, this.selectedColor, this.extraInt1, this.extraInt2, this.drawablePrefix, this.drawableSuffix, this.selectedSuffix);
            i = 8;
        } else {
            int i3 = this.gridSize;
            if (i3 == 6) {
                view = inflater.inflate(R.layout.backgroundpic_setting_v3, null);
            } else if (i3 == 5) {
                view = inflater.inflate(R.layout.backgroundpic_setting_5x2_v3, null);
            } else if (i3 == 4) {
                view = inflater.inflate(R.layout.backgroundpic_setting_4x4_v3, null);
            } else if (i3 == 3) {
                view = inflater.inflate(R.layout.backgroundpic_setting_3x3_v3, null);
            } else {
                view = inflater.inflate(R.layout.backgroundpic_setting_s_v3, null);
            }
            if (this.tabName.equals(getResources().getString(R.string.tab1))) {
                // Forty-one tiles means the colour tile plus backgrounds 1 to 40 of this tab,
                // drawn from drawables suffixed _tab1.
                param(view, 41, "_tab1", this.caption, this.textSizeSp, this.textColor, this.selected, this.selectedIndex, this.appWidgetId, this.maskType, this.extraTag, this.gridSize, this.selectedColor, this.extraInt1, this.extraInt2, this.drawablePrefix, this.drawableSuffix, this.selectedSuffix);
            } else if (this.tabName.equals(getResources().getString(R.string.tab2))) {
                param(view, 41, "_tab2", this.caption, this.textSizeSp, this.textColor, this.selected, this.selectedIndex, this.appWidgetId, this.maskType, this.extraTag, this.gridSize, this.selectedColor, this.extraInt1, this.extraInt2, this.drawablePrefix, this.drawableSuffix, this.selectedSuffix);
            } else if (this.tabName.equals(getResources().getString(R.string.tab3))) {
                param(view, 41, "_tab3", this.caption, this.textSizeSp, this.textColor, this.selected, this.selectedIndex, this.appWidgetId, this.maskType, this.extraTag, this.gridSize, this.selectedColor, this.extraInt1, this.extraInt2, this.drawablePrefix, this.drawableSuffix, this.selectedSuffix);
            } else if (this.tabName.equals(getResources().getString(R.string.tab4))) {
                param(view, 41, "_tab4", this.caption, this.textSizeSp, this.textColor, this.selected, this.selectedIndex, this.appWidgetId, this.maskType, this.extraTag, this.gridSize, this.selectedColor, this.extraInt1, this.extraInt2, this.drawablePrefix, this.drawableSuffix, this.selectedSuffix);
            } else {
                return view;
            }
            i = 41;
        }
        // backgroundCount is set only after param has run, and it equals the extra value passed to
        // param.
        this.backgroundCount = i;
        return view;
    }

    /**
     * Binds an inflated page and makes it ready for taps. extra is the number of shown tiles
     * including the colour tile, and backgroundTabName is the tab suffix used in drawable names
     * and preference keys. The order is fixed: bind views, set the slider, load thumbnails, hide
     * unused slots, mark a border, size the preview, show badges, draw the preview, attach
     * listeners. Several arguments repeat fields, and the code reads both: gridSize2 picks the
     * drawable suffix while this.gridSize picks the text offsets.
     */
    private void param(final View view, final int extra, final String backgroundTabName, String message, float textSizeSp2, int color, boolean selected2, int selectedIndex2, final int appWidgetId2, final int maskType2, String extraTag2, int gridSize2, int selectedBackgroundColor, int extraInt12, int extraInt22, String drawablePrefix2, String drawableSuffix2, String selectedBackgroundSuffix) {
        ViewGroup.LayoutParams lp;
        int heightPx;
        final HashMap<String, String> bgNumKeys = new HashMap<>();
        bgNumKeys.put("_tab1", AssetKey.TAB1.getValue());
        bgNumKeys.put("_tab2", AssetKey.TAB2.getValue());
        bgNumKeys.put("_tab3", AssetKey.TAB3.getValue());
        bgNumKeys.put("_tab4", AssetKey.TAB4.getValue());
        bgNumKeys.put("_bonus", AssetKey.BONUS.getValue());
        // Holds a per-tab count that is parsed with Integer.parseInt to bound the loop that shows
        // new-item badges.
        HashMap<String, String> bgNumSizeKeys = new HashMap<>();
        bgNumSizeKeys.put("_tab1", AssetKey.TAB1SIZE.getValue());
        bgNumSizeKeys.put("_tab2", AssetKey.TAB2SIZE.getValue());
        bgNumSizeKeys.put("_tab3", AssetKey.TAB3SIZE.getValue());
        bgNumSizeKeys.put("_tab4", AssetKey.TAB4SIZE.getValue());
        bgNumSizeKeys.put("_bonus", AssetKey.BONUSSIZE.getValue());
        // The views are looked up in the given page view; every grid layout used by onCreateView
        // is expected to carry these ids.
        this.previewImage = view.findViewById(R.id.backgroundpic_previewBackgroundimageView);
        this.previewText = view.findViewById(R.id.backgroundpic_previewTexttextView);
        this.lockImage = view.findViewById(R.id.backgroundpic_previewlockimageView);
        this.alphaSeekBar = view.findViewById(R.id.alphaSeekBar);
        this.alphaText = view.findViewById(R.id.alphaText);
        final String suffix;
        final int reqWidth;
        final int reqHeight;
        // gridSize 6 uses unsuffixed drawables decoded near 600x150, 5 uses _5x2 near 320x128, and
        // every other size uses _s near 320x320. These bounds only guide calculateInSampleSize, so
        // the decoded bitmap can remain larger than them.
        if (gridSize2 == 6) {
            suffix = "";
            reqWidth = 600;
            reqHeight = 150;
        } else if (gridSize2 == 5) {
            suffix = "_5x2";
            reqWidth = 320;
            reqHeight = 128;
        } else {
            suffix = "_s";
            reqWidth = 320;
            reqHeight = 320;
        }
        this.alphaText.setVisibility(View.VISIBLE);
        this.alphaSeekBar.setVisibility(View.VISIBLE);
        // Both alphaProgress and the bar start from ALPHA, and incrementProgressBy then adds 2 to
        // the bar. The listener is attached only afterwards, so these setup changes never reach
        // onProgressChanged; the preview alpha is set separately in the drawing branches below.
        this.alphaProgress = this.settingsPrefs.getInt("ALPHA", 0);
        this.alphaSeekBar.setProgress(this.settingsPrefs.getInt("ALPHA", 0));
        this.alphaSeekBar.incrementProgressBy(2);
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Keeps the latest value, so the stop-tracking callback can save it.
            int progress = 0;

            public void onProgressChanged(SeekBar p1, int progress2, boolean p3) {
                this.progress = progress2;
                // Progress becomes view alpha (255 - progress) / 255: progress 0 draws the preview
                // opaque, and each step makes it more transparent.
                BackgroundPickerFragment.this.previewImage.setAlpha(((float) (255 - progress2)) / 255.0f);
                // The tile click handler reads alphaProgress, so a background tapped after a drag
                // keeps the chosen transparency.
                BackgroundPickerFragment.this.alphaProgress = this.progress;
            }

            public void onStartTrackingTouch(SeekBar p1) {
            }

            // The value is saved only when a drag ends, asynchronously via apply rather than
            // commit, under SELECTEDALPHA, the key restoreAlpha reads.
            public void onStopTrackingTouch(SeekBar p1) {
                BackgroundPickerFragment.this.settingsPrefs.edit().putInt("SELECTEDALPHA", this.progress).apply();
            }
        });
        // The colour tile is slot 0, bound from background1imageView, and its thumbnail is the
        // backgroundcolor_s drawable on every tab.
        this.backgroundImages[0] = view.findViewById(getResources().getIdentifier("background1imageView", "id", getActivity().getPackageName()));
        // The thumbnail is decoded at the tile's max width passed through scaleByDensity and
        // rounded, for both sides, so the centre-cropped result is square. At 420 dpi, a max width
        // of 100 gives 262.5, which rounds to 263.
        Glide.with(this).load(getResources().getIdentifier("backgroundcolor_s", "drawable", getActivity().getPackageName())).apply(new RequestOptions().override(Math.round(scaleByDensity((float) this.backgroundImages[0].getMaxWidth(), getActivity())), Math.round(scaleByDensity((float) this.backgroundImages[0].getMaxWidth(), getActivity()))).centerCrop()).into(this.backgroundImages[0]);
        // The purchase check uses this page's tab, not the saved selection. isPurchased is not
        // reset first, so a true from an earlier check persists.
        if (backgroundTabName.equals("_tab1")) {
            String purchased = this.settingsPrefs.getString("isTab1Purchased", "");
            if (!purchased.equals("") && decryptText(purchased, "thisispassword").equals("You are Tab1!")) {
                this.isPurchased = true;
            }
        } else if (backgroundTabName.equals("_tab2")) {
            String purchased2 = this.settingsPrefs.getString("isTab2Purchased", "");
            if (!purchased2.equals("") && decryptText(purchased2, "thisispassword").equals("You are Tab2!")) {
                this.isPurchased = true;
            }
        } else if (backgroundTabName.equals("_tab3")) {
            String purchased3 = this.settingsPrefs.getString("isTab3Purchased", "");
            if (!purchased3.equals("") && decryptText(purchased3, "thisispassword").equals("You are Tab3!")) {
                this.isPurchased = true;
            }
        } else if (backgroundTabName.equals("_tab4")) {
            String purchased4 = this.settingsPrefs.getString("isTab4Purchased", "");
            if (!purchased4.equals("") && decryptText(purchased4, "thisispassword").equals("You are Tab4!")) {
                this.isPurchased = true;
            }
        }
        // Slot i gets view id background{i+1}imageView and drawable background{i}_s{tab}.
        // Purchased tabs and the bonus tab show every thumbnail. All 104 numbered slots are bound
        // and loaded here, including those hidden later on smaller pages.
        if (this.isPurchased) {
            for (int i4 = 1; i4 < 105; i4++) {
                this.backgroundImages[i4] = view.findViewById(getResources().getIdentifier("background" + Integer.toString(i4 + 1) + "imageView", "id", getActivity().getPackageName()));
                Glide.with(this).load(getResources().getIdentifier("background" + i4 + "_s" + backgroundTabName, "drawable", getActivity().getPackageName())).apply(new RequestOptions().override(Math.round(scaleByDensity((float) this.backgroundImages[i4].getMaxWidth(), getActivity())), Math.round(scaleByDensity((float) this.backgroundImages[i4].getMaxWidth(), getActivity()))).centerCrop()).into(this.backgroundImages[i4]);
            }
        } else if (backgroundTabName.equals("_bonus")) {
            for (int i5 = 1; i5 < 105; i5++) {
                this.backgroundImages[i5] = view.findViewById(getResources().getIdentifier("background" + Integer.toString(i5 + 1) + "imageView", "id", getActivity().getPackageName()));
                Glide.with(this).load(getResources().getIdentifier("background" + i5 + "_s" + backgroundTabName, "drawable", getActivity().getPackageName())).apply(new RequestOptions().override(Math.round(scaleByDensity((float) this.backgroundImages[i5].getMaxWidth(), getActivity())), Math.round(scaleByDensity((float) this.backgroundImages[i5].getMaxWidth(), getActivity()))).centerCrop()).into(this.backgroundImages[i5]);
            }
        } else {
            for (int i6 = 1; i6 < 105; i6++) {
                this.backgroundImages[i6] = view.findViewById(getResources().getIdentifier("background" + Integer.toString(i6 + 1) + "imageView", "id", getActivity().getPackageName()));
                // On unpurchased numbered tabs, a thumbnail appears only where
                // BACKGROUNDNUM_{segment}_{i} is true; every other tile shows the lock_enabled
                // image instead.
                if (this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(backgroundTabName) + "_" + Integer.toString(i6), false)) {
                    Glide.with(this).load(getResources().getIdentifier("background" + i6 + "_s" + backgroundTabName, "drawable", getActivity().getPackageName())).apply(new RequestOptions().override(Math.round(scaleByDensity((float) this.backgroundImages[i6].getMaxWidth(), getActivity())), Math.round(scaleByDensity((float) this.backgroundImages[i6].getMaxWidth(), getActivity()))).centerCrop()).into(this.backgroundImages[i6]);
                } else {
                    Glide.with(this).load(getResources().getIdentifier("lock_enabled", "drawable", getActivity().getPackageName())).apply(new RequestOptions().override(Math.round(scaleByDensity((float) this.backgroundImages[i6].getMaxWidth(), getActivity())), Math.round(scaleByDensity((float) this.backgroundImages[i6].getMaxWidth(), getActivity()))).centerCrop()).into(this.backgroundImages[i6]);
                }
            }
        }
        // Borders and frames are bound for all 105 slots, with view number i7 going to slot i7 -
        // 1, so both arrays line up with backgroundImages.
        for (int i7 = 1; i7 < 106; i7++) {
            this.borderImages[i7 - 1] = view.findViewById(getResources().getIdentifier("background" + i7 + "imageViewborder", "id", getActivity().getPackageName()));
            this.frameLayouts[i7 - 1] = view.findViewById(getResources().getIdentifier("background" + i7 + "framelayout", "id", getActivity().getPackageName()));
        }
        // Hides the borders of slots 0 through extra - 2. The border of slot extra - 1 keeps its
        // layout visibility unless the selection step below or a tap changes it.
        for (int i8 = 1; i8 < extra; i8++) {
            this.borderImages[i8 - 1].setVisibility(View.INVISIBLE);
        }
        // Slots from extra up to 104 are removed with GONE, which also frees their layout space.
        // With extra 41, that drops slots 41 to 104.
        for (int i9 = extra; i9 < 105; i9++) {
            this.backgroundImages[i9].setVisibility(View.GONE);
            this.borderImages[i9].setVisibility(View.GONE);
            this.frameLayouts[i9].setVisibility(View.GONE);
        }
        // When extra % 5 is 1, the two slots just past the last tile are switched from GONE to
        // INVISIBLE; when it is 2, one slot is. INVISIBLE keeps their space while drawing nothing.
        // With extra 41, slots 41 and 42 hold space; with extra 8 the remainder is 3 and nothing
        // changes.
        int remainder = extra % 5;
        if (remainder == 1) {
            this.backgroundImages[extra].setVisibility(View.INVISIBLE);
            this.borderImages[extra].setVisibility(View.INVISIBLE);
            this.frameLayouts[extra].setVisibility(View.INVISIBLE);
            this.backgroundImages[extra + 1].setVisibility(View.INVISIBLE);
            this.borderImages[extra + 1].setVisibility(View.INVISIBLE);
            this.frameLayouts[extra + 1].setVisibility(View.INVISIBLE);
        } else if (remainder == 2) {
            this.backgroundImages[extra].setVisibility(View.INVISIBLE);
            this.borderImages[extra].setVisibility(View.INVISIBLE);
            this.frameLayouts[extra].setVisibility(View.INVISIBLE);
        }
        this.previewText.setText(message);
        int i10 = this.gridSize;
        // Unit 2 is COMPLEX_UNIT_SP. The caption is drawn 7sp under the chosen size at gridSize 4,
        // 5sp under at 3, and 2sp under otherwise.
        if (i10 == 4) {
            this.previewText.setTextSize(2, textSizeSp2 - 7.0f);
        } else if (i10 == 3) {
            this.previewText.setTextSize(2, textSizeSp2 - 5.0f);
        } else {
            this.previewText.setTextSize(2, textSizeSp2 - 2.0f);
        }
        this.previewText.setTextColor(color);
        this.previewText.setVisibility(View.VISIBLE);
        (extraInt12 == 1 ? this.borderImages[extraInt22] : this.selectedIndex != 0 ? backgroundTabName.equals(selectedBackgroundSuffix) ? this.borderImages[selectedIndex2] : this.borderImages[1] : this.borderImages[0]).setVisibility(View.VISIBLE);
        // When the widget width is known, the preview becomes WRAP_CONTENT capped at that width.
        // The caption, already sized in sp, is then shrunk again by 7, 5 or 2 pixels, read back
        // through getTextSize.
        float maxwidth = getAppWidgetWidth(getActivity(), appWidgetId2);
        if (maxwidth != 0.0f) {
            int value6 = (int) TypedValue.applyDimension(1, maxwidth, getResources().getDisplayMetrics());
            this.previewImage.setAdjustViewBounds(true);
            this.previewImage.setMaxWidth(value6);
            this.previewImage.getLayoutParams().width = -2;
            this.previewImage.getLayoutParams().height = -2;
            if (this.gridSize == 4) {
                this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 7.0f);
            } else if (this.gridSize == 3) {
                this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 5.0f);
            } else {
                this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 2.0f);
            }
        }
        // The layout params were changed in place rather than through setLayoutParams, so layout
        // is requested explicitly for the new sizes to be measured.
        this.previewImage.requestLayout();
        this.previewText.requestLayout();
        // For n from 1 to the tab's count, a true BACKGROUNDNUM_{segment}_{n}_NEW flag shows badge
        // rtv_msg_tip{n+1}. That badge sits in the same view numbering as the tile for drawable n.
        // Badge views that the layout lacks are skipped.
        for (int i11 = 1; i11 <= Integer.parseInt(bgNumSizeKeys.get(backgroundTabName)); i11++) {
            if (this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(backgroundTabName) + "_" + Integer.toString(i11) + "_NEW", false)) {
                MsgView rtv = view.findViewById(getResources().getIdentifier("rtv_msg_tip" + (i11 + 1), "id", getActivity().getPackageName()));
                if (rtv != null) {
                    RelativeLayout.LayoutParams badgeLp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
                    DisplayMetrics dm = rtv.getResources().getDisplayMetrics();
                    rtv.setVisibility(View.VISIBLE);
                    // The badge is shown as a plain dot: no stroke, no text, and 8dp square (8 x
                    // density pixels, truncated), which is 21 px at density 2.625.
                    rtv.setStrokeWidth(0);
                    rtv.setText("");
                    badgeLp.width = (int) (dm.density * 8.0f);
                    badgeLp.height = (int) (dm.density * 8.0f);
                    rtv.setLayoutParams(badgeLp);
                }
            }
        }
        // Colour mode requires selectedIndex 0 and no preselected tile from extraInt12. The
        // maxwidth fetched above is reused here, and applying a known height shrinks the caption
        // by pixels once more, on top of the reduction made when the width was applied.
        if (selectedIndex2 == 0 && extraInt12 != 1) {
            // plain colour background
            this.previewImage.setImageResource(android.R.color.transparent);
            // SELECTEDBACKGROUNDCOLOR is the key onActivityResult stores the picked colour under,
            // so a page rebuilt after picking shows that colour.
            this.previewImage.setBackgroundColor(this.settingsPrefs.getInt("SELECTEDBACKGROUNDCOLOR", -12480));
            // The initial colour-mode transparency comes from ALPHA, the same key the slider was
            // initialised from above.
            this.previewImage.setAlpha(((float) (255 - this.settingsPrefs.getInt("ALPHA", 0))) / 255.0f);
            this.previewImage.setAdjustViewBounds(false);
            // The size cases here switch on the gridSize2 argument, which onCreateView passes from
            // the same field the other branches read.
            if (gridSize2 == 6) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (gridSize2 == 5) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (gridSize2 == 4) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (gridSize2 == 3) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (gridSize2 == 2) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewImage.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                lp = this.previewText.getLayoutParams();
                heightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            }
            // lp was taken from previewText, so this is the caption height, 4dp under the widget
            // box.
            lp.height = heightPx;
            // A known widget width, and then a known height, replace the resource sizes with the
            // widget's reported values.
            if (maxwidth != 0.0f) {
                int value7 = (int) TypedValue.applyDimension(1, maxwidth, getResources().getDisplayMetrics());
                this.previewImage.getLayoutParams().width = value7;
                this.previewImage.setMaxWidth(value7);
                float maxheight = getAppWidgetHeight(getActivity(), appWidgetId2);
                if (maxheight != 0.0f) {
                    int value8 = (int) TypedValue.applyDimension(1, maxheight, getResources().getDisplayMetrics());
                    this.previewImage.getLayoutParams().height = value8;
                    if (this.gridSize == 4) {
                        this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 7.0f);
                    } else if (this.gridSize == 3) {
                        this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 5.0f);
                    } else {
                        this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.previewText.getTextSize() - 2.0f);
                    }
                }
            }
        } else {
            // Uses the same lock rule as applyBackground, built on the saved tab and background:
            // bonus tab, unlock flag or purchase hides the lock. Because the rule reads the saved
            // selection, it can show the lock for a locked background chosen earlier.
            if (this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1").equals("_bonus") || this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1")) + "_" + Integer.toString(this.settingsPrefs.getInt("SELECTEDBACKGROUND", 1)), false) || this.isPurchased) {
                this.lockImage.setVisibility(View.GONE);
            } else {
                this.lockImage.setVisibility(View.VISIBLE);
            }
            this.previewImage.setAdjustViewBounds(true);
            this.previewImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // The image preview takes its transparency from ALPHA, as the colour branch does.
            this.previewImage.setAlpha(((float) (255 - this.settingsPrefs.getInt("ALPHA", 0))) / 255.0f);
            this.previewImage.getLayoutParams().width = -2;
            this.previewImage.getLayoutParams().height = -2;
            int i12 = this.gridSize;
            if (i12 == 6) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                // In this branch each size case sets the caption height directly instead of going
                // through lp.
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i12 == 5) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget5x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i12 == 4) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget4x4_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i12 == 3) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget3x3_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else if (i12 == 2) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget2x2_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            } else {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics()));
                this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_width) / getResources().getDisplayMetrics().density) - 2.0f)), getResources().getDisplayMetrics());
                this.previewText.getLayoutParams().height = (int) TypedValue.applyDimension(1, (float) ((int) ((getResources().getDimension(R.dimen.widget1x1_height) / getResources().getDisplayMetrics().density) - 4.0f)), getResources().getDisplayMetrics());
            }
            // Only the max width follows the live widget; with WRAP_CONTENT the height follows the
            // bitmap's aspect ratio.
            if (maxwidth != 0.0f) {
                this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, maxwidth, getResources().getDisplayMetrics()));
            }
            // When extraInt12 is 1, the preview draws drawablePrefix2 joined with the grid suffix
            // and this tab; a prefix p with suffix _s on _tab1 names p_s_tab1. Otherwise it draws
            // the saved SELECTEDBACKGROUND and SELECTEDBACKGROUNDSUFFIX, defaulting to 1 and
            // _tab1, which may belong to a different tab than this page.
            if (extraInt12 == 1) {
                this.maskedBackground.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier(drawablePrefix2 + suffix + backgroundTabName, "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            } else {
                this.maskedBackground.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier("background" + this.settingsPrefs.getInt("SELECTEDBACKGROUND", 1) + suffix + this.settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1"), "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            }
            // maskType2 1 to 3 pick mask_p1 to mask_p3, and every other value picks mask_p4. The
            // mask uses the image's grid suffix and decode bounds.
            if (maskType2 == 1) {
                this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p1" + suffix, "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            } else if (maskType2 == 2) {
                this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p2" + suffix, "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            } else if (maskType2 == 3) {
                this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p3" + suffix, "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            } else {
                this.maskedBackground.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4" + suffix, "drawable", getActivity().getPackageName()), reqWidth, reqHeight));
            }
            // Installs the field drawable, which is the one applyBackground later replaces with a
            // fresh instance.
            this.previewImage.setImageDrawable(this.maskedBackground);
        }
        // The colour tile starts ColorPickerActivity with request code 1 and extras for the widget
        // id, type 1 and this tab's suffix. The picker's result, EXTRA_SUFFIX included, comes back
        // through onActivityResult. colorPicking is set before the launch, so it reads true while
        // the picker is open.
        this.backgroundImages[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackgroundPickerFragment.this.colorPicking = true;
                Intent intent = new Intent(BackgroundPickerFragment.this.getActivity(), ColorPickerActivity.class);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId2);
                intent.putExtra("EXTRA_APPWIDGET_TYPE", 1);
                intent.putExtra("EXTRA_SUFFIX", backgroundTabName);
                BackgroundPickerFragment.this.startActivityForResult(intent, 1);
            }
        });
        // Listeners go on slots 1 through extra - 1 (i14 - 1 for i14 from 2 to extra). Only shown
        // numbered tiles respond, since the colour tile has its own listener above.
        int i14 = 2;
        while (i14 < extra + 1) {
            this.backgroundImages[i14 - 1].setOnClickListener(new View.OnClickListener() {
                // The handler reads the tapped view's resource entry name instead of capturing the
                // loop index, so one handler body serves every tile. It redraws and resizes the
                // preview, then saves the choice by one of two paths, depending on whether the
                // tile is locked.
                public void onClick(View view1) {
                    ViewGroup.LayoutParams textLp;
                    int textHeightPx;
                    // Clears the borders of all shown slots, 0 through extra - 1, before the
                    // tapped tile's border is shown.
                    for (int borderIdx = 1; borderIdx < extra + 1; borderIdx++) {
                        BackgroundPickerFragment.this.borderImages[borderIdx - 1].setVisibility(View.INVISIBLE);
                    }
                    // The border id is the tapped id's entry name plus border, for example
                    // background7imageView to background7imageViewborder. It is looked up in the
                    // page view captured from param.
                    view.findViewById(BackgroundPickerFragment.this.getResources().getIdentifier(BackgroundPickerFragment.this.getResources().getResourceEntryName(view1.getId()) + "border", "id", BackgroundPickerFragment.this.getActivity().getPackageName())).setVisibility(View.VISIBLE);
                    // The entry name background7imageView splits on imageView into background7 and
                    // then on background into 7. columnselectedbackground is then 6, which is both
                    // the drawable number and the array slot of that tile.
                    int columnselectedbackgroundonly = Integer.parseInt(BackgroundPickerFragment.this.getResources().getResourceEntryName(view1.getId()).split("imageView")[0].split("background")[1]);
                    String columnselectedbackground = Integer.toString(columnselectedbackgroundonly - 1);
                    BackgroundPickerFragment.this.previewImage.setAdjustViewBounds(true);
                    BackgroundPickerFragment.this.previewImage.setBackgroundColor(BackgroundPickerFragment.this.getResources().getColor(android.R.color.transparent));
                    // Applies the slider's last value, so switching tiles keeps the transparency
                    // set during this session.
                    BackgroundPickerFragment.this.previewImage.setAlpha(((float) (255 - BackgroundPickerFragment.this.alphaProgress)) / 255.0f);
                    BackgroundPickerFragment.this.previewImage.getLayoutParams().width = -2;
                    BackgroundPickerFragment.this.previewImage.getLayoutParams().height = -2;
                    // Uses the same per-grid max width and caption box as the other drawing paths,
                    // all rounded down to whole dp.
                    if (BackgroundPickerFragment.this.gridSize == 6) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x1_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x1_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x1_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    } else if (BackgroundPickerFragment.this.gridSize == 5) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget5x2_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget5x2_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget5x2_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    } else if (BackgroundPickerFragment.this.gridSize == 4) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x4_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x4_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget4x4_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    } else if (BackgroundPickerFragment.this.gridSize == 3) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget3x3_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget3x3_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget3x3_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    } else if (BackgroundPickerFragment.this.gridSize == 2) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget2x2_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget2x2_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget2x2_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    } else {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, (float) ((int) (BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget1x1_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density)), BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                        BackgroundPickerFragment.this.previewText.getLayoutParams().width = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget1x1_width) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 2.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                        textLp = BackgroundPickerFragment.this.previewText.getLayoutParams();
                        textHeightPx = (int) TypedValue.applyDimension(1, (float) ((int) ((BackgroundPickerFragment.this.getResources().getDimension(R.dimen.widget1x1_height) / BackgroundPickerFragment.this.getResources().getDisplayMetrics().density) - 4.0f)), BackgroundPickerFragment.this.getResources().getDisplayMetrics());
                    }
                    textLp.height = textHeightPx;
                    // A known widget width caps the preview, whose WRAP_CONTENT height then
                    // follows the bitmap.
                    float maxwidth = BackgroundPickerFragment.getAppWidgetWidth(BackgroundPickerFragment.this.getActivity(), appWidgetId2);
                    if (maxwidth != 0.0f) {
                        BackgroundPickerFragment.this.previewImage.setMaxWidth((int) TypedValue.applyDimension(1, maxwidth, BackgroundPickerFragment.this.getResources().getDisplayMetrics()));
                    }
                    // Purchase state is recomputed on every tap from this page's tab,
                    // independently of the saved selection.
                    BackgroundPickerFragment.this.isPurchased = false;
                    if (backgroundTabName.equals("_tab1")) {
                        String purchased = BackgroundPickerFragment.this.settingsPrefs.getString("isTab1Purchased", "");
                        if (!purchased.equals("") && BackgroundPickerFragment.decryptText(purchased, "thisispassword").equals("You are Tab1!")) {
                            BackgroundPickerFragment.this.isPurchased = true;
                        }
                    } else if (backgroundTabName.equals("_tab2")) {
                        String purchased2 = BackgroundPickerFragment.this.settingsPrefs.getString("isTab2Purchased", "");
                        if (!purchased2.equals("") && BackgroundPickerFragment.decryptText(purchased2, "thisispassword").equals("You are Tab2!")) {
                            BackgroundPickerFragment.this.isPurchased = true;
                        }
                    } else if (backgroundTabName.equals("_tab3")) {
                        String purchased3 = BackgroundPickerFragment.this.settingsPrefs.getString("isTab3Purchased", "");
                        if (!purchased3.equals("") && BackgroundPickerFragment.decryptText(purchased3, "thisispassword").equals("You are Tab3!")) {
                            BackgroundPickerFragment.this.isPurchased = true;
                        }
                    } else if (backgroundTabName.equals("_tab4")) {
                        String purchased4 = BackgroundPickerFragment.this.settingsPrefs.getString("isTab4Purchased", "");
                        if (!purchased4.equals("") && BackgroundPickerFragment.decryptText(purchased4, "thisispassword").equals("You are Tab4!")) {
                            BackgroundPickerFragment.this.isPurchased = true;
                        }
                    }
                    SharedPreferences.Editor editor;
                    String savedSuffix;
                    // A tile counts as locked when its number is above 1, its flag
                    // BACKGROUNDNUM_{segment}_{n-1} is false, the tab is not purchased, and the
                    // tab is not the bonus tab. The first test always holds for these handlers,
                    // because numbered tiles start at view number 2.
                    if (columnselectedbackgroundonly > 1 && !BackgroundPickerFragment.this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(backgroundTabName) + "_" + Integer.toString(columnselectedbackgroundonly - 1), false) && !BackgroundPickerFragment.this.isPurchased && !backgroundTabName.equals("_bonus")) {
                        // locked background: preview only
                        BackgroundPickerFragment.this.lockImage.setVisibility(View.VISIBLE);
                        // Each tap builds its own drawable, leaving the field maskedBackground
                        // untouched.
                        MaskedDrawable preview = new MaskedDrawable();
                        // The drawable name is background, the number n - 1, the grid suffix and
                        // the tab, so view 7 on a 5x2 page of _tab3 loads background6_5x2_tab3.
                        preview.setImage(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("background" + columnselectedbackground + suffix + backgroundTabName, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        if (maskType2 == 1) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p1" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else if (maskType2 == 2) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p2" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else if (maskType2 == 3) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p3" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p4" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        }
                        BackgroundPickerFragment.this.previewImage.setImageDrawable(preview);
                        String backgroundNumColumn2 = BackgroundPickerFragment.this.getResources().getResourceEntryName(view1.getId()).split("imageView")[0].split("background")[1].trim();
                        // A locked choice is still saved: SELECTEDBACKGROUND gets n - 1, and the
                        // commit below saves its tab suffix. selectedIndex and selectedSuffix stay
                        // unchanged, so the fields keep the last unlocked choice while the
                        // preferences hold the locked one.
                        BackgroundPickerFragment.this.settingsPrefs.edit().putInt("SELECTEDBACKGROUND", Integer.parseInt(backgroundNumColumn2) - 1).commit();
                        editor = BackgroundPickerFragment.this.settingsPrefs.edit();
                        savedSuffix = backgroundTabName;
                    } else {
                        // Opening an unlocked tile clears its _NEW flag and hides badge
                        // rtv_msg_tip{n}, which is the badge param showed for drawable n - 1.
                        if (BackgroundPickerFragment.this.generalPrefs.getBoolean("BACKGROUNDNUM_" + bgNumKeys.get(backgroundTabName) + "_" + Integer.toString(columnselectedbackgroundonly - 1) + "_NEW", false)) {
                            BackgroundPickerFragment.this.generalPrefs.edit().putBoolean("BACKGROUNDNUM_" + bgNumKeys.get(backgroundTabName) + "_" + Integer.toString(columnselectedbackgroundonly - 1) + "_NEW", false).commit();
                            ((MsgView) view.findViewById(BackgroundPickerFragment.this.getResources().getIdentifier("rtv_msg_tip" + Integer.toString(columnselectedbackgroundonly), "id", BackgroundPickerFragment.this.getActivity().getPackageName()))).setVisibility(View.GONE);
                        }
                        BackgroundPickerFragment.this.lockImage.setVisibility(View.GONE);
                        MaskedDrawable preview = new MaskedDrawable();
                        preview.setImage(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("background" + columnselectedbackground + suffix + backgroundTabName, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        if (maskType2 == 1) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p1" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else if (maskType2 == 2) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p2" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else if (maskType2 == 3) {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p3" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        } else {
                            preview.setMask(BackgroundPickerFragment.decodeSampledBitmap(BackgroundPickerFragment.this.getResources(), BackgroundPickerFragment.this.getResources().getIdentifier("mask_p4" + suffix, "drawable", BackgroundPickerFragment.this.getActivity().getPackageName()), reqWidth, reqHeight));
                        }
                        BackgroundPickerFragment.this.previewImage.setImageDrawable(preview);
                        String backgroundNumColumn = BackgroundPickerFragment.this.getResources().getResourceEntryName(view1.getId()).split("imageView")[0].split("background")[1].trim();
                        // Only an unlocked tap updates the fields that param's border selection
                        // reads when the page is rebuilt.
                        BackgroundPickerFragment.this.selectedIndex = Integer.parseInt(backgroundNumColumn) - 1;
                        BackgroundPickerFragment.this.selectedSuffix = backgroundTabName;
                        BackgroundPickerFragment.this.settingsPrefs.edit().putInt("SELECTEDBACKGROUND", BackgroundPickerFragment.this.selectedIndex).commit();
                        editor = BackgroundPickerFragment.this.settingsPrefs.edit();
                        savedSuffix = BackgroundPickerFragment.this.selectedSuffix;
                    }
                    // Both paths end with this commit of SELECTEDBACKGROUNDSUFFIX, made separately
                    // after the SELECTEDBACKGROUND commit.
                    editor.putString("SELECTEDBACKGROUNDSUFFIX", savedSuffix).commit();
                }
            });
            i14++;
        }
    }

    /**
     * Returns 0 when the manager has no provider info for the id, which tells callers to keep the
     * resource sizes. Otherwise it returns the appWidgetMaxHeight option when positive, or else
     * the provider's minHeight. Callers convert the number with unit COMPLEX_UNIT_DIP.
     */
    private static float getAppWidgetHeight(Context context, int id) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(id);
        if (info == null) {
            return 0.0f;
        }
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(id);
        if (options != null && options.getInt("appWidgetMaxHeight") > 0) {
            return (float) options.getInt("appWidgetMaxHeight");
        }
        return (float) info.minHeight;
    }

    /**
     * Same shape as the height helper, except that it reads the appWidgetMinWidth option, falls
     * back to minWidth, and returns 0 for an unknown id.
     */
    private static float getAppWidgetWidth(Context context, int id) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(id);
        if (info == null) {
            return 0.0f;
        }
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(id);
        if (options != null && options.getInt("appWidgetMinWidth") > 0) {
            return (float) options.getInt("appWidgetMinWidth");
        }
        return (float) info.minWidth;
    }

    /**
     * Returns a power of two for BitmapFactory to divide each side by. Starting at 1, it doubles
     * while both halved sides, divided by the current factor, still exceed the request. For a
     * 1200x600 image and a request of 320x128: 600 > 320 and 300 > 128 give 2; then 300 > 320
     * fails, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the request on both sides keeps a factor of 1, so no image is
        // ever scaled up.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Testing the halves keeps the result one step short, so the decoded width and height
            // stay at least as large as requested, never below.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Converts dp to pixels through densityDpi / 160. At 420 dpi, a size of 100 becomes 262.5.
     */
    public static float scaleByDensity(float originalSize, Context context) {
        return originalSize * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    /**
     * Decodes in two passes over the same resource: the first reads only the dimensions, and the
     * second decodes pixels with the computed inSampleSize.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight in options.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The flag must be cleared, or the second call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Expects three Base64 parts joined by ]: salt, IV and ciphertext. It derives an AES key from
     * the password and the salt, then decrypts with AES/CBC/PKCS5Padding and returns the UTF-8
     * text. A wrong part count throws IllegalArgumentException, and crypto or encoding failures
     * are rethrown as RuntimeException. Callers therefore get either the plaintext or an
     * exception, never a failure value.
     */
    public static String decryptText(String ciphertext, String password) {
        String[] fragments = ciphertext.split("]");
        if (fragments.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = base64Decode(fragments[0]);
        byte[] iv = base64Decode(fragments[1]);
        byte[] cipherBytes = base64Decode(fragments[2]);
        SecretKey key = deriveKey(password, salt);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV must be the one stored with the ciphertext
            // for CBC to recover the first block.
            cipher.init(2, key, new IvParameterSpec(iv));
            // A key or IV that does not match normally fails the padding check in doFinal, which
            // reaches the GeneralSecurityException handler.
            return new String(cipher.doFinal(cipherBytes), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Creates the page and copies every argument into the matching field. Nothing is read from or
     * written to preferences until onCreate and onCreateView run. The arguments are consumed later
     * by onCreateView, which passes most of them on to param.
     */
    public static BackgroundPickerFragment newInstance(String tabName2, String caption2, float textSizeSp2, int textColor2, boolean selected2, int selectedIndex2, int appWidgetId2, int maskType2, String extraTag2, int gridSize2, int selectedBackgroundColor, int extraInt12, int extraInt22, String drawablePrefix2, String drawableSuffix2, String selectedBackgroundSuffix, int pageType2) {
        BackgroundPickerFragment fragment = new BackgroundPickerFragment();
        fragment.tabName = tabName2;
        fragment.caption = caption2;
        fragment.textSizeSp = textSizeSp2;
        fragment.textColor = textColor2;
        fragment.selected = selected2;
        fragment.selectedIndex = selectedIndex2;
        fragment.appWidgetId = appWidgetId2;
        fragment.maskType = maskType2;
        fragment.extraTag = extraTag2;
        fragment.gridSize = gridSize2;
        fragment.selectedColor = selectedBackgroundColor;
        fragment.extraInt1 = extraInt12;
        fragment.extraInt2 = extraInt22;
        fragment.drawablePrefix = drawablePrefix2;
        fragment.drawableSuffix = drawableSuffix2;
        fragment.selectedSuffix = selectedBackgroundSuffix;
        fragment.pageType = pageType2;
        return fragment;
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 for 1000 iterations to produce 256 bits, then wraps them as an
     * AES key. The same password and salt always give the same key, which is what lets decryptText
     * recover text encrypted with that pair.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            return new SecretKeySpec(factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 256)).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the input is decoded as a single unbroken Base64 string.
     */
    private static byte[] base64Decode(String property) {
        return Base64.decode(property, 2);
    }
}
