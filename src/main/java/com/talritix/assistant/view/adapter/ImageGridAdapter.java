/*
 * Feeds a grid of at most MAX_COUNT image cells. While showAddIcon is set and fewer than MAX_COUNT
 * images are held, an add cell follows the images. The images list is the single source: getCount
 * and getItem derive the extra add position from its size. getView turns each position into an
 * ImageView that either loads the image URL through ImageLoader or shows the add drawable. Add
 * taps pass a one-second debounce before reaching the Listener, and image taps report the position
 * and bean.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Grid adapter showing up to five images, with an optional trailing add icon.
 */
public class ImageGridAdapter extends BaseAdapter {

    public final static int MAX_COUNT = 5;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final int imageSize;

    private ArrayList<ImageBean> images = new ArrayList<>();

    /**
     * Marker item returned for the add position; getItemViewType and getView recognise it by
     * equals.
     */
    ImageBean addIcon = new ImageBean("addIcon", "addIcon", "addIcon");
    private int addIconRes =R.drawable.com_img_add_5;

    /**
     * Public and read on every getCount and getItem call, so a change shows up after the next
     * notifyDataSetChanged.
     */
    public boolean showAddIcon = true;

    private long lastClickTime = 0;
    private Listener listener;

    private boolean enabled = true;

    public ImageGridAdapter(Activity activity, int imageSize) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.imageSize = imageSize;
    }

    /**
     * Only cells bound after this call use the new drawable.
     */
    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    /**
     * A null collection just empties the grid.
     */
    public void replaceImages(Collection<ImageBean> newList) {
        images.clear();
        if (newList != null) {
            images.addAll(newList);
        }
        notifyDataSetChanged();
    }

    public ImageBean getItem(int position){
        int count = images.size();
        if(showAddIcon){
            // The add cell sits right after the last image and exists only below the cap. With 3
            // images, position 3 is the add cell; with 5 images, no position maps to it.
            if(count < MAX_COUNT && position == count){
                return addIcon;
            }else{
                return images.get(position);
            }
        }else{
            return images.get(position);
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ImageBean photoInfo = getItem(position);
        // The add cell is type 1 and images are type 0, matching the two types declared above.
        return addIcon.equals(photoInfo) ? 1 : 0;
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ImageView imageView;

        final ImageBean photoInfo = getItem(position);
        View view = convertView;

        // Any recycled view that is an ImageView is reused; otherwise a new one is built with
        // fixed size and crop.
        if (convertView != null && convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(activity);
            // Cells are imageSize wide and two thirds as tall in integer arithmetic; for example,
            // 300 gives 300 × 200.
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize * 2 / 3));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            view = imageView;
        }

        // Keeps the cells from taking focus away from the enclosing grid.
        imageView.setFocusableInTouchMode(false);
        imageView.setFocusable(false);

        if(addIcon.equals(photoInfo)){
            imageView.setImageResource(addIconRes);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps rejected by the debounce are dropped silently.
                    if(!canClick()){
                        return ;
                    }

                    if(listener != null){
                        listener.onAddClick();
                    }
                }
            });
        }else{

            // Shows a placeholder while the URL loads and a failure drawable if loading fails.
            ImageLoader.getInstance(activity)
                    .load(photoInfo.getImageUrl())
                    .setPlaceholder(activity.getResources().getDrawable(R.drawable.ass_image_load_default))
                    .centerCrop()
                    .setErrorDrawable(activity.getResources().getDrawable(R.drawable.ass_image_load_fail))
                    .into(imageView);

            // With no listener set, image cells get no click listener from this bind.
            if(listener != null){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(position, photoInfo);
                    }
                });
            }
        }

        return view;
    }


    /**
     * Appends without enforcing MAX_COUNT; getCount still caps what is shown at five.
     */
    public void addImages(Collection<ImageBean> collection){
        if(collection != null){
            images.addAll(collection);
        }

        notifyDataSetChanged();
    }


    /**
     * Collects the URL of each held image in order; the add cell is not included.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> imageUrls = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(images.get(i).getImageUrl());
        }
        return imageUrls;
    }

    // Debounces clicks closer than one second apart
    private boolean canClick(){
        // The clock is reset on every tap, even a refused one, so rapid taps stay refused until a
        // full second passes between two of them. The first tap always passes, because
        // lastClickTime starts at 0.
        long i = System.currentTimeMillis() - lastClickTime;
        lastClickTime = System.currentTimeMillis();

        if(i > 1000){
            return true;
        }else{
            return false;
        }
    }

    public void addImage(ImageBean imageBean){
        if(imageBean != null) {
            images.add(imageBean);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With the add cell, 3 images give 4 cells and 5 or more give 5. Without it, 7 images
        // still give 5, so extra images are held but not shown.
        int count = images.size();
        if(showAddIcon){
            return count < MAX_COUNT ? count + 1 : MAX_COUNT;
        }else{
            return count >= MAX_COUNT ? MAX_COUNT : count;
        }
    }

    public ArrayList<ImageBean> getImages() {
        // Returns the adapter's own list, so callers that change it must notify the adapter
        // themselves.
        return images;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface Listener{
        void onAddClick();

        void onImageClick(int position, ImageBean image);
    }
}
