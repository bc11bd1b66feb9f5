/*
 * Base for the print elements: it holds the kind, position and line settings they share. It writes
 * these into a JSONObject that subclasses extend, and reads them back from a JSON string, scaling
 * coordinates by a width factor.
 */
package talritix.mprint.template.element;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印的内容的基类
 */

public class Element implements IElement, Serializable {

    //元素类型
    public int type = 0;
    //x坐标
    public int x = -1;
    //y坐标
    public int y = -1;
    //换行
    public boolean lineFeed = false;
    //行间距
    public int lineSpacing = 2;

    public Element() {

    }

    public Element(@ElementType int type) {
        this.type = type;
    }

    /**
     * Line settings are written under the short keys "lf" and "ls"; fromJSON accepts these as well
     * as "line_feed" and "line_spacing".
     */
    public JSONObject getJSON() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);
            data.put("x", this.x);
            data.put("y", this.y);
            data.put("lf", this.lineFeed);
            data.put("ls", this.lineSpacing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Missing type, x or y keys reset those fields to 0, but lineFeed and lineSpacing keep their
     * current values when neither of their keys is present. On unparsable input the exception is
     * printed and the object is returned unchanged.
     */
    public Element fromJSON(String jsonStr, int width) {
        try {
            JSONObject data = new JSONObject(jsonStr);
            this.type = data.optInt("type",0);
            // Coordinates are scaled by width: "x": 3 with width 8 gives 24.
            this.x = data.optInt("x",0) * width;
            this.y = data.optInt("y",0) * width;
            if(data.has("line_feed")) {
                this.lineFeed = data.optBoolean("line_feed",false);
            } else if(data.has("lf")) {
                this.lineFeed = data.optBoolean("lf",false);
            }
            if(data.has("line_spacing")) {
                this.lineSpacing = data.optInt("line_spacing",2);
            } else if(data.has("ls")) {
                this.lineSpacing = data.optInt("ls",2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
