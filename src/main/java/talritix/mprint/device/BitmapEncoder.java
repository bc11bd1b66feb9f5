/*
 * Converts an Android Bitmap into packed rows of 1 bit per pixel for printing. A set bit marks a
 * dark dot, and the first pixel of each group of eight lands in the high bit. convertBitmap picks
 * plain thresholding or error-diffusion dithering from ditherMode. Both paths set bytesPerRow and
 * bitmapHeight as a side effect, so callers read those fields after the call to learn the raster's
 * shape. packRows is a separate packing path that sets a bit for each pure white pixel instead and
 * does not touch those fields.
 */
package talritix.mprint.device;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapEncoder {

    /**
     * 每行使用的字节数
     */
    public int bytesPerRow = 0;

    /**
     * 图像高度
     */
    public int bitmapHeight = 0;

    /**
     * 抖动算法
     */
    public byte ditherMode = 1;

    public byte reserved = 0;


    /**
     * 二值化
     *
     */

    private byte[] thresholdBitmap(Bitmap bmp) {
        // Returns null instead of throwing if reading the pixels fails, and convertBitmap passes
        // that null on.
        byte[] data = null;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            bitmapHeight = height;
            // Rounds the width up to whole bytes: 203 is not a multiple of 8, so (203/8+1)*8 = 208
            // bits, which is 26 bytes, and the padding bits of the last byte stay 0 (white).
            bytesPerRow = (width % 8 == 0 ? width : (width / 8 + 1) * 8) / 8;
            int lineDataBytes = bytesPerRow * height;
            data = new byte[lineDataBytes];
            for (int i = 0; i < lineDataBytes; i++) {
                data[i] = (byte) (0x00);
            }
            int index = 0;
            for (int i = 0; i < height; i++) {
                // Pixels are read one row at a time, so only width ints are held at once.
                int[] pixels = new int[width];
                bmp.getPixels(pixels, 0, width, 0, i, width, 1);
                // j is the pixel's 1-based position within the current byte; when it passes 8 the
                // next byte starts, so pixel k=8 goes to the high bit of the row's second byte.
                int j = 0;
                for (int k = 0; k < width; k++) {
                    j++;
                    int color = pixels[k];
                    if (j > 8) {
                        index++;
                        j = 1;
                    }
                    // Opaque pure white is skipped without computing gray. Any other value is
                    // tested by the mean of its RGB channels, which ignores alpha, so a fully
                    // transparent 0x00000000 pixel has gray 0 and prints as black.
                    if (color != 0xFFFFFFFF) {
                        // v puts pixel j at bit 8-j: j=1 gives 0x80 and j=8 gives 0x01.
                        int v = 1 << (8 - j);
                        //读取灰度值的平均数之后，只选出小于临界值的算做黑色点即可。
                        int gray = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
                        if (gray < 128) {
                            data[index] |= v;
                        }
                    }
                }
                // Jumps to the start of the next row's bytes, so each row begins on a byte
                // boundary whatever padding ended the previous row.
                index = bytesPerRow * (i + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * 抖动算法
     *
     */
    private byte[] ditherBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        byte[] data = null;
        try {
            // (width + 7) >> 3 is the same ceiling as in thresholdBitmap: 203 pixels give 26
            // bytes.
            bytesPerRow = (width + 7) >> 3;
            bitmapHeight = height;
            int index = 0;
            int j;
            int k;
            int gray;
            //数组长度
            int grayLen = width * height;
            int dataLen = bytesPerRow * height;
            int[] grays = new int[grayLen];

            // Reads all pixels in one call, then overwrites each ARGB value in place with its
            // luminance-weighted gray.
            for (bmp.getPixels(grays, 0, width, 0, 0, width, height), index = 0, j = 0; j < grayLen; j++) {
                //读取原rgb
                gray = grays[j];
                //转换灰度值
                grays[index++] = (byte) (0.29891 * Color.red(gray) + 0.58661 * Color.green(gray) + 0.11448 * Color.blue(gray)) & 0xff;
                if (j == 112000) {
                    System.out.println("");
                }
                if (j == 223999) {
                    System.out.println("");
                }
                if (j == 168000) {
                    System.out.println("");
                }
            }

            //对灰度数组做误差扩散
            for (k = 0; k < height; k++) {
                int base = k * width;
                for (int l = 0; l < width; l++) {
                    int g = base + l;
                    int q = 0;
                    float localErr;
                    // Each pixel is pushed to 0 or 255 by the threshold 128, and the difference
                    // (localErr) is spread to neighbours not yet visited: 7/16 right, 5/16 below,
                    // 3/16 below-left, 1/16 below-right. For gray 100, q is 0 and the error is
                    // 100, so the right neighbour gains 43, below 31, below-left 18 and
                    // below-right 6.
                    if (grays[g] > 128) {
                        localErr = (float) (grays[g] - 255);
                        q = 255;
                    } else {
                        localErr = (float) (grays[g] - 0);
                        q = 0;
                    }
                    // Neighbour values can leave 0..255 after error is added; they are not
                    // clamped, and only the comparison with 128 uses them.
                    grays[g] = q;
                    //右
                    if (l < width - 1) {
                        grays[g + 1] = grays[g + 1] + (int) (localErr * 7 / 16);//自己与右边点的加权误差
                    }
                    if (k < height - 1) {
                        //下
                        grays[width + g] = grays[width + g] + (int) (localErr * 5 / 16);
                        // The below-left neighbour receives error only when l > 1, so columns 0
                        // and 1 pass nothing down-left.
                        if (l > 1) {
                            //左下
                            grays[width - 1 + g] = grays[width - 1 + g] + (int) (localErr * 3 / 16);
                        }
                        if (l < width - 1) {
                            //右下
                            grays[width + 1 + g] = grays[width + 1 + g] + (int) (localErr * 1 / 16);
                        }
                    }
                }
                if (k == 140) {
                    System.out.println("");
                }
                if (k == 279) {
                    System.out.println("");
                }
                if (k == 210) {
                    System.out.println("");
                }
            }

            // Java zeroes the new array, so any bit not set below stays white.
            data = new byte[dataLen];

            //转化为二进制，通过每个像素的0或255，计算出打印的二进制数
            for (int i = 0; i < height; i++) {
                int sum = 0;
                // Each image row starts at i * bytesPerRow, the same layout thresholdBitmap
                // produces.
                index = i * bytesPerRow;
                j = 0;
                int o = i * width;
                for (int z = 0; z < width; z++) {
                    //将灰度数组转化为二进制数组，按照每8位一组做处理
                    int l = z % 8;
                    gray = grays[o++];
                    // After diffusion every value is 0 or 255, so this test separates black from
                    // white, and a set bit means print a dot.
                    if (gray <= 128) {
                        //如果灰度为黑色，相应的二进制位就写为1
                        sum |= 1 << (7 - l);
                    }
                    // A byte is flushed after 8 pixels or at the row's last pixel; for width 203
                    // the last byte holds 3 pixels in its top bits and zeros below.
                    if (l == 7 || z == width - 1) {
                        data[index + j] = (byte) sum;
                        j++;
                        if (index + j == 14000) {
                            System.out.println("");
                        }
                        if (index + j == 28000) {
                            System.out.println("");
                        }
                        if (index + j == 21000) {
                            System.out.println("");
                        }
                        sum = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    // 返回打印像素
    public byte[] convertBitmap(Bitmap inputBitmap) {
        byte[] bt = null;
        try {
            // Any positive ditherMode (default 1) selects dithering; 0 or a negative value selects
            // the threshold of 128 on the plain RGB mean. The result is null when conversion
            // fails.
            if (ditherMode > 0) {
                bt = ditherBitmap(inputBitmap);
            } else {
                bt = thresholdBitmap(inputBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bt;
    }

    // 返回打印像素
    public byte[] packRows(Bitmap imgSrc) {
        int imgHig, imgWid; // 像素高度和宽度
        byte imgXec = 8; // 字纵轴最大
        int imgXlen; // 字横轴最大
        byte[] rowBytes;
        byte[] imgOutBuffer; // 图像输出缓冲区
        imgWid = imgSrc.getWidth();
        imgHig = imgSrc.getHeight();
        // The width is divided down, so up to 7 rightmost pixels that do not fill a byte are
        // dropped; width 203 gives 25 bytes per row.
        imgXlen = imgWid / imgXec; // 按行字节先画
        rowBytes = new byte[imgXlen];
        // The buffer holds imgXlen * imgHig packed bytes plus 8 trailing bytes that are left at 0.
        int len = (imgXlen) * imgHig + 8;
        imgOutBuffer = new byte[len];
        int index = 0;
        for (int j = 0; j < imgHig; j++) {
            for (int i = 0; i < imgXlen; i++) {
                int x = i * 8;
                int flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8;

                // Here a bit is 1 only for a pixel exactly equal to opaque Color.WHITE, the
                // opposite sense from convertBitmap; pixel x goes to the high bit, with weight
                // 128.
                flag1 = imgSrc.getPixel(x, j) == Color.WHITE ? 1 : 0;
                flag2 = imgSrc.getPixel(x + 1, j) == Color.WHITE ? 1 : 0;
                flag3 = imgSrc.getPixel(x + 2, j) == Color.WHITE ? 1 : 0;
                flag4 = imgSrc.getPixel(x + 3, j) == Color.WHITE ? 1 : 0;
                flag5 = imgSrc.getPixel(x + 4, j) == Color.WHITE ? 1 : 0;
                flag6 = imgSrc.getPixel(x + 5, j) == Color.WHITE ? 1 : 0;
                flag7 = imgSrc.getPixel(x + 6, j) == Color.WHITE ? 1 : 0;
                flag8 = imgSrc.getPixel(x + 7, j) == Color.WHITE ? 1 : 0;
                rowBytes[i] = (byte) (flag1 * 128 + flag2 * 64 + flag3 * 32 + flag4 * 16 + flag5 * 8 + flag6 * 4
                        + flag7 * 2 + flag8);

            }
            // rowBytes is reused for every row and copied out in sequence, so rows are packed back
            // to back with no padding.
            for (int k = 0; k < imgXlen; k++) {
                imgOutBuffer[index++] = rowBytes[k];
            }
        }
        return imgOutBuffer;
    }


}
