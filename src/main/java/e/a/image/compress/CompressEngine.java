/*
 * Decodes an image from a provider and re-encodes it as PNG (keepAlpha) or JPEG into a byte array.
 * When the source file is larger than the target size in KB, it reads the bounds first, picks a
 * sample size from the aspect ratio and long side, and encodes at quality 60. Otherwise it decodes
 * at full size and encodes at quality 100. Each decode pass reopens the provider.
 */
package e.a.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class CompressEngine {

  private final boolean keepAlpha;
  private final InputStreamProvider provider;
  private final int targetSize;

  CompressEngine(InputStreamProvider provider, boolean keepAlpha, int targetSize) {
    this.provider = provider;
    this.keepAlpha = keepAlpha;
    this.targetSize = targetSize;
  }

  boolean needsCompress(int targetSize, String srcImg) {
    if (targetSize > 0) {
      File file = new File(srcImg);
      // targetSize << 10 converts KB to bytes, so 200 becomes 204800. A path that doesn't exist as
      // a file counts as not needing compression.
      return file.exists() && file.length() > (targetSize << 10);
    }
    // A target of 0 or less always takes the compressing path.
    return true;
  }

  private int calculateInSampleSize(int width, int height) {

    // Odd sides are rounded up to even before the ratio is taken.
    if (width % 2 == 1) {
      width += 1;
    }

    if (height % 2 == 1) {
      height += 1;
    }

    int longSide = Math.max(width, height);
    int shortSide = Math.min(width, height);

    // Example: 3000x4000 gives scale 0.75 and long side 4000, so the sample size is 2. A 1080x1920
    // image falls in the second band and gets 1920 / 1280 = 1. A 1000x4000 image gives ceil(4000 /
    // 5120) = 1. A long side of exactly 4990 reaches the last branch and gets 3.
    float scale = (float) shortSide / longSide;
    if (scale <= 1 && scale > 0.5625) {
      if (longSide < 1664) {
        return 1;
      } else if (longSide < 4990) {
        return 2;
      } else if (longSide > 4990 && longSide < 10240) {
        return 4;
      } else {
        return longSide / 1280;
      }
    } else if (scale <= 0.5625 && scale > 0.5) {
      int sampleSize = longSide / 1280;
      return sampleSize == 0 ? 1 : sampleSize;
    } else {
      return (int) Math.ceil((double) longSide / (1280.0 / scale));
    }
  }

  byte[] compress() throws IOException {
    ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();

    if (needsCompress(targetSize, provider.getPath())) {

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      options.inSampleSize = 1;
      BitmapFactory.decodeStream(provider.open(), null, options);

      int width = options.outWidth;
      int height = options.outHeight;

      options = new BitmapFactory.Options();
      options.inSampleSize = calculateInSampleSize(width, height);
      Bitmap ret = BitmapFactory.decodeStream(provider.open(), null, options);

      // A null decode, for example when the data is not an image, becomes an IOException for the
      // listener.
      if (ret == null) {
        throw new IOException("Can not open InputStreamProvider");
      }

      Bitmap.CompressFormat format =
          keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
      ret.compress(format, 60, outputBytes);
      ret.recycle();
    } else {
      Bitmap ret = BitmapFactory.decodeStream(this.provider.open());

      if (ret == null) {
        throw new IOException("Can not open InputStreamProvider");
      }

      Bitmap.CompressFormat format =
          keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

      ret.compress(format, 100, outputBytes);
      ret.recycle();
    }

    return outputBytes.toByteArray();
  }
}
