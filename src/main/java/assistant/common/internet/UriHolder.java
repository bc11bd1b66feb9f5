/*
 * Wrapper holding one Uri in a public, mutable field.
 */
package assistant.common.internet;

import android.net.Uri;

public class UriHolder {
    public Uri uri;

    public UriHolder(Uri uri) {
        this.uri = uri;
    }
}
