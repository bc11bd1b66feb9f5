/*
 * Base provider that holds at most one open stream. open closes any previous stream before
 * createStream makes a new one. close ignores close errors and clears the reference, so it can be
 * called repeatedly.
 */
package e.a.image.compress;

import java.io.IOException;
import java.io.InputStream;

abstract class AbstractInputStreamProvider implements InputStreamProvider {

  private InputStream stream;

  public abstract InputStream createStream() throws IOException;

  @Override public void close() {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ignored) {
      } finally {
        stream = null;
      }
    }
  }

  @Override public InputStream open() throws IOException {
    close();
    stream = createStream();
    return stream;
  }
}
