/*
 * Callback taking an untyped success object, plus inherited failure reporting.
 */
package assistant.common.internet;

public interface ObjectCallback extends ResponseCallback {
    void onSuccess(Object object);
}
