/*
 * Shows the waybills of one vehicle batch on arrival, either as card rows or as a table with a
 * fixed first column, and lets the user select rows to unload or to cancel unloading. loadData
 * asks the LoadManifestLoader for the manifest using the batch and company ids read from
 * CarArriveActivity. onLoadManifest then fills the header, the rows and the bottom toolbar
 * according to the manifest's two permissions. The selection is kept by position in checkedItems
 * and copied into the table's choices or the card checkboxes, and the select-all box is synced
 * without re-firing its listener. The unload and cancel buttons turn the checked positions into
 * odLinkIds and call the matching presenter, whose callbacks close the progress dialog and
 * schedule a reload.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.contract2.CancelUnloadApi;
import com.talritix.assistant.contract2.UnloadApi;
import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.presenter.scan.LoadManifestLoader;
import com.talritix.assistant.presenter3.CancelUnloadPresenter;
import com.talritix.assistant.presenter3.UnloadPresenter;
import com.talritix.assistant.view.view.WaybillArrivalView;
import com.talritix.library.app.refresh.BaseTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.alert.DialogHelper;

import app.config.AppConfig;
import app.config.PhoneUtils;
import app.router.Router;
import app.util.ChoiceHelper;
import core.common.view.util.SpanUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The fragment is the callback target for all three presenters created in setupViews: manifest
 * loading, unloading and cancelling an unload.
 */
public class CarArrivalListFragment extends BaseTableRefreshFragment implements TrLoadingList.Listener, CancelUnloadApi.View2, UnloadApi.View2 {

    /**
     * These views are bound by ButterKnife at the end of onCreateView and set back to null in
     * onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.tv_batch_num) TextView tvBatchNum;             // 车次号
    @BindView(R.id.tv_weight) TextView tvWeight;                   // 车载重量
    @BindView(R.id.tv_volume) TextView tvVolume;                   // 车载体积
    @BindView(R.id.tv_driver_number) TextView tvDriverNumber;     // 驾驶员信息
    @BindView(R.id.tv_select_count) TextView tvSelectCount;       // 选择数量
    @BindView(R.id.ck_all) CheckBox ckAll;                         // 全选
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.tv_cancel_unload) TextView mTvCancelUnload;
    @BindView(R.id.tv_unload) TextView mTvUnload;

    private RefreshAdapter adapter2;
    // 1: 首次卸车请求, 0: 继续卸载可卸运单
    private int pageNo = 1;
    /**
     * 选择模式, 列表选择功能实现
     */
    private ChoiceHelper checkedItems = new ChoiceHelper();

    /**
     * Select-all replaces the whole selection with either every position or none. Code that only
     * needs to show the box's state detaches this listener first, so that the box being set does
     * not wipe or fill the selection.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            applySelectAll(isChecked);
            updateSelectCount();
        }
    };

    @Override
    public RefreshAdapter createAdapter() {
        // Each card holder wraps a WaybillArrivalView built with the application context rather
        // than the activity.
        adapter2 = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new OrderItemHolder(new WaybillArrivalView(AppConfig.getAppContext()));
            }
        };
        return adapter2;
    }

    /**
     * Binds one OdInfoModel to a card, and uses the adapter position as the key into checkedItems.
     */
    class OrderItemHolder extends RefreshViewHolder {

        private WaybillArrivalView orderView;

        public OrderItemHolder(WaybillArrivalView itemView) {
            super(itemView);
            orderView = itemView;
        }

        @Override
        public void bind(RefreshViewHolder holder, Object data, final int position, int itemCount) {

            // Items come from setData in onLoadManifest, so each one is an OdInfoModel from the
            // manifest's odInfo list.
            final LoadManifestResponse.OdInfoModel model = (LoadManifestResponse.OdInfoModel)data;

            StringBuilder packageSb = new StringBuilder();
            // Commas in the goods name become slashes, and a trailing comma is added only when the
            // result is non-empty: "a,b" becomes "a/b,", while "" stays "".
            String packageDisplay = model.gName.replace(",", "/");
            packageDisplay = TextUtils.isEmpty(packageDisplay) ? packageDisplay : packageDisplay + ",";
            // For example, num 3, weight 12.5 and volume 0.2 give "3件，12.5kg，0.2方".
            packageSb.append(model.num).append("件，").append(model.weight).append("kg，").append(model.volume).append("方");

            // The card is marked unloaded when odTrState is "40", the same state that
            // buildRowTexts shows as 已卸车.
            orderView.setWaybillNo(model.getOrderNum())
                    .setFromCity(model.getStart())
                    .setUnloaded(TextUtils.equals(model.odTrState, "40"))
                    .setToCity(model.getArr())
                    .setNum(model.num)
                    .setCor(model.corName)
                    .setCee(model.ceeName)
                    .setTel(model.ceeMobile)
                    .setDeliveryDisp(model.deliveryMode)
                    .setGoodsName(packageDisplay)
                    .setGoodsWeightVolume(packageSb.toString());

            orderView.setTelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhoneUtils.call(model.ceeMobile);

                }
            });

            // manifest is stored in onLoadManifest before setData, so it is set whenever rows
            // bind. A check listener is attached only when the manifest grants unload or
            // cancel-unload permission.
            if (manifest.hasPermissionCancelUnload() || manifest.hasPermissionTrDownUnload()) {
                orderView.setMode(2);
                // The new listener is attached before setChecked below, so any callback that
                // setChecked triggers on a recycled view writes this position's own stored value
                // back, not a previous position's.
                orderView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkedItems.setItemChecked(position, isChecked);
                        updateSelectCount();
                        // Select-all is detached while it mirrors the result. Otherwise
                        // applySelectAll would run and clear or fill the whole selection.
                        ckAll.setOnCheckedChangeListener(null);
                        ckAll.setChecked(isAllChecked());
                        ckAll.setOnCheckedChangeListener(checkedChangeListener);
                    }
                });
                orderView.setChecked(checkedItems.isItemChecked(position));
            } else {
                orderView.setMode(0);
            }

            // Tapping a card opens the order detail. The id used is nextOdLinkId unless it is
            // empty or "0", in which case odLinkId is used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderId;
                    String odLinkId = model.getNextOdLinkId();
                    if (TextUtils.isEmpty(odLinkId) || TextUtils.equals(odLinkId,"0")) {
                        orderId = model.getOdLinkId();
                    } else {
                        orderId = odLinkId;
                    }
                    Router.getInstance().build("order/detail").bundleKey("default_bundle_key").withString("order_id", orderId).navigate();
                }
            });
        }
    }

    /**
     * 判断是否全选
     */
    private boolean isAllChecked() {
        // Compares the checked count with the item count. With no items and nothing checked this
        // returns true, because 0 == 0.
        return checkedItems.getCheckedItemCount() == getItems().size();
    }

    private void updateSelectCount() {
        // The label is hidden when nothing is checked. Its text is the count formatted into a
        // string resource.
        tvSelectCount.setVisibility(checkedItems.getCheckedItemCount() == 0 ? View.GONE : View.VISIBLE);
        tvSelectCount.setText(getString(R.string.ass_car_selected_order, "" + checkedItems.getCheckedItemCount()));
    }

    /**
     * Rebuilds the table's choices from checkedItems when the view switches to state 2. Positions
     * not below the current item count are skipped, so the table is never asked to check a row it
     * does not have.
     */
    private void syncCheckedToTable() {
        SparseBooleanArray array = checkedItems.getCheckedItemPositions();

        getTable().clearChoices();
        for (int i=0; i<array.size(); ++i) {
            if (array.valueAt(i) && array.keyAt(i) < getItems().size()) {
                getTable().setItemChecked(array.keyAt(i), true);
            }
        }
    }

    private TextView switchModeText;
    private LinearLayout switchModeLayout;
    /**
     * Creates the presenters and reads the ids that loadData uses. onCreateView calls this after
     * initTable and before autoRefresh. The two casts require the host activity to be a
     * CarArriveActivity, otherwise they throw ClassCastException.
     */
    private void setupViews() {
        checkedItems.setChoiceMode(CHOICE_MULTIPLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ass_view_sign_switch_mode, null);
        addView(view, 3, 3);

        switchModeText = view.findViewById(R.id.tv_switch_mode);
        switchModeLayout = view.findViewById(R.id.ll_switch_mode);
        // Switching to state 2 copies the selection into the table's own choices. Switching back
        // to 1 only notifies the adapter, because each card re-reads checkedItems in bind.
        switchModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchModeLayout.setEnabled(false);
                if (getCurrentState() == 1) {
                    setTableState(2);
                    switchModeText.setText("标准");

                    syncCheckedToTable();
                } else {
                    setTableState(1);
                    switchModeText.setText("列表");

                    notifyDataSetChanged();
                }
                switchModeLayout.setEnabled(true);
            }
        });

        addLayout(R.layout.ass_car_loading_list_fragment_top, 1, 4);
        addLayout(R.layout.ass_layout_car_arrival_list_fragment_bottom, 3, 4);

        inflater = LayoutInflater.from(getActivity());

        presenter = new LoadManifestLoader(this);

        cancelUnloadPresenter = new CancelUnloadPresenter(this);

        unloadPresenter = new UnloadPresenter(this);

        carrierId = ((CarArriveActivity)getActivity()).getBatchLinkId();

        routeId = ((CarArriveActivity)getActivity()).getCompanyId();

    }

    /**
     * 全选
     */
    private void applySelectAll(boolean isChecked) {
        // Clears the selection, then checks every position if requested, for example positions 0–3
        // for four items.
        checkedItems.clearChoices();

        if (isChecked) {
            for (int i=0; i<getItems().size(); ++i) {
                checkedItems.setItemChecked(i, true);
            }
        }

        // In state 2 the selection lives in the table, so its choices are rebuilt from
        // checkedItems. In the other state the cards are rebound instead.
        if (getCurrentState() == 2) {
            getTable().clearChoices();
            SparseBooleanArray array = checkedItems.getCheckedItemPositions();
            for (int i=0; i<array.size(); ++i) {
                if (array.valueAt(i)) {
                    getTable().setItemChecked(array.keyAt(i), array.valueAt(i));
                }
            }
        } else {
            notifyDataSetChanged();
        }

    }

    private Unbinder unbinder;

    private LoadManifestLoader presenter;

    /**
     * The last loaded response. Row binding and showBatchInfo read its permission checks.
     */
    private LoadManifestResponse manifest;

    private CancelUnloadApi.Callback2 cancelUnloadPresenter;

    private UnloadApi.Callback2 unloadPresenter;

    /**
     * Set in showBatchInfo. The unload and cancel requests take their bLinkId and companyId from
     * it.
     */
    private LoadManifestResponse.BInfoModel batchInfo;

    private LayoutInflater inflater;

    /**
     * Read from the host activity in setupViews and passed unchanged to the manifest loader on
     * every load.
     */
    private String carrierId;

    private String routeId;

    /**
     * Sets up a multi-choice table with 21 headers and the first column fixed. The header order
     * must match the order of the 21 values built in buildRowTexts.
     */
    @Override
    protected MTable.Builder createTableBuilder(MTable mTable) {
        return mTable.builder
                .setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
                .setUncheckedIcon(R.drawable.lib_check_box_normal)
                .setCheckedIcon(R.drawable.lib_check_box_selected)
                .setOnCheckChangeListener(new MTable.OnCheckChangeListener() {
                    // A check in the table updates checkedItems, the count and select-all the same
                    // way a card checkbox does.
                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        checkedItems.setItemChecked(position, isChecked);
                        updateSelectCount();
                        ckAll.setOnCheckedChangeListener(null);
                        ckAll.setChecked(isAllChecked());
                        ckAll.setOnCheckedChangeListener(checkedChangeListener);
                    }
                })
                .setHeaders(new String[]{"运单号", "发站", "到站", "目的网点",
                        "垫付费", "送货方式", "收货手机号",
                        "收货人", "货物名称", "装车件数",
                        "运单件数", "装车重量", "运单重量",
                        "装车体积", "运单体积", "到付", "代收货款",
                        "单票送货费", "送货费", "外部中转费",
                        "卸车状态"})
                .setFixedColumns(1);
    }

    /**
     * Returns one string per header, in header order. An empty start, destination or arrival point
     * is shown as "-". The last column shows 已卸车 for odTrState "40" and 未卸车 for any other value.
     */
    @Override
    protected ArrayList<String> buildRowTexts(int position, Object itemData) {
        ArrayList<String> content = new ArrayList<>();
        LoadManifestResponse.OdInfoModel model = (LoadManifestResponse.OdInfoModel)itemData;

        String trStateDisp = TextUtils.equals("40", model.odTrState) ? "已卸车" : "未卸车";
        Collections.addAll(content, model.getOrderNum() + ""
                , TextUtils.isEmpty(model.getStart()) ? "-" : model.getStart()
                , TextUtils.isEmpty(model.getArr()) ? "-" : model.getArr()
                , TextUtils.isEmpty(model.arrPointName) ? "-" : model.arrPointName
                , model.coPayAdv
                , model.deliveryMode
                , model.ceeMobile
                , model.ceeName
                , model.gName.replace(",", "/")
                , model.getLoadNum() + ""
                , model.getNum() + ""
                , model.bTrLoadW
                , model.weight
                , model.bTrLoadV
                , model.volume
                , model.payArrival
                , model.coDelivery
                , model.odDeliveryF
                , model.bDeliveryF
                , model.chainTransF
                , trStateDisp
        );
        return content;
    }

    /**
     * Ignores the paging arguments and always requests the whole manifest. The result arrives in
     * onLoadManifest or onFailure.
     */
    @Override
    public void loadData(ArrayList<?> datas, int pageCount) {
        presenter.onSuccess(carrierId, routeId, 2);

    }

    /**
     * Ends the refresh indicator as failed. The message is not shown.
     */
    @Override
    public void onFailure(String message) {
        finishRefresh(false);
    }

    /**
     * The response is stored before showBatchInfo runs, because that method returns early while
     * manifest is null and reads its permissions.
     */
    @Override
    public void onLoadManifest(LoadManifestResponse response, int count) {
        this.manifest = response;

        showBatchInfo(response.getBInfo());

        // A null or empty waybill list gives an empty table and hides the toolbar, whatever the
        // permissions are.
        if (response.getOdInfo() == null || response.getOdInfo().size() == 0) {

            llBottom.setVisibility(View.GONE);
            setData(new ArrayList(), false);

        } else {
            setData(response.getOdInfo(), false);
            // The toolbar shows only when at least one permission is granted, and each button
            // shows only for its own permission.
            if ( manifest.hasPermissionTrDownUnload() || manifest.hasPermissionCancelUnload() ) {
                llBottom.setVisibility(View.VISIBLE);
                // 是否有卸车权限
                if (manifest.hasPermissionTrDownUnload()) {
                    mTvUnload.setVisibility(View.VISIBLE);
                } else {
                    mTvUnload.setVisibility(View.GONE);
                }
                // 是否有取消卸车权限
                if (manifest.hasPermissionCancelUnload()) {
                    mTvCancelUnload.setVisibility(View.VISIBLE);
                } else {
                    mTvCancelUnload.setVisibility(View.GONE);
                }
            } else {
                llBottom.setVisibility(View.GONE);
            }

        }
        // Refreshed after the new data, so the label matches whatever selection is still kept.
        updateSelectCount();
    }

    /**
     * Does nothing without batch info. Unchecking select-all here goes through its attached
     * listener, so a fully checked selection is cleared on reload.
     */
    private void showBatchInfo(LoadManifestResponse.BInfoModel batchInfo) {
        if (batchInfo == null || manifest == null) {
            return;
        }
        ckAll.setChecked(false);
        this.batchInfo = batchInfo;
        String batchNum = getString(R.string.ass_car_loading_batch, batchInfo.getCarBatch());

        Spannable display = new SpannableString(batchNum);
        display.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ass_text_primary)), 5, batchNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        display.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ass_background_white)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBatchNum.setText(display);

        // The weight unit comes from mExt and falls back to empty text when mExt is null.
        String weightText = getString(R.string.ass_car_loading_weight, batchInfo.bTrLoadWS, manifest.mExt != null ? manifest.mExt.weightUnit : "");
        SpanUtils.setTextColorSpan(tvWeight, weightText, 5, weightText.length(), getResources().getColor(R.color.ass_text_primary_stress));

        String volumeText = getString(R.string.ass_car_loading_volume, batchInfo.bTrLoadVS);
        SpanUtils.setTextColorSpan(tvVolume, volumeText, 5, volumeText.length(), getResources().getColor(R.color.ass_text_primary_stress));

        tvDriverNumber.setText(batchInfo.getBTrNum());

        // The table's checkboxes are enabled on the same permission rule as the card checkboxes.
        if (manifest.hasPermissionCancelUnload() || manifest.hasPermissionTrDownUnload()) {
            applyTableChoice(CHOICE_MULTIPLE, R.drawable.lib_check_box_selected, R.drawable.lib_check_box_normal);
        } else {
            setChoiceMode(CHOICE_NONE);
        }

    }

    /**
     * Order matters here: the base class builds the root view, the table is initialised, then
     * setupViews creates the presenters before autoRefresh starts a load. Views are bound last,
     * against the root view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater ,container, savedInstanceState);

        initTable();

        setupViews();

        autoRefresh();

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The select-all listener is attached once the views are bound. The toolbar stays hidden
        // until onLoadManifest decides its visibility.
        ckAll.setOnCheckedChangeListener(checkedChangeListener);
        // 默认隐藏底部工具条
        llBottom.setVisibility(View.GONE);
    }

    /**
     * Collects the odLinkIds of checked positions still within the item list. For example, entries
     * {0:true, 2:true, 5:false} over four items send the ids of items 0 and 2. pageNo 1 marks this
     * as a first request, so the result may offer to continue.
     */
    @OnClick(R.id.tv_unload)
    public void onViewClicked() {
        // 卸车
        if (checkedItems.getCheckedItemCount() == 0) {
            showTips("请选择卸车运单");
        } else {
            ArrayList<String> selectedList = new ArrayList<>();
            SparseBooleanArray array = checkedItems.getCheckedItemPositions();
            for (int i=0; i<array.size(); ++i) {
                if (array.valueAt(i) && array.keyAt(i) < getItems().size()) {
                    selectedList.add(((LoadManifestResponse.OdInfoModel) getItems().get(array.keyAt(i))).getOdLinkId());
                }
            }

            pageNo = 1;
            unloadPresenter.requestUnloadBatch(selectedList, batchInfo.getBLinkId()+"", batchInfo.getCompanyId(), "b_od_list", pageNo);
            showProgressDialog("网络请求中...");
        }
    }

    /**
     * Collects ids the same way as unloading but leaves pageNo alone. The cancel result does not
     * read it.
     */
    @OnClick(R.id.tv_cancel_unload)
    void cancel() {
        // 取消卸车
        if (checkedItems.getCheckedItemCount() == 0) {
            showTips("请选择取消的卸车运单");
        } else {
            ArrayList<String> selectedList = new ArrayList<>();
            SparseBooleanArray array = checkedItems.getCheckedItemPositions();
            for (int i=0; i<array.size(); ++i) {
                if (array.valueAt(i) && array.keyAt(i) < getItems().size()) {
                    selectedList.add(((LoadManifestResponse.OdInfoModel) getItems().get(array.keyAt(i))).getOdLinkId());
                }
            }

            cancelUnloadPresenter.requestCancelUnload(selectedList, batchInfo.getBLinkId()+"", batchInfo.getCompanyId(), "b_od_list");
            showProgressDialog("网络请求中...");
        }
    }

    /**
     * For a first request with no failures, this shows a success tip. If every waybill failed, a
     * dialog lists the failures and does nothing more. If some waybills succeeded, the dialog
     * offers 继续卸载, which resends successId with pageNo 0. A pageNo 0 result shows success
     * directly.
     */
    @Override
    public void showUnloadResult(UnloadResponse model) {
        dismissProgressDialog();

        if (pageNo == 1) {
            if (model.failedDetail == null || model.failedDetail.size() == 0) {
                showTips("卸车成功");
            } else {
                if (model.successId == null || model.successId.size() == 0) {
                    StringBuilder msgText = new StringBuilder();
                    msgText.append("以下运单无法卸车\n");
                    // At most five failures are listed. For example, seven failures show the first
                    // five.
                    for (int i = 0, limit = model.failedDetail.size() > 5 ? 5 : model.failedDetail.size(); i < limit; i++) {
                        msgText.append(model.failedDetail.get(i).number).append(",").append(model.failedDetail.get(i).msg).append(";\n");
                    }

                    DialogHelper.createDialog(getActivity(), "提示", msgText.toString(), (dialog, which) -> {
                    }).show();

                } else {
                    StringBuilder msgText = new StringBuilder();
                    msgText.append("以下运单无法卸车\n");
                    for (int i = 0, limit = model.failedDetail.size() > 5 ? 5 : model.failedDetail.size(); i < limit; i++) {
                        msgText.append(model.failedDetail.get(i).number).append(",").append(model.failedDetail.get(i).msg).append(";\n");
                    }

                    DialogHelper.createDialog(getActivity(), "提示", msgText.toString(), (dialog, which) -> {
                        // pageNo 0 marks the follow-up request, so its result takes the plain
                        // success branch instead of prompting again.
                        pageNo = 0;
                        unloadPresenter.requestUnloadBatch(model.successId, batchInfo.getBLinkId() + "", batchInfo.getCompanyId(), "b_od_list", pageNo);
                        showProgressDialog("网络请求中...");
                    }, (dialog, which) -> {
                    }, "继续卸载", "取消").show();

                }
            }
        } else {
            showTips("卸车成功");
        }
        // The reload is scheduled on every path, including before the user has answered the
        // continue dialog.
        refreshDelayed(1, 2000L);
    }

    @Override
    public void showUnloadError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    /**
     * The response content is not read. Any successful answer shows a tip and schedules a reload.
     */
    @Override
    public void showCancelUnload(CancelUnloadResponse model) {
        dismissProgressDialog();

        showTips("成功");

        refreshDelayed(1, 2000L);
    }

    @Override
    public void showCancelUnloadError(String msg) {
        dismissProgressDialog();
        // An empty error message closes the dialog without showing a tip.
        if (!TextUtils.isEmpty(msg)) {
            showTips(msg);
        }
    }

}
