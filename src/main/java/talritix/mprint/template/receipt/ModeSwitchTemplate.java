/*
 * Builds one of several fixed test layouts, chosen by a mode that must be set beforehand with
 * setMode. render sets a 575 by 400 size and opens with Element(8). It then picks an instruct
 * value and a layout builder from the mode and closes with Element(7). The value passed to render
 * is not used. Modes 1 and 2 use arrange type 0 with unpositioned elements. Modes 3 and 4 share
 * one box layout with explicit coordinates and differ only in the instruct value.
 */
package talritix.mprint.template.receipt;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Line;
import talritix.mprint.template.element.Text;

/**
 * @description 模式切换模版
 */
public class ModeSwitchTemplate extends PrintTemplate {
    /**
     * Starts at 0, which matches no case, so render then adds only the opening and closing
     * elements.
     */
    private int mode = 0;

    public ModeSwitchTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    private void buildModeOne() {
        setArrangeType(0);
        addElement(new Text("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500").setLineFeed(true));
        addElement(new Text("").setLineFeed(true));
        addElement(new Text("----------").setLineFeed(true));
        addElement(new Barcode("1234567890", 2)
                .setPosition(-1, -1)
                .setHeight(50)
                .setLineFeed(true));
    }

    /**
     * Adds the same four elements as buildModeOne, then a type 11 barcode with empty content and
     * height 200.
     */
    private void buildBarcodeBlock() {
        setArrangeType(0);
        addElement(new Text("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500").setLineFeed(true));
        addElement(new Text("").setLineFeed(true));
        addElement(new Text("----------").setLineFeed(true));
        addElement(new Barcode(("1234567890"), 2)
                .setPosition(-1, -1)
                .setHeight(50)
                .setLineFeed(true));
        addElement(new Barcode((""), 11)
                .setPosition(-1, -1)
                .setHeight(200)
                .setLineFeed(true));
    }

    /**
     * Uses arrange type 1 with explicit points. The lines draw an outer frame from (10,10) to
     * (560,390) inside the 575 by 400 size. They also draw a vertical divider at x 480 spanning
     * the full height, a horizontal one at y 90 from x 10 to 480, and a vertical one at x 90 below
     * it. Two of the placed elements are rotated 270 degrees.
     */
    private void buildBoxLayout() {
        setArrangeType(1);
        int scale = 1;
        addElement(new Line(scale).setPoint(10, 10, 560, 10));
        addElement(new Line(scale).setPoint(10, 90, 480, 90));
        addElement(new Line(scale).setPoint(560, 10, 560, 390));
        addElement(new Line(scale).setPoint(480, 10, 480, 390));
        addElement(new Line(scale).setPoint(10, 390, 560, 390));
        addElement(new Line(scale).setPoint(10, 390, 10, 10));
        addElement(new Line(scale).setPoint(90, 390, 90, 90));
        addElement(new Text("").setTextSize(48).setBold(true)
                .setPosition(15, 35, -1, -1));
        addElement(new Text("")
                .setAngle(270)
                .setPosition(55, 135, -1, -1));
        addElement(new Barcode(("1234567890"), 3)
                .setAngle(270)
                .setHeight(50)
                .setPosition(485, 320));
        addElement(new Barcode("1234567890", 2)
                .setPosition(100, 100)
                .setHeight(50));
        addElement(new Barcode("", 11)
                .setPosition(100, 160)
                .setHeight(200));
    }

    @Override
    public void render(Object val) {
        setSize(575, 400);
        addElement(new Element(8));
        // There is no default branch. A mode outside 1 to 4 leaves instruct unchanged and adds no
        // layout between the two outer elements.
        switch (mode) {
            case 1:
                setInstruct(65536);
                buildModeOne();
                break;
            case 2:
                setInstruct(65536);
                buildBarcodeBlock();
                break;
            case 3:
                setInstruct(131072);
                buildBoxLayout();
                break;
            case 4:
                setInstruct(262144);
                buildBoxLayout();
                break;
        }
        addElement(new Element(7));
    }

    /**
     * Returns this so it can be chained before toJson. The mode is only read at the next render.
     */
    public ModeSwitchTemplate setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
