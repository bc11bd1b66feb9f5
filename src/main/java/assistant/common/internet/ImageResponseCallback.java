/*
 * Turns an OkHttp call result into signals for the Rx subscriber from fetchBytes: a successful
 * response's whole body is emitted as bytes, then completed; any failure ends in onError.
 */
package assistant.common.internet;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ImageResponseCallback implements Callback {

    final ImageLoader.ImageRequest request;
    final rx.Subscriber subscriber;

    ImageResponseCallback(ImageLoader.ImageRequest request, rx.Subscriber subscriber){
        this.request = request;
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Passes the network exception on so onError carries the cause and its stack trace.
        subscriber.onError(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (response.isSuccessful()) {
            byte[] bytes = null;
            if (response.body() != null) {
                // bytes() reads the full body into memory and closes it.
                bytes = response.body().bytes();
            }

            if (bytes != null) {
                subscriber.onNext(bytes);
                subscriber.onCompleted();
            } else {
                subscriber.onError(null );
            }
        } else {
            // The body is never read on this path, so it is closed here.
            response.close();
            // The subscriber in loadInto ignores the cause and delivers null.
            subscriber.onError(null );
        }
    }
}
