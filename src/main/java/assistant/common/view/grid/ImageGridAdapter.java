/*
 * Shows a RecyclerView grid of square image thumbnails, followed by an "add" tile while the count
 * is below maxSize. Tapping the add tile opens the gallery through GalleryUtils, and the
 * GalleryConfig callbacks replace the list. Tapping an image goes to onImageClick in select mode,
 * to the item listener if one is set, or otherwise to ImagePreviewActivity. In that last case the
 * adapter injects itself into RxBus so the preview's PhotoResult can replace the list through
 * onEvent. The images list is shared by all of these paths and is changed only through the setters
 * and add methods, each of which calls notifyDataSetChanged.
 */
package assistant.common.view.grid;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoInfo;
import assistant.common.widget.gallery.PhotoResult;

import com.talritix.rxbus.RxBus;

import com.talritix.assistant.R;
import app.util.NumberParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter implements RxBus.OnEventListener {

	private static final int DEFAULT_MAX_SIZE = 5;

	private static final int REQUEST_PREVIEW = 1200;

	/** 点击图片查看事件 */
	public interface OnItemClickListener {
		void onItemClick(int position, String urlName);
	}

	static final int VIEW_TYPE_IMAGE = 0;
	static final int VIEW_TYPE_ADD = 1;

	/**
	 * Held weakly, so every use calls get(); the adapter does not keep the activity alive on its
	 * own.
	 */
	private final WeakReference<Activity> activityRef;
	private final GalleryConfig imagePicker;

	private OnItemClickListener itemClickListener;
	private boolean showAddButton = true;
	private boolean pickEnabled = true;
	/**
	 * Can grow beyond maxSize through addImages or addImage; getItemCount then shows only the
	 * first maxSize images.
	 */
	protected ArrayList<PhotoInfo> images = new ArrayList<>();

	/** 缩略图大小 */
	private int thumbSize = 100;

	/**
	 * Time of the last tap on the add tile, used by isClickIntervalPassed.
	 */
	private long lastClickTime = 0;

	/** 最大可放图片数 */
	private int maxSize = DEFAULT_MAX_SIZE;

	/** 为 true 时点击图片交给 onImageClick 处理 */
	protected boolean selectMode = false;

	/**
	 * Registers for PhotoResult events as soon as it is built and computes the thumbnail size from
	 * the screen width.
	 */
	public ImageGridAdapter(Activity activity) {
		this.activityRef = new WeakReference<>(activity);

		// 选完图片的回调
		RxBus.getDefault().register(this, new Class[] {PhotoResult.class});
		Display display = activity.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// Screen width minus 75 density-scaled pixels, split into four columns: a 1080-pixel
		// screen at density 3 gives (1080 - 225) / 4 = 213.
		this.thumbSize = (int) ((screenWidth - (dm.density * 75)) / 4);

		// Both callbacks set pickEnabled back to true, which undoes the lock set when the add tile
		// starts the gallery.
		this.imagePicker = new GalleryConfig() {
			@Override
			public void onSuccess(List<PhotoInfo> photoList) {
				ImageGridAdapter.this.setImages(photoList);
				setPickEnabled(true);
			}

			@Override
			public void onCancel() {
				setPickEnabled(true);
			}
		}.setMaxSize(this.maxSize);
	}

	/**
	 * The timestamp is updated even when the tap is rejected. Taps at 0 and 500 ms therefore block
	 * a third tap at 1200 ms, because only 700 ms have passed since the last one.
	 */
	private boolean isClickIntervalPassed() {
		boolean result = System.currentTimeMillis() - lastClickTime > 1000;
		lastClickTime = System.currentTimeMillis();
		return result;
	}

	public void setPickEnabled(boolean pickEnabled) {
		this.pickEnabled = pickEnabled;
	}

	/** 设置图片 */
	public void setImages(Collection<PhotoInfo> images) {
		// Passing null clears the grid.
		this.images.clear();
		if (images != null) {
			this.images.addAll(images);
		}
		notifyDataSetChanged();
	}

	/** 设置最大值 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		// Kept in step with the gallery config so the gallery limits selection to the same
		// maximum.
		imagePicker.setMaxSize(this.maxSize);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// With maxSize 5 and the add tile on: 3 images give 4 items, the last being the add tile,
		// while 5 or more images give 5 items and no add tile.
		int itemCount = images.size();
		if (showAddButton) {
			return itemCount < maxSize ? itemCount + 1 : maxSize;
		} else {
			return itemCount < maxSize ? itemCount : maxSize;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int itemCount = images.size();
		// The add tile can only be at the position just past the last image, and only while the
		// image count is below maxSize.
		return showAddButton && itemCount < maxSize && position == itemCount ? VIEW_TYPE_ADD : VIEW_TYPE_IMAGE;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ImageView imageView = (ImageView) holder.itemView;
		if (VIEW_TYPE_ADD == getItemViewType(position)) {
			// Only limits 10, 8, 5 and 3 have their own add drawable; any other maxSize uses the
			// generic one.
			switch (maxSize) {
				case 10:
					imageView.setImageResource(R.drawable.com_img_add_10);
					break;
				case 8:
					imageView.setImageResource(R.drawable.com_img_add_8);
					break;
				case 5:
					imageView.setImageResource(R.drawable.com_img_add_5);
					break;
				case 3:
					imageView.setImageResource(R.drawable.com_img_add_3);
					break;
				default:
					imageView.setImageResource(R.drawable.com_img_add);
					break;
			}

			imageView.setOnClickListener(v -> {
				if (!isClickIntervalPassed()) {
					return;
				}
				if (!pickEnabled) {
					return;
				}
				// Cleared before the gallery opens so a second tap cannot start another gallery
				// before imagePicker reports success or cancel.
				pickEnabled = false;
				GalleryUtils.getInstance().startGallery(activityRef.get(), getImages(), imagePicker);
			});
		} else {
			final PhotoInfo image = images.get(position);
			ImageLoader.getInstance(activityRef.get())
					.load(NumberParser.formatImagePath(image.path))
					.setPlaceholder(activityRef.get().getResources().getDrawable(R.drawable.com_image_load_default))
					.centerCrop()
					.setErrorDrawable(activityRef.get().getResources().getDrawable(R.drawable.com_image_load_default))
					.into(imageView);
			// The captured position and image are those of this bind; a later notifyDataSetChanged
			// rebinds and replaces the listener.
			imageView.setOnClickListener(v -> {
				if (selectMode) {
					onImageClick(position);
				} else {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position, image.name);
					} else {
						// Injected only for the preview path, so only a result following the
						// preview reaches onEvent; onEvent removes the injection again.
						RxBus.getDefault().inject(ImageGridAdapter.this);
						ImagePreviewActivity.launchForResult(activityRef.get(), getImages(), position, showAddButton, REQUEST_PREVIEW);
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		ImageView iv = new ImageView(activityRef.get());
		// Every view type uses the same square ImageView sized by thumbSize.
		iv.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new RecyclerView.ViewHolder(iv) { };
	}

	@Override
	public void onEvent(Object event) {
		if (event instanceof PhotoResult) {
			PhotoResult result = (PhotoResult) event;
			// The list is replaced only when the result carries REQUEST_PREVIEW, but the adapter
			// is uninjected after any PhotoResult.
			if (result.position == REQUEST_PREVIEW) {
				setImages(result.photos);
			}
			RxBus.getDefault().unInject(ImageGridAdapter.this);
		}
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/** 添加图片 */
	public void addImages(Collection<PhotoInfo> images) {
		// Unlike setImages, the current images are kept and null adds nothing, but the grid is
		// still refreshed.
		if (images != null) {
			this.images.addAll(images);
		}
		notifyDataSetChanged();
	}

	/** 是否显示添加按钮 */
	public void setShowAddButton(boolean show) {
		showAddButton = show;
		notifyDataSetChanged();
	}

	/**
	 * Subclasses override this to handle taps while selectMode is true; it does nothing by
	 * default.
	 */
	protected void onImageClick(int position) {

	}

	/** 返回可能是远程的文件地址 */
	public ArrayList<String> getRemoteUrls() {
		ArrayList<String> remoteUrls = new ArrayList<>();
		for (PhotoInfo photoInfo : images) {
			// A path counts as remote when it contains "://", so any path with a URI scheme is
			// included.
			if (photoInfo.path.contains("://")) {
				remoteUrls.add(photoInfo.path);
			}
		}

		return remoteUrls;
	}

	/** 添加单张图片 */
	public void addImage(PhotoInfo image) {
		if (image != null) {
			images.add(image);
			notifyDataSetChanged();
		}
	}

	/** 获取图片数据 */
	public ArrayList<PhotoInfo> getImages() {
		// Returns the live list, so changes made by the caller affect the grid without a refresh.
		return images;
	}
}
