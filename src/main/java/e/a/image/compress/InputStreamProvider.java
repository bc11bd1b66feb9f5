/*
 * Source of an image for compression: a stream that can be reopened, a way to close it, and the
 * path used for the size check.
 */
package e.a.image.compress;

import java.io.IOException;
import java.io.InputStream;

interface InputStreamProvider {

  InputStream open() throws IOException;

  void close();

  String getPath();
}
