/*
 * Shows the orders of one driver batch, either a pickup batch (type "7") or a delivery batch (type
 * "5"), and lets the driver act on the whole batch or on one selected order. loadData picks the
 * detail request, and every result goes to bindBatchInfo. That method recomputes bscEnabled,
 * chooses the selected order, rebuilds the three bottom OperateButtons and hands the orders to the
 * list. Each button turns the batch status and its position into a presenter call. The presenter
 * callbacks show a message and schedule a refresh, or close the screen when a batch result reports
 * status "30". OrderSignEvent events from RxBus are treated like order results, and ViewHolder
 * rows read the shared batchInfo, bscEnabled and selectedOrder fields.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.contract.driver.DeliBatchContract;
import com.talritix.assistant.contract.driver.DeliDetailContract;
import com.talritix.assistant.contract.driver.DeliOrderContract;
import com.talritix.assistant.contract.driver.PickupBatchContract;
import com.talritix.assistant.contract.driver.PickupDetailContract;
import com.talritix.assistant.contract.driver.PickupOrderContract;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.BatchInfoPresenter;
import com.talritix.assistant.presenter.driver.PickupDetailPresenter;
import com.talritix.assistant.presenter.driver.BscFlagLinkPresenter;
import com.talritix.assistant.presenter.driver.BscFlagPresenter;
import com.talritix.assistant.presenter.driver.DeliveryStatePresenter;
import com.talritix.assistant.presenter.driver.PickupStatePresenter;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.config.PhoneUtils;
import app.util.PreferenceStore;
import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import java.util.ArrayList;

/**
 * 司机配送/提货批次运单列表
 */
public class DriverDeliveryOrPickBatchDetailActivity extends BaseRecyclerRefreshActivity implements
        PickupDetailContract.View,
        DeliDetailContract.View,
        PickupBatchContract.View,
        PickupOrderContract.View,
        DeliBatchContract.View,
        DeliOrderContract.View,
        RxBus.OnEventListener {

    /**
     * Used only for onDeliDetail, the list request for batches whose type is not "7". Its result
     * arrives in onDeliDetailLoaded or onDeliDetailError.
     */
    private BatchInfoPresenter pickupPresenter;
    /**
     * Used only for onPickupDetail when the batch type is "7".
     */
    private PickupDetailPresenter batchPresenter;
    /**
     * Sends the batch-level pickup actions (statuses "1", "10" and "30"). Results arrive in
     * onPickupBatchSuccess or onPickupBatchError.
     */
    private BscFlagLinkPresenter orderPresenter;
    /**
     * Sends the per-order pickup actions with status "0" or "30". Results arrive in
     * onPickupOrderSuccess or onPickupOrderError.
     */
    private PickupStatePresenter signPresenter;
    /**
     * Sends the batch-level delivery actions (statuses "1", "10" and "30"). Results arrive in
     * onDeliBatchSuccess or onDeliBatchError.
     */
    private BscFlagPresenter dispatchPresenter;
    /**
     * Sends the per-order delivery actions when openDrSign is not "1". Results arrive in
     * onDeliOrderSuccess or onDeliOrderError.
     */
    private DeliveryStatePresenter deliveryPresenter;
    /**
     * Starts as the batch passed in the intent and is replaced by each loaded batch in
     * bindBatchInfo. The type field is carried over from the old object on each replacement.
     */
    private BatchInfo batchInfo;
    /**
     * True only when the loaded bscFlag is "0", "1" or "10". It gates order selection, the
     * permission reminder, the location upload interval and the bottom panel. It stays false until
     * the first load.
     */
    private boolean bscEnabled = false;
    @BindView(R.id.mBtnLeft) Button mBtnLeft;
    @BindView(R.id.mBtnMid) Button mBtnMid;
    @BindView(R.id.mBtnRight) Button mBtnRight;
    @BindView(R.id.mOperatePanel) LinearLayout mOperatePanel;
    /**
     * All three buttons are rebuilt on every setupOperateButtons call. The click lambdas read
     * these fields at click time, so a tap always uses the latest build.
     */
    private OperateButton leftButton;
    private OperateButton midButton;
    private OperateButton rightButton;
    /**
     * May arrive as null from the intent. updateSelectedOrder uses its odLinkId to keep or move
     * the selection after each load.
     */
    private OrderInfo selectedOrder = null;
    /**
     * Status of the last single-order result or sign event. It keeps its value across reloads
     * until the next one arrives. A value of "0" makes updateSelectedOrder advance even when the
     * current order is still actionable.
     */
    private String lastStatus;
    /**
     * When false, the bottom panel is always hidden, whatever the button states. start and
     * startWithOrder pass true.
     */
    private boolean showBottomButtons;
    TextView remarkView;
    /**
     * Lets checkLocationPermissionOnce show the reminder on the first bindBatchInfo only.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getDefault().register(this, OrderSignEvent.class);
        // initData must run first, because initView reads batchInfo.carBatch for the app bar
        // title.
        initData();
        initView();
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Restores the slower location upload values when the screen closes. This does nothing if
        // bscEnabled was never set.
        setLocationUploadInterval(false);
    }

    private void initData() {
        initRefresh();
        setRefreshEnabled(false);
        // These keys must match the ones startWithOrderAndButtons writes into the nested bundle.
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        selectedOrder = (OrderInfo) getBundle().getSerializable("order_info");
        showBottomButtons = getBundle().getBoolean("is_show_bottom_btn");
        pickupPresenter = new BatchInfoPresenter(this);
        batchPresenter = new PickupDetailPresenter(this);
        orderPresenter = new BscFlagLinkPresenter(this);
        signPresenter = new PickupStatePresenter(this);
        dispatchPresenter = new BscFlagPresenter(this);
        deliveryPresenter = new DeliveryStatePresenter(this);
    }

    private void initView() {
        initAppBar(batchInfo.carBatch, true);
        // The bottom layout has to be in the view hierarchy before ButterKnife.bind, because the
        // bound buttons and mOperatePanel are looked up at bind time.
        addView(LayoutInflater.from(this).inflate(R.layout.ass_layout_waybill_detail_bottom_for_sign, null), 3, 2);
        ButterKnife.bind(this);
        // The panel stays hidden until the first loaded batch lets setupOperateButtons decide its
        // visibility.
        mOperatePanel.setVisibility(View.GONE);
        // The remark banner is built in code rather than inflated. bindBatchInfo shows it only
        // when the loaded batch has a non-empty bRemark.
        remarkView = new TextView(this);
        remarkView.setBackgroundColor(getResources().getColor(R.color.ass_color_fff3eb));
        remarkView.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
        remarkView.setTextSize(13);
        remarkView.setPadding(DensityUtils.dp2px(this, 15),
                DensityUtils.dp2px(this, 13),
                DensityUtils.dp2px(this, 15),
                DensityUtils.dp2px(this, 13));
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarkView.setLayoutParams(lps);
        remarkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ass_icon_warn_orange,0,0,0);
        remarkView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
        addView(remarkView, 1, 2);
        remarkView.setVisibility(View.GONE);
        ButterKnife.bind(this);
        mBtnRight.setTextAppearance(this, R.style.BtnOutlineOrange);
        mBtnRight.setBackgroundResource(R.drawable.btn_standard_rounded_outline_orange);
    }

    public static void start(Activity activity, BatchInfo batchInfo) {
        // Opens the screen with no preselected order and with the bottom buttons allowed.
        startWithOrder(activity, batchInfo, null);
    }

    public static void startWithOrder(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo) {
        startWithOrderAndButtons(activity, batchInfo, orderInfo, true);
    }

    public static void startWithOrderAndButtons(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo, boolean showBottomButtons) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        bundle.putSerializable("order_info", orderInfo);
        bundle.putSerializable("is_show_bottom_btn", showBottomButtons);
        // All extras travel as one nested Bundle under a single intent key.
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, DriverDeliveryOrPickBatchDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                // Each row is inflated from the list item layout and wrapped in the inner
                // ViewHolder, whose bind draws one OrderInfo.
                return new ViewHolder(LayoutInflater.from(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext()).
                        inflate(R.layout.ass_list_item_driver_delivery_pick, viewGroup, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> data, int cursor){
        // Type "7" loads through batchPresenter.onPickupDetail, and every other type loads through
        // pickupPresenter.onDeliDetail. Both success paths end in bindBatchInfo, so the rest of
        // the screen does not care which request ran.
        if ("7".equals(batchInfo.type)){
            batchPresenter.onPickupDetail(batchInfo.bBasicId);
        } else {
            pickupPresenter.onDeliDetail(batchInfo.bBasicId);
        }
    }

    private boolean isOrderActionable(OrderInfo order) {
        // An order is actionable while it is not in its final state. For delivery with openDrSign
        // "1", that means signSt is not "10". For delivery otherwise, deliverySt is not "30". For
        // any other batch type, pickupSt is not "30". For example, a delivery order with
        // deliverySt "25" is still actionable.
        if ("5".equals(batchInfo.type)){
            if ("1".equals(batchInfo.openDrSign))
                return !"10".equals(order.signSt);
            return !"30".equals(order.deliverySt);
        } else {
            return !"30".equals(order.pickupSt);
        }
    }

    // 重新确定选中的运单，必要时切换到其后的下一条可操作运单
    private void updateSelectedOrder(BatchInfo batchInfo){
        // Recomputes selectedOrder from a newly loaded batch. If the previous order is still
        // actionable and lastStatus is not "0", it stays selected. Otherwise the next actionable
        // order after it is chosen, wrapping to the first other actionable order. Example: orders
        // A, B and C with B selected, and B now final. firstOrder is A and nextOrder is C, so C is
        // chosen. If B were last, A would be chosen. With no earlier selection, the first
        // actionable order wins, and nothing is chosen when none is actionable.
        if (!bscEnabled) {
            return;
        }
        if (selectedOrder != null) {
            String odLinkId = selectedOrder.odLinkId;
            int index = -1;
            // Cleared up front so that it is set again only if the same odLinkId is found and that
            // order is still actionable.
            selectedOrder = null;
            OrderInfo firstOrder = null;
            OrderInfo nextOrder = null;
            for (int i = 0; i < batchInfo.orderInfos.size(); i++) {
                OrderInfo curOrder = batchInfo.orderInfos.get(i);
                if (firstOrder == null && isOrderActionable(curOrder) && !curOrder.odLinkId.equals(odLinkId)) {
                    firstOrder = curOrder;
                }
                // index is set only after the matching order has been passed, so nextOrder can
                // only be an order that comes after the previous selection.
                if (nextOrder == null && index != -1 && isOrderActionable(curOrder)) {
                    nextOrder = curOrder;
                }
                if (curOrder.odLinkId.equals(odLinkId)) {
                    if (isOrderActionable(curOrder)) {
                        selectedOrder = curOrder;
                    }
                    index = i;
                }
            }
            // A "0" result (from the failure actions) leaves that order actionable. Without this
            // check the selection would stay on it instead of moving on.
            if ("0".equals(lastStatus) || selectedOrder == null) {
                selectedOrder = nextOrder != null ? nextOrder : firstOrder;
            }
        }
        // Fallback when there was no earlier selection, or when the scan found no other actionable
        // order.
        if (selectedOrder == null) {
            for (int i = 0; i < batchInfo.orderInfos.size(); i++) {
                OrderInfo order = batchInfo.orderInfos.get(i);
                if (isOrderActionable(order)) {
                    selectedOrder = order;
                    break;
                }
            }
        }
    }

    // 缺少定位或设备信息权限时提醒，最多每 5 分钟一次
    private void checkLocationPermission() {
        // Reminds the driver when the fine location or phone state permission is missing. The
        // reminder is shown at most once every 5 * 60 * 1000 = 300000 ms, measured from a
        // timestamp kept in PreferenceStore. The timestamp is written when the dialog is shown,
        // whatever the driver then chooses, so cancelling still starts a new five-minute wait.
        // Nothing happens while bscEnabled is false.
        if (!bscEnabled) {
            return;
        }
        long curr = System.currentTimeMillis();
        // A stored value of 0 means the first check always passes the interval.
        long last = PreferenceStore.get("152e071200d0435c", "28228ab8ef4f5cdf", 0L, new int[0]);
        boolean intervalPassed = (curr - last) > 5 * 60 * 1000;
        if (!PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || !PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            if (intervalPassed) {
                new CustomDialog.Builder(this).title("提醒")
                        .message("应用未给予定位权限，请开启该权限以及获取设备信息")
                        .positive("开启", (dialog, which) -> {
                            PermissionDispatcher.getInstance().requestPermissions(DriverDeliveryOrPickBatchDetailActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
                                        @Override
                                        public void onGranted() {

                                        }

                                        @Override
                                        public void onDenied(String s) {

                                        }
                                    });
                        })
                        .negative("取消", null)
                        .create().show();
                PreferenceStore.put("152e071200d0435c", "28228ab8ef4f5cdf", curr, new int[0]);
            }
        }
    }

    private void checkLocationPermissionOnce() {
        // Only the first bindBatchInfo triggers the reminder. Later reloads skip it, but every
        // OperateButton tap calls checkLocationPermission directly.
        if (firstLoad) {
            checkLocationPermission();
        }
        firstLoad = false;
    }

    private void bindBatchInfo(BatchInfo batchInfo) {
        // The loaded object gets the type this screen was opened with, so loadData,
        // isOrderActionable and the rows keep treating it as the same kind of batch.
        batchInfo.type =  this.batchInfo.type;
        this.batchInfo = batchInfo;
        // Must be computed before the steps below, because updateSelectedOrder,
        // checkLocationPermission, setLocationUploadInterval and setupOperateButtons all read it.
        bscEnabled = "0".equals(this.batchInfo.bscFlag)
                || "1".equals(this.batchInfo.bscFlag)
                || "10".equals(this.batchInfo.bscFlag);
        checkLocationPermissionOnce();
        remarkView.setVisibility(TextUtils.isEmpty(batchInfo.bRemark) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(batchInfo.bRemark))
            remarkView.setText(String.format("备注：%s", batchInfo.bRemark));
        // The selection has to be settled before the buttons are built, since the middle and right
        // buttons need a selected order. It also has to be settled before setListData, so the rows
        // draw the right radio state.
        updateSelectedOrder(batchInfo);
        // Only bscFlag "10" selects the faster upload values.
        setLocationUploadInterval("10".equals(batchInfo.bscFlag));
        // Buttons come back enabled here, after showResultAndReload disabled them while an action
        // was pending.
        setupOperateButtons(batchInfo, selectedOrder, true);
        setListData(batchInfo.orderInfos, false);
    }

    private void showResultAndReload(String msg) {
        // Shared ending for action results. The buttons stay visible but disabled until the next
        // loaded batch passes through bindBatchInfo, which rebuilds them enabled.
        dismissProgressDialog();
        showTips(msg);
        setupOperateButtons(batchInfo, selectedOrder, false);
        refreshDelayed(1, 2000);
    }

    private void setLocationUploadInterval(boolean faster) {
        if (!bscEnabled) {
            return;
        }
        // The faster choice writes LocationService.busyIntervalSeconds under the first key and 20
        // under the second. The slower choice writes uploadIntervalSeconds and 60.
        PreferenceStore.put("152e071200d0435c", "ass_location_upload_interval_time", faster ? LocationService.busyIntervalSeconds : LocationService.uploadIntervalSeconds, new int[0]);
        PreferenceStore.put("152e071200d0435c", "4d07ae236e33c139", faster ? 20 : 60, new int[0]);
    }

    @Override
    public void onDeliDetailError(String msg) {
        finishRefresh(false);
        // Buttons are rebuilt disabled only when the panel is already shown, so a failed first
        // load leaves the panel hidden.
        if (mOperatePanel.getVisibility() == View.VISIBLE) {
            setupOperateButtons(batchInfo, selectedOrder, false);
        }
    }

    @Override
    public void onDeliDetailLoaded(BatchInfo batchInfo) {
        bindBatchInfo(batchInfo);
    }

    @Override
    public void onPickupDetailError(String msg) {
        showTips(msg);
        finishRefresh(false);
        if (mOperatePanel.getVisibility() == View.VISIBLE) {
            setupOperateButtons(batchInfo, selectedOrder, false);
        }
    }

    @Override
    public void onPickupDetailLoaded(BatchInfo batchInfo) {
        bindBatchInfo(batchInfo);
    }

    @Override
    public void onPickupBatchSuccess(String msg, String status) {
        dismissProgressDialog();
        // Status "10" switches to the faster upload values, and any other status restores the
        // slower ones.
        setLocationUploadInterval("10".equals(status));
        // A "30" result ends the batch. The screen plays the finish sound and closes instead of
        // reloading.
        if ("30".equals(status)) {
            dismissProgressDialog();
            showTips(msg);
            ScanFeedbackPlayer.getInstance().play(R.raw.voice_batch_pickup_finish);
            finish();
        } else {
            showResultAndReload(msg);
        }
    }

    @Override
    public void onPickupBatchError(String msg, String status) {
        showResultAndReload(msg);
    }

    @Override
    public void onPickupOrderSuccess(String msg, String status) {
        // Recorded before the reload so updateSelectedOrder can tell a "0" result from a "30" one.
        // The error callbacks below record it too.
        lastStatus = status;
        showResultAndReload(msg);
    }

    @Override
    public void onPickupOrderError(String msg, String status) {
        lastStatus = status;
        showResultAndReload(msg);
    }

    @Override
    public void onDeliOrderSuccess(String msg, String status) {
        lastStatus = status;
        showResultAndReload(msg);
    }

    @Override
    public void onDeliOrderError(String msg, String status) {
        lastStatus = status;
        showResultAndReload(msg);
    }

    @Override
    public void onDeliBatchSuccess(String msg, String status) {
        setLocationUploadInterval("10".equals(status));
        if ("30".equals(status)) {
            dismissProgressDialog();
            showTips(msg);
            ScanFeedbackPlayer.getInstance().play(R.raw.voice_batch_dispatch_finish);
            finish();
        } else {
            showResultAndReload(msg);
        }
    }

    @Override
    public void onDeliBatchError(String msg, String status) {
        // showResultAndReload also calls dismissProgressDialog, so the dialog is asked to close
        // twice on this path.
        dismissProgressDialog();
        showResultAndReload(msg);
    }

    /**
     * 底部操作按钮：根据批次状态和按钮位置决定是否显示、文案及点击动作
     */
    private class OperateButton {
        private BatchInfo batchInfo;
        private OrderInfo orderInfo;
        /**
         * The status string comes from batchInfo.getStatus() and picks the button's case below.
         * Any status not listed leaves enabled false, text null and actionType 0.
         */
        private String status = "";
        private String text;
        public boolean enabled = false;
        /**
         * Code used by performAction: 1 to 6 are batch actions, 7 and 9 are failure actions on one
         * order, and 8 and 10 are success actions on one order. Odd codes belong to delivery and
         * even codes to pickup.
         */
        private int actionType;

        private OperateButton(BatchInfo batchInfo, OrderInfo orderInfo, int position) {
            this.batchInfo = batchInfo;
            this.orderInfo = orderInfo;
            status = batchInfo.getStatus();
            switch (status) {
                case "5-0":
                case "7-0":
                    // Before the batch is accepted, only the left button is shown.
                    if (position == 0) {
                        enabled = true;
                        text = "接单";
                        actionType = status.equals("5-0") ? 1 : 2;
                    } else {
                        enabled = false;
                    }
                    break;
                case "5-1":
                case "7-1":
                    if (position == 0) {
                        enabled = true;
                        text = String.format("开始%s", status.equals("5-1") ? "送货" : "提货");
                        actionType = status.equals("5-1") ? 3 : 4;
                    } else {
                        enabled = false;
                    }
                    break;
                case "5-10":
                case "7-10":
                    if (position == 0) {
                        enabled = true;
                        text = String.format("%s完成", status.equals("5-10") ? "送货" : "提货");
                        actionType = status.equals("5-10") ? 5 : 6;
                    } else if (position == 1){
                        enabled = orderInfo != null;
                        if (enabled) {
                            text = status.equals("5-10") ? ("1".equals(batchInfo.openDrSign) ? "签收" : "送货成功"): "提货成功";
                            actionType = status.equals("5-10") ? 8 : 10;
                        }
                    } else {
                        enabled = orderInfo != null;
                        if (enabled) {
                            text = status.equals("5-10") ? ("1".equals(batchInfo.openDrSign) ? "未签收" : "送货失败"): "提货失败";
                            actionType = status.equals("5-10") ? 7 : 9;
                        }
                    }
                    break;
            }
        }

        private boolean hasActionableOrders() {
            // Uses the same actionable rule as the list, so it is true while any order of the
            // batch is not yet final.
            for (OrderInfo orderInfo : batchInfo.orderInfos) {
                if (isOrderActionable(orderInfo)) {
                    return true;
                }
            }
            return false;
        }

        private void showAmountConfirmDialog(String totalPrice,  DialogInterface.OnClickListener listener){
            SpannableStringBuilder content = new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getApplicationContext(), "合计应收", R.color.ass_text_primary_light))
                    .append(new ColoredSpan(getApplicationContext(), totalPrice, R.color.ass_status_danger))
                    .append(new ColoredSpan(getApplicationContext(), ",如果收取金额不符，请联系物流公司，否则造成的损失，将由您个人承担",  R.color.ass_text_primary_light))
                    .build();
            // The "再想想" button only dismisses the dialog. The confirm button runs the caller's
            // listener, which dismisses the dialog itself and then sends the request.
            DialogHelper dialogHelper = new DialogHelper(DriverDeliveryOrPickBatchDetailActivity.this);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ass_view_driver_batch_op_dailog, null);
            ((TextView)dialogView.findViewById(R.id.tv_content)).setText(content);
            dialogHelper.setView(dialogView).setNeutralButton("再想想", (dialog, which) -> {
                dialog.dismiss();
            }).setPositiveButton("确定", listener).show();
        }

        private void performAction() {
            // Runs on every tap, so a missing permission can be reminded here even after the first
            // load. The five-minute gap still applies.
            checkLocationPermission();
            switch (actionType) {
                case 1:
                    // Every direct request shows a progress dialog first. The matching callback
                    // closes it through dismissProgressDialog.
                    showProgressDialog("");
                    dispatchPresenter.onDeliBatch(batchInfo.bBasicId, "1");
                    break;
                case 2:
                    showProgressDialog("");
                    orderPresenter.onPickupBatch(batchInfo.bBasicId, "1");
                    break;
                case 3:
                    showProgressDialog("");
                    dispatchPresenter.onDeliBatch(batchInfo.bBasicId, "10");
                    break;
                case 4:
                    showProgressDialog("");
                    orderPresenter.onPickupBatch(batchInfo.bBasicId, "10");
                    break;
                case 5:
                    // Completing the batch while some orders are not final asks for confirmation
                    // first. Otherwise the "30" request is sent right away.
                    if (hasActionableOrders()) {
                        DialogHelper.createDialog(DriverDeliveryOrPickBatchDetailActivity.this,
                                String.format("还有运单%s,确认送货完成？", "1".equals(batchInfo.openDrSign) ? "未签收" : "未送货"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgressDialog("");
                                        dispatchPresenter.onDeliBatch(batchInfo.bBasicId, "30");
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        showProgressDialog("");
                        dispatchPresenter.onDeliBatch(batchInfo.bBasicId, "30");
                    }
                    break;
                case 6:
                    if (hasActionableOrders()) {
                        DialogHelper.createDialog(DriverDeliveryOrPickBatchDetailActivity.this,
                                "您还有运单未提货，确认提货完成？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgressDialog("");
                                        orderPresenter.onPickupBatch(batchInfo.bBasicId, "30");
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        showProgressDialog("");
                        orderPresenter.onPickupBatch(batchInfo.bBasicId, "30");
                    }
                    break;
                case 7:
                    // With openDrSign "1", the unsigned case moves to DriverUnSignActivity instead
                    // of sending a request from here. Otherwise the order is reported with status
                    // "0".
                    if ("1".equals(batchInfo.openDrSign)) {
                        DriverUnSignActivity.start(DriverDeliveryOrPickBatchDetailActivity.this, batchInfo, orderInfo);
                    } else {
                        showProgressDialog("");
                        deliveryPresenter.onDeliOrder(batchInfo.bBasicId, orderInfo.odLinkId, "0");
                    }
                    break;
                case 8:
                    if ("1".equals(batchInfo.openDrSign)) {
                        DriverSignOrderActivity.start(DriverDeliveryOrPickBatchDetailActivity.this, batchInfo, orderInfo);
                    } else {
                        // The confirmation shows the sum of cash on delivery and freight to
                        // collect, as Float text. For example, "12.5" and "30" give "42.5". When
                        // the sum is 0 or less, the "30" request is sent without asking.
                        if (NumberParser.toFloat(orderInfo.coDelivery) + NumberParser.toFloat(orderInfo.payArrival) > 0) {
                            showAmountConfirmDialog(NumberParser.toFloat(orderInfo.coDelivery)+NumberParser.toFloat(orderInfo.payArrival)+"", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showProgressDialog("");
                                    deliveryPresenter.onDeliOrder(batchInfo.bBasicId, orderInfo.odLinkId, "30");
                                }
                            });
                        } else {
                            showProgressDialog("");
                            deliveryPresenter.onDeliOrder(batchInfo.bBasicId, orderInfo.odLinkId, "30");
                        }
                    }
                    break;
                case 9:
                    showProgressDialog("");
                    signPresenter.onPickupOrder(batchInfo.bBasicId, orderInfo.odLinkId, "0");
                    break;
                case 10:
                    // A totalPrice of "80" is shown as "80.0元", because the Float is turned into
                    // text before the suffix is appended.
                    if (NumberParser.toFloat(orderInfo.totalPrice) > 0) {
                        showAmountConfirmDialog(NumberParser.toFloat(orderInfo.totalPrice)+"元", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgressDialog("");
                                signPresenter.onPickupOrder(batchInfo.bBasicId, orderInfo.odLinkId, "30");
                            }
                        });
                    } else {
                        showProgressDialog("");
                        signPresenter.onPickupOrder(batchInfo.bBasicId, orderInfo.odLinkId, "30");
                    }
                    break;
            }
        }
    }

    private void setupOperateButtons(BatchInfo batchInfo, OrderInfo confirmedOrder, boolean buttonEnabled) {
        // The panel is shown only when bscEnabled and showBottomButtons are both true and at least
        // one of the three buttons is enabled.
        mOperatePanel.setVisibility(bscEnabled ? View.VISIBLE : View.GONE);
        this.leftButton = new OperateButton(batchInfo, confirmedOrder, 0);
        this.midButton = new OperateButton(batchInfo, confirmedOrder, 1);
        this.rightButton = new OperateButton(batchInfo, confirmedOrder, 2);

        if (showBottomButtons) {
            if (!leftButton.enabled && !midButton.enabled && !rightButton.enabled) {
                mOperatePanel.setVisibility(View.GONE);
            }
        } else {
            mOperatePanel.setVisibility(View.GONE);
        }

        mBtnLeft.setVisibility(this.leftButton.enabled ? View.VISIBLE : View.GONE);
        mBtnMid.setVisibility(this.midButton.enabled ? View.VISIBLE : View.GONE);
        mBtnRight.setVisibility(this.rightButton.enabled ? View.VISIBLE : View.GONE);

        mBtnLeft.setText(this.leftButton.text);
        mBtnMid.setText(this.midButton.text);
        mBtnRight.setText(this.rightButton.text);

        // false is passed while an action is pending, so the driver cannot send a second request
        // before the reload.
        mBtnLeft.setEnabled(buttonEnabled);
        mBtnMid.setEnabled(buttonEnabled);
        mBtnRight.setEnabled(buttonEnabled);

        // The lambda reads the leftButton field at click time, so it uses the latest build rather
        // than the one that existed when the listener was set.
        mBtnLeft.setOnClickListener(view -> {
            this.leftButton.performAction();
        });

        mBtnMid.setOnClickListener(view -> {
            this.midButton.performAction();
        });

        mBtnRight.setOnClickListener(view -> {
            this.rightButton.performAction();
        });
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.iv_check) ImageView mIvCheck;
        @BindView(R.id.tv_order_num) TextView mTvOrderNum;
        @BindView(R.id.stamp_view) StampView mStampView;
        @BindView(R.id.tv_item1_title) TextView mTvItem1Title;
        @BindView(R.id.tv_item1_value) TextView mTvItem1Value;
        @BindView(R.id.ll_item1) LinearLayout mLlItem1;
        @BindView(R.id.tv_item2_title) TextView mTvItem2Title;
        @BindView(R.id.tv_item2_value) TextView mTvItem2Value;
        @BindView(R.id.ll_item2) LinearLayout mLlItem2;
        @BindView(R.id.tv_item3_title) TextView mTvItem3Title;
        @BindView(R.id.tv_item3_value) TextView mTvItem3Value;
        @BindView(R.id.ll_item3) LinearLayout mLlItem3;
        @BindView(R.id.tv_item4_title) TextView mTvItem4Title;
        @BindView(R.id.tv_item4_value) TextView mTvItem4Value;
        @BindView(R.id.ll_item4) LinearLayout mLlItem4;
        @BindView(R.id.tv_item5_title) TextView mTvItem5Title;
        @BindView(R.id.tv_item5_value) TextView mTvItem5Value;
        @BindView(R.id.ll_item5) LinearLayout mLlItem5;
        @BindView(R.id.tv_item6_title) TextView mTvItem6Title;
        @BindView(R.id.tv_item6_value) TextView mTvItem6Value;
        @BindView(R.id.ll_item6) LinearLayout mLlItem6;
        @BindView(R.id.tv_item7_title) TextView mTvItem7Title;
        @BindView(R.id.tv_item7_value) TextView mTvItem7Value;
        @BindView(R.id.ll_item7) LinearLayout mLlItem7;
        @BindView(R.id.tv_item8_title) TextView mTvItem8Title;
        @BindView(R.id.tv_item8_value) TextView mTvItem8Value;
        @BindView(R.id.ll_item8) LinearLayout mLlItem8;
        @BindView(R.id.ll_content) LinearLayout mLlContent;
        private OrderInfo orderInfo;
        private int padding;

        /**
         * The 15dp left padding is computed once per holder. It is used when the check icon is
         * hidden, so the row content does not sit against the edge.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            padding = DensityUtils.dp2px(getApplicationContext(), 15);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, int position, int itemCount) {
            // This field is replaced on every bind. The phone click listener reads it at click
            // time, so a reused row calls the number of its current order.
            orderInfo = (OrderInfo) item;

            // With bscFlag "0" or "1" the check icon is always hidden. Only the remaining
            // bscEnabled value, "10", lets rows be selected.
            if ("0".equals(batchInfo.bscFlag) || "1".equals(batchInfo.bscFlag)) {
                mIvCheck.setVisibility(View.GONE);
                mLlContent.setPadding(padding, 0, 0, 0);
            } else if (bscEnabled) {
                mLlContent.setPadding(0, 0, 0, 0);
                // Actionable rows show a radio icon only when a selection exists, checked when the
                // odLinkId matches. Other rows get INVISIBLE, which keeps the icon's space so the
                // text still lines up with the selectable rows.
                if (isOrderActionable(orderInfo)) {
                    mLlContent.setPadding(0, 0, 0, 0);
                    mIvCheck.setVisibility(View.VISIBLE);
                    if (selectedOrder != null) {
                        if (orderInfo.odLinkId.equals(selectedOrder.odLinkId)) {
                            mIvCheck.setImageResource(R.drawable.radio_button_checked);
                        } else {
                            mIvCheck.setImageResource(R.drawable.radio_button_unchecked);
                        }
                    } else {
                        mLlContent.setPadding(padding, 0, 0, 0);
                        mIvCheck.setVisibility(View.GONE);
                    }
                } else {
                    mIvCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                mLlContent.setPadding(padding, 0, 0, 0);
                mIvCheck.setVisibility(View.GONE);
            }


            mTvOrderNum.setText(String.format("运单号:%s", orderInfo.orderNum));
            // Delivery batches with openDrSign "1" stamp the row from signSt. Other delivery
            // batches use deliverySt, where "30" and "25" have their own stamps and anything else
            // counts as not delivered. Pickup batches only tell pickupSt "30" apart from the rest.
            if (TextUtils.equals("5", batchInfo.type)){
                if (TextUtils.equals("1", batchInfo.openDrSign)){
                    if (TextUtils.equals("0", orderInfo.signSt)){
                        mStampView.showStyledText("未签收", 3, 6);
                    }else if (TextUtils.equals("5", orderInfo.signSt)){
                        mStampView.showStyledText("部分签收", 2, 6);
                    }else if (TextUtils.equals("10", orderInfo.signSt)){
                        mStampView.showStyledText("已签收", 4, 6);
                    }
                }else {
                    if (TextUtils.equals("30", orderInfo.deliverySt)) {
                        mStampView.showStyledText("已送货", 4, 6);
                    } else if (TextUtils.equals("25", orderInfo.deliverySt)) {
                        mStampView.showStyledText("部分送货", 2, 6);
                    } else {
                        mStampView.showStyledText("未送货", 3, 6);
                    }
                }
            }else {
                if (TextUtils.equals("30", orderInfo.pickupSt)) {
                    mStampView.showStyledText("已提货", 4, 6);
                } else {
                    mStampView.showStyledText("未提货", 3, 6);
                }
            }

            mTvItem1Title.setText("联系电话:");

            // Pickup rows show the shipper name and phone, and delivery rows show the receiver's.
            // An empty name adds no trailing spaces.
            if (TextUtils.equals("7", batchInfo.type)){
                mTvItem1Value.setText(new ColoredSpan.SpanBuilder()
                        .append(new ColoredSpan(DriverDeliveryOrPickBatchDetailActivity.this, TextUtils.isEmpty(orderInfo.corName) ? "" : orderInfo.corName+"  ", R.color.ass_text_primary))
                        .append(new ColoredSpan(DriverDeliveryOrPickBatchDetailActivity.this, TextUtils.isEmpty(orderInfo.corMobile) ? "" : orderInfo.corMobile, R.color.ass_color_6199f3))
                        .build());
            }else {
                mTvItem1Value.setText(new ColoredSpan.SpanBuilder()
                        .append(new ColoredSpan(DriverDeliveryOrPickBatchDetailActivity.this, TextUtils.isEmpty(orderInfo.ceeName) ? "" : orderInfo.ceeName+"  ", R.color.ass_text_primary))
                        .append(new ColoredSpan(DriverDeliveryOrPickBatchDetailActivity.this, TextUtils.isEmpty(orderInfo.ceeMobile) ? "" : orderInfo.ceeMobile, R.color.ass_color_6199f3))
                        .build());
            }
            mTvItem1Value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(TextUtils.equals("7", batchInfo.type) ? ViewHolder.this.orderInfo.corMobile :ViewHolder.this.orderInfo.ceeMobile);
                }
            });

            mTvItem2Title.setText("送货方式:");
            mTvItem2Value.setText(TextUtils.isEmpty(orderInfo.deliveryMode) ? "" : orderInfo.deliveryMode);

            mTvItem3Title.setText(TextUtils.equals("7", batchInfo.type) ? "发货地址:" : "收货地址:");
            mTvItem3Value.setText(TextUtils.equals("7", batchInfo.type) ? NumberParser.orDefault(orderInfo.corAddr, "") : NumberParser.orDefault(orderInfo.ceeAddr, ""));

            mTvItem4Title.setText(TextUtils.equals("7", batchInfo.type) ? "合计应收:" : "到付金额:");
            // Amounts of 0 or less become empty text, which hides the row further down. For
            // example, payArrival "0" gives "", so mLlItem4 is hidden.
            mTvItem4Value.setText(TextUtils.equals("7", batchInfo.type) ?
                    (NumberParser.toFloat(orderInfo.totalPrice) > 0 ? orderInfo.totalPrice + "元" : "") :
                    (NumberParser.toFloat(orderInfo.payArrival) > 0 ? orderInfo.payArrival + "元" : ""));
            mTvItem4Value.setTextColor(getApplicationContext().getResources().getColor(R.color.ass_color_accent));

            mTvItem5Title.setText(TextUtils.equals("7", batchInfo.type) ? "货物信息:" : "代收货款:");
            mTvItem5Value.setText(TextUtils.equals("7", batchInfo.type) ? (NumberParser.orDefault(orderInfo.goodsInfo, "")) : (NumberParser.toFloat(orderInfo.coDelivery) > 0 ? orderInfo.coDelivery + "元" : ""));
            mTvItem5Value.setTextColor(getApplicationContext().getResources().getColor(TextUtils.equals("7", batchInfo.type) ? R.color.ass_color_primary : R.color.ass_color_accent));

            mTvItem6Title.setText(TextUtils.equals("7", batchInfo.type) ? "提货费:" : "送货费:");
            mTvItem6Value.setText(TextUtils.equals("7", batchInfo.type) ? (NumberParser.orDefault(orderInfo.pickupFee, "")) : (NumberParser.orDefault(orderInfo.deliveryFee, "")));

            mTvItem7Title.setText(TextUtils.equals("7", batchInfo.type) ? "备注信息:" : "货物信息:");
            mTvItem7Value.setText(TextUtils.equals("7", batchInfo.type) ? (NumberParser.orDefault(orderInfo.remark, "")) : (NumberParser.orDefault(orderInfo.goodsInfo, "")));

            mTvItem8Title.setText("备注信息:");
            mTvItem8Value.setText(TextUtils.equals("7", batchInfo.type) ? "" : (NumberParser.orDefault(orderInfo.remark, "")));

            // Item 2 is hidden for pickup rows. Items 4 to 8 are shown only when their value text
            // is non-empty, and items 1 and 3 are always shown.
            mLlItem2.setVisibility(TextUtils.equals("7", batchInfo.type)?View.GONE:View.VISIBLE);

            mLlItem4.setVisibility(TextUtils.isEmpty(mTvItem4Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem5.setVisibility(TextUtils.isEmpty(mTvItem5Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem6.setVisibility(TextUtils.isEmpty(mTvItem6Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem7.setVisibility(TextUtils.isEmpty(mTvItem7Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem8.setVisibility(TextUtils.isEmpty(mTvItem8Value.getText()) ? View.GONE : View.VISIBLE);

            mTvItem1Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem2Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The location icon appears only when the order has a poi. The click handler below
            // does nothing without one.
            mTvItem3Value.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    TextUtils.isEmpty(orderInfo.poi) ? 0 : R.drawable.ass_ic_poi_small, 0);
            mTvItem4Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem5Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem6Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem7Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            mTvItem3Value.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(orderInfo.poi)) {
                    LocationActivity.startFromLatLngText(DriverDeliveryOrPickBatchDetailActivity.this, orderInfo.poi, orderInfo.city, mTvItem3Value.getText().toString(), 2);
                }
            });

            // Tapping the icon rebuilds the buttons for the tapped order and records it as the
            // selection. notifyDataChanged then redraws every row so only this one is checked.
            mIvCheck.setOnClickListener(view -> {
                setupOperateButtons(batchInfo, orderInfo, true);
                selectedOrder = orderInfo;
                notifyDataChanged();
            });
        }

        /**
         * The generated binding's debounced listener on ll_content calls this. The body is empty,
         * so taps on the row content have no effect.
         */
        @OnClick(R.id.ll_content)
        void clickContent() {
        }
    }

    @Override
    public void onEvent(Object o) {
        // Only OrderSignEvent is handled. It records its signStatus as lastStatus and reloads,
        // like an order result from a presenter.
        if (o instanceof OrderSignEvent) {
            OrderSignEvent event = (OrderSignEvent) o;
            lastStatus = event.signStatus;
            showResultAndReload(event.msg);
        }
    }
}
