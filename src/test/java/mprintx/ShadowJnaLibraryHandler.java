package mprintx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Under Robolectric, JNA's library proxy for "MPrintX" calls the Java stand-in engine instead of a native library. */
@Implements(className = "com.sun.jna.Library$Handler", isInAndroidSdk = false)
public class ShadowJnaLibraryHandler {
    private Object engine;

    @Implementation
    protected void __constructor__(String libname, Class<?> interfaceClass, Map<String, ?> options) {
        if (!"MPrintX".equals(libname)) {
            throw new UnsatisfiedLinkError("no native library " + libname + " under Robolectric");
        }
        engine = new MPrintXStandIn();
    }

    @Implementation
    protected Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(engine, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
