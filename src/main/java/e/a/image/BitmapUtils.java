/*
 * Bitmap helpers: JPEG encoding, decoding a content URI downsampled toward a requested size, JPEG
 * re-encoding with stepped-down quality to fit a size limit in KB, and drawing a logo onto a code
 * image. The load, decode and compress wrappers all forward to decodeSampledBitmap or
 * compressToSize.
 */
package e.a.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static byte[] toJpegBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG for this bitmap. Any alpha is lost in JPEG.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    @Deprecated
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth,
                                             int reqHeight) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;

        // A URI that can't be opened throws FileNotFoundException to the caller.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        // RGB_565 uses two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                           int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image within both limits keeps a sample size of 1. Example: 4000x3000 with a
        // 1000x1000 request takes the width > height branch and gives round(3000 / 1000) = 3.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(height / (float) reqHeight);
            } else {
                inSampleSize = Math.round(width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    @Deprecated
    public static byte[] compressToSize(Bitmap inBitmap, int limitSize) {
        return compressToSizeLimit(inBitmap, 100, limitSize);
    }

    /**
     * limitSize is in KB, and a value of 0 or less means one encode at the given quality. Each
     * retry encodes at newQuality before lowering it by 2, so starting from 100 the qualities are
     * 100, 100, 98, 96 and so on. The loop stops once the output fits or after the pass at quality
     * 2, so the result can still exceed the limit.
     */
    private static byte[] compressToSizeLimit(Bitmap inBitmap, int quality, int limitSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        inBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        if (limitSize > 0) {
            byte[] bytes = baos.toByteArray();
            int bytesLength = bytes.length;

            // Example: a limitSize of 200 gives 204800 bytes.
            int limitSizeBytes = limitSize * 1024;
            int newQuality = quality;
            while (bytesLength > limitSizeBytes) {
                baos.reset();
                inBitmap.compress(Bitmap.CompressFormat.JPEG, newQuality, baos);
                newQuality -= 2;
                bytes = baos.toByteArray();
                bytesLength = bytes.length;
                if (newQuality >= 100 || newQuality <= 0) {
                    break;
                }
            }
        }
        return baos.toByteArray();
    }

    public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeSampledBitmap(context, uri, reqWidth, reqHeight);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeSampledBitmap(context, uri, reqWidth, reqHeight);
    }

    public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeSampledBitmap(context, uri, reqWidth, reqHeight);
    }

    public static Bitmap loadScaledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeSampledBitmap(context, uri, reqWidth, reqHeight);
    }

    public static byte[] compressBitmap(Bitmap bitmap, int limitSize) {
        return compressToSize(bitmap, limitSize);
    }

    public static byte[] compress(Bitmap bitmap, int limitSize) {
        return compressToSize(bitmap, limitSize);
    }

    public static byte[] compressToBytes(Bitmap bitmap, int limitSize) {
        return compressToSize(bitmap, limitSize);
    }

    /**
     * A copy of the code image with the logo drawn in its centre at a fifth of its width, which
     * the code's error correction still reads through.
     */
    public static Bitmap addLogo(Bitmap code, Bitmap logo) {
        // The mutable ARGB_8888 copy keeps the input bitmap unchanged. Example: for a 500x500
        // code, size is 100 and left and top are 200, so the logo is scaled into the square from
        // 200 to 300.
        Bitmap result = code.copy(Bitmap.Config.ARGB_8888, true);
        int size = Math.min(result.getWidth(), result.getHeight()) / 5;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }
}
