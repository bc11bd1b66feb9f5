/*
 * Renders text as a Code 128 barcode or a QR code bitmap with ZXing, and turns a bitmap into
 * printer raster bytes. The print path runs in order: scale to a width rounded up to a multiple of
 * 8, remove colour, and set each pixel to 0 or 1 against the image's mean grey. It then packs
 * eight pixels per byte behind a fixed 8-byte header on every pixel row. Empty text gives a null
 * bitmap, and a null bitmap gives null bytes.
 */
package talritix.mprint.template.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class BarcodeEncoder {

    /**
     * Returns null for null or empty text; there is no catch around the encoder call, so any
     * exception it raises reaches the caller.
     */
    public static Bitmap createCode128Bitmap(String string, int width, int height) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Code128Writer writer = new Code128Writer();
        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码

        BitMatrix bitMatrix = writer.encode(string, BarcodeFormat.CODE_128, width, height, hst);
        return matrixToBitmap(bitMatrix);
    }
    public static byte[] createCode128PrintBytes(String string, int width, int height) {
        // The barcode is drawn at the requested size and then rescaled to the width rounded up to
        // a multiple of 8, with align fixed at 0.
        return bitmapToPrintBytes(createCode128Bitmap(string, width, height), width, 0);
    }

    public static Bitmap createQrCodeBitmap(String string, int width, int height) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
        hashtable.put(EncodeHintType.MARGIN, 1);                    //设置二维码边的空度，非负数
        // 指定纠错等级
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
            // A WriterException from encoding is printed and turned into a null return.
            BitMatrix bitMatrix = qrCodeWriter.encode(string, BarcodeFormat.QR_CODE, width, height, hashtable);
            return matrixToBitmap(bitMatrix);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] createQrCodePrintBytes(String string, int width, int height) {
        return bitmapToPrintBytes(createQrCodeBitmap(string, width, height), width, 0);
    }

    /**
     * Any bitmap goes through the same scale, threshold and pack steps as the codes; only the low
     * bit of align reaches the output.
     */
    public static byte[] toPrintBytes(Bitmap bitmap, int maxWidth, int align) {
        // 必须光栅化
        return bitmapToPrintBytes(bitmap, maxWidth, align);
    }


    /**
     * 矩阵转换为图片
     */
    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        // The BitMatrix is read as get(column, row) and written row by row, so cell (3, 2) in a
        // 10-wide matrix lands at index 23; set cells become black, others white.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    //将Bitmap缩放到特定的宽度与高度
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix=new Matrix();
        // Width and height scale independently, so the aspect ratio is kept only if the caller
        // computes matching sizes; the last argument asks for filtered, smoothed sampling.
        matrix.postScale((float)newWidth/bitmapWidth, (float)newHeight/bitmapHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    private static byte[] bitmapToPrintBytes(Bitmap bmp, int maxWidth, int align) {
        byte[] bmpByte = null;
        if(bmp != null) {
            // Both sides are rounded up to multiples of 8 with integer math: maxWidth 380 gives
            // 384, and a 200x100 source then gets height 100*384/200 = 192, already a multiple of
            // 8.
            int bmpWidth = (maxWidth + 7) / 8 * 8;
            int bmpHeight = (bmp.getHeight() * bmpWidth / bmp.getWidth() + 7) / 8 * 8;
            // 缩放 同比例
            bmp = scaleBitmap(bmp, bmpWidth, bmpHeight);
            // 灰度化
            bmp = toGrayscale(bmp);
            int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
            byte[] data = new byte[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            //二值化
            binarize(pixels, bmp.getWidth(), bmp.getHeight(), data);
            bmpByte = encodeRasterBytes(data, bmpWidth, align);
        }
        return bmpByte;
    }

    private static Bitmap toGrayscale(Bitmap bmpOriginal)
    {
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Zero saturation makes red, green and blue equal, which is why binarize can read the grey
        // level from the lowest, blue byte alone.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * 二值化（以平均灰度为阈值）
     */
    private static void binarize(int[] pixels, int w, int h, byte[] out) {
        int grayTotal = 0;
        int k = 0;
        int i, j;
        for (i = 0; i < h; i++) {
            for (j = 0; j < w; j++) {
                // 灰度图取最低字节作为灰度值
                grayTotal += pixels[k] & 0xff;
                k++;
            }
        }
        // The threshold is the integer mean of all grey values, and only pixels strictly brighter
        // stay 0: with a mean of 120, a pixel of 121 is blank and a pixel of 120 prints.
        int grayave = grayTotal / h / w;
        k = 0;
        for (i = 0; i < h; i++) {
            for (j = 0; j < w; j++) {
                if ((pixels[k] & 0xff) > grayave) {
                    out[k] = 0;// 亮点不打印
                } else {
                    out[k] = 1;// 暗点打印成黑色点
                }
                k++;
            }
        }
    }

    /**
     * Each table maps a pixel value of 0 or 1 to 0 or one bit weight, so the first pixel of a
     * group lands in the high bit; the eighth pixel is added as is, acting as weight 1.
     */
    private static int[] bit128 = {0, 128};
    private static int[] bit64 = {0, 64};
    private static int[] bit32 = {0, 32};
    private static int[] bit16 = {0, 16};
    private static int[] bit8 = {0, 8};
    private static int[] bit4 = {0, 4};
    private static int[] bit2 = {0, 2};
    private static byte[] encodeRasterBytes(byte[] data, int w, int align) {
        // The row count is data length divided by w, so data must hold whole rows of w pixels with
        // w a multiple of 8. Each row becomes w/8 + 8 bytes, so 384 pixels give 56 bytes.
        int i = 0, j = 0, h = data.length / w;
        int width = w / 8;
        int len = w / 8 + 8;
        byte[] bitbuf = new byte[len * h];
        for(i = 0; i < h; i++) {
            bitbuf[len * i] = 0x1D;
            bitbuf[len * i + 1] = 0x76;
            bitbuf[len * i + 2] = 0x30;
            bitbuf[len * i + 3] = (byte) (align & 1);
            // The row width in bytes is split low byte first, so 48 gives 48 then 0 and 300 gives
            // 44 then 1; bytes 6 and 7 are the same fixed 1 and 0 on every row.
            bitbuf[len * i + 4] = (byte) (width % 0x100);
            bitbuf[len * i + 5] = (byte) (width / 0x100);
            bitbuf[len * i + 6] = 0x01;
            bitbuf[len * i + 7] = 0x00;
            for(j = 0; j < width; j++) {
                // Pixels 1,0,0,0,0,0,0,1 pack to 128 + 1 = 129, stored as the byte 0x81.
                bitbuf[len * i + (j + 8)] = (byte) (bit128[data[i * w + j * 8]]
                        + bit64[data[i * w + j * 8 + 1]]
                        + bit32[data[i * w + j * 8 + 2]]
                        + bit16[data[i * w + j * 8 + 3]]
                        + bit8[data[i * w + j * 8 + 4]]
                        + bit4[data[i * w + j * 8 + 5]]
                        + bit2[data[i * w + j * 8 + 6]]
                        + data[i * w + j * 8 + 7]);
            }
        }
        return bitbuf;
    }

}
