/*
 * A LinearLayout that shows the transport section of an order form and holds the choices made in
 * it: transport, delivery and receipt modes, truck type and length, several dates and the mgr
 * entry. Callers read these back through the getters. setSet must run first, because it stores the
 * CreateOrderSet, sets each row from its operate settings, applies defaults (personal key over
 * public key) and wires the listeners; most handlers and setters read orderSet afterwards.
 * setEditSet then loads saved values from an EditOrderData, and reset brings back the defaults.
 * Delivery-mode changes and pickup toggles are reported through TransportInfoListener, and the
 * caller-written quantityText decides whether the delivery picker offers self_pick.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSetListener;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditMgrIdInfo;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.widget.picker.ActionSheet;

import app.util.DateUtils;
import app.util.NumberUtils;
import app.base.common.util.view.ThrottleClickListener;

import java.util.ArrayList;
import java.util.Date;

public class CreateOrderViewTransport extends LinearLayout {

    @BindView(R.id.coit_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.cott_xpcd_arr_date)
    CreateOrderTextText mCottXpcdArrDate;
    @BindView(R.id.cott_shud_arr_date)
    CreateOrderTextText mCottShudArrDate;
    @BindView(R.id.cott_trsp_mode)
    CreateOrderTextText mCottTrspMode;
    @BindView(R.id.cott_truck_type)
    CreateOrderTextText mCottTruckType;
    @BindView(R.id.cott_truck_length)
    CreateOrderTextText mCottTruckLength;
    @BindView(R.id.cote_innerRemark)
    CreateOrderTextEdit mCoteInnerRemark;
    @BindView(R.id.cott_deliveryMode)
    CreateOrderTextText mCottDeliveryMode;
    @BindView(R.id.cote_mgrId)
    CreateOrderTextEdit mCoteMgrId;
    @BindView(R.id.cotcb_noticeDelivery)
    CreateOrderTextCheckBox mCotcbNoticeDelivery;
    @BindView(R.id.cotcb_pickup)
    CreateOrderTextCheckBox mCotcbPickup;
    @BindView(R.id.cote_receiptInfo)
    CreateOrderTextEdit mCoteReceiptInfo;
    @BindView(R.id.cote_receiptRequire)
    CreateOrderTextEdit mCoteReceiptRequire;
    @BindView(R.id.cote_receiptNum)
    CreateOrderTextEdit mCoteReceiptNum;
    @BindView(R.id.cott_programmeDeliverTime)
    CreateOrderTextText mCottExpectedReleaseTime;

    @BindView(R.id.cote_remark)
    CreateOrderTextEdit mCoteRemark;

    @BindView(R.id.nestScrollView)
    NestedScrollView mNestScrollView;

    @BindView(R.id.cott_co_pickup_date)
    CreateOrderTextText mCottCoPickupDate;


    /**
     * Filled by casting getContext() in initView; every date and select dialog needs it, so the
     * view must be inflated with an Activity context or the cast throws ClassCastException.
     */
    private Activity activity;
    private KeyValue transportMode;
    private KeyValue deliveryMode;
    private KeyValue receiptMode;
    private ArrayList<KeyValue> deliveryModeList;

    /**
     * Written by callers and read only in deliveryMode() when orderSet.delivery0Delivery is on. If
     * it is non-empty and parses to a float other than 0, self_pick is left out of the picker; an
     * empty value or "0" keeps it.
     */
    public String quantityText;

    private CreateOrderSet orderSet;
    private KeyValue truckType;
    private KeyValue truckLength;

    /**
     * A value of 0 means no date has been chosen; reset writes 0 back, and the getters return the
     * raw value, so callers must treat 0 as unset.
     */
    private long xpcdArrDateMillis;
    private long shudArrDateMillis;
    private long expectedReleaseTimeMillis;

    /**
     * Set from orderSet.trasportCreator in initFields and reset, or from mgrIdInfo in setEditSet;
     * getMgr returns it only when orderSet.mgrLockOpr is true.
     */
    private KeyValue mgr;
    private EditOrderData editOrderData;

    /**
     * Only a pick in the delivery-mode sheet sets this to true. Every setDeliveryMode call sets it
     * back to false, so defaults and edit loads never count as manual.
     */
    private boolean manualDeliveryMode = false; // 是否手动设置提货方式
    private TransportInfoListener transportInfoListener;

    public CreateOrderViewTransport(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewTransport(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewTransport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating must come before ButterKnife.bind, because the bound ids exist only in the
     * inflated layout; the title starts expanded, which matches the content being visible.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_transport, this);
        ButterKnife.bind(this, this);
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();

        activity = (Activity) getContext();
    }

    public void setOnTransportInfoChange(TransportInfoListener listener) {
        this.transportInfoListener = listener;
    }

    /**
     * Callback for the host screen. onDeliveryModeChanged fires on every setDeliveryMode call,
     * including a null or unchanged value, and onPickupChanged passes on each toggle of the pickup
     * checkbox.
     */
    public interface TransportInfoListener {

        void onDeliveryModeChanged();

        void onPickupChanged(boolean checked);

    }

    /**
     * Called as the last setup step in setSet, after deliveryModeList is assigned, because
     * applyDefaultDeliveryMode walks that list through setDeliveryModeForKey.
     */
    private void initFields() {

        // When mgrLockOpr is true the mgr row cannot be edited, and getMgr then returns the stored
        // mgr instead of the row's suggestion.
        mCoteMgrId.setContentEnable(!orderSet.mgrLockOpr);
        mgr = orderSet.trasportCreator;
        mCoteMgrId.setSugKeyValue(mgr);
        if (mgr != null) {
            mCoteMgrId.setContent(mgr.value);
        }
        mCoteMgrId.setMustSelectSug(true);

        applyDefaultDeliveryMode();
        applyDefaultReceiptMode();

        // 发票数量输入
        mCoteReceiptInfo.setContentInputType(2);

        applyDefaultReceiptInfo();

        // Tapping the title flips the extension flag, and the content row's visibility follows the
        // new flag; the click is wrapped in ThrottleClickListener.
        mCoittiTitle.setOnClickListener(new ThrottleClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
                mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
            }
        }));
    }

    /**
     * Opens a date picker set to the current time. On selection it stores the picked millis and
     * shows the date, with the year zero-padded to four digits and the month and day to two.
     */
    @OnClick(R.id.cott_xpcd_arr_date)
    void xpcdArrDate() {
        DateRangePickerDialog dialog = DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis());
        dialog.show(activity.getFragmentManager(), new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day, long millis) {
                xpcdArrDateMillis = millis;
                String time = String.format("%04d-%02d-%02d", year, month, day);
                mCottXpcdArrDate.setContent(time);
            }
        });
    }

    /**
     * Works like xpcdArrDate but fills shudArrDateMillis and its own row.
     */
    @OnClick(R.id.cott_shud_arr_date)
    void shudArrDate() {
        DateRangePickerDialog dialog = DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis());
        dialog.show(activity.getFragmentManager(), new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day, long millis) {
                shudArrDateMillis = millis;
                String time = String.format("%04d-%02d-%02d", year, month, day);
                mCottShudArrDate.setContent(time);
            }
        });
    }

    /**
     * Does nothing until setSet has supplied a transportModeList. The tapped position indexes that
     * same list, so the sheet and the lookup stay in step.
     */
    @OnClick(R.id.cott_trsp_mode)
    void transMode() {
        if (orderSet != null && orderSet.transportModeList != null) {
            CreateOrderHelper.showSelectDialog(activity, orderSet.transportModeList, new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                }

                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    setTransportMode(orderSet.transportModeList.get(position));
                }
            });
        }
    }

    /**
     * Does nothing while deliveryModeList is null; otherwise it shows a copy of the list, filtered
     * by quantity when delivery0Delivery is set.
     */
    @OnClick(R.id.cott_deliveryMode)
    void deliveryMode() {
        if (deliveryModeList != null) {
            // When delivery0Delivery is set, the picker list is copied from the current list on
            // every open. The self-pickup filter therefore follows the current quantityText rather
            // than an earlier one.
            final ArrayList<KeyValue> pickList = new ArrayList<>(deliveryModeList);
            if (orderSet.delivery0Delivery) {
                // 货量不为0时,移除提货方式列表中的自提选项

                if (!TextUtils.isEmpty(quantityText) && NumberUtils.parseFloatSafe(quantityText) != 0) {
                    // Only the first entry with key self_pick is removed, and the loop breaks
                    // right after remove(i), so shifted indices are never read. For example,
                    // quantityText "3.5" parses to 3.5 and drops self_pick, while "0" or "" keeps
                    // it.
                    for (int i = 0; i < pickList.size(); i++) {
                        if (TextUtils.equals("self_pick", pickList.get(i).key)) {
                            pickList.remove(i);
                            break;
                        }
                    }
                }
            }

            // The tapped position refers to pickList, not deliveryModeList, because removing
            // self_pick shifts every later index down by one.
            CreateOrderHelper.showSelectDialog(activity, pickList, new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                }

                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    // The manual flag is set after setDeliveryMode runs.
                    deliveryMode = pickList.get(position);
                    setDeliveryMode(deliveryMode);
                    // setDeliveryMode has just set this flag to false, so it has to be set to true
                    // after that call or a manual pick would never be recorded.
                    manualDeliveryMode = true;
                }
            });
        }
    }

    /**
     * Picks a truck type from orderSet.transportTruckTypeList; unlike the delivery mode, this
     * change does not notify transportInfoListener.
     */
    @OnClick(R.id.cott_truck_type)
    void truckType() {
        if (orderSet != null && orderSet.transportTruckTypeList != null) {
            CreateOrderHelper.showSelectDialog(activity, orderSet.transportTruckTypeList, new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                }

                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    truckType = orderSet.transportTruckTypeList.get(position);
                    mCottTruckType.setContent(truckType.value);
                }
            });
        }
    }

    /**
     * Used only by reset; it leaves getTruckType returning null and the row blank.
     */
    private void clearTruckType() {
        truckType = null;
        mCottTruckType.setContent("");
    }

    /**
     * Picks a truck length from orderSet.transportTruckLengthList; the position indexes the same
     * list the sheet was built from.
     */
    @OnClick(R.id.cott_truck_length)
    void truckLength() {
        if (orderSet != null && orderSet.transportTruckLengthList != null) {
            CreateOrderHelper.showSelectDialog(activity, orderSet.transportTruckLengthList, new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                }

                @Override
                public void onItemClick(ActionSheet actionSheet, int position) {
                    truckLength = orderSet.transportTruckLengthList.get(position);
                    mCottTruckLength.setContent(truckLength.value);
                }
            });
        }
    }

    private void clearTruckLength() {
        truckLength = null;
        mCottTruckLength.setContent("");
    }

    /**
     * Same flow as the two arrival-date pickers, filling expectedReleaseTimeMillis and the row
     * bound to cott_programmeDeliverTime.
     */
    @OnClick(R.id.cott_programmeDeliverTime)
    void releaseTime() {
        DateRangePickerDialog dialog = DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis());
        dialog.show(activity.getFragmentManager(), new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day, long millis) {
                expectedReleaseTimeMillis = millis;
                String time = String.format("%04d-%02d-%02d", year, month, day);
                mCottExpectedReleaseTime.setContent(time);
            }
        });
    }

    /**
     * The range picker starts with both ends at the current moment. A selection is accepted only
     * when start and end fall on the same year, month and day, and only the row text is stored; no
     * millis field keeps this range.
     */
    @OnClick(R.id.cott_co_pickup_date)
    void pickupDate() {

        final Date date = new Date();
        DateRangePickerDialog dialog = DateRangePickerDialog.newRangeInstance(2005, 1005, date.getTime(), date.getTime());
        dialog.showRange(activity.getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMillis, long endMills) {

                if ((startYear == endYear) && (startMonth == endMonth) && (startDay == endDay)) {

                    // Both ends keep their time of day, so a same-day pick shows as start time "~"
                    // end time in yyyy-MM-dd HH:mm form. A pick that spans two days shows a short
                    // toast and leaves the row unchanged.
                    String pickupDate = DateUtils.formatMillis("yyyy-MM-dd HH:mm", startMillis);
                    String ednDate = DateUtils.formatMillis("yyyy-MM-dd HH:mm", endMills);

                    String sender = pickupDate+"~"+ednDate;
                    mCottCoPickupDate.setContent(sender);
                } else {
                    Toast.makeText(getContext(), "预约提货时间不可跨天", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Takes the CreateOrderSet and sets up the whole section from it. It applies each row's
     * operate setting, hooks the notice and pickup checkboxes, selects the default transport mode,
     * copies the delivery mode list, then calls initFields and binds the receipt type picker.
     * Listeners registered before this call also hear the default delivery mode chosen here.
     */
    public void setSet(CreateOrderSet set) {
        orderSet = set;
        CreateOrderHelper.applyOperate(mCottXpcdArrDate, orderSet.xpcdArrDate);
        CreateOrderHelper.applyOperate(mCottShudArrDate, orderSet.shudArrDate);
        CreateOrderHelper.applyOperate(mCottTruckType, orderSet.truckType);
        CreateOrderHelper.applyOperate(mCottTruckLength, orderSet.truckLength);
        CreateOrderHelper.applyOperate(mCoteMgrId, orderSet.mgrId);
        mCoteMgrId.setContentInputType(1);
        CreateOrderHelper.applyOperate(mCotcbNoticeDelivery, orderSet.noticeDelivery);

        // 等通知放货 自动填充订单备注
        mCotcbNoticeDelivery.setOnCheckedChange(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The remark is filled only when mNoticeToRelease contains "auto_fill"; unchecking
                // then sets the whole remark to empty, including any text the user typed.
                if (orderSet.mNoticeToRelease != null && orderSet.mNoticeToRelease.contains("auto_fill")) {
                    mCoteRemark.setContent(isChecked ? "等通知放货" : "");
                }

            }
        });

        // 是否上门提货
        CreateOrderHelper.applyOperate(mCotcbPickup, orderSet.pickup);

        // transportInfoListener is read at toggle time, so a listener registered after setSet
        // still receives pickup changes.
        mCotcbPickup.setOnCheckedChange(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 上门提货

                if (transportInfoListener != null) {
                    transportInfoListener.onPickupChanged(isChecked);
                }
            }
        });

        // 预约提货时间
        CreateOrderHelper.applyOperate(mCottCoPickupDate, orderSet.CoPickupDate);

        // 发票信息
        CreateOrderHelper.applyOperate(mCoteReceiptInfo, orderSet.receiptInfo);
        CreateOrderHelper.applyOperate(mCoteReceiptNum, orderSet.receiptNum);
        CreateOrderHelper.applyOperate(mCottExpectedReleaseTime, orderSet.expectedReleaseTime);
        CreateOrderHelper.applyOperate(mCoteReceiptRequire, orderSet.receiptRequire);
        mCoteReceiptRequire.setContentInputType(1);

        CreateOrderHelper.applyOperate(mCottTrspMode, orderSet.trspMode);
        // Runs right after the trspMode operate is applied, so the default is shown in a row that
        // is already set up.
        applyDefaultTransportMode();
        CreateOrderHelper.applyOperate(mCoteInnerRemark, orderSet.innerRemark);
        CreateOrderHelper.applyOperate(mCoteRemark, orderSet.remark);

        mCoteRemark.setContentInputType(1);

        // Must be assigned before initFields below, since the default delivery mode lookup
        // iterates this list.
        deliveryModeList = orderSet.getTransportModeList();

        initFields();

        bindReceiptModeClick();
    }

    /**
     * 发货信息默认受新建订单默认信息影响<br />
     * 提货方式 - 个人>公共<br />
     * 发票数量 - 个人>公共<br />
     * 发票类型 - 个人>公共
     */

    private void applyDefaultDeliveryMode() {
        // The personal key wins when it is non-empty. Otherwise the public key is used, and if it
        // matches nothing setDeliveryModeForKey clears the mode to null.
        if (TextUtils.isEmpty(orderSet.deliveryWayPsnDef)) {
            setDeliveryModeForKey(orderSet.deliveryWayPublic);
        } else {
            setDeliveryModeForKey(orderSet.deliveryWayPsnDef);
        }
    }

    private void applyDefaultReceiptMode() {
        // Tries three levels: personal key, then public key, then the first receipt mode in the
        // list. A non-empty key that matches no entry leaves receiptMode as it was, without
        // falling back to the first entry.
        if (!TextUtils.isEmpty(orderSet.receiptTypePsnDef)) {
            setReceiptModeForKey(orderSet.receiptTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.receiptTypePublic)) {
            setReceiptModeForKey(orderSet.receiptTypePublic);
        } else {
            setReceiptMode(orderSet.transportReceiptMode.get(0));
        }
    }

    private void applyDefaultReceiptInfo() {
        // Only the personal value's emptiness is checked; when it is empty, the public value is
        // shown as it is, even if it is empty too.
        if (TextUtils.isEmpty(orderSet.receiptNumPsnDef)) {
            mCoteReceiptInfo.setContent(orderSet.receiptNumPublic);
        } else {
            mCoteReceiptInfo.setContent(orderSet.receiptNumPsnDef);
        }
    }

    private void applyDefaultTransportMode() {
        // A non-empty key that matches nothing leaves the current transport mode in place; only
        // when both keys are empty is the row cleared through setTransportMode(null).
        if (!TextUtils.isEmpty(orderSet.transportTypePsnDef)) {
            setTransportModeForKey(orderSet.transportTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.transportTypePublic)) {
            setTransportModeForKey(orderSet.transportTypePublic);
        } else {
            setTransportMode(null);
        }
    }

    /**
     * Loads a saved order on top of the defaults set by setSet, which must already have run. Each
     * field present in data sets both the shown value and whether the row can be edited. The three
     * date fields are read without a null check on the field itself, unlike the others.
     */
    public void setEditSet(EditOrderData data) {

        editOrderData = data;

        // 预期提货
        if (!TextUtils.isEmpty(editOrderData.xpcdArrDate.value)) {
            mCottXpcdArrDate.setEnabled(editOrderData.xpcdArrDate.editable);
            String d = "yyyy-MM-dd";

            // A date-only value of 10 characters keeps the short pattern, while a longer value
            // that includes a time, such as 19 characters with HH:mm:ss, uses the full pattern;
            // either way the row shows only the date.
            if (editOrderData.xpcdArrDate.value.length() > 10) {
                d = "yyyy-MM-dd HH:mm:ss";
            }

            xpcdArrDateMillis = DateUtils.parseMillis(d, editOrderData.xpcdArrDate.value);
            mCottXpcdArrDate.setContent(DateUtils.formatMillis("yyyy-MM-dd", xpcdArrDateMillis));
        }

        // 承运到货
        if (!TextUtils.isEmpty(editOrderData.shudArrDate.value)) {
            mCottShudArrDate.setEnabled(editOrderData.shudArrDate.editable);
            // Unlike xpcdArrDate, this value is always parsed with the full date-time pattern.
            shudArrDateMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", editOrderData.shudArrDate.value);
            mCottShudArrDate.setContent(DateUtils.formatMillis("yyyy-MM-dd", shudArrDateMillis));
        }

        // 发货信息
        if (data.deliveryMode != null) {
            // The saved mode is looked up in the current deliveryModeList before any filtering
            // below, so it shows even if the filtered list would not offer it.
            setDeliveryModeForKey(data.deliveryMode.value);
            mCottDeliveryMode.setEnabled(data.deliveryMode.editable);

            // 线路不可编辑时，过滤提货方式列表
            if ((data.route != null && !data.route.editable)) {
                // With a non-editable route, the keys direct_truck, direct_complete and
                // without_arr are dropped from the list the delivery picker will offer.
                ArrayList<KeyValue> keyValues = new ArrayList<>();
                for (KeyValue it: orderSet.getTransportModeList()) {
                    if (!TextUtils.equals(it.key,"direct_truck") && !TextUtils.equals(it.key,"direct_complete") && !TextUtils.equals(it.key,"without_arr")) {
                        keyValues.add(it);
                    }
                }

                if (data.transMode != null && (TextUtils.equals(data.transMode.value,"1") || TextUtils.equals(data.transMode.value,"2"))) {
                    // With transMode "1" or "2", direct_delivery is also removed; which entry
                    // counts as a match depends on KeyValue's equals.
                    keyValues.remove(new KeyValue("direct_delivery","direct_delivery"));
                }
                // This replaces the list used by later picker opens and key lookups; a later
                // setSet call would overwrite it again.
                setDeliveryModeList(keyValues);
            }
        }

        // 车长车型
        if (data.truckType != null) {
            setTruckTypeForKey(data.truckType.value);
            mCottTruckType.setEnabled(data.truckType.editable);
        }
        if (data.truckLength != null) {
            setTruckLengthForKey(data.truckLength.value);
            mCottTruckLength.setEnabled(data.truckLength.editable);
        }

        if (data.mgrIdInfo != null) {
            // Built from the id and display of mgrIdInfo, so both the stored mgr and the row
            // suggestion reflect the saved order.
            mgr = new KeyValue(data.mgrIdInfo.id, data.mgrIdInfo.display);
            mCoteMgrId.setSugKeyValue(mgr);
            mCoteMgrId.setContent(mgr.value);
        }

        // 等通知放货
        if (data.noticeDelivery != null) {
            // The notice flag is stored as the string "1", while pickup below uses "true"; any
            // other value unchecks the box.
            mCotcbNoticeDelivery.setChecked(TextUtils.equals(data.noticeDelivery.value, "1"));
            mCotcbNoticeDelivery.setCheckedEnabled(data.noticeDelivery.editable);
        }

        // 是否上门提货
        if (data.pickup != null) {
            mCotcbPickup.setChecked(TextUtils.equals(data.pickup.value, "true"));
            mCotcbPickup.setCheckedEnabled(data.pickup.editable);
        }

        // 发票信息
        if (data.receiptCat != null) {
            // A key that matches no receipt mode leaves the default chosen in setSet.
            setReceiptModeForKey(data.receiptCat.value);
        }

        if (data.receiptN != null) {
            mCoteReceiptInfo.setContent(data.receiptN.value);
            mCoteReceiptInfo.setContentEnable(data.receiptN.editable);
        }

        if (data.receiptNum != null) {
            mCoteReceiptNum.setContent(data.receiptNum.value);
            mCoteReceiptNum.setContentEnable(data.receiptNum.editable);
        }

        if (!TextUtils.isEmpty(editOrderData.expectedReleaseTime.value)) {
            mCottExpectedReleaseTime.setEnabled(editOrderData.expectedReleaseTime.editable);
            expectedReleaseTimeMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", editOrderData.expectedReleaseTime.value);
            mCottExpectedReleaseTime.setContent(DateUtils.formatMillis("yyyy-MM-dd", expectedReleaseTimeMillis));
        }


        if (data.receiptRequire != null) {
            mCoteReceiptRequire.setContent(data.receiptRequire.value);
            mCoteReceiptRequire.setContentEnable(data.receiptRequire.editable);
        }

        if (data.trspMode != null) {
            // As with the default, an unmatched saved key keeps the transport mode already chosen.
            setTransportModeForKey(data.trspMode.value);
            mCottTrspMode.setEnabled(data.trspMode.editable);
        }

        if (data.innerRemark != null) {
            mCoteInnerRemark.setContent(data.innerRemark.value);
            mCoteInnerRemark.setContentEnable(data.innerRemark.editable);
        }

        if (data.remark != null) {
            mCoteRemark.setContent(data.remark.value);
            mCoteRemark.setContentEnable(data.remark.editable);
        }
    }

    /**
     * Sets the expanded state from outside; visibility is read back from the title so both always
     * agree.
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Does nothing when the list is null and leaves the mode unchanged when no key matches; the
     * first matching entry wins.
     */
    public void setTransportModeForKey(String key) {
        if (orderSet.transportModeList != null) {
            for (final KeyValue transportMode : orderSet.transportModeList) {
                if (TextUtils.equals(key, transportMode.key)) {
                    setTransportMode(transportMode);
                    break;
                }
            }
        }
    }

    /**
     * Unlike the transport and truck lookups, a missing key here clears the mode, and that clear
     * still notifies the listener.
     */
    public void setDeliveryModeForKey(String key) {
        for (final KeyValue deliveryModeOne : deliveryModeList) {
            if (TextUtils.equals(key, deliveryModeOne.key)) {
                setDeliveryMode(deliveryModeOne);
                return;
            }
        }
        setDeliveryMode(null);
    }

    /**
     * Every call notifies the listener and sets manualDeliveryMode to false, even for null or an
     * unchanged mode.
     */
    public void setDeliveryMode(KeyValue mode) {
        deliveryMode = mode;
        if (deliveryMode != null) {
            mCottDeliveryMode.setContent(deliveryMode.value);
        } else {
            mCottDeliveryMode.setContent("");
        }

        if (transportInfoListener != null) {
            transportInfoListener.onDeliveryModeChanged();
        }
        manualDeliveryMode = false;
    }

    /**
     * Only the first matching entry is taken; with no match, the earlier truck type and its text
     * stay as they were.
     */
    private void setTruckTypeForKey(String key) {
        for (final KeyValue truckTypeOne : orderSet.transportTruckTypeList) {
            if (TextUtils.equals(key, truckTypeOne.key)) {
                truckType = truckTypeOne;
                mCottTruckType.setContent(truckType.value);
                break;
            }
        }
    }

    /**
     * Same lookup as setTruckTypeForKey, applied to truck lengths.
     */
    private void setTruckLengthForKey(String key) {
        for (final KeyValue truckLengthOne : orderSet.transportTruckLengthList) {
            if (TextUtils.equals(key, truckLengthOne.key)) {
                truckLength = truckLengthOne;
                mCottTruckLength.setContent(truckLength.value);
                break;
            }
        }
    }

    // 绑定发票类型点击
    private void bindReceiptModeClick() {
        // The receipt type is picked by tapping the receipt info row's subtitle, and the choice is
        // shown back in that subtitle.
        mCoteReceiptInfo.setSubTitleExpendOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderSet != null && orderSet.transportReceiptMode != null) {
                    CreateOrderHelper.showSelectDialog(activity, orderSet.transportReceiptMode, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                        }

                        @Override
                        public void onItemClick(ActionSheet actionSheet, int i) {
                            setReceiptMode(orderSet.transportReceiptMode.get(i));
                        }
                    });
                }
            }
        });
    }

    private void setReceiptModeForKey(String key) {
        // Stops at the first match; with no match, receiptMode and the subtitle keep their earlier
        // value.
        for (final KeyValue receiptTypeOne : orderSet.transportReceiptMode) {
            if (TextUtils.equals(key, receiptTypeOne.key)) {
                setReceiptMode(receiptTypeOne);
                break;
            }
        }
    }

    private void setReceiptMode(KeyValue mode) {
        receiptMode = mode;
        // The subtitle of the receipt info row shows the mode; the number typed in that row stays
        // separate.
        mCoteReceiptInfo.setSubTitleExpend(receiptMode.value);
    }

    /**
     * Passing null clears the row, which applyDefaultTransportMode relies on when neither default
     * key is set.
     */
    private void setTransportMode(KeyValue mode) {
        transportMode = mode;
        if (transportMode == null) {
            mCottTrspMode.setContent("");
        } else {
            mCottTrspMode.setContent(transportMode.value);
        }
    }


    public KeyValue getTransMode() {
        return transportMode;
    }

    public KeyValue getTruckType() {
        return truckType;
    }

    public KeyValue getDeliveryMode() {
        return deliveryMode;
    }

    public KeyValue getReceiptMode() {
        return receiptMode;
    }

    public long getXpcdArrDateMillis() {
        return xpcdArrDateMillis;
    }

    public long getShudArrDateMillis() {
        return shudArrDateMillis;
    }

    public KeyValue getTruckLength() {
        return truckLength;
    }

    public KeyValue getMgr() {
        // When locked, this returns the mgr set by setSet, setEditSet or reset; when unlocked, it
        // returns whatever suggestion the row holds now, which may differ from mgr after the user
        // edits it.
        if (orderSet.mgrLockOpr) {
            return mgr;
        } else {
            return mCoteMgrId.getSugKeyValue();
        }
    }

    public long getExpectedReleaseTimeMillis() {
        return expectedReleaseTimeMillis;
    }

    public CreateOrderTextEdit getCoteMgrId() {
        return mCoteMgrId;
    }

    public CreateOrderTextCheckBox getCotcbNoticeDelivery() {
        return mCotcbNoticeDelivery;
    }

    public CreateOrderTextCheckBox getCotcbPickup() {
        return mCotcbPickup;
    }

    public CreateOrderTextEdit getCoteReceiptInfo() {
        return mCoteReceiptInfo;
    }

    public CreateOrderTextEdit getCoteReceiptRequire() {
        return mCoteReceiptRequire;
    }

    public CreateOrderTextEdit getCoteReceiptNum() {
        return mCoteReceiptNum;
    }

    public CreateOrderTextEdit getCoteInnerRemark() {
        return mCoteInnerRemark;
    }

    public CreateOrderTextEdit getCoteRemark() {
        return mCoteRemark;
    }

    public CreateOrderTextText getCottTrspMode() {
        return mCottTrspMode;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public CreateOrderTextText getCottDeliveryMode() {
        return mCottDeliveryMode;
    }

    public CreateOrderTextText getCottTruckTypeMode() {
        return mCottTruckType;
    }

    public CreateOrderTextText getCottTruckLengthMode() {
        return mCottTruckLength;
    }

    public CreateOrderTextText getCottCoPickupDate() {
        return mCottCoPickupDate;
    }

    /**
     * Stores the reference directly; deliveryMode() copies it on each open, so filtering there
     * never changes the caller's list.
     */
    public void setDeliveryModeList(ArrayList<KeyValue> deliveryModeList) {
        this.deliveryModeList = deliveryModeList;
    }

    /**
     * True only after a pick in the delivery-mode sheet; it is false again after any programmatic
     * setDeliveryMode, including the one in reset.
     */
    public boolean getManualDeliveryMode() {
        return manualDeliveryMode;
    }

    /**
     * Returns the section to a new-order state. Dates go back to 0 and blank rows, and the
     * delivery, receipt and transport modes get their defaults again, which also notifies the
     * delivery listener and clears the manual flag. Truck choices, checkboxes and text fields are
     * cleared, the receipt number is emptied rather than set to its default, and mgr is reset only
     * when mgrLockOpr is false.
     */
    public void reset() {
        xpcdArrDateMillis = 0;
        mCottXpcdArrDate.setContent("");
        shudArrDateMillis = 0;
        mCottShudArrDate.setContent("");
        applyDefaultDeliveryMode();
        clearTruckType();
        clearTruckLength();
        if (!orderSet.mgrLockOpr) {
            mgr = orderSet.trasportCreator;
            if (mgr != null) {
                mCoteMgrId.setSugKeyValue(mgr);
                mCoteMgrId.setContent(mgr.value);
            } else {
                mCoteMgrId.setSugKeyValue(null);
                mCoteMgrId.setContent("");
            }
        }

        mCotcbNoticeDelivery.setChecked(false);

        mCotcbPickup.setChecked(false);

        applyDefaultReceiptMode();
        mCoteReceiptInfo.setContent("");
        mCoteReceiptNum.setContent("");
        expectedReleaseTimeMillis = 0;
        mCottExpectedReleaseTime.setContent("");
        mCoteReceiptRequire.setContent("");
        applyDefaultTransportMode();
        mCoteInnerRemark.setContent("");
        mCoteRemark.setContent("");
    }

}
