package com.talritix.assistant.view.adapter;

import android.app.Activity;

import assistant.common.view.grid.ImageGridAdapter;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.view.activity.ImagePreviewDelActivity;

import java.util.ArrayList;

/**
 * Adapts the shared grid adapter to preview ImageBean pictures. Each bean becomes a PhotoInfo for
 * display, and the beans are kept so that tapping a picture opens ImagePreviewDelActivity at that
 * position.
 */
public class ImagePreviewAdapter extends ImageGridAdapter {
    private Activity activity;
    private ArrayList<ImageBean> imageBeans = new ArrayList<>();

    public ImagePreviewAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setImages(ArrayList<ImageBean> images) {
        // Each bean becomes a PhotoInfo built from its URL. An empty list clears the grid but
        // keeps the previously stored beans.
        this.images.clear();
        if (images.size() > 0) {
            for (ImageBean imageBean : images) {
                this.images.add(new PhotoInfo(imageBean.getImageUrl(), "", 0, 0L));
            }
            this.imageBeans = images;
        }
        this.selectMode = true;
        notifyDataSetChanged();
    }

    @Override
    protected void onImageClick(int position) {
        super.onImageClick(position);
        // Passes the stored beans and the tapped position to the preview activity, after the base
        // class has handled the tap.
        ImagePreviewDelActivity.start(activity, imageBeans, position, true, 10000002);
    }

    /** Without editing the grid only shows the pictures: no add cell. */
    public void setEditable(boolean editable) {
        setPickEnabled(editable);
    }
}
