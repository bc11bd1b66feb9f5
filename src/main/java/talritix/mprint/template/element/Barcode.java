/*
 * Holds one barcode element's settings and converts them to and from the template's JSON form. The
 * settings come either from the chainable setters or from a JSON string. getJSON starts from the
 * object Element.getJSON fills with type, position and line fields, then adds size, angle, code
 * type, alignment, content and serial-number fields. fromJSON first lets Element.fromJSON read the
 * shared fields and then parses the same string again for its own keys. For several settings it
 * accepts a long key name or a short one.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条形码打印元素类
 */
public class Barcode extends Element {

    /**
     * Only the type is set here, so the other fields keep their initial values, such as
     * BARCODE_128 and ALIGN_LEFT, until a setter or fromJSON replaces them.
     */
    public Barcode() {
        this.type = ELEMENT_BARCODE;
    }
    public Barcode(String content, @BarcodeType int codeType) {
        this.type = ELEMENT_BARCODE;
        this.codeType = codeType;
        this.content = content;
    }

    //宽度，像素
    public int width = -1;
    //高度，像素
    public int height = -1;
    //旋转角度
    public int angle = 0;
    //条码种类
    public @BarcodeType int codeType = BARCODE_128;
    //条码间距
    public int codeSeparation = 1;
    //左中右
    public @AlignType int align = ALIGN_LEFT;
    //虚拟影像
    public boolean virtualImage = false;
    //条码内容
    public String content = null;

    //流水号
    public boolean serialSw = false;
    //流水号间隔符
    public String serialSp = "";
    //流水号开始
    public int serialStart = 1;
    //流水号结束
    public int serialEnd = 1;

    public Barcode setCodeSeparation(int codeSeparation) {
        this.codeSeparation = codeSeparation;
        return this;
    }

    public Barcode setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    /**
     * Writes the inherited x and y; unlike Text.setPosition it leaves width and height alone.
     */
    public Barcode setPosition(int x,int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Barcode setWidth(int width) {
        this.width = width;
        return this;
    }

    public Barcode setHeight(int height) {
        this.height = height;
        return this;
    }

    public Barcode setAlign(@AlignType int align) {
        this.align = align;
        return this;
    }

    public Barcode setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    @Override
    public JSONObject getJSON() {
        // Any JSONException in the base method or here only prints a stack trace, and the partly
        // filled object is still returned.
        JSONObject data = super.getJSON();
        if(data != null) {
            try {
                data.put("type", ELEMENT_BARCODE);
                data.put("h", height);
                data.put("w", width);
                data.put("angle",angle);
                // Only the four listed code types are written; any other codeType value, for
                // example 0 from a JSON source without the key, leaves "code_type" out.
                if(codeType == BARCODE_39) {
                    data.put("code_type", BARCODE_39);
                } else if(codeType == BARCODE_93) {
                    data.put("code_type", BARCODE_93);
                } else  if(codeType == BARCODE_128) {
                    data.put("code_type", BARCODE_128);
                } else  if(codeType == BARCODE_2D_QR_CODE) {
                    data.put("code_type", BARCODE_2D_QR_CODE);
                }
                data.put("code_separation",codeSeparation);
                // Alignment follows the same rule: only values 1 to 3 produce an "align" key.
                if(align == ALIGN_LEFT) {
                    data.put("align", ALIGN_LEFT);
                } else if(align == ALIGN_MIDDLE) {
                    data.put("align", ALIGN_MIDDLE);
                } else if(align == ALIGN_RIGHT) {
                    data.put("align", ALIGN_RIGHT);
                }
                // empty_value is written as false whatever content holds.
                data.put("empty_value",false);
                data.put("content",content);

                data.put("serial_sw",serialSw);
                data.put("serial_sp",serialSp);
                data.put("serial_start",serialStart);
                data.put("serial_end",serialEnd);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Sets all four serial-number fields together and stores them without checking that
     * serialStart is not above serialEnd.
     */
    public Barcode setSerial(boolean serialSw,String serialSp,int serialStart,int serialEnd) {

        this.serialSw = serialSw;
        this.serialSp = serialSp;
        this.serialStart = serialStart;
        this.serialEnd = serialEnd;

        return this;
    }

    @Override
    public Barcode fromJSON(String jsonStr, int width) {
        // The base call sets type, x, y, lineFeed and lineSpacing from the same string before the
        // keys below are read.
        super.fromJSON(jsonStr,width);
        try {
            JSONObject data = new JSONObject(jsonStr);
            if(this.type == 3) {
                this.type = ELEMENT_BARCODE;
            }
            // The long key wins over the short one, and with neither present width keeps its
            // earlier value. The value read is multiplied by the width argument, so "w": 4 with
            // width 8 gives 32.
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
            this.content = data.optString("content","");
            this.angle = data.optInt("angle",0);
            // A missing align key gives 0, which matches no ALIGN constant, so a later getJSON
            // leaves "align" out.
            this.align = data.optInt("align",0);
            if(data.has("code_type")) {
                this.codeType = data.optInt("code_type",0);
            } else if(data.has("ctype")) {
                this.codeType = data.optInt("ctype",0);
            }
            if(data.has("code_separation")) {
                this.codeSeparation = data.optInt("code_separation",0);
            } else if(data.has("csep")) {
                this.codeSeparation = data.optInt("csep",0);
            }
            // Angle, separation and the serial fields are taken unscaled. A missing serial_start
            // or serial_end sets 0 rather than the field's initial 1.
            this.virtualImage = data.optBoolean("virtual_image",false);
            this.serialSw = data.optBoolean("serial_sw", false);
            this.serialSp = data.optString("serial_sp","");
            this.serialStart = data.optInt("serial_start",0);
            this.serialEnd = data.optInt("serial_end",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
