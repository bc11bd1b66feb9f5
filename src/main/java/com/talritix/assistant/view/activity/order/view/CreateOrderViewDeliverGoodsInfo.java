/*
 * A collapsible form section for an order's shipper details: delivery mode, payee bank
 * information, and the shipper's number, industry, company, name, phones, ID, address and pickup
 * distance. setSet must run first. It stores the CreateOrderSet that the key lookups, the default
 * rules and the pick dialogs read, and it configures each field's operate rule and input type.
 * After that, setConsignor fills the fields from a suggested shipper, setEditSet fills them from
 * an order being edited, and reset clears them back to the configured defaults. The getters expose
 * the field widgets and their current text, plus the chosen delivery mode and bank as KeyValue
 * objects.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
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
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.widget.picker.ActionSheet;

import java.util.ArrayList;

/*
 * 发货信息
 * */
public class CreateOrderViewDeliverGoodsInfo extends LinearLayout {

    @BindView(R.id.coie_title)
    CreateOrderImgTextTextImg mCoittiTitle;

    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestScrollView;
    // 内容
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.cott_delivery_mode)
    CreateOrderTextText mCottDeliveryMode;

    @BindView(R.id.cote_card_holder)
    CreateOrderTextEdit mCoteCardHolder;

    @BindView(R.id.cote_contact_phone)
    CreateOrderTextEdit mCoteContactPhone;

    @BindView(R.id.cott_open_bank)
    CreateOrderTextText mCottOpenBank;

    @BindView(R.id.cote_bank_card_num)
    CreateOrderTextEdit mCoteBankBCardNum;

    @BindView(R.id.cote_cor_no)
    CreateOrderTextEdit mCoteCorCno;

    @BindView(R.id.cote_cor_indut)
    CreateOrderTextEdit mCoteCorIndut;

    @BindView(R.id.cote_cor_com)
    CreateOrderTextEdit mCoteCorCom;

    @BindView(R.id.cote_cor_name)
    CreateOrderTextEdit mCoteCorName;

    @BindView(R.id.cote_cor_mobilephone)
    CreateOrderTextEdit mCoteCorMobile;

    @BindView(R.id.cote_cor_phone)
    CreateOrderTextEdit mCoteCorPhone;

    @BindView(R.id.cote_cor_idnum)
    CreateOrderTextEdit mCoteCorIdNum;

    @BindView(R.id.cote_cor_addrinfo)
    CreateOrderTextEdit mcoteCorAddrInfo;

    // 详细地址
    @BindView(R.id.cote_cor_area)
    CreateOrderTextEdit mcoteCorArea;

    @BindView(R.id.cott_cor_pick_dist)
    CreateOrderTextText mCottCorPickDist;

    private KeyValue deliveryMode;  // 交货方式
    private KeyValue openBank;  // 开户银行
    /**
     * Configuration passed to setSet. It stays null until then, and every method that reads it
     * without a null check needs setSet to have run first.
     */
    private CreateOrderSet set;
    private ConsignorBean consignor;
    /**
     * Host screen used to show the pick dialogs. It is taken from the inflation context, so this
     * view must be created with an Activity context.
     */
    private Activity activity;

    public CreateOrderViewDeliverGoodsInfo(Context context) {
        super(context);
        init();
    }

    public CreateOrderViewDeliverGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateOrderViewDeliverGoodsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Each constructor calls this, so the layout is inflated and the fields are bound before any
     * setter runs. The section starts expanded with a bold title.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_deliver_goods_info,this);
        ButterKnife.bind(this,this);
        // Nested scrolling is turned off here, so this inner scroll view does not take part in
        // nested scrolling with any parent.
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();
        // This cast fails with a ClassCastException if the view is inflated with a non-Activity
        // context, such as an application context.
        activity = (Activity) getContext();
    }

    @OnClick(R.id.coie_title)
    void title(){
        // The title's extension flag is the single source of truth: it is flipped first, and the
        // content's visibility is then read back from it.
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    @OnClick(R.id.cott_delivery_mode)
    void deliveryMode(){
        if (null != set) {
            ArrayList<KeyValue> coDeliveryMode = set.coDeliveryMode;
            if(null != coDeliveryMode){
                // No dialog opens if setSet has not run or the configuration has no delivery-mode
                // list, so a tap is simply ignored.
                CreateOrderHelper.showSelectDialog(activity,coDeliveryMode, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        // The index refers to the list the sheet was built from, so picking the
                        // third row selects coDeliveryMode.get(2). The choice goes through
                        // setDeliveryMode so the stored value and the label stay in step.
                        setDeliveryMode(set.coDeliveryMode.get(index));

                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                });
            }
        }
    }

    @OnClick(R.id.cott_open_bank)
    void openBank(){
        if (null != set) {
            ArrayList<KeyValue> bankCardList = set.bankCardList;
            if(null != bankCardList){
                CreateOrderHelper.showSelectDialog(activity,bankCardList, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        // Unlike the delivery mode, the bank is assigned directly and its label
                        // updated in place.
                        openBank = set.bankCardList.get(index);
                        mCottOpenBank.setContent(openBank.value);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                });
            }
        }
    }

    /**
     * 推荐发货人信息
     * */
    public void setConsignor(ConsignorBean consignor) {
        // consignor is dereferenced immediately, so it must be non-null, and setSet must have run
        // because the bank lookup below reads set.
        this.consignor = consignor;

        mCoteCorName.setContent(this.consignor.name);
        mCoteCorMobile.setContent(this.consignor.telephone);
        mCoteCorPhone.setContent(this.consignor.phone);
        mCoteCorIdNum.setContent(this.consignor.idNum);

        // 发货人银行卡信息
        mCoteCardHolder.setContent(this.consignor.accountHolder);
        mCoteContactPhone.setContent(this.consignor.accountHolderPhone);
        // The consignor's bank name is matched against the keys of set.bankCardList, not displayed
        // as is. If no key matches, the bank field keeps its previous value.
        setOpenBankForKey(this.consignor.bankName);
        mCoteBankBCardNum.setContent(this.consignor.bankCardNum);

        // 发货人的行业
        mCoteCorIndut.setContent(this.consignor.industry);
        // 发货人的客户机构
        mCoteCorCom.setContent(this.consignor.customerCname);
    }

    /**
     * 设置推荐距离
     * */
    public void setDistance(String distance){
        // The distance field is made read-only in setSet, so this method is the way its text is
        // filled.
        mCottCorPickDist.setContent(distance);
    }

    /**
     * 根据key来设置开户银行
     * */
    private void setOpenBankForKey(String bankKey){
        // The first entry whose key equals bankKey wins. TextUtils.equals treats two nulls as
        // equal, so a null bankKey matches an entry with a null key. If nothing matches, openBank
        // and its label keep whatever they held before.
        ArrayList<KeyValue> bankCardList = set.bankCardList;
        if(null != bankCardList)
            for(KeyValue keyValue : bankCardList){
                if(TextUtils.equals(bankKey,keyValue.key)){
                    this.openBank = keyValue;
                    mCottOpenBank.setContent(openBank.value);
                    return;
                }
            }
    }

    /**
     * 设置交货方式
     * */
    private void setDeliveryMode(KeyValue mode) {
        // A null mode clears the label to an empty string rather than showing a stale value.
        this.deliveryMode = mode;
        if(null == deliveryMode)
            mCottDeliveryMode.setContent("");
        else
            mCottDeliveryMode.setContent(deliveryMode.value);

    }

    /**
     * 根据key来设置交货方式
     * */
    private void setDeliveryModeForKey(String deliverKey) {
        // This is the same first-match lookup as the bank lookup. When no key matches,
        // setDeliveryMode is never called, so the earlier mode stays.
        ArrayList<KeyValue> coDeliveryMode = set.coDeliveryMode;
        if (null != coDeliveryMode)
            for (KeyValue keyValue : coDeliveryMode) {
                if (TextUtils.equals(deliverKey, keyValue.key)) {
                    this.setDeliveryMode(keyValue);
                    return;
                }
            }
    }

    // 应用上一个人的默认值
    private void applyLastPsnDefaults() {
        // This only runs when the configuration asks to reuse the last shipper's values. Each
        // default goes through CreateOrderHelper.setContentFromValue, and the address-remark
        // default fills the detailed-address field.
        if(set.corCeeUponLastPsnDef){
            CreateOrderHelper.setContentFromValue(mCoteCorCom,set.corComDef);
            CreateOrderHelper.setContentFromValue(mCoteCorName,set.corNameDef);
            CreateOrderHelper.setContentFromValue(mCoteCorMobile,set.corMobileDef);
            CreateOrderHelper.setContentFromValue(mCoteCorPhone,set.corPhoneDef);
            CreateOrderHelper.setContentFromValue(mCoteCorIdNum,set.corIdNumDef);
            CreateOrderHelper.setContentFromValue(mcoteCorArea,set.corAddrRemarkDef);
        }
    }

    // 重置交货方式
    private void applyDeliveryModeDefault() {
        // The personal default takes priority over the public one. For example, if
        // vipDeliveryPsnDef is empty and vipDeliveryPublic is "A", the list is searched for key
        // "A". If that key is absent from the list, the previous mode is kept rather than cleared.
        // Only when both defaults are empty is the mode set to null.
        if (!TextUtils.isEmpty(set.vipDeliveryPsnDef)) {
            setDeliveryModeForKey(set.vipDeliveryPsnDef);
        } else if (!TextUtils.isEmpty(set.vipDeliveryPublic)) {
            setDeliveryModeForKey(set.vipDeliveryPublic);
        } else {
            setDeliveryMode(null);
        }
    }

    public void setEditSet(EditOrderData ei) {
        // The mode is cleared before the lookup, so an edited order whose coDeliveryMode key is
        // missing from the list ends with an empty mode rather than a configured default.
        setDeliveryMode(null);

        if(null != ei.memberInfo){
            setDeliveryModeForKey(ei.memberInfo.coDeliveryMode);
            mCoteCardHolder.setContent(ei.memberInfo.cardHolder);
            mCoteContactPhone.setContent(ei.memberInfo.contactPhone);

            // openBank is not cleared beforehand, so an unmatched key leaves the earlier bank
            // selection in place.
            setOpenBankForKey(ei.memberInfo.openBank);
            mCoteBankBCardNum.setContent(ei.memberInfo.bankCardNum);
        }

        // Each field is filled only when the order carries it, and its value's editable flag
        // decides whether the user may change it. Absent fields keep their current content and
        // enabled state.
        if (null != ei.corCustomerNo) {
            mCoteCorCno.setContent(ei.corCustomerNo.value);
            mCoteCorCno.setContentEnable(ei.corCustomerNo.editable);
        }

        if (null != ei.corIndustry) {
            mCoteCorIndut.setContent(ei.corIndustry.value);
            mCoteCorIndut.setContentEnable(ei.corIndustry.editable);
        }

        if (null != ei.corCom) {
            mCoteCorCom.setContent(ei.corCom.value);
            mCoteCorCom.setContentEnable(ei.corCom.editable);
        }

        if (null != ei.corName) {
            mCoteCorName.setContent(ei.corName.value);
            mCoteCorName.setContentEnable(ei.corName.editable);
        }
        // Hide-layout visibility is set whether or not the field value exists, by checking
        // mPermHide for the field's key. mPermHide must therefore be non-null.
        mCoteCorName.setHideLayoutVisible(ei.mPermHide.containsKey("cor_name"));

        if (null != ei.corMobile) {
            mCoteCorMobile.setContent(ei.corMobile.value);
            mCoteCorMobile.setContentEnable(ei.corMobile.editable);
        }
        mCoteCorMobile.setHideLayoutVisible(ei.mPermHide.containsKey("cor_mobile"));

        if (null != ei.corPhone) {
            mCoteCorPhone.setContent(ei.corPhone.value);
            mCoteCorPhone.setContentEnable(ei.corPhone.editable);
        }


        if (null != ei.corIdNum) {
            mCoteCorIdNum.setContent(ei.corIdNum.value);
            mCoteCorIdNum.setContentEnable(ei.corIdNum.editable);
        }

        if (null != ei.corAddrInfo) {
            // The address field shows showVal, while the other fields use value.
            mcoteCorAddrInfo.setContent(ei.corAddrInfo.showVal);
            mcoteCorAddrInfo.setContentEnable(ei.corAddrInfo.editable);
        }
        mcoteCorAddrInfo.setHideLayoutVisible(ei.mPermHide.containsKey("cor_addr_info"));

        if (null != ei.corAddrRemark) {
            mcoteCorArea.setContent(ei.corAddrRemark.value);
            mcoteCorArea.setContentEnable(ei.corAddrRemark.editable);
        }
        mcoteCorArea.setHideLayoutVisible(ei.mPermHide.containsKey("cor_addr_remark"));

    }

    public void setSet(CreateOrderSet set) {
        // The configuration is stored before anything else because applyDeliveryModeDefault and
        // the key lookups read it.
        this.set = set;

        applyDeliveryModeDefault();
        CreateOrderHelper.applyOperate(mCottDeliveryMode, set.coDeliveryModeOperate);

        CreateOrderHelper.applyOperate(mCoteCardHolder, set.cardHolderOperate);
        mCoteCardHolder.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderHelper.applyOperate(mCoteContactPhone, set.contactPhoneOperate);
        mCoteContactPhone.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderHelper.applyOperate(mCottOpenBank, set.openBankOperate);
        CreateOrderHelper.applyOperate(mCoteBankBCardNum, set.bankCardNumOperate);
        mCoteBankBCardNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);

        CreateOrderHelper.applyOperate(mCoteCorCno, set.corCnoOperate);//客户编号

        CreateOrderHelper.applyOperate(mCoteCorIndut, set.corIndut);
        CreateOrderHelper.applyOperate(mCoteCorCom, set.corCom);

        mCoteCorName.setMustSelectSug(set.corOnlyIn);
        mCoteCorName.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderHelper.applyOperate(mCoteCorName, set.corName);

        mCoteCorMobile.setContentInputType(InputType.TYPE_CLASS_PHONE);
        CreateOrderHelper.applyOperate(mCoteCorMobile, set.corMobile);

        CreateOrderHelper.applyOperate(mCoteCorPhone, set.corPhone);
        mCoteCorPhone.setContentInputType(InputType.TYPE_CLASS_PHONE);

        CreateOrderHelper.applyOperate(mCoteCorIdNum, set.corIdNum);
        // ID numbers are limited to digits plus an upper- or lower-case x.
        mCoteCorIdNum.setContentInputDigits("0123456789xX");

        CreateOrderHelper.applyOperate(mcoteCorAddrInfo, set.corAddrInfo);
        mcoteCorAddrInfo.setContentInputType(InputType.TYPE_CLASS_TEXT);
        mcoteCorAddrInfo.setMustSelectSug(set.corAddrLock);

        CreateOrderHelper.applyOperate(mcoteCorArea, set.corArea);

        CreateOrderHelper.applyOperate(mCottCorPickDist,set.corPickDist);
        // These calls come after applyOperate, so they have the last say: the pickup distance
        // always ends with both content and title disabled, and setDistance is the way it gets
        // filled.
        mCottCorPickDist.setContentEnable(false);
        mCottCorPickDist.setTitleEnable(false);

        // This runs last so the last-person defaults are written after all the operate rules have
        // been applied.
        applyLastPsnDefaults();
    }

    public CreateOrderTextEdit getCoteCardHolder() {
        return mCoteCardHolder;
    }

    public CreateOrderTextEdit getCoteContactPhone() {
        return mCoteContactPhone;
    }

    public KeyValue getOpenBank() {
        return openBank;
    }

    public CreateOrderTextEdit getCoteBankCarNum(){
        return mCoteBankBCardNum;
    }

    public CreateOrderTextEdit getCoteCorCom(){return mCoteCorCom;}

    public String getCorCom() {
        return mCoteCorCom.getContent();
    }

    public CreateOrderTextEdit getCorId(){return mCoteCorIdNum;}

    public CreateOrderTextEdit getCoteCorName() {
        return mCoteCorName;
    }

    public KeyValue getCorAddress(){
        // This returns the suggestion attached to the address field, not the typed text. It is
        // null after reset, or when setAddress received null.
        return mcoteCorAddrInfo.getSugKeyValue();
    }

    public CreateOrderTextEdit getCoteCorAddress(){return mcoteCorAddrInfo;}

    public String getCorArea(){return mcoteCorArea.getContent();}

    public CreateOrderTextEdit getCoteCorMobile() {
        return mCoteCorMobile;
    }

    public CreateOrderTextEdit getCoteCorPhone() {
        return mCoteCorPhone;
    }

    /**
     * 客户编号
     * */
    public String getCorCno(){
        return mCoteCorCno.getContent();
    }

    public CreateOrderTextEdit getCoteCorIdNum() {
        return mCoteCorIdNum;
    }

    public CreateOrderTextEdit getCoteCorArea(){
        return mcoteCorArea;
    }

    public CreateOrderTextEdit getCoteCorIndut(){
        return mCoteCorIndut;
    }

    public String getCorName() {
        return mCoteCorName.getContent();
    }

    public String getCorMobile() {
        return mCoteCorMobile.getContent();
    }

    public String getCorPhone(){return mCoteCorPhone.getContent();}

    public String getCorIdNum() {
        return mCoteCorIdNum.getContent();
    }

    public String getCorPickDist(){
        return mCottCorPickDist.getContent();
    }

    public String getCorIndut(){
        return mCoteCorIndut.getContent();
    }

    public KeyValue getDeliveryMode() {
        return deliveryMode;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public void setOnCorAddress(YEditText.OnTextAfterInputListener listener){
        mcoteCorAddrInfo.setOnContentTextChange(listener);
    }

    public void setOnCorNameChange(YEditText.OnTextAfterInputListener listener){
        mCoteCorName.mYevRight.setOnTextAfterInput(listener);
    }

    public void setAddress(KeyValue kv){
        // A null kv clears the attached suggestion but leaves the visible address text as it was.
        mcoteCorAddrInfo.setSugKeyValue(kv);
        if(null != kv)
            mcoteCorAddrInfo.setContent(kv.value);
    }

    public void reset(){
        // The delivery mode is reset to the configured default, not simply cleared, which needs
        // setSet to have run. The other fields are emptied.
        applyDeliveryModeDefault();
        clearContactFields();
        clearOpenBank();
        mCoteBankBCardNum.setContent("");
        mCoteCorCno.setContent("");
        mCoteCorIndut.setContent("");
        mCoteCorCom.setContent("");
        mCoteCorName.setContent("");
        mCoteCorMobile.setContent("");
        mCoteCorPhone.setContent("");
        mCoteCorIdNum.setContent("");
        // The suggestion is cleared along with the text, so getCorAddress returns null until a new
        // address is chosen.
        mcoteCorAddrInfo.setSugKeyValue(null);
        mcoteCorAddrInfo.setContent("");
        mcoteCorArea.setContent("");
        mCottCorPickDist.setContent("");

        // This runs after the clearing, so when the configuration enables last-person defaults
        // they fill the emptied fields.
        applyLastPsnDefaults();
    }

    // 应用发货人的默认值
    public void applyCorDefaults(){
        // Unlike the private default helpers, this one is guarded and does nothing before setSet.
        // It fills only name, industry, mobile and address remark, and does not look at
        // corCeeUponLastPsnDef.
        if (set != null) {
            CreateOrderHelper.setContentFromValue(mCoteCorName, set.corNameDef);//发货姓名
            CreateOrderHelper.setContentFromValue(mCoteCorIndut, set.corIndustry);//发货行业
            CreateOrderHelper.setContentFromValue(mCoteCorMobile,set.corMobileDef);
            CreateOrderHelper.setContentFromValue(mcoteCorArea,set.corAddrRemarkDef);
        }
    }

    private void clearContactFields() {
        mCoteCardHolder.setContent("");
        mCoteContactPhone.setContent("");
    }

    private void clearOpenBank() {
        // Both the stored bank and its label are cleared, so getOpenBank returns null afterwards.
        openBank = null;
        mCottOpenBank.setContent("");
    }

    public void setExtension(boolean isExt) {
        mCoittiTitle.setExtension(isExt);
        // Visibility is read back from the title after setting it, the same way the title tap
        // handler does.
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

}
