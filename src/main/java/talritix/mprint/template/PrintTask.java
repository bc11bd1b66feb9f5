/*
 * Holds a print template's page settings and drawable elements, parsed from JSON by fromJSON and
 * written back by getJSON. fromJSON scales lengths by the given dpi only when the template's
 * length unit is 1, accepts both long and short key names, and builds Text, Barcode, Line and Rect
 * elements from the enums array by their type code. getJSON writes the settings under the long
 * names, except lunit for the unit, adds each element's JSON, and derives end_action from element
 * types 9 and 10. The arrange value is stored one lower than in the JSON, and getJSON adds the one
 * back.
 */
package talritix.mprint.template;

import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Rect;
import talritix.mprint.template.element.Text;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印类
 *
 */

public class PrintTask {

    /**
     * This value is zero-based: fromJSON subtracts one from arrange, so a missing arrange key
     * gives -1, and getJSON adds one back.
     */
    public int mArrangeType = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mLineSpacing = 0;
    public boolean mStreamSwitch = false;
    public int mInstruct = 0;

    public ArrayList<Element> mElements;

    public int    length_unit   = 0;
    public boolean virtual_image = false;
    public int    x_offset      = 0;
    public int    y_offset      = 0;
    public int    type          = 1;
    public int    x             = 0;
    public int    y             = 0;
    public boolean serial_sw = false;
    public String serial_sp = "";
    /**
     * The constructor starts the serial values at 1, but fromJSON sets any missing serial key to
     * 0.
     */
    public int serial_start = 1;
    public int serial_end = 1;
    public int serial_index = 1;

    public PrintTask() {
        mElements = new ArrayList<>();
        mArrangeType = 0;
        mWidth = 0;
        mHeight = 0;
        mLineSpacing = 0;
        mStreamSwitch = false;
        mInstruct = 0;
        length_unit   = 0;
        virtual_image = false;
        x_offset      = 0;
        y_offset      = 0;
        type          = 1;
        x             = 0;
        y             = 0;
        serial_sw = false;
        serial_sp = "";
        serial_start = 1;
        serial_end = 1;
        serial_index = 1;
    }

    /**
     * Multiplier applied to lengths by the last fromJSON call. It is reset to 1 whenever
     * length_unit is not 1.
     */
    private int mDpi = 1;
    public PrintTask fromJSON(String filedata, int dpi) {

        mDpi = dpi;

        try {

            JSONObject root = new JSONObject(filedata);

            // The long key wins when both names are present. When neither is present, the previous
            // value stays, and the same holds for width, height and line spacing.
            if (root.has("length_unit")) {
                length_unit = root.optInt("length_unit", 0);
            } else if (root.has("lunit")) {
                length_unit = root.optInt("lunit", 0);
            }

            // 只有 length_unit 为 1 时才按 DPI 换算
            if (length_unit != 1) {
                mDpi = 1;
            }

            type          = root.optInt("type", 1);

            if (root.has("width")) {
                mWidth = root.optInt("width", 0) * mDpi;
            } else if (root.has("w")) {
                mWidth = root.optInt("w", 0) * mDpi;
            }

            if (root.has("height")) {
                mHeight = root.optInt("height", 0) * mDpi;
            } else if (root.has("h")) {
                mHeight = root.optInt("h", 0) * mDpi;
            }

            if (root.has("line_spacing")) {
                mLineSpacing = root.optInt("line_spacing", 0) * mDpi;
            } else if (root.has("ls")) {
                mLineSpacing = root.optInt("ls", 0) * mDpi;
            }

            mStreamSwitch = root.optBoolean("stream_switch", false);
            mInstruct = root.optInt("instruct", 0);
            mArrangeType = root.optInt("arrange", 0);
            mArrangeType--;
            virtual_image = root.optBoolean("virtual_image", false);
            // Offsets and the x, y origin use the same dpi factor as the size fields.
            x_offset      = root.optInt("x_offset", 0) * mDpi;
            y_offset      = root.optInt("y_offset", 0) * mDpi;
            x             = root.optInt("x", 0) * mDpi;
            y             = root.optInt("y", 0) * mDpi;

            serial_sw = root.optBoolean("serial_sw", false);
            serial_sp = root.optString("serial_sp", "");
            serial_start = root.optInt("serial_start", 0);
            serial_end = root.optInt("serial_end", 0);
            serial_index = root.optInt("serial_index", 0);

            // Elements from an earlier parse are dropped before the new list is read. A
            // JSONException thrown after this point keeps the elements already added and skips the
            // rest.
            mElements.clear();

            if (root.has("enums")) {
                JSONArray elements = root.optJSONArray("enums");
                if (Objects.nonNull(elements)) {
                    for (int i = 0; i < elements.length(); ++i) {
                        JSONObject item = elements.getJSONObject(i);

                        // A missing type reads as 0. Types other than 2, 3, 4 and 6 match no case
                        // and are skipped.
                        int it = item.optInt("type");

                        switch (it) {
                            // 2 文本
                            case 2:
                                // Each element parses its own JSON text and receives the effective
                                // dpi, which is 1 unless length_unit is 1.
                                mElements.add(new Text().fromJSON(item.toString(), mDpi));
                                break;
                            // 4 线
                            case 4:
                                mElements.add(new Line().fromJSON(item.toString(), mDpi));
                                break;
                            // 3 条码
                            case 3:
                                mElements.add(new Barcode().fromJSON(item.toString(), mDpi));
                                break;
                            // 6 矩形
                            case 6:
                                mElements.add(new Rect().fromJSON(item.toString(), mDpi));
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJSON() {

        JSONObject root = new JSONObject();

        try {
            // Values are written out as stored, already multiplied by the dpi, and the unit goes
            // under the short key lunit.
            root.put("lunit", length_unit);
            root.put("arrange", mArrangeType + 1);
            root.put("stream_switch", mStreamSwitch);
            root.put("virtual_image", virtual_image);
            root.put("instruct", mInstruct);
            root.put("x_offset", x_offset);
            root.put("y_offset", y_offset);

            root.put("width", mWidth);
            root.put("height", mHeight);
            root.put("line_spacing", mLineSpacing);
            root.put("type", type);
            root.put("x", x);
            root.put("y", y);
            root.put("serial_sw", serial_sw);
            root.put("serial_sp", serial_sp);
            root.put("serial_start", serial_start);
            root.put("serial_end", serial_end);
            root.put("serial_index", serial_index);

            // When there are no elements, the enums key is left out entirely.
            if (!Objects.nonNull(mElements) || mElements.size() == 0) {
                return root;
            }

            JSONArray items = new JSONArray();

            for (int i = 0; i < mElements.size(); ++i) {

                // Elements whose getJSON returns null are skipped, so enums can be shorter than
                // mElements.
                JSONObject item = mElements.get(i).getJSON();
                if (item != null) {
                    items.put(item);
                }

                if (Objects.nonNull(mElements) && mElements.size() != 0) {
                    // end_action follows the last element of type 9 or 10 in list order, where 9
                    // gives 1 and 10 gives 2. When neither type is present, the key is not
                    // written.
                    if (mElements.get(i).type == 9) {
                        root.put("end_action", 1);
                    } else if (mElements.get(i).type == 10) {
                        root.put("end_action", 2);
                    }
                }
            }

            root.put("enums", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }
}
