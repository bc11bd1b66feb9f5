/*
 * Holds the result of route resolution: the matched path, the target URI with its query filled,
 * and the activity class the navigator puts in the intent.
 */
package app.router;

import android.net.Uri;

class RouteInfo {
    private String path;
    private Uri targetUri;
    private Class targetClass;

    void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    Class getTargetClass() {
        return this.targetClass;
    }

    Uri getTargetUri() {
        return this.targetUri;
    }

    void setTargetUri(Uri uri) {
        this.targetUri = uri;
    }

    String getPath() {
        return this.path;
    }

    void setPath(String path) {
        this.path = path;
    }

}
