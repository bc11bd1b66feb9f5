/*
 * Receives the end of a gallery pick: the chosen photos, or a cancel.
 */
package assistant.common.widget.gallery;

import java.util.List;

public interface GalleryCallback {
    void onSuccess(List<PhotoInfo> photoInfo);

    void onCancel();
}
