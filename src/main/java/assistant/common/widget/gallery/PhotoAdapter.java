/*
 * Fills a three-column grid with square photo tiles, optionally preceded by a camera tile at
 * position 0, and tracks which photos are picked in the order they were tapped. An unpicked tile
 * shows a checkbox, and a picked tile shows its 1-based pick order. The config decides whether the
 * camera tile appears, whether selection is single or multiple, and the pick limit. Taps that
 * change the selection are reported through OnPhotoSelectListener, which must be set before any
 * tile is tapped.
 */
package assistant.common.widget.gallery;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.library.widget.ConfirmToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_PHOTO = 1;
    private static final String TAG = "PhotoAdapter";

    private final List<PhotoInfo> photos = new ArrayList<>();
    private final LayoutInflater inflater;
    private final int itemSize;
    private final GalleryConfig config;
    private final Activity activity;

    private OnPhotoSelectListener listener;
    /**
     * Picked photos in tap order, so index + 1 is the number shown on a tile; contains and indexOf
     * use PhotoInfo.equals, which compares paths ignoring case.
     */
    private final List<PhotoInfo> selectedPhotos = new ArrayList<>();

    public PhotoAdapter(Activity activity, GalleryConfig cfg) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.config = cfg;

        // A 1080-pixel-wide display gives 360-pixel tiles; integer division drops any remainder,
        // so a 1081-pixel display also gives 360.
        Point size = new Point();
        this.activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        // 每行显示三张图片
        itemSize = width / 3;

    }

    @Override
    public int getItemCount() {
        // The camera tile takes one extra slot, so 20 photos give 21 items.
        return config.isShowCamera() ? photos.size() + 1 : photos.size();
    }


    @Override
    public int getItemViewType(int position) {
        return config.isShowCamera() && position == 0 ? VIEW_TYPE_CAMERA : VIEW_TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Size is forced on every bind so each tile, fresh or recycled, stays itemSize square.
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        params.width = params.height = itemSize;
        viewHolder.itemView.setLayoutParams(params);

        if (getItemViewType(position) == VIEW_TYPE_CAMERA) {
            viewHolder.itemView.setOnClickListener(v -> {
                // With a limit of 9 and 9 photos picked, the camera is refused with a toast
                // instead of reaching the listener.
                if (config.getMaxSize() <= selectedPhotos.size()) {
                    ConfirmToast.create(activity, "可选图片已达上限！", Toast.LENGTH_SHORT, 1).show();
                    return;
                }
                listener.onCameraClick(selectedPhotos);
            });
        } else {
            // With the camera tile shown, adapter position 1 maps to photos[0].
            final PhotoInfo photo = config.isShowCamera() ? photos.get(position - 1) : photos.get(position);
            final ViewHolder holder = (ViewHolder) viewHolder;
            ImageLoader.getInstance(activity).load(photo.getUri())
                    .setPlaceholder(activity.getResources().getDrawable(R.drawable.com_image_load_default))
                    .centerCrop()
                    .setErrorDrawable(activity.getResources().getDrawable(R.drawable.com_image_load_default))
                    .resize(itemSize,itemSize)
                    .into(holder.mIvPhotoImage);

            // A photo picked third shows 3 in place of its checkbox.
            if (selectedPhotos.contains(photo)) {
                holder.mIvCheckbox.setVisibility(View.GONE);
                holder.mTvOrder.setVisibility(View.VISIBLE);
                holder.mTvOrder.setText(String.valueOf(selectedPhotos.indexOf(photo) + 1));
            } else {
                holder.mIvCheckbox.setVisibility(View.VISIBLE);
                holder.mTvOrder.setVisibility(View.GONE);
            }

            if (!config.isMultiSelect()) holder.mFlCheckbox.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(v -> {
                // Single select replaces the whole selection with this photo and reports it
                // without redrawing the grid.
                if (!config.isMultiSelect()) {
                    selectedPhotos.clear();
                    selectedPhotos.add(photo);
                    listener.onSelectionChanged(selectedPhotos);
                } else {
                    if (selectedPhotos.contains(photo)) selectedPhotos.remove(photo);
                    else {
                        // The limit applies only when adding; removing a picked photo always
                        // succeeds.
                        if (config.getMaxSize() <= selectedPhotos.size()) {
                            ConfirmToast.create(activity, "可选图片已达上限！", Toast.LENGTH_SHORT, 1).show();
                            return;
                        }
                        selectedPhotos.add(photo);
                    }

                    // Every tile is redrawn: a removal shifts the order numbers of the selected
                    // tiles picked after it.
                    notifyDataSetChanged();
                    // The listener receives the adapter's own list, which later taps keep
                    // changing.
                    listener.onSelectionChanged(selectedPhotos);
                }

            });
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        // Only the camera type gets the plain holder; every other type inflates a photo tile.
        if (viewType == VIEW_TYPE_CAMERA) {
            return new CameraViewHolder(inflater.inflate(R.layout.com_list_item_gallery_camera, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.com_list_item_gallery_photo, parent, false));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gallery_photo_image) ImageView mIvPhotoImage;
        @BindView(R.id.iv_checkbox) ImageView mIvCheckbox;
        @BindView(R.id.tv_order) TextView mTvOrder;
        @BindView(R.id.fl_checkbox) FrameLayout mFlCheckbox;

        private ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no bound views; its click handler is attached in onBindViewHolder.
     */
    private static class CameraViewHolder extends RecyclerView.ViewHolder {

        private CameraViewHolder(final View view) {
            super(view);
        }

    }

    /**
     * Replaces the photo list, treating null as empty; the current selection is kept as it is.
     */
    public void setPhotos(Collection<PhotoInfo> photos) {
        this.photos.clear();
        if (photos != null && !photos.isEmpty()) {
            this.photos.addAll(photos);
        }
        Log.d(TAG, "setPhotoInfoList" + getItemCount());
        notifyDataSetChanged();
    }

    public void setOnPhotoSelectListener(final OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onCameraClick fires only while the selection is below the limit; onSelectionChanged fires
     * after each tap that changes the selection or, in single select, sets it.
     */
    public interface OnPhotoSelectListener {
        void onCameraClick(List<PhotoInfo> selectedPhotos);

        void onSelectionChanged(List<PhotoInfo> selectedPhotos);
    }

    /**
     * Copies the given list as the selection, so its order becomes the shown numbers; null clears
     * the selection.
     */
    public void setSelectedPhotos(List<PhotoInfo> photos) {
        selectedPhotos.clear();
        if (null != photos) {
            selectedPhotos.addAll(photos);
        }
        notifyDataSetChanged();
    }
}
