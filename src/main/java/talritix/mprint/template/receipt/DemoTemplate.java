/*
 * Builds a fixed sample layout and ignores its input. render adds these to the inherited task:
 * text rows at sizes 16 to 72 and four barcodes, with arrange type 0 on a 575 by 400 area, so
 * toJson returns this sample whatever it is given. The file also overrides buildPayload with a
 * byte array built from GBK-encoded strings and empty arrays.
 */
package talritix.mprint.template.receipt;

import talritix.mprint.template.PrintInterceptor;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

/**
 * @description 测试模版
 */
public class DemoTemplate extends PrintTemplate {


    public DemoTemplate(PrintInterceptor interceptor) {
        super(interceptor);
    }

    /**
     * The texts carry no coordinates. Each size from 24 up gets a plain text and then a bold text
     * with align 3 that ends the line. The size-16 pair follows a leading size-24 line.
     */
    private void buildTestTemplate() {
        setArrangeType(0);
        setSize(575, 400);
        addElement(new Element(8));
        // small text
        addElement(new Text("").setTextSize(24).setLineFeed(true));
        addElement(new Text("").setTextSize(16));
        addElement(new Text("").setTextSize(16).setBold(true).setAlign(3).setLineFeed(true));

        // 24
        addElement(new Text("").setTextSize(24));
        addElement(new Text("").setTextSize(24).setBold(true).setAlign(3).setLineFeed(true));

        // 32
        addElement(new Text("").setTextSize(32));
        addElement(new Text("").setTextSize(32).setBold(true).setAlign(3).setLineFeed(true));

        addElement(new Text("").setTextSize(48));
        addElement(new Text("").setTextSize(48).setBold(true).setAlign(3).setLineFeed(true));
        addElement(new Text("").setTextSize(72));
        addElement(new Text("").setTextSize(72).setBold(true).setAlign(3).setLineFeed(true));

        // The first three barcodes differ only in type (1, 2, 3) and content length. The type 11
        // one also sets position (-1, -1) and a taller height of 250.
        addElement(new Barcode("123456", 1).setHeight(50).setAlign(2).setLineFeed(true));
        addElement(new Barcode("123456", 2).setHeight(50).setAlign(2).setLineFeed(true));
        addElement(new Barcode(("1234512345"), 3).setHeight(50).setAlign(2).setLineFeed(true));
        addElement(new Barcode(("1234512345"), 11).setPosition(-1, -1).setAlign(2).setHeight(250).setLineFeed(true));

        addElement(new Text("").setTextSize(24).setLineFeed(true));
        addElement(new Element(7));
    }

    @Override
    public void render(Object val) {
        buildTestTemplate();
    }

    @Override
    protected byte[] buildPayload() {
        // Parts are appended through concatBytes in the order shown, starting from null.
        byte[] bytes = null;
        bytes = FeeFormatter.concatBytes(bytes, new byte[]{});
        bytes = FeeFormatter.concatBytes(bytes, FeeFormatter.toGbkBytes("test"));
        bytes = FeeFormatter.concatBytes(bytes, new byte[]{});
        bytes = FeeFormatter.concatBytes(bytes, new byte[]{});
        bytes = FeeFormatter.concatBytes(bytes, new byte[]{});
        bytes = FeeFormatter.concatBytes(bytes, FeeFormatter.toGbkBytes("http://www.baidu.com"));
        return bytes;
    }
}
