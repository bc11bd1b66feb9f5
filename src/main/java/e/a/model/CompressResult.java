/*
 * Holds an enabled flag and an error message. Both constructors leave errorMessage null.
 */
package e.a.model;

public class CompressResult {
    public boolean enabled;
    public String errorMessage;

    public CompressResult() {
        enabled = false;
        errorMessage = null;
    }

    public CompressResult(boolean status) {
        enabled = status;
        errorMessage = null;
    }
}
