/*
 * Scales, pads and aligns the bitmap on a fresh page, then hands that page to BitmapEncoder with
 * the chosen dither mode.
 */
package talritix.mprint.device.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import talritix.mprint.device.BitmapEncoder;

/**
 * 把位图放进打印宽度内，转成每点一位的光栅数据
 */
public class ImageBytesEncoder {

    public enum DitherMode {
        Threshold, Dithering
    }

    public enum Alignment {
        Left, Center, Right
    }

    public static byte[] encode(int bgColor, Bitmap bitmap, DitherMode mode, Alignment alignment, int width) {
        if (width > 0 && bitmap.getWidth() > width) {
            // Scales down keeping the aspect ratio, multiplying in long against overflow. For
            // example, 800x600 at width 384 gives 384x288, and the result is at least one row.
            int h = Math.max(1, (int) ((long) bitmap.getHeight() * width / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, h, true);
        }
        // A width of zero or less keeps the bitmap's own width, so the page is never narrower than
        // the image.
        int w = Math.max(width, bitmap.getWidth());
        Bitmap page = Bitmap.createBitmap(w, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        // A bgColor of 0, fully transparent, is painted as white.
        canvas.drawColor(bgColor == 0 ? Color.WHITE : bgColor);
        int left = 0;
        if (alignment == Alignment.Center) {
            // For example, a 384 page and a 200 image give left 92.
            left = (w - bitmap.getWidth()) / 2;
        } else if (alignment == Alignment.Right) {
            left = w - bitmap.getWidth();
        }
        canvas.drawBitmap(bitmap, left, 0, null);
        BitmapEncoder encoder = new BitmapEncoder();
        encoder.ditherMode = (byte) (mode == DitherMode.Dithering ? 1 : 0);
        return encoder.convertBitmap(page);
    }
}
