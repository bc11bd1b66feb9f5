/*
 * Lists the waybills of one delivery batch in a pull-to-refresh list. The activity is launched
 * through startWithIds with a link id and waybill ids. onCreate sets up the list and the
 * presenter, reads those extras, and starts a refresh. The presenter answers through showPickTable
 * or showPickTableError. showPickTable turns the JSON rows into WaybillInfo items and decides
 * whether more pages exist from the reported total. Each row is drawn by VH, which reads the
 * activity's showSplitIndex flag (set from the "show_split_sn" setting) to decide whether to
 * append the split number.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.contract2.PickTableApi;
import com.talritix.assistant.presenter3.VehicleListPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.waybill.DeliveryTableBatchDetailInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.router.Router;
import app.util.NumberParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryBatchDetailActivity extends BaseRecyclerRefreshActivity implements
        PickTableApi.View2 {

    private PickTableApi.Callback2 presenter;
    private String linkId;
    private ArrayList<String> ids;
    /**
     * Set by loadData and read by showPickTable to judge whether a next page exists.
     */
    private int pageIndex;
    /**
     * Boxed but initialised to false, so VH can unbox it safely even when the setting is missing.
     */
    private Boolean showSplitIndex = false;


    private void init() {
        initAppBar("送货批次运单", true);
        // Both extras come from the nested bundle that startWithIds writes.
        linkId = getBundle().getString("b_link_id", "");
        ids = getBundle().getStringArrayList("ids");

        String setting = AppSession.getInstance().getSettingValue("show_split_sn");
        Log.d("DeliveryBatchDetail", setting);

        // The split index is shown when the setting lists "tr_load"
        if (!TextUtils.isEmpty(setting)) {
            try {
                JSONObject showSplitItems = new JSONObject(setting);
                // optJSONArray returns null when "value" is missing or is not an array, and the
                // null check then leaves the flag false.
                JSONArray values = showSplitItems.optJSONArray("value");
                if (values != null) {
                    for (int i = 0; i < values.length(); i++) {
                        if (TextUtils.equals(values.optString(i), "tr_load")) {
                            showSplitIndex = true;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startWithIds(Activity context, String linkId, ArrayList<String> ids) {
        Intent intent = new Intent(context, DeliveryBatchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("b_link_id", linkId);
        bundle.putStringArrayList("ids", ids);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showPickTable(ApiResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONArray items = jsonObject.getJSONObject("right").getJSONArray("data");
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Each row is reparsed from its string form into the batch entity and then
                // converted to the WaybillInfo shape that VH renders.
                DeliveryTableBatchDetailInfo info = DeliveryTableBatchDetailInfo.objectFromData(item.toString());
                list.add(WaybillInfo.deliveryForWaybillInfo(info));
            }

            int count = jsonObject.getJSONObject("right").getJSONObject("total").getInt("count");
            // Assumes 20 rows per page: with pageIndex 1 and count 45, 45 > 40 gives true; with
            // count 40 it gives false.
            boolean isNext = count > (20 * (pageIndex + 1));
            setListData(list, isNext);
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed data the list receives null with no next page, which ends the refresh
            // instead of leaving it spinning.
            setListData(null, false);
        }
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int pageSize) {
        // Derives a 1-based page from the items already shown, for example 0/20+1 = 1 and 20/20+1
        // = 2.
        pageIndex = arrayList.size() / pageSize + 1;
        presenter.requestPickTable(linkId, ids);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recycler view is set up before binding and the presenter is created before init.
        // refresh() runs last, so the presenter, linkId and ids are all in place before any load
        // it starts.
        initRecyclerView();
        ButterKnife.bind(this);
        presenter = new VehicleListPresenter(this);
        init();
        refresh();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses the delivery-order layout and gets its own VH.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.ass_list_item_delivery_order, parent, false);
                return new VH(view);
            }
        };
    }

    @Override
    public void showPickTableError(String text) {
        // Shows the message and closes the refresh as failed, so the pull indicator stops.
        showCompatTips(text, 3);
        finishRefresh(false);
    }


    /**
     * An inner, non-static class, so each holder can read the activity's showSplitIndex.
     */
    public class VH extends RefreshViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.choose_check_box)
        LinearLayout chooseCheckBox;
        @BindView(R.id.waybill)
        TextView waybill;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.from_city)
        TextView fromCity;
        @BindView(R.id.to_city)
        TextView toCity;
        @BindView(R.id.freight_info)
        TextView freightInfo;
        @BindView(R.id.freight)
        TextView freight;
        @BindView(R.id.freight_type)
        TextView freightType;
        @BindView(R.id.consignor)
        TextView consignor;
        @BindView(R.id.consignee)
        TextView consignee;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.ll_action_bar)
        LinearLayout llActionBar;

        /**
         * Saved on each bind so the click handler opens the order currently shown in this recycled
         * row.
         */
        private String orderLinkId;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object model, int position, int itemCount) {

            WaybillInfo info = (WaybillInfo) model;

            orderLinkId = info.orderLinkId;

            // The action bar and the checkbox are always hidden, because this list is read-only.
            llActionBar.setVisibility(View.GONE);

            checkbox.setVisibility(View.GONE);

            int i_splitIndex = NumberParser.toInt(info.splitIndex);

            // The suffix is added only when the setting enables it and the parsed split index is
            // positive, so orderNum "A100" with splitIndex "2" shows "A100-2".
            if (showSplitIndex && i_splitIndex > 0) {
                waybill.setText(info.orderNum + "-" + info.splitIndex);
            } else {
                waybill.setText(info.orderNum);
            }
            time.setText(info.billingDate);
            fromCity.setText(info.start);
            toCity.setText(info.arr);
            // Without a total price, the label is shown with no amount.
            if (TextUtils.isEmpty(info.totalPrice)) {
                freightInfo.setText("合计运费：");
            } else {
                freightInfo.setText("合计运费：" + info.totalPrice + "元");
            }
            consignor.setText(info.corName);
            consignee.setText(info.ceeName);


            StringBuilder stringBuilder = new StringBuilder();

            String d_goodsN = info.listToString(info.gName);
            String d_goodPieces = info.num;
            String d_goodsWeight = info.weight;
            String d_gPkg = info.listToString(info.gPkg);

            // Both strings are passed through NumberParser.normalize before the empty checks
            // below.
            d_goodsN = NumberParser.normalize(d_goodsN);
            d_gPkg = NumberParser.normalize(d_gPkg);

            if (!TextUtils.isEmpty(d_goodsN)) {
                stringBuilder.append(d_goodsN).append("：");
            }
            // The piece count prefers bDeliveryLoadN, then num, and falls back to "0", so the line
            // never lacks a count.
            if (!TextUtils.isEmpty(info.bDeliveryLoadN)) {
                stringBuilder.append(info.bDeliveryLoadN).append("件，");
            } else if (TextUtils.isEmpty(d_goodPieces)) {
                stringBuilder.append("0件，");
            } else {
                stringBuilder.append(d_goodPieces).append("件，");
            }
            // The weight is always appended, formatted by WeightUtils. Name "Steel", num "5" and
            // package "box" give "Steel：5件，<weight>，box".
            stringBuilder.append(WeightUtils.formatWeightWithUnit(d_goodsWeight));

            if (!TextUtils.isEmpty(d_gPkg)) {
                stringBuilder.append("，").append(d_gPkg);
            }
            // this.info targets the TextView field, because the local WaybillInfo variable named
            // info shadows it.
            this.info.setText(stringBuilder.toString());
        }

        @OnClick(R.id.waybill_content)
        void onitemClick() {
            // Opens the "order/detail" route under the same nested-bundle key, passing the id
            // saved by the last bind.
            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key").withString("order_id", orderLinkId).navigate();
        }
    }


}
