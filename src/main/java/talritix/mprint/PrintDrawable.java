/*
 * Turns a JSON print template into a Drawable of text, barcode, line and rectangle elements, and
 * can rasterize it into printer bytes. loadTemplate parses the template into a PrintTask.
 * layoutElements then rewrites each element's position, size and wrapped lines in place, and may
 * set the task height; draw only reads those results. A single Paint is shared by every element,
 * so stroke width and style carry over from one element to the next unless they are reset. draw
 * paints only a white page until loadTemplate has run, and renderToBytes needs it to have run.
 */
package talritix.mprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import talritix.mprint.device.image.ImageBytesEncoder;
import talritix.mprint.template.PrintTask;
import talritix.mprint.template.util.BarcodeEncoder;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Rect;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;

/**
 * drawable 生成器
 */

public class PrintDrawable extends Drawable {

    private static final int DEFAULT_SCALE = 1;
    private static final int DEFAULT_FONT_SIZE = 48;
    private static final int DEFAULT_PADDING = 4;

    private Paint paint = null;
    private PrintTask task = null;

    public PrintDrawable() {
        super();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }

    /**
     * 把字符串里面的非ASCII字符按ASCII字符的两倍宽度计算，然后按照maxWidth来截断字符串
     * @param original 原始字段
     * @param maxWidth 限制长度
     * @return 返回一个截取后的字符串
     */
    public static String truncateText( String original, int maxWidth ) {
        // end holds the char index just past the last kept code point. It stays 0 when original is
        // null, when maxWidth is 0 or below (other than -1), or when the text starts with a line
        // break, and an empty string is then returned.
        int end = 0;
        // -1 means no limit, so the scan runs to the first CR or LF or to the end of the string.
        if (maxWidth == -1) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (original != null && maxWidth > 0) {
            int i = 0;
            float tmp = 0.0f;
            // Width is counted in full-width units: printable ASCII above space counts 0.5,
            // anything else counts 1. A character is kept only if the total still fits, so the
            // result never goes past maxWidth; with maxWidth 2 and "abcdef", "abcd" is kept.
            while (i < original.length()) {
                // i is a char index and advances by whole code points, so surrogate pairs stay
                // together.
                int codePoint = original.codePointAt(i);
                // Only code points 0x21–0x7F count half; space, control characters and all
                // non-ASCII count a full unit. With maxWidth 2, "中 a" keeps 中 (1) and the space
                // (2), then a reaches 2.5, so "中 " is returned.
                if (codePoint > 0x20 && codePoint <= 0x7F) {
                    tmp += 0.5; //字母宽度按1/2
                } else if (codePoint == 10 || codePoint == 13) {
                    break;
                } else {
                    tmp += 1;
                }
                if (tmp > maxWidth) {
                    break;
                }

                i += Character.charCount(codePoint);

                end = i;
            }
        }
        if (original != null) {
            return original.substring(0, end);
        } else {
            return "";
        }
    }

    public PrintDrawable loadTemplate(String template) {
        return loadTemplate(template, 1);
    }

    /**
     * Replaces any earlier task and passes scale to PrintTask.fromJSON unchanged. Bounds are set
     * only after layoutElements because layout can rewrite mHeight when mArrangeType is 0. Returns
     * this for chaining.
     */
    public PrintDrawable loadTemplate(String template, int scale) {

        task = new PrintTask().fromJSON(template, scale);

        layoutElements();

        setBounds(0,0, task.mWidth, task.mHeight);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // The white fill comes before the null check, so an unloaded drawable still shows a blank
        // page.
        canvas.drawColor(Color.WHITE);

        if (task == null || task.mElements == null) {
            return;
        }

        // Elements are drawn in list order at the coordinates layoutElements wrote; types other
        // than 2, 3, 4 and 6 are skipped.
        for (Element element : task.mElements) {

            switch (element.type) {
                case 2: {
                    Text text = (Text) element;

                    // Glyphs are two pixels smaller than the nominal size while line advance uses
                    // the full size, so textSize 24 draws 22px glyphs on 24px steps.
                    paint.setTextSize(pointSizeToPx(text.textSize)-2);

                    // Fake bold is set both ways because the shared Paint would otherwise keep the
                    // previous text element's setting.
                    if (text.isBold) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }

                    // Each chunk moves lineX or lineY, local copies of text.x and text.y, so
                    // successive lines stack and drawing the same task again gives the same result.
                    float lineX = text.x;
                    float lineY = text.y;
                    for (int i = 0; i < text.mMulti.size(); i++)
                    {
                        String chunk = text.mMulti.get(i);
                        int fontSizePx = pointSizeToPx(text.textSize);
                        int heightPx = fontSizePx;

                        Path focus = new Path();

                        // Each angle builds a baseline path of length text.width; drawTextOnPath
                        // follows its direction, so 180 runs right to left, 90 runs downward and
                        // 270 runs upward.
                        switch (text.angle) {
                            case 90: {
                                //先向左偏移一行的字高
                                lineX -= pointSizeToPx(text.textSize);

                                focus.moveTo(lineX, lineY);
                                focus.lineTo(lineX , lineY + text.width);
                            }
                            break;
                            case 180: {
                                lineY += fontSizePx;

                                focus.moveTo(lineX, lineY);
                                focus.lineTo(lineX - text.width, lineY);
                            }
                            break;
                            case 270: {
                                // For 270 each line moves right by one font height, and the path
                                // starts at lineY + text.width, so the text reads upward and ends
                                // at text.y.
                                lineX += heightPx;

                                focus.moveTo(lineX, lineY + text.width);
                                focus.lineTo(lineX , lineY);
                            }
                            break;
                            default: {
                                // The baseline drops one font height before drawing, so the first
                                // line's glyphs sit below text.y.
                                lineY += fontSizePx;

                                focus.moveTo(lineX, lineY);
                                focus.lineTo(lineX + text.width, lineY);
                            }
                        }

                        // hOffset and vOffset are 0, so each chunk starts at the first point of
                        // its path.
                        canvas.drawTextOnPath(chunk, focus, 0, 0, paint);

                    }
                }
                break;
                case 3:

                    Barcode barcode = (Barcode)element;

                    // 一维条码
                    if (barcode.codeType == 0x01 || barcode.codeType == 0x02 ||
                            barcode.codeType == 0x03) {
                        Bitmap bare = BarcodeEncoder.createCode128Bitmap(barcode.content, barcode.width, barcode.height);
                        if (bare != null) {
                            Matrix m = new Matrix();
                            m.postRotate(barcode.angle);
                            canvas.drawBitmap(Bitmap.createBitmap(bare, 0, 0, barcode.width, barcode.height, m, true), barcode.x, barcode.y, paint);
                        }
                    } else if (barcode.codeType == 0x0B) {
                        //二维码
                        Bitmap bit = BarcodeEncoder.createQrCodeBitmap(barcode.content, barcode.width, barcode.height);
                        if (bit != null) {
                            // The QR bitmap is drawn 5px up and to the left of the element
                            // position; code types other than 1, 2, 3 and 0x0B draw nothing.
                            canvas.drawBitmap(bit, barcode.x - 5, barcode.y - 5, paint);
                        }
                    }
                    break;
                case 4:
                    Line line = (Line)element;

                    // The stroke width stays on the shared Paint for later elements.
                    paint.setStrokeWidth(line.lineWidth);
                    canvas.drawLine(line.x0, line.y0, line.x1, line.y1, paint);

                    break;

                case 6:
                    Rect rect = (Rect)element;

                    paint.setStrokeWidth(rect.lineWidth);
                    // The style is set to STROKE here and reset to FILL afterwards, so later text
                    // is drawn filled.
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(rect.x, rect.y, rect.x+rect.width, rect.y+rect.height, paint);
                    paint.setStyle(Paint.Style.FILL);
                    break;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reporting translucent makes renderToBytes choose ARGB_8888 every time.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Without a task the Drawable default applies, which is -1 (no intrinsic size).
        if (task != null) {
            return task.mWidth;
        } else {
            return super.getIntrinsicWidth();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (task != null) {
            return task.mHeight;
        } else {
            return super.getIntrinsicHeight();
        }
    }

    /**
     * Draws the task into an mWidth × mHeight bitmap through draw, then encodes it with dithering,
     * center alignment and the task width. task is read directly, so loadTemplate must run first.
     */
    public byte[] renderToBytes() {

        int bgColor = 0;
        int w = task.mWidth;
        int h = task.mHeight;

        Bitmap bitmap = Bitmap.createBitmap(w, h,
                getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return ImageBytesEncoder.encode(bgColor, bitmap, ImageBytesEncoder.DitherMode.Dithering, ImageBytesEncoder.Alignment.Center, task.mWidth);
    }

    private void layoutElements() {

        // y tracks the bottom of the last element laid out. lastY is where the next element with a
        // negative y is placed. Both start at the task origin plus its offset.
        int y = task.y + task.y_offset;
        int lastY = y;
        for (int i = 0; i < task.mElements.size(); i++) {
            Element element = task.mElements.get(i);

            // A positive y is absolute and becomes the new flow position. A negative y takes the
            // flow position. A y of 0 is kept and leaves lastY unchanged.
            if (element.y > 0) {
                //如果y有指定值就记录指定值;
                lastY = element.y;
            } else if (element.y < 0) {
                element.y = lastY;
            }

            int delta = 0;
            //unit: px
            switch (element.type) {
                case 2: {
                    Text text = (Text) element;
                    // Clearing lets the wrapped lines below replace earlier ones instead of adding
                    // to them.
                    text.mMulti.clear();

                    text.width = (text.width < 0) ? task.mWidth : text.width;
                    text.height = (text.height < 0) ? task.mHeight : text.height;

                    boolean isVertical = false;

                    // Angles 0 and 180 set isVertical: lines stack along y and the extent is their
                    // summed height. 90 and 270 use text.width instead.
                    if (text.angle == 0 || text.angle == 180) {
                        isVertical = true;
                    }

                    // Capacity is counted in full-width units. Width 384 at textSize 24 gives 16,
                    // which holds 16 non-ASCII or 32 ASCII characters. A width below the font size
                    // gives 0, so the wrapped lines come out empty apart from a possible trailing
                    // dot.
                    int converageCharNumberOneLine = text.width / pointSizeToPx(text.textSize);//一行能显示的字符数
                    ArrayList< String > texts = wrapText(text.content, text.lines, converageCharNumberOneLine);
                    text.mMulti.addAll(texts);

                    int total = 0;
                    int lineCount = 0;
                    if (isVertical) {
                        lineCount = text.mMulti.size();
                        // For example, 3 lines at textSize 24 with lineSpacing 4 give 3*24 + 2*4 =
                        // 80px.
                        total = lineCount * pointSizeToPx(text.textSize);
                        if (lineCount > 0) {
                            total += (text.mMulti.size() - 1) * text.lineSpacing;
                        }

                        // A single line is narrowed to its measured width, so centering and right
                        // alignment use the real text rather than the full box; "ab中" at 24px
                        // measures 48.
                        if (text.mMulti.size() == 1) {
                            // 假如一行能放得下，那么重新设置文本的宽度
                            int realWidth = measureTextWidth(text.content, pointSizeToPx(text.textSize));
                            if (realWidth < text.width) {
                                text.width = realWidth;
                            }
                        }
                    } else {
                        total = text.width;
                    }

                    // x becomes an absolute position. The width passed equals text.width in both
                    // branches, since total is text.width when isVertical is false.
                    text.x = alignOffset(task.x, task.x_offset, task.mWidth, text.align, text.x, isVertical ? text.width : total);

                    delta = total;
                }
                break;
                case 3:
                    Barcode barcode = (Barcode)element;
                    // codeType 11 为二维码
                    if (barcode.width < 0) {
                        // With no width given, a QR code (type 11) is made square from its height.
                        // A linear code gets 22px per content character plus 30, so 10 characters
                        // give 250.
                        if (barcode.codeType == 11) {
                            barcode.width = barcode.height;
                        } else {
                            barcode.width = barcode.content.length() * 22 + 30;
                        }
                    }

                    boolean isVertical = false;
                    if (barcode.angle == 0 || barcode.angle == 180) {
                        isVertical = true;
                    }



                    // At 0 or 180 the barcode spans its height along y and its width along x; at
                    // other angles the two swap.
                    delta = isVertical ? barcode.height: barcode.width;

                    barcode.x = alignOffset(task.x, task.x_offset, task.mWidth, barcode.align, barcode.x, isVertical ? barcode.width : barcode.height);
                    break;
                case 4:
                    Line line = (Line)element;

                    // Negative endpoints fall back to the flow-resolved y, so a line with both
                    // unset is horizontal and has delta 0.
                    line.y1 = (line.y1 < 0) ? line.y : line.y1;
                    line.y0 = (line.y0 < 0) ? line.y : line.y0;
                    delta = Math.abs(line.y1-line.y0);
                    break;

                case 6:
                    Rect rect = (Rect)element;

                    // Rectangles advance by their height; other element types add 0.
                    delta = rect.height;
                    break;
            }

            // Only elements with lineFeed move the flow position, to their bottom plus
            // lineSpacing. Otherwise the next flowed element shares this element's y.
            if (element.lineFeed) {
                lastY = element.y + delta + element.lineSpacing;
            }

            //y 记录当前元素底部的 Y 坐标
            y = element.y + delta;
        }

        // The page bottom is the larger of the last element's bottom and the flow position, so a
        // trailing lineSpacing counts.
        y = y > lastY ? y : lastY;

        // Only arrange type 0 sizes the page to its content; other types keep the template height.
        if (task.mArrangeType == 0) {
            task.mHeight = y;
        }
    }

    /**
     * Uses the same half and full unit rule as truncateText, multiplied by fontSizePx and
     * truncated to int. It stops at the first CR or LF and returns 0 for null.
     */
    public int measureTextWidth(String text, int fontSizePx) {

        //遍历所有的字符
        float tmp = 0.0f; //1个非英文字符 = 2个英文宽度
        if(text != null) {
            for(int k = 0; k < text.length(); k += Character.charCount(text.codePointAt(k))) {
                int codePoint = text.codePointAt(k);
                if(codePoint == 10 || codePoint == 13) {
                    break; //遇到换行符就退出
                }
                if(codePoint > 0x20 && codePoint <= 0x7F) { //英文
                    tmp += 0.5; //字母宽度按1/2
                } else {
                    tmp += 1;
                }
            }
        }
        return (int)(tmp * fontSizePx);
    }

    /**
     * 自动换行
     *
     * @param original 原始文字
     * @param lines 最多行数, 不大于0时按999行
     * @param converageCharNumberOneLine 一行能显示的字符数
     * @return 分行后的文字
     */
    public ArrayList<String> wrapText(String original, int lines, int converageCharNumberOneLine) {
        // A lines value of 0 or below allows up to 999 lines.
        int toLines = lines > 0 ? lines : 999;

        ArrayList<String> array = new ArrayList<>();
        int lineCounter = 0;
        while (lineCounter < toLines) {
            String trunk = truncateText(original, converageCharNumberOneLine);
            int consumed = trunk.length();
            // The dot is appended after consumed is taken, so it uses up no input. It goes only on
            // the last allowed line when that line is not the first, even if no text follows; a
            // one-line limit gets no dot.
            if (lineCounter == toLines - 1) {
                if (lineCounter > 0) {
                    //如果是最后一行，用.截断;
                    trunk = trunk + ".";
                }
            }

            array.add(trunk);


            //计算剩下的文字
            original = original.substring(Math.min(original.length(),consumed), original.length());

            //跳过换行
            if (original.startsWith("\r\n")) {
                //windows, \r\n, 跳过
                original = original.substring(2, original.length());
            } else if (original.startsWith("\r")) {
                //mac, \r, 跳过
                original = original.substring(1, original.length());
            } else if (original.startsWith("\n")) {
                //linux, unix, \n, 跳过;
                original = original.substring(1, original.length());
            }

            // One line break is skipped per pass, so "ab\n\ncd" gives "ab", an empty line, then
            // "cd". The loop ends once nothing is left.
            if (original.length() == 0) {
                break;
            }

            lineCounter++;
        }

        //加入剩余的
        if (!TextUtils.isEmpty(original) && array.size() < toLines) {
            array.add(original);
        }

        return array;
    }

    /**
     * Negative inputs are clamped to 0 first. Align 1 adds x, x_offset and itemX. Align 2 centers,
     * so width 384 and itemWidth 100 give 142; align 3 right-aligns, giving 284 for the same
     * numbers. These two ignore x and itemX and never fall below x_offset. Any other align returns
     * 0.
     */
    int alignOffset(int x, int x_offset, int width, int align, int itemX, int itemWidth) {
        int result = 0;
        x = x > 0 ? x : 0;
        x_offset =  x_offset > 0 ? x_offset : 0;
        width = width > 0 ? width : 0;
        itemWidth = itemWidth > 0 ? itemWidth : 0;
        itemX = itemX < 0 ?  0 : itemX;

        if (align == 1 /*左对齐*/) {
            result = x + x_offset + itemX;
        } else if (align == 2 /*居中*/) {
            result = (width - itemWidth) / 2;
            if (result < x_offset) {
                result = x_offset;
            }
        } else if (align == 3 /*右对齐*/) {
            result = (width - itemWidth);
            if (result < x_offset) {
                result = x_offset;
            }
        }

        return result;
    }

    /**
     * Returns textSize itself for 96, 72, 48, 32, 24 and 16, and 24 for any other value; factor
     * stays 1.
     */
    private int pointSizeToPx(int textSize) {

        float inch = 24.0f;
        float factor = 1.0f;
        switch (textSize) {
            case 96: {
                inch = 96.0f;
            }break;
            case 72:{
                inch = 72.0f;
            }break;
            case 48:{
                inch = 48.0f;
            }break;
            case 32:{
                inch = 32.0f;
            }break;
            case 24 :{
                inch = 24.0f;
            }break;
            case 16 :{
                inch = 16.0f;
            }break;
        }

        return (int) (inch * factor);
    }
}
