/*
 * Shows a reimbursement's creator, its creation time, a remark and a four-column image grid.
 * initView builds the grid with spacing and an adapter whose ImageHolder sizes each cell to
 * imageWidth and loads the image by URL. setRemarkAndImages decides which of the remark text, the
 * grid and their shared container are visible. Image taps reach the caller only through
 * ImageClickListener. The listener and the width are read at bind time, so set them before
 * supplying images.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.library.app.refresh.SpaceItemDecoration;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;

import app.util.DensityUtils;

/**
 * 报销单详情中的附加信息视图，包括备注和图片等信息
 */
public class ReimburseDetailMoreInfoView extends LinearLayout {

    private Context context;
    private TextView createPersonView;
    private TextView createTimeView;
    private TextView remarkView;
    private RecyclerView imageList;
    /**
     * Public so callers can reach the grid's items; it is raw-typed here but created for
     * ImageBean.
     */
    public BaseListAdapter imageAdapter;
    private ImageClickListener imageClickListener;
    /**
     * Cell side in pixels; it stays 200 unless setImageWidth changes it.
     */
    private int imageWidth = 200;
    private LinearLayout remarkContainer;

    public ReimburseDetailMoreInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setCreatePerson(String person) {
        createPersonView.setText(person);
    }

    public void setCreateTime(String createTime) {
        createTimeView.setText(createTime);
    }

    /**
     * Only cells bound after this call get a click handler.
     */
    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }


    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_layout_reimburse_detail_more_info, this);
        createPersonView = ((TextView) findViewById(R.id.tv_create));
        createTimeView = ((TextView) findViewById(R.id.tv_create_time));
        remarkView = ((TextView) findViewById(R.id.tv_remark));
        imageList = (RecyclerView) findViewById(R.id.gv_img);
        remarkContainer = (LinearLayout) findViewById(R.id.ll_remark);
        // Four images per row. The span count is passed to the spacing decoration too, so the two
        // stay in step.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        imageList.setLayoutManager(manager);

        imageAdapter = new BaseListAdapter<ImageBean>(new ArrayList<ImageBean>(), R.layout.ass_list_item_image) {
            @Override
            public BaseViewHolder<ImageBean> createViewHolder(ViewGroup parent, View itemView, int viewId) {
                return new ImageHolder(itemView);
            }
        };

        // The two spacing values, 15 dp and 10 dp, are converted to pixels for this screen's
        // density.
        imageList.addItemDecoration(new SpaceItemDecoration(manager.getSpanCount(), DensityUtils.dp2px(getContext(), 15.0F), DensityUtils.dp2px(getContext(), 10.0F)));
        imageList.setAdapter(imageAdapter);
    }

    public ReimburseDetailMoreInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReimburseDetailMoreInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }


    /**
     * Three cases. If there is no remark but there are images, the remark text is hidden and the
     * grid is filled. If there is a remark, it is shown, and the grid is filled only when images
     * exist. If there is neither, the whole container is hidden. For example, remark "" with two
     * images takes the first branch, and remark "x" with null images hides just the grid.
     */
    public void setRemarkAndImages(String remark, ArrayList<ImageBean> images) {
        if (TextUtils.isEmpty(remark) && (images != null && images.size() > 0)) {
            remarkView.setVisibility(View.GONE);
            imageAdapter.replaceItems(images);
            remarkContainer.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(remark)) {
            remarkView.setText(remark);
            remarkContainer.setVisibility(VISIBLE);
            if (images == null || images.isEmpty()) {
                imageList.setVisibility(GONE);
            } else {
                imageAdapter.replaceItems(images);
            }
        } else {
            remarkContainer.setVisibility(GONE);
        }
    }


    class ImageHolder extends BaseViewHolder<ImageBean> {

        private ImageView imageView;
        private ImageView deleteIcon;


        public ImageHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) itemView.findViewById(R.id.iv_img));
            deleteIcon = ((ImageView) itemView.findViewById(R.id.iv_delete));
        }

        @Override
        public void bindItem(ImageBean item, final int position) {
            // The width is applied on every bind, so a recycled cell picks up a changed
            // imageWidth.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageBean bean = item;
            // A failed load shows a separate failure drawable instead of the placeholder.
            ImageLoader.getInstance(context).load(item.getImageUrl()).
                    setPlaceholder(context.getResources().getDrawable(R.drawable.ass_image_load_default))
                    .centerCrop().setErrorDrawable(context.getResources().getDrawable(R.drawable.ass_image_load_fail)).into(imageView);
            // Without a listener, no handler is set. The position captured is the one at bind
            // time.
            if (imageClickListener != null) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageClickListener.onImageClick(position, bean);
                    }
                });
            }
        }
    }

    /**
     * Receives a tapped grid image together with its adapter position.
     */
    public interface ImageClickListener {
        void onImageClick(int position, ImageBean bean);
    }

}
