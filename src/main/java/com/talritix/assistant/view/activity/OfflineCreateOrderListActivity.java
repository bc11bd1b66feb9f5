/*
 * Shows the user's waybills in three tabs (uploaded, not uploaded and failed) and lets the user
 * upload, edit, print or delete orders kept on the device. switchTab records the selected tab,
 * adjusts the tab bar and bottom bars, and reloads. loadData, the paging hook, pages the uploaded
 * tab from the server through listPresenter and asks OfflineOrderUploader for local orders of the
 * other two tabs. Server pages arrive in onOrderListLoaded and local orders in the listener set up
 * by initData, and both end in setListData. Upload results parsed by handleUploadResult, uploader
 * callbacks and change-failure events reset pageNo to 1 and reload the current tab.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.AnalyticsUtils;
import app.config.AppConfig;
import app.route.annotation.RoutePath;
import app.router.Router;
import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.api.order.TableOrderListApi;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.model.entity.waybill.EventOfflineCreateOrderChangeFail;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;
import com.talritix.assistant.model.entity.waybill.OfflineCreateReponse;
import com.talritix.assistant.model.entity.waybill.RxBusUploadOfflineOrder;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.OfflineImportPresenter;
import com.talritix.assistant.presenter.waybill.TransFieldPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.OfflineOrderUploader;
import com.talritix.assistant.util.PayTypeConverter;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;

import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

import java.util.ArrayList;
import java.util.List;

@RoutePath(path = "order/create/offline/list")
public class OfflineCreateOrderListActivity extends BaseRecyclerRefreshActivity implements TableOrderListApi.TableOrderListFailureListener
        , CoHandleBatchApi.CoHandleBatchFailureListener {

    /**
     * Bottom totals bar inflated in onCreate; switchTab, showTotals and onOrderListFailed toggle
     * its visibility, so it must exist before the first switchTab call.
     */
    private View bottomView;
    /**
     * Labels of the totals bar, filled by showTotals from the server's totalInfo.
     */
    @BindView(5444)     TextView mTvNum;
    @BindView(5181)     TextView mTvCount;
    @BindView(5797)     TextView mTvTransPrice;
    @BindView(5866)     TextView mTvWeight;
    @BindView(5131)     TextView mTvCoDelivery; // 代收货款
    @BindView(5830)     TextView mTvVolume;
    /**
     * Tab labels and their indicator views; switchTab resets all three pairs and then highlights
     * the selected one.
     */
    @BindView(5818)
    TextView mTvUploadFail;
    @BindView(5938)
    View mVUploadSuccess;
    @BindView(5821)
    TextView mTvUploadSuccess;
    @BindView(5937)
    View mVUploadNo;
    @BindView(5820)
    TextView mTvUploadNo;
    /**
     * Totals row, visible only on the uploaded tab.
     */
    @BindView(3996)
    LinearLayout mLlInfo;
    /**
     * Container of the single bottom button, visible only on the not-uploaded tab.
     */
    @BindView(4065)
    LinearLayout mLlOneBton;
    @BindView(5936)
    View mVUploadFail;
    /**
     * Bottom button handled by btn(); its label and enabled state follow RxBusUploadOfflineOrder
     * events.
     */
    @BindView(2757)
    TextView mBtnBottom;

    /**
     * Selected tab code: "1" not uploaded, "2" uploaded, "3" failed. Empty until onCreate calls
     * switchTab, and loadData loads nothing for any other value.
     */
    private String currentTab = "";
    /**
     * Server list source for the uploaded tab, created in initData; loadData calls it, so initData
     * must run before the first load.
     */
    private TableOrderListApi.TableOrderListCallback listPresenter;
    /**
     * Sends single orders for upload; created in initData with this activity passed in.
     */
    private CoHandleBatchApi.CoHandleBatchCallback uploadPresenter;

    /**
     * 1-based page number with a fixed page size of 20; recomputed from the row count in loadData
     * and reset to 1 before each full reload.
     */
    private int pageNo = 1;
    private String keyword = "";
    /**
     * Query window for the uploaded tab: the last 30 days up to today, formatted yyyy-MM-dd and
     * fixed when the activity is created.
     */
    private String startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
    private String endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);
    /**
     * Print settings read once from the session when the activity is created; both print buttons
     * use this same snapshot.
     */
    protected PrintSettings printTemplate = AppSession.getInstance().getPrintSettings();

    /**
     * Registered for two event types in onCreate and unregistered in onDestroy.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            // A change failure reported elsewhere restarts the current tab from page 1 on the UI
            // thread.
            if (o instanceof EventOfflineCreateOrderChangeFail) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        reloadData();
                    }
                });
            }
            // 更新底部按钮
            if (o instanceof RxBusUploadOfflineOrder) {
                // canUpload true gives the upload-all label and an enabled button; false shows the
                // uploading label and disables the button so it cannot be pressed meanwhile.
                mBtnBottom.setText(((RxBusUploadOfflineOrder) o).canUpload ? "全部上传" : "正在上传...");
                mBtnBottom.setEnabled(((RxBusUploadOfflineOrder) o).canUpload);
            }
        }
    };


    /**
     * Deletes the stored offline order with this number for the current user in a background job,
     * then reloads the list, shows a tip and closes the progress dialog.
     */
    final void deleteOrder(final String orderNum) {
        showProgressDialog("");
        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
            @Override
            public Object doInBackground(Object input) {
                // Matches both the order number and the user's screen name, so another user's
                // order with the same number on this device is left alone.
                OfflineCreateOrderInfo info = (OfflineCreateOrderInfo) new com.activeandroid.query.Select().from(OfflineCreateOrderInfo.class)
                        .where("order_num = ? ", orderNum)
                        .and("uid = ? ", UserSessionStore.getScreenName())
                        .executeSingle();
                // No match is not treated as an error: the list still reloads and the success tip
                // still shows.
                if (info != null) {
                    info.delete();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object input, Object output) {
                reloadData();
                showTips("删除成功");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parses a JSON array of upload responses. Dialogs appear only when the array holds exactly
     * one entry: a result of 成功 deletes the local copy, 失败 shows the server message and marks the
     * order failed. Any other count or result goes straight to the reload.
     */
    private void handleUploadResult(String dataJson) {
        ArrayList<OfflineCreateReponse> list = GsonUtil.getGson().fromJson(
                dataJson, new TypeToken<ArrayList<OfflineCreateReponse>>(){}.getType());

        if (list.size() == 1) {
            OfflineCreateReponse info = list.get(0);
            if (TextUtils.equals("成功", info.result)) {
                // 上传成功
                DialogHelper.createDialog(this, "上传成功").show();
                // Removes the local copy through the uploader, keyed by the response's order
                // number.
                OfflineOrderUploader.getInstance().deleteOrder(info.orderNum);
            } else if (TextUtils.equals("失败", info.result)) {
                // 上传失败
                DialogHelper.createDialog(this, "上传失败", info.msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                // 标记为失败
                OfflineOrderUploader.getInstance().markOrderFailed(info.orderNum, info.msg);
            }
        }

        // 刷新列表的已上传、未上传和上传失败的标签
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restarts from page 1 whether or not a dialog was shown, so the tab reflects the
                // upload outcome.
                pageNo = 1;
                reloadData();
            }
        });
    }

    /**
     * Upload-all button: with a network connection it calls setAutoUpload(false) on the uploader;
     * without one it only shows a tip and this method does nothing else.
     */
    @OnClick(2757)
    void btn() {
        if (AppConfig.isNetworkAvailable()) {
            OfflineOrderUploader.getInstance().setAutoUpload(false);
        } else {
            showTips("当前网络不可用");
        }
    }

    /**
     * The three tab labels select codes 2, 1 and 3 through switchTab.
     */
    @OnClick(5821)
    void success() {
        switchTab("2");
    }

    @OnClick(5820)
    void no() {
        switchTab("1");
    }

    @OnClick(5818)
    void fail() {
        switchTab("3");
    }

    /**
     * Resets every tab label and indicator, then highlights the selected one and shows its bottom
     * bar: totals for uploaded, the single button for not uploaded, neither for failed. An unknown
     * flag leaves all tabs unhighlighted, both inner bars hidden and bottomView unchanged.
     */
    private void switchTab(String flag) {
        currentTab = flag;

        // 重置底部和控件UI状态
        mLlOneBton.setVisibility(View.GONE);
        mLlInfo.setVisibility(View.GONE);
        mTvUploadSuccess.setTextColor(getResources().getColor(R.color.ass_text_primary));
        mTvUploadNo.setTextColor(getResources().getColor(R.color.ass_text_primary));
        mTvUploadFail.setTextColor(getResources().getColor(R.color.ass_text_primary));
        mVUploadSuccess.setVisibility(View.INVISIBLE);
        mVUploadNo.setVisibility(View.INVISIBLE);
        mVUploadFail.setVisibility(View.INVISIBLE);

        if (TextUtils.equals(currentTab, "2")) {
            // 已上传
            mTvUploadSuccess.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
            mVUploadSuccess.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.VISIBLE);
            // Made visible here, but showTotals hides it again when the loaded page has no rows or
            // no totals.
            bottomView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(currentTab, "1")) {
            // 未上传
            mTvUploadNo.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
            mVUploadNo.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.VISIBLE);
            mLlInfo.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(currentTab, "3")) {
            // 上传失败
            mTvUploadFail.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
            mVUploadFail.setVisibility(View.VISIBLE);
            mLlOneBton.setVisibility(View.GONE);
            mLlInfo.setVisibility(View.GONE);
            // The failed tab shows neither totals nor the upload-all button, so the whole bottom
            // bar is hidden.
            bottomView.setVisibility(View.GONE);
        }

        // Every tab change starts from page 1, so paging state never carries over between tabs.
        pageNo = 1;
        reloadData();
    }

    /**
     * The string passed in is parsed by handleUploadResult as the upload-response JSON array.
     */
    @Override
    public void onMessage(String openId) {
        // 上传成功通知
        handleUploadResult(openId);
    }

    @Override
    public void onOrderListLoaded(ApiResponse response) {
        // A null model hides the totals bar and passes a null list with no further pages.
        WaybillListInfo model = WaybillListInfo.objectFromData(response.getData());
        showTotals(model);

        // More pages exist while the server total exceeds the rows fetched so far: count 45 on
        // page 2 gives 45 > 40, true; on page 3, 45 > 60 is false.
        boolean hasMore = model != null && model.totalInfo != null && model.totalInfo.count > pageNo * 20;
        setListData(model == null ? null : model.data, hasMore);
    }

    @Override
    public void onOrderListFailed(ApiResponse response) {
        showTips(response.getErrmsg());
        // Reports no rows and no further pages; the bottom bar is hidden only if no rows remain
        // from earlier pages.
        setListData(null, false);
        if (getDataList().size() == 0) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        // Any other error code only shows the server message and the list is not reloaded.
        if (response.getErrno() == 49) {
            // 错误码 49 时响应数据里仍带有上传结果
            handleUploadResult(response.getData());
        } else {
            showTips(response.getErrmsg());
        }
    }

    /**
     * Fills the totals bar only when the page has at least one row and totalInfo is present,
     * otherwise hides it. Runs for every loaded page, so the labels show the latest response's
     * totals.
     */
    private void showTotals(WaybillListInfo info) {
        if (null != info && null != info.data && info.data.size() > 0 && null != info.totalInfo) {
            mTvNum.setText("总计: " + info.totalInfo.count + "票");
            mTvCount.setText("件数: " + info.totalInfo.num + "件");
            mTvTransPrice.setText("运费: " + info.totalInfo.fee + "元");
            // Weight, collected payment and volume arrive as strings, are parsed to float and
            // rounded by NumberUtils.roundFloat before display; weight also goes through
            // WeightUtils for its unit.
            float w = NumberUtils.roundFloat(NumberParser.parseFloat(info.totalInfo.weight));
            mTvWeight.setText("重量: " + WeightUtils.formatWeightWithUnit(String.valueOf(w)));
            float delivery = NumberUtils.roundFloat(NumberParser.parseFloat(info.totalInfo.coDelivery));
            mTvCoDelivery.setText("代收货款: " + delivery + "元");
            float volume = NumberUtils.roundFloat(NumberParser.parseFloat(info.totalInfo.volume));
            mTvVolume.setText("体积: " + volume + "方");
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("我的运单", true);

        // Both extra layouts are attached before ButterKnife.bind(this), so views bound from them
        // can be found in the activity's hierarchy.
        addLayout(R.layout.ass_view_top_offline_create_order, 1, 4);
        // Inflated without a parent and kept in bottomView so its visibility can be toggled later.
        bottomView = View.inflate(this, R.layout.ass_view_bottom_offline_create_order_2, null);
        addView(bottomView, 3);
        ButterKnife.bind(this);
        // Registered after binding because the listener writes to mBtnBottom.
        RxBus.getDefault().register(eventListener, EventOfflineCreateOrderChangeFail.class);
        RxBus.getDefault().register(eventListener, RxBusUploadOfflineOrder.class);

        initRecyclerView();

        // initData creates both presenters and the uploader listener; it must precede switchTab,
        // whose reload reaches loadData and listPresenter.
        initData();

        // Opens on the uploaded tab, which itself triggers a reload.
        switchTab("2");
        reloadData();
    }

    @Override
    protected void onDestroy() {
        // Without these two calls the bus and the uploader singleton would keep references to this
        // destroyed activity.
        RxBus.getDefault().unregister(eventListener);
        // 取消注册，释放监听器
        OfflineOrderUploader.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses the same VH holder; viewType is ignored.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Inflated with a null parent, so layout parameters on the row layout's root are
                // not applied.
                return new VH(LayoutInflater.from(OfflineCreateOrderListActivity.this).inflate(R.layout.ass_list_item_offline_order, null));
            }
        };
    }

    /**
     * Only the uploaded tab pages from the server: the page number is recomputed from rows already
     * shown, e.g. 40 rows give page 3, and 20 more are requested. The other two tabs ask the
     * uploader for all local orders with that status, which arrive through onOrdersLoaded. The
     * pageNo argument is not used.
     */
    @Override
    public void loadData(ArrayList<?> rows, int pageNo) {
        if (TextUtils.equals(currentTab, "2")) {
            this.pageNo = rows.size() / 20 + 1;
            listPresenter.onResult(ShareHelper.getShareType(), this.keyword, this.startDate, this.endDate,
                    20, this.pageNo, "all", "co");
        } else if (TextUtils.equals(currentTab, "1")) {
            OfflineOrderUploader.getInstance().loadOrdersByStatus("1");
        } else if (TextUtils.equals(currentTab, "3")) {
            OfflineOrderUploader.getInstance().loadOrdersByStatus("3");
        }
    }

    /**
     * Row holder for both server and local orders; which buttons show depends on currentTab at
     * bind time.
     */
    public class VH extends RefreshViewHolder {
        @BindView(5982)         TextView waybill;
        @BindView(4904)         TextView time;
        @BindView(3486)         TextView fromCity;
        @BindView(4921)         TextView toCity;
        @BindView(3481)         TextView freightInfo;
        @BindView(3477)         TextView freight;
        @BindView(2939)         TextView consignor;
        @BindView(2918)         TextView consignee;
        @BindView(3578)         TextView info;
        @BindView(5817)     TextView tvUploadEdit;
        @BindView(5819)     TextView tvUploadImmediate;
        @BindView(5555)         TextView tvReason;
        @BindView(5544)     TextView tvPrintOrder;
        @BindView(5541)      TextView tvPrintLabel;

        @BindView(5207)     TextView tvDelete;
        @BindView(5983)            LinearLayout waybillContent;
        @BindView(4112)     LinearLayout mLlReason;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row from a WaybillInfo and wires its buttons; visibility is set on every bind
         * because RecyclerView reuses holders across rows.
         */
        @Override
        public void bind(RefreshViewHolder holder, final Object object, int position, int viewtype) {
            final WaybillInfo item = (WaybillInfo) object;

            waybill.setText(TextUtils.isEmpty(item.orderNum) ? "" : item.orderNum);
            // If toDayString throws on an unexpected date string, the raw value, or an empty
            // string, is shown instead.
            try {
                time.setText(DateUtils.toDayString(item.billingDate));
            } catch (Exception e) {
                time.setText(TextUtils.isEmpty(item.billingDate) ? "" : item.billingDate);
            }
            fromCity.setText(TextUtils.isEmpty(item.start) ? "" : item.start);
            // Destination falls back to arrPointName when arr is empty; local orders built in
            // initData set only arr.
            toCity.setText(TextUtils.isEmpty(item.arr) ? item.arrPointName : item.arr);
            // An empty label from PayTypeConverter drops the bracketed pay type, and a missing
            // total shows as 0; totalPrice 120 with a label gives 合计运费：120元（label).
            final String pay_str_res_id = new PayTypeConverter().convertPayType(item.payMode);
            if (TextUtils.isEmpty(pay_str_res_id)) {
                if (TextUtils.isEmpty(item.totalPrice)) {
                    freightInfo.setText("合计运费：0元");
                } else {
                    freightInfo.setText("合计运费：" + item.totalPrice + "元");
                }
            } else {
                if (TextUtils.isEmpty(item.totalPrice)) {
                    freightInfo.setText("合计运费：0元（" + pay_str_res_id + ")");
                } else {
                    freightInfo.setText("合计运费：" + item.totalPrice + "元（" + pay_str_res_id + ")");
                }
            }
            consignor.setText(TextUtils.isEmpty(item.corName) ? "" : item.corName);
            consignee.setText(TextUtils.isEmpty(item.ceeName) ? "" : item.ceeName);

            // Builds the goods summary: names, then the piece count (0件 when empty), then
            // formatted weights with the current unit, then packaging, each added only when
            // present.
            StringBuilder sb = new StringBuilder();

            String tempName;
            String tempNum;
            String tempPkg;

            tempName = item.listToString(item.gName);
            tempNum = item.listToString(item.gN);
            tempPkg = item.listToString(item.gPkg);

            if (!TextUtils.isEmpty(tempName)) {
                sb.append(tempName);
                sb.append("：");
            }

            if (!TextUtils.isEmpty(tempNum)) {
                sb.append(tempNum);
                sb.append("件，");
            } else {
                sb.append("0件，");
            }
            // Each weight is formatted by WeightUtils before the list is joined, so the unit label
            // is appended once at the end.
            List<String> dest = new ArrayList<>();
            List<String> gWeight = item.gWeight;
            if (gWeight != null) {
                for (String s : gWeight) {
                    dest.add(WeightUtils.formatCurrentWeight(s));
                }
            }
            if (!dest.isEmpty()) {
                sb.append(item.listToString(dest));
                sb.append(WeightUtils.currentUnitLabel());
            }

            if (!TextUtils.isEmpty(tempPkg)) {
                sb.append("，");
                sb.append(tempPkg);
            }

            info.setText(sb.toString());

            // currentTab is read when tapped, not when bound; only uploaded orders open the detail
            // page, keyed by orderLinkId.
            waybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals(currentTab, "2")) {
                        // 已上传的有详情页面
                        Router.getInstance().build("order/detail")
                                .withBundle("default_bundle_key")
                                .withString("order_id", item.orderLinkId)
                                .navigate();
                    }
                }
            });

            // Opens the offline creation screen with the stored JSON content and order number so
            // the saved order can be edited.
            tvUploadEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().build("order/create/offline")
                            .withBundle("default_bundle_key")
                            .withString("content", item.content)
                            .withString("orderNum", item.orderNum)
                            .navigate();
                }
            });
            tvUploadImmediate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 直接上传
                    uploadOrder(item.content);
                }
            });

            // Both print buttons convert the stored save bean on each tap; a null result makes
            // printOrder and printLabel return without printing.
            tvPrintOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printOrder(WaybillBillingInfo.getFromWaybillSaveBean(item.waybillSaveBean),
                            printTemplate);
                }
            });

            tvPrintLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printLabel(WaybillBillingInfo.getFromWaybillSaveBean(item.waybillSaveBean),
                            printTemplate);
                }
            });

            // Each bind creates a new listener holding this row's item, so a reused holder deletes
            // the order it currently shows.
            tvDelete.setOnClickListener(new DeleteClickListener(item));

            tvReason.setText(item.reason);

            // Unlike the other two branches, the uploaded branch sets only mLlReason's visibility.
            if (TextUtils.equals(currentTab, "1")) {
                // 显示未上传能做的操作
                mLlReason.setVisibility(View.VISIBLE);
                // A not-uploaded order has no failure reason, so only the action buttons show.
                tvReason.setVisibility(View.GONE);

                tvPrintOrder.setVisibility(View.VISIBLE);
                tvPrintLabel.setVisibility(View.VISIBLE);
                tvUploadEdit.setVisibility(View.VISIBLE);
                tvUploadImmediate.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(currentTab, "2")) {
                // 已上传不做提示内容
                mLlReason.setVisibility(View.GONE);
            } else if (TextUtils.equals(currentTab, "3")) {
                // 上传失败，显示上传失败的项
                mLlReason.setVisibility(View.VISIBLE);
                tvReason.setVisibility(View.VISIBLE);

                // 失败运单屏蔽打印相关的功能
                tvPrintOrder.setVisibility(View.GONE);
                tvPrintLabel.setVisibility(View.GONE);
                tvUploadEdit.setVisibility(View.VISIBLE);
                tvUploadImmediate.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls deleteOrder, and the
     * negative handler does nothing itself.
     */
    private class DeleteClickListener implements View.OnClickListener {
        private final WaybillInfo info;

        private DeleteClickListener(WaybillInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The message embeds the order number so the user sees which order will be removed.
            DialogHelper.createDialog(OfflineCreateOrderListActivity.this,
                    "删除后不可恢复，确定删除" + info.orderNum + "？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrder(info.orderNum);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            ).show();
        }
    }

    /**
     * Wraps one order's JSON content in a new single-entry list and passes it to uploadPresenter;
     * onMessage and an errno 49 failure both route such results into handleUploadResult.
     */
    public void uploadOrder(String content) {
        OfflineCreateOrderInfo info = new OfflineCreateOrderInfo();
        info.content = content;
        ArrayList<OfflineCreateOrderInfo> list = new ArrayList<>();
        list.add(info);
        uploadPresenter.onResult(list);
    }

    /**
     * Prints with template type 1: returns when the waybill is null or checkPrinterTemplate
     * rejects the settings, otherwise logs an analytics event and starts printing with repeat
     * printing enabled.
     */
    private void printOrder(WaybillBillingInfo waybill, PrintSettings printSettings) {
        if (waybill == null) {
            return;
        }
        if (!PrintManager.getInstance().checkPrinterTemplate(this, 1, printSettings)) {
            return;
        }
        AnalyticsUtils.logEvent(this, "co_014");
        PrintManager.getInstance().setPrintObject(waybill.orderData).enableRepeatPrint()
                .startPrint("app_order");
    }

    /**
     * Prints labels with template type 2, one copy per piece.
     */
    private void printLabel(WaybillBillingInfo waybill, PrintSettings printSettings) {
        if (waybill == null) {
            return;
        }
        if (!PrintManager.getInstance().checkPrinterTemplate(this, 2, printSettings)) {
            return;
        }
        if (waybill.orderData != null && waybill.orderData.goods != null) {
            int count = 0;
            // Copies are the sum of each goods line's piece count: lines of 2 and 3 pieces print 5
            // labels. With no order data or no goods list nothing is printed.
            for (int i = 0; i < waybill.orderData.goods.size(); i++) {
                count += NumberParser.parseInteger(waybill.orderData.goods.get(i).num);
            }
            // 发起打印
            PrintManager.getInstance().setPrintObject(waybill.orderData)
                    .setCopies(count)
                    .enableRepeatPrint()
                    .startPrint("app_tag");
        }

    }

    /**
     * Registers the uploader listener that feeds the two local tabs and reloads after uploads,
     * then creates both presenters.
     */
    private void initData() {

        // 注册监听器
        OfflineOrderUploader.getInstance().setListener(new OfflineOrderUploader.OfflineUploadListener() {
            @Override
            public void onOrdersLoaded(List<OfflineCreateOrderInfo> list) {
                // 把本地运单转换为列表数据并刷新UI
                ArrayList<WaybillInfo> tempList = new ArrayList<>();
                for (OfflineCreateOrderInfo item : list) {
                    // Each local order's stored JSON is decoded into a save bean and copied into a
                    // WaybillInfo so the same row holder can show it; reason and content come from
                    // the stored record.
                    WaybillSaveBean bean = WaybillSaveBean.objectFromData(item.content);

                    WaybillInfo info = new WaybillInfo();
                    info.waybillSaveBean = bean;
                    info.orderNum = bean.order_num;
                    info.billingDate = bean.billing_date;
                    info.start = bean.start_info.show_val;
                    info.arr = bean.arr_info.show_val;
                    info.payMode = bean.pay_mode;
                    info.totalPrice = bean.total_price;
                    info.corName = bean.cor_name;
                    info.ceeName = bean.cee_name;
                    info.reason = item.reason;
                    info.content = item.content;

                    // Goods are split into four parallel lists in the same order, so index i in
                    // each refers to the same goods line; without goods these lists stay unset.
                    if (bean.goods != null) {
                        ArrayList<String> tempGName = new ArrayList<>();
                        ArrayList<String> tempGNum = new ArrayList<>();
                        ArrayList<String> tempGWeight = new ArrayList<>();
                        ArrayList<String> tempGPkg = new ArrayList<>();

                        for (WaybillSaveBean.GoodsBean goodsBean : bean.goods) {
                            tempGName.add(goodsBean.name);
                            tempGNum.add(goodsBean.num);
                            tempGWeight.add(goodsBean.weight);
                            tempGPkg.add(goodsBean.pkg);
                        }
                        info.gName = tempGName;
                        info.gN = tempGNum;
                        info.gWeight = tempGWeight;
                        info.gPkg = tempGPkg;
                    }

                    tempList.add(info);
                }
                // The list update is posted to the UI thread; hasMore is false because local
                // orders arrive as one complete list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setListData(tempList, false);
                    }
                });
            }

            // Reports one upload round's counts: success 3 and failed 1 show 上传成功3单，失败1单, and
            // automatic uploads skip the dialog but still reload.
            @Override
            public void onUploadCounted(final int success, final int failed, final boolean isAuto) {
                // 非自动上传时提示上传结果，然后刷新列表
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAuto) {
                            // This dialog is created on the UI thread before the list reloads.
                            DialogHelper.createDialog(OfflineCreateOrderListActivity.this, String.format("上传成功%s单，失败%s单", success, failed)).show();
                        }
                        pageNo = 1;
                        reloadData();
                    }
                });
            }

            // Reloads the current tab from page 1 when the uploader reports its queue empty.
            @Override
            public void onQueueEmpty() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        reloadData();
                    }
                });
            }
        });
        // Both presenters receive this activity; listPresenter must exist before the first
        // loadData on the uploaded tab.
        listPresenter = new TransFieldPresenter(this);
        uploadPresenter = new OfflineImportPresenter(this);
    }
}
