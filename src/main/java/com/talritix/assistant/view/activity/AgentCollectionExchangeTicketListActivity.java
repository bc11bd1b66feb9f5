/*
 * Lists waybills for an agent-collection ticket exchange and lets the user build a selection to
 * confirm. The paged list comes from an OrderListApi presenter: loadData builds a JSON request
 * from the current filter fields, and onOrderListSuccess hides waybills that are already selected
 * before passing the page to the base list. A waybill moves into selectedWaybills when its add
 * button is tapped or when it comes back from the scan screen, and it leaves the shown list at
 * that point. Tapping add also flies an icon along a Bezier curve to the select button. The footer
 * totals are recomputed from selectedWaybills after every change, and confirmation hands that list
 * to AgentCollectionConfirmActivity.
 */
package com.talritix.assistant.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.codelivery.OrderListApi;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter2.WaybillListPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.view.WaybillAddItemView;
import com.talritix.assistant.view.widget.PopwindowSelectAgentCollectionExchange;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.SearchPanelView;

import app.util.DateUtils;
import app.util.NumberParser;
import app.router.Router;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentCollectionExchangeTicketListActivity extends BaseRecyclerRefreshActivity implements OrderListApi.Listener {
    /**
     * The request-code fields match the literals used by the filter, confirm and scan launches and
     * by onActivityResult, so any change must be made in both places.
     */
    private final int filterRequestCode = 1001;
    private final int confirmRequestCode = 1002;
    private final int scanRequestCode = 1003;
    private final int refreshDelayCode = 1;
    private SearchPanelView searchPanel;
    View selectView;
    /**
     * Runs once the whole fly-in AnimatorSet ends, so the pulse and the reload check happen after
     * the icon lands and not once per icon.
     */
    Animator.AnimatorListener flyEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Scales the target view 1.0 to 1.1 and back on both axes over 100 ms as feedback that
            // the waybill arrived.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(AgentCollectionExchangeTicketListActivity.this.animatorEndView, "scaleX", 1.0f, 1.1f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(AgentCollectionExchangeTicketListActivity.this.animatorEndView, "scaleY", 1.0f, 1.1f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.setDuration(100L);
            animatorSet.start();
            // Removing rows through add can empty the shown page, and this reloads when that
            // happens and the server reported more data.
            AgentCollectionExchangeTicketListActivity.this.scheduleLoadMore();
        }
    };
    /**
     * The working selection, with no duplicates. It is shared with the selection popup and the
     * confirm screen, filters what the list shows, and is the sole source for the footer totals.
     */
    private ArrayList<WaybillInfo> selectedWaybills = new ArrayList<>();

    /**
     * Every waybill fetched since the last refresh, including ones hidden because they are
     * selected. loadData counts it to work out the next page number.
     */
    private ArrayList<WaybillInfo> loadedWaybills = new ArrayList<>();

    /**
     * Set to the adapter's own data list before each membership check, so it aliases the shown
     * rows and is not a separate copy.
     */
    private ArrayList<WaybillInfo> listWaybills = new ArrayList<>();

    @BindView(3886)
    LinearLayout llBottom;
    PopwindowSelectAgentCollectionExchange selectPopup;
    private RefreshAdapter refreshAdapter;
    private OrderListApi.Presenter presenter;
    private View bottomView;
    View animatorEndView;
    PointF endPoint;
    /**
     * Set from each response and reused when the popup puts a waybill back into the list.
     */
    boolean hasMore;
    /**
     * The default date filter runs from seven days before today to today, both formatted as
     * yyyy-MM-dd.
     */
    private String startTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -7L);
    private String endTime = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
    /**
     * Filter values that onActivityResult replaces from the filter screen. They may become null
     * there, and buildRequestParams skips empty or null values.
     */
    private String name = "";
    private String phone = "";
    private String number = "";
    private String backStatus = "";
    private String sign = "";

    @BindView(5413)
    TextView tvMoney;

    @BindView(5447)
    TextView tvNumber;
    /**
     * The page last requested. It is 1-based and is reset to 1 on refresh.
     */
    private int pageNum = 1;

    /**
     * One row per waybill. The add button moves the waybill into the selection, and tapping the
     * row body opens the order detail.
     */
    class TicketViewHolder extends RefreshViewHolder {
        private WaybillAddItemView rowView;

        public TicketViewHolder(WaybillAddItemView waybillAddItemView) {
            super(waybillAddItemView);
            this.rowView = waybillAddItemView;
        }

        @Override
        public void bind(final RefreshViewHolder holder, Object item, final int position, int viewType) {
            final WaybillInfo waybillInfo = (WaybillInfo) item;
            this.rowView.setAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The end point must be measured before playFlyAnimations, because
                    // createFlyAnimator reads endPoint when it builds each path.
                    AgentCollectionExchangeTicketListActivity.this.setAnimatorEndView(AgentCollectionExchangeTicketListActivity.this.selectView);
                    AgentCollectionExchangeTicketListActivity activity = AgentCollectionExchangeTicketListActivity.this;
                    PointF viewAnchor = activity.getViewAnchor(holder.itemView);
                    // position was captured when the row was bound. The bound check keeps a stale
                    // click from removing past the end of the data list after earlier removals.
                    if (viewAnchor != null && position < AgentCollectionExchangeTicketListActivity.this.refreshAdapter.getData().size()) {
                        ArrayList points = new ArrayList();
                        points.add(viewAnchor);
                        AgentCollectionExchangeTicketListActivity.this.playFlyAnimations(points);
                        // The row is removed from the shown data while the fly animation plays. A
                        // duplicate tap on a waybill that is already selected is not added twice.
                        AgentCollectionExchangeTicketListActivity.this.refreshAdapter.getData().remove(position);
                        AgentCollectionExchangeTicketListActivity.this.notifyDataChanged();
                        if (!AgentCollectionExchangeTicketListActivity.this.selectedWaybills.contains(waybillInfo)) {
                            AgentCollectionExchangeTicketListActivity.this.selectedWaybills.add(waybillInfo);
                        }
                        AgentCollectionExchangeTicketListActivity.this.updateTotals();
                    }
                }
            });
            // Each goods field is a collection joined with "|". For example, names A and B with
            // counts 2 and 3 become "A|B" and "2|3".
            String goodsNames = TextUtils.join("|", waybillInfo.gName);
            String goodsCounts = TextUtils.join("|", waybillInfo.gN);
            String goodsWeights = TextUtils.join("|", waybillInfo.gWeight);
            String goodsVolumes = TextUtils.join("|", waybillInfo.gVolume);
            String goodsPackages = TextUtils.join("|", waybillInfo.gPkg);
            // Only the non-empty parts are kept and joined with commas, each with its unit suffix.
            // From the example above the line reads "A|B,2|3件".
            ArrayList infoParts = new ArrayList();
            if (!TextUtils.isEmpty(goodsNames)) {
                infoParts.add(goodsNames);
            }
            if (!TextUtils.isEmpty(goodsCounts)) {
                infoParts.add(goodsCounts + "件");
            }
            if (!TextUtils.isEmpty(goodsWeights)) {
                infoParts.add(goodsWeights + "kg");
            }
            if (!TextUtils.isEmpty(goodsVolumes)) {
                infoParts.add(goodsVolumes + "方");
            }
            if (!TextUtils.isEmpty(goodsPackages)) {
                infoParts.add(goodsPackages);
            }
            String info = TextUtils.join(",", infoParts);
            // The amount text is the row's allCoDyPaidSat value between a fixed label and the 元
            // suffix, the same field that updateTotals sums.
            this.rowView.setWaybillNo(waybillInfo.orderNum).setTime(waybillInfo.billingDate).setFromCity(waybillInfo.start).setToCity(waybillInfo.arr).setConsignor(waybillInfo.corName).setConsignee(waybillInfo.ceeName).setFreight("应发货款：" + waybillInfo.allCoDyPaidSat + "元").setFreightColor(R.color.ass_color_fa8919).setInfo(info).setOption(null).setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().path("order/detail").bundleKey("default_bundle_key").put("order_id", waybillInfo.orderLinkId).navigate();
                }
            });
        }
    }

    public AgentCollectionExchangeTicketListActivity() {
    }

    /**
     * Starts the screen without extras. Its state comes only from the defaults and from later
     * results.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AgentCollectionExchangeTicketListActivity.class));
    }

    /**
     * count always equals selectedWaybills.size(). total is a float sum of each parsed
     * allCoDyPaidSat, so "12.5" and "7.5" show as "20.0元" and the count shows as 2.
     */
    private void updateTotals() {
        float total = 0.0f;
        int count = 0;
        for (int i = 0; i < this.selectedWaybills.size(); i++) {
            count++;
            total += NumberParser.parseFloat(this.selectedWaybills.get(i).allCoDyPaidSat);
        }
        this.tvMoney.setText(String.valueOf(total) + "元");
        this.tvNumber.setText(String.valueOf(count));
    }

    @OnClick({4625})
    void select() {
        // Nothing happens before the popup is created or while the selection is empty.
        if (this.selectPopup != null && this.selectedWaybills.size() != 0) {
            this.selectPopup.show(this.llBottom, this.selectedWaybills);
        }
    }

    /**
     * Quadratic Bezier curve whose control point lies at (end.x, start.y).
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        public BezierEvaluator() {
        }

        /**
         * Traced with start (0,0) and end (100,200): the control point is (100,0). At fraction 0.5
         * the weights are 0.25, 0.5 and 0.25, so x = 0 + 50 + 25 = 75 and y = 0 + 0 + 50 = 50. The
         * icon moves sideways first and then drops.
         */
        @Override
        public PointF evaluate(float fraction, PointF start, PointF end) {
            float inverse = 1.0f - fraction;
            PointF result = new PointF();
            PointF control = new PointF();
            control.set(end.x, start.y);
            result.x = (start.x * (inverse * inverse)) + (control.x * (inverse * 2.0f * fraction)) + (end.x * (fraction * fraction));
            result.y = ((inverse * inverse) * start.y) + ((inverse * 2.0f * fraction) * control.y) + ((fraction * fraction) * end.y);
            return result;
        }
    }

    /**
     * Refreshes only when every row on the current page has been taken and the last response
     * reported more data.
     */
    private void scheduleLoadMore() {
        if (this.hasMore && this.refreshAdapter.getDataSize() == 0) {
            startRefresh();
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        this.refreshAdapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                AgentCollectionExchangeTicketListActivity activity = AgentCollectionExchangeTicketListActivity.this;
                return activity.new TicketViewHolder(new WaybillAddItemView(AgentCollectionExchangeTicketListActivity.this));
            }
        };
        return this.refreshAdapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initRecyclerView();
        setupViews();
    }

    /**
     * Builds the list request. The fixed keys choose the order-list tab, and the optional parts
     * are added only for filter fields that are not empty.
     */
    private String buildRequestParams(int page, int pageSize) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("category", "Order").put("tab", "co_delivery_paid_ticket").put("page_num", "" + page).put("page_size", "" + pageSize).put("type", "co_delivery_paid_ticket").put("name", "OrderList").put("fetch_mode", "body");
        try {
            JSONObject query = new JSONObject();
            JSONObject nameQuery = new JSONObject();
            if (!TextUtils.isEmpty(this.name)) {
                // A name search matches either the consignor name or the consignor mobile,
                // combined with OR under the key "0" of the query.
                nameQuery.put("_logic", "OR");
                nameQuery.put("cor_name", this.name);
                nameQuery.put("cor_mobile", this.name);
                query.put("0", nameQuery);
            }
            if (!TextUtils.isEmpty(this.number)) {
                query.put("order_num", this.number);
            }
            if (!TextUtils.isEmpty(this.sign)) {
                JSONArray signArray = new JSONArray();
                signArray.put(this.sign);
                query.put("co_dy_avl_st", signArray);
            }
            if (!TextUtils.isEmpty(this.backStatus)) {
                JSONArray backStatusArray = new JSONArray();
                backStatusArray.put(this.backStatus);
                query.put("co_dy_rcp_st", backStatusArray);
            }
            jsonBuilder.put("query", query);
            JSONObject filter = new JSONObject();
            // The billing date filter is added only when both ends are set, as [[">=", start],
            // ["<=", end]], which keeps both days inclusive.
            if (!TextUtils.isEmpty(this.startTime) && !TextUtils.isEmpty(this.endTime)) {
                JSONArray dateRange = new JSONArray();
                JSONArray lowerBound = new JSONArray();
                JSONArray upperBound = new JSONArray();
                lowerBound.put(">=");
                lowerBound.put(this.startTime);
                upperBound.put("<=");
                upperBound.put(this.endTime);
                dateRange.put(lowerBound);
                dateRange.put(upperBound);
                filter.put("billing_date", dateRange);
            }
            jsonBuilder.put("filter", filter);
        } catch (Exception ignored) {
        }
        return jsonBuilder.toJsonString();
    }

    @Override
    public void onOrderListFailure(ApiResponse apiResponse) {
        showTips(apiResponse.getErrmsg());
        finishRefresh(false);
    }

    @Override
    public void onOrderListSuccess(WaybillListInfo waybillListInfo) {
        // The server's total is compared with pageNum times 20. With 45 records, page 2 gives 45 >
        // 40, so there are more, and page 3 gives 45 > 60, so there are none.
        this.hasMore = waybillListInfo.totalInfo.count > this.pageNum * 20;
        // Clears the accumulated waybills on refresh (the base class's "loading more" flag is set
        // for a full reload), so the running count restarts from the first page.
        if (isLoadingMoreState()) {
            this.loadedWaybills.clear();
        }
        // Selected waybills are counted here even though filterSelected hides them, so the page
        // numbers in loadData still match server pages.
        this.loadedWaybills.addAll(waybillListInfo.data);
        setListData(filterSelected(waybillListInfo.data), this.hasMore, new int[0]);
        updateTotals();
    }

    /**
     * Returns a window-coordinate point 30 px in from the view's left edge, at half its height,
     * which is where the fly icon starts.
     */
    public PointF getViewAnchor(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new PointF((float) (location[0] + 30), (float) (location[1] + (view.getHeight() / 2)));
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // A refresh (the base class's "loading more" flag) starts at page 1. On load-more the page
        // number is derived from what has been loaded: 40 loaded with a page size of 20 gives page 3.
        this.pageNum = isLoadingMoreState() ? 1 : (this.loadedWaybills.size() / pageSize) + 1;
        // The response arrives through onOrderListSuccess or onOrderListFailure.
        this.presenter.onResult(buildRequestParams(this.pageNum, pageSize));
    }

    /**
     * Builds the search panel, the footer, the popup and the presenter, then starts the first
     * load.
     */
    private void setupViews() {
        showMenu(R.menu.ass_menu_scan);
        initAppBar(getString(R.string.ass_agent_collection_exchange_ticket_title), true);
        this.searchPanel = new SearchPanelView(this, 1);
        this.searchPanel.setOnShowPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentFilterExchangeActivity.start(AgentCollectionExchangeTicketListActivity.this, AgentCollectionExchangeTicketListActivity.this.startTime, AgentCollectionExchangeTicketListActivity.this.endTime, AgentCollectionExchangeTicketListActivity.this.backStatus, AgentCollectionExchangeTicketListActivity.this.sign, 1001);
            }
        });
        addView(this.searchPanel, 1, 4);
        this.searchPanel.setHint("高级筛选");
        this.bottomView = LayoutInflater.from(this).inflate(R.layout.ass_layout_agent_collection_exchange_ticket_bottom, null);
        this.selectView = this.bottomView.findViewById(R.id.rl_select);
        addView(this.bottomView, 3, 4);
        // Binding must come after the footer is added, because the bound footer views are looked
        // up in the window's view tree and binding fails if they are missing.
        ButterKnife.bind(this);
        this.selectPopup = new PopwindowSelectAgentCollectionExchange(this, new PopwindowSelectAgentCollectionExchange.SelectListener() {
            @Override
            public void onWaybillRemoved(WaybillInfo waybillInfo) {
                // Runs when a waybill is removed in the popup. It goes back into the list unless
                // the list already shows it.
                AgentCollectionExchangeTicketListActivity.this.listWaybills = (ArrayList<WaybillInfo>) AgentCollectionExchangeTicketListActivity.this.refreshAdapter.getData();
                if (AgentCollectionExchangeTicketListActivity.this.listWaybills.contains(waybillInfo)) {
                    Log.i("TAG", "运单已在列表中");
                    return;
                }
                ArrayList waybills = new ArrayList();
                waybills.add(waybillInfo);
                AgentCollectionExchangeTicketListActivity activity = AgentCollectionExchangeTicketListActivity.this;
                activity.setListData(waybills, activity.hasMore, new int[0]);
            }

            @Override
            public void onConfirm() {
                AgentCollectionExchangeTicketListActivity.this.confirm();
            }
        });
        // Recomputes the footer and redraws the list when the popup closes, so both reflect any
        // change made while it was open.
        this.selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AgentCollectionExchangeTicketListActivity.this.updateTotals();
                AgentCollectionExchangeTicketListActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // The presenter is created before startRefresh, because the refresh leads into loadData,
        // which calls it.
        this.presenter = new WaybillListPresenter(this);
        startRefresh();
    }

    /**
     * Records the target view and its centre in window coordinates. createFlyAnimator later
     * converts that centre to the list parent's coordinates.
     */
    public void setAnimatorEndView(View view) {
        this.animatorEndView = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        this.endPoint = new PointF((float) (location[0] + (view.getWidth() / 2)), (float) (location[1] + (view.getHeight() / 2)));
    }

    /**
     * Keeps the order of the page and drops any waybill already in the selection, using
     * WaybillInfo equality.
     */
    private ArrayList<WaybillInfo> filterSelected(ArrayList<WaybillInfo> waybills) {
        ArrayList<WaybillInfo> result = new ArrayList<>();
        for (int i = 0; i < waybills.size(); i++) {
            if (!this.selectedWaybills.contains(waybills.get(i))) {
                result.add(waybills.get(i));
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Any other result, such as a cancel, leaves all state
        // unchanged.
        if (resultCode == -1) {
            if (requestCode == 1001) {
                // Every filter field is replaced. A missing extra becomes null, which
                // buildRequestParams treats the same as empty.
                this.startTime = intent.getStringExtra("startTime");
                this.endTime = intent.getStringExtra("endTime");
                this.name = intent.getStringExtra("name");
                this.phone = intent.getStringExtra("phone");
                this.number = intent.getStringExtra("number");
                this.backStatus = intent.getStringExtra("backStatus");
                this.sign = intent.getStringExtra("sign");
                startRefresh();
            }
            if (requestCode == 1002) {
                // After a confirmation the selection and footer are cleared, and the list is
                // refreshed after a 2000 ms delay using refresh code 1.
                this.selectedWaybills.clear();
                updateTotals();
                delayedRefresh(1, 2000L);
            }
            if (requestCode == 1003) {
                // Scanned waybills are merged into the selection without duplicates and removed
                // from the shown list. An empty or missing list changes nothing.
                ArrayList<WaybillInfo> scannedWaybills = (ArrayList) intent.getSerializableExtra("list");
                if (scannedWaybills != null && scannedWaybills.size() != 0) {
                    Iterator<WaybillInfo> iterator = scannedWaybills.iterator();
                    while (iterator.hasNext()) {
                        WaybillInfo waybillInfo = iterator.next();
                        if (!this.selectedWaybills.contains(waybillInfo)) {
                            this.selectedWaybills.add(waybillInfo);
                        }
                        // This fetches the adapter's live list, so removing through it changes
                        // what is shown once notifyDataChanged runs.
                        this.listWaybills = (ArrayList<WaybillInfo>) this.refreshAdapter.getData();
                        if (this.listWaybills.contains(waybillInfo)) {
                            Log.i("TAG", "运单已在列表中");
                            this.refreshAdapter.getData().remove(waybillInfo);
                        }
                    }
                    notifyDataChanged();
                    updateTotals();
                }
            }
        }
    }

    /**
     * Requires the co_delivery_ticket_op permission, and without it shows a dialog. With
     * permission, an empty selection only shows a tip, and otherwise the selection goes to the
     * confirm screen with request code 1002.
     */
    @OnClick({5154})
    void confirm() {
        if (AppSession.getInstance().hasPermission("co_delivery_ticket_op")) {
            if (this.selectedWaybills.size() != 0) {
                AgentCollectionConfirmActivity.start(this, this.selectedWaybills, 1002);
            } else {
                showTips("请选择运单");
            }
        } else {
            new DialogHelper(this).setMessage("无代收换票权限，请联系管理员开通").setPositiveButton(getString(R.string.ass_i_known), null).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The scan item opens the scan screen for request code 1003. The menu event is still
        // passed on to the base class.
        if (menuItem.getItemId() == R.id.item_scan) {
            AgentCollectionScanExchangeActivity.start(this, 1003);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * One icon is animated per point, all together over 1000 ms. flyEndListener is attached to the
     * set, so its end action runs once.
     */
    private void playFlyAnimations(ArrayList<PointF> points) {
        if (points != null && !points.isEmpty()) {
            ArrayList<Animator> animators = new ArrayList<>();
            Iterator<PointF> iterator = points.iterator();
            while (iterator.hasNext()) {
                animators.add(createFlyAnimator(iterator.next()));
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setDuration(1000L);
            animatorSet.addListener(this.flyEndListener);
            animatorSet.start();
        }
    }

    /**
     * Each icon is a temporary 50 px view added to the list's parent. Both path ends have the
     * parent's window offset subtracted, because setX and setY work in parent coordinates.
     */
    private Animator createFlyAnimator(PointF startPoint) {
        final ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ass_ic_waybill_add_normal);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(imageView);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(startPoint.x - ((float) location[0]), startPoint.y - ((float) location[1])), new PointF(this.endPoint.x - ((float) location[0]), this.endPoint.y - ((float) location[1])));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF animatedValue = (PointF) valueAnimator.getAnimatedValue();
                imageView.setX(animatedValue.x);
                imageView.setY(animatedValue.y);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The icon is removed from the parent when its path ends, so repeated taps do not
                // leave views behind.
                parent.removeView(imageView);
            }
        });
        animator.setEvaluator(new BezierEvaluator());
        return animator;
    }
}
