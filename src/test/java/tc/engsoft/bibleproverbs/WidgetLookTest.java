/*
 * Robolectric tests with native graphics that bind each widget size through the Widgets helpers
 * and read real pixels from the drawn background. The values written to settings() and prefs()
 * before bind choose the verse row, the language, the text colour, the background, the margin and
 * the transparency. The tests compare the shown text with the verse from ProverbDao. They compare
 * sampled pixels with the packaged drawables decoded by art, channel by channel through
 * assertColour. The database that ProverbDbHelper hands out is closed after every test.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tc.engsoft.bibleproverbs.Widgets.bind;
import static tc.engsoft.bibleproverbs.Widgets.prefs;
import static tc.engsoft.bibleproverbs.Widgets.settings;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;
import app.callback.BillingManager;

/** What a bound widget draws: its pixels need real graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetLookTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app).close();
    }

    /**
     * Fails unless the background image view is visible. The cast expects the bound drawable to be
     * a BitmapDrawable, since that holds the pixels the tests sample.
     */
    private static Bitmap background(View widget) {
        ImageView image = widget.findViewById(R.id.BackgroundimageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The colour of a placeholder background, opaque. */
    private int art(String name) {
        // Looks the drawable up by a name built at run time, such as background2 plus a size's art
        // infix plus _tab3. The top-left pixel gives the placeholder's colour.
        return BitmapFactory.decodeResource(app.getResources(),
                app.getResources().getIdentifier(name, "drawable", app.getPackageName())).getPixel(0, 0);
    }

    private static void assertColour(int expected, int actual) {
        // Checks blue, green, red and alpha in turn by shifting 0, 8, 16 and 24 bits, allowing a
        // difference of 2 in each channel. For example, expected 0xCC336699 passes against
        // 0xCB346799, where each of two channels is one off. The actual colour in hex is the
        // failure message.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 2);
        }
    }

    @Test
    public void eachWidgetShowsTheVerseInTheChosenLanguageColourBackgroundMarginAndTransparency() {
        Widgets.loadData();
        // Row 42, blue text, the tab 3 background2, a margin of 3 and ALPHA 51 hold for every size
        // bound below.
        settings().edit().putLong("TEXTROWID", 42).putInt("TEXTCOLOR", Color.BLUE)
                .putString("BACKGROUNDID", "background2").putString("BACKGROUNDIDSUFFIX", "_tab3")
                .putInt("MARGIN", 3).putInt("ALPHA", 51).commit();
        // Japanese is chosen, so the expected text is built from the verse's summary and keywords
        // rather than another pair of fields.
        prefs().edit().putString("language_key", "ja").putBoolean("BACKGROUNDNUM_TAB3_2", true).commit();
        Proverb verse = new ProverbDao(app).findById("data", 42);

        // size.cells is the assertion message, so a failure names the widget size that broke.
        for (Widgets.Size size : Widgets.SIZES) {
            View widget = bind(size);
            TextView text = widget.findViewById(R.id.TexttextView);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(verse.getSummary() + "\n" + verse.getKeywords(), text.getText().toString());
            assertEquals(Color.BLUE, text.getCurrentTextColor());

            Bitmap shown = background(widget);
            // Sampling at mid-height keeps the checks off the top and bottom edges. Only the
            // margin column at x 2 and the first drawn column at x 3 are tested.
            int y = shown.getHeight() / 2;
            // mask_p3 leaves a 3-pixel margin; ALPHA is the transparency, 51 of 255 leaves 204.
            assertEquals(size.cells, Color.TRANSPARENT, shown.getPixel(2, y));
            // Shifts bind before & and |, so this keeps the drawable's red, green and blue and
            // sets alpha to 204, which is 0xCC.
            assertColour(art("background2" + size.art + "_tab3") & 0x00FFFFFF | 204 << 24, shown.getPixel(3, y));
        }
    }

    @Test
    public void aLockedBackgroundFallsBackToTheFirstUnlessItsTabIsBought() {
        Widgets.loadData();
        // Only these two sizes are checked. The choice is written again on each pass because the
        // first bind below rewrites it.
        for (Widgets.Size size : new Widgets.Size[] {Widgets.SIZE_4X4, Widgets.SIZE_5X2}) {
            settings().edit().putString("BACKGROUNDID", "background5").putString("BACKGROUNDIDSUFFIX", "_tab2")
                    .putString("isTab2Purchased", "").commit();
            // With an empty marker the tab 2 choice is refused. The first tab 1 background is
            // drawn and saved back as BACKGROUNDID and its suffix.
            Bitmap shown = background(bind(size));
            assertColour(art("background1" + size.art + "_tab1"), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            assertEquals("background1", settings().getString("BACKGROUNDID", ""));
            assertEquals("_tab1", settings().getString("BACKGROUNDIDSUFFIX", ""));

            // The purchase marker the store writes for tab 2 unlocks its backgrounds.
            settings().edit().putString("BACKGROUNDID", "background5").putString("BACKGROUNDIDSUFFIX", "_tab2")
                    .putString("isTab2Purchased", BillingManager.encrypt("You are Tab2!", "thisispassword")).commit();
            // With the marker in place, the same choice is drawn and kept rather than replaced.
            shown = background(bind(size));
            assertColour(art("background5" + size.art + "_tab2"), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            assertTrue(settings().getString("BACKGROUNDID", "").equals("background5"));
        }
    }
}
