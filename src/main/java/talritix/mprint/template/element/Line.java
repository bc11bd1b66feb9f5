/*
 * Describes a straight line element by its start and end points and a stroke width. Both setPoint
 * and fromJSON copy the start point into the inherited x and y. As a result, Element.getJSON
 * writes the same position as the "x0" and "y0" keys.
 */
package talritix.mprint.template.element;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线条打印
 */

public class Line extends Element {

    public Line() {}

    public Line(int lineWidth) {
        this.type = ELEMENT_LINE;
        this.lineWidth = lineWidth;
    }

    //起始坐标点
    public int x0;
    public int y0;
    //结束坐标点
    public int x1;
    public int y1;
    //线条宽度
    public int lineWidth;

    public Line setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    public Line setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    /**
     * Assigning x0 or y0 directly instead of through this method leaves x and y at their old
     * values.
     */
    public Line setPoint(int x0,int y0,int x1,int y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.x = x0;
        this.y = y0;
        return this;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject data = super.getJSON();
        if(data != null) {
            try {
                data.put("type", ELEMENT_LINE);
                data.put("x0", x0);
                data.put("y0", y0);
                data.put("x1", x1);
                data.put("y1", y1);
                data.put("line_width", lineWidth);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public Line fromJSON(String jsonStr,int width) {
        super.fromJSON(jsonStr,width);
        try {
            JSONObject data = new JSONObject(jsonStr);
            if(this.type == 4) {
                this.type = ELEMENT_LINE;
            }

            // All four coordinates are scaled by width, so "x1": 10 with width 8 gives 80, while
            // line_width below is read unscaled and defaults to 0.
            this.x0 = data.optInt("x0", 0) * width;
            this.y0 = data.optInt("y0", 0) * width;
            this.x1 = data.optInt("x1", 0) * width;
            this.y1 = data.optInt("y1", 0) * width;
            // Replaces the x and y from the base parse with the scaled start point, so position
            // follows "x0" and "y0" rather than the "x" and "y" keys.
            this.x = this.x0;
            this.y = this.y0;
            this.lineWidth = data.optInt("line_width",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
