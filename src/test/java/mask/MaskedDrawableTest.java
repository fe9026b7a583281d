/*
 * Robolectric tests of MaskedDrawable that run in NATIVE graphics mode, so the blending really
 * happens and pixels can be read back. The draw helper paints the drawable into an 8x8 bitmap
 * whose bounds it fills.
 */
package mask;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskedDrawableTest {

    private static Bitmap draw(MaskedDrawable drawable) {
        Bitmap out = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(out));
        return out;
    }

    @Test
    public void theImageShowsOnlyThroughTheMaskScaledToTheBounds() {
        // A 4x2 red image and a 2x1 mask both stretch to 8x8, so each mask pixel covers a 4x8
        // half: x 0 to 3 keeps red and x 4 to 7 is cleared.
        Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Bitmap mask = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        mask.setPixel(0, 0, Color.BLACK); // left half opaque, right half transparent
        MaskedDrawable drawable = new MaskedDrawable();
        drawable.setImage(image);
        drawable.setMask(mask);

        assertEquals(4, drawable.getIntrinsicWidth());
        assertEquals(2, drawable.getIntrinsicHeight());
        Bitmap out = draw(drawable);
        // Pixel x 1 lies under the opaque half and x 6 under the transparent half.
        assertEquals(Color.RED, out.getPixel(1, 4));
        assertEquals(Color.TRANSPARENT, out.getPixel(6, 4));
    }

    @Test
    public void withoutAnImageNothingIsDrawn() {
        // A missing resource decodes to null; the widgets then get a 1x1 bitmap.
        MaskedDrawable drawable = new MaskedDrawable();
        drawable.setMask(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // -1 is the Drawable convention for having no intrinsic size.
        assertEquals(-1, drawable.getIntrinsicWidth());
        assertEquals(Color.TRANSPARENT, draw(drawable).getPixel(4, 4));
    }
}
