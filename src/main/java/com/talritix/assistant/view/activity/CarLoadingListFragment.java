/*
 * Shows the waybills loaded on one vehicle batch, lets the user cancel the loading of selected
 * waybills, and prints the load manifest. A load starts from onCreateView through loadAfterDelay,
 * which reaches loadData and loadPresenter. onLoadManifest stores the result, resets the selection
 * and fills the view. Rows can appear in the table (state 2) or as adapter rows; check boxes in
 * either form, and ckAll, all write into the one shared checkedItems. bindSelectAll or
 * syncCheckedItems copy that selection back into the table. Batch details arrive separately over
 * RxBus and are merged into the manifest only when printing.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.api.order.TruckCancelApi;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.presenter.waybill.WaybillGoodsPresenter;
import com.talritix.assistant.presenter.scan.LoadManifestLoader;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.view.WaybillLoadingView;
import com.talritix.library.app.refresh.BaseTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.util.DateUtils;
import app.util.DensityUtils;
import app.base.ListChoiceHost;
import app.util.ChoiceHelper;
import app.util.NumberParser;
import app.util.NumberUtils;
import app.router.Router;
import app.config.AnalyticsUtils;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLoadingListFragment extends BaseTableRefreshFragment implements TrLoadingList.Listener, TruckCancelApi.TruckCancelListener {

    /**
     * These five views are assigned by CarLoadingListFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and reset to null by unbind in onDestroyView, so they exist only
     * between those two calls.
     */
    @BindView(2886) CheckBox ckAll;
    @BindView(3886) LinearLayout llBottom;
    @BindView(3905) LinearLayout llCheck;
    @BindView(5651) TextView tvSelectCount;
    @BindView(5086) TextView tvCancel;

    private LinearLayout llSwitchMode;
    private TextView tvSwitchMode;
    private RefreshAdapter adapter;
    private Unbinder unbinder;
    private LayoutInflater inflater;
    private String arriveNo;
    private boolean isSplitMode;
    private boolean cancelPermitted = false;
    private LoadManifestResponse.BInfoModel batchInfo;
    /**
     * Single record of the selected rows for both the table and the adapter rows; positions index
     * into getItems() and are cleared on every manifest load.
     */
    private ListChoiceHost checkedItems = new ChoiceHelper();

    private LoadManifestLoader loadPresenter;
    private LoadManifestResponse manifest;
    private WaybillGoodsPresenter cancelPresenter;

    /**
     * Stays null until an RxBus event of type CarBatchDetail.BInfo arrives; printManifest warns
     * before printing without it.
     */
    private CarBatchDetail.BInfo batchDetail = null;
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof CarBatchDetail.BInfo) {
                batchDetail = (CarBatchDetail.BInfo) event;
            }
        }
    };

    private int displayMode = 0;
    /**
     * Read once from AppSession when the fragment is constructed, and passed to both the template
     * check and the print call.
     */
    private PrintSettings printSettingsValue;

    private CompoundButton.OnCheckedChangeListener checkAllListener;

    { printSettingsValue = AppSession.getInstance().getPrintSettings(); }

    /**
     * Runs from onCreateView after initTable and before ButterKnife.bind, so the bound views are
     * still null here; it only builds checkAllListener, which onViewCreated attaches to ckAll.
     */
    private void initViews() {

        checkedItems.setChoiceMode(CHOICE_MULTIPLE);

        // Kept in a field so the row check listeners can detach it while they set ckAll and then
        // attach it again.
        checkAllListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll(isChecked);
                updateSelectCount();
            }
        };

        View sortView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_view_sign_switch_mode, null);
        addView(sortView, 3, 3);
        tvSwitchMode = sortView.findViewById(R.id.tv_switch_mode);
        llSwitchMode = sortView.findViewById(R.id.ll_switch_mode);
        llSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSwitchMode.setEnabled(false);
                if (getCurrentState() == 1) {
                    setTableState(2);
                    tvSwitchMode.setText("标准");
                    // Selections made while in the other state only reached checkedItems, so the
                    // table's check marks are rebuilt from it on entering state 2.
                    syncCheckedItems();
                } else {
                    setTableState(1);
                    tvSwitchMode.setText("列表");
                }
                llSwitchMode.setEnabled(true);
            }
        });

        addLayout(R.layout.ass_split_area_with_line, 1, 3);

        addLayout(R.layout.ass_car_loading_list_fragment_bottom, 3, 4);

        inflater = LayoutInflater.from(getActivity());

        loadPresenter = new LoadManifestLoader(this);
        cancelPresenter = new WaybillGoodsPresenter(this);

        // The host must be a CarArriveActivity, otherwise these casts throw ClassCastException.
        arriveNo = ((CarArriveActivity)getActivity()).getBatchLinkId();
        isSplitMode = ((CarArriveActivity)getActivity()).isPassBatch();

    }

    /**
     * Compares counts only: with no items and no choices, both sides are 0 and this returns true.
     */
    private boolean isAllChecked() {
        return checkedItems.getCheckedItemCount() == getItems().size();
    }

    /**
     * Does nothing when no manifest has loaded yet or the printer template check returns false.
     * Without batch details it asks first; the neutral button has no listener and only closes the
     * dialog.
     */
    @OnClick(R.id.tv_print_manifest)
    void printManifest() {

        if (manifest == null) {

        } else if (!PrintManager.getInstance().checkPrinterTemplate(getActivity(), 3, printSettingsValue)) {

        } else {

            if (batchDetail == null) {
                new DialogHelper(getActivity())
                    .setMessage("批次详情加载失败，继续打印可能会丢失部分信息，请尝试重新刷新批次详情页面")
                    .setPositiveButton("继续打印", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fillAndPrint();
                        }
                    })
                    .setNeutralButton("重试刷新", null)
                    .show();
            } else {
                fillAndPrint();
            }

        }

    }

    /**
     * Changes manifest in place: batch fields are overwritten from batchDetail when present, and
     * the four payment totals are summed over all waybills. For example, payArrival "12.5" and
     * "7.25" add up to 19.75, which is rounded and stored as a string before the asynchronous
     * print.
     */
    private void fillAndPrint() {
        ArrayList<LoadManifestResponse.OdInfoModel> odInfo;
        double payArrival = 0d;
        double payBill = 0d;
        double payMonthly = 0d;
        double payCoDelivery = 0d;
        LoadManifestResponse.OdInfoModel item;

        if (manifest != null && manifest.bInfo != null) {

            if (batchDetail != null) {
                manifest.bInfo.bTruckTime = TextUtils.isEmpty(batchDetail.truckT) ? "" : batchDetail.truckT;
                if (batchDetail.routeDetails != null && batchDetail.routeDetails.size() > 0) {
                    // The start city is taken from the first route detail only.
                    manifest.bInfo.startCity = batchDetail.routeDetails.get(0).companyName;
                }

                manifest.bInfo.bBillingF = batchDetail.billingF;
                manifest.bInfo.bArrivalF = batchDetail.arrFTotal;
                manifest.bInfo.bReceiptF = batchDetail.receiptF;
                manifest.bInfo.bFuelCardF = batchDetail.fuelCardF;
                manifest.bInfo.bTransF = batchDetail.trTransF;
                manifest.bInfo.bCoDelivery = batchDetail.coDeliveryS;
                manifest.bInfo.remark = batchDetail.remark;
            }

            // With no waybill list, all four totals stay at their initial 0.
            odInfo = manifest.odInfo;
            if (odInfo != null) {
                for (int i = 0; i < manifest.odInfo.size(); i++) {
                    item = manifest.odInfo.get(i);
                    payArrival += NumberParser.parseDouble(item.payArrival);
                    payBill += NumberParser.parseDouble(item.payBilling);
                    payMonthly += NumberParser.parseDouble(item.payMonthly);
                    payCoDelivery += NumberParser.parseDouble(item.payCoDelivery);
                }
            }

            manifest.bInfo.bPayCoDelivery = String.valueOf(NumberUtils.roundDouble(payCoDelivery));
            manifest.bInfo.bPayArrival = String.valueOf(NumberUtils.roundDouble(payArrival));
            manifest.bInfo.bPayBilling = String.valueOf(NumberUtils.roundDouble(payBill));
            manifest.bInfo.bPayMonthly = String.valueOf(NumberUtils.roundDouble(payMonthly));

            PrintManager.getInstance().printLoadManifestAsync(manifest, printSettingsValue);
        }
    }

    /**
     * Order matters here: initTable precedes initViews, which adds views and layouts, and binding
     * comes after both. Cancel controls start hidden until onLoadManifest finds rows and
     * permission.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setPaddingTop(DensityUtils.dpToPx(getActivity(), 10.0f));
        initTable();
        initViews();
        loadAfterDelay(1, 2000L);

        unbinder = ButterKnife.bind(this, view);

        llCheck.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.GONE);

        // Only CarBatchDetail.BInfo events are delivered to eventListener; the registration is
        // removed in onDestroyView.
        RxBus.getDefault().register(eventListener, new Class[]{CarBatchDetail.BInfo.class});

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(eventListener);

        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached here rather than in initViews because ckAll is bound only after initViews has
        // run.
        ckAll.setOnCheckedChangeListener(checkAllListener);

        llCheck.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * Clears every choice, then, when selecting, checks each position from 0 to the item count
     * minus 1. It then pushes the result to whichever form is showing.
     */
    private void selectAll(boolean isSelected) {
        checkedItems.clearChoices();
        if (isSelected) {
            for (int i = 0; i < getItems().size(); i++) {
                checkedItems.setItemChecked(i, true);
            }
        }

        bindSelectAll(isSelected);

    }

    @Override
    public RefreshAdapter createAdapter() {
        // Each row is a WaybillLoadingView built from the application context and filled by
        // OrderItemHolder.bind.
        adapter = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                return new OrderItemHolder(new WaybillLoadingView(AppConfig.getContext()));
            }
        };
        return adapter;
    }

    @Override
    protected MTable.Builder createTableBuilder(MTable mTable) {

        // The 23 headers must stay in the same order as the values in buildRowTexts; only the
        // first column, the waybill number, is fixed.
        return mTable.builder
            .setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
            .setUncheckedIcon(R.drawable.lib_check_box_normal)
            .setCheckedIcon(R.drawable.lib_check_box_selected)
            .setOnCheckChangeListener(new MTable.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(int position, boolean isChecked) {
                    // A check in the table writes the same position into checkedItems, keeping the
                    // table and adapter rows in step.
                    checkedItems.setItemChecked(position, isChecked);
                    updateSelectCount();
                    // The listener is detached while syncing ckAll, so a row change does not
                    // re-run selectAll.
                    ckAll.setOnCheckedChangeListener(null);
                    ckAll.setChecked(isAllChecked());
                    ckAll.setOnCheckedChangeListener(checkAllListener);
                }
            })
            .setHeaders(new String[]{"运单号", "发站", "到站", "目的网点", "入库时间", "货物名称", "库存件数", "装车件数", "库存重量", "装车重量", "库存体积",
                "装车体积", "合计运费", "付款方式", "代收货款", "现返", "欠返", "回扣", "垫付费", "送货方式", "单票送货费", "送货费", "外部中转费"}).setFixedColumns(1);
    }

    /**
     * Returns one value per header in the same order. Start, arrival and destination point show
     * "-" when empty; the other fields are passed on unchanged.
     */
    @Override
    protected ArrayList<String> buildRowTexts(int position, Object data) {

        ArrayList<String> rows = new ArrayList<>();

        LoadManifestResponse.OdInfoModel item = (LoadManifestResponse.OdInfoModel) data;
        Collections.addAll(rows, new String[]{
            item.getOrderNum(),
            TextUtils.isEmpty(item.getStart()) ? "-" : item.getStart(),
            TextUtils.isEmpty(item.getArr()) ? "-" : item.getArr(),
            TextUtils.isEmpty(item.arrPointName) ? "-" : item.arrPointName, item.inWhTime, item.gName, item.whNum, item.loadNum + "", item.whWeight, item.loadWeight, item.whV, item.loadVolume, item.totalPrice, item.payMode, item.coDelivery, item.cashReturn, item.discount, item.rebate, item.coPayAdv, item.deliveryMode, item.odDeliveryF, item.bDeliveryF, item.chainTransF});
        return rows;
    }

    /**
     * Both arguments are ignored: every call reloads the whole manifest for arriveNo, passing 3 in
     * split mode and 1 otherwise.
     */
    @Override
    public void loadData(ArrayList<?> inputs, int page) {
        loadPresenter.onSuccess(arriveNo, "", isSplitMode ? 3 : 1);
    }

    @Override
    public void onLoadManifest(LoadManifestResponse manifest, int statusMask) {
        // cancelPermitted is set first because bindBatchInfo and the row holders created by
        // setData both read it.
        cancelPermitted = manifest.hasPermissionCancelLoad();
        this.manifest = manifest;
        // Keeps only the lowest bit of a positive mask: 5 gives 1, 4 gives 0, and zero or a
        // negative mask gives 0.
        displayMode = (statusMask > 0) ? (statusMask & 0x1) : 0;

        // Old positions refer to the previous list, so the selection and its display are reset
        // before the new rows arrive.
        checkedItems.clearChoices();
        bindSelectAll(false);
        updateSelectCount();

        bindBatchInfo(manifest.getBInfo());

        // The check-all bar and the cancel button appear only when there is at least one waybill
        // and cancelling is permitted.
        if (manifest.getOdInfo() == null || manifest.getOdInfo().size() == 0 || !cancelPermitted) {
            llCheck.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.GONE);
        } else {
            llCheck.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }

        setData(manifest.getOdInfo(), false, new int[0]);
    }

    /**
     * A null model returns early, leaving ckAll and the choice mode as the previous load left
     * them.
     */
    private void bindBatchInfo(LoadManifestResponse.BInfoModel model) {
        if (model == null) {
            return;
        }

        // ckAll still has checkAllListener attached, so if it was checked, this unchecking also
        // runs selectAll(false) and updateSelectCount.
        ckAll.setChecked(false);
        batchInfo = model;
        // The table's check boxes are shown only when cancelling is allowed. Otherwise the choice
        // mode is set to CHOICE_NONE.
        if (cancelPermitted) {
            applyTableChoice(CHOICE_MULTIPLE, R.drawable.lib_check_box_selected, R.drawable.lib_check_box_normal);
        } else {
            setChoiceMode(CHOICE_NONE);
        }

    }

    /**
     * Collects the odLinkId of each checked row and, once the dialog is confirmed, passes arriveNo
     * and those ids to cancelPresenter.onError. The second button only closes the dialog.
     */
    @OnClick(R.id.tv_cancel)
    void cancel() {
        AnalyticsUtils.logEvent(getActivity(), "vstart_011");

        if (checkedItems.getCheckedItemCount() == 0) {
            showTips("请选择取消的装车运单");
        } else {

            final ArrayList<String> odLinkIds = new ArrayList<>();

            SparseBooleanArray positions = checkedItems.getCheckedItemPositions();
            for (int i = 0; i < positions.size(); i++) {
                // Skips false entries and any position at or past the current item count.
                if (positions.valueAt(i) && positions.keyAt(i) < getItems().size()) {
                    odLinkIds.add(((LoadManifestResponse.OdInfoModel) getItems().get(positions.keyAt(i))).getOdLinkId());
                }
            }

            DialogHelper.createDialog(getActivity(), getString(R.string.ass_car_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    cancelPresenter.onError(arriveNo, odLinkIds);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }
    }

    /**
     * Reads the "failed_detail" array from the response data. When it is non-empty, the failure
     * reasons are shown in a dialog and nothing is reloaded; otherwise a tip is shown and the
     * manifest reloads. A JSONException is only printed, so the user gets neither a tip nor a
     * reload.
     */
    @Override
    public void onTruckCancelled(ApiResponse apiResponse) {
        Log.i("YYY", "取消装车成功");
        try {
            JSONObject object = new JSONObject(apiResponse.getData());
            JSONArray failedArray = null;
            if (object.has("failed_detail")) {
                failedArray = object.optJSONArray("failed_detail");
            }

            if (failedArray != null && failedArray.length() > 0) {
                String reason = buildFailedReason(failedArray);
                if (TextUtils.isEmpty(reason)) {
                    showTips("已取消装车");
                    loadAfterDelay(1, 2000L);
                } else {

                    Activity ac = getActivity();

                    // The dialog needs an attached activity; if the fragment is detached, no
                    // reason is shown.
                    if (ac != null) {
                        new CustomDialog.Builder(ac)
                                .title("无法取消装车")
                                .message(reason)
                                .positive("确认", (d, w) -> {})
                                .negative("取消", null)
                                .create()
                                .show();
                    }

                }
            } else {
                showTips("已取消装车");
                loadAfterDelay(1, 2000L);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(String msg) {
        // Ends the pull-to-refresh in its failed state.
        finishRefresh(false);
    }

    @Override
    public void onNetworkError(ApiResponse apiResponse) {
        // An empty server message shows no tip.
        if (!TextUtils.isEmpty(apiResponse.getErrmsg())) {
            showTips(apiResponse.getErrmsg());
        }
    }

    /**
     * Starts with a "原因:" line, then adds one tab-indented line per element, joined with CRLF. For
     * example, [{"number":"A1","msg":"x"}] gives "原因:\r\n\t运单A1:x". A null or empty array gives
     * "".
     */
    private String buildFailedReason(JSONArray failedArray) {
        List<String> descList = new ArrayList<>();
        if (failedArray != null && failedArray.length() > 0) {
            descList.add("原因:");
            for (int i = 0; i < failedArray.length(); i++) {
                // If an element is not a JSON object, failure is null and optString throws.
                JSONObject failure = failedArray.optJSONObject(i);
                descList.add(String.format("\t运单%s:%s", failure.optString("number", ""), failure.optString("msg", "")));
            }
        }
        return TextUtils.join("\r\n", descList);
    }

    /**
     * Writes "0" into the item's empty loadWeight and loadVolume, so the table and later prints
     * see "0" too. For example, gName "box", loadNum 3 and volume "1.2" give "box：3件，" followed by
     * the formatted weight, ", " and "1.2方".
     */
    public String buildLoadSummary(LoadManifestResponse.OdInfoModel item) {

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.gName)) {
            builder.append(item.gName).append("：");
        }

        if (TextUtils.isEmpty(item.loadWeight)) {
            item.loadWeight = "0";
        }

        if (TextUtils.isEmpty(item.loadVolume)) {
            item.loadVolume = "0";
        }

        builder.append(item.loadNum).append("件，")
            .append(WeightUtils.formatWeightWithUnit(item.loadWeight)).append(", ")
            .append(item.loadVolume).append("方");

        return builder.toString();
    }

    /**
     * Rebuilds the table's check marks from checkedItems, copying only the positions whose value
     * is true.
     */
    private void syncCheckedItems() {
        getTable().clearChoices();
        SparseBooleanArray positions = checkedItems.getCheckedItemPositions();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                getTable().setItemChecked(positions.keyAt(i), positions.valueAt(i));
            }
        }
    }

    /**
     * In state 2 the table's choices are rebuilt directly; otherwise the adapter rows are redrawn,
     * and OrderItemHolder.bind reads each row's state back from checkedItems.
     */
    private void bindSelectAll(boolean isSelected) {
        if (getCurrentState() == 2) {
            getTable().clearChoices();
            SparseBooleanArray positions = checkedItems.getCheckedItemPositions();
            for (int i = 0; i < positions.size(); i++) {
                if (positions.valueAt(i)) {
                    getTable().setItemChecked(positions.keyAt(i), positions.valueAt(i));
                }
            }
        } else {
            notifyAdapterChanged();
        }
    }

    private void updateSelectCount() {
        int count = checkedItems.getCheckedItemCount();
        // Hidden at zero; a count of 3 is passed as "3" into the string resource.
        tvSelectCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvSelectCount.setText(getString(R.string.ass_car_selected_order, count + ""));
    }

    /**
     * Binds one waybill into a WaybillLoadingView and shares its check state through checkedItems.
     */
    class OrderItemHolder extends RefreshViewHolder {

        private WaybillLoadingView contentView;

        public OrderItemHolder(WaybillLoadingView itemView) {
            super(itemView);
            contentView = itemView;
        }

        @Override
        public void bind(RefreshViewHolder holder, final Object data, final int position, int itemCount) {
            final LoadManifestResponse.OdInfoModel item = (LoadManifestResponse.OdInfoModel) data;

            // Only the first row hides its top divider.
            if (position == 0) {
                contentView.setTopSplitGone(true);
            } else {
                contentView.setTopSplitGone(false);
            }

            contentView.setWaybillNo(item.getOrderNum())
                    .setTime(DateUtils.convertDateString(item.inWhTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
                    .setFromCity(item.getStart())
                    .setToCity(item.getArr())
                    .setCompany(item.arrPointName)
                    .setConsignee(item.ceeName)
                    .setConsignor(item.corName)
                    .setInfo(buildLoadSummary(item))
                    .setExtra(buildFreightText(item));

            if (cancelPermitted) {
                contentView.setMode(2);

                // The listener is replaced before setChecked, so any callback that setChecked
                // causes writes to this row's position, not to the one this recycled view showed
                // before.
                contentView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkedItems.setItemChecked(position, isChecked);
                        updateSelectCount();

                        ckAll.setOnCheckedChangeListener(null);
                        ckAll.setChecked(isAllChecked());
                        ckAll.setOnCheckedChangeListener(checkAllListener);
                    }
                });

                contentView.setChecked(checkedItems.isItemChecked(position));
            } else {
                contentView.setMode(0);
            }

            // A tap opens the order detail screen for this waybill's odLinkId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance()
                        .route("order/detail")
                        .withBundleKey("default_bundle_key")
                        .withParam("order_id", item.getOdLinkId())
                        .navigate();
                }
            });
        }

        /**
         * Adds each part only when its field is non-empty, so "" results when both are empty;
         * locOdDeliveryP "5" alone gives "单票送货费： 5元" followed by spaces.
         */
        private String buildFreightText(LoadManifestResponse.OdInfoModel item) {
            StringBuilder builder = new StringBuilder();

            if (!TextUtils.isEmpty(item.locOdDeliveryP)) {
                builder.append("单票送货费： ");
                builder.append(item.locOdDeliveryP);
                builder.append("元        ");
            }

            if (!TextUtils.isEmpty(item.chainTransF)) {
                builder.append("中转费合计： ");
                builder.append(item.chainTransF);
                builder.append("元");
            }

            return builder.toString();

        }
    }
}
