/*
 * Runs image compression asynchronously under builder control. with(context) creates a Builder;
 * its setters choose alpha, the target size in KB and the listener. load wraps a File, path String
 * or Uri in a provider and starts a job right away. Jobs run on AsyncTask's serial executor, one
 * at a time in submission order. A Handler on the main looper turns the worker's messages into
 * onStart, onSuccess or onError calls, and the provider is closed after every job whatever its
 * outcome.
 */
package e.a.image.compress;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor implements Handler.Callback {

    private static final int MSG_SUCCESS = 0;
  private static final int MSG_START = 1;
    private static final int MSG_ERROR = 2;
  private final Handler handler;

  private final Builder builder;

  private void compressAsync() {

    // load must be given a listener first. Without one, this exception is thrown synchronously
    // from load.
    if (builder.listener == null) {
      throw new IllegalArgumentException("OnCompressListener must not be null");
    }

    if (builder.provider == null) {
      builder.listener.onError(new NullPointerException("image file cannot be null"));
    }

    AsyncTask.SERIAL_EXECUTOR.execute(() -> {

      try {
        // Messages from one job are delivered in order, so onStart always reaches the listener
        // before that job's success or error.
        handler.sendMessage(handler.obtainMessage(MSG_START));
        CompressEngine compressEngine = new CompressEngine(builder.provider, builder.keepAlpha, builder.targetSize);
        byte[] resultBytes = compressEngine.compress();
        handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, resultBytes));
      } catch (Exception e) {
        handler.sendMessage(handler.obtainMessage(MSG_ERROR, e));
      } finally {
        builder.provider.close();
      }
    });
  }

  @Override public boolean handleMessage(Message msg) {
    if (builder == null || builder.listener == null) return false;
    switch (msg.what) {

        case MSG_START:
        builder.listener.onStart();
        break;
      case MSG_SUCCESS:
        builder.listener.onSuccess((byte[]) msg.obj);
        break;
      case MSG_ERROR:
        builder.listener.onError((Throwable) msg.obj);
        break;
    }
    return false;
  }

  private ImageCompressor(Builder builder) {
    this.builder = builder;
      // Binding the handler to the main looper means listener callbacks run on the UI thread
      // whatever thread called load.
      this.handler = new Handler(Looper.getMainLooper(), this);
  }

  public static class Builder {
    private final Context context;

    private boolean keepAlpha = false;
    private OnCompressListener listener = null;
    /**
     * Default limit of 200 KB for the needsCompress size check.
     */
    private int targetSize = 200;
    private InputStreamProvider provider = null;

    Builder(Context context) {
      this.context = context;
    }

    public Builder setKeepAlpha(boolean keepAlpha) {
      this.keepAlpha = keepAlpha;
      return this;
    }

    public Builder setListener(OnCompressListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setTargetSize(int targetSize) {
      this.targetSize = targetSize;
      return this;
    }

    /**
     * Any source type other than File, String or Uri throws before a job is created.
     */
    public <T> void load(final T source) {

      if (source instanceof File) {
        provider = new AbstractInputStreamProvider() {
          @Override public String getPath() {
            return ((File) source).getAbsolutePath();
          }

          @Override public InputStream createStream() throws IOException {
            return new FileInputStream((File) source);
          }
        };
      } else if (source instanceof String) {
        provider = new AbstractInputStreamProvider() {
          @Override public String getPath() {
            return (String) source;
          }

          @Override public InputStream createStream() throws IOException {
            return new FileInputStream((String) source);
          }
        };
      } else if (source instanceof Uri) {
        provider = new AbstractInputStreamProvider() {
          @Override public String getPath() {
            // This path is what CompressEngine checks on disk to decide whether to compress.
            return ((Uri) source).getPath();
          }

          @Override public InputStream createStream() throws IOException {
            return context.getContentResolver().openInputStream((Uri) source);
          }
        };
      } else {
        throw new IllegalArgumentException("Incoming data type exception, it must be File, Uri or String");
      }

      startCompress();
    }

    private void startCompress() {
        ImageCompressor imageCompressor = new ImageCompressor(this);
        imageCompressor.compressAsync();
    }
  }

  public static Builder with(Context context) {
    return new Builder(context);
  }
}
