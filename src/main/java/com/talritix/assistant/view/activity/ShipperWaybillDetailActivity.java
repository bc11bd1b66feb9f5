/*
 * Shows the detail of one shipper order or waybill, chosen by a "from" flag that start passes
 * along with an order id. init reads both values, sets the title, attaches the goods and log
 * adapters, and creates one presenter per mode; loadData then calls only the presenter that
 * matches "from". A loaded callback stores the response, fills the shared views from its first
 * data entry and ends the refresh. The error callbacks end the refresh as failed and show the
 * message. The trace button opens the trace URL stored by the last bind, or shows a dialog when
 * there is none.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.grid.ImageGridAdapter;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.shipper.OrderLogListBean;
import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;
import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;
import com.talritix.assistant.presenter.shipper.ShipperOrderDetailPresenter;
import com.talritix.assistant.presenter.shipper.ShipperWaybillDetailPresenter;
import com.talritix.assistant.shipper.OrderDetailApi;
import com.talritix.assistant.shipper.ReservationEditApi;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.s.DateTimeValue;

import app.config.PhoneUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 货主 - 运单/订单 - 详情页
 */
public class ShipperWaybillDetailActivity extends BaseRefreshActivity implements OrderDetailApi.Listener, ReservationEditApi.Listener {

    /** 表示从订单进入的跳转*/
    public static final int FROM_ORDER = 1000;
    /** 表示从运单进入的跳转*/
    public static final int FROM_WAYBILL = 2000;

    @BindView(R.id.llTrace)
    LinearLayout llTrace;
    /**
     * Trace button: each bind method sets its label, and its click reads orderTraceUrl or
     * waybillTraceUrl.
     */
    @BindView(R.id.tvTrace)
    TextView tvTrace;

    /**
     * Header views shared by both modes: the status text, a number label, and the order or waybill
     * number.
     */
    @BindView(R.id.tv_waybill_status)
    TextView mTvWaybillStatus;
    @BindView(R.id.tv_waybill_name)
    TextView mTvWaybillName;
    @BindView(R.id.tv_waybill_value)
    TextView mTvWaybillValue;
    @BindView(R.id.tv_consignor_name)
    TextView mTvConsignorName;
    @BindView(R.id.tv_consignor_tel)
    TextView mTvConsignorTel;
    @BindView(R.id.tv_consignor_address)
    TextView mTvConsignorAddress;
    @BindView(R.id.tv_consignee_name)
    TextView mTvConsigneeName;
    @BindView(R.id.tv_consignee_tel)
    TextView mTvConsigneeTel;
    @BindView(R.id.tv_consignee_address)
    TextView mTvConsigneeAddress;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    /**
     * Goods grid, filled by goodsInfoAdapter with one key/value cell per non-empty goods field.
     */
    @BindView(R.id.gv_goods)
    AutoHeightGridView mGvGoods;
    @BindView(R.id.tv_insured)
    TextView mTvInsured;
    @BindView(R.id.tv_co_delivery)
    TextView mTvCoDelivery;
    @BindView(R.id.tv_pick_up_model)
    TextView mTvPickUpModel;
    @BindView(R.id.tv_bill_time)
    TextView mTvBillTime;
    /**
     * Log list, filled by LogAdapter from the response's orderLogList.
     */
    @BindView(R.id.lv_log)
    AutoHeightListView mLvLog;
    @BindView(R.id.tv_freight_sum)
    TextView mTvFreightSum;
    /**
     * Photo grid, shown only in waybill mode when the response has images.
     */
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.ll_freight_sum)
    LinearLayout mLlFreightSum;

    /**
     * These four "Fragment" fields are LinearLayout sections for declared value, collection on
     * delivery, pick-up mode and delivery mode. Each is hidden when its field is empty.
     */
    @BindView(R.id.fl_waybill_freight)
    LinearLayout mWaybillFreightFragment;

    @BindView(R.id.fl_co_delivery)
    LinearLayout mCollectionOnDeliveryFragment;

    @BindView(R.id.fl_cash_return)
    LinearLayout mCashReturnFragment;

    @BindView(R.id.fl_delivery_model)
    LinearLayout mDiscountFragment;

    @BindView(R.id.ll_goods)
    LinearLayout mLlGoods;
    /**
     * Row for coFreightF, which only bindOrderDetail makes visible.
     */
    @BindView(R.id.ll_co_freight_f)
    LinearLayout mLlCoFreightF;
    @BindView(R.id.tv_co_freight_f)
    TextView mTvCoFreightF;
    /**
     * Receipt count, shown in both modes with "0份" as the default.
     */
    @BindView(R.id.tv_receipt)
    TextView mTvReceipt;
    @BindView(R.id.ll_receipt)
    LinearLayout mLlReceipt;


    /**
     * Both trace URLs start empty, so a click before any load shows the "no trace" dialog.
     */
    private String waybillTraceUrl = "";
    private String orderTraceUrl = "";

    /**  1000 表示订单详情，2000 表示运单详情*/
    private int from;
    /**
     * Order id from the launch bundle, passed to whichever presenter loadData calls.
     */
    private String orderId = "";
    /**
     * The last loaded responses; each bind method reads only its own one.
     */
    private ShipperWaybillDetailInfo mShipperWaybillInfo;
    private ShipperOrderDetailInfo mShipperOrderDetailInfo;

    private LogAdapter adapter;
    private GoodsInfoAdapter goodsInfoAdapter;

    /**
     * presenter serves waybill mode and orderPresenter serves order mode; init creates both with
     * this activity as their listener.
     */
    private OrderDetailApi.Presenter presenter;
    private ReservationEditApi.Presenter orderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so that the @BindView fields can be
        // found in it.
        setRefreshContentView(R.layout.ass_activity_shipper_waybill_detail);
        ButterKnife.bind(this);

        // init runs before autoRefresh, so from, orderId, the adapters and both presenters exist
        // when a load starts.
        init();
        autoRefresh();
    }

    /**
     * Reads the launch values and wires the views. A from value other than 1000 or 2000 leaves the
     * title unset, and the rest of the screen then follows the waybill path.
     */
    private void init () {
        orderId = getBundle().getString("orderId");
        from = getBundle().getInt("from");
        if (from == FROM_ORDER) {
            initAppBar("订单详情", true);
        } else if(from == FROM_WAYBILL) {
            initAppBar("运单详情", true);
        }

        goodsInfoAdapter = new GoodsInfoAdapter(this);
        mGvGoods.setAdapter(goodsInfoAdapter);

        adapter = new LogAdapter(this);
        // Zero divider height removes the separators between log rows so the timeline looks
        // continuous.
        mLvLog.setDividerHeight(0);
        mLvLog.setAdapter(adapter);

        presenter = new ShipperWaybillDetailPresenter(this);
        orderPresenter = new ShipperOrderDetailPresenter(this);

        // The mode is read at click time: order mode uses orderTraceUrl and any other value uses
        // waybillTraceUrl. An empty URL shows a one-button dialog; otherwise the URL opens in
        // AssBrowserActivity.
        tvTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from == FROM_ORDER) {
                    if (TextUtils.isEmpty(orderTraceUrl)) {
                        DialogHelper.createDialog(ShipperWaybillDetailActivity.this, "此订单没有车辆轨迹", null, null, "我知道了", "").show();
                    } else {
                        AssBrowserActivity.start(ShipperWaybillDetailActivity.this, orderTraceUrl);
                    }
                } else {
                    if (TextUtils.isEmpty(waybillTraceUrl)) {
                        DialogHelper.createDialog(ShipperWaybillDetailActivity.this, "此运单没有车辆轨迹", null, null, "我知道了", "").show();
                    } else {
                        AssBrowserActivity.start(ShipperWaybillDetailActivity.this, waybillTraceUrl);
                    }
                }
            }
        });

    }

    /**
     * Packs orderId and from into a Bundle stored under the extra key default_bundle_key. For
     * example, start(activity, "123", FROM_ORDER) opens the order view titled 订单详情.
     */
    public static void start(Activity activity, String orderId,int from) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putInt("from", from);
        activity.startActivity(new Intent(activity, ShipperWaybillDetailActivity.class)
                .putExtra("default_bundle_key", bundle));
    }

    /**
     * Stores the response before binding, because bindWaybillDetail reads it from the field, and
     * then ends the refresh as successful.
     */
    @Override
    public void onWaybillDetailLoaded(ShipperWaybillDetailInfo data) {
        this.mShipperWaybillInfo = data;
        bindWaybillDetail();
        refreshComplete(true);
    }

    /**
     * Order-mode counterpart of the waybill callback: it stores the response, binds through
     * bindOrderDetail and ends the refresh as successful.
     */
    @Override
    public void onOrderDetailLoaded(ShipperOrderDetailInfo data) {
        this.mShipperOrderDetailInfo = data;
        bindOrderDetail();
        refreshComplete(true);
    }

    /**
     * Refresh hook: calls onSuccess with the order id on the presenter for the current mode. The
     * result comes back through the loaded or error callbacks.
     */
    @Override
    public void loadData() {
        if (from == FROM_ORDER) {
            orderPresenter.onSuccess(orderId);
        } else {
            presenter.onSuccess(orderId);
        }
    }

    /**
     * Both error callbacks end the refresh as failed and show the text as a tip; the views keep
     * whatever the last successful bind put in them.
     */
    @Override
    public void onError(String errorMsg) {
        refreshComplete(false);
        showTips(errorMsg);
    }

    @Override
    public void onWaybillDetailError(String msg) {
        refreshComplete(false);
        showTips(msg);
    }

    /**
     * Fills the screen from the first entry of the order response, and does nothing when the
     * response or its data list is null or empty.
     */
    private void bindOrderDetail() {
        if (mShipperOrderDetailInfo != null && mShipperOrderDetailInfo.data != null && mShipperOrderDetailInfo.data.size() >= 1) {
            tvTrace.setText("订单轨迹");
            // dataBean is final so that the phone click listeners below can capture it.
            final ShipperOrderDetailInfo.DataBean dataBean = mShipperOrderDetailInfo.data.get(0);
            orderTraceUrl = dataBean.truckHistoryTraceUrl;
            mTvWaybillStatus.setText(dataBean.state);
            mTvWaybillName.setText("订单号：");
            mTvWaybillValue.setText(dataBean.number);
            mTvBillTime.setText(dataBean.createTime);

            // The consignor and consignee names get two leading spaces here, unlike in the waybill
            // path.
            mTvConsignorName.setText("  " + dataBean.corName);

            // An empty mobile number hides the number view; otherwise the number is shown and a
            // tap dials it through PhoneUtils.
            if (TextUtils.isEmpty(dataBean.corMobile)) {
                mTvConsignorTel.setVisibility(View.GONE);
            } else {
                mTvConsignorTel.setText(dataBean.corMobile);
                mTvConsignorTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(ShipperWaybillDetailActivity.this, dataBean.corMobile);
                    }
                });
            }

            // The address shows the info part in 【】 before the remark; for example, info "Zone A"
            // and remark "Gate 3" give "【Zone A】Gate 3".
            String address1 = dataBean.corAddrInfo;
            String address2 = dataBean.corAddressRemark;
            mTvConsignorAddress.setText("【" + address1 + "】" + address2);
            mTvConsigneeName.setText("  " + dataBean.ceeName);

            if (TextUtils.isEmpty(dataBean.ceeMobile)) {
                mTvConsigneeTel.setVisibility(View.GONE);
            } else {
                mTvConsigneeTel.setText(dataBean.ceeMobile);
                mTvConsigneeTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(ShipperWaybillDetailActivity.this, dataBean.ceeMobile);
                    }
                });
            }

            String address3 = dataBean.ceeAddrInfo;
            String address4 = dataBean.ceeAddressRemark;
            mTvConsigneeAddress.setText("【" + address3 + "】" + address4);
            mTvCompany.setText(dataBean.companyName);

            // Goods rows are added only for non-empty fields, each with a unit appended. For
            // example, gNum "5" and gWeight "20" with an empty name and volume give two rows: 件数
            // "5件" and 重量 "20kg".
            List<KeyValue> list = new ArrayList<>();
            if (!TextUtils.isEmpty(dataBean.gName)) {
                list.add(new KeyValue("货物", dataBean.gName));
            }
            if (!TextUtils.isEmpty(dataBean.gNum)) {
                list.add(new KeyValue("件数", dataBean.gNum + "件"));
            }
            if (!TextUtils.isEmpty(dataBean.gWeight)) {
                list.add(new KeyValue("重量", dataBean.gWeight + "kg"));
            }
            if (!TextUtils.isEmpty(dataBean.gVolume)) {
                list.add(new KeyValue("体积", dataBean.gVolume + "方"));
            }

            // With no goods fields the whole goods section is hidden and the adapter keeps its old
            // items.
            if (list.size() > 0) {
                mLlGoods.setVisibility(View.VISIBLE);
                goodsInfoAdapter.replaceItems(list);
            } else {
                mLlGoods.setVisibility(View.GONE);
            }

            // The four optional sections follow one rule: an empty field hides the section;
            // otherwise its text is set (with 元 appended for money) and the section is shown.
            if (TextUtils.isEmpty(dataBean.declaredValue)) {
                mWaybillFreightFragment.setVisibility(View.GONE);
            } else {
                mTvInsured.setText(dataBean.declaredValue + "元");
                mWaybillFreightFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.coDelivery)) {
                mCollectionOnDeliveryFragment.setVisibility(View.GONE);
            } else {
                mTvCoDelivery.setText(dataBean.coDelivery+"元");
                mCollectionOnDeliveryFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.coPickupDisp)) {
                mCashReturnFragment.setVisibility(View.GONE);
            } else {
                mTvPickUpModel.setText(dataBean.coPickupDisp);
                mCashReturnFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.deliveryModeDisp)) {
                mDiscountFragment.setVisibility(View.GONE);
            } else {
                mDiscountFragment.setVisibility(View.VISIBLE);
                mTvDeliveryModel.setText(dataBean.deliveryModeDisp);
            }

            // In order mode the coFreightF row is always shown, with 元 appended to whatever the
            // field holds.
            mLlCoFreightF.setVisibility(View.VISIBLE);
            mTvCoFreightF.setText(dataBean.coFreightF + "元");

            // An empty receiptN shows "0份"; a receiptN of "2" shows "2份".
            mTvReceipt.setText(TextUtils.isEmpty(dataBean.receiptN)? "0份" : dataBean.receiptN + "份");

            // A null or empty log list leaves the adapter's current rows unchanged.
            if (dataBean.orderLogList != null && dataBean.orderLogList.size() > 0) {
                adapter.replaceItems(dataBean.orderLogList);
            }

            // The total row is shown only when freightStatus is false, and an empty totalPrice
            // shows as "0元".
            if (!dataBean.freightStatus) {
                mLlFreightSum.setVisibility(View.VISIBLE);
                mTvFreightSum.setText((TextUtils.isEmpty(dataBean.totalPrice)? "0" : dataBean.totalPrice) + "元");
            } else {
                mLlFreightSum.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Delivery mode text, set by both bind methods whenever deliveryModeDisp is non-empty.
     */
    @BindView(R.id.tv_delivery_model)
    TextView mTvDeliveryModel;

    /**
     * Follows the same flow as bindOrderDetail for the first entry of the waybill response, using
     * waybill field names. It adds no name padding, no bracketed address and no coFreightF row,
     * and it adds a photo grid.
     */
    private void bindWaybillDetail() {
        if (mShipperWaybillInfo != null && mShipperWaybillInfo.data != null && mShipperWaybillInfo.data.size() >= 1) {
            tvTrace.setText("运单轨迹");
            final ShipperWaybillDetailInfo.DataBean dataBean = mShipperWaybillInfo.data.get(0);
            waybillTraceUrl = dataBean.truckHistoryTraceUrl;
            mTvWaybillStatus.setText(dataBean.orderSt);
            mTvWaybillName.setText("运单号：");
            mTvWaybillValue.setText(dataBean.orderNum);
            mTvBillTime.setText(dataBean.billingDay);

            mTvConsignorName.setText(dataBean.corName);
            if (TextUtils.isEmpty(dataBean.corMobile)) {
                mTvConsignorTel.setVisibility(View.GONE);
            } else {
                mTvConsignorTel.setText(dataBean.corMobile);
                mTvConsignorTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(ShipperWaybillDetailActivity.this, dataBean.corMobile);
                    }
                });
            }
            mTvConsignorAddress.setText(dataBean.corAddr);
            mTvConsigneeName.setText(dataBean.ceeName);

            if (TextUtils.isEmpty(dataBean.ceeMobile)) {
                mTvConsigneeTel.setVisibility(View.GONE);
            } else {
                mTvConsigneeTel.setText(dataBean.ceeMobile);
                mTvConsigneeTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.callPhone(ShipperWaybillDetailActivity.this, dataBean.ceeMobile);
                    }
                });
            }

            mTvConsigneeAddress.setText(dataBean.ceeAddr);
            mTvCompany.setText(dataBean.comName);

            List<KeyValue> list = new ArrayList<>();
            if (!TextUtils.isEmpty(dataBean.gName)) {
                list.add(new KeyValue("货物", dataBean.gName));
            }
            if (!TextUtils.isEmpty(dataBean.gN)) {
                list.add(new KeyValue("件数", dataBean.gN + "件"));
            }
            if (!TextUtils.isEmpty(dataBean.gWeight)) {
                list.add(new KeyValue("重量", dataBean.gWeight + "kg"));
            }
            if (!TextUtils.isEmpty(dataBean.gVolume)) {
                list.add(new KeyValue("体积", dataBean.gVolume + "方"));
            }

            if (list.size() > 0) {
                mLlGoods.setVisibility(View.VISIBLE);
                goodsInfoAdapter.replaceItems(list);
            } else {
                mLlGoods.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(dataBean.declaredValue)) {
                mWaybillFreightFragment.setVisibility(View.GONE);
            } else {
                mTvInsured.setText(dataBean.declaredValue + "元");
                mWaybillFreightFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.coDelivery)) {
                mCollectionOnDeliveryFragment.setVisibility(View.GONE);
            } else {
                mTvCoDelivery.setText(dataBean.coDelivery+"元");
                mCollectionOnDeliveryFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.coPickupDisp)) {
                mCashReturnFragment.setVisibility(View.GONE);
            } else {
                mTvPickUpModel.setText(dataBean.coPickupDisp);
                mCashReturnFragment.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.deliveryModeDisp)) {
                mDiscountFragment.setVisibility(View.GONE);
            } else {
                mDiscountFragment.setVisibility(View.VISIBLE);
                mTvDeliveryModel.setText(dataBean.deliveryModeDisp);
            }

            if (dataBean.orderLogList != null && dataBean.orderLogList.size() > 0) {
                adapter.replaceItems(dataBean.orderLogList);
            }

            // In this path totalPrice gets no "0" default before 元 is appended.
            if (!dataBean.freightStatus) {
                mLlFreightSum.setVisibility(View.VISIBLE);
                mTvFreightSum.setText(dataBean.totalPrice + "元");
            } else {
                mLlFreightSum.setVisibility(View.GONE);
            }

            mTvReceipt.setText(TextUtils.isEmpty(dataBean.receiptN)? "0份" : dataBean.receiptN + "份");

            // Images go into a read-only grid of 4 columns with picking and the add button turned
            // off. A new ImageGridAdapter is built on each bind.
            if (dataBean.odImgs != null && !dataBean.odImgs.isEmpty()) {
                mRvPhoto.setVisibility(View.VISIBLE);
                mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
                ImageGridAdapter photoAdapter = new ImageGridAdapter(this);
                photoAdapter.setPickEnabled(false);
                photoAdapter.setShowAddButton(false);
                mRvPhoto.setAdapter(photoAdapter);

                ArrayList<PhotoInfo> photos = new ArrayList<>();
                // Each ImageBean contributes only its image URL; the other PhotoInfo arguments are
                // fixed.
                for (ImageBean imageBean : dataBean.odImgs) {
                    photos.add(new PhotoInfo(imageBean.getImageUrl(), "", 0, 0L));
                }
                photoAdapter.setImages(photos);
            } else {
                mRvPhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid adapter that shows KeyValue pairs, with the key in one text view and the name in the
     * other.
     */
    class GoodsInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<KeyValue> items = new ArrayList<>();

        public GoodsInfoAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * A null collection is ignored. Otherwise the items are replaced in full and the grid is
         * told to redraw.
         */
        public void replaceItems(Collection<KeyValue> collection) {
            if (collection != null) {
                items.clear();
                items.addAll(collection);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public KeyValue getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyValue item = getItem(position);
            ViewHolder holder;

            // A new row is inflated and its holder bound once, then the holder is stored in the
            // view's tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ass_list_item_shipper_order_detail_goods, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTvKey.setText(item.key);
            holder.mTvValue.setText(item.name);


            return convertView;
        }

        /**
         * ButterKnife.bind fills mTvKey and mTvValue through the matching ViewBinding class.
         */
        class ViewHolder {
            @BindView(R.id.tv_key)
            TextView mTvKey;
            @BindView(R.id.tv_value)
            TextView mTvValue;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * List adapter that draws log entries as a vertical timeline, one row per OrderLogListBean.
     */
    class LogAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<OrderLogListBean> items = new ArrayList<>();

        public LogAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Appends without clearing, unlike replaceItems, which empties the list first; a null
         * collection is ignored by both.
         */
        public void addItems(Collection<OrderLogListBean> collection) {
            if (collection != null) {
                items.addAll(collection);
                notifyDataSetChanged();
            }
        }

        public void replaceItems(Collection<OrderLogListBean> collection) {
            if (collection != null) {
                items.clear();
                items.addAll(collection);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public OrderLogListBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderLogListBean item = getItem(position);
            ViewHolder holder;

            // Same tag-based recycling as the goods grid, so each row's ten views are looked up
            // only once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ass_list_item_shipper_waybill_track, null);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // createTime is parsed with the pattern below and split into a date line and a time
            // line. The parts are joined with no zero padding, so hour 9 and minute 5 show as
            // "9:5".
            if (!TextUtils.isEmpty(item.createTime)) {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                DateTimeValue dateTimeValue = new DateTimeValue(item.createTime, pattern);
                int year = dateTimeValue.getYear();
                int month = dateTimeValue.getMonth();
                int day = dateTimeValue.getDay();
                holder.mTime.setText(year + "-" + month + "-" + day);
                int hour = dateTimeValue.getHour();
                int minute = dateTimeValue.getMinute();
                holder.mTvHour.setText(hour + ":"+ minute);
            }

            // The description reads "【typeShow】thing", or just thing when typeShow is empty.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(item.typeShow)) {
                builder.append("【").append(item.typeShow).append("】");
            }
            builder.append(item.thing);
            holder.mDesc.setText(builder.toString());

            // The label view is hidden on every row, including recycled ones.
            holder.mLabel.setVisibility(View.GONE);
            // The first row hides the line segment above its dot and uses the current-status icon
            // with dark text. Every other row shows the segment and uses the other icon with gray
            // text. Both branches set all three, so recycled rows never keep the wrong style.
            if (position == 0) {
                holder.mFootHead.setVisibility(View.INVISIBLE);
                holder.mFootBody.setImageResource(R.drawable.ass_current_status);
                holder.mDesc.setTextColor(getResources().getColor( R.color.ass_color_42454f));
            } else {
                holder.mFootHead.setVisibility(View.VISIBLE);
                holder.mFootBody.setImageResource(R.drawable.ass_uncurrent_status);
                holder.mDesc.setTextColor(getResources().getColor( R.color.ass_color_999999));
            }

            return convertView;
        }

        /**
         * Holder for one timeline row, filled by ButterKnife through the LogAdapter ViewHolder
         * binding class.
         */
        class ViewHolder {
            @BindView(R.id.time)
            TextView mTime;
            @BindView(R.id.tv_hour)
            TextView mTvHour;
            @BindView(R.id.foot_head)
            View mFootHead;
            @BindView(R.id.foot_body)
            ImageView mFootBody;
            @BindView(R.id.foot_foot)
            View mFootFoot;
            @BindView(R.id.desc)
            TextView mDesc;
            @BindView(R.id.visible_status)
            TextView mVisibleStatus;
            @BindView(R.id.edit)
            ImageView mEdit;
            @BindView(R.id.delete)
            ImageView mDelete;
            @BindView(R.id.label)
            LinearLayout mLabel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
