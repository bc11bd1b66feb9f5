/*
 * Shows a two-column grid of photo slots for uploading images. A PhotoAdapter holds ImageBean
 * entries: an entry with a path shows its picture, and one without a path shows an add button and
 * an optional hint. Empty slots are added by setItems, setItemsWithBackgrounds, replaceItem or
 * addImage. Taps go to a PhotoClickListener: an add slot reports its grid position, and a photo
 * reports its place among the filled entries together with that filled list. Uploaded images come
 * back through setUpLoadSuccess, which compacts the list and appends the new image.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class PictureUploadView extends LinearLayout {

    /**
     * Kept for the adapter's resource lookups and image loading.
     */
    private Context context;

    private List<ImageBean> photos;

    @BindView(R.id.glrv_function) RecyclerView mGridLayoutRecyclerView;

    private PhotoAdapter adapter;

    private PhotoClickListener callback;

    public PictureUploadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PictureUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Returns a fresh list of only the entries with a path, so empty slots never reach the caller.
     */
    public List<ImageBean> getCurrentList() {
        return adapter.getValidImages();
    }

    /**
     * The adapter keeps this very list and may append an empty slot to it.
     */
    public void setData(List<ImageBean> images) {
        adapter.setItems(images);
    }

    /**
     * Only later calls that fill the list use the new limit; the current entries are not trimmed
     * or padded.
     */
    public void setMaxPhoto(int maxPhoto) {
        adapter.setMaxCount(maxPhoto);
    }


    public void setOnClickCallBack(PhotoClickListener callback) {
        this.callback = callback;
    }

    /**
     * Also drops every empty slot before appending, then adds one back if there is room.
     */
    public void setUpLoadSuccess(ImageBean imageBean) {
        adapter.addImage(imageBean);
    }

    /**
     * Read at bind time, so a change shows after refresh().
     */
    public boolean showHint = true;

    /**
     * The layout must be inflated and bound before the RecyclerView field is used. The adapter
     * exists from here on, so setters work right after construction.
     */
    private void initView() {
        this.inflate(context, R.layout.ass_view_picture_upload, this);
        ButterKnife.bind(this, this);
        adapter = new PhotoAdapter();
        mGridLayoutRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mGridLayoutRecyclerView.addItemDecoration(new GridSpacingDecoration());
        mGridLayoutRecyclerView.setAdapter(adapter);

    }

    public static interface PhotoClickListener {

        void onPhotoClicked(List<ImageBean> images, int postion);

        void onAddClicked(int postion);
    }

    /**
     * 为每个item设置背景图
     *
     * @param rids 资源ids， 数目应该与最大pic数目一致
     */
    public void setDataWithBackgrounds(List<ImageBean> list, int... rids) {
        adapter.setItemsWithBackgrounds(list, rids);
    }

    public void replaceItem(int pos, ImageBean image, int... rids) {
        adapter.replaceItem(pos, image, rids);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Even positions are the left column and get a 10dp right gap, and items outside the
            // last two get a 10dp bottom gap. With 5 items, pos 2 leaves count 3 and gets a bottom
            // gap, while pos 3 leaves 2 and gets none.
            int pos = parent.getChildLayoutPosition(view);
            int bottom = 0;
            int count = parent.getAdapter().getItemCount() - pos;
            if (count > 2) {
                bottom = DensityUtils.dp2px(parent.getContext(), 10.0f);
            }
            outRect.set(0, 0, (pos % 2 == 0) ? DensityUtils.dp2px(parent.getContext(), 10.0f) : 0, bottom);
        }
    }

    public class PhotoAdapter extends RecyclerView.Adapter<MViewHolder> {

        private List<ImageBean>    items = new ArrayList<>();
        /**
         * Default slot limit.
         */
        private int                maxCount = 5;

        private boolean allPhotosLoaded() {
            for (int i = 0; i < items.size(); ++i) {
                ImageBean image = items.get(i);

                // Returns false at the first entry without a path (null counts as empty), and true
                // for an empty list.
                if (TextUtils.isEmpty(image.path) &&
                        TextUtils.isEmpty(image.path)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public List<ImageBean> getValidImages()  {
            List<ImageBean> list = new ArrayList<>();

            for (int i = 0; i < items.size(); ++i) {
                ImageBean image = items.get(i);

                if (!TextUtils.isEmpty(image.path) && !TextUtils.isEmpty(image.path)) {
                    list.add(image);
                }
            }
            return list;
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ass_list_item_upload_photo, parent, false);

            return new MViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MViewHolder holder, final int position) {

            // position is the adapter position at bind time, and the click listeners below capture
            // it.
            ImageBean image = items.get(position);

            // bgRid -1 selects the default upload background; any other value is used as a
            // drawable id on both the photo and the add views.
            if (image.bgRid != -1) {
                holder.ivPhoto.setBackgroundDrawable(context.getResources().getDrawable(image.bgRid));
                holder.rlAdd.setBackgroundDrawable(context.getResources().getDrawable(image.bgRid));
            } else {
                holder.ivPhoto.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ass_bg_loan_upload));
                holder.rlAdd.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ass_bg_loan_upload));
            }

            // An entry without a path is an add slot.
            if (TextUtils.isEmpty(image.path) && TextUtils.isEmpty(image.path)) {
                holder.ivPhoto.setVisibility(GONE);
                holder.rlAdd.setVisibility(VISIBLE);
                holder.mTvHint.setVisibility(showHint ? VISIBLE : GONE);
            } else {
                holder.ivPhoto.setVisibility(VISIBLE);
                ImageLoader.getInstance(context).load(image.getImageUrl())
                        .centerCrop()
                        .setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail))
                        .setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default))
                        .into(holder.ivPhoto);
                holder.rlAdd.setVisibility(GONE);
                holder.mTvHint.setVisibility(GONE);
            }

            holder.rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != callback) {
                        // Reports the grid position, which counts empty slots too.
                        callback.onAddClicked(position);
                    }
                }
            });

            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != callback) {
                        // The list passed excludes empty slots, so the position is counted among
                        // the non-empty slots before this item.
                        int index = 0;
                        // Example: with items [P0, empty, P2], tapping P2 at position 2 gives
                        // index 1 into [P0, P2].
                        for (int i = 0; i < position; ++i) {
                            if (!TextUtils.isEmpty(items.get(i).path)) {
                                index++;
                            }
                        }
                        callback.onPhotoClicked(getValidImages(), index);
                    }
                }
            });
        }

        public void setItems(List<ImageBean> images) {
            // The caller's list is kept, not copied, so the added slot also appears in it. With
            // maxCount 5 and 3 filled entries the result has 4 entries, the last an add slot; 5
            // filled entries get none, and neither does a list that already holds an empty entry.
            items = images;
            // The trailing add slot is added only when fewer than maxCount items exist and every
            // item already has a path.
            if (items.size() < maxCount &&
                    allPhotosLoaded()) {
                ImageBean emptyImage = new ImageBean();

                // -1 gives the default background in onBindViewHolder.
                emptyImage.bgRid = -1;

                items.add(emptyImage);
            }
            notifyDataSetChanged();
        }

        public void setItemsWithBackgrounds(List<ImageBean> images, int... rids) {
            // Keeps the caller's list and pads it to maxCount; a longer list is not trimmed.
            items = images;

            for (int i = 0; i < maxCount; ++i) {

                if (i >= items.size()) {

                    ImageBean emptyImage = new ImageBean();

                    // Each padded slot takes the rid at its own index, else the last rid, so rids
                    // must be non-empty whenever padding happens. With maxCount 5, two images and
                    // rids {a, b, c}, slots 2 to 4 all get c.
                    if (i < rids.length) {
                        emptyImage.bgRid = rids[i];
                    } else {
                        emptyImage.bgRid = rids[rids.length - 1];
                    }

                    items.add(emptyImage);
                }
            }
            notifyDataSetChanged();
        }

        public void replaceItem(int pos, ImageBean image, int... rids) {
            // Builds exactly maxCount entries. pos gets image, and every other index keeps the
            // current entry or gets an empty slot with a background from rids. Entries past
            // maxCount are dropped, and a pos outside 0..maxCount-1 inserts nothing.
            List<ImageBean> images = new ArrayList<>();

            for (int i = 0; i < maxCount; ++i) {

                // 当前pos值， 替换
                if (i == pos) {
                    images.add(image);
                    continue;
                }

                // 其他值， 如果items相应值存在， 则保留，不存在添加空元素。 超出数目不予考虑
                if (i < items.size()) {
                    images.add(items.get(i));
                } else {
                    ImageBean emptyImage = new ImageBean();

                    if (i < rids.length) {
                        emptyImage.bgRid = rids[i];
                    } else {
                        emptyImage.bgRid = rids[rids.length - 1];
                    }

                    images.add(emptyImage);
                }
            }

            // Copies back into the existing list object, which may be the one passed to setItems.
            items.clear();
            items.addAll(images);
            notifyDataSetChanged();
        }

        public void addImage(ImageBean image) {
            // Keeps only the entries with a path, in order, then appends the new image.
            List<ImageBean> images = new ArrayList<>();

            for (int i = 0; i < items.size(); ++i) {

                ImageBean movedImage = items.get(i);
                if (!TextUtils.isEmpty(movedImage.path) &&
                        !TextUtils.isEmpty(movedImage.path)) {
                    images.add(movedImage);
                }
            }


            images.add(image);

            // Example with maxCount 5: [A, empty] plus B becomes [A, B, empty]. With maxCount 2 it
            // becomes [A, B], and no add slot remains.
            if (images.size() < maxCount) {
                images.add(new ImageBean());
            }
            items.clear();
            items.addAll(images);
            notifyDataSetChanged();
        }
    }

    /**
     * RecyclerView holder for one grid cell; its constructor binds the photo, add-slot and hint
     * views.
     */
    static class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)   ImageView ivPhoto;
        @BindView(R.id.rl_add)     RelativeLayout rlAdd;
        @BindView(R.id.tv_hint)    TextView mTvHint;

        MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the same three views onto a plain object from any given view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_photo)   ImageView ivPhoto;
        @BindView(R.id.rl_add)     RelativeLayout rlAdd;
        @BindView(R.id.tv_hint)    TextView mTvHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
