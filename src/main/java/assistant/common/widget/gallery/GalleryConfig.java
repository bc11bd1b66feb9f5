/*
 * Gallery options and the result callback in one serializable object; subclasses supply onSuccess
 * and onCancel, and each setter returns the same instance so options chain, as in
 * setIsMultiSelect(false).setShowCamera(false). By default nine picks are allowed, with a camera
 * tile and multi-select.
 */
package assistant.common.widget.gallery;

import java.io.Serializable;

public abstract class GalleryConfig implements Serializable, GalleryCallback {

    /**
     * Selection limit; PhotoAdapter refuses to add a photo or open the camera once the selection
     * reaches it.
     */
    private int mMaxSize = 9;
    private boolean mShowCamera = true;
    private boolean mIsMultiSelect = true;
    private boolean mIsAutoOpenCamera = false;
    private boolean mLimitVideo = false;

    public int getMaxSize() {
        return mMaxSize;
    }

    public boolean isAutoOpenCamera() {
        return mIsAutoOpenCamera;
    }

    public boolean isLimitVideo() {
        return mLimitVideo;
    }

    public boolean isMultiSelect() {
        return mIsMultiSelect;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public GalleryConfig setAutoOpenCamera(boolean mIsAutoOpenCamera) {
        this.mIsAutoOpenCamera = mIsAutoOpenCamera;
        return this;
    }

    public GalleryConfig setIsMultiSelect(boolean mIsMultiSelect) {
        this.mIsMultiSelect = mIsMultiSelect;
        return this;
    }

    public GalleryConfig setLimitVideo(boolean mLimitVideo) {
        this.mLimitVideo = mLimitVideo;
        return this;
    }

    public GalleryConfig setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
        return this;
    }

    public GalleryConfig setShowCamera(boolean mShowCamera) {
        this.mShowCamera = mShowCamera;
        return this;
    }
}
