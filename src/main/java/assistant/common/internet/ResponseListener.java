/*
 * Adds onSuccess; ApiClient's subscribers call it or the inherited onFailure.
 */
package assistant.common.internet;

public interface ResponseListener extends ResponseCallback{
    void onSuccess(ApiResponse res);
}
