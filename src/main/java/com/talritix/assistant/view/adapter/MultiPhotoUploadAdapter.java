/*
 * Keeps a list of picture beans whose last entry is the add-tile bean, and shows each entry as a
 * square ImageView in a grid. addImage inserts before that tile, removeImage refuses to delete it,
 * and replaceImages swaps out everything in front of it, so these methods keep the tile last.
 * getView loads pictures through ImageLoader and wires the taps. A picture tap reports its
 * position and bean, and a tile tap reports onAddClick only while enabled is true and a listener
 * is set.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploaded pictures in a grid, followed by an add tile; a tap on a picture or on the tile goes to
 * the listener.
 */
public class MultiPhotoUploadAdapter extends BaseAdapter {

    public interface Listener {
        void onAddClick();

        void onImageClick(int position, ImageBean item);
    }

    /** The pictures, then the add tile (an {@link ImageBean#isAddIcon()} bean). */
    public final ArrayList<ImageBean> datas = new ArrayList<>();
    private final Context context;
    /**
     * Side length in pixels of every cell; getView uses it as both the width and the height.
     */
    private final int size;
    private Listener listener;
    private boolean enabled = true;

    public MultiPhotoUploadAdapter(Context context, int size) {
        this.context = context;
        this.size = size;
        // Seeds the add tile, so the list is not empty and datas.size() - 1 in the other methods
        // points at the tile.
        datas.add(new ImageBean("addIcon", "addIcon", "addIcon"));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** While disabled (a picture is being picked) the add tile does nothing. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addImage(ImageBean image) {
        // Inserting at size - 1 puts the picture just before the tile; when only the tile is
        // present (size 1), the picture lands at index 0.
        datas.add(datas.size() - 1, image);
        notifyDataSetChanged();
    }

    public void removeImage(int position) {
        // The add tile is skipped, so it cannot be removed; a position out of range throws
        // IndexOutOfBoundsException from get.
        if (!datas.get(position).isAddIcon()) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void replaceImages(List<ImageBean> images) {
        // Saves the existing tile bean and adds it back after the new pictures; a null list leaves
        // only the tile.
        ImageBean add = datas.get(datas.size() - 1);
        datas.clear();
        if (images != null) {
            datas.addAll(images);
        }
        datas.add(add);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView when one is given; any other convertView is replaced by a
        // new ImageView.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageBean bean = datas.get(position);
        if (bean.isAddIcon()) {
            image.setImageResource(android.R.drawable.ic_input_add);
            // The click listener is set on every bind because a recycled view may have shown the
            // other kind of entry; enabled and listener are read when the tap happens, not when
            // the view is bound.
            image.setOnClickListener(v -> {
                if (enabled && listener != null) {
                    listener.onAddClick();
                }
            });
        } else {
            ImageLoader.getInstance(context).load(bean.getImageUrl()).centerCrop().into(image);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(position, bean);
                }
            });
        }
        return image;
    }
}
