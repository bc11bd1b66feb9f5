// Stand-in for the app's backend: a refusal, sent as a non-zero errno with the server's message.
package backend;

public class ApiError extends RuntimeException {
    /** errno -1 tells the app that its session is gone (ApiClient logs the user out). */
    public static final int NOT_LOGGED_IN = -1;

    public final int errno;
    public final Object data;

    public ApiError(int errno, String message) {
        this(errno, message, null);
    }

    public ApiError(int errno, String message, Object data) {
        super(message);
        this.errno = errno;
        this.data = data;
    }
}
