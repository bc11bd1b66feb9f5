// Stand-in for the native MPrintX print engine (libMPrintX.so, not served anywhere): turns the template JSON into
// ESC/POS, TSC or CPCL bytes for the printer kind in instruct_type, one page per mp_pre_print_p.
package mprintx;

import com.sun.jna.Memory;
import com.sun.jna.Structure;
import com.sun.jna.ptr.PointerByReference;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import talritix.mprint.MPrintX;
import talritix.mprint.template.PrintTask;
import talritix.mprint.template.element.Barcode;
import talritix.mprint.template.element.Element;
import talritix.mprint.template.element.Text;

/**
 * mp_init records the printer kind and parses the template into the task, and gives -1 for text
 * that is not valid JSON. mp_run_parser then arms one page, or gives -1 if mp_init has set no
 * task. mp_pre_print_p renders that page into native memory and holds it in the page field, so the
 * memory stays allocated until the next page or mp_clear. mp_next disarms the page, so each
 * template yields a single page.
 */
public class MPrintXStandIn implements MPrintX.MPrintLib {
    private static final Charset GBK = Charset.forName("GBK");
    private PrintTask task;
    private int instruct;
    private boolean pending;
    private Memory page;

    @Override
    public int mp_init(String json, Structure.ByValue printer) {
        MPrintX.MPPrinter p = (MPrintX.MPPrinter) printer;
        instruct = p.instruct_type;
        try {
            new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return -1;
        }
        task = new PrintTask().fromJSON(json, p.dpi);
        return 0;
    }

    @Override
    public int mp_run_parser() {
        pending = task != null;
        return pending ? 0 : -1;
    }

    @Override
    public boolean mp_has_data() {
        return pending;
    }

    @Override
    public int mp_pre_print_p(PointerByReference data) {
        byte[] bytes = render();
        page = new Memory(bytes.length);
        page.write(0, bytes, 0, bytes.length);
        data.setValue(page);
        return bytes.length;
    }

    @Override
    public void mp_next() {
        pending = false;
    }

    @Override
    public void mp_clear() {
        task = null;
        pending = false;
        page = null;
    }

    @Override
    public void mp_set_uri_image(String uri, byte[] image, int width, int height) {
    }

    @Override
    public void mp_set_uri_image_ins(String uri, byte[] image, int width, int height, int ins) {
    }

    @Override
    public void mp_register_uri_callback(uri_callback callback) {
    }

    @Override
    public void mp_set_virtual_image(byte[] image, int ins) {
    }

    private byte[] render() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean tsc = (instruct & 0x20000) > 0;
        boolean cpcl = (instruct & 0x40000) > 0;
        if (tsc) {
            put(out, "SIZE " + task.mWidth / 8 + " mm," + task.mHeight / 8 + " mm\r\nCLS\r\n");
        } else if (cpcl) {
            put(out, "! 0 200 200 " + task.mHeight + " 1\r\n");
        } else {
            out.write(0x1B);
            out.write('@');
        }
        for (Element e : task.mElements) {
            String content = e instanceof Text ? ((Text) e).content : e instanceof Barcode ? ((Barcode) e).content : null;
            if (content == null || content.isEmpty()) {
                continue;
            }
            int x = Math.max(e.x, 0);
            int y = Math.max(e.y, 0);
            if (tsc) {
                put(out, e instanceof Barcode ? "BARCODE " + x + "," + y + ",\"128\",80,1,0,2,2,\"" + content + "\"\r\n"
                        : "TEXT " + x + "," + y + ",\"TSS24.BF2\",0,1,1,\"" + content + "\"\r\n");
            } else if (cpcl) {
                put(out, (e instanceof Barcode ? "BARCODE 128 1 1 50 " : "TEXT 4 0 ") + x + " " + y + " " + content + "\r\n");
            } else if (e instanceof Barcode) {
                byte[] code = content.getBytes(GBK);
                out.write(new byte[]{0x1D, 'k', 73, (byte) (code.length + 2), '{', 'B'}, 0, 6);
                out.write(code, 0, code.length);
                out.write('\n');
            } else {
                put(out, content + "\n");
            }
        }
        if (tsc) {
            put(out, "PRINT 1\r\n");
        } else if (cpcl) {
            put(out, "PRINT\r\n");
        } else {
            out.write(new byte[]{'\n', 0x1D, 'V', 66, 0}, 0, 5);
        }
        return out.toByteArray();
    }

    private static void put(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(GBK);
        out.write(b, 0, b.length);
    }
}
