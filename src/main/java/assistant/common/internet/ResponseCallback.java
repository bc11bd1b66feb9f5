/*
 * Base callback: failures arrive as an ApiResponse with errno and errmsg.
 */
package assistant.common.internet;

public interface ResponseCallback {
    void onFailure(ApiResponse response);
}
