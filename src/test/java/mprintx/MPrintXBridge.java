/*
 * Builds a JNA NativeLibrary named "MPrintX" on the process handle and fills its private function
 * table with callbacks that forward to ENGINE. It then puts the library in JNA's library cache, so
 * a later load of "MPrintX" with equal options finds this entry. install runs its body once; later
 * calls return early because KEEP is already filled. KEEP holds strong references to every
 * callback and to the library, because the cache holds the library only weakly and JNA frees a
 * callback's native pointer once the Java object is collected.
 */
package mprintx;

import com.sun.jna.Callback;
import com.sun.jna.CallbackReference;
import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talritix.mprint.MPrintX;

/**
 * Makes JNA's "MPrintX" library resolve to the Java stand-in engine: a library entry whose functions are JNA
 * callback trampolines into {@link MPrintXStandIn}, so the app's own JNA calls run unchanged.
 */
public final class MPrintXBridge {
    /**
     * Each interface gives JNA the signature of one function so that CallbackReference can make a
     * C-callable pointer for it.
     */
    public interface Init extends Callback { int invoke(String json, MPrintX.MPPrinter printer); }
    public interface IntFn extends Callback { int invoke(); }
    public interface BoolFn extends Callback { boolean invoke(); }
    public interface VoidFn extends Callback { void invoke(); }
    public interface PtrIntFn extends Callback { int invoke(Pointer p); }
    public interface PtrFn extends Callback { void invoke(Pointer p); }
    public interface Image extends Callback { void invoke(String uri, Pointer image, int width, int height); }
    public interface ImageIns extends Callback { void invoke(String uri, Pointer image, int width, int height, int ins); }
    public interface Virtual extends Callback { void invoke(Pointer image, int ins); }

    public static final MPrintXStandIn ENGINE = new MPrintXStandIn();
    private static final List<Object> KEEP = new ArrayList<>();

    private MPrintXBridge() {
    }

    public static synchronized void install() throws Exception {
        // A filled KEEP means that the table and the cache entry already exist.
        if (!KEEP.isEmpty()) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        // These options become part of the cache key written below, so only a load that passes the
        // same calling convention and class loader finds this entry.
        options.put(Library.OPTION_CALLING_CONVENTION, Function.C_CONVENTION);
        options.put(Library.OPTION_CLASSLOADER, MPrintX.MPrintLib.class.getClassLoader());
        Field handle = NativeLibrary.class.getDeclaredField("handle");
        handle.setAccessible(true);
        Constructor<NativeLibrary> ctor = NativeLibrary.class.getDeclaredConstructor(String.class, String.class, long.class, Map.class);
        ctor.setAccessible(true);
        // The library is given the process's own handle; its functions are taken from the table
        // filled below.
        NativeLibrary lib = ctor.newInstance("MPrintX", null, handle.get(NativeLibrary.getProcess()), options);
        Map<String, Object> fns = new HashMap<>();
        fns.put("mp_init", (Init) (json, printer) -> ENGINE.mp_init(json, printer));
        fns.put("mp_run_parser", (IntFn) ENGINE::mp_run_parser);
        fns.put("mp_has_data", (BoolFn) ENGINE::mp_has_data);
        fns.put("mp_next", (VoidFn) ENGINE::mp_next);
        fns.put("mp_clear", (VoidFn) ENGINE::mp_clear);
        // This returns the engine's size and writes the page pointer into the caller's slot at
        // offset 0, as an out-parameter.
        fns.put("mp_pre_print_p", (PtrIntFn) slot -> {
            PointerByReference page = new PointerByReference();
            int size = ENGINE.mp_pre_print_p(page);
            slot.setPointer(0, page.getValue());
            return size;
        });
        // The URI and image functions take their arguments and do nothing.
        fns.put("mp_register_uri_callback", (PtrFn) callback -> { });
        fns.put("mp_set_uri_image", (Image) (uri, image, width, height) -> { });
        fns.put("mp_set_uri_image_ins", (ImageIns) (uri, image, width, height, ins) -> { });
        fns.put("mp_set_virtual_image", (Virtual) (image, ins) -> { });
        Field functions = NativeLibrary.class.getDeclaredField("functions");
        functions.setAccessible(true);
        Field flags = NativeLibrary.class.getDeclaredField("callFlags");
        flags.setAccessible(true);
        Field encoding = NativeLibrary.class.getDeclaredField("encoding");
        encoding.setAccessible(true);
        Method key = NativeLibrary.class.getDeclaredMethod("functionKey", String.class, int.class, String.class);
        key.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Function> table = (Map<String, Function>) functions.get(lib);
        for (Map.Entry<String, Object> e : fns.entrySet()) {
            Pointer p = CallbackReference.getFunctionPointer((Callback) e.getValue());
            // The key comes from JNA's own functionKey with the library's call flags and encoding,
            // so a lookup by the same name hits this entry.
            table.put((String) key.invoke(null, e.getKey(), flags.get(lib), encoding.get(lib)),
                    Function.getFunction(p, (int) flags.get(lib), (String) encoding.get(lib)));
            KEEP.add(e.getValue());
        }
        Field libraries = NativeLibrary.class.getDeclaredField("libraries");
        libraries.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Object> cache = (Map<String, Object>) libraries.get(null);
        // The cache key is "MPrintX" followed by the text of a copy of the library's options map.
        cache.put("MPrintX" + new HashMap<>(options), new WeakReference<>(lib));
        KEEP.add(lib);
    }
}
