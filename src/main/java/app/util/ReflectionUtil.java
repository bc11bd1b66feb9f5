package app.util;

public class ReflectionUtil {

    private ReflectionUtil() {
    }

    /** A new instance of packageName.className by its no-argument constructor, or null on failure. */
    public static Object newInstance(String packageName, String className) {
        try {
            return Class.forName(packageName + "." + className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
