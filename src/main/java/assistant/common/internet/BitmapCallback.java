/*
 * Failure-aware callback that also receives a Bitmap on success.
 */
package assistant.common.internet;

import android.graphics.Bitmap;

public interface BitmapCallback extends ResponseCallback {
    void onBitmap(Bitmap bitmap);
}
