/*
 * Shows a paged, pull-to-refresh list of a driver's batches for one batch type. The type comes
 * from the arguments set by newInstance. Each load asks BatchInfoPagePresenter for the page
 * derived from how many items are already listed, and the presenter answers through
 * onHistoryJobLoaded or onHistoryJobError. ViewHolder draws each row with the batch's addresses
 * and type-specific icons and opens a detail screen on tap; the list reloads on every resume.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.driver.HistoryJobService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.presenter.driver.BatchInfoPagePresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshListFragment;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.util.DensityUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class DriverTaskFragment extends RefreshListFragment implements HistoryJobService.HistoryJobListener {

    private BatchInfoPagePresenter presenter;
    private String tag = DriverTaskFragment.class.getSimpleName();
    private int page = 1;
    private String batchType;
    /**
     * Batch type codes compared with BatchInfo.type; any type other than "1" or "7", "5" included,
     * gets the delivery icon.
     */
    public static final String TYPE_SPECIAL_LINE = "1";
    public static final String TYPE_TRANSFER = "5";
    public static final String TYPE_PICK_UP = "7";

    private void initFields() {
        // The key must match the one newInstance writes; the presenter is created here, so
        // loadData may only run after onViewCreated.
        batchType = getBundle().getString("batch_type");
        presenter = new BatchInfoPagePresenter(this);
    }

    private void setupList() {
        createRecyclerView();
    }

    public static DriverTaskFragment newInstance(String batchType) {
        DriverTaskFragment fragment = new DriverTaskFragment();
        Bundle args = new Bundle();
        args.putString("batch_type", batchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Integer division turns the current item count into the next page number: 0 items gives
        // page 1, 40 items with pageSize 20 gives page 3, and 45 items also gives page 3. pageSize
        // must not be zero.
        page = (data.size() / pageSize) + 1;

        presenter.onHistoryJob(batchType, "" + page, "" + pageSize);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ass_list_item_driver_task, parent, false));
            }
        };
    }

    @Override
    public void onHistoryJobError(String msg) {
        showTips(msg);

        // Ends the pending refresh marked as failed after the message is shown.
        finishRefresh(false);
    }

    @Override
    public void onHistoryJobLoaded(BatchInfoList result) {
        // More pages are reported while page times 20 is below the total: page 2 with total 45
        // gives 40 < 45, so loading continues, while total 40 stops it.
        setData(result.list, page * 20 < result.total);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initFields();
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_batch_num)
        TextView mTvBatchNum;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_amount_title)
        TextView mTvAmountTitle;
        @BindView(R.id.tv_company_title)
        TextView mTvCompanyTitle;
        @BindView(R.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.ll_point)
        LinearLayout mLlPoint;

        /**
         * A single LayoutParams with a 7dp top margin, shared by every address TextView this
         * holder creates.
         */
        private LinearLayout.LayoutParams itemParams;

        private BatchInfo batchInfo;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through DriverTaskFragment$ViewHolder_ViewBinding before
            // bind can use them.
            ButterKnife.bind(this, view);

            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = DensityUtils.dpToPx(getActivity(), 7.0F);
        }

        @Override
        public void bind(RefreshViewHolder h, Object data, int position, int itemCount) {

            batchInfo = (BatchInfo) data;
            // Rows are recycled, so the previous item's address views are removed before the new
            // ones are added.
            mLlPoint.removeAllViews();

            // Adds one TextView per address; addrs must not be null, and an empty list leaves the
            // container empty.
            for (int i = 0; i < batchInfo.addrs.size(); i++) {
                TextView pointView = new TextView(getActivity());
                pointView.setTextSize(13);
                pointView.setTextColor(getResources().getColor(R.color.ass_color_primary));
                pointView.setLayoutParams(itemParams);
                pointView.setCompoundDrawablesWithIntrinsicBounds(
                        TYPE_SPECIAL_LINE.equals(batchInfo.type) ?
                                R.drawable.ass_icon_driver_point : R.drawable.ass_icon_driver_location, 0, 0, 0);
                pointView.setCompoundDrawablePadding(DensityUtils.dpToPx(getActivity(), 4.0F));
                pointView.setText(batchInfo.addrs.get(i));
                mLlPoint.addView(pointView);
            }

            // Type "1" gets the special-line icon, "7" the pick-up icon, and any other value, null
            // included, the delivery icon.
            mTvBatchNum.setCompoundDrawablesWithIntrinsicBounds(
                    TYPE_SPECIAL_LINE.equals(batchInfo.type) ? R.drawable.ass_icon_driver_special_line :
                            TYPE_PICK_UP.equals(batchInfo.type) ? R.drawable.ass_icon_driver_pick_up : R.drawable.ass_icon_driver_delivery, 0, 0, 0);
            mTvBatchNum.setText(batchInfo.carBatch);
            mTvTime.setText(batchInfo.createTime);
            // Appends the currency suffix, so a totalPrice of 120.5 shows as "120.5元".
            mTvAmount.setText(String.format("%s元", batchInfo.totalPrice));
            mTvCompanyName.setText(batchInfo.companyName);
        }

        @OnClick(R.id.ll_content)
        void clickContent() {

            // Uses the batch stored by the last bind call. Type "1" opens the special-line detail;
            // every other type opens the delivery or pick-up detail with no order and false.
            if (TYPE_SPECIAL_LINE.equals(batchInfo.type)) {
                DriverSpecialLineBatchDetailActivity.start(getActivity(), batchInfo);
            } else {
                DriverDeliveryOrPickBatchDetailActivity.startWithOrderAndButtons(getActivity(), batchInfo, null, false);
            }
        }
    }

    // Source-only marker for batch type parameters.
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface BatchType {}
}
