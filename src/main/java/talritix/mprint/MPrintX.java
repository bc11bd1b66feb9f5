/*
 * Declares the JNA binding to the native MPrintX library: two structures that mirror native
 * structs, and an interface whose methods map by name to the library's exported functions. The
 * library is loaded when MPrintLib is first initialized, and the callback interface lets native
 * code report URIs back to Java.
 */
package talritix.mprint;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.PointerByReference;

import java.util.ArrayList;
import java.util.List;

public class MPrintX {
    /**
     * Passed by value to mp_init. getFieldOrder fixes the native layout, so the four int fields
     * must stay listed in the native struct's order.
     */
    public static class MPPrinter extends Structure implements Structure.ByValue{

        /**
         * MPrintX 初始化参数 init
         */
        public int instruct_type;
        public int dpi;
        public int io;
        public int size_type;


        @Override
        protected List<String> getFieldOrder() {
            List<String> ret = new ArrayList<>();
            ret.add("instruct_type");
            ret.add("dpi");
            ret.add("io");
            ret.add("size_type");
            return ret;
        }
    }
    /**
     * Lacks Structure.ByValue, so JNA passes it by reference; getFieldOrder again fixes the
     * layout.
     */
    public static class MPInsRsl extends Structure {

        /**
         * mprint ins result;
         */
        public int ret;
        public Pointer result;
        public int result_len;
        @Override
        protected java.util.List<String> getFieldOrder() {
            List<String> ret = new ArrayList<>();
            ret.add("ret");
            ret.add("result");
            ret.add("result_len");
            return ret;
        }
    }
    public interface MPrintLib extends Library {
        /**
         * Native.loadLibrary runs during interface initialization, so a missing library fails on
         * first use of MPrintLib.
         */
        MPrintLib INSTANCE = Native.loadLibrary("MPrintX",MPrintLib.class);


        int mp_init(String data_dirt, Structure.ByValue mpPrinter);
        int mp_pre_print_p(PointerByReference data);

        void mp_set_uri_image(String uri, byte[] image, int width, int height);

        void mp_set_uri_image_ins(String uri, byte[] image, int width, int height,int ins);

        void mp_register_uri_callback(uri_callback callback);

        int mp_run_parser();

        boolean mp_has_data();

        void mp_next();

        void mp_clear();

        void mp_set_virtual_image(byte[] image, int ins);



        /**
         * JNA calls func_uri_callback from native code. The registered callback object must stay
         * strongly referenced in Java, or garbage collection can free it while native code still
         * holds it.
         */
        interface uri_callback extends Callback {
            void func_uri_callback(int device_id, String uri ,String store, int width, int height, int dpi);
        }

    }
}
