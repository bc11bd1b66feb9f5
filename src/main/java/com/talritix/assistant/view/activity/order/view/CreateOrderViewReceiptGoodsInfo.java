/*
 * Collapsible form section for order creation that holds a consignee's customer number, industry,
 * company, name, mobile, phone, ID number, address, address remark and pickup distance. After
 * inflation and binding, setSet must be called before clear, because it stores the settings that
 * clear later reads without a null check; setSet also configures each row and fills defaults.
 * Callers then fill rows from a consignee, an edit-order record, an address suggestion or a
 * distance string, and read values back through the string getters. Tapping the title flips its
 * expanded state and shows or hides the content block to match.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditAddressInfo;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;

/**
 * 开单 收货人信息
 */

public class CreateOrderViewReceiptGoodsInfo extends LinearLayout {

    /**
     * Settings kept from setSet; applySetDefaults reads them again on every clear to restore
     * default values.
     */
    private CreateOrderSet set;
    private ConsigneeBean consignee;
    private Activity activity;

    /**
     * Each constructor ends in initViews, so the rows exist whether the view is built in code or
     * from XML.
     */
    public CreateOrderViewReceiptGoodsInfo(Context context) {
        super(context);
        initViews();
    }

    public CreateOrderViewReceiptGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreateOrderViewReceiptGoodsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so ButterKnife.bind(this, this) uses this view both as
        // the field target and as the root searched for the ids.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_receipt_goods_info, this);
        ButterKnife.bind(this, this);

        // Stops the inner NestedScrollView from taking part in nested scrolling with its parents.
        mNestScrollView.setNestedScrollingEnabled(false);

        // Marks the title as expanded; the content block keeps the visibility the layout gives it
        // until title() or setExtension runs.
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) getContext();
    }

    /**
     * Empties every row and the address suggestion, then reapplies defaults. For example, with
     * corCeeUponLastPsnDef true and a default name set, the name row shows that name again, while
     * customer number, industry, address and distance stay empty because no default covers them.
     */
    public void clear() {
        mCoteCeeCno.setContent("");
        mCoteCeeIndut.setContent("");
        mCoteCeeCom.setContent("");
        mCoteCeeName.setContent("");
        mCoteCeeMobile.setContent("");
        mCoteCeePhone.setContent("");
        mCoteCeeIdNum.setContent("");
        mCoteCeeAddrInfo.setSugKeyValue(null);
        mCoteCeeAddrInfo.setContent("");
        mCoteCeeArea.setContent("");
        mCottCeePickDist.setContent("");
        applySetDefaults();
    }

    /**
     * Fills company, name, mobile, phone, ID number and address remark from the stored settings
     * only when corCeeUponLastPsnDef is true; set must already be non-null.
     */
    private void applySetDefaults() {
        if (set.corCeeUponLastPsnDef) {
            CreateOrderHelper.setContentFromValue(mCoteCeeCom, set.ceeComDef);
            CreateOrderHelper.setContentFromValue(mCoteCeeName, set.ceeNameDef);
            CreateOrderHelper.setContentFromValue(mCoteCeeMobile, set.ceeMobileDef);
            CreateOrderHelper.setContentFromValue(mCoteCeePhone, set.ceePhoneDef);
            CreateOrderHelper.setContentFromValue(mCoteCeeIdNum, set.ceeIdNumDef);

            CreateOrderHelper.setContentFromValue(mCoteCeeArea, set.ceeAddrRemarkDef);
        }
    }

    /**
     * Unlike applySetDefaults, ignores corCeeUponLastPsnDef, checks set for null, and covers name,
     * industry, mobile and address remark instead of company, phone and ID number.
     */
    public void fillDefaultsFromSet() {
        if (set != null) {
            CreateOrderHelper.setContentFromValue(mCoteCeeName, set.ceeNameDef);
            CreateOrderHelper.setContentFromValue(mCoteCeeIndut, set.ceeIndustry);
            CreateOrderHelper.setContentFromValue(mCoteCeeMobile, set.ceeMobileDef);
            CreateOrderHelper.setContentFromValue(mCoteCeeArea, set.ceeAddrRemarkDef);
        }
    }

    /**
     * Returns the key/value pair stored through setAddress or cleared by clear, not the text typed
     * in the row.
     */
    public KeyValue getCeeAddress() {
        return mCoteCeeAddrInfo.getSugKeyValue();
    }

    public String getCeeArea() {
        return mCoteCeeArea.getContent();
    }

    public String getCeeCno() {
        return mCoteCeeCno.getContent();
    }

    public String getCeeCom() {
        return mCoteCeeCom.getContent();
    }

    public String getCeeIdNum() {
        return mCoteCeeIdNum.getContent();
    }

    public String getCeeIndut() {
        return mCoteCeeIndut.getContent();
    }

    public String getCeeMobile() {
        return mCoteCeeMobile.getContent();
    }

    public String getCeeName() {
        return mCoteCeeName.getContent();
    }

    public String getCeePhone() {
        return mCoteCeePhone.getContent();
    }

    /**
     * This row's text comes only from setDistance or setEditSet-free defaults, since setSet
     * disables its content.
     */
    public String getCeePickDist() {
        return mCottCeePickDist.getContent();
    }

    /**
     * The widget getters let callers configure or read rows directly beyond what the string
     * getters offer.
     */
    public CreateOrderTextEdit getCoteCeeAddrInfo() {
        return mCoteCeeAddrInfo;
    }

    public CreateOrderTextEdit getCoteCeeArea() {
        return mCoteCeeArea;
    }

    public CreateOrderTextEdit getCoteCeeCno() {
        return mCoteCeeCno;
    }

    public CreateOrderTextEdit getCoteCeeCom() {
        return mCoteCeeCom;
    }

    public CreateOrderTextEdit getCoteCeeIdNum() {
        return mCoteCeeIdNum;
    }

    public CreateOrderTextEdit getCoteCeeIndut() {
        return mCoteCeeIndut;
    }

    public CreateOrderTextEdit getCoteCeeMobile() {
        return mCoteCeeMobile;
    }

    public CreateOrderTextEdit getCoteCeeName() {
        return mCoteCeeName;
    }

    public CreateOrderTextEdit getCoteCeePhone() {
        return mCoteCeePhone;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    /**
     * A null argument clears the stored pair but leaves the row's text as it was; a non-null one
     * also shows its value.
     */
    public void setAddress(KeyValue ceeAddress) {
        mCoteCeeAddrInfo.setSugKeyValue(ceeAddress);
        if (ceeAddress != null) {
            mCoteCeeAddrInfo.setContent(ceeAddress.value);
        }
    }

    /**
     * The consignee must be non-null; address, address remark and distance are left untouched.
     */
    public void setConsignee(ConsigneeBean consignee) {
        this.consignee = consignee;

        mCoteCeeCno.setContent(this.consignee.customer_no);
        mCoteCeeIndut.setContent(this.consignee.industry);
        mCoteCeeCom.setContent(this.consignee.customer_cname);
        mCoteCeeName.setContent(this.consignee.name);
        mCoteCeeMobile.setContent(this.consignee.telephone);
        mCoteCeePhone.setContent(this.consignee.phone);
        mCoteCeeIdNum.setContent(this.consignee.idNum);
    }

    public void setDistance(String distance) {
        mCottCeePickDist.setContent(distance);
    }

    /**
     * Each row is filled and locked or unlocked only when its entry is non-null, so absent entries
     * keep current content and state.
     */
    public void setEditSet(EditOrderData editOrderData) {

        if (editOrderData.ceeCustomerNo != null) {
            mCoteCeeCno.setContent(editOrderData.ceeCustomerNo.value);
            mCoteCeeCno.setContentEnable(editOrderData.ceeCustomerNo.editable);
        }

        if (editOrderData.ceeIndustry != null) {
            mCoteCeeIndut.setContent(editOrderData.ceeIndustry.value);
            mCoteCeeIndut.setContentEnable(editOrderData.ceeIndustry.editable);
        }

        if (editOrderData.ceeCom != null) {
            mCoteCeeCom.setContent(editOrderData.ceeCom.value);
            mCoteCeeCom.setContentEnable(editOrderData.ceeCom.editable);
        }

        if (editOrderData.ceeName != null) {
            mCoteCeeName.setContent(editOrderData.ceeName.value);
            mCoteCeeName.setContentEnable(editOrderData.ceeName.editable);
        }
        // The hide layout is shown only when the key is in mPermHide; this runs even when ceeName
        // is null, so mPermHide must be non-null. Only name, mobile, address and address remark
        // get this treatment.
        mCoteCeeName.setHideLayoutVisible(editOrderData.mPermHide.containsKey("cee_name"));

        if (editOrderData.ceeMobile != null) {
            mCoteCeeMobile.setContent(editOrderData.ceeMobile.value);
            mCoteCeeMobile.setContentEnable(editOrderData.ceeMobile.editable);
        }
        mCoteCeeMobile.setHideLayoutVisible(editOrderData.mPermHide.containsKey("cee_mobile"));

        if (editOrderData.ceePhone != null) {
            mCoteCeePhone.setContent(editOrderData.ceePhone.value);
            mCoteCeePhone.setContentEnable(editOrderData.ceePhone.editable);
        }

        if (editOrderData.ceeIdNum != null) {
            mCoteCeeIdNum.setContent(editOrderData.ceeIdNum.value);
            mCoteCeeIdNum.setContentEnable(editOrderData.ceeIdNum.editable);
        }

        // The address row shows showVal and toggles setEnabled on the whole row, unlike the other
        // rows, which use setContentEnable.
        if (editOrderData.ceeAddrInfo != null) {
            mCoteCeeAddrInfo.setContent(editOrderData.ceeAddrInfo.showVal);
            mCoteCeeAddrInfo.setEnabled(editOrderData.ceeAddrInfo.editable);
        }
        mCoteCeeAddrInfo.setHideLayoutVisible(editOrderData.mPermHide.containsKey("cee_addr_info"));

        if (editOrderData.ceeAddrRemark != null) {
            mCoteCeeArea.setContent(editOrderData.ceeAddrRemark.value);
            mCoteCeeArea.setContentEnable(editOrderData.ceeAddrRemark.editable);
        }
        mCoteCeeArea.setHideLayoutVisible(editOrderData.mPermHide.containsKey("cee_addr_remark"));
    }

    /**
     * Visibility follows what the title reports back after the change, keeping header and content
     * in step.
     */
    public void setExtension(boolean extension) {
        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    public void setOnCeeAddress(YEditText.OnTextAfterInputListener onCeeAddressChange) {
        mCoteCeeAddrInfo.setOnContentTextChange(onCeeAddressChange);
    }

    /**
     * Applies each field's operate settings to its row, fixes input types, then fills defaults.
     */
    public void setSet(CreateOrderSet set) {
        this.set = set;

        CreateOrderHelper.applyOperate(mCoteCeeCno, this.set.ceeCno);

        CreateOrderHelper.applyOperate(mCoteCeeIndut, this.set.ceeIndut);

        CreateOrderHelper.applyOperate(mCoteCeeCom, this.set.ceeCom);

        // Name and mobile receive only their required flag rather than the full operate settings.
        mCoteCeeName.setRequire(this.set.ceeName.getRequired());
        mCoteCeeName.setContentInputType(InputType.TYPE_CLASS_TEXT);

        mCoteCeeMobile.setRequire(this.set.ceeMobile.getRequired());
        mCoteCeeMobile.setContentInputType(InputType.TYPE_CLASS_PHONE);

        CreateOrderHelper.applyOperate(mCoteCeePhone, this.set.ceePhone);
        mCoteCeePhone.setContentInputType(InputType.TYPE_CLASS_PHONE);

        CreateOrderHelper.applyOperate(mCoteCeeIdNum, this.set.ceeIdNum);
        // Limits ID number input to digits plus x or X.
        mCoteCeeIdNum.setContentInputDigits("0123456789xX");

        CreateOrderHelper.applyOperate(mCoteCeeAddrInfo, this.set.ceeAddrInfo);
        mCoteCeeAddrInfo.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mCoteCeeAddrInfo.setMustSelectSug(this.set.ceeAddrLock);

        CreateOrderHelper.applyOperate(mCoteCeeArea, this.set.ceeArea);

        // Pickup distance is display-only: content and title are disabled after the operate
        // settings apply.
        CreateOrderHelper.applyOperate(mCottCeePickDist, this.set.ceePickDist);
        mCottCeePickDist.setContentEnable(false);
        mCottCeePickDist.setTitleEnable(false);

        // Defaults are written last so they land in rows that are already configured.
        applySetDefaults();
    }

    /**
     * Toggles the expanded state and shows or hides the content to match it.
     */
    @OnClick(R.id.coitti_title) void title() {
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /**
     * Fields stay package-private so the generated binding class in this package can assign them.
     */
    @BindView(R.id.nest_scroll_view) NestedScrollView mNestScrollView;

    @BindView(R.id.coitti_title) CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R.id.ll_content) LinearLayout mLlContent;
    @BindView(R.id.cote_cee_cno) CreateOrderTextEdit mCoteCeeCno;
    @BindView(R.id.cote_cee_indut) CreateOrderTextEdit mCoteCeeIndut;
    @BindView(R.id.cote_cee_com) CreateOrderTextEdit mCoteCeeCom;
    @BindView(R.id.cote_cee_name) CreateOrderTextEdit mCoteCeeName;
    @BindView(R.id.cote_cee_mobile) CreateOrderTextEdit mCoteCeeMobile;
    @BindView(R.id.cote_cee_phone) CreateOrderTextEdit mCoteCeePhone;
    @BindView(R.id.cote_cee_id_num) CreateOrderTextEdit mCoteCeeIdNum;
    @BindView(R.id.cote_cee_addr_info) CreateOrderTextEdit mCoteCeeAddrInfo;
    @BindView(R.id.cote_cee_area) CreateOrderTextEdit mCoteCeeArea;
    @BindView(R.id.cott_cee_pick_dist) CreateOrderTextText mCottCeePickDist;
}
