/*
 * Holds a text element's content and layout: size, alignment, rotation angle, boldness, line
 * count, and a width and height. These are set through chainable setters or read from a template
 * JSON string, and written back as JSON. fromJSON runs Element.fromJSON first for type, position
 * and line fields, then reads its own keys, accepting long and short names. getJSON adds its keys
 * to the object Element.getJSON built. Boldness travels as an int style: 1 for bold, 0 otherwise.
 */
package talritix.mprint.template.element;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本打印元素
 * 
 */
public class Text extends Element {

    public Text() {
        this.type = ELEMENT_TEXT;
    }

    public Text(String content) {
        this.type = ELEMENT_TEXT;
        this.content = content;
    }

    //文本的宽和高
    public int width = -1;
    public int height = -1;
    //文本的对齐方式
    public @AlignType int align = ALIGN_LEFT;
    //文本预期显示的行数
    public int lines = -1;
    //文本的尺寸
    public @TextSize int textSize = TEXT_SIZE_L;
    //文本是否是加粗字体
    public boolean isBold = false;
    //文本打印的内容
    public String content = null;
    //文本偏转的角度
    public @AngleType int angle = TEXT_ANGLE_0;
    //文本分割的行
    public ArrayList<String> mMulti = new ArrayList<>();

    /**
     * 设置文本打印的对齐方式
     * @param align 对齐方式 左，中，右
     * @return self
     */
    public Text setAlign(@AlignType int align) {
        this.align = align;
        return this;
    }

    /**
     * 设置文本的要画成的行数
     * @param lines 行数
     * @return self
     */
    public Text setLines(int lines) {
        this.lines = lines;
        return this;
    }

    /**
     * 设置文本的尺寸
     * @param textSize 尺寸
     * @return self
     */
    public Text setTextSize(@TextSize int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * 设置文本旋转的角度
     * @param angle 角度
     * @return self
     */
    public Text setAngle(@AngleType int angle) {
        this.angle = angle;
        return this;
    }

    /**
     * 设置文本是否是加粗
     * @param isBold 是否加粗
     *
     * @return self
     */
    public Text setBold(boolean isBold) {
        this.isBold = isBold;
        return this;
    }

    /**
     * 设置文本的位置和宽度高度
     *
     * @param x x坐标
     * @param y y坐标
     * @param width 宽度
     * @param height 高度
     * @return self
     */
    public Text setPosition(int x,int y,int width,int height) {
        // Stores width and height as given, whereas fromJSON scales the width and height it reads.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Text setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    public Text setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    @Override
    public Text fromJSON(String jsonStr,int width) {
        // The base call has already parsed type, x, y and the line settings from this string.
        super.fromJSON(jsonStr,width);
        try {
            JSONObject data = new JSONObject(jsonStr);
            if(this.type == 2) {
                this.type = ELEMENT_TEXT;
            }

            // Long keys win over short ones, and the value is multiplied by the width argument, so
            // "w": 12 with width 8 gives 96.
            if(data.has("width")) {
                this.width = data.optInt("width", 0) * width;
            } else if(data.has("w")) {
                this.width = data.optInt("w", 0) * width;
            }
            if(data.has("height")) {
                this.height = data.optInt("height", 0) * width;
            } else if(data.has("h")) {
                this.height = data.optInt("h", 0) * width;
            }
            // A missing align key gives 0, which matches no ALIGN constant, so a later getJSON
            // leaves "align" out.
            this.align = data.optInt("align", 0);
            // Missing "lines" restores -1, the same value the field starts with.
            this.lines = data.optInt("lines",-1);
            // The size is read raw, so any int can end up in textSize; with neither key the
            // earlier value, TEXT_SIZE_L by default, stays.
            if(data.has("text_size")) {
                this.textSize = data.optInt("text_size", 0);
            } else if(data.has("tsize")) {
                this.textSize = data.optInt("tsize", 0);
            }
            // Only a style of exactly 1 means bold; any other number, such as 2, clears isBold.
            // Without either key isBold keeps its value.
            if(data.has("text_style")) {
                int style = data.optInt("text_style", 0);
                this.isBold = style == 1;
            } else if(data.has("tstyle")) {
                int style = data.optInt("tstyle", 0);
                this.isBold = style == 1;
            }
            // Missing content becomes an empty string rather than null.
            this.content = data.optString("content","");
            this.angle = data.optInt("angle", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject data = super.getJSON();
        if(data != null) {
            try {
                data.put("type", ELEMENT_TEXT);
                // Width and height go out as stored pixel values, and fromJSON multiplies what it
                // reads by its width argument, so 96 read back with width 8 becomes 768.
                data.put("w", width);
                data.put("h", height);
                if(align == ALIGN_LEFT) {
                    data.put("align", ALIGN_LEFT);
                } else if(align == ALIGN_MIDDLE) {
                    data.put("align", ALIGN_MIDDLE);
                } else if(align == ALIGN_RIGHT) {
                    data.put("align", ALIGN_RIGHT);
                }
                data.put("lines", lines);
                // text_size is written only when textSize equals one of the six TEXT_SIZE
                // constants; a value such as 20 leaves the key out.
                if(textSize == TEXT_SIZE_M) {
                    data.put("text_size", TEXT_SIZE_M);
                } else if(textSize == TEXT_SIZE_L) {
                    data.put("text_size", TEXT_SIZE_L);
                } else  if(textSize == TEXT_SIZE_X) {
                    data.put("text_size", TEXT_SIZE_X);
                } else  if(textSize == TEXT_SIZE_XX) {
                    data.put("text_size", TEXT_SIZE_XX);
                } else  if(textSize == TEXT_SIZE_XXX) {
                    data.put("text_size", TEXT_SIZE_XXX);
                } else  if(textSize == TEXT_SIZE_XXXX) {
                    data.put("text_size", TEXT_SIZE_XXXX);
                }

                // Boldness is encoded as the same 1 or 0 style that fromJSON decodes.
                data.put("text_style", isBold ? 1 : 0);
                data.put("content", content);
                data.put("angle", angle);
                data.put("empty_value", false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
