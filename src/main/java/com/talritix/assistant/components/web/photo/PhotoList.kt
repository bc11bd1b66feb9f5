/*
 * Holds a replaceable list of photo entries, first set from the constructor.
 */
package com.talritix.assistant.components.web.photo

import assistant.common.widget.gallery.PhotoInfo

class PhotoList(photos: List<PhotoInfo>) {
    var photos: List<PhotoInfo> = ArrayList()

    init {
        this.photos = photos
    }
}
