/*
 * Pairs a position with its own copy of a photo list; a null list throws.
 */
package assistant.common.widget.gallery;

import java.util.ArrayList;

public class PhotoResult {
    public int position;
    public ArrayList<PhotoInfo> photos;

    public PhotoResult(int position , ArrayList<PhotoInfo> data) {
        this.position = position;

        photos = new ArrayList<>();
        photos.addAll(data);
    }
}
