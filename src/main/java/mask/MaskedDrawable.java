/*
 * Composites a bitmap with an alpha mask in an offscreen layer. The image is drawn scaled to the
 * bounds, and the mask is then drawn over it with DST_IN, so each image pixel keeps only the
 * mask's alpha at that point. Restoring the layer blends the result onto the canvas. The setters
 * swap the bitmaps or the paint settings and invalidate, so the host redraws.
 */
package mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws its image through the alpha of its mask, both scaled to the bounds. The intrinsic size is
 * the image's; with no image nothing is drawn, with no mask the whole image shows.
 */
public class MaskedDrawable extends Drawable {

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private Bitmap mask;

    public MaskedDrawable() {
        // DST_IN keeps the destination, which is the image already in the layer, and scales it by
        // the source alpha, so the mask's colour plays no part.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidateSelf();
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (image == null) {
            return;
        }
        Rect bounds = getBounds();
        // The layer confines DST_IN to the image; without it, the mask would also cut into
        // whatever the canvas already holds under the bounds.
        int layer = canvas.saveLayer(new RectF(bounds), null);
        canvas.drawBitmap(image, null, bounds, imagePaint);
        if (mask != null) {
            canvas.drawBitmap(mask, null, bounds, maskPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public int getIntrinsicWidth() {
        return image == null ? -1 : image.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return image == null ? -1 : image.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go only on the image paint, so they never change how the mask
        // cuts.
        imagePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        imagePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
