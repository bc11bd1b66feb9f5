/*
 * Lets the user pick a start city and a destination station, enter weight or volume, and look up a
 * freight price. On create it calls presenter, and onSettingSuccess stores the company settings
 * and fills a default start city. A SugBean arriving on RxBus sets the destination, route and
 * price mode. query() checks the input and sends a waybill-shaped JSON body through
 * costPresenter.onAltResult. onPriceSuccess keeps the cost info it receives and sends an order
 * body through costPresenter.onResult, and onPayload keeps its cost info and opens
 * QueryPriceResultV2Activity with both.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.PriceApi;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.CostPresenter;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;

import app.config.AnalyticsUtils;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces so that presenter and costPresenter report back here and
 * RxBus delivers events to onEvent. The callbacks pass their state to each other through the
 * fields below.
 */
@RoutePath(path = "price/query")
public class QueryPriceActivity extends BaseActivity implements CoOrderApi.CoOrderDetailListener, PriceApi.PriceFailureListener, RxBus.OnEventListener {
    /**
     * Tags the start-city picker launch so that onActivityResult can tell its reply apart from
     * others.
     */
    private final int requestCode = 101;

    @BindView(R.id.end_station)
    TextView endStation;
    @BindView(R.id.start_city)
    TextView startCity;
    @BindView(R.id.route)
    TextView route;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.et_size)
    EditText mEtSize;

    /**
     * The empty check on this value decides whether applyCoSetting may fill the start city, so a
     * city the user picked is kept.
     */
    private String startCityName = "";
    /**
     * Set only in onEvent, which sets selectedSug in the same step. query() treats an empty value
     * as no destination chosen, so a non-empty value also means selectedSug is set.
     */
    private String endStationName = "";

    private String routeNick = "";
    private String routeId = "";
    private SugBean selectedSug;
    private CoOrderApi.CoOrderCallback presenter;
    private PriceApi.PriceCallback costPresenter;

    /**
     * Stays true until the first settings reply, success or failure. applyCoSetting opens the
     * destination picker only when this is already false, so the setup load never opens it but a
     * later successful load does.
     */
    private boolean firstTime = true;
    /**
     * Route nodes of the chosen suggestion: the first node's company id becomes start_point, and
     * the node types decide isPoint in onPayload.
     */
    private List<SugBean.RouteNodesBean> routeNodes = new ArrayList<>();

    /**
     * Kept across queries. It changes only when the chosen route has at least one node; otherwise
     * the previous value, or 0, is sent.
     */
    private int startPointId = 0;
    /**
     * Stays empty until settings or a suggestion set it. query() proceeds only when it parses to
     * more than 2.
     */
    private String priceMode = "";
    private String arrPointId = "";
    private CoSetting coSetting;

    /**
     * Both start as empty objects and are replaced by the casts in onPriceSuccess and onPayload.
     * The result screen receives both.
     */
    private MMCostInfo outCostInfo = new MMCostInfo();
    private MMCostInfo innerCostInfo = new MMCostInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_query_price);
        ButterKnife.bind(this);
        initAppBar("价格查询", true);
        // Registers for SugBean events before any picker can be opened; onDestroy unregisters.
        RxBus.getDefault().register(this, SugBean.class);
        setupViews();
    }

    private void setupViews() {
        presenter = new RouteQueryPresenter(this);
        costPresenter = new CostPresenter(this);

        // The start-city filter screen is opened with type "1", and its reply returns through
        // onActivityResult under requestCode.
        startCity.setOnClickListener(v -> {
            Intent intent = new Intent(this, QueryPriceSearchFilterActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, requestCode);
        });
        endStation.setOnClickListener(v -> {
            // With no settings yet, this shows progress and repeats the settings call instead of
            // opening the picker. If a success follows while firstTime is already false,
            // applyCoSetting opens the picker.
            if (coSetting == null) {
                showProgressDialog("");
                presenter.onError("def_ot");
                return;
            }
            // Each settings flag is passed to the picker as the string "1" or "0".
            CoSugActivity.start(QueryPriceActivity.this, selectedSug,
                    coSetting.order_data.base_enum.start_point.id, coSetting.co_setting.co.co.arr_point.show ? "1" : "0",
                    coSetting.co_setting.co.co.route.show ? "1" : "0"
                    , coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                    coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
        });
        // Runs once on setup; the click handler above repeats the same call while coSetting is
        // still null.
        presenter.onError("def_ot");

    }

    @Override
    public void onSettingFailed(String errorStr) {
        dismissProgressDialog();
        showTips(errorStr);
        // A failed first load still clears firstTime, so the next successful load opens the
        // destination picker.
        firstTime = false;
    }

    @Override
    public void onWarning(String msg) {
        dismissProgressDialog();
        // Only these two network messages are shown as a tip. Any other message, null included,
        // gets the no-quote dialog.
        if (TextUtils.equals("网络请求失败，请稍后重试", msg) || TextUtils.equals("网络错误，请稍后重试", msg)) {
            showTips(msg);
        } else {
            DialogHelper.createDialog(QueryPriceActivity.this, "暂无此报价,请联系管理员").show();
        }
    }

    @Override
    public void onPayload(Object data) {
        dismissProgressDialog();
        // Stores the incoming cost info as the outer part shown by the result screen.
        outCostInfo = (MMCostInfo) data;
        // isPoint stays true unless the first route node has node_type_ex "2" and org_category
        // "2". A null or empty node list keeps it true, and so does a first node with "2" and "1".
        boolean isPoint = true;
        if (routeNodes != null && routeNodes.size() > 0) {
            if (TextUtils.equals(routeNodes.get(0).node_type_ex, "2") && TextUtils.equals(routeNodes.get(0).org_category,"2")) {
                isPoint = false;
            }
        }

        QueryPriceResultV2Activity.launch(QueryPriceActivity.this, innerCostInfo, outCostInfo, isPoint);
    }


    @Override
    public void onSettingSuccess(ApiResponse objectCommonRespMMCostResponse) {
        // coSetting is replaced on every success, so a reload overwrites earlier settings.
        final CoSetting setting = CoSetting.objectFromData(objectCommonRespMMCostResponse.getData());
        dismissProgressDialog();
        coSetting = setting;
        applyCoSetting();
    }

    private void applyCoSetting() {
        // Skipped on the first reply, so the initial load opens no picker; later successful
        // replies open the destination picker right away.
        if (!firstTime) {
            CoSugActivity.start(QueryPriceActivity.this, selectedSug,
                    coSetting.order_data.base_enum.start_point.id, coSetting.co_setting.co.co.arr_point.show ? "1" : "0",
                    coSetting.co_setting.co.co.route.show ? "1" : "0"
                    , coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                    coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
        }
        firstTime = false;
        // The default price pattern resets priceMode on every successful load, even after a
        // suggestion has set it.
        priceMode = coSetting.cut_payment_set.default_price_pattern.value;
        // Fills the start city only when none is chosen. The stored city is used when the start
        // field is shown, the stored flag is true and the city is non-empty; otherwise
        // start_info's show_val is used if start_info exists, and else the field is left as it is.
        if (TextUtils.isEmpty(startCityName)) {
            String imCity = PreferenceStore.getString("152e071200d0435c", "0610237429db7240", new int[]{1});
            if (coSetting.co_setting.co.co.start.show
                    && PreferenceStore.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1})
                    && !TextUtils.isEmpty(imCity)) {
                startCity.setText(imCity);
                startCity.setTextColor(Color.WHITE);
                startCityName = imCity;
            } else {
                if (coSetting.order_data.start_info != null) {
                    startCity.setText(coSetting.order_data.start_info.value.show_val);
                    startCity.setTextColor(Color.WHITE);
                    startCityName = coSetting.order_data.start_info.value.show_val;
                }
            }
        }
    }

    @Override
    public void onPriceSuccess(Object data) {
        dismissProgressDialog();
        // Stores the incoming cost info as the inner part, then builds the order body for the next
        // cost call.
        innerCostInfo = (MMCostInfo) data;
        try {
            // type lists the six fee keys the request asks for.
            JSONObject coObject = new JSONObject();
            JSONArray printArray = new JSONArray();
            printArray.put("cor_pt");
            printArray.put("ext_trans_pt");
            printArray.put("delivery_pt");
            printArray.put("pickup_pt");
            printArray.put("b_pickup_pt");
            printArray.put("point_trans_pt");
            coObject.put("type", printArray);
            coObject.put("fee_ave_type", "order");


            // Only the visible start-city text is known, so it fills both show_val and city, and
            // the other address parts are sent empty.
            JSONObject startInfo = new JSONObject();
            startInfo.put("show_val", startCity.getText().toString().trim());
            startInfo.put("province", "");
            startInfo.put("city", startCity.getText().toString().trim());
            startInfo.put("district", "");
            startInfo.put("street", "");
            startInfo.put("adcode", "");
            startInfo.put("poi", "");


            // When the suggestion has no address, arrInfo is sent as an empty object.
            JSONObject arrInfo = new JSONObject();
            if (selectedSug.addr != null) {
                arrInfo.put("id", selectedSug.addr.id);
                arrInfo.put("province", selectedSug.addr.province);
                arrInfo.put("city", selectedSug.addr.city);
                arrInfo.put("district", selectedSug.addr.district);
                arrInfo.put("street", selectedSug.addr.street);
                arrInfo.put("adcode", selectedSug.addr.adcode);
                arrInfo.put("poi", selectedSug.addr.poi);
                arrInfo.put("show_val", selectedSug.addr.show_val);
                arrInfo.put("show_p_val", selectedSug.addr.show_p_val);
            }

            JSONArray goods = new JSONArray();
            JSONObject goodsOb = new JSONObject();

            // Weight and volume are sent as the raw typed text, so one of them may be an empty
            // string.
            goodsOb.put("weight", mEtWeight.getText().toString());
            goodsOb.put("volume", mEtSize.getText().toString());
            goods.put(goodsOb);

            // The same startInfo, arrInfo and goods objects are reused for the plain, trans_ and
            // point_trans_ sections, so all three describe one shipment.
            JSONArray orders = new JSONArray();
            JSONObject orderOb = new JSONObject();
            orderOb.put("delivery_mode","pure_delivery");
            orderOb.put("trsp_mode","汽运");
            orderOb.put("service_type","site_site");

            // 固定查询字段
            // 起始城市
            orderOb.put("start_info", startInfo);
            // 达到站点
            orderOb.put("arr_info", arrInfo);
            // 货品信息
            orderOb.put("goods", goods);
            // 重量、体积总和
            orderOb.put("weight", mEtWeight.getText().toString());
            orderOb.put("volume", mEtSize.getText().toString());
            // 零担途段的起始地、达到站
            orderOb.put("trans_start_info", startInfo);
            orderOb.put("trans_arr_info", arrInfo);
            orderOb.put("trans_goods", goods);

            // 点对点时需要传递的字段
            orderOb.put("point_trans_cor_pick_dist", "0");
            orderOb.put("point_trans_cee_pick_dist", "0");
            orderOb.put("point_trans_fee_ave_type", "order");

            // Refreshes the field from the suggestion, so that onPayload judges isPoint on the
            // same nodes used here.
            routeNodes = selectedSug.route_nodes;
            // The up and down company ids come from the first and second route nodes and are left
            // out when the list is shorter. A one-node route, for example, sends only
            // point_trans_up_com_id.
            if (routeNodes != null && routeNodes.size() > 0) {
                orderOb.put("point_trans_up_com_id", routeNodes.get(0).company_id);
            }
            if (routeNodes != null && routeNodes.size() > 1) {
                orderOb.put("point_trans_dn_com_id", routeNodes.get(1).company_id);
            }
            orderOb.put("point_trans_start", startInfo);
            orderOb.put("point_trans_arr", arrInfo);
            orderOb.put("point_trans_goods", goods);
            orderOb.put("point_trans_n", "0");
            orderOb.put("point_trans_w", mEtWeight.getText().toString());
            orderOb.put("point_trans_v", mEtSize.getText().toString());

            orders.put(orderOb);
            coObject.put("orders", orders);

            // Sent only when every put succeeded. On a JSONException the trace is printed and no
            // request goes out, with the progress dialog already dismissed.
            costPresenter.onResult(coObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply for this request code that carries data is taken, whatever its result code. A
        // missing "name" extra sets startCityName to null.
        if (requestCode == this.requestCode && data != null) {
            startCityName = data.getStringExtra("name");
            startCity.setText(startCityName);
            startCity.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof SugBean) {
            final SugBean bean = (SugBean) o;
            // All fields and views change on the UI thread, since bus events may arrive on another
            // thread.
            runOnUiThread(() -> {
                selectedSug = bean;
                route.setText(selectedSug.route_nick);
                endStation.setText(selectedSug.show_val);
                // When settings hide both the arrival point and the route, the plain name replaces
                // show_val. endStationName then copies whichever text is shown.
                if (!coSetting.co_setting.co.co.arr_point.show && !coSetting.co_setting.co.co.route.show) {
                    endStation.setText(selectedSug.name);
                }
                endStationName = endStation.getText().toString();
                // old_price_mode is used when it is non-empty; otherwise price_mode is.
                priceMode = TextUtils.isEmpty(selectedSug.old_price_mode) ? selectedSug.price_mode : selectedSug.old_price_mode;
                arrPointId = selectedSug.company_id;
                routeNodes = selectedSug.route_nodes;
                routeId = selectedSug.route_id;
                endStation.setTextColor(Color.WHITE);
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super so that no later SugBean touches this activity's views.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPriceFailed(String msg) {
        dismissProgressDialog();
        // Same handling as onWarning: the two network messages become a tip, and anything else
        // shows the no-quote dialog.
        if (TextUtils.equals("网络请求失败，请稍后重试", msg) || TextUtils.equals("网络错误，请稍后重试", msg)) {
            showTips(msg);
        } else {
            DialogHelper.createDialog(QueryPriceActivity.this, "暂无此报价,请联系管理员").show();
        }
    }

    @OnClick(R.id.query)
    public void query() {
        // Checks run in order: a destination first, then at least one of weight or volume, then
        // the price mode.
        if (TextUtils.isEmpty(endStationName)) {
            showTips("请选择到站！");
            return;
        }
        if (TextUtils.isEmpty(mEtWeight.getText().toString()) && TextUtils.isEmpty(mEtSize.getText().toString())) {
            showTips("重量或者体积必须输入一个！");
            return;
        }
        // Only price modes above 2 are queried. For example, "3" sends the request and logs
        // price_002, while "1", "2" or an empty mode shows the no-quote dialog and sends nothing.
        if (!TextUtils.isEmpty(priceMode) && NumberParser.toInteger(priceMode) > 2) {
            showProgressDialog("");
            costPresenter.onAltResult(buildWaybillSaveJson());
            AnalyticsUtils.logEvent(this, "price_002");
        } else {
            DialogHelper.createDialog(QueryPriceActivity.this, "暂无此报价,请联系管理员").show();
        }
    }

    /**
     * Builds the body for the first cost request as a WaybillSaveBean serialised with Gson.
     */
    private String buildWaybillSaveJson() {
        WaybillSaveBean waybillSaveBean = new WaybillSaveBean();

        waybillSaveBean.price_mode = priceMode;
        // A null suggestion or node list leaves routeNodes, routeId, routeNick and startPointId at
        // their earlier values, which are still written below.
        if (selectedSug == null || selectedSug.route_nodes == null) {
            waybillSaveBean.route = null;
        } else {
            routeNodes = selectedSug.route_nodes;
            if (routeNodes.size() > 0) {
                startPointId = routeNodes.get(0).company_id;
            }
            routeId = selectedSug.route_id;
            routeNick = selectedSug.route_nick;
        }

        waybillSaveBean.start_point = startPointId;
        waybillSaveBean.route = routeNodes;
        waybillSaveBean.route_id = routeId;
        // arr_point is left at the bean's default when no company id came with the suggestion.
        if (!TextUtils.isEmpty(arrPointId)) {
            waybillSaveBean.arr_point = arrPointId;
        }
        waybillSaveBean.start_info = new WaybillSaveBean.StartInfoBean();
        waybillSaveBean.start_info.city = startCity.getText().toString().trim();
        waybillSaveBean.start_info.show_val = startCity.getText().toString().trim();
        waybillSaveBean.arr_info = new WaybillSaveBean.ArrInfoBean();
        // Address fields are copied only when the suggestion carries an address; otherwise
        // arr_info stays an empty bean.
        if (selectedSug.addr != null) {
            waybillSaveBean.arr_info.adcode = selectedSug.addr.adcode;
            waybillSaveBean.arr_info.city = selectedSug.addr.city;
            waybillSaveBean.arr_info.district = selectedSug.addr.district;
            waybillSaveBean.arr_info.id = selectedSug.addr.id;
            waybillSaveBean.arr_info.poi = selectedSug.addr.poi;
            waybillSaveBean.arr_info.show_val = selectedSug.addr.show_val;
            waybillSaveBean.arr_info.show_p_val = selectedSug.addr.show_p_val;
            waybillSaveBean.arr_info.province = selectedSug.addr.province;
            waybillSaveBean.arr_info.street = selectedSug.addr.street;
        }
        waybillSaveBean.is_through = selectedSug.is_through; // 中转站
        waybillSaveBean.old_is_through = selectedSug.old_is_through; // 中转站
        // The single goods entry holds the same weight and volume as the totals.
        waybillSaveBean.goods = new ArrayList<>();
        WaybillSaveBean.GoodsBean goodsBean = new WaybillSaveBean.GoodsBean();
        goodsBean.weight = mEtWeight.getText().toString();
        goodsBean.volume = mEtSize.getText().toString();
        waybillSaveBean.goods.add(goodsBean);
        waybillSaveBean.weight = mEtWeight.getText().toString();
        waybillSaveBean.volume = mEtSize.getText().toString();


        return GsonUtil.getGson().toJson(waybillSaveBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the page view on every resume, not just on the first open.
        AnalyticsUtils.logEvent(this, "price_001");
    }
}
