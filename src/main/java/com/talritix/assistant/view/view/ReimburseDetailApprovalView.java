/*
 * Shows an approval history as a vertical list: setApprovalInfo feeds log entries into a
 * RecyclerView adapter, and ApprovalItemHolder binds each row. A row shows a title, a time, a
 * status icon and a connector line, and under it one ApprovalItemView is built for each auditor.
 * Each auditor's attached images go into a fresh ReimburseImageAdapter. Its cells are sized from
 * imgWidth and open a full-screen preview when tapped. Call setImgWidth before images are bound,
 * because a cell reads the width only when the cell is first created.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ImageLoader;
import assistant.common.view.DashLineView;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批信息界面
 */
public class ReimburseDetailApprovalView extends LinearLayout {

    /**
     * Kept for inflation, for building child rows and image cells, and for the image loader and
     * preview launch.
     */
    private Context context;
    /**
     * Raw-typed, but created for AppLogBean; the holder reads its item count to detect the last
     * row.
     */
    private BaseListAdapter approvalAdapter;
    private TextView titleView;
    /**
     * Side length in pixels of each square image cell; it stays 0 until setImgWidth is called.
     */
    private int imgWidth;

    public ReimburseDetailApprovalView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Replaces every row at once. Each row then compares its position with the new count, so the
     * hidden connector moves to the new last row.
     */
    public void setApprovalInfo(List<ApprovalInfoBean.AppLogBean> approvalInfo) {
        approvalAdapter.replaceItems(approvalInfo);
    }

    /**
     * Only image cells created after this call use the new size; cells already built keep their
     * layout params.
     */
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Inflates the layout into this LinearLayout itself and attaches an adapter that starts empty.
     * Every constructor calls this, so titleView and approvalAdapter exist before any setter runs.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ass_layout_reimburse_detail_approval, this);
        titleView = ((TextView) findViewById(R.id.title));
        RecyclerView approvalList = (RecyclerView) findViewById(R.id.lv_approval);
        approvalList.setLayoutManager(new LinearLayoutManager(context));
        approvalAdapter = new BaseListAdapter<ApprovalInfoBean.AppLogBean>(new ArrayList<ApprovalInfoBean.AppLogBean>(),
                R.layout.ass_list_item_approval) {
            @Override
            public BaseViewHolder<ApprovalInfoBean.AppLogBean> createViewHolder(ViewGroup parent, View itemView, int viewId) {
                return new ApprovalItemHolder(itemView);
            }
        };

        approvalList.setAdapter(approvalAdapter);
    }

    public ReimburseDetailApprovalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReimburseDetailApprovalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Binds one log entry: the connector line, the header, the status icon, the tag icon, and one
     * child view for each auditor.
     */
    class ApprovalItemHolder extends BaseViewHolder<ApprovalInfoBean.AppLogBean> {

        private ImageView statusIcon;
        private DashLineView dotLine;
        private TextView headView;
        private ImageView tagIcon;
        private TextView timeView;
        private LinearLayout logList;

        ApprovalItemHolder(View itemView) {
            super(itemView);
            statusIcon = ((ImageView) itemView.findViewById(R.id.iv_status));
            dotLine = ((DashLineView) itemView.findViewById(R.id.dot_line));
            headView = ((TextView) itemView.findViewById(R.id.tv_head));
            tagIcon = ((ImageView) itemView.findViewById(R.id.iv_tag));
            timeView = ((TextView) itemView.findViewById(R.id.tv_time));
            logList = ((LinearLayout) itemView.findViewById(R.id.ll_log));
        }

        @Override
        public void bindItem(ApprovalInfoBean.AppLogBean item, int position) {
            // The last entry has nothing below it, so its connector is hidden. For example, with 3
            // entries, position 2 hides the line while positions 0 and 1 draw it vertically, with
            // the same start and end color.
            if (position == approvalAdapter.getItemCount() - 1) {
                dotLine.setVisibility(View.GONE);
            } else {
                dotLine.setVisibility(View.VISIBLE);
                dotLine.setHorizontal(false);
                dotLine.setStartColor(0xff84a1c3);
                dotLine.setEndColor(0xff84a1c3);
            }
            headView.setText(item.title);
            timeView.setText(item.time);
            statusIcon.setVisibility(View.VISIBLE);
            // A pending next step takes precedence: it gets the audit icon, and status is not
            // consulted at all.
            if (item.approvalNextLog) {
                statusIcon.setImageResource(R.drawable.ass_ic_approval_audit);
            } else {
                setStatusIcon(item.status);
            }
            // A title equal to "异常回复" replaces whichever icon was chosen above, including the
            // audit one. It does not touch visibility, so an empty status still leaves the icon
            // hidden.
            if (TextUtils.equals(item.title, "异常回复")) {
                statusIcon.setImageResource(R.drawable.ass_icon_reimburse_review_to_do);
            }
            // The tag icon is removed from layout entirely (GONE) unless auditOr is set.
            tagIcon.setVisibility(item.auditOr ? View.VISIBLE : View.GONE);


            // A recycled row still holds the previous entry's auditor views, so they must be
            // cleared before rebuilding, or rows would accumulate.
            logList.removeAllViews();

            // One child view is added for each auditor, in list order; an empty list leaves the
            // section blank.
            for (ApprovalInfoBean.AppLogBean.AuditUserListBean bean : item.auditUserList) {
                ApprovalItemView approvalItemView = new ApprovalItemView(context);
                approvalItemView.setPersonName(bean.userName);
                approvalItemView.setTime(bean.updateTime);
                approvalItemView.setSuggestionText(bean.opinion);
                // Each auditor gets its own adapter, so image sets never mix. The adapter is
                // attached even without images, and the empty list is then hidden.
                ReimburseImageAdapter imadAdapter = new ReimburseImageAdapter();
                approvalItemView.getImgList().setAdapter(imadAdapter);
                if (bean.images != null && bean.images.size() > 0) {
                    approvalItemView.getImgList().setVisibility(View.VISIBLE);
                    imadAdapter.setImages(bean.images);
                } else {
                    approvalItemView.getImgList().setVisibility(View.GONE);
                }
                logList.addView(approvalItemView);
            }
        }

        /**
         * An empty or null status hides the icon (INVISIBLE keeps its space) and returns early.
         * Nothing in this method turns visibility back on; bindItem makes the icon visible again
         * before each bind.
         */
        private void setStatusIcon(String status) {
            if (TextUtils.isEmpty(status)) {
                statusIcon.setVisibility(INVISIBLE);
                return;
            }
            // "待审核" and "审批中" share the in-progress icon, and any unlisted text falls back to the
            // pass icon.
            switch (status) {
                case "已通过":
                    statusIcon.setImageResource(R.drawable.ass_ic_approval_pass);
                    break;
                case "已取消":
                    statusIcon.setImageResource(R.drawable.ass_ic_approval_cancel);
                    break;
                case "已拒绝":
                    statusIcon.setImageResource(R.drawable.ass_ic_approval_refuse);
                    break;
                case "待审核":
                case "审批中":
                    statusIcon.setImageResource(R.drawable.ass_ic_approval_doing);
                    break;
                default:
                    statusIcon.setImageResource(R.drawable.ass_ic_approval_pass);
                    break;
            }
        }
    }

    /**
     * List adapter for one auditor's images; it holds its own copy, so later edits to the caller's
     * list do not show.
     */
    public class ReimburseImageAdapter extends BaseAdapter {
        private ArrayList<ImageBean> images = new ArrayList<ImageBean>();

        /**
         * Clears and then copies, so repeated calls replace the images rather than append to them;
         * the notify call makes the attached list redraw.
         */
        public void setImages(ArrayList<ImageBean> images) {
            this.images.clear();
            this.images.addAll(images);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids are not stable across setImages calls.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ImageBean bean = (ImageBean) getItem(position);
            // A recycled view is reused only if it is already an ImageView; otherwise a square
            // imgWidth-by-imgWidth cell with center crop is built.
            if (!(view instanceof ImageView)) {
                view = new ImageView(context);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imgWidth, imgWidth);
                view.setLayoutParams(layoutParams);
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageView img = (ImageView) view;
            // Not focusable in touch mode, so the first tap goes straight to the click listener
            // instead of taking focus.
            img.setFocusableInTouchMode(false);
            img.setFocusable(false);

            // The same default drawable is shown while loading and when loading fails.
            ImageLoader.getInstance(context).load(bean.getImageUrl()).setPlaceholder(
                    context.getResources().getDrawable(R.drawable.ass_image_load_default)
            ).centerCrop().setErrorDrawable(context.getResources().getDrawable(R.drawable.ass_image_load_default)).into(img);
            // A tap previews every image in this adapter, starting at the tapped one. For example,
            // tapping the second of three images launches with three PhotoInfo entries and index
            // 1.
            img.setOnClickListener(v -> {
                ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
                for (ImageBean image : images) {
                    photoInfos.add(new PhotoInfo(image.getImageUrl(), "", 0, 0L));
                }
                ImagePreviewActivity.launch(context, photoInfos, position);
            });
            return view;
        }

    }

}
