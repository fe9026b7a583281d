/*
 * Robolectric tests of the first tab of the widget background picker, hosted in a bare
 * FragmentActivity. One test follows the colour tile through ColorPickerActivity and back,
 * checking the extras it returns and what the page then writes to PREF_SETTINGS. The other checks
 * thumbnail taps against the unlock and new flags kept in PREF_PREFS, the lock overlay on a locked
 * choice, and the transparency bar.
 */
package app.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mask.MaskedDrawable;
import tc.engsoft.bibleproverbs.ColorPickerActivity;
import tc.engsoft.bibleproverbs.R;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPickerFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Where the page records the chosen background, colour, suffix and alpha.
     */
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
    /**
     * Holds the per-background unlock flags and their _NEW marks.
     */
    private final SharedPreferences general = app.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
    /**
     * Set by openTab1; the tests read the activities it started from its shadow.
     */
    private FragmentActivity host;

    // Tab 1 of a 3x3 widget's background picker, background 1 of tab 1 chosen, as SlidingTabActivity makes it.
    private View openTab1() {
        // setup() runs the activity to resumed, so the fragment can be added and laid out at once.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The "_tab1" suffix passed here is the value expected back later in EXTRA_SUFFIX and
        // SELECTEDBACKGROUNDSUFFIX.
        BackgroundPickerFragment page = BackgroundPickerFragment.newInstance(app.getString(R.string.tab1), "verse", 20f,
                Color.BLACK, false, 1, 0, 1, "background1", 3, 0xFFFFCF40, 0, 0, null, null, "_tab1", 0);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    @Test
    public void theColourTileOpensThePickerAndThePickedColourIsStored() {
        View page = openTab1();
        // background1imageView is the colour tile; tapping it starts the picker for a result
        // instead of choosing a background directly.
        page.findViewById(R.id.background1imageView).performClick();
        // Keeping the request lets the result be sent back against that same request below.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;

        // The picker is built from that request, so it sees the extras the page put in it; the
        // true argument to setColor asks the view to report the change to its listener.
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, request).setup().get();
        ((ColorPickerView) picker.findViewById(R.id.cpv_color_picker_view)).setColor(Color.BLUE, true);
        picker.findViewById(R.id.okButton).performClick();
        ShadowActivity result = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(Color.BLUE, result.getResultIntent().getIntExtra("EXTRA_BACKGROUNDCOLOR", 0));
        assertEquals("_tab1", result.getResultIntent().getStringExtra("EXTRA_SUFFIX"));

        // Delivers the picker's own result intent to the host, which passes it on to the page.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result.getResultIntent());
        assertEquals(Color.BLUE, settings.getInt("SELECTEDBACKGROUNDCOLOR", 0));
        // A colour choice is recorded as background 0, alongside the colour itself.
        assertEquals(0, settings.getInt("SELECTEDBACKGROUND", -1));
        assertEquals("_tab1", settings.getString("SELECTEDBACKGROUNDSUFFIX", null));
    }

    @Test
    public void tappingAThumbnailSelectsItUnlessLockedAndTheBarStoresTheTransparency() {
        // Marks background 3 of tab 1 as owned and still new before the page is built, so the page
        // draws it unlocked and marked.
        general.edit().putBoolean("BACKGROUNDNUM_TAB1_3", true).putBoolean("BACKGROUNDNUM_TAB1_3_NEW", true).commit();
        View page = openTab1();
        ImageView preview = page.findViewById(R.id.backgroundpic_previewBackgroundimageView);
        View lock = page.findViewById(R.id.backgroundpic_previewlockimageView);
        View newMark = page.findViewById(R.id.rtv_msg_tip4);
        // The new mark shows for a thumbnail whose _NEW flag is set.
        assertEquals(View.VISIBLE, newMark.getVisibility());

        // View ids run one ahead of background numbers because view 1 is the colour tile, so view
        // 4 is background 3 and view 6 is background 5.
        page.findViewById(R.id.background4imageView).performClick(); // background3 of tab 1, unlocked and new
        assertEquals(View.VISIBLE, page.findViewById(R.id.background4imageViewborder).getVisibility());
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(View.GONE, newMark.getVisibility());
        // Selecting it clears its _NEW flag in PREF_PREFS as well as hiding the mark.
        assertFalse(general.getBoolean("BACKGROUNDNUM_TAB1_3_NEW", true));
        assertEquals(3, settings.getInt("SELECTEDBACKGROUND", 0));
        // The preview draws the chosen background through a MaskedDrawable.
        assertTrue(preview.getDrawable() instanceof MaskedDrawable);

        page.findViewById(R.id.background6imageView).performClick(); // background5: locked, preview only
        // A locked background is still previewed, with the lock overlay shown over it.
        assertEquals(View.VISIBLE, lock.getVisibility());

        SeekBar bar = page.findViewById(R.id.alphaSeekBar);
        // setProgress reports only onProgressChanged, so the test calls onStopTrackingTouch
        // itself; that is the point at which this check expects the value to be stored.
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(100, settings.getInt("SELECTEDALPHA", 0));
        // The preview alpha runs opposite to the bar: progress 100 gives alpha (255 - 100) / 255 =
        // 155/255, about 0.608.
        assertEquals(155 / 255f, preview.getAlpha(), 0.001f);
    }
}
