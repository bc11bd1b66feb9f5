/*
 * Describes a rectangle element by its width, height and border width, on top of Element's
 * position fields. It converts these to and from the template's JSON form.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 矩形打印
 */
public class Rect extends Element {

    //矩形的宽度和高度
    public int width = 0;
    public int height = 0;
    //线条宽度
    public int lineWidth = 1;

    @Override
    public JSONObject getJSON() {
        // Size is written only under "w" and "h"; fromJSON also accepts "width" and "height" and
        // prefers them.
        JSONObject data = super.getJSON();
        if(data != null) {
            try {
                data.put("type", ELEMENT_RECT);
                data.put("w", width);
                data.put("h", height);
                data.put("line_width", lineWidth);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public Rect fromJSON(String jsonStr, int width) {
        super.fromJSON(jsonStr,width);
        try {
            JSONObject data = new JSONObject(jsonStr);
            if(this.type == 6) {
                this.type = ELEMENT_RECT;
            }
            // Width and height are scaled by the width argument, so "h": 5 with width 8 gives 40,
            // and without either key the old value stays. line_width is read unscaled, and a
            // missing key sets 0 rather than the initial 1.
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
            this.lineWidth = data.optInt("line_width",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
