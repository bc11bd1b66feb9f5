/*
 * Encodes a string as a QR code bitmap of the requested size and optionally passes it to
 * BitmapUtils.addLogo. Null or empty input and encoding failures both return null.
 */
package com.talritix.assistant.view.widget.share;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import e.a.image.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

  public static Bitmap createQrCode(String url, int widthPix, int heightPix, Bitmap logoBm) {
    try {
      if (url == null || "".equals(url)) {
        return null;
      }

      Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();

      hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

      // Level H is the highest error correction, so the code stays readable even when part of it
      // is covered.
      hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      // Leaves a quiet zone one module wide around the symbol.
      hst.put(EncodeHintType.MARGIN, 1);

      // The writer scales the matrix to the requested pixel size, so the loop below can read one
      // module value per pixel.
      BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

      int width = widthPix;
      int height = heightPix;

      int[] pixArr = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (matrix.get(x, y)) {
            // Pixels are stored row by row: at width 400, the pixel at x 5, y 2 lands at 2*400+5 =
            // 805. Set modules become opaque black and the rest opaque white.
            pixArr[y * width + x] = 0xff000000;
          } else {
            pixArr[y * width + x] = 0xffffffff;
          }
        }
      }

      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixArr, 0, width, 0, 0, width, height);

      if (logoBm != null) {
        bitmap = BitmapUtils.addLogo(bitmap, logoBm);
      }

      return bitmap;

    } catch (WriterException e) {
      e.printStackTrace();
    }
    return null;
  }

}
