package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Stamps two lines of text (such as time and place) on the lower left of a photo. */
public class WaterMarkUtils {

    private WaterMarkUtils() {
    }

    /** A marked copy of the photo; null lines are left out. */
    public static Bitmap addWatermark(Bitmap source, String line1, String line2) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12f, result.getWidth() / 28f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        float y = result.getHeight() - margin;
        if (line2 != null) {
            canvas.drawText(line2, margin, y, paint);
            y -= paint.getTextSize() * 1.3f;
        }
        if (line1 != null) {
            canvas.drawText(line1, margin, y, paint);
        }
        return result;
    }

    public static Bitmap addWaterMark(Bitmap source, String line1, String line2) {
        return addWatermark(source, line1, line2);
    }
}
