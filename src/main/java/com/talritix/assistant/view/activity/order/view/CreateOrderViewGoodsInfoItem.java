/*
 * Manages one goods entry of an order form. It inflates a layout of labeled fields and configures
 * them from a CreateOrderSet. It fills them from an existing goods item or from a suggestion, and
 * recomputes total weight and volume as the user types. setSet must run first, because the
 * conversion helpers, default price unit and fill methods all read orderSet. The selected price
 * unit is kept in priceUnit, which the per-weight price conversion reads. Edits reach an optional
 * OnGoodsInfoItemChangeListener once bindListeners has attached the text watchers.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditGoodsItem;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.model.entity.common.KeyValue;

import static app.util.NumberParser.parseDouble;
import static app.util.NumberParser.parseInt;
import static app.util.NumberUtils.parseFloatSafe;
import static app.util.NumberUtils.roundFloat;
import static app.util.NumberUtils.roundToBigDecimal;
import static com.talritix.assistant.view.activity.order.create.CreateOrderHelper.setCheckedFromValue;
import static com.talritix.assistant.view.activity.order.create.CreateOrderHelper.setContentFromValue;
import static com.talritix.assistant.view.activity.order.create.CreateOrderHelper.setTextFromValue;

/**
 * ButterKnife injects the child fields below in initView, so they stay null until that call
 * finishes; each constructor makes it.
 */
public class CreateOrderViewGoodsInfoItem extends LinearLayout {

    // 实例

    @BindView(R.id.coit_ti_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.cote_name)
    CreateOrderTextEdit mCoteName;
    @BindView(R.id.cote_pkg)
    CreateOrderTextEdit mCotePkg;
    @BindView(R.id.cotcb_pkg_service)
    CreateOrderTextCheckBox mCotcbPkgService;
    @BindView(R.id.cote_num)
    CreateOrderTextEdit mCoteNum;
    @BindView(R.id.cote_tray_count)
    CreateOrderTextEdit mCoteTrayCount;
    @BindView(R.id.cote_weight_per_num)
    CreateOrderTextEdit mCoteWeightPerNum;
    /**
     * Despite its name, this is a text display bound to the cote_weight_unit id; setSet fills it
     * from orderSet.weightUnitPrice and disables both its content and title.
     */
    @BindView(R.id.cote_weight_unit)
    CreateOrderTextText mCotcbWeightUnitPrice;
    @BindView(R.id.cote_weight)
    CreateOrderTextEdit mCoteWeight;
    @BindView(R.id.cote_volume)
    CreateOrderTextEdit mCoteVolume;
    @BindView(R.id.cote_length)
    CreateOrderTextEdit mCoteLength;
    @BindView(R.id.cote_width)
    CreateOrderTextEdit mCoteWidth;
    @BindView(R.id.cote_high)
    CreateOrderTextEdit mCoteHigh;
    @BindView(R.id.cote_volume_per_num)
    CreateOrderTextEdit mCoteVolumePerNum;
    @BindView(R.id.cote_volume_unit)
    CreateOrderTextText mCotcbVolumeUnitPrice;
    @BindView(R.id.cote_unit_p)
    CreateOrderTextEdit mCotebUnitP;
    @BindView(R.id.cote_subtotal_price)
    CreateOrderTextEdit mCoteSubtotalPrice;
    @BindView(R.id.cote_cat)
    CreateOrderTextEdit mCoteCat;
    @BindView(R.id.cote_sped)
    CreateOrderTextEdit mCoteSped;
    @BindView(R.id.cote_model)
    CreateOrderTextEdit mCoteModel;
    @BindView(R.id.cote_special)
    CreateOrderTextEdit mCoteSpecial;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestScrollView;


    /**
     * Code of the goods item being edited; empty for a new or cleared entry and set only by
     * fillFromItem when the item is non-null.
     */
    private String               goodCode         = "";
    /**
     * Field configuration and unit settings, null until setSet; the fill, clear, suggestion,
     * price-unit and weight conversion methods dereference it.
     */
    CreateOrderSet       orderSet;
    /**
     * Currently selected pricing unit taken from orderSet.goodsInfoPriceUnite; it stays null until
     * a default or a matching key is applied, and the per-weight price conversions dereference it
     * without a null check.
     */
    KeyValue              priceUnit;

    /**
     * Optional host callback; every handler in bindListeners checks it for null before calling it.
     */
    OnGoodsInfoItemChangeListener listener;

    /**
     * Set in initView by casting the context to Activity, so this view must be built with an
     * Activity context or construction throws ClassCastException; it hosts the price-unit
     * selection dialog.
     */
    private Activity activity;

    /**
     * Each constructor ends in initView, so the layout is inflated and bound whether the view is
     * created in code or from XML.
     */
    public CreateOrderViewGoodsInfoItem(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewGoodsInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewGoodsInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout; binding must follow so the @BindView ids resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_goods_info_item, this );

        ButterKnife.bind(this, this);

        activity = (Activity) getContext();

        // Disables nested scrolling on the inner scroll view so it does not take part in nested
        // scroll dispatch with its parents.
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
    }

    /*
     * ui大小单位统一重量转为千克
     * */
    public String toKg(String s) {

        // Converts an entered weight to kilograms. With the "千克" unit the number passes through;
        // any other unit multiplies by 1000, so "2.5" becomes "2500.0". A result of exactly zero
        // comes back as an empty string, so the field shows blank instead of 0.0.
        float wKg = 0.0f;
        if (TextUtils.equals(orderSet.getWeightUnit(), "千克")) {
            wKg = parseFloatSafe(s);
        } else {
            wKg = parseFloatSafe(s) * 1000.0f;
        }
        return wKg == 0.0 ? "" : (wKg + "");
    }

    public String toUnitWeight(String s) {
        // Goes the other way for display. With "吨" the value is divided by 1000, so "2500" gives
        // "2.5"; with "千克" it passes through. With any other unit the value stays 0, so the result
        // is empty.
        float changedToKgValue = 0.0f;

        if (TextUtils.equals(orderSet.getWeightUnit(), "吨")) {

            changedToKgValue = parseFloatSafe(s) / 1000.0f;
        } else if (TextUtils.equals(orderSet.getWeightUnit(), "千克")) {
            changedToKgValue = parseFloatSafe(s);

        }

        return changedToKgValue == 0.0 ? "" : (changedToKgValue + "");
    }

    public String fromUnitWeightPerNum(String s) {
        // Converts a stored unit price for display. Only when the price unit key is "per_w" and
        // the weight unit is "吨" is it multiplied by 1000, so "0.5" becomes "500.0"; otherwise it
        // passes through. priceUnit must already be set, and a zero result gives an empty string.
        float originValue = 0.0f;

        if (TextUtils.equals("per_w", priceUnit.key) && TextUtils.equals(orderSet.getWeightUnit(), "吨")) {
            originValue = parseFloatSafe(s) * 1000.0f;
        } else {
            originValue = parseFloatSafe(s);
        }

        return originValue == 0.0 ? "" : (originValue + "");
    }

    public String toUnitWeightPerNum(String s) {
        // Reverse of fromUnitWeightPerNum for the same "per_w" with "吨" case, dividing by 1000 so
        // "500" gives "0.5". Every other case returns the input string untouched, including empty
        // input; in the dividing branch a zero result is returned as "0.0", not empty.
        float changedToKgValue = 0.0f;

        if (TextUtils.equals("per_w", priceUnit.key) && TextUtils.equals(orderSet.getWeightUnit(), "吨")) {
            changedToKgValue = parseFloatSafe(s) / 1000.0f;
        } else {
            return s;
        }

        return changedToKgValue + "";
    }

    private void applyDefaultPriceUnit() {

        // Picks the default price unit: the personal default key, then the public default key,
        // then the first entry of goodsInfoPriceUnite. A non-empty key that matches no entry
        // leaves priceUnit unchanged (null on first use) and does not fall through to the next
        // rule. The last branch assumes the list is non-empty.
        if (!TextUtils.isEmpty(orderSet.unitPricePsnDef)) {
            // 可切换 个人设置默认计价单位
            setPriceUniteForKey(orderSet.unitPricePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.unitPricePublic)) {
            // 可切换  公共设置默认计价单位
            setPriceUniteForKey(orderSet.unitPricePublic);
        } else {
            // 可切换  默认值 中的第一个
            priceUnit = orderSet.goodsInfoPriceUnite.get(0);
            // Shows the chosen unit's label as the unit price field's subtitle, the same display
            // that setPriceUniteForKey updates.
            mCotebUnitP.setSubTitleExpend(priceUnit.value);
        }
    }

    /**
     * Fills the fields from an existing goods item, converting weights to the display unit and
     * normalising volume. item may be null, in which case only the hide-layout visibility from
     * data.mPermHide is applied; data itself must be non-null.
     */
    public void fillFromItem(EditGoodsItem item, EditOrderData data) {
        /*
          按照货物初始化
         */

        /* 基本信息 */
        if (item != null) {
            goodCode = item.code.value;
        }
        // 名称
        if (item != null) {
            mCoteName.setContent(item.name.value);
            mCoteName.setContentEnable(item.name.editable);
        }
        // Visibility follows whether the permission map holds the field's key, whatever the item
        // is; only name, pkg, num, weight, volume and unit_p get this switch here.
        mCoteName.setHideLayoutVisible(data.mPermHide.containsKey("name")); // 总开关

        if (item != null) {
            mCotePkg.setContent(item.pkg.value);
            mCotePkg.setContentEnable(item.pkg.editable);
        }
        mCotePkg.setHideLayoutVisible(data.mPermHide.containsKey("pkg")); // 显示 hide

        if (item != null) {
            // Package service is stored as text; only the exact string "true" checks the box, and
            // anything else, including null, unchecks it.
            mCotcbPkgService.setChecked(TextUtils.equals(item.pkgService.value, "true"));
        }

        if (item != null) {
            mCoteNum.setContent(item.num.value); // 件数
            mCoteNum.setContentEnable(item.num.editable);
        }
        mCoteNum.setHideLayoutVisible(data.mPermHide.containsKey("num")); // 总开关

        if (item != null) {
            mCoteTrayCount.setContent(item.trayCount.value);
            mCoteTrayCount.setContentEnable(item.trayCount.editable);
        }

        if (item != null) {
            // Both weight fields go through toUnitWeight, so with the "吨" unit a stored 2500 shows
            // as 2.5, and a zero value shows blank.
            mCoteWeightPerNum.setContent(toUnitWeight(item.weightPerNum.value));
            mCoteWeightPerNum.setContentEnable(item.weightPerNum.editable);
        }

        if (item != null) {
            mCoteWeight.setContent(toUnitWeight(item.weight.value));
            mCoteWeight.setContentEnable(item.weight.editable);
        }
        // 计价方式 计重 ==》 此类型总开关
        mCoteWeight.setHideLayoutVisible(data.mPermHide.containsKey("weight"));


        if (item != null) {
            // Volume is rounded to six decimals with trailing zeros stripped, so a stored
            // 0.1250000 shows as 0.125 and 12.0 as 12, without scientific notation.
            mCoteVolume.setContent(roundToBigDecimal(parseDouble(item.volume.value), 6)
                                           .stripTrailingZeros()
                                           .toPlainString());
            mCoteVolume.setContentEnable(item.volume.editable);
        }

        // 计价方式 计泡 ==》 这两个字段总开关
        mCoteVolume.setHideLayoutVisible(data.mPermHide.containsKey("volume"));

        if (item != null) {
            mCoteLength.setContent(item.length.value);
            mCoteLength.setContentEnable(item.length.editable);
        }
        if (item != null) {
            mCoteWidth.setContent(item.width.value);
            mCoteWidth.setContentEnable(item.width.editable);
        }
        if (item != null) {
            mCoteHigh.setContent(item.high.value);
            mCoteHigh.setContentEnable(item.high.editable);
        }
        if (item != null) {
            mCoteVolumePerNum.setContent(item.volumePerNum.value);
            mCoteVolumePerNum.setContentEnable(item.volumePerNum.editable);
        }

        // 计价单位
        if (item != null) {
            // The price unit is selected before the unit price is converted below, because
            // fromUnitWeightPerNum reads priceUnit; an unmatched key keeps the unit chosen earlier
            // by setSet.
            setPriceUniteForKey(item.unitPUnit.value);
        }

        if (item != null) {
            mCotebUnitP.setContent(fromUnitWeightPerNum(item.unitP.value));
            mCotebUnitP.setContentEnable(item.unitP.editable);
        }
        mCotebUnitP.setHideLayoutVisible(data.mPermHide.containsKey("unit_p")); // 总开关

        if (item != null) {
            mCoteSubtotalPrice.setContent(item.subtotalPrice.value);
            mCoteSubtotalPrice.setContentEnable(item.subtotalPrice.editable);
        }

        if (item != null) {
            mCoteCat.setContent(item.cat.value);
            mCoteCat.setContentEnable(item.cat.editable);
        }
        if (item != null) {
            mCoteSped.setContent(item.spec.value);
            mCoteSped.setContentEnable(item.spec.editable);
        }
        if (item != null) {
            mCoteModel.setContent(item.model.value);
            mCoteModel.setContentEnable(item.model.editable);
        }
        if (item != null) {
            mCoteSpecial.setContent(item.special.value);
            mCoteSpecial.setContentEnable(item.special.editable);
        }

    }

    /**
     * Resets the entry to a blank goods line and reapplies the default price unit from orderSet,
     * so setSet must have run. Hide-layout visibility, enabled states and the weight and volume
     * unit price texts keep their current values.
     */
    public void clearForm() {

        goodCode = "";

        mCoteName.setContent("");
        mCoteSubtotalPrice.setContent("");

        mCotePkg.setContent("");
        mCotcbPkgService.setChecked(false);

        mCoteNum.setContent("");
        mCoteTrayCount.setContent("");

        mCoteWeightPerNum.setContent("");
        mCoteWeight.setContent("");

        mCoteVolume.setContent("");

        mCoteLength.setContent("");
        mCoteWidth.setContent("");
        mCoteHigh.setContent("");
        mCoteVolumePerNum.setContent("");

        mCotebUnitP.setContent("");
        // Clearing the unit price text alone would leave the previous item's unit selected; this
        // restores the default.
        applyDefaultPriceUnit();

        mCoteCat.setContent("");
        mCoteSped.setContent("");
        mCoteModel.setContent("");
        mCoteSpecial.setContent("");
    }

    /**
     * Sets each form field from the settings object: initial content through the CreateOrderHelper
     * setters, keyboard input type, whether a suggestion must be picked, and titles that embed the
     * weight unit. orderSet is stored first because applyDefaultPriceUnit and the unit click
     * handler read it. The default unit is applied before the unit price content, so later fill
     * calls find priceUnit set when the default resolves.
     */
    public void setSet(CreateOrderSet set) {

        this.orderSet = set;

        {

            // 品名
            setContentFromValue(mCoteName, orderSet.name);
            mCoteName.setContentInputType(InputType.TYPE_CLASS_TEXT);
            // Name, pkg, cat and special each take their own lock flag; spec and model get neither
            // an input type nor a lock here.
            mCoteName.setMustSelectSug(set.goodsNameLock);

            // 包装
            setContentFromValue(mCotePkg, orderSet.pkg);
            mCotePkg.setContentInputType(InputType.TYPE_CLASS_TEXT);
            mCotePkg.setMustSelectSug(set.pkgNameLock);

            setCheckedFromValue(mCotcbPkgService, orderSet.pkgService);

            // 计价件数 /件数
            setContentFromValue(mCoteNum, orderSet.num);
            mCoteNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);

            // 托盘数
            setContentFromValue(mCoteTrayCount, orderSet.trayCount);
            mCoteTrayCount.setContentInputType(InputType.TYPE_CLASS_NUMBER);

            //单件重量
            setContentFromValue(mCoteWeightPerNum, orderSet.weightPerNum);
            mCoteWeightPerNum.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Titles are built once from getWeightUnit, so a later unit change in orderSet appears
            // only after setSet runs again.
            mCoteWeightPerNum.setTitle(String.format("单件重量（%s）", orderSet.getWeightUnit()));

            // 重量
            setContentFromValue(mCoteWeight, orderSet.weight);
            mCoteWeight.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mCoteWeight.setTitle(String.format("重量（%s）", orderSet.getWeightUnit()));

            // 重量单价位文本显示
            // 重量单位
            setTextFromValue(mCotcbWeightUnitPrice, orderSet.weightUnitPrice);
            // The weight and volume unit price rows are read-only displays, with both content and
            // title disabled.
            mCotcbWeightUnitPrice.setContentEnable(false);
            mCotcbWeightUnitPrice.setTitleEnable(false);
            mCotcbWeightUnitPrice.setTitle(String.format("重量单价（%s/%s）", "元", orderSet.getWeightUnit()));

            // 体积
            setContentFromValue(mCoteVolume, orderSet.volume);
            mCoteVolume.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // 长
            setContentFromValue(mCoteLength, orderSet.length);
            mCoteLength.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // 宽
            setContentFromValue(mCoteWidth, orderSet.width);
            mCoteWidth.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // 高
            setContentFromValue(mCoteHigh, orderSet.high);
            mCoteHigh.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            setContentFromValue(mCoteVolumePerNum, orderSet.volume_per_num);
            mCoteVolumePerNum.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // 体积单价位文本显示
            setTextFromValue(mCotcbVolumeUnitPrice, orderSet.volumeUnitPrice);
            mCotcbVolumeUnitPrice.setContentEnable(false);
            mCotcbVolumeUnitPrice.setTitleEnable(false);

            // 默认计价单位
            // 1. 优先个人设置的默认单位
            // 2. 公共设置的默认单位
            // 3. 列表中的第一个
            applyDefaultPriceUnit();

            // 单价
            setContentFromValue(mCotebUnitP, orderSet.unitP);
            mCotebUnitP.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Tapping the unit subtitle opens a selection dialog over goodsInfoPriceUnite with a
            // GoodsPriceUnitListener for this view; the null checks skip the dialog when the
            // settings or the list are missing.
            mCotebUnitP.setSubTitleExpendOnClick(view -> {
                if(orderSet != null && orderSet.goodsInfoPriceUnite != null) {
                    CreateOrderHelper.showSelectDialog(activity, orderSet.goodsInfoPriceUnite, new GoodsPriceUnitListener(CreateOrderViewGoodsInfoItem.this));
                }
            });

            // 小计
            setContentFromValue(mCoteSubtotalPrice, orderSet.subtotalPrice);
            mCoteSubtotalPrice.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // 分类
            setContentFromValue(mCoteCat, orderSet.cat);
            mCoteCat.setContentInputType(InputType.TYPE_CLASS_TEXT);
            mCoteCat.setMustSelectSug(set.goodsCatLock);
            // 规格
            setContentFromValue(mCoteSped, orderSet.sped);

            // 型号
            setContentFromValue(mCoteModel, orderSet.model);

            // 特殊
            setContentFromValue(mCoteSpecial, orderSet.special);
            mCoteSpecial.setContentInputType(InputType.TYPE_CLASS_TEXT);
            mCoteSpecial.setMustSelectSug(set.goodsSpecialLock);
        }

    }

    // Setter
    public void setOnGoodsInfoItemChange(OnGoodsInfoItemChangeListener listener) {
        // Replaces any earlier listener; passing null silences the callbacks, since each one is
        // null-checked.
        this.listener = listener;
    }

    public void setAddOrReduceShow(boolean visible) {
        // 可以添加删除货物
        mCoittiTitle.setRightImgShow(visible);
    }

    public void setAddOrReduceSrc(int resId) {
        mCoittiTitle.setRightImgSrc(resId);
    }

    /**
     * The listener is set on the whole title view, not only its right image, so a tap anywhere on
     * the title fires it.
     */
    public void setAddOrReduceClickListener(View.OnClickListener listener) {
        mCoittiTitle.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mCoittiTitle.setLeftText(title);
    }

    /**
     * Searches linearly for the first entry whose key equals the given key, which then becomes
     * priceUnit and the field's subtitle. With no match nothing changes. A null key matches only
     * an entry whose key is also null, and orderSet.goodsInfoPriceUnite must be non-null.
     */
    public void setPriceUniteForKey(String key) {

        for (KeyValue keyValue : orderSet.goodsInfoPriceUnite) {

            if (TextUtils.equals(key, keyValue.key)) {
                priceUnit = keyValue;
                mCotebUnitP.setSubTitleExpend(priceUnit.value);
                break;
            }
        }

    }

    // Getter
    public LinearLayout getLlContent() {
        // These accessors return the bound child views themselves, so callers that read or change
        // them act on the live form.
        return mLlContent;
    }

    public CreateOrderTextEdit getCoteName() {
        return mCoteName;
    }

    public CreateOrderTextEdit getCotePkg() {
        return mCotePkg;
    }

    public CreateOrderTextCheckBox getCotcbPkgService() {
        return mCotcbPkgService;
    }

    public CreateOrderTextEdit getCoteNum() {
        return mCoteNum;
    }

    public CreateOrderTextEdit getCoteWeightPerNum() {
        return mCoteWeightPerNum;
    }

    public CreateOrderTextEdit getCoteWeight() {
        return mCoteWeight;
    }

    public CreateOrderTextEdit getCoteVolume() {
        return mCoteVolume;
    }

    public CreateOrderTextEdit getCoteLength() {
        return mCoteLength;
    }

    public CreateOrderTextEdit getCoteWidth() {
        return mCoteWidth;
    }

    public CreateOrderTextEdit getCoteHigh() {
        return mCoteHigh;
    }

    public CreateOrderTextEdit getCoteVolumePerNum() {
        return mCoteVolumePerNum;
    }

    public CreateOrderTextEdit getCoteUnitP() {
        return mCotebUnitP;
    }

    public CreateOrderTextEdit getCoteSubtotalPrice() {
        return mCoteSubtotalPrice;
    }

    public CreateOrderTextEdit getCoteCat() {
        return mCoteCat;
    }

    public CreateOrderTextEdit getCoteSped() {
        return mCoteSped;
    }

    public CreateOrderTextEdit getCoteModel() {
        return mCoteModel;
    }

    public CreateOrderTextEdit getCoteSpecial() {
        return mCoteSpecial;
    }

    public CreateOrderTextEdit getCoteTrayCount() {
        return mCoteTrayCount;
    }

    /**
     * Empty for a new or cleared entry; otherwise the code copied from the last non-null item.
     */
    public String getGoodCode() {
        return goodCode;
    }

    /**
     * May be null if neither a default nor a matching key has been applied yet.
     */
    public KeyValue getPriceUnite() {
        return priceUnit;
    }

    /**
     * Overwrites only the fields whose matching goodSug setting reports getRequired() true and
     * leaves the rest as they are. Unit price takes the first entry of gUnitPriceDisp and selects
     * its unit before writing the price. The price is written as given, not through
     * fromUnitWeightPerNum, and an empty or null list leaves both untouched.
     */
    public void fillFromSuggestion(WaybillInfoForGoodRelateSug sug) {
        if (orderSet.goodSugGName.getRequired()) {
            mCoteName.setContent(sug.gName);
        }
        if (orderSet.goodSugSubtotalPrice.getRequired()) {
            mCoteSubtotalPrice.setContent(CreateOrderHelper.firstOrEmpty(sug.gSubtotalPrice));
        }

        if (orderSet.goodSugUnitP.getRequired()) {

            if (sug.gUnitPriceDisp != null && sug.gUnitPriceDisp.size() > 0) {
                WaybillInfoForGoodRelateSug.UnitPriceUnit unitPriceUnit = sug.gUnitPriceDisp.get(0);

                setPriceUniteForKey(unitPriceUnit.unitPUnit);
                mCotebUnitP.setContent(unitPriceUnit.unitP);
            }
        }
        if (orderSet.goodSugNum.getRequired()) {
            mCoteNum.setContent(CreateOrderHelper.firstOrEmpty(sug.gN));
        }
        if (orderSet.goodSugWeightPerNum.getRequired()) {
            // Weights here go through WeightUtils.formatCurrentWeight instead of toUnitWeight as
            // in fillFromItem.
            mCoteWeightPerNum.setContent(WeightUtils.formatCurrentWeight(CreateOrderHelper.firstOrEmpty(sug.gWeighPerNum)));
        }
        if (orderSet.goodSugWeight.getRequired()) {
            mCoteWeight.setContent(WeightUtils.formatCurrentWeight(CreateOrderHelper.firstOrEmpty(sug.gWeight)));
        }
        if (orderSet.goodSugVolume.getRequired()) {
            mCoteVolume.setContent(CreateOrderHelper.firstOrEmpty(sug.gVolume));
        }

        if (orderSet.goodSugPkg.getRequired()) {
            mCotePkg.setContent(CreateOrderHelper.firstOrEmpty(sug.gPkg));
        }
        if (orderSet.goodSugPkgService.getRequired()) {
            mCotcbPkgService.setChecked(sug.getPkgService());
        }
        if (orderSet.goodSugCat.getRequired()) {
            mCoteCat.setContent(CreateOrderHelper.firstOrEmpty(sug.gCat));
        }
        if (orderSet.goodSugSped.getRequired()) {
            mCoteSped.setContent(CreateOrderHelper.firstOrEmpty(sug.gSpec));
        }
        if (orderSet.goodSugModel.getRequired()) {
            mCoteModel.setContent(CreateOrderHelper.firstOrEmpty(sug.gModel));
        }
        if (orderSet.goodSugSpecial.getRequired()) {
            mCoteSpecial.setContent(CreateOrderHelper.firstOrEmpty(sug.gSpecial));
        }
    }

    /**
     * Attaches the watchers that keep derived values in step. Count, length, width and height
     * recompute volume. Count and weight per piece recompute total weight. Edits are then passed
     * to the listener, and recalculation runs before the callback, so the host sees updated
     * totals. The weight-per-piece edit recalculates but notifies no one.
     */
    public void bindListeners() {
        // 件数修改监听
        mCoteNum.setOnContentTextChange(text -> {
            updateWeight();
            updateVolume();
            if (listener != null) {
                listener.onNumberChanged();
            }
        });

        // 每件重量修改监听
        mCoteWeightPerNum.setOnContentTextChange(text -> updateWeight());

        // 总重量修改监听
        mCoteWeight.setOnContentTextChange(text -> {
            if (listener != null) {
                listener.onWeightChanged();
            }
        });

        // 体积修改监听
        mCoteVolume.setOnContentTextChange(text -> {
            if (listener != null) {
                listener.onVolumeChanged();
            }
        });

        // 长修改监听
        mCoteLength.setOnContentTextChange(text -> {
            updateVolume();

            if (listener != null) {
                listener.onLengthChanged();
            }
        });

        // 宽修改监听
        mCoteWidth.setOnContentTextChange(text -> {
            updateVolume();

            if (listener != null) {
                listener.onWidthChanged();
            }
        });

        // 高修改监听
        mCoteHigh.setOnContentTextChange(text -> {
            updateVolume();

            if (listener != null) {
                listener.onHeightChanged();
            }
        });

        // Unit price edits only notify the host; nothing here recomputes the subtotal.
        mCotebUnitP.setOnContentTextChange(text -> {
            if (listener != null) {
                listener.onUnitPriceChanged();
            }
        });
    }

    /**
     * Total weight is count times weight per piece, so 3 pieces at 2.5 give 7.5, rounded by
     * roundFloat. A product of zero, such as with a zero count, leaves the total weight untouched,
     * so a typed total survives.
     */
    private void updateWeight() {
        float num = parseFloatSafe(mCoteNum.getContent());
        float weightPerNum = parseFloatSafe(mCoteWeightPerNum.getContent());

        float weight = num * weightPerNum;

        if (weight != 0) {
            mCoteWeight.setContent(roundFloat(weight) + "");
        }
    }

    /**
     * Per-piece volume is length × width × height × 0.000001, rounded to six decimals, so 100, 50
     * and 40 give 0.2. It runs only when all three sizes are non-empty. Total volume is written
     * only for a non-empty count that parses to a positive integer, so 3 pieces give 0.6;
     * otherwise the previous total stays.
     */
    private void updateVolume() {
        String lengthStr = mCoteLength.getContent(); // 长
        String widthStr = mCoteWidth.getContent(); // 宽
        String heightStr = mCoteHigh.getContent(); // 高

        if (!TextUtils.isEmpty(lengthStr) && !TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) {
            double volumePerNum = parseDouble(lengthStr) * parseDouble(widthStr) * parseDouble(heightStr) * 0.000001;

            // 显示每件体积
            mCoteVolumePerNum.setContent(roundToBigDecimal(volumePerNum, 6)
                                                 .stripTrailingZeros()
                                                 .toPlainString());

            String countStr = mCoteNum.getContent();
            int count = parseInt(countStr);
            if (!TextUtils.isEmpty(countStr) && count > 0) {
                mCoteVolume.setContent(roundToBigDecimal(volumePerNum * count, 6)
                                               .stripTrailingZeros()
                                               .toPlainString()); // 总体积
            }
        }
    }

    /**
     * Callbacks to the host for edits in this entry; bindListeners fires each one from the
     * matching watcher after any local weight or volume recalculation.
     */
    public interface OnGoodsInfoItemChangeListener {
        // 重量每件实时变化
        void onWeightPerNumChanged();

        // 重量总量变化
        void onWeightChanged();

        // 体积变化
        void onVolumeChanged();

        // 件数变化
        void onNumberChanged();

        // 长度变化
        void onLengthChanged();

        // 宽度变化
        void onWidthChanged();

        // 高度变化
        void onHeightChanged();

        // 价格变化
        void onUnitPriceChanged();
    }
}
