/*
 * Lets a user modify an existing waybill by reusing the order-creation form inherited from
 * CreateOrderActivity. onCreate reads the order number and entry source from the bundle and
 * requests the editable order data. When that data carries no permission-hide entries, a second
 * order-info request supplies them before initData runs; once the parent's order settings are
 * loaded, the form sections are filled from editOrderData. On save, the changed fields are
 * serialised into orderJson, the goods dimensions are checked, and checkInput compares each stored
 * original value with what the form now shows, producing labelled diff entries that go with the
 * request JSON to ChangeOrderDetailCommitActivity. onModifyFailed can resend the same request with
 * is_co_check set to false once the user confirms.
 */
package com.talritix.assistant.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.OrderModifyApi;
import com.talritix.assistant.api.order.OrderModifySearchApi;
import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter.waybill.ConfigPresenter;
import com.talritix.assistant.presenter.waybill.TrackPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.view.activity.ChangeOrderDetailCommitActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditGoodsItem;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfoItem;
import com.talritix.library.widget.alert.CustomDialog;
import com.google.gson.Gson;

import app.util.PreferenceStore;

import app.route.annotation.RoutePath;
import app.util.DateUtils;
import app.util.NumberUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.talritix.assistant.view.activity.order.create.ChangeOrderDiffHelper.addDiff;
import static com.talritix.assistant.view.activity.order.create.ChangeOrderDiffHelper.diffFloat;
import static com.talritix.assistant.view.activity.order.create.ChangeOrderDiffHelper.diffString;
import static com.talritix.assistant.view.activity.order.create.ChangeOrderDiffHelper.findValueByKey;

/**
 * Registered under the route path order/modify. The form widgets (the mCovdgi fields), orderSet,
 * the save buttons and the address fields all come from CreateOrderActivity, and this class fills
 * them from an existing order. As OrderModifyFailureListener it receives onModifySuccess and
 * onModifyFailed for the modify request.
 */
@RoutePath(path = "order/modify")
public class EditOrderActivity extends CreateOrderActivity implements
        OrderModifyApi.OrderModifyFailureListener{

    /**
     * Entry-source markers that are compared against fromSource with TextUtils.equals. A
     * FROM_DETAIL source makes applyPickupRequire send modify_from as "list". A FROM_AUDIT source
     * only changes the text of the save button.
     */
    public static String FROM_DETAIL = "from_detail";   //从详情过来
    public static String FROM_AUDIT = "from_audit";    // 从审核过来

    /**
     * Read from the bundle key "from" and may be null. Every comparison goes through
     * TextUtils.equals, which accepts null, and the same value is passed on to the search request
     * in onCreate.
     */
    private String fromSource;  //订单修改入口来源
    /**
     * Assigned a TrackPresenter in onCreate. It is used only by the confirmation dialog in
     * onModifyFailed, which resends the modify request as a JSON string.
     */
    private OrderModifyApi.OrderModifyCallback modifyPresenter;
    /**
     * Holds the order as it was before editing, so every collect method reads it as the original
     * side of a diff. It starts as whatever the bundle carried under editOrderData, possibly null,
     * and is replaced by the parsed search response in onCreate.
     */
    private EditOrderData editOrderData;
    /**
     * Rebuilt from the form on each click of the save button and embedded by applyPickupRequire as
     * order_data. It is null until the first click; Android's org.json removes a key whose put
     * value is null, so order_data would then be absent.
     */
    private JSONObject orderJson;

    /**
     * Rebuilds the arrival suggestion from the stored arrival info. RoutePath id, nick and nodes are
     * taken from the order without null checks, so they must be present whenever arrInfo is. The
     * point name and company are set only when arrPoint exists.
     */
    protected void clearProductLine() {
        // Does nothing when arrInfo is null, leaving the arrival widgets as the route section's
        // setEditSet left them. The same showVal is written both to the nested addr bean and to
        // the suggestion bean itself, so either level reads the stored arrival text.
        if (editOrderData.arrInfo != null) {
            arrSugBean = new SugBean();
            arrSugBean.addr = new SugBean.AddrBean();
            arrSugBean.addr.adcode = editOrderData.arrInfo.adcode;
            arrSugBean.addr.city = editOrderData.arrInfo.city;
            arrSugBean.addr.district = editOrderData.arrInfo.district;
            arrSugBean.addr.id = editOrderData.arrInfo.id;
            arrSugBean.addr.poi = editOrderData.arrInfo.poi;
            arrSugBean.addr.show_val = editOrderData.arrInfo.showVal;
            arrSugBean.addr.show_p_val = editOrderData.arrInfo.showPval;
            arrSugBean.addr.province = editOrderData.arrInfo.province;
            arrSugBean.addr.street = editOrderData.arrInfo.street;
            arrSugBean.route_id = editOrderData.routeId.value;
            arrSugBean.route_nick = editOrderData.routeNick.value;
            arrSugBean.route_nodes = editOrderData.routeNodes;
            arrSugBean.show_val = editOrderData.arrInfo.showVal;
            // Without arrPoint the bean gets no short name or company id, so only the address and
            // route fields reach setArrivePointRoute.
            if (editOrderData.arrPoint != null) {
                arrSugBean.short_name = editOrderData.arrPoint.shortName;
                arrSugBean.company_id = editOrderData.arrPoint.id;
            }
            // Here the arrival field's enabled state follows arrInfo.editable.
            // clearDeliveryModeForDirect checks route.editable after this call and can disable the
            // field again.
            mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
            mCovdgiRouteInfo.getCottArrAddress().setEnabled(editOrderData.arrInfo.editable);
        }
    }

    /**
     * Restores the departure station from startInfo. Only the display value, province, city and
     * street are copied into the start suggestion. When startInfo is null, the departure widget
     * keeps whatever the route section's setEditSet gave it.
     */
    protected void resetOrderForm() {
        if (editOrderData.startInfo != null) {
            startSug = new CreateOrderStartSug();
            startSug.name = editOrderData.startInfo.showVal;
            startSug.pname = editOrderData.startInfo.province;
            startSug.cityname = editOrderData.startInfo.city;
            startSug.street = editOrderData.startInfo.street;
            setStartSug(startSug);
            // The enabled flag is applied after setStartSug, so the departure field's
            // content-enabled state ends up as startInfo.editable, whatever setStartSug did to it.
            mCovdgiRouteInfo.getCoteStartAddress().setContentEnable(editOrderData.startInfo.editable);
        }
    }

        @Override
    protected void onOrderSetLoaded() {
        super.onOrderSetLoaded();
        if (editOrderData != null) {
            clearDeliveryModeForDirect();
        }
    }

        /**
         * The order matters. RoutePath data comes first, since the address and goods sections depend
         * on it. setEditSet for each section runs before the extra fields that the sections may
         * overwrite.
         */
        protected void clearDeliveryModeForDirect() {
        mCovdgiRouteInfo.setEditSet(editOrderData);
        // Runs after the route section's setEditSet, so the start suggestion and the enabled flag
        // set here are the final values for the departure field, and the same holds for the
        // arrival values that clearProductLine sets next.
        resetOrderForm();
        clearProductLine();

        mCovdgiDeliverGoodsInfo.setEditSet(editOrderData);
        // Runs after the sender section's setEditSet, so the address text and enabled flag from
        // corAddrInfo are what the field finally shows. It also stores corAddress, which
        // collectDeliverDiffs can read as the current sender address.
        fillDefaultAddress();   //设置发货地址
        mCovdgiReceiptGoodsInfo.setEditSet(editOrderData);
        // Copies ceeAddrInfo into ceeAddress and the receipt address widget. It runs after the
        // receipt section's setEditSet, so these values are the ones the widget keeps.
        sumTotalCalc();

        mCovdgiGoodsInfo.setEditSet(editOrderData);
        mCovdgiFreightInfo.setEditSet(editOrderData);

        mCovdgiPayInfo.setEditSet(editOrderData);
        mCovdgiCollectionInfo.setEditSet(editOrderData);
        mCovdgiTransportInfo.setEditSet(editOrderData);

        // The distance calls run after every section's setEditSet, so the stored pickup and
        // delivery distances are written last into their sections.
        if (editOrderData.corPickDist != null) {
            mCovdgiDeliverGoodsInfo.setDistance(editOrderData.corPickDist.value);
        }

        if (editOrderData.ceePickDist != null) {
            mCovdgiReceiptGoodsInfo.setDistance(editOrderData.ceePickDist.value);
        }

        // Because this runs after clearProductLine, a route that cannot be edited disables the
        // arrival field even when arrInfo.editable is true.
        if (editOrderData.route != null && !editOrderData.route.editable) { //如果路由不可编辑，到站和目的网点不可编辑
            mCovdgiRouteInfo.getCottArrAddress().setEnabled(false);
            mCovdgiRouteInfo.getCottPoint().setEnabled(false);
        }

        // 延时1秒刷新
        new Handler().postDelayed(this::initListeners, 1000);
    }

    /**
     * Copies corAddrInfo into the inherited corAddress field and into the sender address widget,
     * and does nothing when corAddrInfo is null. collectDeliverDiffs compares corAddress.showVal
     * when the section also reports an address, so unless corAddress is later replaced, the value
     * compared is the showVal copied here.
     */
    private void fillDefaultAddress() {
        if (editOrderData.corAddrInfo != null) {
            corAddress = new CreateOrderSetAddress();
            corAddress.showVal = editOrderData.corAddrInfo.showVal;
            corAddress.province = editOrderData.corAddrInfo.province;
            corAddress.city = editOrderData.corAddrInfo.city;
            corAddress.district = editOrderData.corAddrInfo.district;
            corAddress.street = editOrderData.corAddrInfo.street;
            corAddress.adcode = editOrderData.corAddrInfo.adcode;
            corAddress.poi = editOrderData.corAddrInfo.poi;

            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContent(corAddress.showVal);
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContentEnable(editOrderData.corAddrInfo.editable);
        }
    }

    /**
     * Mirrors fillDefaultAddress for the receiver: it copies ceeAddrInfo into ceeAddress and into
     * the receipt address widget together with its editable flag, and does nothing when
     * ceeAddrInfo is null. collectReceiveDiffs can later read ceeAddress.showVal as the current
     * receiver address.
     */
    private void sumTotalCalc() {
        if (editOrderData.ceeAddrInfo != null) {
            ceeAddress = new CreateOrderSetAddress();
            ceeAddress.showVal = editOrderData.ceeAddrInfo.showVal;
            ceeAddress.province = editOrderData.ceeAddrInfo.province;
            ceeAddress.city = editOrderData.ceeAddrInfo.city;
            ceeAddress.district = editOrderData.ceeAddrInfo.district;
            ceeAddress.street = editOrderData.ceeAddrInfo.street;
            ceeAddress.adcode = editOrderData.ceeAddrInfo.adcode;
            ceeAddress.poi = editOrderData.ceeAddrInfo.poi;

            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContent(ceeAddress.showVal);
            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContentEnable(editOrderData.ceeAddrInfo.editable);
        }
    }

        /**
         * Called from the save click after orderJson is built and the goods dimension checks pass.
         * It packages the order number shown in the form, two strings read from PreferenceStore
         * under fixed keys, and the diff list from checkInput into a ChangeOrderDetail. It then
         * hands that to ChangeOrderDetailCommitActivity with the request JSON; this method sends
         * no modify request itself.
         */
        private void readBundleArgs() {
        ChangeOrderDetail orderDetail = new ChangeOrderDetail();
        // Base is an inner class, so it needs an enclosing instance. A separate ChangeOrderDetail
        // is created for that purpose, and the resulting Base is attached to orderDetail through
        // its base field.
        ChangeOrderDetail.Base baseData = new ChangeOrderDetail().new Base();
        baseData.orderNum = mCovdgiRouteInfo.getOrderNumber();
        baseData.reqComName = PreferenceStore.getString("152e071200d0435c", "f9f64a2ee2d4ba99", new int[0]);
        baseData.reqMgrName = PreferenceStore.getString("152e071200d0435c", "92851a07f5670c88", new int[0]);

        ArrayList<ChangeOrderDetail.DiffData> diffDatas = checkInput();

        orderDetail.diffData = diffDatas;
        orderDetail.base = baseData;
        // The first submission always sends is_co_check as true. Only the retry from the errno 320
        // dialog sends false.
        ChangeOrderDetailCommitActivity.start(this, orderDetail, applyPickupRequire(true));
        // The edit screen finishes right after starting the commit screen, so going back from
        // there does not return to this form.
        finish();
    }

            /**
             * Collects diffs section by section in a fixed order: route, sender, receiver, goods,
             * freight, payment, collection, then transport. The list keeps that order. Goods row 1
             * is compared whenever the original order had at least one item, even if its row is
             * hidden. Rows 2 and 3 are compared only when their views are VISIBLE. A visible row
             * with no original item is compared against null, which collectGoodsItemDiffs treats
             * as blank values. For example, with one original item and a second row shown, row 1
             * is compared with item 0 and row 2 with nothing.
             */
            public ArrayList<ChangeOrderDetail.DiffData> checkInput() {
        ArrayList<ChangeOrderDetail.DiffData> modifyData = new ArrayList<>();
        collectRouteDiffs(modifyData);
        collectDeliverDiffs(modifyData);
        collectReceiveDiffs(modifyData);
        // 货物信息
        if (editOrderData.goodsItems.size() > 0) {
            // With no original goods the first row is not compared at all, so nothing typed there
            // enters the diff list.
            collectGoodsItemDiffs(modifyData, mCovdgiGoodsInfo.getCovgiiItem1(), editOrderData.goodsItems.get(0), "1");
        }
        if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
            if (editOrderData.goodsItems.size() >= 2) {
                collectGoodsItemDiffs(modifyData, mCovdgiGoodsInfo.getCovgiiItem2(), editOrderData.goodsItems.get(1), "2");
            } else {
                // Passing null makes every original value for this row an empty string, an
                // unchecked packaging service or a parse of "", so each filled field of a newly
                // shown row is compared against blank.
                collectGoodsItemDiffs(modifyData, mCovdgiGoodsInfo.getCovgiiItem2(), null, "2");
            }
        }
        if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
            if (editOrderData.goodsItems.size() >= 3) {
                collectGoodsItemDiffs(modifyData, mCovdgiGoodsInfo.getCovgiiItem3(), editOrderData.goodsItems.get(2), "3");
            } else {
                collectGoodsItemDiffs(modifyData, mCovdgiGoodsInfo.getCovgiiItem3(), null, "3");
            }
        }
        // 费用信息
        collectFreightDiffs(modifyData);
        collectPayDiffs(modifyData);   //付款信息
        collectCollectionDiffs(modifyData);
        collectTransportDiffs(modifyData);
        return modifyData;
    }

            /**
             * Each route field is compared only when the original order carries it as non-null;
             * the billing date is the exception and is always compared. The billing date is
             * formatted from the form's millis as yyyy-MM-dd HH:mm:ss, or "" when the millis are
             * 0, and compared as text. So millis of 0 against a stored date compares "" with that
             * date. Selections stored as keys are passed through findValueByKey with the matching
             * option list on both sides before comparing.
             */
            private void collectRouteDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        if (editOrderData.orderNum != null) {
            addDiff(modifyData,
                    diffString(editOrderData.orderNum.value, mCovdgiRouteInfo.getOrderNumber(), "运单号"));
        }
        // 开单时间
        addDiff(modifyData,
                diffString(operateText(editOrderData.billingDate), mCovdgiRouteInfo.getBillDateMillis() != 0 ?
                        DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", mCovdgiRouteInfo.getBillDateMillis()) : "",
                        "开单时间"));
        // 发站
        if (editOrderData.startInfo != null) {
            addDiff(modifyData,
                    diffString(editOrderData.startInfo.showVal, mCovdgiRouteInfo.getCoteStartAddress().getContent(), "发站"));
        }
        // 到站
        if (editOrderData.arrInfo != null) {
            addDiff(modifyData,
                    diffString(editOrderData.arrInfo.showVal, mCovdgiRouteInfo.getCottArrAddress().getContent(), "到站"));
        }
        // 目的网点
        if (editOrderData.arrPoint != null) {
            addDiff(modifyData,
                    diffString(editOrderData.arrPoint.shortName, mCovdgiRouteInfo.getCottPoint().getContent(), "目的网点"));
        }
        // 收货点
        if (editOrderData.rcvStn != null && mCovdgiRouteInfo.getReceiptGoodsPoint() != null) {
            // Compared only when both the original value and a current selection exist, so
            // clearing the selection adds no entry here. Both keys are looked up in the form's own
            // receive-point list rather than in orderSet.
            addDiff(modifyData,
                    diffString(findValueByKey(editOrderData.rcvStn.value, mCovdgiRouteInfo.getReceiveGoodsPoint()),
                            findValueByKey(mCovdgiRouteInfo.getReceiptGoodsPoint().key, mCovdgiRouteInfo.getReceiveGoodsPoint()), "收货点"));
        }
        // 中转方式
        if (editOrderData.transMode != null && mCovdgiRouteInfo.getTransferMode() != null) {
            // Follows the same pattern as the receive point, looking up both keys in
            // orderSet.transModeList. No entry is added when either side is null.
            addDiff(modifyData,
                    diffString(findValueByKey(editOrderData.transMode.value, orderSet.transModeList),
                            findValueByKey(mCovdgiRouteInfo.getTransferMode().key, orderSet.transModeList), "中转方式"));
        }
        // 线路
        String route = editOrderData.productLine;
        // productLine is a plain string rather than a wrapped value, so it is null-checked
        // directly.
        if (route != null) {
            addDiff(modifyData,
                    diffString(route, mCovdgiRouteInfo.getCottLine().getContent(), "线路"));
        }
        // 路由
        if (editOrderData.routeNick != null) {
            addDiff(modifyData,
                    diffString(editOrderData.routeNick.value, mCovdgiRouteInfo.getCottRoute().getContent(), "路由"));
        }
        // 产品类型
        if (editOrderData.productType != null && mCovdgiRouteInfo.getProductType() != null) {
            // The product type, and the service type below it, pass the current selection's value
            // field rather than its key to findValueByKey, each against its own orderSet list.
            addDiff(modifyData, diffString(
                    findValueByKey(editOrderData.productType.value,
                    orderSet.productList),
                    findValueByKey(mCovdgiRouteInfo.getProductType().value, orderSet.productList), "产品类型"));
        }
        // 服务类型
        if (editOrderData.serviceType != null && mCovdgiRouteInfo.getSerivceType() != null) {
            addDiff(modifyData,
                    diffString(
                            findValueByKey(editOrderData.serviceType.value, orderSet.serviceModeList),
                            findValueByKey(mCovdgiRouteInfo.getSerivceType().value, orderSet.serviceModeList), "服务类型"));
        }
        // 货号
        if (editOrderData.goodsNum != null) {
            // The goods number and the entrust number are free text, compared directly with the
            // route section's getters.
            addDiff(modifyData,
                    diffString(editOrderData.goodsNum.value, mCovdgiRouteInfo.getGoodsNumber(), "货号"));
        }
        // 委托单号
        if (editOrderData.entrustNum != null) {
            addDiff(modifyData, diffString(editOrderData.entrustNum.value, mCovdgiRouteInfo.getEntrustNum(), "委托单号"));
        }
    }

            /**
             * Member data is compared field by field only when the original order has memberInfo.
             * The delivery-mode and bank lookups also need a current selection. The cardholder,
             * phone and card number are compared as plain text. Each later sender field is skipped
             * when its original wrapper is null.
             */
            private void collectDeliverDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        if (editOrderData.memberInfo != null) {
            if (mCovdgiDeliverGoodsInfo.getDeliveryMode() != null) {
                addDiff(modifyData,
                        diffString(
                                findValueByKey(editOrderData.memberInfo.coDeliveryMode, orderSet.coDeliveryMode),
                                findValueByKey(mCovdgiDeliverGoodsInfo.getDeliveryMode().key, orderSet.coDeliveryMode), "发放方式"));
            }
            addDiff(modifyData,
                    diffString(editOrderData.memberInfo.cardHolder, mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent(), "会员姓名"));
            addDiff(modifyData,
                    diffString(editOrderData.memberInfo.contactPhone, mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent(), "开户电话"));

            if (mCovdgiDeliverGoodsInfo.getOpenBank() != null) {
                addDiff(modifyData,
                        diffString(
                                findValueByKey(editOrderData.memberInfo.openBank, orderSet.bankCardList),
                                findValueByKey(mCovdgiDeliverGoodsInfo.getOpenBank().key, orderSet.bankCardList), "开户行"));
            }
            addDiff(modifyData,
                    diffString(editOrderData.memberInfo.bankCardNum, mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent(), "银行卡号"));
        }
        // 发货客户编号
        if (editOrderData.corCustomerNo != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corCustomerNo.value, mCovdgiDeliverGoodsInfo.getCorCno(), "发货客户编号"));
        }
        // 发货客户行业
        if (editOrderData.corIndustry != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corIndustry.value, mCovdgiDeliverGoodsInfo.getCorIndut(), "发货客户行业"));
        }
        // 发货单位
        if (editOrderData.corCom != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corCom.value, mCovdgiDeliverGoodsInfo.getCorCom(), "发货单位"));
        }
        // 发货人
        if (editOrderData.corName != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corName.value, mCovdgiDeliverGoodsInfo.getCorName(), "发货人"));
        }
        // 发货人手机号码
        if (editOrderData.corMobile != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corMobile.value, mCovdgiDeliverGoodsInfo.getCorMobile(), "发货人手机号码"));
        }
        // 发货人电话号码
        if (editOrderData.corPhone != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corPhone.value, mCovdgiDeliverGoodsInfo.getCorPhone(), "发货人电话号码"));
        }
        // 发货人身份证号
        if (editOrderData.corIdNum != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corIdNum.value, mCovdgiDeliverGoodsInfo.getCorIdNum(), "发货人身份证号"));
        }
        // 发货地址
        if (editOrderData.corAddrInfo != null) {
            String corAddress;
            // The local corAddress shadows the field. The stored address object's showVal is used
            // when the section reports an address and the field is set; otherwise the visible
            // widget text is used. After fillDefaultAddress has run, for instance, the field's
            // showVal is compared against corAddrInfo.showVal instead of the widget text.
            if (mCovdgiDeliverGoodsInfo.getCorAddress() != null && this.corAddress != null) {
                corAddress = this.corAddress.showVal;
            } else {
                corAddress = mCovdgiDeliverGoodsInfo.getCoteCorAddress().getContent();
            }
            addDiff(modifyData,
                    diffString(editOrderData.corAddrInfo.showVal,
                            corAddress,  "发货地址"));
        }
        // 发货地址备注
        if (editOrderData.corAddrRemark != null) {
            addDiff(modifyData,
                    diffString(editOrderData.corAddrRemark.value, mCovdgiDeliverGoodsInfo.getCorArea(), "发货地址备注"));
        }
        // 提货里程
        if (editOrderData.corPickDist != null) {
            // The pickup distance goes through diffString as text, unlike the amounts elsewhere
            // that are parsed and passed to diffFloat.
            addDiff(modifyData,
                    diffString(editOrderData.corPickDist.value, mCovdgiDeliverGoodsInfo.getCorPickDist(), "提货里程"));
        }
    }

            /**
             * Receiver counterpart of collectDeliverDiffs, without the member block. Each field is
             * compared only when its original wrapper is non-null.
             */
            private void collectReceiveDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        // 收货客户编号
        if (editOrderData.ceeCustomerNo != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeCustomerNo.value, mCovdgiReceiptGoodsInfo.getCeeCno(), "收货客户编号"));
        }
        // 收货客户行业
        if (editOrderData.ceeIndustry != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeIndustry.value, mCovdgiReceiptGoodsInfo.getCeeIndut(), "收货客户行业"));
        }
        // 收货单位
        if (editOrderData.ceeCom != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeCom.value, mCovdgiReceiptGoodsInfo.getCeeCom(), "收货单位"));
        }
        // 收货人
        if (editOrderData.ceeName != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeName.value, mCovdgiReceiptGoodsInfo.getCeeName(), "收货人"));
        }
        // 收货人手机号码
        if (editOrderData.ceeMobile != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeMobile.value, mCovdgiReceiptGoodsInfo.getCeeMobile(), "收货人手机号"));
        }
        // 收货人电话号码
        if (editOrderData.ceePhone != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceePhone.value, mCovdgiReceiptGoodsInfo.getCeePhone(), "收货人电话"));
        }
        // 收货人身份证号
        if (editOrderData.ceeIdNum != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeIdNum.value, mCovdgiReceiptGoodsInfo.getCeeIdNum(), "收货人身份证号"));
        }
        // 收货地址
        if (editOrderData.ceeAddrInfo != null) {
            String ceeAddress;
            // Same shadowing rule as for the sender address: the stored ceeAddress.showVal is used
            // instead of the widget text when both it and the section's address are non-null.
            if (mCovdgiReceiptGoodsInfo.getCeeAddress() != null && this.ceeAddress != null) {
                ceeAddress = this.ceeAddress.showVal;
            } else {
                ceeAddress = mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent();
            }
            addDiff(modifyData, diffString(editOrderData.ceeAddrInfo.showVal,
                    ceeAddress,  "收货地址"));
        }
        // 收货地址备注
        if (editOrderData.ceeAddrRemark != null) {
            addDiff(modifyData,
                    diffString(editOrderData.ceeAddrRemark.value, mCovdgiReceiptGoodsInfo.getCeeArea(), "收货地址备注"));
        }
        // 送货里程
        if (editOrderData.ceePickDist != null) {
            // The delivery distance, like the pickup distance, goes through diffString as text.
            addDiff(modifyData,
                    diffString(editOrderData.ceePickDist.value, mCovdgiReceiptGoodsInfo.getCeePickDist(), "送货里程"));
        }
    }

            /**
             * Compares one goods row with one original item. When goodsItemData is null, every
             * original text becomes "", the original packaging service becomes the no-service
             * text, and the numbers are parsed from "". The item argument ("1", "2" or "3" from
             * checkInput) is appended to each label so entries from different rows stay distinct.
             * Tray count, per-piece weight, weight, volume, unit price and subtotal are parsed to
             * floats and compared with diffFloat, and the two weights are converted with
             * toUnitWeight before parsing. Piece count, dimensions and descriptive fields go
             * through diffString.
             */
            private void collectGoodsItemDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData, CreateOrderViewGoodsInfoItem goodsInfoItem, EditGoodsItem goodsItemData, String item) {
        // 货物名称
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.name != null ? goodsItemData.name.value : "",
                        goodsInfoItem.getCoteName().getContent(), "货物名称" + item));
        // 包装
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.pkg != null ? goodsItemData.pkg.value : "",
                        goodsInfoItem.getCotePkg().getContent(), "包装" + item));
        // 包装服务
        if (goodsItemData != null && goodsItemData.pkgService != null) {
            // The stored packaging-service flag counts as set only when it is the string "true";
            // anything else, including a null value, maps to the no-service text. The checkbox
            // state is mapped to the same two texts before comparing.
            addDiff(modifyData,
                    diffString(
                            TextUtils.equals(goodsItemData.pkgService.value, "true") ? "有包装服务" : "无包装服务",
                            goodsInfoItem.getCotcbPkgService().getChecked() ? "有包装服务" : "无包装服务",
                            "包装服务" + item));
        } else {
            // With no stored flag the original counts as no service, so ticking the box on such a
            // row is compared against the no-service text.
            addDiff(modifyData,
                    diffString(
                            "无包装服务",
                            goodsInfoItem.getCotcbPkgService().getChecked() ? "有包装服务" : "无包装服务",
                            "包装服务" + item));
        }
        // 件数
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.num != null ? goodsItemData.num.value : "",
                        goodsInfoItem.getCoteNum().getContent(), "件数" + item));
        // 托数
        addDiff(modifyData,
                diffFloat(NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.trayCount != null ? goodsItemData.trayCount.value : ""),
                        NumberUtils.parseFloatSafe(goodsInfoItem.getCoteTrayCount().getContent()),
                        "托数" + item));
        // 单件重量
        addDiff(modifyData,
                diffFloat(NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.weightPerNum != null ? goodsItemData.weightPerNum.value : ""),
                        NumberUtils.parseFloatSafe(goodsInfoItem.toUnitWeight(goodsInfoItem.getCoteWeightPerNum().getContent())),
                        "单价重量" + item));
        // 重量
        addDiff(modifyData,
                diffFloat(NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.weight != null ? goodsItemData.weight.value : ""),
                        NumberUtils.parseFloatSafe(goodsInfoItem.toUnitWeight(goodsInfoItem.getCoteWeight().getContent())),
                        "重量" + item));
        // 体积
        addDiff(modifyData,
                diffFloat(NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.volume != null ? goodsItemData.volume.value : ""),
                        NumberUtils.parseFloatSafe(goodsInfoItem.getCoteVolume().getContent()),
                        "体积" + item));
        // 长
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.length != null ? goodsItemData.length.value : "",
                        goodsInfoItem.getCoteLength().getContent(), "长(cm)" + item));
        // 宽
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.width != null ? goodsItemData.width.value : "",
                        goodsInfoItem.getCoteWidth().getContent(), "宽(cm)" + item));
        // 高
        addDiff(modifyData,
                diffString(
                        goodsItemData != null && goodsItemData.high != null ? goodsItemData.high.value : "",
                        goodsInfoItem.getCoteHigh().getContent(), "高(cm)" + item));
        // 单位体积
        addDiff(modifyData,
                diffString(
                        goodsItemData != null && goodsItemData.volumePerNum != null ? goodsItemData.volumePerNum.value : "",
                        goodsInfoItem.getCoteVolumePerNum().getContent(), "单位体积" + item));
        // 单价单位-多选框
        addDiff(modifyData,
                diffString(
                        goodsItemData != null && goodsItemData.unitPUnit != null ? findValueByKey(goodsItemData.unitPUnit.value, orderSet.goodsInfoPriceUnite) : "",
                        goodsInfoItem.getPriceUnite() != null ? findValueByKey(goodsInfoItem.getPriceUnite().key, orderSet.goodsInfoPriceUnite) : "", "单价单位" + item));
        // 单价
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.unitP != null ? goodsItemData.unitP.value : ""),
                        NumberUtils.parseFloatSafe(goodsInfoItem.getCoteUnitP().getContent()), "单价" + item));
        // 运费小计
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(goodsItemData != null && goodsItemData.subtotalPrice != null ? goodsItemData.subtotalPrice.value : ""), NumberUtils.parseFloatSafe(goodsInfoItem.getCoteSubtotalPrice().getContent()),
                        "运费小计" + item));
        // 品类
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.cat != null ? goodsItemData.cat.value : "",
                        goodsInfoItem.getCoteCat().getContent(), "品类" + item));
        // 规格
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.spec != null ? goodsItemData.spec.value : "",
                        goodsInfoItem.getCoteSped().getContent(), "规格" + item));
        // 型号
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.model != null ? goodsItemData.model.value : "",
                goodsInfoItem.getCoteModel().getContent(), "型号" + item));
        addDiff(modifyData,
                diffString(goodsItemData != null && goodsItemData.special != null ? goodsItemData.special.value : "",
                        goodsInfoItem.getCoteSpecial().getContent(), "品类" + item));
    }

            /**
             * Freight amounts are compared with diffFloat and paid flags as fixed yes/no texts. A
             * null total, freight or rebate wrapper becomes 0.0F directly. The other amounts go
             * through operateText, so a null wrapper becomes "" before parsing. A paid flag counts
             * as set only when the stored value is "1", and it is compared with the checked state
             * of the widget holding the matching amount; the rebate-paid flag, for example, uses
             * getCoteRebate().
             */
            private void collectFreightDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        // The total amount is read from the content of getCottTotal. The tax-included comparison
        // that follows reads the checked state of that same widget, and a stored taxInc counts as
        // included only when it is "1".
        addDiff(modifyData,
                diffFloat(editOrderData.totaPrice != null ? NumberUtils.parseFloatSafe(editOrderData.totaPrice.value) : 0.0F,
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCottTotal().getContent()),
                        "合计运费"));
        // 含税
        addDiff(modifyData,
                diffString(
                        (editOrderData.taxInc != null && TextUtils.equals(editOrderData.taxInc.value, "1")) ? "含税" : "不含税",
                        mCovdgiFreightInfo.getCottTotal().getChecked() ? "含税" : "不含税",
                        "含税"));
        // 运费
        addDiff(modifyData,
                diffFloat(
                        editOrderData.coFreightF != null ? NumberUtils.parseFloatSafe(editOrderData.coFreightF.value) : 0.0F,
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoFreightF().getContent()),
                        "运费"));
        // 回扣
        addDiff(modifyData,
                diffFloat(
                        editOrderData.rebate != null ? NumberUtils.parseFloatSafe(editOrderData.rebate.value) : 0.0F,
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteRebate().getContent()),
                        "回扣"));
        // 回扣已付
        addDiff(modifyData,
                diffString(
                        (editOrderData.rebatePaid != null && TextUtils.equals(editOrderData.rebatePaid.value, "1")) ? "是" : "否",
                        mCovdgiFreightInfo.getCoteRebate().getChecked() ? "是" : "否", "回扣已付"));
        // 回扣人
        addDiff(modifyData,
                diffString(editOrderData.rebateName != null ? editOrderData.rebateName.value : "",
                        mCovdgiFreightInfo.getCoteRebateName().getContent(), "回扣人"));
        // 回扣手机
        addDiff(modifyData,
                diffString(editOrderData.rebatePhone != null ? editOrderData.rebatePhone.value : "", mCovdgiFreightInfo.getCoteRebatePhone().getContent(), "回扣手机"));
        // 现返
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.cashreturn)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCashreturn().getContent()),
                        "现返"));
        // 现返已付
        addDiff(modifyData,
                diffString(
                        (TextUtils.equals(operateText(editOrderData.cashreturnPaid), "1")) ? "是" : "否",
                        mCovdgiFreightInfo.getCoteCashreturn().getChecked() ? "是" : "否", "现返已付"));
        // 现返人
        addDiff(modifyData,
                diffString(operateText(editOrderData.cashreturnName),
                        mCovdgiFreightInfo.getCoteCashreturnName().getContent(), "现返人"));
        // 现返手机
        addDiff(modifyData,
                diffString(operateText(editOrderData.cashreturnPhone),
                        mCovdgiFreightInfo.getCoteCashreturnPhone().getContent(), "现返手机"));
        // 欠返
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.discount)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDiscount().getContent()),
                        "欠返"));
        // 欠返人
        addDiff(modifyData,
                diffString(operateText(editOrderData.discountName),
                        mCovdgiFreightInfo.getCoteDiscountName().getContent(), "欠返人"));
        // 欠返手机
        addDiff(modifyData,
                diffString(operateText(editOrderData.discountPhone),
                        mCovdgiFreightInfo.getCoteDiscountPhone().getContent(), "欠返手机"));
        // 送货费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coDeliveryF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent()),
                        "送货费"));
        // 提货
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coPickupF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPickupF().getContent()),
                        "提货费"));
        // 回单费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coReceiptF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoReceiptF().getContent()),
                        "回单费"));
        // 装卸
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coHandlingF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoHandlingF().getContent()),
                        "装卸费"));
        // 上楼
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coUpstairsF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent()),
                        "上楼费"));
        // 声明价值
        addDiff(modifyData,
                diffFloat(NumberUtils.parseFloatSafe(operateText(editOrderData.declaredValue)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDeclaredValue().getContent()),
                        "声明价值"));
        // 保价费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coInsurance)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInsurance().getContent()),
                        "保价费"));
        // 中转费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coTransF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoTransF().getContent()),
                        "中转费"));
        // 包装费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coPkgF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPkgF().getContent()),
                        "包装费"));
        // 进仓费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coInWhF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInWhF().getContent()),
                        "进仓费"));
        // 垫付
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coPayAdv)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPayAdv().getContent()),
                        "垫付费"));
        // 垫付费已付
        addDiff(modifyData,
                diffString(
                        (TextUtils.equals(operateText(editOrderData.coPayAdvPaid), "1")) ? "是" : "否",
                        mCovdgiFreightInfo.getCoteCoPayAdv().getChecked() ? "是" : "否", "垫付费已付"));
        // 垫付货款
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coDeliveryAdv)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoDeliveryAdv().getContent()),
                        "垫付货款"));
        // 保管
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coStoragF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoStorageF().getContent()),
                        "保管费"));
        // 安装
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coInstallF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInstallF().getContent()),
                        "安装费"));
        // 其他费
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coMiscF)),
                        NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoMiscF().getContent()),
                        "其他费"));
    }

        /**
         * Payment-mode keys on both sides are looked up in orderSet.getPayModeList; setOrderTp
         * turns a null selection into "". The billing-paid flag is "1" for yes and is compared
         * with the checked state of the pay-billing widget, whose content is also compared as the
         * billing amount. The remaining amounts go through operateText and diffFloat.
         */
        private void collectPayDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {

        addDiff(modifyData,
                diffString(findValueByKey(operateText(editOrderData.payMode), orderSet.getPayModeList()),
                        findValueByKey(setOrderTp(mCovdgiPayInfo.getPayMode()), orderSet.getPayModeList()), "支付方式"));

        addDiff(modifyData,
                diffString(
                        TextUtils.equals(operateText(editOrderData.payBillingPaid), "1") ? "是" : "否",
                        mCovdgiPayInfo.getCotePayBilling().getChecked() ? "是" : "否", "现付已收"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payBilling)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayBilling().getContent()),
                        "现付"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payArrival)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayArrival().getContent()),
                        "到付"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payMonthly)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayMonthly().getContent()),
                        "月结"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payReceipt)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayReceipt().getContent()),
                        "回付"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payOwed)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayOwed().getContent()),
                        "欠付"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payCoDelivery)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayCoDelivery().getContent()),
                        "货款扣"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.payCredit)),
                        NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayCredit().getContent()),
                        "货到打卡"));
    }

    /**
     * Collection amounts are compared as numbers and the release days as text. The member code
     * comes from memberInfo, so an order without memberInfo is compared as "" against the
     * collection widget.
     */
    private void collectCollectionDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coDelivery)),
                        NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDelivery().getContent()),
                        "代收货款"));

        addDiff(modifyData,
                diffString(operateText(editOrderData.coDeliveryReleaseDays),
                        mCovdgiCollectionInfo.getCoteCoDeliveryReleaseDays().getContent(), "发放天数"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coDeliveryFee)),
                        NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent()),
                        "货款手续费"));

        addDiff(modifyData,
                diffFloat(
                        NumberUtils.parseFloatSafe(operateText(editOrderData.coDeliveryFreight)),
                        NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent()),
                        "代收运费"));

        addDiff(modifyData,
                diffString(editOrderData.memberInfo != null ? editOrderData.memberInfo.memberCode : "",
                        mCovdgiCollectionInfo.getCottMemberCode().getContent(), "会员号"));
    }

        /**
         * Dates are formatted from millis as yyyy-MM-dd HH:mm:ss and compared as text, with 0
         * millis giving "". Selection fields look up keys in their orderSet lists, and a null
         * current selection gives "". Two boolean fields use different stored encodings:
         * noticeDelivery counts as yes when it is "1", and pickup counts as yes when it is "true".
         * The handler is compared through mgrIdInfo.display against the widget text, and the
         * remark and receipt text fields are compared as plain text.
         */
        private void collectTransportDiffs(ArrayList<ChangeOrderDetail.DiffData> modifyData) {
        // 标准到货时间
        addDiff(modifyData,
                diffString(editOrderData.xpcdArrDate != null ? editOrderData.xpcdArrDate.value : "", mCovdgiTransportInfo.getXpcdArrDateMillis() != 0 ?
                        DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getXpcdArrDateMillis()) : "", "标准到货时间"));
        // 指定到货时间
        addDiff(modifyData,
                diffString(editOrderData.shudArrDate != null ? editOrderData.shudArrDate.value : "", mCovdgiTransportInfo.getShudArrDateMillis() != 0 ?
                        DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getShudArrDateMillis()) : "", "指定到货时间"));
        // 送货方式
        addDiff(modifyData,
                diffString(findValueByKey(operateText(editOrderData.deliveryMode), orderSet.transportDeliveryModeList),
                        mCovdgiTransportInfo.getDeliveryMode() != null ? findValueByKey(mCovdgiTransportInfo.getDeliveryMode().key, orderSet.transportDeliveryModeList) : "", "送货方式"));
        // 车型
        addDiff(modifyData,
                diffString(findValueByKey(operateText(editOrderData.truckType), orderSet.transportTruckTypeList),
                        mCovdgiTransportInfo.getTruckType() != null ? findValueByKey(mCovdgiTransportInfo.getTruckType().key, orderSet.transportTruckTypeList) : "", "车型"));
        // 车长
        addDiff(modifyData,
                diffString(findValueByKey(operateText(editOrderData.truckLength), orderSet.transportTruckLengthList),
                        mCovdgiTransportInfo.getTruckLength() != null ? findValueByKey(mCovdgiTransportInfo.getTruckLength().key, orderSet.transportTruckLengthList) : "", "车长"));
        // 经办人
        addDiff(modifyData,
                diffString(editOrderData.mgrIdInfo != null ? editOrderData.mgrIdInfo.display : "",
                        mCovdgiTransportInfo.getCoteMgrId().getContent(),"经办人"));
        // 等通知放货
        addDiff(modifyData,
                diffString(
                        TextUtils.equals(operateText(editOrderData.noticeDelivery), "1") ? "是" : "否",
                        mCovdgiTransportInfo.getCotcbNoticeDelivery().getChecked() ? "是" : "否","等通知放货"));
        // 上门提货
        addDiff(modifyData,
                diffString(
                        TextUtils.equals(operateText(editOrderData.pickup), "true") ? "是" : "否",
                        mCovdgiTransportInfo.getCotcbPickup().getChecked() ? "是" : "否","上门提货"));
        // 回单类型
        addDiff(modifyData,
                diffString(findValueByKey(operateText(editOrderData.receiptCat), orderSet.transportReceiptMode),
                        findValueByKey(mCovdgiTransportInfo.getReceiptMode() != null ? mCovdgiTransportInfo.getReceiptMode().key : "", orderSet.transportReceiptMode), "回单类型"));
        // 回单数
        addDiff(modifyData,
                diffString(operateText(editOrderData.receiptN),
                        mCovdgiTransportInfo.getCoteReceiptInfo().getContent(), "回单数"));
        // 回单号
        addDiff(modifyData,
                diffString(operateText(editOrderData.receiptNum),
                        mCovdgiTransportInfo.getCoteReceiptNum().getContent(), "回单号"));
        // 预计发放时间
        addDiff(modifyData,
                diffString(editOrderData.expectedReleaseTime != null ? editOrderData.expectedReleaseTime.value : "", mCovdgiTransportInfo.getExpectedReleaseTimeMillis() !=0 ?
                        DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getExpectedReleaseTimeMillis()) : "", "预计发放时间"));
        // 回单要求
        addDiff(modifyData,
                diffString(operateText(editOrderData.receiptRequire),
                        mCovdgiTransportInfo.getCoteReceiptRequire().getContent(), "回单要求"));
        // 运输方式
        addDiff(modifyData,
                diffString(operateText(editOrderData.trspMode),
                        mCovdgiTransportInfo.getCottTrspMode().getContent(), "运输方式"));

        // 备注
        addDiff(modifyData,
                diffString(operateText(editOrderData.remark),
                        mCovdgiTransportInfo.getCoteRemark().getContent(), "备注"));
        // 内部备注
        addDiff(modifyData,
                diffString(operateText(editOrderData.innerRemark),
                        mCovdgiTransportInfo.getCoteInnerRemark().getContent(),  "内部备注"));
    }

        /**
         * Unwraps an optional value: a null wrapper gives "", otherwise the wrapper's value as
         * stored, which can itself be null.
         */
        private String operateText(EditOperate editOperate) {
        return editOperate == null ? "" : editOperate.value;
    }

        /**
         * Returns the selection's key, or "" when nothing is selected, so findValueByKey in
         * collectPayDiffs receives "" instead of null.
         */
        private String setOrderTp(KeyValue keyValue) {
        return keyValue == null ? "" : keyValue.key;
    }

    /**
     * Sets the save button enabled, shows the success tip and closes the screen.
     */
    @Override
    public void onModifySuccess(String message) {
        mTvEditSave.setEnabled(true);
        showCompatTips("改单成功！", 0);
        finish();
    }


    /**
     * Builds the modify request body. modify_from is "list" only for the detail source and ""
     * otherwise. modify_reason is fixed text, od_link_id comes from editOrderData, is_co_check is
     * the caller's flag, and order_data is the orderJson built at save time. A JSONException is
     * printed and the object built so far is still returned, so keys after the failing put are
     * left out.
     */
    private JSONObject applyPickupRequire(boolean needCoCheck) {
        JSONObject object = new JSONObject();
        try {
            object.put("modify_from", TextUtils.equals(fromSource, FROM_DETAIL) ? "list" : "");
            object.put("modify_reason","无");
            object.put("od_link_id", editOrderData.odLinkID);
            object.put("is_co_check", needCoCheck);
            object.put("order_data", orderJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Returns true without adding items and without calling super, so whatever menu the parent
     * would create is not added on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Besides the search request, this sets up the edit screen: the create save bar is hidden and
     * the edit save bar shown. The editOrderData taken from the bundle may be null and is replaced
     * once the search answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order number comes from order_num, falling back to order_id and then to "".
        String orderNum = getBundle().getString("order_num", getBundle().getString("order_id", ""));
        fromSource = getBundle().getString("from");
        editOrderData = (EditOrderData) getBundle().getSerializable("editOrderData");
        initAppBar("修改运单", true);
        mFlCreateSave.setVisibility(View.GONE);
        mFlEditSave.setVisibility(View.VISIBLE);

        // An audit entry only relabels the button; the click handler is the same for every source.
        if (TextUtils.equals(fromSource, FROM_AUDIT)) {
            mTvEditSave.setText("提交改单");
        }

        // Built with this activity. Its onResult is called only from the retry dialog in
        // onModifyFailed.
        modifyPresenter = new TrackPresenter(this);
        // Clicks are ignored until editOrderData exists. getJsonObjectForEdit yields the changed
        // fields, and if its text equals that of an empty object the user is told nothing changed.
        // Otherwise the system order number is added, together with the full goods list when it is
        // not already present. The width, height and length checks then run in that order, and
        // readBundleArgs moves on to the commit screen.
        mTvEditSave.setOnClickListener(v -> {
            if (editOrderData != null) {
                // 生成运单内容json
                orderJson = buildOrderData().getJsonObjectForEdit(editOrderData);
                // An empty JSONObject prints as "{}", so any key added by getJsonObjectForEdit
                // makes the two texts differ.
                if (TextUtils.equals(new JSONObject().toString(), orderJson.toString())) {
                    showTips("您没有修改运单任何信息");
                    return;
                }
                try {
                    orderJson.put("sys_order_num", editOrderData.orderNum.value);
                    // Ensures the request always carries goods: when the edit JSON has no goods
                    // key, the current rows are serialised with Gson and parsed back into a
                    // JSONArray.
                    if (!orderJson.has("goods"))
                        orderJson.put("goods", new JSONArray(new Gson().toJson(mCovdgiGoodsInfo.getGoods())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // orderJson is already stored when a check fails; the next click rebuilds it from
                // scratch.
                if (!checkGoodsWidth()) return;
                if (!checkGoodsHeight()) return;
                if (!checkGoodsLength()) return;
                readBundleArgs();
            }
        });

        // 第一步请求数据
        showProgressDialog("请求改单数据");
        // Shows the progress dialog, then starts the search with the order number and the source.
        // Each callback path below dismisses the dialog.
        new ConfigPresenter(new OrderModifySearchApi.OrderModifySearchFailureListener() {

            @Override
            public void onOrderModifySearchSuccess(ApiResponse response) {
                // Replaces editOrderData with the parsed response. A JSONException only dismisses
                // the progress dialog, so the screen stays open without initData having run.
                try {
                    // This callback receives the successful search payload. The
                    // order data is parsed here, and buildForm only runs after the permission
                    // fields are present.
                    editOrderData = EditOrderData.objectFromData(response.getData());
                    // 增加运单权限字段
                    if (editOrderData.mPermHide == null || editOrderData.mPermHide.size() == 0) {
                        new WaybillBillingPresenter(new OrderInfoApi.OrderInfoFailureListener() {
                            @Override
                            public void onSuccess(WaybillBillingInfo response) {
                                // The map is cleared before copying, so it holds only the entries
                                // this request returned. When extBean has no map, it stays empty.
                                editOrderData.mPermHide.clear();
                                if (response.extBean.mPermHide != null)
                                    editOrderData.mPermHide.putAll(response.extBean.mPermHide);
                                initData();
                                mLlTitle.setVisibility(View.GONE);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onOrderInfoFailed(ApiResponse response) {
                                dismissProgressDialog();
                                showTips(response.getErrmsg());
                                finish();
                            }
                        }).onResult(editOrderData.odLinkID, "");
                    }else {
                        dismissProgressDialog();
                        initData();
                        mLlTitle.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onMessage(String message) {
                dismissProgressDialog();
                showTips(message);
                finish();
            }
        }).onResult(orderNum, fromSource);
    }

    /**
     * Hides the title after the parent applies its order settings, so the title stays hidden each
     * time this runs.
     */
    @Override
    protected void applyOrderSet() {
        super.applyOrderSet();
        mLlTitle.setVisibility(View.GONE);
    }

        /**
         * Always returns false on this screen, replacing whatever the parent returns.
         */
        @Override
    protected boolean isOrderTpEnabled() {
        return false;
    }

        /**
         * Goods freight is recalculated only after orderSet has loaded and only when
         * numNoChangeFreight is false. While orderSet is still null, the parent calculation is
         * skipped.
         */
        @Override
    protected void calcGoodsFreight() {
        if (orderSet != null && !orderSet.numNoChangeFreight) {
            super.calcGoodsFreight();
        }
    }

    /**
     * Builds the message from errmsg, then adds each non-empty failed_detail entry after a CR LF
     * and a tab. For errmsg "E" and failed_detail ["a", "", "b"], the text is "E\r\n\ta\r\n\tb".
     * Errno 320 shows a dialog: its continue button resends the request with is_co_check false,
     * and its cancel button enables save. Any other errno shows the text as a tip and enables save
     * at once. Data that cannot be parsed is logged, and only errmsg is shown.
     */
    @Override
    public void onModifyFailed(ApiResponse response) {
        int status = response.getErrno();
        StringBuilder builder = new StringBuilder();
        builder.append(response.getErrmsg());
        if (status == 320) {
            // An empty or null data string skips parsing, so the dialog shows errmsg alone.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject data = new JSONObject(response.getData());

                    if (data.has("failed_detail")) {
                        JSONArray cnewsfailedDetail = data.optJSONArray("failed_detail");
                        if (cnewsfailedDetail != null) {
                            for (int idx=0; idx < cnewsfailedDetail.length(); idx++) {
                                String oneInfo = cnewsfailedDetail.optString(idx);
                                if (!TextUtils.isEmpty(oneInfo)) {
                                    builder.append("\r\n\t");
                                    builder.append(oneInfo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(EditOrderActivity.class.getSimpleName(), e.toString());
                }
            }
            new CustomDialog.Builder(this)
                    .message(builder.toString())
                    .positive("继续", (dialog, which) -> {
                        // Rebuilds the request body from the current orderJson with is_co_check
                        // false. Nothing enables the save button on this path; this listener's
                        // onModifySuccess and onModifyFailed both do so.
                        modifyPresenter.onResult(applyPickupRequire(false).toString());
                    })
                    .negative("取消", (dialog, which) -> {
                        // Cancelling only enables the save button, so the user can change the form
                        // and submit again.
                        mTvEditSave.setEnabled(true);
                    }).create().show();
        } else {
            // Collects the failure details the same way as the 320 branch.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject data = new JSONObject(response.getData());

                    if (data.has("failed_detail")) {
                        JSONArray cnewsfailedDetail = data.optJSONArray("failed_detail");
                        if (cnewsfailedDetail != null) {
                            for (int idx = 0; idx < cnewsfailedDetail.length(); idx++) {
                                String oneInfo = cnewsfailedDetail.optString(idx);
                                if (!TextUtils.isEmpty(oneInfo)) {
                                    builder.append("\r\n\t");
                                    builder.append(oneInfo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(EditOrderActivity.class.getSimpleName(), e.toString());
                }
            }
            // Unlike the 320 branch, no retry is offered; the user sees the combined text and can
            // press save again.
            showCompatTips(builder.toString(), 3);
            mTvEditSave.setEnabled(true);
        }
    }
}
