/*
 * Renders and holds the route section of an order form: order number, bill date, start and arrival
 * addresses, point, line, route, receipt goods point, transfer mode, product type, service type,
 * goods count and entrust number. setSet must run first. It stores the CreateOrderSet whose option
 * lists and defaults several other methods read without a null check, then applies visibility and
 * the default selections. setEditSet can then overlay an existing order's values and editability.
 * Clicks open picker sheets or suggestion activities, and the chosen entries are kept in fields
 * that the form's owner reads back through getters. Transfer mode changes and manual receipt point
 * picks are pushed to a RouteInfoChangeListener.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSetListener;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.view.activity.CoGeneralSugActivity;
import com.talritix.assistant.view.activity.CoSugActivity;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.DateUtils;

import java.util.ArrayList;

public class CreateOrderViewRouteInfo extends LinearLayout {

    /**
     * Views are injected by ButterKnife in initView. They are null until the layout has been
     * inflated and bound.
     */
    @BindView(R.id.ll_content) LinearLayout mLlContent;
    @BindView(R.id.ass_nest_scroll_view) NestedScrollView mNestScrollView;
    @BindView(R.id.yet_order_number) YEditText mYetOrderNumber;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.cote_start_address) CreateOrderTextEdit mCoteStartAddress;
    @BindView(R.id.cott_arrive_address) CreateOrderTextText mCottArriveAddress;
    @BindView(R.id.cott_point) CreateOrderTextText mCottPoint;
    @BindView(R.id.cott_line) CreateOrderTextText mCottLine;
    @BindView(R.id.cott_route) CreateOrderTextText mCottRoute;
    @BindView(R.id.cott_receipt_goods_point) CreateOrderTextText mCottReceiptGoodsPoint;
    @BindView(R.id.cott_transfer) CreateOrderTextText mCottTransfer;
    @BindView(R.id.cott_product_type) CreateOrderTextText mCottProductType;
    @BindView(R.id.cott_service_type) CreateOrderTextText mCottServiceType;
    @BindView(R.id.cote_goods_num) CreateOrderTextEdit mCoteGoodsNum;
    @BindView(R.id.cote_entrust_num) CreateOrderTextEdit mCoteEntrustNum;

    /**
     * Host activity taken from the view's context. It is used to launch suggestion activities and
     * to show picker dialogs.
     */
    private Activity ac;

    /**
     * Null until initStartAddress or setStartAddress runs. After that it is the object returned by
     * getStartAddress.
     */
    private CreateOrderStartSug startAddressSug;

    // 选中的运费类型
    private KeyValue selectedServiceType;

    // 选中的货品类型
    private KeyValue selectedProductType;

    /**
     * Current transfer mode. It is changed only through setTransMode, so every change notifies
     * routeInfoListener.
     */
    private KeyValue selectedTransMode;

    // 选中的货送点
    private KeyValue selectedReceiptGoodsPoint;

    /**
     * Arrival suggestion last passed to setArrivePointRoute. It is set to null by
     * resetRouteSelection.
     */
    private SugBean arrivePointSug;

    private EditOrderData editOrderData;

    /**
     * Holds the configuration given to setSet. The reset and ForKey helpers dereference it
     * directly, so they must not run before setSet.
     */
    private CreateOrderSet orderSet;

    /**
     * Keeps the caller's list reference. The picker's item index is looked up in this same list.
     */
    private ArrayList<KeyValue> receiveGoodsPointList;

    /**
     * Stays 0 until setSet, setBillDateToNow, setEditSet or a date pick assigns it.
     */
    private long billDateMillis;

    /**
     * 转运方式是否是手动修改的
     */
    private boolean manualTransModeChange = false;

    private RouteInfoChangeListener routeInfoListener;

    /**
     * Set to true when the arrival address is clicked. Only setManualArr clears it again.
     */
    private boolean manualArr = false;

    /**
     * Callbacks run synchronously on the UI thread that changed the value. onTransModeChanged
     * fires on every setTransMode call, including a null reset. onReceiptGoodsPointChanged fires
     * only for a pick from the sheet, not for setReceiptGoodsPointForKey.
     */
    public interface RouteInfoChangeListener {
        void onTransModeChanged();

        void onReceiptGoodsPointChanged();
    }

    /**
     * Each constructor inflates and binds the layout at once, so the bound views exist as soon as
     * the view is created.
     */
    public CreateOrderViewRouteInfo(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewRouteInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewRouteInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clears arrival, point, route, transfer mode, receipt point, line and entrust number. Product
     * and service type go back to their configured defaults. Transfer mode is left as null here;
     * its defaults are not applied again, unlike in setSet.
     */
    public void resetRouteInfo() {
        resetRouteSelection();
        clearReceiptGoodsPoint();
        mCottLine.setContent("");
        resetProductType();
        resetServiceType();
        mCoteEntrustNum.setContent("");
    }

    /**
     * 重置到点，目的地，路由
     */
    private void resetRouteSelection() {
        // Clearing the field before the call makes the else branch blank the arrival, point and
        // route texts.
        arrivePointSug = null;
        setArrivePointRoute(null);
        setTransMode(null);
    }

    private void clearReceiptGoodsPoint() {
        selectedReceiptGoodsPoint = null;
        mCottReceiptGoodsPoint.setContent("");
    }

    /**
     * 重置锁定的货品类型(开单员默认>公共默认)
     */
    private void resetProductType() {
        // When the field is hidden, the selection ends as null and the displayed text is left
        // alone. The personal default wins over the public one. For example, with psnDef "A" and
        // public "B", the field shows "A" and the key is an empty string.
        selectedProductType = null;
        if (mCottProductType.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(orderSet.productTypePsnDef)) {
                selectedProductType = new KeyValue("", orderSet.productTypePsnDef);
                mCottProductType.setContent(orderSet.productTypePsnDef);
            } else if (!TextUtils.isEmpty(orderSet.productTypePublic)) {
                selectedProductType = new KeyValue("", orderSet.productTypePublic);
                mCottProductType.setContent(orderSet.productTypePublic);
            } else {
                mCottProductType.setContent("");
            }
        }
    }

    /**
     * 重置运费类型
     */
    private void resetServiceType() {
        // These defaults are treated as keys into serviceModeList. If the key is missing from the
        // list, setServiceTypeForKey changes nothing, so the previous selection and text remain.
        if (!TextUtils.isEmpty(orderSet.serviceTypePsnDef)) {
            setServiceTypeForKey(orderSet.serviceTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.serviceTypePublic)) {
            setServiceTypeForKey(orderSet.serviceTypePublic);
        } else {
            selectedServiceType = null;
            mCottServiceType.setContent("");
        }
    }

    /**
     * 重置转运方式
     */
    private void resetTransMode() {
        // The personal default takes priority over the public one. If both are empty, or no
        // entry's key matches, the current transfer mode is kept rather than cleared. Only the
        // first matching entry is applied.
        String transMode = "";
        if (!TextUtils.isEmpty(orderSet.transModePsnDef)) {
            transMode = orderSet.transModePsnDef;
        } else if (!TextUtils.isEmpty(orderSet.transModePublic)) {
            transMode = orderSet.transModePublic;
        }
        if (!TextUtils.isEmpty(transMode)) {
            for (KeyValue kv : orderSet.transModeList) {
                if (TextUtils.equals(kv.key, transMode)) {
                    setTransMode(kv);
                    return;
                }
            }
        }
    }

    private void initView() {
        // Inflation must come before binding so the bound ids exist as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_route, this);
        ButterKnife.bind(this, CreateOrderViewRouteInfo.this);
        // Turning off nested scrolling lets an enclosing scroll container handle the scroll
        // gestures.
        mNestScrollView.setNestedScrollingEnabled(false);
        // The cast requires that the view is created with an Activity context; any other context
        // throws ClassCastException here.
        ac = (Activity) getContext();
    }

    public void setBillDateToNow(String time) {
        // The date comes from the device clock, and the text shows only the day part as
        // yyyy-MM-dd.
        billDateMillis = System.currentTimeMillis();
        mTvTime.setText(DateUtils.formatMillis("yyyy-MM-dd", billDateMillis));

    }

    public void setOrderNumber(String number) {
        mYetOrderNumber.setText(number);
    }

    public void setGoodsNumber(String number) {
        mCoteGoodsNum.setContent(number);
    }

    public void setOnOrderNumberChange(YEditText.OnTextAfterInputListener l) {
        mYetOrderNumber.setOnTextAfterInput(l);
    }

    /**
     * 设置货送点列表
     */
    public void setReceiveGoodsPoint(ArrayList<KeyValue> receiptGoodsPointList) {
        // This list must be set before setEditSet so the edited order's receipt point can be found
        // by key.
        receiveGoodsPointList = receiptGoodsPointList;
    }

    /**
     * 初始化出发点
     */
    public void initStartAddress() {
        // If orderSet has no start address, an empty suggestion is still set, so the start field
        // receives a null name.
        CreateOrderStartSug sug = new CreateOrderStartSug();
        new CreateOrderStartSug();

        CreateOrderSetAddress address = orderSet.startAddress;
        if (address != null) {

            sug.name = address.showVal;
            sug.pname = address.province;
            sug.cityname = address.city;
            sug.adname = address.district;
            sug.street = address.street;
            sug.lnglat = address.poi;
        }

        setStartAddress(sug);
    }

    /**
     * 设置出发地
     */
    public void setStartAddress(CreateOrderStartSug sug) {
        // The argument must not be null, because its name is read right away.
        startAddressSug = sug;
        mCoteStartAddress.setContent(startAddressSug.name);
    }

    /**
     * 点击到达地
     */
    @OnClick(R.id.cott_arrive_address)
    void arr() {
        // Both operate configs are read for the launch flags, so the click does nothing until
        // setSet has supplied them.
        if (orderSet == null || orderSet.arrPointOperate == null || orderSet.routeOperate == null) {
            return;
        }

        // The flag is set before the activity opens, even if the user later leaves without
        // choosing. The choice comes back through setArrivePointRoute, called outside this view.
        manualArr = true;

        // Each boolean setting is passed as the string "1" or "0". The final argument is
        // "endStation", where point() passes "netPoint".
        CoGeneralSugActivity.launch(ac, null, orderSet.startPointId, orderSet.arrPointOperate.show ? "1" : "0", orderSet.routeOperate.show ? "1" : "0", orderSet.startAddressDistrict ? "1" : "0", orderSet.arrOnlyRouteNew ? "1" : "0", orderSet.destDropHideUpperRoute ? "1" : "0", "endStation");
    }

    /**
     * 设置到点那
     */
    public void setArrivePointRoute(SugBean sug) {
        // A non-null suggestion fills the arrival, point and route texts. When it has a transMode
        // key that matches an entry in transModeList, that mode is selected. If the key is empty
        // or matches nothing, the current transfer mode stays as it is.
        arrivePointSug = sug;

        if (arrivePointSug != null) {
            mCottArriveAddress.setContent(arrivePointSug.show_val);
            mCottPoint.setContent(arrivePointSug.short_name);
            mCottRoute.setContent(arrivePointSug.route_nick);

            if (TextUtils.isEmpty(arrivePointSug.transMode)) {
                return;
            }
            KeyValue transModeValue = null;
            for (KeyValue kv : orderSet.transModeList) {
                if (TextUtils.equals(kv.key, arrivePointSug.transMode)) {
                    setTransMode(kv);
                    transModeValue = kv;
                    break;
                }
            }
            if (transModeValue != null) {
                setTransMode(transModeValue);
            }
        } else {
            mCottArriveAddress.setContent("");
            mCottPoint.setContent("");
            mCottRoute.setContent("");
        }
    }

    // 转运方式
    public KeyValue getTransferMode(){
        return selectedTransMode;
    }

    /**
     * Passing null blanks the displayed text. The listener is notified before the manual flag is
     * cleared.
     */
    private void setTransMode(KeyValue kv) {
        selectedTransMode = kv;

        if (selectedTransMode != null) {
            mCottTransfer.setContent(selectedTransMode.value);
        } else {
            mCottTransfer.setContent("");
        }

        if (routeInfoListener != null) {
            routeInfoListener.onTransModeChanged();
        }
        manualTransModeChange = false;
    }

    /**
     * 点击转运方式
     */
    @OnClick(R.id.cott_transfer)
    void transfer() {
        // Manual selection is blocked while the route field shows any text. Once an arrival with a
        // route is set, tapping does nothing.
        if (!TextUtils.isEmpty(mCottRoute.getContent())) {
            return;
        }

        if (orderSet == null || orderSet.transModeList == null) {
            return;
        }

        CreateOrderHelper.showSelectDialog(ac, orderSet.transModeList, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet as, int which) {
                // setTransMode clears the flag, so it is set afterwards
                setTransMode(orderSet.transModeList.get(which));
                manualTransModeChange = true;
            }

            @Override
            public void onDismiss(ActionSheet as, boolean isCancel) {
            }
        });
    }

    /**
     * 点击到点
     */
    @OnClick(R.id.cott_point)
    void point() {
        // Uses the same precondition and flags as arr(), but it does not set manualArr.
        if (orderSet == null || orderSet.arrPointOperate == null || orderSet.routeOperate == null) {
            return;
        }

        CoSugActivity.start(ac, null, orderSet.startPointId, orderSet.arrPointOperate.show ? "1" : "0", orderSet.routeOperate.show ? "1" : "0", orderSet.startAddressDistrict ? "1" : "0", orderSet.arrOnlyRouteNew ? "1" : "0", orderSet.destDropHideUpperRoute ? "1" : "0", "netPoint");
    }


    /**
     * 点击货送点
     */
    @OnClick(R.id.cott_receipt_goods_point)
    public void goodsPoint() {
        // The tap does nothing until setReceiveGoodsPoint has supplied a list.
        if (receiveGoodsPointList == null) {
            return;
        }

        CreateOrderHelper.showSelectDialog(ac, receiveGoodsPointList, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet as, int which) {
                // which is the index of the tapped row in the sheet, which shows
                // receiveGoodsPointList, so it maps straight back into that list.
                selectedReceiptGoodsPoint = receiveGoodsPointList.get(which);
                mCottReceiptGoodsPoint.setContent(selectedReceiptGoodsPoint.value);

                if (routeInfoListener != null) {
                    routeInfoListener.onReceiptGoodsPointChanged();
                }
            }

            @Override
            public void onDismiss(ActionSheet as, boolean isCancenl) {

            }
        });
    }

    /**
     * 点击货品类型
     */
    @OnClick(R.id.cott_product_type)
    void product() {
        if (orderSet == null || orderSet.productList == null) {
            return;
        }

        CreateOrderHelper.showSelectDialog(ac, orderSet.productList, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet as, int which) {
                // A manual product pick notifies no listener, unlike the transfer mode and receipt
                // point.
                selectedProductType = orderSet.productList.get(which);
                mCottProductType.setContent(selectedProductType.value);
            }

            @Override
            public void onDismiss(ActionSheet as, boolean isCancenl) {
            }
        });
    }

    /**
     * 点击运费类型
     */
    @OnClick(R.id.cott_service_type)
    void serviceType() {
        if (orderSet == null || orderSet.serviceModeList == null) {
            return;
        }

        CreateOrderHelper.showSelectDialog(ac, orderSet.serviceModeList, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet as, int which) {
                // A service type chosen here notifies no listener either.
                selectedServiceType = orderSet.serviceModeList.get(which);
                mCottServiceType.setContent(selectedServiceType.value);
            }

            @Override
            public void onDismiss(ActionSheet as, boolean isCancenl) {
            }
        });
    }

    /**
     * 设置要编辑的单据
     */
    public void setEditSet(EditOrderData set) {
        // Requires setSet to have run, and requires orderNum and billingDate to be non-null, since
        // both are read without checks. The other sections are applied only when present, and each
        // one's editable flag enables or disables its field.
        editOrderData = set;
        mYetOrderNumber.setText(editOrderData.orderNum.value);

        mYetOrderNumber.setEnabled(editOrderData.orderNum.editable);
        mYetOrderNumber.setSelection(mYetOrderNumber.length());

        // An empty billing date keeps the date set by setSet and leaves the date field's enabled
        // state untouched.
        if (!TextUtils.isEmpty(editOrderData.billingDate.value)) {
            mTvTime.setEnabled(editOrderData.billingDate.editable);

            // The stored value includes a time of day, but only the date part is shown.
            // billDateMillis keeps the full parsed instant.
            billDateMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", editOrderData.billingDate.value);
            mTvTime.setText(DateUtils.formatMillis("yyyy-MM-dd", billDateMillis));
        }

        // 货送点
        if (editOrderData.rcvStn != null) {
            // A key missing from receiveGoodsPointList leaves the receipt point unchanged.
            setReceiptGoodsPointForKey(editOrderData.rcvStn.value);

            mCottReceiptGoodsPoint.setEnabled(editOrderData.rcvStn.editable);
        }

        // 线路
        setProductLine(editOrderData.productLine);

        // 转运方式
        if (editOrderData.transMode != null) {
            setTransModeForKey(editOrderData.transMode.value);

            mCottTransfer.setEnabled(editOrderData.transMode.editable);
        }

        // 货品类型
        if (editOrderData.productType != null) {
            setProductTypeForKey(editOrderData.productType.value);

            mCottProductType.setEnabled(editOrderData.productType.editable);
        }

        // 运费类型
        if (editOrderData.serviceType != null) {
            setServiceTypeForKey(editOrderData.serviceType.value);

            mCottServiceType.setEnabled(editOrderData.serviceType.editable);
        }

        // 货品件数
        if (editOrderData.goodsNum != null) {
            mCoteGoodsNum.setContent(editOrderData.goodsNum.value);

            mCoteGoodsNum.setContentEnable(editOrderData.goodsNum.editable);
        }

        // 委托单号
        if (editOrderData.entrustNum != null) {
            mCoteEntrustNum.setContent(editOrderData.entrustNum.value);

            mCoteEntrustNum.setContentEnable(editOrderData.entrustNum.editable);
        }
    }

    public void setProductLine(String content) {
        mCottLine.setContent(content);
    }

    /**
     * 设置转运方式
     */
    public void setTransModeForKey(String key) {
        // Every matching entry is passed to setTransMode with no early exit. Each match therefore
        // notifies the listener, and the last match stays selected.
        if (orderSet.transModeList == null) {
            return;
        }

        for (KeyValue kv : orderSet.transModeList) {
            if (TextUtils.equals(key, kv.key)) {
                setTransMode(kv);
            }
        }
    }

    /**
     * 通过key锁定货送点
     */
    private void setReceiptGoodsPointForKey(String key) {
        // Does not notify the listener, so setting a point by key from setEditSet produces no
        // onReceiptGoodsPointChanged call.
        if (receiveGoodsPointList == null) {
            return;
        }

        for (KeyValue kv : receiveGoodsPointList) {
            if (TextUtils.equals(kv.key, key)) {
                selectedReceiptGoodsPoint = kv;
                mCottReceiptGoodsPoint.setContent(selectedReceiptGoodsPoint.value);
                break;
            }
        }
    }

    /**
     * 通过value锁定货品类型
     */
    private void setProductTypeForKey(String key) {
        // The argument is compared with each entry's value, not its key. The first entry whose
        // value equals it is selected.
        if (orderSet.productList == null) {
            return;
        }

        for (KeyValue kv : orderSet.productList) {
            if (TextUtils.equals(key, kv.value)) {
                selectedProductType = kv;
                mCottProductType.setContent(selectedProductType.value);
                break;
            }
        }
    }

    /**
     * 通过key锁定运费类型
     */
    private void setServiceTypeForKey(String key) {
        // Stops at the first entry whose key matches. An unknown key leaves the current selection
        // and text unchanged.
        if (orderSet.serviceModeList == null) {
            return;
        }

        for (KeyValue kv : orderSet.serviceModeList) {
            if (TextUtils.equals(key, kv.key)) {
                selectedServiceType = kv;
                mCottServiceType.setContent(selectedServiceType.value);
                break;
            }
        }
    }

    /**
     * The order matters. The config is stored first, and only then do resetTransMode,
     * resetProductType and resetServiceType read its lists and defaults. Each operate config is
     * applied before its reset, so resetProductType sees the visibility that was just set.
     */
    public void setSet(CreateOrderSet set) {
        orderSet = set;

        setOrderNumber(orderSet.orderNumber.value);
        mYetOrderNumber.setSelection(mYetOrderNumber.length());

        // The number field is disabled only when a number is present and orderNumberModify is
        // true. An empty number leaves the field's enabled state as it was.
        if (!TextUtils.isEmpty(orderSet.orderNumber.value)) {
            mYetOrderNumber.setEnabled(!orderSet.orderNumberModify);
        }

        mYetOrderNumber.setHint("请输入运单号");


        // 开单日期
        setBillDateToNow(orderSet.billingDate.value);
        // Starts the bill date at the current time, whatever billingDate holds. setEditSet may
        // replace it later.
        CreateOrderHelper.setVisible(mTvTime, orderSet.billDateOperate.show);

        // 出发地
        initStartAddress();
        // Typing into the start address is allowed only when startAddressModify is false.
        mCoteStartAddress.setContentEnable(!orderSet.startAddressModify);
        mCoteStartAddress.setMustSelectSug(orderSet.startAddressDistrict);
        mCoteStartAddress.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderHelper.applyOperate(mCoteStartAddress, orderSet.startOperate);

        // 到点所
        CreateOrderHelper.applyOperate(mCottArriveAddress, orderSet.arrOperate);

        // 到点
        CreateOrderHelper.applyOperate(mCottPoint, orderSet.arrPointOperate);

        // 线路
        if (orderSet.productLineOperate != null) {
            CreateOrderHelper.setVisible(mCottLine, orderSet.productLineOperate.show);
            // Line and route are display-only, so both their content and title are disabled.
            mCottLine.setContentEnable(false);
            mCottLine.setTitleEnable(false);
        }

        // 路由
        mCottRoute.setContentEnable(false);
        mCottRoute.setTitleEnable(false);
        CreateOrderHelper.applyOperate(mCottRoute, orderSet.routeOperate);

        // 货送点
        CreateOrderHelper.applyOperate(mCottReceiptGoodsPoint, orderSet.rcvStnOperate);

        // 转运方式
        CreateOrderHelper.applyOperate(mCottTransfer, orderSet.transModeOperate);
        resetTransMode();

        // 货品类型
        CreateOrderHelper.applyOperate(mCottProductType, orderSet.productTypeOperate);
        resetProductType();

        // 运费类型
        CreateOrderHelper.applyOperate(mCottServiceType, orderSet.serviceTypeOperate);
        resetServiceType();


        // 货品件数
        CreateOrderHelper.applyOperate(mCoteGoodsNum, orderSet.goodsNumOperate);
        // The same inverted rule applies as for the start address: a true goodsNumberModify makes
        // the count read-only.
        mCoteGoodsNum.setContentEnable(!orderSet.goodsNumberModify);
        mCoteGoodsNum.setContent(orderSet.goodsNumber.value);

        // 委托单号
        CreateOrderHelper.applyOperate(mCoteEntrustNum, orderSet.entrustNumOperate);
    }

    /**
     * 日期点击
     */
    @OnClick(R.id.tv_time)
    void time() {
        // The picker always opens at the current time, not at the stored bill date. A chosen date
        // replaces both the stored millis and the shown text.
        DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis()).show(ac.getFragmentManager(), new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day, long timeMillis) {
                // 更新日期
                String dateString = String.format("%04d-%02d-%02d", year, month, day);
                billDateMillis = timeMillis;
                mTvTime.setText(dateString);
            }
        });
    }

    /**
     * The getters that return child views let the owner change those fields directly, beyond what
     * this class tracks.
     */
    public CreateOrderTextEdit getCoteStartAddress() {
        return mCoteStartAddress;
    }

    public CreateOrderStartSug getStartAddress() {
        return startAddressSug;
    }

    public CreateOrderTextText getCottLine() {
        return mCottLine;
    }

    public CreateOrderTextText getCottRoute() {
        return mCottRoute;
    }

    public CreateOrderTextText getCottTransfer() {
        return mCottTransfer;
    }

    /**
     * The returned value may be null, or it may be a default built with an empty key by
     * resetProductType.
     */
    public KeyValue getProductType() {
        return selectedProductType;
    }

    /**
     * Returns 0 if no date has been set yet.
     */
    public long getBillDateMillis() {
        return billDateMillis;
    }

    public String getEntrustNum() {
        return mCoteEntrustNum.getContent();
    }

    public String getGoodsNumber() {
        return mCoteGoodsNum.getContent();
    }

    public KeyValue getReceiptGoodsPoint() {
        return selectedReceiptGoodsPoint;
    }

    public ArrayList<KeyValue> getReceiveGoodsPoint() {
        return receiveGoodsPointList;
    }

    public KeyValue getSerivceType() {
        return selectedServiceType;
    }

    /**
     * Leading and trailing spaces are trimmed, so a number made only of spaces comes back as an
     * empty string.
     */
    public String getOrderNumber() {
        return mYetOrderNumber.getText().toString().trim();
    }

    public TextView getTvTime() {
        return mTvTime;
    }

    public CreateOrderTextText getCottPoint() {
        return mCottPoint;
    }

    public CreateOrderTextText getCottArrAddress() {
        return mCottArriveAddress;
    }

    public void setOnRouteInfoChange(RouteInfoChangeListener l) {
        routeInfoListener = l;
    }

    /**
     * Returns true only when a mode is selected and its key is exactly "1" or "2". A null
     * selection returns false.
     */
    public boolean isDirectTransMode(){
        return selectedTransMode != null
                && (TextUtils.equals(selectedTransMode.key, "1")
                    || TextUtils.equals(selectedTransMode.key, "2"));
    }

    public CreateOrderTextText getCottReceiptGoodsPoint() {
        return mCottReceiptGoodsPoint;
    }

    /**
     * Lets the owner tell a mode picked by hand apart from one set by an arrival suggestion or by
     * configuration.
     */
    public boolean getManualTransModeChange() {
        return manualTransModeChange;
    }

    public boolean getManualArr() {
        return manualArr;
    }

    /**
     * The owner clears this flag through this method; nothing inside this class resets it.
     */
    public void setManualArr(boolean manualArr) {
        this.manualArr = manualArr;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }
}
