/*
 * Shows one tab of reimbursement records as a paged, refreshable list, and on the first tab a
 * bottom bar for creating a new request. onCreateView reads the tab position, builds the list and
 * bar, creates the presenter and subscribes to EventPagerAdapterScroll, then refreshes if this tab
 * is the activity's current one. loadData turns the activity's FilterItem for this position into
 * query arguments. The presenter answers through onListLoaded or onError, which move to the UI
 * thread to call setData or end the refresh. Every tab reads the activity's shared filterItems and
 * currentPosition, and a bus event carrying this tab's position triggers a reload.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.api.reimburse.SettleListApi;
import com.talritix.assistant.model.entity.event.EventPagerAdapterScroll;
import com.talritix.assistant.model.entity.reimburse.FilterItem;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;
import com.talritix.assistant.model.entity.reimburse.ReimburseListItem;
import com.talritix.assistant.model.entity.reimburse.StatusItem;
import com.talritix.assistant.presenter.reimburse.ReimburseListPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshListFragment;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;

import app.config.AnalyticsUtils;

import java.util.ArrayList;

public class ReimburseListFragment extends RefreshListFragment implements SettleListApi.Callback {

    private SettleListApi.Listener presenter;
    /**
     * Assigned in setupBottomBar from getActivity(); loadData, the row holders and both callbacks
     * read it, and the callbacks return early while it is null.
     */
    private ReimburseManagementActivity activity;

    ArrayList<ReimburseListItem> items2 = new ArrayList<>();

    // 第一次 onResume 时跳过刷新
    private boolean firstResume = true;

    // 按当前 tab 的筛选条件查询一页数据
    @Override
    public void loadData(ArrayList<?> items, int pageSize) {
        // Derives the next page number from rows already loaded: 40 items with a page size of 20
        // ask for page 3, and an empty list asks for page 1. onListLoaded reuses this value to
        // decide whether more pages remain.
        pageCount = (items.size() / pageSize) + 1;
        FilterItem filterItem = activity.filterItems.get(position);
        // Rebuilt on every query so it holds only the keys whose StatusItem is switched on; with
        // none selected an empty list is sent.
        selectedStatus.clear();
        for (StatusItem item : filterItem.reimburseStatus) {
            if (item.status) {
                selectedStatus.add(item.key);
            }
        }
        if (isClearListPending()) {
            items2.clear();
        }
        presenter.onSettleQuery(position, filterItem.dotKey, filterItem.waybillNo, filterItem.reimburseType, selectedStatus, pageCount, pageSize);
    }

    // 状态码的筛选条件
    private final ArrayList<String> selectedStatus = new ArrayList<>();
    // 分页参数
    private int pageCount = 0;
    // 是否有审批权限
    private boolean approvalPermission = false;
    // 是否还有更多数据
    private boolean hasMorePages;
    // 底部提报条
    private LinearLayout llContainer;
    private TextView btnBottom;
    // 对应tab的位置
    private int position;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Position must be known first, because setupBottomBar and the refresh check below both
        // depend on it.
        loadPositionArgument();
        createRecyclerView();
        // setupBottomBar also assigns activity and presenter, which loadData needs, so it runs
        // before the refresh below.
        setupBottomBar();
        // 当前选中的 tab 进入时刷新
        if (activity.currentPosition == position) {
            refresh();
        }
        return view;
    }

    private void loadPositionArgument() {
        Bundle bundle = getArguments();
        // Throws if the fragment has no arguments; ReimburseManagementActivity sets this key on
        // each tab it creates.
        position = bundle.getInt("position");
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity)
                        .inflate(R.layout.ass_list_item_reimburse, parent, false);
                return new VH(view);
            }
        };
    }

    // 初始化 presenter、底部提报栏和刷新事件监听
    private void setupBottomBar() {
        presenter = new ReimburseListPresenter(this);
        activity = (ReimburseManagementActivity) getActivity();
        // The bar is inflated without a parent and starts hidden; onListLoaded shows it once the
        // response grants create permission.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ass_bottom_one_btn, null);
        llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        llContainer.setVisibility(View.GONE);
        btnBottom = (TextView) view.findViewById(R.id.btn_bottom);
        if (position == 0) {
            addView(view, 3, 4);
        }

        btnBottom.setOnClickListener(v -> {
            // Logs the tap, then opens the request screen in create mode, passing the approval
            // flag from the latest list response.
            AnalyticsUtils.logEvent(getActivity(), "rei_002");
            ReimburseRequestActivity.Companion.start(activity, ReimburseRequestActivity.Companion.getTypeCreate(), null, approvalPermission);
        });
        // 更新时用
        if (eventListener != null) {
            RxBus.getDefault().unregister(eventListener);
        }
        eventListener = event -> {
            // 更新的是同一个tab
            if (position == ((EventPagerAdapterScroll) event).position) {
                new Handler().postDelayed(() -> refresh(), 10);
            }
        };
        RxBus.getDefault().register(eventListener, EventPagerAdapterScroll.class);
    }

    private RxBus.OnEventListener eventListener;

    @Override
    public void onDestroy() {
        // Removes the listener registered in setupBottomBar so the bus stops calling into a
        // destroyed fragment.
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView, which has already refreshed the current tab, so
        // only later resumes reload.
        if (firstResume) {
            firstResume = false;
        } else {
            if (activity.currentPosition == position) {
                // 再次回到当前 tab 时延迟刷新
                refreshDelayed(1, 2000L);
            }
        }
        switch (position) {
            case 1:
                AnalyticsUtils.logEvent(getActivity(), "rei_004");
                break;
            case 2:
                AnalyticsUtils.logEvent(getActivity(), "rei_005");
                break;
            case 3:
                AnalyticsUtils.logEvent(getActivity(), "rei_006");
                break;
        }
    }

    /**
     * Binds one ReimburseListItem to a row: number, operator and company, amount, time and a
     * status stamp. Tapping the row opens that bill's detail screen.
     */
    public class VH extends RefreshViewHolder {
        @BindView(4800)
        StampView stamp;
        @BindView(5437)
        TextView tvNo;
        @BindView(5145)
        TextView tvCompany;
        @BindView(5273)
        TextView tvFee;
        @BindView(3664)
        ImageView ivFeeIcon;
        @BindView(5744)
        TextView tvTime;
        @BindView(3920)
        LinearLayout llContainer;

        public VH(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(final RefreshViewHolder holder, final Object item, int pos, final int indexInViewType) {
            final ReimburseListItem data = (ReimburseListItem) item;
            tvNo.setText(data.balanceNo);
            // With operatorName "A" and companyIdDisp "B", the text reads " A (B)", leading space
            // included.
            tvCompany.setText(String.format(" %s (%s)", data.operatorName, data.companyIdDisp));
            tvFee.setText(data.amount);
            tvTime.setText(data.buildTime);
            // Resets the stamp text first so a reused row does not keep the previous item's label.
            stamp.showText("", 2);
            if (!TextUtils.isEmpty(data.auditStatusDisp)) {
                // Codes "1" to "6" each map to a label and a style number passed to showText; any
                // other code, or an empty one, hides the stamp.
                switch (data.auditStatusDisp) {
                    case "1":
                        stamp.showText("已通过", 1);
                        break;
                    case "2":
                        stamp.showText("待审批", 4);
                        break;
                    case "3":
                        stamp.showText("已拒绝", 3);
                        break;
                    case "4":
                        stamp.showText("已取消", 5);
                        break;
                    case "5":
                        stamp.showText("已结算", 0);
                        break;
                    case "6":
                        stamp.showText("审核中", 2);
                        break;
                    default:
                        stamp.setVisibility(View.GONE);
                        break;
                }
            } else {
                stamp.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it opens the bill of the item the row
            // shows now.
            llContainer.setOnClickListener(v ->
                    ReimburseDetailActivity.Companion.start(activity, data.billId));


        }
    }

    @Override
    public void onError(final String message) {
        // A response can arrive after the fragment has lost its activity; then only a log line is
        // written.
        if (activity == null) {
            Log.e("TAG", "getSettleListError 异常");
            return;
        }
        // runOnUiThread keeps the refresh state and tip on the main thread, whichever thread the
        // presenter calls back on.
        activity.runOnUiThread(() -> {
            finishRefresh(false);
            showTips(message);
        });
    }

    @Override
    public void onListLoaded(final ReimburseList reimburseList) {
        if (activity == null || reimburseList == null) {
            Log.e("TAG", "getSettleListSuccess 异常");
            return;
        }
        activity.runOnUiThread(() -> {
            if (reimburseList.totalInfo != null) {
                // Compares the server's total with pages loaded times 20. A count of 45 after page
                // 2 gives 45 > 40, so more pages remain; a count of 40 gives false. Without
                // totalInfo the list counts as complete, and the approval flag keeps its last
                // value.
                hasMorePages = reimburseList.totalInfo.count > pageCount * 20;
                approvalPermission = reimburseList.totalInfo.approvalPermission;
            } else {
                hasMorePages = false;
            }
            setData(reimburseList.data, hasMorePages);

            // The create bar appears only on tab 0, while the fragment is attached and the
            // response grants create permission; every other case hides it. An empty createText
            // falls back to the default label.
            if (position == 0 && isAdded() && reimburseList.totalInfo != null && reimburseList.totalInfo.createPermission) {
                llContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(reimburseList.totalInfo.createText)) {
                    btnBottom.setText("提报");
                } else {
                    btnBottom.setText(reimburseList.totalInfo.createText);
                }

            } else {
                llContainer.setVisibility(View.GONE);
            }
        });
    }
}
